package gsdk.library.wrapper_share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/** Puts text on the clipboard. */
public final class ShareClipboard {
    private ShareClipboard() {
    }

    public static boolean copyText(Context context, String label, String text) {
        if (context == null || text == null) {
            return false;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        return true;
    }
}
