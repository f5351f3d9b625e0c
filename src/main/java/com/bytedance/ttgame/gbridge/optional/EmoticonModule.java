/*
 * Exposes an emoticon service to the game bridge. Sync calls configure the service with role and
 * server ids, return its base path, or look up one emoticon as a JSON string. Async calls load the
 * album list or download emoticons by id, and deliver a code, message and data object through the
 * bridge context's callback. Each call fetches the service from ServiceManager anew, and the
 * module itself keeps only its tunnel name.
 */
package com.bytedance.ttgame.gbridge.optional;

import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.emoticon.api.EmoticonConfig;
import com.bytedance.ttgame.module.emoticon.api.IEmoticonService;
import com.bytedance.ttgame.module.emoticon.api.Result;
import com.bytedance.ttgame.module.emoticon.api.listener.ResultListener;
import com.bytedance.ttgame.module.emoticon.api.model.Album;
import com.bytedance.ttgame.module.emoticon.api.model.Emoticon;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmoticonModule implements BaseModule {

    private static final String TAG = "unbridge-EmoticonModule";

    private String mTunnel;

    /**
     * The application provider is accepted but not stored.
     */
    public EmoticonModule(String tunnel, IApplicationProvider gameApplication) {
        SdkLog.d(TAG, "construct");
        mTunnel = tunnel;
    }

    @GBridgeMethod(callName = "config", sync = true)
    public int config(@GBridgeParam("config") JSONObject configJsonObject) {
        SdkLog.d(TAG, "config");
        IEmoticonService emoticonService = ServiceManager
                .get()
                .getService(IEmoticonService.class);

        EmoticonConfig config = new EmoticonConfig();
        try {
            config.roleId = configJsonObject.getString("roleId");
            config.serverId = configJsonObject.getString("serverId");
        } catch (Throwable t) {
            SdkLog.e(TAG, "config:" + t);
        }
        emoticonService.config(config);
        return 0;
    }

    @GBridgeMethod(callName = "getBasePath", sync = true)
    public String getBasePath() {
        SdkLog.d(TAG, "getBasePath");
        IEmoticonService emoticonService = ServiceManager
                .get()
                .getService(IEmoticonService.class);
        return emoticonService.getBasePath();
    }

    /**
     * Returns null when the service finds no emoticon for the pair, otherwise the emoticon
     * serialized to a JSON string.
     */
    @GBridgeMethod(callName = "getEmoticon", sync = true)
    public String getEmoticon(
            @GBridgeParam("albumId") String albumId,
            @GBridgeParam("emoticonId") String emoticonId) {

        SdkLog.d(TAG, "getEmoticon albumId:" + albumId + ", emoticonId:" + emoticonId);

        IEmoticonService emoticonService = ServiceManager
                .get()
                .getService(IEmoticonService.class);

        Emoticon emoticon = emoticonService.getEmoticon(albumId, emoticonId);
        return emoticon == null ? null : BaseModule.toJson(emoticon);
    }

    @GBridgeMethod(callName = "loadAlbumList")
    public void loadAlbumList(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.d(TAG, "loadAlbumList");

        IEmoticonService emoticonService = ServiceManager
                .get()
                .getService(IEmoticonService.class);

        // The callback fires once per result delivered by the service. Its payload always has
        // "code", "message" and "albums", with albums taken directly from result.data.
        emoticonService.loadAlbumList(new ResultListener<List<Album>>() {
            @Override
            public void onResult(Result<List<Album>> result) {
                Map<String, Object> resultJson = new HashMap<>();
                resultJson.put("code", result.code);
                resultJson.put("message", result.message);
                resultJson.put("albums", result.data);
                bridgeContext.callBackResult(wrapAsJson(resultJson));
            }
        });
    }

    @GBridgeMethod(callName = "downloadEmoticonList")
    public void downloadEmoticonList(
            @GBridgeParam("emoticonIds") JSONArray emoticonIds,
            @GBridgeParam GBridgeContext bridgeContext) {

        SdkLog.w(TAG, "downloadEmoticonList, emoticonIds:" + emoticonIds);

        // A null array returns without calling the service; the callback receives an empty object,
        // as wrapAsJson does on failure.
        if (emoticonIds == null) {
            bridgeContext.callBackResult(new JSONObject());
            return;
        }

        // The TypeToken supplies the generic List<String> type so the array text deserializes into
        // strings rather than untyped elements.
        List<String> ids = BaseModule.fromJson(emoticonIds.toString(),
                new TypeToken<List<String>>() {
                }.getType());

        IEmoticonService emoticonService = ServiceManager
                .get()
                .getService(IEmoticonService.class);

        emoticonService.downloadEmoticonList(ids, new ResultListener<List<Emoticon>>() {
            @Override
            public void onResult(Result<List<Emoticon>> result) {
                Map<String, Object> resultJson = new HashMap<>();
                resultJson.put("code", result.code);
                resultJson.put("message", result.message);
                resultJson.put("emoticons", result.data);
                bridgeContext.callBackResult(wrapAsJson(resultJson));
            }
        });
    }

    /**
     * callBackResult takes a JSONObject, so the map is serialized to text and reparsed. Any
     * failure is logged and an empty object is returned instead, so the callback still fires.
     */
    private static JSONObject wrapAsJson(Map resultJson) {
        try {
            String resultString = BaseModule.toJson(resultJson);
            return new JSONObject(resultString);
        } catch (Throwable t) {
            SdkLog.e(TAG, "wrapAsJson failed, " + t);
        }
        return new JSONObject();
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

}
