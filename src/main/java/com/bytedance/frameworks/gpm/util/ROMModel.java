package com.bytedance.frameworks.gpm.util;

import android.os.Build;

/** The ROM (system build) the device runs, e.g. "MIUI V14" style display id with its brand. */
public class ROMModel {
    public String getRomModel() {
        return Build.BRAND + " " + Build.DISPLAY;
    }
}
