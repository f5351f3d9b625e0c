/*
 * Turns the Cronet engine on or off through a bridge built from the networking library's context
 * and reports the result as a boolean. getCronetEngine throws when CronetSettings says Cronet is
 * disabled. setCronetEnabled catches that exception and prints it, so the caller gets false.
 */
package gsdk.library.wrapper_net;

import com.bytedance.ttnet.TTNetInit;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CronetHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "hb";

    public static boolean setCronetEnabled(boolean enabled) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "9187b719edbbc36a2874496410d996a8");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            CronetBridge cronetEngine = getCronetEngine();
            if (cronetEngine != null) {
                // Returns the bridge's own result. A null bridge falls through and gives false.
                return cronetEngine.setEnabled(enabled);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static CronetBridge getCronetEngine() throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "c7542611805637739a2b5487363b552e");
        if (proxy != null) {
            return (CronetBridge) proxy.result;
        }
        // This exception is caught in setCronetEnabled, so a disabled setting makes the call
        // return false.
        if (!CronetSettings.isCronetEnabled()) {
            throw new UnsupportedOperationException("Cronet is not enabled");
        }
        return CronetBridge.getInstance(TTNetInit.getTTNetDepend().getContext());
    }
}
