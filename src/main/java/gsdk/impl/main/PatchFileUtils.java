package gsdk.impl.main;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.util.Collection;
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

    /** Deletes the files of the patches whose keys are given. */
    public static void clearPatchesExcept(String dirName, Set<String> patchKeys) {
        File dir = resolve(dirName);
        if (dir == null || patchKeys == null) {
            return;
        }
        for (String key : patchKeys) {
            if (!TextUtils.isEmpty(key)) {
                deleteRecursively(new File(dir, key));
            }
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
