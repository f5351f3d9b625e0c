/*
 * Callback that receives a crash report, marked for calling on a worker thread.
 */
package gsdk.impl.main;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import gsdk.library.wrapper_apm.CrashListener.CrashInfo;

public interface TaskCallback2 {
    @WorkerThread
    void onResult(@NonNull CrashInfo crashInfo);
}
