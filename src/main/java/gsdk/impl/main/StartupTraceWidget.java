package gsdk.impl.main;

/** The APM widget that adds the SDK's own start-up trace to the monitor's reports. */
public final class StartupTraceWidget {
}
