// Stand-in for the billing helper's SKU-details request (a Runnable for EffectListeners.runRequest):
// asks the billing client for the details of the given sku ids of one type.
package com.billing.google.play.helper;

import c.b.a.a.r;
import c.b.a.a.s;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsQueryTask implements Runnable {
    private final EffectListeners helper;
    private final List<String> skuList;
    private final String skuType;
    private final s listener;

    public SkuDetailsQueryTask(EffectListeners helper, List<String> skuList, String skuType, s listener) {
        this.helper = helper;
        this.skuList = skuList;
        this.skuType = skuType;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (helper.client == null) {
            return;
        }
        r params = new r();
        params.a = skuType;
        params.b = new ArrayList<>(skuList);
        helper.client.c(params, listener);
    }
}
