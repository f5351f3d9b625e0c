/*
 * Carries a boolean outcome together with a GSDKError, delivered through the ICallback that
 * IRocketCnApi.openDouyinAuthRequest takes. @Keep protects the class from removal or renaming by
 * code shrinking.
 */
package com.bytedance.ttgame.rocketapi;

import androidx.annotation.Keep;

import com.bytedance.ttgame.base.GSDKError;

@Keep
public class DouyinAuthResult {
    private final boolean result;
    private GSDKError gsdkError;

    public DouyinAuthResult(boolean result, GSDKError gsdkError) {
        this.result = result;
        this.gsdkError = gsdkError;
    }

    public boolean getResult() {
        return result;
    }

    public GSDKError getGsdkError() {
        return gsdkError;
    }

    /**
     * Both this and getErrorMessage read gsdkError without a null check. They throw
     * NullPointerException when the object was built with a null error.
     */
    public int getErrorCode() {
        return gsdkError.getCode();
    }

    public String getErrorMessage() {
        return gsdkError.getMessage();
    }

    @Override
    public String toString() {
        return "DouyinAuthResult{" +
                "result = " + result +
                ", gsdkerror = " + gsdkError +
                "}";
    }
}
