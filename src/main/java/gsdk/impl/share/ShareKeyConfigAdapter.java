/*
 * Presents an ITTShareKeyConfig as an IShareKeyConfig by forwarding getKeys, after giving
 * PatchProxy a chance to supply the result.
 */
package gsdk.impl.share;

import com.bytedance.ttgame.module.share.api.depend.ITTShareKeyConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareKeyConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class ShareKeyConfigAdapter implements IShareKeyConfig {
    public static ChangeQuickRedirect patchRedirect;
    private ITTShareKeyConfig keyConfig;

    public ShareKeyConfigAdapter(ITTShareKeyConfig keyConfig) {
        this.keyConfig = keyConfig;
    }

    @Override
    public JSONObject getKeys() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "1914a54136794a208ce2f54aa274bf48");
        if (proxy != null) {
            return (JSONObject) proxy.result;
        }
        // Without a key config the keys are null rather than an empty JSONObject, so callers have
        // to handle null.
        if (keyConfig != null) {
            return keyConfig.getKeys();
        }
        return null;
    }
}
