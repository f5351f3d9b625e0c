/*
 * Enumerates four host states, from foreground to deep doze, which WsChannelController records and
 * forwards to its channel.
 */
package gsdk.library.wrapper_net;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 当前宿主的状态
 */
public enum AppState {
    /**
     * 前台
     */
    STATE_FOREGROUND,
    /**
     * 后台
     */
    STATE_BACKGROUND,
    /**
     * 浅度休眠
     */
    STATE_LIGHT_DOZE,
    /**
     * 深度休眠
     */
    STATE_DOZE;

    public static ChangeQuickRedirect changeQuickRedirect;
}
