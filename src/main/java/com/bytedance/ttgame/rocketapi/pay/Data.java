package com.bytedance.ttgame.rocketapi.pay;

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
    }

    public static class AccumulAtion {
    }
}
