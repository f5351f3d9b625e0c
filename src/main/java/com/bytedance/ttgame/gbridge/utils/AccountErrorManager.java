/*
 * Turns failed account results into error descriptions for the bridge layer: a flat string built
 * from a GSDKError, or a JSONObject that always has the same five keys. Each convertFailInfoToJson
 * overload only takes the GSDKError out of its own result type and hands it to
 * convertGSDKErrorToJson. That method fills the keys from the error, or uses the client fallback
 * code and the caller's default message when no error is present. Every method is static and no
 * state is shared between calls.
 */
package com.bytedance.ttgame.gbridge.utils;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.rocketapi.account.AccountCodeResult;
import com.bytedance.ttgame.rocketapi.account.CookieResult;
import com.bytedance.ttgame.rocketapi.account.DyRealNameInfo;
import com.bytedance.ttgame.rocketapi.account.IndependentAccountResult;
import com.bytedance.ttgame.rocketapi.account.PeerNetworkUserInfoResult;
import com.bytedance.ttgame.rocketapi.account.RealVerifyInfo;
import com.bytedance.ttgame.rocketapi.account.ReleaseResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;

import org.json.JSONObject;

public class AccountErrorManager {

    /**
     * Client-side fallback code written into "code" whenever no GSDKError is available, whether
     * the result itself or its error is null.
     */
    public static final int GSDK_ACCOUNT_CLIENT_OTHER = -105999;

    public static String gsdkErrorToStr(GSDKError gsdkError) {
        // A null error gives an empty string rather than null. Otherwise the fields are joined as
        // "code=...,message=...", with additionalInfo joined by a colon instead of an equals sign,
        // so any code that splits this text must accept both separators.
        return gsdkError != null ? "code=" + gsdkError.getCode() + ",message=" + gsdkError.getMessage()
                + ",extraErrorCode=" + gsdkError.getExtraErrorCode()
                + ",extraErrorMessage=" + gsdkError.getExtraErrorMessage()
                + ",additionalInfo:" + gsdkError.getAdditionalInfo() : "";
    }

    /**
     * 将错误对象转成json
     */
    public static JSONObject convertFailInfoToJson(UserInfoResult userInfoResult, String defaultMessage) {
        // A non-null result whose gsdkError is null still reaches the fallback branch of
        // convertGSDKErrorToJson, exactly like a null result.
        if (userInfoResult != null) {
            return convertGSDKErrorToJson(userInfoResult.gsdkError, defaultMessage);
        } else {
            return convertGSDKErrorToJson(null, defaultMessage);
        }
    }

    /**
     * 将错误对象转成json
     */
    public static JSONObject convertFailInfoToJson(PeerNetworkUserInfoResult peerNetworkUserInfoResult, String defaultMessage) {
        if (peerNetworkUserInfoResult != null) {
            return convertGSDKErrorToJson(peerNetworkUserInfoResult.gsdkError, defaultMessage);
        } else {
            return convertGSDKErrorToJson(null, defaultMessage);
        }
    }

    /**
     * 将错误对象转成json
     */
    public static JSONObject convertFailInfoToJson(ReleaseResult releaseResult, String defaultMessage) {
        if (releaseResult != null) {
            return convertGSDKErrorToJson(releaseResult.gsdkError, defaultMessage);
        } else {
            return convertGSDKErrorToJson(null, defaultMessage);
        }
    }

    /**
     * 将错误对象转成json
     */
    public static JSONObject convertFailInfoToJson(CookieResult cookieResult, String defaultMessage) {
        if (cookieResult != null) {
            return convertGSDKErrorToJson(cookieResult.gsdkError, defaultMessage);
        } else {
            return convertGSDKErrorToJson(null, defaultMessage);
        }
    }

    /**
     * 将错误对象转成json
     */
    public static JSONObject convertFailInfoToJson(AccountCodeResult accountCodeResult, String defaultMessage) {
        if (accountCodeResult != null) {
            return convertGSDKErrorToJson(accountCodeResult.gsdkError, defaultMessage);
        } else {
            return convertGSDKErrorToJson(null, defaultMessage);
        }
    }

    /**
     * 将错误对象转成json
     */
    public static JSONObject convertFailInfoToJson(RealVerifyInfo realVerifyInfo, String defaultMessage) {
        if (realVerifyInfo != null) {
            // Unlike the other result types, RealVerifyInfo exposes its error through a getter
            // rather than a public field.
            return convertGSDKErrorToJson(realVerifyInfo.getGsdkError(), defaultMessage);
        } else {
            return convertGSDKErrorToJson(null, defaultMessage);
        }
    }

    /**
     * 将错误对象转成json
     */
    public static JSONObject convertFailInfoToJson(IndependentAccountResult result, String defaultMessage) {
        if (result != null) {
            return convertGSDKErrorToJson(result.gsdkError, defaultMessage);
        } else {
            return convertGSDKErrorToJson(null, defaultMessage);
        }
    }

    /**
     * 将错误对象转成json
     */
    public static JSONObject convertFailInfoToJson(DyRealNameInfo dyRealNameInfo, String defaultMessage) {
        if (dyRealNameInfo != null) {
            return convertGSDKErrorToJson(dyRealNameInfo.gsdkError, defaultMessage);
        } else {
            return convertGSDKErrorToJson(null, defaultMessage);
        }
    }

    /**
     * 将GSDKError转换为json对象
     */
    public static JSONObject convertGSDKErrorToJson(GSDKError error, String defaultMessage) {
        // Both branches write the same five keys, so JSON readers see one shape whether or not a
        // real error was present.
        JSONObject data = new JSONObject();
        if (error != null) {
            BaseModule.add(data, "code", error.getCode());
            BaseModule.add(data, "message", error.getMessage());
            BaseModule.add(data, "extraErrorCode", error.getExtraErrorCode());
            BaseModule.add(data, "extraErrorMessage", error.getExtraErrorMessage());
            BaseModule.add(data, "additionalInfo", error.getAdditionalInfo());
        } else {
            // Example: convertGSDKErrorToJson(null, "login failed") yields code -105999, message
            // "login failed", extraErrorCode 0, and empty strings for extraErrorMessage and
            // additionalInfo.
            BaseModule.add(data, "code", GSDK_ACCOUNT_CLIENT_OTHER);
            BaseModule.add(data, "message", defaultMessage);
            BaseModule.add(data, "extraErrorCode", 0);
            BaseModule.add(data, "extraErrorMessage", "");
            BaseModule.add(data, "additionalInfo", "");
        }
        return data;
    }
}
