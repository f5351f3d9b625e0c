package gsdk.impl.main;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Lets the app survive the first content provider that fails to start with it: that crash is
 * swallowed once per process, a second one is not.
 */
public class ProviderRetryHandler implements PluginDescriptor {
    private final AtomicBoolean used = new AtomicBoolean(false);

    @Override
    public String getName() {
        return "ProviderRetryHandler";
    }

    @Override
    public boolean handle(Thread thread, Throwable throwable) {
        return ProviderFailureHandler.isProviderInstall(throwable) && used.compareAndSet(false, true);
    }
}
