// Stand-in for the app's Play Billing helper (a BillingManager over the BillingClient; the helper
// library is not served), the one class behind the names EffectListeners is imported under.
// It runs over the billing client stand-in c.b.a.a.e_2, which answers "unpaid" unless a test reports
// a purchase: setup -> onSetupFinished, then the owned purchases -> onPurchasesUpdated.
package com.billing.google.play.helper;

import android.app.Activity;

import c.b.a.a.e_2;
import c.b.a.a.i_2;
import c.b.a.a.m;

import java.util.ArrayList;
import java.util.List;

public class EffectListeners implements e_2.PurchasesUpdatedListener {

    public interface EffectSelectionListener {
        default void onSetupFinished() {
        }

        void onPurchasesUpdated(List<m> purchases);
    }

    public e_2 client;
    private final Activity activity;
    private final EffectSelectionListener listener;
    private boolean connected;

    public EffectListeners(Activity activity, final EffectSelectionListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.client = new e_2(activity, this);
        startConnection(new Runnable() {
            @Override
            public void run() {
                listener.onSetupFinished();
                queryPurchases();
            }
        });
    }

    private void startConnection(final Runnable onConnected) {
        client.startConnection(new e_2.StateListener() {
            @Override
            public void onBillingSetupFinished(i_2 billingResult) {
                if (billingResult.a == i_2.OK) {
                    connected = true;
                    if (onConnected != null) {
                        onConnected.run();
                    }
                }
            }
        });
    }

    /** Runs the request now if connected, else after connecting. */
    public void runRequest(Runnable request) {
        if (client == null) {
            return;
        }
        if (connected) {
            request.run();
        } else {
            startConnection(request);
        }
    }

    public void queryPurchases() {
        runRequest(new Runnable() {
            @Override
            public void run() {
                onPurchasesUpdated(new i_2(i_2.OK, ""), client.queryPurchases("inapp"));
            }
        });
    }

    /** Starts the store's purchase flow for one product (the result comes back through onPurchasesUpdated). */
    public void initiatePurchaseFlow(final String skuId, String oldSku, final String skuType) {
        runRequest(new Runnable() {
            @Override
            public void run() {
                client.launchBillingFlow(activity, skuId, skuType);
            }
        });
    }

    @Override
    public void onPurchasesUpdated(i_2 billingResult, List<m> list) {
        if (billingResult.a != i_2.OK || list == null) {
            return;
        }
        listener.onPurchasesUpdated(new ArrayList<>(list));
    }

    public void release() {
        if (client != null) {
            client.endConnection();
            client = null;
        }
        connected = false;
    }
}
