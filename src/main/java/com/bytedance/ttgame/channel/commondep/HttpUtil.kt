/*
 * Sends a form-encoded POST asynchronously with OkHttp: parameters become form fields, the device
 * id from getDeviceId is added to the URL as a query parameter, and the outcome is reported
 * through the HttpRequestCallback on OkHttp's callback thread.
 */
package com.bytedance.ttgame.channel.commondep

import android.content.Context
import android.net.Uri
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

fun post(context: Context, url: String, params: Map<String, Any>, callback: HttpRequestCallback) {
    val bodyBuilder = FormBody.Builder()
    for ((key, value) in params) {
        // Values are sent via toString, so numbers and booleans go as their text.
        bodyBuilder.add(key, value.toString())
    }
    val body: RequestBody = bodyBuilder.build()

    val uriBuilder = Uri.parse(url).buildUpon()
    val did = getDeviceId(context)
    did.let {
        // An empty id, which getDeviceId returns when its lookup fails, leaves the URL unchanged.
        if (it.isNotEmpty()) {
            uriBuilder.appendQueryParameter("device_id", it)
        }
    }
    val fullUrl = uriBuilder.build().toString()

    val request = Request.Builder().url(fullUrl).post(body).build()
    OkHttpClient().newCall(request).enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            callback.onFailure(e.toString())
        }

        override fun onResponse(call: Call, response: Response) {
            if (!response.isSuccessful) {
                response.close()
                callback.onFailure("code:${response.code}" + "msg:${response.message}")
                return
            }

            try {
                val respBody = response.body?.string() ?: ""
                val ret = JSONObject(respBody).optString("result")
                // Success needs a JSON body whose result field is the string or number 0; a
                // missing field yields an empty string and so counts as a failure.
                if (ret == "0") {
                    callback.onSuccess()
                } else {
                    callback.onFailure("return code:$ret")
                }
            } catch (e: JSONException) {
                callback.onFailure(e.toString())
            }
        }
    })
}
