/*
 * Declares the account module's API: initialisation, the login variants, role events, logout and
 * exit, payment and goods queries, channel passthrough, real-name and binding checks, and phone
 * password handling. Most operations report back asynchronously through a callback typed by its
 * result, such as IAccountCallback, ICallback or IPayCallback; a few return boolean, int, String
 * or a data object directly. Several methods are marked deprecated, with messages pointing to
 * IUserCenterService or IRealNameService.
 */
package com.bytedance.ttgame.rocketapi.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.ttgame.channelapi.IChannel;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public interface IAccountService extends IModuleApi {
    /**
     * Reports an Integer result through the callback.
     */
    void init(Context context, IAccountCallback<Integer> result);

    /**
     * Its result pairs an Integer with a String.
     */
    void initOnHomeActivity(Context context, IAccountCallback<Pair<Integer, String>> result);

    void initOnHomeDestroyActivity(Context context);

    boolean isAvailable(String name);

    /**
     * Takes the same three values as Activity.onActivityResult, without the Activity itself.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onAccountStatusChangedListener(Activity context, IAccountStatusChangeListener accountStatusChangeListener);

    void sendcode(Activity activity, String phone);

    void loginPhoneWithCode(Activity activity, String phone, String code, IAccountCallback<UserInfoResult> cb);

    void loginPhoneWithPassword(Activity activity, String phone, String password, IAccountCallback<UserInfoResult> cb);

    void login(Activity activity, final IAccountCallback<UserInfoResult> login);

    void loginDouyin(Activity activity, final IAccountCallback<UserInfoResult> login);

    void loginToutiao(Activity activity, final IAccountCallback<UserInfoResult> login);

    void loginVistor(Activity activity, final IAccountCallback<UserInfoResult> login);

    /**
     * The platform is given as an int code and the credential as an auth code string.
     */
    void loginWithAuthCode(Activity activity, int platformType, String authCode, final IAccountCallback<UserInfoResult> login);

    void switchLogin(Activity activity, final ISwitchCallback<UserInfoResult> switchLogin);

    void initAfterDidReady(Context context, final String grantBsdkUserInfoContext);

    void getAuthCode(Activity activity, int platformType, IAccountCallback<String> cb);

    void loginNoUI(Activity activity, int platformType, IAccountCallback<UserInfoResult> cb);

    /**
     * Unlike the other login calls, its callback delivers a PeerNetworkUserInfoResult.
     */
    void autoLoginWithPoorNetwork(Activity activity, IAccountCallback<PeerNetworkUserInfoResult> cb);

    void verifyActivationCodeWithoutUI(String code, IAccountCallback<UserInfoResult> cb);

    /**
     * Mirrors Activity.onRequestPermissionsResult plus the Activity; both arrays are declared
     * non-null.
     */
    void dispatchPermissionResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    boolean isCanAutoLoginNoUI();

    /**
     * This and the three role methods after it each pass the caller's CpUploadInfo.
     */
    void enterGame(Activity activity, CpUploadInfo cpInfo);

    void onNewIntent(Activity activity, Intent intent);

    void createNewRole(Activity activity, CpUploadInfo cpInfo);

    void roleLevelUp(Activity activity, CpUploadInfo cpInfo);

    void roleExit(Activity activity, CpUploadInfo cpInfo);

    boolean isLogin();

    void getLatestUserInfo(Activity activity, ILoginInfoCallback cb);

    /**
     * Synchronous form of getLatestUserInfo: returns the value instead of delivering it through
     * ILoginInfoCallback.
     */
    LatestUserInfo getLatestUserInfoSync();

    void exit(Context context, IExitCallback exitCallback);

    void logout(Activity activity, IAccountCallback<UserInfoResult> cb);

    /**
     * Declared nullable, so callers must handle a missing channel.
     */
    @Nullable
    IChannel getChannel();

    /**
     * Deprecated, like the other binding checks here, in favour of IUserCenterService.
     */
    @kotlin.Deprecated(message = "Please use IUserCenterService")
    boolean isCurrentAccountBindPhone();

    @kotlin.Deprecated(message = "Please use IUserCenterService")
    boolean isCurrentAccountBindTT();

    @kotlin.Deprecated(message = "Please use IUserCenterService")
    boolean isCurrentAccountBindDY();

    void openProtocolPanel(Activity activity);

    /**
     * Returns an int right away and delivers the panel's outcome later through the callback.
     */
    @kotlin.Deprecated(message = "Please use IUserCenterService")
    int openAccountManagementPanel(final Activity activity,final IAccountCallback<IndependentAccountResult> cb);

    @kotlin.Deprecated(message = "Please use IUserCenterService")
    int openBindMobilePanel(Activity activity, IAccountCallback<IndependentAccountResult> cb);

    @kotlin.Deprecated(message = "Please use IUserCenterService")
    int openUserCenter(Activity activity, IAccountCallback<UserInfoResult> cb);

    @kotlin.Deprecated(message = "Please use IUserCenterService")
    int openUserCenter(Activity activity, boolean isUsingGuest, IAccountCallback<UserInfoResult> cb);

    /**
     * Payment and goods queries report through IPayCallback, not the account callbacks.
     */
    void pay(Activity activity, RocketPayInfo payInfo, IPayCallback<RocketPayResult> cb);

    void queryGoods(Context context, QueryGoodsParams params, IPayCallback<RocketGoods> cb);

    /**
     * Channel passthrough in both directions: send a JSONObject here, and get JSONObjects through
     * the callback registered below.
     */
    void channelGeneralAction(JSONObject obj);

    void registerChannelGeneralCallback(ICallback<JSONObject> callback);

    @kotlin.Deprecated(message = "Please use IRealNameService")
    void isVerifyV2(Activity activity, IRealVerifyListener listener);

    @kotlin.Deprecated(message = "Please use IRealNameService")
    boolean isVerify();

    @kotlin.Deprecated(message = "Please use IRealNameService")
    void realNameWithDouyin(Activity activity, String name, String idCard, ICallback<UserInfoResult> callback);

    @kotlin.Deprecated(message = "Please use IRealNameService")
    void canSupportRealNameWithDouyin(Activity activity, ICallback<DyRealNameInfo> callback);

    @kotlin.Deprecated(message = "Please use IRealNameService")
    void checkRealNameResult(Activity activity, ICallback<RealNameResult> callback);

    /**
     * Friend-chain calls pick the channel by int id rather than an Activity.
     */
    void hasOpenFriendChainPermission(int channelId, ICallback<ChainPermissionResult> callback);

    void showFriendChainInfo(int channelId, boolean needShowContacts, ICallback<FriendChainInfoResult> callback);

    @kotlin.Deprecated(message = "Please use IRealNameService")
    void realNameVerify(final Activity activity, final int requestCode, final IAccountCallback<UserInfoResult> resultAccountCallback);

    @kotlin.Deprecated(message = "Please use IRealNameService")
    void realNameVerifyNoUI(final String name, final String Idcard, final IAccountCallback<UserInfoResult> resultAccountCallback);
    @kotlin.Deprecated(message = "Please use IRealNameService")
    void secondRealNameVerify(final Activity activity, final String name, final String Idcard, final IAccountCallback<UserInfoResult> resultAccountCallback);

    void onRestart(Activity activity);

    void setLoginCode(String code, IAccountCallback<ExchangeTokenResponse> cb);

    boolean isFirstLogin();

    boolean isCloudRuntime();

    void cloudGameLogin(Activity activity, IAccountCallback<UserInfoResult> cb);

    void protocolAddress(Activity activity, ICallback<ProtocolAddressData> callback);

    /**
     * Unlike onActivityResult, this variant also receives the Activity.
     */
    void onActivityResultForCurrent(Activity activity, final int requestCode, final int resultCode, final Intent data);

    String getAwemeSecPlatformUid();

    void checkIsNeedChannelUpgrade(Activity act, ICallback<Boolean> callback);

    boolean checkHasBindTapTap();

    boolean checkHasBindHuoShan();

    boolean checkHasBindXiGua();

    boolean isNeedPrivateVerify();

    /**
     * May return null; callers must check before use.
     */
    @Nullable
    BsdkUserInfoContext fetchBsdkUserInfoContext();

    /**
     * Context and url are declared non-null.
     */
    void scanQRCodeLogin(@NotNull Context context, @NotNull String url, IQRCodeLoginCallback cb);

    @kotlin.Deprecated(message = "Please use IUserCenterService")
    void releaseGuest(ICallback<ReleaseResult> cb);

    /**
     * 检测是否为手机设置密码
     */
    void checkPhoneHasPassword(Activity activity, String phoneNum, IAccountCallback<Boolean> cb);

    /**
     * 验证当前用户的手机号和验证码
     */
    void setCurrentPhonePassword(Activity activity, String code, IAccountCallback<Boolean> cb);

    /**
     * 修改密码时发送验证码
     */
    void sendcodeForChangePwd(Activity activity);

    /**
     * 修改当前用户的密码
     */
    void resetCurrentPhonePassword(Activity activity, String phoneNum, String newPsw, IAccountCallback<Boolean> cb);

    /**
     * 获取账号维度的 OpenId
     */
    String getSdkOpenId(Context context);
}
