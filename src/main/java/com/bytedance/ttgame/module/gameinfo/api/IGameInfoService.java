package com.bytedance.ttgame.module.gameinfo.api;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.List;

/**
 * Game server and role lists, and ping times to servers.
 */
public interface IGameInfoService extends IModuleApi {
    void getRoleList(GetGameInfoCallback callback);

    void getRoleList(GetGameInfoCallback callback, double timeOut);

    void getServerAndRoleList(String url, GetGameInfoCallback callback);

    void getServerAndRoleList(String dtToken, GetGameInfoCallback callback, double timeOut);

    void getServerList(String url, GetGameInfoCallback callback);

    void getServerList(String dtToken, GetGameInfoCallback callback, double timeOut);

    String pingMethod(String host, int timeout, int packageSize);

    void pingServerList(List<String> serverList, IPingServerCallback callback);

    void pingServerList(List<String> serverList, IPingServerCallback callback, double timeOut);

    interface GetGameInfoCallback {
        void onSuccess(String data);

        void onFailed(GSDKError error);
    }
}
