/*
 * Creates threads named "MemoryWidget_" plus the name passed in, so every thread from one factory
 * shares that name; a non-null PatchProxy result is returned instead of a new thread.
 */
package gsdk.impl.main;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ThreadFactory;

public class MemoryThreadFactory implements ThreadFactory {
    public static ChangeQuickRedirect patchRedirect;
    private final String threadName;

    public MemoryThreadFactory(@NonNull String name) {
        // The prefix is fixed; e.g. name "scan" gives threads named MemoryWidget_scan.
        this.threadName = "MemoryWidget_" + name;
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{r}, this, patchRedirect, false, "cc8e53f8ccc49af37f95f26d9820fa49");
        if (result != null) {
            return (Thread) result.result;
        }
        return new Thread(r, threadName);
    }
}
