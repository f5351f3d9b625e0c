package gsdk.impl.main;

import com.bytedance.ttgame.library.module_manager.ModuleManager;

import java.io.File;

/** Where the APM memory widget keeps its dumps: a folder of the app's files. */
public final class dx {
    private static final dx INSTANCE = new dx();

    private dx() {
    }

    public static dx h() {
        return INSTANCE;
    }

    public File a() {
        return new File(new File(ModuleManager.INSTANCE.getAppContext().getFilesDir(), MemoryWidgetConstants.widgetDir),
                MemoryWidgetConstants.memoryDir);
    }
}
