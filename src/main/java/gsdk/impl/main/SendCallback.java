package gsdk.impl.main;

import android.content.Context;

import java.io.File;

/** Where the web view's debug JSON is put on a device: ttwebview.json in the app's files. */
public final class SendCallback {
    private SendCallback() {
    }

    public static String getDebugJsonPath(Context context) {
        return new File(context.getFilesDir(), "ttwebview.json").getAbsolutePath();
    }
}
