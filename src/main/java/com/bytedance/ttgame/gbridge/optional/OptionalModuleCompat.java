/*
 * Lets the bridge caller switch on optional feature modules by name: each annotated register
 * method builds one module bound to the same tunnel and application provider, then hands it to
 * GBridgeManager so the module's own bridge methods become callable. The tunnel and provider are
 * fixed at construction and shared by every module created here. isOptionalModuleEnabled reports
 * whether a named service interface has a component behind it. addPushCallback attaches a push
 * callback to the push service looked up by name.
 */
package com.bytedance.ttgame.gbridge.optional;

import android.content.Context;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.gbridge.module.AppServiceModule;
import com.bytedance.ttgame.gbridge.optional.im.ImModule;
import com.bytedance.ttgame.module.push.api.IPushService;
import com.bytedance.ttgame.rocketapi.RocketCn;

public class OptionalModuleCompat implements BaseModule {

    /**
     * Fully qualified interface names, in the form isOptionalModuleEnabled expects for
     * Class.forName; within this class only SERVICE_PUSH is used, as a service lookup key.
     */
    public static final String SERVICE_RTC = "com.bytedance.ttgame.module.rtc.api.IRtcService";
    public static final String SERVICE_IM = "com.bytedance.ttgame.module.im.api.IIMService";
    public static final String SERVICE_SHARE = "com.bytedance.ttgame.module.share.api.IShareService";
    public static final String SERVICE_THANOS = "com.bytedance.ttgame.module.thanos.api.IThanosService";
    public static final String SERVICE_MEDIAUPLOAD = "com.bytedance.ttgame.module.mediaupload.api.IMediaUploadService";
    public static final String SERVICE_UDP = "com.bytedance.ttgame.module.udp.api.IUdpService";
    public static final String SERVICE_LIVE = "com.bytedance.ttgame.module.live.api.ILiveService";
    public static final String SERVICE_PUSH = "com.bytedance.ttgame.module.push.api.IPushService";
    public static final String SERVICE_RN = "com.bytedance.ttgame.module.rn.api.IRNService";
    public static final String SERVICE_DEEPLINK = "com.bytedance.ttgame.module.deeplink.api.IDeeplinkService";

    /**
     * Tunnel name handed to every module built here and returned by getBridgeTunnel, so those
     * modules share this module's tunnel.
     */
    private String mTunnel;
    /**
     * Provider passed as is to most modules; the marketing module instead gets the object returned
     * by getApplication().
     */
    private IApplicationProvider mApplication;

    public OptionalModuleCompat(String tunnel, IApplicationProvider provider) {
        this.mTunnel = tunnel;
        this.mApplication = provider;
    }

