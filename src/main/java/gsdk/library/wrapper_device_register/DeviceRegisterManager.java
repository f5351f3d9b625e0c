/*
 * Hands out this device's device id, install id, openudid and clientudid from one lazily built
 * DeviceRegister, and passes listeners and settings on to DeviceInfoStore, ConfigManager,
 * AccountManager, CallbackRegistry and DeviceRegister. init saves the application context, sets
 * the initialized flag and builds the single instance under double-checked locking. The
 * constructor clears legacy identifiers before it creates the register and hands it to
 * DeviceInfoStore. The id getters return "" until the instance exists, while fillDeviceIds and the
 * load methods read the device SharedPreferences file when only a context is known. Most methods
 * first pass their arguments to PatchProxy and, on a non-null result, return early or return that
 * result.
 */
package gsdk.library.wrapper_device_register;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.library.wrapper_utility.Logger;

import java.util.Map;
import java.util.UUID;

public class DeviceRegisterManager {
    /**
     * Passed to every PatchProxy.proxy call together with that method's fixed key string; this
     * class never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Guards only the lazy creation of uuid in getUuid; building the instance locks on the class
     * object instead.
     */
    private static final Object lock = new Object();
    private static boolean debugEnabled = false;
    /**
     * Application context from setContext or init; startRegister and the SharedPreferences
     * fallbacks read it, so one of those two must run first.
     */
    private static Context context;
    /**
     * Read only by the constructor, which passes it to ConfigManager, so changing it after the
     * instance exists has no effect here.
     */
    private static boolean fromActivity = false;
    /**
     * Volatile so that a thread which sees a non-null instance in the unlocked check also sees the
     * fully built object.
     */
    private static volatile DeviceRegisterManager instance = null;
    private static volatile boolean initialized = false;
    /**
     * Separate from the register's install id: only setInstallId writes it and getInstallId2 reads
     * it, and it stays "" until set.
     */
    private static volatile String installId = "";
    /**
     * Random id made on the first getUuid call and kept only in memory for the life of the
     * process.
     */
    private static String uuid;
    private static final String TAG = "DeviceRegisterManager";
    private final DeviceRegister register;

