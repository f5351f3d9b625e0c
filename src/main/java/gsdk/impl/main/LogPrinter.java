/*
 * Sink that Logger3 hands each message that passes its level filter, along with the tag and the
 * message's level.
 */
package gsdk.impl.main;

public interface LogPrinter {
    void print(String tag, String msg, Logger3.Level logLevel);
}
