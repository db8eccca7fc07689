package cn.zenbedex.mobrisk.providers

data class BuildInfoRawData(
    val model: String,
    val brand: String,
    val manufacture: String,
    val osVersion: String,
    val sdkVersion: String,
    val kernelVersion: String,
    val fingerprint: String,
    val host: String,
    val screenProportion: String,
    val screenSize: String,
    val screenBrightness: String,
    val screenOffTimeout: String,
)
