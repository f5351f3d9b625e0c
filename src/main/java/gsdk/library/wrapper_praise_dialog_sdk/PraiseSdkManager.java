/*
 * Single shared manager for the praise dialog. It holds the application and a map from a
 * listener's class to one listener of that class. initialize stores the application, starts
 * activity tracking and hands the config to ComponentManager. getCurrentListener finds a listener
 * only when its class equals the class of ComponentManager's current activity, which is the case
 * when that activity itself is the listener. getApplication returns null until initialize has run.
 */
package gsdk.library.wrapper_praise_dialog_sdk;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 好评弹窗管理类
 */
public class PraiseSdkManager {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set only by initialize.
     */
    private Application application;
    /**
     * key 按listener的class区分, 每个class只保存一个listener
     */
    private ConcurrentHashMap<Class<?>, PraiseDialogListener> listeners = new ConcurrentHashMap<>();

    /**
     * Private so that the instance in InstanceHolder is the only one.
     */
    private PraiseSdkManager() {

    }

    /**
     * 类初始化加载,只加载一次
     */
    public static class InstanceHolder {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Created when InstanceHolder is first loaded, which is the first getInstance call.
         */
        private static PraiseSdkManager INSTANCE = new PraiseSdkManager();

        private InstanceHolder() {
        }
    }

    public static PraiseSdkManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "08eebaa0c7a9c55dcefa22c3b33a2cd1");
        if (proxy != null) {
            return (PraiseSdkManager) proxy.result;
        }
        return InstanceHolder.INSTANCE;
    }

    /**
     * @param config      配置项
     * @param application 全局上下文
     */
    public void initialize(PraiseDialogConfig config, Application application) {
        if (PatchProxy.proxy(new Object[]{config, application}, this, patchRedirect, false, "f537d18eadb7569202304200748c8c2c") != null) {
            return;
        }
        // Stored before tracking starts, so getApplication works from the first lifecycle callback
        // on.
        this.application = application;
        // 注册 activity lifecycle
        ActivityTracker.registerLifecycle(application);
        // Runs after the lifecycle hook is registered.
        ComponentManager.getInstance().init(config);
    }

    public Application getApplication() {
        return application;
    }

    /**
     * 注册listener, 同一class只注册一次
     */
    public void registerListener(PraiseDialogListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, "e1341b976270cd84e6da8691c8b02977") != null) {
            return;
        }
        Class<?> cls = listener.getClass();
        // The first listener of a class wins, and later instances of that class are ignored until
        // it is unregistered.
        if (!this.listeners.containsKey(cls)) {
            this.listeners.put(cls, listener);
        }
    }

    public void unregisterListener(PraiseDialogListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, "2c89af1e5753b41d0712f1f7b66f59ca") != null) {
            return;
        }
        Class<?> cls = listener.getClass();
        // Removes the entry for the class, whichever instance of that class was stored.
        if (this.listeners.containsKey(cls)) {
            this.listeners.remove(cls);
        }
    }

    /**
     * 获取当前Activity所关联的listener
     *
     * @return 可能为 null
     */
    public PraiseDialogListener getCurrentListener() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "99a36cba3b5e85b6073bc6b9b820d246");
        if (proxy != null) {
            return (PraiseDialogListener) proxy.result;
        }
        // The current activity is read twice, once for the null check and once for its class.
        if (ComponentManager.getInstance().getCurrentActivity() != null) {
            Class<?> cls = ComponentManager.getInstance().getCurrentActivity().getClass();
            // A missing class gives null.
            if (this.listeners.containsKey(cls)) {
                return this.listeners.get(cls);
            }
        }
        return null;
    }
}
