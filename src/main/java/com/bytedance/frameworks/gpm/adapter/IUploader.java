package com.bytedance.frameworks.gpm.adapter;

/** Sends a finished scene's report. */
public interface IUploader {
    void upload(String scene, String report);
}
