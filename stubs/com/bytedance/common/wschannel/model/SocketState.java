// Stand-in for the WsChannel SDK's connection state of a channel (com.bytedance.common.wschannel.model).
package com.bytedance.common.wschannel.model;

public enum SocketState {
    CONNECTING, CONNECTED, CONNECT_FAILED, CONNECT_CLOSED
}
