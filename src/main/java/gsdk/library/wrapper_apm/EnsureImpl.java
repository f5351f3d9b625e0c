package gsdk.library.wrapper_apm;

import android.text.TextUtils;

import com.bytedance.services.apm.api.IEnsure;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Map;

/**
 * The ensure checks: a failed check, a logged message or a handled throwable becomes one
 * "core_exception_monitor" log with the stack, the thread and the caller's extras.
 */
public class EnsureImpl implements IEnsure {
    private static final int MAX_MESSAGE = 1024;

    public boolean ensureTrue(boolean condition) {
        return ensureTrue(condition, null, null);
    }

    public boolean ensureTrue(boolean condition, String errMsg) {
        return ensureTrue(condition, errMsg, null);
    }

    public boolean ensureTrue(boolean condition, String errMsg, Map<String, String> extraInfo) {
        if (!condition) {
            report(Ensure.ENSURE_TRUE, null, errMsg, null, extraInfo);
        }
        return condition;
    }

    public boolean ensureFalse(boolean condition) {
        return ensureFalse(condition, null, null);
    }

    public boolean ensureFalse(boolean condition, String errMsg) {
        return ensureFalse(condition, errMsg, null);
    }

    public boolean ensureFalse(boolean condition, String errMsg, Map<String, String> extraInfo) {
        if (condition) {
            report(Ensure.ENSURE_FALSE, null, errMsg, null, extraInfo);
        }
        return condition;
    }

    public void ensureNotReachHere() {
        report(Ensure.ENSURE_NOT_REACH_HERE, null, null, null, null);
    }

    public boolean ensureNotNull(Object object) {
        return ensureNotNull(object, null);
    }

    public boolean ensureNotNull(Object data, String errMsg) {
        if (data == null) {
            report(Ensure.ENSURE_NOT_NULL, null, errMsg, null, null);
        }
        return data != null;
    }

    public boolean ensureNotEmpty(Collection data) {
        boolean notEmpty = data != null && !data.isEmpty();
        if (!notEmpty) {
            report(Ensure.ENSURE_NOT_EMPTY, null, null, null, null);
        }
        return notEmpty;
    }

    public void logMessage(String message) {
        logMessage(message, null);
    }

    public void logMessage(String message, Map<String, String> extraInfo) {
        report(null, null, message, null, extraInfo);
    }

    public void reportThrowable(Throwable throwable) {
        reportThrowable(throwable, (String) null, (Map<String, String>) null);
    }

    public void reportThrowable(Throwable throwable, String errMsg) {
        reportThrowable(throwable, errMsg, (Map<String, String>) null);
    }

    public void reportThrowable(Throwable throwable, String errMsg, Map<String, String> extraInfo) {
        if (throwable != null) {
            report(null, throwable, errMsg, null, extraInfo);
        }
    }

    public void reportThrowable(Throwable throwable, String tag, String message) {
        if (throwable != null) {
            report(null, throwable, message, tag, null);
        }
    }

    /** The services' entry point (settings storages and classes report their read failures here). */
    @Override
    public void reportLogException(Throwable throwable) {
        reportThrowable(throwable);
    }

    private void report(String ensureType, Throwable throwable, String message, String tag, Map<String, String> extraInfo) {
        try {
            JSONObject json = new JSONObject();
            json.put("event_type", "exception");
            json.put("timestamp", System.currentTimeMillis());
            json.put("thread_name", Thread.currentThread().getName());
            // 0: a throwable and its own stack, 1: a check or message with the caller's stack
            json.put("exception_type", throwable != null ? 0 : 1);
            json.put("stack", throwable != null ? StackTraces.getStackTraceString(throwable)
                    : StackTraces.elementsToString(Thread.currentThread().getStackTrace()));
            if (ensureType != null) {
                json.put("ensure_type", ensureType);
            }
            if (tag != null) {
                json.put("tag", tag);
            }
            if (!TextUtils.isEmpty(message)) {
                json.put("message", message.length() > MAX_MESSAGE ? message.substring(0, MAX_MESSAGE) : message);
            }
            if (extraInfo != null) {
                json.put("custom", new JSONObject(extraInfo));
            }
            MonitorClient.getInstance().report("core_exception_monitor", json.toString(), message, true);
        } catch (JSONException ignored) {
            // keys are never null
        }
    }
}
