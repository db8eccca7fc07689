package com.quatetix.flutter.database

import androidx.sqlite.db.SupportSQLiteOpenHelper

/** Opens the settings database's file through the framework-backed open helper. */
class DatabaseCallback : SupportSQLiteOpenHelper.Factory {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration) = SupportSQLiteOpenHelper(configuration)
}
