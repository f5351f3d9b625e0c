package gsdk.impl.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.CountDownLatch;

/**
 * 任务工具
 */
public class TaskRunner {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * 并行执行任务, 任务扔到DEFAULT池内
     *
     * @param runnables 待执行的任务
     * @return 用于等待全部任务完成的CountDownLatch, 无任务时返回null
     */
    public static CountDownLatch runParallel(final Runnable... runnables) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{runnables}, null, patchRedirect, true, "c029b02cf6a709a506fda57d10c9885b");
        if (result != null) {
            return (CountDownLatch) result.result;
        }
        // Null or empty input returns null, and awaitLatch would throw NullPointerException on
        // that.
        if (runnables == null || runnables.length < 1) {
            return null;
        }
        final CountDownLatch latch = new CountDownLatch(runnables.length);
        for (final Runnable runnable : runnables) {
            ExecutorHub.getInstance().getExecutor(0).execute(() -> runAndCountDown(runnable, latch));
        }
        return latch;
    }

    private static void runAndCountDown(final Runnable runnable, final CountDownLatch latch) {
        if (PatchProxy.proxy(new Object[]{runnable, latch}, null, patchRedirect, true, "23aa4ae5586f85ecc22c554ce76566a3") != null) {
            return;
        }
        // countDown runs whether run() returns normally or throws, so a failing task still
        // releases its count and awaitLatch does not wait indefinitely.
        try {
            runnable.run();
        } finally {
            latch.countDown();
        }
    }

    /**
     * 阻塞等待任务计数Latch, 满足条件则继续
     *
     * @param latch Latch
     */
    public static void awaitLatch(final CountDownLatch latch) {
        if (PatchProxy.proxy(new Object[]{latch}, null, patchRedirect, true, "65fc49579388402423a5090cd860beae") != null) {
            return;
        }
        // An interrupt does not end the wait before the tasks finish; the thread's interrupt
        // status is restored once they have.
        boolean interrupted = false;
        while (true) {
            try {
                latch.await();
                break;
            } catch (InterruptedException e) {
                e.printStackTrace();
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
