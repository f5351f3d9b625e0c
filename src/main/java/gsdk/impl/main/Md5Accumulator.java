package gsdk.impl.main;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5 of bytes fed in pieces.
 */
public class Md5Accumulator {
    private final MessageDigest digest;

    public Md5Accumulator() {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public void update(byte[] buffer, int length) {
        digest.update(buffer, 0, length);
    }

    public String hex() {
        return HexUtils.bytesToHex(digest.digest());
    }
}
