/*
 * Runs the self-push client: a lazily created singleton that keeps the registered apps, persists
 * them in SelfPushLocalSettings and registers or unregisters them on a PushConnectionManager. Most
 * work is posted to the PushScheduler handler, so the apps map and the connection are used on its
 * looper thread. initPush is posted from the constructor and loads the stored apps before creating
 * the connection. Intents, registrations and settings updates end in startPushApps, which
 * registers every known app while self push is enabled and closes the connection otherwise.
 */
package gsdk.impl.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.os.RemoteException;

import com.bytedance.push.self.SelfPushAdapter;
import com.bytedance.push.self.impl.SelfPushEnableSettings;
import com.bytedance.push.self.impl.SelfPushLocalSettings;
import com.bytedance.push.settings.SettingsManager;

import gsdk.library.wrapper_push.PushConfigStore;
import gsdk.library.wrapper_push.PushScheduler;
import gsdk.library.wrapper_utility.Logger;
import gsdk.library.wrapper_utility.StringUtils;
import gsdk.library.wrapper_utility.MessageHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Push模块入口
 */
public final class PushManager {

	/**
	 * Volatile for the double-checked locking in getInstance.
	 */
	private static volatile PushManager instance = null;
	private final Context context;
	/**
	 * Null until initPush runs on the handler thread, hence the null checks before each use.
	 */
	private PushConnectionManager pushScheduler;
	private final Looper looper;
	private final MessageHandler handler;
	/** 已注册的 PushApp */
	private Map<Long, PushApp> pushApps = new HashMap<Long, PushApp>();

