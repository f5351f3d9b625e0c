package com.bytedance.ttgame.module.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.init.SdkCoreData;
import com.bytedance.ttgame.main.internal.net.AppLogContext;
import com.bytedance.ttgame.main.internal.net.TTNetUtil;
import com.bytedance.ttgame.main.internal.net.retrofit.TTRetrofitFactory;
import com.bytedance.ttgame.module.rating.api.IRatingService;
import com.bytedance.ttgame.module.rating.api.callback.CustomDialogManager;
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig;
import com.bytedance.ttgame.module.rating.api.configration.IRatingUIConfig;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import gsdk.impl.main.SdkConfigHolder;
import gsdk.impl.main.SdkInfo;
import gsdk.impl.main.SdkInfoHolder;
import gsdk.library.wrapper_praise_dialog_sdk.ComponentManager;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RatingServiceLibTest {

    /** The device ids the SDK's init would register, for the common request parameters. */
    private static final class DeviceInfo implements SdkInfo {
        @Override public void fillDeviceMap(Map<String, String> map) { map.put("device_id", "did_rating"); }
        @Override public void fillCustomMap(Map<String, String> map, boolean reentrant) { }
        @Override public void fillJson(JSONObject json, boolean reentrant) { }
        @Override public String getDeviceId() { return "did_rating"; }
        @Override public String getStringValue(String key, boolean reentrant) { return null; }
        @Override public String getOpenUdidKey() { return "openudid"; }
        @Override public String getIid() { return "iid_rating"; }
        @Override public String getUserId() { return ""; }
        @Override public void refresh() { }
        @Override public void release() { }
        @Override public String getChannel(Context context) { return "test"; }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static long checks() {
        return StandInServer.received().stream().filter(r -> r.path.equals("/gsdk/praise/dialog/check")).count();
    }

    private static IRatingConfig customUi() {
        return new IRatingConfig() {
            public boolean needShowDefaultDialog() { return false; }
            public boolean serverJudge() { return true; }
            public String packageName() { return "com.elderex.ogame"; }
            public void goToFeedback(Context context, String feedbackPath) { }
            public IRatingUIConfig defaultUIConfig() { return null; }
        };
    }

    @Test
    public void ratingShowsTheGamesDialogOnlyWhenTheServerAllowsIt() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
        ChannelConstants.init(null);
        ChannelConstants.GSDK_SERVER_URL = ChannelConstants.serverUrl();
        SdkConfigHolder.InitConfig config = new SdkConfigHolder().load(app);
        SdkCoreData.getInstance().init(app, config.sdkConfig, config.moduleApis);
        TTNetUtil.init(app, "", config.sdkConfig);
        TTNetUtil.setAppLogInfoContext(new AppLogContext(config.sdkConfig.appId));
        TTRetrofitFactory.init("com.elderex.ogame", "321", false, null);
        SdkInfoHolder.getInstance().setInfo(new DeviceInfo());
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).init(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        IRatingService rating = ModuleManager.INSTANCE.getService(IRatingService.class);
        AtomicInteger shown = new AtomicInteger();
        rating.setCustomUICallback(shown::incrementAndGet);
        rating.showRatingView(activity, customUi());
        await(() -> shown.get() == 1);
        // the markets of the channel were handed to the dialog
        assertTrue(ComponentManager.getInstance().getMarketPackages().size() > 0);
        // the game's UI reports the player's choice, which reaches the event log
        CustomDialogManager.getInstance().getIPraiseDialogCallback().onPraiseBtnClick();
        assertTrue(AppLogNewUtils.events().stream().anyMatch(e -> e.name.endsWith("gsdk_rating_result")
                && "good".equals(e.params.optString("result"))));

        // asked again, the server says this device was asked already: nothing shows
        long before = checks();
        rating.showRatingView(activity, customUi());
        await(() -> checks() == before + 1);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shown.get());
    }
}
