// Stand-in for the ad-download SDK's adapter from a downloader record to an ad download model (id and URL).
package com.ss.android.downloadlib.utils;

import android.text.TextUtils;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public final class DownloadDataAdapterUtils {
    private DownloadDataAdapterUtils() {
    }

    /** Null for a record without a URL. */
    public static DownloadModel getAdDownloadModel(final DownloadInfo info) {
        if (info == null || TextUtils.isEmpty(info.getUrl())) {
            return null;
        }
        return new DownloadModel() {
            @Override
            public long getId() {
                return info.getId();
            }

            @Override
            public String getDownloadUrl() {
                return info.getUrl();
            }
        };
    }
}
