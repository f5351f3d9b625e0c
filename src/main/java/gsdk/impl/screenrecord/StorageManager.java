/*
 * Manages where screen recordings and screenshots are written, how new files are named, and how
 * old ones are trimmed. Two arrays indexed by FileType.code hold each type's folder and an
 * optional FileListener. createFile makes the folder if needed, creates the file, and then passes
 * that type's current file list to its listener. Screenshots get a MaxCountFileCleaner capped at
 * 50, and recordings get no listener. The two record-file methods also remember the new file's
 * absolute path in currentPath.
 */
package gsdk.impl.screenrecord;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * 录屏文件存储管理
 */
public final class StorageManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    // 单例实例
    private static volatile StorageManager instance;

    // 时间戳格式
    private SimpleDateFormat dateFormat;
    /**
     * 各类文件存储的文件夹，与{@code FileType}一一对应
     */
    private File[] dirs;
    /**
     * 各种{@link File}的响应器，与{@code FileType}一一对应
     */
    private FileListener[] cleaners;
    // 当前录制文件的路径
    private String currentPath;

    public static StorageManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],
                null, changeQuickRedirect, true, "b83c4ef48a993b5d565bae16657d3901");
        if (proxy != null) {
            return (StorageManager) proxy.result;
        }
        if (instance == null) {
            synchronized (StorageManager.class) {
                if (instance == null) {
                    instance = new StorageManager();
                }
            }
        }
        return instance;
    }

    private StorageManager() {
        dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        // Both arrays have two slots to match the two FileType codes, 0 and 1; a type with a
        // higher code would index past them.
        dirs = new File[2];
        cleaners = new FileListener[2];

        File recDir;
        // Up to API 22 the public DCIM folder is used; later versions use the app's own external
        // DCIM folder.
        if (Build.VERSION.SDK_INT <= 22) {
            recDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM), "ByteRec");
        } else {
            recDir = new File(RecorderSdk.getAppContext().getExternalFilesDir(
                    Environment.DIRECTORY_DCIM), "ByteRec");
        }
        if (!recDir.exists()) {
            recDir.mkdirs();
        }

        if (RecordLogger.isLoggable()) {
            RecordLogger.debug("StorageManager", "recDir path = " + recDir.getAbsolutePath());
        }

        // Only the root is created here; the type folders are made on first use in createFile.
        dirs[FileType.SCREEN_RECORD.code] = new File(recDir, "ScreenRecord");
        dirs[FileType.SCREEN_SHOT.code] = new File(recDir, "ScreenShot");
        // Screenshots are capped at 50 files; recordings keep a null listener and are not trimmed.
        cleaners[FileType.SCREEN_SHOT.code] = new MaxCountFileCleaner(50);
    }

    /**
     * 更换{@link FileType}类型文件的存储文件夹，将会同时影响这以下的获取文件列表等方法
     *
     * @param type 文件类型
     * @param dir  新的文件夹
     */
    public void setDir(FileType type, File dir) {
        if (PatchProxy.proxy(new Object[]{
                type, dir}, this, changeQuickRedirect, false, "a4b3613d58d9ae41ea795615085b7be2") != null) {
            return;
        }
        if (dir == null) {
            return;
        }
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
        // Later listFiles and createFile calls for this type use the new folder, and files left in
        // the old one are no longer listed.
        dirs[type.code] = dir;
    }

    /**
     * 返回指定文件夹中指定类型的文件列表。
     *
     * @param type 类型
     * @return 指定类型的文件列表
     */
    public List<File> listFiles(FileType type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{
                type}, this, changeQuickRedirect, false, "10a311ff28cdc751807995145b875b22");
        if (proxy != null) {
            return (List<File>) proxy.result;
        }
        // If the folder does not exist yet, dir.list() returns null, which gives an empty list.
        File dir = dirs[type.code];
        String[] files = dir.list();
        List<File> result = new ArrayList<>();
        if (files != null) {
            for (String file : files) {
                // Only names starting with the type's dirName count: "ScreenShot-<timestamp>.png"
                // matches, while "notes.txt" in the same folder is skipped.
                if (file.startsWith(type.dirName)) {
                    result.add(new File(dir, file));
                }
            }
        }

        return result;
    }

    public File createRecordFile() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, "23d0dbdb0c6537786494d13f4e4944f9");
        if (proxy != null) {
            return (File) proxy.result;
        }
        // Produces a name such as ScreenRecord-<yyyyMMddHHmmss>.mp4 in the recording folder.
        File file = createFileName(FileType.SCREEN_RECORD, "mp4");
        currentPath = file.getAbsolutePath();
        return file;
    }

    public File createNamedRecordFile(String raw) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{
                raw}, this, changeQuickRedirect, false, "73c6510f78e450cac9e23855dc4c139f");
        if (proxy != null) {
            return (File) proxy.result;
        }
        // The given name is used as is, with no prefix or extension added, so listFiles returns it
        // only if it starts with "ScreenRecord".
        File file = createFile(FileType.SCREEN_RECORD, raw);
        currentPath = file.getAbsolutePath();

        return file;
    }

    private File createFileName(FileType type, String ext) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{
                type, ext}, this, changeQuickRedirect, false, "8185e144f9fd3dd54240a2b1b9992504");
        if (proxy != null) {
            return (File) proxy.result;
        }
        StringBuilder sb = new StringBuilder(type.dirName)
                .append("-")
                .append(dateFormat.format(new Date()));
        // A null or empty extension leaves the name without a dot.
        if (!TextUtils.isEmpty(ext)) {
            sb.append(".").append(ext);
        }

        return createFile(type, sb.toString());
    }

    private File createFile(FileType type, String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{
                type, name}, this, changeQuickRedirect, false, "13e9fc89d67e456c89d4b9682f056ae0");
        if (proxy != null) {
            return (File) proxy.result;
        }
        // 判断文件夹是否存在
        File dir = dirs[type.code];
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }

        // 创建文件
        File file = new File(dir, name);
        // A creation failure is reported rather than thrown, and the File object is still
        // returned.
        try {
            file.createNewFile();
        } catch (IOException e) {
            RecordLogger.reportException("StorageManager", new RuntimeException(e));
        }

        // 回调响应的文件变化监听器
        if (cleaners[type.code] != null) {
            cleaners[type.code].onFilesChanged(listFiles(type));
        }

        return file;
    }

    /**
     * 文件类型
     */
    public enum FileType {
        /**
         * 录像文件
         */
        SCREEN_RECORD(0, "ScreenRecord"),
        /**
         * 截图文件
         */
        SCREEN_SHOT(1, "ScreenShot");

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Index into dirs and cleaners; it must be unique and below their length.
         */
        private int code;
        /**
         * Filename prefix used both when naming new files and when filtering in listFiles.
         */
        private String dirName;

        FileType(int code, String dirName) {
            this.code = code;
            this.dirName = dirName;
        }
    }

    /**
     * 文件数量上限响应器，在对应类型的{@link File}等集合大小大于{@code maxCount}时，将优先删除最早
     * 修改的文件。
     */
    public static class MaxCountFileCleaner implements FileListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        private int maxCount;

        /**
         * Sorts oldest first by lastModified, with ties broken by path. Without the tie-break, the
         * TreeSet would treat distinct files with equal times as duplicates and keep only one.
         */
        private Comparator<File> byModifiedTime = new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{
                        f1, f2}, this, changeQuickRedirect, false, "bf6a27714eda7096a7b491f11584ddbc");
                if (proxy != null) {
                    return (Integer) proxy.result;
                }
                return compareModified(f1, f2);
            }

            public int compareModified(File f1, File f2) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{
                        f1, f2}, this, changeQuickRedirect, false, "f37992e668661adca77dbad03d32a8c9");
                if (proxy != null) {
                    return (Integer) proxy.result;
                }
                // Example: times 1000 and 2000 give -1, so the older file sorts first.
                return f1.lastModified() > f2.lastModified() ? 1 :
                        (f1.lastModified() < f2.lastModified() ? -1 : f1.compareTo(f2));
            }
        };

        public MaxCountFileCleaner(int maxCount) {
            // An invalid count is reported through RecordLogger rather than thrown, and the value
            // is still stored.
            if (maxCount <= 0) {
                RecordLogger.reportException("StorageManager",
                        new IllegalArgumentException("Max Count must larger than 0."));
            }
            this.maxCount = maxCount;
        }

        @Override
        public void onFilesChanged(List<File> files) {
            if (PatchProxy.proxy(new Object[]{
                    files}, this, changeQuickRedirect, false, "d0899ce41410ae03bca29d1fe6811e5e") != null) {
                return;
            }
            // Example: with maxCount 50 and 53 files, the three with the oldest modification times
            // are deleted.
            if (files.size() > maxCount) {
                TreeSet<File> sortedFiles = new TreeSet<>(byModifiedTime);
                sortedFiles.addAll(files);
                while (sortedFiles.size() > maxCount) {
                    File toDelete = sortedFiles.first();
                    sortedFiles.remove(toDelete);
                    // The delete result is not checked, but the file has already left the set, so
                    // the loop always ends.
                    toDelete.delete();
                }
            }
        }
    }
}
