// Stand-in for the effect SDK (com.bef.effectsdk): remembers where its models are kept.
package com.bef.effectsdk;

import android.content.Context;

public class EffectSDKUtils {
    private static String modelsDir;

    /** Sets the effect models directory. */
    public static void a(Context context, String dir) {
        modelsDir = dir;
    }
}
