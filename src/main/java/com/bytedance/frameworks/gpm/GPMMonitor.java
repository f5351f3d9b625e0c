/*
 * Static facade over the native gpm library, which is loaded when the class initializes. init
 * stores the application context and config, pushes the switches and intervals to native code,
 * starts it with the cache directory path, and records is_test. After that, the getters read
 * device, app, CPU, GPU, memory and thread figures through the util classes, and the log calls
 * forward scene and global data to native functions. upload and the two scene-notify methods are
 * private; as their comment says, they serve as callbacks that route to the config's uploader and
 * scene notifier.
 */
package com.bytedance.frameworks.gpm;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bytedance.frameworks.gpm.util.APPUtil;
import com.bytedance.frameworks.gpm.util.CPUUtil;
import com.bytedance.frameworks.gpm.util.DeviceUtil;
import com.bytedance.frameworks.gpm.util.GPUUtil;
import com.bytedance.frameworks.gpm.util.RAMUtil;
import com.bytedance.frameworks.gpm.util.ROMUtil;
import com.bytedance.frameworks.gpm.util.ThreadUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GPMMonitor {

    /**
     * Tag handed to the configured logger by logd, loge and logw.
     */
    private static final String LOG_TAG = "gpm";
    /**
     * SDK_SCENE and SDK_SCENE_REPORT name the two native channels. Scene info, start and end go to
     * the first; scene reports go to the second; global info is written to both.
     */
    private static final String SDK_SCENE = "sdk_scene";
    private static final String SDK_SCENE_REPORT = "sdk_scene_report";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once, at class initialization; if loading fails, the class does not initialize and
        // none of its methods can be used.
        System.loadLibrary("gpm");
    }

    /**
     * Set by init to the application context and null before init. getBuildVersion, getAppVersion
     * and getMemoryUsage pass it straight to their util calls.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context context = null;
    /**
     * Null until init. The logging and callback methods check for null, and requestGraphicLevel
     * returns early while it is unset.
     */
    private static GPMConfig config = null;

    /* device info */
    public static String getDeviceBrand() {
        // PatchProxy.proxy returns non-null only when a Robust patch takes this call; its result
        // is then returned and the body is skipped. The same pattern opens most methods here.
        PatchProxyResult r = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "a680789ef2e8b1f0c81baa4287ebf0dc");
        if (r != null) {
            return (String) r.result;
        }
        return DeviceUtil.getDeviceBrand();
    }

    public static String getDeviceModel() {
        PatchProxyResult r = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "d2d6325b43b8e3ba774524bc184b7f41");
        if (r != null) {
            return (String) r.result;
        }
        return DeviceUtil.getDeviceModel();
    }

    public static String getOS() {
        PatchProxyResult r = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "d9ec70ed935dfb64fc9cc91f280e26a9");
        if (r != null) {
            return (String) r.result;
        }
        return DeviceUtil.getOS();
    }

    public static String getOSVersion() {
        PatchProxyResult r = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "fb2a8eaac7e5cf7b0f5000d667d0f7a0");
        if (r != null) {
            return (String) r.result;
        }
        return DeviceUtil.getOSVersion();
    }

    /* app info */
    public static int getBuildVersion() {
        PatchProxyResult r = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "ad344b176fd8a4960e0c4b11a91c460b");
        if (r != null) {
            return (Integer) r.result;
        }
        // Relies on the context stored by init, so init must run first.
        return APPUtil.getBuildVersion(context);
    }

    public static String getAppVersion() {
        PatchProxyResult r = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "f68384d6acadf40c9c2ca4c32d94d28b");
        if (r != null) {
            return (String) r.result;
        }
        return APPUtil.getAppVersion(context);
    }

    public static String getSDKVersion() {
        PatchProxyResult r = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "38ed7d27f4ea382e091653d3dfb8c7af");
        if (r != null) {
            return (String) r.result;
        }
        return APPUtil.getSDKVersion();
    }

    /* cpu info */
    public static int getCPUMaxFreq() {
        PatchProxyResult r = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "05ac3a2dccc2e9fe810059324cab0c71");
        if (r != null) {
            return (Integer) r.result;
        }
        return CPUUtil.getCPUMaxFreq();
    }

    public static int getCPUCores() {
        PatchProxyResult r = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "92679bb18d4e91e02ecd88d279b4cd67");
        if (r != null) {
            return (Integer) r.result;
        }
        return CPUUtil.getCPUCores();
    }

    public static String getCPUModel() {
        PatchProxyResult r = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "1b6191736024c40aa12d05e576c5a0d2");
        if (r != null) {
            return (String) r.result;
        }
        return CPUUtil.getCPUModel();
    }

    /* gpu info */
    public static String getGPUVendor() {
        PatchProxyResult r = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "d824015d67c002d2bfd2e6ebfb031919");
        if (r != null) {
            return (String) r.result;
        }
        return GPUUtil.getGPUVendor();
    }

    public static String getGPUModel() {
        PatchProxyResult r = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "c3916ba0b2b8aa18969f8211a29772b5");
        if (r != null) {
            return (String) r.result;
        }
        return GPUUtil.getGPUModel();
    }

    /* memory info */
    public static int getRAMSize() {
        PatchProxyResult r = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "08dff11c24268e7e91976581b936a34c");
        if (r != null) {
            return (Integer) r.result;
        }
        return RAMUtil.getRAMSize();
    }

    public static int getROMSize() {
        PatchProxyResult r = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "72635c2a100df9ffece4b267cead8add");
        if (r != null) {
            return (Integer) r.result;
        }
        return ROMUtil.getROMSize();
    }

    public static int getROMSizeAvail() {
        PatchProxyResult r = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "dc21f8615e7a70fa11fd3f450b39c376");
        if (r != null) {
            return (Integer) r.result;
        }
        return ROMUtil.getROMSizeAvail();
    }

    /* screen info */
    public static String getResolution() {
        PatchProxyResult r = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "e2edde72339bac422f45e377caf0a8e3");
        if (r != null) {
            return (String) r.result;
        }
        return DeviceUtil.getResolution();
    }

    /**
     * gpm初始化接口
     * @param context 全局Context，会使用getApplicationContext
     * @param config 相关配置
     * */
    public static void init(Context context, GPMConfig config) {
        PatchProxyResult r = PatchProxy.proxy(new Object[] {context, config}, null, changeQuickRedirect, true, "92233d9ce5aa4832a173db6436055290");
        if (r != null) {
            return;
        }
        // Rejects null arguments before any static field is written, so a failed call leaves an
        // earlier configuration in place.
        if (context == null || config == null) {
            throw new IllegalArgumentException("Must set non null context and config");
        }
        // Only the application context is kept, so no Activity is held in this static field.
        GPMMonitor.context = context.getApplicationContext();
        GPMMonitor.config = config;
        // Switches and intervals reach native code before cxxInit; within this class they are read
        // from config only here.
        cxxSetSwitch(
                GPMMonitor.config.getFPSSwitch(),
                GPMMonitor.config.getCPUSwitch(),
                GPMMonitor.config.getMemorySwitch(),
                GPMMonitor.config.getThreadSwitch()
        );
        cxxSetInterval(
                GPMMonitor.config.getCpuInterval(),
                GPMMonitor.config.getMemoryInterval(),
                GPMMonitor.config.getThreadInterval()
        );
        cxxInit(GPMMonitor.context.getCacheDir().getAbsolutePath());
        // Example: setTest(true) records is_test = 1 in both channels through logGlobalInfo;
        // otherwise it records 0.
        logGlobalInfo("is_test", (GPMMonitor.config.isTest() ? 1 : 0));
    }

    /**
     * No patch hook here; returns null until init has run.
     */
    public static GPMConfig getConfig() {
        return config;
    }

    /**
     * 上报图形相关的分数等信息，sdk会根据图形相关信息按下发策略给出相关分数，用来作为上报。
     * @param gpuModel 硬件信息/GPU型号
     * @param glVersion 硬件信息/GL版本
     * */
    public static void requestGraphicLevel(String gpuModel, String glVersion) {
        PatchProxyResult r = PatchProxy.proxy(new Object[] {gpuModel, glVersion}, null, changeQuickRedirect, true, "bad85ddb2408c14fd50bc5d3eb94c54f");
        if (r != null) {
            return;
        }
        // Returns silently when init has not run or the config has no worker.
        if (config == null || config.getWorker() == null)
            return;

        final String model = checkNullStr(gpuModel);
        final String version = checkNullStr(glVersion);

        // Example: gpuModel null and glVersion "3.2" give gpu_model "" and open_gl_version "3.2".
        // These sit alongside aid, the region enum, device model, RAM size, CPU model, core count
        // and max frequency.
        Map<String, Object> map = new HashMap<>();
        map.put("aid", config.getAID());
        map.put("region", config.getRegion());
        map.put("device_model", getDeviceModel());
        map.put("gpu_model", model);
        map.put("open_gl_version", version);
        map.put("memory", getRAMSize());
        map.put("cpu_model", getCPUModel());
        map.put("cpu_core", getCPUCores());
        map.put("cpu_frequency", getCPUMaxFreq());

        // Any Throwable from GraphicLevel.request, Errors included, is caught and passed to loge,
        // so the caller never sees the failure.
        try{
            GraphicLevel.request(map);
        } catch (Throwable t) {
            loge("request graphic level:" + t.toString());
        }
    }

    public static String getCPUUsage() {
        PatchProxyResult r = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "4128f825a8685236fe039b5517326257");
        if (r != null) {
            return (String) r.result;
        }
        return CPUUtil.getCPUUsage();
    }

    public static String getMemoryUsage() {
        PatchProxyResult r = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "cedb1f4f5e00debccb1cfc1e8c46cb9f");
        if (r != null) {
            return (String) r.result;
        }
        // Passes the context stored by init, which is null before init.
        return RAMUtil.getMemoryUsage(context);
    }

    public static int getThreadCount() {
        PatchProxyResult r = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "f1b9aaf3373eaf821f24bb8033bd4266");
        if (r != null) {
            return (Integer) r.result;
        }
        return ThreadUtil.getThreadCount();
    }

    public static String getTIDs() {
        PatchProxyResult r = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "24cca630f0d947f7767900de238e8810");
        if (r != null) {
            return (String) r.result;
        }
        return ThreadUtil.getTIDs();
    }

    /**
     * 这个接口不建议使用方直接主动调用，这个方法是给sdk回调使用，回调到方法实现中。
     * 所以这个是给sdk使用的接口，有需要的上报需要通过{@link GPMMonitor#logSceneReport(String, Map)}来进行上报
     * */
    private static void upload(String scene, String report) {
        PatchProxyResult r = PatchProxy.proxy(new Object[]{scene, report}, null, changeQuickRedirect, true, "665324ce5b52c97fd2b2606485295fe8");
        if (r != null) {
            return;
        }
        // Without a config or an uploader, the report is dropped. Because loge also needs config,
        // nothing is logged at all before init.
        if (config != null && config.getUploader() != null)
            config.getUploader().upload(scene, report);
        else
            loge("uploader is null");
    }

    private static void notifySceneStart(String scene, String param) {
        PatchProxyResult r = PatchProxy.proxy(new Object[]{scene, param}, null, changeQuickRedirect, true, "615c8e91e0b740c1f4c481567b9a251a");
        if (r != null) {
            return;
        }
        // Same fallback as upload: the event is dropped and an error is logged when no scene
        // notifier is set.
        if (config != null && config.getSceneNotifier() != null)
            config.getSceneNotifier().notifySceneStart(scene, param);
        else
            loge("sceneNotifier is null");
    }

    private static void notifySceneEnd(String scene, String result) {
        PatchProxyResult r = PatchProxy.proxy(new Object[]{scene, result}, null, changeQuickRedirect, true, "1834500993a1b8ff4e5eff25444a022f");
        if (r != null) {
            return;
        }
        if (config != null && config.getSceneNotifier() != null)
            config.getSceneNotifier().notifySceneEnd(scene, result);
        else
            loge("sceneNotifier is null");
    }

    public static void logGlobalInfo(String key, int value) {
        PatchProxyResult r = PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, "9b52eeac71b5c877740c4e6d9608edcf");
        if (r != null) {
            return;
        }
        // A null key becomes "" before it crosses to native code.
        key = checkNullStr(key);
        // The same key and value are written to both channels, so scene logs and scene reports
        // both carry them.
        cxxLogGlobalInfoInt(SDK_SCENE, key, value);
        cxxLogGlobalInfoInt(SDK_SCENE_REPORT, key, value);
    }

    public static void logGlobalInfo(String key, String value) {
        PatchProxyResult r = PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, "512e27c6954cbd0b2dc3b2a454d03c11");
        if (r != null) {
            return;
        }
        key = checkNullStr(key);
        // Both key and value are mapped from null to "", unlike the int overload, where only the
        // key can be null.
        value = checkNullStr(value);
        cxxLogGlobalInfoStr(SDK_SCENE, key, value);
        cxxLogGlobalInfoStr(SDK_SCENE_REPORT, key, value);
    }

    /**
     * 上报场景整型数据
     * @param scene 场景名
     * @param key 自定义key
     * @param value 自定义value
     * */
    public static void logSceneInfo(String scene, String key, int value) {
        PatchProxyResult r = PatchProxy.proxy(new Object[]{scene, key, value}, null, changeQuickRedirect, true, "066e5fb1bad329a692d135703489ab1e");
        if (r != null) {
            return;
        }
        // Goes only to the SDK_SCENE channel. The caller's scene becomes the native category
        // argument, and any null string becomes "".
        cxxLogSceneInfoInt(SDK_SCENE, checkNullStr(scene), checkNullStr(key), value);
    }

    /**
     * 上报场景字符串数据
     * @param scene 场景名
     * @param key 自定义key
     * @param value 自定义value
     * */
    public static void logSceneInfo(String scene, String key, String value) {
        PatchProxyResult r = PatchProxy.proxy(new Object[]{scene, key, value}, null, changeQuickRedirect, true, "cf2549efed7063553c71686cf03a7572");
        if (r != null) {
            return;
        }
        cxxLogSceneInfoStr(SDK_SCENE, checkNullStr(scene), checkNullStr(key), checkNullStr(value));
    }

    /**
     * 如果logSceneInfo是自定义上报，那么logSceneStart就是标记场景开始，用来在logSceneEnd时一起上报
     * @param scene 场景名
     * */
    public static void logSceneStart(String scene) {
        PatchProxyResult r = PatchProxy.proxy(new Object[]{scene}, null, changeQuickRedirect, true, "231dbc37569fbc99026c00aea97bb97d");
        if (r != null) {
            return;
        }
        // Opens the scene in SDK_SCENE; according to the doc comment, info logged afterwards is
        // reported together at logSceneEnd.
        cxxLogSceneStart(SDK_SCENE, checkNullStr(scene));
    }

    /**
     * @param scene 场景名
     * @param result 用来描述场景结束时候是失败还是成功
     * */
    public static void logSceneEnd(String scene, boolean result) {
        // The boolean is boxed as a Byte holding 1 or 0 for the patch hook's argument array.
        PatchProxyResult r = PatchProxy.proxy(new Object[]{scene, new Byte(result ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "70517d65744c403fbfb8ed8de520d4be");
        if (r != null) {
            return;
        }
        // In test mode, RAMUtil.gcAndFinalize runs before the native end call.
        if(config != null && config.isTest()) {
            RAMUtil.gcAndFinalize();
        }
        cxxLogSceneEnd(SDK_SCENE, checkNullStr(scene), result);
    }

    public static void logSceneReport(String scene, Map<String, Object> report) {
        PatchProxyResult r = PatchProxy.proxy(new Object[]{scene, report}, null, changeQuickRedirect, true, "4284f72f5fcbb255a317067ed8594e18");
        if (r != null) {
            return;
        }
        // Any failure, such as a null report map or a value JSONObject rejects like a non-finite
        // double, is caught and logged, and the report is dropped.
        try {
            scene = checkNullStr(scene);
            JSONObject body = new JSONObject();
            // Copies each entry into a JSONObject. Example: a map {fps: 60} is sent as the detail
            // text {"fps":60}, with the caller's scene passed as the report argument.
            for(String k : report.keySet()) {
                body.put(k, report.get(k));
            }
            cxxLogSceneReport(SDK_SCENE_REPORT, scene, body.toString());
        } catch (Throwable t) {
            loge("scene report error:" + t.toString());
        }
    }

    public static void logMemoryUsage() {
        PatchProxyResult r = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "ba2956939474fe7c050799c3492b3a3e");
        if (r != null) {
            return;
        }
        // Only asks native code to log memory usage; no Java-side state is read.
        cxxLogMemoryUsage();
    }

    public static void logd(String msg) {
        PatchProxyResult r = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "7915fb68f18ba22a4e51a3b9a5ff71af");
        if (r != null) {
            return;
        }
        // Dropped without a trace before init, or when the logger has been set to null; loge and
        // logw follow the same rule.
        if (config != null && config.getLogger() != null)
            config.getLogger().d(LOG_TAG, msg);
    }

    public static void loge(String msg) {
        PatchProxyResult r = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "9d81e916e662c1f56883596d2413a69c");
        if (r != null) {
            return;
        }
        if (config != null && config.getLogger() != null)
            config.getLogger().e(LOG_TAG, msg);
    }

    public static void logw(String msg) {
        PatchProxyResult r = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "7fa9d585f7bd5d3f345373fcf91b094d");
        if (r != null) {
            return;
        }
        if (config != null && config.getLogger() != null)
            config.getLogger().w(LOG_TAG, msg);
    }

    /**
     * Maps null to "" so the native calls that use it receive "" instead of null; other values
     * pass through unchanged.
     */
    private static String checkNullStr(String str) {
        if (str == null)
            str = "";
        return str;
    }

    /**
     * Native entry points backed by the library loaded in the static block. They are
     * package-private, so other classes in this package can call them too.
     */
    static native void cxxInit(String cacheDir);

    static native void cxxSetSwitch(boolean fpsSwitch, boolean cpuSwitch, boolean memorySwitch, boolean threadSwitch);

    static native void cxxSetInterval(int cpuInterval, int memoryInterval, int threadInterval);

    /**
     * The first argument of each log function is the channel, SDK_SCENE or SDK_SCENE_REPORT.
     */
    static native void cxxLogGlobalInfoInt(String scene, String key, int value);

    static native void cxxLogGlobalInfoStr(String scene, String key, String value);

    /**
     * category carries the caller's scene name, and scene carries the channel.
     */
    static native void cxxLogSceneInfoInt(String scene, String category, String key, int value);

    static native void cxxLogSceneInfoStr(String scene, String category, String key, String value);

    static native void cxxLogSceneStart(String scene, String category);

    static native void cxxLogSceneEnd(String scene, String category, boolean result);

    static native void cxxLogSceneReport(String scene, String report, String detail);

    static native void cxxLogMemoryUsage();

}
