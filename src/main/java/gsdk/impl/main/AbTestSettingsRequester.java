/*
 * Fetches A/B test settings from the GSDK server and turns the reply into a SettingsResult.
 * requestSettings builds an UpdateSettingsApi client, sends the unique id and user creation time
 * from the config service, and runs the call with execute on the calling thread. A reply whose
 * message reads success goes through convertResponse, which turns the settings and vid_info maps
 * into JSON objects. Any other outcome yields a result with success false.
 */
package gsdk.impl.main;

import com.bytedance.retrofit2.Call;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.abtest.impl.ABTestService;
import com.bytedance.ttgame.module.abtest.impl.api.UpdateSettingsApi;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

import gsdk.library.wrapper_settings_manager.SettingsModel;
import gsdk.library.wrapper_settings_manager.SettingsRequestService;
import gsdk.library.wrapper_settings_manager.SettingsResult;
import timber.log.Timber;

public class AbTestSettingsRequester implements SettingsRequestService {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public SettingsResult requestSettings() {
        // A non-null PatchProxy result replaces the whole method body and is returned as is; the
        // same guard opens every method in these files.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "4cd7dc40f2fc5fed032d403c76ee4852");
        if (patchProxyResult != null) {
            return (SettingsResult) patchProxyResult.result;
        }
        ABTestService.logUtil.d("SettingsRequestServiceImpl", "start");
        // A new Retrofit client and Call are made on every request; the config service is looked
        // up twice, once for the unique id and once for the user creation time.
        Call<AbTestSettingsResponse> call = ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
                .create(UpdateSettingsApi.class)
                .fetchSettings(true,
                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId(),
                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUserCreateTime()
                        );

        // Stays null if execute throws or the reply carries no body, and that falls through to the
        // failure result below.
        AbTestSettingsResponse response = null;
        try {
            response = call.execute().body();
            Timber.tag("gsdk_abtest_service").i("perfrom request abtest settings success.");
        } catch (Exception e) {
            ABTestService.logUtil.e("SettingsRequestServiceImpl", "error:" + e.getCause() + " " + e.getLocalizedMessage());
        }
        // A missing body and a message other than success, compared ignoring case, both lead to
        // the failure result.
        if (response != null && response.isSuccess()) {
            // convertResponse returns null when the reply has no data, so a success message alone
            // can still make this method return null.
            return convertResponse(response);
        }
        ABTestService.logUtil.d("SettingsRequestServiceImpl", "failed");

        // Only success is set here; settings and vidInfo are left as SettingsResult initialises
        // them.
        SettingsResult result = new SettingsResult();
        result.success = false;
        return result;
    }

    /**
     * Missing settings or vid_info maps become empty JSON objects, so a success reply with data {}
     * gives success true and two empty objects.
     */
    private SettingsResult convertResponse(AbTestSettingsResponse response) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, "ee4e27137016490ad9afefb30815d2e4");
        if (patchProxyResult != null) {
            return (SettingsResult) patchProxyResult.result;
        }
        if (response.data != null) {
            SettingsResult result = new SettingsResult();
            JSONObject jsObj;
            JSONObject vidObj;
            try {
                jsObj = response.data.settings != null ?
                        new JSONObject(response.data.settings) : new JSONObject();
                // success is assigned only after the settings map converts; if that conversion
                // throws, the catch leaves success and later fields unassigned and the partly
                // filled result is still returned.
                result.success = response.isSuccess();
                result.settings = new SettingsModel(jsObj, null);
                vidObj = response.data.vidInfo != null ?
                        new JSONObject(response.data.vidInfo) : new JSONObject();
                result.vidInfo = vidObj;

                ABTestService.logUtil.d("SettingsRequestServiceImpl", "settingJson:" + jsObj + " vids:" + vidObj);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
        return null;
    }

}
