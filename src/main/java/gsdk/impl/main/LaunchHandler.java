package gsdk.impl.main;

import org.json.JSONObject;

/**
 * Answers a "launch" command with the host's launch records.
 */
public class LaunchHandler extends MessageProcessor {
    private volatile LaunchInfo launchInfo;

    public void setLaunchInfo(LaunchInfo launchInfo) {
        this.launchInfo = launchInfo;
    }

    @Override
    protected String type() {
        return "launch";
    }

    @Override
    protected ConsumerResult consume(CloudMessage msg) throws Exception {
        JSONObject data = new JSONObject();
        LaunchInfo provider = launchInfo;
        if (provider != null) {
            data.put("host", provider.collect(msg.params));
        }
        return ConsumerResult.build(true, "", data);
    }
}
