package gsdk.impl.main;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Carries out a "config" command: switches the channel on or off and sets its white list.
 */
public class ConfigHandler extends MessageProcessor {

    @Override
    protected String type() {
        return "config";
    }

    @Override
    protected ConsumerResult consume(CloudMessage msg) throws Exception {
        JSONObject params = msg.params;
        if (params.has("enabled")) {
            CloudMessageManager.setEnabled(params.optBoolean("enabled"));
        }
        JSONArray list = params.optJSONArray("white_list");
        if (list != null) {
            String[] whiteList = new String[list.length()];
            for (int i = 0; i < list.length(); i++) {
                whiteList[i] = list.optString(i);
            }
            CloudMessageManager.setWhiteList(whiteList);
        }
        JSONObject data = new JSONObject();
        data.put("enabled", CloudMessageManager.isEnabled());
        return ConsumerResult.build(true, "", data);
    }
}
