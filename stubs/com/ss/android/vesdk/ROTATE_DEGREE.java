// Stand-in for the video editor SDK (com.ss.android.vesdk): clip rotations.
package com.ss.android.vesdk;

public enum ROTATE_DEGREE {
    ROTATE_NONE,
    ROTATE_90,
    ROTATE_180,
    ROTATE_270
}
