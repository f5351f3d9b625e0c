/*
 * Inert settings source: the constructor ignores its context, getSettings returns null for every
 * tag, and getSizeLimit returns the fixed value 61644800.
 */
package gsdk.library.wrapper_apm;

import android.content.Context;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;

@Deprecated
public class SettingsProvider {

    public static ChangeQuickRedirect patchRedirect;

    public SettingsProvider(Context context) {
    }

    @Deprecated
    @Nullable
    public TagSettings getSettings(String tag) {
        return null;
    }

    @Deprecated
    public static long getSizeLimit() {
        return 61644800L;
    }

}