	private PushManager(Context context) {
		// Keeps the application context, so a passed Activity is not held by the singleton.
		this.context = context.getApplicationContext();
		this.looper = PushScheduler.getInstance().getLooper();
		this.handler = PushScheduler.getInstance().getHandler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				initPush();
			}
		});
	}

	public static PushManager getInstance(Context context) {
		if (instance == null) {
			synchronized (PushManager.class) {
				if (instance == null) {
					instance = new PushManager(context);
				}
			}
		}
		return instance;
	}

	public void handleIntent(final Intent intent) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!SettingsManager.obtain(context, SelfPushEnableSettings.class).isSelfPushEnabled()) {
					if (Logger.isLoggable()) {
						Logger.log("BDPush_Self", "has unregistered");
					}
					return;
				}

				processIntent(intent);
			}
		});
	}

	private void processIntent(Intent intent) {
		try {
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					// A heartbeat pings the connection and starts the apps only once it reports
					// ready; it does not fall through to the plain start below.
					boolean heartBeat = bundle.getBoolean("push_heart_beat");
					if (heartBeat) {
						if (Logger.isLoggable()) {
							Logger.log("BDPush_Self", "BUNDLE_FROM_PUSH_HEART_BEAT");
						}

						if (pushScheduler != null) {
							pushScheduler.sendHeartBeat(context, new PushConnectionManager.ReadyCallback() {
								@Override
								public void onReady() {
									startPushApps();
								}
							});
						}
						return;
					}

					// A remove request only unregisters each app with the named package from the
					// connection; pushApps is left unchanged.
					boolean removeApp = bundle.getBoolean("remove_app");
					if (removeApp) {
						if (Logger.isLoggable()) {
							Logger.log("PushService", "BUNDLE_REMOVE_APP");
						}
						String packageName = bundle.getString("remove_app_package");
						if (!StringUtils.isEmpty(packageName)) {
							for (PushApp pushAppEntry : pushApps.values()) {
								if (packageName.equals(pushAppEntry.getPackageName())) {
									stopAppOnThread(pushAppEntry.getId());
								}
							}
						}
						return;
					}
				}
			}
			// Intents with no extras, or with neither flag set, just start the apps.
			startPushApps();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void registerPushApp(final NotifyService service) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!SettingsManager.obtain(context, SelfPushEnableSettings.class).isSelfPushEnabled()) {
					if (Logger.isLoggable()) {
						Logger.log("BDPush_Self", "has unregistered");
					}
					return;
				}

				doRegisterPushApp(service);
			}
		});
	}

	public void stopApp(final long appId) {
		// On the scheduler thread the stop runs at once; from any other thread it is queued behind
		// the work already posted.
		if (Looper.myLooper() == looper) {
			stopAppOnThread(appId);
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					stopAppOnThread(appId);
				}
			});
		}
	}
	
	/**
	 * Keeps the AppLog ids (device_id, install_id ...) in the push store, where the connection
	 * reads them; force re-registers the apps with them.
	 */
	public void updateSsids(Map<String, Object> ssids, final boolean force) {
		// Drops null values and turns the rest into strings, so {device_id: 123L, install_id:
		// null} is passed on as {device_id: "123"}. This runs on the caller's thread; only the
		// restart is posted.
		Map<String, String> values = new HashMap<String, String>();
		for (Map.Entry<String, Object> entry : ssids.entrySet()) {
			if (entry.getValue() != null) {
				values.put(entry.getKey(), String.valueOf(entry.getValue()));
			}
		}
		PushConfigStore.init(context);
		PushConfigStore.getInstance().saveSSIDs(values);
		if (force) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					startPushApps();
				}
			});
		}
	}

	/**
	 * Applies the keep-alive settings from the server: "allow_self_push_enable" switches self
	 * push (its adapter registers this app when on), and the apps are started or the connection
	 * closed to match.
	 */
	public void updateSettings(final Context context, final JSONObject settings) {
		// Without the switch key nothing changes, not even a restart.
		if (!settings.has("allow_self_push_enable")) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The switch is stored before startPushApps reads it, so turning it off closes the
				// connection and turning it on registers the apps.
				SettingsManager.obtain(context, SelfPushEnableSettings.class)
						.setSelfPushEnabled(settings.optBoolean("allow_self_push_enable"));
				if (settings.optBoolean("allow_self_push_enable")) {
					new SelfPushAdapter().registerPush(context, SelfPushAdapter.getMyselfPush());
				}
				startPushApps();
			}
		});
	}

	/**
	 * 初始化Push相关
	 */
	private void initPush() {
		String appsData = SettingsManager.obtain(context, SelfPushLocalSettings.class).getPushApps();
		loadPushApps(appsData);
		// Apps are loaded before the connection exists, so the first start registers them all. The
		// connection gets the app id from the SDK config.
		pushScheduler = new PushConnectionManager(getAppId(), context);
		startPushApps();
	}
	
	/**
	 * 启动当前的Push服务
	 */
	private void startPushApps() {
		if (Logger.isLoggable()) {
			Logger.log("PushService BDPush_Self", "doPushStart mPushApps Contains " + (pushApps == null ? 0 : pushApps.size()));
		}

		// With self push off, the connection is closed and no app is registered.
		if (!isPushEnabled()) {
			if (Logger.isLoggable()) {
				Logger.log("PushService BDPush_Self", "doPushStart Not Allow Push Service Enable");
			}
			try {
				if (pushScheduler != null) {
					pushScheduler.closeConnection();
				}
			} catch (Exception e) {
				PushErrorLogger.handleException(e);
			}
			return;
		}

		// Every known app is registered again on each start, not only new ones.
		if (pushScheduler != null) {
			if (pushApps != null && !pushApps.isEmpty()) {
				Set<Map.Entry<Long, PushApp>> pushAppSet = pushApps.entrySet();
				for (Map.Entry<Long, PushApp> entry : pushAppSet) {
					PushApp pushApp = entry.getValue();
					registerApp(pushApp);
				}
			}
		}
	}

	/**
	 * 是否允许推送
	 */
	private boolean isPushEnabled() {
		return SettingsManager.obtain(context, SelfPushEnableSettings.class).isSelfPushEnabled();
	}

	private void registerApp(PushApp pushApp) {
		if (pushScheduler != null && pushApp != null) {
			pushScheduler.register(pushApp, context);
		}
	}

	private void stopAppOnThread(long appId) {
		if (pushScheduler != null) {
			pushScheduler.unregister(appId, context);
		}
	}

	/**
	 * Reads the "@"-joined list written by savePushApps, with each item parsed by PushAppEntry. An
	 * empty value keeps the current map, and an exception partway through leaves the apps parsed
	 * so far.
	 */
	private void loadPushApps(String appsData) {
		synchronized (this) {
			if (StringUtils.isEmpty(appsData)) {
				return;
			}
			if (Logger.isLoggable()) {
				Logger.log("BDPush_Self", "loadPushApps : " + appsData);
			}
			try {
				pushApps.clear();
				String[] array = appsData.split("@");
				if (array != null) {
					for (String arrayStr : array) {
						PushAppEntry entry = new PushAppEntry();
						entry.parse(arrayStr);
						// Entries are keyed by their parsed id, so a repeated id keeps the last
						// item.
						pushApps.put(entry.getId(), entry);
					}
				}
			} catch (Exception e) {
				PushErrorLogger.handleException(e);
			}
		}
	}
	
	private long getAppId() {
		return SdkContext.getInstance().getConfig().appId;
	}

	private void doRegisterPushApp(NotifyService service) {
		if (service == null) {
			return;
		}
		if (Logger.isLoggable()) {
			try {
				Logger.log("PushService", "INotifyService.Stub() registerPushApp " + service.getSecret());
			} catch (RemoteException e) {
				PushErrorLogger.handleException(e);
			}
		}

		try {
			long id = service.getId();
			Logger.log("BDPush_Self", "registerPushApp mPushApps = " + pushApps + " thrad = " + Thread.currentThread());
			PushAppEntry pushApp;
			// An already known id reuses its entry, and every shown insertion creates it as a
			// PushAppEntry, so the cast holds. All of its fields are then overwritten from the
			// service.
			if (pushApps != null && pushApps.containsKey(id)) {
				pushApp = (PushAppEntry) pushApps.get(id);
			} else {
				pushApp = new PushAppEntry();
			}
			pushApp.id = service.getId();
			pushApp.name = service.getName();
			pushApp.packageName = service.getPackageName();
			pushApp.serviceName = service.getServiceName();
			pushApp.secret = service.getSecret();
			pushApp.appName = service.getAppName();
			pushApp.extra = service.getExtra();
			pushApps.put(id, pushApp);
			savePushApps();
		} catch (NullPointerException e) {
			PushErrorLogger.handleException(e);
		} catch (Exception e) {
			PushErrorLogger.handleException(e);
		}
		// Runs even if reading the service failed, so the apps already known are still started.
		refreshApps();
	}

	private void refreshApps() {
		if (Logger.isLoggable()) {
			Logger.log("PushService", "createOrUpdateApp() pid:" + Process.myPid() + " tid:" + Process.myTid());
		}
		if (pushApps == null) {
			return;
		}
		startPushApps();
	}
	
	private void savePushApps() {
		synchronized (this) {
			String appsData = "";
			try {
				StringBuilder sb = new StringBuilder();
				// Items come in HashMap order, and the "@" goes only between items, so two apps A
				// and B give "A@B" in their toString forms.
				Set<Map.Entry<Long, PushApp>> set = pushApps.entrySet();
				int index = 0;
				for (Map.Entry<Long, PushApp> entry : set) {
					PushApp pushApp = entry.getValue();
					if (pushApp == null) {
						continue;
					}
					if (index != set.size() - 1) {
						sb.append(pushApp.toString());
						sb.append("@");
					} else {
						sb.append(pushApp.toString());
					}
					index++;
				}
				appsData = sb.toString();
				if (Logger.isLoggable()) {
					Logger.log("BDPush_Self", "savePushApps : " + appsData);
				}
			} catch (Exception e) {
				PushErrorLogger.handleException(e);
			}
			// An empty map yields an empty string, which is not written, so the stored list keeps
			// its previous value.
			if (StringUtils.isEmpty(appsData)) {
				return;
			}
			SettingsManager.obtain(context, SelfPushLocalSettings.class).setPushApps(appsData);
		}
	}
}
