/*
 * Process-wide single MessageHandler subclass that the holder class creates on first getInstance
 * call; the private constructor blocks other instances.
 */
package gsdk.library.wrapper_net;

import com.meituan.robust.ChangeQuickRedirect;

public class NetQualityManager extends MessageHandler {
    public static ChangeQuickRedirect patchRedirect;

    public static NetQualityManager getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static final NetQualityManager instance = new NetQualityManager();

        private InstanceHolder() {
        }
    }

    private NetQualityManager() {
    }
}
