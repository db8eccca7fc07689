package app.identity

import android.content.Context
import android.provider.Settings
import com.quatetix.flutter.MainActivity
import java.util.UUID

/** Cached device ids (guarded by this class) and the context they are read with. */
object DeviceIdentifiers {
    @JvmStatic
    var guid: String? = null

    @JvmStatic
    var imei: String? = null

    @JvmStatic
    fun currentActivity(): Context = MainActivity.instance

    /** The saved GUID from system settings or preferences, else a new one saved to both. */
    @JvmStatic
    fun readGuid(ctx: Context): String? {
        val prefs = ctx.getSharedPreferences("GUID", 0)
        val saved = try {
            Settings.System.getString(ctx.contentResolver, "GUID_uuid")
        } catch (e: Exception) {
            null
        } ?: prefs.getString("uuid", null)
        if (!saved.isNullOrEmpty()) return saved
        val guid = UUID.randomUUID().toString()
        prefs.edit().putString("uuid", guid).apply()
        try {
            if (Settings.System.canWrite(ctx)) Settings.System.putString(ctx.contentResolver, "GUID_uuid", guid)
        } catch (e: Exception) {
        }
        return guid
    }
}
