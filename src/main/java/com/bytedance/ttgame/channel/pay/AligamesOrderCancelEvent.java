package com.bytedance.ttgame.channel.pay;

import cn.gundam.sdk.shell.open.OrderInfo;

public class AligamesOrderCancelEvent extends AligamesOrderEvent {
    public AligamesOrderCancelEvent(OrderInfo orderInfo) {
        super(orderInfo);
    }
}
