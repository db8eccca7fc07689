package app.compat

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo

/** Collects package names for DetectionTask kind 1: system apps in [matchedNames]. */
class PackageFilter {
    @JvmField
    val allNames = ArrayList<String>()

    @JvmField
    val matchedNames = ArrayList<String>()

    companion object {
        /** True for a system app. */
        @JvmStatic
        fun matches(info: PackageInfo): Boolean {
            val app = info.applicationInfo ?: return false
            return app.flags and ApplicationInfo.FLAG_SYSTEM != 0
        }
    }
}
