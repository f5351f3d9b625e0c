/*
 * A full-screen launcher that asks RocketCn to run its privacy protection flow and acts on the
 * Boolean that the callback delivers. On true it starts the activity named by
 * targetActivityClassName, copies the stored agreement flag into the tt_game preferences, finishes
 * itself and schedules a process kill. On false it kills the process at once, and on failure it
 * only finishes.
 */
package com.bytedance.ttgame.module.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrivacyLauncherActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Resolved against this app's package by Intent.setClassName; if no such activity is declared,
     * startActivity throws ActivityNotFoundException.
     */
    private String targetActivityClassName = "com.elderex.ogmae.GSDK.GSplashActivity";

    /**
     * 用来配置杀掉application的延迟。
     */
    private static long killDelayMillis = 5 *1000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d99f375d834d9859a0de527881476b58") != null) {
            return;
        }
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before any content is added to the window, otherwise
        // Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // data is expected to be a Boolean, and the cast in onSuccess throws on anything else.
        RocketCn.getInstance().privacyProtection(this, new ICallback(){
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@Nullable Object data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "defafa31d60429bcfc7977c1142a4433") != null) {
                    return;
                }
                handleAgreement((Boolean)data);
            }

            @Override
            public void onFailed(@Nullable Object error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "78ff546fcbb5591f7ced8e4dc0e11036") != null) {
                    return;
                }
                // The error is cast before handleFailure closes the launcher, so anything other
                // than a Boolean or null throws here.
                handleFailure((Boolean)error);
            }

            public void handleAgreement(@Nullable Boolean success) {
                if (PatchProxy.proxy(new Object[]{success}, this, changeQuickRedirect, false, "7a3ccb916f54565c51b15b2ca0611a7f") != null) {
                    return;
                }
                // success is auto-unboxed, so a null result throws NullPointerException instead of
                // reaching either branch.
                if (success){
                    Intent intent = new Intent();
                    intent.setClassName(PrivacyLauncherActivity.this,targetActivityClassName);
                    startActivity(intent);
                    // The process running this code is killed killDelayMillis (5000 ms) after this
                    // call.
                    saveAgreementAndFinish();
                }else {
                    // Declining ends the process immediately, without finishing the activity or
                    // writing any preference.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }

            // Failures close the launcher.
            public void handleFailure(@Nullable Boolean error) {
                PrivacyLauncherActivity.this.finish();
            }
        });
    }

    private void saveAgreementAndFinish(){
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "d92aa0db0455a20d03d694bac95c7863") != null) {
            return;
        }
        // Reads the flag through SpUtil, defaulting to false, and copies it into tt_game; for
        // example, a missing flag is written as false.
        boolean agree = SpUtil.getSharedPreferences("is_agree_privacy_protection",this,false);
        // commit writes synchronously and returns whether it succeeded, so the value is stored
        // before the delayed kill and the log shows the outcome.
        Log.d("privacy_service","privacy policy result: "+agree+",commit result:"+getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS)
                .edit().putBoolean("is_agree_privacy_protection",
                agree).commit());
        finish();

        // The kill runs on the main thread after 5000 ms; finishing the activity does not cancel
        // it.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "d747f22094e440acec791796959e5c21") != null) {
                    return;
                }
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, killDelayMillis);
    }
}
