package com.bytedance.ttgame.module.share;

import com.bytedance.ug.sdk.share.channel.douyin.view.BaseDouYinEntryActivity;

/**
 * Adds nothing of its own. All behavior comes from BaseDouYinEntryActivity.
 */
public class TTBdBaseEntryActivity extends BaseDouYinEntryActivity {
}
