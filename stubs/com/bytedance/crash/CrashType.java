// Stand-in for the Npth crash SDK (com.bytedance.crash): the kinds of crash it reports.
package com.bytedance.crash;

public enum CrashType {
    JAVA, LAUNCH, NATIVE, ANR, DART, GAME, CUSTOM_JAVA, ALL
}
