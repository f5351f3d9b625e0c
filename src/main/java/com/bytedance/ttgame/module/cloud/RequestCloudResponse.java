package com.bytedance.ttgame.module.cloud;

import com.bytedance.ttgame.module.database.api.RequestCloudData;

/**
 * The cloud config answer: code 0 and the config, or an error code and message.
 */
public class RequestCloudResponse {
    public int code;
    public String message;
    public RequestCloudData data;
}
