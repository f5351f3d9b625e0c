/*
 * Validates that a region lies inside an array of the given length.
 */
package gsdk.impl.push;

public class BoundsChecker {

    public static void checkRegion(int length, int regionStart, int regionLength) {
        // The OR is negative if either value is negative, and the subtraction avoids overflowing
        // `regionStart + regionLength`; for example length 10, start 4, regionLength 7 gives 6 < 7
        // and throws.
        if ((regionStart | regionLength) < 0 || regionStart > length
                || length - regionStart < regionLength) {
            throw new ArrayIndexOutOfBoundsException("length=" + length + "; regionStart="
                    + regionStart + "; regionLength=" + regionLength);
        }
    }
}
