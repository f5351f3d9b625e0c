package com.bytedance.ttgame.module.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.bytedance.ug.sdk.share.api.callback.ShareEventCallback;
import com.elderex.ogame.douyinapi.DouYinEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import gsdk.library.wrapper_share.PermissionStatus;
import gsdk.library.wrapper_share.ShareChannel;
import gsdk.library.wrapper_share.ShareContent;
import gsdk.library.wrapper_share.ShareDialogEvent;
import gsdk.library.wrapper_share.ShareEventManager;
import gsdk.library.wrapper_share.ShareResult;
import gsdk.library.wrapper_share.ShareResultStatus;
import gsdk.library.wrapper_share.ShareSource;
import gsdk.library.wrapper_share.TokenType;

/**
 * The Douyin app answers a share by starting the game's Douyin entry activity; the answer reaches
 * the share in progress once and ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareVendorCallbackTest {
    private final List<ShareResult> results = new ArrayList<>();

    private void shareInProgress(ShareChannel channel) {
        ShareEventManager.getInstance().setShareChannel(channel);
        ShareEventManager.getInstance().setShareEventCallback(new ShareEventCallback() {
            @Override
            public void onPermissionEvent(PermissionStatus status, ShareContent content, String permission) {
            }

            @Override
            public void onDownloadEvent(ShareResultStatus status, String url, ShareContent content) {
            }

            @Override
            public void onShareResultEvent(ShareResult result) {
                results.add(result);
            }

            @Override
            public void onTokenDialogEvent(TokenType type, ShareDialogEvent event, ShareSource source, ShareContent content) {
            }
        });
    }

    private Intent douyinAnswer(int type, int errorCode) {
        return new Intent().putExtra("_aweme_params_type", type).putExtra("_aweme_params_error_code", errorCode)
                .putExtra("_aweme_params_error_msg", "code " + errorCode);
    }

    @Test
    public void douyinShareAnswersMapToShareResults() {
        shareInProgress(ShareChannel.DOUYIN);
        Robolectric.buildActivity(DouYinEntryActivity.class, douyinAnswer(4, 0)).setup();
        assertEquals(1, results.size());
        assertEquals(10000, results.get(0).errorCode);
        assertEquals(ShareChannel.DOUYIN, results.get(0).content);
        assertNull(ShareEventManager.getInstance().getShareEventCallback());

        // A second answer for the same share reaches nobody.
        Robolectric.buildActivity(DouYinEntryActivity.class, douyinAnswer(4, -2)).setup();
        assertEquals(1, results.size());

        shareInProgress(ShareChannel.DOUYIN_IM);
        Robolectric.buildActivity(DouYinEntryActivity.class, douyinAnswer(6, 20013)).setup();
        assertEquals(10001, results.get(1).errorCode);
        assertEquals(20013, results.get(1).extraCode);
        assertEquals("code 20013", results.get(1).detail);
    }

    @Test
    public void intentWithoutAnswerLeavesTheShareOpen() {
        shareInProgress(ShareChannel.DOUYIN);
        Robolectric.buildActivity(DouYinEntryActivity.class, new Intent()).setup();
        assertEquals(0, results.size());
        assertEquals(ShareChannel.DOUYIN, ShareEventManager.getInstance().getShareChannel());
    }
}
