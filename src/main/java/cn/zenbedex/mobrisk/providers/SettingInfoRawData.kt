package cn.zenbedex.mobrisk.providers

data class SettingInfoRawData(
    val adbState: String,
    val developmentSettingState: String,
    val isEnableProxy: String,
    val dataRoaming: String,
    val isMockLocation: String,
    val isScreenReadEnable: String,
    val usingInputMethod: String,
    val speakPassword: String,
    val screenOffTimeout: String,
)
