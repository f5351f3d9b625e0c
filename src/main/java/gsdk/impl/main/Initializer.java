package gsdk.impl.main;

import android.app.Application;
import android.content.Context;

import org.json.JSONObject;

/**
 * A device-data component: records how the app was launched, takes its settings, then starts.
 */
public interface Initializer {
    void captureLaunchInfo(Application app);

    void applyConfig(JSONObject config);

    void start(Context app);
}
