/*
 * Empty subclass of the WeChat entry activity base, adding no behaviour.
 */
package com.bytedance.ttgame.module.share;

import com.bytedance.ug.sdk.share.channel.wechat.view.BaseWXEntryActivity;

public class TTWXBaseEntryActivity extends BaseWXEntryActivity {
}
