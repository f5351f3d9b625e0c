/*
 * Exposes the timeline share channel from WeChatTimelineShareChannel here, passing the Context to
 * its constructor.
 */
package com.bytedance.ug.sdk.share.keep.impl;

import android.content.Context;

import gsdk.library.wrapper_share.WeChatTimelineShareChannel;

public class WXTimelineShareImpl extends WeChatTimelineShareChannel {

    public WXTimelineShareImpl(Context context) {
        super(context);
    }

}
