package app.device

/** The /proc/cpuinfo values DeviceInfoProvider mode 2 keeps. */
object CpuInfoCache {
    val keys: Collection<String> = listOf("Processor", "Hardware")

    @Volatile
    var cpuInfo: Map<String, String> = emptyMap()
}
