/*
 * Gives a game one process-wide entry point for login, payment, real-name checks, privacy consent,
 * role reporting, device state and debug-environment switches. Each of these features is served by
 * a single IRocketCnApi implementation. That implementation is looked up in ModuleManager's public
 * services when the singleton is first built. It is kept in one field that all delegating methods
 * share. Nearly every method passes its arguments unchanged to the delegate and returns its
 * result. initAfterAttachBaseContext, init and getComponent tolerate a missing delegate, and
 * onDestroy bypasses it in favour of BootManager.
 */
package com.bytedance.ttgame.rocketapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.boot_manager.BootManager;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.rocketapi.account.ChainPermissionResult;
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo;
import com.bytedance.ttgame.rocketapi.account.DyRealNameInfo;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener;
import com.bytedance.ttgame.rocketapi.account.IExitCallback;
import com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback;
import com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback;
import com.bytedance.ttgame.rocketapi.account.IRealVerifyListener;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.account.IndependentAccountResult;
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo;
import com.bytedance.ttgame.rocketapi.account.PeerNetworkUserInfoResult;
import com.bytedance.ttgame.rocketapi.account.RealNameResult;
import com.bytedance.ttgame.rocketapi.account.ReleaseResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.StateChangedCallback;
import com.bytedance.ttgame.rocketapi.contact.ContactUserResponse;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData;

import java.util.Map;

import org.json.JSONObject;

/**
 * Final, with a private constructor, so getInstance is the only way to get an object. There is no
 * reset, so the constructor's service lookup runs once for the singleton; only
 * isAgreedPrivacyProtection looks the service up again.
 */
public final class RocketCn {

    /**
     * Declared volatile so that the unlocked first check in getInstance sees a fully constructed
     * object published by another thread.
     */
    private static volatile RocketCn sInstance;
    /**
     * Stays null when the constructor's lookup throws. It is not final because
     * isAgreedPrivacyProtection may fill it in later, after which every delegating method uses the
     * new value.
     */
    private IRocketCnApi rocketCnApi;

    /**
     * Double-checked locking. The outer check skips the lock once the instance exists. The inner
     * check under the class lock stops two threads that both saw null from building two instances
     * and running the lookup twice.
     */
    public static RocketCn getInstance() {
        if (sInstance == null) {
            synchronized (RocketCn.class) {
                if (sInstance == null) {
                    sInstance = new RocketCn();
                }
            }
        }
        return sInstance;
    }

    private RocketCn() {
        // Any Throwable from the lookup is swallowed and rocketCnApi is left null, so building the
        // singleton never fails. The absence only shows when a method dereferences the field.
        try {
            this.rocketCnApi = ModuleManager.INSTANCE.getPublicService(IRocketCnApi.class);
        } catch (Throwable throwable) {
            // service not available yet; isAgreedPrivacyProtection retries the lookup
        }


    }

    /**
     * Null-guarded, so before a delegate exists this call does nothing instead of throwing. It
     * does not retry the lookup.
     */
    public void initAfterAttachBaseContext(Context context) {
        if (this.rocketCnApi != null) {
            this.rocketCnApi.initAfterAttachBaseContext(context);
        }
    }

    /**
     * Same null guard as initAfterAttachBaseContext. The varargs module array is passed through as
     * the caller built it, possibly empty.
     */
    public void init(Application application, InitCallback initCallback, IModuleApi... iModuleApis) {
        if (this.rocketCnApi != null) {
            this.rocketCnApi.init(application, initCallback, iModuleApis);
        }
    }

    /**
     * From here on most methods dereference rocketCnApi without a check. They therefore require a
     * successful lookup, either in the constructor or through an earlier isAgreedPrivacyProtection
     * retry.
     */
    public String getDeviceID(Context context) {
        return rocketCnApi.getDeviceID(context);
    }

    public String getInstallID(Context context) {
        return rocketCnApi.getInstallID(context);
    }

    public String getSdkOpenId(Context context) {
        return rocketCnApi.getSdkOpenId(context);
    }

    public void initOnHomeActivity(Context context) {
        rocketCnApi.initOnHomeActivity(context);
    }

    /**
     * Account calls like this one return nothing; success or failure reaches the caller only
     * through the callback.
     */
    public void login(Activity activity, IAccountCallback<UserInfoResult> callback) {
        rocketCnApi.login(activity, callback);
    }

    public void cloudGameLogin(Activity activity, IAccountCallback<UserInfoResult> callback) {
        rocketCnApi.cloudGameLogin(activity, callback);
    }

