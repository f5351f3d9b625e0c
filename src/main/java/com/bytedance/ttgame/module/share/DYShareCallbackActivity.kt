/*
 * Receives the result that the Douyin open SDK hands back to the app and forwards it to the auth
 * callback held by the DouYinShareHandler singleton. onCreate builds an API object and passes it
 * the launching intent, which then calls onResp or onErrorIntent on this activity. Each of those
 * reports to the callback, if one is set, and then finishes the activity. Only authorization
 * responses (type 2) and null responses reach the callback; any other response type just closes
 * the activity.
 */
package com.bytedance.ttgame.module.share

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.annotation.Keep
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler
import com.bytedance.sdk.open.aweme.common.model.BaseReq
import com.bytedance.sdk.open.aweme.common.model.BaseResp
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import gsdk.impl.share.DouYinShareHandler
import timber.log.Timber

@Keep
class DYShareCallbackActivity : Activity(), IApiEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.tag("share_behind").d("callback create")
        val douYinApi = DouYinOpenApiFactory.create(this)
        douYinApi?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp?) {
        Timber.tag("share_behind").d("code: ${resp?.errorCode} msg: ${resp?.errorMsg}")
        // type 2 is the authorization response
        if (resp?.type == 2) {
            val authResp = resp as Authorization.Response
            if (authResp.isSuccess) {
                DouYinShareHandler.getInstance().authCallback
                    ?.onAuthCodeReceived(authResp.authCode)
            } else {
                // On failure the whole response is written into a Bundle, so that the Bundle's
                // string form carries every field to the callback. The third argument is true only
                // for error code -2: code -2 gives (text, -2, true), and any other code gives
                // (text, code, false).
                val bundle = Bundle()
                resp.toBundle(bundle)

                DouYinShareHandler.getInstance().authCallback
                    ?.onAuthActivityError(
                        bundle.toString(),
                        resp.errorCode, resp.errorCode == -2
                    )
            }
        }
        // A null response skips the type-2 branch above and is reported here with the fixed code
        // 11000 and false.
        if (resp == null) {
            DouYinShareHandler.getInstance().authCallback
                ?.onAuthActivityError("douyin auth fail: resp null", 11000, false)
        }
        finish()
    }

    override fun onErrorIntent(intent: Intent?) {

        if (DouYinShareHandler.getInstance().authCallback != null) {
            DouYinShareHandler.getInstance().authCallback!!
                .onAuthActivityError("auth intent error: $intent", -1, false)
        }
        finish()
    }
}
