/*
 * Describes one share request: what to share (title, text, URLs, file and image paths, bitmap,
 * mini-app ids), which channel and content type it targets, the token dialogs and progress view to
 * show, and the callbacks and tracking values to report through. Instances come only from the
 * nested Builder. Its setters write straight into one ShareContent, and build() fills in a default
 * token generator before handing that same object back. copy() and clone() make a new instance by
 * replaying this object's values through a fresh Builder. They create new TokenContent and
 * ShareExtras holders but share every other reference. Each Builder method, and clone(), copy()
 * and build(), first asks PatchProxy whether a patch handles the call, and returns the patch's
 * result when it gets a non-null one.
 */
package gsdk.library.wrapper_share;

import android.graphics.Bitmap;

import com.bytedance.ug.sdk.share.api.callback.IShareTokenGenerator;
import com.bytedance.ug.sdk.share.api.callback.ShareEventCallback;
import com.bytedance.ug.sdk.share.api.ui.IImageTokenDialog;
import com.bytedance.ug.sdk.share.api.ui.IShareProgressView;
import com.bytedance.ug.sdk.share.api.ui.IShareTokenDialog;
import com.bytedance.ug.sdk.share.impl.callback.VideoDialogCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * tokenDialog, imageTokenDialog, progressView, tokenGenerator and extraJson have getters but no
 * setter in this class, so they can only be assigned through the Builder before build().
 */
public class ShareContent implements Serializable {
    /**
     * Static hook passed to the PatchProxy.proxy calls in clone() and copy(); the Builder keeps
     * its own separate hook for its methods.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Set only through setToken or Builder.setToken and carried unchanged by copy(); nothing in
     * this class derives it from tokenGenerator.
     */
    private String token;
    private IImageTokenDialog imageTokenDialog;
    private IShareTokenDialog tokenDialog;
    private IShareProgressView progressView;
    /**
     * Non-null on any instance returned by an unpatched build(), because build() substitutes
     * DefaultShareTokenGenerator when none was given.
     */
    private IShareTokenGenerator tokenGenerator;

    /**
     * Private, so only code in this class and its nested Builder can create instances, and each of
     * those goes through build()'s default-filling step.
     */
    private ShareContent() {

    }

    private String eventId;

    /**
     * This is the channel that ShareResult.notifyError copies into the result it sends to
     * eventCallback.
     */
    private ShareChannel content;
    /**
     * secondaryContent, previewTitle, eventId and sourceTag have public setters here but only
     * private Builder setters, which copy() uses to carry them over.
     */
    private ShareChannel secondaryContent;
    private ShareComponentType mode = ShareComponentType.NORMAL;
    private ShareContentType channelType = ShareContentType.ALL;
    private ShareContentType contentType = ShareContentType.TEXT;

    private String previewTitle;

    private String title;
    private String text;
    private String description;

    private String url;
    private String localPath;
    private String linkUrl;
    private String imagePath;
    private String fileName;
    private String miniAppId;
    private String miniAppPath;
    private String webUrl;
    private String webPageTitle;
    /**
     * copy() hands this same Bitmap object to the new instance, so anything done to the bitmap
     * through one instance is seen through the other.
     */
    private Bitmap bitmap;

    private String sourceTag;
    private ShareExtras trackParams;
    /**
     * copy() shares this same JSONObject, so edits made through getExtraJson() on either instance
     * show in both.
     */
    private JSONObject extraJson;
    /**
     * While this is null, ShareResult.notifyError does nothing for this request; when set, it
     * receives the error ShareResult.
     */
    private ShareEventCallback eventCallback;
    private VideoDialogCallback videoDialogCallback;

