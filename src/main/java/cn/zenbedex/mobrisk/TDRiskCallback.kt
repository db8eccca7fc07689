package cn.zenbedex.mobrisk

import org.json.JSONObject

/** Receives the report once the device values are collected. */
fun interface TDRiskCallback {
    fun onEvent(deviceInfo: JSONObject)
}
