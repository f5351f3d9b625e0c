// Stand-in for the video editor SDK (com.ss.android.vesdk): SDK set-up; remembers its work directory.
package com.ss.android.vesdk;

import android.content.Context;

public class VESDK {
    private static String workspace;
    private static boolean stickerAmazing;

    public static void init(Context context, String workspace) {
        VESDK.workspace = workspace;
    }

    public static String getWorkspace() {
        return workspace;
    }

    public static void setEnableStickerAmazing(boolean enable) {
        stickerAmazing = enable;
    }
}
