/*
 * Front ProxySdk that tries each backend in order and then forwards calls to the one whose init
 * succeeded. init starts initFromIndex at 0; each backend's callback either selects it, moves on
 * to the next index when it reports a non-cloud runtime, or passes a failure through. Until a
 * backend is selected, sendMessage returns null, isReady returns false, and setDebugEnabled,
 * setReceiver and stop do nothing, so these belong after onInitSuccess.
 */
package gsdk.impl.account;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 按顺序初始化MessageSdkProxy、ByteMessageProxy，非云环境时尝试下一个；
 * 初始化成功后选用该ProxySdk，并代理ProxySdk接口。
 */
public class MsgSdkDelegate implements ProxySdk {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Null until a backend reports onInitSuccess, then the backend that forwarded calls go to.
     */
    private ProxySdk proxySdk;
    private List<ProxySdk> proxies;

    /**
     * List order is probe order. ByteMessageProxy is tried only after MessageSdkProxy reports
     * onNotCloudRuntime.
     */
    public MsgSdkDelegate() {
        proxies = new ArrayList<>();
        proxies.add(new MessageSdkProxy());
        proxies.add(new ByteMessageProxy());
    }

    @Override
    public void init(Context context, String appId, MsgSdkCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, appId, callback}, this, patchRedirect, false, "8c2679502ac0b6b0ca9b6883162d3a8e") != null) {
            return;
        }
        initFromIndex(0, context, appId, callback);
    }

    @Override
    public MsgSdkMessage sendMessage(String content) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{content}, this, patchRedirect, false, "60e730a73f11f81c34bf1d615606ecf2");
        if (patchResult != null) {
            return (MsgSdkMessage) patchResult.result;
        }
        // A null result means no backend is selected yet, or init failed or found no cloud
        // runtime.
        if (proxySdk == null) {
            MsgLog.debug("MsgSdkDelegate：mProxySdk is null.");
            return null;
        }
        return proxySdk.sendMessage(content);
    }

    @Override
    public boolean isReady() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "bb22c5f969a4108e47e0e5b0781d6b94");
        if (patchResult != null) {
            return (Boolean) patchResult.result;
        }
        if (proxySdk != null) {
            return proxySdk.isReady();
        }
        return false;
    }

    @Override
    public void setDebugEnabled(boolean debug) {
        if (PatchProxy.proxy(new Object[]{new Byte(debug ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "e8017251efab23a0d42da044f365dac2") != null) {
            return;
        }
        if (proxySdk != null) {
            proxySdk.setDebugEnabled(debug);
        }
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "83c00036b9a974c783c9a1dcecfa54f2") != null) {
            return;
        }
        if (proxySdk != null) {
            proxySdk.stop();
        }
    }

    @Override
    public void setReceiver(ProxySdk.Receiver<String> receiver) {
        if (PatchProxy.proxy(new Object[]{receiver}, this, patchRedirect, false, "dbba8cabcb2d3d8fff6befd7e86a0896") != null) {
            return;
        }
        // A receiver set before init succeeds is dropped, not kept for later.
        if (proxySdk != null) {
            proxySdk.setReceiver(receiver);
        }
    }

    /**
     * Starts the backend at index and returns; the next backend is started only from this one's
     * onNotCloudRuntime.
     */
    private void initFromIndex(final int index, final Context context, final String appId, final MsgSdkCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), context, appId, callback}, this, patchRedirect, false, "b4044f3cec67ff3a71175dc39743832a") != null) {
            return;
        }
        // Logged once per step, including the last one that finds no backend left.
        MsgLog.info("MsgSdkDelegate:start init.");

        // Example: MessageSdkProxy at 0 reports no cloud runtime, so ByteMessageProxy at 1 is
        // tried; if it also does, index 2 equals the size and the caller gets onNotCloudRuntime.
        if (index < proxies.size()) {
            this.proxies.get(index).init(context, appId, new MsgSdkCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onInitSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "9f505c821d67c33f3ee91ba16e1f540f") != null) {
                        return;
                    }
                    // Only the backend that succeeded is selected. The caller is notified after
                    // the field is set, so sendMessage already works inside onInitSuccess.
                    proxySdk = proxies.get(index);
                    if (callback != null) {
                        callback.onInitSuccess();
                    }
                    MsgLog.info("MsgSdkDelegate:onInitSuccess");
                }

                @Override
                public void onNotCloudRuntime() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "4a87b2b45c805cd6ae8ead11b348e1af") != null) {
                        return;
                    }
                    // Recurses with the same context, appId and callback; the caller hears of it
                    // only once every backend has declined.
                    initFromIndex(index + 1, context, appId, callback);
                }

                @Override
                public void onFailed(int error, String errorMsg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(error), errorMsg}, this, patchRedirect, false, "bc58dd555fa7ffc6ebcbcaa5794db72a") != null) {
                        return;
                    }
                    // A failure is passed on as is; later backends are not tried and this step
                    // selects nothing.
                    if (callback != null) {
                        callback.onFailed(error, errorMsg);
                    }
                    MsgLog.info("MsgSdkDelegate:onFailed:code[" + error + "],msg[" + errorMsg + "]");
                }

                @Override
                public void onSendResult(int result, String message, String extraInfo) {
                    if (PatchProxy.proxy(new Object[]{new Integer(result), message, extraInfo}, this, patchRedirect, false, "e3214abc2b7f793221891a95c85a10b5") != null) {
                        return;
                    }
                    // Forwarded unchanged; with a null callback it is dropped.
                    if (callback != null) {
                        callback.onSendResult(result, message, extraInfo);
                    }
                }

                @Override
                public void onReceive(String channelInfo, MsgSdkMessage message) {
                    if (PatchProxy.proxy(new Object[]{channelInfo, message}, this, patchRedirect, false, "eeff8c19337ddc6ddf07c10acc722a5f") != null) {
                        return;
                    }
                    if (callback != null) {
                        callback.onReceive(channelInfo, message);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onNotCloudRuntime();
            }
            MsgLog.info("MsgSdkDelegate:onNotCloudRuntime");
        }
    }
}
