/*
 * Checked exception that carries the size that was found and the limit it exceeded; both values
 * also appear in the message, separated by a space, as in "Download file too large: 5000 4096".
 */
package gsdk.library.wrapper_net;

import com.meituan.robust.ChangeQuickRedirect;

public class DownloadFileTooLargeException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -1098012010869697449L;
    final long limit;
    final int size;

    public DownloadFileTooLargeException(int size, long limit) {
        super("Download file too large: " + size + " " + limit);
        this.size = size;
        this.limit = limit;
    }

    public int getSize() {
        return this.size;
    }

    public long getLimit() {
        return this.limit;
    }
}
