package gsdk.library.wrapper_apm;

import android.content.Context;

/** The APM's app context; there is an instance once the APM was initialised with a context. */
public class ApmContext {
    private static volatile ApmContext instance;
    private final Context context;

    private ApmContext(Context context) {
        this.context = context.getApplicationContext();
    }

    static void init(Context context) {
        if (instance == null) {
            instance = new ApmContext(context);
        }
    }

    /** Null until the APM was initialised. */
    public static ApmContext getInstance() {
        return instance;
    }

    public static Context getContext() {
        ApmContext i = instance;
        return i == null ? null : i.context;
    }
}
