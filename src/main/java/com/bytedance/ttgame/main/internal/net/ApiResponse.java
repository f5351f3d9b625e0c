package com.bytedance.ttgame.main.internal.net;

import java.util.Collections;
import java.util.Map;

/** One HTTP answer as the data layer sees it: status code, body or error message, links, log id. */
public class ApiResponse<T> {
    public final int code;
    public final T body;
    public final String errorMessage;
    public final Map<String, String> links;
    public final String logId;

    /** A request that failed before any answer arrived. */
    public ApiResponse(Throwable error) {
        this(500, null, error.getMessage(), Collections.<String, String>emptyMap(), null);
    }

    public ApiResponse(int code, T body, String errorMessage, Map<String, String> links, String logId) {
        this.code = code;
        this.body = body;
        this.errorMessage = errorMessage;
        this.links = links;
        this.logId = logId;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
