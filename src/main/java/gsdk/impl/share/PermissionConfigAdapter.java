/*
 * Bridges the share SDK's permission hooks to an ITTSharePermissionConfig supplied by the game.
 * Each call is forwarded with its arguments converted: share content goes back to a TTShareModel
 * and the callback is wrapped in PermissionCallbackAdapter.
 */
package gsdk.impl.share;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.module.share.api.depend.ITTSharePermissionConfig;
import com.bytedance.ug.sdk.share.api.callback.RequestPermissionsCallback;
import com.bytedance.ug.sdk.share.api.depend.ISharePermissionConfig;

import gsdk.library.wrapper_share.ShareContent;

/**
 * share sdk 权限配置转应用
 */
public class PermissionConfigAdapter implements ISharePermissionConfig {

    private ITTSharePermissionConfig permissionConfig;

    /**
     * The config may be null, and both methods check for that on every call.
     */
    public PermissionConfigAdapter(ITTSharePermissionConfig permissionConfig) {
        this.permissionConfig = permissionConfig;
    }


    @Override
    public boolean hasPermission(Context context, String permission) {
        if(permissionConfig != null) {
            return permissionConfig.hasPermission(context, permission);
        }
        // With no config, every permission reads as not granted.
        return false;
    }

    @Override
    public void requestPermissions(Activity activity, String[] permissions, ShareContent shareContent, RequestPermissionsCallback requestPermissionsCallback) {
        // With no config nothing is requested, and requestPermissionsCallback is never called.
        if(permissionConfig != null) {
            permissionConfig.requestPermissions(activity,
                    permissions,
                    ShareModelConverter.toShareModel(shareContent),
                    new PermissionCallbackAdapter(requestPermissionsCallback));
        }
    }
}
