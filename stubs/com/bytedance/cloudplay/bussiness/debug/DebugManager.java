// Stand-in for the cloud-game message SDK's debug panel: it keeps the messages sent and received
// while debugging is on instead of drawing them in a floating window.
package com.bytedance.cloudplay.bussiness.debug;

import android.content.Context;

import com.bytedance.cloudplay.bussiness.msg.MsgPacket;

import java.util.ArrayList;
import java.util.List;

public class DebugManager {
    public static boolean isDebug;
    public static boolean isShowed;
    private static DebugManager sInstance;

    private final List<MsgPacket> sent = new ArrayList<>();
    private final List<MsgPacket> received = new ArrayList<>();

    public static synchronized DebugManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DebugManager();
        }
        return sInstance;
    }

    public void showFloating() {
        isShowed = true;
    }

    public void release() {
        isShowed = false;
        sent.clear();
        received.clear();
    }

    public synchronized void addSendMessage(MsgPacket packet, boolean internal) {
        sent.add(packet);
    }

    public synchronized void addReceiveMessage(MsgPacket packet, boolean internal) {
        received.add(packet);
    }
}
