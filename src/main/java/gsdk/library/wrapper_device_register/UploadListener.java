package gsdk.library.wrapper_device_register;

import android.content.Context;

import org.json.JSONObject;

/** Where the device register reports its own events (the event log). */
public interface UploadListener {
    void onEvent(Context context, String category, String tag, String label, long value, long extValue,
                 JSONObject userProps);
}
