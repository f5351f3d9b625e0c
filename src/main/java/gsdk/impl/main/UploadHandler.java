package gsdk.impl.main;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

/**
 * Answers an "upload" command with the size of each requested file that is in the white list.
 */
public class UploadHandler extends MessageProcessor {

    @Override
    protected String type() {
        return "upload";
    }

    @Override
    protected ConsumerResult consume(CloudMessage msg) throws Exception {
        JSONArray paths = msg.params.optJSONArray("files");
        JSONArray files = new JSONArray();
        for (int i = 0; paths != null && i < paths.length(); i++) {
            String path = paths.optString(i);
            if (!isAllowed(path)) {
                continue;
            }
            File file = new File(path);
            JSONObject item = new JSONObject();
            item.put("path", path);
            item.put("exists", file.exists());
            item.put("size", file.length());
            files.put(item);
        }
        JSONObject data = new JSONObject();
        data.put("files", files);
        return ConsumerResult.build(files.length() > 0, files.length() > 0 ? "" : "no file allowed", data);
    }

    /** With no white list every path is allowed; otherwise the path must start with an entry. */
    private static boolean isAllowed(String path) {
        String[] whiteList = CloudMessageManager.getWhiteList();
        if (whiteList == null) {
            return true;
        }
        for (String prefix : whiteList) {
            if (path.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
