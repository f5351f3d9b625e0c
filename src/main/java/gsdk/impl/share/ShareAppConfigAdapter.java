/*
 * Wraps an ITTShareAppConfig so it can be handed over wherever an IShareAppConfig is expected,
 * forwarding app id, device id, extra config and page opening to it. Each method first lets
 * PatchProxy take over the call, then delegates. When no wrapped config is held, the getters
 * return null and openPage does nothing.
 */
package gsdk.impl.share;

import android.content.Context;

import com.bytedance.ttgame.module.share.api.depend.ITTShareAppConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareAppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class ShareAppConfigAdapter implements IShareAppConfig {
    public static ChangeQuickRedirect patchRedirect;
    private ITTShareAppConfig appConfig;

    /**
     * A null argument leaves appConfig at its default null, so every getter below returns null and
     * openPage does nothing.
     */
    public ShareAppConfigAdapter(ITTShareAppConfig appConfig) {
        if (appConfig != null) {
            this.appConfig = appConfig;
        }
    }

    @Override
    public String getAppId() {
        // A non-null PatchProxyResult means a patch handled the call, and its result is returned
        // in place of the delegated value.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "e92ec8a45b48b6280b4428e63dc5cca2");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (appConfig != null) {
            return appConfig.getAppId();
        }
        return null;
    }

    @Override
    public String getDeviceId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "0874e254a61ca9142fd1fc32a16060a7");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (appConfig != null) {
            return appConfig.getDeviceId();
        }
        return null;
    }

    @Override
    public JSONObject getExtraConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "c175697ca197a2182dd5364fe3e41fb0");
        if (proxy != null) {
            return (JSONObject) proxy.result;
        }
        if (appConfig != null) {
            return appConfig.getExtraConfig();
        }
        return null;
    }

    @Override
    public void openPage(Context context, String url) {
        // openPage has no result, so any non-null proxy result just ends the call before the
        // delegate is reached.
        if (PatchProxy.proxy(new Object[]{context, url}, this, patchRedirect, false, "6aa788f663059433706e3df78a720323") != null) {
            return;
        }
        if (appConfig != null) {
            appConfig.openPage(context, url);
        }
    }
}
