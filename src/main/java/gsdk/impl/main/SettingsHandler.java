package gsdk.impl.main;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers a "settings" command with the channel's current switch and white list.
 */
public class SettingsHandler extends MessageProcessor {

    @Override
    protected String type() {
        return "settings";
    }

    @Override
    protected ConsumerResult consume(CloudMessage msg) throws Exception {
        JSONObject data = new JSONObject();
        data.put("enabled", CloudMessageManager.isEnabled());
        String[] whiteList = CloudMessageManager.getWhiteList();
        JSONArray list = new JSONArray();
        for (int i = 0; whiteList != null && i < whiteList.length; i++) {
            list.put(whiteList[i]);
        }
        data.put("white_list", list);
        return ConsumerResult.build(true, "", data);
    }
}
