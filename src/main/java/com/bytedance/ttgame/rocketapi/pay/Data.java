package com.bytedance.ttgame.rocketapi.pay;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "data" of a goods query answer: the goods on sale and the accumulated-pay activities.
 */
public class Data {
    private List<Goods> goods;
    private List<AccumulAtion> accumulAtions;

    public List<Goods> getGoods() {
        return goods;
    }

    public List<AccumulAtion> getAccumulAtions() {
        return accumulAtions;
    }

    public static class Goods {
        @SerializedName("product_id")
        public String productId;
        @SerializedName("product_name")
        public String productName;
        @SerializedName("price")
        public long price;
        @SerializedName("currency")
        public String currency;
    }

    public static class AccumulAtion {
        @SerializedName("activity_id")
        public String activityId;
        @SerializedName("title")
        public String title;
        @SerializedName("target_amount")
        public long targetAmount;
        @SerializedName("paid_amount")
        public long paidAmount;
    }
}
