/*
 * Service contract exposing a push id directly and requesting accounts through a Callback;
 * extending ServiceBase lets ServiceRegistry hold it.
 */
package gsdk.library.wrapper_push;

import java.util.List;

public interface PushIdProvider extends ServiceBase {

	interface Callback {
		void onSuccess(List<AccountMessage> accounts);

		void onFailure();
	}

	String getPushId();

	void requestPushId(Callback callback);
}
