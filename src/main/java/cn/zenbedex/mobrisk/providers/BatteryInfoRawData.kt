package cn.zenbedex.mobrisk.providers

data class BatteryInfoRawData(
    val batteryHealthStatus: String,
    val batteryStatus: String,
    val batteryTemp: Int,
    val batteryLevel: Int,
    val batteryTotalCapacity: String,
)
