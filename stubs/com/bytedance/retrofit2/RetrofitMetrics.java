// Stand-in for ByteDance's retrofit fork (com.bytedance.retrofit2): only the members the SDK calls.
package com.bytedance.retrofit2;

import java.util.LinkedHashMap;
import java.util.Map;

/** Timings of one request, filled in by the interceptors. */
public class RetrofitMetrics {
    public long requestVerifyDuration;
    public final Map<String, Long> requestInterceptDuration = new LinkedHashMap<>();
}
