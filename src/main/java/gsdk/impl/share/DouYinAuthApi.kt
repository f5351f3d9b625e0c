/*
 * Makes two asynchronous requests to the game SDK server through one shared retrofit instance. One
 * request asks for authorisation, and the other trades an auth code for an access token. Each
 * request is enqueued, and its outcome is reported to a DouYinAuthCallback. Success is reported
 * only when HTTP succeeds, a body is present and the body code is 0.
 */
package gsdk.impl.share

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.net.IRetrofit
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.share.net.DouYinAuthResponse
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants

object DouYinAuthApi {
    private val retrofit: IRetrofit

    /**
     * This runs on first use of the object. The !! throws if no IRetrofitService is registered, so
     * that service must exist before either request is made.
     */
    init {
        retrofit = ModuleManager.getService(IRetrofitService::class.java)!!
            .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
    }

    /**
     * Sends an empty body. Error codes are checked in order: the HTTP status for an unsuccessful
     * response, then -1 for a null body, then the body's own nonzero code.
     */
    fun requestDouYinAuth(callback: DouYinAuthCallback) {
        val body = HashMap<String, String>()
        val call = retrofit.create(DouYinAuthService::class.java).authorize(body)
        call.enqueue(object : Callback<DouYinAuthResponse?> {
            override fun onResponse(
                call: Call<DouYinAuthResponse?>,
                response: SsResponse<DouYinAuthResponse?>
            ) {
                if (!response.isSuccessful()) {
                    callback.onError(response.code(), "request error code")
                } else {
                    if (response.body() == null) {
                        callback.onError(-1, "request success but body null")
                    } else if(response.body()!!.code != 0) {
                        callback.onError(response.body()!!.code, "msg:"
                                + response.body()!!.message + " data:" + response.body()!!.data)
                    } else {
                        callback.onSuccess(response.body()!!)
                    }
                }
            }

            override fun onFailure(call: Call<DouYinAuthResponse?>, t: Throwable) {
                // Transport failures carry no code, so -1 is reused and the text is the
                // throwable's string form.
                callback.onError(-1, "" + t)
            }
        })
    }

    /**
     * Maps results exactly as requestDouYinAuth does; only the endpoint and the body differ.
     */
    fun exchangeDouYinAuthCode(dyAuthCode: String, callback: DouYinAuthCallback) {
        val body = HashMap<String, String>()
        // The code is sent under the single key douyin_authcode, and an empty string is passed
        // unchanged.
        body["douyin_authcode"] = dyAuthCode
        val call = retrofit.create(DouYinAuthService::class.java).fetchAccessToken(body)
        call.enqueue(object : Callback<DouYinAuthResponse?> {
            override fun onResponse(
                call: Call<DouYinAuthResponse?>,
                response: SsResponse<DouYinAuthResponse?>
            ) {
                if (!response.isSuccessful()) {
                    callback.onError(response.code(), "request error code")
                } else {
                    if (response.body() == null) {
                        callback.onError(-1, "request success but body null")
                    } else if(response.body()!!.code != 0) {
                        callback.onError(response.body()!!.code, "msg:"
                                + response.body()!!.message + " data:" + response.body()!!.data)
                    } else {
                        callback.onSuccess(response.body()!!)
                    }
                }
            }

            override fun onFailure(call: Call<DouYinAuthResponse?>, t: Throwable) {
                callback.onError(-1, "" + t)
            }
        })
    }
}
