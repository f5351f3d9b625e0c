// Stand-in for the video editor SDK (com.ss.android.vesdk.clipparam): the file info of one video clip.
package com.ss.android.vesdk.clipparam;

public class VEClipVideoFileInfoParam {
    public String path;
    public int width;
    public int height;
    public int duration;
}
