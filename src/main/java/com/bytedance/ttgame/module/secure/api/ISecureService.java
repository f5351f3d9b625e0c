package com.bytedance.ttgame.module.secure.api;

import android.app.Activity;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Device security: emulator check, the game's protected packet data and text, verification
 * code pop-ups, and the user/session facts reported with them.
 */
public interface ISecureService extends IModuleApi {
    boolean canShowVisitor();

    long emulatorJudgmentWaitTime();

    String getEmulatorType();

    byte[] getGPPacketData();

    byte[] getGPPacketText();

    int getIsEmulatorResult();

    void isEmulator(ISecureEmulatorCallback callback);

    void isEmulatorBackUp(ISecureEmulatorCallback callback);

    void popCheckCode(Activity activity, String scene, String extra, int type, PopCheckCodeCallback callback);

    void reportNow(String scene);

    void setParams(String name, String value);

    void setPriority(int priority);

    void setSession(String session);

    void setUserInfo(int userType, String userId, String userName);

    GSDKError uploadPacketData(byte[] packet);

    GSDKError uploadPacketText(byte[] packet);
}
