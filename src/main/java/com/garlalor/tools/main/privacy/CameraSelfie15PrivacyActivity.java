/*
 * Runs the launch-time consent screen and then routes the user to the next activity. On a first
 * run (IsFirstRunWelcome still true in AppStartFirstActions) it shows a text in which the terms
 * and privacy labels become coloured, underlined links that open CameraSelfie15HelpActivity, and
 * it waits for the start button. Later runs skip that UI, create an EffectListeners with this
 * activity as listener, and forward at once. The target is chosen from three shared-preference
 * flags: SplashPrimeSelfie15Activity when there is no ad removal, no monthly plan and
 * is_need_to_show_prime_view is set, otherwise CameraSelfie15HomePageActivity.
 */
package com.garlalor.tools.main.privacy;

import app.media.MediaUtils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import c.b.a.a.m;
import com.billing.google.play.helper.EffectListeners;
import app.util.AppContextHolder;
import ads.manager.helper.AdHelper;

import com.garlalor.tools.main.ui.CameraSelfie15HomePageActivity;
import com.garlalor.tools.main.ui.SplashPrimeSelfie15Activity;

import java.util.List;

import tapstudio.photoremove.unwanted.object.R;

public class CameraSelfie15PrivacyActivity extends AppCompatActivity implements EffectListeners.EffectSelectionListener {
    /**
     * Created only on the returning-user path. onDestroy releases it and clears the field.
     */
    public EffectListeners billingHelper;
    public TextView startButton;
    /**
     * Kept as a field so onResume can reapply the same linked text. onDestroy clears its spans.
     */
    public SpannableStringBuilder spannableText;
    /**
     * Assigned only on the first-run path, so the refresh in onResume happens only there.
     */
    public TextView privacyText;
    public LinearLayout exitLayout;


    @Override
    public void onSetupFinished() {

    }

    /**
     * Acts only on a non-empty list; null or empty writes nothing. is_prime_month is rewritten to
     * whether any entry's a() contains one_s_cam_monthly. An entry matching
     * s10_camera_one_time_pay sets is_remove_ad to true, which this method never resets. For
     * example, a list holding only the one-time entry gives is_remove_ad true and is_prime_month
     * false.
     */
    @Override
    public void onPurchasesUpdated(List<m> purchases) {
        if (purchases != null && purchases.size() > 0) {
            boolean isPrimeMonth = false;
            for (int i = 0; i < purchases.size(); i++) {
                m p = purchases.get(i);
                if (p.a().contains("one_s_cam_monthly")) {
                    isPrimeMonth = true;
                } else if (p.a().contains("s10_camera_one_time_pay")) {
                    PreferenceManager.getDefaultSharedPreferences(this)
                            .edit()
                            .putBoolean("is_remove_ad", true)
                            .apply();
                }
            }
            PreferenceManager.getDefaultSharedPreferences(this)
                    .edit()
                    .putBoolean("is_prime_month", isPrimeMonth)
                    .apply();
        }
    }


