/*
 * Connects the game to a cloud-runtime message channel through the GsdkMsgManager singleton. init
 * starts that manager only in the app's main process. cloudGameLogin asks the channel for
 * authorization, maps the granting app id to a login type, logs in with the auth code, and reports
 * error results back to the channel. pay packs order, product, user token and device id into a
 * JSON string and sends it over the channel with the caller's listener. isCloudRuntime and
 * isCloudPay both read the same manager flag.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

import com.bytedance.msgsdk.business.gsdk.GsdkMsgManager;
import com.bytedance.msgsdk.business.gsdk.IPayMsgListener;
import com.bytedance.ttgame.channel.pay.entity.OrderResponse;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;

import gsdk.impl.account.MsgLog;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudGameManager {

    /**
     * Compared as strings with msg.getAppId(). Each one picks a login type for loginWithAuthCode.
     */
    private static final String AID_TOUTIAO = "13";
    private static final String AID_AOLIGAME = "3239";
    private static final String AID_AWEME = "1128";

    public void init(Context context, String host, String channelId) {
        if(isInMainProcess(context)) {
            // Debug logging is switched on whenever init runs in the main process; no build flag
            // is checked.
            MsgLog.setDebugEnabled(true);
            GsdkMsgManager.inst().init(context, host, channelId);
        }
    }

    /**
     * Finds this pid among the running processes and compares that process name with the
     * application's default process name. A secondary process of the same package gets false. If
     * any lookup throws, the result is false.
     */
    private boolean isInMainProcess(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            int pid = android.os.Process.myPid();
            String processName = pm.getApplicationInfo(packageName, 0).processName;
            ActivityManager manager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    if (processName.equals(process.processName)) {
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }


    public boolean isCloudRuntime() {
        return GsdkMsgManager.inst().isCloudRuntime();
    }

    public void cloudGameLogin(final Activity activity, final IAccountCallback<UserInfoResult> callback) {
        // Outside the cloud runtime this returns without calling the callback at all.
        if (!GsdkMsgManager.inst().isCloudRuntime()) {
            return;
        }

        //拉取授权
        GsdkMsgManager.inst().requestAuth(msg -> {
            //授权结果
            final int loginType;
            // Example: an app id of "1128" gives type 4. Any id not listed here gives 1.
            switch (msg.getAppId()) {
                case AID_TOUTIAO:
                    loginType = 3;
                    break;
                case AID_AWEME:
                    loginType = 4;
                    break;
                case AID_AOLIGAME:
                    loginType = 12;
                    break;
                default:
                    loginType = 1;
                    break;
            }
            //授权登录 (type 1: no supported auth app, skip login)
            if (loginType != 1) {
                // The auth code comes from the same authorization message as the app id that chose
                // the type.
                RocketCn.getInstance().loginWithAuthCode(activity, loginType, msg.getAuthCode(), new IAccountCallback<UserInfoResult>() {
                    @Override
                    public void onSuccess(@Nullable UserInfoResult data) {
                        // The caller is told first. The result goes back to the channel only if
                        // the cloud runtime is still active and an error object is present.
                        if (callback != null) {
                            callback.onSuccess(data);
                        }

                        if (GsdkMsgManager.inst().isCloudRuntime() && data.gsdkError != null) {
                            GsdkMsgManager.inst().loginResult(data.gsdkError.getCode(), data.gsdkError.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(@Nullable UserInfoResult data) {
                        if (callback != null) {
                            callback.onFailed(data);
                        }

                        if (GsdkMsgManager.inst().isCloudRuntime() && data != null && data.gsdkError != null) {
                            GsdkMsgManager.inst().loginResult(data.gsdkError.getCode(), data.gsdkError.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * Same flag as isCloudRuntime, so cloud payment is chosen exactly when running in the cloud.
     */
    public boolean isCloudPay() {
        return GsdkMsgManager.inst().isCloudRuntime();
    }

    public void pay(Context activity, OrderResponse orderResponse, RocketPayInfo payInfo, IPayMsgListener listener) {
        final String token;
        // With no logged-in user or a null token, the token falls back to an empty string.
        TTUserInfo user = ModuleManager.INSTANCE.getService(ITTAccountService.class).getUserInfo();
        if (user != null && user.getToken() != null) {
            token = user.getToken();
        } else {
            token = "";
        }

        JSONObject msg = null;
        try {
                // The payload keys are data, productId, extraInfo, token and did.
                msg = new JSONObject()
                    .put("data", orderResponse.data)
                    .put("productId", payInfo.getProductId())
                    .put("extraInfo", payInfo.getExtraInfo())
                    .put("token", token)
                    .put("did", ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
        } catch(JSONException e) {
            e.printStackTrace();
        }

        // If building the JSON threw, msg stays null. Nothing is sent and the listener is never
        // called.
        if(msg != null) {
            GsdkMsgManager.inst().pay(msg.toString(), listener);
        }
    }
}
