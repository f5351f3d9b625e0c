package com.bytedance.ttgame.channel.activationcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bytedance.ttgame.account.R;
import com.bytedance.ttgame.channel.ChannelInitStartPathTest;
import com.bytedance.ttgame.channel.account.SdkUserInfo;
import com.bytedance.ttgame.channel.activationcode.ui.ActivationCodeActivity;
import com.bytedance.ttgame.channel.activationcode.ui.view.ActivationCodeInput;
import com.elderex.ogame.GameApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.server.StandInServer;

/**
 * The activation-code page as the account service opens it (login parameters in "params"): a code
 * is sent with the login to the server and the page closes with the user; a refused login keeps
 * the page open with the server's reason; a page closed by the player reports the cancel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class ChannelActivationCodeStartPathTest {

    /** What the page posts on the event bus when it goes away. */
    public static final class Outcomes {
        final List<SdkUserInfo> posted = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onEvent(SdkUserInfo info) {
            posted.add(info);
        }
    }

    private final Outcomes outcomes = new Outcomes();

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(outcomes);
    }

    private ActivityController<ActivationCodeActivity> open(String params) {
        EventBus.getDefault().register(outcomes);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivationCodeActivity.class);
        intent.putExtra("params", params);
        return Robolectric.buildActivity(ActivationCodeActivity.class, intent).setup();
    }

    private static void enter(ActivationCodeActivity page, String code) {
        ActivationCodeInput input = page.findViewById(R.id.msg_code_view);
        EditText text = (EditText) input.getChildAt(0);
        text.setText(code);
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void codeIsSentWithTheLoginAndThePageClosesWithTheUser() throws Exception {
        ActivityController<ActivationCodeActivity> page =
                open("{\"channel_id\":\"aligames\",\"data\":\"{\\\"sid\\\":\\\"uc-act-1\\\"}\"}");
        enter(page.get(), "AB12CD");

        assertTrue(ChannelInitStartPathTest.await(() -> page.get().isFinishing()));
        StandInServer.Request login = StandInServer.received().get(StandInServer.received().size() - 1);
        assertEquals("AB12CD", login.params().get("activation_code"));
        page.destroy();
        assertEquals(1, outcomes.posted.size());
        assertEquals(0, outcomes.posted.get(0).getCode());
        assertTrue(outcomes.posted.get(0).getData() != null);
    }

    @Test
    public void aRefusedLoginKeepsThePageAndClosingItCancels() throws Exception {
        ActivityController<ActivationCodeActivity> page = open("{\"channel_id\":\"aligames\",\"data\":\"{}\"}");
        enter(page.get(), "AB12CD");

        assertTrue(ChannelInitStartPathTest.await(() -> "channel data has no user".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(page.get().isFinishing());
        assertEquals("", ((EditText) ((ActivationCodeInput) page.get().findViewById(R.id.msg_code_view)).getChildAt(0)).getText().toString());

        page.get().findViewById(R.id.img_close).performClick();
        page.destroy();
        assertEquals(1, outcomes.posted.size());
        assertEquals(-105050, outcomes.posted.get(0).getCode());
    }

    @Test
    public void aPageMadeAgainForAConfigurationChangeCancelsOnlyWhenClosed() {
        ActivityController<ActivationCodeActivity> page = open("{\"channel_id\":\"aligames\",\"data\":\"{}\"}");
        page.recreate();
        assertEquals(0, outcomes.posted.size());

        page.get().findViewById(R.id.img_back).performClick();
        page.destroy();
        assertEquals(1, outcomes.posted.size());
        assertEquals(-105050, outcomes.posted.get(0).getCode());
    }
}
