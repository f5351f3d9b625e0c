/*
 * Exposes the share channel from DouyinImChannelDepend here, passing the Context to its
 * constructor.
 */
package com.bytedance.ug.sdk.share.keep.impl;

import android.content.Context;

import gsdk.library.wrapper_share.DouyinImChannelDepend;

public class DYIMShareImpl extends DouyinImChannelDepend {

    public DYIMShareImpl(Context context) {
        super(context);
    }

}
