/*
 * Holds one integer result code constant used by the pay channel.
 */
package com.bytedance.ttgame.channel.pay;

public class PayResultConstant {
    public static final int SHARK_LOCAL_BLOCKING = -40001;
}
