/*
 * Sends HTTP GET and POST requests through a caller-supplied IRetrofit and returns the response
 * body as a String. Each method first offers its arguments to PatchProxy and returns that result
 * when it is non-null. Otherwise the real work runs between moduleApiMonitor.onApiEnter and
 * onApiExit, which receive identical descriptors: module, interface, class, method name, JVM
 * parameter types and return type. The work itself creates a TTHttpRetrofitApi from the given
 * retrofit and turns headerMap into a list of Header objects. It then runs the request with
 * execute() and takes its body.
 */
package com.bytedance.ttgame.main.internal.net

import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class TTHttpApiImpl: TTHttpApi {
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()
    
    /**
     * Posts a typed raw body. A null headerMap yields an empty header list rather than an error.
     */
    override fun doPost(
        retrofit: IRetrofit,
        url: String?,
        headerMap: Map<String, String>?,
        body: TTHttpApi.TTHttpBody
    ): String {
        // The arguments go to PatchProxy in declared order inside an Object array, together with
        // this instance and the shared changeQuickRedirect.
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf(retrofit,url,headerMap,body), this, changeQuickRedirect, false, "e0ed02b4f205b13cd7423a81b9f04de7")
        // A non-null result is cast to String and returned as is, so neither the monitor calls nor
        // the request run.
        if (proxyResult != null) {
            return proxyResult.result as String
        }
        // ${'$'} writes a literal dollar sign, so the last type reads TTHttpApi$TTHttpBody, the
        // JVM name of the nested class, in line with the other JVM-style names here.
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.main.internal.net.TTHttpApiImpl", "doPost", arrayOf<String>("com.bytedance.ttgame.main.internal.net.IRetrofit","java.lang.String","java.util.Map","com.bytedance.ttgame.main.internal.net.TTHttpApi${'$'}TTHttpBody"), "java.lang.String")
        // The block is a lambda invoked on the spot, so its last expression, the response body,
        // becomes result. Each headerMap entry becomes one Header in the map's iteration order;
        // for example {"A" to "1", "B" to "2"} gives [Header(A,1), Header(B,2)].
        val result: String =  {
            val api = retrofit.create(TTHttpRetrofitApi::class.java)
            val headerList = ArrayList<Header>()
            headerMap?.forEach { (name, value) ->
                headerList.add(Header(name, value))
            }
            val typedData = TypedByteArray(body.type, body.data)
            api.doPost(url, headerList, typedData).execute().body()
        }()
        // Reached only after execute() returns normally; if the request throws, the exception
        // leaves the method before this exit call runs.
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.main.internal.net.TTHttpApiImpl", "doPost", arrayOf<String>("com.bytedance.ttgame.main.internal.net.IRetrofit","java.lang.String","java.util.Map","com.bytedance.ttgame.main.internal.net.TTHttpApi${'$'}TTHttpBody"), "java.lang.String")
        return result
    }

    /**
     * Same flow as the three-argument body post, with addCommonParas forwarded unchanged to
     * TTHttpRetrofitApi.doPost.
     */
    override fun doPost(
        retrofit: IRetrofit,
        url: String?,
        headerMap: Map<String, String>?,
        body: TTHttpApi.TTHttpBody,
        addCommonParas: Boolean
    ): String {
        // The Boolean is passed to PatchProxy as a Byte, 1 for true and 0 for false;
        // addCommonParas = false puts 0 at the end of the array.
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf(retrofit,url,headerMap,body,(if (addCommonParas) 1 else 0).toByte()), this, changeQuickRedirect, false, "3bdbe1c18ab06f17b16c66f3be9b872b")
        if (proxyResult != null) {
            return proxyResult.result as String
        }
        // This descriptor differs from the first overload's only by the trailing boolean parameter
        // type.
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.main.internal.net.TTHttpApiImpl", "doPost", arrayOf<String>("com.bytedance.ttgame.main.internal.net.IRetrofit","java.lang.String","java.util.Map","com.bytedance.ttgame.main.internal.net.TTHttpApi${'$'}TTHttpBody","boolean"), "java.lang.String")
        val result: String =  {
            val api = retrofit.create(TTHttpRetrofitApi::class.java)
            val headerList = ArrayList<Header>()
            headerMap?.forEach { (name, value) ->
                headerList.add(Header(name, value))
            }
            val typedData = TypedByteArray(body.type, body.data)
            api.doPost(url, headerList, typedData, addCommonParas).execute().body()
        }()
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.main.internal.net.TTHttpApiImpl", "doPost", arrayOf<String>("com.bytedance.ttgame.main.internal.net.IRetrofit","java.lang.String","java.util.Map","com.bytedance.ttgame.main.internal.net.TTHttpApi${'$'}TTHttpBody","boolean"), "java.lang.String")
        return result
    }

    /**
     * Posts a map of name/value fields instead of a typed body; map goes to
     * TTHttpRetrofitApi.doPost as is, including when it is null.
     */
    override fun doPost(
        retrofit: IRetrofit,
        url: String?,
        headerMap: Map<String, String>?,
        map: Map<String, String>?
    ): String {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf(retrofit,url,headerMap,map), this, changeQuickRedirect, false, "1d4c3e8d87543ddc2aa24110d77e1dae")
        if (proxyResult != null) {
            return proxyResult.result as String
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.main.internal.net.TTHttpApiImpl", "doPost", arrayOf<String>("com.bytedance.ttgame.main.internal.net.IRetrofit","java.lang.String","java.util.Map","java.util.Map"), "java.lang.String")
        val result: String =  {
            val api = retrofit.create(TTHttpRetrofitApi::class.java)
            val headerList = ArrayList<Header>()
            headerMap?.forEach { (name, value) ->
                headerList.add(Header(name, value))
            }
            api.doPost(url, headerList, map).execute().body()

        }()
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.main.internal.net.TTHttpApiImpl", "doPost", arrayOf<String>("com.bytedance.ttgame.main.internal.net.IRetrofit","java.lang.String","java.util.Map","java.util.Map"), "java.lang.String")
        return result
    }

    /**
     * Issues a GET to relativePath with queryMap and the built headers; addCommonPara and
     * extraInfo are forwarded untouched to TTHttpRetrofitApi.get.
     */
    override fun get(
        retrofit: IRetrofit,
        addCommonPara: Boolean,
        relativePath: String?,
        queryMap: Map<String, String>?,
        headerMap: Map<String, String>?,
        extraInfo: Any?
    ): String {
        // Here the Byte for addCommonPara sits second in the array, matching its place in the
        // signature, not last as in the boolean doPost.
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf(retrofit,(if (addCommonPara) 1 else 0).toByte(),relativePath,queryMap,headerMap,extraInfo), this, changeQuickRedirect, false, "80bf41044959f5c6e765dce78487e628")
        if (proxyResult != null) {
            return proxyResult.result as String
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.main.internal.net.TTHttpApiImpl", "get", arrayOf<String>("com.bytedance.ttgame.main.internal.net.IRetrofit","boolean","java.lang.String","java.util.Map","java.util.Map","java.lang.Object"), "java.lang.String")
        val result: String =  {
            val api = retrofit.create(TTHttpRetrofitApi::class.java)
            val headerList = ArrayList<Header>()
            headerMap?.forEach { (name, value) ->
                headerList.add(Header(name, value))
            }
            api.get(addCommonPara, relativePath, queryMap, headerList, extraInfo).execute().body()
        }()
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.main.internal.net.TTHttpApiImpl", "get", arrayOf<String>("com.bytedance.ttgame.main.internal.net.IRetrofit","boolean","java.lang.String","java.util.Map","java.util.Map","java.lang.Object"), "java.lang.String")
        return result
    }
    
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
