/*
 * Wraps one TTHttpApiImpl and forwards each of the four TTHttpApi calls to it after a
 * PatchProxy.proxy check. A non-null PatchProxyResult ends the call at once, and its result field,
 * cast to String, is returned instead. Otherwise the inner call runs between onProxyApiEnter and
 * onProxyApiExit on the wrapped instance's moduleApiMonitor. Both receive the interface name,
 * implementing class name, method name, parameter type names and return type name. getProxy
 * returns the inner instance itself, so callers using it bypass these monitor events.
 */
package com.bytedance.ttgame.main.internal.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class Proxy__TTHttpApiImpl implements TTHttpApi
{
	public static ChangeQuickRedirect changeQuickRedirect;
/**
 * Created with this object and never replaced, so every call goes to the same TTHttpApiImpl and
 * its monitor.
 */
private TTHttpApiImpl proxy = new TTHttpApiImpl();
public TTHttpApi getProxy(){
 return this.proxy;
}

	@Override
	public String doPost(IRetrofit retrofit,String path,Map<String,String> headerMap,TTHttpApi.TTHttpBody body){
		PatchProxyResult proxyResult =
PatchProxy.proxy(new Object[]{retrofit,path,headerMap,body},this,changeQuickRedirect,false,"264bf58f9094e23501352c30358bbc72" );
// The cast expects the result to be a String or null; any other type throws ClassCastException
// here.
if(proxyResult != null){return (String)proxyResult.result;}

		// Parameter types use erased names such as java.util.Map, and the nested body class
		// appears under its binary name TTHttpApi$TTHttpBody.
		proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.main.internal.net.TTHttpApiImpl", "doPost", new String[]{"com.bytedance.ttgame.main.internal.net.IRetrofit", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.main.internal.net.TTHttpApi$TTHttpBody"}, "java.lang.String");
		// An unchecked exception from the inner call skips onProxyApiExit, as no finally surrounds
		// it.
		String results=proxy.doPost(retrofit,path,headerMap,body);
		proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.main.internal.net.TTHttpApiImpl", "doPost", new String[]{"com.bytedance.ttgame.main.internal.net.IRetrofit", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.main.internal.net.TTHttpApi$TTHttpBody"}, "java.lang.String");
		// Returned as the inner call gave it, including null.
		return results;
}
	@Override
	public String doPost(IRetrofit retrofit,String path,Map<String,String> headerMap,TTHttpApi.TTHttpBody body,boolean addCommonParams){
		// addCommonParams is boxed as Byte 1 or 0 in the patch argument array.
		PatchProxyResult proxyResult =
PatchProxy.proxy(new Object[]{retrofit,path,headerMap,body,new Byte(addCommonParams ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,"d4b81006f661cd99b34ccb6e63a56944" );
if(proxyResult != null){return (String)proxyResult.result;}

		// Same event data as the four-argument doPost, with boolean appended to the type list so
		// the two overloads stay apart.
		proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.main.internal.net.TTHttpApiImpl", "doPost", new String[]{"com.bytedance.ttgame.main.internal.net.IRetrofit", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.main.internal.net.TTHttpApi$TTHttpBody", "boolean"}, "java.lang.String");
		String results=proxy.doPost(retrofit,path,headerMap,body,addCommonParams);
		proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.main.internal.net.TTHttpApiImpl", "doPost", new String[]{"com.bytedance.ttgame.main.internal.net.IRetrofit", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.main.internal.net.TTHttpApi$TTHttpBody", "boolean"}, "java.lang.String");
		return results;
}
	@Override
	public String doPost(IRetrofit retrofit,String path,Map<String,String> headerMap,Map<String,String> fields){
		PatchProxyResult proxyResult =
PatchProxy.proxy(new Object[]{retrofit,path,headerMap,fields},this,changeQuickRedirect,false,"36aa22af1644662a830a468b3c5202bc" );
if(proxyResult != null){return (String)proxyResult.result;}

		// The two Map entries set this overload apart from the body-based doPost in the monitor
		// events.
		proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.main.internal.net.TTHttpApiImpl", "doPost", new String[]{"com.bytedance.ttgame.main.internal.net.IRetrofit", "java.lang.String", "java.util.Map", "java.util.Map"}, "java.lang.String");
		String results=proxy.doPost(retrofit,path,headerMap,fields);
		proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.main.internal.net.TTHttpApiImpl", "doPost", new String[]{"com.bytedance.ttgame.main.internal.net.IRetrofit", "java.lang.String", "java.util.Map", "java.util.Map"}, "java.lang.String");
		return results;
}
	@Override
	public String get(IRetrofit retrofit,boolean addCommonParams,String path,Map<String,String> queryMap,Map<String,String> headerMap,Object extraInfo){
		// addCommonParams is boxed as a Byte. extraInfo stays an Object and is passed through
		// unchanged.
		PatchProxyResult proxyResult =
PatchProxy.proxy(new Object[]{retrofit,new Byte(addCommonParams ? (byte) 1 : (byte) 0),path,queryMap,headerMap,extraInfo},this,changeQuickRedirect,false,"11c703136c65c22dddfad5aeac2c45f0" );
if(proxyResult != null){return (String)proxyResult.result;}

		// Type names follow the get signature order, with boolean second to match addCommonParams.
		proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.main.internal.net.TTHttpApiImpl", "get", new String[]{"com.bytedance.ttgame.main.internal.net.IRetrofit", "boolean", "java.lang.String", "java.util.Map", "java.util.Map", "java.lang.Object"}, "java.lang.String");
		String results=proxy.get(retrofit,addCommonParams,path,queryMap,headerMap,extraInfo);
		proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.main.internal.net.TTHttpApiImpl", "get", new String[]{"com.bytedance.ttgame.main.internal.net.IRetrofit", "boolean", "java.lang.String", "java.util.Map", "java.util.Map", "java.lang.Object"}, "java.lang.String");
		return results;
}}
