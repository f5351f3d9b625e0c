/*
 * Exposes the long-image share channel from LongImageChannelDepend here, passing the Context to
 * its constructor.
 */
package com.bytedance.ug.sdk.share.keep.impl;

import android.content.Context;

import gsdk.impl.share.LongImageChannelDepend;

public class LongImageShareImpl extends LongImageChannelDepend {

    public LongImageShareImpl(Context context) {
        super(context);
    }

}
