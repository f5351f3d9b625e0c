/*
 * Holds three concurrent maps keyed by integer, for app objects, channel clients and socket
 * states. The package-private constructor limits creation to this package.
 */
package gsdk.library.wrapper_net;

import com.bytedance.common.wschannel.app.IWsApp;
import com.bytedance.common.wschannel.channel.IWsChannelClient;
import com.bytedance.common.wschannel.model.SocketState;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WsChannelRegistry {

  /**
   * ConcurrentHashMap rejects null keys and values, so callers must not store null entries.
   */
  Map<Integer, IWsApp> apps = new ConcurrentHashMap<>();
  Map<Integer, IWsChannelClient> clients = new ConcurrentHashMap<>();
  Map<Integer, SocketState> socketStates = new ConcurrentHashMap<>();

  WsChannelRegistry() {}
}
