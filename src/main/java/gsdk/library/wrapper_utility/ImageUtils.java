package gsdk.library.wrapper_utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class ImageUtils {

    public enum ImageFormat { JPG, PNG, GIF, UNKNOWN }

    /** Reads the file's first bytes to tell its format. */
    public static ImageFormat getImageFormat(String path) {
        if (path == null) {
            return ImageFormat.UNKNOWN;
        }
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(path)) {
            if (in.read(head) < 4) {
                return ImageFormat.UNKNOWN;
            }
        } catch (IOException e) {
            return ImageFormat.UNKNOWN;
        }
        if ((head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8) {
            return ImageFormat.JPG;
        }
        if ((head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return ImageFormat.PNG;
        }
        if (head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
            return ImageFormat.GIF;
        }
        return ImageFormat.UNKNOWN;
    }

    public static boolean copyFile(String srcPath, String destDir, String destName) {
        try {
            File dir = new File(destDir);
            dir.mkdirs();
            Files.copy(new File(srcPath).toPath(), new File(dir, destName).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
