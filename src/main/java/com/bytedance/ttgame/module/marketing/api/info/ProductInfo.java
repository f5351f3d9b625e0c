package com.bytedance.ttgame.module.marketing.api.info;

/** A product that points buy. */
public class ProductInfo {
    private String productId;
    private int productType;
    private String itemId;
    private String name;
    private long price;
    private int priority;
    private String coverUrl;
    private int count;
    private int limit;
    private int limitType;
    private int used;
    private int resetTime;

    public String getProductId() {
        return productId;
    }

    public int getProductType() {
        return productType;
    }

    public String getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public long getPrice() {
        return price;
    }

    public int getPriority() {
        return priority;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getCount() {
        return count;
    }

    public int getLimit() {
        return limit;
    }

    public int getLimitType() {
        return limitType;
    }

    public int getUsed() {
        return used;
    }

    public int getResetTime() {
        return resetTime;
    }
}
