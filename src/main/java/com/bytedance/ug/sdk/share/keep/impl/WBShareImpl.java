/*
 * Exposes the share channel from WeiboChannelDepend, passing the Context to its constructor.
 */
package com.bytedance.ug.sdk.share.keep.impl;

import android.content.Context;

import gsdk.impl.share.WeiboChannelDepend;

public class WBShareImpl extends WeiboChannelDepend {

    public WBShareImpl(Context context) {
        super(context);
    }

}
