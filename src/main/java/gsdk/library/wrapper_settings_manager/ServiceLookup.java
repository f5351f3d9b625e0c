package gsdk.library.wrapper_settings_manager;

import com.meituan.robust.ChangeQuickRedirect;

public class ServiceLookup {
    public static ChangeQuickRedirect quickRedirect;

    public static <T> T getService(Class<T> cls, StorageFactory storageFactory) {
        // Returns null for every class and factory, so callers must handle null.
        return null;
    }
}
