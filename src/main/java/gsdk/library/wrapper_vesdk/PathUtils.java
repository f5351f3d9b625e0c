package gsdk.library.wrapper_vesdk;

import java.io.File;

/**
 * Directory helpers for the editor's working files.
 */
public class PathUtils {
    /** Returns root/sub, creating the directory when it is missing. */
    public static String ensureDir(String root, String sub) {
        File dir = new File(root, sub);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
