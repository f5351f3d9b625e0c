package gsdk.library.wrapper_alog;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Turns the kinds of things a log line can hold into text. */
public final class LogFormatter {
    public enum FormatType { MSG, STACKTRACE_STR, BORDER, JSON, BUNDLE, INTENT, THROWABLE, THREAD, STACKTRACE }

    private LogFormatter() {
    }

    static String format(FormatType type, String text) {
        if (type == FormatType.BORDER) {
            return "╔════\n║ " + (text == null ? "" : text.replace("\n", "\n║ ")) + "\n╚════";
        }
        if (type == FormatType.JSON && text != null) {
            try {
                String trimmed = text.trim();
                return trimmed.startsWith("[") ? new JSONArray(trimmed).toString(2) : new JSONObject(trimmed).toString(2);
            } catch (JSONException e) {
                return text;
            }
        }
        return text;
    }

    static String format(FormatType type, Bundle bundle) {
        if (bundle == null) {
            return "Bundle[null]";
        }
        StringBuilder sb = new StringBuilder("Bundle[");
        for (String key : bundle.keySet()) {
            sb.append(key).append('=').append(bundle.get(key)).append(", ");
        }
        return sb.append(']').toString();
    }

    static String format(FormatType type, Intent intent) {
        if (intent == null) {
            return "Intent[null]";
        }
        return "Intent[" + intent.getAction() + ", " + intent.getData() + ", " + format(type, intent.getExtras()) + "]";
    }

    static String format(FormatType type, Throwable throwable) {
        return ThrowableFormatter.format(throwable);
    }

    static String format(FormatType type, Thread thread) {
        return thread == null ? "Thread[null]" : "Thread[" + thread.getName() + ", id=" + thread.getId() + "]";
    }

    static String format(FormatType type, StackTraceElement[] elements) {
        StringBuilder sb = new StringBuilder();
        if (elements != null) {
            for (StackTraceElement element : elements) {
                sb.append("\tat ").append(element).append('\n');
            }
        }
        return sb.toString();
    }
}
