// Stand-in for the Douyin open SDK's web card sent to a contact.
package com.bytedance.sdk.open.douyin.model;

import android.os.Bundle;

public class ContactHtmlObject {
    private String html;
    private String title;
    private String discription;
    private String thumbUrl;

    public void setHtml(String html) { this.html = html; }
    public void setTitle(String title) { this.title = title; }
    public void setDiscription(String discription) { this.discription = discription; }
    public void setThumbUrl(String thumbUrl) { this.thumbUrl = thumbUrl; }

    public void serialize(Bundle bundle) {
        bundle.putString("_dycontact_html", html);
        bundle.putString("_dycontact_title", title);
        bundle.putString("_dycontact_discription", discription);
        bundle.putString("_dycontact_thumb_url", thumbUrl);
    }
}
