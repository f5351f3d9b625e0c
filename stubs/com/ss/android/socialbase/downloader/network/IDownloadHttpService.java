// Stand-in for the socialbase downloader's pluggable HTTP client: opens a GET of url with the given headers.
package com.ss.android.socialbase.downloader.network;

import com.ss.android.socialbase.downloader.model.HttpHeader;

import java.io.IOException;
import java.util.List;

public interface IDownloadHttpService {
    IDownloadHttpConnection downloadWithConnection(int maxBytes, String url, List<HttpHeader> headers) throws IOException;
}
