package gsdk.impl.main;

import com.bytedance.ttgame.library.module_manager.ModuleManager;

import java.io.File;

/** Where the APM memory widget keeps its dumps: a folder of the app's files. */
public final class MemoryDumpDirectory {
    private static final MemoryDumpDirectory INSTANCE = new MemoryDumpDirectory();

    private MemoryDumpDirectory() {
    }

    public static MemoryDumpDirectory getInstance() {
        return INSTANCE;
    }

    public File getDumpDir() {
        return new File(new File(ModuleManager.INSTANCE.getAppContext().getFilesDir(), MemoryWidgetConstants.widgetDir),
                MemoryWidgetConstants.memoryDir);
    }
}
