package gsdk.impl.main;

/**
 * Crash workaround: A fragment transaction was committed after the activity saved its state.
 */
public class CrashPluginFour extends CrashPlugin {

    @Override
    public String getName() {
        return "StateLossCrashPlugin";
    }

    @Override
    public boolean shouldHandleException(Thread thread, Throwable throwable) {
        return throwable instanceof IllegalStateException && String.valueOf(throwable.getMessage()).contains("onSaveInstanceState");
    }
}
