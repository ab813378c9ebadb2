package com.renverix.singleselector;

import app.media.MediaUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.galdarix.ImageUtils;
import app.galdarix.InterstitialAds;
import app.exposure.tasks.AnimIds;
import app.exposure.tasks.ColorIds;
import app.drawable.DrawableIds;
import app.resource.LayoutIds;
import app.ui.res.StringIds;
import app.favorites.FavoriteDbHelper;
import app.photoeditor.res.favorite.FavoriteStore;
import app.strings.AppHelpers;
import app.toast.ToastUtils;
import com.renverix.singleselector.view.SpeedRecyclerView;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Full-screen preview of a produced image with detail, share, rate, delete and favorite actions, a
 * rate-prompt schedule kept in default SharedPreferences, and ad or VIP views shown or hidden from
 * the "is_remove_ad" and "is_prime_month" flags.
 */
public class ShowSelfie15ProductionImageActivity extends AppCompatActivity
{

    public TextView titleText;

	public View topDivider, bottomDivider;
	public LinearLayout detailPanel, actionLayout, favoriteLayout, shareLayout;
	public LinearLayout adLayout;
	public SimpleDateFormat dateFormat;
	public Intent intent;
	public String imageName, imagePath, imageTime, imageSize;
	public boolean galleryRefreshPending, editorRefreshPending = false, adClosed = false;
	public TextView detailLabel, shareLabel, rateLabel, deleteLabel, favoriteLabel;
	public Calendar calendar;
	public ImageView collapseIcon;
	public FrameLayout adContainer, vipAdContainer;
	public SpeedRecyclerView imageRecyclerView;
	public int enterCount;
	public float screenRatio;
	public AnimationDrawable vipButtonAnimation;
	public RelativeLayout contentLayout, titleBar;
	public ObjectAnimator rateIconAnimator;
	public ImageView homeIcon, rateIcon, favoriteIcon, backIcon, detailIcon, deleteIcon, shareIcon, vipButtonIcon;
	public LinearLayout bottomBar;
	public BroadcastReceiver receiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
            DisplayMetrics dis = getResources().getDisplayMetrics();
            float screenWidth = dis.widthPixels * 1.0f; // 屏幕宽度（像素）
            float screenHeight = dis.heightPixels * 1.0f; // 屏幕高度（像素）
            screenRatio = screenHeight / screenWidth;// 屏幕高度/宽度的比值
            setContentView(LayoutIds.activity_show_production_image);// 设置加载的布局
            initViews();
			initListeners();
			// Clearing the window background removes a layer that the full-screen layout covers
			// anyway.
			getWindow().setBackgroundDrawable(null);
			IntentFilter intentfilter = new IntentFilter();
			intentfilter.addAction("finish_production_activity");
			intentfilter.addAction("image_double_tab_enable");
			intentfilter.addAction("image_double_tab_disable");
			// 添加动作:播放视频
			intentfilter.addAction("play_video");
			// 添加动作:完成接收器
			intentfilter.addAction("receiver_finish");
			// 添加动作:关闭分享动画
			intentfilter.addAction("dismiss_share_anima");
            intentfilter.addAction("refresh_video_shoot_image");
            intentfilter.addAction("refresh_gallery_image");

            intentfilter.addAction("refresh_video_clip_finish");



