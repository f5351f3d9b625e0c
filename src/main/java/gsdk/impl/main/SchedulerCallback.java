/*
 * Callback contract for event reports, log messages and patch results.
 */
package gsdk.impl.main;

import com.meituan.robust.Patch;

public interface SchedulerCallback {

    void reportEvent(int code, String info);

    void logMessage(String msg);

    void onPatchResult(boolean first, Patch patch);
}
