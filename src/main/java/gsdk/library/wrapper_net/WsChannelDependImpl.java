/*
 * Supplies the WebSocket channel library's IWsChannelDepend hooks by forwarding debug checks,
 * logging, native library loading and network-type queries to the app's utility classes, all
 * through one shared instance created eagerly.
 */
package gsdk.library.wrapper_net;

import android.content.Context;

import com.bytedance.common.wschannel.channel.IWsChannelDepend;

import gsdk.library.wrapper_utility.Logger;
import gsdk.library.wrapper_utility.NativeLibLoader;
import gsdk.library.wrapper_utility.NetworkUtils;

public class WsChannelDependImpl implements IWsChannelDepend {

    /**
     * Created when the class loads, so getInstance needs no locking or null check.
     */
    public static WsChannelDependImpl instance = new WsChannelDependImpl();

    private WsChannelDependImpl() {

    }

    public static WsChannelDependImpl getInstance() {
        return instance;
    }
    @Override
    public void setAdapter(IWsChannelDepend wsChannelDepend) {
    }

    @Override
    public boolean loggerDebug() {
        return Logger.isDebug();
    }

    @Override
    public void loggerD(String tag, String log) {
        Logger.d(tag, log);
    }

    @Override
    public void loadLibrary(Context context, String library) {
        NativeLibLoader.loadLibrary(context, library);
    }

    @Override
    public int getNetworkType(Context context) {
        // Returns the numeric code from getValue() on the utility's network-type result, since the
        // interface expects an int.
        return NetworkUtils.getNetworkType(context).getValue();
    }
}
