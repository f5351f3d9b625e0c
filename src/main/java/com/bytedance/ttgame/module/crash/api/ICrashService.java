package com.bytedance.ttgame.module.crash.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.Map;

/**
 * Reports crashes raised by the game's script side, with custom params and tags.
 */
public interface ICrashService extends IModuleApi {
    void addCustomParams(Map<String, String> map);

    void addSceneTag(String sceneTag);

    void addTags(Map<String, String> map);

    void reportCrash(String type, String message, String stack);

    void reportCrash(String type, String message, String stack, Map<String, String> customParams, Map<String, String> tags);

    void setScriptStackCallback(IScriptCallback iScriptCallback);

    interface IScriptCallback {
        String getScriptStack();
    }
}
