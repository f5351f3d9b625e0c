/*
 * Immutable, serializable description of one clip cut from a recording: start and end values, the
 * path where the cut video is written, a priority defaulting to -1 and a unique name defaulting to
 * empty.
 */
package gsdk.impl.screenrecord

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable

data class CutInfo(val st: Float,
                   val ed: Float,
// 切割出来的视频存放路径
                   val outPath: String,
// 优先级
                   val priority: Int = -1,
                   val uniqueName: String = "") : Serializable {
    override fun toString(): String {
        // A non-null proxy result replaces the generated text below.
        val proxy = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, "2b8434b41e5c5388d3d85b676ced0cac");
        if (proxy != null) {
            return (proxy.result as String)
        }
        return "CutInfo(st=$st, ed=$ed, outPath=$outPath, priority=$priority, uniqueName=$uniqueName)"
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null;
    }
}
