/*
 * Holds the current user's login and identity state in static fields shared across the process,
 * read and written through static getters and setters. init must supply a Context before any call
 * backed by preferences. adid, the AppsFlyer UID and the last unique id are also written to
 * SharedPreferences through SpUtil. Their getters fall back to the stored copy when the in-memory
 * value is empty, for example after a restart. setUniqueId and resetUserInfo also push the id to
 * SettingsManagerWrapper and refresh it, keeping that framework in step with the login state.
 */
package com.bytedance.ttgame.main.internal;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.framework.module.util.StringUtil;

import gsdk.library.wrapper_settings_manager.SettingsManagerWrapper;

import java.util.UUID;

/**
 * sdk内部存储的用户相关字段，目前进程内唯一
 */
public class GameSdkConfig {
    public static int NO_UI = 0;
    public static int HAS_UI = 1;

    /**
     * 当前用户的ID
     */
    private static long userId;
    /**
     * unique_id
     */
    private static String uniqueId = "";
    /**
     * 上一次成功登录的unique_id，跟uniqueId分开保存
     */
    private static String uniqueIdLast;
    /**
     * access_token
     */
    private static String accessToken = "";
    /**
     * role id
     */
    public static String roleId = "";
    /**
     * role name
     */
    public static String roleName = "";

    /**
     * server id
     */
    public static String serverID = "";

    /*
     * 登陆的方式
     * */
    private static String loginWay;

    private static String awemeName;

    private static String userCreateTime = "";
    private static boolean isVerify;
    private static int ageType;
    private static String gmPatchVersion = "";
    private static String loginId = ""; // 此次登录的唯一id（UUID）
    private static int uiFlag;
    private static boolean isCreateVisitor; // 是否创建游客账号

    public static String boeHeader;
    public static String sourceToActivation = "";
    private static String loginType; // 登录方式
    private static String phoneLoginType; // 手机登录类型
    private static long startSendLoginCallTime; // 发起登录调用的时间点
    private static long authPassportLoginResDuration; // 授权及PassportLogin耗时
    private static long firstLoginShowTime;
    private static boolean isSwitchLogout; // 是否切换账号时的登出
    private static boolean isExitLogout; // 是否是退出登录时的登出
    private static boolean isLogOff;
    private static String adid = ""; // adid
    private static String appsFlyerUID = "";    // appsFlyer UID
    /**
     * Set only by init; every SpUtil read and write in this class passes it, so it must be set
     * before those calls.
     */
    private static Context context;
    // appsflyer uid sp key
    private static final String APPSFLYER_UID_KEY = "appsflyer_uid";
    /**
     * The only volatile field, so a write by one thread is seen by reads on others; the other
     * statics carry no such guarantee.
     */
    private static volatile boolean isLogining;

    public static void init(Context context) {
        GameSdkConfig.context = context;
    }

    public static boolean isIsSwitchLogout() {
        return isSwitchLogout;
    }

    public static void setIsSwitchLogout(boolean isSwitchLogout) {
        GameSdkConfig.isSwitchLogout = isSwitchLogout;
    }

    public static boolean isIsExitLogout() {
        return isExitLogout;
    }

    public static void setIsExitLogout(boolean isExitLogout) {
        GameSdkConfig.isExitLogout = isExitLogout;
    }

    public static boolean isIsLogOff() {
        return isLogOff;
    }

    public static void setIsLogOff(boolean isLogOff) {
        GameSdkConfig.isLogOff = isLogOff;
    }

    /**
     * The in-memory id is replaced and pushed to the settings framework even when empty. Only a
     * non-empty id is also stored as the last id, so setting "" keeps the previous last id intact.
     */
    public static boolean setUniqueId(String uniqueId) {
        GameSdkConfig.uniqueId = uniqueId;
        // 将uniqueId设置给设置框架
        SettingsManagerWrapper.setUniqueId(uniqueId);
        SettingsManagerWrapper.refresh(true);
        // uniqueId 为空时返回false
        if (!TextUtils.isEmpty(uniqueId)) {
            saveUniqueIdLast(uniqueId); // 保存uniqueIdLast
            return true;
        }
        return false;
    }

