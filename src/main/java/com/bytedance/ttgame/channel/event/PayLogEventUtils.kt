/*
 * Sends payment events through IMainInternalService.sendLog, and each public function picks a
 * fixed event key. Functions taking a RocketPayInfo use the overload that copies role, server,
 * amount, currency, product and VIP level into extra. The simulator functions send extra
 * unchanged. The caller's JSONObject is changed in place, so the fields added here stay in it. In
 * the CN flavor, start, success and failure events also get growth_deepevent=1, and every pay-info
 * event gets purchase_scene=normal.
 */
@file:JvmName("PayLogEventUtils")

package com.bytedance.ttgame.channel.event

import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo

import org.json.JSONException
import org.json.JSONObject

@JvmOverloads
fun payCall(payInfo: RocketPayInfo, extra: JSONObject = JSONObject()) {
    sendPayLog("purchase_call", payInfo, extra)
}

@JvmOverloads
fun payStartCreateOrder(payInfo: RocketPayInfo, extra: JSONObject = JSONObject()) {
    sendPayLog("start_create_order", payInfo, extra)
}

fun payCreateOrder(payInfo: RocketPayInfo, extra: JSONObject) {
    sendPayLog("create_order", payInfo, extra)
}

fun payCreateOrderFail(payInfo: RocketPayInfo, extra: JSONObject) {
    sendPayLog("create_order_fail", payInfo, extra)
}

@Throws(JSONException::class)
fun payStart(payInfo: RocketPayInfo, extra: JSONObject) {
    if(isCnFlavor()){
        extra.put("growth_deepevent", 1)
    }
    sendPayLog("start_purchase", payInfo, extra)
}

@Throws(JSONException::class)
fun paySuccess(payInfo: RocketPayInfo, extra: JSONObject) {
    if(isCnFlavor()){
        extra.put("growth_deepevent", 1)
    }
    // Success always reports error_code "0" and an empty error_msg, while payFailed sets neither
    // field.
    extra.put("error_code", "0")
    extra.put("error_msg", "")
    extra.put("duration", payInfo.getDuration())
    sendPayLog("purchase_success", payInfo, extra)
}

@Throws(JSONException::class)
fun payFailed(payInfo: RocketPayInfo, extra: JSONObject) {
    if(isCnFlavor()){
        extra.put("growth_deepevent", 1)
    }
    extra.put("duration", payInfo.getDuration())
    sendPayLog("purchase_fail", payInfo, extra)
}

fun simulatorCall(extra: JSONObject = JSONObject()) {
    sendPayLog("simulator_call", extra)
}

fun simulatorResult(extra: JSONObject) {
    sendPayLog("simulator_result", extra)
}

/**
 * Pay-info fields are written after the caller's entries, so keys of the same name already in
 * extra are overwritten.
 */
private fun sendPayLog(key: String, payInfo: RocketPayInfo, extra: JSONObject = JSONObject()) {
    if(isCnFlavor()){
        extra.put("purchase_scene", "normal")
    }
    extra.put("role_id", payInfo.getRoleId())
    extra.put("server_id", payInfo.getServerId())
    extra.put("amount", payInfo.getAmount())
    extra.put("currency", payInfo.getCurrency())
    extra.put("game_product_id", payInfo.getProductId())
    // Both product keys carry the same getProductId value.
    extra.put("channel_product_id", payInfo.getProductId())
    extra.put("vip_level", payInfo.getRoleVipLevel())
    // If the service is absent, the event is dropped without notice.
    ModuleManager.getService(IMainInternalService::class.java)?.sendLog(key, extra)
}

private fun sendPayLog(key: String, extra: JSONObject = JSONObject()) {
    // Unlike the pay-info overload, a missing service here throws NullPointerException to the
    // caller.
    ModuleManager.getService(IMainInternalService::class.java)!!.sendLog(key, extra)
}
