package com.bytedance.ttgame.module.gameinfo;

import com.bytedance.retrofit2.Call;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.gameinfo.api.IGameInfoService;
import com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Server and role lists of the logged-in user from the SDK server (timeOut in seconds, 10 when
 * not given), and ping times to game servers measured on this machine as TCP connect times.
 */
public class GameInfoService implements IGameInfoService {
    public static final int CODE_NETWORK = -180001;
    public static final int CODE_TIMEOUT = -180002;
    private static final double DEFAULT_TIMEOUT = 10;

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public void onRelease() {
        executor.shutdownNow();
    }

    private GameInfoApi api() {
        return ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(GameInfoApi.class);
    }

    private Map<String, String> params(String dtToken) {
        Map<String, String> params = new HashMap<>();
        IGameSdkConfigService config = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        params.put("open_id", config == null ? "" : String.valueOf(config.getUniqueId()));
        params.put("access_token", config == null ? "" : String.valueOf(config.getAccessToken()));
        if (dtToken != null) {
            params.put("dt_token", dtToken);
        }
        return params;
    }

    /** Runs the call within timeOut seconds and answers its "data" as JSON text. */
    private void request(final Call<String> call, final GetGameInfoCallback callback, final double timeOut) {
        executor.execute(() -> {
            Future<String> body = executor.submit(() -> call.execute().body());
            try {
                JSONObject json = new JSONObject(body.get((long) (timeOut * 1000), TimeUnit.MILLISECONDS));
                int code = json.optInt("code", CODE_NETWORK);
                if (code == 0) {
                    callback.onSuccess(String.valueOf(json.opt("data")));
                } else {
                    callback.onFailed(new GSDKError(code, json.optString("message")));
                }
            } catch (java.util.concurrent.TimeoutException e) {
                body.cancel(true);
                call.cancel();
                callback.onFailed(new GSDKError(CODE_TIMEOUT, "timeout"));
            } catch (Exception e) {
                callback.onFailed(new GSDKError(CODE_NETWORK, String.valueOf(e.getMessage())));
            }
        });
    }

    @Override
    public void getRoleList(GetGameInfoCallback callback) {
        getRoleList(callback, DEFAULT_TIMEOUT);
    }

    @Override
    public void getRoleList(GetGameInfoCallback callback, double timeOut) {
        request(api().roleList(params(null)), callback, timeOut);
    }

    @Override
    public void getServerAndRoleList(String dtToken, GetGameInfoCallback callback) {
        getServerAndRoleList(dtToken, callback, DEFAULT_TIMEOUT);
    }

    @Override
    public void getServerAndRoleList(String dtToken, GetGameInfoCallback callback, double timeOut) {
        request(api().serverAndRoleList(params(dtToken)), callback, timeOut);
    }

    @Override
    public void getServerList(String dtToken, GetGameInfoCallback callback) {
        getServerList(dtToken, callback, DEFAULT_TIMEOUT);
    }

    @Override
    public void getServerList(String dtToken, GetGameInfoCallback callback, double timeOut) {
        request(api().serverList(params(dtToken)), callback, timeOut);
    }

    /**
     * Connect time in milliseconds to host ("name" or "name:port", port 80 when not given), or
     * "-1" when it cannot be reached within timeout milliseconds. packageSize does not apply to a
     * connect probe.
     */
    @Override
    public String pingMethod(String host, int timeout, int packageSize) {
        String name = host;
        int port = 80;
        int colon = host.lastIndexOf(':');
        if (colon > 0) {
            name = host.substring(0, colon);
            port = Integer.parseInt(host.substring(colon + 1));
        }
        long start = System.nanoTime();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(name, port), timeout);
            return String.valueOf(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start));
        } catch (IOException e) {
            return "-1";
        }
    }

    @Override
    public void pingServerList(List<String> serverList, IPingServerCallback callback) {
        pingServerList(serverList, callback, DEFAULT_TIMEOUT);
    }

    @Override
    public void pingServerList(final List<String> serverList, final IPingServerCallback callback, final double timeOut) {
        executor.execute(() -> {
            List<Future<String>> pings = new ArrayList<>();
            for (final String server : serverList) {
                pings.add(executor.submit(() -> pingMethod(server, (int) (timeOut * 1000), 0)));
            }
            Map<String, Long> result = new LinkedHashMap<>();
            for (int i = 0; i < serverList.size(); i++) {
                long ms;
                try {
                    ms = Long.parseLong(pings.get(i).get());
                } catch (Exception e) {
                    ms = -1;
                }
                result.put(serverList.get(i), ms);
            }
            callback.onResult(result);
        });
    }
}
