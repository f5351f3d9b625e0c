package gsdk.impl.upgrade

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse

internal interface UpgradeApi {
    @GET("/gsdk/upgrade/check")
    fun checkUpgrade(
        @Query("app_id") appId: String?,
        @Query("channel") channel: String?,
        @Query("version") versionName: String?
    ): Call<UpgradeCheckResponse>
}
