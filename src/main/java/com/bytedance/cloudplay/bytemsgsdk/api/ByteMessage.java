/*
 * Models one text message for Gson. Each instance gets a fresh id from CommonUtils.generateUuid
 * and the current epoch time in milliseconds when it is constructed, and the caller sets the text.
 */
package com.bytedance.cloudplay.bytemsgsdk.api;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.account.CommonUtils;

public class ByteMessage {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("mid")
    public String mid = CommonUtils.generateUuid();
    @SerializedName("text")
    public String text;
    @SerializedName("time")
    public long timeMillis = System.currentTimeMillis();

    @Override
    public String toString() {
        // A non-null PatchProxyResult means a Robust patch handled the call, and its string is
        // returned instead of the one built below.
        PatchProxyResult r = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c670722b5ba47f1f557961017644a863");
        if (r != null) {
            return (String) r.result;
        }
        return "Message{" +
                "mid='" + mid + '\'' +
                ", text='" + text + '\'' +
                ", timeMillis=" + timeMillis +
                '}';
    }
}
