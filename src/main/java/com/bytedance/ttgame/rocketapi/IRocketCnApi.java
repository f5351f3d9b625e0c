/*
 * Declares the module API a game uses to drive the SDK; no implementation is given here. It covers
 * login and account binding, payment and goods queries, real-name and privacy checks, Activity
 * lifecycle and intent forwarding, event reporting, device and network state, and environment
 * switches. Many methods return void and deliver their result through a typed callback, while
 * simple state queries return values directly. It extends IModuleApi, and @Keep stops code
 * shrinking from removing or renaming it.
 */
package com.bytedance.ttgame.rocketapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.main.internal.CoreDataModel;
import com.bytedance.ttgame.rocketapi.account.ChainPermissionResult;
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo;
import com.bytedance.ttgame.rocketapi.account.DyRealNameInfo;
import com.bytedance.ttgame.rocketapi.account.ExchangeTokenResponse;
import com.bytedance.ttgame.rocketapi.account.FriendChainInfoResult;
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
import com.bytedance.ttgame.rocketapi.callback.DeepLinkUrlCallback;
import com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.StateChangedCallback;
import com.bytedance.ttgame.rocketapi.contact.ContactUserResponse;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

@Keep
public interface IRocketCnApi extends IModuleApi {
    @Deprecated
    boolean isCurrentAccountBindDY();

    @Deprecated
    boolean isCurrentAccountBindTT();

    @Deprecated
    boolean isCurrentAccountBindPhone();

    /**
     * These binding checks return a boolean directly with no callback, unlike the deprecated
     * isCurrentAccountBind* methods above, which are marked for removal.
     */
    boolean checkHasBindHuoShan();

    boolean checkHasBindXiGua();

    boolean checkHasBindTapTap();

    boolean isCloudRuntime();

    /**
     * Reports through the same IAccountCallback<UserInfoResult> type as login. isCloudRuntime
     * above is a separate synchronous boolean query.
     */
    void cloudGameLogin(Activity context, final IAccountCallback<UserInfoResult> callback);


    void initOnHomeActivity(Context baseContext);

    /**
     * 回到主页面后销毁了主页面所有的activity时的调用
     *
     * @param baseContext
     */
    void initOnHomeDestroyActivity(Context baseContext);

    /**
     * 在attachBaseContext之后调用
     *
     * @param baseContext
     */
    void initAfterAttachBaseContext(Context baseContext);


    /**
     * Payment needs an Activity, while queryGoods below accepts any Context. Both report through
     * IPayCallback, typed to RocketPayResult and RocketGoods respectively.
     */
    void pay(Activity activity, RocketPayInfo payInfo, final IPayCallback<RocketPayResult> callback);

    void queryGoods(Context context, QueryGoodsParams requestParams, final IPayCallback<RocketGoods> callback);

    void login(Activity context, final IAccountCallback<UserInfoResult> callback);

    /**
     * Unlike the other login methods, this one delivers PeerNetworkUserInfoResult rather than
     * UserInfoResult, so callers need a differently typed callback.
     */
    void autoLoginWithPoorNetwork(Activity context, final IAccountCallback<PeerNetworkUserInfoResult> callback);

    /**
     * 登录统一账号
     */
    void loginToutiao(Activity context, final IAccountCallback<UserInfoResult> callback);

    void loginVistor(Activity context, final IAccountCallback<UserInfoResult> callback);

    void loginDouyin(Activity context, final IAccountCallback<UserInfoResult> callback);

    /**
     * The deprecated panel openers return an int as well as reporting through the callback. The
     * newer login methods return void.
     */
    @Deprecated
    int openAccountManagementPanel(Activity context, final IAccountCallback<IndependentAccountResult> callback);

    @Deprecated
    int openBindMobilePanel(Activity context, final IAccountCallback<IndependentAccountResult> callback);

    /**
     * 协议式登录
     */
    void loginNoUI(Activity context, int loginType, final IAccountCallback<UserInfoResult> callback);

    /**
     * 手机号注册/登录
     */
    void loginPhoneWithCode(Activity context, String phone, String code, final IAccountCallback<UserInfoResult> callback);

