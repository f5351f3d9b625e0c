/*
 * Forwards putCommonParams to one inner AppLogService, placing the call between onProxyApiEnter
 * and onProxyApiExit on that instance's monitor. getProxy returns the inner instance itself, so
 * calls made through it skip the proxy-level events.
 */
package com.bytedance.ttgame.main.internal.applog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class Proxy__AppLogService implements IAppLogService
{
	public static ChangeQuickRedirect changeQuickRedirect;
private AppLogService proxy = new AppLogService();
public IAppLogService getProxy(){
 return this.proxy;
}

	@Override
	public void putCommonParams(Map params,boolean force){
		if (
PatchProxy.proxy(new Object[]{params,new Byte(force ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,"78756a9fb47616df29c44c7796f2d302" ) != null
 ){
return;}

		proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.applog.IAppLogService", "com.bytedance.ttgame.main.internal.applog.AppLogService", "putCommonParams", new String[]{"java.util.Map", "boolean"}, "void");
		// The inner call fires its own onApiEnter and onApiExit, so one call here reports the
		// proxy and api events nested in that order.
		proxy.putCommonParams(params,force);
		proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.applog.IAppLogService", "com.bytedance.ttgame.main.internal.applog.AppLogService", "putCommonParams", new String[]{"java.util.Map", "boolean"}, "void");
}}
