/*
 * Persists channel login results and turns stored rows back into a UserInfoResult.
 * saveFusionUserInfo writes a fusion user-info row and a login-history row on a background thread,
 * then refreshes in-memory account state and marks the SDK as logged in. loadFusionUserInfoFromDb
 * reads the first stored row for a channel user id, and successFromLoadLocalData combines that row
 * with a ChannelUserInfo. That combining step pushes the token, open id and create time into the
 * shared SDK config as a side effect.
 */
package com.bytedance.ttgame.channel.account;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.database.api.FusionUserInfoDao;
import com.bytedance.ttgame.module.database.api.FusionUserInfoData;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.rocketapi.account.ExtraData;
import com.bytedance.ttgame.rocketapi.account.UserInfo;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.sdk.module.account.api.ChannelUserInfo;

import java.util.List;

import timber.log.Timber;

/*
* 管理足了用户信息获取，存取的类
* */
public class FusionUserInfoDataManager {


    /*
     * 请求到的user_info写到数据库
     * */
    public static void saveFusionUserInfo(final UserSdkData userInfoData) {

        // Everything below runs on AsyncTask's shared thread pool, so the caller returns before
        // any row is written; a null argument makes the task a no-op.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                //用户信息不为空才保存到数据库
                if (userInfoData != null) {

                    FusionUserInfoData fusionUserInfoData = new FusionUserInfoData();
                    fusionUserInfoData.accessToken = userInfoData.getAccessToken();
                    fusionUserInfoData.sdkOpenId = userInfoData.getSdkOpenId();
                    // The channel uid is stored as its decimal string form; the history row below
                    // parses it back with Long.parseLong, which throws if that string is not a
                    // valid long.
                    fusionUserInfoData.channelUserId = String.valueOf(userInfoData.getChannel_uid());
                    fusionUserInfoData.createTime = userInfoData.getCreateTime();

                    FusionUserInfoDao loginUserInfoDao = ModuleManager.INSTANCE.getService(IDatabaseService.class).getFusionUserInfoDao();

                    // If cloning fails, the error is only logged and the fusion row is skipped,
                    // but the history insert and state updates below still run.
                    try {
                        loginUserInfoDao.insert((FusionUserInfoData) fusionUserInfoData.clone());
                    } catch (CloneNotSupportedException e) {
                        Timber.tag("FusionUserInfoDataManager").e(e.getLocalizedMessage());
                    }
                    // The login history entry of this channel user: getLatestUserInfo finds the
                    // row above by its user id.
                    UserInfoData history = new UserInfoData();
                    history.userId = Long.parseLong(fusionUserInfoData.channelUserId);
                    history.isVerified = userInfoData.isVerified();
                    history.loginTime = System.currentTimeMillis();
                    // The in-memory refresh and the logged-in flag are set only after both
                    // inserts, on the same worker thread.
                    ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao().insert(history);
                    /*
                    * 更新内存中用户信息
                    * */
                    AccountLoader.updateLatestUserInfo();

                    /*
                    * 设置sdk登录状态
                    * */
                    LatestLoginInfoManager.setGsdkAccountIsLogin(true);
                }
            }
        });
    }

    /*
     * 根据channelUserID找到用户保存的user_info
     * */
    public static void loadFusionUserInfoFromDb(final String channelUserID, final ICallback<FusionUserInfoData> callback) {

        // The callback is invoked on the pool thread, not on the caller's thread, so UI work
        // inside it must be posted back by the caller.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final FusionUserInfoDao loginUserInfoDao = ModuleManager.INSTANCE
                        .getService(IDatabaseService.class).getFusionUserInfoDao();

                // A null or empty id fails at once with a null argument, without querying; an
                // empty or null result list fails the same way.
                if (!TextUtils.isEmpty(channelUserID)) {

                    List<FusionUserInfoData> loginUserInfoData = loginUserInfoDao.getFusionUserInfo(channelUserID);

                    //取数据库中的第一条记录
                    if (loginUserInfoData != null && !loginUserInfoData.isEmpty()) {
                        // Only the first row of the query result is used, whatever order the DAO
                        // returns.
                        callback.onSuccess(loginUserInfoData.get(0));
                    } else {
                        callback.onFailed(null);
                    }
                } else {
                    callback.onFailed(null);
                }
            }
        });
    }

    /*
     * 针对loadFusionUserInfoFromDb返回值调用，成功时返回相关返回值
     * */
    public static UserInfoResult successFromLoadLocalData(FusionUserInfoData loginUserInfoData, ChannelUserInfo channelUserInfo) {
        // Intended for the value passed to loadFusionUserInfoFromDb's onSuccess.
        return adapt(loginUserInfoData, channelUserInfo);
    }


    /**
     * Succeeds only when both inputs are non-null; otherwise the result carries error code -105999
     * with an empty message and no data.
     */
    private static UserInfoResult adapt(FusionUserInfoData loginUserInfoData, ChannelUserInfo channelUserInfo) {


        UserInfoResult userInfoResult = new UserInfoResult();


        if (loginUserInfoData != null && channelUserInfo != null) {
            userInfoResult.gsdkError = new GSDKError(0, "success");
            UserInfo userInfo = new UserInfo();
            // These writes into RocketSdkConfig and the config service happen before the result is
            // returned, so later readers of the unique id, token and create time see this user.
            RocketSdkConfig.setUserCreateTime(loginUserInfoData.createTime);
            //保存获取信息的时候，需要打入到sdkconfig的信息
            final IGameSdkConfigService gameSdkConfigService = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
            gameSdkConfigService.setUniqueId(loginUserInfoData.sdkOpenId);
            gameSdkConfigService.setAccessToken(loginUserInfoData.accessToken);
            gameSdkConfigService.setUserCreateTime(loginUserInfoData.createTime);

            gameSdkConfigService.setsIsVerify(channelUserInfo.isVerified());

            userInfo.setToken(loginUserInfoData.accessToken);
            ExtraData extraData = new ExtraData();
            // Guest is derived from the user type: type 1 gives guest true, and any other value
            // gives false.
            extraData.setGuest(1 == channelUserInfo.getUserType());
            extraData.setUserType(channelUserInfo.getUserType());
            extraData.setVerified(channelUserInfo.isVerified());
            extraData.setIdentityType((Integer) ModuleManager.INSTANCE.getService(ICloudService.class).fetchValue("identity_type"));

            if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null) {
                extraData.setChannel(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().channel);
            }

            if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext() != null) {
                // Guest entrance is read from shared preferences under "is_guest_entrance" only
                // when an app context exists; otherwise it stays at ExtraData's default.
                extraData.setGuestEntrance(SpUtil.getSharedPreferences("is_guest_entrance", ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), true));
            }
            extraData.setUserId(channelUserInfo.getUserId());
            extraData.setNickname(channelUserInfo.getNickname());
            extraData.setAvatarUrl(channelUserInfo.getAvatarUrl());
            extraData.setToken(channelUserInfo.getToken());
            extraData.setBound(channelUserInfo.isBound());
            extraData.setLoginTime(channelUserInfo.getLoginTime());
            extraData.setHasPwd(channelUserInfo.hasPwd);
            extraData.setMobile(channelUserInfo.mobile);
            // With an SDK config the channel id is its getChannelOp(); without one it falls back
            // to "bsdk".
            extraData.setChannelId(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null ? ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp() : "bsdk");
            userInfo.setExtraData(extraData);
            userInfoResult.data = userInfo;
            return userInfoResult;
        } else {
            userInfoResult.gsdkError = new GSDKError(-105999, "");
            return userInfoResult;
        }

    }
}
