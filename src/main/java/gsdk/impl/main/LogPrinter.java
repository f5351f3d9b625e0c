package gsdk.impl.main;

/**
 * Output sink for Logger3; receives tag, message and level after level filtering.
 */
public interface LogPrinter {
    void print(String str, String str2, Logger3.Level logLevel);
}