    /**
     * set application context
     */
    public static void setContext(Context context) {
        // A non-null PatchProxy result means the call was redirected, so the body below is
        // skipped; every gate in this class follows this pattern.
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "86f2a6a4e0618f2df254d96014cf2ce0") != null) {
            return;
        }
        // Storing the application context instead of the argument keeps a static field from
        // holding an Activity after it is gone.
        DeviceRegisterManager.context = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        // Becomes true as soon as init passes its null check, before the instance is built, so
        // true does not promise that the getters return real ids.
        return initialized;
    }

    /**
     * initial settings
     */
    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "d33075f848f816ff301f5bee01dadd26") != null) {
            return;
        }
        if (context == null) {
            throw new IllegalArgumentException("context = null");
        }
        // Must be set before the constructor runs, because migrateLegacyData calls recordEvent,
        // which throws while this flag is false.
        initialized = true;
        // Only an Activity sets the flag, and a later init with another kind of context does not
        // clear a true value.
        if (context instanceof Activity) {
            fromActivity = true;
        }
        // Must be assigned before construction, since the constructor and migrateLegacyData read
        // this static field and not the argument.
        DeviceRegisterManager.context = context.getApplicationContext();
        if (instance == null) {
            // The second null check inside the lock keeps two threads that both saw null from
            // building two instances; later init calls only update the context and flags.
            synchronized (DeviceRegisterManager.class) {
                if (instance == null) {
                    instance = new

                            DeviceRegisterManager();
                    // register.init() runs only after the constructor has handed the register to
                    // DeviceInfoStore.
                    instance.register.init();
                }
            }
        }
        if (Logger.isDebug()) {
            Logger.debug(TAG, "DeviceRegister init, DeviceRegister : " + instance.toString() + ", process : " + android.os.Process.myPid());
        }
    }


    /**
     * 是否从activity load
     *
     * @param value
     */
    public static void setFromActivity(boolean value) {
        // Takes effect only when called before init builds the instance, since the constructor
        // reads the flag once.
        fromActivity = value;
    }

    public static void addCallback(Callback2 callback) {
        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, "72e26a0862276b4a61cb9e6211e0984d") != null) {
            return;
        }
        // The same callback goes to both DeviceInfoStore and CallbackRegistry; getRegisterValue
        // later reads from CallbackRegistry.
        DeviceInfoStore.addCallback(callback);
        CallbackRegistry.addCallback(callback);

    }

    /**
     * wraps the listener into a RegisterListener
     *
     * @param listener
     */
    public static void addDeviceListener(EventListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, "7cd1eb57d7ffcf91c4ae7a739682a12a") != null) {
            return;
        }
        // The adapter turns the EventListener into a RegisterListener and goes through
        // addRegisterCallback, so it also passes that method's PatchProxy gate.
        addRegisterCallback(new EventListenerAdapter(listener));
    }

    public static void setLogEnabled(boolean logEnabled) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the Object[] argument
        // array.
        if (PatchProxy.proxy(new Object[]{new Byte(logEnabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                "fc3ea973fc3a598242d4c3ac4204253f") != null) {
            return;
        }
        ConfigManager.setLogEnabled(logEnabled);
    }

    public static void setIgnoredKeys(String[] keys) {
        if (PatchProxy.proxy(new Object[]{keys}, null, changeQuickRedirect, true, "897667cf94a96b4e19f4f45db1cd9d98") != null) {
            return;
        }
        ConfigManager.setIgnoredKeys(keys);
    }

    public static void setAccount(Context context, Account account) {
        if (PatchProxy.proxy(new Object[]{context, account}, null, changeQuickRedirect, true, "e6e74ff53b23674c830c399221fd889b") != null) {
            return;
        }
        AccountManager.setAccount(context, account);
    }

    public static String getDeviceIdentity(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "ef7fe030252052d979336e96fdb233e8");
        if (result != null) {
            return (String) result.result;
        }
        return DeviceInfoStore.getDeviceIdentity(context);
    }

    /**
     * only a non-empty bundle is applied
     *
     * @param bundle
     */
    public static void restoreState(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect, true, "dd158f444bc876e34e37487e40c608a9") != null) {
            return;
        }
        // A null bundle or one with size 0 is dropped, so DeviceRegister.restoreState only sees
        // bundles with at least one entry.
        if (bundle != null && bundle.size() > 0) {
            DeviceRegister.restoreState(bundle);
        }
    }

    public static void setAppId(int appId) {
        // The int is boxed as an Integer for the PatchProxy argument array.
        if (PatchProxy.proxy(new Object[]{new Integer(appId)}, null, changeQuickRedirect, true, "e23cf67d90d0cd6cab46b80af8e81a9c") != null) {
            return;
        }
        DeviceInfoStore.setAppId(appId);
    }

    public static void setAppChannel(String channel) {
        if (PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, "3d018a56acee201c197a7fc99ed7e2f3") != null) {
            return;
        }
        DeviceInfoStore.setAppChannel(channel);
    }

    /**
     * add session listener
     *
     * @param listener
     */
    public static void addSessionListener(SessionListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, "33b11bf8667cbbf3f4461cb7858baf9d") != null) {
            return;
        }
        DeviceRegister.addSessionListener(listener);
    }

    public static void setUserId(String userId) {
        if (PatchProxy.proxy(new Object[]{userId}, null, changeQuickRedirect, true, "05289bdfc9fd735f8d03218eab21d460") != null) {
            return;
        }
        DeviceInfoStore.setUserId(userId);
    }

    /**
     * 获取 install_id,可能为空
     *
     * @return
     */
    public static String getInstallId2() {
        // Returns the value from setInstallId, not from the register; see getInstallId for the
        // registered one.
        return installId;
    }

    public static void setInstallId(String installId) {
        DeviceRegisterManager.installId = installId;
    }

    private DeviceRegisterManager() {
        // Runs before Initializer and the new DeviceRegister, so the legacy keys are already
        // removed when they start; it reads the static context set by init.
        migrateLegacyData();
        Initializer.init(context);
        register = new DeviceRegister(context);
        // ConfigManager gets fromActivity as it stands at construction time.
        ConfigManager.setFromActivity(fromActivity);
        DeviceInfoStore.setDeviceRegister(register);
    }

    /**
     * 更新session
     *
     * @param context
     * @param sessionId
     */
    public static void updateSession(Context context, String sessionId) {
        if (PatchProxy.proxy(new Object[]{context, sessionId}, null, changeQuickRedirect, true, "e9bc36faf56e18c0ceeec956bd3c28ed") != null) {
            return;
        }
        // The session id reaches storage only when it implements EventRecorder; the register is
        // refreshed in either case.
        Storage storage = AccountManager.getStorage(context);
        if (storage instanceof EventRecorder) {
            ((EventRecorder) storage).updateSession(sessionId);
        }
        instance.refresh();
    }

    /**
     * add config listener
     *
     * @param configurationListener
     */
    public static void addConfigListener(ConfigListener configurationListener) {
        if (PatchProxy.proxy(new Object[]{configurationListener}, null, changeQuickRedirect, true, "101f07467ecc7739238460f023accd95") != null) {
            return;
        }
        DeviceRegister.addConfigListener(configurationListener);
    }

    private void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b19f76ef90e70cd41488992e4916bcb7") != null) {
            return;
        }
        // Nothing is refreshed while register is null.
        if (register != null) {
            register.refresh();
        }
    }

    /**
     * The body is empty, so calls have no effect.
     */
    @Deprecated
    public static void setLegacyMode(boolean legacyMode) {

    }

    /**
     * clears the legacy identifiers when a migration is needed
     */
    private void migrateLegacyData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d01c2611cae6edfa4602dc5d55ae333a") != null) {
            return;
        }
        final LegacyChecker checker = new LegacyChecker(context);
        // Only when migration is needed is old data moved, handed to DeviceInfoStore and its keys
        // deleted.
        if (checker.needsMigration()) {

            MigrationHelper.migrate(context);
            Storage storage = AccountManager.getStorage(context);
            // Migration data is read from storage before the keys below are removed, so
            // DeviceInfoStore receives it first.
            DeviceInfoStore.setMigrationData(storage.getMigrationData());
            storage.remove("openudid");
            storage.remove("clientudid");
            storage.remove("serial_number");
            storage.remove("sim_serial_number");
            storage.remove("udid");
            storage.remove("udid_list");
            storage.remove("device_id");

            // Allowed here only because init set initialized before building the instance.
            recordEvent(context, "clearMigrationInfo");

        }
        // Runs outside the if, so the check is marked done even when there was nothing to migrate.
        checker.markChecked();
    }

    public static String getInstallId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "bbc11b3d04367293df513beabc094dab");
        if (result != null) {
            return (String) result.result;
        }
        // Stays "" when init has not built the instance, and only then is the debug log skipped.
        String installId = "";
        if (instance != null) {
            installId = instance.register.getInstallId();
            if (Logger.isDebug()) Logger.debug(TAG, "getInstallId() called,return value : " + installId);
        }
        return installId;
    }

    public static String getDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "22401c256fdf063f170d177ba1fc47f8");
        if (result != null) {
            return (String) result.result;
        }
        // Returns "" before init; unlike getInstallId, the debug log runs even then.
        String deviceID = "";
        if (instance != null) {
            deviceID = instance.register.getDeviceId();
        }
        if (Logger.isDebug()) Logger.debug(TAG, "getDeviceId() called,return value : " + deviceID);
        return deviceID;
    }

    public static String getOpenUdid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "cc25368e4df7e717e4cfcea5654b7262");
        if (result != null) {
            return (String) result.result;
        }
        String openUdId = "";
        if (instance != null) {
            openUdId = instance.register.getOpenUdid();
        }
        if (Logger.isDebug()) Logger.debug(TAG, "getOpenUdId() called,return value : " + openUdId);
        return openUdId;
    }

    public static String getClientUdid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "17ea5ff3bc074d422d0c4cd4b2432dd0");
        if (result != null) {
            return (String) result.result;
        }
        String clientUdid = "";
        if (instance != null) {
            clientUdid = instance.register.getClientUdid();
        }
        if (Logger.isDebug()) Logger.debug(TAG, "getClientUDID() called,return value : " + clientUdid);
        return clientUdid;
    }


    /**
     * Callbacks that addRegisterCallback hands to DeviceRegister; EventListenerAdapter implements
     * it to wrap an EventListener.
     */
    public interface RegisterListener {
        public void onEvent(String event, String json);

        public void onStateChanged(boolean key);

        public void onStateChangedWithFlag(boolean suc, boolean isDefault);
    }

    ;

    public static void resetDevice() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "4417afe94cc17b4f0f354ba3543db894") != null) {
            return;
        }
        // resetDevice and clearCache both call only DeviceRegister.reset, so they behave the same.
        DeviceRegister.reset();
    }

    public static void clearCache() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "729f9a3793cc1d55a528123f649ea4c3") != null) {
            return;
        }
        DeviceRegister.reset();
    }

    public static void sendEvent(Context context, String event_name) {
        if (PatchProxy.proxy(new Object[]{context, event_name}, null, changeQuickRedirect, true, "1e86c2d1cf34df343d424430c6bdd4be") != null) {
            return;
        }
        // Before init builds the instance, the event is dropped without error.
        if (instance != null) {
            instance.register.sendEvent(context, event_name);
        }
    }

    /**
     * add RegisterListener
     *
     * @param listener
     */
    public static void addRegisterCallback(RegisterListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, "c0e84a2c69ac204b1481d2b5a0fef580") != null) {
            return;
        }
        DeviceRegister.addRegisterCallback(listener);
    }

    /**
     * 将 device_id, install_id, openudid, clientudid 放入map;
     * 未初始化时从 SharedPreferences 读取
     *
     * @param deviceIds
     */
    public static void fillDeviceIds(Map<String, String> deviceIds) {
        if (PatchProxy.proxy(new Object[]{deviceIds}, null, changeQuickRedirect, true, "5a637be1870e2ea9e7c7da880011ca41") != null) {
            return;
        }
        // With an instance, values come from the getters; without one but with a context, they
        // come from the device preferences; a null map, or no instance and no context, leaves the
        // map untouched.
        if (deviceIds != null && instance != null) {
            String openUdid = getOpenUdid();
            // Only null is skipped in this branch, so an empty string from the register is still
            // put.
            if (openUdid != null) {
                deviceIds.put("openudid", openUdid);
            }
            String clientUdid = getClientUdid();
            if (clientUdid != null) {
                deviceIds.put("clientudid", clientUdid);
            }
            String install_id = getInstallId();
            if (install_id != null) {
                deviceIds.put("install_id", install_id);
            }
            String device_id = getDeviceId();
            if (device_id != null) {
                deviceIds.put("device_id", device_id);
            }
        } else if (deviceIds != null && instance == null && context != null) {
            // Only device_id, install_id and openudid are read in this branch, and empty values
            // are skipped; for example a stored device_id of "" with a set install_id adds only
            // install_id.
            SharedPreferences sp = context.getSharedPreferences(PrefsKeys.getDevicePrefsName(), Context.MODE_PRIVATE);
            String value = sp.getString("device_id", "");
            if (!TextUtils.isEmpty(value)) {
                deviceIds.put("device_id", value);
            }
            value = sp.getString("install_id", "");
            if (!TextUtils.isEmpty(value)) {
                deviceIds.put("install_id", value);
            }
            value = sp.getString("openudid", null);
            if (!TextUtils.isEmpty(value)) {
                deviceIds.put("openudid", value);
            }
        }
    }

    public static String loadDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "6cc73674204d198ba43d3ff21ff70954");
        if (result != null) {
            return (String) result.result;
        }
        // Before init but after setContext, the stored value is read; a missing device_id gives
        // "", not null.
        if (instance == null && context != null) {
            SharedPreferences sp = context.getSharedPreferences(PrefsKeys.getDevicePrefsName(), Context.MODE_PRIVATE);
            String value = sp.getString("device_id", "");
            return value;
        } else {
            return getDeviceId();
        }
    }

    public static String loadOpenUdid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "d233e6fd8e716b3a78d6d4972acf7e7c");
        if (result != null) {
            return (String) result.result;
        }
        if (instance == null && context != null) {
            SharedPreferences sp = context.getSharedPreferences(PrefsKeys.getDevicePrefsName(), Context.MODE_PRIVATE);
            // A missing openudid gives null here, while before both init and setContext the getter
            // path returns "".
            String value = sp.getString("openudid", null);
            return value;
        } else {
            return getOpenUdid();
        }
    }

    public static String loadClientUdid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "9639bdf0caf8d506b40705c86c0e7a54");
        if (result != null) {
            return (String) result.result;
        }
        if (instance == null && context != null) {
            SharedPreferences sp = context.getSharedPreferences(PrefsKeys.getDevicePrefsName(), Context.MODE_PRIVATE);
            // A missing clientudid gives null, unlike loadDeviceId's default of "".
            String value = sp.getString("clientudid", null);
            return value;
        } else {
            return getClientUdid();
        }
    }

    public static String loadInstallId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "070077f5211d1f8fe46687075afb6eda");
        if (result != null) {
            return (String) result.result;
        }
        if (instance == null && context != null) {
            SharedPreferences sp = context.getSharedPreferences(PrefsKeys.getDevicePrefsName(), Context.MODE_PRIVATE);
            // A missing install_id gives null, unlike loadDeviceId's default of "".
            String value = sp.getString("install_id", null);
            return value;
        } else {
            return getInstallId();
        }
    }

    public static void setDeviceTag(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true, "a3d764c195a93515d7e414ce60563ea3") != null) {
            return;
        }
        DeviceInfoStore.setDeviceTag(tag);
    }

    public void flushRegister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "21aaf033f0f4e3cb9655e3a1ef53e0bf") != null) {
            return;
        }
        // An instance method, unlike most here; it goes straight to register.flush().
        register.flush();
    }

    public static void setTrackingEnabled(Context context, boolean mTrackingEnabled) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(mTrackingEnabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                "af5fb19fc3afb3b49c87094da65a60ab") != null) {
            return;
        }
        AccountManager.setTrackingEnabled(context, mTrackingEnabled);
    }

    public static boolean hasAccount(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "39635aaea255ff95fafd8cd9f8c5a492");
        if (result != null) {
            return (Boolean) result.result;
        }
        return AccountManager.hasAccount(context);
    }

    public static void recordEvent(Context context, String subKey) {
        if (PatchProxy.proxy(new Object[]{context, subKey}, null, changeQuickRedirect, true, "7987d73d6429d01a9f1c47c5fb7a40ec") != null) {
            return;
        }
        if (!initialized) {
            // Thrown until init has set initialized, which also covers calls from outside before
            // init.
            throw new IllegalStateException("please init first");
        }
        final Storage account = AccountManager.getStorage(context);
        // Events are recorded only when the account storage implements EventRecorder; otherwise
        // the call does nothing.
        if (account instanceof EventRecorder) {
            ((EventRecorder) account).recordEvent(context, subKey);
        }
    }

    public static void setNetworkEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                "65304ef580d40854267fe6246e8ee296") != null) {
            return;
        }
        DeviceInfoStore.setNetworkEnabled(enabled);
    }

    /**
     * set debug logging
     *
     * @param logcatEnabled
     */
    public static void setDebugLogging(boolean logcatEnabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(logcatEnabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                "79b3dab3ad9fba02708ca00eb126a71b") != null) {
            return;
        }

        // Goes to PrefsKeys and does not touch debugEnabled, which isDebugEnabled reads.
        PrefsKeys.setDebugLogging(logcatEnabled);
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void setDebugEnabled(boolean newDebugEnabled) {
        // Only isDebugEnabled reads this flag; nothing else in this class does.
        debugEnabled = newDebugEnabled;
    }


    public static void startRegister() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "4fd0e06c81741d9f65192caf2522d203") != null) {
            return;
        }
        // Uses the static context, so setContext or init must have run first.
        DeviceRegister.start(context);
    }

    /**
     * add upload listener
     *
     * @param listener
     */
    public static void addUploadListener(UploadListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, "c09682999b535b62d7f330ee3d9846b6") != null) {
            return;
        }
        DeviceRegister.addUploadListener(listener);
    }


    public static void updateDeviceInfo() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "327c7a7c00437620ffecbdb9515a9bb6") != null) {
            return;
        }
        // Does nothing before init builds the instance.
        if (instance != null) {
            instance.register.updateDeviceInfo();
            if (Logger.isDebug()) {
                Logger.debug(TAG, "updateDeviceInfo call  device_register");
            }
        }
    }

    public static String getUuid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "1cc37e8e562ce5c96624731c5a0872da");
        if (result != null) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(uuid)) {
            synchronized (lock) {
                // The inner check stops a thread that waited on the lock from replacing a value
                // another thread has already made.
                if (TextUtils.isEmpty(uuid)) {
                    uuid = UUID.randomUUID().toString();
                }
            }
        }
        return uuid;
    }

    /** The event log's SDK version, which the register header reports. */
    public static void setSdkVersion(String version) {
        DeviceInfoStore.setSdkVersion(version);
    }

    /** A page came to the front: registers again if the ids are still missing. */
    public static void onResume() {
        // Does nothing before init; with a device id of "123" and an install id of "" it
        // refreshes, and only when both are non-empty is it skipped.
        if (instance != null && (instance.register.getDeviceId().isEmpty() || instance.register.getInstallId().isEmpty())) {
            instance.register.refresh();
        }
    }

    /** A page left the front; the register keeps nothing per page. */
    public static void onPause() {
    }

    public static void setForbidPhoneDetail(boolean forbid) {
        DeviceInfoStore.setForbidPhoneDetail(forbid);
    }

    /** Keeps the app's track info, which the register header reports from then on. */
    public static void saveAppTrack(Context context, String appTrack) {
        // Mode 0 is Context.MODE_PRIVATE, and apply() writes in the background; the value goes
        // into the same preferences file that holds the ids.
        context.getSharedPreferences(PrefsKeys.getDevicePrefsName(), 0).edit().putString("app_track", appTrack).apply();
    }

    /** Extra fields for the register header's "custom" part. */
    public static void addCustomHeaders(Bundle headers) {
        DeviceInfoStore.addCustomHeaders(headers);
    }

    public static String getRegisterValue() {
        // Reads from CallbackRegistry, the registry that addCallback also fills.
        return CallbackRegistry.getRegistryValue();
    }

    public static void setDeviceIdProvider(DeviceIdProvider provider) {
        if (provider == null) {
            return;
        }
        // The app id must parse as an int, because Integer.parseInt throws NumberFormatException
        // on text such as "abc".
        if (!TextUtils.isEmpty(provider.getAppId())) {
            setAppId(Integer.parseInt(provider.getAppId()));
        }
        // A channel that is already set wins: with a stored channel "y" the provider's channel is
        // ignored, and with "" it is applied.
        if (!TextUtils.isEmpty(provider.getChannel()) && DeviceInfoStore.getChannel().isEmpty()) {
            setAppChannel(provider.getChannel());
        }
    }
}
