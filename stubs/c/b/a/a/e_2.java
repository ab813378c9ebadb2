// Stand-in for Play Billing's BillingClient (obfuscated c.b.a.a.e_2); the billing library is not served
// by Maven Central and there is no Play store here. It connects, answers "unpaid": no purchases, no
// product details, and a purchase flow that ends BILLING_UNAVAILABLE. Only a test's own call
// (reportPurchaseForTest) makes it report a purchase.
package c.b.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class e_2 {
    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(i_2 billingResult, List<m> purchases);
    }

    public interface StateListener {
        void onBillingSetupFinished(i_2 billingResult);
    }

    private static final List<m> testPurchases = new CopyOnWriteArrayList<>();
    private static final List<e_2> liveClients = new CopyOnWriteArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesListener;
    private boolean ready;

    public e_2(Context context, PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /** Test hook: from now on the store owns this purchase; every connected client is told of it. */
    public static void reportPurchaseForTest(m purchase) {
        testPurchases.add(purchase);
        for (e_2 client : liveClients) {
            client.purchasesListener.onPurchasesUpdated(new i_2(i_2.OK, ""), new ArrayList<>(testPurchases));
        }
    }

    /** Test hook: forget the purchases a test reported. */
    public static void clearPurchasesForTest() {
        testPurchases.clear();
    }

    public void startConnection(final StateListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Always OK here; a real BillingClient binds to the Play Store service and can
                // fail setup.
                ready = true;
                liveClients.add(e_2.this);
                listener.onBillingSetupFinished(new i_2(i_2.OK, ""));
            }
        });
    }

    /** isReady */
    public boolean a() {
        return ready;
    }

    /** queryPurchases: what the store owns for this user, by type. */
    public List<m> queryPurchases(String skuType) {
        // Ignores skuType, unlike the real client: inapp and subs both return every reported
        // purchase.
        return ready ? new ArrayList<>(testPurchases) : Collections.<m>emptyList();
    }

    /** querySkuDetailsAsync: there are no product details here. */
    public void c(r params, final s listener) {
        final i_2 result = ready ? new i_2(i_2.OK, "") : new i_2(-1, "Service disconnected.");
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(result, new ArrayList<q>());
            }
        });
    }

    /** launchBillingFlow: no store to buy from. */
    public i_2 launchBillingFlow(Activity activity, String skuId, String skuType) {
        final i_2 result = new i_2(i_2.BILLING_UNAVAILABLE, "Billing is not available.");
        handler.post(new Runnable() {
            @Override
            public void run() {
                purchasesListener.onPurchasesUpdated(result, null);
            }
        });
        return result;
    }

    public void endConnection() {
        ready = false;
        liveClients.remove(this);
    }
}
