/*
 * Exposes a ShareConfig through the ITTShareConfig interface by building app and key config
 * objects from the same settings.
 */
package gsdk.impl.share;

import com.bytedance.ttgame.module.share.api.depend.ITTShareAppConfig;
import com.bytedance.ttgame.module.share.api.depend.ITTShareConfig;
import com.bytedance.ttgame.module.share.api.depend.ITTShareKeyConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShareConfigAdapter implements ITTShareConfig {
    public static ChangeQuickRedirect patchRedirect;
    private ShareConfig settings;

    public ShareConfigAdapter(ShareConfig settings) {
        this.settings = settings;
    }

    @Override
    public ITTShareAppConfig getAppConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "70cd57ebdb3fb8f1f5e4bf6b0aa04777");
        if (proxy != null) {
            return (ITTShareAppConfig) proxy.result;
        }
        // A fresh AppConfigAdapter is created on every call, so callers never share an instance.
        // Each one is given the same settings reference.
        return new AppConfigAdapter(settings);
    }

    @Override
    public ITTShareKeyConfig getKeyConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "f10a450e95077e224c6a0966a7d9d5f5");
        if (proxy != null) {
            return (ITTShareKeyConfig) proxy.result;
        }
        // Likewise, a new ShareKeyConfigImpl is built per call, and its getKeys parses
        // settings.shareKeys each time it is asked.
        return new ShareKeyConfigImpl(settings);
    }
}
