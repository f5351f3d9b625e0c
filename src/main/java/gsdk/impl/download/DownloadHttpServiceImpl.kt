/*
 * Opens HTTP downloads for the downloader library through the networking service.
 * downloadWithConnection builds the headers, splits the URL and applies one timeout setting
 * everywhere. It then runs the call synchronously and wraps the call, response and body stream in
 * a connection object. The downloader reads that stream, queries headers through findHeaderValue,
 * may change the throttle while reading, and finishes with cancel or end.
 */
package gsdk.impl.download

import android.text.TextUtils
import android.util.Pair
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.mime.TypedInput
import com.bytedance.ttnet.INetworkApi
import com.ss.android.socialbase.downloader.model.HttpHeader
import com.ss.android.socialbase.downloader.network.AbsDownloadHttpConnection
import com.ss.android.socialbase.downloader.network.IDownloadHttpConnection
import com.ss.android.socialbase.downloader.network.IDownloadHttpService
import com.ss.android.socialbase.downloader.setting.DownloadSetting
import gsdk.library.wrapper_net.CharUtils
import gsdk.library.wrapper_net.NetRequestConfig
import gsdk.library.wrapper_net.NetServiceFactory
import gsdk.library.wrapper_utility.ImageLoader
import gsdk.library.wrapper_utility.StringUtils
import java.io.InputStream

class DownloadHttpServiceImpl : IDownloadHttpService {
    /**
     * maxBytes goes to downloadFile unchanged. Extra headers are forwarded after User-Agent, so a
     * caller-supplied User-Agent is sent as a second one.
     */
    override fun downloadWithConnection(maxBytes: Int, url: String?, extra_headers: MutableList<HttpHeader>?): IDownloadHttpConnection? {
        val resultNull: IDownloadHttpConnection? = null
        if (StringUtils.isEmpty(url)) {
            return resultNull
        }
        val ttHeaderList = arrayListOf<Header>()
        ttHeaderList.add(Header("User-Agent", DownloadHelper.instance.getUserAgent()))
        var globalThrottleNetSpeed = 0L
        // If several throttle headers appear, the last one wins. A value that is not a number
        // makes toLong throw out of this method. The throttle header is still forwarded like any
        // other.
        extra_headers?.let {
            for (header in extra_headers) {
                // this extra header carries the throttle speed for the request
                if ("extra_throttle_net_speed" == header.name && header.value != null) {
                    globalThrottleNetSpeed = header.value.toLong()
                }
                ttHeaderList.add(Header(header.name, header.value))
            }
        }
        // Added after the caller's headers. It asks the server not to compress, so the stream
        // yields the body's raw bytes.
        ttHeaderList.add(Header("Accept-Encoding", "identity"))

        val reOrganizeUrl = mutableMapOf<String, String>()
        // parseUrl fills reOrganizeUrl while splitting the URL. The pair's first part picks the
        // service in createService, and the second part goes to downloadFile together with the
        // filled map.
        val hostToUrl: Pair<String, String> = CharUtils.parseUrl(url, reOrganizeUrl)
        val ttNetWorkApi: INetworkApi? = NetServiceFactory.createService(hostToUrl.first, INetworkApi::class.java)
        var timeoutConfig: NetRequestConfig = NetRequestConfig();

        timeoutConfig.throttleNetSpeed = globalThrottleNetSpeed;
        // One setting, 10000 when absent, is copied into all six timeouts, so they cannot be set
        // separately here.
        val timeout = DownloadSetting.getGlobalSettings().optLong("ttnet_time_out", 10000);
        timeoutConfig.connectTimeout = timeout;
        timeoutConfig.readTimeout = timeout;
        timeoutConfig.writeTimeout = timeout;
        timeoutConfig.protectTimeout = timeout;
        timeoutConfig.socketWriteTimeout = timeout;
        timeoutConfig.socketReadTimeout = timeout;

        ttNetWorkApi?.let {
            val call: Call<TypedInput> = it.downloadFile(false, maxBytes, hostToUrl.second, reOrganizeUrl, ttHeaderList, timeoutConfig) ?: return null
            val resp : SsResponse<TypedInput>?
            try {
                // execute blocks until the response arrives. Any exception is printed and turned
                // into null.
                resp = call.execute()
            } catch (e:Exception) {
                e.printStackTrace();
                return null;
            }
            if (resp == null) {
                return null
            }
            // A response without a body falls through to the null return below. The stream is
            // opened once here, and each getInputStream call returns that same stream.
            resp.body()?.let { respBody ->
                val inputStream = respBody.`in`()
                return object: AbsDownloadHttpConnection() {
                    override fun setThrottleNetSpeedWhenRunning(throttleNetSpeed: Long) {
                        // the running call takes the new speed through reflection
                        ImageLoader.on(call).invokeMethod("setThrottleNetSpeed", arrayOf<Class<*>>(java.lang.Long.TYPE), arrayOf<Any>(java.lang.Long.valueOf(throttleNetSpeed)));
                    }

                    override fun getInputStream(): InputStream {
                        return inputStream
                    }

                    override fun getResponseHeaderField(name: String): String? {
                        return findHeaderValue(resp.headers(), name)
                    }

                    override fun getResponseCode(): Int {
                        return resp.code()
                    }

                    override fun cancel() {
                        try {
                            call.cancel();
                        } catch (throwable:Throwable) {
                            throwable.printStackTrace();
                        };
                    }

                    // Cancels only a call that is not already cancelled, then closes the stream.
                    // Each step has its own try, so a failed cancel still lets the stream close.
                    override fun end() {
                        try {
                            if (!call.isCanceled) {
                                call.cancel()
                            }
                        } catch (cancelThr: Throwable) {
                            cancelThr.printStackTrace()
                        }

                        try {
                            inputStream?.close()
                        } catch (closeThr: Throwable) {
                            closeThr.printStackTrace()
                        }
                    }
                }
            }
            return resultNull
        }

        return resultNull
    }

    /**
     * Returns the value of the first header whose name equals key ignoring case, so content-length
     * matches Content-Length. Null headers, an empty key or no match give null.
     */
    private fun findHeaderValue(headers: MutableList<Header>?, key: String?): String? {
        if (headers != null && !TextUtils.isEmpty(key)) {
            for (header in headers) {
                if (key.equals(header.name, true)) {
                    return header.value
                }
            }
        }
        return null
    }
}
