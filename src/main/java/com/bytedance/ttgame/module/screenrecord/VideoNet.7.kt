package com.bytedance.ttgame.module.screenrecord

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/*
 * 视频相关网络请求接口
 */
class VideoNet(
    private val netService: INetService?,
) {

    @Keep
    class VideoListResp(
        @SerializedName("min_time")
        val minTime: Double?,
        @SerializedName("has_more")
        val hasMore: Boolean?,
        val results: MutableList<CloudVideoInfo>?,
        @SerializedName("has_first_video_success")
        val hasFirst: Boolean?,
    )

    /**
     * Gson fills this class without running its constructor, so non-null fields such as vid can
     * still end up null when their key is missing. The offline-package defaults are not applied
     * either. Parcelize writes every constructor property, including aiBuildInfo.
     */
    @Keep
    @Parcelize
    class CloudVideoInfo(
        val vid: String,
        val cover: String,
        @SerializedName("duration")
        val timeSeconds: Int,
        @SerializedName("video_size")
        val sizeKb: Long,
        @SerializedName("video_play_url")
        val videoUrl: String,

        var aiBuildInfo: AiBuildInfoList? = null,

        /* 离线视频相关 ↓ */
        @SerializedName("pkg_id")
        val pkgId: String? = null,
        @SerializedName("pkg_version")
        val version: String? = null,
        @SerializedName("pkg_size")
        val pkgSize: Int? = null,
        @SerializedName("pkg_md5")
        val md5: String? = null,
        @SerializedName("pkg_url")
        val pkgUrl: String? = null,
        @SerializedName("pkg_alias_id")
        val aliasId: String? = null,
        @SerializedName("pkg_priority")
        val priority: Int? = null,
        /* 离线视频相关 ↑ */
    ) : Parcelable {
        /**
         * Only the fields up to version are printed; pkgSize, md5, pkgUrl, aliasId and priority
         * are left out.
         */
        override fun toString(): String {
            return "CloudVideoInfo(vid='$vid', cover='$cover', timeSeconds=$timeSeconds, sizeKb=$sizeKb, videoUrl='$videoUrl', aiBuildInfo=$aiBuildInfo, pkgId=$pkgId, version=$version)"
        }
    }

    @Keep
    data class AiBuildInfoList(
        @SerializedName("cut_info_list")
        val buildInfoList: List<AiBuildInfo>,
        @SerializedName("upload_remote_info_list")
        val remoteList: List<AiBuildInfo>,
        @SerializedName("alias_id")
        val aliasId: String?,
        @SerializedName("share_id")
        val shareId: String?,
        @SerializedName("process_info_list")
        val processInfo: String?,
        val extra: String
    )

    @Keep
    data class AiBuildInfo(
        @SerializedName("unique_name")
        val name: String,
        @SerializedName("st_time")
        val startTm: Float,
        @SerializedName("ed_time")
        val endTm: Float
    )

    @Keep
    data class ProcessInfo(
        @SerializedName("stickers")
        val stickerList: List<Sticker>?,
        @SerializedName("bgm")
        val bgmList: List<Bgm>?,
        @SerializedName("transition")
        val transitionList: List<Transition>?
    )

}
