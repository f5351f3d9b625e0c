package com.bytedance.ttgame.module.share.api.panel;

import com.bytedance.ttgame.module.share.api.entity.TTShareResult;

/** What the game hears from the share panel. */
public interface OnTTPanelActionCallback {
    void onPanelShow();

    void onPanelClick(ITTPanelItem item);

    void onPanelDismiss(boolean itemClicked);

    void onPanelDismissByShareCanel(TTShareResult result);

    /** Ignores every event; override the ones wanted. */
    class EmptyPanelActionCallback implements OnTTPanelActionCallback {
        @Override
        public void onPanelShow() {
        }

        @Override
        public void onPanelClick(ITTPanelItem item) {
        }

        @Override
        public void onPanelDismiss(boolean itemClicked) {
        }

        @Override
        public void onPanelDismissByShareCanel(TTShareResult result) {
        }
    }
}
