/*
 * Wraps one DatabaseService behind IDatabaseService so that every call passes through a patch
 * check and is reported to a monitor. Each method first asks PatchProxy.proxy with its own fixed
 * id; a non-null result is used as the answer, cast to the method's return type, or simply ends a
 * void call. Otherwise the method reports entry to the wrapped service's moduleApiMonitor, calls
 * the same-named method on the wrapped service, and reports exit before returning that service's
 * value.
 */
package com.bytedance.ttgame.module.database;

import com.bytedance.ttgame.module.database.api.FusionUserInfoDao;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.RequestCloudDao;
import com.bytedance.ttgame.module.database.api.UserInfoDao;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__DatabaseService implements IDatabaseService {
    /**
     * Static and shared by all instances; passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created together with the proxy and not reassigned here, so every DAO getter and init reach
     * the same DatabaseService, whose moduleApiMonitor also receives all reports.
     */
    private DatabaseService proxy=new DatabaseService();
    /**
     * Returns the wrapped service directly, so callers using it bypass the patch check and the
     * monitor reports.
     */
    public IDatabaseService getProxy(){
        return proxy;
    }

    @Override
    public FusionUserInfoDao getFusionUserInfoDao() {
        // An empty argument array is passed because this method has no parameters; the string id
        // is what tells this call apart from the other methods.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "12568bb2c969102abeea7b5ab75fd205");
        if (result != null) {
            // The patched value replaces the wrapped service's answer entirely, so neither monitor
            // report is made on this path.
            return (FusionUserInfoDao) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService", "getFusionUserInfoDao", new String[0], "com.bytedance.ttgame.module.database.api.FusionUserInfoDao");
        // The result is held in a local so that the exit report can run after the call and before
        // the value is returned.
        FusionUserInfoDao fusionUserInfoDao = this.proxy.getFusionUserInfoDao();
        // Only reached if the wrapped call returns normally; an exception skips this report.
        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService", "getFusionUserInfoDao", new String[0], "com.bytedance.ttgame.module.database.api.FusionUserInfoDao");
        return fusionUserInfoDao;
    }

    @Override
    public UserInfoDao getUserInfoDao() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "91688d3178437d2284fe68c06d7a3c79");
        if (result != null) {
            return (UserInfoDao) result.result;
        }
        // The return type is given as the fully qualified DAO interface name, while the
        // implementation name refers to DatabaseService.
        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService", "getUserInfoDao", new String[0], "com.bytedance.ttgame.module.database.api.UserInfoDao");
        UserInfoDao userInfoDao = this.proxy.getUserInfoDao();
        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService", "getUserInfoDao", new String[0], "com.bytedance.ttgame.module.database.api.UserInfoDao");
        return userInfoDao;
    }

    @Override
    public void init() {
        // For a void method only the null check matters; any non-null result ends the call without
        // forwarding it.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9708fa02c3ceb372af04ef0209c82dd4") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService", "init", new String[0], "void");
        // Forwards to the wrapped service's init, between the enter and exit reports like the
        // other methods.
        this.proxy.init();
        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService", "init", new String[0], "void");
    }

    @Override
    public FusionUserInfoDao loadFusionUserInfoDao() {
        // Follows the same pattern as getFusionUserInfoDao but has its own id and method name, so
        // the monitor and PatchProxy treat it as a separate call.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ab66510d66509a26b024773aa111f897");
        if (result != null) {
            return (FusionUserInfoDao) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService", "loadFusionUserInfoDao", new String[0], "com.bytedance.ttgame.module.database.api.FusionUserInfoDao");
        FusionUserInfoDao loadFusionUserInfoDao = this.proxy.loadFusionUserInfoDao();
        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService", "loadFusionUserInfoDao", new String[0], "com.bytedance.ttgame.module.database.api.FusionUserInfoDao");
        return loadFusionUserInfoDao;
    }

    @Override
    public RequestCloudDao requestCloudDao() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "950b419a4e012e66d5f2ca6351894fe7");
        if (result != null) {
            return (RequestCloudDao) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService", "requestCloudDao", new String[0], "com.bytedance.ttgame.module.database.api.RequestCloudDao");
        // The wrapped service's DAO is returned as-is; no null check or caching happens in this
        // proxy.
        RequestCloudDao requestCloudDao = this.proxy.requestCloudDao();
        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService", "requestCloudDao", new String[0], "com.bytedance.ttgame.module.database.api.RequestCloudDao");
        return requestCloudDao;
    }
}
