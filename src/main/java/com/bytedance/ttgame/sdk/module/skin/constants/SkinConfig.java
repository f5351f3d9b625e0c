package com.bytedance.ttgame.sdk.module.skin.constants;

/** The skin in use: its colour name is the suffix of the skinned resources; empty means none. */
public final class SkinConfig {
    /** Prefix of a view tag that names skinned attributes, e.g. "skin:btn_bg:background". */
    public static final String ATTR_PREFIX = "skin";

    public static String color = "";

    private SkinConfig() {
    }
}