    /**
     * Never calls super.clone(), so the class needs no Cloneable. Without a patch the result is a
     * Builder-made instance from copy(), with copy()'s sharing rules.
     */
    @Override
    public Object clone() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "3e0976fe3849f72b7c0de599f71fe429");
        if (result != null) {
            return result.result;
        }
        return copy();
    }

    public ShareEventCallback getEventCallback() {
        return eventCallback;
    }

    public void setEventCallback(ShareEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    public ShareExtras getTrackParams() {
        return trackParams;
    }

    public void setTrackParams(ShareExtras trackParams) {
        this.trackParams = trackParams;
    }

    /**
     * Returns the stored JSONObject itself, not a copy, so callers can change this request's
     * extras through it.
     */
    public JSONObject getExtraJson() {
        return extraJson;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Can return null, because both this class's setMode and Builder.setMode store null instead of
     * keeping NORMAL.
     */
    public ShareComponentType getMode() {
        return mode;
    }

    public void setMode(ShareComponentType mode) {
        this.mode = mode;
    }

    /**
     * copy() rebuilds each target as a new TokenContent that holds only title, description and
     * tips; any other state on a TokenContent is not carried over.
     */
    private TokenContent primaryTarget;
    private TokenContent secondaryTarget;

    public TokenContent getPrimaryTarget() {
        return primaryTarget;
    }

    public void setPrimaryTarget(TokenContent primaryTarget) {
        this.primaryTarget = primaryTarget;
    }

    public TokenContent getSecondaryTarget() {
        return secondaryTarget;
    }

    public void setSecondaryTarget(TokenContent secondaryTarget) {
        this.secondaryTarget = secondaryTarget;
    }

    public ShareChannel getContent() {
        return content;
    }

    public void setContent(ShareChannel content) {
        this.content = content;
    }

    /**
     * Can be null only after this class's setChannelType(null), because Builder.setChannelType
     * ignores null.
     */
    public ShareContentType getChannelType() {
        return channelType;
    }

    public void setChannelType(ShareContentType channelType) {
        this.channelType = channelType;
    }

    public ShareContentType getContentType() {
        return contentType;
    }

    public void setContentType(ShareContentType contentType) {
        this.contentType = contentType;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getMiniAppPath() {
        return miniAppPath;
    }

    public void setMiniAppPath(String miniAppPath) {
        this.miniAppPath = miniAppPath;
    }

    public String getMiniAppId() {
        return miniAppId;
    }

    public void setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getWebPageTitle() {
        return webPageTitle;
    }

    public void setWebPageTitle(String webPageTitle) {
        this.webPageTitle = webPageTitle;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public ShareChannel getSecondaryContent() {
        return secondaryContent;
    }

    public void setSecondaryContent(ShareChannel secondaryContent) {
        this.secondaryContent = secondaryContent;
    }

    public String getPreviewTitle() {
        return previewTitle;
    }

    public void setPreviewTitle(String previewTitle) {
        this.previewTitle = previewTitle;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public IShareTokenDialog getTokenDialog() {
        return tokenDialog;
    }

    public IImageTokenDialog getImageTokenDialog() {
        return imageTokenDialog;
    }

    public IShareProgressView getProgressView() {
        return progressView;
    }

    public VideoDialogCallback getVideoDialogCallback() {
        return videoDialogCallback;
    }

    public void setVideoDialogCallback(VideoDialogCallback videoDialogCallback) {
        this.videoDialogCallback = videoDialogCallback;
    }

    public IShareTokenGenerator getTokenGenerator() {
        return tokenGenerator;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /**
     * Goes through the Builder so the copy passes through the same defaults and build() step as
     * any other instance. Strings, enums, callbacks, dialogs, the token generator, the bitmap and
     * extraJson are shared by reference.
     */
    public ShareContent copy() {
        // A patch result is cast to ShareContent here, so a patch returning another type fails
        // with ClassCastException.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "3e0976fe3849f72b7c0de599f71fe429");
        if (result != null) {
            return (ShareContent) result.result;
        }
        // A null target stays null in the copy rather than becoming an empty TokenContent.
        TokenContent primaryTargetCopy = null;
        if (this.primaryTarget != null) {
            primaryTargetCopy = new TokenContent();
            primaryTargetCopy.setTitle(this.primaryTarget.getTitle());
            primaryTargetCopy.setDescription(this.primaryTarget.getDescription());
            primaryTargetCopy.setTips(this.primaryTarget.getTips());
        }
        TokenContent secondaryTargetCopy = null;
        if (this.secondaryTarget != null) {
            secondaryTargetCopy = new TokenContent();
            secondaryTargetCopy.setTitle(this.secondaryTarget.getTitle());
            secondaryTargetCopy.setDescription(this.secondaryTarget.getDescription());
            secondaryTargetCopy.setTips(this.secondaryTarget.getTips());
        }
        // With a new holder, replacing a value on one instance's trackParams leaves the other
        // alone, but changing a shared value object shows in both.
        ShareExtras trackParamsCopy = null;
        if (this.trackParams != null) {
            trackParamsCopy = new ShareExtras();
            trackParamsCopy.setChannelExtra(this.trackParams.getChannelExtra());
            trackParamsCopy.setPageName(this.trackParams.getPageName());
            trackParamsCopy.setShareSource(this.trackParams.getShareSource());
            trackParamsCopy.setEventName(this.trackParams.getEventName());
            trackParamsCopy.setEventParams(this.trackParams.getEventParams());
            trackParamsCopy.setTrackId(this.trackParams.getTrackId());
            trackParamsCopy.setReportTag(this.trackParams.getReportTag());
            trackParamsCopy.setRefer(this.trackParams.getRefer());
        }
        // The copy can differ from this object on channelType and contentType. If
        // setChannelType(null) was called here, the Builder skips the null and the copy gets ALL
        // back; a null contentType comes back as TEXT. A null mode, by contrast, is copied as
        // null. The private Builder setters are callable here because an outer class may use a
        // nested class's private members.
        return new Builder().setChannelType(this.channelType).setContentType(this.contentType).setContent(this.content).setMode(this.mode).setTitle(this.title).setDescription(this.description).setText(this.text).setUrl(this.url).setBitmap(this.bitmap).setImagePath(this.imagePath).setMiniAppId(this.miniAppId).setMiniAppPath(this.miniAppPath).setLocalPath(this.localPath).setFileName(this.fileName).setLinkUrl(this.linkUrl).setWebPageTitle(this.webPageTitle).setWebUrl(this.webUrl).setTokenDialog(this.tokenDialog).setImageTokenDialog(this.imageTokenDialog).setProgressView(this.progressView).setVideoDialogCallback(this.videoDialogCallback).setEventCallback(this.eventCallback).setPrimaryTarget(primaryTargetCopy).setSecondaryTarget(secondaryTargetCopy).setTrackParams(trackParamsCopy).setExtraJson(this.extraJson).setSourceTag(this.sourceTag).setSecondaryContent(this.secondaryContent).setPreviewTitle(this.previewTitle).setEventId(this.eventId).setTokenGenerator(this.tokenGenerator).setToken(this.token).build();
    }

    /**
     * Holds a single ShareContent created with the field defaults. Each setter writes straight
     * into it rather than into builder-local state.
     */
    public static class Builder {
        /**
         * Separate from the outer class's hook; PatchProxy consults this one for every Builder
         * method.
         */
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Never replaced, so one Builder yields exactly one ShareContent. Calling build() twice
         * returns the same object, and setters called after build() change that already-returned
         * instance.
         */
        private ShareContent shareContent = new ShareContent();

        public Builder setChannelType(ShareContentType channelType) {
            // The argument is packed into the array for PatchProxy. A non-null result is returned
            // as the Builder and the field is left untouched; the other setters follow the same
            // pattern.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{channelType}, this, patchRedirect, false, "58974790bccf53a58cba3aeb88eb8998");
            if (result != null) {
                return (Builder) result.result;
            }
            // Null is ignored, which keeps ALL or an earlier non-null value.
            if (channelType != null) {
                this.shareContent.channelType = channelType;
            }
            return this;
        }

        public Builder setContentType(ShareContentType contentType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{contentType}, this, patchRedirect, false, "9f090edaa2b9654f762a7ccc9afe18b3");
            if (result != null) {
                return (Builder) result.result;
            }
            // Null leaves TEXT or the earlier value in place, unlike setMode, which stores null.
            if (contentType != null) {
                this.shareContent.contentType = contentType;
            }
            return this;
        }

        public Builder setEventCallback(ShareEventCallback eventCallback) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{eventCallback}, this, patchRedirect, false, "45d0a039db386ec6817a197b97db8962");
            if (result != null) {
                return (Builder) result.result;
            }
            this.shareContent.eventCallback = eventCallback;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, this, patchRedirect, false, "d6f898f231d6fc0ae52718b5f743dbd2");
            if (result != null) {
                return (Builder) result.result;
            }
            this.shareContent.bitmap = bitmap;
            return this;
        }

        public Builder setTitle(String title) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, this, patchRedirect, false, "ab5ce7acb667ca8d65534df06b4edb58");
            if (result != null) {
                return (Builder) result.result;
            }
            this.shareContent.title = title;
            return this;
        }

        public Builder setText(String text) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, patchRedirect, false, "ca17fd69a6a7a73cf74fc20de446db58");
            if (result != null) {
                return (Builder) result.result;
            }
            this.shareContent.text = text;
            return this;
        }

        public Builder setDescription(String description) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{description}, this, patchRedirect, false, "6ba85dd4e753f859432c37eb0148f369");
            if (result != null) {
                return (Builder) result.result;
            }
            this.shareContent.description = description;
            return this;
        }

        public Builder setMode(ShareComponentType mode) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{mode}, this, patchRedirect, false, "d62ce050f9c304b4c70a519041e25e2c");
            if (result != null) {
                return (Builder) result.result;
            }
            // Stores null as given, replacing the NORMAL default.
            this.shareContent.mode = mode;
            return this;
        }

        /**
         * Keeps the caller's TokenContent object, so later changes to it show in the built
         * content; only copy() makes a separate one.
         */
        public Builder setPrimaryTarget(TokenContent target) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, patchRedirect, false, "7008a4df080a72450ab1cfeb7207996f");
            if (result != null) {
                return (Builder) result.result;
            }
            this.shareContent.primaryTarget = target;
            return this;
        }

        public Builder setSecondaryTarget(TokenContent target) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, patchRedirect, false, "ec610cd96c1dd8376cf16bb3e1e9a962");
            if (result != null) {
                return (Builder) result.result;
            }
            this.shareContent.secondaryTarget = target;
            return this;
        }

        public Builder setContent(ShareChannel content) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, patchRedirect, false, "8ab361eb53bf6aecddbdfc40f1c130b1");
            if (result != null) {
                return (Builder) result.result;
            }
            this.shareContent.content = content;
            return this;
        }

        public Builder setImagePath(String imagePath) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{imagePath}, this, patchRedirect, false, "efe93408b9a368b836d951e8e9fb9a29");
            if (result != null) {
                return (Builder) result.result;
            }
            this.shareContent.imagePath = imagePath;
            return this;
        }

        public Builder setLocalPath(String localPath) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{localPath}, this, patchRedirect, false, "2dfc877b860014096b3982c89cbf6013");
            if (result != null) {
                return (Builder) result.result;
            }
            this.shareContent.localPath = localPath;
            return this;
        }

        public Builder setFileName(String fileName) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, this, patchRedirect, false, "3d1fc7bdce5f968b795b6ae5aa38eaad");
            if (result != null) {
                return (Builder) result.result;
            }
            this.shareContent.fileName = fileName;
            return this;
        }

        public Builder setLinkUrl(String linkUrl) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{linkUrl}, this, patchRedirect, false, "e3b8c4d7d1afabe71ae070ceb4583da8");
            if (result != null) {
                return (Builder) result.result;
            }
            this.shareContent.linkUrl = linkUrl;
            return this;
        }

        public Builder setMiniAppPath(String miniAppPath) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{miniAppPath}, this, patchRedirect, false, "b1463ec7312c68fdee1958b3246579cf");
            if (result != null) {
                return (Builder) result.result;
            }
            this.shareContent.miniAppPath = miniAppPath;
            return this;
        }

        public Builder setMiniAppId(String miniAppId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{miniAppId}, this, patchRedirect, false, "fd178560a0b248ca1eb640d2ce2be0af");
            if (result != null) {
                return (Builder) result.result;
            }
            this.shareContent.miniAppId = miniAppId;
            return this;
        }

        public Builder setUrl(String url) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, patchRedirect, false, "f78ce6485d1d8cfe511435d8fd95ae4c");
            if (result != null) {
                return (Builder) result.result;
            }
            this.shareContent.url = url;
            return this;
        }

        public Builder setWebUrl(String webUrl) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{webUrl}, this, patchRedirect, false, "8a57f73a6763168556a9ce36ccf4a16e");
            if (result != null) {
                return (Builder) result.result;
            }
            this.shareContent.webUrl = webUrl;
            return this;
        }

        public Builder setWebPageTitle(String webPageTitle) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{webPageTitle}, this, patchRedirect, false, "6e00b0166a5310c6a436592bd3fdb5d8");
            if (result != null) {
                return (Builder) result.result;
            }
            this.shareContent.webPageTitle = webPageTitle;
            return this;
        }

        /**
         * Keeps the caller's ShareExtras object as is; copy() is what gives an instance its own
         * holder.
         */
        public Builder setTrackParams(ShareExtras trackParams) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{trackParams}, this, patchRedirect, false, "80fae563740cdfe8807ee1ea97c13915");
            if (result != null) {
                return (Builder) result.result;
            }
            this.shareContent.trackParams = trackParams;
            return this;
        }

        /**
         * The only way to attach extraJson, since ShareContent has no setter for it.
         */
        public Builder setExtraJson(JSONObject extraJson) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{extraJson}, this, patchRedirect, false, "75665e63a2d127fb7c68eae7816943d6");
            if (result != null) {
                return (Builder) result.result;
            }
            this.shareContent.extraJson = extraJson;
            return this;
        }

        /**
         * tokenDialog, imageTokenDialog and progressView can only be set through these Builder
         * setters; ShareContent itself has getters alone for them.
         */
        public Builder setTokenDialog(IShareTokenDialog tokenDialog) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{tokenDialog}, this, patchRedirect, false, "169a7dd73e87fa5192c67d998b302ced");
            if (result != null) {
                return (Builder) result.result;
            }
            this.shareContent.tokenDialog = tokenDialog;
            return this;
        }

        public Builder setImageTokenDialog(IImageTokenDialog imageTokenDialog) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{imageTokenDialog}, this, patchRedirect, false, "56f06898e4aa6c8a8cb784adab3f6be6");
            if (result != null) {
                return (Builder) result.result;
            }
            this.shareContent.imageTokenDialog = imageTokenDialog;
            return this;
        }

        public Builder setProgressView(IShareProgressView progressView) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{progressView}, this, patchRedirect, false, "e3cc520cb2d960b2b8087ef371153a6b");
            if (result != null) {
                return (Builder) result.result;
            }
            this.shareContent.progressView = progressView;
            return this;
        }

        public Builder setVideoDialogCallback(VideoDialogCallback videoDialogCallback) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{videoDialogCallback}, this, patchRedirect, false, "279da3e42cdb62fbdd29c0ec62f728fd");
            if (result != null) {
                return (Builder) result.result;
            }
            this.shareContent.videoDialogCallback = videoDialogCallback;
            return this;
        }

        /**
         * Private, so outside callers set sourceTag, secondaryContent, previewTitle and eventId
         * through ShareContent's own setters after build(); copy() still reaches these four.
         */
        private Builder setSourceTag(String sourceTag) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{sourceTag}, this, patchRedirect, false, "1e32389f9c23e9102e45611045f90c16");
            if (result != null) {
                return (Builder) result.result;
            }
            this.shareContent.sourceTag = sourceTag;
            return this;
        }

        private Builder setSecondaryContent(ShareChannel secondaryContent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{secondaryContent}, this, patchRedirect, false, "47e077ce93f247fe821c036d5d1ffbd6");
            if (result != null) {
                return (Builder) result.result;
            }
            this.shareContent.secondaryContent = secondaryContent;
            return this;
        }

        private Builder setPreviewTitle(String previewTitle) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{previewTitle}, this, patchRedirect, false, "d3ee67181a9f8b212b5dc89ccb360dee");
            if (result != null) {
                return (Builder) result.result;
            }
            this.shareContent.previewTitle = previewTitle;
            return this;
        }

        private Builder setEventId(String eventId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{eventId}, this, patchRedirect, false, "0b5e7dd5d37da89297873af8a407e13b");
            if (result != null) {
                return (Builder) result.result;
            }
            this.shareContent.eventId = eventId;
            return this;
        }

        /**
         * Passing null here does not stick, because build() replaces a null generator with the
         * default one.
         */
        public Builder setTokenGenerator(IShareTokenGenerator tokenGenerator) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{tokenGenerator}, this, patchRedirect, false, "23e423b5002e88035d2a94ece14b0f4e");
            if (result != null) {
                return (Builder) result.result;
            }
            this.shareContent.tokenGenerator = tokenGenerator;
            return this;
        }

        public ShareContent build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "fc066b215109885e4690d3b7e7913a82");
            if (result != null) {
                return (ShareContent) result.result;
            }
            // Fall back to the library's default token generator when none was set.
            if (this.shareContent.tokenGenerator == null) {
                this.shareContent.tokenGenerator = new IShareTokenGenerator.DefaultShareTokenGenerator();
            }
            // The Builder's own instance, not a snapshot of it.
            return this.shareContent;
        }

        /**
         * Stores the token verbatim. build() does not produce one from tokenGenerator, so the
         * token stays null unless it is set here or through ShareContent.setToken.
         */
        public Builder setToken(String token) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{token}, this, patchRedirect, false, "0e3d29c47bcdb2e1a8a9feea1ce579b4");
            if (result != null) {
                return (Builder) result.result;
            }
            this.shareContent.token = token;
            return this;
        }
    }
}
