package gsdk.library.wrapper_device_register;

import org.json.JSONObject;

/** Told the register server's answer each time registration succeeds. */
public interface ConfigListener {
    void onConfigUpdate(JSONObject response);
}
