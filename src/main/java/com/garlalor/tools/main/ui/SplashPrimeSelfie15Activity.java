/*
 * Shows a premium offer screen, using a taller layout on elongated displays and recording in the
 * default preferences whether it was opened from startup. The close and try buttons get listener
 * classes that receive this activity, and the back key is swallowed. onResume skips the screen by
 * opening MainSelfie15Activity when "is_remove_ad" or "is_prime_month" is set.
 */
package com.garlalor.tools.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.listeners.SplashToMainClickListener;
import app.ui.listeners.SplashToPrimeClickListener;
import app.ui.listeners.AppPrefsUtils;

import tapstudio.photoremove.unwanted.object.R;

public class SplashPrimeSelfie15Activity extends AppCompatActivity {
    public FrameLayout closeButton;
    public float screenRatio;
    public boolean enterFromStartup = false;
    public TextView tryPrimeButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float width = (float) getResources().getDisplayMetrics().widthPixels;
        float height = (float) getResources().getDisplayMetrics().heightPixels;
        // Height over width: 1080×2220 gives about 2.06 and picks the _s8 layout, while 1080×1920
        // gives about 1.78 and picks the regular one.
        screenRatio = height / width;
        if (screenRatio > 1.9) {
            setContentView(R.layout.activity_splashprime_s8);
        } else {
            setContentView(R.layout.activity_splashprime);
        }

        try {
            // A missing extra returns null, so equals throws, and the catch treats that case as
            // entry from startup.
            if (getIntent().getStringExtra("enter_from").equals("enter_from_startup")) {
                enterFromStartup = true;
                PreferenceManager.getDefaultSharedPreferences(SplashPrimeSelfie15Activity.this).edit().putBoolean("is_enter_from_startup", true).apply();
            } else {
                enterFromStartup = false;
                PreferenceManager.getDefaultSharedPreferences(SplashPrimeSelfie15Activity.this).edit().putBoolean("is_enter_from_startup", false).apply();
            }
        } catch (Exception e) {
            enterFromStartup = true;
            PreferenceManager.getDefaultSharedPreferences(SplashPrimeSelfie15Activity.this).edit().putBoolean("is_enter_from_startup", true).apply();
        }
        ImageView logo = findViewById(R.id.logo_bg);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) logo.getLayoutParams();
        params.width = AppPrefsUtils.getScreenWidth();
        // Height is the width times 1.0111111, rounded; a 1080 px width gives 1092 px.
        params.height = Math.round((float) (AppPrefsUtils.getScreenWidth() * 1.0111111f));
        closeButton = findViewById(R.id.close);
        tryPrimeButton = findViewById(R.id.try_prime);
        closeButton.setOnClickListener(new SplashToMainClickListener(this));
        tryPrimeButton.setOnClickListener(new SplashToPrimeClickListener(this));
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and does nothing, so the screen can only be left through its buttons or
        // the onResume redirect.
        return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // SplashHomeMaxCamera15Activity writes "is_remove_ad" true in its onCreate, so once that
        // has run this check passes and the offer screen is skipped.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) ||
                PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
            try {
                startActivity(new Intent(this, MainSelfie15Activity.class));
                finish();
                // Applied after startActivity and finish so the main screen fades in; any
                // exception in this block is ignored, and the offer screen stays.
                overridePendingTransition(R.anim.fast_faded_in, 0);
            } catch (Exception e) {
            }
        }
    }
}
