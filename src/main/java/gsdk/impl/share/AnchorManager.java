/*
 * Fetches the game's anchor binding and activity data in the background and builds the anchor
 * payload handed to callers. init stores the client id and context and posts the first
 * network-gated task on the main looper. When the anchor request returns a game id and name, the
 * activity task is posted, and its request uses that game id to fill the entrance and activity
 * ids. All results live in the shared config, which getAnchorInfo reads at any time, so a call
 * made before both requests finish gets the values config started with. Failures only set flags
 * that getAnchorInfo logs.
 */
package gsdk.impl.share;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class AnchorManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Handler handler;
    public Context context;
    public GameInfoListener gameInfoListener;
    /**
     * Shared record written by init, by both request callbacks and by getAnchorInfo (gameExtra),
     * and read by getAnchorInfo and getKeyword.
     */
    public AnchorInfo config;
    /**
     * Written from the request callbacks and read by getAnchorInfo, so they are volatile. Once
     * set to true, nothing here resets them.
     */
    public volatile boolean bindFailed = false;
    public volatile boolean activityInfoFailed = false;

    public AnchorManager() {
        // Creating config here means init and getAnchorInfo never meet a null config.
        config = new AnchorInfo();
    }

    public static AnchorManager getInstance() {
        // A non-null result from PatchProxy.proxy means the call was redirected, so its result is
        // returned and the body below is skipped; the same check opens most methods in these
        // files.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "7b6e9a2d4b47f578538d2eb09f6e7659");
        if (result != null) {
            return (AnchorManager) result.result;
        }

        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each creating a manager; instance
        // being volatile makes the fully built object visible to other threads.
        if (null == instance) {
            synchronized (AnchorManager.class) {
                if (null == instance) {
                    instance = new AnchorManager();
                }
            }
        }
        return instance;
    }

    public static volatile AnchorManager instance;

    public void init(String clientId, Context context) {
        if (PatchProxy.proxy(new Object[]{clientId, context}, this, changeQuickRedirect, false, "65ffb18e5ea5150b0708399e6143f2bc") != null)
            return ;

        AnchorLog.debug("DouYinAnchorSdk",  "init() called with: clientId = [" + clientId + "]");
        config.clientId = clientId;
        // The handler must exist before any task is posted, because both tasks reschedule
        // themselves through it. Calling init again replaces the handler and starts another fetch
        // chain.
        handler = new Handler(Looper.getMainLooper());
        this.context = context;

        handler.post(requestAnchorInfoTask);
    }

    /**
     * Builds the payload from config and reports it through callback on the calling thread, either
     * code 0 with the JSON text or -1 with an empty string; the failure flags only cause logging
     * and never change code.
     */
    public void getAnchorInfo(JSONObject gameExtra, AnchorInfoCallback callback) {
        if (PatchProxy.proxy(new Object[]{gameExtra, callback}, this, changeQuickRedirect, false, "df11be4154826a9f361d62b17134d602") != null)
            return ;

        AnchorLog.debug("DouYinAnchorSdk",  "getAnchorInfo() called with: gameExtra = [" + gameExtra + "]");

        // bindFailed takes precedence, so when both flags are set only the binding error is
        // logged.
        if (bindFailed) {
            AnchorLog.error("DouYinAnchorSdk",  "getAnchorInfo() called，获取锚点绑定信息失败！");
        }else if (activityInfoFailed) {
            AnchorLog.error("DouYinAnchorSdk",  "getAnchorInfo() called，获取活动相关信息失败！");
        }

        JSONObject anchorContent = new JSONObject();
        JSONObject extra = new JSONObject();
        int code = 0; //0成功，-1失败
        try {
            extra.put("client_key", config.clientId);
            extra.put("entrance_id", config.entranceId);
            extra.put("ttgame_showcase_mgr_obj_id", config.activityId);
            if (gameExtra != null) {
                // The limit is checked on the whole object before aid is removed, so aid counts
                // toward it; a gameExtra whose text is 1001 characters sets code to -1, the
                // payload is still built, and the callback gets an empty string.
                if (gameExtra.toString().length() > 1000) {
                    code = -1; //game_extra字段最多传递1000字符
                }
                // Taken before the removal below, so config.gameExtra keeps the aid key.
                config.gameExtra = gameExtra.toString();
                extra.put("aid", gameExtra.opt("aid"));
                // This removes aid from the caller's own object, so game_extra carries everything
                // but aid; when there is no aid, opt gives null and put with null leaves aid out
                // of extra.
                gameExtra.remove("aid");
                extra.put("game_extra", gameExtra.toString());
            }
            // extra is nested as a string, not an object, so a reader must parse it a second time.
            anchorContent.put("extra", extra.toString());
            anchorContent.put("id", config.gameId);
            anchorContent.put("keyword", config.gameName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AnchorLog.debug("DouYinAnchorSdk",  "getAnchorInfo() code: " + code + " , anchorContent: " + anchorContent.toString());
        callback.onResult(code, code == 0 ? anchorContent.toString() : "");
    }

    /**
     * Before the anchor request succeeds this is whatever config started with.
     */
    public String getKeyword() {
        return config.gameName;
    }

    public Runnable requestAnchorInfoTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5aad274298f2f1029012f2cac8dbba05") != null)
                return ;

            // A null context counts as no network, so in that case the task keeps reposting itself
            // every 300 ms with no limit on attempts.
            boolean isNetConnected = false;
            if (context != null) {
                ConnectivityManager connMgr = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                if (null != networkInfo) {
                    isNetConnected = networkInfo.isAvailable();
                }
            }
            if (!isNetConnected) {
                // 无网络时 300ms 后重试
                AnchorLog.error("DouYinAnchorSdk",  "mRequestAnchorInfoTask 无网络，请检查网络设置！");
                handler.postDelayed(requestAnchorInfoTask, 300);
            } else {
                // AnchorManager.this reaches the enclosing manager, since this here is the
                // Runnable.
                requestAnchorInfo(AnchorManager.this);
            }
        }
    };

    /**
     * Same network gate as requestAnchorInfoTask; it is posted only from the anchor callback on
     * success, so config.gameId is already set when it runs.
     */
    public Runnable requestActInfoTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "85a6b0c1aa4c9703af187206db6ca577") != null)
                return ;

            boolean isNetConnected = false;
            if (context != null) {
                ConnectivityManager connMgr = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                if (null != networkInfo) {
                    isNetConnected = networkInfo.isAvailable();
                }
            }
            if (!isNetConnected) {
                // 无网络时 300ms 后重试
                AnchorLog.error("DouYinAnchorSdk",  "mRequestActInfoTask 无网络，请检查网络设置！");
                handler.postDelayed(requestActInfoTask, 300);
            } else {
                requestEntranceInfo(AnchorManager.this);
            }
        }
    };

    /**
     * Static entry points that run the private fetch methods on the given manager.
     */
    public static void requestEntranceInfo(AnchorManager manager) {
        if (PatchProxy.proxy(new Object[]{manager}, null, changeQuickRedirect, true, "14889070f10339bc1fb8db7c930e05db") != null)
            return ;

        manager.fetchEntranceInfo();
    }

    public static void requestAnchorInfo(AnchorManager manager) {
        if (PatchProxy.proxy(new Object[]{manager}, null, changeQuickRedirect, true, "a8e586f90830f44780200bd9d5e65a05") != null)
            return ;

        manager.fetchAnchorInfo();
    }

    private void fetchAnchorInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c9232b0f517244cec0a1342491cec005") != null)
            return ;

        AnchorLog.debug("DouYinAnchorSdk",  "requestAnchorInfo() called");
        // The callback posts follow-up work through handler, so the activity task runs on the main
        // looper whatever thread delivers this result.
        AnchorBusinessProxy.requestAnchorInfo(config.clientId, new AnchorRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(int code, String resultData) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), resultData}, this, changeQuickRedirect, false, "8a816741d4b93034c6f7560d33ce3fa1") != null)
                    return ;

                AnchorLog.debug("DouYinAnchorSdk",  "callback() called with: code = [" + code + "], resultData = [" + resultData + "]");
                try {
                    if (code == 0) {
                        JSONObject object = new JSONObject(resultData);
                        // optString gives an empty string for a missing key, so a code-0 reply
                        // without game_id still proceeds and the entrance request is sent with an
                        // empty id.
                        String game_id = object.optString("game_id");
                        String game_name = object.optString("game_name");

                        config.gameId = game_id;
                        config.gameName = game_name;

                        if (gameInfoListener != null) {
                            gameInfoListener.onGameInfo(game_name, game_id);
                        }

                        // Chained only after gameId is stored, because fetchEntranceInfo sends
                        // config.gameId.
                        handler.post(requestActInfoTask);
                    } else {
                        //ClientId 未绑定锚点
                        if (code == 1) {
                            ToastUtil.showToast(context, "ClientId 未绑定锚点！");
                        }
                        // Any non-zero code marks binding failed, and code 1 also shows a toast; a
                        // code-0 reply that fails to parse throws before this and sets no flag.
                        bindFailed = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void fetchEntranceInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c7cd1592a9c01f8c9cb332bc875c86be") != null)
            return ;

        AnchorBusinessProxy.requestEntrance(config.gameId, new AnchorRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(int code, String resultData) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), resultData}, this, changeQuickRedirect, false, "80ed6aa2ce8efb44b68a776b339d4d43") != null)
                    return ;

                AnchorLog.debug("DouYinAnchorSdk",  "callback() called with: code = [" + code + "], resultData = [" + resultData + "]");
                if (code == 0) {
                    try {
                        JSONObject object = new JSONObject(resultData);
                        // Unlike optString, getInt and getLong throw when the key is missing or
                        // not numeric, which sends control past the return to the flag below.
                        int entry_id = object.getInt("entrance_id");
                        long act_id = object.getLong("act_id");
                        config.entranceId = entry_id;
                        config.activityId = act_id;
                        // This return is the only path that skips activityInfoFailed; a non-zero
                        // code or any parse error reaches the flag.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                activityInfoFailed = true;
            }
        });
    }
}
