package com.bytedance.ttgame.gbridge.data.model;

/**
 * One product on sale, as the game reads it.
 */
public class GMProductModel {
    public String productId;
    public String productName;
    public long price;
    public String currency;

    public GMProductModel(String productId, String productName, long price, String currency) {
        this.productId = productId;
        this.productName = productName;
        this.price = price;
        this.currency = currency;
    }
}
