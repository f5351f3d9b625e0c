package com.bytedance.ttgame.channel.pay;

import cn.gundam.sdk.shell.open.OrderInfo;

/**
 * UC SDK 支付事件的基类，携带 SDK 给出的订单信息（可能为 null）
 */
public class AligamesOrderEvent {
    private final OrderInfo orderInfo;

    public AligamesOrderEvent(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }
}
