/*
 * Converts a byte array to lowercase hexadecimal text, two characters per byte in input order. It
 * returns null for a null array and an empty string for an empty one.
 */
package gsdk.impl.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HexUtils {
    public static ChangeQuickRedirect patchRedirect;

    public static String bytesToHex(byte[] data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, patchRedirect, true, "4cf69762d5db6235e3192c25c04c5ef6");
        if (result != null) {
            return (String) result.result;
        }

        if (data == null) {
            return null;
        }
        final char[] hexCode = "0123456789abcdef".toCharArray();
        char[] toPrint = new char[2 * data.length];
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xFF removes sign extension: byte -1 becomes 255 and prints "ff",
            // whereas the unmasked -1 shifted right would index far outside the 16-entry table.
            int b = data[i] & 0xFF;
            // High nibble first, then low nibble; e.g. 0x3A (58) writes "3" then "a".
            toPrint[i * 2] = hexCode[b >>> 4];
            toPrint[i * 2 + 1] = hexCode[b & 0xF];
        }
        return new String(toPrint);
    }

}
