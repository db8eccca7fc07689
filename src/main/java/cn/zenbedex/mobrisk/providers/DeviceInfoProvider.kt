/*
 * Turns one device-report JSON object into typed raw-data records. The constructor reads the
 * nested "device_detail" and "device_risk_label" objects once. If either is missing or is not an
 * object, an empty object takes its place. Each getter then reads fixed keys from one of these
 * objects, so absent data never throws: strings come back empty, numbers zero and flags false.
 */
package cn.zenbedex.mobrisk.providers

import org.json.JSONObject

class DeviceInfoProvider(
    private val deviceJson: JSONObject,
) {

    /**
     * Every getter except getRiskInfo reads from this object; getDeviceInfo also takes its
     * "device_id" from the top-level object.
     */
    private var deviceDetail: JSONObject = deviceJson.optJSONObject("device_detail") ?: JSONObject()
    /**
     * Only getRiskInfo reads this, so a report without risk labels gives a record with every flag
     * false.
     */
    private var deviceRiskLabel: JSONObject = deviceJson.optJSONObject("device_risk_label") ?: JSONObject()


    fun getAppListInfo(): AppListsRawData {
        return AppListsRawData(
            systemList = deviceDetail.optString("systemAppList"),
            noSystemList = deviceDetail.optString("appList"),
        )
    }

    /**
     * The temperature and level use optInt, so a missing or non-numeric value becomes 0 and looks
     * the same as a real reading of 0.
     */
    fun getBatteryInfo(): BatteryInfoRawData {
        return BatteryInfoRawData(
            batteryHealthStatus = deviceDetail.optString("batteryHealthStatus"),
            batteryStatus = deviceDetail.optString("batteryStatus"),
            batteryTemp = deviceDetail.optInt("batteryTemp"),
            batteryLevel = deviceDetail.optInt("batteryLevel"),
            batteryTotalCapacity = deviceDetail.optString("batteryTotalCapacity"),
        )
    }

    /**
     * Several fields differ from their JSON keys: osVersion reads "androidVersion" and
     * screenProportion reads "screenResolution". getSettingInfo reads "screenOffTimeout" as well.
     */
    fun getBuildInfo(): BuildInfoRawData {
        return BuildInfoRawData(
            model = deviceDetail.optString("model"),
            brand = deviceDetail.optString("brand"),
            manufacture = deviceDetail.optString("manufacturer"),
            osVersion = deviceDetail.optString("androidVersion"),
            sdkVersion = deviceDetail.optString("sdkVersion"),
            kernelVersion = deviceDetail.optString("kernelVersion"),
            fingerprint = deviceDetail.optString("fingerprint"),
            host = deviceDetail.optString("host"),
            screenProportion = deviceDetail.optString("screenResolution"),
            screenSize = deviceDetail.optString("screenInches"),
            screenBrightness = deviceDetail.optString("screenBrightness"),
            screenOffTimeout = deviceDetail.optString("screenOffTimeout")
        )
    }

    fun getCpuInfo(): CpuInfoRawData {
        return CpuInfoRawData(
            chip = deviceDetail.optString("cpuHardware"),
            processor = deviceDetail.optString("cpuProcessor"),
            cabi = deviceDetail.optString("abiType"),
            count = deviceDetail.optString("coresCount"),
        )
    }

    fun getDeviceInfo(): DeviceIdRawData {
        return DeviceIdRawData(
            deviceId = deviceJson.optString("device_id"),
            androidId = deviceDetail.optString("androidId"),
            gaid = deviceDetail.optString("googleAdId"),
            mediaDrMId = deviceDetail.optString("mediaDrmId"),
            gsf = deviceDetail.optString("gsfId"),
            vbMetaDigest = deviceDetail.optString("vbMetaDigest"),
        )
    }

    /**
     * The stored longs are returned as they are, with 0 for absent keys and no unit conversion.
     */
    fun getMemoryInfo(): MemoryInfoRawData {
        return MemoryInfoRawData(
            totalMemory = deviceDetail.optLong("totalMemory"),
            availableMemory = deviceDetail.optLong("availableMemory"),
            totalStorage = deviceDetail.optLong("totalStorage"),
            availableStorage = deviceDetail.optLong("availableStorage"),
        )
    }

    fun getRiskInfo(): RiskInfoRawData {
        return RiskInfoRawData(
            root = deviceRiskLabel.optBoolean("root"),
            debug = deviceRiskLabel.optBoolean("debug"),
            multiple = deviceRiskLabel.optBoolean("multiple"),
            xposed = deviceRiskLabel.optBoolean("xposed"),
            magisk = deviceRiskLabel.optBoolean("magisk"),
            hook = deviceRiskLabel.optBoolean("hook"),
            emulator = deviceRiskLabel.optBoolean("emulator"),
            vpn = deviceRiskLabel.optBoolean("vpn"),
            deviceInfoTampered = deviceRiskLabel.optBoolean("device_info_tampered"),
        )
    }

    fun getSensorInfo(): SensorInfoRawData {
        return SensorInfoRawData(
            sensorInfo = deviceDetail.optString("sensorsInfo"),
        )
    }

    /**
     * Each setting keeps the string form of its value, so a JSON true becomes "true".
     * isEnableProxy holds the "httpProxy" value and speakPassword holds "touchExplorationEnabled".
     */
    fun getSettingInfo(): SettingInfoRawData {
        return SettingInfoRawData(
            adbState = deviceDetail.optString("adbEnabled"),
            developmentSettingState = deviceDetail.optString("developmentSettingEnabled"),
            isEnableProxy = deviceDetail.optString("httpProxy"),
            dataRoaming = deviceDetail.optString("dataRoaming"),
            isMockLocation = deviceDetail.optString("allowMockLocation"),
            isScreenReadEnable = deviceDetail.optString("accessibilityEnabled"),
            usingInputMethod = deviceDetail.optString("defaultInputMethod"),
            speakPassword = deviceDetail.optString("touchExplorationEnabled"),
            screenOffTimeout = deviceDetail.optString("screenOffTimeout"),
        )
    }
}