    public void logout(Activity activity, IAccountCallback<UserInfoResult> callback) {
        rocketCnApi.logout(activity, callback);
    }

    public void switchLogin(Activity activity, ISwitchCallback<UserInfoResult> callback) {
        rocketCnApi.switchLogin(activity, callback);
    }

    public boolean isCloudRuntime() {
        return rocketCnApi.isCloudRuntime();
    }

    public boolean isLogin() {
        return rocketCnApi.isLogin();
    }

    public void pay(Activity activity, RocketPayInfo payInfo, IPayCallback<RocketPayResult> callback) {
        rocketCnApi.pay(activity, payInfo, callback);
    }

    public void queryGoods(Context context, QueryGoodsParams params, IPayCallback<RocketGoods> callback) {
        rocketCnApi.queryGoods(context, params, callback);
    }

    /**
     * Unlike onActivityResultForCurrent below, no Activity is passed, so the delegate gets only
     * the request code, result code and Intent.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        rocketCnApi.onActivityResult(requestCode, resultCode, data);
    }

    public void onActivityResultForCurrent(Activity activity, int requestCode, int resultCode, Intent data) {
        rocketCnApi.onActivityResultForCurrent(activity, requestCode, resultCode, data);
    }

    /**
     * Returns null both when the delegate is missing and when the delegate itself returns null, so
     * a null result does not tell the caller which case occurred.
     */
    public <T extends IModuleApi> T getComponent(Class<T> componentClass) {
        return this.rocketCnApi != null ? this.rocketCnApi.getComponent(componentClass) : null;
    }

    public void exit(Context context, IExitCallback exitCallback) {
        rocketCnApi.exit(context, exitCallback);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        rocketCnApi.onNewIntent(activity, intent);
    }

    public void onRestart(Activity activity) {
        rocketCnApi.onRestart(activity);
    }

    /**
     * Does not touch rocketCnApi. Release goes through the BootManager singleton, so this works
     * even if the service lookup failed.
     */
    public void onDestroy() {
        BootManager.getInstance().onRelease();
    }

    public void onAccountStatusChangedListener(Activity activity, IAccountStatusChangeListener listener) {
        rocketCnApi.onAccountStatusChangedListener(activity, listener);
    }

    public Map<String, String> getBasicData(Context context) {
        return rocketCnApi.getBasicData(context);
    }

    public void isEmulator(IEmulatorCallback<Boolean> callback) {
        rocketCnApi.isEmulator(callback);
    }

    @Deprecated
    public void loginToutiao(Activity activity, IAccountCallback<UserInfoResult> callback) {
        rocketCnApi.loginToutiao(activity, callback);
    }

    @Deprecated
    public void loginDouyin(Activity activity, IAccountCallback<UserInfoResult> callback) {
        rocketCnApi.loginDouyin(activity, callback);
    }

    public void loginVistor(Activity activity, IAccountCallback<UserInfoResult> callback) {
        rocketCnApi.loginVistor(activity, callback);
    }

    /**
     * 获取验证码
     *
     * @param activity
     * @param mobile
     */
    public void sendcode(Activity activity, String mobile) {
        // Takes no callback, so this class reports nothing about whether the code was sent.
        rocketCnApi.sendcode(activity, mobile);
    }

    /**
     * 手机号验证码登录
     *
     * @param activity
     * @param mobile
     * @param code
     */
    public void loginPhoneWithCode(Activity activity, String mobile, String code, IAccountCallback<UserInfoResult> callback) {
        rocketCnApi.loginPhoneWithCode(activity, mobile, code, callback);
    }

    /**
     * 授权码登录接口
     *
     * @param activity
     * @param loginType
     * @param authCode
     * @param callback
     */
    public void loginWithAuthCode(Activity activity, int loginType, String authCode, IAccountCallback<com.bytedance.ttgame.rocketapi.account.UserInfoResult> callback) {
        // loginType is an int passed through unchecked; which values are accepted is decided by
        // the delegate.
        rocketCnApi.loginWithAuthCode(activity, loginType, authCode, callback);
    }

    public void getAuthCode(Activity activity, int loginType, IAccountCallback<String> callback) {
        rocketCnApi.getAuthCode(activity, loginType, callback);
    }

    /**
     * 检测当前手机号是否设置过密码
     *
     * @param activity
     * @param mobile
     * @param callback
     */
    public void checkPhoneHasPassword(Activity activity, String mobile, IAccountCallback<Boolean> callback) {
        rocketCnApi.checkPhoneHasPassword(activity, mobile, callback);
    }

