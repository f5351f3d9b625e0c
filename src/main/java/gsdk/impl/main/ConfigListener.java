package gsdk.impl.main;

import android.content.Context;

import org.json.JSONObject;

/**
 * A component configured from settings and then started.
 */
public interface ConfigListener {
    void applyConfig(JSONObject config);

    void start(Context context);
}
