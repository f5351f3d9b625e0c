/*
 * Holds one process-wide mutable switch, which stays off until some code sets it to true.
 */
package gsdk.impl.share;

public class ShareConfigFlags {

    public static boolean enabled = false;

}
