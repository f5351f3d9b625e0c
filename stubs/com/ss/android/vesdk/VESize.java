// Stand-in for the video editor SDK (com.ss.android.vesdk): a width and height.
package com.ss.android.vesdk;

public class VESize {
    public int width;
    public int height;

    public VESize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
