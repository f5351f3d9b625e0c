/*
 * Registers a BroadcastReceiver. On API 21 and 22 it builds a receiver dispatcher through the
 * hidden LoadedApk.getReceiverDispatcher, then calls the activity manager's registerReceiver by
 * reflection with the application thread, package name and user id. The package info, user id,
 * activity manager instance and reflected methods are held in static fields after the first
 * successful lookup, so later calls skip that reflection. Each caught reflective failure ORs a bit
 * into errorFlags, which getErrorFlags exposes. Any failure, and every other API level, ends in a
 * plain registerReceiver call on the base context.
 */
package gsdk.impl.main;

import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReceiverRegistrar {
    /**
     * Single-bit values named by their magnitude; errorFlags bits are set either with these
     * constants or with the same values written as literals.
     */
    private static final int FLAG_0 = 0;
    private static final int FLAG_1 = 1;
    private static final int FLAG_1024 = 1024;
    private static final int FLAG_1048576 = 1048576;
    private static final int FLAG_128 = 128;
    private static final int FLAG_131072 = 131072;
    private static final int FLAG_16 = 16;
    private static final int FLAG_16384 = 16384;
    private static final int FLAG_2 = 2;
    private static final int FLAG_2048 = 2048;
    private static final int FLAG_2097152 = 2097152;
    private static final int FLAG_256 = 256;
    private static final int FLAG_262144 = 262144;
    private static final int FLAG_32 = 32;
    private static final int FLAG_32768 = 32768;
    private static final int FLAG_4 = 4;
    private static final int FLAG_4096 = 4096;
    private static final int FLAG_4194304 = 4194304;
    private static final int FLAG_512 = 512;
    private static final int FLAG_524288 = 524288;
    private static final int FLAG_64 = 64;
    private static final int FLAG_65536 = 65536;
    private static final int FLAG_8 = 8;
    private static final int FLAG_8192 = 8192;
    private static final int FLAG_8388608 = 8388608;
    private static final String PLUGIN_NAME = "TooManyReceiverPlugin";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null while the lookup fails or mInstance is still unset, so the lookup runs again on
     * the next call.
     */
    private static Object cachedActivityManagerSingleton;
    private static Object cachedPackageInfo;
    private static int cachedUserId;
    /**
     * Accumulates bits from failed reflective steps. Nothing in this class clears it, so it holds
     * every failure recorded since the class loaded.
     */
    private static int errorFlags;
    private static Method getOuterContextMethod;
    /**
     * The first public method named registerReceiver found on ActivityManagerNative; it is matched
     * by name only, not by its parameter types.
     */
    private static Method registerReceiverMethod;

    static {
        // -1 means the user id has not been fetched yet; getUserId queries only while the value is
        // negative.
        cachedUserId = -1;
    }

    private ReceiverRegistrar() {
    }

    private static Object getPackageInfo(Context context) {
        // If a patch is installed on changeQuickRedirect, PatchProxy returns its result and the
        // body is skipped; the same guard opens every method in this class except getErrorFlags.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "d15bedc36fd41d404cca4d50d3eeb3a7");
        if (proxy != null) {
            return proxy.result;
        }
        // Reads ContextImpl.mPackageInfo from the context's base context. The context must be a
        // ContextWrapper whose base is a ContextImpl, otherwise the cast or Field.get throws an
        // exception that is not caught here.
        try {
            // Once cached, the value is returned for every later call, even when a different
            // context is passed.
            if (cachedPackageInfo == null) {
                Field declaredField = Class.forName("android.app.ContextImpl").getDeclaredField("mPackageInfo");
                declaredField.setAccessible(true);
                cachedPackageInfo = declaredField.get(((ContextWrapper) context).getBaseContext());
            }
        } catch (ClassNotFoundException e) {
            errorFlags |= 1;
            e.printStackTrace();
        } catch (NoSuchFieldException e2) {
            errorFlags |= 2;
            e2.printStackTrace();
        } catch (IllegalAccessException e3) {
            errorFlags |= 4;
            e3.printStackTrace();
        }
        // Null when the lookup failed and nothing had been cached before.
        return cachedPackageInfo;
    }

    private static Context getOuterContext(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "c045381d0a60d82b7f1931d3cb2cc613");
        if (proxy != null) {
            return (Context) proxy.result;
        }
        // Only the reflected Method is cached; getOuterContext is invoked again on every call, so
        // each context yields its own outer context.
        try {
            if (getOuterContextMethod == null) {
                getOuterContextMethod = Class.forName("android.app.ContextImpl").getDeclaredMethod("getOuterContext", new Class[0]);
                getOuterContextMethod.setAccessible(true);
            }
            if (getOuterContextMethod != null) {
                return (Context) getOuterContextMethod.invoke(((ContextWrapper) context).getBaseContext(), new Object[0]);
            }
            // Each failure path returns null after setting its bit, so callers only have to check
            // for null.
            return null;
        } catch (ClassNotFoundException e) {
            errorFlags |= 8;
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e2) {
            errorFlags |= 16;
            e2.printStackTrace();
            return null;
        } catch (InvocationTargetException e3) {
            errorFlags |= 32;
            e3.printStackTrace();
            return null;
        } catch (NoSuchMethodException e4) {
            errorFlags |= 64;
            e4.printStackTrace();
            return null;
        }
    }

    private static int getUserId(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "7e57343463e0ae76d0363019771f3e0c");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            // Any cached value of 0 or more skips reflection, so the first context's user id is
            // reused on every later call.
            if (cachedUserId < 0) {
                Method declaredMethod = Class.forName("android.app.ContextImpl").getDeclaredMethod("getUserId", new Class[0]);
                declaredMethod.setAccessible(true);
                cachedUserId = ((Integer) declaredMethod.invoke(((ContextWrapper) context).getBaseContext(), new Object[0])).intValue();
            }
            return cachedUserId;
        } catch (ClassNotFoundException e) {
            errorFlags |= 128;
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            errorFlags |= 256;
            e2.printStackTrace();
        } catch (InvocationTargetException e3) {
            errorFlags |= 512;
            e3.printStackTrace();
        } catch (NoSuchMethodException e4) {
            errorFlags |= 1024;
            e4.printStackTrace();
        }
        // -1 tells registerReceiverCompat that the user id is unavailable.
        return -1;
    }

    private static Object getReceiverDispatcher(BroadcastReceiver broadcastReceiver, Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{broadcastReceiver, context}, null, changeQuickRedirect, true, "f247110f4246889f1b2ca6084ea63b7e");
        if (proxy != null) {
            return proxy.result;
        }
        try {
            // Unlike the other lookups here, this Method is looked up again on every call and
            // never cached.
            Method declaredMethod = Class.forName("android.app.LoadedApk").getDeclaredMethod("getReceiverDispatcher", new Class[]{BroadcastReceiver.class, Context.class, Handler.class, Instrumentation.class, Boolean.TYPE});
            declaredMethod.setAccessible(true);
            Handler handler = (Handler) ActivityThreadHolder.getHandler();
            Instrumentation instrumentation = (Instrumentation) ActivityThreadHolder.getInstrumentation();
            Context outerContext = getOuterContext(context);
            Object packageInfo = getPackageInfo(context);
            // When one of the four inputs is null, it returns null without setting a bit here; the
            // helpers that produced them have already recorded their own failures.
            if (handler != null && instrumentation != null && outerContext != null && packageInfo != null) {
                // The final true is passed for the boolean parameter of the reflected signature.
                return declaredMethod.invoke(packageInfo, new Object[]{broadcastReceiver, outerContext, handler, instrumentation, true});
            }
        } catch (ClassNotFoundException e) {
            errorFlags |= 2048;
            e.printStackTrace();
        } catch (InvocationTargetException e2) {
            errorFlags |= 4096;
            e2.printStackTrace();
        } catch (NoSuchMethodException e3) {
            errorFlags |= 8192;
            e3.printStackTrace();
        } catch (IllegalAccessException e4) {
            errorFlags |= 16384;
            e4.printStackTrace();
        }
        return null;
    }

    /* On API 21/22 registers through the activity manager directly; otherwise, or on failure, through the base context. */
    public static Intent registerReceiverCompat(BroadcastReceiver receiver, IntentFilter filter, Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{receiver, filter, context}, null, changeQuickRedirect, true, "93a45e97ed0f48dbf6bdecf4c8657a38");
        if (proxy != null) {
            return (Intent) proxy.result;
        }
        // Only API 21 and 22 take the reflective path. Every other level goes straight to the
        // base-context registration at the end.
        if (Build.VERSION_CODES.LOLLIPOP == Build.VERSION.SDK_INT || Build.VERSION_CODES.LOLLIPOP_MR1 == Build.VERSION.SDK_INT) {
            try {
                Object dispatcher = getReceiverDispatcher(receiver, context);
                // A null dispatcher skips to the fallback; getReceiverDispatcher has already set
                // any relevant bit.
                if (dispatcher != null) {
                    if (registerReceiverMethod == null) {
                        // getMethods lists public methods, including inherited ones, so the scan
                        // stops at the first overload with this name.
                        Method[] methods = Class.forName("android.app.ActivityManagerNative").getMethods();
                        for (int i = 0; i < methods.length; i++) {
                            Method method = methods[i];
                            if (method.getName().equals("registerReceiver")) {
                                registerReceiverMethod = method;
                                break;
                            }
                        }
                    }
                    if (registerReceiverMethod != null) {
                        Object activityManager = getActivityManagerSingleton();
                        // A missing piece sets its bit, but the other checks still run, so one
                        // pass records every missing input; invocation happens only when all three
                        // are present.
                        if (activityManager == null) {
                            errorFlags |= 32768;
                        }
                        Object applicationThread = ActivityThreadHolder.getApplicationThread();
                        if (applicationThread == null) {
                            errorFlags |= 65536;
                        }
                        int userId = getUserId(context);
                        if (userId < 0) {
                            errorFlags |= 65536;
                        }
                        if (activityManager != null && applicationThread != null && userId >= 0) {
                            // The activity manager is the invocation target. The returned Intent,
                            // which may be null, is passed back as the result, as
                            // Context.registerReceiver does.
                            return (Intent) registerReceiverMethod.invoke(activityManager, applicationThread, context.getPackageName(), dispatcher, filter, null, userId);
                        }
                    } else {
                        errorFlags |= 131072;
                    }
                }
            } catch (ClassNotFoundException e) {
                errorFlags |= 262144;
                e.printStackTrace();
            } catch (IllegalAccessException e2) {
                errorFlags |= 524288;
                e2.printStackTrace();
            } catch (InvocationTargetException e3) {
                errorFlags |= 1048576;
                e3.printStackTrace();
            }
        }
        // Fallback for other API levels and for every failed or skipped step above. It needs
        // context to be a ContextWrapper, otherwise the cast throws.
        return ((ContextWrapper) context).getBaseContext().registerReceiver(receiver, filter);
    }

    /**
     * A value of 0 means no failure has been recorded. For example, a missing ContextImpl class in
     * both getPackageInfo and getUserId gives 1 | 128 = 129.
     */
    public static int getErrorFlags() {
        return errorFlags;
    }

    /**
     * Package-private. It reads the static ActivityManagerNative.gDefault holder, then that
     * android.util.Singleton's mInstance field, and caches the instance. It returns null when
     * reflection fails or the Singleton has not yet created its instance.
     */
    static Object getActivityManagerSingleton() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "50aa7cfff2c735841d59aadb5dd899b5");
        if (proxy != null) {
            return proxy.result;
        }
        try {
            if (cachedActivityManagerSingleton == null) {
                Field defaultField = Class.forName("android.app.ActivityManagerNative").getDeclaredField("gDefault");
                defaultField.setAccessible(true);
                // Null is passed because gDefault is read as a static field.
                Object singleton = defaultField.get(null);
                Field instanceField = Class.forName("android.util.Singleton").getDeclaredField("mInstance");
                instanceField.setAccessible(true);
                cachedActivityManagerSingleton = instanceField.get(singleton);
            }
        } catch (ClassNotFoundException e) {
            errorFlags |= FLAG_2097152;
            e.printStackTrace();
        } catch (NoSuchFieldException e2) {
            errorFlags |= FLAG_4194304;
            e2.printStackTrace();
        } catch (IllegalAccessException e3) {
            errorFlags |= FLAG_8388608;
            e3.printStackTrace();
        }
        return cachedActivityManagerSingleton;
    }
}
