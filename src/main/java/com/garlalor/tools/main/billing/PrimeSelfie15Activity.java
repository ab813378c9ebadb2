/*
 * Shows a premium purchase screen with an endlessly auto-scrolling horizontal strip of feature
 * images, a close button and a button that starts a one-time in-app purchase. The billing helper
 * created in onCreate receives this activity as its listener; onSetupFinished queries the one-time
 * item and stores its price, and onPurchasesUpdated records ownership in default shared
 * preferences and in files under the app's files directory. A local broadcast with action
 * receiver_finish closes the screen, and onDestroy unregisters that receiver, releases the billing
 * helper and stops the scrolling.
 */
package com.garlalor.tools.main.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.toast.ToastUtils;

import c.b.a.a.i_2;
import c.b.a.a.m;
import c.b.a.a.q;
import c.b.a.a.s;

import com.base.common.UI.AutoPollRecyclerView;
import com.billing.google.play.helper.EffectListeners;
import com.billing.google.play.helper.SkuDetailsQueryTask;
import app.util.FileUtils;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import tapstudio.photoremove.unwanted.object.R;

public class PrimeSelfie15Activity extends AppCompatActivity implements EffectListeners.EffectSelectionListener, View.OnClickListener {


  public FrameLayout closeButton;
  public EffectListeners billingClient;
  /**
   * Set by onPurchasesUpdated; once true, the buy button shows a toast instead of starting a
   * purchase.
   */
  public boolean primeUnlocked;
  public ImageView tryPrimeButton;
  public AutoPollRecyclerView recyclerView;
  public ArrayList<Integer> pageIcons = new ArrayList<>();
  public PrimeAdapter adapter;


