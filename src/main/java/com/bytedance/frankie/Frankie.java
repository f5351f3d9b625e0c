/*
 * Process-wide entry point of the hot fix framework: a lazily created singleton that checks an
 * IFrankieConfig, hands listeners and the patch directory to PatchManager, and starts patching.
 * Patching starts in the main process, or in another process when the sub-process switch is on,
 * after a content observer is registered there. init must run first; until it does, listeners wait
 * in a cache, loadRemotePatch and rescueIfNeed do nothing, and the query methods return defaults.
 * In the main process, loadRemotePatch starts a repeating cycle: it fetches patch info when the
 * network is up and posts a delayed message whose handleMsg calls loadRemotePatch again.
 */
package com.bytedance.frankie;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import gsdk.impl.main.HotFixCallback;
import gsdk.impl.main.HotFixLogger;
import gsdk.impl.main.MainHandler;
import gsdk.impl.main.NetworkChecker;
import gsdk.impl.main.PatchChangeObserver;
import gsdk.impl.main.PatchConfig;
import gsdk.impl.main.PatchFileUtils;
import gsdk.impl.main.PatchListener;
import gsdk.impl.main.PatchManager;
import gsdk.impl.main.PatchPrefs;
import gsdk.impl.main.ProcessUtils;
import gsdk.impl.main.RescueManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

/**
 *
 * Frankie is a hot fix framework.
 */
public class Frankie implements MainHandler.MessageCallback {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile Frankie sInstance;
    private IFrankieConfig mConfig;
    private Application mContext;
    private PatchManager mPatchManager;
    /**
     * Bound to the main looper, so every delayed reload runs handleMsg on the main thread,
     * whatever thread started the cycle.
     */
    private MainHandler mHandler;
    private static final int MESSAGE_DELAY_EXECUTE_LOADPATCH = 100;
    /**
     * 2*60*60*1000 = 7,200,000 ms; used only as the starting value of sRequestInterval.
     */
    private static final long DEAFAULT_REQUEST_INTERVAL = 2*60*60*1000; //2 hours
    /**
     * Static, so a value from setRequestInterval is shared by the singleton and kept for the life
     * of the process.
     */
    private static long sRequestInterval = DEAFAULT_REQUEST_INTERVAL;

    /**
     * Set only when init reaches its end; an init that stops at the SharedPreferences check leaves
     * it false, so init may be called again.
     */
    private volatile boolean mInited = false;
    /**
     * Read only inside init, so enableSubProcess and disableSubProcess must be called before init
     * to have any effect.
     */
    private boolean mSubProcessSwitch = true;
    /**
     * Starts at 0, so with the default interval the first loadRemotePatch passes the interval
     * check.
     */
    private volatile long mLastRequestTime;
    /**
     * Holds listeners added before PatchManager exists; copy-on-write so the loop in init does not
     * clash with concurrent add or remove calls.
     */
    private final List<PatchListener> mListenerCache = new CopyOnWriteArrayList<>();

    private Frankie() {
        mHandler = new MainHandler(Looper.getMainLooper(), this);
    }

