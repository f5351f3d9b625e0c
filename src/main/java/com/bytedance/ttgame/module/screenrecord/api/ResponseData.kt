package com.bytedance.ttgame.module.screenrecord.api

import com.google.gson.annotations.SerializedName

/**
 * @param balance int 余额
 * @param videoList List<VideoInfo> 当前页数视频列表
 * @param currentPage int 当前页数
 * @param totalPageCount int 总页数
 * @param totalVideoCount int 总视频数
 * @param hasMore boolean 是否有更多
 */
data class ResponseData(
    val balance: Int = 0,
    @SerializedName("video_list") val videoList: MutableList<VideoInfo>? = null,
    @SerializedName("current_page") val currentPage: Int = 0,
    @SerializedName("total_page_count") val totalPageCount: Int = 0,
    @SerializedName("total_video_count") val totalVideoCount: Int = 0,
    @SerializedName("has_more") val hasMore: Boolean? = null,
)
