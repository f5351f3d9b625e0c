// Stand-in for the socialbase downloader's source of its settings JSON.
package com.ss.android.socialbase.downloader.depend;

import org.json.JSONObject;

public interface IDownloadSettings {
    JSONObject get();
}
