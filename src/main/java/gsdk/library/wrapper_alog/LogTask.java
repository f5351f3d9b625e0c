package gsdk.library.wrapper_alog;

/** A log line taken before the logger was ready. */
public class LogTask {
    public int level;
    public String tag;
    public LogFormatter.FormatType type = LogFormatter.FormatType.MSG;
    public Object payload;
    public String prefix;
    public String message;
}
