package gsdk.library.wrapper_apm;

import android.content.Context;

import java.io.File;

/** The APM's folders in the app's files. */
public final class ApmFiles {
    private ApmFiles() {
    }

    public static File getNativeInfoDir(Context context) {
        return new File(context.getFilesDir(), "apm/native_info");
    }
}
