package com.bytedance.ttgame.main.internal.net;

import android.util.Pair;

import java.util.List;
import java.util.Map;

/** A plain HTTP client for the log and push channels: each call returns the answer's body. */
public interface INetworkClient {
    String get(String url, Map<String, String> headers) throws Exception;

    String post(String url, List<Pair<String, String>> pairs, Map<String, String> headers) throws Exception;

    String post(String url, byte[] body, Map<String, String> headers) throws Exception;
}
