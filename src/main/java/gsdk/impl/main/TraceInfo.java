package gsdk.impl.main;

import org.json.JSONObject;

import java.util.List;

/**
 * Collects the files a cloud trace command asks for and reports how it went.
 */
public interface TraceInfo {
    List<String> collectFiles(long startTime, long endTime, JSONObject params);

    ConsumerResult getResult();
}
