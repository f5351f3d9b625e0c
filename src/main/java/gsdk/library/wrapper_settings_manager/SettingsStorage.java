package gsdk.library.wrapper_settings_manager;

import java.util.Set;

/** A key-value store for one settings file; puts are staged until apply(). */
public interface SettingsStorage {
    void apply();

    void clear();

    boolean contains(String key);

    boolean getBoolean(String key);

    boolean getBoolean(String key, boolean defValue);

    float getFloat(String key);

    float getFloat(String key, float defValue);

    int getInt(String key);

    int getInt(String key, int defValue);

    long getLong(String key);

    long getLong(String key, long defValue);

    String getString(String key);

    String getString(String key, String defValue);

    Set<String> getStringSet(String key);

    Set<String> getStringSet(String key, Set<String> defValue);

    void putBoolean(String key, boolean value);

    void putFloat(String key, float value);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putString(String key, String value);

    void putStringSet(String key, Set<String> value);

    void remove(String key);
}