    /**
     * 设置手机号密码
     *
     * @param activity
     * @param password
     * @param callback
     */
    public void setCurrentPhonePassword(Activity activity, String password, IAccountCallback<Boolean> callback) {
        rocketCnApi.setCurrentPhonePassword(activity, password, callback);
    }

    /**
     * 修改密码获取验证码
     *
     * @param activity
     */
    public void sendcodeForChangePwd(Activity activity) {
        // Like sendcode, it has no callback; the follow-up resetCurrentPhonePassword takes the
        // received code.
        rocketCnApi.sendcodeForChangePwd(activity);
    }

    /**
     * 修改手机号密码。
     *
     * @param activity
     * @param code
     * @param password
     * @param callback
     */
    public void resetCurrentPhonePassword(Activity activity, String code, String password, IAccountCallback<Boolean> callback) {
        rocketCnApi.resetCurrentPhonePassword(activity, code, password, callback);
    }

    /**
     * 手机号密码登录
     *
     * @param activity
     * @param mobile
     * @param password
     * @param callback
     */
    public void loginPhoneWithPassword(Activity activity, String mobile, String password, IAccountCallback<UserInfoResult> callback) {
        rocketCnApi.loginPhoneWithPassword(activity, mobile, password, callback);
    }

    /**
     * enterGame, createNewRole, roleLevelUp and roleExit all take a CpUploadInfo and forward it
     * unchanged; they differ only in which delegate method receives it.
     */
    public void enterGame(Activity activity, CpUploadInfo cpUploadInfo) {
        rocketCnApi.enterGame(activity, cpUploadInfo);
    }

    public boolean isAvailable(String shareId) {
        return rocketCnApi.isAvailable(shareId);
    }

    public void createNewRole(Activity activity, CpUploadInfo cpUploadInfo) {
        rocketCnApi.createNewRole(activity, cpUploadInfo);
    }


    public void roleLevelUp(Activity activity, CpUploadInfo cpUploadInfo) {
        rocketCnApi.roleLevelUp(activity, cpUploadInfo);
    }

    public void roleExit(Activity activity, CpUploadInfo cpUploadInfo) {
        rocketCnApi.roleExit(activity, cpUploadInfo);
    }

    /**
     * authLogin below calls the same delegate method, loginNoUI, with the same argument order, so
     * both entry points behave identically for equal inputs.
     */
    @Deprecated
    public void loginNoUI(Activity activity, int type, IAccountCallback<UserInfoResult> callback) {
        rocketCnApi.loginNoUI(activity, type, callback);
    }

    public void authLogin(Activity activity, int loginType, IAccountCallback<UserInfoResult> authLoginCallback) {
        // Routed to loginNoUI rather than a separately named delegate method.
        rocketCnApi.loginNoUI(activity, loginType, authLoginCallback);
    }

    public boolean isCanAutoLoginNoUI() {
        return rocketCnApi.isCanAutoLoginNoUI();
    }

    public boolean isFirstLogin() {
        return rocketCnApi.isFirstLogin();
    }

    public void setPatchVersion(Context context, String patchVersion) {
        // The public name differs from the delegate's: the patch string is handed to
        // setGMPatchVersion unchanged.
        rocketCnApi.setGMPatchVersion(context, patchVersion);
    }

    public void openProtocolPanel(Activity context) {
        rocketCnApi.openProtocolPanel(context);
    }

    /**
     * This is the only method that retries the lookup. When the field is still null it calls
     * getPublicService again without the constructor's try/catch, so an exception from this lookup
     * reaches the caller. The result is stored, so a non-null value also serves every later call
     * to this class. If it is null again, the dereference on the return line throws
     * NullPointerException.
     */
    public boolean isAgreedPrivacyProtection() {
        if (rocketCnApi == null) {
            rocketCnApi = ModuleManager.INSTANCE.getPublicService(IRocketCnApi.class);
            // Prints the retried reference, so the log shows null when the second lookup also came
            // back empty.
            Log.d("ROCKET_DEBUG", "rocket api 第一次获取失败，第二次获取: " + rocketCnApi);
        }
        return rocketCnApi.isAgreedPrivacyProtection();
    }

    public void privacyProtection(Activity activity, ICallback<Boolean> callback) {
        rocketCnApi.privacyProtection(activity, callback);
    }

    /**
     * Overload taking an explicit privacy version string; the two-argument form above passes none.
     */
    public void privacyProtection(Activity activity, String privacyVersion, ICallback<Boolean> callback) {
        rocketCnApi.privacyProtection(activity, privacyVersion, callback);
    }

    /**
     * The registered callback and the action below both carry untyped JSONObject payloads. This
     * class defines no keys and forwards them as given.
     */
    public void registerChannelGeneralCallback(ICallback<JSONObject> channelGeneralCallback) {
        rocketCnApi.registerChannelGeneralCallback(channelGeneralCallback);
    }

