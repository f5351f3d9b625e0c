/*
 * Exposes the marketing features (points products, achievements, rankings, share counts, rewards
 * and tasks) as bridge calls, each reached through the callName on its annotation. Every method
 * copies identifiers from the incoming JSON into a parameter map under snake_case keys. It then
 * asks the IMarketingService looked up through ServiceManager to run a named operation, and the
 * service answers through a FetchMarketingCallback. onSuccess builds a JSON result with code 0,
 * passing lists through GMPointsSystemKt transformers and JsonMapper, while onFail copies the
 * GSDKError's code, message and extra fields. The only state is the context and tunnel set at
 * construction, which no method changes, so the bridge methods need no particular call order.
 */
package com.bytedance.ttgame.gbridge.optional;

import android.content.Context;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.framework.gbridge.utils.JsonMapper;
import com.bytedance.ttgame.gbridge.plugin.model.GMPointsRoleRank;
import com.bytedance.ttgame.gbridge.plugin.model.GMPointsSystemKt;
import com.bytedance.ttgame.gbridge.plugin.model.GMPointsSystemRankResult;
import com.bytedance.ttgame.module.marketing.api.IMarketingService;
import com.bytedance.ttgame.module.marketing.api.info.RoleRankInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 营销相关接口
 */

public class MarketingModule implements BaseModule {
    /**
     * Context handed to every fetchMarketingService call; it is set once in the constructor and
     * never reassigned.
     */
    private Context mContext;
    /**
     * Tunnel name reported back through getBridgeTunnel; it is set once in the constructor and
     * never changed.
     */
    private String mTunnel;

    /**
     * Stores both arguments without checks, so a null context is passed on to the marketing
     * service unchanged.
     */
    public MarketingModule(String tunnel, Context context) {
        mContext = context;
        mTunnel = tunnel;
    }

