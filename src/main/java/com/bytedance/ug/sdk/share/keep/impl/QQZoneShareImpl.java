/*
 * Exposes the share channel from QzoneChannelDepend here, passing the Context to its constructor.
 */
package com.bytedance.ug.sdk.share.keep.impl;

import android.content.Context;

import gsdk.library.wrapper_share.QzoneChannelDepend;

public class QQZoneShareImpl extends QzoneChannelDepend {

    public QQZoneShareImpl(Context context) {
        super(context);
    }

}
