package com.bytedance.ttgame.module.share.api.depend;

import org.json.JSONObject;

/** The platform keys by channel ("wechat", "qq", "douyin", "weibo" ...). */
public interface ITTShareKeyConfig {
    JSONObject getKeys();
}
