/*
 * Responds to a content change by reloading the patch list from a provider and passing it to the
 * shared patch manager, which applies it in the observing process.
 */
package gsdk.impl.main;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.bytedance.frankie.Frankie;

import java.util.List;

public class PatchChangeObserver extends ContentObserver {
    public PatchChangeObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // Any Throwable from loading or applying patches is caught and logged rather than thrown
        // out of the change callback.
        try {
            Log.d("Frankie", "PatchChangeObserver onChange, processName:" + AppInfo2.getProcessName());
            List<PatchInfo> patchInfoList = PatchPrefs.getPatchesFromProvider(Frankie.getInstance().getApplication());
            PatchManager patchManager = Frankie.getInstance().getPatchManager();
            patchManager.startPatch(patchInfoList);
        } catch (Throwable e) {
            Log.e("Frankie", "PatchChangeObserver onChange failed:" + Log.getStackTraceString(e));
        }

    }

    private static final String separator = ";";
}
