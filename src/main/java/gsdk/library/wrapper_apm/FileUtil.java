package gsdk.library.wrapper_apm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Text files of the APM's native and ANR dumps. */
public final class FileUtil {
    private FileUtil() {
    }

    public static void write(File file, String text, boolean append) throws IOException {
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static String readText(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** Deletes the file or the directory with all it holds. */
    public static boolean delete(File file) {
        return FileUtils.deleteRecursively(file);
    }
}
