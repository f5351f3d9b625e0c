package gsdk.impl.main;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String helpers of the patch runtime.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** Hex md5 of the text; null for null. */
    public static String hash(String text) {
        if (text == null) {
            return null;
        }
        try {
            return HexUtils.bytesToHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
