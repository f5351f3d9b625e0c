package com.bytedance.ttgame.channelapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import java.util.Map;

/**
 * A channel SDK (the store or platform the game is published through) as the account service
 * drives it. A channel implements the calls it supports; the others keep the defaults here: a
 * callback is answered with CODE_NOT_SUPPORTED, a query says false/null, an action does nothing.
 * Role and game data (enterGame, createNewRole, roleLevelUp, roleExit) arrive as JSON.
 */
public interface IChannel {
    /** Code a callback gets for a call this channel does not support. */
    int CODE_NOT_SUPPORTED = -1;
    String MSG_NOT_SUPPORTED = "not supported by this channel";
    /** The same answer for calls whose callers read JSON. */
    String JSON_NOT_SUPPORTED = "{\"code\":" + CODE_NOT_SUPPORTED + ",\"message\":\"" + MSG_NOT_SUPPORTED + "\"}";

    void init(Context context, boolean debug, String gameConfig, IChannelCallback<String> initCallback);

    void initOnHomeActivity(Activity activity, IChannelCallback<String> callback);

    void registerAccountChangeCallback(Context context, IChannelAccountChangeCallback callback);

    void login(Activity activity, String gameConfig, IChannelCallback<String> callback);

    void logout(Activity activity, IChannelCallback<String> callback);

    void exit(Context context, IChannelCallback<String> callback);

    void isVerifyV2(Activity activity, IChannelCallback<ChannelRealNameVerifyInfo> callback);

    void pay(Activity activity, String paramsJson, String configJson, String extraParams, IChannelCallback<ChannelPayResult> callback);

    default void initOnHomeDestroyActivity(Activity activity) {
    }

    default void switchLogin(Activity activity, IChannelCallback<String> callback) {
        callback.onResult(CODE_NOT_SUPPORTED, MSG_NOT_SUPPORTED);
    }

    default void loginNoUI(Activity activity, int loginType, IChannelCallback<String> callback) {
        callback.onResult(CODE_NOT_SUPPORTED, MSG_NOT_SUPPORTED);
    }

    default void loginPhoneWithCode(Activity activity, String phoneNumber, String code, IChannelCallback<String> callback) {
        callback.onResult(CODE_NOT_SUPPORTED, MSG_NOT_SUPPORTED);
    }

    default void loginPhoneWithPassword(Activity activity, String phoneNumber, String password, IChannelCallback<String> callback) {
        callback.onResult(CODE_NOT_SUPPORTED, MSG_NOT_SUPPORTED);
    }

    default void loginWithAuthCode(Activity activity, int type, String authCode, IChannelCallback<String> callback) {
        callback.onResult(CODE_NOT_SUPPORTED, MSG_NOT_SUPPORTED);
    }

    default void autoLoginWithPoorNetwork(Activity activity, IChannelCallback<String> callback) {
        callback.onResult(CODE_NOT_SUPPORTED, MSG_NOT_SUPPORTED);
    }

    default void getAuthCode(Activity activity, int type, IChannelCallback<String> callback) {
        callback.onResult(CODE_NOT_SUPPORTED, MSG_NOT_SUPPORTED);
    }

    default void scanQRCodeLogin(Context context, String content, IChannelCallback<String> callback) {
        callback.onResult(CODE_NOT_SUPPORTED, JSON_NOT_SUPPORTED);
    }

    default void sendcode(Activity activity, String phoneNumber) {
    }

    default void sendcodeForChangePwd(Activity activity) {
    }

    default void checkPhoneHasPassword(Activity activity, String phoneNumber, IChannelCallback<String> callback) {
        callback.onResult(CODE_NOT_SUPPORTED, MSG_NOT_SUPPORTED);
    }

    default void setCurrentPhonePassword(Activity activity, String password, IChannelCallback<String> callback) {
        callback.onResult(CODE_NOT_SUPPORTED, MSG_NOT_SUPPORTED);
    }

    default void resetCurrentPhonePassword(Activity activity, String password, String code, IChannelCallback<String> callback) {
        callback.onResult(CODE_NOT_SUPPORTED, MSG_NOT_SUPPORTED);
    }

    default void checkIsNeedChannelUpgrade(Activity activity, IChannelCallback<String> callback) {
        callback.onResult(CODE_NOT_SUPPORTED, JSON_NOT_SUPPORTED);
    }

    /** The server to ask about a channel upgrade, or null when the channel has none. */
    default String queryChannleUpgradeServerUrl() {
        return null;
    }

    default boolean meetUpdateConditions(Activity activity, String upgradeData) {
        return false;
    }

    default void startChannelUpgrade(Activity activity, String upgradeData) {
    }

    /** The server to tell about paid orders, or null when the channel needs no notice. */
    default String noticeServerUrl() {
        return null;
    }

