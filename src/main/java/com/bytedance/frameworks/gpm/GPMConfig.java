/*
 * Collects settings for the GPM monitor with chainable setters: region, app id, four metric
 * switches, three sampling intervals, and a pluggable uploader, scene notifier, logger and worker
 * executor. Every setter returns this, so calls can be chained before the object is handed to
 * GPMMonitor.init. init passes the switches and intervals to native code when it runs. Defaults
 * are the China region, aid 0, all switches on, a CPU interval of 1000, memory and thread
 * intervals of 8000, a logger writing to android.util.Log, and a single-thread executor.
 */
package com.bytedance.frameworks.gpm;

import android.util.Log;

import com.bytedance.frameworks.gpm.adapter.ILogger;
import com.bytedance.frameworks.gpm.adapter.ISceneNotifier;
import com.bytedance.frameworks.gpm.adapter.IUploader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GPMConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * GPMMonitor.requestGraphicLevel puts the enum value itself into its request map under
     * "region".
     */
    public enum REGION {
        CHINA, SINGAPORE, AMERICAN;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
    private REGION region = REGION.CHINA;
    private int aid = 0;

    private boolean fpsSwitch = true;
    private boolean cpuSwitch = true;
    private boolean memorySwitch = true;
    private boolean threadSwitch = true;
    private int cpuInterval = 1000;
    private int memoryInterval = 8000;
    private int threadInterval = 8000;

    /**
     * Null by default; until one is set, GPMMonitor.upload drops each report and only logs
     * "uploader is null".
     */
    private IUploader uploader = null;
    /**
     * Null by default; GPMMonitor.notifySceneStart and notifySceneEnd then drop the event and log
     * "sceneNotifier is null".
     */
    private ISceneNotifier sceneNotifier = null;
    /**
     * Field initializers run in declaration order during construction, so getDefaultLogger runs
     * while worker is still null.
     */
    private ILogger logger = getDefaultLogger();
    /**
     * Each GPMConfig creates its own single-thread executor here, even when setWorker later
     * replaces it.
     */
    private ExecutorService worker = getDefaultWorker();

    /**
     * GPMMonitor.init records this as global info is_test (1 or 0), and GPMMonitor.logSceneEnd
     * runs RAMUtil.gcAndFinalize when it is true.
     */
    private boolean isTest = false;

    public GPMConfig setRegion(REGION region) {
        this.region = region;
        return this;
    }

    public REGION getRegion() {
        return region;
    }

    /**
     * Sent as "aid" in the GPMMonitor.requestGraphicLevel request map.
     */
    public GPMConfig setAID(int aid) { this.aid = aid; return this; }

    public int getAID() { return aid; }

    /**
     * Like the other switches, this is read by GPMMonitor.init and passed to native code, so set
     * it before calling init.
     */
    public GPMConfig setFPSSwitch(boolean on) {
        this.fpsSwitch = on;
        return this;
    }

    public boolean getFPSSwitch() {
        return fpsSwitch;
    }

    public GPMConfig setCPUSwitch(boolean on) {
        this.cpuSwitch = on;
        return this;
    }

    public boolean getCPUSwitch() {
        return cpuSwitch;
    }

    public GPMConfig setMemorySwitch(boolean on) {
        this.memorySwitch = on;
        return this;
    }

    public boolean getMemorySwitch() {
        return memorySwitch;
    }

    public GPMConfig setUploader(IUploader uploader) {
        this.uploader = uploader;
        return this;
    }

    public boolean getThreadSwitch() {
        return threadSwitch;
    }

    public GPMConfig setThreadSwitch(boolean threadSwitch) {
        this.threadSwitch = threadSwitch;
        return this;
    }

    public IUploader getUploader() {
        return uploader;
    }

    public GPMConfig setSceneNotifier(ISceneNotifier sceneNotifier) {
        this.sceneNotifier = sceneNotifier;
        return this;
    }

    public ISceneNotifier getSceneNotifier() {
        return sceneNotifier;
    }

    public ILogger getLogger() {
        return logger;
    }

    /**
     * Passing null makes GPMMonitor.logd, loge and logw do nothing, because each of them checks
     * for a null logger.
     */
    public GPMConfig setLogger(ILogger logger) {
        this.logger = logger;
        return this;
    }

    public ExecutorService getWorker() {
        return worker;
    }

    /**
     * GPMMonitor.requestGraphicLevel returns early when this is null.
     */
    public GPMConfig setWorker(ExecutorService worker) {
        this.worker = worker;
        return this;
    }

    public boolean isTest() {
        return isTest;
    }

    public GPMConfig setTest(boolean test) {
        isTest = test;
        return this;
    }

    public int getCpuInterval() {
        return cpuInterval;
    }

    /**
     * GPMMonitor.init hands this value to native code together with the memory and thread
     * intervals, so set it before init.
     */
    public GPMConfig setCpuInterval(int cpuInterval) {
        this.cpuInterval = cpuInterval;
        return this;
    }

    public int getMemoryInterval() {
        return memoryInterval;
    }

    public GPMConfig setMemoryInterval(int memoryInterval) {
        this.memoryInterval = memoryInterval;
        return this;
    }

    public int getThreadInterval() {
        return threadInterval;
    }

    public GPMConfig setThreadInterval(int threadInterval) {
        this.threadInterval = threadInterval;
        return this;
    }

    /**
     * Builds the fallback logger, which forwards d, e and w to android.util.Log with the caller's
     * tag. Each of its methods has its own patch hook and returns without logging when a patch
     * takes the call.
     */
    private ILogger getDefaultLogger() {
        PatchProxyResult r = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "623a5963ed0b6b1a13c250470e77d601");
        if (r != null) {
            return (ILogger) r.result;
        }
        return new ILogger() {
            @Override
            public void d(String tag, String msg) {
                PatchProxyResult r = PatchProxy.proxy(new Object[] {tag, msg}, this, changeQuickRedirect, false, "fbb98133fa2ff64be986d351f3dad221");
                if (r != null) {
                    return;
                }
                Log.d(tag, msg);
            }

            @Override
            public void e(String tag, String msg) {
                PatchProxyResult r = PatchProxy.proxy(new Object[] {tag, msg}, this, changeQuickRedirect, false, "cfb77415942317fa771da1a0acdcce3f");
                if (r != null) {
                    return;
                }
                Log.e(tag, msg);
            }

            @Override
            public void w(String tag, String msg) {
                PatchProxyResult r = PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, "cb446c1360761d185a2629a31a74ec13");
                if (r != null) {
                    return;
                }
                Log.w(tag, msg);
            }
        };
    }

    /**
     * Tasks submitted to a single-thread executor run one at a time, in the order they are
     * submitted.
     */
    private ExecutorService getDefaultWorker() {
        PatchProxyResult r = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "519360c4a7334eb21935979b67d74136");
        if (r != null) {
            return (ExecutorService) r.result;
        }
        return Executors.newSingleThreadExecutor();
    }
}
