package gsdk.impl.main;

import org.json.JSONObject;

/**
 * Answers a "session" command with the host's session records.
 */
public class SessionHandler extends MessageProcessor {
    private volatile SessionInfo sessionInfo;

    public void setSessionInfo(SessionInfo sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    @Override
    protected String type() {
        return "session";
    }

    @Override
    protected ConsumerResult consume(CloudMessage msg) throws Exception {
        JSONObject data = new JSONObject();
        SessionInfo provider = sessionInfo;
        if (provider != null) {
            data.put("host", provider.collect(msg.params));
        }
        return ConsumerResult.build(true, "", data);
    }
}
