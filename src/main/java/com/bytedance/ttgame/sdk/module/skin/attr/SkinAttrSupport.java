package com.bytedance.ttgame.sdk.module.skin.attr;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.ttgame.sdk.module.skin.constants.SkinConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Finds the skinned views under a root. A view is skinned when its tag reads
 * "skin:<resName>:<attr>" (background, src or textColor); several are joined with '|'.
 */
public final class SkinAttrSupport {
    private SkinAttrSupport() {
    }

    public static List<SkinView> getSkinViews(Activity activity, int resId) {
        if (activity == null) {
            return Collections.emptyList();
        }
        return collect(activity.findViewById(resId));
    }

    public static List<SkinView> getSkinViewsFromDialog(View root, int resId) {
        return root == null ? Collections.<SkinView>emptyList() : collect(root.findViewById(resId));
    }

    public static List<SkinView> getSkinViewsFromPopupWindow(View root, int resId) {
        return root == null ? Collections.<SkinView>emptyList() : collect(root.findViewById(resId));
    }

    private static List<SkinView> collect(View root) {
        List<SkinView> views = new ArrayList<>();
        addSkinViews(root, views);
        return views;
    }

    /** Adds root and every view below it that carries a skin tag. */
    public static void addSkinViews(View root, List<SkinView> out) {
        if (root == null) {
            return;
        }
        List<SkinView.SkinAttr> attrs = parse(root.getTag());
        if (!attrs.isEmpty()) {
            out.add(new SkinView(root, attrs));
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                addSkinViews(group.getChildAt(i), out);
            }
        }
    }

    private static List<SkinView.SkinAttr> parse(Object tag) {
        List<SkinView.SkinAttr> attrs = new ArrayList<>();
        if (!(tag instanceof String)) {
            return attrs;
        }
        for (String item : ((String) tag).split("\\|")) {
            String[] parts = item.trim().split(":");
            if (parts.length == 3 && SkinConfig.ATTR_PREFIX.equals(parts[0])) {
                attrs.add(new SkinView.SkinAttr(parts[1], parts[2]));
            }
        }
        return attrs;
    }
}
