// Stand-in for the cloud-game message SDK's payload codec between the cloud client and the game:
// Base64 of the UTF-8 text (the SDK's own cipher is not public); null for what cannot be decoded.
package com.bytedance.cloudplay.bussiness;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class CryptUtils {
    public static String encrypt(String message) {
        if (message == null) {
            return null;
        }
        return Base64.encodeToString(message.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decrypt(String message) {
        if (message == null) {
            return null;
        }
        try {
            return new String(Base64.decode(message, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
