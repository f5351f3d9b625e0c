package gsdk.impl.share;

import gsdk.library.wrapper_share.PanelConfig;

/**
 * Holds a PanelConfig for callers that read it through getShareConfig.
 */
public class ShareConfigHolder {

    private PanelConfig shareConfig;


    public PanelConfig getShareConfig() {
        return shareConfig;
    }
}