    /**
     * Writes the flag that onCreate reads to choose between the consent UI and immediate routing.
     * Passing false makes later launches skip the consent screen.
     */
    public void setFirstRunWelcome(Context context, boolean IsFirstRun) {
        SharedPreferences.Editor editor = context.getSharedPreferences("AppStartFirstActions", Context.MODE_PRIVATE).edit();
        editor.putBoolean("IsFirstRunWelcome", IsFirstRun);
        editor.apply();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        try {

            // Drops the saved support-fragment state before super.onCreate, so no fragments are
            // restored when the activity is recreated.
            if (savedInstanceState != null) {
                savedInstanceState.remove("android:support:fragments");
            }
            super.onCreate(savedInstanceState);
            // Cleared on every creation, before any of the routing below reads it.
            PreferenceManager.getDefaultSharedPreferences(CameraSelfie15PrivacyActivity.this)
                    .edit()
                    .putBoolean("is_need_to_show_prime_view", false)
                    .apply();

            // The alternate layout is used only when height divided by width is above 1.9 and
            // system density is above 480 dpi. For example, 2960x1440 at 560 dpi gives about 2.06
            // and picks activity_privacy_s8, while 1920x1080 gives 1.78 and keeps
            // activity_privacy.
            if ((float) getResources().getDisplayMetrics().heightPixels * 1.0F / (float) getResources().getDisplayMetrics().widthPixels > 1.9D) {
                if (Resources.getSystem().getDisplayMetrics().densityDpi <= 480) {
                    setContentView(R.layout.activity_privacy);
                } else {
                    setContentView(R.layout.activity_privacy_s8);
                }
            } else {
                setContentView(R.layout.activity_privacy);
            }

            // The flag defaults to true, so a fresh install shows the consent UI until the start
            // button writes false.
            if (getSharedPreferences("AppStartFirstActions", Context.MODE_PRIVATE).getBoolean("IsFirstRunWelcome", true)) {
                privacyText = findViewById(R.id.privacy_text);
                startButton = findViewById(R.id.privacy_start);
                startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            }).start();

                            AppContextHolder.init(getApplication());

                            // AdHelper.configUrl is replaced only when
                            // MediaUtils.matchesEncodedValueT accepts the package name and the
                            // user has neither is_remove_ad nor is_prime_month.
                            if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                                try {
                                    if (!PreferenceManager
                                            .getDefaultSharedPreferences(CameraSelfie15PrivacyActivity.this)
                                            .getBoolean("is_remove_ad", false) && !PreferenceManager
                                            .getDefaultSharedPreferences(CameraSelfie15PrivacyActivity.this)
                                            .getBoolean("is_prime_month", false)) {
                                        AdHelper.configUrl = "https://config.example/app_cfg_new.txt";
                                    }
                                } catch (Exception | Error e) {
                                }
                            }
                            // Same three-flag choice as the returning-user path. Each branch
                            // finishes this activity, fades the next one in, and marks the first
                            // run as done.
                            if (!PreferenceManager
                                    .getDefaultSharedPreferences(CameraSelfie15PrivacyActivity.this)
                                    .getBoolean("is_remove_ad", false) && !PreferenceManager
                                    .getDefaultSharedPreferences(CameraSelfie15PrivacyActivity.this)
                                    .getBoolean("is_prime_month", false)) {

                                if (PreferenceManager.getDefaultSharedPreferences(CameraSelfie15PrivacyActivity.this)
                                        .getBoolean("is_need_to_show_prime_view", false)) {
                                    Intent intent = new Intent(CameraSelfie15PrivacyActivity.this, SplashPrimeSelfie15Activity.class);
                                    intent.putExtra("enter_from", "enter_from_startup");
                                    startActivity(intent);
                                    finish();
                                    overridePendingTransition(R.anim.fast_faded_in, 0);
                                    setFirstRunWelcome(CameraSelfie15PrivacyActivity.this, false);
                                } else {
                                    Intent intent = new Intent(CameraSelfie15PrivacyActivity.this, CameraSelfie15HomePageActivity.class);
                                    startActivity(intent);
                                    finish();
                                    overridePendingTransition(R.anim.fast_faded_in, 0);
                                    setFirstRunWelcome(CameraSelfie15PrivacyActivity.this, false);
                                }
                            } else {
                                Intent intent = new Intent(CameraSelfie15PrivacyActivity.this, CameraSelfie15HomePageActivity.class);
                                startActivity(intent);
                                finish();
                                overridePendingTransition(R.anim.fast_faded_in, 0);
                                setFirstRunWelcome(CameraSelfie15PrivacyActivity.this, false);
                            }

