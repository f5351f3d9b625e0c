// Stand-in for the video uploader SDK v2 (com.ss.bduploader): the state of one upload as the listener sees it.
package com.ss.bduploader;

public class BDVideoInfo {
    public String mVideoId;
    public int mProgress;
    public long mErrorCode;
}
