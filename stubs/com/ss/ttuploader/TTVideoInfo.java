// Stand-in for the video uploader SDK (com.ss.ttuploader): the state of one upload as the listener sees it.
package com.ss.ttuploader;

public class TTVideoInfo {
    public String mVideoId;
    public int mProgress;
    public long mErrcode;
}