    /**
     * 登录页面
     */
    @Deprecated
    int openUserCenter(Activity context, final IAccountCallback<UserInfoResult> callback);

    /**
     * 登录页面
     *
     * @param context    当前activity
     * @param feShowRela 前端是否展示实名认证入口
     * @param callback   回调
     */
    @Deprecated
    int openUserCenter(Activity context, boolean feShowRela, final IAccountCallback<UserInfoResult> callback);

    /**
     * 获取最近一次登录的用户信息
     */
    void getLatestUserInfo(Activity activity, ILoginInfoCallback latestUserInfo);

    /**
     * Synchronous counterpart of getLatestUserInfo. It returns LatestUserInfo directly instead of
     * through ILoginInfoCallback, and needs no Activity.
     */
    LatestUserInfo getLatestUserInfoSync();


    /**
     * 推荐用户联系人信息
     */
    void recommendContactUserInfo(Activity activity, final IAccountCallback<ContactUserResponse> callback);

    /**
     * 当前账号是否支持好友链。
     */
    void hasOpenFriendChainPermission(int appFriendDlinkAuthorityType, ICallback<ChainPermissionResult> callback);


    /**
     * Takes no Activity, unlike onActivityResultForCurrent below, which receives the Activity
     * along with the same three result values.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    /**
     * 如果游戏内使用startActivityForResult时，需要在activity中重写onActivityResult方法，并在重写的方法中调用此方法。
     * 方法名：onActivityResultForCurrent
     */
    void onActivityResultForCurrent(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * 此接口用于冷启动、关闭进程后拉起进程的相关调用，用于返回此次启动的渠道信息和渠道启动参数
     */
    void handleIntent(Intent intent);

    void onRestart(Activity activity);

    /**
     * Both login-state queries answer synchronously with a boolean.
     */
    boolean isLogin();

    boolean isFirstLogin();

    /**
     * 临时游客
     */
    @Deprecated
    void releaseGuest(ICallback<ReleaseResult> isAnonymous);

    /**
     * Logout reports through the same IAccountCallback<UserInfoResult> type that the login methods
     * use.
     */
    void logout(Activity activity, IAccountCallback<UserInfoResult> listener);

    boolean isCanAutoLoginNoUI();

    /**
     * 切换账号(虚拟游客切换)
     */
    void switchLogin(Activity activity, ISwitchCallback<UserInfoResult> listener);

    /**
     * 修改当前登录手机号密码
     */
    void setCurrentPhonePassword(Activity context, String password, final IAccountCallback<Boolean> callback);


    /**
     * Takes no Activity or Context at all, only the code and the callback.
     */
    void verifyActivationCodeWithoutUI(String code, final IAccountCallback<UserInfoResult> callback);

    /**
     * 账号状态的监听。
     */
    void onAccountStatusChangedListener(Activity activity, IAccountStatusChangeListener listener);


    /**
     * Both context and url are annotated NotNull. The callback carries no annotation.
     */
    void scanQRCodeLogin(@NotNull Context context, @NotNull String url, IQRCodeLoginCallback callback);

    /**
     * 退出到登录页面。
     */
    void exit(Context context, IExitCallback exitCallback);


    /**
     * 批量上报数据接口
     */
    void channelGeneralAction(JSONObject jsonObject);

    /**
     * 注册data返回回调
     */
    void registerChannelGeneralCallback(ICallback<JSONObject> channelGeneralCallback);

    /**
     * 获取当前网络状态。
     */
    int getCurrentNetState(Context activity);

    /**
     * setGameInfo takes a free-form JSONObject. The four role methods that follow each take an
     * Activity and a CpUploadInfo, and return nothing.
     */
    void setGameInfo(Context context, JSONObject gameInfoJson);

    void createNewRole(Activity context, CpUploadInfo cpUploadInfo);

    void enterGame(Activity context, CpUploadInfo cpUploadInfo);

    void roleExit(Activity context, CpUploadInfo cpUploadInfo);

    void roleLevelUp(Activity context, CpUploadInfo cpUploadInfo);

    boolean isNeedPrivateVerify();

    /**
     * 获取用户basic数据
     */
    Map<String, String> getBasicData(Context activity);

    String getAwemeSecPlatformUid();

    /**
     * 设置GM补丁的版本
     *
     * @param context      app上下文
     * @param patchVersion 当前包含补丁的版本
     */
    void setGMPatchVersion(Context context, String patchVersion);

    /**
     * 沙箱环境是否开启
     */
    boolean isSandboxEnable(Context activity);

    /***
     * 切换沙箱环境接口
     */
    void setSandbox(Context activity, boolean isSandBoxEnable);

    /**
     * The debug flag is read without a Context but set with one. The sandbox pair above needs a
     * Context for both the read and the write.
     */
    boolean isDebugEnable();

    void setDebug(Context activity, boolean isDebug);

    /**
     * 获取 sdk openId
     */
    String getSdkOpenId(Context activity);

    /**
     * 获取包名下通过sdk授权的openId
     */
    String getChannelOp(Context activity);


    /**
     * 判断是否同意隐私按钮
     */
    boolean isAgreedPrivacyProtection();

    /**
     * Returns an int rather than a boolean, so callers must compare against specific values
     * instead of testing true or false.
     */
    int isAnomalous(Activity activity);

    /**
     * Answers by a string name passed in, not by a typed key.
     */
    boolean isAvailable(String aopName);

    /**
     * The parameters match what Android passes to Activity.onRequestPermissionsResult, so a host
     * Activity can forward them unchanged. Both arrays are annotated NonNull.
     */
    void dispatchPermissionResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);


