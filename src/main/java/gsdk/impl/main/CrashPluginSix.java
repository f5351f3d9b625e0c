package gsdk.impl.main;

/**
 * Crash workaround: The per-process limit of registered broadcast receivers was hit.
 */
public class CrashPluginSix extends CrashPlugin {

    @Override
    public String getName() {
        return "ReceiverLimitCrashPlugin";
    }

    @Override
    public boolean shouldHandleException(Thread thread, Throwable throwable) {
        return throwable instanceof AssertionError && String.valueOf(throwable.getMessage()).contains("Too many receivers");
    }
}