    /**
     * 拉取商品列表
     */
    @GBridgeMethod(callName = "requestProductList")
    public void fetchProductList(@GBridgeParam("data") JSONObject data, @GBridgeParam GBridgeContext gBridgeContext) {
        // All bridge methods here log under the same tag, each using its own method name as the
        // message.
        SdkLog.i("SdkInteraction", "fetchProductList");
        // The incoming JSON uses camelCase keys and the service map uses snake_case keys.
        // optString returns an empty string for an absent key, so data {"serverId":"7"} sends
        // server_id "7" with sdk_open_id and role_id empty. data itself must be non-null, or the
        // first optString call throws.
        Map<String, String> params = new HashMap<>();

        params.put("sdk_open_id", data.optString("sdkOpenId"));
        params.put("server_id", data.optString("serverId"));
        params.put("role_id", data.optString("roleId"));

        // The string argument selects the service operation. The service is looked up again on
        // every call rather than cached in a field, and the result reaches the caller only through
        // the callback below.
        ServiceManager.get().getService(IMarketingService.class).fetchMarketingService(mContext, "fetchProductList", params,
                new IMarketingService.FetchMarketingCallback() {
                    // Builds the success reply from the raw map the service returns, turning
                    // snake_case keys into the camelCase keys the bridge caller reads.
                    @Override
                    public void onSuccess(Map<String, Object> map) {

                        // The cast needs an Integer stored under balance. A missing value fails on
                        // unboxing and a differently typed value fails the cast, and either way
                        // the exception happens before any result is built.
                        int balance = (int) map.get("balance");
                        List goodsList = (List) map.get("goods_list");
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", 0);
                        BaseModule.add(result, "message", "fetch product list success");
                        BaseModule.add(result, "balance", balance);
                        // goods_list is optional. When it is absent the productList key is left
                        // out entirely rather than set to null. When present, the raw entries are
                        // mapped to view objects and then serialized by JsonMapper.
                        if (goodsList != null) {
                            BaseModule.add(result, "productList",
                                    JsonMapper.toJson(
                                            GMPointsSystemKt.transformProductList(goodsList)));
                        }
                        gBridgeContext.callBackResult(result);
                    }

                    // Failure reply shared in shape by every method in this module: the error's
                    // own code, a prefixed message, and the three extra error fields, with no
                    // balance or list keys.
                    @Override
                    public void onFail(GSDKError gSDKError) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", gSDKError.getCode());
                        // Only the message text differs between the failure replies of different
                        // methods; the key set stays the same.
                        BaseModule.add(result, "message", "fetch product list failed, error:" + gSDKError.getMessage());
                        BaseModule.add(result, "extraErrorCode", gSDKError.getExtraErrorCode());
                        BaseModule.add(result, "extraErrorMessage", gSDKError.getExtraErrorMessage());
                        BaseModule.add(result, "additionalInfo", gSDKError.getAdditionalInfo());
                        gBridgeContext.callBackResult(result);
                    }
                });
    }

    /**
     * 拉取成就列表
     */
    @GBridgeMethod(callName = "requestAchievementList")
    public void fetchAchievementList(@GBridgeParam("data") JSONObject data, @GBridgeParam GBridgeContext gBridgeContext) {
        // Same identifier set as the product list request, but a different operation name and a
        // different list key in the reply.
        SdkLog.i("SdkInteraction", "fetchAchievementList");
        Map<String, String> params = new HashMap<>();

        params.put("sdk_open_id", data.optString("sdkOpenId"));
        params.put("server_id", data.optString("serverId"));
        params.put("role_id", data.optString("roleId"));

        // The service operation name here matches the Java method name, while the bridge callName
        // is requestAchievementList.
        ServiceManager.get().getService(IMarketingService.class).fetchMarketingService(mContext, "fetchAchievementList", params,
                new IMarketingService.FetchMarketingCallback() {
                    @Override
                    public void onSuccess(Map<String, Object> map) {
                        // Carries the same requirement as the product list: balance must be
                        // present as an Integer or the handler throws before replying.
                        int balance = (int) map.get("balance");
                        // The list arrives under achievement_list and is exposed as
                        // achievementList only when it is non-null.
                        List achievementList = (List) map.get("achievement_list");
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", 0);
                        BaseModule.add(result, "message", "fetch achievement list success");
                        BaseModule.add(result, "balance", balance);
                        if (achievementList != null) {
                            BaseModule.add(result, "achievementList",
                                    JsonMapper.toJson(
                                            GMPointsSystemKt.transformAchievementList(achievementList)));
                        }
                        gBridgeContext.callBackResult(result);
                    }

                    @Override
                    public void onFail(GSDKError gSDKError) {
                        // Same failure shape as the other methods, with an achievement-specific
                        // message prefix.
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", gSDKError.getCode());
                        BaseModule.add(result, "message", "fetch achievement list failed, error:" + gSDKError.getMessage());
                        BaseModule.add(result, "extraErrorCode", gSDKError.getExtraErrorCode());
                        BaseModule.add(result, "extraErrorMessage", gSDKError.getExtraErrorMessage());
                        BaseModule.add(result, "additionalInfo", gSDKError.getAdditionalInfo());
                        gBridgeContext.callBackResult(result);
                    }
                });
    }

    /**
     * 拉取排行榜信息
     */
    @GBridgeMethod(callName = "requestRankList")
    public void fetchRankList(@GBridgeParam("data") JSONObject data, @GBridgeParam GBridgeContext gBridgeContext) {
        SdkLog.i("SdkInteraction", "fetchRankList");
        // The map holds Object values here because page and page_size are ints. optInt returns 0
        // for an absent key and converts numeric strings, so {"page":2,"pageSize":"20"} sends page
        // 2 and page_size 20.
        Map<String, Object> params = new HashMap<>();

        params.put("sdk_open_id", data.optString("sdkOpenId"));
        params.put("server_id", data.optString("serverId"));
        params.put("role_id", data.optString("roleId"));
        params.put("rank_id", data.optString("rankId"));
        params.put("page", data.optInt("page"));
        params.put("page_size", data.optInt("pageSize"));

        // Operation fetchRankList, reached from the bridge callName requestRankList.
        ServiceManager.get().getService(IMarketingService.class).fetchMarketingService(mContext, "fetchRankList", params,
                new IMarketingService.FetchMarketingCallback() {
                    @Override
                    public void onSuccess(Map<String, Object> map) {
                        // This handler reads no balance and does not require any particular key,
                        // unlike the product and achievement handlers.
                        List rankList = (List) map.get("rank_list");
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", 0);
                        BaseModule.add(result, "message", "fetch rank list success");
                        // rankViewList stays null when rank_list is absent, and that null is
                        // passed into the result object as it is.
                        List rankViewList = null;
                        if (rankList != null) {
                            rankViewList = GMPointsSystemKt.transformRankList(rankList);
                        }
                        // Each counter defaults to 0. The catch covers a missing key, where
                        // unboxing null throws, and a value of another type; for example, a Long
                        // 5L under total_rank_count fails the Integer cast and leaves 0.
                        int totalRankCount = 0;
                        try {
                            totalRankCount = (int) map.get("total_rank_count");
                        } catch (Exception e) {
                        }

                        // Same guarded read for the page count; only this value is affected if it
                        // fails.
                        int totalRankPageCount = 0;
                        try {
                            totalRankPageCount = (int) map.get("total_page_count");
                        } catch (Exception e) {
                        }
                        // Same guarded read for the current page, defaulting to 0.
                        int currentPage = 0;
                        try {
                            currentPage = (int) map.get("current_page");
                        } catch (Exception e) {
                        }

                        // Unlike the counters above, this cast has no guard. role_rank must be
                        // absent or a RoleRankInfo.
                        RoleRankInfo roleRank = (RoleRankInfo) map.get("role_rank");

                        GMPointsRoleRank roleRankView = null;
                        if (roleRank != null) {
                            // The role's value is narrowed with an int cast before it goes into
                            // the view object, and rank is copied unchanged.
                            roleRankView = new GMPointsRoleRank(roleRank.rank, (int) roleRank.value);
                        }
                        // The constructor's argument order is list, role rank, current page, page
                        // count, total count, which is not the order the values were read above.
                        // Reordering these arguments would silently swap which number appears
                        // under which field.
                        BaseModule.add(result, "rankResult", JsonMapper.toJson(new GMPointsSystemRankResult(rankViewList,
                                roleRankView, currentPage, totalRankPageCount, totalRankCount)));
                        gBridgeContext.callBackResult(result);
                    }

                    @Override
                    public void onFail(GSDKError gSDKError) {
                        // Same failure shape as the other methods, with a rank-list message
                        // prefix.
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", gSDKError.getCode());
                        BaseModule.add(result, "message", "fetch rank list failed, error:" + gSDKError.getMessage());
                        BaseModule.add(result, "extraErrorCode", gSDKError.getExtraErrorCode());
                        BaseModule.add(result, "extraErrorMessage", gSDKError.getExtraErrorMessage());
                        BaseModule.add(result, "additionalInfo", gSDKError.getAdditionalInfo());
                        gBridgeContext.callBackResult(result);
                    }
                });
    }

    /**
     * 获取某段时间的分享次数
     */
    @GBridgeMethod(callName = "requestShareCount")
    public void fetchShareCount(@GBridgeParam("data") JSONObject data, @GBridgeParam GBridgeContext gBridgeContext) {
        SdkLog.i("SdkInteraction", "fetchShareCount");
        // An Object map, in the same way as the rank list request.
        Map<String, Object> params = new HashMap<>();

        params.put("sdk_open_id", data.optString("sdkOpenId"));
        params.put("server_id", data.optString("serverId"));
        params.put("role_id", data.optString("roleId"));
        // The begin and end times are forwarded as strings with no format check, and an absent key
        // becomes an empty string.
        params.put("begin_time", data.optString("beginTime"));
        params.put("end_time", data.optString("endTime"));

        // Operation fetchShareCount, reached from the bridge callName requestShareCount.
        ServiceManager.get().getService(IMarketingService.class).fetchMarketingService(mContext, "fetchShareCount", params,
                new IMarketingService.FetchMarketingCallback() {
                    @Override
                    public void onSuccess(Map<String, Object> map) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", 0);
                        BaseModule.add(result, "message", "fetch share count success");
                        // Defaults to 0 when share_count is absent or not an Integer, so the
                        // caller receives count 0 in those cases as well.
                        int totalCount = 0;
                        try {
                            totalCount = (int) map.get("share_count");
                        } catch (Exception e) {
                        }

                        // The service's share_count is exposed to the caller under the shorter key
                        // count.
                        BaseModule.add(result, "count", totalCount);
                        gBridgeContext.callBackResult(result);
                    }

                    @Override
                    public void onFail(GSDKError gSDKError) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", gSDKError.getCode());
                        BaseModule.add(result, "message", "fetch share count failed, error:" + gSDKError.getMessage());
                        BaseModule.add(result, "extraErrorCode", gSDKError.getExtraErrorCode());
                        BaseModule.add(result, "extraErrorMessage", gSDKError.getExtraErrorMessage());
                        BaseModule.add(result, "additionalInfo", gSDKError.getAdditionalInfo());
                        gBridgeContext.callBackResult(result);
                    }
                });
    }

    /**
     * 排行榜配置信息
     */
    @GBridgeMethod(callName = "requestRankConf")
    public void fetchRankConf(@GBridgeParam("data") JSONObject data, @GBridgeParam GBridgeContext gBridgeContext) {
        SdkLog.i("SdkInteraction", "fetchRankConf");
        // Sends only the three common identifiers; no rank id is sent for the configuration
        // request.
        Map<String, String> params = new HashMap<>();

        params.put("sdk_open_id", data.optString("sdkOpenId"));
        params.put("server_id", data.optString("serverId"));
        params.put("role_id", data.optString("roleId"));

        // The service operation name is fetchRankConfig, which differs from both this method's
        // name and the callName requestRankConf. It must match what the service expects.
        ServiceManager.get().getService(IMarketingService.class).fetchMarketingService(mContext, "fetchRankConfig", params,
                new IMarketingService.FetchMarketingCallback() {
                    @Override
                    public void onSuccess(Map<String, Object> map) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", 0);
                        BaseModule.add(result, "message", "fetch share count success");
                        // rank_config is required here. Unlike the other list handlers, a missing
                        // list is treated as a failure instead of simply leaving the key out.
                        List confList = (List) map.get("rank_config");
                        if (confList != null) {
                            BaseModule.add(result, "confs",
                                    JsonMapper.toJson(
                                            GMPointsSystemKt.transformRankConfList(confList)));
                            // The success reply is sent only in this branch.
                            gBridgeContext.callBackResult(result);
                        } else {
                            // Routes a missing list through this callback's own onFail with code
                            // -300002. The caller therefore gets the standard failure shape, and
                            // the partly built success JSON above is discarded.
                            onFail(new GSDKError(-300002, "configs is null"));
                        }

                    }

                    @Override
                    public void onFail(GSDKError gSDKError) {
                        // Builds the same failure fields as elsewhere. It is reached both from the
                        // service and from the null-list branch above.
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", gSDKError.getCode());
                        BaseModule.add(result, "message", "fetch rank list failed, error:" + gSDKError.getMessage());
                        BaseModule.add(result, "extraErrorCode", gSDKError.getExtraErrorCode());
                        BaseModule.add(result, "extraErrorMessage", gSDKError.getExtraErrorMessage());
                        BaseModule.add(result, "additionalInfo", gSDKError.getAdditionalInfo());
                        gBridgeContext.callBackResult(result);
                    }
                });
    }

    /**
     * 积分兑换商品
     */
    @GBridgeMethod(callName = "requestPointsExchangeProduct")
    public void fetchProductByPoints(@GBridgeParam("data") JSONObject data, @GBridgeParam GBridgeContext gBridgeContext) {
        SdkLog.i("SdkInteraction", "fetchProductByPoints");
        // Adds product_id to the three common identifiers to name the product being exchanged.
        Map<String, String> params = new HashMap<>();

        params.put("sdk_open_id", data.optString("sdkOpenId"));
        params.put("server_id", data.optString("serverId"));
        params.put("role_id", data.optString("roleId"));
        params.put("product_id", data.optString("productId"));
        // Operation fetchProductByPoints, reached from the bridge callName
        // requestPointsExchangeProduct.
        ServiceManager.get().getService(IMarketingService.class).fetchMarketingService(mContext, "fetchProductByPoints", params,
                new IMarketingService.FetchMarketingCallback() {
                    @Override
                    public void onSuccess(Map<String, Object> map) {
                        // The reply carries only the balance and no product data. balance must be
                        // an Integer, or the handler throws before replying.
                        int balance = (int) map.get("balance");
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", 0);
                        BaseModule.add(result, "message", "fetch product by points success");
                        BaseModule.add(result, "balance", balance);
                        gBridgeContext.callBackResult(result);
                    }

                    @Override
                    public void onFail(GSDKError gSDKError) {
                        // Same failure shape as the other methods, with a product-exchange message
                        // prefix.
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", gSDKError.getCode());
                        BaseModule.add(result, "message", "fetch product by points failed, error:" + gSDKError.getMessage());
                        BaseModule.add(result, "extraErrorCode", gSDKError.getExtraErrorCode());
                        BaseModule.add(result, "extraErrorMessage", gSDKError.getExtraErrorMessage());
                        BaseModule.add(result, "additionalInfo", gSDKError.getAdditionalInfo());
                        gBridgeContext.callBackResult(result);
                    }
                });
    }

    /**
     * 成就兑换积分
     */
    @GBridgeMethod(callName = "requestAchievementExchangePoints")
    public void fetchPointsByAchievement(@GBridgeParam("data") JSONObject data, @GBridgeParam GBridgeContext gBridgeContext) {
        SdkLog.i("SdkInteraction", "fetchPointsByAchievement");
        // Adds achievement_id to the three common identifiers to name the achievement being
        // exchanged.
        Map<String, String> params = new HashMap<>();

        params.put("sdk_open_id", data.optString("sdkOpenId"));
        params.put("server_id", data.optString("serverId"));
        params.put("role_id", data.optString("roleId"));
        params.put("achievement_id", data.optString("achievementId"));

        // Operation fetchPointsByAchievement, reached from the bridge callName
        // requestAchievementExchangePoints.
        ServiceManager.get().getService(IMarketingService.class).fetchMarketingService(mContext, "fetchPointsByAchievement", params,
                new IMarketingService.FetchMarketingCallback() {
                    @Override
                    public void onSuccess(Map<String, Object> map) {
                        // As with the product exchange, only balance is returned, and it must be
                        // an Integer.
                        int balance = (int) map.get("balance");
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", 0);
                        BaseModule.add(result, "message", "fetch points by achievement success");
                        BaseModule.add(result, "balance", balance);
                        gBridgeContext.callBackResult(result);
                    }

                    @Override
                    public void onFail(GSDKError gSDKError) {
                        // Same failure shape as the other methods, with an achievement-exchange
                        // message prefix.
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", gSDKError.getCode());
                        BaseModule.add(result, "message", "fetch points by achievement failed, error:" + gSDKError.getMessage());
                        BaseModule.add(result, "extraErrorCode", gSDKError.getExtraErrorCode());
                        BaseModule.add(result, "extraErrorMessage", gSDKError.getExtraErrorMessage());
                        BaseModule.add(result, "additionalInfo", gSDKError.getAdditionalInfo());
                        gBridgeContext.callBackResult(result);
                    }
                });
    }

    /**
     * 查询用户积分
     */
    @GBridgeMethod(callName = "requestPointsBalance")
    public void fetchUserPoints(@GBridgeParam("data") JSONObject data, @GBridgeParam GBridgeContext gBridgeContext) {
        SdkLog.i("SdkInteraction", "fetchUserPoints");
        // Sends only the three common identifiers.
        Map<String, String> params = new HashMap<>();

        params.put("sdk_open_id", data.optString("sdkOpenId"));
        params.put("server_id", data.optString("serverId"));
        params.put("role_id", data.optString("roleId"));
        // Operation fetchUserPoints, reached from the bridge callName requestPointsBalance.
        ServiceManager.get().getService(IMarketingService.class).fetchMarketingService(mContext, "fetchUserPoints", params,
                new IMarketingService.FetchMarketingCallback() {
                    @Override
                    public void onSuccess(Map<String, Object> map) {

                        // balance must be an Integer. It is the only value from the map that is
                        // placed in the reply.
                        int balance = (int) map.get("balance");
                        List goodsList = (List) map.get("goods_list");
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", 0);
                        BaseModule.add(result, "message", "fetch user points success");
                        BaseModule.add(result, "balance", balance);
                        gBridgeContext.callBackResult(result);
                    }

                    @Override
                    public void onFail(GSDKError gSDKError) {
                        // Same failure shape as the other methods, with a user-points message
                        // prefix.
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", gSDKError.getCode());
                        BaseModule.add(result, "message", "fetch user points failed, error:" + gSDKError.getMessage());
                        BaseModule.add(result, "extraErrorCode", gSDKError.getExtraErrorCode());
                        BaseModule.add(result, "extraErrorMessage", gSDKError.getExtraErrorMessage());
                        BaseModule.add(result, "additionalInfo", gSDKError.getAdditionalInfo());
                        gBridgeContext.callBackResult(result);
                    }
                });
    }

    /**
     * 手动进行领奖
     */
    @GBridgeMethod(callName = "requestRewardManually")
    public void fetchRewardManually(@GBridgeParam("data") JSONObject data, @GBridgeParam GBridgeContext gBridgeContext) {
        SdkLog.i("SdkInteraction", "fetchRewardManually");
        // Adds rank_id, taken from rankId, to name the ranking whose reward is claimed.
        Map<String, String> params = new HashMap<>();

        params.put("sdk_open_id", data.optString("sdkOpenId"));
        params.put("server_id", data.optString("serverId"));
        params.put("role_id", data.optString("roleId"));
        params.put("rank_id", data.optString("rankId"));

        // Operation fetchRewardManually, reached from the bridge callName requestRewardManually.
        ServiceManager.get().getService(IMarketingService.class).fetchMarketingService(mContext, "fetchRewardManually", params,
                new IMarketingService.FetchMarketingCallback() {
                    @Override
                    public void onSuccess(Map<String, Object> map) {
                        // The success reply carries only code and message. Nothing from the
                        // returned map is read, so this handler cannot fail on missing map keys.
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", 0);
                        BaseModule.add(result, "message", "fetch reward manually success");
                        gBridgeContext.callBackResult(result);
                    }

                    @Override
                    public void onFail(GSDKError gSDKError) {
                        // Same failure shape as the other methods, with a reward-claim message
                        // prefix.
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", gSDKError.getCode());
                        BaseModule.add(result, "message", "fetch reward manually failed, error:" + gSDKError.getMessage());
                        BaseModule.add(result, "extraErrorCode", gSDKError.getExtraErrorCode());
                        BaseModule.add(result, "extraErrorMessage", gSDKError.getExtraErrorMessage());
                        BaseModule.add(result, "additionalInfo", gSDKError.getAdditionalInfo());
                        gBridgeContext.callBackResult(result);
                    }
                });
    }

    /**
     * 返回积分设置和游戏内排行榜的关联
     */
    @GBridgeMethod(callName = "requestRewardConfigure")
    public void fetchRewardConfigure(@GBridgeParam("data") JSONObject data, @GBridgeParam GBridgeContext gBridgeContext) {
        SdkLog.i("SdkInteraction", "fetchRewardConfigure");
        // Uses the same parameter set as the manual reward claim, including rank_id.
        Map<String, String> params = new HashMap<>();

        params.put("sdk_open_id", data.optString("sdkOpenId"));
        params.put("server_id", data.optString("serverId"));
        params.put("role_id", data.optString("roleId"));
        params.put("rank_id", data.optString("rankId"));

        // Operation fetchRewardConfigure, reached from the bridge callName requestRewardConfigure.
        ServiceManager.get().getService(IMarketingService.class).fetchMarketingService(mContext, "fetchRewardConfigure", params,
                new IMarketingService.FetchMarketingCallback() {
                    @Override
                    public void onSuccess(Map<String, Object> map) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", 0);
                        BaseModule.add(result, "message", "fetch reward configure success");
                        // reward_conf_list is optional. When it is absent the confList key is left
                        // out, and the call still reports success with code 0.
                        List rewardConfList = (List) map.get("reward_conf_list");
                        if (rewardConfList != null) {
                            BaseModule.add(result, "confList",
                                    JsonMapper.toJson(
                                            GMPointsSystemKt.transformRewardConfList(rewardConfList)));
                        }
                        gBridgeContext.callBackResult(result);
                    }

                    @Override
                    public void onFail(GSDKError gSDKError) {
                        // Same failure shape as the other methods, with a reward-configure message
                        // prefix.
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", gSDKError.getCode());
                        BaseModule.add(result, "message", "fetch reward configure failed, error:" + gSDKError.getMessage());
                        BaseModule.add(result, "extraErrorCode", gSDKError.getExtraErrorCode());
                        BaseModule.add(result, "extraErrorMessage", gSDKError.getExtraErrorMessage());
                        BaseModule.add(result, "additionalInfo", gSDKError.getAdditionalInfo());
                        gBridgeContext.callBackResult(result);
                    }
                });
    }

    /**
     * 拉取任务列表
     */
    @GBridgeMethod(callName = "requestFetchTaskList")
    public void fetchTaskList(@GBridgeParam("data") JSONObject data, @GBridgeParam GBridgeContext gBridgeContext) {
        SdkLog.i("SdkInteraction", "fetchTaskList");
        // Sends only the three common identifiers.
        Map<String, String> params = new HashMap<>();

        params.put("sdk_open_id", data.optString("sdkOpenId"));
        params.put("server_id", data.optString("serverId"));
        params.put("role_id", data.optString("roleId"));

        // Operation fetchTaskList, reached from the bridge callName requestFetchTaskList.
        ServiceManager.get().getService(IMarketingService.class).fetchMarketingService(mContext, "fetchTaskList", params,
                new IMarketingService.FetchMarketingCallback() {
                    @Override
                    public void onSuccess(Map<String, Object> map) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", 0);
                        BaseModule.add(result, "message", "fetch task list success");
                        // The list under task_info_list is serialized directly, with no
                        // GMPointsSystemKt transformer. Its elements therefore reach the caller in
                        // whatever form JsonMapper gives the service's own objects.
                        List taskLList = (List) map.get("task_info_list");
                        if (taskLList != null) {
                            BaseModule.add(result, "taskList", JsonMapper.toJson(taskLList));
                        }
                        gBridgeContext.callBackResult(result);
                    }

                    @Override
                    public void onFail(GSDKError gSDKError) {
                        // Same failure shape as the other methods, with a task-list message
                        // prefix.
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", gSDKError.getCode());
                        BaseModule.add(result, "message", "fetch task list failed, error:" + gSDKError.getMessage());
                        BaseModule.add(result, "extraErrorCode", gSDKError.getExtraErrorCode());
                        BaseModule.add(result, "extraErrorMessage", gSDKError.getExtraErrorMessage());
                        BaseModule.add(result, "additionalInfo", gSDKError.getAdditionalInfo());
                        gBridgeContext.callBackResult(result);
                    }
                });
    }

    /**
     * 领取任务奖励
     */
    @GBridgeMethod(callName = "requestGetTaskReward")
    public void getTaskReward(@GBridgeParam("data") JSONObject data, @GBridgeParam GBridgeContext gBridgeContext) {
        SdkLog.i("SdkInteraction", "getTaskReward");
        // Adds task_id, taken from taskId, to the three common identifiers.
        Map<String, String> params = new HashMap<>();

        params.put("sdk_open_id", data.optString("sdkOpenId"));
        params.put("server_id", data.optString("serverId"));
        params.put("role_id", data.optString("roleId"));
        params.put("task_id", data.optString("taskId"));

        // The service operation name getTaskReward is the same as the Java method name, while the
        // bridge callName is requestGetTaskReward.
        ServiceManager.get().getService(IMarketingService.class).fetchMarketingService(mContext, "getTaskReward", params,
                new IMarketingService.FetchMarketingCallback() {
                    @Override
                    public void onSuccess(Map<String, Object> map) {
                        // As with the manual reward claim, the returned map is ignored and only
                        // code 0 and a message are sent.
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", 0);
                        BaseModule.add(result, "message", "get task reward success");
                        gBridgeContext.callBackResult(result);
                    }

                    @Override
                    public void onFail(GSDKError gSDKError) {
                        // Same failure shape as the other methods, with a task-reward message
                        // prefix.
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", gSDKError.getCode());
                        BaseModule.add(result, "message", "fetch task reward failed, error:" + gSDKError.getMessage());
                        BaseModule.add(result, "extraErrorCode", gSDKError.getExtraErrorCode());
                        BaseModule.add(result, "extraErrorMessage", gSDKError.getExtraErrorMessage());
                        BaseModule.add(result, "additionalInfo", gSDKError.getAdditionalInfo());
                        gBridgeContext.callBackResult(result);
                    }
                });
    }

    /**
     * Returns the tunnel given to the constructor, unchanged.
     */
    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
