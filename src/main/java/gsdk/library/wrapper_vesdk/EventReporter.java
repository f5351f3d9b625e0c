/*
 * Receives what ApplogEvents sends out: each listener registration through dispatchEvent, and each
 * logged event with its params, category and business flag through dispatchEventWithParams.
 */
package gsdk.library.wrapper_vesdk;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class EventReporter {
    public static ChangeQuickRedirect redirect;

    // No-op.
    public static void dispatchEvent(String name, ApplogEvents.ApplogListener listener, boolean flag) {
    }

    // No-op.
    public static void dispatchEventWithParams(String event, JSONObject params, String category, boolean toBusiness) {
    }
}
