/*
 * Builds the set of objects the praise dialog reads its configuration from, all derived from one
 * IRatingConfig. The network, app config, style and local-condition objects are each created fresh
 * on every getter call rather than cached, so two calls never return the same instance. The app
 * config and the style both draw on the wrapped IRatingConfig, the style through its
 * defaultUIConfig; the network and local-condition objects are built without it. The nested
 * PraiseDialogUIConfig passes every style value straight through from an IRatingUIConfig, and each
 * of its getters first offers the call to the PatchProxy hook.
 */
package com.bytedance.ttgame.module.rating.configration;

import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig;
import com.bytedance.ttgame.module.rating.api.configration.IRatingUIConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.library.wrapper_praise_dialog_sdk.PraiseDialogAppConfig;
import gsdk.library.wrapper_praise_dialog_sdk.PraiseDialogConfig;
import gsdk.library.wrapper_praise_dialog_sdk.PraiseDialogLocalCondition;
import gsdk.library.wrapper_praise_dialog_sdk.PraiseDialogNetwork;
import gsdk.library.wrapper_praise_dialog_sdk.PraiseDialogStyle;

public class PraiseDialogConfigImpl implements PraiseDialogConfig {

    /**
     * The same reference is handed to every PraiseDialogAppConfigImpl this object creates, so they
     * all read from one underlying config.
     */
    private IRatingConfig mConfig;
    public static ChangeQuickRedirect changeQuickRedirect;

    public PraiseDialogConfigImpl(IRatingConfig config) {
        this.mConfig = config;
    }

