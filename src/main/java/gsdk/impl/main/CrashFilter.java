/*
 * Callback that takes a crashing thread and its throwable, answers with a boolean, and may itself
 * throw.
 */
package gsdk.impl.main;

public interface CrashFilter {
    boolean handleCrash(Thread thread, Throwable th) throws Throwable;
}
