package gsdk.impl.main;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;

/**
 * Answers a "network" command with whether the device is online and how.
 */
public class NetworkHandler extends MessageProcessor {

    @Override
    protected String type() {
        return "network";
    }

    @Override
    protected ConsumerResult consume(CloudMessage msg) throws Exception {
        Context context = CloudMessageManager.getInstance().getContext();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        JSONObject data = new JSONObject();
        data.put("connected", NetworkChecker.isNetworkAvailable(context));
        data.put("type", info == null ? "none" : info.getTypeName());
        return ConsumerResult.build(true, "", data);
    }
}
