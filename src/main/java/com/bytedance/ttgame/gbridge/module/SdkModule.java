/*
 * Bridges named calls from a script or game layer to a native game SDK: each method tagged with
 * GBridgeMethod is bound to its callName, and calls marked sync return their value directly, while
 * the others answer later. Results go back in one of two ways: a single reply through the caller's
 * GBridgeContext, or a named event sent on mTunnel, whose name is registered with GBridgeManager
 * before the SDK call that may fire it. Initialization is the only path with shared state: a
 * static first-call flag chooses between reading the provider's init status and starting a fresh
 * init. Countdown timers, kept in a map keyed by a per-call id, report a timeout when no init
 * result arrives within the limit.
 */
package com.bytedance.ttgame.gbridge.module;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.utils.JsonMapper;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.gbridge.common.IInitialAbilityProvider;
import com.bytedance.ttgame.gbridge.data.mapper.GMUserInfoMapper;
import com.bytedance.ttgame.gbridge.data.model.GMUserInfo;
import com.bytedance.ttgame.gbridge.utils.AccountErrorManager;
import com.bytedance.ttgame.main.internal.init.ErrorCodeConstants;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener;
import com.bytedance.ttgame.rocketapi.account.IExitCallback;
import com.bytedance.ttgame.rocketapi.account.RealNameResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.rocketapi.callback.StateChangedCallback;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class SdkModule implements BaseModule {

    /**
     * Event names sent on mTunnel. Each method registers the names it uses before calling the SDK,
     * so that callbacks send only names that are already registered.
     */
    private static final String GSDK_PRIVATE_RESULT = "privacyResult";
    private static final String CHANNEL_EXIST_RESULT = "requestChannelExitResult";
    private static final String CHANNEL_CHECK_REALNAME_RESULT = "requestCheckRealNameResult";
    private static final String REGISTER_CHANNEL_GENERAL_CALLBACK = "channelGeneralCallbackResult";
    private static final String GSDK_REQUEST_SHOWPRIVACY_RESULT = "requestShowPrivacyResult";
    private static final String GSDK_REQUEST_PERMISSIONS_RESULT = "requestPermissionsResult";
    private static final String CHANNEL_SWITCHACCOUNT_RESULT = "requestChannelSwitchAccountResult";
    private static final String CHANNEL_LOGOUT_RESULT = "requestChannelLogoutResult";

    private static final String GSDK_BATTERY_REGISTER_RESULT = "batteryRegisterResult";
    private static final String GSDK_HEADSET_REGISTER_RESULT = "headsetRegisterResult";

    /**
     * Tunnel name that scopes every registerEvent and sendEvent call in this module;
     * getBridgeTunnel returns it.
     */
    private String mTunnel;
    private IApplicationProvider mApplication;
    /**
     * Supplies the current init status as a Pair of code and message, the status constants this
     * module compares against, and the initSdk entry point.
     */
    private IInitialAbilityProvider mInitialAP;
    /**
     * Static, so it is shared by every instance: only the first init call in the process reads the
     * provider's status, and every later call starts a new init. Volatile makes a write on one
     * thread visible to readers on other threads.
     */
    private static volatile boolean sIsFirstInit = true;

    /**
     * Tick spacing in milliseconds for both timers. The first-init timer polls the provider on
     * each tick.
     */
    private static final int CHECK_INIT_INTERVAL = 2000;
    /**
     * Total timer length in milliseconds. A timer that is not cancelled within 59 seconds reports
     * STATUS_INIT_TIMEOUT.
     */
    private static final int MAX_CHECK_INIT_TIME_OUT = 59000;

    /**
     * Pending init timeouts, keyed by the id that perfromInit makes. An entry is removed when its
     * init result arrives or when its timer finishes, so the map holds only inits that are still
     * waiting.
     */
    private Map<String, CountDownTimer> mInitCountDownTimers = new HashMap<>();
    /**
     * Holds the timer that polls an init already running at the first call.
     */
    private CountDownTimer mFirstInitCountDownTimer;

    public SdkModule(String tunnel, IApplicationProvider application,
                     IInitialAbilityProvider initialProvider) {
        mTunnel = tunnel;
        mApplication = application;
        mInitialAP = initialProvider;
    }

    @GBridgeMethod(callName = "requestSDKInit")
    public void init(@GBridgeParam final GBridgeContext bridgeContext) {
        SdkLog.v("SdkInteraction", "init, firstInit: %s", sIsFirstInit);
        // The status Pairs are compared with ==, so a branch is taken only when getInitResult
        // returns the very constant object, not merely an equal code and message.
        if (sIsFirstInit) {
            Pair<Integer, String> pair = mInitialAP.getInitResult();
            // Nothing has started init yet, so this call starts one and waits on its callback,
            // just like any later call.
            if (pair == IInitialAbilityProvider.STATUS_UNINIT) {
                SdkLog.v("SdkInteraction", "init result: STATUS_UNINIT, retry init.");
                perfromInit(bridgeContext);
            } else if (pair == IInitialAbilityProvider.STATUS_INITING) {
                mFirstInitCountDownTimer = new FirstInitCountDownTimer(bridgeContext);
                mFirstInitCountDownTimer.start();
            } else {
                SdkLog.v("SdkInteraction",
                        "sdk internal has inited finished, it doesn't need start CounDowntimer to check.");
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", pair.first);
                BaseModule.add(result, "message", pair.second);
                bridgeContext.callBackResult(result);
            }
            // Cleared on every first-call branch, so a second requestSDKInit call goes to
            // perfromInit even when the first one is still polling.
            sIsFirstInit = false;
        } else {
            perfromInit(bridgeContext);
        }
    }

    /**
     * Starts an SDK init and replies to bridgeContext once, with the callback result or with a
     * timeout from InitCountDownTimer, whichever comes first. The random id ties the callback to
     * its own timer, so overlapping init calls each cancel only their own timeout.
     */
    private void perfromInit(final GBridgeContext bridgeContext) {
        // UUID text without its four hyphens, leaving 32 hex characters, is used only as the map
        // key.
        final String uuId = UUID.randomUUID().toString().replace("-", "");
        InitCallback initCallback = new InitCallback() {

            @Override
            public void onSuccess(InitResult initResult) {
                // A success callback carries no error, so the provider's success code and message
                // are wrapped in a GSDKError. This lets both outcomes share initFinish and reply
                // in the same shape.
                initFinish(new GSDKError(
                        mInitialAP.STATUS_INIT_SUCCESS.first,
                        mInitialAP.STATUS_INIT_SUCCESS.second));
            }

            @Override
            public void onFailed(GSDKError gsdkError) {
                // A null error is replaced by ERROR_INIT_OTHER so that initFinish can read its
                // fields without a null check.
                gsdkError = gsdkError == null ?
                        new GSDKError(ErrorCodeConstants.ERROR_INIT_OTHER, "gsdkError is null.") : gsdkError;
                initFinish(gsdkError);
            }

            // Sends the five error fields to the caller and then cancels and removes this call's
            // timer. If the timer has already finished and removed itself, the lookup returns null
            // and nothing is cancelled.
            private void initFinish(GSDKError gsdkError) {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", gsdkError.getCode());
                BaseModule.add(result, "message", gsdkError.getMessage());
                BaseModule.add(result, "extraErrorCode", gsdkError.getExtraErrorCode());
                BaseModule.add(result, "extraErrorMessage", gsdkError.getExtraErrorMessage());
                BaseModule.add(result, "additionalInfo", gsdkError.getAdditionalInfo());
                bridgeContext.callBackResult(result);

                CountDownTimer timer = mInitCountDownTimers.get(uuId);
                if (timer != null) {
                    timer.cancel();
                    mInitCountDownTimers.remove(uuId);
                }
            }
        };
        // The timer is started and stored before initSdk is called. If the callback runs
        // synchronously inside initSdk, initFinish can then find the timer and cancel it; with the
        // order reversed, the lookup would miss and the timer would later send a timeout after the
        // real result.
        CountDownTimer initCountDownTimer = new InitCountDownTimer(uuId, bridgeContext);
        initCountDownTimer.start();
        mInitCountDownTimers.put(uuId, initCountDownTimer);
        mInitialAP.initSdk(initCallback);
    }


    /**
     * Answers through two registered events, permission results and privacy results, and not
     * through bridgeContext. A permission request can therefore produce a privacy result as well
     * as, or in place of, a permission result.
     */
    @GBridgeMethod(callName = "requestPermission")
    public void requestPermission(@GBridgeParam final GBridgeContext bridgeContext,
                                  @GBridgeParam("permissions") List<String> permissions) {
        SdkLog.i("SdkInteraction", "start to call requestPermission");
        Activity activity = mApplication.getCurrentActivity();
        // Copies the list into an array of the same size. A null list throws here, before any
        // event is registered.
        String[] array = permissions.toArray(new String[permissions.size()]);
        GBridgeManager.registerEvent(mTunnel, GSDK_REQUEST_PERMISSIONS_RESULT);
        GBridgeManager.registerEvent(mTunnel, GSDK_PRIVATE_RESULT);
        RocketCn.getInstance().getComponent(IRocketCnApi.class).requestPermission(
                activity,
                array,
                new IPermissionReqListener() {
                    @Override
                    public void onPermissionRequest(boolean isAllGranted, @NonNull String[] permission, int[] grantResult) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", 0);
                        BaseModule.add(result, "message", "onPermissionRequest");
                        BaseModule.add(result, "isAllGranted", isAllGranted);
                        // Permission names and grant codes are sent as JSON text in parallel
                        // order, so index i of grantResults belongs to index i of permissions.
                        BaseModule.add(result, "permissions", JsonMapper.toJson(permission));
                        BaseModule.add(result, "grantResults", JsonMapper.toJson(toObject(grantResult)));
                        GBridgeManager.sendEvent(mTunnel, GSDK_REQUEST_PERMISSIONS_RESULT, result);
                        SdkLog.i("SdkInteraction", "requestPermission onPermissionRequest callback");
                    }

                    @Override
                    public void onPrivacyResult(boolean isNeedVerify, boolean verifyResult) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", 0);
                        BaseModule.add(result, "message", "onPrivacyResult");
                        BaseModule.add(result, "isNeedVerify", isNeedVerify);
                        BaseModule.add(result, "verifyResult", verifyResult);
                        GBridgeManager.sendEvent(mTunnel, GSDK_PRIVATE_RESULT, result);
                        SdkLog.i("SdkInteraction", "requestPermission onPrivacyResult callback");
                    }
                }
        );
    }

    /**
     * Boxes each primitive grant code into an Integer in the same order so that JsonMapper can
     * serialize the array as objects; for example, {0, -1} becomes Integer[]{0, -1}. An empty
     * input gives an empty array, and a null input throws.
     */
    private Integer[] toObject(int[] grantResult) {
        Integer[] objGrantResult = new Integer[grantResult.length];
        for (int i = 0; i < grantResult.length; i++) {
            objGrantResult[i] = grantResult[i];
        }
        return objGrantResult;
    }

    /**
     * Sync methods like this one return their value straight to the bridge caller, with no
     * callback or event.
     */
    @GBridgeMethod(callName = "requestDeviceId", sync = true)
    public String getDeviceId() {
        SdkLog.i("SdkInteraction", "getDeviceId");
        return RocketCn.getInstance().getDeviceID(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "requestSdkOpenId", sync = true)
    public String getSdkOpenId() {
        SdkLog.i("SdkInteraction", "getSdkOpenId");
        return RocketCn.getInstance().getSdkOpenId(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "requestInstallId", sync = true)
    public String getInstallId() {
        SdkLog.v("SdkInteraction", "getInstallId");
        return RocketCn.getInstance().getInstallID(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "requestTrackEvent")
    public void onEvent(@GBridgeParam("eventName") String eventName,
                        @GBridgeParam("eventParams") JSONObject eventParams) {
        SdkLog.v("SdkInteraction", "onEvent, eventName:" + eventName + "， params:" + eventParams);
        RocketCn.getInstance().getComponent(IRocketCnApi.class).onEvent(eventName, eventParams);
    }

    /**
     * Unpacks one data object into the four monitor arguments. A missing event gives the empty
     * string from optString, and a missing or non-object metric, category or extraValue gives
     * null.
     */
    @GBridgeMethod(callName = "requestGMLogEvent")
    public void monitorEvent(@GBridgeParam("data") JSONObject params) {
        SdkLog.v("SdkInteraction", "requestGMLogEvent:" + params);
        String event = params.optString("event");
        JSONObject metric = params.optJSONObject("metric");
        JSONObject category = params.optJSONObject("category");
        JSONObject extraValue = params.optJSONObject("extraValue");
        RocketCn.getInstance().getComponent(IRocketCnApi.class).monitorEvent(
                event,
                category, metric, extraValue);
    }

    /**
     * Takes the same shape as monitorEvent, but the fourth part is read from the key "extra" and
     * not "extraValue", and the arguments are passed in category, metric, extra order.
     */
    @GBridgeMethod(callName = "requestSdkMonitorEvent")
    public void sdkMonitorEvent(@GBridgeParam("data") JSONObject params) {
        SdkLog.v("SdkInteraction", "requestSdkMonitorEvent:" + params);
        String event = params.optString("event");
        JSONObject category = params.optJSONObject("category");
        JSONObject metric = params.optJSONObject("metric");
        JSONObject extra = params.optJSONObject("extra");
        RocketCn.getInstance().getComponent(IRocketCnApi.class).sdkMonitorEvent(
                event,
                category,
                metric,
                extra
        );
    }

    /**
     * Replies once through bridgeContext. On success the reply holds the emulator flag and brand
     * text with no code field; on failure it holds the five error fields.
     */
    @GBridgeMethod(callName = "requestIsEmulator")
    public void isEmulator(@GBridgeParam final GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "start to call isEmulator");
        RocketCn.getInstance().isEmulator(
                new IEmulatorCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data, String extraData) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "isEmulator", data);
                        BaseModule.add(result, "emulatorBrand", extraData);
                        bridgeContext.callBackResult(result);
                        SdkLog.i("SdkInteraction", "isEmulator onSuccess callback");
                    }

                    @Override
                    public void onFailed(GSDKError gsdkError) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", gsdkError.getCode());
                        BaseModule.add(result, "message", gsdkError.getMessage());
                        BaseModule.add(result, "extraErrorCode", gsdkError.getExtraErrorCode());
                        BaseModule.add(result, "extraErrorMessage", gsdkError.getExtraErrorMessage());
                        BaseModule.add(result, "additionalInfo", gsdkError.getAdditionalInfo());
                        bridgeContext.callBackResult(result);
                        SdkLog.i("SdkInteraction", "isEmulator onFailed callback");
                    }
                }
        );
    }

    /**
     * Registers three event names and installs one listener, which then reports logout, account
     * switch and exit on those events for as long as the SDK keeps it. Each call installs another
     * listener.
     */
    @GBridgeMethod(callName = "requestRegisterAccountStatusChangedListener")
    public void registerAccountStatusChangedListener() {
        SdkLog.i("SdkInteraction", "registerAccountStatusChangedListener");
        GBridgeManager.registerEvent(mTunnel, CHANNEL_LOGOUT_RESULT);
        GBridgeManager.registerEvent(mTunnel, CHANNEL_SWITCHACCOUNT_RESULT);
        GBridgeManager.registerEvent(mTunnel, CHANNEL_EXIST_RESULT);
        Activity activity = mApplication.getCurrentActivity();
        RocketCn.getInstance().onAccountStatusChangedListener(
                activity,
                new IAccountStatusChangeListener() {
                    @Override
                    public void onLogout() {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", 0);
                        BaseModule.add(result, "message", "logout success");
                        GBridgeManager.sendEvent(mTunnel, CHANNEL_LOGOUT_RESULT, result);
                    }

                    @Override
                    public void onSwitchAccount(UserInfoResult userInfoResult) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", 0);
                        BaseModule.add(result, "message", "switch account success");
                        if (userInfoResult == null) {
                            SdkLog.i("SdkInteraction", "switch account success, UserInfoResult = null");
                        } else {
                            SdkLog.i("SdkInteraction",
                                    "switch account success,"
                                            + AccountErrorManager.gsdkErrorToStr(userInfoResult.gsdkError));
                            if (userInfoResult.data != null) {
                                GMUserInfo userInfo = null;
                                if (userInfoResult.data.getToken() != null) {
                                    BaseModule.add(result, "token", userInfoResult.data.getToken());
                                }

                                if (userInfoResult.data.getExtraData() != null) {
                                    // The extra data is mapped to GMUserInfo. If the mapper
                                    // returns null, the userInfo key is left out instead of being
                                    // sent as null.
                                    userInfo = GMUserInfoMapper.transform(userInfoResult.data.getExtraData());
                                }
                                if (userInfo != null) {
                                    BaseModule.add(result, "userInfo", JsonMapper.toJson(userInfo));
                                }
                            }
                        }
                        GBridgeManager.sendEvent(mTunnel, CHANNEL_SWITCHACCOUNT_RESULT, result);
                    }

                    @Override
                    public void onExitGame(boolean isExit) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", 0);
                        BaseModule.add(result, "message", "onExit success");
                        BaseModule.add(result, "isExit", isExit);
                        GBridgeManager.sendEvent(mTunnel, CHANNEL_EXIST_RESULT, result);
                    }
                }
        );
    }

    /**
     * Replies once through bridgeContext with hasDialog: true when the SDK showed its own exit
     * dialog, and false when it did not.
     */
    @GBridgeMethod(callName = "requestOnExit")
    public void onExit(@GBridgeParam final GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "start to call onExit");
        Activity activity = mApplication.getCurrentActivity();
        RocketCn.getInstance().exit(activity, new IExitCallback() {
            @Override
            public void onExit() {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "hasDialog", true);
                bridgeContext.callBackResult(result);
                SdkLog.i("SdkInteraction", "onExit has dialog callback");
            }

            @Override
            public void noExitDialog() {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "hasDialog", false);
                bridgeContext.callBackResult(result);
                SdkLog.i("SdkInteraction", "onExit has not dialog callback");
            }
        });

    }

    /**
     * Asks the SDK whether the named API can be used; the callName is kept exactly as the bridge
     * registers it.
     */
    @GBridgeMethod(callName = "requestiIsAvailable", sync = true)
    public boolean isAvailable(@GBridgeParam("apiName") String apiName) {
        SdkLog.i("SdkInteraction", "apiName = " + apiName);
        return RocketCn.getInstance().isAvailable(apiName);

    }

    @GBridgeMethod(callName = "requestCurrentNetState", sync = true)
    public int acquireCurrentNetState() {
        SdkLog.v("SdkInteraction", "NetState requestCurrentNetState");
        return RocketCn.getInstance().getComponent(IRocketCnApi.class).getCurrentNetState(mApplication.getApplication());
    }

    /**
     * Passes the caller's version text to the SDK with the application context; nothing is sent
     * back.
     */
    @GBridgeMethod(callName = "setGMPatchVersion")
    public void setGMPatchVersion(@GBridgeParam("version") String version) {
        SdkLog.v("SdkInteraction", "setGMPatchVersion----version=" + version);
        RocketCn.getInstance().setPatchVersion(mApplication.getApplication(), version);
    }

    @GBridgeMethod(callName = "requestShowLicense")
    public void requestShowLicense() {
        SdkLog.v("SdkInteraction", "start to requestShowLicense");
        Activity activity = mApplication.getCurrentActivity();
        RocketCn.getInstance().openProtocolPanel(
                activity
        );
    }

    /**
     * Success and failure send the same event with the same single field, so a receiver can tell
     * them apart only by the hasAgree value.
     */
    @GBridgeMethod(callName = "requestShowPrivacy")
    public void requestShowPrivacy() {
        SdkLog.v("SdkInteraction", "start to requestShowPrivacy");
        Activity activity = mApplication.getCurrentActivity();
        GBridgeManager.registerEvent(mTunnel, GSDK_REQUEST_SHOWPRIVACY_RESULT);
        RocketCn.getInstance().privacyProtection(
                activity,
                new ICallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "hasAgree", data);
                        GBridgeManager.sendEvent(mTunnel, GSDK_REQUEST_SHOWPRIVACY_RESULT, result);
                    }

                    @Override
                    public void onFailed(Boolean data) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "hasAgree", data);
                        GBridgeManager.sendEvent(mTunnel, GSDK_REQUEST_SHOWPRIVACY_RESULT, result);
                    }
                }
        );
    }

    /**
     * Works the same as requestShowPrivacy, but also passes the caller's content text to the SDK,
     * and it shares the same result event name with it.
     */
    @GBridgeMethod(callName = "requestShowPrivacyWithContent")
    public void requestShowPrivacyWithContent(@GBridgeParam("content") String params) {
        SdkLog.v("SdkInteraction", "start to requestShowPrivacy with content");
        Activity activity = mApplication.getCurrentActivity();
        GBridgeManager.registerEvent(mTunnel, GSDK_REQUEST_SHOWPRIVACY_RESULT);
        RocketCn.getInstance().privacyProtection(
                activity,
                params,
                new ICallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "hasAgree", data);
                        GBridgeManager.sendEvent(mTunnel, GSDK_REQUEST_SHOWPRIVACY_RESULT, result);
                        SdkLog.v("SdkInteraction", "start to send requestShowPrivacy success:" + data);
                    }

                    @Override
                    public void onFailed(Boolean data) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "hasAgree", data);
                        GBridgeManager.sendEvent(mTunnel, GSDK_REQUEST_SHOWPRIVACY_RESULT, result);
                        SdkLog.v("SdkInteraction", "start to send requestShowPrivacy onFailed:" + data);
                    }
                }
        );
    }

    @GBridgeMethod(callName = "requestCheckHasAgreePrivacy", sync = true)
    public boolean requestCheckHasAgreePrivacy() {
        SdkLog.v("SdkInteraction", "start to requestCheckHasAgreePrivacy");
        return RocketCn.getInstance().isAgreedPrivacyProtection();
    }


    /**
     * Answers on its own event instead of through a context. Success sends code 0 with hasRealName
     * and age taken from the result; failure sends code -1 and leaves out the result fields.
     */
    @GBridgeMethod(callName = "checkRealNameResult")
    public void checkRealNameResult() {
        SdkLog.v("SdkInteraction", "start to checkRealNameResult");
        GBridgeManager.registerEvent(mTunnel, CHANNEL_CHECK_REALNAME_RESULT);
        Activity activity = mApplication.getCurrentActivity();
        RocketCn.getInstance().checkRealNameResult(activity, new ICallback<RealNameResult>() {
            @Override
            public void onSuccess(@Nullable RealNameResult data) {
                SdkLog.v("SdkInteraction", "end to checkRealNameResult success");
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", 0);
                BaseModule.add(result, "message", "success");
                BaseModule.add(result, "hasRealName", data.hasRealName);
                BaseModule.add(result, "age", data.age);
                GBridgeManager.sendEvent(mTunnel, CHANNEL_CHECK_REALNAME_RESULT, result);
            }

            @Override
            public void onFailed(@Nullable RealNameResult data) {
                SdkLog.v("SdkInteraction", "end to checkRealNameResult fail");
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", -1);
                BaseModule.add(result, "message", "fail");
                GBridgeManager.sendEvent(mTunnel, CHANNEL_CHECK_REALNAME_RESULT, result);
            }
        });
    }


    /**
     * Registers one event and installs a callback that forwards every channel payload as
     * extraData, with code 0 on success and -1 on failure; the payload may be null on either path.
     */
    @GBridgeMethod(callName = "registerChannelGeneralCallback")
    public void registerChannelGeneralCallback() {
        SdkLog.i("SdkInteraction", "registerChannelGeneralCallback");
        GBridgeManager.registerEvent(mTunnel, REGISTER_CHANNEL_GENERAL_CALLBACK);
        RocketCn.getInstance().registerChannelGeneralCallback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(@Nullable JSONObject data) {
                Log.e("SdkInteraction", "registerChannelGeneralCallback success");
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", 0);
                BaseModule.add(result, "message", "success");
                BaseModule.add(result, "extraData", data);
                GBridgeManager.sendEvent(mTunnel, REGISTER_CHANNEL_GENERAL_CALLBACK, result);
            }

            @Override
            public void onFailed(@Nullable JSONObject data) {
                Log.e("SdkInteraction", "registerChannelGeneralCallback fail");
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", -1);
                BaseModule.add(result, "message", "fail");
                BaseModule.add(result, "extraData", data);
                GBridgeManager.sendEvent(mTunnel, REGISTER_CHANNEL_GENERAL_CALLBACK, result);
            }
        });
    }

    /**
     * Passes the caller's JSON straight to the SDK; any reply comes through the callback that
     * registerChannelGeneralCallback installed.
     */
    @GBridgeMethod(callName = "channelGeneralAction")
    public void channelGeneralAction(@GBridgeParam("generalData") JSONObject params) {
        SdkLog.i("SdkInteraction", "channelGeneralAction:" + params);
        RocketCn.getInstance().channelGeneralAction(
                params
        );
    }

    @GBridgeMethod(callName = "getChannel", sync = true)
    public String getChannel() {
        SdkLog.i("SdkInteraction", "getChannel");
        return RocketCn.getInstance().getComponent(IRocketCnApi.class).getChannel(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "getChannelOp", sync = true)
    public String getChannelOp() {
        SdkLog.i("SdkInteraction", "getChannelOp");
        return RocketCn.getInstance().getComponent(IRocketCnApi.class).getChannelOp(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "getGSDKVersion", sync = true)
    public String getGSDKVersion() {
        SdkLog.i("SdkInteraction", "getGSDKVersion");
        return RocketCn.getInstance().getComponent(IRocketCnApi.class).getGSDKVersion();
    }

    /**
     * Hands the game info JSON to the SDK together with the application context; nothing is
     * returned to the caller.
     */
    @GBridgeMethod(callName = "setGameInfo")
    public void setGameInfo(@GBridgeParam("gameInfo") JSONObject params) {
        SdkLog.i("SdkInteraction", "setGameInfo");
        RocketCn.getInstance().getComponent(IRocketCnApi.class).setGameInfo(mApplication.getApplication(), params);
    }

    @GBridgeMethod(callName = "requestLaunchEvent")
    public void requestLaunchEvent() {
        SdkLog.i("SdkInteraction", "requestLaunchEvent");
        RocketCn.getInstance().getComponent(IRocketCnApi.class).onLaunchEvent(mApplication.getCurrentActivity());
    }

    /**
     * Gives the bridge the tunnel name given to the constructor, the same one under which this
     * module registers and sends its events.
     */
    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    /**
     * Registers the event and then a receiver that sends a boolean status on each battery state
     * change until batteryUnregisterReciver is called. The unregister call does not unregister the
     * event name.
     */
    @GBridgeMethod(callName = "batteryRegisterReceiver")
    public void batteryRegisterReceiver() {
        SdkLog.i("SdkInteraction", "batteryRegisterReceiver");
        GBridgeManager.registerEvent(mTunnel, GSDK_BATTERY_REGISTER_RESULT);
        RocketCn.getInstance().batteryRegisterReceiver(
                mApplication.getApplication(),
                new StateChangedCallback() {
                    @Override
                    public void stateChanged(boolean data) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "status", data);
                        GBridgeManager.sendEvent(mTunnel, GSDK_BATTERY_REGISTER_RESULT, result);
                        SdkLog.v("SdkInteraction", "start to send battery status changed:" + data);
                    }
                }
        );
    }

    @GBridgeMethod(callName = "batteryUnregisterReciver")
    public void batteryUnregisterReciver() {
        SdkLog.i("SdkInteraction", "batteryUnregisterReciver");
        RocketCn.getInstance().batteryUnregisterReceiver(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "isCharging", sync = true)
    public boolean isCharging() {
        SdkLog.i("SdkInteraction", "isCharging");
        return RocketCn.getInstance().isCharging(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "getBatteryLevel", sync = true)
    public double getBatteryLevel() {
        SdkLog.i("SdkInteraction", "getBatteryLevel");
        return RocketCn.getInstance().getBatteryLevel(mApplication.getApplication());
    }


    /**
     * Works the same as the battery receiver: each headset state change sends a boolean status on
     * its own event.
     */
    @GBridgeMethod(callName = "headsetRegisterReceiver")
    public void headsetRegisterReceiver() {
        SdkLog.i("SdkInteraction", "headsetRegisterReceiver");
        GBridgeManager.registerEvent(mTunnel, GSDK_HEADSET_REGISTER_RESULT);
        RocketCn.getInstance().headsetRegisterReceiver(mApplication.getApplication(),
                new StateChangedCallback() {
                    @Override
                    public void stateChanged(boolean data) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "status", data);
                        GBridgeManager.sendEvent(mTunnel, GSDK_HEADSET_REGISTER_RESULT, result);
                        SdkLog.v("SdkInteraction", "start to send headset status changed:" + data);
                    }
                }
        );
    }

    @GBridgeMethod(callName = "headsetUnregisterReciver")
    public void headsetUnregisterReciver() {
        SdkLog.i("SdkInteraction", "headsetUnregisterReciver");
        RocketCn.getInstance().headsetUnregisterReceiver(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "isHeadsetPlugged", sync = true)
    public boolean isHeadsetPlugged() {
        SdkLog.i("SdkInteraction", "isHeadsetPlugged");
        return RocketCn.getInstance().isHeadsetPlugged(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "getScreenBrightness", sync = true)
    public float getScreenBrightness() {
        SdkLog.i("SdkInteraction", "getScreenBrightness");
        return RocketCn.getInstance().getScreenBrightness(mApplication.getCurrentActivity());
    }


    /**
     * The bridge passes a double, and it is narrowed to float for the SDK call.
     */
    @GBridgeMethod(callName = "setScreenBrightness")
    public void setScreenBrightness(@GBridgeParam("brightness") double brightness) {
        SdkLog.i("SdkInteraction", "setScreenBrightness" + brightness);
        RocketCn.getInstance().setScreenBrightness(mApplication.getCurrentActivity(), (float) brightness);
    }

    @GBridgeMethod(callName = "setDebug")
    public void setDebug(@GBridgeParam("enable") boolean enable) {
        SdkLog.i("SdkInteraction", "setDebug");
        RocketCn.getInstance().setDebug(mApplication.getApplication(), enable);
    }

    /**
     * Passes the flag and the header text together to the SDK in one call.
     */
    @GBridgeMethod(callName = "setBOEEnable")
    public void setBOEEnable(
            @GBridgeParam("enable") boolean enable,
            @GBridgeParam("boeHeader") String boeHeader) {
        SdkLog.i("SdkInteraction", "setBOEEnable");
        RocketCn.getInstance().setBOEEnable(mApplication.getApplication(), enable, boeHeader);
    }

    @GBridgeMethod(callName = "setSandboxEnable")
    public void setSandboxEnable(@GBridgeParam("enable") boolean enable) {
        SdkLog.i("SdkInteraction", "setSandboxEnable");
        RocketCn.getInstance().setSandboxEnable(mApplication.getApplication(), enable);
    }

    @GBridgeMethod(callName = "SdkIsDebugEnable", sync = true)
    public boolean isDebugEnable() {
        SdkLog.i("SdkInteraction", "isDebugEnable");
        return RocketCn.getInstance().isDebugEnable();
    }

    @GBridgeMethod(callName = "SdkIsBOEEnable", sync = true)
    public boolean isBOEEnable() {
        SdkLog.i("SdkInteraction", "isBOEEnable");
        return RocketCn.getInstance().isBOEEnable(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "SdkIsSandboxEnable", sync = true)
    public boolean isSandboxEnable() {
        SdkLog.i("SdkInteraction", "isSandboxEnable");
        return RocketCn.getInstance().isSandboxEnable(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "requestTrackSDKEvent")
    public void requestTrackSDKEvent(@GBridgeParam("eventName") String eventName,
                                     @GBridgeParam("eventParams") JSONObject data) {
        SdkLog.v("SdkInteraction", "requestTrackSDKEvent, eventName:" + eventName + "， params:" + data);
        RocketCn.getInstance().getComponent(IRocketCnApi.class).requestTrackSDKEvent(eventName, data);
    }

    @GBridgeMethod(callName = "checkProtocolVersion", sync = true)
    public boolean checkProtocolVersion() {
        SdkLog.v("SdkInteraction", "checkProtocolVersion");
        return RocketCn.getInstance().checkProtocolVersion();
    }

    /**
     * Returns the SDK's int result for the current activity unchanged; its meaning is set by
     * IRocketCnApi.
     */
    @GBridgeMethod(callName = "getScreenIsAnomalous", sync = true)
    public int getScreenIsAnomalous() {
        SdkLog.v("SdkInteraction", "getScreenIsAnomalous");
        return RocketCn.getInstance().getComponent(IRocketCnApi.class).isAnomalous(mApplication.getCurrentActivity());
    }

    // Reports an init timeout if the SDK init callback has not arrived in time.
    public class InitCountDownTimer extends CountDownTimer {

        /**
         * Key of this timer in mInitCountDownTimers, used to remove the entry when the timeout
         * fires.
         */
        String mUuid;
        /**
         * Context that receives the timeout reply when no init result has arrived.
         */
        GBridgeContext mBridgeContext;

        public InitCountDownTimer(String uuid, GBridgeContext bridgeContext) {
            // Runs for MAX_CHECK_INIT_TIME_OUT with ticks every CHECK_INIT_INTERVAL, but only the
            // final onFinish does any work.
            super(MAX_CHECK_INIT_TIME_OUT, CHECK_INIT_INTERVAL);
            this.mUuid = uuid;
            this.mBridgeContext = bridgeContext;
        }


        /**
         * Ticks do nothing, because this timer waits only for its end; the init result itself
         * reaches the caller through the InitCallback.
         */
        @Override
        public void onTick(long millisUntilFinished) {

        }

        /**
         * Runs only if initFinish has not cancelled this timer. It sends the provider's timeout
         * code and message, then drops this timer's map entry.
         */
        @Override
        public void onFinish() {
            SdkLog.v("SdkInteraction", "start InitCounDowntimer to check is finish, notify init timeout.");
            JSONObject result = new JSONObject();
            BaseModule.add(result, "code", mInitialAP.STATUS_INIT_TIMEOUT.first);
            BaseModule.add(result, "message", mInitialAP.STATUS_INIT_TIMEOUT.second);
            mBridgeContext.callBackResult(result);

            // Removing the entry makes a later callback's lookup in initFinish return null, so it
            // has no timer to cancel.
            mInitCountDownTimers.remove(mUuid);
        }
    }

    // Polls the provider's init state until the in-progress first init completes or times out.
    private class FirstInitCountDownTimer extends CountDownTimer {

        /**
         * Context of the first init call, which receives the polled status or the timeout.
         */
        GBridgeContext mBridgeContext;

        public FirstInitCountDownTimer(GBridgeContext bridgeContext) {
            super(MAX_CHECK_INIT_TIME_OUT, CHECK_INIT_INTERVAL);
            this.mBridgeContext = bridgeContext;
        }

        /**
         * Polls the provider on each tick. As soon as the status is not the STATUS_INITING
         * constant, it replies with that Pair and cancels the timer, which also stops onFinish
         * from sending a timeout.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            Pair<Integer, String> pair = mInitialAP.getInitResult();
            if (pair == IInitialAbilityProvider.STATUS_INITING) {
                SdkLog.v("SdkInteraction", "sdk is initing.");
            } else {
                JSONObject result = new JSONObject();
                SdkLog.v("SdkInteraction",
                        "sdk internal has inited finished, it doesn't need to continue to check.");
                BaseModule.add(result, "code", pair.first);
                BaseModule.add(result, "message", pair.second);
                mBridgeContext.callBackResult(result);
                cancel();
            }
        }

        /**
         * Reached only when every poll in the 59-second window still returned STATUS_INITING. The
         * caller then gets the timeout status, while the SDK init itself keeps running.
         */
        @Override
        public void onFinish() {
            SdkLog.v("SdkInteraction", "start FirstInitCounDowntimer to check is finish.");

            JSONObject result = new JSONObject();
            BaseModule.add(result, "code", mInitialAP.STATUS_INIT_TIMEOUT.first);
            BaseModule.add(result, "message", mInitialAP.STATUS_INIT_TIMEOUT.second);
            mBridgeContext.callBackResult(result);
        }
    }
}
