/*
 * Routes events to subscribers through a static table keyed by event type, where each type maps to
 * a ConcurrentHashMap used as a set with one shared placeholder value. subscribe, unsubscribe and
 * publish re-post themselves to the main looper when called from another thread, so every table
 * change and every delivery runs on the main thread in the order posted. A subscriber's event type
 * comes from its class's generic interface, while publish matches on the event's exact runtime
 * class.
 */
package gsdk.library.wrapper_push;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractMap;
import java.util.concurrent.ConcurrentHashMap;

public class PushEventBus {

	public interface Subscriber<T> {
		void onEvent(T event);
	}

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * One shared value for every entry, since only the keys of the inner maps matter.
	 */
	private static final Object placeholder = new Object();
	@SuppressWarnings("rawtypes")
	private static final ConcurrentHashMap<Type, ConcurrentHashMap<Subscriber, Object>> subscribers = new ConcurrentHashMap<>();
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static <EVENT> void subscribe(Subscriber<EVENT> subscriber) {
		if (PatchProxy.proxy(new Object[]{subscriber}, null, changeQuickRedirect, true, "27cb26727b73330a74116a599750ab79") != null) {
			return;
		}

		subscribe(null, subscriber);
	}

	@SuppressWarnings("unchecked")
	public static <EVENT> void subscribe(final LifecycleOwner owner, final Subscriber<EVENT> subscriber) {
		if (PatchProxy.proxy(new Object[]{owner, subscriber}, null, changeQuickRedirect, true, "4c1f71b1393748b1c528658889ce377a") != null) {
			return;
		}

		if (subscriber == null) {
			return;
		}
		// Off the main thread the call returns at once and registration happens later, so a
		// main-thread publish right after it can miss this subscriber.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			//必须在主线程执行，这样能保证下面的代码都在主线程中执行
			mainHandler.post(new Runnable() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override public void run() {
					if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "00d479dc62d4ed108ce4bcb76f18d5b0") != null) {
						return;
					}

					subscribe(owner, subscriber);
				}
			});
			return;
		}

		@SuppressWarnings("unchecked")
		Type type = ((ParameterizedType) subscriber.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
		ConcurrentHashMap<Subscriber, Object> subscribers = PushEventBus.subscribers.get(type);
		// All mutations run on the main thread, so this get-then-put cannot interleave with
		// another subscribe for the same type.
		if (subscribers == null) {
			subscribers = new ConcurrentHashMap<>();
			PushEventBus.subscribers.put(type, subscribers);
		}
		// Subscribing the same object twice keeps one entry, so it still gets each event once.
		subscribers.put(subscriber, placeholder);
		if (owner != null) {
			final ConcurrentHashMap ownerSubscribers = subscribers;
			// On destroy the observer removes this subscriber and drops the type entry only if it
			// still points to this same inner map, so a map created after an unsubscribe is left
			// in place.
			owner.getLifecycle().addObserver(new LifecycleObserver() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@SuppressWarnings("unused")
				@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
				void onDestroy() {
					if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "39e275a56ce1d5a46b699c5329e6e6c5") != null) {
						return;
					}
					ownerSubscribers.remove(subscriber);
					if (ownerSubscribers.isEmpty()) {
						PushEventBus.subscribers.remove(type, ownerSubscribers);
					}
				}
			});
		}
	}

	@SuppressWarnings("unchecked")
	public static <EVENT> void unsubscribe(final Subscriber<EVENT> subscriber) {
		if (PatchProxy.proxy(new Object[]{subscriber}, null, changeQuickRedirect, true, "7cb5c55f9dafcef49a0ab17dc34134b3") != null) {
			return;
		}

		if (subscriber == null) {
			return;
		}
		if (Looper.myLooper() != Looper.getMainLooper()) {
			//必须在主线程执行，这样能保证下面的代码都在主线程中执行
			mainHandler.post(new Runnable() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override public void run() {
					if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1cf8704d03aa37af8ef75e04fc3398ac") != null) {
						return;
					}

					unsubscribe(subscriber);
				}
			});
			return;
		}

		@SuppressWarnings("unchecked")
		Type type = ((ParameterizedType) subscriber.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
		ConcurrentHashMap<Subscriber, Object> subscribers = PushEventBus.subscribers.get(type);
		if (subscribers != null) {
			subscribers.remove(subscriber);
			if (subscribers.isEmpty()) {
				PushEventBus.subscribers.remove(type);
			}
		}
	}

	public static <Event> void publish(final Event event) {
		if (PatchProxy.proxy(new Object[]{event}, null, changeQuickRedirect, true, "be603dbe443a8ffb7bfd189ee89dbaea") != null) {
			return;
		}
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mainHandler.post(new Runnable() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override public void run() {
					if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0c80b85f9a12fa18ef86c0799acc3d9c") != null) {
						return;
					}

					publish(event);
				}
			});
			return;
		}
		// Lookup uses the event's exact class, so a Subscriber<Object> never receives a PushKey;
		// event must be non-null.
		ConcurrentHashMap<Subscriber, Object> subscribers = PushEventBus.subscribers.get(event.getClass());
		if (subscribers != null) {
			// Key iteration over a ConcurrentHashMap is weakly consistent, so an unsubscribe
			// inside onEvent does not break the loop.
			for (Subscriber<Event> subscriber : ((AbstractMap<Subscriber, Object>) subscribers).keySet()) {
				if (subscriber != null) {
					subscriber.onEvent(event);
				}
			}
		}
	}
}
