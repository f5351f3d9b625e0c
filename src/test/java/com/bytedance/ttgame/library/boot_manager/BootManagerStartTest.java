package com.bytedance.ttgame.library.boot_manager;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BootManagerStartTest {
    static final List<String> events = new ArrayList<>();

    public abstract static class Recorded extends BootTask {
        Recorded(SubModuleContext context) {
            super(context);
        }

        @Override
        public void init() {
            events.add("init " + getClass().getSimpleName());
        }

        @Override
        public void release() {
            events.add("release " + getClass().getSimpleName());
        }

        @Override
        protected int triggerOn() {
            return 8;
        }
    }

    public static class ZetaTask extends Recorded {
        public ZetaTask(SubModuleContext context) {
            super(context);
        }
    }

    /** Sorts before ZetaTask by name, but depends on it; runs on the serial executor. */
    public static class AlphaTask extends Recorded {
        public AlphaTask(SubModuleContext context) {
            super(context);
        }

        @Override
        protected List<String> dependOns() {
            return Collections.singletonList(ZetaTask.class.getName());
        }

        @Override
        public int runOn() {
            return 1;
        }
    }

    /** Starts only once both trigger 1 and trigger 2 came. */
    public static class BothTask extends Recorded {
        public BothTask(SubModuleContext context) {
            super(context);
        }

        @Override
        protected int triggerOn() {
            return 1 | 2;
        }
    }

    /** Never triggered; started only when a service waits on it. */
    public static class LateTask extends Recorded {
        public LateTask(SubModuleContext context) {
            super(context);
        }

        @Override
        protected int triggerOn() {
            return 16;
        }
    }

    @BootTaskType(LateTask.class)
    static class NeedsLate {
    }

    public static class LoopOne extends Recorded {
        public LoopOne(SubModuleContext context) {
            super(context);
        }

        @Override
        protected List<String> dependOns() {
            return Collections.singletonList(LoopTwo.class.getName());
        }
    }

    public static class LoopTwo extends Recorded {
        public LoopTwo(SubModuleContext context) {
            super(context);
        }

        @Override
        protected List<String> dependOns() {
            return Collections.singletonList(LoopOne.class.getName());
        }
    }

    private Context appContext;

    @Before
    public void setUp() throws Exception {
        Field instance = BootManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        events.clear();
        BootManager.getInstance().config(new BootConfig.Builder()
                .mainExecutor(Runnable::run).serialExecutor(Runnable::run).idleExecutor(Runnable::run)
                .context(RuntimeEnvironment.getApplication()).sdkConfig(new SdkConfig()).build());
        // Only this test's tasks: no module list to load them from.
        appContext = ModuleManager.INSTANCE.getAppContext();
        ModuleManager.INSTANCE.setAppContext(null);
    }

    @After
    public void tearDown() {
        ModuleManager.INSTANCE.setAppContext(appContext);
    }

    @Test
    public void tasksRunInDependencyOrderOnTheirTriggers() {
        for (Class<?> task : Arrays.asList(AlphaTask.class, BothTask.class, LateTask.class, ZetaTask.class)) {
            BootManager.getInstance().addTask(task);
        }
        BootManager.getInstance().loadBootTasks();

        BootManager.getInstance().onTrigger(8);
        assertEquals(Arrays.asList("init ZetaTask", "init AlphaTask"), events);
        BootManager.getInstance().onTrigger(1);
        assertEquals(2, events.size());
        BootManager.getInstance().onTrigger(2);
        assertEquals("init BothTask", events.get(2));

        BootManager.getInstance().waitTasks(NeedsLate.class.getAnnotation(BootTaskType.class));
        assertEquals("init LateTask", events.get(3));

        events.clear();
        BootManager.getInstance().onRelease();
        assertEquals(Arrays.asList("release AlphaTask", "release BothTask", "release LateTask", "release ZetaTask"),
                sortedCopy(events));
        // Released in the sorted order too: a task before the tasks that depend on it.
        assertEquals(true, events.indexOf("release ZetaTask") < events.indexOf("release AlphaTask"));
    }

    @Test
    public void tasksInACircleNeverStartButAreReleased() {
        BootManager.getInstance().addTask(LoopOne.class);
        BootManager.getInstance().addTask(LoopTwo.class);
        BootManager.getInstance().loadBootTasks();

        BootManager.getInstance().onTrigger(8);
        assertEquals(Collections.emptyList(), events);
        BootManager.getInstance().onRelease();
        assertEquals(Arrays.asList("release LoopOne", "release LoopTwo"), sortedCopy(events));
    }

    private static List<String> sortedCopy(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        Collections.sort(copy);
        return copy;
    }
}
