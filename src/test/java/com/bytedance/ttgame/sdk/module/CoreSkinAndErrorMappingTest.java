package com.bytedance.ttgame.sdk.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.Button;

import com.bytedance.ttgame.module.common.impl.R;
import com.bytedance.ttgame.sdk.module.core.internal.ServerErrorCodeMapping;
import com.bytedance.ttgame.sdk.module.skin.SkinManager;
import com.bytedance.ttgame.sdk.module.skin.constants.SkinConfig;
import com.bytedance.ttgame.sdk.module.ui.BaseDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreSkinAndErrorMappingTest {

    @After
    public void noSkin() {
        SkinConfig.color = "";
        SkinManager.INSTANCE.unregisterAll();
    }

    @Test
    public void redSkinRecoloursTheNoticeDialogItIsShownIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SkinManager.INSTANCE.init(activity);
        SkinConfig.color = "red";

        BaseDialog dialog = new BaseDialog(activity);
        dialog.show("notice", () -> { });
        shadowOf(Looper.getMainLooper()).idle();

        ColorDrawable background = (ColorDrawable) dialog.findViewById(R.id.gsdk_base_dialog_root).getBackground();
        assertEquals(activity.getColor(R.color.gsdk_base_dialog_background_red), background.getColor());
        Button button = dialog.findViewById(R.id.gsdk_base_dialog_button);
        assertEquals(activity.getColor(R.color.gsdk_base_dialog_text_red), button.getCurrentTextColor());
    }

    @Test
    public void withoutSkinTheDialogKeepsItsOwnColours() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SkinManager.INSTANCE.init(activity);

        BaseDialog dialog = new BaseDialog(activity);
        dialog.show("notice", () -> { });
        shadowOf(Looper.getMainLooper()).idle();

        ColorDrawable background = (ColorDrawable) dialog.findViewById(R.id.gsdk_base_dialog_root).getBackground();
        assertEquals(activity.getColor(R.color.gsdk_base_dialog_background), background.getColor());
    }

    @Test
    public void serverAccountCodesMapToClientCodes() {
        assertEquals(-101001, ServerErrorCodeMapping.convertServerErrorCode(-1003));
        assertEquals(-104998, ServerErrorCodeMapping.convertServerErrorCode(-1398));
        assertEquals(-101024, ServerErrorCodeMapping.convertServerErrorCode(-3001));
        assertEquals(-101013, ServerErrorCodeMapping.convertServerErrorCode(-3002));
        assertEquals(-101014, ServerErrorCodeMapping.convertServerErrorCode(-30103));
        assertEquals(-104999, ServerErrorCodeMapping.convertServerErrorCode(12345));
    }
}
