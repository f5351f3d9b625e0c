// Stand-in for the video editor SDK (com.ss.android.vesdk.clipparam): a parameter type the editor wrappers name.
package com.ss.android.vesdk.clipparam;

public class VEAICutOutClipParam {
}
