package com.bytedance.ug.sdk.share.api.depend;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.sdk.share.api.callback.RequestPermissionsCallback;

import gsdk.library.wrapper_share.ShareContent;

public interface ISharePermissionConfig {

    /**
     * 是否拥有授权
     */
    boolean hasPermission(Context context, String permission);

    /**
     * Returns nothing; the outcome arrives through requestPermissionCallback, with shareContent
     * passed alongside.
     */
    void requestPermissions(Activity activity, String[] permission, ShareContent shareContent, RequestPermissionsCallback requestPermissionCallback);

}
