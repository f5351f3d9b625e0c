package gsdk.impl.share;

import com.bytedance.ttgame.module.share.api.entity.TTShareResult;

/**
 * Share结果返回回调
 */
public interface ShareResultCallback {

    /**
     * 分享结果回调
     */
    void onResult(TTShareResult result);

    /**
     * 分享取消回调
     */
    void onCancel();

}
