/*
 * Lets callers check availability before attempting to share content.
 */
package com.bytedance.ug.sdk.share.impl.share.action;

import gsdk.library.wrapper_share.ShareContent;

public interface IShareAction {

    boolean isAvailable();

    boolean doShare(ShareContent shareContent);

}
