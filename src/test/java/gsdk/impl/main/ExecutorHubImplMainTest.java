package gsdk.impl.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ExecutorHubImplMainTest {

    @Test
    public void parallelTasksRunOnThePoolAndTheLatchWaitsForAll() {
        Thread main = Thread.currentThread();
        List<Thread> ran = new CopyOnWriteArrayList<>();
        CountDownLatch latch = TaskRunner.runParallel(() -> ran.add(Thread.currentThread()),
                () -> ran.add(Thread.currentThread()), () -> ran.add(Thread.currentThread()));
        TaskRunner.awaitLatch(latch);
        assertEquals(3, ran.size());
        assertFalse(ran.contains(main));
        assertEquals(null, TaskRunner.runParallel());
    }

    @Test
    public void aTaskThatThrowsStillReleasesTheLatch() throws Exception {
        CountDownLatch latch = TaskRunner.runParallel(() -> {
            throw new IllegalStateException("task failed");
        });
        assertTrue(latch.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void mainLooperPoolsRunOnTheMainThreadAndUnknownTypesFallBack() throws Exception {
        ExecutorHub hub = ExecutorHub.getInstance();
        Thread main = Looper.getMainLooper().getThread();
        Future<Thread> onMain = hub.getExecutor(3).submit(Thread::currentThread);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(main, onMain.get(5, TimeUnit.SECONDS));

        assertSame(hub.getExecutor(0), hub.getExecutor(99));
        assertNotEquals(main, hub.getExecutor(1).submit(Thread::currentThread).get(5, TimeUnit.SECONDS));
        CountDownLatch delayed = new CountDownLatch(1);
        hub.getScheduledExecutor().schedule(delayed::countDown, 10, TimeUnit.MILLISECONDS);
        assertTrue(delayed.await(5, TimeUnit.SECONDS));
    }
}
