package gsdk.library.wrapper_apm;

/** One log of a LogQueue: its type's name and bytes, and once stored its row's id and retries. */
final class LogEntry {
    final String type;
    final byte[] data;
    long id;
    long status;
    int retryCount;
    long retryTime;

    LogEntry(String type, byte[] data) {
        this.type = type;
        this.data = data;
    }
}
