/*
 * Delivers a typed video request result: the parsed response, or an error code with message.
 */
package gsdk.impl.share

import com.bytedance.ttgame.module.share.net.DouYinVideoResponse

interface DouYinVideoCallback<T> {
    fun onSuccess(response: DouYinVideoResponse<T>)
    fun onError(code: Int, msg: String)
}
