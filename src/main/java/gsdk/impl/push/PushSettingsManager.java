/*
 * Process-wide holder of the push message id cache. The single instance is created lazily with
 * double-checked locking on the volatile field. Its constructor seeds an IdCache from the ids
 * stored in SelfPushLocalSettings. Callers build entries with newRecord, add them with addRecord
 * and drop them with removeRecord; only removal writes the cache back to the settings.
 */
package gsdk.impl.push;

import com.bytedance.push.self.impl.SelfPushLocalSettings;
import com.bytedance.push.settings.SettingsManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.library.wrapper_push.PushRegistrar;

public class PushSettingsManager {
    public static ChangeQuickRedirect quickRedirect;
    private static volatile PushSettingsManager instance;
    protected IdCache store;

    private PushSettingsManager() {
        // Loading happens inside the constructor, so the first getInstance call needs
        // PushRegistrar's application to be available.
        this.store = new IdCache(10);
        SelfPushLocalSettings settings = SettingsManager.obtain(PushRegistrar.getApplication(), SelfPushLocalSettings.class);
        this.store.loadIds(settings.getMessageIds());
    }

    public static PushSettingsManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, quickRedirect, true, "6cec3c854793addf2a409a031a555c9f");
        if (result != null) {
            return (PushSettingsManager) result.result;
        } else {
            if (instance == null) {
                synchronized (PushSettingsManager.class) {
                    if (instance == null) {
                        instance = new PushSettingsManager();
                    }
                }
            }

            return instance;
        }
    }

    public IdCache.IdEntry newRecord(long id, long timestamp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(id), new Long(timestamp)}, this, quickRedirect, false, "bb203a885101ba00b1dba820046a8db2");
        if (result != null) {
            return (IdCache.IdEntry) result.result;
        } else {
            // The entry is created through the store instance because IdEntry is an inner class of
            // IdCache. It is not added to the cache here.
            IdCache.IdEntry entry = this.store.new IdEntry();
            entry.id = id;
            entry.timestamp = timestamp;
            return entry;
        }
    }

    public boolean addRecord(IdCache.IdEntry entry) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entry}, this, quickRedirect, false, "069c240b4867eda5648a6613adc296cf");
        // Changes only the in-memory cache; nothing is persisted until a later removeRecord saves
        // all ids.
        return result != null ? (Boolean) result.result : this.store.add(entry);
    }

    public void removeRecord(IdCache.IdEntry entry) {
        if (PatchProxy.proxy(new Object[]{entry}, this, quickRedirect, false, "a04317aee97de10f22c0ed23bf11526b") != null) {
            return;
        }
        this.store.remove(entry);
        SelfPushLocalSettings settings = SettingsManager.obtain(PushRegistrar.getApplication(), SelfPushLocalSettings.class);
        settings.setMessageIds(this.store.saveIds());
    }
}
