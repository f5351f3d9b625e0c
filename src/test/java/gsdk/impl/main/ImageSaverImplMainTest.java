package gsdk.impl.main;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;

/** The saved picture's file suffix: its content first, then the address's extension. */
public class ImageSaverImplMainTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String file(byte... head) throws Exception {
        File f = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(head);
            out.write(new byte[16]);
        }
        return f.getPath();
    }

    @Test
    public void suffixComesFromTheContentThenFromTheAddress() throws Exception {
        String png = file((byte) 0x89, (byte) 'P', (byte) 'N', (byte) 'G');
        String unknown = file((byte) 1, (byte) 2, (byte) 3, (byte) 4);

        // the content wins over the address
        assertEquals(".png", ImageSaver.getImageSuffix(png, "https://img.game.example/a.gif"));
        // unknown content: the address's picture extension, its case kept
        assertEquals(".PNG", ImageSaver.getImageSuffix(unknown, "https://img.game.example/a/b.PNG"));
        assertEquals(".bmp", ImageSaver.getImageSuffix(unknown, "https://img.game.example/b.bmp"));
        // no picture extension, or a dot with nothing after it: the default
        assertEquals(".jpg", ImageSaver.getImageSuffix(unknown, "https://img.game.example/b.webp"));
        assertEquals(".jpg", ImageSaver.getImageSuffix(unknown, "https://img.game.example/img."));
    }
}
