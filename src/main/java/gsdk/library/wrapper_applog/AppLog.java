/*
 * Collects analytics events and page and session lifecycle changes on Android and turns them into
 * stored records and uploads. Public static entry points such as the onEvent variants,
 * onPageStart/onPageEnd and the many setters either update static settings or wrap the call in a
 * Task on actionQueue. The single ActionReaper thread drains that queue in order and dispatches
 * each task through handleAction, which opens and closes sessions, writes to the ClientCallback
 * store and feeds logQueue for the LogReaper upload thread. Shared state covers the JSON header
 * (the device profile sent with uploads and config requests), the current session, counters and
 * server-pushed config (blacklists, real-time event names, intervals), which is kept in
 * SharedPreferences across launches. init must run first with a non-null UrlConfig, and several
 * setters throw once it has run. Outcomes reach callers through LogCallback on the main thread and
 * through a weakly held ConfigCallback.
 */
package gsdk.library.wrapper_applog;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.common.applog.ApplogServiceImpl;

import gsdk.library.wrapper_device_register.CallbackRegistry;
import gsdk.library.wrapper_device_register.ConfigListener;
import gsdk.library.wrapper_device_register.ConfigManager;
import gsdk.library.wrapper_device_register.DeviceIdProvider;
import gsdk.library.wrapper_device_register.DeviceInfoStore;
import gsdk.library.wrapper_device_register.DeviceParams;
import gsdk.library.wrapper_device_register.DeviceProfile;
import gsdk.library.wrapper_device_register.DeviceRegister;
import gsdk.library.wrapper_device_register.DeviceRegisterManager;
import gsdk.library.wrapper_device_register.PrefsKeys;
import gsdk.library.wrapper_device_register.RegistryCallback;
import gsdk.library.wrapper_device_register.SessionListener;
import gsdk.library.wrapper_device_register.UploadListener;
import gsdk.library.wrapper_utility.BackgroundTask;
import gsdk.library.wrapper_utility.CollectionUtils;
import gsdk.library.wrapper_utility.HttpResponseException;
import gsdk.library.wrapper_utility.Logger;
import gsdk.library.wrapper_utility.NetworkClient;
import gsdk.library.wrapper_utility.NetworkUtils;
import gsdk.library.wrapper_utility.StringUtils;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton built by getInstance; it registers itself with DeviceRegisterManager as
 * an UploadListener in startLogReaper, so events from that side arrive through onEvent and follow
 * the same path as onEventFull.
 */
@Deprecated
public class AppLog implements UploadListener {
    public static final int CODE_13 = 13;
    public static final int CODE_14 = 14;
    public static final int CODE_15 = 15;
    public static final int CODE_16 = 16;
    public static final int CODE_17 = 17;
    public static final int CODE_18 = 18;
    public static final int CODE_19 = 19;
    public static final int CODE_20 = 20;
    public static final int CODE_21 = 21;
    public static final int CODE_31 = 31;
    public static final int CODE_32 = 32;
    public static final int CODE_33 = 33;
    public static final int CODE_34 = 34;
    public static final int CODE_35 = 35;
    public static final int CODE_36 = 36;
    public static final int CODE_37 = 37;
    public static final int CODE_38 = 38;
    public static final int CODE_39 = 39;
    /**
     * The string constants here are literal JSON field names and SharedPreferences keys written
     * into request bodies, the header and stored settings; changing a value changes the format
     * that is sent or read back on the next launch.
     */
    static final String MAGIC_TAG = "magic_tag";
    static final String SS_APP_LOG = "ss_app_log";
    static final String SESSION_ID = "session_id";
    static final String MESSAGE = "message";
    static final String SUCCESS = "success";
    static final String BLACKLIST = "blacklist";
    static final String EMPTY_CONFIG_KEY = "";
    static final String EMPTY_CONFIG_KEY_2 = "";
    /**
     * Hook checked by PatchProxy.proxy at the top of almost every method: when proxy returns a
     * non-null result, void methods return at once and value methods return result.result instead
     * of running their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static final String DEVICE_MODEL = "device_model";
    static final String DEVICE_BRAND = "device_brand";
    static final String DEVICE_MANUFACTURER = "device_manufacturer";
    static final String EMPTY_DEVICE_KEY = "";
    static final String LANGUAGE = "language";
    static final String RESOLUTION = "resolution";
    static final String DISPLAY_DENSITY = "display_density";
    static final String DENSITY_DPI = "density_dpi";
    static final String EMPTY_DISPLAY_KEY = "";
    static final String CARRIER = "carrier";
    static final String EMPTY_CARRIER_KEY = "";
    static final String ALIYUN_UUID = "aliyun_uuid";
    static final String RELEASE_BUILD = "release_build";
    static final String UPDATE_VERSION_CODE = "update_version_code";
    static final String MANIFEST_VERSION_CODE = "manifest_version_code";
    static final String APP_VERSION_MINOR = "app_version_minor";
    static final String MONITOR_SWITCH = "monitor_switch";
    static final String BUILD_SERIAL = "build_serial";
    static final String ROM_VERSION = "rom_version";
    public static final String USER_UNIQUE_ID = "user_unique_id";
    static final String CUSTOM = "custom";
    static final String HEADER = "header";
    static final String LAUNCH = "launch";
    static final String DATA = "data";
    static final String IS_BACKGROUND = "is_background";
    static final String TERMINATE = "terminate";
    static final String REAL_TIME_EVENTS = "real_time_events";
    static final String APPKEY = "appkey";
    public static final String UDID = "udid";
    public static final String OPENUDID = "openudid";
    public static final String CLIENTUDID = "clientudid";
    public static final String INSTALL_ID = "install_id";
    public static final String DEVICE_ID = "device_id";
    public static final String EMPTY_ID_KEY = "";
    static final String EMPTY_ID_KEY_2 = "";
    static final String SERVER_TIME = "server_time";
    static final String LOCAL_TIME = "local_time";
    public static final String LOCAL_TIME_MS = "local_time_ms";
    static final String TIME_SYNC = "time_sync";
    static final String SDK_VERSION = "sdk_version";
    static final String PACKAGE = "package";
    static final String CHANNEL = "channel";
    static final String DISPLAY_NAME = "display_name";
    static final String APP_VERSION = "app_version";
    static final String VERSION_CODE = "version_code";
    static final String TIMEZONE = "timezone";
    static final String ACCESS = "access";
    static final String EMPTY_ACCESS_KEY = "";
    static final String PUSH_SDK = "push_sdk";
    static final String OS_VERSION = "os_version";
    static final String OS_API = "os_api";
    static final String EMPTY_OS_KEY = "";
    static final String WIFI_BSSID = "wifi_bssid";
    static final String URL = "url";
    static final String TIMESTAMP = "timestamp";
    static final String NETWORKTYPE = "networktype";
    static final String IMEI = "imei";
    static final String MEID = "meid";
    static final String EMPTY_PHONE_KEY = "";
    static final String IMSI = "imsi";
    public static final String SERIAL_NUMBER = "serial_number";
    public static final String SIM_SERIAL_NUMBER = "sim_serial_number";
    public static final String NOT_REQUEST_SENDER = "not_request_sender";
    static final long FIVE_DAYS_MS = 432000000L;
    static final int LIMIT_10 = 10;
    public static final String ACTION_REAPER_NAME = "ActionReaper";
    public static final String UMENG = "umeng";
    public static final int MIN_HEX_ID_LENGTH = 13;
    public static final int MAX_HEX_ID_LENGTH = 160;
    static final String JSON_CONTENT_TYPE = "application/json; charset=utf-8";
    /**
     * Read on every call by isEncryptEnabled, isSecondarySwitchOn and isBlacklistEnabled; while it
     * is null all three answer true.
     */
    static SwitchCondition switchCondition;
    /**
     * Kept for callers and also registered with DeviceRegisterManager as a session listener in
     * setHeaderProvider.
     */
    static HeaderProvider headerProvider;
    static String activityName;
    public static final String ACTIVITES = "activites";
    public static final String LAUNCH_FROM = "launch_from";
    static final String EVENT = "event";
    static final String EVENT_V3 = "event_v3";
    public static final String KEY_SESSION_ID = "session_id";
    static final String BG_SESSION = "bg_session";
    static final String FROM_SESSION = "from_session";
    static final String TO_SESSION = "to_session";
    static final String SESSION_TYPE = "session_type";
    public static final String DATETIME = "datetime";
    public static final String TEA_EVENT_INDEX = "tea_event_index";
    public static final String DURATION = "duration";
    public static final String AB_SDK_VERSION = "ab_sdk_version";
    public static final String CATEGORY = "category";
    public static final String TAG = "tag";
    public static final String LABEL = "label";
    public static final String VALUE = "value";
    public static final String EXT_VALUE = "ext_value";
    public static final String EMPTY_EVENT_KEY = "";
    public static final String USER_ID = "user_id";
    static final String ITEM_IMPRESSION = "item_impression";
    static final String LOG_DATA = "log_data";
    static final String CNT_SUCCESS = "cnt_success";
    static final String CNT_FAILURE = "cnt_failure";
    static final String SAMPLES = "samples";
    static final String TIME = "time";
    /**
     * Volatile because the dispatch methods read it on the calling thread and again inside the
     * runnable posted to the main thread.
     */
    static volatile LogCallback logCallback;
    private static final String SESSION_INTERVAL = "session_interval";
    private static final String SEND_POLICY = "send_policy";
    private static final String HP_STAT_SAMPLING_RATIO = "hp_stat_sampling_ratio";
    private static final String IMAGE_SAMPLING_RATIO = "image_sampling_ratio";
    private static final String IMAGE_ERROR_REPORT = "image_error_report";
    private static final String IMAGE_ERROR_CODES = "image_error_codes";
    private static final String ALLOW_KEEP_ALIVE = "allow_keep_alive";
    private static final String ALLOW_PUSH_LIST = "allow_push_list";
    private static final String ALLOW_OLD_IMAGE_SAMPLE = "allow_old_image_sample";
    private static final String SEND_ANR_LOG = "send_anr_log";
    private static final String LAST_ANR_TAG = "last_anr_tag";
    private static final String DNS_REPORT_TIME = "dns_report_time";
    private static final String BATCH_EVENT_INTERVAL = "batch_event_interval";
    private static final String SEND_LAUNCH_TIMELY = "send_launch_timely";
    private static final String FORBID_REPORT_PHONE_DETAIL_INFO = "forbid_report_phone_detail_info";
    private static final String HTTP_MONITOR_PORT = "http_monitor_port";
    private static final String APP_TRACK = "app_track";
    private static final String DEVICE_REGISTER_THROTTLE = "device_register_throttle";
    private static final String LOG_TAG = "AppLog";
    /**
     * Set only by init; the URL getters below dereference it without a null check, so none of them
     * may be used before init has stored a config.
     */
    private static UrlConfig urlConfig;
    private static final int LIMIT_320 = 320;
    /**
     * Upper bound for both actionQueue and logQueue; when a queue holds 2000 entries the oldest
     * one is dropped before the new one is added, so bursts lose the earliest items rather than
     * blocking callers.
     */
    private static final int MAX_QUEUE_SIZE = 2000;
    static String activityNameFromStart;
    static String activityNameWithTime;
    static String startNameWithTime;
    /**
     * Set to 1 by init; startSession raises it to 6 only while it is still zero or negative.
     */
    public static int launchState;
    private static final String APP_LOG_LAST_CONFIG_VERSION = "app_log_last_config_version";
    private static final String APP_LOG_LAST_CONFIG_TIME = "app_log_last_config_time";
    private static final String VERSION_NAME = "2.5.6.3";
    private static boolean debugMode;
    private static String abSdkVersion;
    private static AnchorManager eventCallback;
    private static volatile SupportChecker imageCallback;
    private static String userUniqueIdValue;
    public static final int TYPE_1 = 1;
    private static DeviceIdProvider deviceIdProvider;
    /**
     * Set by init; setDebugMode, addConfigListener, setChannel and setLegacyMode throw
     * IllegalStateException once it is true, and getInstance throws in debug builds while it is
     * false.
     */
    private static volatile boolean initCalled;
    private static volatile boolean photoEnabled;
    private static volatile PhotoProvider photoProvider;
    private static final long TEN_MINUTES_MS = 600000L;
    /**
     * Time of the previous requestConfig attempt across all instances; requestConfig compares
     * against it to mark a request that follows the last one within ten minutes.
     */
    private static volatile long lastConfigAttempt;
    private static boolean endpointStarted;
    private static final String KEY_GLOBAL_EVENT_INDEX_MATRIX = "key_global_event_index_matrix";
    private static final int LIMIT_1000 = 1000;
    private static final long FIFTEEN_MINUTES_MS = 900000L;
    private static final String STATS_VALUE = "stats_value";
    /**
     * The singleton, assigned only inside getInstance under LOCK_OBJ; most static methods read it
     * once into a local and do nothing while it is null.
     */
    private static volatile AppLog instance;
    public static final int TYPE_2 = 2;
    private static final long PREFETCH_INTERVAL_MS = 900000L;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;
    public static final int TYPE_8 = 8;
    public static final int TYPE_9 = 9;
    public static final int FLAG_1 = 1;
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_10 = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_12 = 12;
    /**
     * Used by runOnMain to move LogCallback notifications onto the main thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Each flag that is true adds its number to the push_sdk array built in prepareProfile; they
     * are read only when that method runs as the LogReaper starts, so later changes do not reach
     * the header.
     */
    private static boolean allowPush1 = true;
    private static boolean allowPush2 = true;
    private static boolean allowPush6 = true;
    private static boolean allowPush7 = true;
    private static boolean allowPush8 = true;
    private static boolean allowPush9 = true;
    /**
     * Set to the opposite of autoTrack in init and forced true by setManualTracking; while false,
     * every onActivityResume also triggers prefetch.
     */
    private static boolean manualTracking = false;
    /**
     * Whitelist passed to the JSONObject(JSONObject, String[]) constructor wherever a profile is
     * cut from header; that constructor copies only listed names that are present, so a header
     * field missing from this list never reaches the LogReaper, the config request or
     * cachedProfile.
     */
    static final String[] PROFILE_KEYS = {"appkey", "udid", "openudid", "sdk_version", "package", "channel",
            "display_name", "app_version", "version_code", "timezone", "access", "", "os_version", "os_api",
            "device_model", "device_brand", "device_manufacturer", "language", "resolution", "display_density",
            "density_dpi", "", "carrier", "", "clientudid", "install_id", "device_id", "", "", "push_sdk", "",
            "aliyun_uuid", "release_build", "update_version_code", "manifest_version_code", "app_version_minor",
            "", "build_serial", "app_track", "serial_number", "sim_serial_number", "not_request_sender",
            "rom_version", "region", "tz_name", "tz_offset", "sim_region", "custom", "google_aid", "app_language",
            "app_region", "ab_sdk_version", "user_unique_id"};
    /**
     * SimpleDateFormat is not thread-safe, so formatDateTime synchronizes on this instance around
     * each format call.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    /**
     * Guards creation of instance, the stopped transition in stop, blockedIds and the
     * httpMonitorPort setter; applyConfig and loadPrefs take it while refilling blockedIds.
     */
    private static final Object LOCK_OBJ = new Object();
    /**
     * One-way flag set by stop; once true, getInstance returns null, enqueueAction drops tasks and
     * the ActionReaper loop exits.
     */
    static volatile boolean stopped = false;
    static AtomicLong userId = new AtomicLong();
    static String userAgent = "";
    /**
     * Listener list guarded by its own monitor; the same list object is handed to LogReaper, so
     * registrations made later are visible there too.
     */
    static final List<SessionCallback> sessionListeners = new ArrayList<>(2);
    static String traceId = null;
    /**
     * Volatile snapshot of the whitelisted header fields, rebuilt by refreshProfile after each
     * header change and returned by getCachedProfile.
     */
    private static volatile JSONObject cachedProfile = null;
    private static boolean startedFromActivity = false;
    static int startCount = 0;
    /**
     * Holds custom headers passed in before the instance exists; startLogReaper copies them into
     * header under the custom key.
     */
    private static final Bundle pendingHeaders = new Bundle();
    /**
     * Monitor notified by requestConfigAndNotify after it clears syncing, so threads waiting on a
     * config round can resume.
     */
    private static final Object waitLock = new Object();
    /**
     * Marks, per thread, that a config request is in progress; it is set and removed around
     * requestConfig on the thread that performs it.
     */
    private static final ThreadLocal<Boolean> inConfigThread = new ThreadLocal<>();
    /**
     * Single listener slot shared by setConfigCallback and setConfigDataCallback, so each call
     * replaces the previous listener; the weak reference lets the listener be collected, after
     * which notifications are silently skipped.
     */
    private static WeakReference<ConfigCallback> listenerRef = null;
    /**
     * Becomes true when DeviceRegisterManager reports a state change to
     * ActionReaper.onStateChanged; until then prefetch only sets pendingSetup.
     */
    private static volatile boolean isLogReaperReady = false;
    private static volatile boolean pendingSetup = false;
    private static boolean debugDeviceRegister = false;
    private static long lastPrefetchTime = 0L;
    /**
     * Non-null between onPageResume and the matching onPagePause; a pause whose PageRef id does
     * not match is treated as unmatched.
     */
    PageRef currentPage;
    /**
     * Version under which lastConfigTime was saved; syncProfileInternal uses longer waits when it
     * equals configVersion, so a new app version asks for config sooner.
     */
    private int lastConfigVersion;
    private long spareTime;
    /**
     * Set when a real-time upload gets a 5xx status; for the next 15 minutes tryReportImmediately
     * refuses to send directly and events go to the database instead.
     */
    private volatile long lastServerErrorTime;
    /**
     * Current session, replaced or cleared only on the ActionReaper thread by startSession and
     * checkSessionTimeout; null means no session row exists yet.
     */
    private AccountDelegate session;
    private boolean forbidPhoneDetail = false;
    /**
     * Set when ActionReaper.onEvent queues new device ids, so the next onStateChangedWithFlag call
     * is skipped instead of starting a second config sync.
     */
    private boolean suppressRegisterCallback = false;
    private int configVersion = 1;
    /**
     * Set true by the constructor and then overwritten in startLogReaper with the result of
     * prepareProfile; while false, events are rejected with code 3 and handleAction ignores every
     * task.
     */
    volatile boolean enabled = false;
    /**
     * FIFO of pending tasks filled from any thread and consumed only by ActionReaper; its monitor
     * also carries the wait/notify handshake.
     */
    final LinkedList<Task> actionQueue = new LinkedList<>();
    /**
     * FIFO shared with LogReaper; entries are session boundaries and flush markers, and notify on
     * this monitor wakes the upload thread.
     */
    final LinkedList<LogItem> logQueue = new LinkedList<>();
    volatile LogReaper logReaper = null;
    private long lastPageTime = 0L;
    /**
     * Together with checkedOrStarted, memoizes the outcome of the first startLogReaper call made
     * through ensureStarted.
     */
    private boolean checkOrStartedResult = false;
    private boolean checkedOrStarted = false;
    /**
     * Ensures the forced config sync after the first successful config with firstLaunch set
     * happens once per instance.
     */
    private boolean firstConfigSync = false;
    /**
     * Push types reported as blocked by getPushTypeState; refilled from the allow_push_list config
     * array and changed one by one with setPushTypeAllowed.
     */
    private final HashSet<Integer> blockedIds = new HashSet<>();
    private String allowPushList = "";
    private volatile boolean allowOldImageSample = false;
    /**
     * Shared with LogReaper; shutdown sets it before clearing logQueue so the woken uploader sees
     * the stop request.
     */
    private final AtomicBoolean sendStopped = new AtomicBoolean();
    /**
     * Session idle timeout in milliseconds, 30 s by default; server config may set 15 to 300 s,
     * and the ActionReaper wait uses the same value.
     */
    private long sessionInterval = 30000L;
    /**
     * Upload batching interval in milliseconds, pushed to LogReaper whenever config changes it.
     */
    private long batchInterval = 60000L;
    private int launchTimely = 1;
    private int httpMonitorPort = 0;
    /**
     * Pair of server time and local time in seconds from the last config, attached to real-time
     * uploads and given to LogReaper.
     */
    private JSONObject timeSync = null;
    private Random random = new Random();
    private AtomicInteger successCount = new AtomicInteger();
    private AtomicInteger failureCount = new AtomicInteger();
    /**
     * Image samples of the current session, capped at five by addImageSampleEntry and loadSession;
     * written as events by flushSessionStats and saved with the page stats.
     */
    private LinkedList<ImageSample> imageSamples = new LinkedList<>();
    /**
     * Time of the last logQueue insert or forced wake-up, used by touchFlushTime to wake the
     * uploader at most once per minute.
     */
    private long lastFlushTime = System.currentTimeMillis();
    /**
     * Time of the last config that was applied, or of the last 5xx from the config server;
     * syncProfileInternal waits hours from this value.
     */
    private volatile long lastConfigTime = 0L;
    /**
     * Time of the last config request sent, used for the shorter minute-scale spacing in
     * syncProfileInternal.
     */
    private volatile long lastQueryTime = 0L;
    /**
     * True while a config request is running; syncProfileInternal returns at once while it is set
     * so requests never overlap.
     */
    private volatile boolean syncing = false;
    /**
     * Blacklisted legacy events keyed by tag plus label, or by tag alone when the label is empty;
     * checked in onEventRecord and also given to LogReaper.
     */
    private final ConcurrentHashMap<String, String> blackEventV1 = new ConcurrentHashMap<>();
    /**
     * Blacklisted event_v3 names keyed by tag; the same map instance is passed to LogReaper.
     */
    private final ConcurrentHashMap<String, String> blackEventV3 = new ConcurrentHashMap<>();
    /**
     * event_v3 tag names that tryReportImmediately sends straight to the server; replaced as a
     * whole on each config and restored from prefs at start.
     */
    private final ConcurrentHashMap<String, String> realTimeEvents = new ConcurrentHashMap<>();
    /**
     * Per-session counter for event_v3 events and the session start index; reset to zero at each
     * new session.
     */
    private final AtomicLong eventIndex = new AtomicLong();
    /**
     * Per-session counter for all non-v3 events, reset together with eventIndex.
     */
    private final AtomicLong eventIndexLegacy = new AtomicLong();
    private final Context appContext;
    /**
     * Device profile JSON; it is the lock for ensureStarted, the base of every profile snapshot
     * cut with PROFILE_KEYS, and is modified mostly on the ActionReaper thread.
     */
    private final JSONObject header;
    @NonNull
    private final NetworkMonitor store;

