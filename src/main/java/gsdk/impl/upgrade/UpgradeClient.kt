package gsdk.impl.upgrade

import android.os.Handler
import android.os.Looper
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants

/**
 * Asks the GSDK server whether a newer package exists for this app, channel and version, and hands
 * the answer to the callback on the main thread (the callers show dialogs). An HTTP error counts
 * as an error with the HTTP status as its code; a failed request has code -1.
 */
class UpgradeClient private constructor() {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun checkUpgrade(appId: String?, channel: String?, versionName: String?, callback: UpgradeCheckCallback) {
        val retrofit = ModuleManager.getService(IRetrofitService::class.java)!!
            .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
        retrofit.create(UpgradeApi::class.java).checkUpgrade(appId, channel, versionName)
            .enqueue(object : Callback<UpgradeCheckResponse> {
                override fun onResponse(call: Call<UpgradeCheckResponse>?, response: SsResponse<UpgradeCheckResponse>?) {
                    val body = response?.body()
                    mainHandler.post {
                        when {
                            body == null -> callback.onError(response?.code() ?: -1, "empty upgrade response", 0)
                            body.code != 0 -> callback.onError(body.code, body.message ?: "", 0)
                            body.data == null -> callback.onNoUpdate()
                            else -> callback.onSuccess(body.data!!)
                        }
                    }
                }

                override fun onFailure(call: Call<UpgradeCheckResponse>?, t: Throwable?) {
                    mainHandler.post { callback.onError(-1, t.toString(), 0) }
                }
            })
    }

    companion object {
        private val INSTANCE = UpgradeClient()

        @JvmStatic
        fun getInstance(): UpgradeClient = INSTANCE
    }
}
