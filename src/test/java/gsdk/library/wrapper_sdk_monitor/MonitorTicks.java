package gsdk.library.wrapper_sdk_monitor;

/** Runs one tick of an SDK monitor's reporter, as its send thread does every 5 s. */
public final class MonitorTicks {
    private MonitorTicks() {
    }

    public static void tick(String aid) {
        ((MonitorManager2) MonitorRegistry.getTarget(aid)).reporter.onTick(System.currentTimeMillis());
    }
}
