package gsdk.impl.share;

import gsdk.library.wrapper_share.SharePanelRequest;

/**
 * Holds a SharePanelRequest for callers that read it through getShareConfig.
 */
public class ShareConfigHolder {

    private SharePanelRequest shareConfig;


    public SharePanelRequest getShareConfig() {
        return shareConfig;
    }
}
