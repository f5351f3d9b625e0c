package com.bytedance.ttgame.sdk.module.utils;

/** Whether a network error came from a certificate outside its validity dates (a wrong clock). */
public final class CertDateInvalidUtlis {
    private CertDateInvalidUtlis() {
    }

    public static boolean isCertDateInvalid(String error) {
        return error != null && (error.contains("CertificateExpiredException")
                || error.contains("CertificateNotYetValidException"));
    }
}