    public void channelGeneralAction(JSONObject param) {
        rocketCnApi.channelGeneralAction(param);
    }

    /**
     * 弱网环境登录接口
     */
    public void autoLoginWithPoorNetwork(Activity activity, IAccountCallback<PeerNetworkUserInfoResult> callback) {
        // Result type differs from ordinary login: the callback receives a
        // PeerNetworkUserInfoResult, not UserInfoResult.
        rocketCnApi.autoLoginWithPoorNetwork(activity, callback);
    }

    /**
     * 获取推荐的联系人列表
     */
    public void recommendContactUserInfo(Activity activity, IAccountCallback<ContactUserResponse> callback) {
        rocketCnApi.recommendContactUserInfo(activity, callback);
    }

    /**
     * 无界面校验激活码
     * @param callback 回调
     */
    public void verifyActivationCodeWithoutUI(String businessParam, IAccountCallback<UserInfoResult> callback) {
        rocketCnApi.verifyActivationCodeWithoutUI(businessParam, callback);
    }

    /**
     * 获取开放好友链的权限展示信息
     * @param scene 入口标识
     * @param callback 权限集合
     */
    public void hasOpenFriendChainPermission(int scene, ICallback<ChainPermissionResult> callback) {
        rocketCnApi.hasOpenFriendChainPermission(scene, callback);
    }

    /**
     * 获取协议地址
     */
    public void protocolAddress(Activity activity, ICallback<ProtocolAddressData> callback) {
        rocketCnApi.protocolAddress(activity, callback);
    }

    public boolean isHeadsetPlugged(Context context) {
        return rocketCnApi.isHeadsetPlugged(context);
    }

    public void headsetRegisterReceiver(Context context, StateChangedCallback stateChangedCallback) {
        // This class keeps no record of registered receivers. Pairing each register call with
        // headsetUnregisterReceiver is left to the caller and the delegate.
        rocketCnApi.headsetRegisterReceiver(context, stateChangedCallback);
    }

    public void headsetUnregisterReceiver(Context context) {
        rocketCnApi.headsetUnregisterReceiver(context);
    }

    public boolean isCharging(Context context) {
        return rocketCnApi.isCharging(context);
    }

    public void batteryRegisterReceiver(Context context, StateChangedCallback stateChangedCallback) {
        // Same pattern as the headset pair: register with a callback, and unregister with
        // batteryUnregisterReceiver using a Context only.
        rocketCnApi.batteryRegisterReceiver(context, stateChangedCallback);
    }

    public void batteryUnregisterReceiver(Context context) {
        rocketCnApi.batteryUnregisterReceiver(context);
    }

    public double getBatteryLevel(Context context) {
        // Returns the delegate's double unchanged; no scaling or clamping happens here.
        return rocketCnApi.getBatteryLevel(context);
    }


    public void setDebug(Context context, boolean mode) {
        rocketCnApi.setDebug(context, mode);
    }

    public void setBOEEnable(Context context, boolean mode, String tag) {
        // Forwards mode and tag unchanged to setBoe.
        rocketCnApi.setBoe(context, mode, tag);
    }

    public void setSandboxEnable(Context context, boolean mode) {
        // Maps to the delegate's setSandbox with the flag unchanged.
        rocketCnApi.setSandbox(context, mode);
    }

    public boolean isDebugEnable() {
        // Unlike the isBOEEnable and isSandboxEnable queries, it takes no Context.
        return rocketCnApi.isDebugEnable();
    }

    public boolean isBOEEnable(Context context) {
        return rocketCnApi.isBOEEnable(context);
    }

    public boolean isSandboxEnable(Context context) {
        return rocketCnApi.isSandboxEnable(context);
    }

    public float getScreenBrightness(Activity activity) {
        return rocketCnApi.getScreenBrightness(activity);
    }

    public void setScreenBrightness(Activity activity, float brightness) {
        rocketCnApi.setScreenBrightness(activity, brightness);
    }

    public void getLatestUserInfo(Activity activity, ILoginInfoCallback callback) {
        // Asynchronous form, reporting through ILoginInfoCallback. getLatestUserInfoSync below
        // returns the LatestUserInfo directly on the calling thread.
        rocketCnApi.getLatestUserInfo(activity, callback);
    }


    public LatestUserInfo getLatestUserInfoSync() {
        return rocketCnApi.getLatestUserInfoSync();
    }

