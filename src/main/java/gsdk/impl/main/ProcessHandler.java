package gsdk.impl.main;

import android.app.Application;
import android.os.Process;
import android.os.SystemClock;

import org.json.JSONObject;

/**
 * Answers a "process" command with this process's id and name.
 */
public class ProcessHandler extends MessageProcessor {
    private volatile ProcessInfo processInfo;

    public void setProcessInfo(ProcessInfo processInfo) {
        this.processInfo = processInfo;
    }

    @Override
    protected String type() {
        return "process";
    }

    @Override
    protected ConsumerResult consume(CloudMessage msg) throws Exception {
        JSONObject data = new JSONObject();
        data.put("pid", Process.myPid());
        data.put("process_name", Application.getProcessName());
        data.put("uptime_ms", SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());
        ProcessInfo provider = processInfo;
        if (provider != null) {
            data.put("host", provider.collect(msg.params));
        }
        return ConsumerResult.build(true, "", data);
    }
}
