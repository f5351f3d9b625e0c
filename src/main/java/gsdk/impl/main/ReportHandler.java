package gsdk.impl.main;

import org.json.JSONObject;

import java.util.Map;

/**
 * Answers a "report" command with the headers this device reports under.
 */
public class ReportHandler extends MessageProcessor {

    @Override
    protected String type() {
        return "report";
    }

    @Override
    protected ConsumerResult consume(CloudMessage msg) throws Exception {
        JSONObject data = new JSONObject();
        for (Map.Entry<String, String> header : CloudMessageManager.getInstance().getHeaders().entrySet()) {
            data.put(header.getKey(), header.getValue());
        }
        return ConsumerResult.build(true, "", data);
    }
}