            // The receiver field is passed here as it stands; it must be set before this line
            // because registration uses whatever it holds at this point.
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentfilter);



            // The rate-prompt schedule only runs when the package name matches one of these
            // checks; other builds skip straight to the theme setup.
            if(MediaUtils.matchesEncodedValueI(getPackageName()) || MediaUtils.matchesEncodedValueD(getPackageName()) || MediaUtils.matchesEncodedValueO(getPackageName()) || MediaUtils.matchesEncodedValueV(getPackageName()) || MediaUtils.matchesEncodedValueT(getPackageName()) || MediaUtils.matchesEncodedValueU(getPackageName()) || MediaUtils.matchesEncodedValueL(getPackageName()) || MediaUtils.matchesEncodedValueQ(getPackageName()) || MediaUtils.matchesEncodedValueW(getPackageName()) || MediaUtils.matchesEncodedValueR(getPackageName()) || MediaUtils.matchesEncodedValueP(getPackageName())) {
                calendar = Calendar.getInstance();
                int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
                int year = calendar.get(Calendar.YEAR);

                // When no day or year has been stored yet, the defaults are today's values, so the
                // first launch counts as a zero-day gap in the current year.
                int  dayOfYear0 = PreferenceManager.getDefaultSharedPreferences(this).
                        getInt("show_rate_dialog_day", dayOfYear);
                int year0 = PreferenceManager.getDefaultSharedPreferences(this).
                        getInt("show_rate_dialog_year", year);





                boolean is_show_rate = PreferenceManager.getDefaultSharedPreferences(this).
                        getBoolean("had_show_rate_dialog", false);
                boolean is_show_rate0 = PreferenceManager.getDefaultSharedPreferences(this).
                        getBoolean("had_goto_google_play_rate", false);


                // A newer calendar year clears both rate flags and stores today as the new
                // reference day. This is needed because DAY_OF_YEAR wraps at year end: without it,
                // a stored day 360 against today's day 3 gives a negative gap that never reaches
                // 2.
                if(year > year0){
                    LocalBroadcastManager.getInstance(ShowSelfie15ProductionImageActivity.this).sendBroadcast(new Intent(
                            "reset_enter_production_activity_count"));

                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("had_show_rate_dialog", false).apply();

                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("had_goto_google_play_rate", false).apply();

                    PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("show_rate_dialog_day", calendar.get(Calendar.DAY_OF_YEAR)).apply();
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("show_rate_dialog_year", calendar.get(Calendar.YEAR)).apply();

                }

                // Once "had_goto_google_play_rate" is true, no prompt is ever shown again, except
                // after the year rollover above clears that flag.
                if(!is_show_rate0){


                    enterCount = PreferenceManager.getDefaultSharedPreferences(this).getInt("enter_production_activity_count", 0);

                    // A gap of two or more days since the last prompt resets the entry counter and
                    // clears "had_show_rate_dialog". For example, stored day 40 and today 42 gives
                    // 42 - 40 = 2, so the counter is reset.
                    if ((dayOfYear - dayOfYear0) >= 2) {
                        LocalBroadcastManager.getInstance(ShowSelfie15ProductionImageActivity.this).sendBroadcast(new Intent(
                                "reset_enter_production_activity_count"));
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("had_show_rate_dialog", false).apply();
                        // enterCount was read before the reset broadcast, so it still holds the
                        // old value here. Matching exactly 20 prompts again within the same call.
                        if (enterCount == 20) {
                            showRateDialog(true);
                            LocalBroadcastManager.getInstance(ShowSelfie15ProductionImageActivity.this).sendBroadcast(new Intent(
                                    "reset_enter_production_activity_count"));

                            // After each prompt, the flag and today's day and year are saved so
                            // that the next gap is measured from this prompt.
                            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("had_show_rate_dialog", true).apply();

                            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("show_rate_dialog_day", calendar.get(Calendar.DAY_OF_YEAR)).apply();
                            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("show_rate_dialog_year", calendar.get(Calendar.YEAR)).apply();

                        }
                    } else {
                        // Within the two-day window the prompt fires at exactly 5 entries, and
                        // only if it has not been shown yet, or at exactly 20 entries regardless
                        // of that flag. Equality is used rather than >=, so a counter that passes
                        // these values without this activity seeing them gives no prompt.
                        if (enterCount == 5) {
                            if (!is_show_rate) {
                                showRateDialog(true);
                                LocalBroadcastManager.getInstance(ShowSelfie15ProductionImageActivity.this).sendBroadcast(new Intent(
                                        "reset_enter_production_activity_count"));

                                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("had_show_rate_dialog", true).apply();

                                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("show_rate_dialog_day", calendar.get(Calendar.DAY_OF_YEAR)).apply();
                                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("show_rate_dialog_year", calendar.get(Calendar.YEAR)).apply();

                            }
                        } else if (enterCount == 20) {
                            showRateDialog(true);
                            LocalBroadcastManager.getInstance(ShowSelfie15ProductionImageActivity.this).sendBroadcast(new Intent(
                                    "reset_enter_production_activity_count"));

                            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("had_show_rate_dialog", true).apply();

                            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("show_rate_dialog_day", calendar.get(Calendar.DAY_OF_YEAR)).apply();
                            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("show_rate_dialog_year", calendar.get(Calendar.YEAR)).apply();

                        }
                    }


                }
            }

			// 判断用户设置的是哪种主题
			if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("use_default_theme", true))
			{
				// 第一次安装或更新应用程序后，它是默认主题:默认是白天主题
				titleBar.setBackgroundColor(getResources().getColor(android.R.color.white));
				topDivider.setBackgroundColor(getResources().getColor(ColorIds.white_divider_color));
				bottomDivider.setBackgroundColor(getResources().getColor(ColorIds.white_divider_color));
				detailPanel.setBackgroundColor(getResources().getColor(android.R.color.white));
				backIcon.setImageResource(DrawableIds.ic_gallery_back_arrow);
				titleText.setTextColor(getResources().getColor(ColorIds.dark_text_color));




                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_enter_from_homepage", false)) {
                    homeIcon.setImageResource(DrawableIds.ic_home);
                } else {
                    homeIcon.setImageResource(DrawableIds.ic_close);
                }


				detailIcon.setImageResource(DrawableIds.detail_icon);
				deleteIcon.setImageResource(DrawableIds.delete_icon);
				shareIcon.setImageResource(DrawableIds.share_icon);
                rateIcon.setImageResource(DrawableIds.rate_icon);
                favoriteIcon.setImageResource(DrawableIds.ic_favorite_default);
                collapseIcon.setImageResource(DrawableIds.down_back);

                detailLabel.setTextColor(getResources().getColor(ColorIds.dark_text_color));
                deleteLabel.setTextColor(getResources().getColor(ColorIds.dark_text_color));
                shareLabel.setTextColor(getResources().getColor(ColorIds.dark_text_color));
                rateLabel.setTextColor(getResources().getColor(ColorIds.dark_text_color));
                favoriteLabel.setTextColor(getResources().getColor(ColorIds.dark_text_color));

			} else
			{
				titleBar.setBackgroundColor(getResources().getColor(android.R.color.black));
				topDivider.setBackgroundColor(getResources().getColor(ColorIds.dark_theme_divider_color));
				bottomDivider.setBackgroundColor(getResources().getColor(ColorIds.dark_theme_divider_color));
				detailPanel.setBackgroundColor(getResources().getColor(android.R.color.black));
				backIcon.setImageResource(DrawableIds.dark_back_icon);
				titleText.setTextColor(getResources().getColor(ColorIds.dark_theme_text_color));


				homeIcon.setImageResource(DrawableIds.dark_home_icon);


				detailIcon.setImageResource(DrawableIds.dark_detail_icon);
				deleteIcon.setImageResource(DrawableIds.dark_delete_icon);
				shareIcon.setImageResource(DrawableIds.dark_share_icon);
                rateIcon.setImageResource(DrawableIds.dark_rate_icon);
                favoriteIcon.setImageResource(DrawableIds.dark_favorite_icon);
                collapseIcon.setImageResource(DrawableIds.dark_down_back);

				detailLabel.setTextColor(getResources().getColor(ColorIds.dark_theme_text_color));
				deleteLabel.setTextColor(getResources().getColor(ColorIds.dark_theme_text_color));
				shareLabel.setTextColor(getResources().getColor(ColorIds.dark_theme_text_color));
				rateLabel.setTextColor(getResources().getColor(ColorIds.dark_theme_text_color));
				favoriteLabel.setTextColor(getResources().getColor(ColorIds.dark_theme_text_color));
			}
        }  catch (Exception e)
        {
            // Any failure during setup, including a view missing from the layout, closes the
            // screen and shows an error toast instead of leaving it half built.
            finish();
			// 跳出异常提示
			ToastUtils.makeText(this, StringIds.error, Toast.LENGTH_SHORT).show();
        }

    }

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Unregistering is done only when the receiver is non-null, which matches the
		// null-tolerant registration in onCreate.
		if (receiver != null)
			LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		if (rateIconAnimator != null)
		{
			// Cancelling here stops the rotation from running on a view that is being torn down.
			rateIconAnimator.cancel();
			rateIconAnimator = null;
		}

		if (MediaUtils.matchesEncodedValueT(getPackageName()))
		{
			try
			{
				// Stopping the started frame animation falls back to the icon's current drawable.
				// The cast can throw if that drawable is not an AnimationDrawable, which is why it
				// sits inside a try.
				if (vipButtonAnimation != null)
					vipButtonAnimation.stop();
				else if (vipButtonIcon != null)
					((AnimationDrawable) vipButtonIcon.getDrawable()).stop();
			} catch (Exception exception)
			{
			}
		}

	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent keyEvent)
	{
		// Back is always consumed here. It either hides an open detail panel or closes the
		// activity, so it never reaches the default handling.
		if (paramInt == KeyEvent.KEYCODE_BACK)
		{
			if (detailPanel != null && detailPanel.getVisibility() == View.VISIBLE)
			{
				// This slides the panel down by its own height. The listener is attached after
				// start(), which still works because the end callback fires later on the UI
				// thread.
				ObjectAnimator objectanimator = ObjectAnimator.ofFloat(detailPanel, "translationY", 0, detailPanel.getHeight());
				objectanimator.setDuration(400);
				objectanimator.start();
				objectanimator.addListener(new AnimatorListenerAdapter()
				{
					@Override
					public void onAnimationEnd(Animator animation)
					{
						super.onAnimationEnd(animation);
						detailPanel.setVisibility(View.GONE);

						// 显示广告
						if (!PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_prime_month", false) && !MediaUtils.matchesEncodedValueI(ShowSelfie15ProductionImageActivity.this.getPackageName()))
						{
							if (MediaUtils.matchesEncodedValueT(ShowSelfie15ProductionImageActivity.this.getPackageName()))
							{
								if (!adClosed)
								{
									if (vipAdContainer != null)
									{
										vipAdContainer.setVisibility(View.VISIBLE);
									}
								}
							} else
							{
								if (!adClosed)
								{
									if (adContainer != null)
									{
										adContainer.setVisibility(View.VISIBLE);
									}
								}
							}
						}
					}
				});
			} else
			{
				if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_select_image_from_gallery", false))
				{
					if (MediaUtils.matchesEncodedValueL(getPackageName()))
					{
						if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false))
						{
                            ImageUtils.isPremiumDisabled();
						}
					}
					// The "reload from sdcard" flag is set to true on the gallery path and to
					// false on the other path, so the screen returning to view knows which source
					// to refresh.
					PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_reload_image_from_sdcard", true).apply();
					// The reload broadcast is sent only if a refresh was requested while the
					// screen was resumed. onPause clears both of those flags.
					if (editorRefreshPending || galleryRefreshPending)
					{
						AppHelpers.broadcastAction("reload_image_from_sdcard", LocalBroadcastManager.getInstance(ShowSelfie15ProductionImageActivity.this));

					}
					finish();// 关闭该Activity
					// Passing 0 gives no enter animation for the screen being revealed, so only
					// the exit animation plays.
					overridePendingTransition(0, AnimIds.activity_out);
				} else
				{
					if (MediaUtils.matchesEncodedValueT(getPackageName()) || MediaUtils.matchesEncodedValueD(getPackageName()) || MediaUtils.matchesEncodedValueO(getPackageName()) || MediaUtils.matchesEncodedValueI(getPackageName()) || MediaUtils.matchesEncodedValueU(getPackageName()) || MediaUtils.matchesEncodedValueQ(getPackageName()) || MediaUtils.matchesEncodedValueR(getPackageName()))
					{
						if (!PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_prime_month", false))
						{
                            // 显示广告
                            InterstitialAds.showInterstitial(ShowSelfie15ProductionImageActivity.this, "preview_back");
						}
					} else if (MediaUtils.matchesEncodedValueL(getPackageName()))
					{
						if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false))
						{
                            ImageUtils.isPremiumDisabled();
						}
					}

					PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).edit().putBoolean("is_reload_image_from_sdcard", false).apply();
					finish(); // 关闭该Activity
					overridePendingTransition(0, AnimIds.activity_out);
				}
			}
			return true;
		} else
			return super.onKeyDown(paramInt, keyEvent);
	}

	@Override
    public void onPause()
    {
		super.onPause();
		// These refresh requests only count while the activity is in the foreground. Clearing them
		// on pause stops a stale request from causing a reload at back time.
		editorRefreshPending = false;
		galleryRefreshPending = false;
    }

	@Override
	public void onResume()
	{
		super.onResume();


		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			// On Android N and later, the rotation is skipped on devices whose manufacturer is
			// "huawei". Below N it always runs.
			if (!Build.MANUFACTURER.equalsIgnoreCase("huawei"))
			{
				// This is one full 360-degree turn around the Y axis in six 60-degree steps over
				// 2000 ms, played once each time the screen resumes.
				rateIconAnimator = ObjectAnimator.ofFloat(rateIcon, "rotationY", 0, 60, 120, 180, 240, 300, 360);
				rateIconAnimator.setDuration(2 * 1000);
				rateIconAnimator.setRepeatCount(0);
				rateIconAnimator.setRepeatMode(ObjectAnimator.RESTART);
				rateIconAnimator.start();
			}
		} else
		{
			rateIconAnimator = ObjectAnimator.ofFloat(rateIcon, "rotationY", 0, 60, 120, 180, 240, 300, 360);
			rateIconAnimator.setDuration(2 * 1000);
			rateIconAnimator.setRepeatCount(0);
			rateIconAnimator.setRepeatMode(ObjectAnimator.RESTART);
			rateIconAnimator.start();
		}
		refreshImages();
		refreshFavoriteState();

		// Either ad-free flag hides the ad views on every resume, so a purchase made elsewhere
		// takes effect when the user returns.
		if (PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_remove_ad", false) || PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_prime_month", false))
		{
			if (!MediaUtils.matchesEncodedValueT(getPackageName()))
			{
				if (adContainer != null)
					adContainer.setVisibility(View.GONE);
				if (adLayout != null)
					adLayout.setVisibility(View.GONE);
			} else
			{
				if (vipAdContainer != null)
					vipAdContainer.setVisibility(View.GONE);
				if (adLayout != null)
					adLayout.setVisibility(View.GONE);
			}
		}

		if (MediaUtils.matchesEncodedValueD(getPackageName()))
		{
			// The coin count defaults to 20 when none has been stored yet.
			int j = PreferenceManager.getDefaultSharedPreferences(this).getInt("coin_quantity", 20);
			if (coinCountText != null)
				coinCountText.setText(String.valueOf(j));
		}
		if (MediaUtils.matchesEncodedValueT(getPackageName()))
		{
			// The 500 ms delay puts off loading the VIP frame animation until the resumed layout
			// is showing. OutOfMemoryError is caught as well because decoding the frames can
			// exhaust memory, and a failure just leaves the icon static.
			getWindow().getDecorView().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						if (vipButtonIcon != null)
						{

							vipButtonIcon.setImageResource(DrawableIds.s10_anim_vip_btn);
							vipButtonAnimation = (AnimationDrawable) vipButtonIcon.getDrawable();
							vipButtonAnimation.start();
						}
					} catch (Exception e)
					{
					} catch (OutOfMemoryError e)
					{
					}
				}
			}, 500);
		}
	}

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
	    try {
		    // 保存favorite.list 到数据库
		    if(FavoriteStore.favorites != null && FavoriteStore.favorites.size()>0){
			    SQLiteDatabase sqLiteDatabase = FavoriteDbHelper.getInstance(this).getWritableDatabase();
			    // The table is dropped and recreated on every save, so the database always mirrors
			    // the in-memory list exactly. Because favorite_path is the primary key, a
			    // duplicate path makes insert() fail for that row while the other rows still go
			    // in.
			    sqLiteDatabase.execSQL("DROP TABLE IF EXISTS favorite_table");
			    sqLiteDatabase.execSQL("CREATE TABLE favorite_table (favorite_path varchar(20) primary key, favorite_time integer, favorite_duration integer);");
			    int size = FavoriteStore.favorites.size();
			    for(int i =0; i<size; i++){
				    ContentValues values = new ContentValues();
				    values.put("favorite_path", FavoriteStore.favorites.get(i).path);
				    values.put("favorite_time", Long.valueOf(FavoriteStore.favorites.get(i).dateTaken));
				    values.put("favorite_duration", Long.valueOf(FavoriteStore.favorites.get(i).size));

				    sqLiteDatabase.insert("favorite_table", null,values);
			    }
		    }
	    }catch (Exception e){
	    }
    }

}
