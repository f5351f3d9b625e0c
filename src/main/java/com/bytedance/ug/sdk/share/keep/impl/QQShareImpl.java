/*
 * Exposes the share channel from QqChannelDepend here, handing the Context to its constructor.
 */
package com.bytedance.ug.sdk.share.keep.impl;

import android.content.Context;

import gsdk.library.wrapper_share.QqChannelDepend;

public class QQShareImpl extends QqChannelDepend {

    public QQShareImpl(Context context) {
        super(context);
    }

}
