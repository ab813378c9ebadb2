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

import app.ui.ids.toast.ToastUtils;

import c.b.a.a.e0;
import c.b.a.a.e_2;
import c.b.a.a.f_2;
import c.b.a.a.i_2;
import c.b.a.a.m;
import c.b.a.a.m0;
import c.b.a.a.n0;
import c.b.a.a.p;
import c.b.a.a.q;
import c.b.a.a.r;
import c.b.a.a.s;

import com.base.common.UI.AutoPollRecyclerView;
import com.billing.google.play.helper.EffectListeners;
import com.billing.google.play.helper.ProductDetailsPurchaseListener;
import com.billing.google.play.helper.SkuDetailsPurchaseListener;
import com.billing.google.play.helper.SkuDetailsQueryTask;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;
import com.tools.common.util.FileUtils;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import tapstudio.photoremove.unwanted.object.R;

public class PrimeSelfie15Activity extends AppCompatActivity implements EffectListeners.EffectSelectionListener, View.OnClickListener {


  public FrameLayout closeButton;
  public EffectListeners billingClient;
  public boolean primeUnlocked;
  public ImageView tryPrimeButton;
  public AutoPollRecyclerView recyclerView;
  public ArrayList<Integer> pageIcons = new ArrayList<>();
  public PrimeAdapter adapter;


  public float screenRatio;
  public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent != null && intent.getAction().equals("receiver_finish")){
        finish();
        overridePendingTransition(0, com.applovin.sdk.R.anim.btn_checkbox_to_unchecked_icon_null_animation);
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

    screenRatio = h_screen / w_screen;
    if (screenRatio > 1.9){
      setContentView(R.layout.activity_prime_s8);
    }else {
      setContentView(R.layout.activity_prime);
    }

    IntentFilter filter = new IntentFilter();
    filter.addAction("receiver_finish");
    LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, filter);

    getWindow().setBackgroundDrawable(null);

    billingClient = new EffectListeners(this, this);

    closeButton = findViewById(R.id.close);
    recyclerView = findViewById(com.applovin.sdk.R.drawable.applovin_ic_mediation_chartboost);
    tryPrimeButton = findViewById(R.id.try_prime);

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
    if (recyclerView.running) {
      recyclerView.stopAutoScroll();
    }
    recyclerView.canRun = true;
    recyclerView.running = true;
    recyclerView.postDelayed(recyclerView.autoPollTask, 16L);
    closeButton.setOnClickListener(this);
    tryPrimeButton.setOnClickListener(this);

  }

  @Override
  public void onPurchasesUpdated(List<m> purchases) {
    if (purchases != null && purchases.size() > 0){
      boolean isSub = false;
      for (int i = 0; i < purchases.size(); i++){
        m purchase = purchases.get(i);
        if (purchase.a().contains("com.garlalor.payfinal")){
          isSub = true;
        }else if (purchase.a().contains("s10_camera_one_time_pay")){
          primeUnlocked = true;
          PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_remove_ad", true).apply();
          FileUtils.writeString( getFilesDir().getAbsolutePath()+ File.separator + "pay.txt", "one_time_pay");
        }
      }

      if (isSub){
        primeUnlocked = true;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_prime_month", true).apply();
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
      billingClient.runRequest(new SkuDetailsQueryTask(billingClient, otpIdList, "inapp", new s() {
        @Override
        public void a(@NonNull i_2 billingResult, List<q> skuDetailsList) {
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
      overridePendingTransition(0, com.applovin.sdk.R.anim.btn_checkbox_to_unchecked_icon_null_animation);
    } else if (id == R.id.try_prime) {
      if (primeUnlocked){
        Toast toast = ToastUtils.makeText(PrimeSelfie15Activity.this,getResources().getString(R.string.prime_user_toast), Toast.LENGTH_SHORT);
        toast.show();
      }else {
        PreferenceManager.getDefaultSharedPreferences(PrimeSelfie15Activity.this).edit().putBoolean("is_user_click_one_time_pay_btn", true).apply();

        EffectListeners googlePlay = billingClient;
        f_2 clientImpl = (f_2) googlePlay.client;
        // Product details are queried when the client is ready and supports them, SKU details otherwise
        i_2 productDetailsSupport = !clientImpl.a() ? e0.l : clientImpl.s ? e0.k : e0.t;
        if (productDetailsSupport.a == 0) {
          ArrayList<p.b_2> productList = new ArrayList<>();
          p.b_2.a_2 productBuilder = new p.b_2.a_2();
          productBuilder.a = "s10_camera_one_time_pay";
          productBuilder.b = "inapp";
          if ("s10_camera_one_time_pay" == null) {
            throw new IllegalArgumentException("Product id must be provided.");
          }
          if ("inapp" == null) {
            throw new IllegalArgumentException("Product type must be provided.");
          }
          productList.add(new p.b_2(productBuilder));
          p.a_2 paramsBuilder = new p.a_2();
          if (productList.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
          }
          HashSet<String> productTypes = new HashSet<>();
          for (p.b_2 product : productList) {
            if (!"play_pass_subs".equals(product.b)) {
              productTypes.add(product.b);
            }
          }
          if (productTypes.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
          }
          paramsBuilder.a = zzu.zzj(productList);
          p params = new p(paramsBuilder);
          e_2 client = googlePlay.client;
          ProductDetailsPurchaseListener purchaseListener = new ProductDetailsPurchaseListener(googlePlay, "s10_camera_one_time_pay", null, "inapp");
          f_2 queryClient = (f_2) client;
          if (!queryClient.a()) {
            purchaseListener.a(e0.l, new ArrayList<>());
          } else if (!queryClient.s) {
            zzb.zzj("BillingClient", "Querying product details is not supported.");
            purchaseListener.a(e0.t, new ArrayList<>());
          } else if (queryClient.i(new m0(queryClient, params, purchaseListener), 30000L, new n0(purchaseListener), queryClient.e()) == null) {
            purchaseListener.a(queryClient.g(), new ArrayList<>());
          }
        } else {
          ArrayList<String> idArrayList = new ArrayList<>();
          idArrayList.add("s10_camera_one_time_pay");
          ArrayList<String> skuList = new ArrayList<>(idArrayList);
          e_2 client = googlePlay.client;
          r skuParams = new r();
          skuParams.a = "inapp";
          skuParams.b = skuList;
          client.c(skuParams, new SkuDetailsPurchaseListener(googlePlay, "s10_camera_one_time_pay", null, "inapp"));
        }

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
      billingClient.release();
      billingClient = null;

    }
    if (recyclerView != null){
      recyclerView.stopAutoScroll();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {

      return true;
    } else
      return super.onKeyDown(keyCode, event);
  }

  public class PrimeAdapter extends RecyclerView.Adapter{

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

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
        int page_icons = pageIcons.get(position % pageIcons.size());
        ((ImageViewHolder) holder).imageView.setImageResource(page_icons);
      }catch (Exception ee){

      }
    }

    @Override
    public int getItemCount() {
      return Integer.MAX_VALUE;
    }
  }

  public class ImageViewHolder extends RecyclerView.ViewHolder{
    public ImageView imageView;

    public ImageViewHolder(View itemView) {
      super(itemView);
      imageView = itemView.findViewById(R.id.image_icon);
    }
  }
}
