/*
 * Singleton that loads and runs startup tasks. loadBootTasks takes each module from ModuleManager,
 * builds the class com.bytedance.ttgame.module.<name>.Task by reflection, registers it and its
 * subTasks keyed by class, then sorts them with DirectedGraph. config should come first, because
 * its SubModuleContext is passed to every task constructor and its executors are needed when tasks
 * run. onTrigger turns lifecycle signals into one-shot flags and sends the sorted tasks to the
 * main, serial or idle executor. Type 4 tasks wait until both signal 4 and signal 2 have arrived.
 * In downgrade mode, signal 1 calls doInit on every task synchronously; onRelease releases them
 * and waitTasks blocks on named tasks.
 */
package com.bytedance.ttgame.library.boot_manager;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.bytedance.ttgame.library.module_manager.ImplModule;
import com.bytedance.ttgame.library.module_manager.ModuleManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

@Keep
public class BootManager {

    private static final String TAG = "BootManager";

    /**
     * singleton pattern
     */
    private static volatile BootManager sInstance;
    /**
     * Private so that getInstance is the only way to create the object.
     */
    private BootManager() {}

    /**
     * fetch single instance
     */
    public static BootManager getInstance() {
        // Double-checked locking. The volatile field ensures that a thread seeing a non-null
        // sInstance also sees the fully constructed object.
        if (sInstance == null) {
            synchronized (BootManager.class) {
                if (sInstance == null) {
                    sInstance = new BootManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * user config object
     */
    private BootConfig config = null;

    /**
     * unique task object, keyed by task class
     */
    private final Map<Class<?>, BootTask> bootTasks = new ConcurrentHashMap<>();

    /**
     * sort tasks
     */
    private final ArrayList<BootTask> sortedTasks = new ArrayList<>();

    /**
     * sdk init trigger once
     */
    private final AtomicBoolean sdkInitTrigger = new AtomicBoolean(false);

    /**
     * trigger after main activity once
     */
    private final AtomicBoolean afterMainTrigger= new AtomicBoolean(false);

    /**
     * trigger after device_id got
     */
    private final AtomicBoolean afterDidGetTrigger = new AtomicBoolean(false);

    /**
     * trigger attach base context
     */
    private final AtomicBoolean attachBaseContextTrigger = new AtomicBoolean(false);

    /**
     * trigger iid and did
     */
    private final AtomicBoolean afterDidAndIidGetTrigger = new AtomicBoolean(false);

    /**
     * SubModuleContext
     */
    private SubModuleContext moduleContext = null;
    /**
     * load the task class of every module and sort the tasks
     */
    public void loadBootTasks() {
        long startTime = SystemClock.uptimeMillis();

        // A null or empty list only logs an error. sort is still called, and it does nothing when
        // the map is empty.
        List<ImplModule> modules = ModuleManager.INSTANCE.getAllModules(ImplModule.class);
        if (modules == null || modules.size() == 0) {
            Log.e(TAG, "can not find any modules, please check !!");
        } else {
            for(ImplModule module: modules) {
                try {
                    // Each module's failure, such as a missing Task class or a bad constructor, is
                    // caught here so the remaining modules still load.
                    Class<?> taskCls = Class.forName("com.bytedance.ttgame.module." + module.getName() + ".Task");
                    fillTasks(taskCls);
                } catch (Throwable t) {
                    Log.e(TAG, "load boot task failed " + module.getName());
                }
            }
        }

        // sortedTasks is only appended to, never cleared. Tasks registered after this call are
        // therefore absent from it.
        sort();

        Log.d(TAG, "loadBootTasks finished and cost " + (SystemClock.uptimeMillis() - startTime));
    }

    /**
     * config user config object
     */
    public void config(final BootConfig bootConfig) {
        // A null bootConfig throws a NullPointerException on the next line. The module context is
        // built once here and reused for every task constructed afterward.
        this.config = bootConfig;

        // init moduleContext
        moduleContext = new SubModuleContext(config.getContext(), config.getSdkConfig());
    }

    /**
     * manual add task
     */
    public void addTask(@NotNull Class<?> taskCls) {
        // A task added here after loadBootTasks is not in sortedTasks, so runTask never offers it
        // a trigger. The size mismatch then makes downgrade init and onRelease fall back to the
        // unsorted map.
        try {
            fillTasks(taskCls);
        } catch (Throwable t) {
            Log.e(TAG, "add boot task failed " + taskCls.getName());
        }
    }

    /**
     * fetch internal config object
     */
    private BootConfig getConfig() {
        // Reached from runTask when executors are needed, so triggering tasks before config fails
        // here.
        if (config == null) {
            throw new IllegalArgumentException("must set config before call getInstance");
        }

        return config;
    }

    /**
     * add task to internal pool
     */
    void addTask(Class<?> key, BootTask bootTask) {
        try {
            // ConcurrentHashMap rejects null keys and values. Registering the same class twice
            // replaces the earlier task.
            bootTasks.put(key, bootTask);
        } catch (Throwable t) {
            Log.e(TAG, "add task failed," + t.toString());
        }
    }

    /**
     * fetch task object by key
     */
    public BootTask getTask(Class<?> key) {
        return bootTasks.get(key);
    }

    /**
     * use reflect to construct task object
     */
    private void fillTasks(Class<?> cls) {
        try {
            // The task class must have a public constructor taking SubModuleContext. A class that
            // is not a BootTask fails the cast, and that failure is rethrown below.
            BootTask bootTask = (BootTask) cls.getConstructor(SubModuleContext.class).newInstance(moduleContext);
            if (bootTask instanceof BootTask) {
                addTask(cls, bootTask);

                // Subtasks are keyed by their runtime class, so two subtasks of one class leave
                // only the last one registered.
                if (bootTask.subTasks() != null) {
                    for (BootTask task: bootTask.subTasks()) {
                        addTask(task.getClass(), task);
                    }
                }
            }
        } catch (Throwable t) {
            // Lets checked reflection exceptions escape without declaring them; both callers catch
            // and log them.
            throw rethrow(t);
        }
    }

    /**
     * sort all tasks and call before onTrigger do
     */
    private void sort() {
        // If sorting throws, sortedTasks stays unfilled. Its size then differs from bootTasks,
        // which sends onTrigger's downgrade path and onRelease to the unsorted map values.
        if (bootTasks.size() > 0) {
            try {
                DirectedGraph dg = new DirectedGraph();
                dg.buildGraph(bootTasks);
                sortedTasks.addAll(dg.topologicalSort());
            } catch (Throwable t) {
                Log.e(TAG, "sorted tasks failed, " + t.toString());
            }
        }
    }

    /**
     * external lifecircle trigger
     */
    public void onTrigger(@TriggerType int type) {
        Log.e(TAG, "onTrigger " + type);
        // Downgrade applies only to type 1 and never sets sdkInitTrigger, so each repeated type 1
        // call runs doInit on all tasks again. Other types still take the normal path.
        if (isDowngrade() && type == 1) {
            Log.e(TAG, "enter downgrade mode and init all tasks");
            // 降级
            if (sortedTasks.size() == bootTasks.size()) {
                for (BootTask task: sortedTasks) {
                    task.doInit();
                }
            } else {
                for (BootTask task: bootTasks.values()) {
                    task.doInit();
                }
            }
        } else {
            // compareAndSet makes each type fire once and ignores repeats. Type 4 only records the
            // main-activity signal and then depends on the device-id signal as well.
            if (type == 4 && afterMainTrigger.compareAndSet(false, true)) {
                tryTriggerMainActivityTasks();
            } else if (type == 1 && sdkInitTrigger.compareAndSet(false, true)) {
                runTask(type);
            } else if (type == 2 && afterDidGetTrigger.compareAndSet(false, true)) {
                // Example: if 4 arrives before 2, this call runs type 2 tasks and then type 4
                // tasks. If 2 arrives first, type 4 tasks run later when the type 4 signal comes.
                runTask(type);
                tryTriggerMainActivityTasks();
            } else if (type == 8 && attachBaseContextTrigger.compareAndSet(false, true)) {
                runTask(type);
            } else if (type == 16 && afterDidAndIidGetTrigger.compareAndSet(false, true)) {
                runTask(type);
            }
        }
    }

    /**
     * external lifecircle trigger, release all tasks
     */
    public void onRelease() {
        Log.e(TAG, "onRelease");
        // Uses the same size check as downgrade mode to choose sorted order or the unsorted map.
        if (sortedTasks.size() == bootTasks.size()) {
            for (BootTask task : sortedTasks) {
                task.release();
            }
        } else {
            for (BootTask task: bootTasks.values()) {
                task.release();
            }
        }
    }

    /**
     * check downgrade config
     */
    private boolean isDowngrade() {
        if (config != null) {
            return config.isDowngrade();
        }

        return false;
    }

    /**
     * trigger task
     */
    private void runTask(final int triggerType) {
        // Decides whether main-thread tasks can run inline or must be posted to the main executor.
        final boolean isMainThread = Thread.currentThread() == Looper.getMainLooper().getThread();
        for (final BootTask task: sortedTasks) {
            // runOn codes 0, 1 and 3 select the main, serial and idle executors. Any other value
            // is skipped, so that task never receives the trigger here.
            switch (task.runOn()) {
                case 0:
                    // Inline calls mean runTask blocks the main thread until each of these tasks
                    // returns.
                    if (isMainThread) {
                        task.clearFlagAndTryStart(triggerType);
                    } else {
                        getConfig().getMainExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                task.clearFlagAndTryStart(triggerType);
                            }
                        });
                    }
                    break;
                case 1:
                    getConfig().getSerialExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            task.clearFlagAndTryStart(triggerType);
                        }
                    });
                    break;
                case 3:
                    getConfig().getIdleExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            task.clearFlagAndTryStart(triggerType);
                        }
                    });
                    break;
            }
        }
    }

    private void tryTriggerMainActivityTasks() {
        // Both flags must be set, so whichever of signal 2 and signal 4 arrives second causes
        // runTask(4).
        if (afterDidGetTrigger.get() && afterMainTrigger.get()) {
            runTask(4);
        }
    }

    /**
     * fetch task monitor, return null if no config set
     */
    IBootTaskMonitor getBootTaskMonitor() {
        // Null when config was never called, so callers must handle a missing monitor.
        if (config != null) {
            return config.getTaskMonitor();
        } else {
            return null;
        }
    }

    /**
     * wait task finished
     */
    public void waitTasks(@NonNull BootTaskType bootTasks) {
        try {
            // The parameter shadows the bootTasks field, and the listed classes are waited on in
            // array order.
            Class<?>[] taskCls = bootTasks.value();
            if (taskCls.length > 0) {
                for (Class<?> cls: taskCls) {
                    // getTask returns null for an unregistered class. The resulting exception is
                    // caught and logged below and stops waiting on the remaining classes.
                    this.getInstance().getTask(cls).waitInit();
                }
            }
        } catch (Throwable t) {
            Log.e(TAG, "服务方法调用时，确保初始化任务完成出错 " + t.toString());
        }
    }

    /**
     * rethrow any throwable without declaring it
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to type parameter T is unchecked and erased, so the compiler accepts throwing a
        // checked exception. The method never returns; the RuntimeException return type only lets
        // callers write "throw rethrow(t)".
        throw (T) thrown;
    }

}
