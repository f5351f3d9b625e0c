/*
 * Converts the marketing module's info objects into this plugin's model classes, with one
 * top-level function per kind: products, achievements, rank rewards, rank entries, rank configs,
 * videos and reward configs. Each function maps its input list item by item into a new list of the
 * matching model. No state is shared between the functions, and they can be called in any order.
 */
package com.bytedance.ttgame.gbridge.plugin.model

import com.bytedance.ttgame.module.marketing.api.info.AchievementInfo
import com.bytedance.ttgame.module.marketing.api.info.ProductInfo
import com.bytedance.ttgame.module.marketing.api.info.RankConfig
import com.bytedance.ttgame.module.marketing.api.info.RankInfo
import com.bytedance.ttgame.module.marketing.api.info.RankRewardInfo
import com.bytedance.ttgame.module.marketing.api.info.RewardConfigInfo
import com.bytedance.ttgame.module.marketing.api.info.VideoInfo

/*
 * 转换基础信息到中间模型
 */


/**
 * productList
 *
 */
fun transformProductList(productList: List<ProductInfo>): List<GMPointsSystemProduct> {
    // map gives a new list of the same size and order as the input, so an empty list comes back
    // empty.
    return productList.map {
        // Arguments are positional, so they must follow GMPointsSystemProduct's parameter order;
        // coverUrl is filled from getCoverUrl().
        GMPointsSystemProduct(
                it.productId,
                it.productType,
                it.itemId,
                it.name,
                it.price,
                it.priority,
                it.getCoverUrl(),
                it.count,
                it.limit,
                it.limitType,
                it.used,
                it.resetTime
        )
    }
}

/**
 * gmAchievementInfo
 *
 */
fun transformAchievementList(achievementList: List<AchievementInfo>): List<GMPointsSystemAchievement> {
    return achievementList.map {
        // The results of isFinish() and isGet() fill the last two parameters, isFinished and
        // isGot.
        GMPointsSystemAchievement(
                it.achievementId,
                it.name,
                it.needAmount,
                it.nowAmount,
                it.reward,
                it.isFinish(),
                it.isGet()
        )
    }
}

/**
 * gmPointsSystemRankReward
 *
 */
fun transformRankRewardList(rankRewardList: List<RankRewardInfo>): List<GMPointsSystemRankReward> {
    return rankRewardList.map {
        // startPosition and endPosition are passed through unchanged as the rank range for each
        // reward.
        GMPointsSystemRankReward(
                it.rankId,
                it.name,
                it.startPosition,
                it.endPosition,
                it.reward
        )
    }
}

/**
 * gmRankInfo
 *
 */
fun transformRankList(rankList: List<RankInfo>): List<GMPointsSystemRank> {
    return rankList.map {
        // Eight values are passed positionally, so reordering the constructor's parameters would
        // silently swap fields of the same type.
        GMPointsSystemRank(
                it.sdkOpenId,
                it.roleId,
                it.roleName,
                it.serverId,
                it.playUrl,
                it.value,
                it.rank,
                it.coverUrl
        )
    }
}

/**
 * gmRankConf
 *
 */
fun transformRankConfList(rankConfList: List<RankConfig>): List<GMRankConfResult> {
    return rankConfList.map {
        GMRankConfResult(
                it.rankId,
                it.title,
                it.desc,
                it.rankType,
                it.cron,
                it.interval,
                it.position,
                it.beginTime,
                it.endTime,
                it.status
        )
    }
}

/**
 * gmPointsSystemVideo
 *
 */
fun transformVideoList(videoList: List<VideoInfo>): List<GMPointsSystemVideo> {
    return videoList.map {
        // The first and third arguments come from the getters getaID() and getvID(), not from
        // properties.
        GMPointsSystemVideo(
                it.getaID(),
                it.shareId,
                it.getvID(),
                it.playUrl,
                it.videoType,
                it.coverUrl,
                it.reward,
                it.isShared,
                it.createTime,
                it.roundId
        )
    }
}

/**
 * gmPointsSystemRankRewardConf
 *
 */
fun transformRewardConfList(rewardConfList: List<RewardConfigInfo>): List<GMRewardConf> {
    return rewardConfList.map {
        // Twelve values are passed positionally, in the same order as GMRewardConf's parameters.
        GMRewardConf(
                it.appId,
                it.rankId,
                it.rewardType,
                it.startPosition,
                it.endPosition,
                it.productId,
                it.itemType,
                it.itemId,
                it.itemCount,
                it.pointCount,
                it.createTime,
                it.updateTime
        )
    }
}