    private AppLog(Context context) {
        // The SDK version and context are handed to DeviceRegisterManager before initState,
        // because initState reads SharedPreferences whose name comes from PrefsKeys.
        DeviceRegisterManager.setSdkVersion(VERSION_NAME);
        appContext = context.getApplicationContext();
        DeviceRegisterManager.setContext(appContext);
        header = new JSONObject();
        initState(context);
        // enabled must be true before the ActionReaper starts; the thread later replaces it with
        // the result of prepareProfile.
        enabled = true;
        new ActionReaper().start();
        store = new NetworkMonitor(appContext);
    }

    /**
     * Must run before init, because startLogReaper passes debugMode on to DeviceRegisterManager
     * only once when it starts.
     */
    public static void setDebugMode(boolean debug) {
        if (PatchProxy.proxy(new Object[]{new Byte(debug ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                "") != null) {
            return;
        }
        if (initCalled) {
            throw new IllegalStateException("please call before init");
        }
        debugMode = debug;
    }

    public static void addConfigListener(ConfigListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        if (initCalled) {
            throw new IllegalStateException("please call before init");
        }
        DeviceRegisterManager.addConfigListener(listener);
    }

    public static void setLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    public static void setDeviceInfoChannel(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        DeviceInfoStore.setAppChannel(str);
    }

    /**
     * Runs inline when the caller is already on the main looper and posts to mainHandler
     * otherwise, so callbacks always run on the main thread; a null runnable is ignored.
     */
    private static void runOnMain(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Codes sent in this class are 0 for an event with empty category or tag, 2 for a blacklisted
     * event, 3 when tracking is disabled and 4 when no session could be created; nothing is posted
     * while no LogCallback is set.
     */
    static void dispatchCode(final int code) {
        if (PatchProxy.proxy(new Object[]{new Integer(code)}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        if (logCallback == null) {
            return;
        }
        runOnMain(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "") != null) {
                    return;
                }
                // Re-read here because the callback may have been replaced or cleared between
                // posting and running.
                LogCallback callback = logCallback;
                if (callback != null) {
                    callback.onCode(code);
                }
            }
        });
    }

    /**
     * handleEvent calls this with whether the database insert returned a positive id and with the
     * event's index, not the row id.
     */
    static void dispatchFlag(final boolean ok, final long row) {
        if (PatchProxy.proxy(new Object[]{new Byte(ok ? (byte) 1 : (byte) 0), new Long(row)}, null,
                changeQuickRedirect, true, "") != null) {
            return;
        }
        if (logCallback == null) {
            return;
        }
        runOnMain(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "") != null) {
                    return;
                }
                LogCallback callback = logCallback;
                if (callback != null) {
                    callback.onFlag(ok, row);
                }
            }
        });
    }

    /**
     * Empty or null lists are not reported; the list itself is handed to the callback on the main
     * thread.
     */
    static void dispatchIds(final List<Long> rowIds) {
        if (PatchProxy.proxy(new Object[]{rowIds}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        if (!CollectionUtils.isEmpty(rowIds) && logCallback != null) {
            runOnMain(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "") != null) {
                        return;
                    }
                    LogCallback callback = logCallback;
                    if (callback != null) {
                        callback.onIds(rowIds);
                    }
                }
            });
        }
    }

    /**
     * Each session id is reported as a separate onTrack call with category terminate and the id in
     * the tag position.
     */
    static void dispatchTerminate(final List<String> sessions) {
        if (PatchProxy.proxy(new Object[]{sessions}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        if (!CollectionUtils.isEmpty(sessions) && logCallback != null) {
            runOnMain(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "") != null) {
                        return;
                    }
                    LogCallback callback = logCallback;
                    if (callback != null) {
                        for (String sid : sessions) {
                            callback.onTrack("terminate", sid, null, false, "");
                        }
                    }
                }
            });
        }
    }

    static void dispatchFlagIds(final boolean ok, final List<Long> rowIds) {
        if (PatchProxy.proxy(new Object[]{new Byte(ok ? (byte) 1 : (byte) 0), rowIds}, null, changeQuickRedirect,
                true, "") != null) {
            return;
        }
        if (logCallback == null) {
            return;
        }
        runOnMain(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "") != null) {
                    return;
                }
                LogCallback callback = logCallback;
                if (callback != null) {
                    callback.onFlagIds(ok, rowIds);
                }
            }
        });
    }

    /**
     * These getters return fields of the UrlConfig stored by init; fetchConfigFromUrls,
     * requestConfig, prefetch and executeWithDeviceInfo read them.
     */
    static String[] getUrlList() {
        return urlConfig.urlList;
    }

    static String[] getBackupUrls() {
        return urlConfig.backupUrls;
    }

    static String getConfigUrl() {
        return urlConfig.configUrl;
    }

    static String getRetryConfigUrl() {
        return urlConfig.retryConfigUrl;
    }

    static String getPrefetchUrl() {
        return urlConfig.prefetchUrl;
    }

    static String getRegisterUrl() {
        return urlConfig.registerUrl;
    }

    /**
     * When enabled and the provider returns non-null JSON, syncProfileInternal adds it to the
     * config request under photoinfo.
     */
    public static void setPhotoSource(boolean enabled, PhotoProvider provider) {
        photoEnabled = enabled;
        photoProvider = provider;
    }

    /**
     * Forwarded from init with the ignored keys from UrlConfig before the instance exists.
     */
    private static void setIgnoredKeys(String[] ignoredKeys) {
        if (PatchProxy.proxy(new Object[]{ignoredKeys}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        DeviceRegisterManager.setIgnoredKeys(ignoredKeys);
    }

    /**
     * Empty strings are ignored, so an earlier name stays in effect.
     */
    public static void setDeviceValue(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        if (!StringUtils.isEmpty(str)) {
            ClientCallback.setDbName(str);
        }
    }

    public static void setPrefsValue(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        if (!StringUtils.isEmpty(str)) {
            PrefsKeys.setPrefsName(str);
        }
    }

    public static void setRegistryValue(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        if (!StringUtils.isEmpty(str)) {
            CallbackRegistry.setRegistryValue(str);
        }
    }

    public static void incrementCount() {
        startCount++;
    }

    public static void setDeviceIdProvider(DeviceIdProvider provider) {
        if (PatchProxy.proxy(new Object[]{provider}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        deviceIdProvider = provider;
        DeviceRegisterManager.setDeviceIdProvider(provider);
    }

    /**
     * Order matters: urlConfig and initCalled are set before getInstance, which throws in debug
     * builds without initCalled and whose ActionReaper later reads the URLs. A second call
     * replaces urlConfig but reuses the existing instance, and the MessageEndpoint is started only
     * once. The service flag is raised last, after the instance exists, and then handleCachedData
     * is called.
     */
    public static void init(Context context, boolean autoTrack, UrlConfig config) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(autoTrack ? (byte) 1 : (byte) 0), config}, null,
                changeQuickRedirect, true, "") != null) {
            return;
        }
        // A null config is rejected before any state changes, so a failed call leaves initCalled
        // false.
        if (config == null) {
            throw new IllegalArgumentException("urlConfig must not be null");
        }
        urlConfig = config;
        setIgnoredKeys(config.ignoredKeys);
        initCalled = true;
        if (context instanceof Activity) {
            startedFromActivity = true;
        }
        getInstance(context);
        if (!endpointStarted) {
            endpointStarted = true;
            MessageEndpoint.getInstance().start();
        }
        manualTracking = !autoTrack;
        launchState = 1;
        ApplogServiceImpl.isServicePrepared = true;
        ApplogServiceImpl.handleCachedData();
    }

    /**
     * Returns 1 when the type is in blockedIds and 0 otherwise, including when no instance exists;
     * the lock matches the one applyConfig holds while refilling the set.
     */
    @Deprecated
    public static int getPushTypeState(int type) {
        AppLog ins = instance;
        synchronized (LOCK_OBJ) {
            if (ins != null) {
                if (ins.blockedIds.contains(type)) {
                    return 1;
                }
                return 0;
            }
            return 0;
        }
    }

    @Deprecated
    public static void setAllowFlags(boolean push1, boolean push6, boolean push7, boolean push8, boolean push9) {
        allowPush1 = push1;
        allowPush6 = push6;
        allowPush7 = push7;
        allowPush8 = push8;
        allowPush9 = push9;
    }

    @Deprecated
    public static void setAllowPush2(boolean allow) {
        allowPush2 = allow;
    }

    /**
     * state 1 adds the type to blockedIds and 0 removes it; any other state, or a call before the
     * instance exists, does nothing. The listener is notified only on a real change: blocking type
     * 6 twice notifies once.
     */
    @Deprecated
    public static void setPushTypeAllowed(int type, int state) {
        AppLog ins = instance;
        if (ins != null) {
            if (state != 1 && state != 0) {
                return;
            }
            synchronized (LOCK_OBJ) {
                if (ins.blockedIds.contains(type) && state == 0 || !ins.blockedIds.contains(type) && state == 1) {
                    if (state == 1) {
                        ins.blockedIds.add(type);
                    } else {
                        ins.blockedIds.remove(type);
                    }
                    ins.notifyConfigUpdated();
                }
            }
        }
    }

    /**
     * Changes only the in-memory port and notifies the config listener when it differs;
     * applyConfig is where a server-sent port is saved to prefs.
     */
    public static void setHttpMonitorPort(int port) {
        if (PatchProxy.proxy(new Object[]{new Integer(port)}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        AppLog ins = instance;
        if (ins != null) {
            synchronized (LOCK_OBJ) {
                if (ins.httpMonitorPort != port) {
                    ins.httpMonitorPort = port;
                    ins.notifyConfigUpdated();
                }
            }
        }
    }

    /**
     * The JSON is put into header as app_track and saved through DeviceRegisterManager; null input
     * and any failure leave nothing changed and report nothing.
     */
    public static void setAppTrack(JSONObject appTrack) {
        if (PatchProxy.proxy(new Object[]{appTrack}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        AppLog ins = instance;
        if (ins != null) {
            synchronized (LOCK_OBJ) {
                if (appTrack == null) {
                    return;
                }
                try {
                    if (ins.header != null) {
                        ins.header.put("app_track", appTrack);
                    }
                    ins.saveAppTrack(appTrack.toString());
                } catch (Throwable t) {
                }
            }
        }
    }

    /**
     * Leaves the map untouched after stop or before the instance exists; otherwise device ids come
     * from DeviceRegisterManager and user_id is added as a decimal string, which is "0" if
     * setUserId was never called.
     */
    public static void fillUserIds(Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        AppLog ins = null;
        synchronized (LOCK_OBJ) {
            if (!stopped) {
                ins = instance;
            }
        }
        if (ins == null) {
            return;
        }
        DeviceRegisterManager.fillDeviceIds(map);
        String uid = String.valueOf(userId.get());
        if (uid != null) {
            map.put("user_id", uid);
        }
    }

    /**
     * With an instance, the headers go through the action queue; before it exists they are
     * buffered in pendingHeaders for startLogReaper. In both cases DeviceRegisterManager receives
     * them too, and null or empty bundles are ignored.
     */
    @Deprecated
    public static void addCustomHeaders(Bundle headers) {
        try {
            if (headers == null || headers.size() <= 0) {
                return;
            }
            AppLog ins = instance;
            if (ins != null) {
                ins.queueCustomHeaders(headers);
            } else {
                synchronized (pendingHeaders) {
                    pendingHeaders.putAll(headers);
                }
            }
            DeviceRegisterManager.addCustomHeaders(headers);
        } catch (Throwable t) {
        }
    }

    void queueCustomHeaders(Bundle headers) {
        if (PatchProxy.proxy(new Object[]{headers}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        // The mappings are copied into a new Bundle so later changes by the caller do not alter
        // the task while it waits in the queue.
        try {
            Bundle bundle = new Bundle();
            bundle.putAll(headers);
            Task ev = new Task(Action.CUSTOMER_HEADER_UPDATE);
            ev.payload = bundle;
            enqueueAction(ev);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Returns null until the instance exists, even if DeviceRegisterManager already has an id.
     */
    @Deprecated
    public static String getInstallId() {
        if (instance != null) {
            return DeviceRegisterManager.getInstallId();
        }
        return null;
    }

    @Deprecated
    public static void setUserAgent(String agent) {
        userAgent = agent;
    }

    @Deprecated
    public static String getUserAgent() {
        return userAgent;
    }

    public static int getAppId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Integer) result.result;
        }
        return DeviceInfoStore.getAppId();
    }

    public static String getUserId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "");
        if (result != null) {
            return (String) result.result;
        }
        return String.valueOf(userId.get());
    }

    public static String getTraceId() {
        return traceId;
    }

    @Deprecated
    public static String getClientUdid() {
        if (instance != null) {
            return DeviceRegisterManager.getClientUdid();
        }
        return null;
    }

    @Deprecated
    public static String getDeviceId() {
        if (instance != null) {
            return DeviceRegisterManager.getDeviceId();
        }
        return null;
    }

    /**
     * While a page is open this is the current time; otherwise it is the time of the last page
     * resume or pause, and 0 without an instance.
     */
    public static long getCurrentPageTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Long) result.result;
        }
        AppLog ins = instance;
        if (ins != null) {
            return ins.currentPageTime();
        }
        return 0L;
    }

    /**
     * Answers false off the main thread and before the instance exists; on the main thread it is
     * true only while a page is open.
     */
    static boolean isInMainPage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        AppLog ins = instance;
        if (ins == null) {
            return false;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return false;
        }
        return ins.currentPage != null;
    }

    public static boolean isBadDeviceId(String deviceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{deviceId}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        return CallbackRegistry.isBadDeviceId(deviceId);
    }

    public static int getHttpMonitorPort() {
        AppLog ins = instance;
        if (ins != null) {
            return ins.httpMonitorPort;
        }
        return 0;
    }

    /**
     * Falls back to the PackageManager when the store has no version name or no instance exists,
     * and returns an empty string rather than null when both fail.
     */
    public static String getVersionName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (String) result.result;
        }
        String versionName = null;
        if (instance != null) {
            versionName = DeviceInfoStore.getVersionName();
        }
        if (StringUtils.isEmpty(versionName) && context != null) {
            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
            }
        }
        return versionName == null ? "" : versionName;
    }

    /**
     * Queues an update only for a non-empty agent that differs from the stored one; the write
     * happens later on the ActionReaper thread through saveUserAgent.
     */
    @Deprecated
    public static void updateUserAgent(String ua) {
        AppLog ins = instance;
        if (ins != null) {
            String current = instance.getUserAgentInternal();
            if (!StringUtils.isEmpty(ua) && !ua.equals(current)) {
                Task task = new Task(Action.UA_UPDATE);
                task.payload = ua;
                ins.enqueueAction(task);
            }
        }
    }

    private String getUserAgentInternal() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
        if (result != null) {
            return (String) result.result;
        }
        return DeviceInfoStore.getUserAgent(appContext);
    }

    /**
     * Events take the id when onEventRecord runs, so events recorded earlier keep the old id.
     */
    public static void setUserId(long id) {
        if (PatchProxy.proxy(new Object[]{new Long(id)}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        userId.set(id);
        AppLog ins = instance;
        if (ins != null) {
            ins.notifyConfigUpdated();
        }
    }

    /**
     * DeviceParams is updated at once; header and prefs follow on the action thread through
     * applyGoogleAid, and only when the value differs from the header.
     */
    @Deprecated
    public static void setGoogleAid(String aid) {
        if (StringUtils.isEmpty(aid)) {
            return;
        }
        DeviceParams.setGoogleAid(aid);
        AppLog ins = instance;
        if (ins != null) {
            Task task = new Task(Action.UPDATE_GOOGLE_AID);
            task.payload = aid;
            ins.enqueueAction(task);
        }
    }

    /**
     * Either value may be empty and is then left unchanged; when both are empty nothing happens.
     * The queued JSON holds only the non-empty values, and applyAppLanguageRegion asks for a
     * device info update only if one of them changed.
     */
    public static void setAppLanguageAndRegion(String language, String region) {
        if (PatchProxy.proxy(new Object[]{language, region}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        if (StringUtils.isEmpty(language) && StringUtils.isEmpty(region)) {
            return;
        }
        JSONObject json = new JSONObject();
        if (!StringUtils.isEmpty(language)) {
            DeviceParams.setAppLanguage(language);
            try {
                json.put("app_language", language);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!StringUtils.isEmpty(region)) {
            DeviceParams.setAppRegion(region);
            try {
                json.put("app_region", region);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AppLog ins = instance;
        if (ins != null) {
            Task task = new Task(Action.UPDATE_APP_LANGUAGE_REGION);
            task.payload = json;
            ins.enqueueAction(task);
        }
    }

    public static void setAppId(int appId) {
        if (PatchProxy.proxy(new Object[]{new Integer(appId)}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        DeviceRegisterManager.setAppId(appId);
    }

    /**
     * Must run before init; afterwards it throws IllegalStateException.
     */
    @Deprecated
    public static void setChannel(String channel) {
        if (initCalled) {
            throw new IllegalStateException("setChannel 必须在 init 之前调用");
        }
        DeviceRegisterManager.setAppChannel(channel);
    }

    public static void setDeviceTag(String deviceTag) {
        if (PatchProxy.proxy(new Object[]{deviceTag}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        DeviceRegisterManager.setDeviceTag(deviceTag);
    }

    public static String getDeviceInfoValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "");
        if (result != null) {
            return (String) result.result;
        }
        return DeviceInfoStore.getStoredValue();
    }

    public static void setDeviceInfoValue(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        DeviceInfoStore.setInfoValue(str);
    }

    @Deprecated
    public static void addSessionCallback(SessionCallback callback) {
        registerSessionCallback(callback);
    }

    /**
     * Null and already registered callbacks are ignored, so each listener gets onSessionStart once
     * per new session.
     */
    public static void registerSessionCallback(SessionCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        if (callback == null) {
            return;
        }
        synchronized (sessionListeners) {
            if (sessionListeners.contains(callback)) {
                return;
            }
            sessionListeners.add(callback);
        }
    }

    public static void removeSessionCallback(SessionCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        if (callback == null) {
            return;
        }
        synchronized (sessionListeners) {
            sessionListeners.remove(callback);
        }
    }

    /**
     * The EncryptSwitch reads switchCondition on every call through isEncryptEnabled, so a later
     * setSwitchCondition takes effect without re-registering.
     */
    public static void setSwitchCondition(SwitchCondition condition) {
        if (PatchProxy.proxy(new Object[]{condition}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        switchCondition = condition;
        ConfigManager.setEncryptSwitch(new ConfigManager.EncryptSwitch() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean isEnabled() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
                if (result != null) {
                    return (Boolean) result.result;
                }
                return AppLog.isEncryptEnabled();
            }
        });
    }

    public static void setHeaderProvider(HeaderProvider provider) {
        if (PatchProxy.proxy(new Object[]{provider}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        headerProvider = provider;
        DeviceRegisterManager.addSessionListener(provider);
    }

    /**
     * With no condition set, encryption defaults to on; isSecondarySwitchOn and isBlacklistEnabled
     * follow the same rule.
     */
    static boolean isEncryptEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        SwitchCondition condition = switchCondition;
        return condition != null ? condition.isEncryptEnabled() : true;
    }

    static boolean isSecondarySwitchOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        SwitchCondition condition = switchCondition;
        return condition != null ? condition.isSecondarySwitchOn() : true;
    }

    static boolean isBlacklistEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        SwitchCondition condition = switchCondition;
        return condition != null ? condition.isBlacklistEnabled() : true;
    }

    /**
     * Common target of all public event overloads. Before the instance exists the event is cached
     * in MessageEndpoint; with an instance, an empty category or tag is rejected with code 0 and
     * anything else goes to onEventRecord.
     */
    public static void onEventFull(Context context, String category, String tag, String label, long value,
            long extValue, boolean fromMonitor, JSONObject userProps) {
        if (PatchProxy.proxy(new Object[]{context, category, tag, label, new Long(value), new Long(extValue),
                new Byte(fromMonitor ? (byte) 1 : (byte) 0), userProps}, null, changeQuickRedirect, true, "")
                != null) {
            return;
        }
        // 添加版本号
        addAbVersion(userProps);
        AppLog ins = instance;
        if (ins == null) {
            MessageEndpoint.getInstance().cacheEvent(category, tag, label, value, extValue, fromMonitor, userProps);
            Logger.w(LOG_TAG, "null context when onEvent");
            return;
        }
        if (!StringUtils.isEmpty(category) && !StringUtils.isEmpty(tag)) {
            if (ins != null) {
                ins.onEventRecord(category, tag, label, value, extValue, fromMonitor, userProps);
            }
            return;
        }
        dispatchCode(0);
    }

    public static String getSessionId() {
        if (instance != null && instance.session != null) {
            return instance.session.uuid;
        }
        return null;
    }

    /**
     * Writes into the caller's JSON; a key already present is kept, and nothing is added while
     * abSdkVersion is unset or empty.
     */
    private static void addAbVersion(JSONObject json) {
        if (PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        if (json == null) {
            return;
        }
        if (!json.has("ab_sdk_version") && !TextUtils.isEmpty(abSdkVersion)) {
            try {
                json.put("ab_sdk_version", abSdkVersion);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * UploadListener callback registered in startLogReaper; it always records the event with
     * fromMonitor false.
     */
    @Override
    public void onEvent(Context context, String category, String tag, String label, long value, long extValue,
            JSONObject userProps) {
        if (PatchProxy.proxy(new Object[]{context, category, tag, label, new Long(value), new Long(extValue),
                userProps}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        onEventFull(context, category, tag, label, value, extValue, false, userProps);
    }

    public static void onEventBasic(Context context, String category, String tag, String label, long value,
            long extValue, JSONObject extJson) {
        if (PatchProxy.proxy(new Object[]{context, category, tag, label, new Long(value), new Long(extValue),
                extJson}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        onEventFull(context, category, tag, label, value, extValue, false, extJson);
    }

    public static void onEventFlag(Context context, String category, String tag, String label, long value,
            long extValue, boolean fromMonitor) {
        if (PatchProxy.proxy(new Object[]{context, category, tag, label, new Long(value), new Long(extValue),
                new Byte(fromMonitor ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        onEventFull(context, category, tag, label, value, extValue, fromMonitor, null);
    }

    public static void onEventSimple(Context context, String category, String tag, String label, long value,
            long extValue) {
        if (PatchProxy.proxy(new Object[]{context, category, tag, label, new Long(value), new Long(extValue)}, null,
                changeQuickRedirect, true, "") != null) {
            return;
        }
        onEventFull(context, category, tag, label, value, extValue, false, null);
    }

    /**
     * Records under the fixed category umeng with both values zero; onUmengLabel does the same
     * with no label.
     */
    public static void onUmengEvent(Context context, String tag, String label) {
        if (PatchProxy.proxy(new Object[]{context, tag, label}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        onEventFull(context, "umeng", tag, label, 0L, 0L, false, null);
    }

    public static void onUmengLabel(Context context, String tag) {
        if (PatchProxy.proxy(new Object[]{context, tag}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        onEventFull(context, "umeng", tag, null, 0L, 0L, false, null);
    }

    /**
     * Needs a non-empty type and non-empty JSON, and is ignored after stop. When event
     * verification is on, log_type is added to the caller's JSON before it is queued, so the
     * stored misc log contains it too.
     */
    public static void onMiscLog(Context context, String logType, JSONObject customJson) {
        if (PatchProxy.proxy(new Object[]{context, logType, customJson}, null, changeQuickRedirect, true, "")
                != null) {
            return;
        }
        if (!stopped && !StringUtils.isEmpty(logType) && customJson != null && customJson.length() > 0) {
            AppLog ins = instance;
            if (ins != null) {
                try {
                    if (EventVerify.inst().isEnabled()) {
                        customJson.put("log_type", logType);
                        JSONArray array = new JSONArray();
                        array.put(customJson);
                        EventVerify.inst().onLog("log_data", array);
                    }
                } catch (Exception e) {
                }
                Task ev = new Task(Action.SAVE_MISC_LOG);
                ev.name = logType;
                ev.payload = customJson;
                ins.enqueueAction(ev);
            }
        }
    }

    /**
     * Increments a counter that flushSessionStats writes as an image/stats event and clears at
     * session end; savePageEnd keeps a copy in prefs.
     */
    @Deprecated
    public static void countSuccess() {
        if (stopped) {
            return;
        }
        AppLog ins = instance;
        if (ins != null) {
            ins.incrementSuccess();
        }
    }

    @Deprecated
    public static void countFailure() {
        if (stopped) {
            return;
        }
        AppLog ins = instance;
        if (ins != null) {
            ins.incrementFailure();
        }
    }

    /**
     * Recorded only while the server allows old image samples, as category image and tag fail,
     * with code as value, network type as extValue and fromMonitor true.
     */
    @Deprecated
    public static void onImageFail(String url, int code, int networkType) {
        if (stopped) {
            return;
        }
        AppLog ins = instance;
        if (ins != null && ins.allowOldImageSample) {
            ins.onEventRecord("image", "fail", url, code, networkType, true, null);
        }
    }

    @Deprecated
    public static void onImageSample(String url, int networkType, long time) {
        if (stopped) {
            return;
        }
        AppLog ins = instance;
        if (ins != null) {
            ins.addImageSample(url, networkType, time);
        }
    }

    /**
     * Non-positive times and calls before the instance exists are ignored; the time is written to
     * prefs on the action thread.
     */
    static void saveDnsReport(long time) {
        if (PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        AppLog ins = instance;
        if (time > 0L && ins != null) {
            Task action = new Task(Action.SAVE_DNS_REPORT);
            action.time = time;
            ins.enqueueAction(action);
        }
    }

    public static void setRegistryCallback(RegistryCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        CallbackRegistry.setCallback(callback);
    }

    public static void startRegister() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "") != null) {
            return;
        }
        DeviceRegisterManager.startRegister();
    }

    public static int reportThrowable(Throwable t, String[] strArr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{t, strArr}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Integer) result.result;
        }
        return CallbackRegistry.reportThrowable(t, strArr);
    }

    public static String formatValue(String url, boolean flag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, new Byte(flag ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, "");
        if (result != null) {
            return (String) result.result;
        }
        return CallbackRegistry.addCommonParams(url, flag);
    }

    public static void appendValue(StringBuilder sb, boolean flag) {
        if (PatchProxy.proxy(new Object[]{sb, new Byte(flag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect,
                true, "") != null) {
            return;
        }
        CallbackRegistry.appendCommonParams(sb, flag);
    }

    /**
     * 停止
     */
    public static void stop() {
        // Runs once under LOCK_OBJ; later calls return at once. After it, getInstance returns
        // null, so page and event calls become no-ops, and shutdown clears both queues.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "") != null) {
            return;
        }
        synchronized (LOCK_OBJ) {
            if (stopped) {
                return;
            }
            stopped = true;
            if (instance != null) {
                instance.shutdown();
            }
        }
    }

    /**
     * The activity class name and its hashCode are the page identity, so onActivityPause must
     * receive the same Activity object to match.
     */
    public static void onActivityResume(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        if (context instanceof Activity) {
            onPageStart(context, context.getClass().getName(), context.hashCode());
        }
        if (!manualTracking) {
            prefetch(context.getApplicationContext());
        }
    }

    /**
     * Empty names are ignored; the name is also stored with the current millisecond time in
     * parentheses. getInstance may create the instance here, and DeviceRegisterManager is told
     * about the resume even when getInstance returns null after stop.
     */
    public static void onPageStart(Context context, String name, int hash) {
        if (PatchProxy.proxy(new Object[]{context, name, new Integer(hash)}, null, changeQuickRedirect, true, "")
                != null) {
            return;
        }
        if (TextUtils.isEmpty(name)) {
            return;
        }
        AppLog.activityNameFromStart = name;
        startNameWithTime = AppLog.activityNameFromStart + "(" + String.valueOf(System.currentTimeMillis()) + ")";
        PageRef page = new PageRef(name, hash);
        AppLog ins = getInstance(context);
        if (ins != null) {
            ins.onPageResume(page);
        }
        DeviceRegisterManager.onResume();
    }

    public static void onActivityPause(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        if (context instanceof Activity) {
            onPageEnd(context, context.getClass().getName(), context.hashCode());
        }
    }

    /**
     * Builds the same name and hash pair that onPageStart used so onPagePause can match it by id.
     */
    public static void onPageEnd(Context context, String name, int hash) {
        if (PatchProxy.proxy(new Object[]{context, name, new Integer(hash)}, null, changeQuickRedirect, true, "")
                != null) {
            return;
        }
        if (TextUtils.isEmpty(name)) {
            return;
        }
        PageRef page = new PageRef(name, hash);
        AppLog ins = getInstance(context);
        if (ins != null) {
            ins.onPagePause(page);
        }
        DeviceRegisterManager.onPause();
    }

    public static void onActivityCreated(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        if (context instanceof Activity) {
            activityName = context.getClass().getName();
            activityNameWithTime = activityName + "(" + String.valueOf(System.currentTimeMillis()) + ")";
        }
    }

    public static void setActivityName(String name) {
        if (PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        AppLog.activityName = name;
        activityNameWithTime = AppLog.activityName + "(" + String.valueOf(System.currentTimeMillis()) + ")";
    }

    /**
     * After stop it returns null for good. The instance is created once under LOCK_OBJ, and the
     * constructor starts the ActionReaper thread, so the first call also starts background work.
     */
    public static AppLog getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (AppLog) result.result;
        }
        if (!initCalled && Logger.isDebug()) {
            throw new RuntimeException("getInstance不能在init之前调用");
        }
        synchronized (LOCK_OBJ) {
            if (stopped) {
                return null;
            }
            if (instance == null) {
                instance = new AppLog(context);
                if (Logger.isDebug()) {
                    Logger.d("Process", " AppLog = " + instance.toString() + " pid = "
                            + String.valueOf(android.os.Process.myPid()));
                }
            }
        }
        return instance;
    }

    /**
     * Adds push_sdk and user_unique_id, then lets DeviceInfoStore fill the rest; the return value,
     * whether fillHeader returned non-null, becomes enabled in startLogReaper. Example: with every
     * flag true except allowPush2, push_sdk is [1,6,7,8,9]. A JSON failure in the first part is
     * swallowed and fillHeader still runs.
     */
    private boolean prepareProfile(JSONObject header, Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{header, context}, this, changeQuickRedirect, false,
                "");
        if (result != null) {
            return (Boolean) result.result;
        }
        try {
            JSONArray pushArray = new JSONArray();
            if (allowPush1) {
                pushArray.put(1);
            }
            if (allowPush2) {
                pushArray.put(2);
            }
            if (allowPush6) {
                pushArray.put(6);
            }
            if (allowPush7) {
                pushArray.put(7);
            }
            if (allowPush8) {
                pushArray.put(8);
            }
            if (allowPush9) {
                pushArray.put(9);
            }
            header.put("push_sdk", pushArray);
            String userUniqueId = getUserUniqueId();
            if (!TextUtils.isEmpty(userUniqueId)) {
                header.put("user_unique_id", userUniqueId);
            }
        } catch (Exception e) {
        }
        return DeviceInfoStore.fillHeader(context, header) != null;
    }

    static String formatDateTime(long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true,
                "");
        if (result != null) {
            return (String) result.result;
        }
        synchronized (DATE_FORMAT) {
            return DATE_FORMAT.format(new Date(time));
        }
    }

    /**
     * Runs in the constructor before the ActionReaper starts, so config from prefs is loaded
     * before any task or session work reads it.
     */
    private void initState(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        loadPrefs();
        resetCounters();
        forbidPhoneDetail = appContext.getSharedPreferences(PrefsKeys.getPrefsName(), 0)
                .getInt("forbid_report_phone_detail_info", 0) > 0;
    }

    /**
     * 将任务入队
     */
    void enqueueAction(Task action) {
        // The stopped check sits inside the lock so no task can slip in after shutdown cleared the
        // queue; notify wakes the ActionReaper if it is waiting.
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        if (action == null) {
            return;
        }
        synchronized (actionQueue) {
            if (stopped) {
                return;
            }
            if (actionQueue.size() >= MAX_QUEUE_SIZE) {
                actionQueue.poll();
            }
            actionQueue.add(action);
            actionQueue.notify();
        }
    }

    /**
     * 将日志入队
     */
    void enqueueLogEntry(LogItem item) {
        // No stopped check here; lastFlushTime is updated first so touchFlushTime does not wake
        // the uploader again right after a real insert.
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        if (item == null) {
            return;
        }
        lastFlushTime = System.currentTimeMillis();
        synchronized (logQueue) {
            if (logQueue.size() >= MAX_QUEUE_SIZE) {
                logQueue.poll();
            }
            logQueue.add(item);
            logQueue.notify();
        }
    }

    void touchFlushTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "") != null) {
            return;
        }
        // Wakes LogReaper without adding an item, at most once per minute: with the last flush at
        // 10:00:00, a call at 10:01:05 notifies and resets the time, while one at 10:00:30 does
        // nothing.
        long now = System.currentTimeMillis();
        if (now - lastFlushTime > 60000L) {
            lastFlushTime = now;
            synchronized (logQueue) {
                logQueue.notify();
            }
        }
    }

    /**
     * 移除所有任务
     */
    void shutdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "") != null) {
            return;
        }
        // The flag is set before logQueue is cleared and notifyAll is called, so the woken
        // LogReaper sees the stop request; the action queue is cleared and notified first so the
        // ActionReaper wakes and sees stopped.
        store.stop();
        synchronized (actionQueue) {
            actionQueue.clear();
            actionQueue.notify();
        }
        sendStopped.set(true);
        synchronized (logQueue) {
            logQueue.clear();
            logQueue.notifyAll();
        }
        ClientCallback.close();
    }

    /**
     * 记录日志，并包装成任务入队
     */
    void onEventRecord(String category, String tag, String label, long value, long extValue, boolean fromMonitor,
            JSONObject userProps) {
        // Runs on the caller's thread and only builds an EventReporter; session handling and
        // storage happen later in handleEvent on the ActionReaper thread.
        String key = tag;
        if (PatchProxy.proxy(new Object[]{category, tag, label, new Long(value), new Long(extValue),
                new Byte(fromMonitor ? (byte) 1 : (byte) 0), userProps}, this, changeQuickRedirect, false, "")
                != null) {
            return;
        }
        if (!enabled) {
            dispatchCode(3);
            return;
        }
        try {
            // Blacklist errors are swallowed, so a failing lookup lets the event through.
            if (isBlacklistEnabled()) {
                if ("event_v3".equalsIgnoreCase(category)) {
                    if (blackEventV3 != null && blackEventV3.size() > 0 && !StringUtils.isEmpty(tag)
                            && blackEventV3.containsKey(tag)) {
                        Logger.d(LOG_TAG, "hit black event v3");
                        dispatchCode(2);
                        return;
                    }
                } else if (blackEventV1 != null && blackEventV1.size() > 0) {
                    // Legacy blacklist keys join tag and label with no separator: tag click with
                    // label btn is checked as clickbtn, and an empty label checks click alone.
                    String blackKey = !StringUtils.isEmpty(label) ? tag + label : key;
                    if (blackEventV1.containsKey(blackKey)) {
                        Logger.d(LOG_TAG, "hit black event v1");
                        dispatchCode(2);
                        return;
                    }
                }
            }
        } catch (Throwable t) {
        }
        EventReporter entry = new EventReporter();
        entry.category = category;
        entry.tag = tag;
        entry.label = label;
        entry.value = value;
        entry.extValue = extValue;
        NetworkUtils.NetworkType networkType = store.getNetworkType();
        JSONObject props;
        // When a network type is known, a null userProps is replaced by a new object so the type
        // can be stored; otherwise the caller's JSON, which is changed in place, is used.
        if (networkType != null) {
            if (userProps == null) {
                props = new JSONObject();
            } else {
                props = userProps;
            }
            try {
                props.put("", networkType.getValue());
            } catch (Exception e) {
            }
        } else {
            props = userProps;
        }
        entry.userId = userId.get();
        // A reserved timestamp inside the properties replaces the current time and is removed
        // before serialization; if it cannot be read as a long, the current time is used.
        if (props != null && props.has("event_v3_reserved_field_time_stamp")) {
            try {
                entry.timestamp = props.getLong("event_v3_reserved_field_time_stamp");
            } catch (Throwable e) {
                e.printStackTrace();
                entry.timestamp = System.currentTimeMillis();
            }
            props.remove("event_v3_reserved_field_time_stamp");
        } else {
            entry.timestamp = System.currentTimeMillis();
        }
        if (props != null) {
            // A ConcurrentModificationException here means another thread changed the properties
            // while they were being serialized; it is rethrown as a RuntimeException carrying the
            // JSON text or the tag.
            try {
                entry.extJson = props.toString();
            } catch (ConcurrentModificationException cme) {
                String json2;
                try {
                    json2 = props.toString();
                } catch (Exception e2) {
                    throw new RuntimeException("EventJsonEx=" + tag, e2);
                }
                throw new RuntimeException("EventJsonEx=" + json2, cme);
            }
        }
        entry.fromMonitor = fromMonitor;
        entry.retried = false;
        if (Logger.isDebug()) {
            StringBuilder sb = new StringBuilder();
            sb.append("onEvent ").append(category).append(" ").append(tag).append(" ").append(label);
            if (value != 0L || extValue != 0L || props != null) {
                sb.append(" ").append(value);
            }
            if (extValue != 0L || props != null) {
                sb.append(" ").append(extValue);
            }
            if (props != null) {
                sb.append(" ").append(props);
            }
            Logger.v(LOG_TAG, sb.toString());
        }
        try {
            if (EventVerify.inst().isEnabled()) {
                EventVerify.inst().onEvent(category, tag, label, value, extValue, entry.userId,
                        entry.timestamp, props);
            }
        } catch (Exception e) {
        }
        // The event is queued even when debug logging or verification failed; session and index
        // are assigned later in handleEvent.
        Task task = new Task(Action.EVENT);
        task.payload = entry;
        enqueueAction(task);
    }

    /**
     * While a page is open the current time is returned; otherwise the time of the last resume or
     * pause.
     */
    private long currentPageTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
        if (result != null) {
            return (Long) result.result;
        }
        if (currentPage != null) {
            return System.currentTimeMillis();
        }
        return lastPageTime;
    }

    void onPageResume(PageRef page) {
        if (PatchProxy.proxy(new Object[]{page}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        // A resume without a pause for the previous page only logs a warning; the new page
        // replaces it and lastPageTime restarts.
        if (enabled && page != null) {
            if (currentPage != null) {
                Logger.w(LOG_TAG, "onPause not call on " + currentPage.name);
            }
            long now = lastPageTime = System.currentTimeMillis();
            currentPage = page;
            if (Logger.isDebug()) {
                Logger.v(LOG_TAG, "onResume " + page.name);
            }
            Task task = new Task(Action.PAGE_START);
            task.time = now;
            enqueueAction(task);
        }
    }

    void onPagePause(PageRef page) {
        if (PatchProxy.proxy(new Object[]{page}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        if (enabled && page != null) {
            String name = page.name;
            long now = System.currentTimeMillis();
            PageRef prev = currentPage;
            // For an unmatched pause (no open page, or a different id), lastPageTime is moved back
            // 1010 ms so the reported duration becomes one second.
            if (prev == null || prev != null && prev.id != page.id) {
                Logger.w(LOG_TAG, "unmatched onPause: " + name + " " + (prev != null ? prev.name : "(null)"));
                lastPageTime = now - 1010L;
            }
            currentPage = null;
            // Duration is whole seconds rounded down with a minimum of 1: a resume at 10:00:00.000
            // and pause at 10:00:04.700 give 4, and a pause 300 ms after resume gives 1.
            int duration = (int) ((now - lastPageTime) / 1000L);
            if (duration <= 0) {
                duration = 1;
            }
            lastPageTime = now;
            if (Logger.isDebug()) {
                Logger.v(LOG_TAG, "onPause " + duration + " " + name);
            }
            StreamChannel pv = new StreamChannel();
            pv.name = name;
            pv.duration = duration;
            Task task = new Task(Action.PAGE_END);
            task.payload = pv;
            task.time = now;
            enqueueAction(task);
        }
    }

    /**
     * 保存UA
     */
    void saveUserAgent(String ua) {
        if (PatchProxy.proxy(new Object[]{ua}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        DeviceInfoStore.saveUserAgent(appContext, ua);
    }

    void saveDnsReportTime(long time) {
        if (PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        // commit writes synchronously, which is acceptable here because this runs on the
        // ActionReaper thread.
        SharedPreferences.Editor editor = appContext.getSharedPreferences(PrefsKeys.getPrefsName(), 0).edit();
        editor.putLong("dns_report_time", time);
        editor.commit();
    }

    /**
     * 保存misc类型日志
     */
    void saveMiscLog(String tag, JSONObject misc) {
        if (PatchProxy.proxy(new Object[]{tag, misc}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        // Misc logs are dropped while tracking is disabled or no session with a positive row id
        // exists; storage errors are swallowed.
        try {
            long sessionId;
            if (session != null) {
                sessionId = session.id;
            } else {
                sessionId = 0L;
            }
            if (enabled && sessionId > 0L && !StringUtils.isEmpty(tag) && misc != null) {
                ClientCallback.getInstance(appContext).insertMiscLog(sessionId, tag, misc.toString());
            }
        } catch (Exception e) {
        }
    }

    void incrementSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "") != null) {
            return;
        }
        successCount.incrementAndGet();
    }

    void incrementFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "") != null) {
            return;
        }
        failureCount.incrementAndGet();
    }

    /**
     * 添加图片采样
     */
    void addImageSample(String url, int networkType, long time) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(networkType), new Long(time)}, this, changeQuickRedirect,
                false, "") != null) {
            return;
        }
        // Checked again at queue time so samples are not queued while the server flag is off; the
        // current time becomes the sample's timestamp.
        if (!allowOldImageSample) {
            return;
        }
        ImageSample sample = new ImageSample(url, networkType, time, System.currentTimeMillis());
        Task task = new Task(Action.IMAGE_SAMPLE);
        task.payload = sample;
        enqueueAction(task);
    }

    /**
     * 处理任务
     */
    void handleAction(Task action) {
        boolean firstLaunch = false;
        // Runs only on the ActionReaper thread, which keeps session, imageSamples and most header
        // writes single-threaded.
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        if (!enabled) {
            return;
        }
        if (stopped) {
            return;
        }
        switch (action.type) {
            case PAGE_START: {
                // The session is opened or extended before PageTracker reads its uuid, so the page
                // start is attributed to the session it belongs to.
                startSession(action.time, false);
                long time = action.time;
                AccountDelegate session = this.session;
                String uuid = session == null ? "" : session.uuid;
                PageTracker.getInstance(appContext).onPageStart(time, uuid);
                touchFlushTime();
                break;
            }
            case PAGE_END: {
                long time = action.time;
                AccountDelegate session = this.session;
                String uuid = session == null ? "" : session.uuid;
                // PageTracker gets the uuid before savePageEnd marks the session inactive; the
                // page row is written only while a page session exists.
                PageTracker.getInstance(appContext).onPageEnd(time, uuid);
                if (action.payload instanceof StreamChannel) {
                    savePageEnd((StreamChannel) action.payload, action.time);
                }
                touchFlushTime();
                break;
            }
            case EVENT:
                if (action.payload instanceof EventReporter) {
                    handleEvent((EventReporter) action.payload);
                }
                break;
            case IMAGE_SAMPLE:
                if (action.payload instanceof ImageSample) {
                    addImageSampleEntry((ImageSample) action.payload);
                }
                break;
            case CONFIG_UPDATE:
                if (action.payload instanceof JSONObject) {
                    String content = action.name;
                    try {
                        // requestConfig stores firstLaunch as the string true or false in name;
                        // Boolean.valueOf turns any other text, including null, into false.
                        firstLaunch = Boolean.valueOf(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    applyConfig((JSONObject) action.payload, firstLaunch);
                }
                // Reported as success even when the payload is not a JSONObject; a failed request
                // is reported from requestConfigAndNotify instead.
                notifyConfigState(true);
                break;
            case UA_UPDATE:
                if (action.payload instanceof String) {
                    saveUserAgent((String) action.payload);
                }
                break;
            case SAVE_DNS_REPORT:
                if (action.time > 0L) {
                    saveDnsReportTime(action.time);
                }
                break;
            case SAVE_MISC_LOG:
                if (!StringUtils.isEmpty(action.name) && action.payload instanceof JSONObject) {
                    JSONObject misc = (JSONObject) action.payload;
                    saveMiscLog(action.name, misc);
                }
                break;
            case CUSTOMER_HEADER_UPDATE:
                if (action.payload instanceof Bundle) {
                    applyCustomHeaders((Bundle) action.payload);
                }
                break;
            case DEVICE_ID_UPDATE:
                if (action.payload instanceof JSONObject) {
                    applyDeviceId((JSONObject) action.payload);
                }
                break;
            case UPDATE_GOOGLE_AID:
                if (action.payload instanceof String) {
                    applyGoogleAid((String) action.payload);
                }
                break;
            case UPDATE_APP_LANGUAGE_REGION:
                if (action.payload instanceof JSONObject) {
                    applyAppLanguageRegion((JSONObject) action.payload);
                }
                break;
            // API_SAMPLE and SAVE_ANR_TAG tasks reach this branch and are dropped.
            default:
                break;
        }
    }

    private void applyGoogleAid(String aid) {
        if (PatchProxy.proxy(new Object[]{aid}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        if (StringUtils.isEmpty(aid)) {
            return;
        }
        // Nothing happens before LogReaper exists, so an id set earlier reaches the header only if
        // DeviceParams put it there; an unchanged value is skipped so prefs are not rewritten.
        if (logReaper != null) {
            try {
                if (!aid.equals(header.optString("google_aid", null))) {
                    header.put("google_aid", aid);
                    if (logReaper != null) {
                        JSONObject json = new JSONObject(header, PROFILE_KEYS);
                        logReaper.updateHeader(json);
                    }
                    appContext.getSharedPreferences(PrefsKeys.getPrefsName(), 0).edit()
                            .putString("google_aid", aid).commit();
                }
            } catch (Throwable t) {
            }
        }
    }

    private void applyAppLanguageRegion(JSONObject json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        String language = json.optString("app_language", null);
        String region = json.optString("app_region", null);
        // Both helpers run before the check, so a changed language and a changed region are each
        // saved even when only one of them triggers the update.
        boolean languageChanged = applyAppLanguage(language);
        boolean regionChanged = applyAppRegion(region);
        if (languageChanged || regionChanged) {
            DeviceRegisterManager.updateDeviceInfo();
            Logger.d(LOG_TAG, "updateDeviceInfo call device_register");
        }
    }

    /**
     * Returns true only when the value differs from the header and was stored in header, the
     * LogReaper snapshot and prefs; empty input or failure returns false.
     */
    private boolean applyAppLanguage(String language) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{language}, this, changeQuickRedirect, false, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (StringUtils.isEmpty(language)) {
            return false;
        }
        try {
            if (!language.equals(header.optString("app_language", null))) {
                header.put("app_language", language);
                if (logReaper != null) {
                    JSONObject json = new JSONObject(header, PROFILE_KEYS);
                    logReaper.updateHeader(json);
                }
                appContext.getSharedPreferences(PrefsKeys.getPrefsName(), 0).edit()
                        .putString("app_language", language).commit();
                return true;
            }
        } catch (Throwable t) {
        }
        return false;
    }

    private boolean applyAppRegion(String region) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{region}, this, changeQuickRedirect, false, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (StringUtils.isEmpty(region)) {
            return false;
        }
        try {
            if (!region.equals(header.optString("app_region", null))) {
                header.put("app_region", region);
                if (logReaper != null) {
                    JSONObject json = new JSONObject(header, PROFILE_KEYS);
                    logReaper.updateHeader(json);
                }
                appContext.getSharedPreferences(PrefsKeys.getPrefsName(), 0).edit()
                        .putString("app_region", region).commit();
                return true;
            }
        } catch (Throwable t) {
        }
        return false;
    }

    /**
     * New keys merge into the existing custom object and replace values with the same key; before
     * LogReaper exists the bundle is dropped here, and pendingHeaders is not consulted.
     */
    private void applyCustomHeaders(Bundle headers) {
        if (PatchProxy.proxy(new Object[]{headers}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        if (headers != null && headers.size() > 0) {
            if (logReaper != null) {
                try {
                    JSONObject json = header.optJSONObject("custom");
                    if (json == null) {
                        json = new JSONObject();
                    }
                    for (String key : headers.keySet()) {
                        json.put(key, headers.get(key));
                    }
                    header.put("custom", json);
                    if (logReaper != null) {
                        JSONObject profile = new JSONObject(header, PROFILE_KEYS);
                        logReaper.updateHeader(profile);
                    }
                    refreshProfile();
                } catch (Throwable t) {
                }
            }
        }
    }

    private void applyDeviceId(JSONObject idJson) {
        if (PatchProxy.proxy(new Object[]{idJson}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        if (idJson == null) {
            return;
        }
        // Whether the old id was bad is read before header is overwritten; it becomes the
        // firstLaunch flag of the config sync at the end.
        boolean badDeviceId = isBadDeviceId(header.optString("device_id", null));
        String did = idJson.optString("device_id", null);
        String iid = idJson.optString("install_id", null);
        // Empty ids leave the current header values in place, so a partial update changes only the
        // id it carries.
        if (!StringUtils.isEmpty(did)) {
            try {
                header.put("device_id", did);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!StringUtils.isEmpty(iid)) {
            try {
                header.put("install_id", iid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (logReaper != null) {
            try {
                JSONObject json = new JSONObject(header, PROFILE_KEYS);
                logReaper.updateHeader(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The forced sync passes pageChanged as true, so it ignores the hours-long config interval
        // and only respects the short query spacing.
        refreshProfile();
        syncProfileInternal(true, true, badDeviceId);
    }

    /**
     * 检测session是否超时
     */
    void checkSessionTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "") != null) {
            return;
        }
        // Only page sessions expire here; a session opened by events alone stays until a page
        // start replaces it.
        AccountDelegate session = this.session;
        if (session != null && !session.nonPage) {
            long now = System.currentTimeMillis();
            // Expiry needs no open page and idle time of at least sessionInterval: with 30 s and
            // the last activity at 10:00:00, a check at 10:00:31 ends the session and queues a log
            // entry that carries it as the last session.
            if (!this.session.pageActive && now - this.session.lastActiveTime >= sessionInterval) {
                AccountDelegate expired = this.session;
                flushSessionStats();
                this.session = null;
                ShareType item = new ShareType();
                item.lastSession = expired;
                enqueueLogEntry(item);
            }
        }
    }

    /**
     * 提交session状态和图片采样
     */
    void flushSessionStats() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "") != null) {
            return;
        }
        // Counters are read and zeroed before the session id check, so counts gathered while no
        // stored session exists are discarded.
        AccountDelegate session = this.session;
        if (session == null) {
            return;
        }
        ClientCallback db = ClientCallback.getInstance(appContext);
        int successes = successCount.getAndSet(0);
        int failures = failureCount.getAndSet(0);
        if (session != null && session.id > 0L) {
            if (successes > 0 || failures > 0) {
                EventReporter entry = new EventReporter();
                entry.category = "image";
                entry.tag = "stats";
                entry.value = successes;
                entry.extValue = failures;
                entry.timestamp = session.lastActiveTime;
                entry.sessionId = session.id;
                db.insertEvent(entry);
            }
            // Samples are discarded without writing when the server flag is off; otherwise at most
            // five are stored and the list is cleared either way.
            if (!allowOldImageSample) {
                imageSamples.clear();
            }
            int count = 0;
            for (ImageSample sample : imageSamples) {
                EventReporter entry = new EventReporter();
                entry.category = "image";
                entry.tag = "sample";
                entry.label = sample.url;
                entry.value = sample.networkType;
                entry.extValue = sample.time;
                entry.timestamp = sample.timestamp;
                entry.sessionId = session.id;
                db.insertEvent(entry);
                if (++count >= 5) {
                    break;
                }
            }
        }
        imageSamples.clear();
    }

    /**
     * session状态机
     */
    void startSession(long time, boolean nonPage) {
        if (PatchProxy.proxy(new Object[]{new Long(time), new Byte(nonPage ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "") != null) {
            return;
        }
        // Session rules: a page start reuses a page session that is open or recently active; an
        // event (nonPage true) reuses any session that is open or recently active; anything else
        // closes the old session and opens a new one.
        ClientCallback db = ClientCallback.getInstance(appContext);
        AccountDelegate session = this.session;
        // Example with a 30 s interval: a page session last active 10 s ago is kept for both
        // events and pages; a session opened by events alone is replaced by the next page start
        // because the last condition fails.
        boolean keepSession = session != null
                && (session.pageActive || time - this.session.lastActiveTime < sessionInterval)
                && (!this.session.nonPage || nonPage);
        if (keepSession) {
            // Events do not refresh lastActiveTime, so only page activity keeps a page session
            // alive.
            if (!nonPage) {
                AccountDelegate current = this.session;
                current.pageActive = true;
                current.lastActiveTime = time;
            }
            return;
        }
        // Stats of the old session are flushed before this.session is replaced, since
        // flushSessionStats writes them under the current session id.
        flushSessionStats();
        AccountDelegate prev = this.session;
        AccountDelegate next = new AccountDelegate();
        next.uuid = newUuid();
        next.startTime = time;
        // Event counters restart at each new session, and the first index is taken for the session
        // itself, so its first event_v3 event gets index 1.
        resetEventIndex();
        next.eventIndex = eventIndex.getAndIncrement();
        next.lastActiveTime = next.startTime;
        next.state = 0;
        next.appVersion = DeviceInfoStore.getVersionName();
        next.versionCode = DeviceInfoStore.getVersionCode();
        next.nonPage = nonPage;
        if (!nonPage) {
            next.pageActive = true;
        }
        // If the insert does not return a positive id, no session is current and handleEvent
        // reports code 4 for the event that caused this.
        long id = db.insertSession(next);
        if (id > 0L) {
            next.id = id;
            this.session = next;
            Logger.i(LOG_TAG, "start new session " + next.uuid);
            notifySessionStart(id);
        } else {
            this.session = null;
        }
        // The log entry carries the previous session and, only for a page session, the new one, so
        // LogReaper can close one and start the other.
        if (prev != null || this.session != null) {
            ShareType item = new ShareType();
            item.lastSession = prev;
            if (launchState <= 0) {
                launchState = 6;
            }
            AccountDelegate current = this.session;
            if (current != null && !current.nonPage) {
                item.currentSession = this.session;
            }
            enqueueLogEntry(item);
        }
    }

    private void notifySessionStart(long id) {
        if (PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        // Callbacks run on the ActionReaper thread while the list lock is held, so a callback that
        // registers or removes listeners from another thread has to wait for it.
        List<SessionCallback> listeners = sessionListeners;
        if (listeners == null) {
            return;
        }
        synchronized (listeners) {
            for (SessionCallback callback : sessionListeners) {
                callback.onSessionStart(id);
            }
        }
    }

    /**
     * 保存页面结束
     */
    void savePageEnd(StreamChannel pv, long time) {
        if (PatchProxy.proxy(new Object[]{pv, new Long(time)}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        // Pauses without a session or during an event-only session are only logged and change
        // nothing.
        AccountDelegate session = this.session;
        if (session == null) {
            Logger.w(LOG_TAG, "no session when onPause: " + pv.name);
            return;
        }
        if (session.nonPage) {
            Logger.w(LOG_TAG, "non-page session when onPause: " + pv.name);
            return;
        }
        AccountDelegate current = this.session;
        current.pageActive = false;
        current.lastActiveTime = time;
        pv.sessionId = current.id;
        ClientCallback.getInstance(appContext).insertPage(pv, time);
        try {
            // Saves counters and samples under stats_value keyed by the session uuid; loadSession
            // restores them on the next start only if the same session is resumed.
            JSONObject stats = new JSONObject();
            int successes = successCount.get();
            int failures = failureCount.get();
            stats.put("session_id", this.session.uuid);
            stats.put("cnt_success", successes);
            stats.put("cnt_failure", failures);
            JSONArray array = new JSONArray();
            for (ImageSample sample : imageSamples) {
                JSONObject json = new JSONObject();
                json.put("url", sample.url);
                json.put("networktype", sample.networkType);
                json.put("time", sample.time);
                json.put("timestamp", sample.timestamp);
                array.put(json);
            }
            if (array.length() > 0) {
                stats.put("samples", array);
            }
            SharedPreferences.Editor editor = appContext.getSharedPreferences(PrefsKeys.getPrefsName(), 0).edit();
            editor.putString("stats_value", stats.toString());
            editor.commit();
        } catch (Exception e) {
        }
    }

    private void resetCounters() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "") != null) {
            return;
        }
        // Called from initState before any session exists; resetEventIndex does the same for a
        // live instance.
        eventIndex.set(0L);
        eventIndexLegacy.set(0L);
    }

    /**
     * Takes the next value from the same counter as event_v3 events, so indexes from both sources
     * share one sequence per session; nothing is added without an instance.
     */
    static void addEventIndex(JSONObject json) {
        if (PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        if (instance != null) {
            long index = instance.eventIndex.getAndIncrement();
            try {
                json.put("tea_event_index", index);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    static void resetEventIndex() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "") != null) {
            return;
        }
        if (instance != null) {
            instance.eventIndex.set(0L);
            instance.eventIndexLegacy.set(0L);
        }
    }

    static long nextEventIndex() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Long) result.result;
        }
        // Returns -1 without an instance; otherwise it consumes an index from the event_v3
        // sequence.
        return instance != null ? instance.eventIndex.getAndIncrement() : -1L;
    }

    void handleEvent(EventReporter entry) {
        if (PatchProxy.proxy(new Object[]{entry}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        // The event callback runs before session handling, so it also sees events that later fail
        // with code 4.
        notifyEventCallback(entry);
        // Passing nonPage as true lets an event reuse any recent session but never refreshes its
        // activity time.
        startSession(entry.timestamp, true);
        if (session == null) {
            dispatchCode(4);
            return;
        }
        if ("event_v3".equalsIgnoreCase(entry.category)) {
            entry.eventIndex = eventIndex.getAndIncrement();
        } else {
            entry.eventIndex = eventIndexLegacy.getAndIncrement();
        }
        entry.sessionId = session.id;
        // A real-time event handed to a background upload is not stored; if that upload fails, it
        // comes back later through the queue marked as retried and is stored then.
        if (tryReportImmediately(entry)) {
            return;
        }
        long id = ClientCallback.getInstance(appContext).insertEvent(entry);
        if (id > 0L) {
            entry.id = id;
            touchFlushTime();
        }
        dispatchFlag(id > 0L, entry.eventIndex);
    }

    private void notifyEventCallback(EventReporter entry) {
        if (PatchProxy.proxy(new Object[]{entry}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        AnchorManager callback = eventCallback;
        if (callback != null) {
            callback.onEvent(entry.category, entry.tag, entry.label, entry.value, entry.extValue, entry.fromMonitor,
                    entry.extJson);
        }
    }

    /**
     * 尝试立即上传实时事件
     */
    private boolean tryReportImmediately(final EventReporter entry) {
        // Returns true only after starting an asynchronous upload; every rejected condition or
        // parse failure returns false so the caller stores the event as usual.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entry}, this, changeQuickRedirect, false, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        try {
            long now = System.currentTimeMillis();
            // Retried copies and any event within 15 minutes after a 5xx from the server always go
            // to the database instead.
            if (entry == null || entry.retried || now - lastServerErrorTime < FIFTEEN_MINUTES_MS) {
                return false;
            }
            if ("event_v3".equalsIgnoreCase(entry.category) && realTimeEvents != null && realTimeEvents.size() > 0
                    && !StringUtils.isEmpty(entry.tag) && realTimeEvents.containsKey(entry.tag)
                    && !StringUtils.isEmpty(entry.extJson)) {
                JSONObject json = new JSONObject(entry.extJson);
                // Only events whose JSON carries _event_v3 equal to 1 qualify; the marker is
                // removed before the parameters are sent.
                if (json.optInt("_event_v3", 0) == 1) {
                    JSONObject outer = new JSONObject();
                    JSONObject data = new JSONObject();
                    if (json.has("")) {
                        data.put("", json.optInt(""));
                    }
                    if (entry.userId > 0L) {
                        data.put("user_id", entry.userId);
                    }
                    json.remove("");
                    json.remove("_event_v3");
                    data.put("event", entry.tag);
                    data.put("params", json);
                    data.put("session_id", entry.sessionId);
                    data.put("datetime", formatDateTime(entry.timestamp));
                    JSONArray array = new JSONArray();
                    array.put(data);
                    outer.put("event_v3", array);
                    if (timeSync != null) {
                        outer.put("time_sync", timeSync);
                    }
                    outer.put("magic_tag", "ss_app_log");
                    outer.put("header", header);
                    outer.put("_gen_time", System.currentTimeMillis());
                    // The body is built now, on the action thread, so later header changes do not
                    // affect it.
                    final String content = outer.toString();
                    new BackgroundTask() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "") != null) {
                                return;
                            }
                            super.run();
                            try {
                                // On failure a copy with retried set is queued; it gets a new
                                // session check and a new index when handled again.
                                if (!AppLog.this.fetchConfigFromUrls(content)) {
                                    EventReporter retry = new EventReporter();
                                    retry.category = entry.category;
                                    retry.tag = entry.tag;
                                    retry.label = entry.label;
                                    retry.value = entry.value;
                                    retry.extValue = entry.extValue;
                                    retry.retried = true;
                                    retry.userId = entry.userId;
                                    retry.extJson = entry.extJson;
                                    retry.fromMonitor = entry.fromMonitor;
                                    retry.timestamp = entry.timestamp;
                                    Task action = new Task(Action.EVENT);
                                    action.payload = retry;
                                    AppLog.this.enqueueAction(action);
                                }
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }
                    }.execute();
                    return true;
                }
            }
        } catch (Throwable t) {
        }
        return false;
    }

    /**
     * 依次请求实时上报地址，收到响应即返回
     */
    private boolean fetchConfigFromUrls(String content) {
        // Despite its name, this sends a real-time event batch and reports whether the server
        // answered with the expected magic tag and success message.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        try {
            Logger.d(LOG_TAG, "app_log_config: " + content);
            byte[] bytes = content.getBytes("UTF-8");
            if (getUrlList() != null && getUrlList().length != 0) {
                String[] urls = getUrlList();
                // URLs are tried in order, but only an empty or null response moves on to the next
                // one; the first non-empty response decides the result.
                for (String url : urls) {
                    String configUrl = CallbackRegistry.addCommonParams(url, true);
                    // The encrypted sender gets a fresh copy of the bytes for each URL.
                    byte[] data = bytes.clone();
                    String response;
                    if (appContext != null && isEncryptEnabled()) {
                        try {
                            response = CallbackRegistry.sendEncrypted(configUrl, data, appContext, false);
                        } catch (RuntimeException e) {
                            response = NetworkClient.getDefault()
                                    .post(configUrl, bytes, true, "application/json; charset=utf-8", false);
                        }
                    } else {
                        response = NetworkClient.getDefault()
                                .post(configUrl, bytes, true, "application/json; charset=utf-8", false);
                    }
                    if (response != null && response.length() != 0) {
                        JSONObject json = new JSONObject(response);
                        if ("ss_app_log".equals(json.optString("magic_tag"))
                                && "success".equals(json.optString("message"))) {
                            return true;
                        }
                        return false;
                    }
                }
            }
        } catch (Throwable t) {
            // Any exception ends the loop without trying later URLs; a 5xx status also sets
            // lastServerErrorTime, which pauses real-time sending for 15 minutes.
            if (t instanceof HttpResponseException) {
                int code = ((HttpResponseException) t).getStatusCode();
                if (code >= 500 && code < 600) {
                    lastServerErrorTime = System.currentTimeMillis();
                }
            }
            Logger.w(LOG_TAG, "updateConfig exception: " + t);
        }
        return false;
    }

    void addImageSampleEntry(ImageSample sample) {
        if (PatchProxy.proxy(new Object[]{sample}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        // Keeps only the newest five samples: adding a sixth removes the oldest first.
        if (imageSamples.size() >= 5) {
            imageSamples.removeFirst();
        }
        imageSamples.add(sample);
    }

    private void saveAppTrack(String appTrack) {
        if (PatchProxy.proxy(new Object[]{appTrack}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        DeviceRegisterManager.saveAppTrack(appContext, appTrack);
    }

    private static boolean isSuccess(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        return "success".equals(json.optString("message"));
    }

    private static boolean optFlag(JSONObject json, String key, boolean defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, key,
                new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Numbers of 1 or more count as true and 0 as false; a missing key or JSON null gives the
        // default, and any other value, such as a negative number or text, is decided by
        // optBoolean with the default as fallback.
        if (json != null && !json.isNull(key)) {
            int value = json.optInt(key, -1);
            if (value >= 1) {
                return true;
            }
            if (value == 0) {
                return false;
            }
            return json.optBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public static JSONObject getCachedProfile() {
        return cachedProfile;
    }

    /**
     * Synchronized so concurrent rebuilds cannot interleave; the volatile field publishes each new
     * snapshot to readers of getCachedProfile.
     */
    private synchronized void refreshProfile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "") != null) {
            return;
        }
        try {
            cachedProfile = new JSONObject(header, PROFILE_KEYS);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void applyConfig(JSONObject config, boolean first) {
        if (PatchProxy.proxy(new Object[]{config, new Byte(first ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, "") != null) {
            return;
        }
        if (config == null) {
            return;
        }
        // The config time is recorded first, so even a config with no usable fields resets the
        // throttle in syncProfileInternal.
        lastConfigTime = System.currentTimeMillis();
        lastConfigVersion = configVersion;
        try {
            // Server time is paired with local time in seconds so the receiver can compute the
            // clock offset; a missing or non-positive server time leaves the old pair.
            long serverTime = config.optLong("server_time");
            if (serverTime > 0L) {
                JSONObject sync = new JSONObject();
                sync.put("server_time", serverTime);
                sync.put("local_time", System.currentTimeMillis() / 1000L);
                timeSync = sync;
                if (logReaper != null) {
                    logReaper.setTimeSync(timeSync);
                }
            }
        } catch (Exception e) {
        }
        // A response without a config object is treated as an empty config, which still resets
        // fields that have defaults, such as the batch interval.
        JSONObject appLog = config.optJSONObject("config");
        if (appLog == null) {
            appLog = new JSONObject();
        }
        String pushList = null;
        try {
            JSONArray allowTypes = appLog.optJSONArray("allow_push_list");
            if (allowTypes != null) {
                // fillIntSet clears the set and adds only positive entries, so a present
                // allow_push_list fully replaces the blocked types.
                synchronized (LOCK_OBJ) {
                    fillIntSet(blockedIds, allowTypes);
                }
                pushList = allowTypes.toString();
                allowPushList = pushList;
            }
        } catch (Exception e) {
        }
        boolean oldImageSample = optFlag(appLog, "allow_old_image_sample", false);
        boolean imageSampleChanged;
        if (oldImageSample != allowOldImageSample) {
            allowOldImageSample = oldImageSample;
            imageSampleChanged = true;
        } else {
            imageSampleChanged = false;
        }
        long interval = appLog.optLong("session_interval", 0L);
        long intervalMs;
        boolean policyChanged;
        // Only 15 to 300 seconds are accepted, and converted to ms: 60 becomes 60000; 10 or 400
        // leaves the current interval.
        if (interval >= 15L && interval <= 300L && (intervalMs = interval * 1000L) != sessionInterval) {
            sessionInterval = intervalMs;
            policyChanged = true;
        } else {
            policyChanged = false;
        }
        // A missing value counts as 60 seconds and is applied, so a config without this key
        // restores the 60000 ms default.
        long batch = appLog.optLong("batch_event_interval", 60L) * 1000L;
        if (batch != batchInterval) {
            batchInterval = batch;
            if (logReaper != null) {
                logReaper.setBatchInterval(batch);
            }
            policyChanged = true;
        }
        // A missing value reads as 0 and replaces the current setting.
        int timely = appLog.optInt("send_launch_timely");
        if (timely != launchTimely) {
            launchTimely = timely;
            if (logReaper != null) {
                logReaper.setSendLaunchTimely(launchTimely);
            }
            policyChanged = true;
        }
        int monitorPort = appLog.optInt("http_monitor_port");
        boolean portChanged;
        // Only positive ports are taken; zero or a missing value keeps the current port.
        if (monitorPort > 0 && monitorPort != httpMonitorPort) {
            httpMonitorPort = monitorPort;
            portChanged = true;
        } else {
            portChanged = false;
        }
        boolean registerThrottle;
        if (appLog.optInt("device_register_throttle", 0) != 0) {
            registerThrottle = true;
        } else {
            registerThrottle = false;
        }
        Logger.d(LOG_TAG, "get_deviceRegisterThrottle: " + registerThrottle);
        boolean throttleChanged;
        if (registerThrottle != DeviceRegister.registerThrottle) {
            Logger.d(LOG_TAG, "change_deviceRegisterThrottle: " + DeviceRegister.registerThrottle);
            DeviceRegister.registerThrottle = registerThrottle;
            throttleChanged = true;
        } else {
            throttleChanged = false;
        }
        // -1 means the key is missing and the setting stays; 0 or more updates prefs,
        // DeviceRegisterManager, the header and the cached profile and tells LogReaper the header
        // changed.
        int forbid = appLog.optInt("forbid_report_phone_detail_info", -1);
        SharedPreferences.Editor editor = appContext.getSharedPreferences(PrefsKeys.getPrefsName(), 0).edit();
        if (forbid >= 0) {
            editor.putInt("forbid_report_phone_detail_info", forbid);
            forbidPhoneDetail = forbid > 0;
            DeviceRegisterManager.setForbidPhoneDetail(forbidPhoneDetail);
            DeviceInfoStore.updateHeader(header);
            refreshProfile();
            if (logReaper != null) {
                logReaper.onHeaderChanged();
            }
        }
        if (policyChanged) {
            editor.putLong("session_interval", sessionInterval);
            editor.putLong("batch_event_interval", batchInterval);
            editor.putInt("send_launch_timely", launchTimely);
        }
        if (pushList != null) {
            editor.putString("allow_push_list", pushList);
        }
        if (imageSampleChanged) {
            editor.putBoolean("allow_old_image_sample", allowOldImageSample);
        }
        if (portChanged) {
            editor.putInt("http_monitor_port", httpMonitorPort);
        }
        if (throttleChanged) {
            Logger.d(LOG_TAG, "save_deviceRegisterThrottle: " + registerThrottle);
            editor.putBoolean("device_register_throttle", registerThrottle);
        }
        // Time and version are saved with every config so loadPrefs can restore the throttle on
        // the next launch of the same version.
        editor.putLong("app_log_last_config_time", lastConfigTime);
        editor.putInt("app_log_last_config_version", lastConfigVersion);
        try {
            JSONArray events = appLog.optJSONArray("real_time_events");
            // The map is emptied before refill, so names missing from this config stop being sent
            // in real time; a missing or empty array also removes the stored list.
            realTimeEvents.clear();
            if (events != null && events.length() > 0) {
                int count = events.length();
                for (int i = 0; i < count; i++) {
                    String name = events.getString(i);
                    if (!StringUtils.isEmpty(name)) {
                        realTimeEvents.put(name, "timely");
                    }
                }
                editor.putString("real_time_events", events.toString());
            } else {
                editor.remove("real_time_events");
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // All setting changes are written in this single commit, before any listener is told about
        // the new config.
        editor.commit();
        notifyConfigData(appLog);
        notifyConfigUpdated();
        // With firstLaunch set, the first applied config forces one more immediate config sync for
        // this instance.
        if (first && !firstConfigSync) {
            firstConfigSync = true;
            syncProfileInternal(true, true, false);
        }
    }

    private void notifyConfigUpdated() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "") != null) {
            return;
        }
        // A collected listener or one that throws is ignored, so notification never breaks config
        // handling.
        WeakReference<ConfigCallback> ref = listenerRef;
        if (ref != null) {
            ConfigCallback callback = ref.get();
            if (callback != null) {
                try {
                    callback.onConfigUpdated();
                } catch (Exception e) {
                }
            }
        }
    }

    private void notifyConfigData(JSONObject config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        WeakReference<ConfigCallback> ref = listenerRef;
        if (ref != null) {
            ConfigCallback callback = ref.get();
            // Only called when the registered listener also implements ConfigDataCallback, with
            // the inner config object.
            if (callback instanceof ConfigDataCallback) {
                try {
                    ((ConfigDataCallback) callback).onConfigData(config);
                } catch (Exception e) {
                }
            }
        }
    }

    private void notifyConfigState(boolean success) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                "") != null) {
            return;
        }
        WeakReference<ConfigCallback> ref = listenerRef;
        if (ref != null) {
            ConfigCallback callback = ref.get();
            if (callback != null) {
                try {
                    callback.onConfigState(success);
                } catch (Exception e) {
                }
            }
        }
    }

    @Deprecated
    public static void setConfigCallback(ConfigCallback callback) {
        if (callback == null) {
            listenerRef = null;
        } else {
            listenerRef = new WeakReference<>(callback);
        }
    }

    /**
     * Shares the slot with setConfigCallback, so whichever runs last decides the listener; null
     * clears it.
     */
    public static void setConfigDataCallback(ConfigDataCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        if (callback == null) {
            listenerRef = null;
        } else {
            listenerRef = new WeakReference<>(callback);
        }
    }

    void fillIntSet(HashSet<Integer> set, JSONArray array) throws JSONException {
        if (PatchProxy.proxy(new Object[]{set, array}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        // The set is cleared before reading, and only positive values are kept: [1, 0, 6, -2]
        // gives {1, 6}. A non-numeric entry throws after the clear, leaving the set partly filled.
        if (set != null && array != null) {
            set.clear();
            int count = array.length();
            for (int i = 0; i < count; i++) {
                int value = array.getInt(i);
                if (value > 0) {
                    set.add(value);
                }
            }
        }
    }

    HashSet<Integer> parseIntSet(JSONArray array) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, this, changeQuickRedirect, false, "");
        if (result != null) {
            return (HashSet<Integer>) result.result;
        }
        // Same filter as fillIntSet, but into a new set; a null array throws.
        HashSet<Integer> set = new HashSet<>();
        int count = array.length();
        for (int i = 0; i < count; i++) {
            int value = array.getInt(i);
            if (value > 0) {
                set.add(value);
            }
        }
        return set;
    }

    public static String newUuid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "");
        if (result != null) {
            return (String) result.result;
        }
        return UUID.randomUUID().toString();
    }

    /**
     * 是hex的ID
     */
    public static boolean isHexId(String uuid) {
        // Accepts 13 to 160 characters of hex digits in either case or '-': a 36 character UUID
        // passes, while a 12 character string or one containing g fails.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uuid}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (uuid == null) {
            return false;
        }
        int len = uuid.length();
        if (len >= MIN_HEX_ID_LENGTH && len <= MAX_HEX_ID_LENGTH) {
            for (int i = 0; i < len; i++) {
                char ch = uuid.charAt(i);
                if ((ch < '0' || ch > '9') && (ch < 'a' || ch > 'f') && (ch < 'A' || ch > 'F') && ch != '-') {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 读取shared preferences
     */
    void loadPrefs() {
        // Runs in the constructor on the caller's thread. configVersion comes from the id provider
        // if one is set and otherwise stays 1.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "") != null) {
            return;
        }
        try {
            if (deviceIdProvider != null) {
                configVersion = deviceIdProvider.getUpdateVersionCode();
            }
            long now = System.currentTimeMillis();
            SharedPreferences prefs = appContext.getSharedPreferences(PrefsKeys.getPrefsName(), 0);
            lastConfigVersion = prefs.getInt("app_log_last_config_version", 0);
            // The saved config time counts only for the same version and is capped at now, so a
            // time saved in the future, after the clock moved back, cannot delay config requests.
            if (lastConfigVersion == configVersion) {
                long savedTime = prefs.getLong("app_log_last_config_time", 0L);
                lastConfigTime = savedTime <= now ? savedTime : now;
            }
            try {
                String pushList = prefs.getString("allow_push_list", null);
                // allowPushList becomes null when nothing is stored, so getAllowPushList can
                // return null.
                allowPushList = pushList;
                if (pushList != null) {
                    synchronized (LOCK_OBJ) {
                        fillIntSet(blockedIds, new JSONArray(pushList));
                    }
                }
            } catch (Exception e) {
                Logger.w(LOG_TAG, "load allow_push_list exception: " + e);
            }
            allowOldImageSample = prefs.getBoolean("allow_old_image_sample", false);
            try {
                String events = prefs.getString("real_time_events", null);
                if (!StringUtils.isEmpty(events)) {
                    JSONArray arr = new JSONArray(events);
                    if (arr.length() > 0) {
                        int count = arr.length();
                        for (int i = 0; i < count; i++) {
                            String name = arr.getString(i);
                            if (!StringUtils.isEmpty(name)) {
                                realTimeEvents.put(name, "timely");
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 读取上次的session状态和图片采样
     */
    void loadSession(AccountDelegate session) {
        // Settings from prefs are loaded even when there is no session; the ranges match
        // applyConfig, here in ms, so a stored 10000 ms interval is ignored and the current value
        // is kept.
        if (PatchProxy.proxy(new Object[]{session}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        try {
            imageSamples.clear();
            SharedPreferences prefs = appContext.getSharedPreferences(PrefsKeys.getPrefsName(), 0);
            long interval = prefs.getLong("session_interval", 30000L);
            if (interval >= 15000L && interval <= 300000L) {
                sessionInterval = interval;
            }
            batchInterval = prefs.getLong("batch_event_interval", 60000L);
            launchTimely = prefs.getInt("send_launch_timely", 1);
            httpMonitorPort = prefs.getInt("http_monitor_port", 0);
            DeviceRegister.registerThrottle = prefs.getBoolean("device_register_throttle", false);
            if (session == null) {
                return;
            }
            String content = prefs.getString("stats_value", null);
            if (StringUtils.isEmpty(content)) {
                return;
            }
            JSONObject json = new JSONObject(content);
            String sessionId = json.optString("session_id", null);
            // Counters and samples are restored only when the stored snapshot belongs to the
            // resumed session's uuid.
            if (sessionId == null || !sessionId.equals(session.uuid)) {
                return;
            }
            int successes = json.optInt("cnt_success", 0);
            int failures = json.optInt("cnt_failure", 0);
            if (successes > 0) {
                successCount.addAndGet(successes);
            }
            if (failures > 0) {
                failureCount.addAndGet(failures);
            }
            if (json.isNull("samples")) {
                return;
            }
            JSONArray array = json.getJSONArray("samples");
            int count = array.length();
            // At most five samples are restored and entries with an empty URL are skipped; a
            // sample missing a numeric field throws and ends loading there.
            if (count > 5) {
                count = 5;
            }
            for (int i = 0; i < count; i++) {
                JSONObject item = array.getJSONObject(i);
                String url = item.optString("url", null);
                int networkType = item.getInt("networktype");
                long time = item.getLong("time");
                long timestamp = item.getLong("timestamp");
                if (!StringUtils.isEmpty(url)) {
                    ImageSample sample = new ImageSample(url, networkType, time, timestamp);
                    imageSamples.add(sample);
                }
            }
        } catch (Exception e) {
        }
    }

    boolean requestConfigAndNotify(String profileData, boolean firstLaunch) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{profileData,
                new Byte(firstLaunch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        // syncing is cleared and waiters are woken whatever the result, so the next
        // syncProfileInternal can run; success is reported later by the CONFIG_UPDATE task,
        // failure right here.
        inConfigThread.set(Boolean.TRUE);
        boolean success = requestConfig(profileData, firstLaunch);
        synchronized (waitLock) {
            syncing = false;
            try {
                waitLock.notifyAll();
            } catch (Exception e) {
            }
        }
        inConfigThread.remove();
        if (!success) {
            notifyConfigState(false);
        }
        return success;
    }

    /**
     * 请求配置，并更新配置
     */
    boolean requestConfig(String profileData, boolean firstLaunch) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{profileData,
                new Byte(firstLaunch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        try {
            Logger.d(LOG_TAG, "app_log_config: " + profileData);
            byte[] bytes = profileData.getBytes("UTF-8");
            long now = System.currentTimeMillis();
            // 10分钟内再次请求时带上重试标记
            boolean urgent = now - lastConfigAttempt < TEN_MINUTES_MS;
            lastConfigAttempt = now;
            String response = null;
            boolean useRetryUrl = false;
            int failures = 0;
            // At most two attempts: the main config URL first, then the retry URL after an error.
            // A second error, or a 5xx on either one, is rethrown and ends in the outer catch with
            // false.
            while (failures < 2) {
                byte[] data = bytes.clone();
                String url = getConfigUrl();
                if (useRetryUrl) {
                    url = getRetryConfigUrl();
                }
                String configUrl = CallbackRegistry.addCommonParams(url, true);
                try {
                    if (appContext != null && isEncryptEnabled()) {
                        try {
                            // The encrypted sender gets a fresh copy of the body and the urgent
                            // flag; if it throws a RuntimeException the plain post is used
                            // instead.
                            response = CallbackRegistry.sendEncrypted(configUrl, data, appContext, urgent);
                        } catch (RuntimeException e) {
                            String postUrl = urgent ? configUrl + "&config_retry=b" : configUrl;
                            response = NetworkClient.getDefault()
                                    .post(postUrl, bytes, true, "application/json; charset=utf-8", false);
                        }
                    } else {
                        String postUrl = urgent ? configUrl + "&config_retry=b" : configUrl;
                        response = NetworkClient.getDefault()
                                .post(postUrl, bytes, true, "application/json; charset=utf-8", false);
                    }
                    // The loop ends after any call that did not throw, even one that returned an
                    // empty response.
                    break;
                } catch (Throwable t) {
                    if (t instanceof HttpResponseException) {
                        int code = ((HttpResponseException) t).getStatusCode();
                        if (code >= 500 && code < 600) {
                            // A 5xx is saved as if config had arrived, so syncProfileInternal
                            // waits its full interval before asking again instead of retrying at
                            // once.
                            lastConfigTime = System.currentTimeMillis();
                            lastConfigVersion = configVersion;
                            SharedPreferences.Editor editor = appContext
                                    .getSharedPreferences(PrefsKeys.getPrefsName(), 0).edit();
                            editor.putLong("app_log_last_config_time", lastConfigTime);
                            editor.putInt("app_log_last_config_version", lastConfigVersion);
                            editor.commit();
                            throw t;
                        }
                    }
                    if (failures > 0) {
                        throw t;
                    }
                    failures++;
                    useRetryUrl = true;
                }
            }
            // The response is applied later on the ActionReaper thread through a CONFIG_UPDATE
            // task; a body without the expected magic tag is rejected here.
            if (response != null && response.length() != 0) {
                Logger.v(LOG_TAG, "app_log_config response: " + response);
                JSONObject json = new JSONObject(response);
                if (!"ss_app_log".equals(json.optString("magic_tag"))) {
                    return false;
                }
                Task action = new Task(Action.CONFIG_UPDATE);
                action.payload = json;
                action.name = String.valueOf(firstLaunch);
                enqueueAction(action);
                return true;
            }
            return false;
        } catch (Throwable t) {
            Logger.w(LOG_TAG, "updateConfig exception: " + t);
        }
        return false;
    }

    public static String encodeConfig(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (String) result.result;
        }
        // Null or empty JSON gives null; anything else is passed through encodeString.
        if (json != null && json.length() != 0) {
            return encodeString(json.toString());
        }
        return null;
    }

    public static String encodeString(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (String) result.result;
        }
        // Each UTF-8 byte is XORed with a fixed value and the result is URL-safe Base64 without
        // line breaks; applying the same XOR to the decoded bytes restores the text. Empty input
        // or an encoding failure gives null.
        if (!TextUtils.isEmpty(str)) {
            try {
                byte[] data = str.getBytes("UTF-8");
                int count = data.length;
                for (int i = 0; i < count; i++) {
                    data[i] ^= 0xffffff9d;
                }
                return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * 同步终端数据
     */
    void syncProfile(boolean immediately, boolean firstLaunch) {
        // Called by ActionReaper after every loop iteration, so the throttles in
        // syncProfileInternal decide how often a request really goes out.
        if (PatchProxy.proxy(new Object[]{new Byte(immediately ? (byte) 1 : (byte) 0),
                new Byte(firstLaunch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        syncProfileInternal(immediately, false, firstLaunch);
    }

    private void syncProfileInternal(boolean immediately, boolean pageChanged, final boolean firstLaunch) {
        if (PatchProxy.proxy(new Object[]{new Byte(immediately ? (byte) 1 : (byte) 0),
                new Byte(pageChanged ? (byte) 1 : (byte) 0), new Byte(firstLaunch ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "") != null) {
            return;
        }
        // No request without a valid device id and an install id, so config is fetched only after
        // device registration supplied both.
        if (syncing) {
            return;
        }
        if (header == null) {
            return;
        }
        if (isBadDeviceId(header.optString("device_id", null))) {
            return;
        }
        if (StringUtils.isEmpty(header.optString("install_id", null))) {
            return;
        }
        long now = System.currentTimeMillis();
        // Defaults are 6 hours between configs and 60 seconds between queries; with the same
        // version the query spacing becomes 3 minutes, and the config interval becomes 12 hours
        // when, in addition, init was not called from an Activity and lastPageTime is negative.
        long configInterval = 21600000L;
        long launchSpan = 60000L;
        boolean sameVersion = lastConfigVersion == configVersion;
        if (!startedFromActivity && lastPageTime < 0L && sameVersion) {
            configInterval = 43200000L;
        }
        if (sameVersion) {
            launchSpan = 180000L;
        }
        // A routine sync needs both waits to have passed: with the same version, a config 7 hours
        // ago and a query 2 minutes ago it still returns. A sync after a page or device change
        // only skips while a query newer than the last config is within the spacing.
        if (!pageChanged) {
            if (now - lastConfigTime < configInterval) {
                return;
            }
            if (now - lastQueryTime < launchSpan) {
                Logger.d(LOG_TAG, "next query time : "
                        + DateFormat.getDateTimeInstance().format(new Date(lastQueryTime + launchSpan)));
                return;
            }
        } else if (lastQueryTime > lastConfigTime && now - lastQueryTime < launchSpan) {
            return;
        }
        try {
            if (!NetworkUtils.isNetworkAvailable(appContext)) {
                return;
            }
            // lastQueryTime and syncing are set before the body is built, so a concurrent call
            // returns at the syncing check.
            lastQueryTime = now;
            syncing = true;
            JSONObject json = new JSONObject(header, PROFILE_KEYS);
            String ua = DeviceInfoStore.getUserAgent(appContext);
            if (!StringUtils.isEmpty(ua)) {
                json.put("user_agent", ua);
            }
            JSONObject outer = new JSONObject();
            outer.put("magic_tag", "ss_app_log");
            outer.put("header", json);
            outer.put("_gen_time", System.currentTimeMillis());
            if (photoEnabled) {
                PhotoProvider provider = photoProvider;
                if (provider != null) {
                    JSONObject photoInfo = provider.getPhotoInfo();
                    if (photoInfo != null) {
                        outer.put("photoinfo", photoInfo);
                    }
                }
            }
            final String profileData = outer.toString();
            // With immediately set, the request runs on a new thread so the caller is not blocked
            // by network I/O; otherwise it runs on the caller's thread.
            if (immediately) {
                new Thread() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "") != null) {
                            return;
                        }
                        AppLog.this.requestConfigAndNotify(profileData, firstLaunch);
                    }
                }.start();
            } else {
                requestConfigAndNotify(profileData, firstLaunch);
            }
        } catch (Exception e) {
        }
    }

    boolean ensureStarted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Synchronized on header so concurrent callers wait for one startLogReaper call; later
        // calls return the memoized result.
        synchronized (header) {
            if (checkedOrStarted) {
                return checkOrStartedResult;
            }
            checkOrStartedResult = startLogReaper();
            checkedOrStarted = true;
            return checkOrStartedResult;
        }
    }

    public static String getDeviceIdentity(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (String) result.result;
        }
        return DeviceRegisterManager.getDeviceIdentity(context);
    }

    /**
     * 启动log reaper
     */
    private boolean startLogReaper() {
        // Called at the start of ActionReaper.run; returning false ends that thread, so no queued
        // task is handled afterwards.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        try {
            try {
                // Setup errors are only printed in release builds and the start continues; in
                // debug builds the rethrow reaches the outer catch and the start fails.
                DeviceRegisterManager.setForbidPhoneDetail(forbidPhoneDetail);
                DeviceRegisterManager.addUploadListener(this);
                DeviceRegisterManager.setDebugEnabled(debugMode);
                DeviceRegisterManager.setFromActivity(startedFromActivity);
                DeviceRegisterManager.init(appContext);
            } catch (Exception e) {
                e.printStackTrace();
                if (Logger.isDebug()) {
                    throw e;
                }
            }
            // enabled now reflects whether the device header could be filled; when it is false
            // every later event is rejected with code 3.
            enabled = prepareProfile(header, appContext);
            // The last stored session becomes current so a quick restart can continue it;
            // loadSession restores its counters, and the queued entry lets LogReaper handle that
            // session.
            session = ClientCallback.getInstance(appContext).getLastSession(0L);
            loadSession(session);
            notifyConfigUpdated();
            if (session != null) {
                Logger.i(LOG_TAG, "start with last session " + session.uuid);
                LastSessionItem item = new LastSessionItem();
                item.sessionId = session.id;
                enqueueLogEntry(item);
            }
            try {
                Bundle bundle = new Bundle();
                // Headers buffered before the instance existed replace any custom object in the
                // header; later additions go through applyCustomHeaders, which merges.
                synchronized (pendingHeaders) {
                    bundle.putAll(pendingHeaders);
                }
                if (bundle.size() > 0) {
                    JSONObject json = new JSONObject();
                    for (String key : bundle.keySet()) {
                        json.put(key, bundle.get(key));
                    }
                    header.put("custom", json);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // LogReaper gets a snapshot of the whitelisted header plus the shared queue, stop
            // flag, listener list and blacklist maps; intervals are set before start so its first
            // batch uses them.
            JSONObject profile = new JSONObject(header, PROFILE_KEYS);
            logReaper = new LogReaper(appContext, profile, logQueue, sendStopped, sessionListeners, session,
                    blackEventV1, blackEventV3);
            logReaper.setBatchInterval(batchInterval);
            logReaper.setSendLaunchTimely(launchTimely);
            logReaper.start();
            return true;
        } catch (Exception e) {
            Logger.w(LOG_TAG, "failed to start LogReaper: " + e);
        }
        return false;
    }

    public JSONObject getTimeSync() {
        return timeSync;
    }

    /**
     * Returns an empty string before the instance exists, and null when no list was stored or
     * received.
     */
    public static String getAllowPushList() {
        if (instance == null) {
            return "";
        }
        return instance.allowPushList;
    }

    public static void setAccount(Context context, Account account) {
        if (PatchProxy.proxy(new Object[]{context, account}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        DeviceRegisterManager.setAccount(context, account);
    }

    public static void setDebugDeviceRegister(boolean debug) {
        debugDeviceRegister = debug;
    }

    public static void setLogEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                "") != null) {
            return;
        }
        DeviceRegisterManager.setLogEnabled(enabled);
    }

    public void setTrackingEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                "") != null) {
            return;
        }
        DeviceRegisterManager.setTrackingEnabled(appContext, enabled);
    }

    public boolean hasAccount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        return DeviceRegisterManager.hasAccount(appContext);
    }

    public DeviceProfile getDeviceProfile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
        if (result != null) {
            return (DeviceProfile) result.result;
        }
        return DeviceProfile.getInstance(appContext);
    }

    /**
     * Switches off prefetch on every resume and does one prefetch now instead.
     */
    public static void setManualTracking(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        manualTracking = true;
        prefetch(context.getApplicationContext());
    }

    private static void prefetch(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        // 设备注册完成前只记下待执行
        if (!isLogReaperReady) {
            synchronized (AppLog.class) {
                if (!isLogReaperReady) {
                    pendingSetup = true;
                    return;
                }
            }
        }
        // pendingSetup is cleared before the interval check, so a request skipped by the 15 minute
        // interval or a missing network is not replayed.
        pendingSetup = false;
        long now = System.currentTimeMillis();
        // At most one prefetch thread per 15 minutes: after one at 10:00, calls until 10:15 are
        // ignored; resetPrefetchTime lifts the wait.
        if (now - lastPrefetchTime >= PREFETCH_INTERVAL_MS && NetworkUtils.isNetworkAvailable(context)) {
            lastPrefetchTime = now;
            new Prefetcher.PrefetchThread(context, getPrefetchUrl()).start();
        }
    }

    public static void resetPrefetchTime() {
        lastPrefetchTime = 0L;
    }

    public static void recordEvent(Context context, String eventType) {
        if (PatchProxy.proxy(new Object[]{context, eventType}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        // Ignored before init or for an empty type.
        if (initCalled && !TextUtils.isEmpty(eventType)) {
            DeviceRegisterManager.recordEvent(context, eventType);
        }
    }

    @Deprecated
    public static void setLegacyMode(boolean legacy) {
        if (initCalled) {
            throw new IllegalStateException("setChannel 必须在 init 之前调用");
        }
        DeviceRegisterManager.setLegacyMode(legacy);
    }

    public static void executeWithDeviceInfo(UserProfile.SendTask sendTask) {
        if (PatchProxy.proxy(new Object[]{sendTask}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        // Runs the task only with an instance, a device id, a non-zero app id and a register URL;
        // otherwise onSkipped is called, and a null task is tolerated on both paths.
        AppLog ins = instance;
        if (ins != null) {
            Context context = ins.appContext;
            if (context != null) {
                String did = getDeviceId();
                int appId = getAppId();
                String url = getRegisterUrl();
                if (!TextUtils.isEmpty(did) && appId != 0 && !TextUtils.isEmpty(url)) {
                    if (sendTask != null) {
                        sendTask.execute(String.valueOf(appId), context, did, url);
                    }
                    return;
                }
            }
        }
        if (sendTask != null) {
            sendTask.onSkipped();
        }
    }

    public static void setAbSdkVersion(String version) {
        abSdkVersion = version;
    }

    public static String getAbSdkVersion() {
        return abSdkVersion;
    }

    public static void setEventCallback(AnchorManager callback) {
        eventCallback = callback;
    }

    public static void setImageCallback(SupportChecker callback) {
        imageCallback = callback;
    }

    public static SupportChecker getImageCallback() {
        return imageCallback;
    }

    public static String getDeviceRegisterValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "");
        if (result != null) {
            return (String) result.result;
        }
        return DeviceRegisterManager.getRegisterValue();
    }

    public static void setInstallIdValue(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        DeviceRegisterManager.setInstallId(str);
    }

    public static void updateSession(Context context, String sessionId) {
        if (PatchProxy.proxy(new Object[]{context, sessionId}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        // Forwarded only after init, with a non-empty id and a context.
        if (initCalled && !TextUtils.isEmpty(sessionId) && context != null) {
            DeviceRegisterManager.updateSession(context, sessionId);
        }
    }

    public static String getUserUniqueId() {
        return userUniqueIdValue;
    }

    public static void setUserUniqueId(String userUniqueId) {
        userUniqueIdValue = userUniqueId;
    }

    public static void recordError(Throwable t, String name, String stack) {
    }

    public static void recordFlag(JSONObject json, boolean on) {
    }

    public static boolean isMuted() {
        return false;
    }

    /**
     * 处理动作队列的线程
     */
    public class ActionReaper extends Thread implements DeviceRegisterManager.RegisterListener {
        /**
         * The thread handles every queued Task; it also listens to device registration as a
         * RegisterListener.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * True after a task was handled; it makes the next wait time out after sessionInterval so
         * an idle session can be expired.
         */
        private boolean hadEvent = false;

        public ActionReaper() {
            super("ActionReaper");
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "") != null) {
                return;
            }
            // Registers for device registration callbacks before starting LogReaper, then
            // refreshes the cached profile and checks whether the restored session already
            // expired.
            registerCallback();
            if (!startLogReaper()) {
                Logger.w(LOG_TAG, "can not setup LogReaper");
                return;
            }
            refreshProfile();
            AppLog.this.checkSessionTimeout();
            while (true) {
                Task action = null;
                synchronized (AppLog.this.actionQueue) {
                    if (stopped) {
                        break;
                    }
                    // With nothing pending and no recent task, the wait has no timeout; after a
                    // task it lasts at most sessionInterval, e.g. 30 s, and an empty wake-up then
                    // runs checkSessionTimeout once.
                    if (AppLog.this.actionQueue.isEmpty()) {
                        try {
                            if (hadEvent) {
                                AppLog.this.actionQueue.wait(AppLog.this.sessionInterval);
                            } else {
                                AppLog.this.actionQueue.wait();
                            }
                        } catch (InterruptedException e) {
                        }
                        // shutdown notifies the queue after clearing it, so a waiting thread wakes
                        // here and exits.
                        if (stopped) {
                            break;
                        }
                        if (!AppLog.this.actionQueue.isEmpty()) {
                            action = AppLog.this.actionQueue.poll();
                        }
                    } else {
                        action = AppLog.this.actionQueue.poll();
                    }
                }
                if (action != null) {
                    AppLog.this.handleAction(action);
                    hadEvent = true;
                } else if (hadEvent) {
                    hadEvent = false;
                    AppLog.this.checkSessionTimeout();
                }
                // Runs after every iteration, including empty wake-ups; the throttles inside keep
                // this from sending a request each time.
                AppLog.this.syncProfile(true, false);
            }
            Logger.d(LOG_TAG, "ActionReadper quit");
        }

        private void registerCallback() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "") != null) {
                return;
            }
            DeviceRegisterManager.addRegisterCallback(this);
        }

        @Override
        public void onEvent(String did, String iid) {
            if (PatchProxy.proxy(new Object[]{did, iid}, this, changeQuickRedirect, false, "") != null) {
                return;
            }
            // New ids are applied on this thread through the queue; the suppress flag stops the
            // next state callback from starting a second sync, since applyDeviceId syncs itself.
            Task ev = new Task(Action.DEVICE_ID_UPDATE);
            JSONObject json = new JSONObject();
            try {
                json.put("device_id", did);
                json.put("install_id", iid);
                ev.payload = json;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AppLog.this.enqueueAction(ev);
            AppLog.this.suppressRegisterCallback = true;
        }

        @Override
        public void onStateChangedWithFlag(boolean changed, boolean badDeviceId) {
            if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0),
                    new Byte(badDeviceId ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "") != null) {
                return;
            }
            // The flag skips exactly one callback after onEvent and then resets.
            if (AppLog.this.suppressRegisterCallback) {
                AppLog.this.suppressRegisterCallback = false;
                return;
            }
            if (changed) {
                AppLog.this.syncProfileInternal(false, true, badDeviceId);
            }
        }

        @Override
        public void onStateChanged(boolean ok) {
            if (PatchProxy.proxy(new Object[]{new Byte(ok ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                    "") != null) {
                return;
            }
            // Marks registration as reported and replays a prefetch that was requested earlier,
            // within the usual prefetch limits.
            isLogReaperReady = true;
            if (pendingSetup) {
                prefetch(AppLog.this.appContext);
            }
        }
    }

    /**
     * Listener that also receives the inner config object after each applied config.
     */
    public interface ConfigDataCallback extends ConfigCallback {
        void onConfigData(JSONObject config);
    }

    public interface ConfigCallback {
        void onConfigUpdated();

        void onConfigState(boolean success);
    }

    public interface PhotoProvider {
        JSONObject getPhotoInfo();
    }

    /**
     * time is the value passed to onImageSample, while timestamp is the wall clock time when the
     * sample was taken or restored.
     */
    public static class ImageSample {
        public final String url;
        public final int networkType;
        public final long time;
        public final long timestamp;

        public ImageSample(String url, int networkType, long time, long timestamp) {
            this.url = url;
            this.networkType = networkType;
            this.time = time;
            this.timestamp = timestamp;
        }
    }

    /**
     * Unit of work on actionQueue; handleAction reads payload by type, time for page and DNS tasks
     * and name for misc logs and the firstLaunch text of config updates.
     */
    public static class Task {
        public Object payload;
        public long time;
        public String name;
        public final Action type;

        public Task(Action type) {
            this.type = type;
        }
    }

    /**
     * handleAction switches on the constant itself; the number in parentheses is stored in code
     * and not read in this class.
     */
    public enum Action {
        PAGE_START(0),
        PAGE_END(1),
        EVENT(2),
        IMAGE_SAMPLE(3),
        CONFIG_UPDATE(4),
        API_SAMPLE(5),
        UA_UPDATE(6),
        SAVE_ANR_TAG(7),
        SAVE_DNS_REPORT(8),
        SAVE_MISC_LOG(9),
        DEVICE_ID_UPDATE(10),
        CUSTOMER_HEADER_UPDATE(11),
        UPDATE_GOOGLE_AID(12),
        UPDATE_APP_LANGUAGE_REGION(13);

        public static ChangeQuickRedirect changeQuickRedirect;
        final int code;

        Action(int code) {
            this.code = code;
        }
    }

    /**
     * Matching in onPagePause compares id only, so a different name with the same id still counts
     * as the open page.
     */
    public static class PageRef {
        public String name;
        public int id;

        public PageRef(String name, int id) {
            this.name = name;
            this.id = id;
        }

        public PageRef() {
        }
    }

    /**
     * Only onSessionStart is called here, from notifySessionStart; the list is also handed to
     * LogReaper.
     */
    public interface SessionCallback {
        void onSessionStart(long sid);

        void onSessionEvent(long eventType, String eventName, JSONObject params);

        void onSessionEnd(long eventType, String eventName, JSONObject params);
    }

    public interface HeaderProvider extends SessionListener {
        JSONObject getHeader();
    }

    /**
     * Codes 0 to 4 are the values that may reach onCode; every method is called on the main thread
     * through runOnMain.
     */
    public interface LogCallback {
        int CODE_0 = 0;
        int CODE_1 = 1;
        int CODE_2 = 2;
        int CODE_3 = 3;
        int CODE_4 = 4;

        void onCode(int code);

        void onTrack(String category, String tag, String label, boolean ok, String userProps);

        void onIds(List<Long> rowIds);

        void onFlag(boolean ok, long rowId);

        void onFlagIds(boolean ok, List<Long> rowIds);
    }

    /**
     * Each method decides one switch read by isEncryptEnabled, isSecondarySwitchOn and
     * isBlacklistEnabled; without an implementation all three are on.
     */
    public interface SwitchCondition {
        boolean isEncryptEnabled();

        boolean isSecondarySwitchOn();

        boolean isBlacklistEnabled();
    }
}