    @Override
    public PraiseDialogNetwork getNetwork() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9a7cff6c0eca51e926e453504fbb460b");
        if (result != null) {
            return (PraiseDialogNetwork) result.result;
        }
        // A new instance is created on each call, and nothing from mConfig is passed to it.
        return new PraiseDialogNetworkImpl();
    }

    @Override
    public PraiseDialogAppConfig getAppConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c6a41cafa376842ab3a81ff40336df95");
        if (result != null) {
            return (PraiseDialogAppConfig) result.result;
        }
        // Each call wraps the same mConfig in a new adapter. Values such as the device id are
        // therefore read from that adapter at the time they are used, not here.
        return new PraiseDialogAppConfigImpl(mConfig);
    }

    @Override
    public PraiseDialogStyle getStyle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c5a8f39f8d0dbf292dc158c1833a8073");
        if (result != null) {
            return (PraiseDialogStyle) result.result;
        }
        // defaultUIConfig is read on every getStyle call, so the style reflects whatever UI config
        // mConfig returns at that moment. A null is wrapped as is, and fails only later when a
        // style getter dereferences it.
        IRatingUIConfig uiCfg = mConfig.defaultUIConfig();
        return new PraiseDialogUIConfig(uiCfg);
    }

    @Override
    public PraiseDialogLocalCondition getLocalCondition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d47ea98e6dcd3d69520451a76642d99c");
        if (result != null) {
            return (PraiseDialogLocalCondition) result.result;
        }
        // Always a fresh condition object whose two checks both answer false, so local gating
        // stays disabled.
        return new PraiseDialogLocalConditionCfgImpl();
    }

    /**
     * Read-only bridge from IRatingUIConfig to PraiseDialogStyle. It stores the UI config it is
     * given and converts nothing, so colours stay strings and sizes and resource ids stay ints
     * exactly as supplied.
     */
    public static class PraiseDialogUIConfig implements PraiseDialogStyle {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set once in the constructor. Every getter dereferences it, so it must be non-null before
         * any style value is read.
         */
        private IRatingUIConfig mUIConfig;

        public PraiseDialogUIConfig(IRatingUIConfig uiCfg) {
            this.mUIConfig = uiCfg;
        }

        @Override
        public int getMainBackgroundResId() {
            // When the hook returns a result, it is cast to Integer and unboxed. A replacement
            // must therefore supply an Integer for the int getters and a String for the text and
            // colour getters.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "757c4f78aec0f273a0809d20ff15ec4d");
            if (result != null) {
                return (Integer) result.result;
            }
            // The resource id is returned without any check; whether it names a usable resource
            // depends on the IRatingUIConfig implementation.
            return mUIConfig.getMainBackgroundResId();
        }

        @Override
        public String getMainTitleString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "757281a037df9aa5c82b7de62cd0a36d");
            if (result != null) {
                return (String) result.result;
            }
            // Title text, colour and size are separate getters with no combined object, so each
            // value is fetched from mUIConfig independently on every call.
            return mUIConfig.getMainTitleString();
        }

        @Override
        public String getMainTitleStrColor() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3a3030b115f6e41bfb724e96248caf37");
            if (result != null) {
                return (String) result.result;
            }
            return mUIConfig.getMainTitleStrColor();
        }

        @Override
        public int getMainTitleStrSize() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "da8372d7257683fa4c2abce374b2582c");
            if (result != null) {
                return (Integer) result.result;
            }
            return mUIConfig.getMainTitleStrSize();
        }

        @Override
        public String getSecondTitleString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5fc7efed8a1dbf06935c71f8b5f48e73");
            if (result != null) {
                return (String) result.result;
            }
            // The second title follows the same pattern as the main title: text, colour string and
            // int size, each forwarded separately.
            return mUIConfig.getSecondTitleString();
        }

        @Override
        public String getSecondTitleStrColor() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f68fbc3a0d43edc659a6dcfd6a473a5f");
            if (result != null) {
                return (String) result.result;
            }
            return mUIConfig.getSecondTitleStrColor();
        }

        @Override
        public int getSecondTitleStrSize() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b54bd3794c07b279c44289da521765cb");
            if (result != null) {
                return (Integer) result.result;
            }
            return mUIConfig.getSecondTitleStrSize();
        }

        /**
         * The three middle-image getters return separate resource ids for the default image and
         * its two alternative styles. This class only forwards them and picks none of them.
         */
        @Override
        public int getMiddleImageResId() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a3e8e255c5353af58c11ec82083a4fb8");
            if (result != null) {
                return (Integer) result.result;
            }
            return mUIConfig.getMiddleImageResId();
        }

        @Override
        public int getMiddleImageStyle2ResId() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0d664cb0b7afacd7b161fd600a6e47f2");
            if (result != null) {
                return (Integer) result.result;
            }
            return mUIConfig.getMiddleImageStyle2ResId();
        }

        @Override
        public int getMiddleImageStyle3ResId() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f5ae0ec95f72c9548cd8209d2196d892");
            if (result != null) {
                return (Integer) result.result;
            }
            return mUIConfig.getMiddleImageStyle3ResId();
        }

        /**
         * The positive and negative button getters mirror each other: text, text colour, text size
         * and resource id, each forwarded unchanged.
         */
        @Override
        public String getPositiveBtnText() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "656014841bd44c3d01f6e47526c9b7fe");
            if (result != null) {
                return (String) result.result;
            }
            return mUIConfig.getPositiveBtnText();
        }

        @Override
        public String getPositiveBtnTextColor() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "09e22eda75346a38ea4cbe8f3aebe5c4");
            if (result != null) {
                return (String) result.result;
            }
            return mUIConfig.getPositiveBtnTextColor();
        }

        @Override
        public int getPositiveBtnResId() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e5b658f5a58a886db11eecba01ed537a");
            if (result != null) {
                return (Integer) result.result;
            }
            return mUIConfig.getPositiveBtnResId();
        }

        @Override
        public int getPositiveBtnTextSize() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7d68c87fb92ce292f82f8db531202b55");
            if (result != null) {
                return (Integer) result.result;
            }
            return mUIConfig.getPositiveBtnTextSize();
        }

        /**
         * The negative button's values come from the same mUIConfig as the positive button's, so
         * the two buttons can only differ where that config returns different values.
         */
        @Override
        public String getNegativeBtnText() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ebdce2f6b0fdb5242f790e75bfb34b45");
            if (result != null) {
                return (String) result.result;
            }
            return mUIConfig.getNegativeBtnText();
        }

        @Override
        public String getNegativeBtnTextColor() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "94a2651132d65aa063bfa6f1f2843dfa");
            if (result != null) {
                return (String) result.result;
            }
            return mUIConfig.getNegativeBtnTextColor();
        }

        @Override
        public int getNegativeBtnTextSize() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bd515c7d94ee7d5d71802c10a930c116");
            if (result != null) {
                return (Integer) result.result;
            }
            return mUIConfig.getNegativeBtnTextSize();
        }

        @Override
        public int getNegativeBtnResId() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "389034df5d5556a2cb1a8738b2466dd0");
            if (result != null) {
                return (Integer) result.result;
            }
            return mUIConfig.getNegativeBtnResId();
        }
    }
}
