/*
 * Single shared holder of seven debug switches kept as AtomicBooleans, read through static
 * is*Active getters. init stores the application context and restores the debug, BOE and sandbox
 * switches from DebugSwitchInfo, and startBoe and stopBoe later rely on that context, so init must
 * run first. The start and stop methods flip the in-memory switch, and for debug, sandbox and
 * setBoeflag they also persist it through DebugSwitchInfo. Debug and app-log switching also
 * rewrite the event_send_host preference, and debug switching swaps the Timber logging trees.
 */
package com.bytedance.ttgame.channel.debugflag;

import android.content.Context;

import com.bytedance.ttgame.channel.utils.DataCleanCustomUtil;
import com.bytedance.ttgame.channel.utils.DebugSwitchInfo;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.log.ReleaseTree;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

public class DebugFlagManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * Every switch starts false except mIsPhoneNumCheckActive, which starts true; init overwrites
     * only the debug, BOE and sandbox switches.
     */
    private AtomicBoolean mIsDebugActive = new AtomicBoolean(false);
    private AtomicBoolean mIsBoeActive = new AtomicBoolean(false);
    private AtomicBoolean mIsAppLogActive = new AtomicBoolean(false);
    private AtomicBoolean mIsAdjustActive = new AtomicBoolean(false);
    private AtomicBoolean mIsSandBoxActive = new AtomicBoolean(false);
    private AtomicBoolean mIsRnDebugActive = new AtomicBoolean(false);
    private AtomicBoolean mIsPhoneNumCheckActive = new AtomicBoolean(true);

    /**
     * INSTANCE is created when Holder is first initialised, on the first get() that PatchProxy
     * does not short-circuit. JVM class initialisation runs this only once, even under concurrent
     * first calls.
     */
    public static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static DebugFlagManager INSTANCE = new DebugFlagManager();

        private Holder() {
        }
    }

    /**
     * Returns the instance without calling init, so callers must call init themselves before
     * startBoe or stopBoe.
     */
    public static DebugFlagManager get() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "d763f17f44c8b2c9b9deaed21cbfcdd6");
        if (proxy != null) {
            return (DebugFlagManager) proxy.result;
        }
        return Holder.INSTANCE;
    }

    /**
     * context must be non-null, because getApplicationContext is called on it. Only the
     * application context is kept for later use.
     */
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "b5ebcc50e4c49e780fefa6638e105a53") != null) {
            return;
        }
        this.mContext = context.getApplicationContext();
        this.mIsDebugActive.set(DebugSwitchInfo.isDebugFlagOpen(context));
        this.mIsBoeActive.set(DebugSwitchInfo.isBoeFlagOpen(context));
        this.mIsSandBoxActive.set(DebugSwitchInfo.isSandBoxFlagOpen(context));
    }

    /**
     * A null context returns before any state changes. The debug and app-log flags are persisted,
     * but mIsAppLogActive is not touched, so isAppLogActive still reflects only startAppLogSend.
     */
    public void startDebug(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "f92ce42210fdb5c3161cbd1491f8b21a") != null || context == null) {
            return;
        }
        this.mIsDebugActive.set(true);
        DebugSwitchInfo.setDebugFlagOpen(context, true);
        DebugSwitchInfo.setAppLogFlagOpen(context, true);
        // Removing every existing tree first leaves the new debug tree as the only one, so no
        // earlier tree logs the same messages again.
        if (Timber.treeCount() > 0) {
            Timber.uprootAll();
        }
        context.getSharedPreferences("tt_game", 4).edit().putString("event_send_host", "https://event-host.example").apply();
        // The debug tree comes from the IMainInternalService registered in ModuleManager.
        Timber.plant(ModuleManager.INSTANCE.getService(IMainInternalService.class).newThreadAwareDebugTree());
    }

    /**
     * Reverses startDebug: removes all trees, clears the persisted debug and app-log flags,
     * empties event_send_host and plants a ReleaseTree. A null context does nothing.
     */
    public void stopDebug(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "ce597d35e0106b4006afd376a04b878c") != null || context == null) {
            return;
        }
        if (Timber.treeCount() > 0) {
            Timber.uprootAll();
        }
        this.mIsDebugActive.set(false);
        DebugSwitchInfo.setDebugFlagOpen(context, false);
        DebugSwitchInfo.setAppLogFlagOpen(context, false);
        context.getApplicationContext().getSharedPreferences("tt_game", 4).edit().putString("event_send_host", "").apply();
        Timber.plant(new ReleaseTree());
    }

    /**
     * Returns early once app logging is marked active. The flag is set even for a null context;
     * then no host is written, and later calls stop at this guard.
     */
    public void startAppLogSend(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "dcc3828aec5fcff997cfed47f3365f17") != null || this.mIsAppLogActive.get()) {
            return;
        }
        this.mIsAppLogActive.set(true);
        if (context != null) {
            context.getSharedPreferences("tt_game", 4).edit().putString("event_send_host", "https://event-host.example").apply();
        }
    }

    /**
     * Empties event_send_host but leaves mIsAppLogActive true, so a later startAppLogSend returns
     * at its guard without writing the host again.
     */
    public void stopAppLogSend(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "2fec3ae61e256f85f125004f5f46d43f") != null) {
            return;
        }
        if (context != null) {
            context.getApplicationContext().getSharedPreferences("tt_game", 4).edit().putString("event_send_host", "").apply();
        }
    }

    /**
     * Neither startBoe nor stopBoe changes mIsBoeActive or the persisted BOE flag; those change
     * only through setBoeflag.
     */
    public void startBoe() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e84fda48d6521c8e0c6b003c7cc3f260") != null) {
            return;
        }
        // Switch the network layer's BOE flag via reflection, then clear cached device data
        try {
            // The target field is static, hence set(null, ...). Any failure, such as a missing
            // class or field, is printed and ignored, and the cleanup below still runs.
            Field declaredField = Class.forName("g.cronet.asm.CronetUtil").getDeclaredField("isBoe");
            declaredField.setAccessible(true);
            declaredField.set(null, Boolean.valueOf(true));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses mContext, so calling this before init throws NullPointerException.
        String packageName = this.mContext.getPackageName();
        DataCleanCustomUtil.cleanApplicationData(this.mContext, "/data/user/0/" + packageName + "/shared_prefs/applog_stats.xml", "/storage/emulated/0/Android/data/com.snssdk.api/bytedance/device_parameters.dat", "/storage/emulated/0/bytedance/device_parameters.dat", "/storage/emulated/0/Android/data/" + packageName + "/bytedance/device_parameters.dat");
    }

    /**
     * Does nothing for a null context. The header is stored only when opening, and closing leaves
     * any stored header as it was.
     */
    public void setBoeflag(Context context, boolean open, String header) {
        // The boolean is passed to PatchProxy boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{context, new Byte(open ? (byte) 1 : 0), header}, this, changeQuickRedirect, false, "22def3c9d74cdd908c14f1603f602ca1") != null) {
            return;
        }
        if (context != null) {
            this.mIsBoeActive.set(open);
            DebugSwitchInfo.setBoeFlagOpen(context, open);
            if (open) {
                DebugSwitchInfo.setBoeHeader(context, header);
            }
        }
    }

    /**
     * Same steps as startBoe with the reflected flag set to false, the same cleanup paths and the
     * same need for init to have run.
     */
    public void stopBoe() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1dafb55888fe0613845ac433933ea9e5") != null) {
            return;
        }
        try {
            Field declaredField = Class.forName("g.cronet.asm.CronetUtil").getDeclaredField("isBoe");
            declaredField.setAccessible(true);
            declaredField.set(null, Boolean.valueOf(false));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String packageName = this.mContext.getPackageName();
        DataCleanCustomUtil.cleanApplicationData(this.mContext, "/data/user/0/" + packageName + "/shared_prefs/applog_stats.xml", "/storage/emulated/0/Android/data/com.snssdk.api/bytedance/device_parameters.dat", "/storage/emulated/0/bytedance/device_parameters.dat", "/storage/emulated/0/Android/data/" + packageName + "/bytedance/device_parameters.dat");
    }

    /**
     * Acts only on a false-to-true change with a non-null context, updating both memory and the
     * persisted flag; repeated calls do nothing.
     */
    public void startSandBox(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "fbc135352f351976d9bd1b534df7306f") == null && !this.mIsSandBoxActive.get() && context != null) {
            this.mIsSandBoxActive.set(true);
            DebugSwitchInfo.setSandBoxFlagOpen(context, true);
        }
    }

    /**
     * Mirror of startSandBox: acts only while sandbox is active and the context is non-null.
     */
    public void stopSandBox(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "60c989ab67aa074b63d20b3945f162d9") == null && this.mIsSandBoxActive.get() && context != null) {
            this.mIsSandBoxActive.set(false);
            DebugSwitchInfo.setSandBoxFlagOpen(context, false);
        }
    }

    /**
     * This flag lives only in memory: it is not persisted and init does not restore it, so it
     * starts false in every new instance.
     */
    public void startAdjust() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "87576fedc873bf96d02493771e221614") == null && !this.mIsAdjustActive.get()) {
            this.mIsAdjustActive.set(true);
        }
    }

    public void stopAdjust() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "927f318b29fc4fd8895270b25ef31d52") == null && this.mIsAdjustActive.get()) {
            this.mIsAdjustActive.set(false);
        }
    }

    /**
     * The context argument is unused; like the adjust flag, this one is kept in memory only.
     */
    public void startRnDebug(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "3819e3efdbb59a47ef1aa25b77dda3d9") != null) {
            return;
        }
        if (!this.mIsRnDebugActive.get()) {
            this.mIsRnDebugActive.set(true);
        }
    }

    public void stopRnDebug(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "14cfd881708cb004353d1c647bdfd09c") == null && this.mIsRnDebugActive.get()) {
            this.mIsRnDebugActive.set(false);
        }
    }

    /**
     * The context is unused. Since this flag defaults to true, the check counts as active until
     * stopPhoneNumCheck is called.
     */
    public void startPhoneNumCheck(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "e046cbef767232d2309557f52a79fde2") == null && !this.mIsPhoneNumCheckActive.get()) {
            this.mIsPhoneNumCheckActive.set(true);
        }
    }

    public void stopPhoneNumCheck(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "b3e8188a8447fcfb72fc8fd07d74f545") == null && this.mIsPhoneNumCheckActive.get()) {
            this.mIsPhoneNumCheckActive.set(false);
        }
    }

    /**
     * Each static getter goes through get(), so it also works before init and then reports the
     * defaults: false here, and true for isPhoneNumCheckActive.
     */
    public static boolean isDebugActive() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "de983f20c3aeef54e125bbc193bdcdcd");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return get().mIsDebugActive.get();
    }

    public static boolean isBoeActive() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "e98516428dbe0006b1ce9331ffbaa2a2");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return get().mIsBoeActive.get();
    }

    public static boolean isAppLogActive() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "6b9fe735f2a4162dddcaba21e79769ca");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return get().mIsAppLogActive.get();
    }

    public static boolean isAdjustActive() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "f360989d3cca6cea088e0377e9397cb1");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return get().mIsAdjustActive.get();
    }

    public static boolean isSandBoxActive() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "899addc41061056fa5b8ee140cd1879d");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return get().mIsSandBoxActive.get();
    }

    public static boolean isRnDebugActive() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "b43f6fda487a6ee1e26f28ce19322f1f");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return get().mIsRnDebugActive.get();
    }

    public static boolean isPhoneNumCheckActive() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "366c737a85da92d274af51313827b171");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return get().mIsPhoneNumCheckActive.get();
    }
}
