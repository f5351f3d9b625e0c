/*
 * Gives one app-wide entry point to the download system: it starts the underlying downloaders
 * once, then forwards bind, action, unbind and cancel calls to a shared dispatcher keyed by
 * download id or URL. Task lists are read back from the downloader and turned into DownloadModel
 * objects, quick-app binding goes to AdQuickAppManager, and teardown goes to
 * DownloadComponentManager. Every public method first asks PatchProxy whether a patch handles the
 * call, and only runs its own body when that returns null. Callers must obtain the object through
 * inst(Context) before using any instance method.
 */
package com.ss.android.downloadlib;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.download.api.DownloadConfigure;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.extend.DownloadCompletedListener;
import com.ss.android.downloadad.api.AdDownloadCompletedEventHandler;
import com.ss.android.downloadad.api.AdWebViewDownloadManager;
import com.ss.android.downloadlib.addownload.AdQuickAppManager;
import com.ss.android.downloadlib.addownload.GlobalInfo;
import com.ss.android.downloadlib.addownload.manager.DownloadInstallHelper;
import com.ss.android.downloadlib.addownload.model.DownloadInstallInfo;
import com.ss.android.downloadlib.downloader.NewDownloadCompletedEventDispatcher;
import com.ss.android.downloadlib.downloader.NewDownloadDepend;
import com.ss.android.downloadlib.utils.AsyncTaskUtils;
import com.ss.android.downloadlib.utils.DownloadDataAdapterUtils;
import com.ss.android.socialbase.appdownloader.AppDownloader;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class TTDownloader {
    /**
     * Hook field passed to every PatchProxy.proxy call below; a result other than null from that
     * call replaces or skips the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that the double-checked locking in inst() never exposes a partly constructed
     * instance to another thread.
     */
    private static volatile TTDownloader sInstance;

    /**
     * Set once in the constructor and read through getDownloadDispatcher(); all bind, action,
     * cancel and listener calls go through it.
     */
    private DownloadDispatcher mDownloadDispatcher;
    private DownloadConfigure mDownloadConfigure;
    private AdDownloadCompletedEventHandler mAdDownloadCompletedEventHandler;
    private AdWebViewDownloadManager mAdWebViewDownloadManager;
    /**
     * Wall-clock millis, set at construction and refreshed only by updateLastActiveTimpstamp().
     */
    private long mLastActiveTimpstamp;

    /**
     * Private so that instances come only from inst(); the dispatcher and configure objects are
     * ready before init() runs.
     */
    private TTDownloader(Context context) {
        mDownloadDispatcher = DownloadDispatcherImpl.getInstance();
        mDownloadConfigure = new DownloadConfigureImpl();
        mLastActiveTimpstamp = System.currentTimeMillis();
        init(context);
    }

    /**
     * Order matters: GlobalInfo must hold the context before the downloaders are created, since
     * both read it back through GlobalInfo.getContext().
     */
    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "19a569a6f5aa58bef8887d7d873fc6b0") != null) {
            return;
        }
        GlobalInfo.setContext(context);
        // Result unused; the call creates the Downloader singleton for the stored context before
        // AppDownloader is initialised.
        Downloader.getInstance(GlobalInfo.getContext());
        // Wires AppDownloader with this module's dependency, completion dispatcher and monitor
        // listener; the dispatcher gets the raw context argument, not the one read from
        // GlobalInfo.
        AppDownloader.getInstance().init(GlobalInfo.getContext(), "misc_config", new NewDownloadDepend(),
                new NewDownloadCompletedEventDispatcher(context), new BaseDownloadMonitorListener());
    }

    /**
     * Only the first successful call's context is used to build and initialise the singleton; the
     * context passed on later calls is ignored.
     */
    public static TTDownloader inst(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "ba7f5539b3db359ed8b8f23f84820ce3");
        if (result != null) {
            return (TTDownloader) result.result;
        }
        // Unlocked check on the fast path, then a second check under the class lock, so two racing
        // first callers still build only one instance.
        if (sInstance == null) {
            synchronized (TTDownloader.class) {
                if (sInstance == null) {
                    sInstance = new TTDownloader(context);
                }
            }
        }
        return sInstance;
    }

    public DownloadConfigure getDownloadConfigure() {
        return mDownloadConfigure;
    }

    public long getLastActiveTimpstamp() {
        return mLastActiveTimpstamp;
    }

    /**
     * Overwrites the stored time with the current clock; getLastActiveTimpstamp() returns whatever
     * value was stored last.
     */
    public void updateLastActiveTimpstamp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bec7a5fc24b9f26eed905beb4bbe02a4") != null) {
            return;
        }
        mLastActiveTimpstamp = System.currentTimeMillis();
    }

    public AdDownloadCompletedEventHandler getAdDownloadCompletedEventHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "da67deb19f78f1cfaa03d2d36a9c3498");
        if (result != null) {
            return (AdDownloadCompletedEventHandler) result.result;
        }
        // Created on the first call and cached in the field, so later calls return the same
        // handler.
        if (mAdDownloadCompletedEventHandler == null) {
            mAdDownloadCompletedEventHandler = AdDownloadCompletedEventHandlerImpl.getInstance();
        }
        return mAdDownloadCompletedEventHandler;
    }

    public AdWebViewDownloadManager getAdWebViewDownloadManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "313e91068e66482f24600c7e805ca408");
        if (result != null) {
            return (AdWebViewDownloadManager) result.result;
        }
        // Same lazy caching as the completed-event handler: fetched once from
        // AdWebViewDownloadManagerImpl.inst() and reused.
        if (mAdWebViewDownloadManager == null) {
            mAdWebViewDownloadManager = AdWebViewDownloadManagerImpl.inst();
        }
        return mAdWebViewDownloadManager;
    }

    private DownloadDispatcher getDownloadDispatcher() {
        return mDownloadDispatcher;
    }

    /**
     * Attaches a status listener and model to a download id through the dispatcher, with an
     * explicit context.
     */
    public void bind(Context context, int downloadId,
                     DownloadStatusChangeListener listener, DownloadModel downloadModel) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(downloadId), listener, downloadModel}, this, changeQuickRedirect, false, "5169c1216fad3b1fdd751aa47dde774f") != null) {
            return;
        }
        getDownloadDispatcher().bind(context, downloadId, listener, downloadModel);
    }

    public void bind(int downloadId,
                     DownloadStatusChangeListener listener, DownloadModel downloadModel) {
        if (PatchProxy.proxy(new Object[]{new Integer(downloadId), listener, downloadModel}, this, changeQuickRedirect, false, "14c1b246b64e277169cdb2acadddaa34") != null) {
            return;
        }
        // Variant without a context; it passes null as the context to the dispatcher.
        getDownloadDispatcher().bind(null, downloadId, listener, downloadModel);
    }

    /**
     * Runs the given action code for the download at this URL and id; the event config and
     * controller go to the dispatcher unchanged.
     */
    public void action(String url, long id, int action, DownloadEventConfig eventConfig,
                       DownloadController controller) {
        if (PatchProxy.proxy(new Object[]{url, new Long(id), new Integer(action), eventConfig, controller}, this, changeQuickRedirect, false, "86a74fd7e63b380deff5c1c604c997a9") != null) {
            return;
        }
        getDownloadDispatcher().action(url, id, action, eventConfig, controller);
    }

    /**
     * Short form that passes no event config or controller; the dispatcher's three-argument
     * overload decides the defaults.
     */
    public void action(String url, long id, int action) {
        if (PatchProxy.proxy(new Object[]{url, new Long(id), new Integer(action)}, this, changeQuickRedirect, false, "0165789043d85c2587fb4ee696b4dfc3") != null) {
            return;
        }
        getDownloadDispatcher().action(url, id, action);
    }

    /**
     * Detaches the binding for this URL and id; pair each bind() with an unbind() so the
     * dispatcher can release the listener.
     */
    public void unbind(String url, int downloadId) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(downloadId)}, this, changeQuickRedirect, false, "5494324128e5cae5d073ef1fa46b393a") != null) {
            return;
        }
        getDownloadDispatcher().unbind(url, downloadId);
    }

    public void cancel(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, "affc27d5c550ad19fee8f7c3c449f35a") != null) {
            return;
        }
        getDownloadDispatcher().cancel(url);
    }

    public void cancel(String url, boolean cleanAppDownloadListeners) {
        // The boolean goes to PatchProxy boxed as a Byte, 1 for true and 0 for false, rather than
        // as a Boolean.
        if (PatchProxy.proxy(new Object[]{url, new Byte(cleanAppDownloadListeners ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "015897bc4bcac484952898ac9d277411") != null) {
            return;
        }
        getDownloadDispatcher().cancel(url, cleanAppDownloadListeners);
    }

    public boolean isStarted(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, "a1b65fe4a51953cc0d4a893b096d5367");
        if (result != null) {
            // A patch result is unboxed straight to boolean, so a patch must return a non-null
            // Boolean here.
            return (Boolean) result.result;
        }
        return getDownloadDispatcher().isStarted(url);
    }

    /**
     * Registers the listener on the shared dispatcher; remove it with
     * removeDownloadCompletedListener using the same object.
     */
    public void addDownloadCompletedListener(DownloadCompletedListener downloadCompletedListener) {
        if (PatchProxy.proxy(new Object[]{downloadCompletedListener}, this, changeQuickRedirect, false, "db81842371190f99ba8fca12ab09ba8c") != null) {
            return;
        }
        getDownloadDispatcher().addDownloadCompletedListener(downloadCompletedListener);
    }

    public void removeDownloadCompletedListener(DownloadCompletedListener downloadCompletedListener) {
        if (PatchProxy.proxy(new Object[]{downloadCompletedListener}, this, changeQuickRedirect, false, "d37b9f83fd36662485f35f8c16652a1d") != null) {
            return;
        }
        getDownloadDispatcher().removeDownloadCompletedListener(downloadCompletedListener);
    }

    /**
     * 获取正在下载中的任务列表
     */
    public List<DownloadModel> getDownloadingTask() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bca385d3e5194edb51ac10bcd3a8d68a");
        if (result != null) {
            return (List<DownloadModel>) result.result;
        }
        // Every unpatched path returns this fresh list, so callers get an empty list rather than
        // null when nothing matches.
        List<DownloadModel> downloadModelList = new ArrayList<>();
        Context context = GlobalInfo.getContext();
        // Until inst() has stored a context there is nothing to query, so the empty list is
        // returned.
        if (context == null) {
            return downloadModelList;
        }
        List<DownloadInfo> downloadInfoList = AppDownloader.getInstance().getDownloadingDownloadInfosWithMimeType(
                context);
        if (downloadInfoList == null || downloadInfoList.size() == 0) {
            return downloadModelList;
        }
        for (DownloadInfo info : downloadInfoList) {
            // The downloader's list is filtered again by status, so only entries that
            // DownloadStatus.isDownloading accepts are kept.
            if (DownloadStatus.isDownloading(info.getStatus())) {
                DownloadModel model = DownloadDataAdapterUtils.getAdDownloadModel(info);
                // Entries the adapter cannot turn into a model come back as null and are skipped,
                // so the result can be shorter than the matches.
                if (model != null) {
                    downloadModelList.add(model);
                }
            }
        }
        return downloadModelList;
    }

    /**
     * 获取暂停中的下载任务列表
     */
    public List<DownloadModel> getDownloadPauseTask() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4c41342b4d47709c2713895ad1d7ca05");
        if (result != null) {
            return (List<DownloadModel>) result.result;
        }
        List<DownloadModel> downloadModelList = new ArrayList<>();
        if (GlobalInfo.getContext() == null) {
            return downloadModelList;
        }
        // Queries uncompleted downloads of the APK MIME type through Downloader, not AppDownloader
        // as in getDownloadingTask().
        List<DownloadInfo> downloadInfoList = Downloader.getInstance(GlobalInfo.getContext())
                .getUnCompletedDownloadInfosWithMimeType("application/vnd.android.package-archive");
        if (downloadInfoList == null || downloadInfoList.size() == 0) {
            return downloadModelList;
        }
        for (DownloadInfo info : downloadInfoList) {
            // Keeps only entries whose status equals -2; every other uncompleted status is
            // dropped.
            if (-2 == info.getStatus()) {
                DownloadModel model = DownloadDataAdapterUtils.getAdDownloadModel(info);
                if (model != null) {
                    downloadModelList.add(model);
                }
            }
        }
        return downloadModelList;
    }

    public static void getDownloadInstallStatus(List<DownloadInstallInfo> infos,
                                                DownloadInstallHelper.DownloadInstallCallback callback) {
        // Static method, so the PatchProxy hook is called with a null receiver and the static flag
        // set to true.
        if (PatchProxy.proxy(new Object[]{infos, callback}, null, changeQuickRedirect, true, "6b6c49695f5b6498671762f019b0b790") != null) {
            return;
        }
        DownloadInstallHelper downloadInstallHelper = new DownloadInstallHelper(infos, callback);
        // Runs the helper as an async task, so this returns at once and results arrive later
        // through the callback.
        AsyncTaskUtils.executeAsyncTask(downloadInstallHelper, new Void[0]);
    }

    /**
     * 绑定快应用广告
     */
    public void bindQuickApp(DownloadModel downloadModel, DownloadEventConfig eventConfig,
                             Runnable downloadController) {
        // Quick-app binding bypasses the download dispatcher and goes straight to the
        // AdQuickAppManager singleton.
        if (PatchProxy.proxy(new Object[]{downloadModel, eventConfig, downloadController}, this, changeQuickRedirect, false, "d994667d83f47ca9be1fd393972953af") != null) {
            return;
        }
        AdQuickAppManager.getsInstance().bindQuickApp(downloadModel, eventConfig, downloadController);
    }

    /**
     * 解绑定快应用广告
     */
    public void unBindQuickApp(long downloadId) {
        if (PatchProxy.proxy(new Object[]{new Long(downloadId)}, this, changeQuickRedirect, false, "eba5943cb10a812a9f2cdceb1b02b5d8") != null) {
            return;
        }
        // Unbinds by the same long download id the manager uses, not by URL.
        AdQuickAppManager.getsInstance().unBindQuickApp(downloadId);
    }


    public String getSDKVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0de7f8470e4075bc13ea204e5bdb8e34");
        if (result != null) {
            return (String) result.result;
        }
        // Read from GlobalInfo on each call; nothing is cached here.
        return GlobalInfo.getSdkVersion();
    }


    /**
     * 销毁下载组件
     */
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c2dff4e0a0196cc3257d986028118453") != null) {
            return;
        }
        // Asks DownloadComponentManager to destroy its components; the singleton and its
        // dispatcher stay in place.
        DownloadComponentManager.getInstance().destroyComponents();
    }

    /**
     * 清除所有数据
     */
    public void clearAllData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "82c3eb262b673558aca2bd6892c6c91e") != null) {
            return;
        }
        // Delegates the wipe to DownloadComponentManager; this object's own fields are left
        // unchanged.
        DownloadComponentManager.getInstance().clearAllData();
    }
}
