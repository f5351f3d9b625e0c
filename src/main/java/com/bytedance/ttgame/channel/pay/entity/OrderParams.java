/*
 * Gathers the fields sent when creating a payment order. The constructor copies product, player,
 * role, locale, extra and activity data from a RocketPayInfo, stamps the current time in seconds,
 * fixes the OS to android and reads the device ID from the main internal service. App ID, actual
 * price and currency, the QR code flag and the purchase scene and ID are not set there and must be
 * filled through setters afterwards. Apart from getActivity, every getter returns its field
 * unchanged.
 */
package com.bytedance.ttgame.channel.pay.entity;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;

import org.json.JSONObject;

public class OrderParams {

    /**
     * The constructor does not set this field, so it stays null until setAppId is called.
     */
    private String appId;

    /**
     * 商品ID
     */
    private String productId;

    /**
     * 渠道ID
     */
    private String channelId;

    /**
     * 扩展信息
     */
    private String extraInfo;

    /**
     * 应用的语言
     */
    private String appLanguage;

    /**
     * 应用的地区
     */
    private String appRegion;

    /**
     * 操作系统
     */
    private String os;

    /**
     * 实际付款金额
     */
    private long actuallyPrice;

    /**
     * 实际付款币种
     */
    private String actuallyCurrency = "";

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSdkOpenId() {
        return sdkOpenId;
    }

    public void setSdkOpenId(String sdkOpenId) {
        this.sdkOpenId = sdkOpenId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Holds whole seconds since the epoch, as computed in the constructor, unless overwritten.
     */
    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getRoleVipLevel() {
        return roleVipLevel;
    }

    public void setRoleVipLevel(int roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppRegion() {
        return appRegion;
    }

    public void setAppRegion(String appRegion) {
        this.appRegion = appRegion;
    }

    public String getAppLanguage() {
        return appLanguage;
    }

    public void setAppLanguage(String appLanguage) {
        this.appLanguage = appLanguage;
    }

    /**
     * A null activity comes back as the text of an empty JSON object, "{}", so callers always get
     * a JSON string. Any non-null value, even an empty string, is returned as is.
     */
    public String getActivity() {
        if (activity == null) {
            return new JSONObject().toString();
        }
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    /**
     * SDK用户唯一标识
     */
    private String sdkOpenId;

    /**
     * 请求时间戳，精确到秒
     */
    private long ts;

    /**
     * 服务器ID
     */
    private String serverId;

    /**
     * 角色ID
     */
    private String roleId;

    /**
     * 角色昵称
     */
    private String roleName;

    /**
     * 角色等级
     */
    private String roleLevel;

    /**
     * 角色VIP等级
     */
    private int roleVipLevel;


    /**
     * 设备ID
     */
    private String deviceId;

    /**
     * 活动信息，JSON字符串
     */
    private String activity;

    /**
     * info must be non-null. The main internal service must be registered before this runs,
     * because its getService result is dereferenced with no check.
     */
    public OrderParams(String channelId, RocketPayInfo info) {
        this.sdkOpenId = info.getSdkOpenId();
        this.channelId = channelId;
        this.productId = info.getProductId();
        // Integer division drops the milliseconds, for example 1234567 ms becomes 1234.
        this.ts = System.currentTimeMillis() / 1000;
        this.serverId = info.getServerId();
        this.roleId = info.getRoleId();
        this.roleName = info.getRoleName();
        this.roleVipLevel = info.getRoleVipLevel();
        this.roleLevel = info.getRoleLevel();
        this.extraInfo = info.getExtraInfo();
        // The OS is always the literal "android", whatever RocketPayInfo holds.
        this.os = "android";
        this.deviceId = ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
        this.appRegion = info.getAppRegion();
        this.appLanguage = info.getAppLanguage();
        this.activity = info.getActivity();
    }

    /**
     * The constructor does not set the price, so it reads 0 until setActuallyPrice is called. Its
     * currency starts as an empty string, not null.
     */
    public long getActuallyPrice() {
        return actuallyPrice;
    }

    public void setActuallyPrice(long actuallyPrice) {
        this.actuallyPrice = actuallyPrice;
    }

    public String getActuallyCurrency() {
        return actuallyCurrency;
    }

    public void setActuallyCurrency(String actuallyCurrency) {
        this.actuallyCurrency = actuallyCurrency;
    }

    /**
     * Defaults to false because the constructor never sets it.
     */
    public boolean isQrcode() {
        return isQrcode;
    }

    public void setQrcode(boolean qrcode) {
        isQrcode = qrcode;
    }

    private boolean isQrcode;

    // 支付场景
    private String purchaseScene = "";

    // 支付场景对应ID
    private String purchaseId = "";

    /**
     * Both purchaseScene and purchaseId start as empty strings, so their getters return "" rather
     * than null if they were never set.
     */
    public String getPurchaseScene() {
        return purchaseScene;
    }

    public void setPurchaseScene(String purchaseScene) {
        this.purchaseScene = purchaseScene;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public void setPurchaseId(String purchaseId) {
        this.purchaseId = purchaseId;
    }
}
