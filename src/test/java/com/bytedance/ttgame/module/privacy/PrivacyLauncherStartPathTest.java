package com.bytedance.ttgame.module.privacy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;

import com.elderex.ogame.GameApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import standin.server.StandInServer;

/** The launcher's privacy gate from the app's start: a refusal ends the app, the game never starts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class PrivacyLauncherStartPathTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void refusingThePrivacyTermsEndsTheProcessWithoutStartingTheGame() {
        PrivacyLauncherActivity launcher = Robolectric.buildActivity(PrivacyLauncherActivity.class).setup().get();
        AlertDialog privacy = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        privacy.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS)
                .getBoolean("is_agree_privacy_protection", false));
    }
}
