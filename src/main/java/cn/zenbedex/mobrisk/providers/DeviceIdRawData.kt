package cn.zenbedex.mobrisk.providers

data class DeviceIdRawData(
    val deviceId: String,
    val androidId: String,
    val gaid: String,
    val mediaDrMId: String,
    val gsf: String,
    val vbMetaDigest: String,
)
