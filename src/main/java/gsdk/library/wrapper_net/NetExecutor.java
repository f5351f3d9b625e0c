/*
 * Executor that wraps each runnable in a RequestTask and hands it to a shared TaskDispatcher for
 * streaming or normal dispatch. For an SsRunnable it takes priority, delay and the streaming flag
 * from the runnable; any other runnable gets NORMAL priority, no delay and non-streaming dispatch.
 * The dispatcher field is static and volatile, so setDispatcher affects every instance. If no
 * dispatcher was set, the first execute falls back to DefaultTaskDispatcher.getInstance().
 */
package gsdk.library.wrapper_net;

import com.bytedance.retrofit2.SsRunnable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.Executor;

public class NetExecutor implements Executor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile TaskDispatcher dispatcher;

    public static void setDispatcher(DefaultTaskDispatcher taskDispatcher) {
        dispatcher = taskDispatcher;
    }

    public static void registerHandler(TaskHandler taskHandler) {
        if (PatchProxy.proxy(new Object[]{taskHandler}, null, changeQuickRedirect, true, "19faf8aa0fbc237bb92102307c82382a") != null) {
            return;
        }
        // Handlers are registered on DefaultTaskDispatcher directly, whatever dispatcher
        // setDispatcher installed.
        DefaultTaskDispatcher.register(taskHandler);
    }

    @Override // java.util.concurrent.Executor
    public void execute(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, "85631e270166b15e9f5c4511b153a83d") != null) {
            return;
        }
        // A null runnable is ignored rather than throwing.
        if (runnable != null) {
            PriorityTask.Priority priority;
            int requestDelayTime = 0;
            boolean isStreaming = false;
            if (runnable instanceof SsRunnable) {
                SsRunnable ssRunnable = (SsRunnable) runnable;
                int runnablePriority = ssRunnable.priority();
                // map the runnable's numeric priority onto the task priority
                if (runnablePriority == 0) {
                    priority = PriorityTask.Priority.LOW;
                } else if (1 == runnablePriority) {
                    priority = PriorityTask.Priority.NORMAL;
                } else if (2 == runnablePriority) {
                    priority = PriorityTask.Priority.HIGH;
                } else if (3 == runnablePriority) {
                    priority = PriorityTask.Priority.IMMEDIATE;
                } else {
                    // Any value outside 0 to 3, for example -1 or 7, falls back to NORMAL.
                    priority = PriorityTask.Priority.NORMAL;
                }
                isStreaming = ssRunnable.isStreaming();
                requestDelayTime = ssRunnable.getRequestDelayTime();
            } else {
                priority = PriorityTask.Priority.NORMAL;
            }
            if (dispatcher == null) {
                dispatcher = DefaultTaskDispatcher.getInstance();
            }
            // Delay stays 0 and streaming stays false unless the runnable is an SsRunnable.
            RequestTask requestTask = new RequestTask("NetExecutor", priority, requestDelayTime, runnable, isStreaming);
            if (isStreaming) {
                dispatcher.dispatchStreaming(requestTask);
            } else {
                dispatcher.dispatchNormal(requestTask);
            }
        }
    }
}
