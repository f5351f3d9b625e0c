/*
 * Static helpers that create a file or directory, test whether a path exists, check the external
 * storage state and copy one file to another through NIO channels. Each method first passes its
 * arguments to PatchProxy.proxy, and a non-null result from it is returned in place of the
 * method's own body. copyFile calls isExternalStorageMounted before opening anything, and the
 * helpers report problems by printing stack traces and returning false or null rather than
 * throwing.
 */
package gsdk.library.wrapper_vesdk;

import android.os.Environment;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileUtils {
    /**
     * Redirect handle shared by every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect patchRedirect;

    private static final String LOG_TAG = "BDMedia";

    protected static String sharedPath;

    /**
     * Returns a File for a non-empty path, creating it only if absent. When isFile is false it
     * creates the full directory tree; otherwise it creates missing parent directories and then an
     * empty file. Creation failures are not reported, and the File is still returned, so callers
     * must check exists(). A null or empty path gives null.
     */
    public static File ensureFile(String path, boolean isFile) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, in the argument array handed
        // to the proxy.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path, new Byte(isFile ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "927028b12d364f94c3546ed41d667ace");
        if (result != null) {
            return (File) result.result;
        }

        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (!file.exists()) {
                if (!isFile) {
                    file.mkdirs();
                } else {
                    try {
                        File parentFile = file.getParentFile();
                        // getParentFile is null for a bare name such as "a.txt", so no parent
                        // directories are made in that case.
                        if (parentFile != null && !parentFile.exists()) {
                            parentFile.mkdirs();
                        }
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return file;
        }
        return null;
    }

    public static boolean fileExists(String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath}, null, patchRedirect, true, "b1acf6c8bc28f3d1c97fbfcfc020d306");
        if (result != null) {
            return (Boolean) result.result;
        }

        // A null or empty path returns false before any File object is built.
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists();
    }

    public static boolean isExternalStorageMounted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "cd5199471dc98bc374ffcd9937084858");
        if (result != null) {
            return (Boolean) result.result;
        }

        try {
            // Any exception from the storage state query is swallowed, and the storage is then
            // treated as not mounted.
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Copies src to dst in a single transferTo call and returns true on success. It returns false
     * without opening either file when external storage is not mounted. It also returns false
     * after printing a stack trace when a file cannot be opened or the transfer fails. dst is
     * created or truncated as soon as it is opened.
     */
    public static boolean copyFile(String src, String dst) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src, dst}, null, patchRedirect, true, "8c2f16f2803033711e3eb1a509164e98");
        if (result != null) {
            return (Boolean) result.result;
        }

        if (!isExternalStorageMounted()) {
            return false;
        }
        FileInputStream inputStream = null;
        FileChannel channelIn = null;
        FileOutputStream outputStream = null;
        FileChannel channelOut = null;
        try {
            inputStream = new FileInputStream(src);
            outputStream = new FileOutputStream(dst);
            channelIn = inputStream.getChannel();
            channelOut = outputStream.getChannel();
            // Transfers from position 0 for the current size of src into dst's channel.
            channelIn.transferTo(0, channelIn.size(), channelOut);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (channelIn != null) {
                try {
                    channelIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (channelOut != null) {
                try {
                    channelOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
