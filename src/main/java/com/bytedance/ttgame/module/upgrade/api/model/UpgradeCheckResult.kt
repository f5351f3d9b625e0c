package com.bytedance.ttgame.module.upgrade.api.model

/**
 * What an upgrade check found, as handed to the game: targetVersion is the version offered.
 */
class UpgradeCheckResult(
    val channelId: String?,
    val url: String?,
    val bakUrl: String?,
    val urlType: Int,
    val text: String?,
    val isForceUpdate: Boolean,
    val forceUpdateType: Int,
    val targetVersion: String?,
    val minVersion: String?,
    val maxVersion: String?,
    val isAntiHijacking: Boolean
)
