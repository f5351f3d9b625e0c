/*
 * Copies one file to another by handing a PatchStreamWriter to a PatchStreamReader over the
 * source; the writer sends its output through a PatchOutputSink into the destination, and both
 * files are closed afterwards.
 */
package gsdk.impl.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PatchFileCopier {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Returns without copying when PatchProxy.proxy yields a result. I/O errors from opening or
   * copying reach the caller, while errors from closing are swallowed.
   */
  public void copyFile(File srcFile, File dstFile) throws IOException {
    if (PatchProxy.proxy(new Object[]{srcFile, dstFile}, this, changeQuickRedirect, false, "9939e01007a17a7af91a7fe1d672b865") != null) {
      return;
    }

    InputStream inputStream = null;
    OutputStream outputStream = null;
    try {
      inputStream = new FileInputStream(srcFile);
      outputStream = new BufferedOutputStream(new FileOutputStream(dstFile));

      BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

      PatchStreamReader sourceReader = new PatchStreamReader(bufferedInputStream);
      PatchOutputSink sink = new PatchOutputSink(outputStream);
      PatchStreamWriter sourceWriter = new PatchStreamWriter(sink);
      sourceReader.accept(sourceWriter);
    } finally {
      // Output closes first so the BufferedOutputStream flushes its buffered bytes to the file; if
      // opening the destination failed, this is null and only the input is closed.
      if (outputStream != null) {
        try {
          outputStream.close();
        } catch (Throwable ignore) {
        }
      }
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (Throwable ignore) {
        }
      }
    }

  }
}
