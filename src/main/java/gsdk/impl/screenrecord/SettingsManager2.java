/*
 * Keeps one process-wide recorder configuration, seeded from a JSON string cached in
 * SharedPreferences and refreshed through a SettingsRequester. initialize registers a listener
 * that sets RecordLogger's logging from isOpenAllDebugLog, then starts a fetch. On success, the
 * response is cached, applied to the shared SettingsHolder and broadcast to the listeners. On
 * failure, only pendingRequest is cleared. pendingRequest is the guard that keeps fetches from
 * overlapping.
 */
package gsdk.impl.screenrecord;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置系统
 */
public class SettingsManager2 {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile SettingsManager2 instance;

    private final String TAG = "SettingsManager";

    /**
     * Copy-on-write, so the list can be iterated in notifyListeners while a listener is being
     * added without a ConcurrentModificationException.
     */
    private List<SettingsListener> listeners = new CopyOnWriteArrayList<>();
    private SettingsHolder settings;
    private SharedPreferences preferences;
    private SettingsRequester.SettingsCallback requestCallback = new SettingsRequester.SettingsCallback() {
        @Override
        public void onSuccess(JSONObject responses) {
            if (PatchProxy.proxy(new Object[]{
                    responses}, this, changeQuickRedirect, false, "8ce2d1c7b3113b689ea5a5fe0ebae5e8") != null) {
                return;
            }
            if (RecordLogger.isLoggable()) {
                RecordLogger.debug(TAG, "RequestCallback onSuccess:" + responses.toString());
            }

            // Clearing the marker lets the next fetchSettings call start a new request.
            pendingRequest = null;
            SharedPreferences.Editor editor = preferences.edit();
            // The whole response is stored as text, and loadCachedSettings parses it again the
            // next time this class is constructed.
            editor.putString("settings", responses.toString());
            editor.apply();

            // Settings are applied before listeners run, because the listener from initialize
            // reads the new values through getSettings.
            settings.applySettings(responses);

            notifyListeners();
        }

        @Override
        public void onFailure(int statusCode, String reason, Exception exception) {
            if (PatchProxy.proxy(new Object[]{
                    new Integer(statusCode), reason, exception}, this, changeQuickRedirect, false, "d6b16d4d1d9838dcd2da4d1e9bee3212") != null) {
                return;
            }
            if (RecordLogger.isLoggable()) {
                RecordLogger.debug(TAG, "RequestCallback onFailed:" + exception.getMessage());
            }
            pendingRequest = null;
        }
    };
    private SettingsRequester pendingRequest;

    /**
     * addListener is private and only initialize calls it, after getInstance has returned. So the
     * notifyListeners call inside loadCachedSettings finds an empty list, and the cached values
     * reach the holder without any listener running.
     */
    private SettingsManager2() {
        settings = new SettingsHolder();
        preferences = RecorderSdk.getAppContext()
                .getSharedPreferences("grecorder_settings",
                        Context.MODE_PRIVATE);
        loadCachedSettings();
    }

    public static SettingsManager2 getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],
                null, changeQuickRedirect, true, "54c13626ef4f9169739bdc424710ace0");
        if (proxy != null) {
            return (SettingsManager2) proxy.result;
        }
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (instance == null) {
            synchronized (SettingsManager2.class) {
                if (instance == null) {
                    instance = new SettingsManager2();
                }
            }
        }
        return instance;
    }

    public static void initialize() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "6c4f5ca7a75c1b26656a138e20a683ef") != null) {
            return;
        }
        getInstance().addListener(new SettingsListener() {
            @Override
            public void onSettingsChanged() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9d4ef1300d8f94d0434fe01b99ed89bc") != null) {
                    return;
                }
                RecordLogger.setLoggingEnabled(getInstance().getSettings().isOpenAllDebugLog());
            }
        });
        getInstance().fetchSettings();
    }

    /**
     * 启动配置拉取，已有进行中的请求时不重复发起
     */
    private void fetchSettings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "629e2238daf1fa99991716dd5882e624") != null) {
            return;
        }
        if (RecordLogger.isLoggable()) {
            RecordLogger.debug(TAG, "refreshSettings");
        }
        // A second call while a request is outstanding does nothing; the callback clears
        // pendingRequest on either outcome.
        if (pendingRequest != null) {
            return;
        }
        pendingRequest = new SettingsRequester(requestCallback);
        pendingRequest.start();
    }

    public SettingsHolder getSettings() {
        return settings;
    }

    private void addListener(SettingsListener listener) {
        if (PatchProxy.proxy(new Object[]{
                listener}, this, changeQuickRedirect, false, "0d53468c49f36c5b21c3de0c189806e5") != null) {
            return;
        }
        listeners.add(listener);
    }

    private void loadCachedSettings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "34e2e6490fff916a9ff089ec576db1a6") != null) {
            return;
        }
        if (preferences == null) {
            return;
        }
        String cachedString = preferences.getString("settings", "");
        // An empty or absent cache leaves the defaults in place, and a cached string that fails to
        // parse is dropped without a log.
        if (!TextUtils.isEmpty(cachedString)) {
            try {
                JSONObject cachedSettings = new JSONObject(cachedString);
                settings.applySettings(cachedSettings);
                notifyListeners();
            } catch (JSONException e) {
            }
        }
    }

    private void notifyListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2500cc06bec4774e548ddb819e70948b") != null) {
            return;
        }
        for (SettingsListener listener : listeners) {
            listener.onSettingsChanged();
        }
    }

    public interface SettingsListener {
        void onSettingsChanged();
    }
}
