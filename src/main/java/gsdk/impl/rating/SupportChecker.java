package gsdk.impl.rating;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderMap;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;

import java.util.Map;

/** The rating server: may the praise dialog show now? */
public interface SupportChecker {
    @GET("gsdk/praise/dialog/check")
    Call<String> fetchConfig(@AddCommonParam boolean addCommonParam, @Query("app_id") String appId,
                             @Query("dialog_type") int dialogType);

    @GET
    Call<String> fetchByUrl(@Query("dialog_type") int dialogType, @Url String url,
                            @QueryMap Map query, @HeaderMap Map<String, String> headers);
}