    /**
     * Returns true only when the named class loads and the RocketCn instance returns a non-null
     * component for it; any other outcome, thrown or not, gives false.
     */
    public static boolean isOptionalModuleEnabled(String name) {
        try {
            // A name that does not resolve to a class throws ClassNotFoundException, which lands
            // in the catch below rather than escaping.
            Class apiName = Class.forName(name);
            if (RocketCn.getInstance().getComponent(apiName) != null) {
                return true;
            }
        } catch (Exception e) {
            // The failure is printed and swallowed, so callers see a missing module as a plain
            // false.
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Every register method follows this pattern: log, build a new module with the shared tunnel
     * and provider, and register it; calling one again builds and registers another instance.
     */
    @GBridgeMethod(callName = "registerRTC")
    public void registerRTCModule() {
        SdkLog.v("SdkInteraction", "registerRTCModule");
        GBridgeManager.registerModule(new RTCModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerVoice")
    public void registerVoiceModule() {
        SdkLog.v("SdkInteraction", "registerVoiceModule");
        GBridgeManager.registerModule(new VoiceModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerMarketing")
    public void registerMarketingModule() {
        SdkLog.v("SdkInteraction", "registerMarketingModule");
        // Unlike the other modules, this one receives the result of mApplication.getApplication()
        // rather than the provider itself.
        GBridgeManager.registerModule(new MarketingModule(mTunnel, mApplication.getApplication()));
    }

    @GBridgeMethod(callName = "registerDownload")
    public void registerDownloadModule() {
        SdkLog.v("SdkInteraction", "registerDownloadModule");
        GBridgeManager.registerModule(new DownloadModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerReactNative")
    public void registerReactNativeModule() {
        SdkLog.v("SdkInteraction", "registerReactNative");
        GBridgeManager.registerModule(new ReactNativeModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerUpgrade")
    public void registerUpgrade() {
        SdkLog.v("SdkInteraction", "registerUpgradeModule");
        GBridgeManager.registerModule(new UpgradeModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerShare")
    public void registerShareModule() {
        SdkLog.v("SdkInteraction", "registerShareModule");
        GBridgeManager.registerModule(new ShareModule(mTunnel, mApplication));
    }

    /**
     * The bridge exposes this under the call name registerReplay, which differs from the Java
     * method name, so callers must use the annotation value.
     */
    @GBridgeMethod(callName = "registerReplay")
    public void registerScreenRecordModule() {
        SdkLog.v("SdkInteraction", "registerScreenRecordModule");
        GBridgeManager.registerModule(new ScreenRecordModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerLocation")
    public void registerLocationModule() {
        SdkLog.v("SdkInteraction", "registerLocationModule");
        GBridgeManager.registerModule(new LocationModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerCutSame")
    public void registerCutSameModule() {
        SdkLog.v("SdkInteraction", "registerCutSameModule");
        GBridgeManager.registerModule(new CutSameModule(mTunnel, mApplication));
    }

    /**
     * Static, so it needs no instance; the service registered under SERVICE_PUSH is cast to
     * IPushService before use, so it must implement that interface or a ClassCastException is
     * thrown.
     */
    public static void addPushCallback(Context context) {
        ((IPushService) ServiceManager.get().getService(SERVICE_PUSH)).addPushCallback(new UnityPushCallback(context));
    }

    @GBridgeMethod(callName = "registerThanos")
    public void registerThanos() {
        SdkLog.v("SdkInteraction", "registerThanosModule");
        GBridgeManager.registerModule(new ThanosModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerGPMMonitor")
    public void registerGPMMonitorModule() {
        SdkLog.v("SdkInteraction", "registerGPMMonitor");
        GBridgeManager.registerModule(new GPMMonitorModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerMediaUpload")
    public void registerMediaUpload() {
        SdkLog.v("SdkInteraction", "registerMediaUpload");
        GBridgeManager.registerModule(new MediaUploadModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerRating")
    public void registerRatingModule() {
        SdkLog.v("SdkInteraction", "registerRatingModule");
        GBridgeManager.registerModule(new RatingModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerIm")
    public void registerImModule() {
        SdkLog.v("SdkInteraction", "registerImModule");
        GBridgeManager.registerModule(new ImModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerUdp")
    public void registerUdpModule() {
        SdkLog.v("SdkInteraction", "registerUdpModule");
        GBridgeManager.registerModule(new UdpModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerEmoticon")
    public void registerEmoticonModule() {
        SdkLog.v("SdkInteraction", "registerEmoticonModule");
        GBridgeManager.registerModule(new EmoticonModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerLive")
    public void registerLiveModule() {
        SdkLog.v("SdkInteraction", "registerLiveModule");
        GBridgeManager.registerModule(new LiveModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerDebugSdk")
    public void registerDebugSdkModule() {
        SdkLog.v("SdkInteraction", "registerDebugSdkModule");
        GBridgeManager.registerModule(new DebugSdkModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerPush")
    public void registerPush() {
        SdkLog.v("SdkInteraction", "registerPush");
        GBridgeManager.registerModule(new PushModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerDeeplink")
    public void registerDeeplink() {
        SdkLog.v("SdkInteraction", "registerDeeplink");
        GBridgeManager.registerModule(new DeeplinkModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerQRCode")
    public void registerQRCode() {
        SdkLog.v("SdkInteraction", "registerQRCode");
        GBridgeManager.registerModule(new QRCodeModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerAppService")
    public void registerAppService() {
        SdkLog.v("SdkInteraction", "registerAppService");
        GBridgeManager.registerModule(new AppServiceModule(mTunnel, mApplication));
    }

    /**
     * Returns the tunnel given to the constructor, the same value passed to every module
     * registered here.
     */
    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
