/*
 * Carries one analytics event as four strings exposed through getters; label and value default to
 * "0".
 */
package gsdk.library.wrapper_net;

import android.text.TextUtils;

public class AnalyticsEvent {
    public static final String TAG = "ec";
    public String category;
    public String action;
    public String label = "0";
    public String value = "0";

    public AnalyticsEvent(String category, String action, String label, String value) {
        this.category = category;
        this.action = action;
        // A null or empty label or value leaves the "0" initialiser in place; category and action
        // are stored as given, even null.
        if (!TextUtils.isEmpty(label)) {
            this.label = label;
        }
        if (!TextUtils.isEmpty(value)) {
            this.value = value;
        }
    }

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
