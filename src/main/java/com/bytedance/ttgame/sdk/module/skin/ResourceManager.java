/*
 * Looks up layout, color, drawable and dimension resources by name in a given Resources and
 * package, letting a skin swap in variants through a name suffix. Every getter except
 * getOriginLayout first turns the name into name_suffix, then resolves it with getIdentifier and
 * loads the value. A NotFoundException is logged and turned into null or -1.
 */
package com.bytedance.ttgame.sdk.module.skin;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

public class ResourceManager {
    private static final String DEFTYPE_LAYOUT = "layout";
    private static final String DEFTYPE_COLOR = "color";
    private static final String DEFTYPE_DRAWABLE = "drawable";
    private static final String DEFTYPE_DIMEN = "dimen";
    private final Resources mResources;
    private final String mPackageName;
    /**
     * Never null after construction; an empty value means names are used unchanged.
     */
    private final String mSuffix;

    public Resources getResources(){
        return mResources;
    }

    public String getPackageName(){
        return mPackageName;
    }

    public ResourceManager(Resources resources, String packageName, String suffix) {
        this.mResources = resources;
        this.mPackageName = packageName;
        // A null suffix is normalised to empty, so appendSuffix can rely on isEmpty alone.
        if (suffix == null) {
            suffix = "";
        }
        this.mSuffix = suffix;
    }

    public Drawable getDrawableByName(String id) {
        try {
            id = appendSuffix(id);
            Log.w("{gsdk_skin}", "getDrawable " + id);
            return mResources.getDrawable(mResources.getIdentifier(id, DEFTYPE_DRAWABLE, mPackageName));
        } catch (Resources.NotFoundException e) {
            Log.e("{gsdk_skin}", e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Returns the identifier from getIdentifier directly, which is 0 when no layout of that name
     * exists; no resource is loaded here.
     */
    public int getLayout(String id) {
        try {
            id = appendSuffix(id);
            Log.w("{gsdk_skin}", "getLayout " + id);
            return mResources.getIdentifier(id, DEFTYPE_LAYOUT, mPackageName);
        } catch (Resources.NotFoundException e) {
            Log.e("{gsdk_skin}", e.getLocalizedMessage());
        }
        return -1;
    }

    /**
     * Performs the same lookup as getLayout but without the suffix, so it gives the base layout
     * even when a skin suffix is set.
     */
    public int getOriginLayout(String id) {
        try {
            Log.w("{gsdk_skin}", "getOriginLayout " + id);
            return mResources.getIdentifier(id, DEFTYPE_LAYOUT, mPackageName);
        } catch (Resources.NotFoundException e) {
            Log.e("{gsdk_skin}", e.getLocalizedMessage());
        }
        return -1;
    }

    public int getColor(String id) {
        try {
            id = appendSuffix(id);
            Log.w("{gsdk_skin}", "getColor " + id);
            return mResources.getColor(mResources.getIdentifier(id, DEFTYPE_COLOR, mPackageName));
        } catch (Resources.NotFoundException e) {
            Log.e("{gsdk_skin}", e.getLocalizedMessage());
        }
        return -1;
    }

    /**
     * The float pixel size is truncated toward zero; for example, 12.7 becomes 12.
     */
    public int getDimension(String id) {
        try {
            id = appendSuffix(id);
            Log.w("{gsdk_skin}", "getDimension " + id);
            return (int) mResources.getDimension(mResources.getIdentifier(id, DEFTYPE_DIMEN, mPackageName));
        } catch (Resources.NotFoundException e) {
            Log.e("{gsdk_skin}", e.getLocalizedMessage());
        }
        return -1;
    }

    /**
     * Resolved in the color type like getColor, but returns the whole state list instead of a
     * single color.
     */
    public ColorStateList getColorStateList(String id) {
        try {
            id = appendSuffix(id);
            Log.w("{gsdk_skin}", "getColorStateList " + id);
            return mResources.getColorStateList(mResources.getIdentifier(id, DEFTYPE_COLOR, mPackageName));
        } catch (Resources.NotFoundException e) {
            Log.e("{gsdk_skin}", e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * With suffix "dark", "btn_bg" becomes "btn_bg_dark"; with an empty suffix the name is
     * returned as is.
     */
    private String appendSuffix(String id) {
        if (!TextUtils.isEmpty(mSuffix)) {
            return id + "_" + mSuffix;
        } else {
            return id;
        }
    }
}