    /**
     * 申请抖音实名认证权限。
     */
    void openDouyinAuthRequest(Activity activity, ICallback<DouyinAuthResult> callback);

    /**
     * 监控
     *
     * @param storeKey
     * @param info
     * @param statusInfo
     * @param dimensions
     */
    void monitorEvent(String storeKey, JSONObject info, JSONObject statusInfo, JSONObject dimensions);

    /**
     * 用于上报 sdk 端的监控信息
     */
    void sdkMonitorEvent(String storeKey, JSONObject info, JSONObject statusInfo, JSONObject dimensions);

    /**
     * 请求 track 发送的 track 埋点事件。
     */
    void requestTrackSDKEvent(String eventName, JSONObject params);

    /**
     * Synchronous headset check. The register and unregister methods below form the listening
     * pair, and unregister takes only a Context, not the callback.
     */
    boolean isHeadsetPlugged(Context context);

    /**
     * 监听耳机事件
     */
    void headsetRegisterReceiver(Context context, StateChangedCallback callback);

    /**
     * Stops the listening that headsetRegisterReceiver starts. It receives no callback reference.
     */
    void headsetUnregisterReceiver(Context context);

    boolean isCharging(Context context);

    /**
     * Returns the level as a double. isCharging above answers separately as a boolean.
     */
    double getBatteryLevel(Context context);

    /**
     * 监听电量和电池状态的变化
     */
    void batteryRegisterReceiver(Context context, StateChangedCallback callback);

    /**
     * Counterpart of batteryRegisterReceiver, and like the headset version it takes only a
     * Context.
     */
    void batteryUnregisterReceiver(Context context);

    /**
     * 注册 DeepLinkUrlCallback 回调
     */
    void setDeepLinkUrlCallback(DeepLinkUrlCallback deepLinkUrlCallback);

    /**
     * 获取 app 屏幕的亮度。
     */
    float getScreenBrightness(Activity activity);

    /**
     * 设置 app 屏幕的亮度。
     */
    void setScreenBrightness(Activity activity, float value);


    /**
     * 获取当前 gsdk 版本。
     */
    String getGSDKVersion();

    /**
     * Takes the same pair of event name and JSONObject as requestTrackSDKEvent above, but is
     * declared as a separate entry point.
     */
    void onEvent(String eventName, JSONObject jsonObject);

    /**
     * 登录成功后，调用此接口
     */
    void onLaunchEvent(Activity activity);

    /**
     * The answer arrives as a Boolean through callback, not as a return value.
     */
    void isEmulator(IEmulatorCallback<Boolean> callback);

