// Stand-in for the video editor SDK (com.ss.android.vesdk.filterparam): the canvas behind the clips.
package com.ss.android.vesdk.filterparam;

public class VECanvasFilterParam extends VEBaseFilterParam {
    public int sourceType;
    public int color;
    public int radius;
    public String imagePath;
    public int width;
    public int height;

    public VECanvasFilterParam() {
        filterName = "canvas blend";
    }
}
