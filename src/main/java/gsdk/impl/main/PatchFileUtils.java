package gsdk.impl.main;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Files of the hot-patch runtime. Patches live under files/frankie/<dir>/<patch key>; a dir given
 * by name resolves under files/frankie, a dir given as a path is used as is.
 */
public final class PatchFileUtils {
    private static final String SDK_DIR = "frankie";
    private static volatile File sdkRoot;

    private PatchFileUtils() {
    }

    public static String getSdkDir(Context context) {
        File dir = new File(context.getFilesDir(), SDK_DIR);
        dir.mkdirs();
        sdkRoot = dir;
        return dir.getAbsolutePath();
    }

    public static String getSubDir(Context context, String dirName) {
        File dir = new File(getSdkDir(context), dirName);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Deletes every patch file under the dir, keeping the dir itself. */
    public static void deleteRobustFiles(String dirName) {
        File dir = resolve(dirName);
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
    }

    /** Deletes the optimized-code files that belong to the given patch key. */
    public static void deleteOatRelatedFiles(Context context, String key) {
        File[] files = context.getCodeCacheDir().listFiles();
        if (files == null || TextUtils.isEmpty(key)) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(key)) {
                deleteRecursively(file);
            }
        }
    }

    /** Deletes the patch files whose names hold one of the given patch or SDK keys. */
    public static void clearPatchesExcept(String dirName, Set<String> patchKeys) {
        File dir = resolve(dirName);
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null || patchKeys == null) {
            return;
        }
        for (File file : files) {
            for (String key : patchKeys) {
                if (!TextUtils.isEmpty(key) && file.getName().contains(key)) {
                    deleteRecursively(file);
                    break;
                }
            }
        }
    }

    /** The stored list: one JSON object a patch, joined by the separator. */
    public static String serializePatchList(List<PatchInfo> patches, String separator) {
        StringBuilder out = new StringBuilder();
        for (PatchInfo patch : patches) {
            try {
                if (out.length() > 0) {
                    out.append(separator);
                }
                out.append(patch.toJson());
            } catch (JSONException ignored) {
            }
        }
        return out.toString();
    }

    public static List<PatchInfo> parsePatchList(String value, String separator) {
        List<PatchInfo> patches = new ArrayList<>();
        if (TextUtils.isEmpty(value)) {
            return patches;
        }
        for (String item : value.split(separator)) {
            try {
                patches.add(PatchInfo.fromJson(new JSONObject(item)));
            } catch (JSONException e) {
                Log.w("Frankie", "bad stored patch: " + item);
            }
        }
        return patches;
    }

    /** The stored SDK version map, a JSON object. */
    public static String serializeVersionMap(Map<String, String> versions) {
        return new JSONObject(versions).toString();
    }

    public static Map<String, String> parseVersionMap(String value) {
        Map<String, String> versions = new HashMap<>();
        try {
            JSONObject json = new JSONObject(value);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                versions.put(key, json.optString(key));
            }
        } catch (JSONException ignored) {
        }
        return versions;
    }

    /** Older SDKs stored a bare version instead of the JSON version map. */
    public static boolean isOldSdkVersion(String value) {
        try {
            new JSONObject(value);
            return false;
        } catch (JSONException e) {
            return true;
        }
    }

    public static boolean verifyFile(String path) {
        File file = path == null ? null : new File(path);
        return file != null && file.isFile() && file.length() > 0;
    }

    /** Hex md5 of the file, or "" when it can't be read. */
    public static String getFileMd5(String path) {
        if (path == null || !new File(path).isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            return HexUtils.bytesToHex(digest.digest());
        } catch (Exception e) {
            return "";
        }
    }

    public static void clearInvalidPatchesAsync(final String dirName) {
        new Thread(() -> deleteRobustFiles(dirName), "frankie-clear").start();
    }

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isStringEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    private static File resolve(String dirName) {
        if (TextUtils.isEmpty(dirName)) {
            return null;
        }
        File dir = new File(dirName);
        if (dir.isAbsolute() || sdkRoot == null) {
            return dir;
        }
        return new File(sdkRoot, dirName);
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        if (file.exists() && !file.delete()) {
            Log.w("Frankie", "delete failed: " + file);
        }
    }
}
