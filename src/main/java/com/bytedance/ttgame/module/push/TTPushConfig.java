/*
 * Holds push settings read from JSON by Gson, with each public field bound to the snake_case key
 * in its SerializedName, and renders them all in toString.
 */
package com.bytedance.ttgame.module.push;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Keep
public class TTPushConfig {
    /**
     * Robust patch hook consulted by toString.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fields absent from the JSON keep Java defaults: false for the booleans, 0 for
     * redMaxShowTimes and null for the strings.
     */
    @SerializedName("enable")
    public boolean enable;

    @SerializedName("push_channel_id")
    public String pushChannelId;

    @SerializedName("push_channel_name")
    public String pushChannelName;

    @SerializedName("push_app_name")
    public String pushAppName;

    /**
     * Kept as one raw string; this class does no splitting or parsing of it.
     */
    @SerializedName("push_black_list")
    public String pushBlackList;

    @SerializedName("app_oversea_host")
    public String appOverseaHost;

    @SerializedName("red_badge_show")
    public boolean redBadgeShow;

    @SerializedName("red_max_show_times")
    public int redMaxShowTimes;

    @SerializedName("red_show_strategy")
    public String redShowStrategy;

    /**
     * Strings are wrapped in single quotes and a null field prints as 'null', so an empty value
     * shows as '' and stays distinguishable from a missing one; a patch may return its own text
     * instead.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "ce1f07207946e54c0ad46982cf6d1233");
        if (result != null) {
            return (String) result.result;
        }
        return "TTPushConfig{" +
                "enable=" + enable +
                ", pushChannelId='" + pushChannelId + '\'' +
                ", pushChannelName='" + pushChannelName + '\'' +
                ", pushAppName='" + pushAppName + '\'' +
                ", pushBlackList='" + pushBlackList + '\'' +
                ", appOverseaHost='" + appOverseaHost + '\'' +
                ", redBadgeShow=" + redBadgeShow +
                ", redMaxShowTimes=" + redMaxShowTimes +
                ", redShowStrategy='" + redShowStrategy + '\'' +
                '}';
    }
}
