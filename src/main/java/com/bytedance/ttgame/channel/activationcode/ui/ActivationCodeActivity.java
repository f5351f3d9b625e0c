/*
 * Hosts a full-screen activation-code page whose work lives in ActivationCodeViewModel. onCreate
 * gives the launch params to the view model on a fresh start, sends the entered code to it for
 * verification, and reacts to its loading, message and close LiveData. The back and close buttons
 * mark the view model as cancelled, log the close and finish the page. On destroy, the view
 * model's SdkUserInfo decides which result is posted.
 */
package com.bytedance.ttgame.channel.activationcode.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bytedance.ttgame.account.R;
import com.bytedance.ttgame.channel.account.SdkUserInfo;
import com.bytedance.ttgame.channel.account.dialog.ActivationCodeLog;
import com.bytedance.ttgame.channel.activationcode.ui.view.ActivationCodeInput;
import com.bytedance.ttgame.channel.activationcode.viewmodel.ActivationCodeViewModel;
import com.bytedance.ttgame.framework.module.util.CustomToast;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.sdk.module.ui.CnBaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Page where the user enters an activation code. Whenever it is destroyed, other than to be made
 * again for a configuration change, it posts one SdkUserInfo result on the EventBus.
 */
public class ActivationCodeActivity extends CnBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ActivationCodeInput activationCodeInput;
    private ActivationCodeViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A non-null result from PatchProxy.proxy returns before even super.onCreate runs.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "aac148dc243862b7e5215c1a4318d889") != null) return;
        super.onCreate(savedInstanceState);
        ActivationCodeActivity activity = this;
        setContentView(R.layout.activity_activation_code_account);
        Window window = getWindow();
        // FLAG_FULLSCREEN hides the status bar for this page.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The view model is scoped to this activity and survives a configuration change, so the
        // params map and the result carry over to the re-created page.
        viewModel = ViewModelProviders.of(this).get(ActivationCodeViewModel.class);

        // Params are parsed only when there is no saved state; on re-creation the view model's
        // existing map is kept.
        if (savedInstanceState == null) {
            // A missing extra makes Gson's fromJson return null, and that null reaches
            // setParamsMap as is. Only malformed JSON falls back to an empty map.
            String params = getIntent().getStringExtra("params");
            Gson gson = new Gson();
            // Gson reads JSON numbers in an Object-valued map as Double, so a value of 1 arrives
            // as 1.0.
            Type type = new TypeToken<Map<String, Object>>() {
            }.getType();
            Map<String, Object> map;
            try {
                map = gson.fromJson(params, type);
            } catch (Exception e) {
                map = new HashMap<>();
            }
            viewModel.setParamsMap(map);
        }
        activationCodeInput = findViewById(R.id.msg_code_view);
        // onComplete hands the entered code to the view model for verification, while
        // invalidContent does nothing here.
        activationCodeInput.setOnCompleteListener(new ActivationCodeInput.Listener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void invalidContent() {

            }

            @Override
            public void onComplete(String code) {
                if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, "0d4ce2eae32750228d758a1ecbd29cd8") != null) return;
                viewModel.verifyActivationCode(code);
            }
        });

        viewModel.getNeedLoad().observe(this, new Observer<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(@Nullable Boolean needLoad) {
                if (PatchProxy.proxy(new Object[]{needLoad}, this, changeQuickRedirect, false, "f08cdc11922f3d00b9d5fa31a7bddf53") != null) return;
                // true shows the loading dialog and false dismisses it.
                if (needLoad) {
                    showLoading();
                } else {
                    dismissLoadingDialog();
                }
            }
        });

        viewModel.getMessage().observe(this, new Observer<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(@Nullable String message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, "0273a72bcec113451f8f416de60f1438") != null) return;
                // The typed code is cleared before the toast, so each message leaves the input
                // empty for a new try.
                activationCodeInput.clearContent();
                CustomToast.showToast(getApplicationContext(), message);
            }
        });
        viewModel.getCloseEvent().observe(this, new Observer<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(@Nullable Boolean closed) {
                if (PatchProxy.proxy(new Object[]{closed}, this, changeQuickRedirect, false, "96b9f385cc71283f6cc6c0437a0284ac") != null) return;
                // Any change on the close event finishes the page whatever its value, and
                // onDestroy then posts the result.
                finish();
            }
        });
        // The back and close buttons run the same steps and differ only in the way they log, back
        // or quit. setCancel runs before finish.
        findViewById(R.id.img_back).setOnClickListener((View v) -> {
            if (PatchProxy.proxy(new Object[]{v}, activity, changeQuickRedirect, false, "e70721895dc182106f7978c2fa459123") != null) return;
            activity.viewModel.setCancel(true);
            ActivationCodeLog.sendLoginShowClose("back", "activation_code");
            activity.finish();
        });
        findViewById(R.id.img_close).setOnClickListener((View v) -> {
            if (PatchProxy.proxy(new Object[]{v}, activity, changeQuickRedirect, false, "31899bdf4e4fa289ed7b26923cc9505c") != null) return;
            activity.viewModel.setCancel(true);
            ActivationCodeLog.sendLoginShowClose("quit", "activation_code");
            activity.finish();
        });
        // Both show events are logged on every onCreate, including a re-creation after a
        // configuration change.
        ActivationCodeLog.showActivationCodeView();
        ActivationCodeLog.sendLoginShow("activation_code", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSourceToActivation());
        // The source is reset after it is logged, so a later open logs the reset value unless the
        // source is set again.
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setSourceToActivation("");
    }

    /**
     * Returns the SDK config's screenOrientation, or an empty string when no config is loaded; a
     * PatchProxy result takes priority over both.
     */
    protected String provideScreenOrientation() {
        PatchProxyResult __patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6307c899d6f39128efd832079d11545c");
        if (__patchProxyResult != null) {
            return (String) __patchProxyResult.result;
        }
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null) {
            return ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().screenOrientation;
        }
        return "";
    }

    @Override
    public int getRootResId() {
        return R.id.login_panel_background;
    }

    @Override
    protected void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "717375b7a49735fd7e242541685e79fa") != null) return;
        // If there is no result, or its code is not 0, a cancel result with code -105050 is posted
        // instead. A listener therefore always gets an outcome when the page goes away; a page
        // made again for a configuration change posts nothing, as it comes back.
        SdkUserInfo sdkUserInfo = viewModel.getSdkUserInfo();
        // Example: a result with code 0 is posted unchanged, while a result with code 3 is
        // replaced by the cancel result and loses its own message.
        if (sdkUserInfo == null || sdkUserInfo.getCode() != 0) {
            sdkUserInfo = new SdkUserInfo();
            sdkUserInfo.setCode(-105050);
            sdkUserInfo.setMessage("Activation code verification is cancelled");
        }
        if (!isChangingConfigurations()) {
            EventBus.getDefault().post(sdkUserInfo);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b50327d71f00880ef15a16e029da4d19") != null) return;
        // super.onBackPressed runs before the close log is sent. Unlike the back and close
        // buttons, this path does not call setCancel on the view model.
        super.onBackPressed();
        ActivationCodeLog.sendLoginShowClose("android_system_back", "activation_code");
    }
}
