/*
 * Caches one object per class, built on the first request by the given ProxyFactory and returned
 * unchanged by every later getOrCreate for that class. Creation is double-checked under a
 * class-wide lock, so concurrent first calls create the object once. A null from the factory is
 * not cached, so the factory is asked again next time.
 */
package gsdk.library.wrapper_settings_manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 实例化对象缓存
 * <p>
 * 仅缓存对象，无法缓存方法
 * </p>
 */
public class LazyInstanceCache {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final ConcurrentHashMap<Class, Object> cache = new ConcurrentHashMap<>();

    /**
     * 获取缓存对象
     *
     * @param clz          需要获取的对象类型
     * @param proxyFactory 缓存无对象时，通过此代理获取对象
     * @param <T>          需要获取的对象类型
     * @return 返回所求对象。若缓存无对象，proxyFactory返回null时，为null
     */
    public static <T> T getOrCreate(Class<T> clz, ProxyFactory proxyFactory) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clz, proxyFactory}, null, changeQuickRedirect, true,
                "e558443c421c0f54a11bccc24a18a087");
        if (result != null) {
            return (T) result.result;
        }
        Object obj = cache.get(clz);
        if (obj == null) {
            synchronized (LazyInstanceCache.class) {
                obj = cache.get(clz);
                if (obj == null) {
                    // The factory is consulted only on a miss, so a later call with a different
                    // factory still gets the first cached object.
                    obj = proxyFactory.create(clz);
                    if (obj != null) {
                        cache.put(clz, obj);
                    }
                }
            }
        }
        return (T) obj;
    }
}
