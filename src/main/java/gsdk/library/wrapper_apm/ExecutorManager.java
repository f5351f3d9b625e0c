package gsdk.library.wrapper_apm;

import java.util.concurrent.ExecutorService;

/**
 * 线程池管理
 */
public interface ExecutorManager extends TaskScheduler {

    /**
     * 获取指定类型线程池排队任务阻塞时长
     *
     * @param type 线程池类型
     * @return 任务阻塞时长
     */
    long getDelayMillis(PoolType type);

    /**
     * 修改指定线程池线程数
     *
     * @param type          线程池类型
     * @param newPoolSize 新核心线程数
     */
    void setPoolSize(PoolType type, int newPoolSize);

    /**
     * 设置线程池任务执行异常的自定义处理回调
     *
     * @param errorHandler 异常回调
     */
    void setErrorHandler(ErrorHandler errorHandler);

    /**
     * 线程池内部发送异常上报的自定义实现
     *
     * @param catchThrowable 捕获的异常
     * @param sceneTag       异常发生的场景标志，便于排查问题
     */
    void reportError(Throwable catchThrowable, String sceneTag);

    /**
     * 异常回调
     */
    interface ErrorHandler {
        /**
         * 异常回调
         *
         * @param catchThrowable 捕获的异常
         * @param sceneTag       异常发生的场景标志，便于排查问题
         */
        void onError(Throwable catchThrowable, String sceneTag);
    }

    /**
     * This executor is not selected by PoolType, unlike the pool size and delay methods.
     */
    void setExecutor(ExecutorService executorService);

    ExecutorService getExecutor();

    /**
     * Loops on ApmHandlerThread report their failures through reportError on the manager returned
     * by ApmUtils.
     */
    ApmLogger2 getLogger();
}
