package gsdk.library.wrapper_share;

/**
 * How a share reaches its channel: the channel SDK (NORMAL), the system component, a token, an
 * image with a token, or a saved video. Each has the strategy name the game and the backend use.
 */
public enum ShareComponentType {
    NORMAL("sdk"),
    SHARE_WITH_COMPONENT("sys"),
    SHARE_WITH_COMPONET_OPTIMIZE("sys_opt"),
    SHARE_WITH_TOKEN("token"),
    SHARE_WITH_IMAGE_TOKEN("image"),
    SHARE_WITH_VIDEO("video");

    private final String strategy;

    ShareComponentType(String strategy) {
        this.strategy = strategy;
    }

    /** The type for a strategy name; an unknown name means NORMAL. */
    public static ShareComponentType fromStrategy(String strategy) {
        for (ShareComponentType type : values()) {
            if (type.strategy.equals(strategy)) {
                return type;
            }
        }
        return NORMAL;
    }
}
