// Stand-in for the WsChannel SDK's hooks into the app (com.bytedance.common.wschannel.channel):
// logging, native library loading and the network type.
package com.bytedance.common.wschannel.channel;

import android.content.Context;

public interface IWsChannelDepend {
    void setAdapter(IWsChannelDepend wsChannelDepend);

    boolean loggerDebug();

    void loggerD(String tag, String log);

    void loadLibrary(Context context, String library);

    int getNetworkType(Context context);
}
