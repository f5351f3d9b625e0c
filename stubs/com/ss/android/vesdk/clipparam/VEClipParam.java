// Stand-in for the video editor SDK (com.ss.android.vesdk.clipparam): one clip of a track as the engine holds it.
package com.ss.android.vesdk.clipparam;

public class VEClipParam {
    public VEClipSourceParam sourceParam;
    public VEClipTimelineParam timelineParam;

    public VEClipParam(VEClipSourceParam sourceParam, VEClipTimelineParam timelineParam) {
        this.sourceParam = sourceParam;
        this.timelineParam = timelineParam;
    }
}
