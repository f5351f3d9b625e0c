package gsdk.library.wrapper_utility;

import android.content.Context;

public class NativeLibLoader {
    public static void loadLibrary(Context context, String library) {
        System.loadLibrary(library);
    }
}
