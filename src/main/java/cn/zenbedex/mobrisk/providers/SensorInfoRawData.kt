/*
 * Wraps the raw sensor string and gets a sensor count by parsing it as a JSON array each time the
 * count is read.
 */
package cn.zenbedex.mobrisk.providers

import android.text.TextUtils
import kotlin.jvm.internal.Ref
import org.json.JSONArray

data class SensorInfoRawData(
    val sensorInfo: String,
) {

    /**
     * Empty text, or text that does not parse as a JSON array, gives 0; "[{},{}]" gives 2.
     */
    val sensorTotal: Int
        get() {
            if (TextUtils.isEmpty(sensorInfo)) return 0
            var jsonArray: JSONArray?
            try {
                val userObjects = Ref.ObjectRef<JSONArray>().apply { parseJsonArray(this) }
                jsonArray = userObjects.element
            } catch (e: java.lang.Exception) {
                jsonArray = null
            }
            return jsonArray?.length() ?: 0
        }

    private fun parseJsonArray(it: Ref.ObjectRef<JSONArray>) {
        it.element = JSONArray(sensorInfo)
    }
}
