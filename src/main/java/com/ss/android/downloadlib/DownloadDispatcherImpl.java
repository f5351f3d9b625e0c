/*
 * Routes download work to one DownloadHandler per download URL and passes download lifecycle
 * events on to registered completion listeners. bind looks the URL up in the in-use map; if there
 * is no entry, it takes a handler from the idle list or creates a CommonDownloadHandler and stores
 * it under that URL. unbind moves a handler back to the idle list once its onUnbind returns true,
 * while cancel, action, isStarted and tryAutoBind only act on handlers currently mapped to a URL.
 * On unbind, idle handlers that are unbound and unused for over ten minutes are pruned, at most
 * once every two minutes. Every method first offers its arguments to the patch proxy and returns
 * early with the proxy's result when it supplies one.
 */
package com.ss.android.downloadlib;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.extend.DownloadCompletedListener;
import com.ss.android.downloadlib.addownload.CommonDownloadHandler;
import com.ss.android.downloadlib.addownload.DownloadHandler;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide dispatcher reached only through getInstance, since the constructor is private.
 */
public class DownloadDispatcherImpl implements DownloadDispatcher {

    /**
     * Read by each PatchProxy.proxy call below; a non-null proxy result makes the method skip its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile so that double-checked locking in getInstance never lets another thread see a
     * reference to a partly built instance.
     */
    private static volatile DownloadDispatcherImpl sAdDownloadDispatcher;

    /**
     * Handlers released by unbind and waiting for reuse; tryReuseIdleHandler always takes the
     * oldest one, at index 0.
     */
    private final List<DownloadHandler> mUsableDownloadHandlerPool = new ArrayList<>();
    /**
     * In-use handlers keyed by download URL, so binding the same URL twice shares one handler; the
     * moves in this class keep a handler in only one of the two pools at a time.
     */
    private final Map<String, DownloadHandler> mUsingDownloadHandlerPool = new HashMap<>();

    /**
     * Copy-on-write list, so each notify loop walks a snapshot and listeners may add or remove
     * themselves during a callback without breaking the loop.
     */
    private final CopyOnWriteArrayList<DownloadCompletedListener> mDownloadCompletedListenerList = new CopyOnWriteArrayList<>();

    /**
     * Starts at 0, so the first tryClearHandlerPool call always passes the two-minute gap check.
     */
    private long mLastClearHandlerPoolTimeStamp;

    private DownloadDispatcherImpl() {
    }

