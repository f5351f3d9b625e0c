/*
 * Delivers an authorization result: the parsed response, or an error code with message.
 */
package gsdk.impl.share

import com.bytedance.ttgame.module.share.net.DouYinAuthResponse

interface DouYinAuthCallback {
    fun onSuccess(response: DouYinAuthResponse)
    fun onError(code: Int, msg: String)
}
