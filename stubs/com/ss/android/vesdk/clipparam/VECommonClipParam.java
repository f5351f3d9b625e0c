// Stand-in for the video editor SDK (com.ss.android.vesdk.clipparam): an audio clip with trim and sequence range (ms).
package com.ss.android.vesdk.clipparam;

public class VECommonClipParam {
    public String path;
    public int trimIn;
    public int trimOut;
    public int seqIn;
    public int seqOut;
}
