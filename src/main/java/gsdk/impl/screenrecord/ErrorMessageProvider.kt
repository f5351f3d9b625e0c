/*
 * Maps a numeric processing code to a Chinese message: 0 gives an empty string, each listed
 * negative code gives its own text, and any other value, including -1003, gives "unknown error!".
 */
package gsdk.impl.screenrecord

object ErrorMessageProvider {
    fun errorMessage(code: Int): String {
        return when (code) {
            -1011 -> "服务端VESDK鉴权配置不存在"
            -1010 -> "本地编辑鉴权出错"
            -1009 -> "服务端其他错误"
            -1008 -> "用户进行了删除"
            -1007 -> "用户进行了暂停"
            -1006 -> "轮询服务端处理进度时轮询次数超过限制"
            -1005 -> "轮询服务端处理进度时发现没有视频"
            -1004 -> "本地编辑出错"
            -1002 -> "进行切割时发现 curInfo 为 empty"
            -1001 -> "音视频合轨失败"
            -1000 -> "调用编辑处理接口超时"
            -2 -> "视频云上传时鉴权出错"
            -1 -> "获取远端切割信息出错"
            0 -> ""
            else -> "unknown error!"
        }
    }
}
