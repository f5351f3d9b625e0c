/*
 * Turns a fetched auth-parameter response into a one-item stream: it stores the response in
 * ScreenRecorderProxy2's shared companion field, then emits 1 so the steps downstream can run.
 */
package gsdk.impl.screenrecord

import com.bytedance.ttgame.module.screenrecord.VideoNet
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

object ApplyAuthFunction : Function<VideoNet.VESDKAuthParamResponseData, ObservableSource<out Int>> {
    override fun apply(t: VideoNet.VESDKAuthParamResponseData): ObservableSource<out Int> =
        t.storeAuthAndEmit()

    /**
     * 当初已经获取了, 就通知下游
     */
    private fun VideoNet.VESDKAuthParamResponseData.storeAuthAndEmit(): ObservableSource<out Int> {
        ScreenRecorderProxy2.authParamData = this
        return Observable.just(1)
    }

}
