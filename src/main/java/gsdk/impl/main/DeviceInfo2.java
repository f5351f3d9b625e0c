package gsdk.impl.main;

import org.json.JSONObject;

/**
 * Extra device data the host adds to a "device" command's answer.
 */
public interface DeviceInfo2 {
    JSONObject collect(JSONObject params);
}
