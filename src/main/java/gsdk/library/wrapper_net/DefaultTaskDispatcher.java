package gsdk.library.wrapper_net;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs request tasks on two pools, highest priority first: one for normal requests and one for
 * streaming downloads, so a long download never holds up an API call. A delayed task waits on a
 * timer before it joins its pool.
 */
public final class DefaultTaskDispatcher implements TaskDispatcher {
    private static final DefaultTaskDispatcher INSTANCE = new DefaultTaskDispatcher();
    private static final List<TaskHandler> HANDLERS = new CopyOnWriteArrayList<>();

    private final ThreadPoolExecutor normal = pool("net-normal", 4);
    private final ThreadPoolExecutor streaming = pool("net-streaming", 2);
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(factory("net-delay"));

    private DefaultTaskDispatcher() {
    }

    public static DefaultTaskDispatcher getInstance() {
        return INSTANCE;
    }

    public static void register(TaskHandler handler) {
        HANDLERS.add(handler);
    }

    @Override
    public void dispatchNormal(RequestTask task) {
        dispatch(normal, task);
    }

    @Override
    public void dispatchStreaming(RequestTask task) {
        dispatch(streaming, task);
    }

    private void dispatch(ThreadPoolExecutor pool, RequestTask task) {
        for (TaskHandler handler : HANDLERS) {
            handler.onDispatch(task);
        }
        if (task.getDelayMs() > 0) {
            timer.schedule(() -> pool.execute(task), task.getDelayMs(), TimeUnit.MILLISECONDS);
        } else {
            pool.execute(task);
        }
    }

    private static ThreadPoolExecutor pool(String name, int threads) {
        return new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS,
                new PriorityBlockingQueue<>(), factory(name));
    }

    private static ThreadFactory factory(String name) {
        AtomicInteger count = new AtomicInteger();
        return r -> {
            Thread t = new Thread(r, name + "-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
    }
}
