package gsdk.library.wrapper_vesdk;

/**
 * 结果回调接口
 */
public interface ResultCallback {
    /**
     * 处理结果回调
     *
     * @param state      处理状态
     * @param errorCode  错误码
     * @param extraCode  额外代码
     * @param resultPath 结果文件路径
     */
    void onResult(int state, int errorCode, float extraCode, String resultPath);
}
