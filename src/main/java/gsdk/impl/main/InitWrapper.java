package gsdk.impl.main;

/**
 * Progress flags of the channel's init: which of its halves have finished.
 */
public class InitWrapper {
    public boolean isLaunched;
    public boolean isInit;
    public boolean gsdkInitDone;
    public boolean channelInitDone;
    public boolean appInitDone;
    public boolean homeInitDone;
}
