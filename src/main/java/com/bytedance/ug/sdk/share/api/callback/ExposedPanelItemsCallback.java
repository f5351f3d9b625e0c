/*
 * Declares two hooks that each take a ShareContent to reset panel items, one for original data and
 * one for server data.
 */
package com.bytedance.ug.sdk.share.api.callback;

import com.meituan.robust.ChangeQuickRedirect;

import gsdk.library.wrapper_share.ShareContent;

public interface ExposedPanelItemsCallback {


    void resetPanelItemOriginalData(ShareContent config);

    void resetPanelItemServerData(ShareContent config);


    /**
     * Both methods are empty here, so subclasses override only the reset they need.
     */
    abstract class DefaultPanelItemsCallback implements ExposedPanelItemsCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void resetPanelItemOriginalData(ShareContent config) {

        }

        @Override
        public void resetPanelItemServerData(ShareContent config) {

        }

    }
}
