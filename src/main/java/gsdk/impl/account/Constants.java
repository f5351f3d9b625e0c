/*
 * Holds the numeric result codes shared by the messaging classes and the Source enum naming who a
 * message comes from or goes to.
 */
package gsdk.impl.account;

public class Constants {
    public static final int CODE_0 = 0;
    public static final int CODE_CONNECT_FAILED = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_VERIFY_FAILED = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;

    public enum Source {
        CLIENT("client"),
        GAME("game"),
        SYSTEM("system");

        public final String value;

        Source(String value) {
            this.value = value;
        }

        /**
         * Compares against each exact string in turn; any other value, including null, yields
         * null, so callers must handle an unknown source.
         */
        public static Source fromValue(String value) {
            if (CLIENT.value.equals(value)) {
                return CLIENT;
            } else if (GAME.value.equals(value)) {
                return GAME;
            } else if (SYSTEM.value.equals(value)) {
                return SYSTEM;
            }
            return null;
        }
    }
}
