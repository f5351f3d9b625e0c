/*
 * Declares a single no-argument action, perform, with no result.
 */
package gsdk.impl.push;

public interface PushTask {
    void perform();
}
