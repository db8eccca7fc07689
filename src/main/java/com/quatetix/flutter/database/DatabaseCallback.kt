package com.quatetix.flutter.database

import sqlite.OpenHelper
import sqlite.OpenHelperConfiguration

/** Opens the settings database's file through the framework-backed open helper. */
class DatabaseCallback : OpenHelper.Factory {
    override fun create(configuration: OpenHelperConfiguration) = OpenHelper(configuration)
}