  /**
   * Screen height divided by width; above 1.9, both the activity layout and the list item layout
   * switch to their tall variants.
   */
  public float screenRatio;
  public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent != null && intent.getAction().equals("receiver_finish")){
        // Closes with the same exit animation as the close button.
        finish();
        overridePendingTransition(0, R.anim.activity_out);
      }
    }
  };

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //为获取屏幕宽、高
    DisplayMetrics aDisplayMetrics = getResources().getDisplayMetrics();
    //逻辑上的屏幕宽、高
    float w_screen = 1 * aDisplayMetrics.widthPixels;
    float h_screen = 1 * aDisplayMetrics.heightPixels;

    // A 1080x2280 screen gives about 2.11 and picks the s8 layout, while 1080x1920 gives about
    // 1.78 and picks the regular one.
    screenRatio = h_screen / w_screen;
    if (screenRatio > 1.9){
      setContentView(R.layout.activity_prime_s8);
    }else {
      setContentView(R.layout.activity_prime);
    }

    IntentFilter filter = new IntentFilter();
    filter.addAction("receiver_finish");
    // Registered with the local broadcast manager so only in-app broadcasts reach it; onDestroy
    // unregisters it.
    LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, filter);

    getWindow().setBackgroundDrawable(null);

    billingClient = new EffectListeners(this, this);

    closeButton = findViewById(R.id.close);
    recyclerView = findViewById(R.id.recyclerview);
    tryPrimeButton = findViewById(R.id.try_prime);

    // The icon order here is the order shown in the strip, which the adapter repeats endlessly.
    pageIcons.clear();
    pageIcons.add(R.drawable.ic_prime_page_filter);
    pageIcons.add(R.drawable.ic_prime_page_ad);
    pageIcons.add(R.drawable.ic_prime_page_blur);
    pageIcons.add(R.drawable.ic_prime_page_effect);
    pageIcons.add(R.drawable.ic_prime_page_clipboard);
    pageIcons.add(R.drawable.ic_prime_page_double_exposure);


    adapter = new PrimeAdapter();
    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    recyclerView.setAdapter(adapter);
    // Start the auto scroll, restarting it if it is already running
    if (recyclerView.scrolling) {
      recyclerView.stopAutoScroll();
    }
    recyclerView.autoPollEnabled = true;
    recyclerView.scrolling = true;
    // The first scroll step is posted 16 ms later, after the flags above are set.
    recyclerView.postDelayed(recyclerView.autoScroller, 16L);
    closeButton.setOnClickListener(this);
    tryPrimeButton.setOnClickListener(this);

  }

  @Override
  public void onPurchasesUpdated(List<m> purchases) {
    // A null or empty list changes nothing, including leaving is_prime_month as it was.
    if (purchases != null && purchases.size() > 0){
      boolean isSub = false;
      for (int i = 0; i < purchases.size(); i++){
        m purchase = purchases.get(i);
        // Matches by substring of each purchase's a() value, so any entry containing the
        // subscription id counts.
        if (purchase.a().contains("com.garlalor.payfinal")){
          isSub = true;
        }else if (purchase.a().contains("s10_camera_one_time_pay")){
          // Each matching one-time purchase sets is_remove_ad and rewrites pay.txt.
          primeUnlocked = true;
          PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_remove_ad", true).apply();
          FileUtils.writeString( getFilesDir().getAbsolutePath()+ File.separator + "pay.txt", "one_time_pay");
        }
      }

      // Decided after the whole list is checked: a non-empty list with only the one-time item
      // still sets is_prime_month to false, while primeUnlocked stays true.
      if (isSub){
        primeUnlocked = true;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_prime_month", true).apply();
        // sub.txt is overwritten with the current time in ms.
        FileUtils.writeString(getFilesDir().getAbsolutePath() + File.separator + "sub.txt", String.valueOf(System.currentTimeMillis()));

      }else {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_prime_month", false).apply();
      }
    }
  }

  @Override
  public void onSetupFinished() {
    if (billingClient != null) {
      ArrayList<String> otpIdList = new ArrayList<>();
      otpIdList.add("s10_camera_one_time_pay");
      // Queries details of the one-time item with item type inapp.
      billingClient.runRequest(new SkuDetailsQueryTask(billingClient, otpIdList, "inapp", new s() {
        @Override
        public void a(@NonNull i_2 billingResult, List<q> skuDetailsList) {
          // Prices are stored only when billingResult.a is 0 and the list is non-empty; each entry
          // overwrites prime_onetimepay_price, so the last one wins, and a missing price field
          // stores an empty string.
          if (billingResult.a == 0) {
            if (null != skuDetailsList && skuDetailsList.size() > 0) {
              for (int i = 0; i < skuDetailsList.size(); i++) {
                q skuDetails = skuDetailsList.get(i);
                JSONObject json = skuDetails.b;
                String price = json.optString("price");
                PreferenceManager.getDefaultSharedPreferences(PrimeSelfie15Activity.this).edit().putString("prime_onetimepay_price", price).apply();
                TextUtils.equals("s10_camera_one_time_pay", skuDetails.a());
              }
            }
          }
        }
      }));
    }
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.close) {
      finish();
      overridePendingTransition(0, R.anim.activity_out);
    } else if (id == R.id.try_prime) {
      if (primeUnlocked){
        ToastUtils toast = ToastUtils.makeText(PrimeSelfie15Activity.this,getResources().getString(R.string.prime_user_toast), Toast.LENGTH_SHORT);
        toast.show();
      }else {
        // Records that the buy button was tapped before the purchase flow is launched.
        PreferenceManager.getDefaultSharedPreferences(PrimeSelfie15Activity.this).edit().putBoolean("is_user_click_one_time_pay_btn", true).apply();

        billingClient.initiatePurchaseFlow("s10_camera_one_time_pay", null, "inapp");

      }
    }
  }



  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (finishReceiver != null){
      LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }
    if (billingClient != null) {
      // Nulling the field makes the null check in onSetupFinished skip the query if that callback
      // arrives later.
      billingClient.release();
      billingClient = null;

    }
    if (recyclerView != null){
      recyclerView.stopAutoScroll();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key is consumed without finishing, so only the close button or the finish broadcast
    // leaves this screen.
    if (keyCode == KeyEvent.KEYCODE_BACK) {

      return true;
    } else
      return super.onKeyDown(keyCode, event);
  }

  public class PrimeAdapter extends RecyclerView.Adapter{

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

      // Tall screens use the larger item layout, matching the tall activity layout picked in
      // onCreate.
      if (screenRatio > 1.9){
        View view = LayoutInflater.from(PrimeSelfie15Activity.this).inflate(R.layout.image_list_item_max, parent, false);
        return new ImageViewHolder(view);
      }else {
        View view = LayoutInflater.from(PrimeSelfie15Activity.this).inflate(R.layout.image_list_item, parent, false);
        return new ImageViewHolder(view);
      }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

      try{
        // Maps the unbounded position onto the six icons: position 7 gives index 1, the ad icon;
        // an empty list throws here, and the exception is caught, so the item keeps its previous
        // image.
        int page_icons = pageIcons.get(position % pageIcons.size());
        ((ImageViewHolder) holder).imageView.setImageResource(page_icons);
      }catch (Exception ee){

      }
    }

    @Override
    public int getItemCount() {
      // The maximum int count makes the strip effectively endless, with onBindViewHolder wrapping
      // the positions.
      return Integer.MAX_VALUE;
    }
  }

  public class ImageViewHolder extends RecyclerView.ViewHolder{
    public ImageView imageView;

    public ImageViewHolder(View itemView) {
      super(itemView);
      // Both item layouts must contain image_icon, or imageView is null and binding fails inside
      // the caught block.
      imageView = itemView.findViewById(R.id.image_icon);
    }
  }
}
