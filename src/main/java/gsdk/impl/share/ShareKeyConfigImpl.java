/*
 * Supplies the share keys held in a ShareConfig as a JSONObject, parsing a fresh copy on each
 * call.
 */
package gsdk.impl.share;

import com.bytedance.ttgame.module.share.api.depend.ITTShareKeyConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ShareKeyConfigImpl implements ITTShareKeyConfig {
    public static ChangeQuickRedirect patchRedirect;
    private ShareConfig settings;

    public ShareKeyConfigImpl(ShareConfig settings) {
        this.settings = settings;
    }

    @Override
    public JSONObject getKeys() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "22011f70c1045965e9ff875ba158a492");
        if (proxy != null) {
            return (JSONObject) proxy.result;
        }
        try {
            if (settings != null) {
                // Passing shareKeys through toString and parsing it yields a new JSONObject each
                // time, so changes a caller makes to it do not reach settings.
                return new JSONObject(settings.shareKeys.toString());
            }
        } catch (JSONException e) {
            // A parse failure is only logged. The method then falls through and returns null, the
            // same as when settings is null.
            Timber.e(e.getMessage());
        }
        return null;
    }
}
