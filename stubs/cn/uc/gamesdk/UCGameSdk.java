// Stand-in for the Aligames (UC) channel SDK entry point, a sign-in and billing service. It runs
// locally: initSdk checks the game id, login answers with a session id computed from the game id
// and the app, pay answers "user left the pay screen" (unpaid) unless a test's own call to
// setNextPayPaid(true) says otherwise (then "order made and paid", then "user left the pay
// screen"), exit answers success. Results go to the registered
// SDKEventReceivers' @Subscribe(event = n) methods on the main thread, as the SDK's events do.
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class UCGameSdk {
    public static final int EVENT_INIT_SUCC = 1;
    public static final int EVENT_INIT_FAILED = 2;
    public static final int EVENT_LOGIN_SUCC = 4;
    public static final int EVENT_LOGIN_FAILED = 5;
    public static final int EVENT_CREATE_ORDER_SUCC = 7;
    public static final int EVENT_PAY_USER_EXIT = 8;
    public static final int EVENT_LOGOUT_SUCC = 13;
    public static final int EVENT_LOGOUT_FAILED = 14;
    public static final int EVENT_EXIT_SUCC = 15;
    public static final int EVENT_EXIT_CANCELED = 16;

    private static final UCGameSdk INSTANCE = new UCGameSdk();

    private final List<SDKEventReceiver> receivers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int gameId;
    private String sid;
    private boolean nextPayPaid;

    public static UCGameSdk defaultSdk() {
        return INSTANCE;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        Object gameParams = params == null ? null : params.get("gameParams");
        if (!(gameParams instanceof ParamInfo) || ((ParamInfo) gameParams).getGameId() <= 0) {
            gameId = 0;
            post(EVENT_INIT_FAILED, "invalid gameId");
            return;
        }
        gameId = ((ParamInfo) gameParams).getGameId();
        post(EVENT_INIT_SUCC, null);
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        if (gameId <= 0) {
            post(EVENT_LOGIN_FAILED, "sdk not initialized");
            return;
        }
        String seed = gameId + "/" + activity.getPackageName();
        sid = "uc" + UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        post(EVENT_LOGIN_SUCC, sid);
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        if (sid == null) {
            post(EVENT_LOGOUT_FAILED, null);
            return;
        }
        sid = null;
        post(EVENT_LOGOUT_SUCC, null);
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        post(EVENT_EXIT_SUCC, "exit");
    }

    /** A test's own say that the next payment is paid; otherwise every payment answers unpaid. */
    public void setNextPayPaid(boolean paid) {
        nextPayPaid = paid;
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        if (gameId <= 0 || sid == null) {
            throw new IllegalStateException("not logged in");
        }
        String cpOrderId = String.valueOf(params.get("cpOrderId"));
        float amount = Float.parseFloat(String.valueOf(params.get("amount")));
        boolean paid = nextPayPaid;
        nextPayPaid = false;
        if (paid) {
            // the order is made and paid, then the player leaves the pay screen
            OrderInfo order = new OrderInfo("uc" + cpOrderId, amount, 1, "stand-in pay");
            post(EVENT_CREATE_ORDER_SUCC, order);
            post(EVENT_PAY_USER_EXIT, order);
        } else {
            post(EVENT_PAY_USER_EXIT, new OrderInfo(cpOrderId, amount, 0, ""));
        }
    }

    private void post(final int event, final Object arg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (SDKEventReceiver receiver : receivers) {
                    for (Method m : receiver.getClass().getDeclaredMethods()) {
                        Subscribe s = m.getAnnotation(Subscribe.class);
                        if (s == null || s.event() != event) {
                            continue;
                        }
                        try {
                            m.setAccessible(true);
                            if (m.getParameterTypes().length == 0) {
                                m.invoke(receiver);
                            } else {
                                m.invoke(receiver, arg);
                            }
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
        });
    }
}
