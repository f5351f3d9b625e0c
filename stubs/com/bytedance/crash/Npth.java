// Stand-in for the Npth crash SDK (com.bytedance.crash.Npth): keeps the registered SDKs and the
// user-data providers by crash type, and builds the user data a report of a given type would carry.
// It catches no crash and uploads nothing.
package com.bytedance.crash;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Npth {
    private static final Map<Integer, String> sdks = new HashMap<>();
    private static final Map<CrashType, List<AttachUserData>> userData = new HashMap<>();

    private Npth() {
    }

    public static synchronized void registerSdk(int sdkId, String version) {
        sdks.put(sdkId, version);
    }

    public static synchronized Map<Integer, String> registeredSdks() {
        return new HashMap<>(sdks);
    }

    public static synchronized void addAttachUserData(AttachUserData data, CrashType type) {
        userData.computeIfAbsent(type, t -> new ArrayList<>()).add(data);
    }

    /** The user data a report of this type carries: every provider added for it or for ALL. */
    public static Map<String, String> collectUserData(CrashType type) {
        List<AttachUserData> providers = new ArrayList<>();
        synchronized (Npth.class) {
            providers.addAll(userData.getOrDefault(type, new ArrayList<>()));
            if (type != CrashType.ALL) {
                providers.addAll(userData.getOrDefault(CrashType.ALL, new ArrayList<>()));
            }
        }
        Map<String, String> all = new HashMap<>();
        for (AttachUserData provider : providers) {
            Map<? extends String, ? extends String> data = provider.getUserData(type);
            if (data != null) {
                all.putAll(data);
            }
        }
        return all;
    }
}