    public static DownloadDispatcherImpl getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "a9add490da6556c206fa97b3b7550970");
        if (proxy != null) {
            return (DownloadDispatcherImpl) proxy.result;
        }
        // The first check avoids locking once the instance exists; the second, inside the lock,
        // stops two racing threads from each creating one.
        if (sAdDownloadDispatcher == null) {
            synchronized (DownloadDispatcherImpl.class) {
                if (sAdDownloadDispatcher == null) {
                    sAdDownloadDispatcher = new DownloadDispatcherImpl();
                }
            }
        }
        return sAdDownloadDispatcher;
    }

    @Override
    public void bind(Context context, DownloadStatusChangeListener listener,
                     DownloadModel downloadModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, listener, downloadModel}, this, changeQuickRedirect, false, "fc2fde635737ddf2004b66874886a9ab");
        if (proxy != null) {
            return;
        }
        // Uses 0 as the listener key, the same key the one-argument unbind passes, so the two
        // overloads pair up.
        bind(context, 0, listener, downloadModel);
    }

    @Override
    public void bind(Context context, int hashCode, DownloadStatusChangeListener listener,
                     DownloadModel downloadModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, hashCode, listener, downloadModel}, this, changeQuickRedirect, false, "67fe836f812a8b38494011a7b9aac8ee");
        if (proxy != null) {
            return;
        }
        // A model without a URL cannot be keyed, so nothing is bound and no handler is created.
        if (downloadModel == null || TextUtils.isEmpty(downloadModel.getDownloadUrl())) {
            return;
        }
        DownloadHandler downloadHandler = mUsingDownloadHandlerPool.get(downloadModel.getDownloadUrl());
        // An existing handler for this URL gets the extra listener under hashCode and the new
        // model, then binds again, rather than a second handler being made.
        if (downloadHandler != null) {
            downloadHandler.setContext(context).addStatusChangeListener(hashCode, listener).setDownloadModel(downloadModel).onBind();
        } else if (!mUsableDownloadHandlerPool.isEmpty()) {
            // Otherwise a released handler is recycled before a new one is allocated.
            tryReuseIdleHandler(context, hashCode, listener, downloadModel);
        } else {
            createNewHandler(context, hashCode, listener, downloadModel);
        }
    }

    public CommonDownloadHandler getCommonDownloadHandler(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, "28f8010490bf7168e622a7694dff0f41");
        if (proxy != null) {
            return (CommonDownloadHandler) proxy.result;
        }
        if (mUsingDownloadHandlerPool == null || mUsingDownloadHandlerPool.size() == 0) {
            return null;
        }
        DownloadHandler downloadHandler = mUsingDownloadHandlerPool.get(url);
        // The handler is returned only when it is a CommonDownloadHandler; an unknown URL or
        // another handler type gives null.
        if (downloadHandler != null && downloadHandler instanceof CommonDownloadHandler) {
            return (CommonDownloadHandler) downloadHandler;
        }
        return null;
    }

    private void tryReuseIdleHandler(Context context, int hashCode,
                                     DownloadStatusChangeListener listener, DownloadModel downloadModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, hashCode, listener, downloadModel}, this, changeQuickRedirect, false, "3c8b7ce7b3297948446aa2912acf8b72");
        if (proxy != null) {
            return;
        }
        if (mUsableDownloadHandlerPool.isEmpty()) {
            createNewHandler(context, hashCode, listener, downloadModel);
            return;
        }
        // Removing the handler from the idle list before rebinding it means it cannot be handed
        // out twice.
        DownloadHandler downloadHandler = mUsableDownloadHandlerPool.get(0);
        mUsableDownloadHandlerPool.remove(0);

        downloadHandler.setContext(context).addStatusChangeListener(hashCode, listener).setDownloadModel(downloadModel).onBind();
        // The recycled handler is now registered under the new URL, whatever URL it served before.
        mUsingDownloadHandlerPool.put(downloadModel.getDownloadUrl(), downloadHandler);
    }

    private void createNewHandler(Context context, int hashCode,
                                  DownloadStatusChangeListener listener, DownloadModel downloadModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, hashCode, listener, downloadModel}, this, changeQuickRedirect, false, "b9ab9ad934b5fe06bb6bd64279b6b4cd");
        if (proxy != null) {
            return;
        }
        if (downloadModel == null) {
            return;
        }
        // Pools only grow this way, through a fresh CommonDownloadHandler, when no idle handler is
        // available.
        DownloadHandler downloadHandler = new CommonDownloadHandler();
        downloadHandler.setContext(context).addStatusChangeListener(hashCode, listener).setDownloadModel(downloadModel).onBind();
        mUsingDownloadHandlerPool.put(downloadModel.getDownloadUrl(), downloadHandler);
    }

    @Override
    public void unbind(String downloadUrl) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downloadUrl}, this, changeQuickRedirect, false, "3a235cb05ab8d182f1ed4a62c0944840");
        if (proxy != null) {
            return;
        }
        unbind(downloadUrl, 0);
    }

    @Override
    public void unbind(String downloadUrl, int hashCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downloadUrl, hashCode}, this, changeQuickRedirect, false, "4be71f86776fc77cff97216a66260cd3");
        if (proxy != null) {
            return;
        }
        DownloadHandler downloadHandler = mUsingDownloadHandlerPool.get(downloadUrl);
        if (downloadHandler != null) {
            // The handler is recycled only when onUnbind returns true; otherwise it stays mapped
            // to the URL and keeps its other listeners.
            boolean result = downloadHandler.onUnbind(hashCode);
            if (result) {
                mUsableDownloadHandlerPool.add(downloadHandler);
                mUsingDownloadHandlerPool.remove(downloadUrl);
            }
            // The prune attempt runs on every unbind of a known URL, recycled or not; an unknown
            // URL skips it.
            tryClearHandlerPool();
        }
    }

    @Override
    public void cancel(String downloadUrl) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downloadUrl}, this, changeQuickRedirect, false, "317ca0fa18aa7bd57314a2f631658302");
        if (proxy != null) {
            return;
        }
        cancel(downloadUrl, false);
    }

    @Override
    public void cancel(String downloadUrl, boolean isClearTaskId) {
        // The boolean is handed to the proxy boxed as a Byte, 1 for true and 0 for false.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downloadUrl, Byte.valueOf(isClearTaskId ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f6244ed04aea842dde4768fe7834f1a0");
        if (proxy != null) {
            return;
        }
        final DownloadHandler downloadHandler = mUsingDownloadHandlerPool.get(downloadUrl);
        // Cancelling a URL with no bound handler does nothing.
        if (downloadHandler != null) {
            downloadHandler.cancelDownload(isClearTaskId);
        }
    }


    @Override
    public void action(String downloadUrl, long modelId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downloadUrl, Long.valueOf(modelId)}, this, changeQuickRedirect, false, "338fb2e4be1cac39506bb6799d38c265");
        if (proxy != null) {
            return;
        }
        // Forwards 2 as the third argument, which the next overload passes on as goalType.
        action(downloadUrl, modelId, 2);
    }

    @Override
    public void action(String downloadUrl, long modelId, int eventSource) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downloadUrl, Long.valueOf(modelId), Integer.valueOf(eventSource)}, this, changeQuickRedirect, false, "c44dbaf4cf8da03bdf0eb419dcbd3705");
        if (proxy != null) {
            return;
        }
        // Goes on with no event config; the final overload will set that null on the handler.
        action(downloadUrl, modelId, eventSource, (DownloadEventConfig) null);
    }

    @Override
    public void action(String downloadUrl, long modelId, int goalType, DownloadEventConfig config) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downloadUrl, Long.valueOf(modelId), Integer.valueOf(goalType), config}, this, changeQuickRedirect, false, "2d894c52977bb76cc653959d64113a08");
        if (proxy != null) {
            return;
        }
        action(downloadUrl, modelId, goalType, config, null);
    }

    @Override
    public void action(String downloadUrl, long modelId, int goalType, DownloadEventConfig config,
                       DownloadController controller) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downloadUrl, Long.valueOf(modelId), Integer.valueOf(goalType), config, controller}, this, changeQuickRedirect, false, "9c2dfcd54e3e495ccccf9d3c1e8a4d79");
        if (proxy != null) {
            return;
        }
        // Only a URL already bound through bind can start a download here; for any other URL the
        // call is silently ignored.
        DownloadHandler downloadHandler = mUsingDownloadHandlerPool.get(downloadUrl);
        if (downloadHandler != null) {
            // Config and controller are set even when null, replacing whatever an earlier action
            // call left on the handler, before handleDownload runs.
            downloadHandler.setDownloadEventConfig(config)
                    .setDownloadController(controller)
                    .handleDownload(modelId, goalType);
        }
    }


    @Override
    public void addDownloadCompletedListener(DownloadCompletedListener completedListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{completedListener}, this, changeQuickRedirect, false, "8d360eb1bb1537171bac0bd16ce85201");
        if (proxy != null) {
            return;
        }
        // Duplicates are not filtered, so a listener added twice is notified twice per event.
        mDownloadCompletedListenerList.add(completedListener);
    }

    @Override
    public void removeDownloadCompletedListener(DownloadCompletedListener completedListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{completedListener}, this, changeQuickRedirect, false, "88c52a17a85fc54190c97893d835c54a");
        if (proxy != null) {
            return;
        }
        // Removes a single occurrence; a listener added twice needs two removals.
        mDownloadCompletedListenerList.remove(completedListener);
    }

    @Override
    public boolean isStarted(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, "edf3a0a2f18faf68a9f60bf087e21e98");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        DownloadHandler downloadHandler = mUsingDownloadHandlerPool.get(url);
        // False both for a URL that is not bound and for a bound handler that reports it has not
        // started.
        return downloadHandler != null && downloadHandler.isDownloadStarted();
    }

    public void tryAutoBind(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, "a53a022afb8f2a4314fe859558947493");
        if (proxy != null) {
            return;
        }
        // Re-runs onBind on the current handler without changing its context, listeners or model;
        // an unbound URL does nothing.
        DownloadHandler downloadHandler = mUsingDownloadHandlerPool.get(url);
        if (downloadHandler != null) {
            downloadHandler.onBind();
        }
    }

    private void tryClearHandlerPool() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "74059912eaf4e16af41305fc43f095e3");
        if (proxy != null) {
            return;
        }
        long now = System.currentTimeMillis();
        long deltaTime = now - mLastClearHandlerPoolTimeStamp;
        // Limits pruning to once every 120000 ms; for example, a last clear at 1,000,000 and now
        // 1,100,000 gives 100,000, so the method returns, while now 1,130,000 gives 130,000 and
        // pruning goes ahead.
        if (deltaTime < 120000) {
            return;
        }
        // The timestamp moves forward even when the idle list turns out to be empty, which starts
        // a new two-minute wait.
        mLastClearHandlerPoolTimeStamp = now;

        if (!mUsableDownloadHandlerPool.isEmpty()) {
            clearUsableHandlerPool();
        }
    }

    private void clearUsableHandlerPool() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "eb6a8a9a2cfecf8dc409b8b3c007c441");
        if (proxy != null) {
            return;
        }
        long now = System.currentTimeMillis();
        // Handlers to drop are collected first and removed after the loop, because removing inside
        // the for-each over an ArrayList would throw ConcurrentModificationException.
        List<DownloadHandler> needRemovedHandler = new ArrayList<>();
        for (DownloadHandler handler : mUsableDownloadHandlerPool) {
            // A handler that still reports itself bound is kept however old its last work time is.
            if (handler.isBind()) {
                continue;
            }
            // Drops a handler after more than 600000 ms without work; last work at 0 and now
            // 700,000 gives 700,000, so it is removed, while a gap of exactly 600,000 keeps it.
            if (now - handler.getLastWorkTime() > 600000) {
                needRemovedHandler.add(handler);
            }
        }
        if (!needRemovedHandler.isEmpty()) {
            mUsableDownloadHandlerPool.removeAll(needRemovedHandler);
        }
    }

    public void notifyDownloadStart(DownloadModel downloadModel, @Nullable DownloadController downloadController,
                                    @Nullable DownloadEventConfig downloadEventConfig) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downloadModel, downloadController, downloadEventConfig}, this, changeQuickRedirect, false, "4d937492681d2734dbe16dad6adc65a1");
        if (proxy != null) {
            return;
        }
        // Calls listeners in the order they were added; an unchecked exception from one stops the
        // rest of this loop and reaches the caller.
        for (DownloadCompletedListener completedListener : mDownloadCompletedListenerList) {
            completedListener.onDownloadStart(downloadModel, downloadController, downloadEventConfig);
        }
    }

    public void notifyDownloadFailed(
            DownloadInfo downloadInfo, BaseException baseException, String source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downloadInfo, baseException, source}, this, changeQuickRedirect, false, "bfd3b357c8984616ad878907182b59d6");
        if (proxy != null) {
            return;
        }
        // Same snapshot loop as above, passing the failure and its source string unchanged to each
        // listener.
        for (DownloadCompletedListener completedListener : mDownloadCompletedListenerList) {
            completedListener.onDownloadFailed(downloadInfo, baseException, source);
        }
    }

    public void notifyDownloadFinished(DownloadInfo downloadInfo, String source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downloadInfo, source}, this, changeQuickRedirect, false, "8aa31e438a2de87ad4bb1d4b32fc2183");
        if (proxy != null) {
            return;
        }
        for (DownloadCompletedListener completedListener : mDownloadCompletedListenerList) {
            // Passes each listener the same DownloadInfo and source string.
            completedListener.onDownloadFinished(downloadInfo, source);
        }
    }

    public void notifyInstalled(DownloadInfo downloadInfo, String source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downloadInfo, source}, this, changeQuickRedirect, false, "62db0de3e9410e72e28d0e987a1c183f");
        if (proxy != null) {
            return;
        }
        for (DownloadCompletedListener completedListener : mDownloadCompletedListenerList) {
            // Passes install events on in the same way as the other notify methods, with no
            // filtering by URL or model.
            completedListener.onInstalled(downloadInfo, source);
        }
    }

    public void notifyDownloadCanceled(DownloadInfo downloadInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downloadInfo}, this, changeQuickRedirect, false, "0409e8b4b808cbb97f9924dfdbb6068a");
        if (proxy != null) {
            return;
        }
        for (DownloadCompletedListener completedListener : mDownloadCompletedListenerList) {
            // Each listener gets the cancelled DownloadInfo; this happens apart from cancel above,
            // which only asks the handler to stop.
            completedListener.onCanceled(downloadInfo);
        }
    }
}
