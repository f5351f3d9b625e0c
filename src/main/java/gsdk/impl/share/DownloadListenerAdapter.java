/*
 * Forwards download lifecycle events from the OnTTDownloadListener interface to a wrapped
 * OnDownloadListener, one call for one call with the same arguments. A null wrapped listener turns
 * every event into a no-op, and each method first lets PatchProxy take over the call.
 */
package gsdk.impl.share;

import com.bytedance.ttgame.module.share.api.callback.OnTTDownloadListener;
import com.bytedance.ug.sdk.share.api.callback.OnDownloadListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DownloadListenerAdapter implements OnTTDownloadListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once by the constructor and may be null, which every method checks before forwarding.
     */
    private OnDownloadListener listener;
    public DownloadListenerAdapter(OnDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c3cdda58ed656ab5791632dc681da880") != null)
            return ;

        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onProgress(int progress) {
        // The progress value is boxed for the PatchProxy check and then passed to the listener
        // unchanged, with no range check here.
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, "87cd604e530675068440bbaecf17a69f") != null)
            return ;

        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    @Override
    public void onSuccessed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "feccd50697732faa831bd9f6de8433fe") != null)
            return ;

        if (listener != null) {
            listener.onSuccessed();
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, "c439824e3b634fcbe204adfd230c27f3") != null)
            return ;

        if (listener != null) {
            // The throwable is forwarded as given, including null.
            listener.onFailed(throwable);
        }
    }

    @Override
    public void onCanceled() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "009c8e818f224e36ba3068be823164ea") != null)
            return ;

        if (listener != null) {
            listener.onCanceled();
        }
    }
}
