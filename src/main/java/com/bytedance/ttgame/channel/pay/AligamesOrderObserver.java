/*
 * Listens on the default EventBus for order events and turns a cancel event into a pay result for
 * the stored callback. One instance lives in a static field. Each getInstance call replaces that
 * instance, so only the latest channel and callback receive events.
 */
package com.bytedance.ttgame.channel.pay;

import com.bytedance.ttgame.channel.RealChannel;
import com.bytedance.ttgame.channel.commondep.DataLoggerHelper;
import com.bytedance.ttgame.channel.commondep.MonitorConstants;
import com.bytedance.ttgame.channel.commondep.MonitorLoggerHelper;
import com.bytedance.ttgame.channelapi.ChannelPayResult;
import com.bytedance.ttgame.channelapi.IChannelCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AligamesOrderObserver {

    private static AligamesOrderObserver mAligamesOrderObserver;
    private RealChannel realChannel;
    private IChannelCallback<ChannelPayResult> payResultICallback;

    /**
     * The old subscriber is unregistered before the new one registers; without that, both would
     * stay registered and each event could be reported twice.
     */
    public static AligamesOrderObserver getInstance( final RealChannel realChannel, final IChannelCallback<ChannelPayResult> payResultICallback) {
        if (mAligamesOrderObserver == null) {
            mAligamesOrderObserver = new AligamesOrderObserver(realChannel, payResultICallback);
        } else {
            EventBus.getDefault().unregister(mAligamesOrderObserver);
            mAligamesOrderObserver = new AligamesOrderObserver(realChannel, payResultICallback);
        }
        return mAligamesOrderObserver;
    }

    private AligamesOrderObserver(final RealChannel realChannel, final IChannelCallback<ChannelPayResult> payResultICallback) {
        this.realChannel = realChannel;
        this.payResultICallback =  payResultICallback;
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(final AligamesOrderEvent event){
        // Only cancel events are handled; any other AligamesOrderEvent is ignored.
        if(event instanceof AligamesOrderCancelEvent){
            final ChannelPayResult channelPayResult = new ChannelPayResult();
            channelPayResult.orderId = event.getOrderInfo().getOrderId();
            channelPayResult.channelMsg = "用户离开支付界面返回游戏,请等待支付结果";
            channelPayResult.channelCode = 4002;
            channelPayResult.amount = Float.toString(event.getOrderInfo().getOrderAmount());
            // When realChannel is null, the monitor log gets a null logger and the data log is
            // skipped.
            MonitorLoggerHelper.monitorLog(realChannel != null ? realChannel.monitorLogger : null, "pay", MonitorConstants.STATUS.SUCC, 2);
            if (realChannel != null) {
                DataLoggerHelper.dataLog(realChannel.dataLogger, "mgame_purchase_channel_adapter_success");
            }
            // Reports result code 0 with channel code 4002; the callback must be non-null here.
            payResultICallback.onResult(0, channelPayResult);
        }
    }
}