    /**
     * @return 当前使用的协议版本是否正确
     */
    public boolean checkProtocolVersion() {
        // Before delegating, it reports a statistics event named checkProtocolVersion with null
        // extra data through IMainInternalService. The service is fetched on every call. The event
        // is recorded even if the delegate call then throws.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendItfStatistics("checkProtocolVersion", null);
        return rocketCnApi.checkProtocolVersion();
    }

    public void authQRCodeLogin(Context h5Activity, String url, IQRCodeLoginCallback qrCodeLoginCallback) {
        // The public authQRCodeLogin maps to the delegate's scanQRCodeLogin. The parameter is
        // named for an H5 activity, but the signature accepts any Context.
        rocketCnApi.scanQRCodeLogin(h5Activity, url, qrCodeLoginCallback);
    }

    public void realNameVerify(Activity activity, int modelId, IAccountCallback<UserInfoResult> callback) {
        // The real-name variants differ in inputs: this one takes a model id, while the next two
        // take name and id-card number with and without an Activity.
        rocketCnApi.realNameVerify(activity, modelId, callback);
    }

    public void secondRealNameVerify(Activity activity, String name, String idCardNumber, IAccountCallback<UserInfoResult> callback) {
        rocketCnApi.secondRealNameVerify(activity, name, idCardNumber, callback);
    }

    public void realNameVerifyNoUI(String name, String idCardNumber, IAccountCallback<UserInfoResult> callback) {
        rocketCnApi.realNameVerifyNoUI(name, idCardNumber, callback);
    }

    public boolean isVerify() {
        return rocketCnApi.isVerify();
    }

    /**
     * Unlike the synchronous isVerify above, the outcome arrives later through
     * IRealVerifyListener.
     */
    public void isVerifyV2(Activity activity, IRealVerifyListener realVerifyListener) {
        rocketCnApi.isVerifyV2(activity, realVerifyListener);
    }

    public void checkRealNameResult(Activity activity, ICallback<RealNameResult> callback) {
        rocketCnApi.checkRealNameResult(activity, callback);
    }

    public void canSupportRealNameWithDouyin(Activity activity, ICallback<DyRealNameInfo> callback) {
        rocketCnApi.canSupportRealNameWithDouyin(activity, callback);
    }

    public void realNameWithDouyin(Activity activity, String name, String idCardNumber, ICallback<UserInfoResult> callback) {
        rocketCnApi.realNameWithDouyin(activity, name, idCardNumber, callback);
    }

    public int openUserCenter(Activity activity, IAccountCallback<UserInfoResult> callback) {
        // Returns whatever int the delegate produces; this class attaches no meaning to it. The
        // overload below adds the needFinishActivity flag and forwards it unchanged.
        return rocketCnApi.openUserCenter(activity, callback);
    }

    public int openUserCenter(Activity activity, boolean needFinishActivity, IAccountCallback<UserInfoResult> callback) {
        return rocketCnApi.openUserCenter(activity, needFinishActivity, callback);
    }

    public int openAccountManagementPanel(Activity activity, IAccountCallback<IndependentAccountResult> callback) {
        return rocketCnApi.openAccountManagementPanel(activity, callback);
    }

    public int openBindMobilePanel(Activity activity, IAccountCallback<IndependentAccountResult> callback) {
        return rocketCnApi.openBindMobilePanel(activity, callback);
    }

    public boolean isCurrentAccountBindPhone() {
        // This and the following bind checks are synchronous booleans answered by the delegate
        // with no callback.
        return rocketCnApi.isCurrentAccountBindPhone();
    }

    public boolean isCurrentAccountBindTT() {
        return rocketCnApi.isCurrentAccountBindTT();
    }

    public boolean isCurrentAccountBindDY() {
        return rocketCnApi.isCurrentAccountBindDY();
    }

    public boolean checkHasBindHuoShan() {
        return rocketCnApi.checkHasBindHuoShan();
    }

    public boolean checkHasBindXiGua() {
        return rocketCnApi.checkHasBindXiGua();
    }

    public boolean checkHasBindTapTap() {
        return rocketCnApi.checkHasBindTapTap();
    }

    public void releaseGuest(ICallback<ReleaseResult> callback) {
        // The result arrives as a ReleaseResult through the callback; nothing is returned
        // directly.
        rocketCnApi.releaseGuest(callback);
    }

    /**
     * 拉起抖音授权请求
     */
    public void openDouyinAuthRequest(Activity activity, ICallback<DouyinAuthResult> callback) {
        // Asynchronous: the authorization outcome reaches the caller only through the callback,
        // not as a return value.
        rocketCnApi.openDouyinAuthRequest(activity, callback);
    }
}
