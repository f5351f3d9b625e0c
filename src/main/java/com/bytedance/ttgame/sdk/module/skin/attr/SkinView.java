package com.bytedance.ttgame.sdk.module.skin.attr;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.ttgame.sdk.module.skin.ResourceManager;
import com.bytedance.ttgame.sdk.module.skin.SkinManager;

import java.util.List;

/** A view and the attributes its tag asks to skin: each is set from "<resName>_<skin colour>". */
public class SkinView {
    /** One skinned attribute: which resource and where it goes. */
    public static final class SkinAttr {
        final String resName;
        final String type;

        public SkinAttr(String resName, String type) {
            this.resName = resName;
            this.type = type;
        }
    }

    private final View view;
    private final List<SkinAttr> attrs;

    public SkinView(View view, List<SkinAttr> attrs) {
        this.view = view;
        this.attrs = attrs;
    }

    public void apply() {
        ResourceManager resources = SkinManager.INSTANCE.getResourceManager();
        for (SkinAttr attr : attrs) {
            switch (attr.type) {
                case "background": {
                    Drawable drawable = resources.getDrawableByName(attr.resName);
                    if (drawable != null) {
                        view.setBackground(drawable);
                    } else {
                        int color = resources.getColor(attr.resName);
                        if (color != -1) {
                            view.setBackgroundColor(color);
                        }
                    }
                    break;
                }
                case "src": {
                    Drawable drawable = resources.getDrawableByName(attr.resName);
                    if (drawable != null && view instanceof ImageView) {
                        ((ImageView) view).setImageDrawable(drawable);
                    }
                    break;
                }
                case "textColor": {
                    ColorStateList colors = resources.getColorStateList(attr.resName);
                    if (colors != null && view instanceof TextView) {
                        ((TextView) view).setTextColor(colors);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
