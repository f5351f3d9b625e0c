package com.bytedance.ug.sdk.share.impl.share.action;

import gsdk.library.wrapper_share.ShareConfig2;

/**
 * One share route: isAvailable reports readiness, doShare runs it.
 */
public interface IShareAction {

    boolean isAvailable();

    boolean doShare(ShareConfig2 shareContent);

}
