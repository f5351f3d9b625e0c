// Stand-in for the device-register SDK's hardware helper; only its id-type annotation is used.
package com.ss.android.deviceregister.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class HardwareUtils {
    private HardwareUtils() {
    }

    /** Kind of a phone id: "imei" or "meid". */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IdType {
    }
}
