// Stand-in for the Douyin open SDK's API object.
package com.bytedance.sdk.open.douyin.api;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.ShareToContact;

public interface DouYinOpenApi {
    boolean authorize(Authorization.Request request);

    boolean handleIntent(Intent intent, IApiEventHandler eventHandler);

    boolean isAppInstalled();

    boolean isAppSupportShare();

    boolean isAppSupportShareToContacts();

    boolean isShareSupportFileProvider();

    boolean share(Share.Request request);

    boolean shareToContacts(ShareToContact.Request request);
}
