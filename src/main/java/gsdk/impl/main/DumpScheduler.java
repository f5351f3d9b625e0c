/*
 * Holds shared executors for memory-dump work. DUMP_EXECUTOR is a scheduled pool with one thread,
 * built with a MemoryThreadFactory named "CheckToDump". TASK_EXECUTOR hands each runnable to
 * ApmUtils: it wraps the runnable with a task name, then posts it to the ApmUtils instance.
 */
package gsdk.impl.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import gsdk.library.wrapper_apm.ApmUtils;
import gsdk.library.wrapper_apm.TaskRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class DumpScheduler {
    private static final int DEFAULT_POOL_SIZE = 1;
    private static final String THREAD_NAME = "CheckToDump";
    @Deprecated
    public static final ScheduledExecutorService DUMP_EXECUTOR = Executors.newScheduledThreadPool(1, new MemoryThreadFactory(THREAD_NAME));
    public static final TaskExecutor TASK_EXECUTOR = new TaskExecutor() {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        public void execute(Runnable r) {
            if (PatchProxy.proxy(new Object[]{r}, this, quickRedirect, false, "8825e2aaaf133bf25d55c17f3fd4b76e") != null) {
                return;
            }
            // Unnamed tasks all get the fixed name "no-name-MES".
            executeNamed(r, "no-name-MES");
        }

        @Override
        public void executeNamed(Runnable r, String task_name) {
            if (PatchProxy.proxy(new Object[]{r, task_name}, this, quickRedirect, false, "6811fcc25be6f5d83bb8914426629e14") != null) {
                return;
            }
            // The runnable must be wrapped with its name before the post, because post takes a
            // TaskRunnable.
            TaskRunnable task = ApmUtils.wrapTask(task_name, r);
            ApmUtils.getInstance().post(task);
        }
    };

    public interface TaskExecutor {
        @Deprecated
        void execute(Runnable r);

        void executeNamed(Runnable r, String task_name);
    }
}
