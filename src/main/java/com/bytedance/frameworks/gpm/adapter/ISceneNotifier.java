package com.bytedance.frameworks.gpm.adapter;

/** Told when a monitored scene starts and ends. */
public interface ISceneNotifier {
    void notifySceneStart(String scene, String param);

    void notifySceneEnd(String scene, String result);
}
