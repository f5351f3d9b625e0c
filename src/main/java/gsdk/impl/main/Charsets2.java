/*
 * Holds the UTF-8 charset name as a shared string constant.
 */
package gsdk.impl.main;

public final class Charsets2 {
    public static final String UTF8_NAME = "utf-8";

    private Charsets2() {
    }
}
