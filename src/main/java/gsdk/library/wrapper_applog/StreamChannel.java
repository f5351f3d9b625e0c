package gsdk.library.wrapper_applog;

/** One page view: the page's name and how many seconds it was shown, in its session. */
public class StreamChannel {
    public String name;
    public int duration;
    public long sessionId;
}
