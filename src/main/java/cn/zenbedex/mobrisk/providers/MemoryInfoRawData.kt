/*
 * Holds the four memory and storage figures that DeviceInfoProvider.getMemoryInfo fills.
 */
package cn.zenbedex.mobrisk.providers

data class MemoryInfoRawData(
    val totalMemory: Long,
    val availableMemory: Long,
    val totalStorage: Long,
    val availableStorage: Long,
)
