/*
 * Push handler that also takes parameter maps, JSON content and notification messages. It reports
 * events and tags through a callback that is set with setCallback.
 */
package gsdk.library.wrapper_push;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public interface PushListener extends PushEventHandler {

    interface EventCallback {
        /**
         * category, tag, label, value and extValue describe the event; data carries extra JSON
         * fields.
         */
        void onEventReport(Context context, String category, String tag, String label, long value, long extValue, JSONObject data);
        void onTagReport(String label, JSONObject jsondata);
    }
    void setCallback(EventCallback callback);
    void handleParams(Context context, Map<String, String> map);

    void handleJson(Context context, JSONObject content);

    void handleNotification(Context context, PushMessage message);

}
