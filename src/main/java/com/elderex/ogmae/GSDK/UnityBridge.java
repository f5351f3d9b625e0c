package com.elderex.ogmae.GSDK;

import android.app.Activity;
import android.app.Application;
import android.util.Pair;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.IEngineCall;
import com.bytedance.ttgame.gbridge.common.IInitialAbilityProvider;
import com.bytedance.ttgame.gbridge.module.LoginModule;
import com.bytedance.ttgame.gbridge.module.NoticeModule;
import com.bytedance.ttgame.gbridge.module.PayModule;
import com.bytedance.ttgame.gbridge.module.SdkModule;
import com.bytedance.ttgame.gbridge.module.SecureModule;
import com.bytedance.ttgame.gbridge.module.TestModule;
import com.bytedance.ttgame.gbridge.module.UploadUserInfoModule;
import com.bytedance.ttgame.gbridge.module.WebViewModule;
import com.bytedance.ttgame.gbridge.optional.DeeplinkModule;
import com.bytedance.ttgame.gbridge.optional.OptionalModuleCompat;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.unity3d.player.UnityPlayer;

/**
 * Joins the Unity game to the SDK's GBridge on tunnel "tunnel_unity". The game sends its bridge
 * messages to GBridgeManager.handleMsgFromEngine (or handleMsgFromEngineSync); each message the
 * SDK sends back reaches the game object GAME_OBJECT's method METHOD through UnitySendMessage.
 * It registers the bridge modules once and answers them with the Unity activity in front and the
 * SDK init it runs.
 */
public class UnityBridge implements IEngineCall, IApplicationProvider, IInitialAbilityProvider {
    public static final String GAME_OBJECT = "GSDKBridge";
    public static final String METHOD = "OnMsgFromNative";

    private static final UnityBridge INSTANCE = new UnityBridge();
    private static boolean sModulesRegistered;
    private static Application sPushApplication;
    private static volatile Pair<Integer, String> sInitResult = STATUS_UNINIT;

    /**
     * Opens the tunnel; runs on the thread that started the Unity activity, whose looper the
     * bridge keeps for its timeouts.
     */
    public static void start() {
        GBridgeManager.initTunnel(GBridgeManager.TUNNEL_UNITY, INSTANCE);
        // A clicked push opens the game through a callback bound to the application: one for it.
        Application application = INSTANCE.getApplication();
        if (sPushApplication != application) {
            sPushApplication = application;
            OptionalModuleCompat.addPushCallback(application);
        }
        if (sModulesRegistered) {
            return;
        }
        sModulesRegistered = true;
        String tunnel = GBridgeManager.TUNNEL_UNITY;
        GBridgeManager.registerModule(new SdkModule(tunnel, INSTANCE, INSTANCE));
        GBridgeManager.registerModule(new LoginModule(tunnel, INSTANCE));
        GBridgeManager.registerModule(new PayModule(tunnel, INSTANCE));
        GBridgeManager.registerModule(new NoticeModule(tunnel, INSTANCE.getApplication()));
        GBridgeManager.registerModule(new WebViewModule(tunnel, INSTANCE));
        GBridgeManager.registerModule(new SecureModule(tunnel));
        GBridgeManager.registerModule(new TestModule(tunnel, INSTANCE));
        GBridgeManager.registerModule(new UploadUserInfoModule(tunnel, INSTANCE));
        GBridgeManager.registerModule(new OptionalModuleCompat(tunnel, INSTANCE));
        DeeplinkModule.initDeeplinkCallback();
    }

    @Override
    public void callEngine(String msg) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, METHOD, msg);
    }

    @Override
    public Application getApplication() {
        return MyUnityPlayerActivity.getInstance().getApplication();
    }

    @Override
    public Activity getCurrentActivity() {
        return MyUnityPlayerActivity.getInstance();
    }

    @Override
    public Pair<Integer, String> getInitResult() {
        return sInitResult;
    }

    /**
     * Runs RocketCn's init for the game and keeps the outcome for getInitResult. The home-activity
     * init is the SDK's own, run when the main activity is created (LifecycleCallback).
     */
    @Override
    public void initSdk(final InitCallback callback) {
        sInitResult = STATUS_INITING;
        RocketCn.getInstance().init(getApplication(), new InitCallback() {
            @Override
            public void onSuccess(InitResult initResult) {
                sInitResult = STATUS_INIT_SUCCESS;
                callback.onSuccess(initResult);
            }

            @Override
            public void onFailed(GSDKError gsdkError) {
                sInitResult = gsdkError == null ? STATUS_UNINIT
                        : new Pair<>(gsdkError.getCode(), gsdkError.getMessage());
                callback.onFailed(gsdkError);
            }
        });
    }
}
