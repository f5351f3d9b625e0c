package gsdk.library.wrapper_net;

import android.content.Context;

/** Readies the network module's config for the process. */
public final class NetModuleInit {
    private static volatile boolean mainProcess;

    private NetModuleInit() {
    }

    public static void init(Context context, boolean isMainProcess) {
        mainProcess = isMainProcess;
        NetConfig2.getInstance().setContext(context);
    }

    public static boolean isMainProcess() {
        return mainProcess;
    }
}
