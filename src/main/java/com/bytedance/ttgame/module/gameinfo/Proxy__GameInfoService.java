/*
 * Wraps a GameInfoService and runs every IGameInfoService method through the same sequence. The
 * call and its boxed arguments are offered to PatchProxy with a per-method identifier, and the
 * method stops if the hook returns a result. Otherwise the wrapped service's moduleApiMonitor is
 * notified on entry, the wrapped service is called with the same arguments, and the monitor is
 * notified again on exit. pingMethod, the only method with a return value, takes that value from
 * the hook's result when one is given. The wrapped instance is created once per wrapper and shared
 * by all its methods.
 */
package com.bytedance.ttgame.module.gameinfo;

import com.bytedance.ttgame.module.gameinfo.api.IGameInfoService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__GameInfoService implements IGameInfoService{


    /**
     * Static, so one redirect object is shared by every instance of this wrapper and passed into
     * each PatchProxy.proxy call below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * The single delegate for all calls; it also owns the moduleApiMonitor that receives the enter
     * and exit events.
     */
    private GameInfoService proxy;
    public Proxy__GameInfoService(){
       this.proxy = new GameInfoService();
    }


    /**
     * Returns the delegate itself rather than this wrapper, so anything called on the result skips
     * the patch hook and the monitor events.
     */
    public IGameInfoService getProxy(){
        return this.proxy;
    }
    

    @Override
    public void getRoleList(com.bytedance.ttgame.module.gameinfo.api.IGameInfoService.GetGameInfoCallback callback) {
        // When the hook returns non-null, the method returns at once and neither the monitor nor
        // the delegate sees the call; for a void method nothing from the result is used.
        if (PatchProxy.proxy(new Object[]{ callback }, this, changeQuickRedirect, false, "5152f89f7e6c3576fe7171cdfce94dc5") != null) {
            return;
        }
        // The strings name the module, the interface, the implementing class, the method, its
        // parameter types and its return type. The nested callback type is written with '$', its
        // binary class name form. Because getRoleList is overloaded, the parameter type array is
        // what tells this entry apart from the timed variant below.
        proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService","com.bytedance.ttgame.module.gameinfo.GameInfoService","getRoleList",new String [] {"com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback"},"void");
        proxy.getRoleList( callback);
        // Reached only if the delegate returns normally; an exception thrown by getRoleList
        // propagates without this exit event.
        proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService","com.bytedance.ttgame.module.gameinfo.GameInfoService","getRoleList",new String [] {"com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback"},"void");
    }


    @Override
    public void getRoleList(com.bytedance.ttgame.module.gameinfo.api.IGameInfoService.GetGameInfoCallback callback, double timeOut) {
        // The double timeout is boxed into a Double because the argument array holds only objects;
        // the hook receives it after the callback, in declaration order.
        if (PatchProxy.proxy(new Object[]{ callback, new Double(timeOut) }, this, changeQuickRedirect, false, "91ceb8022c345b840045ae1fc78208fd") != null) {
            return;
        }
        // Same descriptor as the single-argument overload except for the extra "double" entry in
        // the parameter types.
        proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService","com.bytedance.ttgame.module.gameinfo.GameInfoService","getRoleList",new String [] {"com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback","double"},"void");
        proxy.getRoleList( callback,  timeOut);
        proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService","com.bytedance.ttgame.module.gameinfo.GameInfoService","getRoleList",new String [] {"com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback","double"},"void");
    }


    @Override
    public void getServerAndRoleList(java.lang.String url, com.bytedance.ttgame.module.gameinfo.api.IGameInfoService.GetGameInfoCallback callback) {
        if (PatchProxy.proxy(new Object[]{ url, callback }, this, changeQuickRedirect, false, "7200288770caa2f58cf90cdcc6eda6b4") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService","com.bytedance.ttgame.module.gameinfo.GameInfoService","getServerAndRoleList",new String [] {"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback"},"void");
        proxy.getServerAndRoleList( url,  callback);
        proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService","com.bytedance.ttgame.module.gameinfo.GameInfoService","getServerAndRoleList",new String [] {"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback"},"void");
    }


    @Override
    public void getServerAndRoleList(java.lang.String dtToken, com.bytedance.ttgame.module.gameinfo.api.IGameInfoService.GetGameInfoCallback callback, double timeOut) {
        if (PatchProxy.proxy(new Object[]{ dtToken, callback, new Double(timeOut) }, this, changeQuickRedirect, false, "2ba169189370d9eeebe1358b87fb3880") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService","com.bytedance.ttgame.module.gameinfo.GameInfoService","getServerAndRoleList",new String [] {"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback","double"},"void");
        // The first String is named dtToken here but url in the two-argument overload; either way
        // it is forwarded unchanged as the first argument.
        proxy.getServerAndRoleList( dtToken,  callback,  timeOut);
        proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService","com.bytedance.ttgame.module.gameinfo.GameInfoService","getServerAndRoleList",new String [] {"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback","double"},"void");
    }


    @Override
    public void getServerList(java.lang.String url, com.bytedance.ttgame.module.gameinfo.api.IGameInfoService.GetGameInfoCallback callback) {
        if (PatchProxy.proxy(new Object[]{ url, callback }, this, changeQuickRedirect, false, "5bc1377757c87d7ec00cb982410bb033") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService","com.bytedance.ttgame.module.gameinfo.GameInfoService","getServerList",new String [] {"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback"},"void");
        proxy.getServerList( url,  callback);
        proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService","com.bytedance.ttgame.module.gameinfo.GameInfoService","getServerList",new String [] {"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback"},"void");
    }


    @Override
    public void getServerList(java.lang.String dtToken, com.bytedance.ttgame.module.gameinfo.api.IGameInfoService.GetGameInfoCallback callback, double timeOut) {
        if (PatchProxy.proxy(new Object[]{ dtToken, callback, new Double(timeOut) }, this, changeQuickRedirect, false, "3301433146dc95ba31fe671a1e639afb") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService","com.bytedance.ttgame.module.gameinfo.GameInfoService","getServerList",new String [] {"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback","double"},"void");
        proxy.getServerList( dtToken,  callback,  timeOut);
        proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService","com.bytedance.ttgame.module.gameinfo.GameInfoService","getServerList",new String [] {"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback","double"},"void");
    }


    @Override
    public java.lang.String pingMethod(java.lang.String host, int timeout, int packageSize) {
        // Unlike the void methods, this one keeps the hook's result so its payload can stand in
        // for the real return value; both int arguments are boxed into Integer for the object
        // array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ host,  new Integer(timeout),  new Integer(packageSize) }, this, changeQuickRedirect, false, "00c51dfad1412c11cd99bdac6e1984ca");
        if (result != null) {
            // The payload must be a String or null; the cast throws ClassCastException for any
            // other type.
            return (java.lang.String) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService","com.bytedance.ttgame.module.gameinfo.GameInfoService","pingMethod",new String [] {"java.lang.String","int","int"},"java.lang.String");
        // The delegate's answer is held in a local so the exit event can be sent before it is
        // returned.
        java.lang.String returnValue = proxy.pingMethod( host,  timeout,  packageSize);
        proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService","com.bytedance.ttgame.module.gameinfo.GameInfoService","pingMethod",new String [] {"java.lang.String","int","int"},"java.lang.String");
        return returnValue;
    }


    @Override
    public void pingServerList(java.util.List serverList, com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback callback) {
        if (PatchProxy.proxy(new Object[]{ serverList, callback }, this, changeQuickRedirect, false, "efca8fb309d4680c286d5ba36eac59a1") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService","com.bytedance.ttgame.module.gameinfo.GameInfoService","pingServerList",new String [] {"java.util.List","com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback"},"void");
        // The list is a raw java.util.List, so no element type is checked at this layer; the hook
        // and the delegate receive the same reference.
        proxy.pingServerList( serverList,  callback);
        proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService","com.bytedance.ttgame.module.gameinfo.GameInfoService","pingServerList",new String [] {"java.util.List","com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback"},"void");
    }


    @Override
    public void pingServerList(java.util.List serverList, com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback callback, double timeOut) {
        if (PatchProxy.proxy(new Object[]{ serverList, callback, new Double(timeOut) }, this, changeQuickRedirect, false, "099ace19d26626c2c5e6c723c2a01b73") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService","com.bytedance.ttgame.module.gameinfo.GameInfoService","pingServerList",new String [] {"java.util.List","com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback","double"},"void");
        // Same pattern as the two-argument form, with the timeout boxed for the hook and passed as
        // a primitive double to the delegate.
        proxy.pingServerList( serverList,  callback,  timeOut);
        proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService","com.bytedance.ttgame.module.gameinfo.GameInfoService","pingServerList",new String [] {"java.util.List","com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback","double"},"void");
    }



}
