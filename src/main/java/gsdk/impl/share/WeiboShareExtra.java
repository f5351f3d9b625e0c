/*
 * Carries extra text and an image URL that WeiboShareAction adds to webpage shares.
 */
package gsdk.impl.share;

public class WeiboShareExtra {
    private String text;
    private String imageUrl;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
