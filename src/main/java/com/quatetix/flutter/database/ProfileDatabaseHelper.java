package com.quatetix.flutter.database;

/**
 * Empty holder with no members.
 */
public final class ProfileDatabaseHelper {
}
