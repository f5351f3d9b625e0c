// Stand-in for the video editor SDK (com.ss.android.vesdk): a parameter type the editor wrappers name.
package com.ss.android.vesdk;

public class VECherEffectParam {
}
