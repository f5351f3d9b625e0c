package gsdk.library.wrapper_apm;

/**
 * This interface defines the keys used in a report event passed to APM.
 */
public interface EventKeys {
    /**
     * The type of the event.
     */
    String EVENT_TYPE = "event_type";

    /**
     * The time at which the app launch started.
     */
    String APP_LAUNCH_START_TIME = "app_launch_start_time";

    /**
     * The monitor block event.
     */
    String BLOCK_MONITOR = "block_monitor";

    /**
     * The serious block monitor event.
     */
    String SERIOUS_BLOCK_MONITOR = "serious_block_monitor";

    /**
     * The caton monitor event.
     */
    String CATON_MONITOR = "caton_monitor";
}
