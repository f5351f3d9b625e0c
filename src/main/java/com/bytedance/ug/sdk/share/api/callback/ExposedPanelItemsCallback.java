package com.bytedance.ug.sdk.share.api.callback;

import com.meituan.robust.ChangeQuickRedirect;

import gsdk.library.wrapper_share.ShareConfig2;

public interface ExposedPanelItemsCallback {


    void resetPanelItemOriginalData(ShareConfig2 config);

    void resetPanelItemServerData(ShareConfig2 config);


    /**
     * No-op defaults, so subclasses override only the reset hooks they need; config is left
     * unchanged.
     */
    abstract class DefaultPanelItemsCallback implements ExposedPanelItemsCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void resetPanelItemOriginalData(ShareConfig2 config) {

        }

        @Override
        public void resetPanelItemServerData(ShareConfig2 config) {

        }

    }
}
