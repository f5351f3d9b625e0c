package gsdk.impl.main;

import android.util.AndroidRuntimeException;

/**
 * Crash workaround: The device's WebView package is missing or being updated while a WebView is created.
 */
public class CrashPluginFive extends CrashPlugin {

    @Override
    public String getName() {
        return "WebViewMissingCrashPlugin";
    }

    @Override
    public boolean shouldHandleException(Thread thread, Throwable throwable) {
        return causedBy(throwable, AndroidRuntimeException.class) && String.valueOf(throwable.getMessage()).contains("WebView");
    }
}
