/*
 * Wraps an anti-addiction reply as BaseResponse fields plus a nullable data object.
 */
package gsdk.impl.account

import com.bytedance.ttgame.sdk.module.account.pojo.BaseResponse
import com.google.gson.annotations.SerializedName

data class AntiAddictionResponse(
    @field:SerializedName("data") var data: AntiAddictionData?
): BaseResponse()
