package com.bytedance.ttgame.module.share.api;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.share.api.entity.TTShareData;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContent;

/** The share module: share to a channel or through the panel, silent Douyin posts, result relays. */
public interface IShareService extends IModuleApi {
    void share(Activity activity, TTShareModel shareModel);

    void showPanel(Activity activity, TTPanelContent panelContent);

    void shareContent(TTShareData shareData, boolean isPanel);

    void shareContentSilent(TTShareData shareData, boolean intentInvalid);

    boolean shareBehindEnable();

    void shareContentBehind(Activity activity, TTShareModel shareModel, boolean intentInvalid);

    void handleShareResultOnActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
