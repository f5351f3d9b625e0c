package com.bytedance.ug.sdk.share.api.depend;

import org.json.JSONObject;

public interface IShareNetworkConfig {
    String getHost();

    String executeGet(int maxLength, String url) throws Exception;

    String executePost(int maxLength, String url, JSONObject body) throws Exception;

    int checkResponseException(Throwable throwable);
}
