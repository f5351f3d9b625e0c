/*
 * Single callback taking a ShareContent, handed to interceptPanelClick in
 * ExposedPanelActionCallback.
 */
package com.bytedance.ug.sdk.share.api.callback;

import gsdk.library.wrapper_share.ShareContent;

public interface IExecuteListener {
    void continueExecute(ShareContent config);
}
