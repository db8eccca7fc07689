package cn.zenbedex.mobrisk.beans

/**
 * Device values for the report; every declared field becomes a key of device_detail, so declare
 * nothing else. A null field is left out of the report.
 */
class DeviceInfo {
    var systemAppList: String? = null
    var appList: String? = null
    var batteryHealthStatus: String? = null
    var batteryStatus: String? = null
    var batteryTemp: String? = null
    var batteryLevel: String? = null
    var batteryTotalCapacity: String? = null
    var model: String? = null
    var brand: String? = null
    var manufacturer: String? = null
    var androidVersion: String? = null
    var sdkVersion: String? = null
    var kernelVersion: String? = null
    var fingerprint: String? = null
    var host: String? = null
    var screenResolution: String? = null
    var screenInches: String? = null
    var screenBrightness: String? = null
    var screenOffTimeout: String? = null
    var cpuHardware: String? = null
    var cpuProcessor: String? = null
    var abiType: String? = null
    var coresCount: String? = null
    var androidId: String? = null
    var googleAdId: String? = null
    var mediaDrmId: String? = null
    var gsfId: String? = null
    var vbMetaDigest: String? = null
    var totalMemory: String? = null
    var availableMemory: String? = null
    var totalStorage: String? = null
    var availableStorage: String? = null
    /** JSON array text of the sensors. */
    var sensorsInfo: String? = null
    var adbEnabled: String? = null
    var developmentSettingEnabled: String? = null
    var httpProxy: String? = null
    var dataRoaming: String? = null
    var allowMockLocation: String? = null
    var accessibilityEnabled: String? = null
    var defaultInputMethod: String? = null
    var touchExplorationEnabled: String? = null
    var root: String? = null
    /** Above 0 when a debugger is attached. */
    var debug: Int? = null
    var filesAbsolutePath: String? = null
    var packageName: String? = null
    var xposed: String? = null
    var magisk: String? = null
    var hook: String? = null
    var emulator: String? = null
    var vpn: String? = null
    var device_info_tampered: String? = null
}
