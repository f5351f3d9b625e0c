package gsdk.library.wrapper_device_register;

import android.content.Context;

/** Readies what the register request reads about the app before the first request. */
final class Initializer {
    private Initializer() {
    }

    static void init(Context context) {
        DeviceInfoStore.init(context);
    }
}
