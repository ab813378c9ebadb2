package com.renverix.singleselector;

import app.media.MediaUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.galdarix.ImageUtils;
import app.galdarix.InterstitialAds;
import app.photoeditor.res.ResourceIds;
import app.photoeditor.res.ViewIdConstants;
import app.folders.SharedImageHolder;
import app.snap.CardSnapController;
import app.strings.AppHelpers;
import com.renverix.singleselector.adapter.CardAdapter;
import com.renverix.singleselector.view.PhotoLinearLayoutManager;
import com.renverix.singleselector.view.SpeedRecyclerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * Full-screen pager over a list of image paths. The list is the shared SharedImageHolder.images
 * object itself, not a copy, so changes made here show up wherever that list is read.
 */
public class ShowSelfie15ProductionImageActivity extends AppCompatActivity {
    public Intent intent;
    public ArrayList<String> imagePaths = new ArrayList<>();
    public PhotoLinearLayoutManager layoutManager;
    public CardSnapController scrollHelper = null;
    public CardAdapter cardAdapter;
    public boolean isBusy;
    public String fromWhere = null;
    public int currentIndex = 0;
    public boolean adHidden = false;
    public String pendingPath;
    public SpeedRecyclerView recyclerView;
    public String folderPath;
    public File currentFile;
    public Calendar calendar;
    public SimpleDateFormat dateFormat;
    public FrameLayout adContainer2;
    public FrameLayout primeBannerLayout, primeRemoveAdBannerLayout;
    public ImageView primeRemoveAdBannerClose;
    public RelativeLayout backButton;
    public ImageView backIcon;
    public TextView albumText;
    public ImageView deleteIcon;
    public ImageView saveIcon;
    public LinearLayout bottomBar;
    public LinearLayout shareLayout, bottomLayout, detailLayout, filterLayout, controlsLayout, contentLayout, actionLayout, whatsappLayout, facebookButton, adPanel, buttonLayout;
    public LinearLayout bottomBar2, backToMainLayout;
    public ImageView vipIcon;
    public ImageView playImage;
    public boolean isFirstItemShown;
    public TextView countText;
    public long lastClickTime;
    public boolean allowScroll;
    public boolean allowShare;
    public boolean allowDelete;
    public boolean allowEdit;
    public boolean isPageChanged;
    public boolean allowSave;
    public boolean allowZoom;
    public LinearLayout bottomPanel;
    public ImageView downArrowImage;
    public TextView dateText, durationText, infoText, facebookText;
    public TextView coinText;
    public LinearLayout coinLayout;
    public RelativeLayout contentLayout2;
    public ImageView backIcon2, backIcon3;
    public View topDivider, bottomDivider;
    public String imageName;
    public String currentDataPath, currentWidth;
    public BitmapFactory.Options decodeOptions;
    public ImageView editIcon, favoriteIcon, rateImage;
    public String cachedPath;
    public ImageView primeBannerClose;

