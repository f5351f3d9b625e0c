package gsdk.library.wrapper_settings_manager;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Caches one storage per file name for the life of the process.
 */
public class SharedPrefStorageFactory implements StorageFactory {
    public static ChangeQuickRedirect quickRedirect;
    private static final ConcurrentHashMap<String, SharedPreferenceStorage> storageCache = new ConcurrentHashMap<>();
    private static final String storageTag = "SharedFreferenceStorage";

    @Override
    public SettingsStorage getStorage(@NonNull String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, quickRedirect, false, "303ea02c86300f8ca70ebcab72b7142f");
        if (result != null) {
            return (SettingsStorage) result.result;
        }
        // The single-argument form always uses synchronous commit mode.
        return getStorage(str, false);
    }

    @Override
    public SettingsStorage getStorage(@NonNull String str, boolean useAsyncCommit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, Byte.valueOf(useAsyncCommit ? (byte) 1 : 0)}, this, quickRedirect, false, "6a2ab28426e48623c0fa0d9a95658af2");
        if (result != null) {
            return (SettingsStorage) result.result;
        }
        // The cache key is the name alone, so the async flag of the first request for a name
        // sticks; later requests get that instance whatever flag they pass.
        SharedPreferenceStorage sharedPreferenceStorage = storageCache.get(str);
        if (sharedPreferenceStorage != null) {
            return sharedPreferenceStorage;
        }
        SharedPreferenceStorage sharedPreferenceStorage2 = new SharedPreferenceStorage(SettingsManager2.getAppContext(), str, useAsyncCommit);
        SharedPreferenceStorage existingStorage = storageCache.putIfAbsent(str, sharedPreferenceStorage2);
        return existingStorage != null ? existingStorage : sharedPreferenceStorage2;
    }
}
