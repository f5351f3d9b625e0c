package gsdk.library.wrapper_service_manager;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Service对象的创建工厂
 * 如果需要自定义创建对象的方法，需要修改此类
 */
public class ServiceFactory {

    public static ChangeQuickRedirect changeQuickRedirect;

    ServiceFactory() {
    }

    /**
     * 用于创建Service的实例
     *
     * @param cls Service的Interface类型
     * @param <T> 创建的Service类型
     * @return 当前总是返回null
     */
    static <T> T createInstance(Class<T> cls) {
        // Always returns null, so get in ServiceManager2 moves on to the __ServiceProxy lookup.
        return null;
    }

}
