// Stand-in for the video uploader SDK v2 (com.ss.bduploader): upload callbacks. onNotify what: 0 done, 1 progress, 2 failed.
package com.ss.bduploader;

public interface BDVideoUploaderListener {
    void onLog(int level, int code, String message);

    void onUploadVideoStage(int stage, long timestamp);

    void onNotify(int what, long parameter, BDVideoInfo info);

    int videoUploadCheckNetState(int errorCode, int tryCount);

    String getStringFromExtern(int key);
}
