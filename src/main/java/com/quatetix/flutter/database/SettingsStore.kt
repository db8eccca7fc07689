package com.quatetix.flutter.database

import com.quatetix.flutter.database.preference.KeyValueDatabase
import com.quatetix.flutter.database.preference.KeyValueEntity

/**
 * The app's settings, kept as KeyValueEntity rows in settings.db (one database for the process). A
 * key without a row reads as its default.
 */
object SettingsStore {
    /** valueType of a boolean row: one byte, 1 for true. */
    private const val TYPE_BOOLEAN = 1

    private val database by lazy { SettingsProviderFactory(0).invoke() as KeyValueDatabase }

    var memoryLimitDisabled: Boolean
        get() = readBoolean("memory_limit_disabled", SettingsProviderFactory(3))
        set(value) = writeBoolean("memory_limit_disabled", value)

    var isServiceRunning: Boolean
        get() = readBoolean("service_running", SettingsProviderFactory(3))
        set(value) = writeBoolean("service_running", value)

    private fun readBoolean(key: String, default: SettingsProviderFactory): Boolean {
        val entity = database.settingsDao().findByKey(key) ?: return default.invoke() as Boolean
        return entity.value.firstOrNull() == 1.toByte()
    }

    private fun writeBoolean(key: String, value: Boolean) {
        val entity = KeyValueEntity()
        entity.key = key
        entity.valueType = TYPE_BOOLEAN
        entity.value = byteArrayOf(if (value) 1 else 0)
        database.settingsDao().saveEntity(entity)
    }
}
