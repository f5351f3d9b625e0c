/*
 * Exposes the share channel from WeChatShareChannel here, passing the Context to its constructor.
 */
package com.bytedance.ug.sdk.share.keep.impl;

import android.content.Context;

import gsdk.library.wrapper_share.WeChatShareChannel;

public class WXShareImpl extends WeChatShareChannel {

    public WXShareImpl(Context context) {
        super(context);
    }

}
