package com.bytedance.ttgame.channel.activationcode.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.channel.account.SdkUserInfo;
import com.bytedance.ttgame.channel.account.api.LoginApi;
import com.bytedance.ttgame.channel.account.ui.SingleLiveEvent;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 激活码页面的数据：把输入的激活码连同登录参数提交给服务端登录接口，成功后关闭页面并留下 SdkUserInfo
 */
public class ActivationCodeViewModel extends ViewModel {
    private final MutableLiveData<Boolean> needLoad = new MutableLiveData<>();
    private final SingleLiveEvent<String> message = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> closeEvent = new SingleLiveEvent<>();
    private Map<String, Object> paramsMap = new HashMap<>();
    private SdkUserInfo sdkUserInfo;
    private boolean cancel;

    public void setParamsMap(Map<String, Object> paramsMap) {
        this.paramsMap = paramsMap == null ? new HashMap<>() : paramsMap;
    }

    public LiveData<Boolean> getNeedLoad() {
        return needLoad;
    }

    public LiveData<String> getMessage() {
        return message;
    }

    public LiveData<Boolean> getCloseEvent() {
        return closeEvent;
    }

    public SdkUserInfo getSdkUserInfo() {
        return sdkUserInfo;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public void verifyActivationCode(String code) {
        needLoad.setValue(true);
        Map<String, Object> params = new HashMap<>(paramsMap);
        params.put("activation_code", code);
        LoginApi api = ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(LoginApi.class);
        api.login(true, params).enqueue(new Callback<SdkUserInfo>() {
            @Override
            public void onResponse(Call<SdkUserInfo> call, SsResponse<SdkUserInfo> response) {
                needLoad.postValue(false);
                SdkUserInfo body = response.body();
                if (body != null && body.getCode() == 0) {
                    sdkUserInfo = body;
                    if (!cancel) {
                        closeEvent.postValue(true);
                    }
                } else {
                    message.postValue(body != null ? body.getMessage() : networkError());
                }
            }

            @Override
            public void onFailure(Call<SdkUserInfo> call, Throwable t) {
                needLoad.postValue(false);
                message.postValue(networkError());
            }
        });
    }

    private static String networkError() {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()
                .getString(com.bytedance.ttgame.account.R.string.gsdk_account_network_reason_error);
    }
}
