package gsdk.library.wrapper_share;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Which album images were already checked for a share token and which held one, kept in shared
 * preferences as JSON maps; each map keeps only the newest entries.
 */
public final class ImageCacheStore {
    private static final ImageCacheStore INSTANCE = new ImageCacheStore();
    private static final String SP_NAME = "share_sdk_image_cache";
    private static final String CHECKED = "checked_image_path_list";
    private static final String HIDDEN = "hidden_image_path_list";

    private ImageCacheStore() {
    }

    public static ImageCacheStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = ShareEventManager.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** The stored map of that name (path or file name to flag), empty when there is none. */
    public synchronized Map<String, Boolean> getMap(String name) {
        Map<String, Boolean> map = new LinkedHashMap<>();
        SharedPreferences sp = prefs();
        String json = sp == null ? null : sp.getString(name, null);
        if (json == null) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            for (java.util.Iterator<String> it = object.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, object.optBoolean(key));
            }
        } catch (Exception e) {
            ShareLogcat.e(e.toString());
        }
        return map;
    }

    public void putCheckedImage(String path, boolean checked) {
        put(CHECKED, path, checked);
    }

    public void putHiddenImage(String fileName, boolean hidden) {
        put(HIDDEN, fileName, hidden);
    }

    private synchronized void put(String name, String key, boolean value) {
        SharedPreferences sp = prefs();
        if (sp == null || key == null) {
            return;
        }
        Map<String, Boolean> map = getMap(name);
        map.remove(key);
        map.put(key, value);
        int max = Math.max(ShareConfigManager.getInstance().getCacheAlbumImageNum(), ShareConfigManager.getInstance().getCheckAlbumImageNum());
        while (map.size() > max) {
            map.remove(map.keySet().iterator().next());
        }
        sp.edit().putString(name, new JSONObject(map).toString()).apply();
    }
}
