package gsdk.impl.main;

import java.io.Serializable;

/**
 * Protocol Info
 */
public class ProtocolInfo implements Serializable {
    /**
     * title
     */
    public String title;

    /**
     * url
     */
    public String url;

}
