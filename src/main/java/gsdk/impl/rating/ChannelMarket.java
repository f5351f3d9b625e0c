package gsdk.impl.rating;

import com.google.gson.annotations.SerializedName;

/** One rule of the "gsdk_rating_channel" app setting: the market a channel's players rate in. */
public class ChannelMarket {
    @SerializedName("channel")
    private String channel;
    @SerializedName("market_package")
    private String marketPackage;

    public String channel() {
        return channel;
    }

    public String marketPackage() {
        return marketPackage;
    }

    @Override
    public String toString() {
        return "ChannelMarket{channel=" + channel + ", marketPackage=" + marketPackage + "}";
    }
}
