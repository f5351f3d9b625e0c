package gsdk.impl.share;

import android.text.TextUtils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.share.ShareService;
import com.bytedance.ttgame.module.share.api.entity.TTDYAnchorAppInfo;
import com.bytedance.ttgame.module.share.api.entity.TTDYMicroAppInfo;
import com.bytedance.ttgame.module.share.api.entity.TTShareContentType;
import com.bytedance.ttgame.module.share.api.entity.TTShareData;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContent;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContentBuilder;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ttgame.module.share.impl.R;

import java.util.ArrayList;

import gsdk.library.wrapper_share.ab;
import gsdk.library.wrapper_share.ac;
import gsdk.library.wrapper_share.n;
import gsdk.library.wrapper_share.o;
import gsdk.library.wrapper_share.p;
import gsdk.library.wrapper_share.s;

public class ShareModelConverter {

    public ab getPanelBuilder() {
        return panelBuilder;
    }

    private ab panelBuilder;

    /**
     * Writes the configured default panel id back into the caller's panelContent when its id is
     * empty, so the caller's object is changed.
     */
    public ShareModelConverter(TTPanelContent panelContent) {

        if (TextUtils.isEmpty(panelContent.panelId)) {
            panelContent.panelId = ShareService.shareConfig.d;
        }

        this.panelBuilder = new ab.a(panelContent.activity)
                .a(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_share_cancel))
                .a(panelContent.disableGetShareInfo)
                .a(new PanelActionAdapter(panelContent.onPanelActionCallback, panelContent.shareContent))
                .a(toShareContent(panelContent.shareContent, "panel"))
                .b(panelContent.panelId)
                .c(panelContent.resourceId)
                .a(panelContent.data)
                .a(panelContent.disableGetShareInfo)
                .a(new PanelItemsCallbackAdapter(panelContent.panelItemsCallback))
                .a();
    }

    /**
     * Returns null for a null model. Like the constructor, it fills an empty panel id on the
     * caller's model from the shared config.
     */
    public static n toShareContent(TTShareModel shareModel, String panelId) {

        if (shareModel == null) {
            return null;
        }

        if (TextUtils.isEmpty(shareModel.getPanelId())) {
            shareModel.setPanelId(ShareService.shareConfig.d);
        }

        n.a builder = new n.a();

        builder.a(shareModel.getImage())
                .i(shareModel.getHiddenImageUrl())
                .d(shareModel.getImageUrl())
                .h(shareModel.getQrcodeImageUrl())
                .b(shareModel.getTargetUrl())
                .a(shareModel.getTitle())
                .e(shareModel.getVideoUrl())
                .a(toWrapperContentType(shareModel.getShareContentType()))
                .b(toWrapperContentType(shareModel.getShareContentType()))
                .c(shareModel.getText());

        String extraParam = shareModel.getExtraParams();
        ArrayList<String> hashTags = shareModel.getHashTag();
        TTDYMicroAppInfo dyMicroAppInfo = shareModel.getDyMicroAppInfo();
        TTDYAnchorAppInfo dyAnchorAppInfo = shareModel.getDyAnchorAppInfo();
        p shareExtras = new p();
        // Extra params, hashtags, micro-app and anchor info and the title are merged into one p
        // instance before it is attached to the builder.
        ShareHelper.fillShareRequest(extraParam, hashTags, dyMicroAppInfo, dyAnchorAppInfo, shareExtras, shareModel.getTitle());
        builder.a(shareExtras);

        // Channel and strategy are set only when present, so the builder keeps its own defaults
        // otherwise.
        if (shareModel.getShareType() != null) {
            builder.a(ac.a(TTShareItemType.getChannel(shareModel.getShareType())));
        }

        if (shareModel.getShareStrategy() != null) {
            builder.a(s.a(shareModel.getShareStrategy()));
        }

        // The panelId argument goes only to the event adapter; it is not the model's panel id.
        builder.a(new ShareEventCallbackAdapter(shareModel.getEventCallBack(), panelId));

        return builder.a();
    }

    /**
     * Overwrites the text, image, URL, channel and strategy fields of an existing n in place;
     * content type, extras and the event callback are left as they were. Does nothing if either
     * argument is null.
     */
    public static void applyShareContent(TTShareModel shareModel, n shareContent) {
        if (shareModel == null || shareContent == null) {
            return;
        }

        shareContent.a(shareModel.getImage());
        shareContent.l(shareModel.getHiddenImageUrl());
        shareContent.e(shareModel.getImageUrl());
        shareContent.j(shareModel.getQrcodeImageUrl());
        shareContent.c(shareModel.getTargetUrl());
        shareContent.a(shareModel.getTitle());
        shareContent.f(shareModel.getVideoUrl());
        shareContent.d(shareModel.getText());
        if (shareModel.getShareType() != null) {
            shareContent.a(ac.a(TTShareItemType.getChannel(shareModel.getShareType())));
        }

        if (shareModel.getShareStrategy() != null) {
            shareContent.a(s.a(shareModel.getShareStrategy()));
        }
    }

    /**
     * 将分享内容转回TTShareModel
     */
    public static TTShareModel toShareModel(n shareContent) {
        if (shareContent == null) {
            return null;
        }

        TTShareModel.Builder builder = new TTShareModel.Builder();
        builder.setImage(shareContent.d())
                .setHiddenImageUrl(shareContent.t())
                .setThumbnailUrl(shareContent.o())
                .setQrcodeImageUrl(shareContent.s())
                .setLinkUrl(shareContent.f())
                .setTitle(shareContent.e())
                .setVideoUrl(shareContent.p())
                .setShareContentType(toTTShareContentType(shareContent.m()))
                .setText(shareContent.h());

        if (shareContent.b() != null) {
            ShareHelper.applyShareInfo(builder, shareContent.b().a());
        }

        if (shareContent.l() != null) {
            builder.setShareType(ShareChannelMapper.toTTShareItemType(shareContent.l()));
        }

        builder.setEventCallBack(new ShareEventCallbackAdapter2(shareContent.a()));

        // Each s value maps to a fixed strategy string; a null value or any unlisted one leaves
        // the strategy unset.
        s shareComponentType = shareContent.i();
        if (shareComponentType != null) {
            switch (shareComponentType) {
                case SHARE_WITH_COMPONET_OPTIMIZE:
                    builder.setShareStrategy("sys_opt");
                    break;
                case SHARE_WITH_TOKEN:
                    builder.setShareStrategy("token");
                    break;
                case SHARE_WITH_IMAGE_TOKEN:
                    builder.setShareStrategy("image");
                    break;
                case SHARE_WITH_VIDEO:
                    builder.setShareStrategy("video");
                    break;
                case NORMAL:
                    builder.setShareStrategy("sdk");
                    break;
                case SHARE_WITH_COMPONENT:
                    builder.setShareStrategy("sys");
                    break;
                default:
                    break;
            }
        }

        return builder.build();
    }

    /**
     * Null when no model can be built, for example for a content type other than IMAGE, VIDEO,
     * TEXT or H5.
     */
    public static TTPanelContent buildPanelContent(TTShareData shareData) {
        TTShareModel shareModel = buildShareModel(shareData);
        if(shareModel == null) {
            return null;
        }
        TTPanelContent panelContent = new TTPanelContentBuilder(shareData.getActivity())
                .withShareContent(shareModel)
                .withPanelId(shareData.getPanelId())
                .withPanelActionCallback(shareData.getPanelActionCallback())
                .build();
        return panelContent;
    }

    /**
     * Only IMAGE, VIDEO, TEXT and H5 produce a model; null data, a null content model or any other
     * type yields null.
     */
    public static TTShareModel buildShareModel(TTShareData shareData) {
        TTShareModel shareModel = null;

        if(shareData == null || shareData.getShareContentModel() == null) {
            return shareModel;
        }

        switch (shareData.getShareContentModel().getShareContentType()) {

            case IMAGE:
                // The image URL is used for both the visible and the hidden image.
                shareModel = new TTShareModel.Builder()
                        .setShareStrategy(shareData.getShareStrategy())
                        .setIsOnlyShareImage(true)
                        .setImageUrl(shareData.getShareContentModel().getImageUrl())
                        .setHiddenImageUrl(shareData.getShareContentModel().getImageUrl())
                        .setShareType(shareData.getShareContentModel().getShareType())
                        .setEventCallBack(shareData.getEventCallBack()).build();
                break;

            case VIDEO:
                // For VIDEO the content model's getShareDouYinExtendModel() must be non-null,
                // since hashtags and app info are read from it without a check.
                shareModel = new TTShareModel.Builder()
                        .setShareStrategy(shareData.getShareStrategy())
                        .setIsOnlyShareVideo(true)
                        .setVideoUrl(shareData.getShareContentModel().getVideoUrl())
                        .setHashTag(shareData.getShareContentModel().getShareDouYinExtendModel().getHashTag())
                        .setTTDYMicroAppInfo(shareData.getShareContentModel().getShareDouYinExtendModel().getDyMicroAppInfo())
                        .setTTDYAnchorAppInfo(shareData.getShareContentModel().getShareDouYinExtendModel().getDyAnchorAppInfo())
                        .setShareType(shareData.getShareContentModel().getShareType())
                        .setEventCallBack(shareData.getEventCallBack()).build();
                break;

            case TEXT:
                shareModel = new TTShareModel.Builder()
                        .setTitle(shareData.getShareContentModel().getTitle())
                        .setShareStrategy(shareData.getShareStrategy())
                        .setIsOnlyShareText(true)
                        .setShareType(shareData.getShareContentModel().getShareType())
                        .setEventCallBack(shareData.getEventCallBack()).build();

                break;

            case H5:
                shareModel = new TTShareModel.Builder()
                        .setTitle(shareData.getShareContentModel().getTitle())
                        .setText(shareData.getShareContentModel().getDesc())
                        .setLinkUrl(shareData.getShareContentModel().getWebPageUrl())
                        .setShareStrategy(shareData.getShareStrategy())
                        .setThumbnailUrl(shareData.getShareContentModel().getImageUrl())
                        .setIsOnlyShareH5(true)
                        .setShareType(shareData.getShareContentModel().getShareType())
                        .setEventCallBack(shareData.getEventCallBack()).build();
                break;

            default:
                break;
        }


        return shareModel;
    }


    /**
     * 转化分享内容类型
     */
    public static o toWrapperContentType(TTShareContentType tt) {
        switch (tt) {
            case ALL:
                return o.ALL;

            case FILE:
                return o.FILE;

            case H5:
                return o.H5;

            case TEXT:
                return o.TEXT;

            case IMAGE:
                return o.IMAGE;

            case VIDEO:
                return o.VIDEO;

            case MINI_APP:
                return o.MINI_APP;

            case TEXT_IMAGE:
                return o.TEXT_IMAGE;

        }

        return o.ALL;
    }

    /**
     * 转化分享内容类型
     */
    public static TTShareContentType toTTShareContentType(o wrapper) {
        switch (wrapper) {

            case TEXT:
                return TTShareContentType.TEXT;

            case ALL:
                return TTShareContentType.ALL;

            case FILE:
                return TTShareContentType.FILE;

            case H5:
                return TTShareContentType.H5;

            case IMAGE:
                return TTShareContentType.IMAGE;

            case VIDEO:
                return TTShareContentType.VIDEO;

            case MINI_APP:
                return TTShareContentType.MINI_APP;

            case TEXT_IMAGE:
                return TTShareContentType.TEXT_IMAGE;
        }
        return TTShareContentType.ALL;
    }
}
