package gsdk.impl.main;

import org.json.JSONObject;

/**
 * Answers a "crash" command with the host's crash records.
 */
public class CrashHandler2 extends MessageProcessor {
    private volatile CrashInfo2 crashInfo2;

    public void setCrashInfo(CrashInfo2 crashInfo2) {
        this.crashInfo2 = crashInfo2;
    }

    @Override
    protected String type() {
        return "crash";
    }

    @Override
    protected ConsumerResult consume(CloudMessage msg) throws Exception {
        JSONObject data = new JSONObject();
        CrashInfo2 provider = crashInfo2;
        if (provider != null) {
            data.put("host", provider.collect(msg.params));
        }
        return ConsumerResult.build(true, "", data);
    }
}
