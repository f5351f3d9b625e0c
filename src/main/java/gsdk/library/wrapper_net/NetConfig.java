/*
 * Holds a process-wide, lazily created settings object whose only runtime state is a volatile
 * pre-Lollipop flag, readable and writable from any thread.
 */
package gsdk.library.wrapper_net;

public class NetConfig {
	public static final boolean traceEnabled = false;
	public static final boolean debugEnabled = false;

	private static volatile NetConfig instance;
	private volatile boolean preLollipopMode;

	private NetConfig() {
	}

	/** The process's network config. */
	public static NetConfig getInstance(android.content.Context context) {
		if (instance == null) {
			synchronized (NetConfig.class) {
				// This second check inside the lock stops two threads that both saw null from each
				// creating an instance.
				if (instance == null) {
					instance = new NetConfig();
				}
			}
		}
		return instance;
	}

	/** Pre-Lollipop devices use the legacy TLS/socket setup. */
	public void setPreLollipopMode(boolean on) {
		preLollipopMode = on;
	}

	/**
	 * Inverse setter: setLollipopMode(true) stores false.
	 */
	public void setLollipopMode(boolean on) {
		preLollipopMode = !on;
	}

	public boolean isPreLollipopMode() {
		return preLollipopMode;
	}
}
