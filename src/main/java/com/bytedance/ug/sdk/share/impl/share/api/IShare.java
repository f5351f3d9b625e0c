/*
 * Pairs an enabled check with a share call that returns a boolean.
 */
package com.bytedance.ug.sdk.share.impl.share.api;

import gsdk.library.wrapper_share.ShareContent;

public interface IShare {

    boolean isEnable();

    boolean share(ShareContent shareContent);

}
