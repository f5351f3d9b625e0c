package gsdk.library.wrapper_push;

import org.json.JSONObject;

/** A push notification as the push listeners receive it: its JSON, with the badge count it sets. */
public class PushMessage {
    public final JSONObject json;

    public PushMessage(JSONObject json) {
        this.json = json;
    }

    /** The number the app icon's red badge shows; 0 clears it. */
    public int getBadgeCount() {
        return json.optInt("badge");
    }
}
