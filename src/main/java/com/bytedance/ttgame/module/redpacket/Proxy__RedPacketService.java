/*
 * Forwards relateRedPacket to a RedPacketService that this object creates, unless PatchProxy
 * reports that a patch has handled the call. Around the forwarded call it reports enter and exit
 * to the service's moduleApiMonitor under the module tag "main".
 */
package com.bytedance.ttgame.module.redpacket;

import com.bytedance.ttgame.module.redpacket.api.IRedPacketService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Proxy__RedPacketService implements IRedPacketService {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RedPacketService proxy = new RedPacketService();

    public IRedPacketService getProxy() {
        return proxy;
    }

    @Override
    public void relateRedPacket() {
        // An empty array stands for the zero arguments, so a patch receives no parameters.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f9d1f47b17bda7cee8d6df5e2642a3d7") != null) {
            return;
        }
        // The empty String array records that relateRedPacket takes no parameters, and "void"
        // gives its return type.
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.redpacket.api.IRedPacketService", "com.bytedance.ttgame.module.redpacket.RedPacketService", "relateRedPacket", new String[]{}, "void");
        proxy.relateRedPacket();
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.redpacket.api.IRedPacketService", "com.bytedance.ttgame.module.redpacket.RedPacketService", "relateRedPacket", new String[]{}, "void");
    }
}
