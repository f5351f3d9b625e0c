// Stand-in for the Aligames channel SDK's exception thrown when a call needs an Activity and has none.
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
    public AliLackActivityException() {
        super("activity is null");
    }
}
