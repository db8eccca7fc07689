package com.quatetix.flutter.database

/** The key under which the profile database registers its (no) type converters. */
class ProfileEntity
