/*
 * Click handler that sends a local broadcast with action show_prime_view; any receiver registered
 * for it reacts. LocalBroadcastManager keeps the intent inside this app's process.
 */
package app.editor.selfie.filter;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterSelfie15ShopActivity;

public class PrimeViewClickListener implements View.OnClickListener {

    private final FilterSelfie15ShopActivity activity;

    public PrimeViewClickListener(FilterSelfie15ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The activity serves only as the Context passed to LocalBroadcastManager.getInstance.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("show_prime_view"));
    }
}
