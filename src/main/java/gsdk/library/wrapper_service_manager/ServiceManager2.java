/*
 * Keeps one instance per service interface class, shared through three static concurrent maps:
 * cached instances, one-shot suppliers and one-shot creation callbacks. get resolves a class in a
 * fixed order: the cached instance, then a registered supplier, then
 * ServiceFactory.createInstance, then a generated class whose name is the interface name plus
 * "__ServiceProxy", loaded by reflection. Each instance that get creates goes through
 * storeAndNotify, which caches it and runs and removes any callback registered for that class.
 * register and unregister edit the cache directly and never run a callback.
 */
package gsdk.library.wrapper_service_manager;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Service注册中心
 */
public class ServiceManager2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 已创建的单例对象缓存
     */
    private static final ConcurrentHashMap<Class, Object> instances = new ConcurrentHashMap<>();

    /**
     * 服务提供者缓存
     */
    private static final ConcurrentHashMap<Class, ServiceSupplier<?>> suppliers = new ConcurrentHashMap<>();

    /**
     * 服务回调。用于服务创建成功后回调
     */
    private static final ConcurrentHashMap<Class, ServiceCallback> callbacks = new ConcurrentHashMap<>();

    /**
     * 获取已注册的服务
     *
     * @param cls Service的Interface类名
     * @param <T> 注册的Service类型
     * @return 返回注册的Service对象
     */
    public static <T> T get(Class<T> cls) {
        // When PatchProxy returns a result, that value is returned in place of the whole lookup;
        // every method in this class opens with the same guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cls}, null, changeQuickRedirect, true, "64f6c4185ad5f83df4aaf0ba053cc4e0");
        if (result != null) {
            return (T) result.result;
        }
        // Unlocked fast path: a cache hit skips all creation, while null means no source has
        // produced an instance yet.
        Object obj = instances.get(cls);
        if (obj == null) {
            synchronized (ServiceManager2.class) {
                // Re-read under the class-wide lock, because another thread may have stored the
                // instance between the unlocked read and taking the lock.
                obj = instances.get(cls);
                if (obj != null) {
                    return (T) obj;
                }
                // 尝试获取提供者的服务实例
                ServiceSupplier<?> supplier = suppliers.get(cls);
                if (supplier != null) {
                    obj = supplier.get();
                    // 提供者只使用一次
                    suppliers.remove(cls);
                    if (obj != null) {
                        storeAndNotify(cls, (T) obj);
                        // 如果能从提供者那边获取到服务，则返回
                        // 否则使用默认工厂方法
                        return (T) obj;
                    }
                }
                // 普通情况，使用工厂方法创建
                obj = ServiceFactory.createInstance(cls);
                if (obj != null) {
                    storeAndNotify(cls, (T) obj);
                    return (T) obj;
                }
            }
            // 最后尝试通过生成的 __ServiceProxy 类创建
            synchronized (cls) {
                obj = instances.get(cls);
                if (obj == null) {
                    obj = createFromProxy(cls);
                    if (obj != null) {
                        storeAndNotify(cls, (T) obj);
                    }
                }
            }
        }
        // Null when no source produced an instance; nothing is cached then, so the next call tries
        // again.
        return (T) obj;
    }

    /**
     * 注册服务实例到缓存中
     *
     * @param cls    Service的Interface类名
     * @param server Service的单例对象
     * @param <T>    注册的Service类型
     */
    public static <T> void register(Class<T> cls, T server) {
        if (PatchProxy.proxy(new Object[]{cls, server}, null, changeQuickRedirect, true, "861058f067b3bf3f32df5b5546b6ce4e") != null) {
            return;
        }
        // Overwrites any cached instance and does not run a registered callback.
        instances.put(cls, server);
    }

    /**
     * 注册服务提供者
     *
     * @param cls      Service的Interface类名
     * @param supplier 生成Service对象的对象
     * @param <T>      Service类型
     */
    public static <T> void registerSupplier(Class<T> cls, ServiceSupplier<T> supplier) {
        if (PatchProxy.proxy(new Object[]{cls, supplier}, null, changeQuickRedirect, true, "fae863fb622732a4f69e4063ad1795fb") != null) {
            return;
        }
        // A later registration for the same class replaces the earlier supplier; it is used only
        // if get finds no cached instance.
        suppliers.put(cls, supplier);
    }


    /**
     * 删除Service缓存
     *
     * @param cls    Service的Interface类名
     * @param server 与删除对象匹配的对象
     * @param <T>    Service类型
     */
    public static <T> void unregister(Class<T> cls, T server) {
        if (PatchProxy.proxy(new Object[]{cls, server}, null, changeQuickRedirect, true, "6c3efeabb9debba1d4eadb0123b5a0ca") != null) {
            return;
        }
        // Two-argument remove deletes the entry only if the cached value equals server, so a
        // caller holding an old instance cannot remove its replacement.
        instances.remove(cls, server);
    }

    /**
     * Called once the {@link ServiceManager2} successfully creates the [cls] instance
     *
     * @param cls      the instance class
     * @param callback the callback after creating
     * @param <T>      the server class
     */
    public static <T> void registerCallback(Class<T> cls, ServiceCallback<T> callback) {
        if (PatchProxy.proxy(new Object[]{cls, callback}, null, changeQuickRedirect, true, "cc90afcc54104d769743c96cf930f418") != null) {
            return;
        }
        // One callback per class; registering again replaces the previous one.
        callbacks.put(cls, callback);
    }

    private static <T> void storeAndNotify(Class<T> cls, T server) {
        if (PatchProxy.proxy(new Object[]{cls, server}, null, changeQuickRedirect, true, "027845af2b6513ca8bbe2383f272fba2") != null) {
            return;
        }
        instances.put(cls, server);
        // The callback runs on the calling thread, inside whichever lock get holds, and is then
        // removed, so it fires at most once per registration.
        final ServiceCallback callback = callbacks.get(cls);
        if (callback != null) {
            callback.onServiceCreated(server);
            callbacks.remove(cls);
        }
    }

    private static <T> T createFromProxy(Class<T> cls) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cls}, null, changeQuickRedirect, true, "33d1d904f11a9e3986cfdaf510808edc");
        if (result != null) {
            return (T) result.result;
        }
        // For example, interface a.b.IFoo maps to a.b.IFoo__ServiceProxy.
        String className = String.format("%s__ServiceProxy", cls.getName());
        try {
            Class<?> targetCls = Class.forName(className);
            // Needs an accessible no-argument constructor; any exception, a missing class
            // included, is swallowed and the method returns null, as it does when the object is
            // not an IServiceProxy.
            Object obj = targetCls.newInstance();
            if (obj instanceof IServiceProxy) {
                return (T) ((IServiceProxy) obj).newInstance();
            }
        } catch (Exception ignore) {

        }
        return null;
    }
}
