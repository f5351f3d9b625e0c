package com.bytedance.ttgame.sdk.module.core.internal;

import com.bytedance.ttgame.core.SdkConfig;

/**
 * The SDK's server base URL. It comes from the system property "gsdk.server.url" (set by the host
 * that starts the SDK's server); every server URL of the SDK is built on serverUrl().
 */
public final class ChannelConstants {
    public static final String SERVER_URL_PROPERTY = "gsdk.server.url";

    /** Base URL of the GSDK backend, as read by the last init (or when this class loaded). */
    public static String GSDK_SERVER_URL = serverUrl();

    private ChannelConstants() {
    }

    /** The SDK's server base URL, without a trailing slash; empty when none is set. */
    public static String serverUrl() {
        String url = System.getProperty(SERVER_URL_PROPERTY, "");
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /** Reads the server base URL again at SDK start, after the host has set it. */
    public static void init(SdkConfig config) {
        GSDK_SERVER_URL = serverUrl();
    }
}
