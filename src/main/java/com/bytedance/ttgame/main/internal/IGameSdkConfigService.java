package com.bytedance.ttgame.main.internal;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/** The session: token, user, role and login flags, ids and SDK versions. */
public interface IGameSdkConfigService extends IModuleApi {

    void init(Context context);

    String getRoleId();

    String getRoleName();

    String getServerId();

    void setRoleId(String roleId);

    void setRoleName(String roleName);

    void setServerId(String serverId);

    String getSourceToActivation();

    void setSourceToActivation(String mSourceToActivation);

    String getAdid();

    void setAdid(String mAdid);

    int getAgeType();

    void setAgeType(int mAgeType);

    String getAwemeName();

    void setAwemeName(String mAwemeName);

    String getBoeHeader();

    void setBoeHeader(String mBoeHeader);

    String getSdkVersion();

    String getPhoneLoginType();

    void setPhoneLoginType(String mPhoneLoginType);

    String getLoginWay();

    void setLoginWay(String loginWay);

    void setLoginId();

    String getLoginId();

    String getLoginType();

    void setLoginType(String loginType);

    boolean getsIsVerify();

    void setsIsVerify(boolean sIsVerify);

    long getsUserId();

    void setsUserId(long sUserId);

    String getAccessToken();

    void setAccessToken(String accessToken);

    String getGlobalSdkVersion();

    String getGMPatchVersion();

    void setGMPatchVersion(String GMPatchVersion);

    long getStartSendLoginCallTime();

    void setStartSendLoginCallTime(long startSendLoginCallTime);

    boolean isLogining();

    void setIsLogining(boolean isLogining);

    boolean isLogoff();

    void setIsLogoff(boolean inLogoff);

    String getUniqueId();

    boolean setUniqueId(String mUniqueId);

    String getsUniqueIdLast();

    boolean isIsExitLogout();

    void setIsExitLogout(boolean isExitLogout);

    boolean isIsSwitchLogout();

    void setIsSwitchLogout(boolean isSwitchLogout);

    boolean isIsCreateVisitor();

    void setIsCreateVisitor(boolean isCreateVisitor);

    long getAuthPassportLoginResDuration();

    void setAuthPassportLoginResDuration(long authPassportLoginResDuration);

    String getUserCreateTime();

    void setUserCreateTime(String userCreateTime);

    long getFirstLoginShowTime();

    void setFirstLoginShowTime(long loginShowTime);

    int getUiFlag();

    void setUiFlag(int uiFlag);

    void resetUserInfo();

    String getAppsFlyerUID();

    void setAppsFlyerUID(String appsFlyerUid);
}
