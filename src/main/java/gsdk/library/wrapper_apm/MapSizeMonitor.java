/*
 * In the main process, schedule posts a task that dumps native information into a directory and
 * then reposts itself with a delay, so the dumps repeat. Each dump writes four text files through
 * NativeTools calls. When the last NativeTools call returns non-zero, map_size.txt is read as
 * properties and reported, and all five files are deleted. Each method returns early when the
 * patch proxy supplies a result.
 */
package gsdk.library.wrapper_apm;

import com.bytedance.crash.util.NativeTools;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.library.wrapper_sdk_monitor.AsyncEventManager;
import gsdk.library.wrapper_utility.ProcessUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class MapSizeMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void schedule() {
        if (PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, "6a9d9619361cd44dbd3c89b645d1d5cf") != null) {
            return;
        }
        // Non-main processes return here and never post the task.
        if (!ProcessUtils.isMainProcess(ApmContext.getContext())) {
            return;
        }
        AsyncEventManager.getInstance().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0e75398f37b2abbd945f1d734afbf70e") != null) {
                    return;
                }
                // The task dumps before it reposts, so the first dump comes as soon as the posted
                // task runs. The setting is multiplied by 1000 for postDelayed, so a value of 30
                // gives 30000.
                MapSizeMonitor.dumpNativeInfo();
                // runs itself again after the configured interval
                AsyncEventManager.getInstance().postDelayed(this, ApmSettings.getInt(600) * 1000);
            }
        });
    }

    public static void dumpNativeInfo() {
        if (PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, "a3eb5d823d2c1f02b50673f2d3d90b5c") != null) {
            return;
        }
        File dir = ApmFiles.getNativeInfoDir(ApmContext.getContext());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String absolutePath = dir.getAbsolutePath();
        File file = new File(absolutePath, "map_size.txt");
        File file2 = new File(absolutePath, "maps.txt");
        File file3 = new File(absolutePath, "pthreads.txt");
        File file4 = new File(absolutePath, "routine.txt");
        File file5 = new File(absolutePath, "threads.txt");
        NativeTools.b().a(file2.getAbsolutePath(), false);
        NativeTools.b().b(file3.getAbsolutePath(), file4.getAbsolutePath());
        NativeTools.b().b(file5.getAbsolutePath(), false);
        // If the result is zero, the dump files are not read or deleted.
        if (NativeTools.b().k(absolutePath) != 0) {
            // If map_size.txt cannot be read, loadMapSize returns null, and that null goes to the
            // reporter unchanged.
            MapSizeReporter.report(loadMapSize(absolutePath));
            try {
                // All deletes share one try, so if one throws, the later files stay and the error
                // is ignored.
                FileUtil.delete(file2);
                FileUtil.delete(file3);
                FileUtil.delete(file4);
                FileUtil.delete(file5);
                FileUtil.delete(file);
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * A missing file or a malformed escape prints the stack trace and returns null, and
     * try-with-resources closes the stream even when load fails.
     */
    public static Properties loadMapSize(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, (Object) null, changeQuickRedirect, true, "29aba20fc6526c0b135817138a24ef6f");
        if (proxy != null) {
            return (Properties) proxy.result;
        }
        String str2 = str + "/map_size.txt";
        try {
            Properties properties = new Properties();
            try (FileInputStream in = new FileInputStream(str2)) {
                properties.load(in);
            }
            return properties;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }
}
