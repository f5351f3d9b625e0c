/*
 * A Gson-mapped record of one video, with each annotated field bound to a snake_case JSON key. The
 * play URL is stored Base64 encoded. getPlayUrlDecoded decodes it once and caches the text for
 * later calls. toString prints every field, the cache included.
 */
package com.bytedance.ttgame.module.screenrecord.api

import android.util.Base64
import com.google.gson.annotations.SerializedName
import java.nio.charset.Charset

class VideoInfo {
    @SerializedName("aid")
    var aID: String? = ""

    @SerializedName("share_id")
    var shareId: String? = ""

    @SerializedName("vid")
    var vID: String? = ""

    @SerializedName("play_url")
    var playUrl: String? = ""

    @SerializedName("cover_url")
    var coverUrl: String? = ""

    @SerializedName("round_id")
    var roundId: String? = ""

    @SerializedName("video_name")
    var videoName: String = ""

    @SerializedName("create_time")
    var createTime: Long = 0

    @SerializedName("video_type")
    var videoType: Int = 0

    /**
     * Fields from here through status that have no SerializedName are matched by Gson under their
     * own field names.
     */
    var localPath: String? = ""
    var storageState: Int = 0
    var size: Long = 0
    var duration: Long = 0

    var reward: Long = 0
    @SerializedName("is_shared")
    var isShared: Boolean = false

    @SerializedName("edit_status")
    var editStatus: Int = 0

    @SerializedName("edit_type")
    var editType: Int = 0

    @SerializedName("edit_mode")
    var editMode: Int = 0

    var status: Int = 0

    /**
     * This cache stays null until the first getPlayUrlDecoded call. Once it is filled, later
     * changes to playUrl are not reflected.
     */
    private var playUrlDecoded: String? = null
    fun getPlayUrlDecoded(): String? {
        if (playUrlDecoded == null) {
            playUrlDecoded = decodeBase64(playUrl)
        }
        return playUrlDecoded
    }

    private fun decodeBase64(string: String?): String? {
        // A null input yields null, so a null playUrl leaves the cache empty and is decoded again
        // on every call. An empty string decodes to an empty string.
        if (string == null) return null
        val data: ByteArray =
            Base64.decode(string.toByteArray(Charset.forName("UTF-8")), Base64.DEFAULT)
        return String(data)
    }

    fun getaID(): String? {
        return aID

    }

    fun getvID(): String? {
        return vID

    }

    override fun toString(): String {
        return "VideoInfo(aID=$aID, shareId=$shareId, vID=$vID, playUrl=$playUrl, videoType=$videoType, coverUrl=$coverUrl, reward=$reward, isShared=$isShared, createTime=$createTime, roundId=$roundId, editStatus=$editStatus, editType=$editType, editMode=$editMode, status=$status, localPath=$localPath, storageState=$storageState, size=$size, duration=$duration, videoName='$videoName', playUrlDecoded=$playUrlDecoded)"
    }
}
