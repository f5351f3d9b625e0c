/*
 * Keeps one config record in the shared ConfigStore and remembers its id. setConfig stores the new
 * config, then refreshCache either reuses the latest stored record when it equals the config or
 * inserts a new one.
 */
package gsdk.library.wrapper_apm;

import androidx.annotation.WorkerThread;

public class ApmConfigCache {

    private ConfigStore storage;
    private PushRegistrar currentConfig;
    /**
     * Id of the stored record for currentConfig: the latest record's id when it matches, else the
     * value insert returned. Stays 0 until a non-null config is set.
     */
    private long cachedTotal;

    protected ApmConfigCache() {
        storage = LogDataRouter.getInstance().getStorage();
    }

    public static ApmConfigCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public long getCachedTotal() {
        return cachedTotal;
    }

    @WorkerThread
    public void setConfig(PushRegistrar config) {
        currentConfig = config;
        refreshCache();
    }

    /**
     * Does nothing while no config is set. It compares only against the latest stored record, so
     * an equal but older record is not found and a new row is inserted.
     */
    protected void refreshCache() {
        if (currentConfig == null) {
            return;
        }
        PushRegistrar stored = storage.getLatest();
        if (stored != null && stored.equals(currentConfig)) {
            cachedTotal = stored.id;
        } else {
            cachedTotal = storage.insert(currentConfig);
        }
    }

    public PushRegistrar getItem(long id) {
        return storage.query(id);
    }

    public static class InstanceHolder {
        private static final ApmConfigCache INSTANCE = new ApmConfigCache();

        private InstanceHolder() {
        }
    }

}
