package gsdk.impl.main;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a content provider that failed to start with the app. It only reports: the crash goes on
 * to the next handler.
 */
public class ProviderFailureHandler implements PluginDescriptor {

    static boolean isProviderInstall(Throwable throwable) {
        for (Throwable t = throwable; t != null; t = t.getCause()) {
            for (StackTraceElement element : t.getStackTrace()) {
                if ("android.app.ActivityThread".equals(element.getClassName())
                        && element.getMethodName().startsWith("installProvider")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String getName() {
        return "ProviderFailureHandler";
    }

    @Override
    public boolean handle(Thread thread, Throwable throwable) {
        if (isProviderInstall(throwable)) {
            JSONObject category = new JSONObject();
            try {
                category.put("exception", throwable.getClass().getName());
                category.put("message", String.valueOf(throwable.getMessage()));
            } catch (JSONException ignored) {
            }
            Logger3.logError(getName(), category.toString());
        }
        return false;
    }
}
