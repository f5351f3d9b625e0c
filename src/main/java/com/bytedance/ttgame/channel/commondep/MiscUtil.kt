/*
 * Reads device and app identifiers and caches each in a file-level variable once it is non-empty:
 * the device id comes from the RocketCn singleton via reflection, and the app id from the
 * app/app_id entry of the bundled config.json asset.
 */
package com.bytedance.ttgame.channel.commondep

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import java.io.InputStreamReader

private var did: String = ""
private var appId: String = ""

fun getDeviceId(context: Context): String {
    // Failed lookups leave did empty, so they are tried again on the next call; the cache only
    // returns early for a non-empty value.
    if (did.isNotEmpty()) {
        return did
    }
    try {
        val rocketCnClass = Class.forName("com.bytedance.ttgame.rocketapi.RocketCn")
        val getInstanceMethod = rocketCnClass.getDeclaredMethod("getInstance")
        val getDeviceIdMethod = rocketCnClass.getDeclaredMethod("getDeviceID", Context::class.java)
        val instanceObj = getInstanceMethod.invoke(null)
        did = getDeviceIdMethod.invoke(instanceObj, context.applicationContext) as? String ?: ""
    } catch (_: Exception) {
    }
    Log.d("gsdk_common_dep", "get device id: $did")
    return did
}

fun getAppId(context: Context): String {
    try {
        if (appId.isNotEmpty()) {
            return appId
        }
        val assets = context.resources.assets
        assets.open("config.json").use {
            val gson = Gson()

            @Suppress("UNCHECKED_CAST")
            val map: Map<String, Any> = gson.fromJson(InputStreamReader(it, Charsets.UTF_8), Map::class.java) as Map<String, Any>

            @Suppress("UNCHECKED_CAST")
            val app: Map<String, String> = map["app"] as Map<String, String>

            // A missing key, a wrong type or an unreadable file ends in the empty catch, and the
            // function then returns an empty string.
            appId = app["app_id"] as String
        }
    } catch (_: Exception) {
    }
    Log.d("gsdk_common_dep", "get app id: $appId")
    return appId
}

fun isHgame(context: Context): Boolean {
    return context.packageName.startsWith("com.elderex.h1game")
}
