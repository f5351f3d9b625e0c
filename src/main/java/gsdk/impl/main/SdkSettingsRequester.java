/*
 * Fetches SDK settings from the GSDK server with a caller-supplied parameter map and turns the
 * reply into a SettingsResult. requestSettings creates an SDKSettingsApi client, adds caller_name
 * gsdk to the parameters when the channel is SettingsType.SDK, and executes the call on the
 * calling thread. A success reply goes through convertResponse, which turns the settings and
 * vid_info maps into JSON objects. setRequestParams must come before requestSettings, since the
 * map is read at request time.
 */
package gsdk.impl.main;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.settings.SDKSettingsApi;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

import org.json.JSONObject;

import gsdk.library.wrapper_settings_manager.SettingsModel;
import gsdk.library.wrapper_settings_manager.SettingsRequestService;
import gsdk.library.wrapper_settings_manager.SettingsResult;
import timber.log.Timber;

public class SdkSettingsRequester implements SettingsRequestService {
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "SDKSettingsRequestServiceImpl";
    public static final String CALLER_NAME = "gsdk";

    /**
     * The channel decides only whether caller_name is added to the request.
     */
    public SdkSettingsRequester(SettingsType channel) {
        this.channel = channel;
    }


    @Override
    public SettingsResult requestSettings() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "cb72d25251b2aa46c87685568a6deacf");
        if (patchProxyResult != null) {
            return (SettingsResult) patchProxyResult.result;
        }
        SDKSettingsApi api = ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
                .create(SDKSettingsApi.class);
        if (channel == SettingsType.SDK) {

            // The put writes into the stored map itself, so a map passed to setRequestParams gains
            // caller_name; repeated requests just overwrite the same key.
            requestParams.put("caller_name", CALLER_NAME);
        }

        SdkSettingsResponse response = null;
        try {
            // Any failure while executing, such as a network error, is logged as a warning and
            // leaves response null.
            response = api.fetchSettings(true, requestParams).execute().body();
        } catch (Exception e) {
            Timber.tag(TAG).w(e.toString());
        }
        if (response != null && response.isSuccess()) {
            // convertResponse gives null when data is absent, so a success message with no data
            // makes this method return null.
            return convertResponse(response);
        }
        // When the call fails or the message is not "success", the result reports success
        // false, with settings and vidInfo left unset.
        SettingsResult result = new SettingsResult();
        result.success = false;
        return result;
    }



    /**
     * Missing settings or vid_info become empty JSON objects. success is assigned after the
     * settings conversion, so if that throws, the partly filled result comes back without success
     * or vidInfo assigned.
     */
    private SettingsResult convertResponse(SdkSettingsResponse response) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, "5dab0fc7f60f758fff549f6f38955693");
        if (patchProxyResult != null) {
            return (SettingsResult) patchProxyResult.result;
        }
        if (response.data != null) {
            SettingsResult result = new SettingsResult();
            try {
                JSONObject jsObj = response.data.settings != null ?
                        new JSONObject(response.data.settings) : new JSONObject();
                result.success = response.isSuccess();
                result.settings = new SettingsModel(jsObj, null);
                result.vidInfo = response.data.vidInfo != null ?
                        new JSONObject(response.data.vidInfo) : new JSONObject();
            } catch (Exception e) {
                Timber.tag(TAG).w(e.toString());
            }
            return result;
        }
        return null;
    }


    /**
     * Starts empty, so without setRequestParams the request sends only caller_name on the SDK
     * channel and no extra parameters otherwise.
     */
    private HashMap<String, Object> requestParams = new HashMap<>();
    private SettingsType channel;

    /**
     * Stores the given map rather than a copy; later requests read and add to that same map.
     */
    public void setRequestParams(HashMap<String, Object> requestParams) {
        this.requestParams = requestParams;
    }

}
