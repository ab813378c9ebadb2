package com.renverix.singleselector;

import base.app.common.util.flavor.FlavorUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.RecoverableSecurityException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ads.manager.AdManager;
import ads.manager.AdObject;
import app.strings.AppHelpers;
import app.util.DensityUtils;
import app.util.FileUtils;
import app.exposure.tasks.AnimIds;
import app.exposure.tasks.ColorIds;
import app.resource.LayoutIds;
import app.photoeditor.res.PostDeleteRunnable;
import app.photoeditor.res.ResourceIds;
import app.ui.res.StringIds;
import app.photoeditor.res.ViewIdConstants;
import app.photoeditor.res.selector.SelectedMedia;
import app.snap.CardSnapController;
import app.media.util.BitmapUtil;
import app.toast.ToastUtils;
import app.galdarix.ImageUtils;
import app.galdarix.InterstitialAds;
import app.galdarix.MediaScanner;
import app.galdarix.RateDialogHelper;

import com.brinelin.imageeditlibrary.editimage.EditSelfie15ImageActivity;
import com.renverix.singleselector.adapter.CardAdapter;
import com.lanbetec.editimagesingleselector.entry.Image;
import com.renverix.singleselector.videoclip.VideoSelfie15TrimActivity;
import com.renverix.singleselector.view.SpeedRecyclerView;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ShowSelfie15ProductionImageActivity extends AppCompatActivity {

    public ArrayList<String> imagePaths = new ArrayList<>();
    public CardAdapter cardAdapter;
    public SpeedRecyclerView recyclerView;
    public CardSnapController scrollHelper = null;
    public RelativeLayout backButton;
    public ImageView backIcon;
    public TextView titleText;
    public LinearLayout facebookButton;
    public LinearLayout contentLayout;
    public LinearLayout actionLayout;
    public LinearLayout whatsappButton;
    public BitmapFactory.Options decodeOptions;
    public boolean allowShare;
    public boolean allowDelete;
    public boolean allowEdit;
    public boolean allowDetail;
    public String currentPath;
    public String cachedPath;
    public String currentFileName;
    public String currentSize;
    public String currentWidth;
    public String currentHeight;
    public String currentDataPath;
    public long currentDuration;
    public String imageName;
    public String folderPath;

    public int currentIndex = 0;

    public Calendar calendar;
    public SimpleDateFormat dateFormat;
    public DecimalFormat sizeFormat;

    public int groupIndex;
    public Intent intent;
    public boolean allowScroll;
    public LinearLayout backToMainLayout;
    public RecoverableSecurityException pendingSecurityException;
    public int deletePosition;
    public boolean awaitingDeletePermission;
    public boolean isReloadPending = false;
    public FrameLayout adContainer;
    public LinearLayout bottomBar;
    public LinearLayout shareLayout;
    public LinearLayout bottomLayout;
    public LinearLayout bottomPanel;
    public ImageView rateImage;
    public LinearLayout filterLayout;
    public FrameLayout adContainer2;
    public LinearLayout bottomBar2;
    public LinearLayout detailLayout;
    public LinearLayout editLayout;
    public LinearLayout adPanel;
    public boolean adHidden = false;
    public ImageView favoriteIcon;
    public ImageView editIcon;
    public TextView dateText;
    public TextView infoText;
    public TextView albumText;
    public LinearLayout controlsLayout;

    public long lastClickTime;

    public boolean isBusy;
    public FrameLayout premiumAdFrame;

    // Every button ignores taps that follow the previous one within 500 ms.
    public final void setupClickListeners() {
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Taps within 500 ms of the last accepted tap are ignored, and the time is only
                // updated when a tap is accepted.
                if (System.currentTimeMillis() - ShowSelfie15ProductionImageActivity.this.lastClickTime > 500) {
                    // When the viewer was opened from a gallery pick it just closes, asking the
                    // gallery to reload from the SD card only when a delete or favorite change
                    // happened here.
                    if (PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_select_image_from_gallery", false)) {
                        if (FlavorUtils.isMixPackage(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                            if (!PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_remove_ad", false) &&
                                    !PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_prime_month", false)) {
                                ImageUtils.isPremiumDisabled();
                            }
                        }
                        // The stored flag says whether the caller should reload; it is true on
                        // this path and false when the picker is reopened below.
                        PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).edit().putBoolean("is_reload_image_from_sdcard", true).apply();
                        if (isReloadPending || isBusy) {
                            AppHelpers.broadcastAction("reload_image_from_sdcard",
                                    LocalBroadcastManager.getInstance(ShowSelfie15ProductionImageActivity.this));
                        }
                        ShowSelfie15ProductionImageActivity.this.finish();
                        ShowSelfie15ProductionImageActivity.this.overridePendingTransition(0, AnimIds.activity_out);
                    } else {
                        if (FlavorUtils.isS10Package(ShowSelfie15ProductionImageActivity.this.getPackageName()) || FlavorUtils.isCoolMiPackage(ShowSelfie15ProductionImageActivity.this.getPackageName()) || FlavorUtils.isOs13Package(ShowSelfie15ProductionImageActivity.this.getPackageName()) || FlavorUtils.isHwPackage(ShowSelfie15ProductionImageActivity.this.getPackageName()) || FlavorUtils.isCoolS20Package(ShowSelfie15ProductionImageActivity.this.getPackageName()) || FlavorUtils.isS20Package(ShowSelfie15ProductionImageActivity.this.getPackageName()) || FlavorUtils.isExtraThemePackage(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                            if (!PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_remove_ad", false) &&
                                    !PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_prime_month", false)) {
                                InterstitialAds.showInterstitial(ShowSelfie15ProductionImageActivity.this, "album");
                            }
                        } else if (FlavorUtils.isMixPackage(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                            if (!PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_remove_ad", false) &&
                                    !PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_prime_month", false)) {
                                ImageUtils.isPremiumDisabled();
                            }
                        }

                        PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).edit().putBoolean("is_reload_image_from_sdcard", false).apply();
                        // In every other case the media picker is reopened for folderPath before
                        // this screen finishes.
                        SelectedMedia.launch(ShowSelfie15ProductionImageActivity.this, 1, true, 0, folderPath);
                        ShowSelfie15ProductionImageActivity.this.finish();
                        overridePendingTransition(AnimIds.activity_in, 0);
                    }
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
        this.backToMainLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (System.currentTimeMillis() - ShowSelfie15ProductionImageActivity.this.lastClickTime > 500) {
                    // With the "notification" preference set, the main screen is asked to start
                    // after this screen finishes, since it may not exist yet.
                    if (PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("notification", false)) {
                        AppHelpers.broadcastAction("finish_activity",
                                LocalBroadcastManager.getInstance(ShowSelfie15ProductionImageActivity.this));
                        ShowSelfie15ProductionImageActivity.this.finish();
                        ShowSelfie15ProductionImageActivity.this.overridePendingTransition(0, AnimIds.activity_out);

                        AppHelpers.broadcastAction("start_main_activity",
                                LocalBroadcastManager.getInstance(ShowSelfie15ProductionImageActivity.this));
                    } else if (FlavorUtils.isS10Package(ShowSelfie15ProductionImageActivity.this.getPackageName()) || FlavorUtils.isCoolMiPackage(ShowSelfie15ProductionImageActivity.this.getPackageName()) || FlavorUtils.isOs13Package(ShowSelfie15ProductionImageActivity.this.getPackageName()) || FlavorUtils.isHwPackage(ShowSelfie15ProductionImageActivity.this.getPackageName()) || FlavorUtils.isCoolS20Package(ShowSelfie15ProductionImageActivity.this.getPackageName()) || FlavorUtils.isS20Package(ShowSelfie15ProductionImageActivity.this.getPackageName()) || FlavorUtils.isExtraThemePackage(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                        if (!PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_remove_ad", false) &&
                                !PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_prime_month", false)) {
                            InterstitialAds.showInterstitial(ShowSelfie15ProductionImageActivity.this,
                                    "preview_back");
                        }
                        AppHelpers.broadcastAction("finish_activity",
                                LocalBroadcastManager.getInstance(ShowSelfie15ProductionImageActivity.this));
                        ShowSelfie15ProductionImageActivity.this.finish();
                        ShowSelfie15ProductionImageActivity.this.overridePendingTransition(0, AnimIds.activity_out);
                    } else if (FlavorUtils.isMixPackage(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                        if (!PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_remove_ad", false) &&
                                !PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_prime_month", false)) {
                            ImageUtils.isPremiumDisabled();
                        }

                        AppHelpers.broadcastAction("finish_activity",
                                LocalBroadcastManager.getInstance(ShowSelfie15ProductionImageActivity.this));
                        ShowSelfie15ProductionImageActivity.this.finish();
                        ShowSelfie15ProductionImageActivity.this.overridePendingTransition(0, AnimIds.activity_out);
                    } else {
                        AppHelpers.broadcastAction("finish_activity",
                                LocalBroadcastManager.getInstance(ShowSelfie15ProductionImageActivity.this));
                        ShowSelfie15ProductionImageActivity.this.finish();
                        ShowSelfie15ProductionImageActivity.this.overridePendingTransition(0, AnimIds.activity_out);
                    }
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
        // Toggles the current item in the "My Favorites" list.
        this.controlsLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (System.currentTimeMillis() - getLastTapTime(ShowSelfie15ProductionImageActivity.this) > 500) {
                    try {
                        ShowSelfie15ProductionImageActivity activity = ShowSelfie15ProductionImageActivity.this;
                        Image selectedMediaImage = new Image();
                        int targetPosition = getScrollHelper(activity).getCurrentPosition();
                        // When scrolling is allowed and the snap position differs from the
                        // selected position, the selected position wins; the same rule is used by
                        // share, delete, edit and detail through their own flags.
                        if (isAllowScroll(activity) && targetPosition != getSelectedPosition(activity)) {
                            targetPosition = getSelectedPosition(activity);
                        }
                        // An index outside the list does nothing, so a tap during a list change
                        // cannot read a missing path.
                        if (targetPosition >= 0 && targetPosition < getMediaPaths(activity).size()) {
                            setCurrentPath(activity, (String) getMediaPaths(activity).get(targetPosition));
                            selectedMediaImage.setPath(getCurrentPath(activity));
                            boolean isImage = FlavorUtils.isImagePath(getCurrentPath(activity));
                            long dateTakenMillis = 0L;
                            // Videos and images are looked up in separate media-store tables; only
                            // the video row supplies the extra "duration" column.
                            if (!isImage) {
                                String[] videoProjection = {"_data", "duration", "date_added"};
                                Cursor videoCursor = getApplicationContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection, null, null, null);

                                File videoFile = new File(getCurrentPath(activity));
                                long sizeBytes = 0L;
                                if (videoCursor != null) {
                                    // Every row is scanned and the last row whose _data equals the
                                    // path wins; with no match the values stay 0.
                                    while (videoCursor.moveToNext()) {
                                        if (videoCursor.getString(videoCursor.getColumnIndexOrThrow("_data")).equals(videoFile.getPath())) {
                                            dateTakenMillis = videoCursor.getLong(videoCursor.getColumnIndexOrThrow("date_added"));
                                            sizeBytes = videoCursor.getLong(videoCursor.getColumnIndexOrThrow("duration"));
                                        }
                                    }
                                    videoCursor.close();
                                }

                                // A path already in favorites is removed and the icon reset, so
                                // one tap toggles the state.
                                if (SelectedMedia.items.size() > 0) {
                                    int size = SelectedMedia.items.size();
                                    for (int existingIndex = 0; existingIndex < size; existingIndex++) {
                                        if (SelectedMedia.items.get(existingIndex).getPath().equals(getCurrentPath(activity))) {
                                            SelectedMedia.items.remove(existingIndex);
                                            // The reset icon and tint follow the
                                            // "use_default_theme" preference, which defaults to
                                            // true.
                                            if (PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("use_default_theme", true)) {
                                                getMainImage(activity).setImageResource(ResourceIds.ic_favorite_default);
                                                getMainImage(activity).setColorFilter(-10922411);
                                            } else {
                                                getMainImage(activity).setImageResource(ResourceIds.dark_favorite_icon);
                                                getMainImage(activity).setColorFilter(-1);
                                            }
                                            // The busy flag follows the favorite state: true after
                                            // adding, false after removing.
                                            setBusy(activity, false);
                                            return;
                                        }
                                    }
                                    selectedMediaImage.setDateTaken(dateTakenMillis);
                                    selectedMediaImage.setSize(sizeBytes);
                                    SelectedMedia.items.add(selectedMediaImage);
                                    getMainImage(activity).setImageResource(ResourceIds.ic_favorite_select);
                                    // The selected tint uses the accent color of the running
                                    // package; a package outside this list keeps the previous
                                    // tint.
                                    if (FlavorUtils.isCoolMiPackage(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.cool_mi_accent_color));
                                    } else if (FlavorUtils.isCoolS20Package(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.cool_s20_accent_color));
                                    } else if (FlavorUtils.isOs13Package(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.os13_accent_color));
                                    } else if (FlavorUtils.isHwPackage(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.hw_accent_color));
                                    } else if (FlavorUtils.isS10Package(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.s10_accent_color));
                                    } else if (FlavorUtils.isS20Package(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.s20_accent_color));
                                    } else if (FlavorUtils.isS2Package(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.s2_accent_color));
                                    } else if (FlavorUtils.isMixPackage(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.mix_accent_color));
                                    } else if (FlavorUtils.isOs14Package(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.os14_accent_color));
                                    }
                                    setBusy(activity, true);
                                    ShowSelfie15ProductionImageActivity.this.updateFavoriteIcon();
                                    ToastUtils.makeToast(ShowSelfie15ProductionImageActivity.this, getResources().getString(StringIds.add_to_text) + " \"My Favorites\" " + getResources().getString(StringIds.folder_text), 0).show();
                                } else {
                                    selectedMediaImage.setDateTaken(dateTakenMillis);
                                    selectedMediaImage.setSize(sizeBytes);
                                    SelectedMedia.items.add(selectedMediaImage);
                                    getMainImage(activity).setImageResource(ResourceIds.ic_favorite_select);
                                    if (FlavorUtils.isCoolMiPackage(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.cool_mi_accent_color));
                                    } else if (FlavorUtils.isCoolS20Package(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.cool_s20_accent_color));
                                    } else if (FlavorUtils.isOs13Package(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.os13_accent_color));
                                    } else if (FlavorUtils.isHwPackage(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.hw_accent_color));
                                    } else if (FlavorUtils.isS10Package(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.s10_accent_color));
                                    } else if (FlavorUtils.isS20Package(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.s20_accent_color));
                                    } else if (FlavorUtils.isS2Package(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.s2_accent_color));
                                    } else if (FlavorUtils.isMixPackage(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.mix_accent_color));
                                    } else if (FlavorUtils.isOs14Package(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.os14_accent_color));
                                    }
                                    setBusy(activity, true);
                                    ShowSelfie15ProductionImageActivity.this.updateFavoriteIcon();
                                    ToastUtils.makeToast(ShowSelfie15ProductionImageActivity.this, getResources().getString(StringIds.add_to_text) + " \"My Favorites\" " + getResources().getString(StringIds.folder_text), 0).show();
                                }
                            } else {
                                String[] imageProjection = {"_data", "date_added"};
                                Cursor imageCursor = getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageProjection, null, null, null);

                                File imageFile = new File(getCurrentPath(activity));
                                long imageDateMillis = 0L;
                                if (imageCursor != null) {
                                    while (imageCursor.moveToNext()) {
                                        if (imageCursor.getString(imageCursor.getColumnIndexOrThrow("_data")).equals(imageFile.getPath())) {
                                            imageDateMillis = imageCursor.getLong(imageCursor.getColumnIndexOrThrow("date_added"));
                                        }
                                    }
                                    imageCursor.close();
                                }

                                if (SelectedMedia.items.size() > 0) {
                                    int size = SelectedMedia.items.size();
                                    for (int i10 = 0; i10 < size; i10++) {
                                        if (SelectedMedia.items.get(i10).getPath().equals(getCurrentPath(activity))) {
                                            SelectedMedia.items.remove(i10);
                                            if (PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("use_default_theme", true)) {
                                                getMainImage(activity).setImageResource(ResourceIds.ic_favorite_default);
                                                getMainImage(activity).setColorFilter(-10922411);
                                            } else {
                                                getMainImage(activity).setImageResource(ResourceIds.dark_favorite_icon);
                                                getMainImage(activity).setColorFilter(-1);
                                            }
                                            setBusy(activity, false);
                                            return;
                                        }
                                    }
                                    selectedMediaImage.setDateTaken(imageDateMillis);
                                    selectedMediaImage.setSize(0L);
                                    SelectedMedia.items.add(selectedMediaImage);
                                    getMainImage(activity).setImageResource(ResourceIds.ic_favorite_select);
                                    if (FlavorUtils.isCoolMiPackage(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.cool_mi_accent_color));
                                    } else if (FlavorUtils.isCoolS20Package(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.cool_s20_accent_color));
                                    } else if (FlavorUtils.isOs13Package(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.os13_accent_color));
                                    } else if (FlavorUtils.isHwPackage(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.hw_accent_color));
                                    } else if (FlavorUtils.isS10Package(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.s10_accent_color));
                                    } else if (FlavorUtils.isS20Package(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.s20_accent_color));
                                    } else if (FlavorUtils.isS2Package(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.s2_accent_color));
                                    } else if (FlavorUtils.isMixPackage(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.mix_accent_color));
                                    } else if (FlavorUtils.isOs14Package(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.os14_accent_color));
                                    }
                                    setBusy(activity, true);
                                    ShowSelfie15ProductionImageActivity.this.updateFavoriteIcon();
                                    ToastUtils.makeToast(ShowSelfie15ProductionImageActivity.this, getResources().getString(StringIds.add_to_text) + " \"My Favorites\" " + getResources().getString(StringIds.folder_text), 0).show();
                                } else {
                                    selectedMediaImage.setDateTaken(imageDateMillis);
                                    selectedMediaImage.setSize(0L);
                                    SelectedMedia.items.add(selectedMediaImage);
                                    getMainImage(activity).setImageResource(ResourceIds.ic_favorite_select);
                                    if (FlavorUtils.isCoolMiPackage(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.cool_mi_accent_color));
                                    } else if (FlavorUtils.isCoolS20Package(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.cool_s20_accent_color));
                                    } else if (FlavorUtils.isOs13Package(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.os13_accent_color));
                                    } else if (FlavorUtils.isHwPackage(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.hw_accent_color));
                                    } else if (FlavorUtils.isS10Package(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.s10_accent_color));
                                    } else if (FlavorUtils.isS20Package(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.s20_accent_color));
                                    } else if (FlavorUtils.isS2Package(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.s2_accent_color));
                                    } else if (FlavorUtils.isMixPackage(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.mix_accent_color));
                                    } else if (FlavorUtils.isOs14Package(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.os14_accent_color));
                                    }
                                    setBusy(activity, true);
                                    ShowSelfie15ProductionImageActivity.this.updateFavoriteIcon();
                                    ToastUtils.makeToast(ShowSelfie15ProductionImageActivity.this, getResources().getString(StringIds.add_to_text) + " \"My Favorites\" " + getResources().getString(StringIds.folder_text), 0).show();
                                }
                            }
                        }
                    } catch (Exception e10) {
                    }
                    setLastTapTime(ShowSelfie15ProductionImageActivity.this, System.currentTimeMillis());
                }
            }
        });
        this.facebookButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (System.currentTimeMillis() - ShowSelfie15ProductionImageActivity.this.lastClickTime > 500) {
                    shareToApp(ShowSelfie15ProductionImageActivity.this, "com.facebook.katana");
                    ShowSelfie15ProductionImageActivity.this.lastClickTime = System.currentTimeMillis();
                }
            }
        });
        this.contentLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (System.currentTimeMillis() - ShowSelfie15ProductionImageActivity.this.lastClickTime > 500) {
                    shareToApp(ShowSelfie15ProductionImageActivity.this, "com.instagram.android");
                    ShowSelfie15ProductionImageActivity.this.lastClickTime = System.currentTimeMillis();
                }
            }
        });
        this.actionLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (System.currentTimeMillis() - ShowSelfie15ProductionImageActivity.this.lastClickTime > 500) {
                    shareToApp(ShowSelfie15ProductionImageActivity.this, "com.twitter.android");
                    ShowSelfie15ProductionImageActivity.this.lastClickTime = System.currentTimeMillis();
                }
            }
        });
        this.whatsappButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (System.currentTimeMillis() - ShowSelfie15ProductionImageActivity.this.lastClickTime > 500) {
                    shareToApp(ShowSelfie15ProductionImageActivity.this, "com.whatsapp");
                    ShowSelfie15ProductionImageActivity.this.lastClickTime = System.currentTimeMillis();
                }
            }
        });
        this.adPanel.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (System.currentTimeMillis() - ShowSelfie15ProductionImageActivity.this.lastClickTime > 500) {
                    int targetPosition = ShowSelfie15ProductionImageActivity.this.scrollHelper.currentPosition;
                    if (ShowSelfie15ProductionImageActivity.this.allowShare && targetPosition != ShowSelfie15ProductionImageActivity.this.currentIndex) {
                        targetPosition = ShowSelfie15ProductionImageActivity.this.currentIndex;
                    }
                    try {
                        // An index outside the list shows an error toast instead of sharing.
                        if (targetPosition >= 0 && targetPosition < ShowSelfie15ProductionImageActivity.this.imagePaths.size()) {
                            String shareSubjectString = ShowSelfie15ProductionImageActivity.this.imagePaths.get(targetPosition);
                            ShowSelfie15ProductionImageActivity.this.currentPath = shareSubjectString;
                            if (!FlavorUtils.isImagePath(shareSubjectString)) {
                                String subjectText = ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_share);
                                Intent videoShareIntent = new Intent("android.intent.action.SEND");
                                File videoFile = new File(ShowSelfie15ProductionImageActivity.this.currentPath);
                                // A missing file still opens the chooser, but without a stream
                                // extra.
                                if (videoFile.exists() && videoFile.isFile()) {
                                    // From API 24 a content Uri is sent, since file Uris given to
                                    // other apps are rejected there; older versions take the plain
                                    // file Uri.
                                    if (Build.VERSION.SDK_INT >= 24) {
                                        videoShareIntent.setType("video/*");
                                        videoShareIntent.putExtra("android.intent.extra.STREAM", FlavorUtils.getVideoMediaUriForPath(ShowSelfie15ProductionImageActivity.this, videoFile.getAbsolutePath()));
                                    } else {
                                        videoShareIntent.setType("video/*");
                                        videoShareIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(videoFile));
                                    }
                                }
                                videoShareIntent.putExtra("android.intent.extra.SUBJECT", subjectText);
                                videoShareIntent.putExtra("android.intent.extra.TEXT", "");
                                // 268435456 is FLAG_ACTIVITY_NEW_TASK.
                                videoShareIntent.setFlags(268435456);
                                startActivity(Intent.createChooser(videoShareIntent, subjectText));
                            } else {
                                Intent imageShareIntent = new Intent("android.intent.action.SEND");
                                File imageFile = new File(ShowSelfie15ProductionImageActivity.this.currentPath);
                                if (imageFile.exists() && imageFile.isFile()) {
                                    if (Build.VERSION.SDK_INT >= 24) {
                                        imageShareIntent.setType("image/*");
                                        imageShareIntent.putExtra("android.intent.extra.STREAM", FlavorUtils.getMediaUriForPath(ShowSelfie15ProductionImageActivity.this, imageFile.getAbsolutePath()));
                                    } else {
                                        imageShareIntent.setType("image/*");
                                        imageShareIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(imageFile));
                                    }
                                }

                                imageShareIntent.putExtra("android.intent.extra.SUBJECT", ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_share));
                                imageShareIntent.putExtra("android.intent.extra.TEXT", "");
                                imageShareIntent.setFlags(268435456);
                                startActivity(Intent.createChooser(imageShareIntent, ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_share)));
                            }
                        } else {
                            ToastUtils.makeText(ShowSelfie15ProductionImageActivity.this, StringIds.error, 0).show();
                        }
                    } catch (Exception e10) {
                    }
                    ShowSelfie15ProductionImageActivity.this.lastClickTime = System.currentTimeMillis();
                }
            }
        });
        this.bottomBar.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (System.currentTimeMillis() - ShowSelfie15ProductionImageActivity.this.lastClickTime > 500) {
                    // The panel slides down by its own height over 350 ms and is hidden only once
                    // the animation ends.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(ShowSelfie15ProductionImageActivity.this.bottomPanel, "translationY", new float[]{0, ShowSelfie15ProductionImageActivity.this.bottomPanel.getHeight()});
                    animator.setDuration((long) 350);
                    animator.start();
                    animator.addListener(new AnimatorListenerAdapter() {
                        public void onAnimationEnd(Animator animator) {
                            super.onAnimationEnd(animator);
                            ShowSelfie15ProductionImageActivity.this.bottomPanel.setVisibility(8);
                            // The ad frame comes back only for users without ad removal or a
                            // monthly plan, outside the Hw package, and not after the ad was
                            // hidden; S10 uses premiumAdFrame and all others adContainer.
                            if (!PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_remove_ad", false) &&
                                    !PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_prime_month", false) && !FlavorUtils.isHwPackage(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                if (!FlavorUtils.isS10Package(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                    if (!ShowSelfie15ProductionImageActivity.this.adHidden && adContainer != null) {
                                        adContainer.setVisibility(View.VISIBLE);
                                    }
                                } else if (!ShowSelfie15ProductionImageActivity.this.adHidden && premiumAdFrame != null) {
                                    premiumAdFrame.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
        this.shareLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (System.currentTimeMillis() - ShowSelfie15ProductionImageActivity.this.lastClickTime > 500) {
                    // The ad frame is hidden first so it is not covered by the panel, which then
                    // slides up from its own height to 0.
                    if (!PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_remove_ad", false) &&
                            !PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_prime_month", false) && !FlavorUtils.isHwPackage(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                        if (!FlavorUtils.isS10Package(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                            if (!ShowSelfie15ProductionImageActivity.this.adHidden && adContainer != null) {
                                adContainer.setVisibility(View.GONE);
                            }
                        } else if (!ShowSelfie15ProductionImageActivity.this.adHidden && premiumAdFrame != null) {
                            premiumAdFrame.setVisibility(View.GONE);
                        }
                    }

                    bottomPanel.setVisibility(View.VISIBLE);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(bottomPanel, "translationY", new float[]{bottomPanel.getHeight(), 0});
                    animator.setDuration((long) 350);
                    animator.start();

                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
        this.bottomLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    groupIndex = scrollHelper.currentPosition;
                    if (ShowSelfie15ProductionImageActivity.this.allowDelete && groupIndex != ShowSelfie15ProductionImageActivity.this.currentIndex) {
                        groupIndex = ShowSelfie15ProductionImageActivity.this.currentIndex;
                    }
                    // deletePosition keeps the index picked at tap time; the background task reads
                    // groupIndex and currentPath, which a later tap can change.
                    deletePosition = groupIndex;
                    if (groupIndex >= 0 && groupIndex < ShowSelfie15ProductionImageActivity.this.imagePaths.size()) {
                        String filePath = ShowSelfie15ProductionImageActivity.this.imagePaths.get(groupIndex);
                        ShowSelfie15ProductionImageActivity.this.currentPath = filePath;
                        View deleteItemView = View.inflate(ShowSelfie15ProductionImageActivity.this, LayoutIds.dialog_delete, null);
                        TextView title = (TextView) deleteItemView.findViewById(ViewIdConstants.delete_msg);
                        TextView cancel = (TextView) deleteItemView.findViewById(ViewIdConstants.cancel);
                        TextView delete = (TextView) deleteItemView.findViewById(ViewIdConstants.delete);
                        if (!FlavorUtils.isImagePath(filePath)) {
                            title.setText(StringIds.delete_video);
                        } else {
                            title.setText(StringIds.delete_photo);
                        }
                        if (FlavorUtils.isCoolMiPackage(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                            cancel.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.cool_mi_accent_color));
                            delete.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.cool_mi_accent_color));
                        } else if (FlavorUtils.isCoolS20Package(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                            cancel.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.cool_s20_accent_color));
                            delete.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.cool_s20_accent_color));
                        } else if (FlavorUtils.isOs13Package(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                            cancel.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.os13_accent_color));
                            delete.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.os13_accent_color));
                        } else if (FlavorUtils.isHwPackage(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                            cancel.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.hw_accent_color));
                            delete.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.hw_accent_color));
                        } else if (FlavorUtils.isS10Package(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                            cancel.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.s10_accent_color));
                            delete.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.s10_accent_color));
                        } else if (FlavorUtils.isS20Package(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                            cancel.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.s20_accent_color));
                            delete.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.s20_accent_color));
                        } else if (FlavorUtils.isS2Package(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                            cancel.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.s2_accent_color));
                            delete.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.s2_accent_color));
                        } else if (FlavorUtils.isMixPackage(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                            cancel.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.mix_accent_color));
                            delete.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.mix_accent_color));
                        } else if (FlavorUtils.isOs14Package(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                            cancel.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.os14_accent_color));
                            delete.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.os14_accent_color));
                        }
                        Dialog deleteDialog = new Dialog(ShowSelfie15ProductionImageActivity.this);
                        AppHelpers.setDialogContentAndBackground(deleteDialog, deleteItemView, android.R.color.transparent);
                        // The platform title divider is looked up by name and made clear if
                        // present; it may not exist.
                        View dividerView = deleteDialog.findViewById(ShowSelfie15ProductionImageActivity.this.getResources().getIdentifier("android:id/titleDivider", null, null));
                        if (dividerView != null) {
                            dividerView.setBackgroundColor(0);
                        }
                        cancel.setOnClickListener(new View.OnClickListener() {
                            public final void onClick(View view) {
                                // Cancelling clears the reload flag, so a back press does not
                                // reload the gallery.
                                isReloadPending = false;
                                try {
                                    deleteDialog.dismiss();
                                } catch (Exception e) {
                                }
                            }
                        });
                        delete.setOnClickListener(new View.OnClickListener() {
                            public final void onClick(View view) {
                                long dialogDismissDelay = 0L;
                                // The interstitial is only tried once more than three items are in
                                // the list, and only in the S10 and S20 packages for users without
                                // ad removal or a monthly plan.
                                if (ShowSelfie15ProductionImageActivity.this.imagePaths != null && ShowSelfie15ProductionImageActivity.this.imagePaths.size() > 3) {
                                    if (FlavorUtils.isS10Package(ShowSelfie15ProductionImageActivity.this.getPackageName()) || FlavorUtils.isS20Package(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                        if (!PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_remove_ad", false) &&
                                                !PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_prime_month", false)) {
                                            ArrayList<AdObject> mediumAdObjects = AdManager.getInstance(ShowSelfie15ProductionImageActivity.this.getApplicationContext()).adsByPlacement.get("cy1");
                                            boolean shouldShowAd = false;
                                            // An ad counts only if one loaded ad exists for
                                            // placement "cy1"; with none, loading is requested so
                                            // a later delete can show it.
                                            if (mediumAdObjects != null && mediumAdObjects.size() > 0) {
                                                for (int i = 0; i < mediumAdObjects.size(); i++) {
                                                    AdObject adObject = mediumAdObjects.get(i);
                                                    if ((TextUtils.isEmpty(null) || TextUtils.equals(null, adObject.adId)) && adObject.isLoaded()) {
                                                        shouldShowAd = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            if (shouldShowAd) {
                                                dialogDismissDelay = 300L;
                                                InterstitialAds.showInterstitial(ShowSelfie15ProductionImageActivity.this, "delete");
                                            } else {
                                                AdManager.getInstance(ShowSelfie15ProductionImageActivity.this.getApplicationContext()).loadAdsForPlace(ShowSelfie15ProductionImageActivity.this, "cy1");
                                            }
                                        }
                                    }
                                }
                                // The dialog closes and the delete starts after
                                // dialogDismissDelay: 300 ms when an interstitial is shown first,
                                // otherwise at once.
                                deleteDialog.getWindow().getDecorView().postDelayed(new Runnable() {
                                    public final void run() {
                                        try {
                                            deleteDialog.dismiss();
                                        } catch (Exception e4) {
                                        }

                                        try {
                                            new AsyncTask<Void, Void, Boolean>() {

                                                public Boolean doInBackground(Void... voids) {
                                                    boolean mDeleted = false;
                                                    try {
                                                        if (!FlavorUtils.isImagePath(getCurrentPath(ShowSelfie15ProductionImageActivity.this))) {
                                                            // On API 29 and above the row is deleted through its
                                                            // content Uri, which can throw
                                                            // RecoverableSecurityException for media this app
                                                            // does not own; below 29 the row is found by
                                                            // matching the _data path and deleted by _id.
                                                            if (Build.VERSION.SDK_INT >= 29) {
                                                                setMediaFile(ShowSelfie15ProductionImageActivity.this, new File(getCurrentPath(ShowSelfie15ProductionImageActivity.this)));
                                                                // A file already gone from disk is not counted as
                                                                // deleted, so the list keeps its entry and only the
                                                                // dialog is closed.
                                                                if (getMediaFile(ShowSelfie15ProductionImageActivity.this).exists()) {
                                                                    ShowSelfie15ProductionImageActivity.this.getApplicationContext().getContentResolver().delete(FlavorUtils.getVideoMediaUriForPath(ShowSelfie15ProductionImageActivity.this, getCurrentPath(ShowSelfie15ProductionImageActivity.this)), null, null);
                                                                    getMediaFile(ShowSelfie15ProductionImageActivity.this).delete();
                                                                    // A preference stored under the file path as its key
                                                                    // is removed with the file, so no entry outlives its
                                                                    // media.
                                                                    if (PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getString(getCurrentPath(ShowSelfie15ProductionImageActivity.this), null) != null) {
                                                                        PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).edit().remove(getCurrentPath(ShowSelfie15ProductionImageActivity.this)).apply();
                                                                    }
                                                                    mDeleted = true;
                                                                } else {
                                                                    try {
                                                                        deleteDialog.dismiss();
                                                                    } catch (Exception e10) {
                                                                    }
                                                                }
                                                            } else {
                                                                setMediaFile(ShowSelfie15ProductionImageActivity.this, new File(getCurrentPath(ShowSelfie15ProductionImageActivity.this)));
                                                                if (getMediaFile(ShowSelfie15ProductionImageActivity.this).exists()) {
                                                                    String[] projection = {"_id", "_data"};
                                                                    Cursor cursor = ShowSelfie15ProductionImageActivity.this.getApplicationContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                                                                    if (cursor != null) {
                                                                        while (cursor.moveToNext()) {
                                                                            if (cursor.getString(cursor.getColumnIndexOrThrow("_data")).equals(getMediaFile(ShowSelfie15ProductionImageActivity.this).getPath())) {
                                                                                ShowSelfie15ProductionImageActivity.this.getApplicationContext().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_id=" + String.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("_id"))), null);
                                                                                break;
                                                                            }
                                                                        }
                                                                        cursor.close();
                                                                    }
                                                                    // The media scanner is run on the path so the
                                                                    // gallery index drops the file removed below.
                                                                    new MediaScanner(ShowSelfie15ProductionImageActivity.this.getApplicationContext(), getMediaFile(ShowSelfie15ProductionImageActivity.this).getPath());
                                                                    getMediaFile(ShowSelfie15ProductionImageActivity.this).delete();
                                                                    if (PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getString(getCurrentPath(ShowSelfie15ProductionImageActivity.this), null) != null) {
                                                                        PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).edit().remove(getCurrentPath(ShowSelfie15ProductionImageActivity.this)).apply();
                                                                    }
                                                                    mDeleted = true;
                                                                } else {
                                                                    try {
                                                                        deleteDialog.dismiss();
                                                                    } catch (Exception e12) {
                                                                    }
                                                                }
                                                            }
                                                        } else if (Build.VERSION.SDK_INT >= 29) {
                                                            setMediaFile(ShowSelfie15ProductionImageActivity.this, new File(getCurrentPath(ShowSelfie15ProductionImageActivity.this)));
                                                            if (getMediaFile(ShowSelfie15ProductionImageActivity.this).exists()) {
                                                                ShowSelfie15ProductionImageActivity.this.getApplicationContext().getContentResolver().delete(FlavorUtils.getMediaUriForPath(ShowSelfie15ProductionImageActivity.this, getCurrentPath(ShowSelfie15ProductionImageActivity.this)), null, null);
                                                                getMediaFile(ShowSelfie15ProductionImageActivity.this).delete();
                                                                if (PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getString(getCurrentPath(ShowSelfie15ProductionImageActivity.this), null) != null) {
                                                                    PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).edit().remove(getCurrentPath(ShowSelfie15ProductionImageActivity.this)).apply();
                                                                }
                                                                mDeleted = true;
                                                            } else {
                                                                try {
                                                                    deleteDialog.dismiss();
                                                                } catch (Exception e14) {
                                                                }
                                                            }
                                                        } else {
                                                            setMediaFile(ShowSelfie15ProductionImageActivity.this, new File(getCurrentPath(ShowSelfie15ProductionImageActivity.this)));
                                                            if (getMediaFile(ShowSelfie15ProductionImageActivity.this).exists()) {
                                                                String[] fileProjection = {"_id", "_data"};
                                                                Cursor cursor = ShowSelfie15ProductionImageActivity.this.getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, fileProjection, null, null, null);
                                                                if (cursor != null) {
                                                                    while (cursor.moveToNext()) {
                                                                        if (cursor.getString(cursor.getColumnIndexOrThrow("_data")).equals(getMediaFile(ShowSelfie15ProductionImageActivity.this).getPath())) {
                                                                            ShowSelfie15ProductionImageActivity.this.getApplicationContext().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=" + String.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("_id"))), null);
                                                                            break;
                                                                        }
                                                                    }
                                                                    cursor.close();
                                                                }
                                                                new MediaScanner(ShowSelfie15ProductionImageActivity.this.getApplicationContext(), getMediaFile(ShowSelfie15ProductionImageActivity.this).getPath());
                                                                getMediaFile(ShowSelfie15ProductionImageActivity.this).delete();
                                                                if (PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getString(getCurrentPath(ShowSelfie15ProductionImageActivity.this), null) != null) {
                                                                    PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).edit().remove(getCurrentPath(ShowSelfie15ProductionImageActivity.this)).apply();
                                                                }
                                                                mDeleted = true;
                                                            } else {
                                                                try {
                                                                    deleteDialog.dismiss();
                                                                } catch (Exception e16) {
                                                                }
                                                            }
                                                        }

                                                    } catch (RecoverableSecurityException e16) {
                                                        // The system must ask the user before this file can be deleted.
                                                        setDeleted(ShowSelfie15ProductionImageActivity.this, true);
                                                        setPendingSecurityException(ShowSelfie15ProductionImageActivity.this, e16);
                                                        return false;
                                                    } catch (Exception e1) {
                                                        // Any other failure reports false without touching
                                                        // the list, so the item stays visible.
                                                        return false;
                                                    } catch (Error td1) {
                                                        return false;
                                                    }
                                                    return mDeleted;
                                                }

                                                public void onPreExecute() {
                                                    super.onPreExecute();
                                                }

                                                public void onPostExecute(Boolean bool) {
                                                    super.onPostExecute(bool);
                                                    try {
                                                        // A true result means the file and its media-store
                                                        // row are gone, so the list, the favorites and the
                                                        // screen are brought in line with the disk.
                                                        if (bool) {
                                                            // With two or more items the screen stays open;
                                                            // deleting the only item instead finishes this
                                                            // screen and reopens the media picker for
                                                            // folderPath.
                                                            if (imagePaths != null && imagePaths.size() > 1) {
                                                                // Removing the last item leaves the snap controller
                                                                // on an index that no longer exists, so the adapter
                                                                // is set again and the view is re-snapped after 100
                                                                // ms; for any other index the next item slides into
                                                                // the same slot.
                                                                if (groupIndex == imagePaths.size() - 1) {
                                                                    imagePaths.remove(groupIndex);
                                                                    cardAdapter.items = imagePaths;
                                                                    cardAdapter.notifyDataSetChanged();
                                                                    recyclerView.setAdapter(cardAdapter);
                                                                    // The list stays hidden until the delayed re-snap
                                                                    // runs, so the jump to the new last item is not
                                                                    // seen; with one item left there is nothing to jump
                                                                    // to.
                                                                    if (imagePaths.size() > 1) {
                                                                        recyclerView.setAlpha(0.0F);
                                                                    }
                                                                    recyclerView.postDelayed(new PostDeleteRunnable(this), 100);
                                                                } else {
                                                                    imagePaths.remove(groupIndex);
                                                                    cardAdapter.items = imagePaths;
                                                                    cardAdapter.notifyDataSetChanged();
                                                                }
                                                            } else {
                                                                LocalBroadcastManager.getInstance(ShowSelfie15ProductionImageActivity.this).sendBroadcast(new Intent("finish_activity"));
                                                                ShowSelfie15ProductionImageActivity.this.finish();
                                                                SelectedMedia.launch(ShowSelfie15ProductionImageActivity.this, 1,
                                                                        true, 0, ShowSelfie15ProductionImageActivity.this.folderPath);
                                                            }
                                                            // Tells the back button to broadcast a gallery
                                                            // reload, because the folder contents changed.
                                                            isReloadPending = true;
                                                            // Favorites may hold the same path more than once;
                                                            // i-- steps back after each removal so the item that
                                                            // moved into slot i is still checked.
                                                            if (SelectedMedia.items.size() > 0) {
                                                                for (int i = 0; i < SelectedMedia.items.size(); i++) {
                                                                    if (SelectedMedia.items.get(i).path.equals(currentPath)) {
                                                                        SelectedMedia.items.remove(i);
                                                                        i--;
                                                                    }
                                                                }
                                                            }
                                                            ShowSelfie15ProductionImageActivity.this.refreshAfterDelete();
                                                            ShowSelfie15ProductionImageActivity.this.updateEditIcon();

                                                        } else if (ShowSelfie15ProductionImageActivity.this.awaitingDeletePermission) {
                                                            if (Build.VERSION.SDK_INT >= 29) {
                                                                ShowSelfie15ProductionImageActivity.this.startIntentSenderForResult(ShowSelfie15ProductionImageActivity.this.pendingSecurityException.getUserAction().getActionIntent().getIntentSender(), 1, null, 0, 0, 0, null);
                                                            }
                                                            ShowSelfie15ProductionImageActivity.this.awaitingDeletePermission = false;
                                                        }
                                                    } catch (Exception e2) {
                                                    } catch (Error exp) {
                                                    }

                                                }
                                            }.execute(new Void[0]);
                                        } catch (Exception e3) {
                                        } catch (Error exp) {
                                            // Deletes on this thread when the background task cannot be started.
                                            try {
                                                // This synchronous path repeats the background work,
                                                // including list, favorites and reload updates, when
                                                // the task could not be started.
                                                if (ShowSelfie15ProductionImageActivity.this.currentPath != null) {
                                                    if (!FlavorUtils.isImagePath(ShowSelfie15ProductionImageActivity.this.currentPath)) {
                                                        FileUtils.deleteFile(ShowSelfie15ProductionImageActivity.this.currentPath);
                                                        String[] projection = {"_id", "_data"};
                                                        Cursor cursor = ShowSelfie15ProductionImageActivity.this.getApplicationContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                                                        if (cursor != null) {
                                                            while (cursor.moveToNext()) {
                                                                if (cursor.getString(cursor.getColumnIndexOrThrow("_data")).equals(ShowSelfie15ProductionImageActivity.this.currentPath)) {
                                                                    ShowSelfie15ProductionImageActivity.this.getApplicationContext().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_id=" + String.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("_id"))), null);
                                                                    break;
                                                                }
                                                            }
                                                            cursor.close();
                                                        }
                                                    } else {
                                                        FileUtils.deleteFile(ShowSelfie15ProductionImageActivity.this.currentPath);
                                                        String[] projection = {"_id", "_data"};
                                                        Cursor cursor = ShowSelfie15ProductionImageActivity.this.getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                                                        if (cursor != null) {
                                                            while (cursor.moveToNext()) {
                                                                if (cursor.getString(cursor.getColumnIndexOrThrow("_data")).equals(ShowSelfie15ProductionImageActivity.this.currentPath)) {
                                                                    ShowSelfie15ProductionImageActivity.this.getApplicationContext().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=" + String.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("_id"))), null);
                                                                    break;
                                                                }
                                                            }
                                                            cursor.close();
                                                        }
                                                    }
                                                    new MediaScanner(ShowSelfie15ProductionImageActivity.this.getApplicationContext(), ShowSelfie15ProductionImageActivity.this.currentPath);
                                                    if (PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getString(ShowSelfie15ProductionImageActivity.this.currentPath, null) != null) {
                                                        PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).edit().remove(ShowSelfie15ProductionImageActivity.this.currentPath).apply();
                                                    }
                                                    if (ShowSelfie15ProductionImageActivity.this.imagePaths != null && ShowSelfie15ProductionImageActivity.this.imagePaths.size() > 1) {
                                                        if (ShowSelfie15ProductionImageActivity.this.groupIndex == ShowSelfie15ProductionImageActivity.this.imagePaths.size() - 1) {
                                                            ShowSelfie15ProductionImageActivity.this.imagePaths.remove(ShowSelfie15ProductionImageActivity.this.groupIndex);
                                                            ShowSelfie15ProductionImageActivity.this.cardAdapter.items = ShowSelfie15ProductionImageActivity.this.imagePaths;
                                                            ShowSelfie15ProductionImageActivity.this.cardAdapter.notifyDataSetChanged();
                                                            ShowSelfie15ProductionImageActivity.this.recyclerView.setAdapter(ShowSelfie15ProductionImageActivity.this.cardAdapter);
                                                            if (ShowSelfie15ProductionImageActivity.this.imagePaths.size() > 1) {
                                                                ShowSelfie15ProductionImageActivity.this.recyclerView.setAlpha(0.0f);
                                                            }
                                                            ShowSelfie15ProductionImageActivity.this.recyclerView.postDelayed(new Runnable() {
                                                                public final void run() {
                                                                    ShowSelfie15ProductionImageActivity activity = ShowSelfie15ProductionImageActivity.this;
                                                                    CardSnapController snapController = activity.scrollHelper;
                                                                    // After the last item is removed the snap target is
                                                                    // moved one back, onto the new last item.
                                                                    snapController.currentPosition = activity.groupIndex - 1;
                                                                    snapController.attach(activity.recyclerView);
                                                                    ShowSelfie15ProductionImageActivity.this.recyclerView.setAlpha(1.0f);
                                                                }
                                                            }, 100);
                                                        } else {
                                                            ShowSelfie15ProductionImageActivity.this.imagePaths.remove(ShowSelfie15ProductionImageActivity.this.groupIndex);
                                                            ShowSelfie15ProductionImageActivity.this.cardAdapter.items = ShowSelfie15ProductionImageActivity.this.imagePaths;
                                                            ShowSelfie15ProductionImageActivity.this.cardAdapter.notifyDataSetChanged();
                                                        }

                                                    } else {
                                                        LocalBroadcastManager.getInstance(ShowSelfie15ProductionImageActivity.this).sendBroadcast(new Intent("finish_activity"));
                                                        ShowSelfie15ProductionImageActivity.this.finish();
                                                        SelectedMedia.launch(ShowSelfie15ProductionImageActivity.this, 1, true, 0, ShowSelfie15ProductionImageActivity.this.folderPath);
                                                    }
                                                    ShowSelfie15ProductionImageActivity.this.isReloadPending = true;
                                                    if (SelectedMedia.items.size() > 0) {
                                                        for (int i3 = 0; i3 < SelectedMedia.items.size(); i3++) {
                                                            if (SelectedMedia.items.get(i3).path.equals(ShowSelfie15ProductionImageActivity.this.currentPath)) {
                                                                SelectedMedia.items.remove(i3);
                                                                i3--;
                                                            }
                                                        }
                                                    }
                                                    ShowSelfie15ProductionImageActivity.this.refreshAfterDelete();
                                                    ShowSelfie15ProductionImageActivity.this.updateEditIcon();
                                                }
                                            } catch (Exception e) {
                                            } catch (Error s) {
                                            }
                                        }
                                    }
                                }, dialogDismissDelay);

                            }
                        });
                        try {
                            deleteDialog.show();
                            WindowManager.LayoutParams attributes = deleteDialog.getWindow().getAttributes();
                            // The dialog is 305 dp wide, as tall as its content (-2) and centered
                            // vertically (gravity 16).
                            attributes.width = Math.round(DensityUtils.dpToPixels(305.0F));
                            attributes.height = -2;
                            attributes.gravity = 16;
                            deleteDialog.setCancelable(true);
                            // Back closes the dialog but a tap outside does not.
                            deleteDialog.setCanceledOnTouchOutside(false);
                            deleteDialog.getWindow().setAttributes(attributes);
                        } catch (Exception e5) {
                        }
                    } else {
                        try {
                            ToastUtils.makeText(ShowSelfie15ProductionImageActivity.this, StringIds.error, 0).show();
                        } catch (Exception e6) {
                        }
                    }
                    ShowSelfie15ProductionImageActivity.this.lastClickTime = System.currentTimeMillis();
                }
            }
        });
        this.editLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (System.currentTimeMillis() - ShowSelfie15ProductionImageActivity.this.lastClickTime > 500) {
                    try {
                        int targetIndex = ShowSelfie15ProductionImageActivity.this.scrollHelper.currentPosition;
                        if (ShowSelfie15ProductionImageActivity.this.allowEdit && targetIndex != ShowSelfie15ProductionImageActivity.this.currentIndex) {
                            targetIndex = ShowSelfie15ProductionImageActivity.this.currentIndex;
                        }
                        if (targetIndex >= 0 && targetIndex < ShowSelfie15ProductionImageActivity.this.imagePaths.size()) {
                            ShowSelfie15ProductionImageActivity.this.currentPath = ShowSelfie15ProductionImageActivity.this.imagePaths.get(targetIndex);
                            // Videos go to the trimmer with the path as "saved_media_file"; images
                            // go to the image editor.
                            if (!FlavorUtils.isImagePath(ShowSelfie15ProductionImageActivity.this.currentPath)) {
                                Intent videoEditIntent = new Intent(ShowSelfie15ProductionImageActivity.this, VideoSelfie15TrimActivity.class);
                                videoEditIntent.putExtra("saved_media_file", ShowSelfie15ProductionImageActivity.this.currentPath);
                                ShowSelfie15ProductionImageActivity.this.startActivity(videoEditIntent);
                                ShowSelfie15ProductionImageActivity.this.overridePendingTransition(AnimIds.activity_in, 0);
                            } else {
                                EditSelfie15ImageActivity.startEdit(ShowSelfie15ProductionImageActivity.this, ShowSelfie15ProductionImageActivity.this.currentPath, "", 2, "single_image_to_edit");
                            }
                        }
                    } catch (Exception e10) {
                    }
                    ShowSelfie15ProductionImageActivity.this.lastClickTime = System.currentTimeMillis();
                }
            }
        });
        this.detailLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (System.currentTimeMillis() - ShowSelfie15ProductionImageActivity.this.lastClickTime > 500) {
                    int targetIndex = ShowSelfie15ProductionImageActivity.this.scrollHelper.currentPosition;
                    if (ShowSelfie15ProductionImageActivity.this.allowDetail && targetIndex != ShowSelfie15ProductionImageActivity.this.currentIndex) {
                        targetIndex = ShowSelfie15ProductionImageActivity.this.currentIndex;
                    }
                    if (targetIndex >= 0 && targetIndex < ShowSelfie15ProductionImageActivity.this.imagePaths.size()) {
                        ArrayList<String> arrayList = ShowSelfie15ProductionImageActivity.this.imagePaths;
                        ShowSelfie15ProductionImageActivity.this.currentPath = arrayList.get(targetIndex);
                        if (!FlavorUtils.isImagePath(ShowSelfie15ProductionImageActivity.this.currentPath)) {
                            try {
                                MediaMetadataRetriever metaDataRetrive = new MediaMetadataRetriever();
                                // On API 29 and above the video is opened by content Uri, below
                                // that by file path.
                                if (Build.VERSION.SDK_INT >= 29) {
                                    metaDataRetrive.setDataSource(ShowSelfie15ProductionImageActivity.this, FlavorUtils.getVideoMediaUriForPath(ShowSelfie15ProductionImageActivity.this, ShowSelfie15ProductionImageActivity.this.currentPath));
                                } else {
                                    metaDataRetrive.setDataSource(ShowSelfie15ProductionImageActivity.this.currentPath);
                                }
                                // Width and height come from a decoded frame, which is recycled at
                                // once to free its pixels.
                                Bitmap videoFrame = metaDataRetrive.getFrameAtTime();

                                ShowSelfie15ProductionImageActivity.this.currentWidth = String.valueOf(videoFrame.getWidth());
                                ShowSelfie15ProductionImageActivity.this.currentHeight = String.valueOf(videoFrame.getHeight());
                                videoFrame.recycle();
                                String[] mediaStoreVideoDetailsProjection = {"_id", "_display_name", "_data", "_size", "width", "height", "duration", "datetaken"};
                                Cursor videoDetailCursor = ShowSelfie15ProductionImageActivity.this.getApplicationContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaStoreVideoDetailsProjection, null, null, null);
                                File videoFile = new File(ShowSelfie15ProductionImageActivity.this.currentPath);
                                if (videoDetailCursor != null) {
                                    while (videoDetailCursor.moveToNext()) {
                                        if (videoDetailCursor.getString(videoDetailCursor.getColumnIndexOrThrow("_data")).equals(videoFile.getPath())) {
                                            ShowSelfie15ProductionImageActivity.this.currentFileName = videoDetailCursor.getString(videoDetailCursor.getColumnIndexOrThrow("_display_name"));

                                            ShowSelfie15ProductionImageActivity.this.cachedPath = videoDetailCursor.getString(videoDetailCursor.getColumnIndexOrThrow("datetaken"));

                                            ShowSelfie15ProductionImageActivity.this.currentSize = videoDetailCursor.getString(videoDetailCursor.getColumnIndexOrThrow("_size"));

                                            ShowSelfie15ProductionImageActivity.this.currentDuration = videoDetailCursor.getLong(videoDetailCursor.getColumnIndexOrThrow("duration"));
                                            ShowSelfie15ProductionImageActivity.this.currentDataPath = videoDetailCursor.getString(videoDetailCursor.getColumnIndexOrThrow("_data"));
                                        }
                                    }
                                    videoDetailCursor.close();
                                }
                                View videoDetailDialogView = View.inflate(ShowSelfie15ProductionImageActivity.this, LayoutIds.dialog_detail, null);
                                TextView videoDetailTitle = (TextView) videoDetailDialogView.findViewById(ViewIdConstants.title);
                                ((TextView) videoDetailDialogView.findViewById(ViewIdConstants.address)).setVisibility(View.GONE);
                                TextView videoDetailTime = (TextView) videoDetailDialogView.findViewById(ViewIdConstants.time);
                                TextView videoDetailWidth = (TextView) videoDetailDialogView.findViewById(ViewIdConstants.width);
                                TextView videoDetailHeight = (TextView) videoDetailDialogView.findViewById(ViewIdConstants.height);
                                TextView videoDetailDuration = (TextView) videoDetailDialogView.findViewById(ViewIdConstants.duration);
                                videoDetailDuration.setVisibility(View.VISIBLE);
                                TextView videoDetailSize = (TextView) videoDetailDialogView.findViewById(ViewIdConstants.size);
                                TextView videoDetailPath = (TextView) videoDetailDialogView.findViewById(ViewIdConstants.path);
                                LinearLayout videoDetailOkLayout = (LinearLayout) videoDetailDialogView.findViewById(ViewIdConstants.ok);
                                TextView videoDetailOkText = (TextView) videoDetailDialogView.findViewById(ViewIdConstants.ok_text);
                                // The extension is cut at the last dot, so "a.b.mp4" shows as
                                // "a.b".
                                if (ShowSelfie15ProductionImageActivity.this.currentFileName != null && ShowSelfie15ProductionImageActivity.this.currentFileName.contains(".")) {
                                    ShowSelfie15ProductionImageActivity.this.currentFileName = ShowSelfie15ProductionImageActivity.this.currentFileName.substring(0, ShowSelfie15ProductionImageActivity.this.currentFileName.lastIndexOf("."));
                                }
                                videoDetailTitle.setText(ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_title) + ": " + ShowSelfie15ProductionImageActivity.this.currentFileName);
                                try {
                                    // The stored value is parsed as milliseconds; a missing or
                                    // non-numeric value shows "failure".
                                    videoDetailTime.setText(ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_time) + ": " + ShowSelfie15ProductionImageActivity.this.dateFormat.format(Long.valueOf(ShowSelfie15ProductionImageActivity.this.cachedPath)));
                                } catch (Exception e) {
                                    videoDetailTime.setText(ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_time) + ": failure");
                                }
                                videoDetailWidth.setText(ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_width) + ": " + ShowSelfie15ProductionImageActivity.this.currentWidth);
                                videoDetailHeight.setText(ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_height) + ": " + ShowSelfie15ProductionImageActivity.this.currentHeight);
                                videoDetailDuration.setText(ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.video_duration) + ": " + BitmapUtil.formatDuration(ShowSelfie15ProductionImageActivity.this.currentDuration));
                                if (ShowSelfie15ProductionImageActivity.this.currentSize != null) {
                                    try {
                                        // Sizes above 1024 KB show in MB, else in KB; for example
                                        // 3,145,728 bytes shows as 3 MB through sizeFormat.
                                        if (Float.valueOf(ShowSelfie15ProductionImageActivity.this.currentSize) / 1024.0f > 1024.0f) {
                                            videoDetailSize.setText(ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_size) + ": " + ShowSelfie15ProductionImageActivity.this.sizeFormat.format((double) ((Float.valueOf(ShowSelfie15ProductionImageActivity.this.currentSize).floatValue() / 1024.0f) / 1024.0f)) + " MB");
                                        } else {
                                            videoDetailSize.setText(ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_size) + ": " + ShowSelfie15ProductionImageActivity.this.sizeFormat.format((double) (Float.valueOf(ShowSelfie15ProductionImageActivity.this.currentSize).floatValue() / 1024.0f)) + " KB");
                                        }
                                    } catch (Exception e2) {
                                        videoDetailSize.setText(ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_size) + ": failure");
                                    }
                                } else {
                                    videoDetailSize.setText(ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_size) + ": failure");
                                }
                                videoDetailPath.setText(ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_path) + ": " + ShowSelfie15ProductionImageActivity.this.currentDataPath);
                                if (FlavorUtils.isCoolMiPackage(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                    videoDetailOkText.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.cool_mi_accent_color));
                                } else if (FlavorUtils.isCoolS20Package(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                    videoDetailOkText.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.cool_s20_accent_color));
                                } else if (FlavorUtils.isOs13Package(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                    videoDetailOkText.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.os13_accent_color));
                                } else if (FlavorUtils.isHwPackage(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                    videoDetailOkText.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.hw_accent_color));
                                } else if (FlavorUtils.isS10Package(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                    videoDetailOkText.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.s10_accent_color));
                                } else if (FlavorUtils.isS20Package(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                    videoDetailOkText.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.s20_accent_color));
                                } else if (FlavorUtils.isS2Package(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                    videoDetailOkText.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.s2_accent_color));
                                } else if (FlavorUtils.isMixPackage(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                    videoDetailOkText.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.mix_accent_color));
                                } else if (FlavorUtils.isOs14Package(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                    videoDetailOkText.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.os14_accent_color));
                                }
                                Dialog videoDetailDialog = new Dialog(ShowSelfie15ProductionImageActivity.this);
                                videoDetailDialog.setContentView(videoDetailDialogView);
                                videoDetailDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                View videoLineView = videoDetailDialog.findViewById(ShowSelfie15ProductionImageActivity.this.getResources().getIdentifier("android:id/titleDivider", null, null));
                                if (videoLineView != null) {
                                    videoLineView.setBackgroundColor(0);

                                }
                                videoDetailOkLayout.setOnClickListener(new View.OnClickListener() {
                                    public final void onClick(View view) {
                                        videoDetailDialog.dismiss();
                                    }
                                });
                                videoDetailDialog.show();
                                WindowManager.LayoutParams attributes = videoDetailDialog.getWindow().getAttributes();
                                attributes.width = Math.round(DensityUtils.dpToPixels(305.0F));
                                attributes.height = -2;
                                attributes.gravity = 16;
                                videoDetailDialog.setCancelable(true);
                                videoDetailDialog.setCanceledOnTouchOutside(false);
                                videoDetailDialog.getWindow().setAttributes(attributes);
                            } catch (Exception e5) {
                            }

                        } else {
                            if (Build.VERSION.SDK_INT >= 29) {
                                ParcelFileDescriptor parcelFileImageDescriptor = null;
                                try {
                                    parcelFileImageDescriptor = ShowSelfie15ProductionImageActivity.this.getApplicationContext().getContentResolver().openFileDescriptor(FlavorUtils.getMediaUriForPath(ShowSelfie15ProductionImageActivity.this, ShowSelfie15ProductionImageActivity.this.currentPath), "r");
                                    if (parcelFileImageDescriptor != null && parcelFileImageDescriptor.getFileDescriptor() != null) {
                                        // decodeOptions is expected to read bounds only, filling
                                        // outWidth and outHeight.
                                        BitmapFactory.decodeFileDescriptor(parcelFileImageDescriptor.getFileDescriptor(), null, ShowSelfie15ProductionImageActivity.this.decodeOptions);
                                    }
                                } catch (Exception e7) {
                                } finally {
                                    // The descriptor is closed in every case so a failed decode
                                    // does not leak it.
                                    if (parcelFileImageDescriptor != null) {
                                        try {
                                            parcelFileImageDescriptor.close();
                                        } catch (Exception e6) {
                                        }
                                    }
                                }
                                ShowSelfie15ProductionImageActivity.this.currentWidth = String.valueOf(ShowSelfie15ProductionImageActivity.this.decodeOptions.outWidth);
                                ShowSelfie15ProductionImageActivity.this.currentHeight = String.valueOf(ShowSelfie15ProductionImageActivity.this.decodeOptions.outHeight);

                            } else {
                                BitmapFactory.decodeFile(ShowSelfie15ProductionImageActivity.this.currentPath, ShowSelfie15ProductionImageActivity.this.decodeOptions);
                                ShowSelfie15ProductionImageActivity.this.currentWidth = String.valueOf(ShowSelfie15ProductionImageActivity.this.decodeOptions.outWidth);
                                ShowSelfie15ProductionImageActivity.this.currentHeight = String.valueOf(ShowSelfie15ProductionImageActivity.this.decodeOptions.outHeight);
                            }
                            String[] mediaStoreImageDetailsProjection = {"_id", "_display_name", "_data", "_size", "datetaken"};
                            Cursor imageCursor = ShowSelfie15ProductionImageActivity.this.getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaStoreImageDetailsProjection, null, null, null);
                            File imageFile = new File(ShowSelfie15ProductionImageActivity.this.currentPath);
                            if (imageCursor != null) {
                                try {
                                    while (imageCursor.moveToNext()) {
                                        String fileStoreDataPath = imageCursor.getString(imageCursor.getColumnIndexOrThrow("_data"));

                                        // Rows with a null _data are skipped before the path
                                        // match.
                                        if (fileStoreDataPath != null && fileStoreDataPath.equals(imageFile.getPath())) {
                                            ShowSelfie15ProductionImageActivity.this.currentFileName = imageCursor.getString(imageCursor.getColumnIndexOrThrow("_display_name"));

                                            ShowSelfie15ProductionImageActivity.this.cachedPath = imageCursor.getString(imageCursor.getColumnIndexOrThrow("datetaken"));

                                            ShowSelfie15ProductionImageActivity.this.currentSize = imageCursor.getString(imageCursor.getColumnIndexOrThrow("_size"));

                                            ShowSelfie15ProductionImageActivity.this.currentDataPath = imageCursor.getString(imageCursor.getColumnIndexOrThrow("_data"));
                                        }
                                    }
                                    imageCursor.close();
                                } catch (Exception e10) {
                                }
                            }
                            String imageFileName = ShowSelfie15ProductionImageActivity.this.currentFileName;
                            if (imageFileName != null && imageFileName.contains(".")) {
                                ShowSelfie15ProductionImageActivity.this.currentFileName = ShowSelfie15ProductionImageActivity.this.currentFileName.substring(0, ShowSelfie15ProductionImageActivity.this.currentFileName.lastIndexOf("."));
                            }
                            View imageDetailDialogView = View.inflate(ShowSelfie15ProductionImageActivity.this, LayoutIds.dialog_detail, null);
                            TextView imageDetailTitle = (TextView) imageDetailDialogView.findViewById(ViewIdConstants.title);
                            TextView imageDetailTime = (TextView) imageDetailDialogView.findViewById(ViewIdConstants.time);
                            TextView imageDetailTag = (TextView) imageDetailDialogView.findViewById(ViewIdConstants.address);
                            TextView imageDetailWidth = (TextView) imageDetailDialogView.findViewById(ViewIdConstants.width);
                            TextView imageDetailHeight = (TextView) imageDetailDialogView.findViewById(ViewIdConstants.height);
                            TextView imageDetailDuration = (TextView) imageDetailDialogView.findViewById(ViewIdConstants.duration);
                            imageDetailDuration.setVisibility(View.GONE);
                            TextView imageDetailSize = (TextView) imageDetailDialogView.findViewById(ViewIdConstants.size);
                            TextView imageDetailPath = (TextView) imageDetailDialogView.findViewById(ViewIdConstants.path);
                            LinearLayout imageDetailOkLayout = (LinearLayout) imageDetailDialogView.findViewById(ViewIdConstants.ok);
                            TextView imageDetailOkText = (TextView) imageDetailDialogView.findViewById(ViewIdConstants.ok_text);
                            imageDetailTitle.setText(ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_title) + ": " + ShowSelfie15ProductionImageActivity.this.currentFileName);
                            try {
                                imageDetailTime.setText(ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_time) + ": " + ShowSelfie15ProductionImageActivity.this.dateFormat.format(Long.valueOf(ShowSelfie15ProductionImageActivity.this.cachedPath)));
                            } catch (Exception e2) {
                                imageDetailTime.setText(ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_time) + ": failure");
                            }
                            imageDetailTag.setVisibility(View.GONE);
                            imageDetailWidth.setText(ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_width) + ": " + ShowSelfie15ProductionImageActivity.this.currentWidth);

                            imageDetailHeight.setText(ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_height) + ": " + ShowSelfie15ProductionImageActivity.this.currentHeight);
                            if (ShowSelfie15ProductionImageActivity.this.currentSize != null) {
                                // Image sizes use whole-number division: 1,572,864 bytes is 1536
                                // KB, shown as 1 MB.
                                if (Long.valueOf(ShowSelfie15ProductionImageActivity.this.currentSize).longValue() / 1024 > 1024) {
                                    imageDetailSize.setText(ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_size) + ": " + (((Long.valueOf(ShowSelfie15ProductionImageActivity.this.currentSize).longValue() / 1024) / 1024) + " MB"));
                                } else {
                                    imageDetailSize.setText(ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_size) + ": " + ((Long.valueOf(ShowSelfie15ProductionImageActivity.this.currentSize).longValue() / 1024) + " KB"));
                                }
                            } else {
                                imageDetailSize.setText(ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_size) + ": failure");
                            }
                            imageDetailPath.setText(ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_path) + ": " + ShowSelfie15ProductionImageActivity.this.currentDataPath);
                            if (FlavorUtils.isCoolMiPackage(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                imageDetailOkText.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.cool_mi_accent_color));
                            } else if (FlavorUtils.isCoolS20Package(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                imageDetailOkText.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.cool_s20_accent_color));
                            } else if (FlavorUtils.isOs13Package(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                imageDetailOkText.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.os13_accent_color));
                            } else if (FlavorUtils.isHwPackage(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                imageDetailOkText.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.hw_accent_color));
                            } else if (FlavorUtils.isS10Package(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                imageDetailOkText.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.s10_accent_color));
                            } else if (FlavorUtils.isS20Package(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                imageDetailOkText.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.s20_accent_color));
                            } else if (FlavorUtils.isS2Package(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                imageDetailOkText.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.s2_accent_color));
                            } else if (FlavorUtils.isMixPackage(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                imageDetailOkText.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.mix_accent_color));
                            } else if (FlavorUtils.isOs14Package(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                imageDetailOkText.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.os14_accent_color));
                            }
                            Dialog imageDetailDialog = new Dialog(ShowSelfie15ProductionImageActivity.this);
                            AppHelpers.setDialogContentAndBackground(imageDetailDialog, imageDetailDialogView, android.R.color.transparent);
                            View imageLineView = imageDetailDialog.findViewById(ShowSelfie15ProductionImageActivity.this.getResources().getIdentifier("android:id/titleDivider", null, null));
                            if (imageLineView != null) {
                                imageLineView.setBackgroundColor(0);
                            }
                            imageDetailOkLayout.setOnClickListener(new View.OnClickListener() {
                                public final void onClick(View view) {
                                    imageDetailDialog.dismiss();
                                }
                            });
                            try {
                                imageDetailDialog.show();
                                WindowManager.LayoutParams attributes = imageDetailDialog.getWindow().getAttributes();
                                attributes.width = Math.round(DensityUtils.dpToPixels(305.0F));
                                attributes.height = -2;
                                attributes.gravity = 16;
                                imageDetailDialog.setCancelable(true);
                                imageDetailDialog.setCanceledOnTouchOutside(false);
                                imageDetailDialog.getWindow().setAttributes(attributes);
                            } catch (Exception e13) {
                            }
                        }
                    } else {
                        try {
                            ToastUtils.makeText(ShowSelfie15ProductionImageActivity.this, StringIds.error, 0).show();
                        } catch (Exception e14) {
                        }
                    }
                    ShowSelfie15ProductionImageActivity.this.lastClickTime = System.currentTimeMillis();
                }
            }
        });
        this.filterLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (System.currentTimeMillis() - ShowSelfie15ProductionImageActivity.this.lastClickTime > 500) {
                    // The rate action differs by package: the primary package uses
                    // RateDialogHelper, the secondary its own dialog, all others handleRateAction.
                    if (ShowSelfie15ProductionImageActivity.this.getPackageName().equals(ImageUtils.primaryPackageName)) {
                        RateDialogHelper.showRateDialog(ShowSelfie15ProductionImageActivity.this, false);
                    } else if (ShowSelfie15ProductionImageActivity.this.getPackageName().equals(ImageUtils.secondaryPackageName)) {
                        ShowSelfie15ProductionImageActivity.this.showRateDialog(false);
                    } else {
                        ShowSelfie15ProductionImageActivity.this.handleRateAction(false);
                    }
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
    }
}
