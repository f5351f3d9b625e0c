/*
 * Exposes the share channel from DouyinChannelDepend here, handing the Context to its constructor.
 */
package com.bytedance.ug.sdk.share.keep.impl;

import android.content.Context;

import gsdk.library.wrapper_share.DouyinChannelDepend;

public class DYShareImpl extends DouyinChannelDepend {
    public DYShareImpl(Context context) {
        super(context);
    }
}
