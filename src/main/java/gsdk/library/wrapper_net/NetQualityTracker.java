/*
 * Process-wide single NetQualityBase subclass, built through its holder around the
 * NetQualityManager singleton, so the first call here also creates the manager.
 */
package gsdk.library.wrapper_net;

import com.meituan.robust.ChangeQuickRedirect;

public class NetQualityTracker extends NetQualityBase {
    public static ChangeQuickRedirect patchRedirect;

    public static NetQualityTracker getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static final NetQualityTracker instance = new NetQualityTracker(NetQualityManager.getInstance());

        private InstanceHolder() {
        }
    }

    private NetQualityTracker(NetQualityManager netQualityManager) {
        super(netQualityManager);
    }
}
