// Stand-in for the video editor SDK (com.ss.android.vesdk.clipparam): a clip's trim (ms) and speed.
package com.ss.android.vesdk.clipparam;

public class VEClipTimelineParam {
    public int trimIn;
    public int trimOut = -1;
    public double speed = 1.0;
}
