/*
 * A plain mutable holder for a title and a summary, with no validation, so either may be null.
 */
package gsdk.library.wrapper_share;

import com.meituan.robust.ChangeQuickRedirect;

public class ShareTextInfo {
    public static ChangeQuickRedirect patchRedirect;
    private String summary;
    private String title;

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
