/*
 * Listener contract that receives an int message type with text; the constants name types 0
 * through 4.
 */
package gsdk.library.wrapper_vesdk;

public interface MessageCallback {
    void onMessage(int type, String message);

    public static final int typeNone = 0;
    public static final int typeStart = 1;
    public static final int typeStop = 2;
    public static final int typePause = 3;
    public static final int typeResume = 4;
}
