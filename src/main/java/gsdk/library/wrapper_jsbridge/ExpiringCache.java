/*
 * Caches loaded results per parameter set in a size-capped, access-ordered map, keyed by the
 * joined parameter values. getOrLoad hands a fresh entry straight to deliver and returns it.
 * Otherwise it arms the given LoadCallback with the key, the request and this cache, then starts
 * fetch. When the subclass's load calls onResult, the entry is stamped with the current time,
 * stored and delivered. Each non-abstract method other than the constructors first asks PatchProxy
 * and returns its result instead when one is present.
 */
package gsdk.library.wrapper_jsbridge;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ExpiringCache<T, B extends AccountCallback> {
    public static ChangeQuickRedirect patchRedirect;
    private static final long DEFAULT_TIMEOUT_MS = 600000L;
    protected final long timeoutMs;
    protected final Map<String, B> entries = new LruMap<>(16, 16);

    public ExpiringCache() {
        timeoutMs = DEFAULT_TIMEOUT_MS;
    }

    public ExpiringCache(long timeoutMs) {
        // A negative timeout falls back to 600000 ms. Zero is kept, and then every lookup misses
        // because an entry's age is never below zero.
        this.timeoutMs = timeoutMs < 0 ? DEFAULT_TIMEOUT_MS : timeoutMs;
    }

    // Joins all parameter values with "_"; null when there are no parameters.
    protected String buildKey(Map<String, String> params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false,
                "d9150a5d6929ed1f62a9a56f75067a4a");
        if (result != null) {
            return (String) result.result;
        }
        StringBuilder sp = new StringBuilder();
        for (String value : params.values()) {
            sp.append(value).append("_");
        }
        // Drops the trailing separator: values "1" and "2" build "1_2_", which is returned as
        // "1_2". The order follows the map's iteration order.
        return params.size() > 0 ? sp.toString().substring(0, sp.length() - 1) : null;
    }

    public B getOrLoad(T request, Map<String, String> params, LoadCallback<T, B> callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, params, callback}, this, patchRedirect, false,
                "a8a23bcb9baf4133f7be876d801dbba2");
        if (result != null) {
            return (B) result.result;
        }
        B cachedEntry;
        String cacheKey = buildKey(params);
        // An entry counts only while its age is strictly below timeoutMs. A stale one stays in the
        // map until a later load for the same key replaces it.
        if ((cachedEntry = entries.get(cacheKey)) != null && (System.currentTimeMillis() - cachedEntry.timestamp < timeoutMs)) {
            deliver(request, cachedEntry);
            return cachedEntry;
        }
        // The callback carries the key, the request and the cache so that a later onResult stores
        // under this same key. Null is returned because the result arrives through deliver
        // instead.
        callback.cacheKey = cacheKey;
        callback.request = request;
        callback.cache = this;
        fetch(params, callback);
        return null;
    }

    protected abstract void fetch(Map<String, String> params, LoadCallback<T, B> callback);

    protected abstract void deliver(T request, B entry);

    /**
     * Called only from LoadCallback.onResult, after the entry's timestamp has been set.
     */
    private void storeEntry(String key, T request, B entry) {
        if (PatchProxy.proxy(new Object[]{key, request, entry}, this, patchRedirect, false,
                "b6cc98dc1e4aa1f3f269790536210bc8") != null) {
            return;
        }
        this.entries.put(key, entry);
        deliver(request, entry);
    }

    public static class LruMap<K, V> extends LinkedHashMap<K, V> {
        public static ChangeQuickRedirect patchRedirect;
        final int maxSize;

        public LruMap(int maxSize, int initialCapacity) {
            this(maxSize, initialCapacity, false);
        }

        public LruMap(int maxSize, int initialCapacity, boolean accessOrder) {
            // Access order is on, so each get moves an entry to the end and eviction drops the
            // least recently used one.
            super(initialCapacity, .75f, true);
            this.maxSize = maxSize;
            if (maxSize <= 0) {
                throw new IllegalArgumentException("maxSize <= 0");
            }
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{eldest}, this, patchRedirect, false,
                    "91551e5528cddaf64ab25100793fb99f");
            // With maxSize 16, inserting a 17th distinct key removes the eldest entry right after
            // the insert.
            return result != null ? (Boolean) result.result : size() > maxSize;
        }
    }

    public static class LoadCallback<T, B extends AccountCallback> {
        public static ChangeQuickRedirect patchRedirect;

        private String cacheKey;
        private ExpiringCache<T, B> cache;

        private T request;

        public void onResult(B entry) {
            if (PatchProxy.proxy(new Object[]{entry}, this, patchRedirect, false,
                    "611dca29a4269e6d7be971e37c7173a0") != null) {
                return;
            }
            // A null result stores and delivers nothing, so the request gets no answer through
            // this callback.
            if (entry != null) {
                entry.timestamp = System.currentTimeMillis();
                cache.storeEntry(cacheKey, request, entry);
            }
        }
    }

}
