/*
 * Reads the OS release and device model once at class load and builds the User-Agent that
 * AnchorHttpRequest sends.
 */
package gsdk.impl.share;

import android.os.Build;

public class AnchorDeviceInfo {
    public static final String osVersion = Build.VERSION.RELEASE;
    public static final String deviceModel = Build.MODEL;
    public static final String osSuffix = " Android/"+osVersion;
    public static final String userAgent = osSuffix+" DouYinAnchorSDK/2.0";
}
