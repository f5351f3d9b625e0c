/*
 * Records one connection event: the connection state, the event type and the channel id, all final
 * and set once in the constructor.
 */
package gsdk.library.wrapper_net;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ConnectEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final EventType eventType;
    public final ConnectionState connectionState;
    public final int channelId;

    public ConnectEvent(@NonNull ConnectionState connectionState, EventType type, int id) {
        this.connectionState = connectionState;
        this.eventType = type;
        this.channelId = id;
    }

    @Override
    public String toString() {
        // A non-null patch result replaces the built text; otherwise all three fields are joined
        // into one line, with the type printed under the label mType and the id under mChannelId.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "925dfc77338a41171a6e144d3e374f36");
        if (result != null) {
            return (String) result.result;
        }
        return "ConnectEvent{" +
                "mType=" + eventType +
                ", connectionState=" + connectionState +
                ", mChannelId=" + channelId +
                '}';
    }
}
