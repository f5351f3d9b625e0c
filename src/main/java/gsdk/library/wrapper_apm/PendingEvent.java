package gsdk.library.wrapper_apm;

/** An event waiting in EventBuffer: its log type and its data. */
final class PendingEvent {
    final String category;
    final String value;

    PendingEvent(String category, String value) {
        this.category = category;
        this.value = value;
    }
}
