/*
 * Holds the device identifier and device info for a risk report and turns them into JSON. start
 * attaches the context and callback to one shared reporter and queues a DeviceCollector on its
 * single-thread executor. buildReport then waits briefly on the latch and serializes whatever
 * values are set.
 */
package app.device

import app.json.writer.DetectionTask
import app.reflect.FieldValueTask
import android.content.Context
import cn.zenbedex.mobrisk.TDRiskCallback
import cn.zenbedex.mobrisk.beans.DeviceInfo
import java.lang.reflect.Field
import java.util.NoSuchElementException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class DeviceRiskReporter {
    var context: Context? = null
    lateinit var mDeviceInfo: DeviceInfo
    lateinit var mDeviceId: String
    var callback: TDRiskCallback? = null
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    val latch = CountDownLatch(1)

    /**
     * start must run first, because before it mDeviceId is unset and reading it throws
     * UninitializedPropertyAccessException. If the latch is not released within a second, the
     * report uses the empty defaults from start or whatever values are set by then.
     */
    fun buildReport(): JSONObject {
        // Waits at most one second for the device data to arrive
        try {
            latch.await(1000L, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
        }
        val id = this.mDeviceId
        val info = this.mDeviceInfo
        val root = JSONObject()
        val detail = JSONObject()
        val fields = DeviceInfo::class.java.declaredFields
        var index = 0
        while (true) {
            val length = fields.size
            var hasMore = 1
            if (index >= length) {
                hasMore = 0
            }
            if (hasMore == 0) {
                break
            }
            val nextIndex = index + 1
            val field: Field = try {
                fields[index]
            } catch (e: ArrayIndexOutOfBoundsException) {
                throw NoSuchElementException(e.message)
            }
            // Each declared field of DeviceInfo goes to FieldValueTask together with info and
            // detail. A failure on one field is ignored, so the remaining fields are still
            // handled.
            val fieldTask = FieldValueTask(field, info, detail)
            try {
                fieldTask.invoke()
            } catch (e: Exception) {
            }
            index = nextIndex
        }
        try {
            root.put("device_id", id)
            val riskLabel = JSONObject()
            val task = DetectionTask(riskLabel, 3, detail)
            try {
                task.invoke()
            } catch (e: Exception) {
            }
            // If a put fails, root is returned with only the keys already added, rather than the
            // method throwing.
            root.put("device_risk_label", riskLabel)
            root.put("device_detail", detail)
        } catch (e: Exception) {
        }
        return root
    }

    companion object {
        init {
            try {
                // A missing native library is ignored, so loading the class does not fail.
                System.loadLibrary("trustdevice")
            } catch (e: UnsatisfiedLinkError) {
            }
        }
        /**
         * SYNCHRONIZED makes every caller share one reporter, created by mode 0 of
         * DeviceInfoProvider.
         */
        val deviceInfoLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, DeviceInfoProvider(0))

        /**
         * Starts collecting the device values into the shared reporter on its executor; the app
         * calls it at start. Empty values are set first, so buildReport never meets unset fields.
         */
        fun start(context: Context, callback: TDRiskCallback? = null): DeviceRiskReporter {
            val reporter = deviceInfoLazy.value as DeviceRiskReporter
            reporter.context = context.applicationContext
            reporter.callback = callback
            // Only mDeviceId is checked, because both fields are set together here. Repeated calls
            // keep the earlier values and queue another collector, which runs after the earlier
            // one on the single thread.
            if (!reporter::mDeviceId.isInitialized) {
                reporter.mDeviceId = ""
                reporter.mDeviceInfo = DeviceInfo()
            }
            reporter.executor.execute(DeviceCollector(reporter))
            return reporter
        }
    }
}
