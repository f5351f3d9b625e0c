/*
 * Activity base that fixes the screen orientation on creation from the subclass's
 * provideScreenOrientation value, and owns one lazily created LoadingView. showLoading and
 * dismissLoadingDialog hop to the UI thread, so they can be called from any thread. onDestroy
 * cancels a dialog that is still showing.
 */
package com.bytedance.ttgame.sdk.module.ui;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.bytedance.ttgame.module.common.impl.R;
import com.bytedance.ttgame.sdk.module.ui.widget.LoadingView;

/**
 *
 * BaseGameActivity 提供强制横竖屏的能力
 *
 * */

public abstract class BaseGameActivity extends BaseActivity implements IProgressDialog {
    /**
     * Created on the first showLoading and cleared after a dismiss or destroy; it is volatile so a
     * read from another thread through getLoadingView sees the latest value.
     */
    private volatile LoadingView mProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // On API 26 exactly, no orientation is requested. Elsewhere only "sensorPortrait"
            // gives portrait, and any other value, including null or empty, gives sensor
            // landscape.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                if (!TextUtils.isEmpty(provideScreenOrientation())
                        && "sensorPortrait".equals(provideScreenOrientation())) {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                } else {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading() {
        runOnUiThread(() -> {
            if (mProgressDialog == null){
                LoadingView loadingView = new LoadingView(BaseGameActivity.this, R.style.loading_material_dialog_style);
                loadingView.setCancelable(true);
                mProgressDialog = loadingView;
            }
            // This flag is re-applied on every call. Show is skipped while the dialog is already
            // showing or the activity is finishing, and a BadTokenException from a gone window is
            // swallowed.
            mProgressDialog.setCanceledOnTouchOutside(true);
            if (!mProgressDialog.isShowing() && !BaseGameActivity.this.isFinishing()){
                try {
                    mProgressDialog.show();
                } catch (WindowManager.BadTokenException e) {
                }
            }
        });

    }

    @Override
    public void dismissLoadingDialog() {
        try {
            runOnUiThread(() -> {
                if (!BaseGameActivity.this.isFinishing()) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                        // Clearing the field makes the next showLoading build a fresh LoadingView.
                        mProgressDialog = null;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Unlike dismissLoadingDialog, this cancels directly, without runOnUiThread or a
            // finishing check.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.cancel();
                mProgressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null before the first showLoading and after any dismiss or destroy.
     */
    public LoadingView getLoadingView() {
        return mProgressDialog;
    }

    /**
     * 屏幕方向
     */
    protected abstract String provideScreenOrientation();
}
