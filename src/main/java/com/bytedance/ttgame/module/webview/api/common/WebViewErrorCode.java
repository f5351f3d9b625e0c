/*
 * Holds three integer web-view error codes, all in the -14xxxx range, on top of the shared
 * ErrorCode base.
 */
package com.bytedance.ttgame.module.webview.api.common;

import com.bytedance.ttgame.base.ErrorCode;

public class WebViewErrorCode extends ErrorCode {

    public final static int UNKNOWN_ERROR = -149999;

    public final static int URL_IS_NULL = -140001;

    public final static int WRONG_URL_FORMAT = -140002;
}
