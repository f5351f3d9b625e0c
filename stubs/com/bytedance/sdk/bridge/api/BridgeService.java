// Stand-in for the JS-bridge SDK's host service, looked up through the service manager; the host
// app receives the bridge's error reports through it.
package com.bytedance.sdk.bridge.api;

public interface BridgeService {
    void reportErrorInfo(String tag, String info);
}
