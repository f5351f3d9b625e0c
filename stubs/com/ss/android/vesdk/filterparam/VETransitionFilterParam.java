// Stand-in for the video editor SDK (com.ss.android.vesdk.filterparam): a transition between two clips.
package com.ss.android.vesdk.filterparam;

public class VETransitionFilterParam extends VEBaseFilterParam {
    public enum TransitionType {
        TransitionType_FIXED_TIME,
        TransitionType_VARIABLE_TIME
    }

    public int tranDuration;
    public String transName;
    public int tranType = TransitionType.TransitionType_FIXED_TIME.ordinal();

    public VETransitionFilterParam() {
        filterName = "transition";
    }
}
