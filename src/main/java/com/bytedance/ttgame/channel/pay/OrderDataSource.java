/*
 * Creates a payment order on the SDK server and returns the parsed OrderResponse to a callback.
 * Fields of OrderParams are flattened into a string map and null values are dropped. The API
 * interface is loaded by class name, so its proxy and its createOrder method are reached through
 * reflection. A failed body carrying the block code shows a toast, using the context stored by the
 * last createOrder call.
 */
package com.bytedance.ttgame.channel.pay;

import android.content.Context;
import android.widget.Toast;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.channel.pay.entity.OrderParams;
import com.bytedance.ttgame.channel.pay.entity.OrderResponse;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OrderDataSource implements IOrderDataSource {

    private static final int SHARK_BLOCK_CODE = -4001;
    private IRetrofit retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class)
            .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL);

    private Context mContext;

    public OrderDataSource() {
    }

    @Override
    public void createOrder(Context context, OrderParams orderParams, final ICallback<OrderResponse> callback) {
        // The raw context is stored, not its application context; the toast is its only reader,
        // and it stays referenced until release is called.
        mContext = context;
        try {
            /* 下面的代码等同于  IOrderApi api = retrofit.create(IOrderApi.class); */
            Class orderCls = Class.forName("com.bytedance.ttgame.channel.pay.api.IOrderApi");
            Method createOrderM = orderCls.getDeclaredMethod("createOrder", boolean.class, Map.class);
            Object orderObject = retrofit.create(orderCls);

            Map<String, String> params = new HashMap<>();
            params.put("sdk_open_id", orderParams.getSdkOpenId());
            params.put("purchase_id", orderParams.getPurchaseId());
            params.put("purchase_scene", orderParams.getPurchaseScene());
            params.put("channel_id", orderParams.getChannelId());
            params.put("product_id", orderParams.getProductId());
            params.put("ts", String.valueOf(orderParams.getTs()));
            params.put("server_id", orderParams.getServerId());
            params.put("role_id", orderParams.getRoleId());
            params.put("role_name", orderParams.getRoleName());
            params.put("role_level", orderParams.getRoleLevel());
            params.put("role_vip_level", String.valueOf(orderParams.getRoleVipLevel()));
            params.put("os", orderParams.getOs());
            params.put("device_id", orderParams.getDeviceId());
            params.put("extra_info", orderParams.getExtraInfo());
            params.put("activity", orderParams.getActivity());
            params.put("actually_pay", String.valueOf(orderParams.getActuallyPrice()));
            params.put("actually_currency", orderParams.getActuallyCurrency());
            // The qrcode key is sent only when set; otherwise it is absent rather than 0.
            if (orderParams.isQrcode()) {
                params.put("qrcode", "1");
            }
            // A version key is added only when the SDK config exists and its channel field equals
            // the literal compared here.
            if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null
                    && "vivo".equals(
                           ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().channel)) {
                params.put("vivo_payment_version", "V2");
            }
            // Every key whose getter returned null is removed, so the request map holds only
            // non-null values.
            params = removeNullValue(params);

            Call<OrderResponse> call = (Call<OrderResponse>) createOrderM.invoke(orderObject, true, params);
            /* 上面的代码等同于 Call<OrderResponse> call = api.createOrder(true, params); */

            // 启动异步请求
            call.enqueue(new Callback<OrderResponse>() {
                @Override
                public void onResponse(Call<OrderResponse> call, SsResponse<OrderResponse> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                        callback.onSuccess(response.body());
                    } else if (response.body() != null) {
                        callback.onFailed(response.body());
                        // The toast is tried only on this branch, where a body exists, so
                        // showSharkBlockToast can read body().code without a null check.
                        showSharkBlockToast(response);
                    } else {
                        // No body: the caller gets a new OrderResponse with code -393001 and no
                        // message.
                        OrderResponse failed = new OrderResponse();
                        failed.code = -393001;
                        callback.onFailed(failed);
                    }
                }

                @Override
                public void onFailure(Call<OrderResponse> call, Throwable th) {
                    // Network failures use the same -393001 code and carry the throwable's message
                    // in msg.
                    OrderResponse response = new OrderResponse();
                    response.code = -393001;
                    response.msg = th.getMessage();
                    callback.onFailed(response);
                }
            });
        } catch (Exception e) {
            // Any exception during setup, reflection included, is rethrown unchecked to the caller
            // of createOrder, and the callback is not called.
            throw new RuntimeException(e);
        }
    }

    public void release() {
        mContext = null;
    }

    /**
     * Does nothing after release; otherwise shows the server message when the body code is -4001.
     */
    private void showSharkBlockToast(SsResponse<OrderResponse> response) {
        if (mContext == null) {
            return;
        }

        if (response.body().code == SHARK_BLOCK_CODE) {
            Toast.makeText(mContext, response.body().msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes entries in place through the iterator, which avoids ConcurrentModificationException,
     * and returns the same map.
     */
    private Map<String, String> removeNullValue(Map<String, String> map) {
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            if (next.getValue() == null) {
                iterator.remove();
            }
        }
        return map;
    }

}