    public static Frankie getInstance() {
        if (sInstance == null) {
            synchronized (Frankie.class) {
                if (sInstance == null) {
                    sInstance = new Frankie();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void handleMsg(Message msg) {
        // Only the reload message is handled; other message codes are ignored.
        if(msg.what == MESSAGE_DELAY_EXECUTE_LOADPATCH){
            loadRemotePatch();
        }
    }

    /**
     * Frankie init.
     * @param config    The Frankie property for init, it can not be null.
     * @param listener  The listener for patch result callback, support null.
     * @param hotFixCallback hotFix callback for logger
     */
    public void init(@NonNull IFrankieConfig config, @Nullable PatchListener listener, HotFixCallback hotFixCallback) {
        synchronized (this) {
            // A second call is ignored, even with a different config or listener.
            if (mInited) {
                Log.w("Frankie", "Frankie init abort, already inited");
                return;
            }

            // Throws IllegalArgumentException before any field is set, so a bad config leaves the
            // instance untouched.
            checkParameters(config);
            mConfig = config;
            mContext = config.getApplication();

            Log.d("Frankie", "Frankie init, processName:" + ProcessUtils.getCurrentProcessName());

            //设置回调
            HotFixLogger.init(config.getAppId(), hotFixCallback);

            mPatchManager = PatchManager.getInstance(mContext);
            String patchDir = getDefaultPatchDir(mContext, mConfig.getPatchDirName());
            if (listener != null) {
                mPatchManager.addListener(listener);
            }

            // Passes listeners registered before init to PatchManager, then empties the cache so
            // they are not added again on a later init.
            if (mListenerCache.size() > 0) {
                for (PatchListener listenerCache : mListenerCache) {
                    mPatchManager.addListener(listenerCache);
                }
                mListenerCache.clear();
            }

            //1、如果初始化完成（SP文件创建成功）
            if (!PatchPrefs.isSharedPrefsReady(mContext)) {
                // Stops without setting mInited: patching has not started, and a later init call
                // can retry.
                return;
            }

            //2、主进程或者开启了子进程开关，都可以走热修复
            if (mConfig.isMainProcess()) {
                // The main process starts patching directly; another process starts only when
                // mSubProcessSwitch is on, and first registers the observer. With the switch off,
                // a sub-process still ends with mInited true but never starts PatchManager.
                mPatchManager.start(mConfig.getSDKVersionMap(), patchDir);
            } else if (mSubProcessSwitch){
                registerObserverForSubProcess(mContext);
                mPatchManager.start(mConfig.getSDKVersionMap(), patchDir);
            }

            mInited = true;
        }
    }

    /**
     * 外部获取VersionName的方法
     */
    public static String getAppVersionName(Context context) {
        // Returns "" when the package lookup fails; a package whose versionName is null yields
        // null.
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Frankie", e.getMessage());
        }
        return versionName;
    }

    /**
     * 获取主SDK的版本号
     */
    public static String getMainSdkVersionName(IFrankieConfig config) {
        // Example: a map {"main":"1.2"} gives "1.2"; a null config, a null or empty map, or a map
        // without the key "main" gives "".
        if (config == null || config.getSDKVersionMap() == null || config.getSDKVersionMap().isEmpty()) {
            return "";
        }
        if (config.getSDKVersionMap().keySet().contains("main")) {
            return config.getSDKVersionMap().get("main");
        }
        return "";
    }

    /**
     * 设置拉取补丁信息间隔（毫秒），默认最短间隔2*60*60*1000毫秒
     */
    public void setRequestInterval(long requestInterval) {
        // Stored as given, with no lower bound; it is read at the next loadRemotePatch check and
        // as the delay for the next reload message.
        sRequestInterval = requestInterval;
    }

    /**
     * add frankie listener for hot fix result callback
     * 添加PatchListener监听，监听每个补丁下载的结果
     * @param listener PatchListener
     */
    public void addFrankieListener(PatchListener listener) {
        // Before init has created PatchManager, the listener is kept in mListenerCache and passed
        // on when init runs.
        if (mPatchManager != null) {
            mPatchManager.addListener(listener);
        } else {
            mListenerCache.add(listener);
        }
    }

    /**
     * remove frankie listener for hot fix result callback
     * 删除PatchListener监听
     * @param listener PatchListener
     */
    public void removeFrankieListener(PatchListener listener) {
        if (mPatchManager != null) {
            mPatchManager.removeListener(listener);
        }

        // Also removed from the cache, in case it was added before init and has not yet been
        // passed on.
        mListenerCache.remove(listener);
    }

    /**
     * 获取补丁信息
     */
    public void loadRemotePatch() {
        // Only an inited main process fetches; a sub-process never fetches here.
        if(!mInited || !mConfig.isMainProcess()){
            Log.d("Frankie", "loadRemotePatch abort, mInited:"+mInited);
            return;
        }

        long cur = System.currentTimeMillis();
        long dur = cur - mLastRequestTime;
        // Calls made within the interval since the last fetch return without scheduling anything,
        // so repeated calls are dropped.
        if(dur > sRequestInterval){
            mLastRequestTime = cur;
            // The timestamp is updated even when the network is down, so an offline check also
            // waits a full interval before the next try.
            if(NetworkChecker.isNetworkAvailable(mContext)){
                PatchManager.getInstance(mContext).fetchPatchInfo();
            }
            Message delayMsg = mHandler.obtainMessage(MESSAGE_DELAY_EXECUTE_LOADPATCH);
            // Waiting 10 s longer than the interval lets the reloaded call pass the dur >
            // sRequestInterval check; with the default interval the delay is 7,200,000 + 10,000 =
            // 7,210,000 ms.
            mHandler.sendMessageDelayed(delayMsg, sRequestInterval+10*1000);
        }
    }

    /**
     * get default patch dir.
     * @param context Application
     * @return default patch dic
     */
    public static String getDefaultPatchDir(Application context) {
        // SDK root directory; clearPatchForCrash deletes patch files under it.
        return PatchFileUtils.getSdkDir(context);
    }

    /**
     * 获取补丁文件path
     * @param dirName sp文件名称
     * @return path
     */
    public static String getDefaultPatchDir(Application context, String dirName) {
        // Named subdirectory; init passes IFrankieConfig.getPatchDirName(), which may be null.
        return PatchFileUtils.getSubDir(context, dirName);
    }

    public IFrankieConfig getFrankieConfig() {
        return mConfig;
    }

    public Application getApplication() {
        return mContext;
    }

    public void disableSubProcess() {
        mSubProcessSwitch = false;
        Log.d("Frankie", "disableSubProcess:"+mSubProcessSwitch);
    }

    public void enableSubProcess() {
        mSubProcessSwitch = true;
        Log.d("Frankie", "enableSubProcess:"+mSubProcessSwitch);

    }

    /**
     * 是否完成解析所有编译好的补丁文件
     *
     * @return 是否完成解析
     */
    public boolean isHotFixReady() {
        // Reports true when PatchManager does not exist yet, rather than false.
        if (mPatchManager != null) {
            return mPatchManager.isRunning();
        }
        return true;
    }

    public void rescueIfNeed() {
        if (mInited) {
            // Does nothing before init completes.
            RescueManager.getInstance(mContext).rescue();
        }
    }

    public void setConfigUrl(String configUrl){
        // Goes straight to PatchConfig and does not need init.
        PatchConfig.setBaseUrl(configUrl);
    }

    /**
     * 移除宿主上已下载的补丁信息
     */
    public boolean clearPatchForCrash(Application application,String appId) {
        // Works without init because it takes the application directly; returns false for a null
        // application or for any exception while clearing.
        if (application == null) {
            return false;
        }
        try {
            PatchPrefs.clearPatchesKey(application);
            // Deletes under the SDK root from getDefaultPatchDir(Application), not under the named
            // subdirectory that init uses.
            PatchFileUtils.deleteRobustFiles(getDefaultPatchDir(application));
            return true;
        } catch (Exception e) {
            Log.e("Frankie", Log.getStackTraceString(e));
            return false;
        }

    }

    /**
     * 获取已经下载好的补丁信息
     */
   public JSONArray getPatchInfos(){
       if(mPatchManager!=null){
           return mPatchManager.getPatchInfosJson();
       }
       // Returns an empty array before init, not null.
       return new JSONArray();
   }

    /**
     * 获取getPatchManager信息
     */
    public PatchManager getPatchManager(){
        // Null until init runs.
        return mPatchManager;
    }

    private void checkParameters(IFrankieConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("IFrankieConfig can not be null!");
        }

        if (config.getApplication() == null) {
            throw new IllegalArgumentException("IFrankieConfig.getApplication() can not be null!");
        }

        if (config.getSDKVersionMap() == null) {
            throw new IllegalArgumentException("IFrankieConfig.getSDKVersionMap() can not be null!");
        }
    }

    private void registerObserverForSubProcess(Context context) {
        try {
            if (!mConfig.isMainProcess()) {
                //注册补丁监听
                Uri patchUri = Uri.parse("content://" + context.getPackageName()+".frankie");
                PatchChangeObserver patchObserver = new PatchChangeObserver(null);
                context.getContentResolver().registerContentObserver(patchUri, true, patchObserver);
            }
        } catch (Throwable e) {
            // Any failure is only logged; init still starts PatchManager in the sub-process.
            Log.e("Frankie", "registerObserverForSubProcess failed, current process name: " + ProcessUtils.getProcessName(context));
        }
    }


}
