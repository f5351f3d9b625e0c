/*
 * Static setup entry points for the effect library: init and each setter take a context, a flag, a
 * number, a name, a path or a resource finder, but all their bodies are empty, so calls store no
 * state and have no effect.
 */
package gsdk.library.wrapper_vesdk;

import android.content.Context;

import androidx.annotation.RestrictTo;

import com.bef.effectsdk.ResourceFinder;
import com.meituan.robust.ChangeQuickRedirect;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public class EffectConfig {
    // Static patch hook that the patching library can assign at runtime, the same kind of field
    // the other classes pass to PatchProxy.
    public static ChangeQuickRedirect redirect;

    public static void init(Context context) {
    }

    public static void setCacheEnabled(boolean z) {
    }

    public static void setDebug(boolean z) {
    }

    public static void setEnabled(boolean z) {
    }

    public static void setMode(int i) {
    }

    public static void setName(String str) {
    }

    public static void setPath(String str) {
    }

    public static void setResourceFinder(ResourceFinder resourceFinder) {
    }

    public static void setRetryCount(int i) {
    }

    public static void setTimeout(int i) {
    }

    public static void setVerbose(boolean z) {
    }
}
