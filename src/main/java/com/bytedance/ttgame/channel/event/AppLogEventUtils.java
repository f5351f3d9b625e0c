/*
 * Builds JSON payloads for login, channel login, payment, logout, activation-code and
 * anti-addiction events, and hands each one to IMainInternalService.sendLog under a fixed event
 * name. Most login-related payloads also carry login_id and ui_flag, read from
 * IGameSdkConfigService at the moment of the call, so they reflect whatever that service holds
 * then. Payment events share one builder for the common fields and merge in a caller-supplied map.
 * The two-argument sendLogin starts a per-login-type cost timer in GPMLoginSceneReportManager, and
 * loginSuccess ends it, so those two calls are meant to pair up on the same loginType value.
 */
package com.bytedance.ttgame.channel.event;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLogEventUtils {
    /**
     * Fills the payload inside try but sends outside it, so the event still goes out when a put
     * throws, carrying only the fields put before the failure.
     */
    public static void sendLoginCall() {//客户端调用登录
        JSONObject params = new JSONObject();
        try {
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_call", params);
    }

    /**
     * Same payload and error handling as sendLoginCall; only the event name differs.
     */
    public static void sendBsdkLoginCall() {//登录sdk接口调用上报
        JSONObject params = new JSONObject();
        try {
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_login_call", params);
    }

    /**
     * loginSuccess and both loginFail overloads compare the caller's loginType against this value,
     * and add phone_login_type only on a match.
     */
    private static final String PASSPORT_SETTING_PARAMS_TAOUTIAO_WAY = "phone";
    /**
     * Key for the extra login-type string: the caller's params in sendLogin, and the config
     * service's value in the success and fail reports.
     */
    public static final String LOGIN_TYPE = "login_type";
    public static final String PHONE_LOGIN_TYPE = "phone_login_type";

    /**
     * sendLog and the timer start sit inside the try, so a JSONException skips both. A null
     * loginType is not replaced here; org.json's put drops the key when the value is null, so
     * login_way is then absent rather than empty.
     */
    public static void sendLogin(String loginType, String params) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("login_way", loginType);
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());

            if (!TextUtils.isEmpty(params)) {
                jsonObject.put(LOGIN_TYPE, params);
            }

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login", jsonObject);
            // Starts timing keyed by loginType; loginSuccess later calls loginCostEnd with its own
            // loginType, so the two strings must match for the interval to close.
            GPMLoginSceneReportManager.loginCostStart(loginType);

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Differs from the two-argument overload in two ways: null loginType and isFastLogin become ""
     * so both keys are always present, and no cost timer is started.
     */
    public static void sendLogin(@Nullable String loginType, @Nullable String isFastLogin, String params) {
        JSONObject jsonObject = new JSONObject();
        try {
            isFastLogin = isFastLogin == null ? "" : isFastLogin;
            loginType = loginType == null ? "" : loginType;
            jsonObject.put("is_fast_login", isFastLogin);
            jsonObject.put("login_way", loginType);
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());

            if (!TextUtils.isEmpty(params)) {
                jsonObject.put(LOGIN_TYPE, params);
            }

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login", jsonObject);

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Marks the event with growth_deepevent 1. Unlike sendLogin, the login_type value comes from
     * the config service, not from the caller.
     */
    public static void loginSuccess(@Nullable String loginType, long loginResDuration) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("growth_deepevent", 1);
            loginType = loginType == null ? "" : loginType;
            jsonObject.put("login_way", loginType);
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            String loginTypeString = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType();
            if (!TextUtils.isEmpty(loginTypeString)) {
                jsonObject.put(LOGIN_TYPE, loginTypeString);
            }

            // The phone sub-type is attached only for the phone login way, and only when the
            // config service has a non-empty value.
            if (!TextUtils.isEmpty(loginType) && PASSPORT_SETTING_PARAMS_TAOUTIAO_WAY.equals(loginType)) {
                String phoneLoginType = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getPhoneLoginType();
                if (!TextUtils.isEmpty(phoneLoginType)) {
                    jsonObject.put(PHONE_LOGIN_TYPE, phoneLoginType);
                }
            }
            // A non-zero duration is reported once and then cleared in the config service, so a
            // later success without a fresh value omits it. For example, 350 adds the field with
            // 350 and resets the stored value to 0; passing 0 leaves the field out and the stored
            // value untouched.
            if (loginResDuration != 0) {
                jsonObject.put("authorized_passport_login_res_duration", loginResDuration);
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setAuthPassportLoginResDuration(0L);
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_success", jsonObject);
            // Runs only when every put succeeded. It reports the success, then closes the cost
            // timer started by the two-argument sendLogin.
            GPMLoginSceneReportManager.reportLoginSuccess(loginType);
            GPMLoginSceneReportManager.loginCostEnd(loginType);

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The error code is sent as a string, so -1 becomes "-1". Null message, login type and log id
     * are replaced with "" so those keys are always present.
     */
    public static void loginFail(@Nullable String loginType, int errorCode, String errorMessage, @Nullable String logId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("error_code", String.valueOf(errorCode));
            errorMessage = errorMessage == null ? "" : errorMessage;
            jsonObject.put("error_msg", errorMessage);
            loginType = loginType == null ? "" : loginType;
            jsonObject.put("login_way", loginType);

            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());

            logId = logId == null ? "" : logId;
            jsonObject.put("logid", logId);

            String loginTypeString = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType();
            if (!TextUtils.isEmpty(loginTypeString)) {
                jsonObject.put(LOGIN_TYPE, loginTypeString);
            }
            if (!TextUtils.isEmpty(loginType) && PASSPORT_SETTING_PARAMS_TAOUTIAO_WAY.equals(loginType)) {
                String phoneLoginType = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getPhoneLoginType();
                if (!TextUtils.isEmpty(phoneLoginType)) {
                    jsonObject.put(PHONE_LOGIN_TYPE, phoneLoginType);
                }
            }

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_fail", jsonObject);
            // Only this four-argument overload reports the failure to GPMLoginSceneReportManager;
            // the overload with detail does not.
            GPMLoginSceneReportManager.reportLoginFail(loginType);

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same payload as the four-argument loginFail, plus detail when it is non-empty. It does not
     * notify GPMLoginSceneReportManager.
     */
    public static void loginFail(@Nullable String loginType, int errorCode, String errorMessage, @Nullable String detail, @Nullable String logId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("error_code", String.valueOf(errorCode));
            errorMessage = errorMessage == null ? "" : errorMessage;
            jsonObject.put("error_msg", errorMessage);
            loginType = loginType == null ? "" : loginType;
            jsonObject.put("login_way", loginType);
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            logId = logId == null ? "" : logId;
            jsonObject.put("logid", logId);
            if (!TextUtils.isEmpty(detail)) {
                jsonObject.put("detail", detail);
            }

            String loginTypeString = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType();
            if (!TextUtils.isEmpty(loginTypeString)) {
                jsonObject.put(LOGIN_TYPE, loginTypeString);
            }
            if (!TextUtils.isEmpty(loginType) && PASSPORT_SETTING_PARAMS_TAOUTIAO_WAY.equals(loginType)) {
                String phoneLoginType = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getPhoneLoginType();
                if (!TextUtils.isEmpty(phoneLoginType)) {
                    jsonObject.put(PHONE_LOGIN_TYPE, phoneLoginType);
                }
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_fail", jsonObject);

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The caller supplies duration and it is stored as given; no conversion happens here.
     */
    public static void loginChannelSuccess(long duration) {
        JSONObject params = new JSONObject();
        try {
            params.put("duration", duration);
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_channel_success", params);
    }

    /**
     * A null errorMessage becomes "" so error_msg is always present, and the int code is sent as a
     * string.
     */
    public static void loginChannelFail(int errorCode, String errorMessage, long duration) {
        JSONObject params = new JSONObject();
        try {
            params.put("error_code", Integer.toString(errorCode));
            params.put("error_msg", errorMessage == null ? "" : errorMessage);
            params.put("duration", duration);
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_channel_fail", params);
    }

    /**
     * Both strings are passed through unchanged, so a null code or message drops that key instead
     * of sending "". No duration is included.
     */
    public static void loginChannelFail(String errorCode, String errorMessage) {
        JSONObject params = new JSONObject();
        try {
            params.put("error_code", errorCode);
            params.put("error_msg", errorMessage);
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_channel_fail", params);
    }

    /**
     * Only the CN flavor adds growth_deepevent; otherwise the common payment fields are sent as
     * built.
     */
    public static void sendPayStart(RocketPayInfo params) {
        JSONObject payCommonParams = payReportCommonParams(params);
        if (FlavorUtilKt.isCnFlavor()) {
            try {
                payCommonParams.put("growth_deepevent", 1);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("start_purchase", payCommonParams);
    }

    /**
     * Writes growth_deepevent (CN flavor only) and duration into the caller's own map before
     * merging, so the map is changed after the call. With a null map, only the common fields are
     * sent. params is dereferenced, so it must not be null.
     */
    public static void sendPaySuccess(RocketPayInfo params, HashMap<String, Object> extraParams) {
        if (extraParams != null && FlavorUtilKt.isCnFlavor()) {
            extraParams.put("growth_deepevent", 1);
        }
        if (extraParams != null) {
            extraParams.put("duration", params.getDuration());
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(
                "purchase_success", mergeSendData(payReportCommonParams(params), extraParams));
    }

    /**
     * Same flow as sendPaySuccess under the purchase_fail event name, including the changes it
     * makes to the caller's map.
     */
    public static void sendPayFailed(RocketPayInfo params, HashMap<String, Object> extraParams) {
        if (extraParams != null && FlavorUtilKt.isCnFlavor()) {
            extraParams.put("growth_deepevent", 1);
        }
        if (extraParams != null) {
            extraParams.put("duration", params.getDuration());
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(
                "purchase_fail", mergeSendData(payReportCommonParams(params), extraParams));
    }

    /**
     * Currency is fixed to "rmb", channel_product_id and pay_type are always empty strings, and
     * the VIP level is turned into a string. Any exception is printed and the partly filled object
     * is returned.
     */
    private static JSONObject payReportCommonParams(RocketPayInfo params) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("role_id", params.getRoleId());
            jsonObject.put("currency", "rmb");// currency
            jsonObject.put("game_product_id", params.getProductId());// 游戏商品ID
            jsonObject.put("channel_product_id", "");//渠道商品ID
            jsonObject.put("pay_type", "");//支付类型
            jsonObject.put("vip_level", String.valueOf(params.getRoleVipLevel()));
            jsonObject.put("server_id", params.getServerId());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Adds every map entry to params itself and returns that same object. A key that already
     * exists, such as role_id, is overwritten by the map's value. If a put throws, for example on
     * a non-finite Double, it returns null and that null is what sendLog receives.
     */
    private static JSONObject mergeSendData(JSONObject params, HashMap<String, Object> extraParams) {
        try {
            if (extraParams != null) {
                for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return params;
    }

    /**
     * Builds a small JSON string that holds only the non-empty parts. ("E1", "timeout") gives
     * {"detailErrorCode":"E1","detailErrorMsg":"timeout"}, while two empty inputs give "{}".
     */
    public static String combineExtraMsg(@Nullable String detailErrorCode, @NonNull String detailErrorMsg) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(detailErrorCode)) {
                jsonObject.put("detailErrorCode", detailErrorCode);
            }
            if (!TextUtils.isEmpty(detailErrorMsg)) {
                jsonObject.put("detailErrorMsg", detailErrorMsg);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * The int code is always written as a JSON number, so (0, "") gives {"detailErrorCode":0}.
     */
    public static String combineExtraMsg(int detailErrorCode, @NonNull String detailErrorMsg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("detailErrorCode", detailErrorCode);
            if (!TextUtils.isEmpty(detailErrorMsg)) {
                jsonObject.put("detailErrorMsg", detailErrorMsg);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Sends the event with an empty payload; only the event name carries information.
     */
    public static void reportActivationCodeStatus() {
        JSONObject data = new JSONObject();
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("activation_code_restricted", data);
    }

    /**
     * Any exception from put is swallowed without printing, and the event is sent either way.
     */
    public static void reportActivationCodeResult(int status) {
        JSONObject data = new JSONObject();
        try {
            data.put("status", status);
        } catch (Exception e) {
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("activation_code_convert_result", data);
    }

    /**
     * The strings are stored as given, so a null one drops its key. A type other than 0 or 1
     * matches no case and sends nothing.
     */
    public static void sendLogoutResult(int type, String errorCode, String errorMsg) {
        JSONObject data = new JSONObject();
        try {
            data.put("error_code", errorCode);
            data.put("error_msg", errorMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 0: account switch, 1: logout
        switch (type) {
            case 1:
                ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_account_logout_result", data);
                break;
            case 0:
                ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_account_switch_result", data);
                break;
        }
    }

    /**
     * The ui_flag here is 1 or 0 from isShowCheckButton, not the config service's ui flag used by
     * the login events. The type is sent as a string.
     */
    public static void sendAntiAddictionAlert(int type, boolean isShowCheckButton, String content) {
        JSONObject data = new JSONObject();
        try {
            data.put("type", String.valueOf(type));
            data.put("ui_flag", isShowCheckButton ? 1 : 0);
            data.put("content", content);
        } catch (JSONException ex) {
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("anti_addiction_alert", data);
    }

    /**
     * The type is sent as a string; a JSONException is ignored and the event is still sent.
     */
    public static void sendAntiAddictionKnownClick(int type) {
        JSONObject data = new JSONObject();
        try {
            data.put("type", String.valueOf(type));
        } catch (JSONException ex) {
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("anti_addiction_known_click", data);
    }

    /**
     * Same shape as sendAntiAddictionKnownClick under the check-details click event name.
     */
    public static void sendAntiAddictionCheckDetailClick(int type) {
        JSONObject data = new JSONObject();
        try {
            data.put("type", String.valueOf(type));
        } catch (JSONException ex) {
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("anti_addiction_checkdetails_click", data);
    }
}
