/*
 * Adapts the request callback to a two-way ResponseHandler. Only onResult acts: it routes the
 * response to onFailure or onSuccess. The start, progress and header events are ignored.
 */
package gsdk.impl.main;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;

public class CallbackAdapter implements Requester.Callback2 {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * May be null, and the result is then dropped. onResult reads this field when it runs, so set
     * it before the request completes.
     */
    private Response2.ResponseHandler callback;

    @Override
    public void onStart() {
    }

    public void setCallback(Response2.ResponseHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Response2 response) {
        // If PatchProxy.proxy returns non-null, the method returns without running its body.
        if (PatchProxy.proxy(new Object[]{response}, this, quickRedirect, false, "3c008e162a13a785bb343e586e43b4fd") != null) {
            return;
        }
        // TextUtils.equals accepts a null code, which counts as failure. For example, code "201",
        // or code "200" with a null body, goes to onFailure. An empty but non-null body with "200"
        // counts as success.
        if (response == null || response.body == null || !TextUtils.equals("200", response.code)) {
            if (this.callback != null) {
                this.callback.onFailure(response);
            }
        } else if (this.callback != null) {
            this.callback.onSuccess(response);
        }
    }

    @Override
    public void onUploadProgress(int progress) {
    }

    @Override
    public void onResponseHeaders(int status, Map<String, List<String>> headers) {
    }

    @Override
    public void onDownloadProgress(int bytes) {
    }
}
