package com.bytedance.ug.sdk.share.impl.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The "data" of the share-SDK init answer: the token regex and the channels of each panel. */
public class InitShareResponse {
    @SerializedName("token_regex")
    private String tokenRegex;
    @SerializedName("panel_list")
    private List<Panel> panelList;

    public String getTokenRegex() {
        return tokenRegex;
    }

    public List<Panel> getPanelList() {
        return panelList;
    }

    public static class Panel {
        @SerializedName("panel_id")
        public String panelId;
        @SerializedName("channel_list")
        public List<String> channelList;
    }
}
