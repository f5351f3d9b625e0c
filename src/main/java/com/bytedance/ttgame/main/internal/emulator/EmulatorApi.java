package com.bytedance.ttgame.main.internal.emulator;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;

/** Asks the SDK server whether this device is an emulator, from the device's common parameters. */
public interface EmulatorApi {
    @GET("/gsdk/device/emulator")
    Call<EmulatorResponse> whetherDeviceIsSimulator(@AddCommonParam boolean addCommonParam);
}
