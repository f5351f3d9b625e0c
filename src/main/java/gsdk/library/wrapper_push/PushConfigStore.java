/*
 * Singleton that holds push settings: the ssids map and the push and notification flags go through
 * a PushMultiProcessSharedProvider.b object built from PushRegistrar's application, while the
 * deprecated typed accessors use a separate SharedPreferences file. init hands the application to
 * PushRegistrar, and both the constructor and getPrefs read it back through
 * PushRegistrar.getApplication(). Each method with a PatchProxy call checks it first and, on a
 * non-null result, returns that instead of running its own body.
 */
package gsdk.library.wrapper_push;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider;

import gsdk.library.wrapper_utility.Logger;
import gsdk.library.wrapper_utility.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PushConfigStore {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String prefsName = "push_multi_process_config";
	public final static String ssidsKey = "ssids";
	/**
	 * Created lazily by getPrefs and cached, so all the deprecated accessors share one instance.
	 */
	private SharedPreferences prefs = null;

	/**
	 * Built once in the constructor; saveSSIDs, getSSIDs, isPushEnabled and isNotificationEnabled
	 * all go through it.
	 */
	private PushMultiProcessSharedProvider.b settings;

	private PushConfigStore() {
		settings = PushMultiProcessSharedProvider.b(PushRegistrar.getApplication());
	}

	public synchronized static void init(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "c0951cb31c2d2673305b4f509de78f12") != null) {
			return;
		}

		// The cast requires the application context to be an Application, otherwise a
		// ClassCastException is thrown before PushRegistrar is reached.
		PushRegistrar.init((Application) context.getApplicationContext());

	}

	private static PushConfigStore instance;

	public synchronized static PushConfigStore getInstance() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "cdbcf8e5f4d23cd3cb52422b26233f59");
		if (result != null) {
			return (PushConfigStore) result.result;
		}

		// Created on the first call and reused afterwards, so the settings object is built only
		// once.
		if (instance == null) {
			synchronized (PushConfigStore.class) {
				if (instance == null) {
					instance = new PushConfigStore();
				}
			}
		}
		return instance;
	}

	/**
	 * 保存 ssids
	 */
	public void saveSSIDs(Map<String, String> ssids) {
		if (PatchProxy.proxy(new Object[]{ssids}, this, changeQuickRedirect, false, "9843cc03df757cb3f9a5b749d2eea094") != null) {
			return;
		}

		if (ssids == null) {
			return;
		}
		if (Logger.isDebug()) Logger.d("PushService", "saveSSIDs start");
		// Any exception from flattening or from the calls on settings is caught and dropped, so
		// the caller gets no sign that the save failed.
		try {
			// The map is flattened into one string by StringUtils.mapToString and handed with
			// ssidsKey to the chained calls on settings; loadSSIDs parses the string getSSIDs
			// returns for the same key.
			String roomKv = StringUtils.mapToString(ssids);
			settings.a()
				.a(ssidsKey, roomKv)
				.a();
		} catch (Exception e) {

		}
	}

	/**
	 * 获取 ssids
	 *
	 * @return 取出来的 ssids
	 */
	public String getSSIDs() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d1195da3196bb400da0a093f0967cc3f");
		if (result != null) {
			return (String) result.result;
		}

		// Passes ssidsKey and an empty string to settings.a; loadSSIDs treats an empty result as
		// nothing stored and leaves its map unchanged.
		return settings.a(ssidsKey, "");
	}

	/**
	 * 获取 ssids 并填入传入的 map
	 */
	public void loadSSIDs(Map<String, String> ssids) {
		if (PatchProxy.proxy(new Object[]{ssids}, this, changeQuickRedirect, false, "53348c4b01646dddf8752cfedb770b8d") != null) {
			return;
		}

		if (ssids == null) {
			return;
		}
		if (Logger.isDebug()) Logger.d("PushService", "getSSIDs start");
		try {
			String roomKv = getSSIDs();
			if (StringUtils.isEmpty(roomKv)) {
				return;
			}

			// Parsed entries go into the caller's map; parsing errors are caught below and dropped
			// without notice.
			StringUtils.stringToMap(roomKv, ssids);
		} catch (Exception e) {

		}
	}

	public String getDeviceId() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4cc9c660e9c2cda791fb075aa8ecf364");
		if (result != null) {
			return (String) result.result;
		}

		// A fresh map on each call means every lookup reads and parses the stored string again;
		// the result is null when nothing is stored, parsing fails or no "device_id" entry exists.
		Map<String, String> ssidsMap = new HashMap<>();
		this.loadSSIDs(ssidsMap);
		return ssidsMap.get("device_id");
	}

	private SharedPreferences getPrefs() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "949e4b1a76882f620b4bf26bad51ac6d");
		if (result != null) {
			return (SharedPreferences) result.result;
		}
		if (prefs == null) {
			// MODE_PRIVATE is 0, so the flags amount to MODE_MULTI_PROCESS, which makes Android
			// check the file for changes from other processes when it is loaded.
			prefs = PushRegistrar.getApplication().getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
		}
		return prefs;
	}

	@Deprecated
	public void putBoolean(String key, boolean value) {
		// apply() updates the in-memory values at once and writes to disk in the background, so
		// the put methods return without waiting and report no failure.
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putBoolean(key, value);
		editor.apply();
	}

	@Deprecated
	public void putString(String key, String value) {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putString(key, value);
		editor.apply();
	}

	@Deprecated
	public void putStringSet(String key, Set<String> value) {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putStringSet(key, value);
		editor.apply();
	}

	@Deprecated
	public void putFloat(String key, float value) {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putFloat(key, value);
		editor.apply();
	}

	@Deprecated
	public void putInt(String key, int value) {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putInt(key, value);
		editor.apply();
	}

	@Deprecated
	public void putLong(String key, long value) {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putLong(key, value);
		editor.apply();
	}

	@Deprecated
	public boolean getBoolean(String key, Boolean def) {
		// def is unboxed for the platform call, so a null default throws NullPointerException.
		return getPrefs().getBoolean(key, def);
	}

	@Deprecated
	public String getString(String key, String def) {
		return getPrefs().getString(key, def);
	}

	@Deprecated
	public Set<String> getStringSet(String key, Set<String> def) {
		return getPrefs().getStringSet(key, def);
	}

	@Deprecated
	public int getInt(String key, int def) {
		return getPrefs().getInt(key, def);
	}

	@Deprecated
	public long getLong(String key, long def) {
		return getPrefs().getLong(key, def);
	}

	@Deprecated
	public float getFloat(String key, float def) {
		return getPrefs().getFloat(key, def);
	}

	@Deprecated
	public boolean hasKey(String key) {
		return getPrefs().contains(key);
	}

	@Deprecated
	public boolean remove(String key) {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.remove(key);
		// Unlike the put methods, commit() writes synchronously and its result reports whether the
		// write succeeded.
		return editor.commit();
	}

	@Deprecated
	public void clearAll() {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.clear();
		// commit() blocks until the clear is written; its success flag is discarded.
		editor.commit();
	}

	/**
	 * Answered by settings.b() alone; neither flag reads the deprecated preferences file.
	 */
	public boolean isPushEnabled() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c7d10f30270285882af4635d003bef4a");
		if (result != null) {
			return (Boolean) result.result;
		}

		return settings.b();
	}

	public boolean isNotificationEnabled() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "72d56fde8a27b8eef64f085e7df77aeb");
		if (result != null) {
			return (Boolean) result.result;
		}
		return settings.c();
	}
}