    /**
     * Binds views, reads the launch extras and builds the horizontal card pager. It also chooses
     * the ad and banner behaviour from the package name and the launch source. It must run after
     * the content view is set, because every findViewById here depends on it.
     */
    public final void setUpViews() {
        contentLayout2 = (RelativeLayout) findViewById(ViewIdConstants.root_view);
        backIcon2 = (ImageView) findViewById(ViewIdConstants.back_icon);
        albumText = (TextView) findViewById(ViewIdConstants.album_text);
        backIcon3 = (ImageView) findViewById(ViewIdConstants.detail_icon);
        topDivider = (View) findViewById(ViewIdConstants.top_divider);
        bottomDivider = (View) findViewById(ViewIdConstants.bottom_divider);
        deleteIcon = (ImageView) findViewById(ViewIdConstants.delete_icon);
        saveIcon = (ImageView) findViewById(ViewIdConstants.share_icon);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        intent = getIntent();
        // A missing "select_position" extra opens the first card. A missing source falls back to
        // the main-screen path below.
        fromWhere = intent.getStringExtra("select_image_from_where");
        currentIndex = intent.getIntExtra("select_position", 0);
        folderPath = intent.getStringExtra("select_image_folder_path");

        // This takes the same list object as SharedImageHolder.images, so the reverse below and
        // the inserts in addImageToTop also change the shared list.
        imagePaths = SharedImageHolder.images;
        recyclerView = (SpeedRecyclerView) findViewById(ViewIdConstants.recyclerview);
        backButton = (RelativeLayout) findViewById(ViewIdConstants.back_up_gallery);
        backToMainLayout = (LinearLayout) findViewById(ViewIdConstants.back_to_main);
        backIcon = (ImageView) findViewById(ViewIdConstants.back_to_main_icon);
        controlsLayout = (LinearLayout) findViewById(ViewIdConstants.favorite);
        shareLayout = (LinearLayout) findViewById(ViewIdConstants.share);
        bottomLayout = (LinearLayout) findViewById(ViewIdConstants.delete);
        buttonLayout = (LinearLayout) findViewById(ViewIdConstants.edit);
        detailLayout = (LinearLayout) findViewById(ViewIdConstants.detail);
        filterLayout = (LinearLayout) findViewById(ViewIdConstants.rate);
        rateImage = (ImageView) findViewById(ViewIdConstants.rate_image);
        favoriteIcon = (ImageView) findViewById(ViewIdConstants.favorite_icon);
        editIcon = (ImageView) findViewById(ViewIdConstants.edit_icon);
        adContainer2 = (FrameLayout) findViewById(ViewIdConstants.edit_icon_bg);

        decodeOptions = new BitmapFactory.Options();
        // With this flag set, a decode through these options fills in only the image size and
        // returns no pixels.
        decodeOptions.inJustDecodeBounds = true;

        if (fromWhere == null) {
            fromWhere = "select_image_from_main";
        }

        // Any source other than "select_image_from_main" or "select_image_from_gallery" skips the
        // ad branches and both preference writes.
        if (fromWhere.equals("select_image_from_main")) {
            if (MediaUtils.matchesEncodedValueT(getPackageName()) || MediaUtils.matchesEncodedValueD(getPackageName()) || MediaUtils.matchesEncodedValueO(getPackageName()) || MediaUtils.matchesEncodedValueI(getPackageName()) || MediaUtils.matchesEncodedValueU(getPackageName()) || MediaUtils.matchesEncodedValueQ(getPackageName()) || MediaUtils.matchesEncodedValueR(getPackageName())) {
                // Ads are skipped if either the remove-ad purchase or the monthly subscription
                // flag is set. Both default to false when unset.
                if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                    InterstitialAds.showInterstitial(this, "preview");
                }
            } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                    long currentTime = System.currentTimeMillis();
                    long lastShowTime = PreferenceManager.getDefaultSharedPreferences(this).getLong("fb_loading_ad_show_time", 0);
                    // Elapsed time since the stored show time, in whole seconds. For example,
                    // 12,500 ms gives 12, which passes the strict > 11 check, while 11,999 ms
                    // gives 11 and does not. With no stored time the default is 0, so the
                    // difference is large and the check passes.
                    long diff = (currentTime - lastShowTime) / 1000L;
                    if (diff > 11) {
                        ImageUtils.isPremiumDisabled();
                    }
                }
            }

            // Records the launch source so other screens can read it. The gallery branch writes
            // true under the same key.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_select_image_from_gallery", false).apply();

            // Reverses the shared list in place. Calling this again on the same list flips it
            // back, so the order depends on how many times this screen has opened from main on
            // that list.
            Collections.reverse(imagePaths);
        } else if (fromWhere.equals("select_image_from_gallery")) {
            // From the gallery, the ad branches run only when the "notification" preference is
            // true.
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("notification", false)) {
                if (MediaUtils.matchesEncodedValueT(getPackageName()) || MediaUtils.matchesEncodedValueD(getPackageName()) || MediaUtils.matchesEncodedValueO(getPackageName()) || MediaUtils.matchesEncodedValueI(getPackageName()) || MediaUtils.matchesEncodedValueU(getPackageName()) || MediaUtils.matchesEncodedValueQ(getPackageName()) || MediaUtils.matchesEncodedValueR(getPackageName())) {
                    if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                        InterstitialAds.showInterstitial(this, "preview");
                    }
                } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                    if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                        ImageUtils.isPremiumDisabled();
                    }
                }
            }
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_select_image_from_gallery", true).apply();
        }

        layoutManager = new PhotoLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Repeats the lookup done above so the pager still gets a view if the first lookup
        // returned null.
        if (recyclerView == null) {
            recyclerView = (SpeedRecyclerView) findViewById(ViewIdConstants.recyclerview);
        }

        recyclerView.setLayoutManager(layoutManager);
        cardAdapter = new CardAdapter(this, imagePaths);
        recyclerView.setAdapter(cardAdapter);

        scrollHelper = new CardSnapController();
        // The snap controller's position is set before attach, so it starts on the selected card
        // rather than card 0.
        scrollHelper.currentPosition = currentIndex;
        scrollHelper.attach(recyclerView);

        // Hidden until the delayed scroll to the selected position has happened
        if (currentIndex != 0) {
            // Position 0 needs no hiding because the list already starts there.
            recyclerView.setAlpha(0f);
        }

        recyclerView.scrollToPosition(currentIndex);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // A state of 0 means the scroll has come to rest. That is the only point where the
                // current card is worked out again and the page flags are reset.
                if (newState == 0) {
                    if (ShowSelfie15ProductionImageActivity.this.recyclerView != null) {
                        ShowSelfie15ProductionImageActivity.this.recyclerView.setAlpha(1.0f);
                    }

                    // These are layout positions, not adapter positions. They are -1 when nothing
                    // is visible, and that case falls into the equal-positions branch.
                    int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                    // Picks the card in the middle of the screen. If only card 0 is visible, it is
                    // 0. If cards 0 and 1 show, the snapped card is 1. If one card fills the
                    // screen, it is that card. Otherwise it is the one after the first visible
                    // card: first=3 and last=5 gives 4.
                    if (firstItemPosition == 0 && lastItemPosition == 0) {
                        scrollHelper.currentPosition = 0;
                    } else if (firstItemPosition == 0 && lastItemPosition == 1) {
                        scrollHelper.currentPosition = 1;
                    } else if (firstItemPosition == lastItemPosition) {
                        scrollHelper.currentPosition = lastItemPosition;
                    } else {
                        scrollHelper.currentPosition = firstItemPosition + 1;
                    }
                    // The favourite and edit icons follow the newly settled card.
                    updateFavoriteIcon();
                    updateEditIcon();
                    // Every per-page flag goes back to false once a scroll settles.
                    isFirstItemShown = false;
                    allowScroll = false;
                    allowShare = false;
                    allowDelete = false;
                    allowEdit = false;
                    isPageChanged = false;
                    allowSave = false;
                    allowZoom = false;
                }
            }
        });

        View decorView = getWindow().getDecorView();
        // Scrolls to the selected card a second time and shows the pager after 500 ms. This covers
        // the case where the first scrollToPosition ran before layout, and it also restores the
        // alpha if no scroll event ever arrives.
        decorView.postDelayed(new Runnable() {
            public void run() {
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(currentIndex);
                    recyclerView.setAlpha(1f);
                }
            }
        }, 500L);

        bottomPanel = (LinearLayout) findViewById(ViewIdConstants.my_snackbar);
        contentLayout = (LinearLayout) findViewById(ViewIdConstants.instagram);
        actionLayout = (LinearLayout) findViewById(ViewIdConstants.twitter);
        whatsappLayout = (LinearLayout) findViewById(ViewIdConstants.whatsapp);
        facebookButton = (LinearLayout) findViewById(ViewIdConstants.facebook);
        adPanel = (LinearLayout) findViewById(ViewIdConstants.more_share);
        bottomBar = (LinearLayout) findViewById(ViewIdConstants.down_btn);
        downArrowImage = (ImageView) findViewById(ViewIdConstants.down_btn_icon);
        dateText = (TextView) findViewById(ViewIdConstants.instagram_text);
        durationText = (TextView) findViewById(ViewIdConstants.twitter_text);
        infoText = (TextView) findViewById(ViewIdConstants.whatsapp_text);
        facebookText = (TextView) findViewById(ViewIdConstants.facebook_text);
        countText = (TextView) findViewById(ViewIdConstants.more_share_text);

        // The share panel starts hidden and ends up GONE after the short slide below.
        bottomPanel.setVisibility(View.INVISIBLE);

        // The end value is read now. If the panel has not been laid out yet, its height is 0 and
        // the slide does not move it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(bottomPanel, "translationY", 0f,
                bottomPanel.getHeight());
        animator.setDuration(20L);
        animator.start();
        // This listener is added just after start. It still fires because the 20 ms animation has
        // not ended by then.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                bottomPanel.setVisibility(View.GONE);
            }
        });

        if (MediaUtils.matchesEncodedValueV(getPackageName()) || MediaUtils.matchesEncodedValueL(getPackageName()) || MediaUtils.matchesEncodedValueT(getPackageName())) {
            bottomBar2 = (LinearLayout) findViewById(ViewIdConstants.prime);
            playImage = (ImageView) findViewById(ViewIdConstants.prime_icon);
            if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                playImage.setImageResource(ResourceIds.ic_pro_icon);
            } else {
                playImage.setImageResource(ResourceIds.ic_pro_icon);
            }
            bottomBar2.setVisibility(View.VISIBLE);
            bottomBar2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    long currentTime = System.currentTimeMillis();
                    // Taps less than 500 ms after the last handled tap are ignored. lastClickTime
                    // is shared with the coin button, so a tap on one also blocks the other for
                    // that window.
                    if (currentTime - lastClickTime > 500L) {
                        AppHelpers.broadcastAction("show_prime_view", LocalBroadcastManager.getInstance(ShowSelfie15ProductionImageActivity.this));
                        // The time is recorded only when the broadcast is sent, so ignored taps do
                        // not extend the window.
                        lastClickTime = System.currentTimeMillis();
                    }
                }
            });

            if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                // This package variant hides the rate button and shows the remove-ad banner
                // instead of the plain prime banner.
                filterLayout.setVisibility(View.GONE);
                vipIcon = (ImageView) findViewById(ViewIdConstants.vip_icon);
                primeRemoveAdBannerLayout = (FrameLayout) findViewById(ViewIdConstants.prime_remove_ad_banner_layout);
                primeRemoveAdBannerClose = (ImageView) findViewById(ViewIdConstants.prime_remove_ad_banner_close);

                primeRemoveAdBannerLayout.setVisibility(View.VISIBLE);
                primeRemoveAdBannerLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        AppHelpers.broadcastAction("show_prime_view", LocalBroadcastManager.getInstance(ShowSelfie15ProductionImageActivity.this));
                    }
                });
                primeRemoveAdBannerClose.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // adHidden only records that the banner was closed. Nothing in this screen
                        // resets it.
                        adHidden = true;
                        primeRemoveAdBannerLayout.setVisibility(View.GONE);
                    }
                });
            } else {
                primeBannerLayout = (FrameLayout) findViewById(ViewIdConstants.prime_banner_layout);
                primeBannerClose = (ImageView) findViewById(ViewIdConstants.prime_banner_close);

                primeBannerLayout.setVisibility(View.VISIBLE);
                primeBannerLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        AppHelpers.broadcastAction("show_prime_view", LocalBroadcastManager.getInstance(ShowSelfie15ProductionImageActivity.this));
                    }
                });
                primeBannerClose.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        adHidden = true;
                        primeBannerLayout.setVisibility(View.GONE);
                    }
                });
            }
        }

        if (MediaUtils.matchesEncodedValueD(getPackageName())) {
            coinLayout = (LinearLayout) findViewById(ViewIdConstants.coin_layout);
            coinText = (TextView) findViewById(ViewIdConstants.coin_text);
            // The coin button gets a click handler but starts GONE, so it cannot be tapped until
            // something else makes it visible.
            coinLayout.setVisibility(View.GONE);
            coinLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastClickTime > 500L) {
                        AppHelpers.broadcastAction("show_coin_system_view", LocalBroadcastManager.getInstance(ShowSelfie15ProductionImageActivity.this));
                        lastClickTime = System.currentTimeMillis();
                    }
                }
            });
        }
    }

    /**
     * Puts a newly written image at the front of the pager and snaps to it. A null path returns
     * before the reload broadcast is sent. A path that matches no file on disk still sends the
     * broadcast but leaves the list unchanged.
     */
    public void addImageToTop(String path) {
        pendingPath = path;
        if (pendingPath == null) {
            return;
        }
        currentFile = new File(pendingPath);
        if (currentFile.exists()) {
            // Inserting at 0 moves every existing card one index later. Any stored index into
            // imagePaths now points to the previous card.
            imagePaths.add(0, pendingPath);
            cardAdapter.items = imagePaths;
            cardAdapter.notifyDataSetChanged();
            // The adapter is set again so the pager rebuilds from position 0 instead of keeping
            // its old scroll offset.
            recyclerView.setAdapter(cardAdapter);
            recyclerView.setAlpha(0f);
            View decorView = recyclerView;
            // After 100 ms the snap controller is re-attached at card 0 and the pager is shown
            // again. This is the same hide-then-show order used in setUpViews.
            decorView.postDelayed(new Runnable() {
                public void run() {
                    scrollHelper.currentPosition = 0;
                    scrollHelper.attach(recyclerView);
                    recyclerView.setAlpha(1f);
                }
            }, 100L);
        } else {
            // Fall back to the PNG file of the same name
            pendingPath = pendingPath.replace(".jpg", ".png");
            currentFile = new File(pendingPath);
            if (currentFile.exists()) {
                imagePaths.add(0, pendingPath);
                cardAdapter.items = imagePaths;
                cardAdapter.notifyDataSetChanged();
                recyclerView.setAdapter(cardAdapter);
                recyclerView.setAlpha(0f);
                View decorView = recyclerView;
                decorView.postDelayed(new Runnable() {
                    public void run() {
                        scrollHelper.currentPosition = 0;
                        scrollHelper.attach(recyclerView);
                        recyclerView.setAlpha(1f);
                    }
                }, 100L);
            }
        }
        // Asks other screens to reload from storage whenever a non-null path was passed in.
        AppHelpers.broadcastAction("reload_image_from_sdcard", (LocalBroadcastManager.getInstance(this)));
    }

}
