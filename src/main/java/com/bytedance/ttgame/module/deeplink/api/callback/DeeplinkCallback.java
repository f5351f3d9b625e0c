package com.bytedance.ttgame.module.deeplink.api.callback;

import org.json.JSONObject;

/** What a deep link brought: a link found on the clipboard, an opened scheme, custom data. */
public interface DeeplinkCallback {
    void dealWithClipboard(boolean isCheckedClipboard, String text);

    void dealWithSchema(String schema);

    void processCustomParameter(JSONObject zlinkData);
}
