package gsdk.impl.main;

import android.content.Context;

import java.io.File;

/**
 * Prepares heap dumps for the cloud channel: removes a dump left over from an earlier run.
 */
public final class DumpInitializer {

    private DumpInitializer() {
    }

    public static void init(Context context) {
        String path = CloudMessageManager.getDumpPath();
        if (path != null && !path.isEmpty()) {
            File stale = new File(path);
            if (stale.exists()) {
                stale.delete();
            }
        }
    }
}
