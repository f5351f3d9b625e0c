package gsdk.impl.main;

import android.app.ActivityManager;

import org.json.JSONObject;

/**
 * Answers a "foreground" command with whether the app is in the foreground.
 */
public class ForegroundHandler extends MessageProcessor {

    @Override
    protected String type() {
        return "foreground";
    }

    @Override
    protected ConsumerResult consume(CloudMessage msg) throws Exception {
        ActivityManager.RunningAppProcessInfo state = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(state);
        JSONObject data = new JSONObject();
        data.put("foreground", state.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE);
        data.put("importance", state.importance);
        return ConsumerResult.build(true, "", data);
    }
}
