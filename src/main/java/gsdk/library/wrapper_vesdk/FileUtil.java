/*
 * Static helpers for files on local storage: deleting single files or whole trees, copying,
 * reading the first line, writing text, measuring sizes and free space, splitting path strings,
 * and closing streams. Each method first hands its arguments to PatchProxy.proxy along with
 * changeQuickRedirect. When that call returns a non-null result, the method stops there and
 * returns the result's value if it has one. Failures mostly come back as false, 0 or an empty
 * string, with exceptions printed rather than thrown. The path-splitting helpers work on the
 * string alone and only recognise '/', while the deletion helpers join names with File.separator.
 */
package gsdk.library.wrapper_vesdk;

import android.os.StatFs;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.zip.ZipFile;

public class FileUtil {
    /**
     * Handed to every PatchProxy.proxy call in this class; no code here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Removes a regular file. Null or empty paths, missing paths and directories are ignored, and
     * the result of delete is discarded, so callers get no signal on failure.
     */
    public static void deleteFile(String filePath) {
        if (PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, "2f497ca1b3cff83b2fc7e9ae0db5e561") != null) {
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    /**
     * Returns false for null or empty paths; otherwise returns true for any existing entry,
     * whether a directory or a file.
     */
    public static boolean fileExists(String filepath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{filepath}, null, changeQuickRedirect, true, "3fe6134431090632fd3e3c7f1a27c2c9");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(filepath)) {
            return false;
        }
        return new File(filepath).exists();
    }

    /**
     * Creates the directory and any missing parents through File.mkdirs, which returns false when
     * nothing was created, including when the directory already exists.
     */
    public static boolean mkdirs(String filepath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{filepath}, null, changeQuickRedirect, true, "79310a8d37ce190e01160f0e5d9eeb74");
        return proxy != null ? ((Boolean) proxy.result).booleanValue() : new File(filepath).mkdirs();
    }

    /**
     * Copies source to dest byte for byte and reports success as a boolean. Source must be an
     * existing regular file and dest must not be a directory. An existing dest is deleted first,
     * so a failure during the copy leaves dest missing or only partly written.
     */
    public static boolean copyFile(File source, File dest) {
        Object[] args = {source, dest};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(args, null, redirect, true, "ad0854dbdb5abfa478e29fc867bdc83a");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!source.exists() || !source.isFile()) {
            return false;
        }
        if (dest.isDirectory()) {
            return false;
        }
        if (dest.exists()) {
            dest.delete();
        }
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            // Data moves in chunks of up to 2048 bytes. Only the count returned by read is
            // written, so a short final chunk of 500 bytes copies exactly 500.
            byte[] buffer = new byte[2048];
            bufferedInputStream = new BufferedInputStream(new FileInputStream(source));
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(dest));
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                bufferedOutputStream.write(buffer, 0, read);
            }
            // Flushing inside the try means a write error still makes the method return false;
            // errors from the later close are only printed.
            bufferedOutputStream.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * String overload: it wraps both paths in File and follows the File version's rules.
     */
    public static boolean copyFile(String source, String dest) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source, dest}, null, changeQuickRedirect, true, "ed14ef1ee77621a2beb7ea50b4b5c8f1");
        return proxy != null ? ((Boolean) proxy.result).booleanValue() : copyFile(new File(source), new File(dest));
    }

    /**
     * Returns the first line without its terminator, null for an empty file, or an empty string
     * when the file cannot be opened or read.
     */
    public static String readFirstLine(String filepath) {
        Object[] args = {filepath};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(args, null, redirect, true, "348a96b0d3b40fb2cb937c40f8155bac");
        if (proxy != null) {
            return (String) proxy.result;
        }
        BufferedReader bufferedReader = null;
        try {
            try {
                bufferedReader = new BufferedReader(new FileReader(filepath));
                String readLine = bufferedReader.readLine();
                // The reader is closed here and again in finally; the second close matters when
                // readLine threw before reaching this line.
                bufferedReader.close();
                return readLine;
            } catch (Exception ignored) {
                return "";
            }
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes a file, or deletes a directory after first removing everything under it depth first.
     * Missing paths are ignored and no result is reported.
     */
    public static void deleteRecursively(String dirPath) {
        if (PatchProxy.proxy(new Object[]{dirPath}, null, changeQuickRedirect, true, "a46541c5a25708ca117b60e55fba3c00") != null) {
            return;
        }
        File file = new File(dirPath);
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }
        // list() returns null when the path cannot be read as a directory, and in that case
        // nothing is deleted.
        String[] list = file.list();
        if (list == null) {
            return;
        }
        for (String name : list) {
            if (name != null) {
                // A separator is added only when dirPath lacks one, so both "/data/x" and
                // "/data/x/" give "/data/x/child".
                String childPath = dirPath.endsWith(File.separator) ? dirPath + name : dirPath + File.separator + name;
                File child = new File(childPath);
                // Entries that are neither files nor directories are skipped and stay in place.
                if (child.isFile()) {
                    child.delete();
                }
                if (child.isDirectory()) {
                    deleteRecursively(childPath);
                }
            }
        }
        // A directory can only be deleted once it is empty, so any child left behind makes this
        // call fail without notice.
        file.delete();
    }

    /**
     * Empties a directory but keeps the directory itself. Does nothing when the path is missing or
     * is a file; subdirectories go through deleteRecursively.
     */
    public static void deleteChildren(String dirPath) {
        if (PatchProxy.proxy(new Object[]{dirPath}, null, changeQuickRedirect, true, "15623762e4f219fdefccbcd8086d5c47") != null) {
            return;
        }
        File file = new File(dirPath);
        if (file.exists() && file.isDirectory()) {
            String[] list = file.list();
            if (list == null) {
                return;
            }
            for (String name : list) {
                String childPath = dirPath.endsWith(File.separator) ? dirPath + name : dirPath + File.separator + name;
                File child = new File(childPath);
                if (child.isFile()) {
                    child.delete();
                }
                if (child.isDirectory()) {
                    deleteRecursively(childPath);
                }
            }
        }
    }

    /**
     * Returns the size in bytes of a file. For a directory it returns the directory entry's own
     * length plus the sizes of everything beneath it, found by recursion. Null, empty or missing
     * paths give 0.
     */
    public static long getFileSize(String filePath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, "15b0a5b2afadf5079ea04681d85fe539");
        if (proxy != null) {
            return ((Long) proxy.result).longValue();
        }
        if (TextUtils.isEmpty(filePath)) {
            return 0L;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return 0L;
        }
        // For a directory this is the length the file system reports for the entry itself, and the
        // children's total is added to it.
        long length = file.length();
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    try {
                        length += getFileSize(child.getAbsolutePath());
                    } catch (StackOverflowError e) {
                        e.printStackTrace();
                        return 0L;
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        return 0L;
                    }
                }
            }
        }
        return length;
    }

    /**
     * Returns the part after the last '/', after dropping one trailing slash, so "/sdcard/a/b.mp4"
     * gives "b.mp4" and "/sdcard/a/" gives "a". When there is no slash, or the only slash is at
     * index 0, the string comes back whole, so "/a" stays "/a".
     */
    public static String getFileName(String pathName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pathName}, null, changeQuickRedirect, true, "e5e6a808102029165a3039856c82f8de");
        if (proxy != null) {
            return (String) proxy.result;
        }
        String str = pathName;
        if (pathName.endsWith("/")) {
            str = pathName.substring(0, pathName.length() - 1);
        }
        int lastIndexOf = str.lastIndexOf("/");
        // The upper bound catches a string that still ends in '/', as "a//" does after one slash
        // is removed, so "a/" is returned unchanged.
        return (lastIndexOf <= 0 || lastIndexOf >= str.length() + (-1)) ? str : str.substring(lastIndexOf + 1);
    }

    /**
     * Returns everything before the last '/', after dropping one trailing slash. "/sdcard/a/b.mp4"
     * gives "/sdcard/a", "/a" gives an empty string, and a path with no slash gives null.
     */
    public static String getParentPath(String path) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, "fef6c35dda4c284717912768a81e3ac2");
        if (proxy != null) {
            return (String) proxy.result;
        }
        String str = path;
        if (path.endsWith("/")) {
            str = path.substring(0, path.length() - 1);
        }
        int lastIndexOf = str.lastIndexOf("/");
        if (lastIndexOf >= 0) {
            return str.substring(0, lastIndexOf);
        }
        return null;
    }

    /**
     * Cuts getFileName's result before the last occurrence of character 46, but only when that
     * index is above 0. A name with no match, or whose only match is its first character, comes
     * back whole.
     */
    public static String getBaseName(String filePath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, "8d265310ed605d9a00a10a075b511162");
        if (proxy != null) {
            return (String) proxy.result;
        }
        String fileName = getFileName(filePath);
        if (fileName != null && fileName.length() > 0) {
            int lastIndexOf = fileName.lastIndexOf(46);
            return lastIndexOf > 0 ? fileName.substring(0, lastIndexOf) : fileName;
        }
        return fileName;
    }

    /**
     * Works on the full path rather than on the file name. It cuts before the last occurrence of
     * character 46 when that index is above 0, and returns an empty string for null or empty
     * input.
     */
    public static String stripExtension(String filePath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, "d7933a4097a890b8c00847eee448456f");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        int lastIndexOf = filePath.lastIndexOf(46);
        return lastIndexOf > 0 ? filePath.substring(0, lastIndexOf) : filePath;
    }

    /**
     * Returns the text after the last "." in upper case, or an empty string when there is no dot
     * or the dot is the final character. For example, "clip.mp4" gives "MP4" and "clip." gives "".
     */
    public static String getFileExtension(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, "79d49fb94a4ac8d115ea7477443f6707");
        if (proxy != null) {
            return (String) proxy.result;
        }
        int lastIndexOf = url.lastIndexOf(".");
        return (lastIndexOf < 0 || lastIndexOf >= url.length() + (-1)) ? "" : url.substring(lastIndexOf + 1).toUpperCase();
    }

    /**
     * Returns false when oldPath does not exist; otherwise returns whatever File.renameTo reports.
     */
    public static boolean renameFile(String oldPath, String newPath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{oldPath, newPath}, null, changeQuickRedirect, true, "1aa3c9fa01898525ef8bcc29cb7a78ab");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        File file = new File(oldPath);
        File target = new File(newPath);
        if (file.exists()) {
            return file.renameTo(target);
        }
        return false;
    }

    /**
     * Returns the bytes free at path, computed as available blocks times block size from StatFs.
     * Missing or empty paths and any exception give 0. For example, 1000 available blocks of 4096
     * bytes give 4096000.
     */
    public static long getAvailableSpace(String path) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, "8836bf4e7a16b16d82d1eb164472adac");
        if (proxy != null) {
            return ((Long) proxy.result).longValue();
        }
        try {
            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                return 0L;
            }
            StatFs statFs = new StatFs(path);
            long availableBlocks = statFs.getAvailableBlocks();
            // availableBlocks is a long, so the product is computed in long arithmetic even though
            // getBlockSize returns an int.
            return statFs.getBlockSize() * availableBlocks;
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * Returns the total capacity in bytes of the file system holding path, as block count times
     * block size. Missing or empty paths and any exception give 0.
     */
    public static long getTotalSpace(String path) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, "b78f7566b4113b43fa9ea9a2616aa98d");
        if (proxy != null) {
            return ((Long) proxy.result).longValue();
        }
        if (TextUtils.isEmpty(path)) {
            return 0L;
        }
        try {
            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                return 0L;
            }
            StatFs statFs = new StatFs(path);
            long blockCount = statFs.getBlockCount();
            return statFs.getBlockSize() * blockCount;
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * Tests writability by creating a subdirectory named with a leading dot and the current time
     * in milliseconds, then deleting it. Null or missing dirs give false.
     */
    public static boolean isDirWritable(File dir) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dir}, null, changeQuickRedirect, true, "cd5deecf8047310d77d10611756b6b87");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (dir == null || !dir.exists()) {
            return false;
        }
        File file = new File(dir, "." + System.currentTimeMillis());
        boolean mkdir = file.mkdir();
        // When mkdir fails, its false is returned directly. Otherwise the delete result decides,
        // so a probe directory that cannot be removed reports false and stays behind.
        return mkdir ? file.delete() : mkdir;
    }

    /**
     * Calls a static setPermissions on android.os.FileUtils through ReflectInvoker, passing path,
     * mode and two -1 values. Any return value is ignored.
     */
    public static void setPermissions(String path, int mode) {
        if (PatchProxy.proxy(new Object[]{path, Integer.valueOf(mode)}, null, changeQuickRedirect, true, "9757b7650941db44c35a754cbe442fd8") != null) {
            return;
        }
        ReflectInvoker.invokeStatic("android.os.FileUtils", "setPermissions", new Object[]{path, Integer.valueOf(mode), -1, -1});
    }

    /**
     * Writes data to path, either replacing or appending according to append. When the file is
     * missing, it creates the file and its parent directories first. Every error, including any
     * Throwable, is printed and swallowed, so callers cannot tell whether the write happened.
     */
    public static void writeToFile(String path, String data, boolean append) {
        // The boolean is passed to PatchProxy as a Byte of 1 or 0.
        Object[] args = {path, data, Byte.valueOf(append ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(args, null, redirect, true, "e7df3f1b16a99ddfe1a8546b5af0d597") != null) {
            return;
        }
        FileWriter fileWriter = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                // A bare file name has no parent File, so the resulting exception lands in the
                // Throwable catch and nothing is written.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            fileWriter = new FileWriter(path, append);
            fileWriter.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            // Closing the writer is what flushes data to disk; a failure at that point is ignored.
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Closes closeable when it is non-null and ignores IOException; other exceptions still
     * propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        if (PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true, "865fbe332e179890398452e5652790c7") != null) {
            return;
        }
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Same behaviour as the Closeable overload, but typed for ZipFile.
     */
    public static void closeQuietly(ZipFile zipFile) {
        if (PatchProxy.proxy(new Object[]{zipFile}, null, changeQuickRedirect, true, "9dc9af88f51b55c4e1e33f7b5b6fff08") != null) {
            return;
        }
        if (zipFile == null) {
            return;
        }
        try {
            zipFile.close();
        } catch (IOException ignored) {
        }
    }
}
