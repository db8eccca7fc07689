/*
 * Robolectric tests of the device risk reporter and its helpers. The first test reads a full
 * report built from the device's build, settings, sensors, installed packages and memory, and
 * checks it through a report reader. Later tests check DeviceInfoProvider modes, DeviceInfoTask
 * and ScreenInfo values, and DetectionTask's risk labels and JSON alias map. The first test relies
 * on the app's own start having queued a collection on the reporter's executor, which is why it
 * waits on that executor first.
 */
package app.device

import android.app.ActivityManager
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager
import app.dialog.FlutterPluginContext
import app.iterators.ReverseList
import app.json.Json
import kotlinx.serialization.json.JsonNames
import app.json.writer.DetectionTask
import app.results.UnitResult
import com.quatetix.flutter.MainActivity
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import cn.zenbedex.mobrisk.providers.DeviceInfoProvider as ReportReader

@RunWith(RobolectricTestRunner::class)
class DeviceRiskTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The well-known SHA-256 digest of the ASCII string "abc", in lowercase hex; the android id
     * and tasks 3 and 4 below all hash to it.
     */
    private val sha256Abc = "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad"

    @Test
    fun reportFromAppStartReadsTheDevice() {
        val reporter = DeviceRiskReporter.deviceInfoLazy.value as DeviceRiskReporter
        // The app's own start has queued a collection: wait for it.
        reporter.executor.submit {}.get(20, TimeUnit.SECONDS)
        assertEquals(Build.MODEL, reporter.buildReport().getJSONObject("device_detail").getString("model"))

        // Each fixture set from here on shows up in the second report: the android id hashed into
        // device_id, one light sensor, one system package and 4,000,000,000 bytes of total memory.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "abc")
        shadowOf(app.getSystemService(SensorManager::class.java)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT))
        val system = ApplicationInfo().apply { packageName = "com.example.system"; flags = ApplicationInfo.FLAG_SYSTEM }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = system.packageName; applicationInfo = system })
        shadowOf(app.getSystemService(ActivityManager::class.java))
            .setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 4_000_000_000L })
        val delivered = LinkedBlockingQueue<JSONObject>()
        // The report reaches the callback asynchronously, so the test waits up to 20 seconds on a
        // queue; on a timeout poll returns null and the !! fails the test.
        DeviceRiskReporter.start(app) { delivered.add(it) }
        val report = delivered.poll(20, TimeUnit.SECONDS)!!

        assertEquals(sha256Abc, report.getString("device_id"))
        val labels = report.getJSONObject("device_risk_label").keys().asSequence().toSet()
        // The risk label object has exactly these nine keys, no more and no fewer.
        assertEquals(setOf("root", "debug", "multiple", "xposed", "magisk", "hook", "emulator", "vpn", "device_info_tampered"), labels)
        val reader = ReportReader(report)
        val build = reader.getBuildInfo()
        assertEquals(Build.MODEL, build.model)
        assertEquals(Build.VERSION.SDK_INT.toString(), build.sdkVersion)
        assertEquals(ScreenInfo(app).screenSize, build.screenProportion)
        assertEquals(4_000_000_000L, reader.getMemoryInfo().totalMemory)
        assertEquals(1, reader.getSensorInfo().sensorTotal)
        assertFalse(reader.getRiskInfo().debug)
        val apps = reader.getAppListInfo()
        // Packages flagged FLAG_SYSTEM go into systemList and all others, the app itself among
        // them, into noSystemList; each list is comma-joined.
        assertEquals(listOf("com.example.system"), apps.systemList.split(","))
        assertTrue(app.packageName in apps.noSystemList.split(","))
    }

    @Test
    fun providerModes() {
        // Mode 2 returns UnitResult.INSTANCE, so it is called only for its effect.
        assertEquals(UnitResult.INSTANCE, DeviceInfoProvider(2).invoke())
        // Only the listed keys with a value are kept.
        val expected = File("/proc/cpuinfo").readLines().map { it.split(": ") }
            .filter { it.size > 1 && it[0].trim() in CpuInfoCache.keys && it[1].isNotBlank() }
            .associate { it[0].trim() to it[1].trim() }
        assertEquals(expected, CpuInfoCache.cpuInfo)
        assertEquals(0x04000000, DeviceInfoProvider(3).invoke())
        assertTrue(DeviceInfoProvider(5).invoke() is ConnectivityManager)
        // Modes 10 and 11 read through the running activity: no IMEI from API 29 on; one GUID.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals("", DeviceInfoProvider(10).invoke())
        val guid = DeviceInfoProvider(11).invoke() as String
        assertTrue(guid.isNotEmpty())
        // A second call of mode 11 returns the same GUID, so the value is stable across calls.
        assertEquals(guid, DeviceInfoProvider(11).invoke())
        (DeviceInfoProvider(12).invoke() as SharedPreferences).edit().putString("k", "v").commit()
        // Mode 12's preferences are the FlutterSharedPreferences file: a value committed through
        // one reads back through the other.
        assertEquals("v", app.getSharedPreferences("FlutterSharedPreferences", 0).getString("k", null))
    }

    @Test
    fun deviceTasks() {
        val metrics = DisplayMetrics()
        app.getSystemService(WindowManager::class.java)!!.defaultDisplay.getRealMetrics(metrics)
        val screen = ScreenInfo(app)
        // The size string is width, then "x", then height, both taken from the display's real
        // metrics.
        assertEquals("${metrics.widthPixels}x${metrics.heightPixels}", screen.screenSize)
        assertTrue(screen.screenDiagonal > 0)
        // Task 1 refuses to run on the main thread and returns this message as its result instead
        // of throwing.
        assertEquals("Cannot call in the main thread", DeviceInfoTask(1, app).invoke())
        assertEquals(app.packageName + ".flutter.share_provider", DeviceInfoTask(2, FlutterPluginContext(app, null)).invoke())
        assertEquals(sha256Abc, DeviceInfoTask(3, "abc").invoke())
        // Tasks 3 and 4 hash a string and the bytes of that string to the same hex digest.
        assertEquals(sha256Abc, DeviceInfoTask(4, "abc".toByteArray()).invoke())
    }

    @Test
    fun riskLabelAndAliasMap() {
        // label runs kind 3 on an input whose fields are all strings; with debug "1" and hook "x",
        // both come out as "true".
        fun label(path: String) = DetectionTask(JSONObject(), 3, JSONObject().put("filesAbsolutePath", path)
            .put("packageName", "com.a.b").put("debug", "1").put("hook", "x")).invoke() as JSONObject
        val user0 = label("/data/user/0/com.a.b/files")
        assertEquals("false", user0.getString("multiple"))
        assertEquals("true", user0.getString("debug"))
        assertEquals("true", user0.getString("hook"))
        // multiple is "true" when the files path lies under a user other than 0, here user 10. It
        // is "false" under user 0, and also when the input has no package name.
        assertEquals("true", label("/data/user/10/com.a.b/files").getString("multiple"))
        val noPackage = DetectionTask(JSONObject(), 3, JSONObject().put("filesAbsolutePath", "/data/user/0/x")).invoke() as JSONObject
        assertEquals("false", noPackage.getString("multiple"))
        @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
        val descriptor = buildClassSerialDescriptor("P") {
            element("a", String.serializer().descriptor, listOf(JsonNames("b", "c")))
        }
        // Kind 0 maps each alternative JSON name of the descriptor's elements to that element's
        // index: element a sits at index 0 and has the names b and c.
        assertEquals(mapOf("b" to 0, "c" to 0), DetectionTask(ReverseList(descriptor), 0, Json.Default).invoke())
    }
}
