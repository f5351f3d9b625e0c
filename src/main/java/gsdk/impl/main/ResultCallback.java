/*
 * Result callback: success carries a version with JSON result and message, failure an error code.
 */
package gsdk.impl.main;

import org.json.JSONObject;

public interface ResultCallback {
	void onSuccess(int version, JSONObject result, JSONObject msg);

    void onFailure(int errCode,JSONObject result, JSONObject msg);
}
