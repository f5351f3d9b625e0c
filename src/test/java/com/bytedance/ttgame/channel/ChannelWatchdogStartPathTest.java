package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.callback.ICallback;

import com.elderex.ogame.GameApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import gsdk.impl.main.GsdkInitManager;
import gsdk.impl.main.InitResult2;

/**
 * The init watchdog: with no server to register the device (none is started here), the app's own
 * init times out; a second init while one runs is refused; without a network the timeout says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class ChannelWatchdogStartPathTest {

    private static ICallback<InitResult2> into(List<Integer> codes) {
        return new ICallback<InitResult2>() {
            @Override
            public void onSuccess(InitResult2 data) {
                codes.add(data.code);
            }

            @Override
            public void onFailed(InitResult2 data) {
                codes.add(data.code);
            }
        };
    }

    @Test
    public void repeatedInitIsRefusedAndTimeoutsTellANetworkFromNone() {
        // GameApplication's init started the watchdog; asking again while it runs is refused.
        List<Integer> codes = new ArrayList<>();
        GsdkInitManager.Companion.requestInit(new SdkConfig(), into(codes), false);
        assertEquals(List.of(-901004), codes);

        // 30 s without a device id: the app's init fails with the timeout code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(ShadowLog.getLogsForTag("GameApplication").get(0).msg.startsWith("SDK init failed: GSDKError{code=-901002"));

        // Retried without a network, the timeout names the network.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        GsdkInitManager.Companion.requestInit(new SdkConfig(), into(codes), false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(List.of(-901004, -901003), codes);
    }
}
