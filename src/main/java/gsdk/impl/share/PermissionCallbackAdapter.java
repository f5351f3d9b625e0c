/*
 * Forwards the share module's permission-request results to a RequestPermissionsCallback. Both
 * callbacks first offer the call to PatchProxy and return early if a patch on patchRedirect
 * handles it. Otherwise they pass the event on unchanged when a delegate exists; with a null
 * delegate the result is dropped silently.
 */
package gsdk.impl.share;

import com.bytedance.ttgame.module.share.api.callback.TTRequestPermissionCallback;
import com.bytedance.ug.sdk.share.api.callback.RequestPermissionsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 权限回调适配器
 */
public class PermissionCallbackAdapter implements TTRequestPermissionCallback {
    public static ChangeQuickRedirect patchRedirect;

    private RequestPermissionsCallback delegate;

    public PermissionCallbackAdapter(RequestPermissionsCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onGranted() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "0ae5fd8fef3f35405bc6fdc20904b9dd");
        if (proxy != null) {
            return;
        }
        if (delegate != null) {
            delegate.onGranted();
        }
    }

    @Override
    public void onDenied(String scene) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{scene}, this, patchRedirect, false, "ee8aac5cf31e085cac7f0e1a6d5e360f");
        if (proxy != null) {
            return;
        }
        if (delegate != null) {
            // The scene string is handed over as received, null included.
            delegate.onDenied(scene);
        }
    }

}
