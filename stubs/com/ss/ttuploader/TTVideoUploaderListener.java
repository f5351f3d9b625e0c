// Stand-in for the video uploader SDK (com.ss.ttuploader): upload callbacks. onNotify what: 0 done, 1 progress, 2 failed.
package com.ss.ttuploader;

public interface TTVideoUploaderListener {
    void onNotify(int what, long arg, TTVideoInfo info);

    int videoUploadCheckNetState(int errorCode, int tryCount);

    void onUploadVideoStage(int stage, long timestamp);

    String getStringFromExtern(int key);

    void onLog(int level, int code, String message);
}
