// Stand-in for the Npth crash SDK (com.bytedance.crash): the common parameters the host gives every report.
package com.bytedance.crash;

import java.util.List;
import java.util.Map;

public interface ICommonParams {
    long getUserId();

    String getDeviceId();

    Map<String, Object> getCommonParams();

    String getSessionId();

    List<String> getPatchInfo();

    Map<String, Integer> getPluginInfo();
}
