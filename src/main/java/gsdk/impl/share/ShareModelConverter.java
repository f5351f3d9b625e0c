/*
 * Converts share requests between the game-facing TT share types and the wrapper share library's
 * types, in both directions. The constructor turns a TTPanelContent into a SharePanelRequest,
 * converting its share model with toShareContent. The static methods map single contents, content
 * types and channels, and buildPanelContent first builds a TTShareModel from TTShareData with
 * buildShareModel. An empty panel id on a panel content or share model is replaced in place with
 * ShareService.shareConfig.panelId, so callers see their own objects change.
 */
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

import gsdk.library.wrapper_share.ShareChannel;
import gsdk.library.wrapper_share.ShareComponentType;
import gsdk.library.wrapper_share.ShareContent;
import gsdk.library.wrapper_share.ShareContentType;
import gsdk.library.wrapper_share.ShareExtras;
import gsdk.library.wrapper_share.SharePanelRequest;

public class ShareModelConverter {

    /**
     * Returns the request built once in the constructor; nothing in this class rebuilds or
     * replaces it.
     */
    public SharePanelRequest getPanelBuilder() {
        return panelBuilder;
    }

    private SharePanelRequest panelBuilder;

    /**
     * panelContent must be non-null, since its fields are read directly. The panel id is filled in
     * before the builder reads it, so the request carries the default id when the caller gave
     * none.
     */
    public ShareModelConverter(TTPanelContent panelContent) {

        // TextUtils.isEmpty treats null and "" alike, and the default is written back into the
        // caller's panelContent.
        if (TextUtils.isEmpty(panelContent.panelId)) {
            panelContent.panelId = ShareService.shareConfig.panelId;
        }

        // The cancel label comes from the application context via ModuleManager, not from the
        // activity. The share model is converted with the fixed id "panel", which reaches only its
        // ShareEventCallbackAdapter, while PanelActionAdapter gets the unconverted model.
        this.panelBuilder = new SharePanelRequest.Builder(panelContent.activity)
                .setCancelText(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_share_cancel))
                .setDisableGetShareInfo(panelContent.disableGetShareInfo)
                .setPanelListener(new PanelActionAdapter(panelContent.onPanelActionCallback, panelContent.shareContent))
                .setShareContent(toShareContent(panelContent.shareContent, "panel"))
                .setPanelId(panelContent.panelId)
                .setResourceId(panelContent.resourceId)
                .setRequestData(panelContent.data)
                .setPanelItemCallback(new PanelItemsCallbackAdapter(panelContent.panelItemsCallback))
                .build();
    }

    /**
     * Returns null for a null model. The panelId argument is handed only to the
     * ShareEventCallbackAdapter, and the content's other fields come from shareModel, whose empty
     * panel id is first replaced in place by the configured default.
     */
    public static ShareContent toShareContent(TTShareModel shareModel, String panelId) {

        if (shareModel == null) {
            return null;
        }

        if (TextUtils.isEmpty(shareModel.getPanelId())) {
            shareModel.setPanelId(ShareService.shareConfig.panelId);
        }

        ShareContent.Builder builder = new ShareContent.Builder();

        // The model's content type must be non-null, because toWrapperContentType switches on it.
        // The same converted value is set as both the channel type and the content type.
        builder.setBitmap(shareModel.getImage())
                .setMiniAppId(shareModel.getHiddenImageUrl())
                .setImagePath(imagePath(shareModel))
                .setMiniAppPath(shareModel.getQrcodeImageUrl())
                .setText(shareModel.getTargetUrl())
                .setTitle(shareModel.getTitle())
                .setLocalPath(shareModel.getVideoUrl())
                .setChannelType(toWrapperContentType(shareModel.getShareContentType()))
                .setContentType(toWrapperContentType(shareModel.getShareContentType()))
                .setDescription(shareModel.getText());

        String extraParam = shareModel.getExtraParams();
        ArrayList<String> hashTags = shareModel.getHashTag();
        TTDYMicroAppInfo dyMicroAppInfo = shareModel.getDyMicroAppInfo();
        TTDYAnchorAppInfo dyAnchorAppInfo = shareModel.getDyAnchorAppInfo();
        ShareExtras shareExtras = new ShareExtras();
        // Extra params, hashtags, micro-app and anchor info and the title are merged into one
        // instance before it is attached to the builder.
        ShareHelper.fillShareRequest(extraParam, hashTags, dyMicroAppInfo, dyAnchorAppInfo, shareExtras, shareModel.getTitle());
        builder.setTrackParams(shareExtras);

        // The share type is only converted when it is present, going through
        // TTShareItemType.getChannel and then ShareChannel.fromChannel; otherwise no content
        // channel is set on the builder.
        if (shareModel.getShareType() != null) {
            builder.setContent(ShareChannel.fromChannel(TTShareItemType.getChannel(shareModel.getShareType())));
        }

        if (shareModel.getShareStrategy() != null) {
            builder.setMode(ShareComponentType.fromStrategy(shareModel.getShareStrategy()));
        }

        // The adapter is created even when the model has no event callback, so an adapter is set
        // on every content built here.
        builder.setEventCallback(new ShareEventCallbackAdapter(shareModel.getEventCallBack(), panelId));

        return builder.build();
    }

    /**
     * Overwrites the text, image, URL, channel and strategy fields of an existing content in place;
     * content type, extras and the event callback are left as they were. Does nothing if either
     * argument is null.
     */
    public static void applyShareContent(TTShareModel shareModel, ShareContent shareContent) {
        if (shareModel == null || shareContent == null) {
            return;
        }

        shareContent.setBitmap(shareModel.getImage());
        shareContent.setMiniAppId(shareModel.getHiddenImageUrl());
        shareContent.setImagePath(imagePath(shareModel));
        shareContent.setMiniAppPath(shareModel.getQrcodeImageUrl());
        shareContent.setText(shareModel.getTargetUrl());
        shareContent.setTitle(shareModel.getTitle());
        shareContent.setLocalPath(shareModel.getVideoUrl());
        shareContent.setDescription(shareModel.getText());
        // A null share type or strategy leaves the content's existing channel or mode untouched
        // rather than clearing it.
        if (shareModel.getShareType() != null) {
            shareContent.setContent(ShareChannel.fromChannel(TTShareItemType.getChannel(shareModel.getShareType())));
        }

        if (shareModel.getShareStrategy() != null) {
            shareContent.setMode(ShareComponentType.fromStrategy(shareModel.getShareStrategy()));
        }
    }

    /** A link's card image is the thumbnail the game gave when the model has no image of its own. */
    private static String imagePath(TTShareModel shareModel) {
        // Example: an imageUrl of null or "" with thumbnailUrl "t.png" gives "t.png", while an
        // imageUrl of "a.png" gives "a.png" whatever the thumbnail is.
        return TextUtils.isEmpty(shareModel.getImageUrl()) ? shareModel.getThumbnailUrl() : shareModel.getImageUrl();
    }

    /**
     * 将分享内容转回TTShareModel
     */
    public static TTShareModel toShareModel(ShareContent shareContent) {
        // Returns null for null content. The image path is written as the thumbnail URL, so a
        // model whose imageUrl was "a.png" comes back through toShareContent and this method with
        // "a.png" as its thumbnail. The content's channel type must be non-null for
        // toTTShareContentType.
        if (shareContent == null) {
            return null;
        }

        TTShareModel.Builder builder = new TTShareModel.Builder();
        builder.setImage(shareContent.getBitmap())
                .setHiddenImageUrl(shareContent.getMiniAppId())
                .setThumbnailUrl(shareContent.getImagePath())
                .setQrcodeImageUrl(shareContent.getMiniAppPath())
                .setLinkUrl(shareContent.getText())
                .setTitle(shareContent.getTitle())
                .setVideoUrl(shareContent.getLocalPath())
                .setShareContentType(toTTShareContentType(shareContent.getChannelType()))
                .setText(shareContent.getDescription());

        // Channel extras from the track params are applied to the builder only when track params
        // exist.
        if (shareContent.getTrackParams() != null) {
            ShareHelper.applyShareInfo(builder, shareContent.getTrackParams().getChannelExtra());
        }

        if (shareContent.getContent() != null) {
            builder.setShareType(ShareChannelMapper.toTTShareItemType(shareContent.getContent()));
        }

        // The callback is wrapped even when the content has no event callback.
        builder.setEventCallBack(new TTShareEventCallbackAdapter(shareContent.getEventCallback()));

        // Each mode maps to a fixed strategy string; a null value or any unlisted one leaves
        // the strategy unset.
        ShareComponentType shareComponentType = shareContent.getMode();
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
     * Returns null when buildShareModel yields nothing, which covers a null shareData, a missing
     * content model and any content type other than IMAGE, VIDEO, TEXT or H5. Otherwise the panel
     * takes its activity, panel id and action callback from shareData.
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
     * Each supported content type fills only the fields that type uses and sets its matching
     * only-share flag. The content type read by the switch must be non-null, since a switch on a
     * null enum throws NullPointerException.
     */
    public static TTShareModel buildShareModel(TTShareData shareData) {
        TTShareModel shareModel = null;

        if(shareData == null || shareData.getShareContentModel() == null) {
            return shareModel;
        }

        switch (shareData.getShareContentModel().getShareContentType()) {

            // The single image URL is set both as the image URL and as the hidden image URL.
            case IMAGE:
                shareModel = new TTShareModel.Builder()
                        .setShareStrategy(shareData.getShareStrategy())
                        .setIsOnlyShareImage(true)
                        .setImageUrl(shareData.getShareContentModel().getImageUrl())
                        .setHiddenImageUrl(shareData.getShareContentModel().getImageUrl())
                        .setShareType(shareData.getShareContentModel().getShareType())
                        .setEventCallBack(shareData.getEventCallBack()).build();
                break;

            // The content model must carry a non-null ShareDouYinExtendModel here, because its
            // hashtags, micro-app info and anchor info are read from it directly.
            case VIDEO:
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

            // Only the title carries text for this type; no description or link is set.
            case TEXT:
                shareModel = new TTShareModel.Builder()
                        .setTitle(shareData.getShareContentModel().getTitle())
                        .setShareStrategy(shareData.getShareStrategy())
                        .setIsOnlyShareText(true)
                        .setShareType(shareData.getShareContentModel().getShareType())
                        .setEventCallBack(shareData.getEventCallBack()).build();

                break;

            // The content model's image URL becomes the thumbnail, and its description becomes the
            // text.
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
    public static ShareContentType toWrapperContentType(TTShareContentType tt) {
        // tt must be non-null, and any value without a case falls back to ALL below, as in
        // toTTShareContentType.
        switch (tt) {
            case ALL:
                return ShareContentType.ALL;

            case FILE:
                return ShareContentType.FILE;

            case H5:
                return ShareContentType.H5;

            case TEXT:
                return ShareContentType.TEXT;

            case IMAGE:
                return ShareContentType.IMAGE;

            case VIDEO:
                return ShareContentType.VIDEO;

            case MINI_APP:
                return ShareContentType.MINI_APP;

            case TEXT_IMAGE:
                return ShareContentType.TEXT_IMAGE;

        }

        return ShareContentType.ALL;
    }

    /**
     * 转化分享内容类型
     */
    public static TTShareContentType toTTShareContentType(ShareContentType wrapper) {
        // wrapper must be non-null, and an unlisted value falls back to ALL.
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
