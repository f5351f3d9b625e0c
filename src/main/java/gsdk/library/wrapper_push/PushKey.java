/*
 * Wraps one key string in a public, mutable field set by the constructor.
 */
package gsdk.library.wrapper_push;

public class PushKey {
	public String key;

	public PushKey(String key) {
		this.key = key;
	}
}
