/*
 * Exposes the image share channel from ImageChannelDepend here, passing the Context to its
 * constructor.
 */
package com.bytedance.ug.sdk.share.keep.impl;

import android.content.Context;

import gsdk.impl.share.ImageChannelDepend;

public class ImageShareImpl extends ImageChannelDepend {

    public ImageShareImpl(Context context) {
        super(context);
    }

}
