/*
 * Collects fourteen interface-typed dependencies of the share SDK and three boolean switches into
 * one holder whose only public access is getters. Callers create a Builder, chain its setters,
 * then call build(); the outer class has no setters, so the builder is the sole writer. Every
 * setter first offers its argument to Robust's PatchProxy, and a non-null PatchProxyResult is
 * returned as the builder in place of the normal assignment. Any dependency never set stays null
 * and any switch never set stays false, so readers of the getters must be ready for both.
 */
package gsdk.library.wrapper_share;

import com.bytedance.ug.sdk.share.api.depend.IShareAppConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareAsyncThreadConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareDownloadConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareEventConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareImageConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareImageTokenConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareKeyConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareLifecycleConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareNetworkConfig;
import com.bytedance.ug.sdk.share.api.depend.ISharePermissionConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareQrScanConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareSpConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareTokenConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareUIConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShareSdkConfig {

    // Robust hot-fix redirect, set when a patch is loaded
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until Builder.setAppConfig runs; like every object field here it has no default, and
     * its getter returns the stored reference unchanged.
     */
    private IShareAppConfig appConfig;

    private IShareNetworkConfig networkConfig;

    private IShareAsyncThreadConfig asyncThreadConfig;

    private IShareImageConfig imageConfig;

    private IShareDownloadConfig downloadConfig;

    private ISharePermissionConfig permissionConfig;

    private IShareUIConfig uiConfig;

    private IShareEventConfig eventConfig;

    private IShareKeyConfig keyConfig;

    private IShareLifecycleConfig lifecycleConfig;

    private IShareQrScanConfig qrScanConfig;

    private IShareImageTokenConfig imageTokenConfig;

    private IShareTokenConfig tokenConfig;

    private IShareSpConfig spConfig;

    /**
     * Primitive, so an unset switch reads false rather than null; useNativeShare and showQrCode
     * follow the same rule.
     */
    private boolean debugMode;

    private boolean useNativeShare;

    private boolean showQrCode;

    /**
     * Private, so Builder is the only way to create a ShareSdkConfig.
     */
    private ShareSdkConfig() {

    }

    /**
     * Returns null when the builder never set appConfig; each object getter below behaves the same
     * for its own field, so callers should check before use.
     */
    public IShareAppConfig getAppConfig() {
        return appConfig;
    }

    public IShareDownloadConfig getDownloadConfig() {
        return downloadConfig;
    }

    public IShareEventConfig getEventConfig() {
        return eventConfig;
    }

    public IShareImageConfig getImageConfig() {
        return imageConfig;
    }

    public IShareKeyConfig getKeyConfig() {
        return keyConfig;
    }

    public IShareLifecycleConfig getLifecycleConfig() {
        return lifecycleConfig;
    }

    public IShareNetworkConfig getNetworkConfig() {
        return networkConfig;
    }

    public IShareAsyncThreadConfig getAsyncThreadConfig() {
        return asyncThreadConfig;
    }

    public ISharePermissionConfig getPermissionConfig() {
        return permissionConfig;
    }

    public IShareQrScanConfig getQrScanConfig() {
        return qrScanConfig;
    }

    public IShareImageTokenConfig getImageTokenConfig() {
        return imageTokenConfig;
    }

    public IShareUIConfig getUiConfig() {
        return uiConfig;
    }

    public IShareTokenConfig getTokenConfig() {
        return tokenConfig;
    }

    public IShareSpConfig getSpConfig() {
        return spConfig;
    }

    /**
     * False unless setUseNativeShare(true) was the last value given to the builder that produced
     * this config.
     */
    public boolean isUseNativeShare() {
        return useNativeShare;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    /**
     * Reads the field at call time, so a later setShowQrCode on the same builder shows up here.
     */
    public boolean isShowQrCode() {
        return showQrCode;
    }

    /**
     * Writes straight into the single ShareSdkConfig made in its constructor. Nothing is copied, so
     * the builder and the built config are the same object.
     */
    public static class Builder {
        // Robust hot-fix redirect, set when a patch is loaded
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The single instance all setters write into and build() hands out; made in the
         * constructor so no setter ever sees it null.
         */
        private ShareSdkConfig shareConfig;

        /**
         * Can call the private ShareSdkConfig constructor because Builder is nested inside that
         * class.
         */
        public Builder() {
            shareConfig = new ShareSdkConfig();
        }

        public Builder setAppConfig(IShareAppConfig appConfig) {
            // Passes the argument array, this builder and the redirect field to Robust's
            // PatchProxy before doing any work.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{appConfig}, this, changeQuickRedirect, false,
                    "83fe2b69d9c6e478f5f9196dfeaa9a4f");
            // Non-null means the patch handled the call: its value is returned and the assignment
            // below is skipped, so the field keeps whatever it held before.
            if (result != null) {
                // A patch result that is not a Builder makes this cast throw ClassCastException.
                return (Builder) result.result;
            }
            // Last call wins: calling setAppConfig twice keeps only the second value, and passing
            // null clears an earlier one.
            shareConfig.appConfig = appConfig;
            // Returning this lets calls chain, e.g. new
            // Builder().setAppConfig(a).setDebugMode(true).build().
            return this;
        }

        /**
         * Follows the same patch-check-then-assign steps as setAppConfig, as do all object setters
         * through setSpConfig.
         */
        public Builder setDownloadConfig(IShareDownloadConfig downloadConfig) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{downloadConfig}, this, changeQuickRedirect, false,
                    "1249439a37c8c6ed494e6aa0275cfc38");
            if (result != null) {
                return (Builder) result.result;
            }
            shareConfig.downloadConfig = downloadConfig;
            return this;
        }

        public Builder setEventConfig(IShareEventConfig eventConfig) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{eventConfig}, this, changeQuickRedirect, false,
                    "9f2f6e49025080404e0541699c9f0e94");
            if (result != null) {
                return (Builder) result.result;
            }
            shareConfig.eventConfig = eventConfig;
            return this;
        }

        /**
         * Order of setter calls does not matter: each one touches only its own field, so
         * setImageConfig before or after setAppConfig gives the same config.
         */
        public Builder setImageConfig(IShareImageConfig imageConfig) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{imageConfig}, this, changeQuickRedirect, false,
                    "42f9f5be48d965667b3f5a7c6300021a");
            if (result != null) {
                return (Builder) result.result;
            }
            shareConfig.imageConfig = imageConfig;
            return this;
        }

        public Builder setKeyConfig(IShareKeyConfig keyConfig) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{keyConfig}, this, changeQuickRedirect, false,
                    "1cd5cbdec431a61566e7379e53f44dfa");
            if (result != null) {
                return (Builder) result.result;
            }
            shareConfig.keyConfig = keyConfig;
            return this;
        }

        public Builder setLifecycleConfig(IShareLifecycleConfig lifecycleConfig) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{lifecycleConfig}, this, changeQuickRedirect, false,
                    "a1b817f819c36d1432e0e3e7540e3df8");
            if (result != null) {
                return (Builder) result.result;
            }
            shareConfig.lifecycleConfig = lifecycleConfig;
            return this;
        }

        public Builder setNetworkConfig(IShareNetworkConfig networkConfig) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{networkConfig}, this, changeQuickRedirect, false,
                    "b88c2bbce3a0f158d9c09cb007027e24");
            if (result != null) {
                return (Builder) result.result;
            }
            shareConfig.networkConfig = networkConfig;
            return this;
        }

        /**
         * Stores the reference only; nothing here starts, checks or uses a thread.
         */
        public Builder setAsyncThreadConfig(IShareAsyncThreadConfig asyncThreadConfig) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{asyncThreadConfig}, this, changeQuickRedirect, false,
                    "1f875d4f96bfdf7c030ecb4cf086b4da");
            if (result != null) {
                return (Builder) result.result;
            }
            shareConfig.asyncThreadConfig = asyncThreadConfig;
            return this;
        }

        public Builder setPermissionConfig(ISharePermissionConfig permissionConfig) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{permissionConfig}, this, changeQuickRedirect, false,
                    "73efe60c0fd020614946ca14a8fd3e71");
            if (result != null) {
                return (Builder) result.result;
            }
            shareConfig.permissionConfig = permissionConfig;
            return this;
        }

        public Builder setQrScanConfig(IShareQrScanConfig qrScanConfig) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{qrScanConfig}, this, changeQuickRedirect, false,
                    "3ec67609bb962798af345eb4c1443c62");
            if (result != null) {
                return (Builder) result.result;
            }
            shareConfig.qrScanConfig = qrScanConfig;
            return this;
        }

        /**
         * imageTokenConfig and tokenConfig are separate fields; setting one leaves the other null
         * unless it is set too.
         */
        public Builder setImageTokenConfig(IShareImageTokenConfig imageTokenConfig) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{imageTokenConfig}, this, changeQuickRedirect, false,
                    "3eab98da6886cef08ae83231889046f1");
            if (result != null) {
                return (Builder) result.result;
            }
            shareConfig.imageTokenConfig = imageTokenConfig;
            return this;
        }

        public Builder setUiConfig(IShareUIConfig uiConfig) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{uiConfig}, this, changeQuickRedirect, false,
                    "7682d23283d56b35c8bc520fe84b9379");
            if (result != null) {
                return (Builder) result.result;
            }
            shareConfig.uiConfig = uiConfig;
            return this;
        }

        public Builder setTokenConfig(IShareTokenConfig tokenConfig) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{tokenConfig}, this, changeQuickRedirect, false,
                    "41be1461703759d1e426488bd1941284");
            if (result != null) {
                return (Builder) result.result;
            }
            shareConfig.tokenConfig = tokenConfig;
            return this;
        }

        /**
         * Last object setter; like the rest it accepts null without complaint, since no argument
         * is checked.
         */
        public Builder setSpConfig(IShareSpConfig spConfig) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{spConfig}, this, changeQuickRedirect, false,
                    "2c528dcd70703689b7c73391aba08684");
            if (result != null) {
                return (Builder) result.result;
            }
            shareConfig.spConfig = spConfig;
            return this;
        }

        /**
         * Booleans are boxed as a Byte for PatchProxy's Object array, 1 for true and 0 for false,
         * so setDebugMode(true) passes Byte 1 to the patch.
         */
        public Builder setDebugMode(boolean debugMode) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(debugMode ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, "565c9a6d7d680623ad2b5c42550ba94c");
            if (result != null) {
                return (Builder) result.result;
            }
            // Written only when no patch answered; a patched call leaves debugMode at its prior
            // value, false by default.
            shareConfig.debugMode = debugMode;
            return this;
        }

        /**
         * Same Byte boxing as setDebugMode; setUseNativeShare(false) passes Byte 0.
         */
        public Builder setUseNativeShare(boolean useNativeShare) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(useNativeShare ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, "8cf1f72f6ef8e56893b919e55a2f9eb2");
            if (result != null) {
                return (Builder) result.result;
            }
            shareConfig.useNativeShare = useNativeShare;
            return this;
        }

        /**
         * Same Byte boxing and fall-through as the other two boolean setters.
         */
        public Builder setShowQrCode(boolean showQrCode) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(showQrCode ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, "0cbefa1decb15f1782ef7b55d18cd120");
            if (result != null) {
                return (Builder) result.result;
            }
            shareConfig.showQrCode = showQrCode;
            return this;
        }

        /**
         * Returns the builder's own instance rather than a snapshot: after c = b.build() then
         * b.setShowQrCode(true), c.isShowQrCode() is true, and a second build() returns c again.
         */
        public ShareSdkConfig build() {
            return shareConfig;
        }
    }
}
