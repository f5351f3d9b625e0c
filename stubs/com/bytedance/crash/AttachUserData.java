// Stand-in for the Npth crash SDK (com.bytedance.crash): extra key/values a host adds to a crash report.
package com.bytedance.crash;

import java.util.Map;

public interface AttachUserData {
    Map<? extends String, ? extends String> getUserData(CrashType crashType);
}
