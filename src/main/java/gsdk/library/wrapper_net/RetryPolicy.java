package gsdk.library.wrapper_net;

public interface RetryPolicy {

    /**
     * Delay value meaning no further retry should be made.
     */
    long NO_DELAY = -1;

    /**
     * @param lastResp 重连前收到的响应
     * @return 重试间隔
     */
    long getDelay(NetResponse lastResp);

    /**
     * 触发了最大重试时间后，所回调的重试时间
     */
    long getMaxDelay();

    /**
     * reset retry state
     */
    void reset();

}
