/*
 * Log tag and pool names; NamedThreadFactory prefixes each name with G to form thread names.
 */
package gsdk.impl.main;

public class SchedulerConstants {

    SchedulerConstants() {
    }
    // log
    static final String TAG = "GScheduler";

    // pool name
    static final String POOL_DEFAULT = "DEFAULT";
    static final String POOL_BACKGROUND = "BACKGROUND";
    static final String POOL_SCHEDULED = "SCHEDULED";
    static final String POOL_SERIAL = "SERIAL";
}
