/*
 * Bit-flag ints, each a distinct power of two. FLAG_DEFAULT_MASK is computed once at class load as
 * 2 | 0 | 8 = 10, so reassigning a flag later leaves the mask unchanged.
 */
package gsdk.library.wrapper_vesdk;

public class TrackFlags {
    public static int FLAG_NONE         = 0;
    public static int FLAG_FIRST        = 1;
    public static int FLAG_SECOND       = 2;
    public static int FLAG_THIRD        = 4;
    public static int FLAG_FOURTH       = 8;
    public static int FLAG_DEFAULT_MASK = FLAG_SECOND | FLAG_NONE | FLAG_FOURTH;

    public TrackFlags() {
    }
}
