// Stand-in for TTNet's generic network API: a streamed GET of a path on the service host, with
// extra query pairs and headers, as the downloader's HTTP client calls it through retrofit.
package com.bytedance.ttnet;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedInput;

import java.util.List;
import java.util.Map;

public interface INetworkApi {
    @Streaming
    @GET
    Call<TypedInput> downloadFile(@AddCommonParam boolean addCommonParam, int maxLength, @Url String url,
                                  @QueryMap Map<String, String> query, @HeaderList List<Header> headers,
                                  @ExtraInfo Object extraInfo);
}
