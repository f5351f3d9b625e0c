package gsdk.library.wrapper_net;

/**
 * Both flags are final false, so code guarded by them never runs.
 */
public class NetConfig {
	public static final boolean traceEnabled = false;
	public static final boolean debugEnabled = false;
}
