package app.device

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.SensorManager
import android.media.MediaDrm
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Debug
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import app.compat.PackageFilter
import app.compat.TaggedAdapter
import app.json.writer.DetectionTask
import app.sensors.SensorSource
import androidx.core.content.ContextCompat
import cn.zenbedex.mobrisk.beans.DeviceInfo
import java.util.UUID
import org.json.JSONArray

/**
 * Reads the device values into a new DeviceInfo on the reporter's executor, hands them to the
 * reporter, releases buildReport and calls the callback. A value the device does not give stays
 * null, so its key is left out of the report.
 */
class DeviceCollector(private val reporter: DeviceRiskReporter) : Runnable {

    // Each read is on its own: a failure (an Error too) only leaves its fields empty.
    private inline fun read(block: () -> Unit) {
        try {
            block()
        } catch (e: Throwable) {
        }
    }

    override fun run() {
        val context = reporter.context!!
        val resolver = context.contentResolver
        val info = DeviceInfo()
        // The settings reader role of TaggedAdapter holds the ContentResolver.
        val settings = TaggedAdapter(0, resolver)
        read { info.androidId = settings.getSecureSetting(Settings.Secure.ANDROID_ID) }
        read {
            resolver.query(Uri.parse("content://com.google.android.gsf.gservices"), null, null, arrayOf("android_id"), null)
                ?.use { if (it.moveToFirst()) info.gsfId = it.getString(1) }
        }
        read {
            // Widevine
            val drm = MediaDrm(UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed"))
            try {
                info.mediaDrmId = DeviceInfoTask(4, drm.getPropertyByteArray("deviceUniqueId")).invoke() as String
            } finally {
                drm.close()
            }
        }
        read {
            val get = Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
            info.vbMetaDigest = get.invoke(null, "ro.boot.vbmeta.digest") as String
        }
        read { info.googleAdId = DeviceInfoTask(1, context).invoke() as String }
        info.model = Build.MODEL
        info.brand = Build.BRAND
        info.manufacturer = Build.MANUFACTURER
        info.androidVersion = Build.VERSION.RELEASE
        info.sdkVersion = Build.VERSION.SDK_INT.toString()
        info.kernelVersion = System.getProperty("os.version")
        info.fingerprint = Build.FINGERPRINT
        info.host = Build.HOST
        read {
            val screen = ScreenInfo(context)
            if (screen.screenSize != null) {
                info.screenResolution = screen.screenSize
                info.screenInches = screen.screenDiagonal.toString()
            }
        }
        read { info.screenBrightness = Settings.System.getString(resolver, Settings.System.SCREEN_BRIGHTNESS) }
        read { info.screenOffTimeout = Settings.System.getString(resolver, Settings.System.SCREEN_OFF_TIMEOUT) }
        info.debug = if (Debug.isDebuggerConnected()) 1 else 0
        info.filesAbsolutePath = context.filesDir.absolutePath
        info.packageName = context.packageName
        read {
            val connectivity = DeviceInfoProvider(5).invoke() as ConnectivityManager
            val capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork)
            info.vpn = (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true).toString()
        }
        read {
            val memory = ActivityManager.MemoryInfo()
            ContextCompat.getSystemService(context, ActivityManager::class.java)!!.getMemoryInfo(memory)
            info.totalMemory = memory.totalMem.toString()
            info.availableMemory = memory.availMem.toString()
        }
        read {
            val stat = StatFs(Environment.getDataDirectory().path)
            info.totalStorage = stat.totalBytes.toString()
            info.availableStorage = stat.availableBytes.toString()
        }
        read {
            DeviceInfoProvider(2).invoke()
            info.cpuProcessor = CpuInfoCache.cpuInfo["Processor"]
            info.cpuHardware = CpuInfoCache.cpuInfo["Hardware"]
        }
        info.abiType = Build.SUPPORTED_ABIS.joinToString(",")
        info.coresCount = Runtime.getRuntime().availableProcessors().toString()
        read {
            // The sticky battery broadcast; null when none was sent.
            val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))!!
            info.batteryHealthStatus = battery.getIntExtra(BatteryManager.EXTRA_HEALTH, 0).toString()
            info.batteryStatus = battery.getIntExtra(BatteryManager.EXTRA_STATUS, 0).toString()
            info.batteryLevel = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0).toString()
            info.batteryTemp = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0).toString()
        }
        info.adbEnabled = settings.getGlobalSetting(Settings.Global.ADB_ENABLED)
        info.developmentSettingEnabled = settings.getGlobalSetting(Settings.Global.DEVELOPMENT_SETTINGS_ENABLED)
        info.httpProxy = settings.getGlobalSetting(Settings.Global.HTTP_PROXY)
        info.dataRoaming = settings.getGlobalSetting(Settings.Global.DATA_ROAMING)
        info.allowMockLocation = settings.getSecureSetting("mock_location")
        info.accessibilityEnabled = settings.getSecureSetting(Settings.Secure.ACCESSIBILITY_ENABLED)
        info.defaultInputMethod = settings.getSecureSetting(Settings.Secure.DEFAULT_INPUT_METHOD)
        info.touchExplorationEnabled = settings.getSecureSetting(Settings.Secure.TOUCH_EXPLORATION_ENABLED)
        read {
            val sensors = JSONArray()
            DetectionTask(SensorSource(ContextCompat.getSystemService(context, SensorManager::class.java)!!), 2, sensors).invoke()
            info.sensorsInfo = sensors.toString()
        }
        read {
            @Suppress("UNCHECKED_CAST")
            val names = DetectionTask(DeviceInfoProvider(6).invoke(), 1, PackageFilter()).invoke() as Pair<List<String>, List<String>>
            info.systemAppList = names.first.joinToString(",")
            info.appList = names.second.joinToString(",")
        }
        // The id is the hash of the first id the device gives; the DRM id is a hash already.
        val seed = listOf(info.androidId, info.gsfId, info.vbMetaDigest).firstOrNull { !it.isNullOrEmpty() }
        reporter.mDeviceId = if (seed != null) DeviceInfoTask(3, seed).invoke() as String else info.mediaDrmId ?: ""
        reporter.mDeviceInfo = info
        reporter.latch.countDown()
        reporter.callback?.onEvent(reporter.buildReport())
    }
}
