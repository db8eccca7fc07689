package app.json.writer

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import app.compat.PackageFilter
import app.iterators.IteratorKind
import app.iterators.ReverseList
import app.json.Json
import kotlinx.serialization.json.JsonNames
import app.sensors.SensorSource
import java.io.File
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * taskId decides how source and extra are cast: 0 builds a name-to-index map, 1 sorts installed
 * package names, 2 fills sensor JSON, anything else copies detection fields.
 */
class DetectionTask(val source: Any?, val taskId: Int, val extra: Any?) : () -> Any?
{
    override fun invoke(): Any {
        when (taskId) {
        0 -> {
            val map: MutableMap<String, Any> = LinkedHashMap<String, Any>()
            val json = extra as Json
            val config = json.configuration
            val descriptor = source as ReverseList
            // Names are lowercased, and the element's own name added, only for enum descriptors
            // with useAlternativeNames set.
            val lower = config.useAlternativeNames && descriptor.kind() == IteratorKind.ENUM
            JsonHelpers.prepare(descriptor, json)
            val count = descriptor.elementsCount()
            for (index in 0 until count) {
                val annotations: Iterable<*> = descriptor.elementAnnotations(index)
                val list = annotations.filterIsInstance<JsonNames>()
                var lowerName: String? = null
                // Only a single JsonNames annotation is used; zero or several contribute no
                // aliases.
                val jsonNames: JsonNames? = if (list.size == 1) list[0] else null
                if (jsonNames != null) {
                    val names = jsonNames.names
                    if (names != null) {
                        for (alias in names) {
                            var name = alias
                            if (lower) name = name.lowercase(Locale.ROOT)
                            JsonHelpers.addKey(map, descriptor, name, index)
                        }
                    }
                }
                if (lower) lowerName = descriptor.elementName(index).lowercase(Locale.ROOT)
                if (lowerName != null) JsonHelpers.addKey(map, descriptor, lowerName, index)
            }
            // An empty result returns the shared empty map rather than the LinkedHashMap.
            return if (map.isEmpty()) emptyMap<String, Any>() else map
        }
        1 -> {
            val packageManager: PackageManager = source as PackageManager
            val installedPackages: List<PackageInfo> = packageManager.getInstalledPackages(PackageManager.GET_ACTIVITIES)
            val list = ArrayList<PackageInfo>()
            val filter = extra as PackageFilter
            for (info in installedPackages) {
                if (PackageFilter.matches(info)) list.add(info)
            }
            val size = list.size
            val added = ArrayList<Boolean>(size)
            for (info in list) {
                // Every package passing PackageFilter.matches is appended to allNames in this
                // first pass.
                added.add((filter.allNames as ArrayList<String>).add(info.packageName))
            }
            val packagesWithMetaData: List<PackageInfo> =
                packageManager.getInstalledPackages(PackageManager.GET_META_DATA)
            // Second pass: matching names go to matchedNames, others to allNames, both filled in
            // place and returned as the pair, so allNames holds the first-pass matches followed by
            // the non-matching names.
            return packagesWithMetaData.fold(
                Pair<MutableList<String>, MutableList<String>>(
                    filter.matchedNames as ArrayList<String>, filter.allNames as ArrayList<String>
                ),
                fun (
                    result:
                    Pair<MutableList<String>, MutableList<String>>,
                    obj: PackageInfo
                ): Pair<MutableList<String>, MutableList<String>> {
                    val matched = result.first
                    val others = result.second
                    if (PackageFilter.matches(obj)) matched.add(obj.packageName) else others.add(obj.packageName)
                    return Pair(matched, others)
                })
        }
        2 -> {
            // Every sensor is listed; entry i overwrites index i of extra.
            val sensors: List<Sensor> = ((source as SensorSource).manager as SensorManager).getSensorList(Sensor.TYPE_ALL)
            val size = sensors.size
            var i = 0
            while (i < size) {
                val sensor = sensors[i]
                val sensorJson = JSONObject()
                sensorJson.put("name", sensor.name)
                sensorJson.put("vendor", sensor.vendor)
                sensorJson.put("type", sensor.type)
                (extra as JSONArray).put(i, sensorJson)
                i++
            }
            return Unit
        }
            else -> {
                val input = extra as JSONObject
                val root = input.optString("root")
                val output = source as JSONObject
                output.put("root", root)
                val debug = input.optInt("debug")
                // Positive debug gives "true"; a missing key reads as 0, giving "false".
                output.put("debug", (debug > 0).toString())
                val filesPath = input.optString("filesAbsolutePath")
                val packageName = input.optString("packageName")
                // packageName is used as a regex, so its dots match any character; strings[0] is
                // the path before the package name.
                val parts = Regex(packageName).split(filesPath, 0)
                val strings = parts.dropLastWhile { it.isEmpty() }.toTypedArray<String>()
                val multiple: String
                if (strings.size != 0) {
                    // inspect the path segments in front of the package name
                    val prefix = strings[0]
                    val separator = File.separator
                    // A leading separator yields an empty first piece, so one more piece is
                    // allowed. Example: "/data/user/0/" splits to 4 pieces ending in "0", giving
                    // "false"; ".../10/" gives "true".
                    val grade = if (prefix.startsWith(separator)) 4 else 3
                    val splits = Regex(separator).split(prefix, 0)
                    val args = splits.dropLastWhile { it.isEmpty() }.toTypedArray<String>()
                    multiple = if (args.size > grade || (args.isNotEmpty() && "0" != args[args.size - 1])) "true" else "false"
                } else {
                    multiple = "false"
                }
                output.put("multiple", multiple)
                val xposed = input.optString("xposed")
                output.put("xposed", xposed)
                val magisk = input.optString("magisk")
                output.put("magisk", magisk)
                val hook = input.optString("hook")
                // Any non-empty hook value counts as "true"; optString returns "" for a missing
                // key.
                output.put("hook", if (hook.isEmpty()) "false" else "true")
                val emulator = input.optString("emulator")
                output.put("emulator", emulator)
                val vpn = input.optString("vpn")
                output.put("vpn", vpn)
                val device_info_tampered = input.optString("device_info_tampered")
                // Missing keys are copied as empty strings; put returns output itself.
                return output.put("device_info_tampered", device_info_tampered)
            }
        }
    }
}
