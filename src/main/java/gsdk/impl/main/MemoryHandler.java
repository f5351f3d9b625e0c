package gsdk.impl.main;

import android.os.Debug;

import org.json.JSONObject;

/**
 * Answers a "memory" command with the heap figures; with "dump" it also writes a heap dump to the dump path.
 */
public class MemoryHandler extends MessageProcessor {
    private volatile MemoryInfo memoryInfo;

    public void setMemoryInfo(MemoryInfo memoryInfo) {
        this.memoryInfo = memoryInfo;
    }

    @Override
    protected String type() {
        return "memory";
    }

    @Override
    protected ConsumerResult consume(CloudMessage msg) throws Exception {
        Runtime runtime = Runtime.getRuntime();
        JSONObject data = new JSONObject();
        data.put("max", runtime.maxMemory());
        data.put("total", runtime.totalMemory());
        data.put("free", runtime.freeMemory());
        data.put("native_heap", Debug.getNativeHeapAllocatedSize());
        if (msg.params.optBoolean("dump")) {
            Debug.dumpHprofData(CloudMessageManager.getDumpPath());
            data.put("dump_path", CloudMessageManager.getDumpPath());
        }
        MemoryInfo provider = memoryInfo;
        if (provider != null) {
            data.put("host", provider.collect(msg.params));
        }
        return ConsumerResult.build(true, "", data);
    }
}
