package gsdk.impl.main;

import org.json.JSONObject;

import java.io.File;

/**
 * Answers a "storage" command with the free and total space of the app's storage.
 */
public class StorageHandler extends MessageProcessor {

    @Override
    protected String type() {
        return "storage";
    }

    @Override
    protected ConsumerResult consume(CloudMessage msg) throws Exception {
        File dir = CloudMessageManager.getInstance().getContext().getFilesDir();
        JSONObject data = new JSONObject();
        data.put("free", dir.getFreeSpace());
        data.put("total", dir.getTotalSpace());
        return ConsumerResult.build(true, "", data);
    }
}
