package com.bytedance.ttgame.module.secure.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.secure.api.ISecureEmulatorCallback;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.module.secure.api.PopCheckCodeCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Device security for the game: the emulator check (from the build's device facts), the game's
 * protected packets (kept as files in the app's private storage), a verification code pop-up,
 * and the reports that carry the session, user and params set here.
 */
public class SecureService implements ISecureService {
    public static final int CODE_EMPTY_PACKET = -1;
    public static final int CODE_CHECK_CODE_WRONG = -2;
    public static final int CODE_CHECK_CODE_CANCEL = -3;
    private static final String[] EMULATOR_SIGNS = {"generic", "goldfish", "ranchu", "vbox", "sdk_gphone", "emulator", "nox", "ttvm"};

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    private final Map<String, String> params = new LinkedHashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Context context;
    private long waitTime = 3000;
    private String session;
    private int priority;
    private int userType;
    private String userId;
    private String userName;
    /** -1 until checked, then 1 for an emulator and 0 for a device. */
    private volatile int emulatorResult = -1;
    private volatile String emulatorType = "";

    public void onInit(Context context, SdkConfig sdkConfig) {
        this.context = context;
        if (sdkConfig != null) {
            waitTime = sdkConfig.rawConfig.optLong("emulator_wait_time", waitTime);
        }
    }

    public void onRelease() {
        executor.shutdown();
    }

    @Override
    public boolean canShowVisitor() {
        return checkEmulator() == 0;
    }

    @Override
    public long emulatorJudgmentWaitTime() {
        return waitTime;
    }

    @Override
    public String getEmulatorType() {
        checkEmulator();
        return emulatorType;
    }

    @Override
    public int getIsEmulatorResult() {
        return emulatorResult;
    }

    @Override
    public void isEmulator(final ISecureEmulatorCallback callback) {
        executor.execute(() -> {
            boolean emulator = checkEmulator() == 1;
            callback.OnSuccess(emulator, emulatorType);
        });
    }

    @Override
    public void isEmulatorBackUp(ISecureEmulatorCallback callback) {
        isEmulator(callback);
    }

    private synchronized int checkEmulator() {
        if (emulatorResult < 0) {
            String facts = (Build.FINGERPRINT + " " + Build.MODEL + " " + Build.HARDWARE + " " + Build.PRODUCT + " " + Build.MANUFACTURER).toLowerCase();
            emulatorType = "";
            for (String sign : EMULATOR_SIGNS) {
                if (facts.contains(sign)) {
                    emulatorType = sign;
                    break;
                }
            }
            emulatorResult = emulatorType.isEmpty() ? 0 : 1;
        }
        return emulatorResult;
    }

    @Override
    public byte[] getGPPacketData() {
        return readPacket("gp_packet_data");
    }

    @Override
    public byte[] getGPPacketText() {
        return readPacket("gp_packet_text");
    }

    @Override
    public GSDKError uploadPacketData(byte[] packet) {
        return writePacket("gp_packet_data", packet);
    }

    @Override
    public GSDKError uploadPacketText(byte[] packet) {
        return writePacket("gp_packet_text", packet);
    }

    private File packetFile(String name) {
        return new File(context.getFilesDir(), "gsdk_secure_" + name);
    }

    private synchronized byte[] readPacket(String name) {
        File file = packetFile(name);
        byte[] data = new byte[(int) file.length()];
        if (data.length == 0) {
            return data;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            return new byte[0];
        }
        return data;
    }

    private synchronized GSDKError writePacket(String name, byte[] packet) {
        if (packet == null || packet.length == 0) {
            return new GSDKError(CODE_EMPTY_PACKET, "packet is empty");
        }
        try (FileOutputStream out = new FileOutputStream(packetFile(name))) {
            out.write(packet);
        } catch (IOException e) {
            return new GSDKError(CODE_EMPTY_PACKET, "write packet failed: " + e.getMessage());
        }
        return new GSDKError(0, "success");
    }

    /**
     * Shows a random four-digit code and asks the user to type it; a typed code that differs, or
     * a cancel, fails the check.
     */
    @Override
    public void popCheckCode(final Activity activity, final String scene, String extra, int type, final PopCheckCodeCallback callback) {
        final String code = String.format("%04d", new Random().nextInt(10000));
        new Handler(Looper.getMainLooper()).post(() -> {
            final EditText input = new EditText(activity);
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            new AlertDialog.Builder(activity)
                    .setTitle(code)
                    .setView(input)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (d, w) -> {
                        boolean passed = code.contentEquals(input.getText());
                        callback.onResult(passed, passed ? 0 : CODE_CHECK_CODE_WRONG, passed ? "success" : "wrong code");
                        reportNow(scene);
                    })
                    .setNegativeButton(android.R.string.cancel, (d, w) -> callback.onResult(false, CODE_CHECK_CODE_CANCEL, "cancel"))
                    .show();
        });
    }

    @Override
    public void reportNow(String scene) {
        JSONObject log = new JSONObject();
        try {
            log.put("scene", scene);
            log.put("session", session);
            log.put("priority", priority);
            log.put("user_type", userType);
            log.put("user_id", userId);
            log.put("user_name", userName);
            log.put("emulator", checkEmulator());
            synchronized (params) {
                log.put("params", new JSONObject(params));
            }
        } catch (JSONException ignored) {
        }
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorCommonLog("gsdk_secure_report", log);
    }

    @Override
    public void setParams(String name, String value) {
        synchronized (params) {
            params.put(name, value);
        }
    }

    @Override
    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public void setSession(String session) {
        this.session = session;
    }

    @Override
    public void setUserInfo(int userType, String userId, String userName) {
        this.userType = userType;
        this.userId = userId;
        this.userName = userName;
    }
}
