package com.bytedance.ttgame.base;

/** An SDK result code and message, with the underlying (server or channel) code and message. */
public class GSDKError {
    private int code;
    private String message;
    private int extraErrorCode;
    private String extraErrorMessage;
    private String additionalInfo;

    public GSDKError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public GSDKError(int code, String message, int extraErrorCode, String extraErrorMessage) {
        this(code, message);
        this.extraErrorCode = extraErrorCode;
        this.extraErrorMessage = extraErrorMessage;
    }

    public GSDKError(int code, String message, int extraErrorCode, String extraErrorMessage, String additionalInfo) {
        this(code, message, extraErrorCode, extraErrorMessage);
        this.additionalInfo = additionalInfo;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getExtraErrorCode() {
        return extraErrorCode;
    }

    public String getExtraErrorMessage() {
        return extraErrorMessage;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "GSDKError{code=" + code + ", message='" + message + "', extraErrorCode=" + extraErrorCode
                + ", extraErrorMessage='" + extraErrorMessage + "', additionalInfo='" + additionalInfo + "'}";
    }
}
