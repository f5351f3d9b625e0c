/*
 * Declares hooks for a share panel: show and dismiss loading, and intercept a panel click, with an
 * IExecuteListener passed along to continue with a ShareContent.
 */
package com.bytedance.ug.sdk.share.api.callback;

import com.meituan.robust.ChangeQuickRedirect;

import gsdk.library.wrapper_share.ShareContent;

public interface ExposedPanelActionCallback {

    boolean showLoading();

    boolean dismissLoading();

    /**
     * Base class for implementers in which all three methods return false, so subclasses override
     * only what they need.
     */
    abstract class DefaultPanelActionCallback implements ExposedPanelActionCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean showLoading() {
            return false;
        }

        @Override
        public boolean dismissLoading() {
            return false;
        }

        @Override
        public boolean interceptPanelClick(ShareContent config, IExecuteListener executeListener) {
            return false;
        }
    }

    boolean interceptPanelClick(ShareContent config, IExecuteListener executeListener);

}
