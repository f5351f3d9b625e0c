package com.bytedance.ttgame.module.deeplink;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.deeplink.api.IDeeplinkService;
import com.bytedance.ttgame.module.deeplink.api.callback.DeeplinkCallback;
import com.bytedance.ttgame.module.deeplink.api.callback.ResultForCheckFission;
import com.bytedance.ttgame.module.deeplink.api.callback.ResultForInvitationCode;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Invitations through links. A share link carries the inviter's invitation code; the backend
 * attributes a new install to the link last opened on its device and hands back the link's
 * scheme and data, and keeps which invitee an inviter brought (fission). A link copied to the
 * clipboard is handed on as a clipboard scheme.
 */
public class DeeplinkService implements IDeeplinkService {
    public static final String KEY_INVITATION_CODE = "invitation_code";
    public static final String KEY_EXTRA = "extra";
    public static final int CODE_NO_INVITATION = -390001;
    public static final int CODE_NET_ERROR = -390002;
    public static final int CODE_SERVER_ERROR = -390003;

    private DeeplinkCallback mCallback;
    /** The invitation code of the link this install was attributed to, if any. */
    private String mAttributedCode;

    @Override
    public void initDeeplinkCallback(DeeplinkCallback callback) {
        mCallback = callback;
    }

    @Override
    public void doAttribution() {
        request(api().attribution(new HashMap<>()), new Answer() {
            @Override
            void onData(JSONObject data) {
                JSONObject custom = data.optJSONObject("custom");
                if (custom != null) {
                    mAttributedCode = custom.optString(KEY_INVITATION_CODE, null);
                    if (mCallback != null) {
                        mCallback.processCustomParameter(custom);
                    }
                }
                String scheme = data.optString("scheme");
                if (!scheme.isEmpty() && mCallback != null) {
                    mCallback.dealWithSchema(scheme);
                }
            }

            @Override
            void onError(GSDKError error) {
            }
        });
    }

    @Override
    public void obtainInvitationCode(final ResultForInvitationCode callback) {
        Map<String, String> params = new HashMap<>();
        params.put("open_id", openId());
        request(api().invitation(params), new Answer() {
            @Override
            void onData(JSONObject data) {
                callback.onResultForInvitationCode(success(), data.optString(KEY_INVITATION_CODE));
            }

            @Override
            void onError(GSDKError error) {
                callback.onResultForInvitationCode(error, null);
            }
        });
    }

    @Override
    public String processUrl(String url, String invitationCode, Object extra) {
        Uri.Builder builder = Uri.parse(url).buildUpon().appendQueryParameter(KEY_INVITATION_CODE, invitationCode);
        if (extra != null) {
            builder.appendQueryParameter(KEY_EXTRA, String.valueOf(extra));
        }
        return builder.build().toString();
    }

    @Override
    public void checkFission(ResultForCheckFission callback) {
        if (mAttributedCode == null) {
            callback.onResultForCheckFission(new GSDKError(CODE_NO_INVITATION, "no invitation link was opened"), null);
            return;
        }
        checkFission(mAttributedCode, callback);
    }

    @Override
    public void checkFission(String invitationCode, final ResultForCheckFission callback) {
        Map<String, String> params = new HashMap<>();
        params.put("open_id", openId());
        params.put(KEY_INVITATION_CODE, invitationCode);
        request(api().fission(params), new Answer() {
            @Override
            void onData(JSONObject data) {
                callback.onResultForCheckFission(success(), data.toString());
            }

            @Override
            void onError(GSDKError error) {
                callback.onResultForCheckFission(error, null);
            }
        });
    }

    @Override
    public void checkScheme() {
        ClipboardManager clipboard = (ClipboardManager) ModuleManager.INSTANCE.getAppContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        String text = clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null
                ? "" : clip.getItemAt(0).getText().toString();
        boolean invitation = Uri.parse(text).isHierarchical() && Uri.parse(text).getQueryParameter(KEY_INVITATION_CODE) != null;
        if (mCallback != null) {
            mCallback.dealWithClipboard(true, invitation ? text : "");
        }
    }

    private static String openId() {
        String openId = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId();
        return openId == null ? "" : openId;
    }

    private static GSDKError success() {
        return new GSDKError(0, "success");
    }

    private static DeeplinkApi api() {
        return ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
                .create(DeeplinkApi.class);
    }

    private abstract static class Answer {
        abstract void onData(JSONObject data);

        abstract void onError(GSDKError error);
    }

    private static void request(Call<String> call, final Answer answer) {
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, SsResponse<String> response) {
                JSONObject body;
                try {
                    body = new JSONObject(response.body());
                } catch (Exception e) {
                    answer.onError(new GSDKError(CODE_SERVER_ERROR, "bad answer"));
                    return;
                }
                if (body.optInt("code", -1) != 0) {
                    answer.onError(new GSDKError(CODE_SERVER_ERROR, body.optString("message"), body.optInt("code"),
                            body.optString("message")));
                    return;
                }
                JSONObject data = body.optJSONObject("data");
                answer.onData(data == null ? new JSONObject() : data);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                answer.onError(new GSDKError(CODE_NET_ERROR, String.valueOf(t.getMessage())));
            }
        });
    }
}
