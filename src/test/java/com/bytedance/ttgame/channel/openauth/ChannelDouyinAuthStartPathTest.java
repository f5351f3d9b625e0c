package com.bytedance.ttgame.channel.openauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ttgame.channel.ChannelInitStartPathTest;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.rocketapi.DouyinAuthResult;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.elderex.ogame.GameApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/**
 * The game's Douyin auth request: the Douyin app (stand-in) answers on the entry activity, whose
 * auth code the passport server takes; an entry activity opened without an answer fails the request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class ChannelDouyinAuthStartPathTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    private static ICallback<DouyinAuthResult> into(List<DouyinAuthResult> results) {
        return new ICallback<DouyinAuthResult>() {
            @Override
            public void onSuccess(DouyinAuthResult result) {
                results.add(result);
            }

            @Override
            public void onFailed(DouyinAuthResult result) {
                results.add(result);
            }
        };
    }

    @Test
    public void authCodeFromTheEntryActivityIsTakenByThePassport() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        List<DouyinAuthResult> results = new ArrayList<>();
        RocketCn.getInstance().openDouyinAuthRequest(game, into(results));

        // The Douyin app answers by starting the entry activity the request named.
        Intent answer = shadowOf(game).getNextStartedActivity();
        assertEquals(DouYinEntryActivity.class.getName(), answer.getComponent().getClassName());
        DouYinEntryActivity entry = Robolectric.buildActivity(DouYinEntryActivity.class, answer).setup().get();
        assertTrue(entry.isFinishing());

        assertTrue(ChannelInitStartPathTest.await(() -> !results.isEmpty()));
        assertTrue(results.get(0).getResult());
        assertEquals(0, results.get(0).getErrorCode());
        StandInServer.Request sent = StandInServer.received().get(StandInServer.received().size() - 1);
        assertEquals("/passport/auth/update_authorize_info", sent.path);
        assertEquals("4321", sent.query.get("platform_app_id"));

        // An entry activity opened with no answer in its intent fails the pending request.
        RocketCn.getInstance().openDouyinAuthRequest(game, into(results));
        shadowOf(game).getNextStartedActivity();
        Robolectric.buildActivity(DouYinEntryActivity.class, new Intent(game, DouYinEntryActivity.class)).setup();
        assertEquals(2, results.size());
        assertFalse(results.get(1).getResult());
        assertEquals(-169999, results.get(1).getErrorCode());
        assertEquals(-1, results.get(1).getGsdkError().getExtraErrorCode());
    }
}
