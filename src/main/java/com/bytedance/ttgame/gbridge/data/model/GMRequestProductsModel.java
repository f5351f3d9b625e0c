package com.bytedance.ttgame.gbridge.data.model;

import java.util.List;

/**
 * The "product" answer of "requestProduct": the goods and the accumulated-pay activities.
 */
public class GMRequestProductsModel {
    public List<GMProductModel> products;
    public List<GMProductAccumulation> accumulations;

    public GMRequestProductsModel(List<GMProductModel> products, List<GMProductAccumulation> accumulations) {
        this.products = products;
        this.accumulations = accumulations;
    }
}
