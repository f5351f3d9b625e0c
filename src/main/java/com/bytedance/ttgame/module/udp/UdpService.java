package com.bytedance.ttgame.module.udp;

import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.udp.api.IUdpService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import org.json.JSONObject;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * UDP network tests. Each probe is a numbered datagram that the echo host sends back; a test
 * counts the probes sent and answered and their round trips, then reports them to the backend.
 * The common test sends the number of probes the backend's config asks for; the scene test probes
 * the game's battle host at the config's interval from start until end.
 */
public class UdpService implements IUdpService {
    private static final String TAG = "UdpService";
    private static final int PROBE_TIMEOUT_MS = 1000;

    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private volatile boolean mSceneRunning;
    private final AtomicInteger mSceneRun = new AtomicInteger();

    @Override
    public void init() {
        mExecutor.submit(() -> {
            Probe probe = null;
            try {
                JSONObject config = config();
                probe = new Probe(InetAddress.getByName(config.getString("host")), config.getInt("port"));
                for (int i = 0; i < config.getInt("count"); i++) {
                    probe.send();
                }
                probe.report("common", "");
            } catch (Exception e) {
                SdkLog.e(TAG, "common test failed: " + e);
            } finally {
                if (probe != null) {
                    probe.mSocket.close();
                }
            }
        });
    }

    @Override
    public void startManually(final String ip, final String battleID) {
        mSceneRunning = true;
        final int run = mSceneRun.incrementAndGet();
        mExecutor.submit(() -> {
            Probe probe = null;
            try {
                JSONObject config = config();
                probe = new Probe(InetAddress.getByName(ip), config.getInt("port"));
                while (mSceneRunning && run == mSceneRun.get()) {
                    probe.send();
                    Thread.sleep(config.getInt("interval_ms"));
                }
                probe.report("scene", battleID);
            } catch (Exception e) {
                SdkLog.e(TAG, "scene test failed: " + e);
            } finally {
                if (probe != null) {
                    probe.mSocket.close();
                }
            }
        });
    }

    @Override
    public void endManually() {
        mSceneRunning = false;
    }

    private static UdpApi api() {
        return ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
                .create(UdpApi.class);
    }

    private static JSONObject config() throws Exception {
        return new JSONObject(api().config().execute().body()).getJSONObject("data");
    }

    /** One test's socket and counts. */
    private static final class Probe {
        private final DatagramSocket mSocket;
        private final InetAddress mHost;
        private final int mPort;
        private int mSent;
        private int mReceived;
        private long mRttTotal;

        Probe(InetAddress host, int port) throws Exception {
            mSocket = new DatagramSocket();
            mSocket.setSoTimeout(PROBE_TIMEOUT_MS);
            mHost = host;
            mPort = port;
        }

        void send() throws Exception {
            byte[] out = String.valueOf(++mSent).getBytes(StandardCharsets.UTF_8);
            long start = System.nanoTime();
            mSocket.send(new DatagramPacket(out, out.length, mHost, mPort));
            byte[] in = new byte[64];
            DatagramPacket answer = new DatagramPacket(in, in.length);
            try {
                do {
                    mSocket.receive(answer);
                } while (!String.valueOf(mSent).equals(new String(in, 0, answer.getLength(), StandardCharsets.UTF_8)));
                mReceived++;
                mRttTotal += (System.nanoTime() - start) / 1000000;
            } catch (SocketTimeoutException lost) {
                // counted as lost
            }
        }

        void report(String scene, String battleId) throws Exception {
            mSocket.close();
            Map<String, Object> params = new HashMap<>();
            params.put("scene", scene);
            params.put("battle_id", battleId);
            params.put("host", mHost.getHostAddress());
            params.put("sent", mSent);
            params.put("received", mReceived);
            params.put("avg_rtt_ms", mReceived == 0 ? -1 : mRttTotal / mReceived);
            api().report(params).execute();
        }
    }
}
