// Stand-in for the socialbase downloader's failure on an HTTP error status.
package com.ss.android.socialbase.downloader.exception;

public class DownloadHttpException extends BaseException {
    private final int httpStatusCode;

    public DownloadHttpException(int errorCode, int httpStatusCode, String message) {
        super(errorCode, message);
        this.httpStatusCode = httpStatusCode;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }
}
