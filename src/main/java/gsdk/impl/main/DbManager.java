package gsdk.impl.main;

import android.content.Context;

/**
 * Holds the SDK's one database for the process; init opens it, later calls keep the first.
 */
public class DbManager {
    private static volatile DbManager instance;

    private final SdkDatabase sdkDatabase;

    private DbManager(Context context) {
        sdkDatabase = new SdkDatabase(context.getApplicationContext());
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager(context);
                }
            }
        }
    }

    public static DbManager getInstance() {
        return instance;
    }

    public SdkDatabase getSdkDatabase() {
        return sdkDatabase;
    }
}
