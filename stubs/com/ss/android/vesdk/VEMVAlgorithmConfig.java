// Stand-in for the video editor SDK (com.ss.android.vesdk): music-video algorithm settings.
package com.ss.android.vesdk;

public class VEMVAlgorithmConfig {
    public enum MV_REESULT_IN_TYPE {
        IMAGE,
        JSON
    }
}
