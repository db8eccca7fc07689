package com.quatetix.flutter.database

/** Owner of the settings' default values, which SettingsProviderFactory's cases 1 and up give. */
object DatabaseDefaults
