/*
 * Caches entries in two maps chosen by the current network type, keeps a separate set of session
 * keys, and releases entries when connectivity changes. The constructor registers a connectivity
 * receiver on the given context, so the receiver can release entries while callers use put and
 * get. selectCache reads the network type on every call, so a put and a later get for the same key
 * reach different maps if the type changed between them. Each method first hands its call to the
 * patch proxy and returns the proxy's result when there is one.
 */
package gsdk.library.wrapper_net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import gsdk.library.wrapper_utility.NetworkUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentSkipListSet;

public class ConnectivityCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BroadcastReceiver connectivityReceiver;
    private Context appContext;
    private boolean cacheEnabled;
    /**
     * Holds the network type value from the previous broadcast. It starts at -2, so the first
     * broadcast with an available network and any other type releases the primary map's entries.
     */
    private int lastNetworkType;
    /**
     * Holds entries stored while the network type value is 0. The secondary map holds entries
     * stored under every other type.
     */
    private ConcurrentMap<String, CacheEntry> primaryCache;
    /**
     * Kept apart from both maps. Only clearAll empties this set, and network changes leave it
     * untouched.
     */
    private ConcurrentSkipListSet<String> sessionKeys;
    private ConcurrentMap<String, CacheEntry> secondaryCache;
    private String networkName;

    ConnectivityCache(Context appContext, boolean cacheEnabled) {
        this.networkName = null;
        this.lastNetworkType = -2;
        this.cacheEnabled = false;
        this.connectivityReceiver = new BroadcastReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.content.BroadcastReceiver
            public void onReceive(Context context, Intent intent) {
                // The sticky broadcast delivered at registration is skipped, so creating the cache
                // releases nothing.
                if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, "6706cbcf2068d6e2c6be9364debdad63") != null || isInitialStickyBroadcast()) {
                    return;
                }
                if (!"android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                    return;
                }
                int networkType = NetworkUtils.getNetworkType(context).getValue();
                // For type value 1, the primary map's values are released but stay in the map. The
                // secondary entries are released, dropped from the resource cache, and then
                // removed from the map.
                if (networkType == 1) {
                    ConnectivityCache.this.releaseValues(ConnectivityCache.this.primaryCache);
                    ConnectivityCache.this.releaseEntries(ConnectivityCache.this.secondaryCache);
                    ConnectivityCache.this.secondaryCache.clear();
                }
                // With a network available, the secondary values are released in place. The
                // primary map is fully released only when the type differs from the last
                // broadcast, for example 0 after 1, but not 0 after 0.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    ConnectivityCache.this.releaseValues(ConnectivityCache.this.secondaryCache);
                    if (ConnectivityCache.this.lastNetworkType != networkType) {
                        ConnectivityCache.this.releaseEntries(ConnectivityCache.this.primaryCache);
                    }
                }
                // Recorded after every connectivity broadcast, even one with no network available.
                ConnectivityCache.this.lastNetworkType = networkType;
            }
        };
        this.primaryCache = new ConcurrentHashMap();
        this.secondaryCache = new ConcurrentHashMap();
        this.sessionKeys = new ConcurrentSkipListSet<>();
        this.appContext = appContext;
        this.cacheEnabled = cacheEnabled;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        appContext.registerReceiver(this.connectivityReceiver, intentFilter);
    }

    void put(String cacheKey, CacheEntry cacheEntry) {
        if (PatchProxy.proxy(new Object[]{cacheKey, cacheEntry}, this, changeQuickRedirect, false, "6495616873239a229465e0de78d4252f") != null) {
            return;
        }
        try {
            // Any entry already stored under the key is released before it is replaced. A failure
            // here is swallowed so the new entry is still stored.
            CacheEntry entry = selectCache().get(cacheKey);
            if (entry != null) {
                entry.release();
            }
        } catch (Throwable th) {
        }
        // selectCache runs again here, which reads the network type a second time.
        selectCache().put(cacheKey, cacheEntry);
    }

    // Network type 0 uses its own map; every other type shares the second one.
    private ConcurrentMap<String, CacheEntry> selectCache() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c50f7c9f8818f63a2d392820d07a732b");
        if (proxy != null) {
            return (ConcurrentMap) proxy.result;
        }
        if (NetworkUtils.getNetworkType(this.appContext).getValue() == 0) {
            return this.primaryCache;
        }
        return this.secondaryCache;
    }

    boolean isCacheEnabled() {
        return this.cacheEnabled;
    }

    CacheEntry get(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "ac1cacf40409bca326a8fe0789b49339");
        if (proxy != null) {
            return (CacheEntry) proxy.result;
        }
        return selectCache().get(key);
    }

    boolean contains(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "9c4d27d88e3647f12f256d8629e2f9d1");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Checks only the session-key set, not either entry map, so it can return false for a key
        // that get would find.
        return this.sessionKeys.contains(key);
    }

    void addKey(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "9f73b5e89e29598f0c3c8ddf2b1fca9c") != null) {
            return;
        }
        this.sessionKeys.add(key);
    }

    void removeKey(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "571e4a0c5cf3a739d518d2c8c436656f") != null) {
            return;
        }
        this.sessionKeys.remove(key);
    }

    int size() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "715d1f3ae568b73a5c90cb6bedf8b85a");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        // Counts only the primary map and ignores entries in the secondary map.
        return this.primaryCache.size();
    }

    void clearAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8372099e7324cae6a41d5dcc38ad22c2") != null) {
            return;
        }
        // Each map's entries are released before the map is cleared, so no entry is dropped
        // without a release call.
        releaseValues(this.primaryCache);
        this.primaryCache.clear();
        releaseValues(this.secondaryCache);
        this.secondaryCache.clear();
        this.sessionKeys.clear();
    }

    void releaseEntries(Map<String, CacheEntry> cache) {
        if (PatchProxy.proxy(new Object[]{cache}, this, changeQuickRedirect, false, "e97067009261e1cee79d20e335b0df6a") != null || cache == null) {
            return;
        }
        if (cache == null) {
            return;
        }
        try {
            // For each entry, the entry is released and its key is removed from the resource
            // cache, but only when ServiceLocator returns one. The map itself is not cleared here.
            // A throwable ends the loop and leaves the rest of the entries unreleased.
            for (Map.Entry<String, CacheEntry> entry : cache.entrySet()) {
                ResourceCache resourceCache = ServiceLocator.getResourceCache();
                if (resourceCache != null) {
                    entry.getValue().release();
                    resourceCache.remove(entry.getKey());
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    void releaseValues(Map<String, CacheEntry> cache) {
        if (PatchProxy.proxy(new Object[]{cache}, this, changeQuickRedirect, false, "4ce2cb29b259fabc545bc328c74b7cf9") != null || cache == null) {
            return;
        }
        if (cache == null) {
            return;
        }
        try {
            // Only release is called on each entry, and the map keeps all its keys and values.
            for (Map.Entry<String, CacheEntry> entry : cache.entrySet()) {
                if (entry != null) {
                    entry.getValue().release();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
