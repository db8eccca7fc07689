/*
 * Acts as a lazy initializer that returns one value per mode: a new risk reporter, Android system
 * services, the package manager, a pending-intent flag, cached device identifiers or a preferences
 * object. Mode 2 works differently: it fills a shared cache with chosen /proc/cpuinfo entries and
 * returns a unit result. The identifier modes share a double-checked pattern. The read runs under
 * the DeviceIdentifiers class lock only while the cached value is null, and a null left after it
 * becomes the empty string. Later calls then return the cached value without touching the device
 * again.
 */
package app.device

import app.compat.AppContextHolder
import app.permissions.PermissionChecker
import app.identity.DeviceIdentifiers
import app.results.UnitResult
import app.io.LineReader
import app.sequences.LineSequence
import io.flutter.plugins.sharedpreferences.d_2
import com.quatetix.flutter.AuroraApplication
import com.quatetix.flutter.MainActivity
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.PowerManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

/** Supplies the value selected by [mode]; used as a lazy initializer. */
class DeviceInfoProvider(private val mode: Int) : () -> Any? {

    /**
     * Returns the cached GUID, reading it through DeviceIdentifiers.readGuid with the current
     * activity on first use. The second null check inside the lock keeps two threads from both
     * reading it. A null read is cached as the empty string, so it is never retried.
     */
    private fun loadGuid(): Any? {
        val instance = MainActivity.instance
        val activity = DeviceIdentifiers.currentActivity()
        if (DeviceIdentifiers.guid == null) {
            synchronized(DeviceIdentifiers::class.java) {
                if (DeviceIdentifiers.guid == null) {
                    DeviceIdentifiers.guid = DeviceIdentifiers.readGuid(activity)
                }
            }
        }
        if (DeviceIdentifiers.guid == null) {
            DeviceIdentifiers.guid = ""
        }
        val guid = DeviceIdentifiers.guid
        return guid
    }

    /**
     * Modes 10 and 11 return identifiers cached in DeviceIdentifiers, while the other modes build
     * or fetch their value on every call. Any mode below 0 or above 12 falls to the last branch.
     */
    override fun invoke(): Any? {
        when (mode) {
            0 -> return DeviceRiskReporter()
            1 -> return false
            2 -> {
                // Collects the wanted "key: value" pairs from /proc/cpuinfo
                val keys = CpuInfoCache.keys
                val map = LinkedHashMap<String, String>()
                val file = File("/proc/cpuinfo")
                if (file.exists()) {
                    val charset = Charsets.UTF_8
                    val list = ArrayList<String>()
                    BufferedReader(InputStreamReader(FileInputStream(file), charset)).use { reader ->
                        val lines = LineReader(0, reader)
                        // All lines are read into the list before parsing, so the file is already
                        // closed when the loop below runs.
                        for (s in LineSequence(lines)) {
                            list.add(s)
                        }
                    }
                    for (line in list) {
                        var s = line
                        if (s.length == 0) {
                            continue
                        }
                        val parts = ArrayList<String>()
                        // The line is cut at every ": ", so "processor\t: 3" gives the parts
                        // "processor\t" and "3". Empty pieces, such as one before a leading
                        // separator, are dropped. A value that itself holds ": " is cut again, so
                        // only its first piece is kept.
                        if (s.length != 0 && s != ": ") {
                            while (true) {
                                val separator = s.indexOf(": ")
                                if (separator == -1) {
                                    if (s.length > 0) {
                                        parts.add(s)
                                    }
                                    break
                                }
                                if (separator != 0) {
                                    parts.add(s.substring(0, separator))
                                }
                                s = s.substring(separator + ": ".length)
                            }
                        }
                        if (!parts.isEmpty()) {
                            val key = parts[0].trim()
                            // Lines with no separator give a single part and are skipped. A key
                            // that appears many times, as per-core entries do, is overwritten, so
                            // the last core's value wins while the map keeps the first insertion
                            // order.
                            if (key.length > 0 && keys.contains(key) && parts.size > 1) {
                                map.put(key, parts[1].trim())
                            }
                        }
                    }
                }
                // The map is stored even when the file is missing, which leaves an empty map in
                // the cache.
                CpuInfoCache.cpuInfo = map
                return UnitResult.INSTANCE
            }
            3 -> {
                // PendingIntent.FLAG_IMMUTABLE from API 23 on
                return if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_IMMUTABLE else 0
            }
            4 -> {
                // getSystemService returns null when the service is unavailable, and the !! then
                // throws NullPointerException.
                val application = AuroraApplication.instance
                return ContextCompat.getSystemService(AppContextHolder.appContext(), NotificationManager::class.java)!!
            }
            5 -> {
                val application = AuroraApplication.instance
                return ContextCompat.getSystemService(AppContextHolder.appContext(), ConnectivityManager::class.java)!!
            }
            6 -> {
                val application = AuroraApplication.instance
                return AppContextHolder.appContext().getPackageManager()
            }
            7 -> {
                val application = AuroraApplication.instance
                return ContextCompat.getSystemService(AppContextHolder.appContext(), PowerManager::class.java)!!
            }
            8 -> {
                val application = AuroraApplication.instance
                return ContextCompat.getSystemService(AppContextHolder.appContext(), NotificationManager::class.java)!!
            }
            9 -> {
                val application = AuroraApplication.instance
                return ContextCompat.getSystemService(AppContextHolder.appContext(), WifiManager::class.java)!!
            }
            10 -> {
                val instance = MainActivity.instance
                val activity = DeviceIdentifiers.currentActivity()
                if (DeviceIdentifiers.imei == null) {
                    synchronized(DeviceIdentifiers::class.java) {
                        if (DeviceIdentifiers.imei == null) {
                            // Starts empty, so a skipped or failed read is cached as the empty
                            // string and never retried.
                            var deviceId = ""
                            // An id is read only below API 29 and, from API 23 on, only when the
                            // permission is granted.
                            if (Build.VERSION.SDK_INT < 29 && (Build.VERSION.SDK_INT < 23 || PermissionChecker.checkPermission(activity) == PackageManager.PERMISSION_GRANTED)) {
                                try {
                                    val systemService:TelephonyManager = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                                    // getImei and getMeid come with API 26; below it getDeviceId
                                    // gives the IMEI or MEID.
                                    val imei = if (Build.VERSION.SDK_INT >= 26) systemService.getImei() else systemService.getDeviceId()
                                    // When getImei gives null or empty on API 26 and above, the
                                    // MEID, used by CDMA devices, is tried instead.
                                    deviceId = if (TextUtils.isEmpty(imei) && Build.VERSION.SDK_INT >= 26) systemService.getMeid() else imei
                                } catch (e: Exception) {
                                } catch (e: Error) {
                                }
                            }
                            DeviceIdentifiers.imei = deviceId
                        }
                    }
                }
                // A null from getDeviceId or getMeid reaches here and is replaced by the empty
                // string.
                if (DeviceIdentifiers.imei == null) {
                    DeviceIdentifiers.imei = ""
                }
                val imei = DeviceIdentifiers.imei
                return imei
            }
            11 -> {
                val guid = loadGuid()
                return guid
            }
            12 -> {
                val application = AuroraApplication.instance
                val mContext = AppContextHolder.appContext().getApplicationContext()
                // Flutter's shared_preferences plugin uses a file of this name, so values written
                // through that plugin can be read here.
                return mContext.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
            }
            else -> {
                val preferences = d_2()
                return preferences
            }
        }
    }
}
