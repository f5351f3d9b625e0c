/*
 * Supplies the share module's app configuration by adapting a ShareConfig. The app id comes from
 * the wrapped config, and the device id comes from the main internal service. Page opening goes
 * through a VIEW intent, and the extra switches are a fixed JSON set. Every method except getAppId
 * first asks PatchProxy: when a patch is registered on patchRedirect, its result is returned and
 * the local body is skipped.
 */
package gsdk.impl.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.share.api.depend.ITTShareAppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfigAdapter implements ITTShareAppConfig {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * May be null; getAppId then answers with an empty string, while a present config's appId is
     * returned as is, null included.
     */
    private ShareConfig delegate;

    public AppConfigAdapter(ShareConfig delegate) {
        this.delegate = delegate;
    }

    @Override
    public String getAppId() {
        return delegate != null ? delegate.appId : "";
    }

    @Override
    public String getDeviceId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "34905cc140f88b76defed480758d4c53");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // The service is looked up on every call; nothing is cached here.
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
    }

    @Override
    public void openPage(Context context, String scheme) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, scheme}, this, patchRedirect, false, "8dbc11e4038196c7b4c6b4e1d894bd94");
        if (proxy != null) {
            return;
        }
        // A null context or a null or empty scheme opens nothing and raises no error.
        if (context != null && !TextUtils.isEmpty(scheme)) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
            context.startActivity(i);
        }
    }

    @Override
    public JSONObject getExtraConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "e93827fd130562d4756d9cab21dc24f5");
        if (proxy != null) {
            return (JSONObject) proxy.result;
        }
        // A fresh object is built on each call, so a caller may change it without affecting later
        // calls. If put threw, the keys added before it would still be returned.
        JSONObject object = new JSONObject();
        try {
            object.put("enable_token", false);
            object.put("enable_get_share_info", true);
            object.put("enable_download_dialog_cancel", true);
            object.put("enable_download_dialog_cancel_touch_outside", false);
            object.put("enable_hidden_watermark", true);
            object.put("check_album_image_num", 5);
            object.put("hide_save_image_preview_dialog", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
