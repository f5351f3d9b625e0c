/*
 * Single callback taking no arguments and returning nothing.
 */
package gsdk.impl.main;

public interface TaskCallback {
    void execute();
}
