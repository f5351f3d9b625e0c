package com.bytedance.ttgame.main.internal.net;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/** Makes a new IRetrofit for a base URL, with the SDK's interceptors and client. */
public interface IRetrofitService extends IModuleApi {
    IRetrofit createNewRetrofit(String baseUrl);
}
