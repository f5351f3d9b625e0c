/*
 * Builds a flat JSON object of string values from chained putInt, putFloat and putString calls.
 * Each pair goes both into a HashMap and into a text body. toJson rebuilds a JSONObject from the
 * map, while toJsonString wraps the body in braces, so the two outputs can differ in key order and
 * on repeated keys.
 */
package gsdk.library.wrapper_vesdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {
    /**
     * Static and shared by all instances; each method first passes it to PatchProxy.proxy, and a
     * non-null result is returned in place of the method's own work.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * Holds "key":"value" pairs in put order without braces; a key put twice appears twice here,
     * while the map keeps only its last value.
     */
    private StringBuilder body;
    /**
     * Stays true until the first field is written, so commas go only between fields.
     */
    private boolean first;
    private Map<String, String> params;

    public JsonBuilder() {
        this.params = new HashMap<>();
        this.body = new StringBuilder();
        this.first = true;
    }

    public JsonBuilder putInt(String key, int value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Integer(value)}, this, redirect, false, "71f80f2d1b2ab4b7b10906d15821ad00");
        if (proxy != null) {
            return (JsonBuilder) proxy.result;
        }
        // Numbers are stored as text, so putInt("w", 720) yields "w":"720", a JSON string rather
        // than a number.
        this.params.put(key, "" + value);
        appendField(key, "" + value);
        return this;
    }

    public JsonBuilder putFloat(String key, float value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Float(value)}, this, redirect, false, "02b654410bbc225775d94b25035ebcc2");
        if (proxy != null) {
            return (JsonBuilder) proxy.result;
        }
        this.params.put(key, "" + value);
        appendField(key, "" + value);
        return this;
    }

    public JsonBuilder putString(String key, String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, redirect, false, "812d7346f119a73e39e8b5851a8fe4e4");
        if (proxy != null) {
            return (JsonBuilder) proxy.result;
        }
        this.params.put(key, value);
        appendField(key, value);
        return this;
    }

    private void appendField(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, redirect, false, "583e782a3cc68e3185f612c9b609219f") != null) {
            return;
        }
        if (!this.first) {
            this.body.append(",");
        }
        // String.valueOf turns a null key or value into the text null before quote escapes and
        // quotes it.
        this.body.append(JSONObject.quote(String.valueOf(key)));
        this.body.append(":");
        this.body.append(JSONObject.quote(String.valueOf(value)));
        if (this.first) {
            this.first = false;
        }
    }

    @Nullable
    public JSONObject toJson() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirect, false, "1f687a8e348908878a8832d6872b0aaf");
        if (proxy != null) {
            return (JSONObject) proxy.result;
        }
        try {
            JSONObject object = new JSONObject();
            // HashMap iteration order is unspecified, so this order need not match put order.
            for (String key : this.params.keySet()) {
                object.put(key, this.params.get(key));
            }
            return object;
        } catch (JSONException e) {
            return null;
        }
    }

    @NonNull
    public String toJsonString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirect, false, "0f23a2c0ae90f5dedc470ec28e90e8a2");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // For example, putString("a","x") then putInt("b",2) gives {"a":"x","b":"2"}, and with no
        // puts the result is {}.
        return "{" + this.body + "}";
    }
}