    default void enterGame(Activity activity, String roleJson) {
    }

    default void createNewRole(Activity activity, String roleJson) {
    }

    default void roleLevelUp(Activity activity, String roleJson) {
    }

    default void roleExit(Activity activity, String roleJson) {
    }

    default void generalAction(JSONObject action) {
    }

    default void registerGeneralCallback(IChannelCallback<String> callback) {
    }

    default void dispatchPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    default void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    default void onActivityResultForCurrent(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    default void onNewIntent(Activity activity, Intent intent) {
    }

    default void onRestart(Activity activity) {
    }

    default void openProtocolPanel(Activity activity) {
    }

    default int openUserCenter(Activity activity, IChannelCallback<String> callback) {
        return CODE_NOT_SUPPORTED;
    }

    default int openUserCenter(Activity activity, boolean isNeedBindCallback, IChannelCallback<String> callback) {
        return CODE_NOT_SUPPORTED;
    }

    default int openAccountManagementPanel(Activity activity, IChannelAccountBindCallback callback) {
        return CODE_NOT_SUPPORTED;
    }

    default int openBindMobilePanel(Activity activity, IChannelAccountBindCallback callback) {
        return CODE_NOT_SUPPORTED;
    }

    default boolean checkHasBindLoginType(int loginType) {
        return false;
    }

    default void releaseGuest(IChannelCallback<String> callback) {
        callback.onResult(CODE_NOT_SUPPORTED, MSG_NOT_SUPPORTED);
    }

    /** Friend-chain callers hear only 0 (success) and 1 (failure), with JSON "code" and "message". */
    default void hasOpenFriendChainPermission(int platformId, IChannelCallback<String> callback) {
        callback.onResult(1, JSON_NOT_SUPPORTED);
    }

    default void showFriendChainInfo(int platformId, boolean needRoleInfo, IChannelCallback<String> callback) {
        callback.onResult(1, JSON_NOT_SUPPORTED);
    }

    default boolean isAvailable(String apiName) {
        return false;
    }

    default boolean isCanAutoLoginNoUI() {
        return false;
    }

    default boolean isNeedPrivateVerify(boolean isPrivate) {
        return false;
    }

    /** Whether the channel supplies the user type and id for the SDK's secure-info calls. */
    default boolean provideGsdkSecureInfoMethods() {
        return false;
    }

    /** The channel's user type (1 guest, 2 phone, 3 toutiao, 4 douyin), or 0 when there is none. */
    default int getTTUserType() {
        return 0;
    }

    /** The channel's user id, or -1 when there is none. */
    default long getTTUserId() {
        return -1L;
    }

    /** Extra parameters the SDK server's login needs from this channel, or null for none. */
    default Map<String, Object> provideGsdkServerLoginParams() {
        return null;
    }

    /** Told when the SDK server login succeeds, or null when the channel need not know. */
    default IChannelCallback<String> getGsdkLoginSuccCallback() {
        return null;
    }

    /** Told when the SDK server logout ends, or null when the channel need not know. */
    default IChannelCallback<String> getGsdkLogoutSuccCallback() {
        return null;
    }

    /** Whether paid orders still to be told to the server are sent after each login. */
    default boolean isNeedloginNotifyServerOrderInfo() {
        return false;
    }

    /** The channel's hooks into the main activity's lifecycle, or null for none. */
    default ILifecycleCallback getLifecycleCallback() {
        return null;
    }

    default String getAwemeSecPlatformUid() {
        return null;
    }

    default boolean isFirstLogin() {
        return false;
    }

    default void realNameVerify(Activity activity, int type, IChannelCallback<ChannelRealNameVerifyInfo> callback) {
        callback.onResult(CODE_NOT_SUPPORTED, null);
    }

    default void realNameVerifyNoUI(String realName, String identityNumber, IChannelCallback<ChannelRealNameVerifyInfo> callback) {
        callback.onResult(CODE_NOT_SUPPORTED, null);
    }

    default void realNameWithDouyin(Activity activity, String openId, String userTicket, IChannelCallback<ChannelRealNameVerifyInfo> callback) {
        callback.onResult(CODE_NOT_SUPPORTED, null);
    }

    /**
     * Answers JSON with "dyOpenId" and "userTicket" when Douyin can verify the real name, else
     * JSON with the error "code" and "message".
     */
    default void canSupportRealNameWithDouyin(Activity activity, IChannelCallback<String> callback) {
        callback.onResult(CODE_NOT_SUPPORTED, JSON_NOT_SUPPORTED);
    }

    /** Answers the real-name result as JSON. */
    default void checkRealNameResult(Activity activity, IChannelCallback<String> callback) {
        callback.onResult(CODE_NOT_SUPPORTED, JSON_NOT_SUPPORTED);
    }
}
