package gsdk.library.wrapper_share;

/**
 * The texts a token dialog shows for one target: title, description, tips and the token text the
 * user copies.
 */
public class TokenContent {
    private String title;
    private String description;
    private String tips;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /** The token text the user copies. */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
