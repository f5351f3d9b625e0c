/*
 * Declares the form-encoded POST endpoint for reporting anti-addiction time. Each call sends the
 * given field map and decodes the reply as AntiAddictionResponse.
 */
package gsdk.impl.account

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.AddCommonParam
import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.POST
import kotlin.jvm.JvmSuppressWildcards

@JvmSuppressWildcards
interface AntiAddictionApi {
    @POST("gsdk/anti-addiction/update_time")
    @FormUrlEncoded
    fun updateTime(@AddCommonParam commonParam: Boolean, @FieldMap params: Map<String, Any?>): Call<AntiAddictionResponse>
}
