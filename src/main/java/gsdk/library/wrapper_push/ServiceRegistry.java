/*
 * Keeps one service per Class key in a static concurrent map: register stores or replaces,
 * unregister removes, and get returns the entry cast to the requested type, or null when none is
 * registered.
 */
package gsdk.library.wrapper_push;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceRegistry {
	public static ChangeQuickRedirect changeQuickRedirect;

	private static Map<Class, ServiceBase> services = new ConcurrentHashMap<>();

	public static <T extends ServiceBase> void register(Class<T> clazz, ServiceBase service) {
		if (PatchProxy.proxy(new Object[]{clazz, service}, null, changeQuickRedirect, true, "4697def7bd57bcdf36bdd29a86b9f024") != null) {
			return;
		}

		// Null services are skipped, since ConcurrentHashMap rejects null values; a later register
		// under the same class replaces the earlier service.
		if (service != null) {
			services.put(clazz, service);
		}
	}

	public static <T extends ServiceBase> void unregister(Class<T> clazz) {
		if (PatchProxy.proxy(new Object[]{clazz}, null, changeQuickRedirect, true, "5470bd7af5c01e0471463ab2b7a1047e") != null) {
			return;
		}
		services.remove(clazz);
	}

	public static <T extends ServiceBase> T get(Class<T> clazz) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz}, null, changeQuickRedirect, true, "eaac6b988e5045a3442b2f3fff2bc412");
		if (result != null) {
			return (T) result.result;
		}

		// The cast is unchecked, so a service registered under a class it does not implement shows
		// up as a ClassCastException in the caller.
		return (T) services.get(clazz);
	}
}
