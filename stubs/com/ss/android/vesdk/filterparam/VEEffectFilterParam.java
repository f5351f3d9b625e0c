// Stand-in for the video editor SDK (com.ss.android.vesdk.filterparam): an effect filter.
package com.ss.android.vesdk.filterparam;

public class VEEffectFilterParam extends VEBaseFilterParam {
}
