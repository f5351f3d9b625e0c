/*
 * Routes cloud messages to a fixed chain of processors from a lazily built singleton, and holds
 * process-wide settings such as user, device and channel ids, headers, a white list and a heap
 * dump path. init stores the application context and builds the instance. The constructor then
 * fills the processor chain, hands over any per-handler configs stored before init, queues a dump
 * initialisation task and derives the dump path. Raw JSON passed to parseAndDispatch, or ready
 * messages passed to dispatchMessage, go onto the AsyncTask thread pool. There deliverMessage
 * first notifies the weakly held listener and then offers the message to each processor in order
 * until one claims it. Most methods with logic first call PatchProxy.proxy, and when it yields a
 * result they return that instead of running their own body.
 */
package gsdk.impl.main;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;

public class CloudMessageManager {
    /**
     * Passed to each PatchProxy.proxy call made by this class's own methods; each anonymous
     * Runnable below declares its own field of the same name for its run method.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Process-wide switch read and written only through isEnabled and setEnabled.
     */
    private static volatile boolean enabled = false;

    /**
     * Holds the application context rather than the one passed to init, so the singleton does not
     * keep an Activity alive; the dump init task reads it when it runs.
     */
    private static volatile Context context;
    /**
     * Set by init before the instance is built; getInstance refuses to construct while it is
     * false, and the setXxxInfo methods use it to choose between forwarding now and parking the
     * config.
     */
    private static volatile boolean initialized = false;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * object.
     */
    private static volatile CloudMessageManager instance;
    /**
     * Order is fixed in the constructor and the list is wrapped unmodifiable; deliverMessage and
     * the forwardTo methods walk it in that order.
     */
    private List<MessageProcessor> handlers;
    private volatile HashMap<String, String> headers = new HashMap<>();
    private volatile WeakReference<MessageListener> messageListener = null;
    /**
     * Raw Vector of ChannelListener with initial capacity 10; add and remove go through contains,
     * so duplicates by equals are kept out.
     */
    private Vector listeners = new Vector(10);
    /**
     * These string settings default to empty and are null only if a setter stores null.
     */
    private static volatile String userId = "";
    private static volatile String deviceId = "";
    private static volatile String channel = "";
    /**
     * Overwritten by the constructor when getMonitorDir succeeds, so a value set with setDumpPath
     * before the instance exists is replaced.
     */
    private static volatile String dumpPath = "";
    /**
     * Null until setWhiteList is called; getWhiteList returns the same array, not a copy.
     */
    private static volatile String[] whiteList;
    /**
     * THREAD_POOL_EXECUTOR is declared as Executor, and the cast holds because the platform
     * supplies a ThreadPoolExecutor; the pool is shared with every AsyncTask in the process.
     */
    private final ExecutorService executor = (ExecutorService) AsyncTask.THREAD_POOL_EXECUTOR;


