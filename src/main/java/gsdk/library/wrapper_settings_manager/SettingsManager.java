package gsdk.library.wrapper_settings_manager;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.news.common.settings.LazyConfig;
import com.bytedance.news.common.settings.api.annotation.ISettings;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * One settings slot, named by its id: fetches the settings through its configured source, keeps the
 * last answer on disk, hands it to the settings classes obtained from it and tells its listeners.
 */
public class SettingsManager {
    private static final Map<String, SettingsManager> instances = new ConcurrentHashMap<>();
    /** A non-forced update within this time of the last fetch is skipped. */
    static final long MIN_UPDATE_INTERVAL_MS = 60 * 60 * 1000L;

    private final String id;
    private final Map<ByteMessageEvent, Boolean> listeners = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> settings = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile LazyConfig lazyConfig;
    private volatile SupportChecker config;
    private volatile long lastFetchTime;

    private SettingsManager(String id) {
        this.id = id;
    }

    public static SettingsManager getInstance(String id) {
        SettingsManager manager = instances.get(id);
        if (manager == null) {
            synchronized (instances) {
                manager = instances.get(id);
                if (manager == null) {
                    manager = new SettingsManager(id);
                    instances.put(id, manager);
                }
            }
        }
        return manager;
    }

    static void refreshAll(boolean force) {
        for (SettingsManager manager : instances.values()) {
            if (manager.lazyConfig != null || manager.config != null) {
                manager.updateSettings(force);
            }
        }
    }

    public void setSupportChecker(LazyConfig lazyConfig) {
        this.lazyConfig = lazyConfig;
    }

    SupportChecker getConfig() {
        if (config == null && lazyConfig != null) {
            synchronized (this) {
                if (config == null) {
                    config = lazyConfig.create();
                    SettingsManager2.init(config.getContext());
                }
            }
        }
        return config;
    }

    /** mainThread: deliver this listener's updates on the main thread. */
    public void registerListener(ByteMessageEvent listener, boolean mainThread) {
        if (listener != null) {
            listeners.put(listener, mainThread);
        }
    }

    public void unregisterListener(ByteMessageEvent listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /** Fetches the settings in the background; without force, only when the last fetch is old. */
    public void updateSettings(boolean force) {
        final SupportChecker cfg = getConfig();
        if (cfg == null) {
            throw new IllegalStateException("settings manager " + id + " has no config");
        }
        long now = System.currentTimeMillis();
        if (!force && now - lastFetchTime < MIN_UPDATE_INTERVAL_MS) {
            return;
        }
        lastFetchTime = now;
        Runnable fetch = () -> {
            SettingsResult result = cfg.getSettingsSource().requestSettings();
            if (result != null && result.success && result.settings != null) {
                onSettings(result.settings);
            }
        };
        Executor executor = cfg.getExecutor();
        if (executor != null) {
            executor.execute(fetch);
        } else {
            new Thread(fetch, "settings-" + id).start();
        }
    }

    private void onSettings(final SettingsModel model) {
        LocalCache.getInstance(getConfig().getContext()).saveSettingsModel(id, model);
        for (Object s : settings.values()) {
            ((ISettings) s).updateSettings(model);
        }
        for (final Map.Entry<ByteMessageEvent, Boolean> e : listeners.entrySet()) {
            if (e.getValue()) {
                mainHandler.post(() -> e.getKey().onSettingsUpdate(model));
            } else {
                e.getKey().onSettingsUpdate(model);
            }
        }
    }

    /**
     * The settings object for a settings interface: its generated "$$Impl" over the storage the
     * interface's Settings annotation names, loaded with the last stored answer.
     */
    @SuppressWarnings("unchecked")
    public <T> T obtain(Class<T> cls) {
        Object instance = settings.get(cls);
        if (instance == null) {
            synchronized (settings) {
                instance = settings.get(cls);
                if (instance == null) {
                    getConfig();
                    Settings annotation = cls.getAnnotation(Settings.class);
                    if (annotation == null) {
                        throw new IllegalArgumentException(cls.getName() + " is not a settings interface");
                    }
                    SettingsStorage storage = new SharedPrefStorageFactory().getStorage(annotation.storageKey());
                    try {
                        instance = Class.forName(cls.getName() + "$$Impl")
                                .getConstructor(SettingsStorage.class).newInstance(storage);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("no settings implementation for " + cls.getName(), e);
                    }
                    ((ISettings) instance).updateSettings(null);
                    settings.put(cls, instance);
                }
            }
        }
        return (T) instance;
    }
}
