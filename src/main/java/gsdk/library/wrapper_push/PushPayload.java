/*
 * Wraps one payload string in a public, mutable field set by the constructor.
 */
package gsdk.library.wrapper_push;

public class PushPayload {
	public String payload;

	public PushPayload(String payload) {
		this.payload = payload;
	}
}
