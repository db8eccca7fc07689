package data

/** Marks a DAO of the work database. */
interface DatabaseAccess
