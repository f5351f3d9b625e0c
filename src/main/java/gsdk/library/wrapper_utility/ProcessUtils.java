package gsdk.library.wrapper_utility;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

public class ProcessUtils {
    private static String processName;

    public static String getProcessName(Context context) {
        if (processName != null) {
            return processName;
        }
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            processName = Application.getProcessName();
        }
        if (processName == null && context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == android.os.Process.myPid()) {
                        processName = info.processName;
                    }
                }
            }
        }
        return processName;
    }

    public static boolean isMainProcess(Context context) {
        String name = getProcessName(context);
        return name == null || name.equals(context.getPackageName());
    }
}
