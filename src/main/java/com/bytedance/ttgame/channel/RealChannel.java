/*
 * Adapts the UC game SDK to the IChannel interface. init parses the JSON game config and builds
 * the helpers, and initOnHomeActivity registers two SDK event receivers and starts the SDK. login,
 * logout, exit and pay each hand the caller's callback to an observer and then ask a helper to
 * act. The SDK answers later through the receivers, which post login, logout, exit or order events
 * on the default EventBus for those observers. The startLogin and startLogout flags are shared
 * between the calls and the receivers, and tell a result the game asked for from one the SDK began
 * itself, which goes to the account-change callback. init must come first, since every other
 * method uses the loggers and helpers it creates.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.bytedance.ttgame.channel.account.AligamesExitEvent;
import com.bytedance.ttgame.channel.account.AligamesExitHelper;
import com.bytedance.ttgame.channel.account.AligamesExitObserver;
import com.bytedance.ttgame.channel.account.AligamesLoginEvent;
import com.bytedance.ttgame.channel.account.AligamesLoginHelper;
import com.bytedance.ttgame.channel.account.AligamesLoginObserver;
import com.bytedance.ttgame.channel.account.AligamesLogoutEvent;
import com.bytedance.ttgame.channel.account.AligamesLogoutHelper;
import com.bytedance.ttgame.channel.account.AligamesLogoutObserver;
import com.bytedance.ttgame.channel.commondep.DataLoggerFactory;
import com.bytedance.ttgame.channel.commondep.DataLoggerHelper;
import com.bytedance.ttgame.channel.commondep.IDataLogger;
import com.bytedance.ttgame.channel.commondep.IMonitorLogger;
import com.bytedance.ttgame.channel.commondep.MonitorLoggerFactory;
import com.bytedance.ttgame.channel.commondep.MonitorConstants;
import com.bytedance.ttgame.channel.commondep.MonitorLoggerHelper;
import com.bytedance.ttgame.channel.pay.AligamesOrderCancelEvent;
import com.bytedance.ttgame.channel.pay.AligamesOrderCreateEvent;
import com.bytedance.ttgame.channel.pay.AligamesOrderObserver;
import com.bytedance.ttgame.channel.pay.AligamesPayHelper;
import com.bytedance.ttgame.channelapi.ChannelPayResult;
import com.bytedance.ttgame.channelapi.ChannelRealNameVerifyInfo;
import com.bytedance.ttgame.channelapi.IChannel;
import com.bytedance.ttgame.channelapi.IChannelAccountChangeCallback;
import com.bytedance.ttgame.channelapi.IChannelCallback;
import com.bytedance.ttgame.channelapi.SmallUtils;
import com.google.gson.Gson;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class RealChannel implements IChannel {
    /**
     * Log tag, used when a login success arrives with no login in progress.
     */
    public static final String T = "gsdk_aligames";
    private IChannelCallback loginCallback;
    private IChannelAccountChangeCallback accountChangeCallback;
    /**
     * True from login() until the SDK reports a login success or failure; while false, a login
     * success is handled as an account switch, not as the answer to login().
     */
    private boolean startLogin = false;
    /**
     * True from logout() until the SDK reports the result; while false, a logout success goes to
     * the account-change callback as a logout the game did not ask for.
     */
    private boolean startLogout = false;
    private AligamesSdkConfig mAligamesSdkConfig; // 渠道initConfig配置信息
    private AligamesPayHelper mAligamesPayHelper; //处理支付的类
    private AligamesLoginHelper mAligamesLoginHelper;//处理登录的类
    private AligamesLogoutHelper mAligamesLogoutHelper;//处理登出的类
    private AligamesExitHelper mAligamesExitHelper;//处理退出的类
    private SDKEventReceiver mReceiver;//处理SDK初始化、登录、登出、退出事件的eventReceiver
    private SDKEventReceiver mPayReceiver;//用于处理创建订单-取消支付、创单-支付成功等业务
    private AligamesLoginObserver mAligamesLoginObserver;
    private AligamesLogoutObserver mAligamesLogoutObserver;
    private AligamesOrderObserver mAligamesOrderObserver;
    private AligamesExitObserver mAligamesExitObserver;

    /**
     * Both loggers are null until init runs, and the other methods log through monitorLogger
     * before doing anything else.
     */
    public IMonitorLogger monitorLogger;
    public IDataLogger dataLogger;
    @Override
    public void init(Context context, boolean debug, String gameConfig, final IChannelCallback<String> initCallback) {

        monitorLogger = MonitorLoggerFactory.INSTANCE.newMonitorLogger(MonitorLoggerFactory.TYPE_GSDK);
        dataLogger = DataLoggerFactory.INSTANCE.newDataLogger(DataLoggerFactory.TYPE_GSDK);
        monitorLogger.log("init", MonitorConstants.STATUS.BEGIN, null, null);
        Gson gson = new Gson();
        // gameId is only read later in ucSdkInit, so a missing or non-numeric gameId shows up
        // there as an init_on_home failure, not here.
        mAligamesSdkConfig = gson.fromJson(gameConfig, AligamesSdkConfig.class);
        mAligamesPayHelper = new AligamesPayHelper();
        mAligamesLoginHelper = new AligamesLoginHelper(this);
        mAligamesLogoutHelper = new AligamesLogoutHelper();
        mAligamesExitHelper = new AligamesExitHelper();
        monitorLogger.log("init", MonitorConstants.STATUS.SUCC, null, null);
        // init reports success as soon as these objects exist; the SDK itself is started only in
        // initOnHomeActivity.
        initCallback.onResult(0, "");
    }

    @Override
    public void initOnHomeActivity(final Activity activity, final IChannelCallback<String> callback) {
        monitorLogger.log("init_on_home", MonitorConstants.STATUS.BEGIN, null, null);
        // A later home activity takes over the SDK's events from the one before it.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(mReceiver);
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(mPayReceiver);

        // 建立receiver，将其注册到UCGameSdk中以接收到sdk触发的事件
        mReceiver = new SDKEventReceiver() {
            //@Subscribe里的event为SDK定义的事件编号
            //注册事件 SDK初始化成功
            @Subscribe(event = 1)
            private void onInitSucc() {
                // The same callback can hear 0 twice: once when initSdk returns without throwing,
                // and again here when the SDK confirms, which the monitor log marks as first_succ
                // and final_succ.
                MonitorLoggerHelper.monitorLog(monitorLogger, "init_on_home", MonitorConstants.STATUS.SUCC, 2, "final_succ");
                callback.onResult(0, "");
            }

            //注册事件 SDK 初始化失败
            @Subscribe(event = 2)
            private void onInitFailed(String msg) {
                MonitorLoggerHelper.monitorLog(monitorLogger, "init_on_home", MonitorConstants.STATUS.FAIL, 1, msg);
                callback.onResult(1, "" + msg);
            }

            //注册事件，sdk登陆接口调用成功的回调
            @Subscribe(event = 4)
            private void onLoginSucc(final String sid) {
                MonitorLoggerHelper.monitorLog(monitorLogger, "login", MonitorConstants.STATUS.SUCC, 2, "on_login_succ");
                // The sid is wrapped as a JSON object, so sid abc gives {"sid":"abc"}; this string
                // is used only on the account-switch path below.
                HashMap callbackData = new HashMap();
                callbackData.put("sid", sid);
                Gson gson = new Gson();
                String callbackParams = gson.toJson(callbackData);

                // When login() started this, the sid reaches the login observer through
                // AligamesLoginEvent, and that observer answers the login callback.
                if (startLogin) {
                    EventBus.getDefault().post(new AligamesLoginEvent(sid));
                    SmallUtils.toast(activity, activity.getString(R.string.uc_login_success));
                } else {
                    Log.e(T, "login succ，但是login_callback is null");
                }


                //不是由登录接口发起的登录成功，按切换账号回调
                if (!startLogin && accountChangeCallback != null) {
                    accountChangeCallback.onSwitchAccount(callbackParams);
                }
                // Cleared after both branches, so the next login success that nobody requested
                // counts as an account switch.
                startLogin = false;
            }

            //注册事件, sdk登陆接口调用失败的回调
            @Subscribe(event = 5)
            private void onLoginFailed(String msg) {
                MonitorLoggerHelper.monitorLog(monitorLogger, "login", MonitorConstants.STATUS.FAIL, 1, msg);
                DataLoggerHelper.dataLog(dataLogger, "mgame_login_channel_adapter_fail", 996, msg);
                // A failure with no login in progress has no caller waiting, so it is only logged.
                if (startLogin && loginCallback != null) {
                    loginCallback.onResult(1, "");
                }
                startLogin = false;
            }

            // 对应登出的event
            @Subscribe(event = 13)
            private void onLogoutSucc() {
                MonitorLoggerHelper.monitorLog(monitorLogger, "logout", MonitorConstants.STATUS.SUCC);
                // A logout not requested through logout() is reported as an account logout; a
                // requested one is answered by the logout observer from the event below.
                if (!startLogout && accountChangeCallback != null) {
                    accountChangeCallback.onLogout();
                }
                startLogout = false;
                // Posted in both cases; the logout observer created in logout() turns it into the
                // caller's result.
                EventBus.getDefault().post(new AligamesLogoutEvent("success"));
                SmallUtils.toast(activity, activity.getString(R.string.uc_logout_success));
            }


            @Subscribe(event = 14)
            private void onLogoutFailed() {

                MonitorLoggerHelper.monitorLog(monitorLogger, "logout", MonitorConstants.STATUS.FAIL);
                // Unlike a success, a failure never reaches the account-change callback; the flag
                // is still cleared so the next success is judged afresh.
                startLogout = false;
                EventBus.getDefault().post(new AligamesLogoutEvent("fail"));
                SmallUtils.toast(activity, activity.getString(R.string.uc_logout_fail));
            }

            @Subscribe(event = 15)
            private void onExit(String msg) {
                MonitorLoggerHelper.monitorLog(monitorLogger, "exit", MonitorConstants.STATUS.SUCC);

                // The exit observer created in exit() turns this event into the caller's result.
                EventBus.getDefault().post(new AligamesExitEvent("success"));
                SmallUtils.toast(activity, activity.getString(R.string.uc_exit_success));
            }


            @Subscribe(event = 16)
            private void onExitCanceled(String msg) {
                MonitorLoggerHelper.monitorLog(monitorLogger, "exit", MonitorConstants.STATUS.FAIL, 1, msg);

                // A cancelled exit is posted as "cancel" for the same exit observer.
                EventBus.getDefault().post(new AligamesExitEvent("cancel"));
                SmallUtils.toast(activity, activity.getString(R.string.uc_exit_cancel));
            }
        };

        // 第二个，配置支付相关的回调参数
        mPayReceiver = new SDKEventReceiver() {
            @Subscribe(event = 7)
            private void onCreateOrderSucc(OrderInfo orderInfo) {
                MonitorLoggerHelper.monitorLog(monitorLogger, "pay", MonitorConstants.STATUS.SUCC, 1);

                SmallUtils.toast(activity, activity.getString(R.string.uc_pay_success));

                String orderSummary = "";
                if (orderInfo != null) {
                    orderSummary += orderInfo.getOrderAmount();
                    orderSummary += ",";
                    orderSummary += orderInfo.getOrderId();
                    orderSummary += ",";
                    orderSummary += orderInfo.getPayWay();
                    orderSummary += ",";
                    orderSummary += orderInfo.getPayWayName();
                }
                // The OrderInfo is posted exactly as received, even when null, for the order
                // observer that pay() created with the caller's callback.
                EventBus.getDefault().post(new AligamesOrderCreateEvent(orderInfo));
            }


            @Subscribe(event = 8)
            private void onPayUserExit(OrderInfo cpOrderInfo) {
                MonitorLoggerHelper.monitorLog(monitorLogger, "pay", MonitorConstants.STATUS.FAIL, 1);

                SmallUtils.toast(activity, activity.getString(R.string.uc_pay_fail));

                String orderSummary = "";
                if (cpOrderInfo != null) {
                    orderSummary += cpOrderInfo.getOrderAmount();
                    orderSummary += ",";
                    orderSummary += cpOrderInfo.getOrderId();
                    orderSummary += ",";
                    orderSummary += cpOrderInfo.getPayWay();
                    orderSummary += cpOrderInfo.getPayWayName();
                }

                // Leaving the payment ends as an AligamesOrderCancelEvent for the same order
                // observer.
                EventBus.getDefault().post(new AligamesOrderCancelEvent(cpOrderInfo));

            }
        };

        // Registered before initSdk is called below, so the SDK's init result events have a
        // receiver.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(mReceiver);
        UCGameSdk.defaultSdk().registerSDKEventReceiver(mPayReceiver);

        try {
            // ucSdkInit can throw AliLackActivityException, NumberFormatException for a bad
            // gameId, or other runtime errors; the catch reports each of them as code 1 with the
            // exception's message.
            ucSdkInit(activity);
            MonitorLoggerHelper.monitorLog(monitorLogger, "init_on_home", MonitorConstants.STATUS.SUCC, 1, "first_succ");
            callback.onResult(0, "");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(1, e.getMessage());

            MonitorLoggerHelper.monitorLog(monitorLogger, "init_on_home", MonitorConstants.STATUS.FAIL, 999, e.getMessage());
        }
    }

    /**
     * 按配置的gameId和当前屏幕方向初始化UC游戏SDK
     */
    private void ucSdkInit(Activity activity) throws AliLackActivityException {
        ParamInfo gameParamInfo = new ParamInfo();
        // The configured gameId is a string; parseInt throws for a null or non-numeric value, and
        // initOnHomeActivity catches that.
        gameParamInfo.setGameId(Integer.parseInt(mAligamesSdkConfig.gameId)); // gameId

        // 横竖屏设置
        Configuration cf = activity.getResources().getConfiguration();
        // The orientation is read once, when init runs, and the SDK gets whatever the activity had
        // at that moment.
        if (cf.orientation == cf.ORIENTATION_LANDSCAPE) {
            gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
        } else if (cf.orientation == cf.ORIENTATION_PORTRAIT) {
            gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
        } else {
            // 方向默认为横向
            gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
        }
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", gameParamInfo);

        // initSdk is where the SDK starts; its final outcome arrives as event 1 or 2 on mReceiver.
        UCGameSdk.defaultSdk().initSdk(activity, sdkParams);

    }

    @Override
    public void registerAccountChangeCallback(Context context, IChannelAccountChangeCallback callback) {
        // Replaces any earlier callback; null is allowed, since each receiver checks it before
        // use.
        this.accountChangeCallback = callback;
    }

    @Override
    public void login(Activity activity, String gameConfig, final IChannelCallback<String> callback) {
        monitorLogger.log("login", MonitorConstants.STATUS.BEGIN, null, null);
        // Set before the helper call, so a success that arrives during the call is treated as this
        // login and not as an account switch.
        startLogin = true;
        // Kept only for onLoginFailed; a success reaches the caller through the login observer.
        loginCallback = callback;
        mAligamesLoginObserver = AligamesLoginObserver.getInstance(this, callback);// 注意顺序！AligamesLoginObserver.getInstance()要放在login之前
        if (!mAligamesLoginHelper.login(activity)) {
            // The SDK refused the call, so no login event will come: the caller hears the failure here.
            startLogin = false;
            callback.onResult(1, "");
        }
    }

    @Override
    public void logout(Activity activity, IChannelCallback<String> callback) {
        monitorLogger.log("logout", MonitorConstants.STATUS.BEGIN, null, null);
        startLogout = true;
        // The result reaches the caller only through the AligamesLogoutEvent posted in
        // onLogoutSucc or onLogoutFailed, or below when the SDK refuses the call.
        mAligamesLogoutObserver = new AligamesLogoutObserver(callback);// 注意顺序！AligamesLogoutObserver要在logout之前创建
        if (!mAligamesLogoutHelper.logout(activity)) {
            startLogout = false;
            EventBus.getDefault().post(new AligamesLogoutEvent("fail"));
        }
    }

    @Override
    public void exit(Context context, IChannelCallback<String> callback) {
        MonitorLoggerHelper.monitorLog(monitorLogger, "exit", MonitorConstants.STATUS.BEGIN);
        // Unlike login and logout, no flag marks an exit in progress, so each exit event from the
        // SDK is posted for the current observer.
        mAligamesExitObserver = new AligamesExitObserver(context, callback);
        mAligamesExitHelper.exit(context);
    }

    @Override
    public void isVerifyV2(Activity activity, IChannelCallback<ChannelRealNameVerifyInfo> callback) {
        MonitorLoggerHelper.monitorLog(monitorLogger, "real_name_verify", MonitorConstants.STATUS.BEGIN);
        ChannelRealNameVerifyInfo channelRealNameVerifyInfo = new ChannelRealNameVerifyInfo();
        // Real-name status is not asked of the SDK; the result always says verified, with code 0.
        channelRealNameVerifyInfo.isVerify = true;
        MonitorLoggerHelper.monitorLog(monitorLogger, "real_name_verify", MonitorConstants.STATUS.SUCC);
        callback.onResult(0, channelRealNameVerifyInfo);
    }

    @Override
    public void pay(Activity activity, String paramsJson, String configJson, String extraParams, IChannelCallback<ChannelPayResult> callback) {
        MonitorLoggerHelper.monitorLog(monitorLogger, "pay", MonitorConstants.STATUS.BEGIN);
        mAligamesOrderObserver = AligamesOrderObserver.getInstance(this, callback); // 将自研账号系统的payCallback传递给event handler（poster），以便其不同情况下做调用
        // The helper is created once in init and reused, so the current activity and this channel
        // are set on it before each payment.
        mAligamesPayHelper.setActivity(activity);
        mAligamesPayHelper.setRealChannel(this);
        // Order outcomes from the SDK reach the caller later, through the order events posted by
        // mPayReceiver.
        mAligamesPayHelper.payOnSuccess(paramsJson);
    }
}
