package com.bytedance.common.utility;

import android.util.Pair;

import java.util.List;
import java.util.Map;

import gsdk.library.wrapper_utility.NetworkClient;

/** The client in place until the app installs its own: every request fails. */
public class DummyNetworkClient extends NetworkClient {
    @Override
    public String get(String url, Map<String, String> headers, RequestContext context) throws Exception {
        throw new IllegalStateException("no network client set");
    }

    @Override
    public String post(String url, List<Pair<String, String>> params, Map<String, String> headers,
                       RequestContext context) throws Exception {
        throw new IllegalStateException("no network client set");
    }
}
