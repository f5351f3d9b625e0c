package gsdk.impl.main;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The last line of the crash handler: a crash that matches one of the crash portraits its listeners
 * load is a known one, reported to that listener and swallowed.
 */
public final class CrashCatcher {
    private static final List<CrashCatchListener> listeners = new CopyOnWriteArrayList<>();
    private static volatile PackageInfo appInfo;

    private CrashCatcher() {
    }

    public interface CrashCatchListener {
        /** A crash matched one of the portraits. */
        void onCrashCaught(CrashPortrait crashPortrait);

        List<CrashPortrait> loadPortraits();

        String getSdkVersion();

        /** Listeners with a higher priority are asked first. */
        int getPriority();
    }

    public static synchronized void addListener(Context context, CrashCatchListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        try {
            appInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception ignored) {
        }
        if (listeners.isEmpty()) {
            CrashPlugin.getCrashHandler().install();
            CrashPlugin.getCrashHandler().addInterceptor(CrashCatcher::catchCrash);
        }
        listeners.add(listener);
        listeners.sort(Comparator.comparingInt(CrashCatchListener::getPriority).reversed());
    }

    static boolean catchCrash(Thread thread, Throwable throwable) {
        for (CrashCatchListener listener : listeners) {
            for (CrashPortrait portrait : listener.loadPortraits()) {
                if (matches(portrait, thread, throwable)) {
                    listener.onCrashCaught(portrait);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each field the portrait sets must hold for the crash; a portrait must name the crash by its
     * throwable class, its message or the method it was thrown in.
     */
    static boolean matches(CrashPortrait p, Thread thread, Throwable throwable) {
        if (p.throwableClassName.isEmpty() && p.message.isEmpty() && p.className.isEmpty()) {
            return false;
        }
        if (!p.processName.isEmpty() && !p.processName.equals(Application.getProcessName())) {
            return false;
        }
        if (!p.threadName.isEmpty() && (thread == null || !p.threadName.equals(thread.getName()))) {
            return false;
        }
        PackageInfo info = appInfo;
        if (!p.appVersion.isEmpty() && (info == null || !p.appVersion.equals(info.versionName))) {
            return false;
        }
        if (p.updateVersion != 0 && (info == null || p.updateVersion != info.versionCode)) {
            return false;
        }
        if (p.osVersion != 0 && p.osVersion != Build.VERSION.SDK_INT) {
            return false;
        }
        boolean type = p.throwableClassName.isEmpty();
        boolean message = p.message.isEmpty();
        boolean frame = p.className.isEmpty();
        for (Throwable t = throwable; t != null; t = t.getCause()) {
            type |= t.getClass().getName().equals(p.throwableClassName);
            message |= t.getMessage() != null && t.getMessage().contains(p.message);
            for (StackTraceElement element : t.getStackTrace()) {
                frame |= element.getClassName().equals(p.className)
                        && (p.methodName.isEmpty() || element.getMethodName().equals(p.methodName));
            }
        }
        return type && message && frame;
    }
}
