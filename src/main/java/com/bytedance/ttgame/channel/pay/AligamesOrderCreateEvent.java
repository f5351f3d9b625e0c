package com.bytedance.ttgame.channel.pay;

import cn.gundam.sdk.shell.open.OrderInfo;

public class AligamesOrderCreateEvent extends AligamesOrderEvent {
    public AligamesOrderCreateEvent(OrderInfo orderInfo) {
        super(orderInfo);
    }
}
