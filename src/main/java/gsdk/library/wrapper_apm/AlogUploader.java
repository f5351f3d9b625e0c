package gsdk.library.wrapper_apm;

import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import org.json.JSONObject;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;

/** Uploads the log files of a time span to the log-collect server. */
public final class AlogUploader {
    private AlogUploader() {
    }

    /**
     * Uploads the ".alog.hot" files of dir written between startSec and endSec, for the scene;
     * true when every file was taken.
     */
    public static boolean upload(String dir, long startSec, long endSec, String scene, BeforeUploadCallback callback,
                                 JSONObject extra) {
        if (callback != null) {
            callback.onBeforeUpload();
        }
        File[] files = new File(dir).listFiles((d, name) -> name.endsWith(".alog.hot"));
        if (files == null) {
            return false;
        }
        boolean allTaken = true;
        for (File file : files) {
            long modifiedSec = file.lastModified() / 1000;
            if (modifiedSec < startSec || modifiedSec - 86400 > endSec) {
                continue;
            }
            try {
                String url = ChannelConstants.serverUrl() + "/monitor/collect/c/logcollect/?scene="
                        + URLEncoder.encode(scene, "UTF-8") + "&file=" + URLEncoder.encode(file.getName(), "UTF-8")
                        + (extra == null ? "" : "&extra=" + URLEncoder.encode(extra.toString(), "UTF-8"));
                String answer = ApmAgent.post(url, Files.readAllBytes(file.toPath()), "application/octet-stream");
                allTaken &= new JSONObject(answer).optInt("code", -1) == 0;
            } catch (Exception e) {
                allTaken = false;
            }
        }
        return allTaken;
    }
}
