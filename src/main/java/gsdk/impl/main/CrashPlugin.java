package gsdk.impl.main;

/**
 * A plugin that, while started, lets the SDK's crash handler swallow the crashes it recognises
 * instead of letting them kill the app.
 */
public abstract class CrashPlugin extends BasePlugin implements CrashFilter {
    private static final CrashHandler crashHandler = new CrashHandler();

    /** The crash handler every crash plugin and the provider handlers register with. */
    public static CrashHandler getCrashHandler() {
        return crashHandler;
    }

    public abstract boolean shouldHandleException(Thread thread, Throwable throwable);

    public boolean isEnabledByDefault() {
        return true;
    }

    @Override
    public void start() {
        super.start();
        if (isEnabledByDefault()) {
            crashHandler.install();
            crashHandler.addInterceptor(this);
        }
    }

    @Override
    public void stop() {
        crashHandler.removeInterceptor(this);
        super.stop();
    }

    @Override
    public boolean handleCrash(Thread thread, Throwable throwable) {
        return isStarted() && shouldHandleException(thread, throwable);
    }

    /** True when the throwable or one of its causes is of the given type. */
    protected static boolean causedBy(Throwable throwable, Class<? extends Throwable> type) {
        for (Throwable t = throwable; t != null; t = t.getCause()) {
            if (type.isInstance(t)) {
                return true;
            }
        }
        return false;
    }

    /** True when a frame of the throwable's stack is in the given class. */
    protected static boolean thrownIn(Throwable throwable, String className) {
        for (StackTraceElement element : throwable.getStackTrace()) {
            if (element.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
