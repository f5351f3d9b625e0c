// Stand-in for the video editor SDK (com.ss.android.vesdk.clipparam): where a clip comes from.
package com.ss.android.vesdk.clipparam;

public class VEClipSourceParam {
    public String clipFilePath;
    public int sourceType;
    public int clipWidth;
    public int clipHeight;
}
