package cn.zenbedex.mobrisk.providers

data class CpuInfoRawData(
    val chip: String,
    val processor: String,
    val cabi: String,
    val count: String,
)
