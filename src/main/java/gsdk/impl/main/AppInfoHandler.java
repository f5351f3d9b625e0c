package gsdk.impl.main;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.json.JSONObject;

/**
 * Answers an "app_info" command with the package and its version.
 */
public class AppInfoHandler extends MessageProcessor {

    @Override
    protected String type() {
        return "app_info";
    }

    @Override
    protected ConsumerResult consume(CloudMessage msg) throws Exception {
        Context context = CloudMessageManager.getInstance().getContext();
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        JSONObject data = new JSONObject();
        data.put("package", context.getPackageName());
        data.put("version_name", info.versionName);
        data.put("version_code", info.getLongVersionCode());
        return ConsumerResult.build(true, "", data);
    }
}
