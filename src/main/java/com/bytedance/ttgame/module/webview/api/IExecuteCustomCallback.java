package com.bytedance.ttgame.module.webview.api;

import org.json.JSONObject;

public interface IExecuteCustomCallback {
    void onExecute(JSONObject json);
}
