package gsdk.library.wrapper_apm;

/**
 * 异步任务
 */
public interface TaskRunnable extends Runnable {
    /**
     * @return 任务名
     */
    String getName();

    /**
     * @return 任务类型
     */
    PoolType getPoolType();
}
