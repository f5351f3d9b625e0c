/*
 * Hosts a single share request. On creation it reads the share parameters from its launch Intent
 * and passes them, with itself as the host Activity, to ShareModule.doShare. Activity results and
 * permission results that arrive here are forwarded to the IShareService looked up from
 * ServiceManager by interface name. The activity finishes itself after a permission result, on
 * back, or when it resumes after being paused, so it does not outlive the share flow.
 */
package com.bytedance.ttgame.gbridge.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.gbridge.optional.ShareModule;
import com.bytedance.ttgame.module.share.api.IShareService;

public class ShareTransferActivity extends Activity {
    private static final String TAG = "ShareTransferActivity";

    /**
     * Set on the first onPause and never cleared. onResume uses it to tell a return from the share
     * target apart from the first resume.
     */
    private boolean onPause;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an Intent there is nothing to share, so the activity closes at once.
        if (getIntent() == null) {
            finish();
            return;
        }
        doShare();
    }

    private void doShare() {
        Log.d(TAG, "doShare");
        Intent intent = getIntent();

        // Missing extras come back as null strings, 0 for the ints and false for the panel flag,
        // which is read from the key userPanel.
        final String panelId = intent.getStringExtra("panelId");
        final boolean showPanel = intent.getBooleanExtra("userPanel", false);
        final String title = intent.getStringExtra("title");
        final String desc = intent.getStringExtra("desc");
        final String imgPath = intent.getStringExtra("imagePath");
        final String thumbImgPath = intent.getStringExtra("thumbImagePath");
        final String imgUrl = intent.getStringExtra("imageUrl");
        final String webPageUrl = intent.getStringExtra("webPageUrl");
        final String videoUrl = intent.getStringExtra("videoUrl");
        final String videoPath = intent.getStringExtra("videoPath");
        final int contentType = intent.getIntExtra("contentType", 0);
        final int shareSource = intent.getIntExtra("shareSource", 0);
        final String aweId = intent.getStringExtra("aweUniqueId");
        final String aweHashtag = intent.getStringExtra("aweHashtag");
        final String aweExtJson = intent.getStringExtra("aweExtraJson");

        final String tunnel = intent.getStringExtra("tunnel");
        ShareModule.doShare(tunnel, this, showPanel, panelId, title, desc, 
        imgPath, thumbImgPath, imgUrl, webPageUrl, 
        videoUrl, videoPath, contentType, shareSource, 
        aweId, aweHashtag, aweExtJson);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final IShareService service =
                (IShareService) ServiceManager.get().getService("com.bytedance.ttgame.module.share.api.IShareService");
        // Finishing is left to onResume, which Android calls after onActivityResult and which then
        // sees onPause set.
        service.handleShareResultOnActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        final IShareService service =
                (IShareService) ServiceManager.get().getService("com.bytedance.ttgame.module.share.api.IShareService");
        service.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult");
        if (!isFinishing()) {
            finish();
            Log.d(TAG, "onRequestPermissionsResult finish");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPause = true;
        Log.d(TAG, "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume：" + onPause);
        // The first resume after onCreate sees false and keeps the activity. Any later resume
        // means the user came back from another screen, so the activity closes.
        if (onPause) {
            if (!isFinishing()) {
                finish();
                Log.d(TAG, "onResume finish");
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.d(TAG, "onBackPressed");
        // super.onBackPressed normally finishes the activity already, and the isFinishing check
        // avoids a second finish call.
        if (!isFinishing()) {
            finish();
            Log.d(TAG, "onBackPressed finish");
        }
    }

}
