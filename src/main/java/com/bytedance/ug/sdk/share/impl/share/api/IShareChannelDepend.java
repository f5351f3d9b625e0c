package com.bytedance.ug.sdk.share.impl.share.api;

import android.content.Context;

/**
 * One registered share channel: how to share to it, its panel icon and name, its app package and
 * the handler of its activity results.
 */
public interface IShareChannelDepend {
    IShare getChannel(Context context);

    int getChannelIcon();

    String getChannelName();

    IShareHandler getChannelHandler();

    boolean needFiltered();

    String getPackageName();
}