    /**
     * Both identifiers come back synchronously as Strings, given a Context.
     */
    String getInstallID(Context context);

    String getDeviceID(Context context);

    /**
     * getAuthCode delivers a String through IAccountCallback<String>. loginWithAuthCode takes an
     * int login_type together with a String authCode and reports UserInfoResult.
     */
    void getAuthCode(Activity activity, int login_type, IAccountCallback<String> callback);

    void loginWithAuthCode(Activity activity, int login_type, String authCode, IAccountCallback<UserInfoResult> callback);

    boolean isBOEEnable(Context context);

    /**
     * The setter takes a host string along with the flag. isBOEEnable above reads only the flag.
     */
    void setBoe(Context context, boolean enable, String host);

    <T extends IModuleApi> T getComponent(Class<T> clazz);
    
    /**
     * Answers synchronously with no arguments.
     */
    boolean checkProtocolVersion();

    void showFriendChainInfo(int type, boolean showTip, ICallback<FriendChainInfoResult> callback);

    @Deprecated
    void canSupportRealNameWithDouyin(Activity activity, ICallback<DyRealNameInfo> callback);

    @Deprecated
    void realNameVerifyNoUI(String realName, String idNumber, IAccountCallback<UserInfoResult> callback);

    /**
     * This and the real-name methods after it are deprecated. Each takes its own mix of Activity,
     * identity strings and callback or listener types.
     */
    @Deprecated
    void realNameVerify(Activity activity, int required, IAccountCallback<UserInfoResult> callback);
    @Deprecated
    void secondRealNameVerify(Activity activity, String realName, String idNumber, IAccountCallback<UserInfoResult> callback);
    @Deprecated
    boolean isVerify();
    @Deprecated
    void isVerifyV2(Activity activity, IRealVerifyListener realVerifyListener);
    @Deprecated
    void checkRealNameResult(Activity activity, ICallback<RealNameResult> callback);

    /**
     * Neither code-sending method takes a callback and both return void, so their signatures give
     * callers no way to learn the outcome.
     */
    void sendcode(Activity activity, String phoneNumber);

    void sendcodeForChangePwd(Activity activity);

    /**
     * 重置账号密码，需要输入手机号和验证码
     */
    void resetCurrentPhonePassword(Activity context, String mobile, String verify_code, final IAccountCallback<Boolean> callback);

    /**
     * Returns CoreDataModel directly, with no Context or callback.
     */
    CoreDataModel getCoreData();


    /**
     * Reports an ExchangeTokenResponse rather than user info, and needs no Activity.
     */
    void setLoginCode(String loginCode, final IAccountCallback<ExchangeTokenResponse> callback);


    void checkPhoneHasPassword(Activity context, String mobile, final IAccountCallback<Boolean> callback);

    void loginPhoneWithPassword(Activity context, String account, String password, final IAccountCallback<UserInfoResult> callback);

    String getChannel(Context context);

    @Deprecated
    void realNameWithDouyin(Activity activity, String username, String cardId, ICallback<UserInfoResult> callback);

    /**
     * Permission requests report through IPermissionReqListener instead of the ICallback or
     * IAccountCallback types used elsewhere.
     */
    void requestPermission(Activity activity, String[] permissions, IPermissionReqListener listener);

    /**
     * The privacyProtection overloads differ only by the methodName string. Both report a Boolean
     * through ICallback.
     */
    void privacyProtection(Activity activity, String methodName, ICallback<Boolean> callback);

    void openProtocolPanel(Activity activity);

    void privacyProtection(Activity activity, ICallback<Boolean> callback);

    void protocolAddress(Activity activity, ICallback<ProtocolAddressData> callback);

    /**
     * Reports a Boolean through ICallback given an Activity.
     */
    void checkIsNeedChannelUpgrade(Activity activity, ICallback<Boolean> callback);

    /**
     * The varargs lets callers pass zero or more IModuleApi instances along with the Context and
     * InitCallback.
     */
    void init(Context context, InitCallback callback, IModuleApi... apiList);

}
