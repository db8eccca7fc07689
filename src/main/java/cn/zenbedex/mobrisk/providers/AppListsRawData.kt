package cn.zenbedex.mobrisk.providers

data class AppListsRawData(
    val systemList: String,
    val noSystemList: String,
)
