/*
 * Mutable holder pairing a share title and description. Both start null and are read and written
 * through plain getters and setters with no checks.
 */
package gsdk.library.wrapper_share;

import com.meituan.robust.ChangeQuickRedirect;

public class ShareTextHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String description;
    private String title;

    public String getDescription() {
        return this.description;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
