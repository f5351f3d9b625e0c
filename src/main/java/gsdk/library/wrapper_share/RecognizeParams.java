package gsdk.library.wrapper_share;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * What the backend recognised from a share token (the "data" of the token-info answer): the kind
 * of dialog to show, its texts and images, the detail page and the sharer.
 */
public class RecognizeParams {
    @SerializedName("token_type")
    private int type;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("detail_url")
    private String detailUrl;
    @SerializedName("pics")
    private List<Image> images;
    @SerializedName("pic_cnt")
    private int imageCount;
    @SerializedName("share_user_info")
    private ShareUserInfo userInfo;
    @SerializedName("user_token")
    private UserToken userToken;
    private String source;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public List<Image> getImages() {
        return images;
    }

    public int getImageCount() {
        return imageCount;
    }

    public ShareUserInfo getUserInfo() {
        return userInfo;
    }

    public UserToken getUserToken() {
        return userToken;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public static class Image {
        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class UserToken {
        @SerializedName("token_url")
        private String tokenUrl;

        public String getTokenUrl() {
            return tokenUrl;
        }
    }
}