    /**
     * Private, so the only way to build it is through getInstance after init.
     */
    private CloudMessageManager() {
        List<MessageProcessor> list = new ArrayList<>(20);
        list.add(new ConfigHandler());
        list.add(new StartupHandler());
        list.add(new ThreadHandler());
        list.add(new AppInfoHandler());
        list.add(new ProcessHandler());
        list.add(new DeviceHandler());
        list.add(new NetworkHandler());
        list.add(new SessionHandler());
        list.add(new StorageHandler());
        list.add(new CrashHandler2());
        list.add(new TraceHandler());
        list.add(new MemoryHandler());
        list.add(new LaunchHandler());
        list.add(new ForegroundHandler());
        list.add(new UploadHandler());
        list.add(new ReportHandler());
        list.add(new SettingsHandler());
        list.add(new FallbackHandler());
        // Assigned before dispatchPendingConfigs because each forwardTo method iterates handlers;
        // calling it earlier would hit a null list.
        handlers = Collections.unmodifiableList(list);
        // Runs before any message can be dispatched, so parked configs reach their handlers first.
        dispatchPendingConfigs();
        startInitTask();
        try {
            File monitorFile = getMonitorDir();
            // With external storage at /sdcard, for example, this becomes
            // /sdcard/monitor/dump.hprof. An exception from storage access leaves dumpPath as it
            // was.
            dumpPath = monitorFile.getAbsolutePath() + "/dump.hprof";
        } catch (Exception e) {
        }
    }

    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "5c28c681cb3b2e353d08a313254b5e5c") != null) {
            return;
        }
        // The flag and the context are set before getInstance because getInstance throws while
        // initialized is false and the constructor's startInitTask hands context to the pool. A
        // second init only refreshes context; the existing instance is kept.
        initialized = true;
        CloudMessageManager.context = context.getApplicationContext();
        CloudMessageManager.getInstance();
    }

    public static CloudMessageManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "5672bf0cb87bb31519cef36a3676b086");
        if (proxy != null) {
            return (CloudMessageManager) proxy.result;
        }
        // The first check avoids locking once the instance is built; the second, under the class
        // lock, keeps two threads from both constructing it.
        if (instance == null) {
            synchronized (CloudMessageManager.class) {
                if (instance == null) {
                    // Without init there is no context, so construction is refused with a
                    // RuntimeException.
                    if (!initialized)
                        throw new RuntimeException("call CloudMessageManager.init() first");
                    instance = new CloudMessageManager();
                }
            }
        }
        return instance;
    }

    // Configs set before init(); handed to their handlers once the instance is created.
    private static DeviceInfo2 pendingDevice;
    private static ProcessInfo pendingProcess;
    private static CrashInfo2 pendingCrash;
    private static TraceInfo pendingTrace;
    private static MemoryInfo pendingMemory;
    private static LaunchInfo pendingLaunch;
    private static SessionInfo pendingSession;

    /**
     * Hands each config parked before init to its handler and clears the slot so it is delivered
     * once. Each slot holds only the last value set, since a later setXxxInfo before init
     * overwrote it.
     */
    private void dispatchPendingConfigs() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "28478f7be20ffa60a6261a9981e245e2") != null) {
            return;
        }
        if (pendingSession != null) {
            forwardToSessionHandler(pendingSession);
            pendingSession = null;
        }
        if (pendingLaunch != null) {
            forwardToLaunchHandler(pendingLaunch);
            pendingLaunch = null;
        }
        if (pendingMemory != null) {
            forwardToMemoryHandler(pendingMemory);
            pendingMemory = null;
        }
        if (pendingTrace != null) {
            forwardToTraceHandler(pendingTrace);
            pendingTrace = null;
        }
        if (pendingCrash != null) {
            forwardToCrashHandler(pendingCrash);
            pendingCrash = null;
        }
        if (pendingProcess != null) {
            forwardToProcessHandler(pendingProcess);
            pendingProcess = null;
        }
        if (pendingDevice != null) {
            forwardToDeviceHandler(pendingDevice);
            pendingDevice = null;
        }
    }

    /**
     * Null until init has run.
     */
    public Context getContext() {
        return context;
    }


    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        CloudMessageManager.enabled = enabled;
    }


    /**
     * Vector.elements() reads the live vector, so the enumeration reflects later adds and removes
     * rather than a snapshot.
     */
    public Enumeration getListeners() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "8238e07d63fe36f3f49ee145afce45a3");
        return proxy != null ? (Enumeration) proxy.result : listeners.elements();
    }

    /**
     * A null listener is ignored, and the boolean from doAddListener is not passed back.
     */
    public void addListener(ChannelListener channelListener) {
        if (PatchProxy.proxy(new Object[]{channelListener}, this, patchRedirect, false, "7926431ed2fa3e1f8425ea2c236fb252") != null) {
            return;
        }
        if (channelListener != null)
            doAddListener(channelListener);
    }

    public void removeListener(ChannelListener channelListener) {
        if (PatchProxy.proxy(new Object[]{channelListener}, this, patchRedirect, false, "43eaf57b66df6198333f8a66d7d2c764") != null) {
            return;
        }
        if (channelListener != null)
            doRemoveListener(channelListener);
    }

    /**
     * Returns true only when the listener was not already present.
     */
    private boolean doAddListener(ChannelListener channelListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channelListener}, this, patchRedirect, false, "87da407e2d4f363346714986deb49e81");
        if (proxy != null)
            return (boolean) proxy.result;
        if (!listeners.contains(channelListener)) {
            listeners.add(channelListener);
            return true;
        }
        return false;
    }

    /**
     * Returns true only when the listener was present and has been removed.
     */
    private boolean doRemoveListener(ChannelListener channelListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channelListener}, this, patchRedirect, false, "7519f7d75f240cc6517eb42c6d1e37f9");
        if (proxy != null)
            return (boolean) proxy.result;
        if (listeners.contains(channelListener)) {
            listeners.remove(channelListener);
            return true;
        }
        return false;
    }


    /**
     * Returns at once and deliverMessage runs later on a pool thread, so listeners and handlers
     * cannot assume the caller's thread, and two messages may be handled concurrently or out of
     * order.
     */
    public void dispatchMessage(CloudMessage retcode) {
        if (PatchProxy.proxy(new Object[]{retcode}, this, patchRedirect, false, "cbbc97076896a2146f0c9b0ac2f7785c") != null) {
            return;
        }
        executor.execute(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "40a2f09639e1b8f883d63d97cc91237e") != null) {
                    return;
                }
                deliverMessage(retcode);
            }
        });
    }

    /**
     * Parsing also happens on the pool thread. When MessageParser.parse returns null the message
     * is dropped silently, and a JSONException is printed and dropped, so the caller never learns
     * of bad input.
     */
    public void parseAndDispatch(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, patchRedirect, false, "b1d384de5a8ddff3c94d1871c70a171a") != null) {
            return;
        }
        executor.execute(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "37d078d4bfe3d9ce53196f83b723c3a8") != null) {
                    return;
                }
                try {
                    CloudMessage msg = MessageParser.parse(content);
                    if (msg == null) {
                        return;
                    }
                    deliverMessage(msg);
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The listener sees every message, even ones no handler claims. Handlers are then tried in
     * list order and the first to return true ends delivery: if ConfigHandler claims a message,
     * FallbackHandler never sees it. If none returns true, nothing further happens.
     */
    private void deliverMessage(final CloudMessage msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, "e775f0e78d4da8b69ca344693b961b6e") != null) {
            return;
        }
        MessageListener l = messageListener == null ? null : messageListener.get();
        if (l != null) {
            l.onMessage(msg);
        }
        for (MessageProcessor msgProcessor : handlers) {
            if (msgProcessor.handle(msg)) {
                return;
            }
        }

    }

    /**
     * Targets the first handler in list order that is an instance of DeviceHandler and stops
     * there; a null config is ignored, leaving the handler's existing info in place.
     */
    private void forwardToDeviceHandler(DeviceInfo2 config) {
        if (PatchProxy.proxy(new Object[]{config}, this, patchRedirect, false, "7f6f29d3252d73b117edf4b298a5d2f5") != null) {
            return;
        }
        if (config == null)
            return;
        for (MessageProcessor handler : handlers) {
            if (handler instanceof DeviceHandler) {
                ((DeviceHandler) handler).setDeviceInfo(config);
                break;
            }
        }
    }

    /**
     * Before init the config is parked and replaces any earlier parked one, null included. After
     * init it goes straight to the handler, building the instance if init has set the flag but not
     * yet finished.
     */
    public static void setDeviceInfo(DeviceInfo2 config) {
        if (PatchProxy.proxy(new Object[]{config}, null, patchRedirect, true, "3cecbbe7e86a0a6f7f7246f986206a5e") != null) {
            return;
        }
        if (initialized) {
            getInstance().forwardToDeviceHandler(config);
        } else {
            pendingDevice = config;
        }
    }

    /**
     * Same lookup as forwardToDeviceHandler, aimed at the first ProcessHandler.
     */
    private void forwardToProcessHandler(ProcessInfo config) {
        if (PatchProxy.proxy(new Object[]{config}, this, patchRedirect, false, "20d70369a418a63b282b2120260e47b3") != null) {
            return;
        }
        if (config == null)
            return;
        for (MessageProcessor handler : handlers) {
            if (handler instanceof ProcessHandler) {
                ((ProcessHandler) handler).setProcessInfo(config);
                break;
            }
        }
    }

    /**
     * Parks or forwards exactly as setDeviceInfo does, using pendingProcess.
     */
    public static void setProcessInfo(ProcessInfo config) {
        if (PatchProxy.proxy(new Object[]{config}, null, patchRedirect, true, "485921bea969f9eb083e805a3b75e7a1") != null) {
            return;
        }
        if (initialized) {
            getInstance().forwardToProcessHandler(config);
        } else {
            pendingProcess = config;
        }
    }

    /**
     * Same lookup, aimed at the first CrashHandler2 in the chain.
     */
    private void forwardToCrashHandler(CrashInfo2 config) {
        if (PatchProxy.proxy(new Object[]{config}, this, patchRedirect, false, "fb81fcd579b5237be65ea046d4260519") != null) {
            return;
        }
        if (config == null)
            return;
        for (MessageProcessor handler : handlers) {
            if (handler instanceof CrashHandler2) {
                ((CrashHandler2) handler).setCrashInfo(config);
                break;
            }
        }
    }

    /**
     * Parks in pendingCrash before init; otherwise forwards immediately.
     */
    public static void setCrashInfo(CrashInfo2 config) {
        if (PatchProxy.proxy(new Object[]{config}, null, patchRedirect, true, "680bcbd8fe1f630ca9a8a2448e930bbb") != null) {
            return;
        }
        if (initialized) {
            getInstance().forwardToCrashHandler(config);
        } else {
            pendingCrash = config;
        }
    }

    /**
     * Same lookup, aimed at the first TraceHandler.
     */
    private void forwardToTraceHandler(TraceInfo config) {
        if (PatchProxy.proxy(new Object[]{config}, this, patchRedirect, false, "b34e62c42bcbc3f77a37fb6db3c26f23") != null) {
            return;
        }
        if (config == null)
            return;
        for (MessageProcessor handler : handlers) {
            if (handler instanceof TraceHandler) {
                ((TraceHandler) handler).setTraceInfo(config);
                break;
            }
        }
    }

    /**
     * Parks in pendingTrace before init; otherwise forwards immediately.
     */
    public static void setTraceInfo(TraceInfo config) {
        if (PatchProxy.proxy(new Object[]{config}, null, patchRedirect, true, "c671a36f8e2c0f4a21ffadd5f5785d44") != null) {
            return;
        }
        if (initialized) {
            getInstance().forwardToTraceHandler(config);
        } else {
            pendingTrace = config;
        }
    }

    /**
     * Same lookup, aimed at the first MemoryHandler.
     */
    private void forwardToMemoryHandler(MemoryInfo config) {
        if (PatchProxy.proxy(new Object[]{config}, this, patchRedirect, false, "150bc2557af7d84ce99c738fdf805dbd") != null) {
            return;
        }
        if (config == null)
            return;
        for (MessageProcessor handler : handlers) {
            if (handler instanceof MemoryHandler) {
                ((MemoryHandler) handler).setMemoryInfo(config);
                break;
            }
        }
    }

    /**
     * Parks in pendingMemory before init; otherwise forwards immediately.
     */
    public static void setMemoryInfo(MemoryInfo config) {
        if (PatchProxy.proxy(new Object[]{config}, null, patchRedirect, true, "0f5c69ad65160b4a0b918d93fd713ce2") != null) {
            return;
        }
        if (initialized) {
            getInstance().forwardToMemoryHandler(config);
        } else {
            pendingMemory = config;
        }
    }

    /**
     * Same lookup, aimed at the first LaunchHandler.
     */
    private void forwardToLaunchHandler(LaunchInfo config) {
        if (PatchProxy.proxy(new Object[]{config}, this, patchRedirect, false, "2329223d32a81e728be2110f6585fff8") != null) {
            return;
        }
        if (config == null)
            return;
        for (MessageProcessor handler : handlers) {
            if (handler instanceof LaunchHandler) {
                ((LaunchHandler) handler).setLaunchInfo(config);
                break;
            }
        }
    }

    /**
     * Parks in pendingLaunch before init; otherwise forwards immediately.
     */
    public static void setLaunchInfo(LaunchInfo config) {
        if (PatchProxy.proxy(new Object[]{config}, null, patchRedirect, true, "4d86dd321479cdf8c1a6ef7d6f56464f") != null) {
            return;
        }
        if (initialized) {
            getInstance().forwardToLaunchHandler(config);
        } else {
            pendingLaunch = config;
        }
    }

    /**
     * Same lookup, aimed at the first SessionHandler.
     */
    private void forwardToSessionHandler(SessionInfo config) {
        if (PatchProxy.proxy(new Object[]{config}, this, patchRedirect, false, "6c90ac2a585428fe9183300215ce789e") != null) {
            return;
        }
        if (config == null)
            return;
        for (MessageProcessor handler : handlers) {
            if (handler instanceof SessionHandler) {
                ((SessionHandler) handler).setSessionInfo(config);
                break;
            }
        }
    }

    /**
     * Parks in pendingSession before init; otherwise forwards immediately.
     */
    public static void setSessionInfo(SessionInfo config) {
        if (PatchProxy.proxy(new Object[]{config}, null, patchRedirect, true, "511cb7f0afec82d408ee93010d034fd1") != null) {
            return;
        }
        if (initialized) {
            getInstance().forwardToSessionHandler(config);
        } else {
            pendingSession = config;
        }
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String id) {
        CloudMessageManager.userId = id;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setDeviceId(String id) {
        CloudMessageManager.deviceId = id;
    }

    public static String getChannel() {
        return channel;
    }

    public static void setChannel(String ch) {
        CloudMessageManager.channel = ch;
    }

    public static String getDumpPath() {
        return dumpPath;
    }

    public static void setDumpPath(String p) {
        CloudMessageManager.dumpPath = p;
    }

    /**
     * Returns the live map itself, so a caller's changes are seen by everyone else holding it.
     */
    public HashMap<String, String> getHeaders() {
        return headers;
    }

    /**
     * Replaces the reference rather than merging entries, and a null map is stored as is.
     */
    public void setHeaders(HashMap<String, String> map) {
        this.headers = map;
    }

    /**
     * Passing null keeps the previous listener. Because the reference is weak, the listener can be
     * collected, after which deliverMessage skips it.
     */
    public void setMessageListener(MessageListener l) {
        if (PatchProxy.proxy(new Object[]{l}, this, patchRedirect, false, "27371ec7553b924889ee29b968a0a83b") != null) {
            return;
        }
        if (l != null)
            messageListener = new WeakReference<>(l);
    }

    public static String[] getWhiteList() {
        return whiteList;
    }

    public static void setWhiteList(String[] whiteList) {
        CloudMessageManager.whiteList = whiteList;
    }

    /**
     * Builds the path as external storage plus /monitor and calls mkdir, which creates only that
     * last directory; the File is returned whether or not it exists afterwards.
     */
    public static File getMonitorDir() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "5a8f2b13ddc3b7beb5c8003b483ae4b4");
        if (proxy != null)
            return (File) proxy.result;
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/monitor");
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    /**
     * The task reads the static context when it runs, and any Throwable from DumpInitializer.init
     * is swallowed so it does not escape the pool thread.
     */
    private void startInitTask() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "525025d1abf97c6453e5c1249de02722") != null) {
            return;
        }
        executor.execute(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "dc784f3e0b5ee83833834f3e902d64cf") != null) {
                    return;
                }
                try {
                    DumpInitializer.init(context);
                } catch (Throwable unused) {
                }
            }
        });
    }
}