    public static String getUniqueId() {
        return uniqueId;
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static void setAccessToken(String accessToken) {
        GameSdkConfig.accessToken = accessToken;
    }

    /**
     * Writes memory and the "adid" preference together, so the value survives a process restart.
     */
    public static void setAdid(String adid) {
        GameSdkConfig.adid = adid;
        SpUtil.setSharedPreferences("adid", adid, context);
    }

    /**
     * Memory comes first; when adid is null or empty, it reads the "adid" preference and returns
     * "" if that was never saved.
     */
    public static String getAdid() {
        if (!StringUtil.isNullOrEmpty(adid)) {
            return adid;
        }
        return SpUtil.getSharedPreferences("adid", context, "");
    }

    /**
     * Like setAdid, but stored under the appsflyer_uid key.
     */
    public static void setAppsFlyerUID(String appsFlyerUID) {
        GameSdkConfig.appsFlyerUID = appsFlyerUID;
        SpUtil.setSharedPreferences(APPSFLYER_UID_KEY, appsFlyerUID, context);
    }

    /**
     * Same fallback as getAdid, using the appsflyer_uid key.
     */
    public static String getAppsFlyerUID() {
        if (!StringUtil.isNullOrEmpty(appsFlyerUID)) {
            return appsFlyerUID;
        }
        return SpUtil.getSharedPreferences(APPSFLYER_UID_KEY, context, "");
    }

    /**
     * uniqueIdLast starts as null, so until saveUniqueIdLast runs in this process the value comes
     * from the "unique_id_last" preference.
     */
    public static String getsUniqueIdLast() {
        if (!StringUtil.isNullOrEmpty(uniqueIdLast))
            return uniqueIdLast;
        else
            return SpUtil.getSharedPreferences("unique_id_last", context, "");
    }

    /**
     * Called only from setUniqueId, and only with a non-empty id.
     */
    private static void saveUniqueIdLast(String uniqueIdLast) {
        GameSdkConfig.uniqueIdLast = uniqueIdLast;
        SpUtil.setSharedPreferences("unique_id_last", uniqueIdLast, context);
    }

    /**
     * Returns 0 until setsUserId runs, and again after resetUserInfo.
     */
    public static long getsUserId() {
        return userId;
    }

    public static void setsUserId(long id) {
        userId = id;
    }

    public static String getLoginWay() {
        return loginWay;
    }

    public static void setLoginWay(String loginWay) {
        GameSdkConfig.loginWay = loginWay;
    }

    public static String getAwemeName() {
        return awemeName;
    }

    public static void setAwemeName(String awemeName) {
        GameSdkConfig.awemeName = awemeName;
    }

    public static String getUserCreateTime() {
        return userCreateTime;
    }

    public static void setUserCreateTime(String userCreateTime) {
        GameSdkConfig.userCreateTime = userCreateTime;
    }

    public static boolean getsIsVerify() {
        return isVerify;
    }

    public static void setsIsVerify(boolean verify) {
        isVerify = verify;
    }

    public static int getAgeType() {
        return ageType;
    }

    public static void setAgeType(int ageType) {
        GameSdkConfig.ageType = ageType;
    }

    public static void setGMPatchVersion(String patchVersion) {
        gmPatchVersion = patchVersion;
    }

    public static String getGMPatchVersion() {
        return gmPatchVersion;
    }

    public static String getLoginId() {
        return loginId;
    }

    /**
     * Each call makes a new random UUID for this login attempt; before the first call getLoginId
     * returns "".
     */
    public static void setLoginId() {
        loginId = UUID.randomUUID().toString();
    }

    public static int getUiFlag() {
        return uiFlag;
    }

    public static void setUiFlag(int uiFlag) {
        GameSdkConfig.uiFlag = uiFlag;
    }

    public static boolean isIsCreateVisitor() {
        return isCreateVisitor;
    }

    public static void setIsCreateVisitor(boolean createVisitorFlag) {
        GameSdkConfig.isCreateVisitor = createVisitorFlag;
    }

    public static void setLoginType(String type) {
        loginType = type;
    }

    public static String getLoginType() {
        return loginType;
    }

    public static String getPhoneLoginType() {
        return phoneLoginType;
    }

    public static void setPhoneLoginType(String phoneLoginType) {
        GameSdkConfig.phoneLoginType = phoneLoginType;
    }

    public static long getStartSendLoginCallTime() {
        return startSendLoginCallTime;
    }

    public static void setStartSendLoginCallTime(long startSendLoginCallTime) {
        GameSdkConfig.startSendLoginCallTime = startSendLoginCallTime;
    }

    public static long getAuthPassportLoginResDuration() {
        return authPassportLoginResDuration;
    }

    public static void setAuthPassportLoginResDuration(long authPassportLoginResDuration) {
        GameSdkConfig.authPassportLoginResDuration = authPassportLoginResDuration;
    }

    public static long getFirstLoginShowTime() {
        return firstLoginShowTime;
    }

    public static void setFirstLoginShowTime(long firstLoginShowTime) {
        GameSdkConfig.firstLoginShowTime = firstLoginShowTime;
    }

    public static boolean isLogining() {
        return isLogining;
    }

    public static void setIsLogining(boolean isLogining) {
        GameSdkConfig.isLogining = isLogining;
    }

    /**
     * Clears the id, user id, token, login way and verify flag. It leaves uniqueIdLast, the role
     * and server fields, adid and the login timing values untouched. The empty id is sent to the
     * settings framework the same way setUniqueId does, but it never becomes the last id.
     */
    public static void resetUserInfo() {
        GameSdkConfig.uniqueId = "";
        GameSdkConfig.userId = 0;
        GameSdkConfig.accessToken = "";
        GameSdkConfig.loginWay = null;
        GameSdkConfig.isVerify = false;
        SettingsManagerWrapper.setUniqueId("");
        SettingsManagerWrapper.refresh(true);
    }

}
