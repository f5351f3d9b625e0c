/*
 * Picks one of two implementations once, when the class loads, based on the running SDK level, and
 * sends the static background and total-memory helpers to it. Level 16 and above uses Api16Impl,
 * which calls the newer View and MemoryInfo members; lower levels use BaseImpl. Each method first
 * hands its arguments to PatchProxy, and a non-null result replaces the normal body.
 */
package gsdk.library.wrapper_apm;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ApmCompat {
    public static ChangeQuickRedirect patchRedirect;


    private static BaseImpl impl;

    static {
        // The choice is made once and impl is never reassigned, so every later call reaches the
        // same object.
        if (Build.VERSION.SDK_INT >= 16) {
            impl = new Api16Impl();
        } else {
            impl = new BaseImpl();
        }
    }


    public static void setBackground(View host, Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{host, drawable}, (Object)null, patchRedirect, true, "2e5dabeb76af76ae3be68c3d022b8f92") != null) {
            return;
        }

        impl.applyBackground(host, drawable);
    }

    @TargetApi(16)
    public static class Api16Impl extends BaseImpl {
        public static ChangeQuickRedirect patchRedirect5;

        private Api16Impl() {
        }

        @Override
        public void applyBackground(View view, Drawable drawable) {
            if (PatchProxy.proxy(new Object[]{view, drawable}, this, patchRedirect5, false, "461553d43975d450aa5d8fd8a28983ff") != null) {
                return;
            }
            try {
                // If the newer call throws anything, the older setBackgroundDrawable is tried with
                // the same drawable, so an error escapes only if that call fails too.
                view.setBackground(drawable);
            } catch (Throwable unused) {
                view.setBackgroundDrawable(drawable);
            }
        }


        @Override
        public long getTotalMemory(ActivityManager.MemoryInfo memoryInfo) {
            // totalMem is read only on this path, which is chosen at level 16 and above.
            return memoryInfo.totalMem;
        }

    }

    public static class BaseImpl {
        public static ChangeQuickRedirect patchRedirect;

        private BaseImpl() {
        }

        void applyBackground(View view, Drawable drawable) {
            if (PatchProxy.proxy(new Object[]{view, drawable}, this, patchRedirect, false, "6ea736c2cddac06872508d962d1c33a1") != null) {
                return;
            }
            view.setBackgroundDrawable(drawable);
        }

        long getTotalMemory(ActivityManager.MemoryInfo memoryInfo) {
            // Below level 16 the total is not read and 0 is returned.
            return 0;
        }
    }

    public static long getTotalMemory(ActivityManager.MemoryInfo memoryInfo) {
        ChangeQuickRedirect patchRedirect2 = patchRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{memoryInfo}, (Object) null, patchRedirect2, true, "d27d134e0defb3cd5a93391cff2fab7a");

        // A non-null patch answer wins, and its result is unboxed as a Long.
        if(proxy!=null){
            return (long) proxy.result;
        }

        return impl.getTotalMemory(memoryInfo);
    }




}
