package com.bytedance.ttgame.module.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.privacy.api.IPrivacyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The privacy gate as the channel reaches it: consent is asked once and remembered. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyServiceModulesTest {

    private static ICallback<Boolean> recorder(List<Boolean> answers) {
        return new ICallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                answers.add(result);
            }

            @Override
            public void onFailed(Boolean result) {
                answers.add(null);
            }
        };
    }

    @Test
    public void refusalIsNotRememberedAndConsentIs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleManager.INSTANCE.setAppContext(activity);
        IPrivacyService service = ModuleManager.INSTANCE.getService(IPrivacyService.class);
        List<Boolean> answers = new ArrayList<>();
        assertFalse(service.isAgreedPrivacyProtection(activity));

        service.privacyProtection(activity, "", recorder(answers));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.FALSE, answers.get(0));
        assertFalse(service.isAgreedPrivacyProtection(activity));

        service.privacyProtection(activity, "", recorder(answers));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, answers.get(1));
        assertTrue(service.isAgreedPrivacyProtection(activity));

        ShadowAlertDialog.reset();
        service.privacyProtection(activity, "", recorder(answers));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Boolean.TRUE, answers.get(2));
        assertFalse(service.isPrivacyProtectionProcess(activity));
    }
}
