package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.ChainPermissionResult;
import com.bytedance.ttgame.rocketapi.account.FriendChainInfoResult;
import com.bytedance.ttgame.rocketapi.account.IExitCallback;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;
import com.elderex.ogame.GameApplication;
import com.elderex.ogmae.GSDK.MyUnityPlayerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/**
 * The SDK's device-side jobs as the game reaches them: a deep link the game was opened with, exit
 * through the Aligames channel, runtime permissions, battery, headset and brightness, the
 * sandbox and BOE switches, and the friend chain the channel lacks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class ChannelDeviceJobsStartPathTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void deepLinkOfTheGamesOpeningAndExitThroughTheChannel() throws Exception {
        List<String> links = new ArrayList<>();
        ModuleManager.INSTANCE.getService(IRocketCnApi.class).setDeepLinkUrlCallback(links::add);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("ogame://invite?code=77"));
        Activity home = Robolectric.buildActivity(MyUnityPlayerActivity.class, view).setup().get();
        assertEquals(List.of("ogame://invite?code=77"), links);

        List<String> exits = new ArrayList<>();
        RocketCn.getInstance().exit(home, exitInto(exits, "first"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("first exit"), exits);
        // Asked again (the player went back once more): only the new caller hears the answer.
        RocketCn.getInstance().exit(home, exitInto(exits, "second"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("first exit", "second exit"), exits);
    }

    private static IExitCallback exitInto(List<String> exits, String who) {
        return new IExitCallback() {
            @Override
            public void onExit() {
                exits.add(who + " exit");
            }

            @Override
            public void noExitDialog() {
                exits.add(who + " no dialog");
            }
        };
    }

    @Test
    public void grantedPermissionsAnswerAtOnceOthersOnceTheSystemAnswers() {
        // The game's activity hands the system's answers on to the SDK.
        MyUnityPlayerActivity activity = Robolectric.buildActivity(MyUnityPlayerActivity.class).setup().get();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        List<String> answers = new ArrayList<>();
        IPermissionReqListener listener = new IPermissionReqListener() {
            @Override
            public void onPermissionRequest(boolean granted, String[] permissions, int[] grantResults) {
                answers.add(granted + ":" + java.util.Arrays.toString(grantResults));
            }

            @Override
            public void onPrivacyResult(boolean isNeedVerify, boolean verifyResult) {
                answers.add("privacy:" + isNeedVerify + "," + verifyResult);
            }
        };
        IRocketCnApi sdk = ModuleManager.INSTANCE.getService(IRocketCnApi.class);
        sdk.requestPermission(activity, new String[]{Manifest.permission.CAMERA}, listener);
        assertEquals("true:[0]", answers.get(0));

        // Not yet granted: the system asks; a refusal the player asked not to be asked again is -2.
        answers.clear();
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        sdk.requestPermission(activity, asked, listener);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        assertTrue(answers.isEmpty());
        activity.onRequestPermissionsResult(request.requestCode, asked, new int[]{0, -1});
        assertTrue(answers.contains("false:[0, -2]"));
        // Answered once: the same result again reaches nobody.
        int heard = answers.size();
        activity.onRequestPermissionsResult(request.requestCode, asked, new int[]{0, -1});
        assertEquals(heard, answers.size());
    }

    @Test
    public void aPermissionDialogClosedWithoutAnAnswerIsNotGranted() {
        MyUnityPlayerActivity activity = Robolectric.buildActivity(MyUnityPlayerActivity.class).setup().get();
        List<Boolean> answers = new ArrayList<>();
        ModuleManager.INSTANCE.getService(IRocketCnApi.class).requestPermission(activity,
                new String[]{Manifest.permission.READ_CONTACTS}, new IPermissionReqListener() {
                    @Override
                    public void onPermissionRequest(boolean granted, String[] permissions, int[] grantResults) {
                        answers.add(granted);
                    }

                    @Override
                    public void onPrivacyResult(boolean isNeedVerify, boolean verifyResult) {
                    }
                });
        // The player closed the dialog (or the system interrupted it): the answer has empty arrays.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[0], new int[0]);
        assertEquals(List.of(false), answers);
    }

    @Test
    public void batteryHeadsetAndBrightnessReachTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 30)
                .putExtra(BatteryManager.EXTRA_SCALE, 120).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        RocketCn sdk = RocketCn.getInstance();
        assertEquals(25.0, sdk.getBatteryLevel(app), 0.001);
        assertTrue(sdk.isCharging(app));

        List<Boolean> charging = new ArrayList<>();
        List<Boolean> headset = new ArrayList<>();
        sdk.batteryRegisterReceiver(app, charging::add);
        sdk.headsetRegisterReceiver(app, headset::add);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, charging.get(charging.size() - 1));
        assertEquals(List.of(true), headset);
        sdk.headsetUnregisterReceiver(app);
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), headset);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        assertEquals(0.2f, sdk.getScreenBrightness(activity), 0.001f);
        sdk.setScreenBrightness(activity, 0.8f);
        assertEquals(0.8f, sdk.getScreenBrightness(activity), 0.001f);
    }

    @Test
    public void sandboxAndBoeSwitchesAreKeptForTheNextStart() {
        Application app = RuntimeEnvironment.getApplication();
        RocketCn sdk = RocketCn.getInstance();
        assertFalse(sdk.isSandboxEnable(app));
        sdk.setSandboxEnable(app, true);
        sdk.setBOEEnable(app, true, "boe_gsdk");
        assertTrue(sdk.isSandboxEnable(app));
        assertTrue(sdk.isBOEEnable(app));
        // The next start's network setup reads the BOE header from the same store.
        assertEquals("boe_gsdk", app.getSharedPreferences("shared_prefs_doraemon", 0).getString("boe_header", "prod"));
        sdk.setSandboxEnable(app, false);
        sdk.setBOEEnable(app, false, null);
        assertFalse(sdk.isSandboxEnable(app));
        assertFalse(sdk.isBOEEnable(app));
    }

    private static <T> ICallback<T> into(List<Object> answers) {
        return new ICallback<T>() {
            @Override
            public void onSuccess(T result) {
                answers.add("success");
            }

            @Override
            public void onFailed(T result) {
                answers.add(result);
            }
        };
    }

    @Test
    public void theFriendChainTheChannelLacksIsRefused() {
        List<Object> permission = new ArrayList<>();
        RocketCn.getInstance().hasOpenFriendChainPermission(1, ChannelDeviceJobsStartPathTest.<ChainPermissionResult>into(permission));
        ChainPermissionResult refused = (ChainPermissionResult) permission.get(0);
        assertFalse(refused.hasPermission);
        assertEquals(-299999, refused.gsdkError.getCode());
        assertEquals(-1, refused.gsdkError.getExtraErrorCode());

        List<Object> info = new ArrayList<>();
        ModuleManager.INSTANCE.getService(IRocketCnApi.class).showFriendChainInfo(1, true,
                ChannelDeviceJobsStartPathTest.<FriendChainInfoResult>into(info));
        assertEquals(-299999, ((FriendChainInfoResult) info.get(0)).gsdkError.getCode());
    }
}