                            // Reached only if nothing above threw, because the surrounding catch
                            // swallows errors. An earlier failure leaves ShowSplash and possibly
                            // the first-run flag unchanged.
                            PreferenceManager.getDefaultSharedPreferences(CameraSelfie15PrivacyActivity.this)
                                    .edit()
                                    .putBoolean("ShowSplash", false)
                                    .apply();
                        } catch (Exception e) {
                        }
                    }
                });


                exitLayout = findViewById(R.id.exit_app);
                // Exiting only finishes the activity and writes no first-run flag, so the consent
                // screen appears again on the next launch.
                exitLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CameraSelfie15PrivacyActivity.this.finish();
                    }
                });


                try {
                    // Each label must appear verbatim in teams_service_detail, and its span runs
                    // from the found index to that index plus the label length. If a label is
                    // missing, indexOf gives -1, setSpan throws, and the catch skips setText here.
                    // onResume still applies whatever spans were added before the failure.
                    String serviceText = getResources().getString(R.string.teams_service_text);
                    String privacyPolicyText = getResources().getString(R.string.privacy_policy_text);
                    String teamsText = getResources().getString(R.string.teams_service_detail);
                    spannableText = new SpannableStringBuilder(teamsText);
                    int firstPosition = teamsText.indexOf(serviceText);
                    int secondPosition = firstPosition + serviceText.length();
                    spannableText.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(CameraSelfie15PrivacyActivity.this, CameraSelfie15HelpActivity.class);
                            // 206 makes CameraSelfie15HelpActivity load the terms page with the
                            // terms title.
                            intent.putExtra("show_or_hide_title", 101);
                            intent.putExtra("switch_webview_select", 206);
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_in, 0);
                        }
                    }, firstPosition, secondPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.s10_accent_color)),
                            firstPosition, secondPosition,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableText.setSpan(
                            new UnderlineSpan(),

                            firstPosition, secondPosition,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int startPosition = teamsText.indexOf(privacyPolicyText);
                    int endPosition = startPosition + privacyPolicyText.length();
                    ClickableSpan clickableSpan2 = new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(CameraSelfie15PrivacyActivity.this, CameraSelfie15HelpActivity.class);
                            intent.putExtra("show_or_hide_title", 101);
                            // 205 makes CameraSelfie15HelpActivity load the privacy page with the
                            // privacy title.
                            intent.putExtra("switch_webview_select", 205);
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_in, 0);
                        }
                    };

                    spannableText.setSpan(clickableSpan2, startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableText.setSpan(
                            new ForegroundColorSpan(getResources().getColor(R.color.s10_accent_color)),
                            startPosition, endPosition,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableText.setSpan(
                            new UnderlineSpan(),
                            startPosition, endPosition,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // LinkMovementMethod is what lets the ClickableSpans in the text respond to
                    // taps.
                    privacyText.setMovementMethod(LinkMovementMethod.getInstance());
                    privacyText.setText(spannableText);
                } catch (Exception e) {

                }
            } else {
                // Returning user: this activity becomes the listener, then the routing below runs
                // at once without showing the consent UI.
                billingHelper = new EffectListeners(this, this);
                try {
                    if (!PreferenceManager.getDefaultSharedPreferences(this)
                            .getBoolean("is_remove_ad", false) && !PreferenceManager
                            .getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                        if (PreferenceManager.getDefaultSharedPreferences(this)
                                .getBoolean("is_need_to_show_prime_view", false)) {
                            Intent primeIntent = new Intent(this, SplashPrimeSelfie15Activity.class);
                            primeIntent.putExtra("enter_from", "enter_from_startup");
                            startActivity(primeIntent);
                            finish();
                        } else {
                            Intent primeIntent = new Intent(this, CameraSelfie15HomePageActivity.class);
                            startActivity(primeIntent);
                            finish();
                        }
                    } else {
                        Intent intent = new Intent(this, CameraSelfie15HomePageActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e) {
                }
            }

            getWindow().setBackgroundDrawable(null);
        } catch (Exception | Error e) {
            // If any step of setup throws, the same flag-based routing is tried so the user still
            // moves past this screen.
            try {
                if (!PreferenceManager.getDefaultSharedPreferences(this).
                        getBoolean("is_remove_ad", false) &&
                        !PreferenceManager.getDefaultSharedPreferences(this)
                                .getBoolean("is_prime_month", false)) {
                    if (PreferenceManager.getDefaultSharedPreferences(this)
                            .getBoolean("is_need_to_show_prime_view", false)) {
                        Intent primeIntent = new Intent(this, SplashPrimeSelfie15Activity.class);
                        primeIntent.putExtra("enter_from", "enter_from_startup");
                        startActivity(primeIntent);
                        finish();
                    } else {
                        Intent primeIntent = new Intent(this, CameraSelfie15HomePageActivity.class);
                        startActivity(primeIntent);
                        finish();
                    }
                } else {
                    Intent intent = new Intent(this, CameraSelfie15HomePageActivity.class);
                    startActivity(intent);
                    finish();
                }
            } catch (Exception ee) {
            }
        }

    }


    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            if (spannableText != null) {
                spannableText.clearSpans();
                spannableText = null;
            }

            if (billingHelper != null) {
                billingHelper.release();
                billingHelper = null;
            }
        } catch (Exception | Error e) {
        }
    }


    @Override
    public void onPause() {
        try {
            super.onPause();
        } catch (Exception | Error e) {
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Reapplies the movement method and the stored linked text on every resume, only where
            // privacyText was found on the first-run path.
            if (privacyText != null) {
                privacyText.setMovementMethod(LinkMovementMethod.getInstance());
                privacyText.setText(spannableText);
            }
        } catch (Exception | Error e) {
        }
    }


}
