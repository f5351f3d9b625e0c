/*
 * Deletes directories at caller-given paths through FileUtil.deleteDirectory; cleanApplicationData
 * loops over its varargs and hands each path to cleanCustomCache.
 */
package com.bytedance.ttgame.channel.utils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

/**
 * @Description 清除指定位置的缓存
 */

public class DataCleanCustomUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    private DataCleanCustomUtil() {

    }

    public static void cleanApplicationData(Context context, String... filepaths) {
        if (PatchProxy.proxy(new Object[]{context, filepaths}, null, changeQuickRedirect, true, "65dfbe06fc7629fa1d11b4f8b7634566") != null) {
            return;
        }
        // A null array is ignored, but a null element inside a non-null array is still passed on.
        if (filepaths == null) {
            return;
        }
        for(String filepath : filepaths) {
            cleanCustomCache(filepath);
        }
    }

    /**
     * 删除给定路径的目录
     * @param filepath 目录路径
     */
    public static void cleanCustomCache(String filepath) {
        if (PatchProxy.proxy(new Object[]{filepath}, null, changeQuickRedirect, true, "fed67c37c363bef6197268a647e135d6") != null) {
            return;
        }
        // new File((String) null) throws NullPointerException, so a null path fails here instead
        // of being skipped.
        FileUtil.deleteDirectory(new File(filepath));
    }

}
