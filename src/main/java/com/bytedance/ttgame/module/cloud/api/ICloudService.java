package com.bytedance.ttgame.module.cloud.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData;

/**
 * Values of the cloud config the server sends at start: protocol links and login panel switches.
 */
public interface ICloudService extends IModuleApi {
    Object fetchValue(String key);

    boolean getHasByteHistoryAccount();

    void init();

    boolean isHideLoginWay(int type);

    boolean isRequestSuccess();

    void loadCloudInfo();

    void loadCloudInfo(ICloudServiceCallback<ProtocolAddressData> callback);

    String privatePolicyUrl();

    void setHasByteHistoryAccount(boolean hasAccount);

    String userProtocolUrl();
}
