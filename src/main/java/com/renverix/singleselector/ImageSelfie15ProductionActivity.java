/*
 * Shows the device's media as a date-grouped grid and an album list on two pages of a ViewPager,
 * and sends a tapped picture to whichever feature screen the preference flags select, or returns
 * it to an outside pick request. Folder data comes from a MediaQueryTask on a worker thread. Its
 * callback stores the list in folders and then, on the UI thread, passes one folder to
 * ProductionImageAdapter through GroupByDateTask and rebuilds the album list. A long press enters
 * a selection mode whose share, delete and favorite actions work on the adapter's selectedImages;
 * delete and favorite finish by resetting the top bar and reloading the folders. State is shared
 * with other screens through default SharedPreferences flags, the static SelectionHolder and
 * SharedImageHolder fields, and local broadcasts, and favorites are written to SQLite in onStop.
 */
package com.renverix.singleselector;

import app.media.MediaUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.toast.ToastUtils;
import app.galdarix.ImageUtils;
import app.galdarix.MediaScanner;
import app.galdarix.LoadingDialogHelper;
import app.galdarix.InterstitialAds;
import app.strings.AppHelpers;
import app.util.DensityUtils;
import app.media.util.BitmapUtil;
import app.exposure.tasks.AnimIds;
import app.exposure.tasks.ColorIds;
import app.resource.LayoutIds;
import app.photoeditor.res.ResourceIds;
import app.photoeditor.res.ViewIdConstants;
import app.ui.res.StringIds;
import app.photoeditor.res.FolderSelectListener;
import app.photoeditor.res.ScrollRunnable;
import app.res3.DiscardClickListener;
import app.res3.CancelExitClickListener;
import app.listeners.GroupByDateTask;
import app.favorites.FavoriteDbHelper;
import app.folders.SharedImageHolder;
import app.folders.Folder;
import app.media2.FoldersLoadedCallback;
import app.media2.MediaQueryTask;
import app.state2.SelectionHolder;

import com.calvofen.splash.colorsplash.activity.BlurPhotoActivity;
import com.calvofen.splash.colorsplash.activity.SplashActivity;
import com.jalrevik.CutSelfie15OutActivity;
import com.brinelin.imageeditlibrary.editimage.EditSelfie15ImageActivity;
import com.example.blendexposure.DoubleExposureActivity;
import com.bramerel.clipboard.ClipboardActivity;
import com.melvozo.squarephoto.SquareSelfie15PhotoActivity;
import com.renverix.singleselector.adapter.ProductionFolderAdapter;
import com.renverix.singleselector.adapter.ProductionImageAdapter;
import com.lanbetec.editimagesingleselector.entry.Image;
import com.brinelin.imageeditlibrary.editimage.view.CustomViewPager;
import com.renverix.singleselector.viewpageslidetab.AdvancedPagerSlidingTabStrip;
import com.garromex.SpiralSelfie15Activity;

import image.beauty.com.imagebeauty.BeautySelfie15Activity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Random;

/**
 * The static helpers below take the activity as an argument and work only through its public
 * fields and methods. Listener objects built with the activity, such as FolderSelectListener, can
 * reach that same state.
 */
public class ImageSelfie15ProductionActivity extends AppCompatActivity {
    /**
     * A single debounce timestamp is shared by every button handler here. A click is handled only
     * if more than 500 ms have passed since the last handled click on any of them, so tapping
     * share can briefly block delete or back.
     */
    public long lastClickTime;
    /**
     * Set in onPageSelected when the photo page reloads the default folder. While it is true,
     * reloadFolders shows folders.get(1) instead of matching a folder by title. onDestroy clears
     * it.
     */
    public boolean loadDefaultFolder;
    public LinearLayout coinLayout;
    public TextView coinText;
    public LinearLayout rootView;
    public RelativeLayout topBar;
    public ImageView backIcon;
    public ImageView closeIcon;
    public RelativeLayout backButton;
    public RelativeLayout closeButton;
    public FrameLayout smoothToTopView;
    public TextView folderNameText;
    public RecyclerView imageRecyclerView;
    public RecyclerView folderRecyclerView;
    public ImageView shareImage;
    public ImageView deleteImage;
    public ImageView favoriteImage;
    public TextView selectCountText;
    public CustomViewPager viewPager;
    public AdvancedPagerSlidingTabStrip tabStrip;
    public ProductionImageAdapter imageAdapter;
    public GridLayoutManager gridLayoutManager;
    /**
     * Folder list delivered by MediaQueryTask and replaced on every load. Index 1 is the folder
     * the photo grid falls back to when no title match applies.
     */
    public ArrayList<Folder> folders;
    /**
     * While true, back returns to the album page instead of leaving, and onPageScrollStateChanged
     * locks paging once the pager settles.
     */
    public boolean isShowingFolderImages;
    public boolean isLoading;
    public int currentIndex;
    /**
     * When true, onStart clears it and repeats the permission check and initial load.
     */
    public boolean needReloadOnStart;
    public String appPackageName;
    /**
     * Set when back leaves a folder's images for the album page. The next selection of page 0 then
     * reloads the default folder into the grid.
     */
    public boolean needReloadFolder;
    /**
     * Holds exactly the two page views in pager order: the image grid at index 0 and the folder
     * list at index 1. TabPagerAdapter reads its page count and page views from this list.
     */
    public ArrayList<RecyclerView> pagerViews = new ArrayList<>();
    /**
     * Set by reloadFolders when a folder name matches the saved title, and passed with
     * selectedFolderIndex to the new ProductionFolderAdapter. onPause resets it to false so the
     * next reload matches again.
     */
    public boolean hasSelectedFolder = false;
    public int selectedFolderIndex = 0;
    /**
     * Forwarded to SelectionHolder.startSelector when a deletion leaves no media in the grid.
     */
    public String selectorFolderPath = null;
    /**
     * Only a short-lived result of the header count check after a deletion. Both deletion paths
     * reset it to false once they have acted on it.
     */
    public boolean hasRemainingImages = false;
    /**
     * Filled just before MediaStore.createDeleteRequest and read again in onActivityResult for
     * request code 2. It must stay a field so the URIs survive while the system confirmation
     * dialog is showing.
     */
    public ArrayList<Uri> deleteUris;
    /**
     * Registered with LocalBroadcastManager in onCreate and unregistered in onDestroy, so it only
     * receives local broadcasts from inside the app.
     */
    public BroadcastReceiver receiver;

    public ImageSelfie15ProductionActivity() {
        new SimpleDateFormat("yyyyMMdd_HHmmss");
        new Random();
        this.deleteUris = new ArrayList<>();
        // Handles four local actions. Two finish the screen with the exit animation, one reloads
        // the folders, and one makes the pager and grid visible again.
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    if (action.equals("finish_activity") || action.equals("receiver_finish")) {
                        ImageSelfie15ProductionActivity.this.finish();
                        ImageSelfie15ProductionActivity.this.overridePendingTransition(0, AnimIds.activity_out);
                    } else if (action.equals("reload_image_from_sdcard")) {
                        // Calls through the static wrapper because the anonymous receiver has no
                        // direct name for the enclosing instance's method.
                        ImageSelfie15ProductionActivity.refreshFromBroadcast(ImageSelfie15ProductionActivity.this);
                    } else if (action.equals("show_folder_image")) {
                        // checkPermissionAndLoad, reloadFolders and onPageSelected hide the grid
                        // by setting its alpha to 0 before loading. This broadcast is the path
                        // shown here that sets alpha back to 1.
                        if (ImageSelfie15ProductionActivity.this.viewPager != null) {
                            ImageSelfie15ProductionActivity.this.viewPager.setAlpha(1.0f);
                        }
                        if (ImageSelfie15ProductionActivity.this.imageRecyclerView != null) {
                            ImageSelfie15ProductionActivity.this.imageRecyclerView.setAlpha(1.0f);
                        }
                    }
                }
            }
        };
    }

    /**
     * Static wrapper so code holding only an activity reference, such as the receiver, can start a
     * folder reload.
     */
    public static void refreshFromBroadcast(ImageSelfie15ProductionActivity activity) {
        activity.reloadFolders();
    }

    /**
     * Turns a tapped grid position into an index among picture items only (type 1), then acts on
     * the first preference flag that is true. Example: grid [header, A, B, header, C], tap
     * position 4 gives pictures [A, B, C] and selectPosition 2. The position must be a grid index
     * into imageAdapter.images, and -1 is ignored. Any exception anywhere is swallowed, so a
     * failed tap does nothing visible.
     */
    public static void handleImageClick(ImageSelfie15ProductionActivity activity, int position) {
        try {
            if (activity.imageAdapter != null && position != -1) {
                // The grid list mixes date headers (type 0) with media items. Headers are dropped
                // below so that selectPosition indexes paths and not grid rows.
                ArrayList<Image> images = activity.imageAdapter.images;
                String clickedPath = images.get(position).path;
                ArrayList<Image> pictures = new ArrayList<>();
                for (Image image : images) {
                    if (image.type == 1) {
                        pictures.add(image);
                    }
                }
                ArrayList<String> paths = new ArrayList<>();
                for (Image image : pictures) {
                    paths.add(image.path);
                }
                int size = pictures.size();
                int selectPosition = 0;
                // Finds the clicked path inside the picture-only list. If it is not found,
                // selectPosition stays 0 and the first picture is used.
                for (int i = 0; i < size; i++) {
                    String path = pictures.get(i).path;
                    if (path != null) {
                        if (path.equals(clickedPath)) {
                            selectPosition = i;
                        }
                    } else {
                        selectPosition = 0;
                    }
                }
                // Copies the current title into the static SelectionHolder.folderTitle.
                // reloadFolders later matches folder names against it to reopen the same folder.
                if (activity.folderNameText != null) {
                    String folderName = activity.folderNameText.getText().toString();
                    if (!TextUtils.isEmpty(folderName)) {
                        SelectionHolder.folderTitle = folderName;
                    }
                }
                // The flag is set by checkThirdPartyPick when the screen was opened with a PICK or
                // GET_CONTENT intent. The selected picture then goes back to the calling app
                // instead of to any feature screen.
                if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("deal_with_third_party_gallery_photo", false)) {
                    Uri uri;
                    File file = new File(paths.get(selectPosition));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = MediaUtils.getMediaUriForPath(activity, file.getAbsolutePath());
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    if (uri != null) {
                        Intent intent = new Intent();
                        intent.setData(uri);
                        // The picked URI travels back in the result intent's data.
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                        // The flag is cleared after a selection is made, and in onDestroy. A later,
                        // normal opening of the gallery then routes through the editor branches again.
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("deal_with_third_party_gallery_photo", false).apply();
                    } else {
                        // No URI could be resolved. The activity finishes without calling
                        // setResult, so the caller receives the default RESULT_CANCELED.
                        activity.finish();
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("deal_with_third_party_gallery_photo", false).apply();
                    }
                } else {
                    // The feature flags are checked in a fixed order, each read fresh from
                    // preferences, and only the first true one acts. If two flags were left true,
                    // the later one is never reached.
                    if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("from_homepage_edit", false)) {
                        // Path-only mode returns the path as the "select_picture_path" extra with
                        // RESULT_OK, then clears its flag so the next visit opens the editor
                        // again.
                        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_only_get_picture_path", false)) {
                            String path = paths.get(selectPosition);
                            Intent intent = new Intent();
                            intent.putExtra("select_picture_path", path);
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("is_only_get_picture_path", false).apply();
                        } else {
                            try {
                                String path = paths.get(selectPosition);
                                // Every feature branch rejects paths MediaUtils does not treat as
                                // images, with a tip toast. The early return also skips the
                                // ScrollRunnable posted at the end.
                                if (!MediaUtils.isImagePath(path)) {
                                    ToastUtils.makeText(activity, StringIds.select_picture_tip, ToastUtils.LENGTH_SHORT).show();
                                    return;
                                }
                                EditSelfie15ImageActivity.start(activity, path, "", 2, "single_image_to_edit");
                            } catch (Exception e) {
                            }
                        }
                    } else if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("from_homepage_cutout", false)) {
                        try {
                            String path = paths.get(selectPosition);
                            if (!MediaUtils.isImagePath(path)) {
                                ToastUtils.makeText(activity, StringIds.select_picture_tip, ToastUtils.LENGTH_SHORT).show();
                                return;
                            } else if (path != null) {
                                Intent intent = new Intent();
                                // Opens the cutout screen for a result, passing the path as
                                // CUTOUT_EXTRA_SOURCE.
                                intent.setClass(activity, CutSelfie15OutActivity.class);
                                intent.putExtra("CUTOUT_EXTRA_SOURCE", path);
                                intent.putExtra("CUTOUT_EXTRA_BORDER_COLOR", -1);
                                activity.startActivityForResult(intent, 368);
                                activity.overridePendingTransition(AnimIds.activity_in, 0);
                            } else {
                                ToastUtils.makeText(activity, StringIds.error, ToastUtils.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                        }
                    } else if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("from_homepage_beautify", false)) {
                        try {
                            String path = paths.get(selectPosition);
                            if (!MediaUtils.isImagePath(path)) {
                                ToastUtils.makeText(activity, StringIds.select_picture_tip, ToastUtils.LENGTH_SHORT).show();
                                return;
                            }
                            BeautySelfie15Activity.launch(activity, path, "", 2, "single_image_to_beauty");
                        } catch (Exception e) {
                        }
                    } else if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("from_homepage_adjustbody", false)) {
                        try {
                            if (!MediaUtils.isImagePath(paths.get(selectPosition))) {
                                ToastUtils.makeText(activity, StringIds.select_picture_tip, ToastUtils.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (Exception e) {
                        }
                    } else if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("from_homepage_instagram", false)) {
                        try {
                            String path = paths.get(selectPosition);
                            if (!MediaUtils.isImagePath(path)) {
                                ToastUtils.makeText(activity, StringIds.select_picture_tip, ToastUtils.LENGTH_SHORT).show();
                                return;
                            }
                            SquareSelfie15PhotoActivity.start(activity, path, "", 2);
                        } catch (Exception e) {
                        }
                    } else if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("from_homepage_instagram_reselect_photo", false)) {
                        try {
                            String path = paths.get(selectPosition);
                            if (!MediaUtils.isImagePath(path)) {
                                ToastUtils.makeText(activity, StringIds.select_picture_tip, ToastUtils.LENGTH_SHORT).show();
                                return;
                            }
                            // Here the path goes back through a preference key instead of a result
                            // intent, and the screen just finishes with the exit animation.
                            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("instagram_reselect_photo_path", path).apply();
                            activity.finish();
                            activity.overridePendingTransition(0, AnimIds.activity_out);
                        } catch (Exception e) {
                        }
                    } else if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("from_homepage_double_exposure_src", false)) {
                        try {
                            String path = paths.get(selectPosition);
                            if (!MediaUtils.isImagePath(path)) {
                                ToastUtils.makeText(activity, StringIds.select_picture_tip, ToastUtils.LENGTH_SHORT).show();
                                return;
                            }
                            // The two double exposure pick modes differ only in the preference key
                            // that receives the path: src_gallery_path here and dst_gallery_path
                            // below.
                            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("src_gallery_path", path).apply();
                            activity.finish();
                            activity.overridePendingTransition(0, AnimIds.activity_out);
                        } catch (Exception e) {
                        }
                    } else if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("from_homepage_double_exposure_dst", false)) {
                        try {
                            String path = paths.get(selectPosition);
                            if (!MediaUtils.isImagePath(path)) {
                                ToastUtils.makeText(activity, StringIds.select_picture_tip, ToastUtils.LENGTH_SHORT).show();
                                return;
                            }
                            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("dst_gallery_path", path).apply();
                            activity.finish();
                            activity.overridePendingTransition(0, AnimIds.activity_out);
                        } catch (Exception e) {
                        }
                    } else if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("from_homepage_artist", false)) {
                        try {
                            if (!MediaUtils.isImagePath(paths.get(selectPosition))) {
                                ToastUtils.makeText(activity, StringIds.select_picture_tip, ToastUtils.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (Exception e) {
                        }
                    } else if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("from_homepage_edit_pro", false)) {
                        try {
                            if (!MediaUtils.isImagePath(paths.get(selectPosition))) {
                                ToastUtils.makeText(activity, StringIds.select_picture_tip, ToastUtils.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (Exception e) {
                        }
                    } else if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("from_homepage_spiral", false)) {
                        try {
                            String path = paths.get(selectPosition);
                            if (!MediaUtils.isImagePath(path)) {
                                ToastUtils.makeText(activity, StringIds.select_picture_tip, ToastUtils.LENGTH_SHORT).show();
                                return;
                            } else if (path != null) {
                                // Spiral and double exposure both get the path as the
                                // "input_file_path" extra on a plain startActivity.
                                Intent intent = new Intent(activity, SpiralSelfie15Activity.class);
                                intent.putExtra("input_file_path", path);
                                activity.startActivity(intent);
                                activity.overridePendingTransition(AnimIds.activity_in, 0);
                            } else {
                                ToastUtils.makeText(activity, StringIds.error, ToastUtils.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                        }
                    } else if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("from_homepage_double_exposure", false)) {
                        try {
                            String path = paths.get(selectPosition);
                            if (!MediaUtils.isImagePath(path)) {
                                ToastUtils.makeText(activity, StringIds.select_picture_tip, ToastUtils.LENGTH_SHORT).show();
                                return;
                            } else if (path != null) {
                                Intent intent = new Intent(activity, DoubleExposureActivity.class);
                                intent.putExtra("input_file_path", path);
                                activity.startActivity(intent);
                                activity.overridePendingTransition(AnimIds.activity_in, 0);
                            } else {
                                ToastUtils.makeText(activity, StringIds.error, ToastUtils.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                        }
                    } else if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("from_homepage_splash_color", false)) {
                        try {
                            String path = paths.get(selectPosition);
                            if (!MediaUtils.isImagePath(path)) {
                                ToastUtils.makeText(activity, StringIds.select_picture_tip, ToastUtils.LENGTH_SHORT).show();
                                return;
                            } else if (path != null) {
                                // The splash color and blur screens are started through their own
                                // static helpers with request value 0.
                                SplashActivity.launchForResult(activity, path, 0);
                                activity.overridePendingTransition(AnimIds.activity_in, 0);
                            } else {
                                ToastUtils.makeText(activity, StringIds.error, ToastUtils.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                        }
                    } else if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("from_homepage_blur", false)) {
                        try {
                            String path = paths.get(selectPosition);
                            if (!MediaUtils.isImagePath(path)) {
                                ToastUtils.makeText(activity, StringIds.select_picture_tip, ToastUtils.LENGTH_SHORT).show();
                                return;
                            } else if (path != null) {
                                BlurPhotoActivity.start(activity, path, 0);
                                activity.overridePendingTransition(AnimIds.activity_in, 0);
                            } else {
                                ToastUtils.makeText(activity, StringIds.error, ToastUtils.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                        }
                    } else if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("from_homepage_clipboard", false)) {
                        try {
                            String path = paths.get(selectPosition);
                            if (!MediaUtils.isImagePath(path)) {
                                ToastUtils.makeText(activity, StringIds.select_picture_tip, ToastUtils.LENGTH_SHORT).show();
                                return;
                            }
                            // ClipboardActivity receives the path directly. The two clipboard pick
                            // modes below instead store the path in their own preference keys and
                            // finish.
                            ClipboardActivity.launchWithPath(activity, path);
                        } catch (Exception e) {
                        }
                    } else if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("from_homepage_clipboard_add_photo", false)) {
                        try {
                            String path = paths.get(selectPosition);
                            if (!MediaUtils.isImagePath(path)) {
                                ToastUtils.makeText(activity, StringIds.select_picture_tip, ToastUtils.LENGTH_SHORT).show();
                                return;
                            }
                            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("clipboard_add_photo_path", path).apply();
                            activity.finish();
                            activity.overridePendingTransition(0, AnimIds.activity_out);
                        } catch (Exception e) {
                        }
                    } else if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("from_homepage_clipboard_replace_bg_photo", false)) {
                        try {
                            String path = paths.get(selectPosition);
                            if (!MediaUtils.isImagePath(path)) {
                                ToastUtils.makeText(activity, StringIds.select_picture_tip, ToastUtils.LENGTH_SHORT).show();
                                return;
                            }
                            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("clipboard_replace_bg_photo_path", path).apply();
                            activity.finish();
                            activity.overridePendingTransition(0, AnimIds.activity_out);
                        } catch (Exception e) {
                        }
                    } else if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("from_homepage_solidcolorart", false)) {
                        try {
                            if (!MediaUtils.isImagePath(paths.get(selectPosition))) {
                                ToastUtils.makeText(activity, StringIds.select_picture_tip, ToastUtils.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (Exception e) {
                        }
                    } else if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("from_homepage_solidcolorart_replace_photo", false)) {
                        try {
                            if (!MediaUtils.isImagePath(paths.get(selectPosition))) {
                                ToastUtils.makeText(activity, StringIds.select_picture_tip, ToastUtils.LENGTH_SHORT).show();
                                return;
                            }
                            activity.finish();
                            activity.overridePendingTransition(0, AnimIds.activity_out);
                        } catch (Exception e) {
                        }
                    } else if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("from_homepage_sketch", false)) {
                        try {
                            if (!MediaUtils.isImagePath(paths.get(selectPosition))) {
                                ToastUtils.makeText(activity, StringIds.select_picture_tip, ToastUtils.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (Exception e) {
                        }
                    } else if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("from_homepage_sketch_replace_photo", false)) {
                        try {
                            if (!MediaUtils.isImagePath(paths.get(selectPosition))) {
                                ToastUtils.makeText(activity, StringIds.select_picture_tip, ToastUtils.LENGTH_SHORT).show();
                                return;
                            }
                            activity.finish();
                            activity.overridePendingTransition(0, AnimIds.activity_out);
                        } catch (Exception e) {
                        }
                    } else if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("from_homepage_funnybg", false)) {
                        try {
                            String path = paths.get(selectPosition);
                            if (!MediaUtils.isImagePath(path)) {
                                ToastUtils.makeText(activity, StringIds.select_picture_tip, ToastUtils.LENGTH_SHORT).show();
                                return;
                            } else if (path == null) {
                                ToastUtils.makeText(activity, StringIds.error, ToastUtils.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                        }
                    } else if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("from_homepage_funnybg_replace_bg_photo", false)) {
                        try {
                            if (!MediaUtils.isImagePath(paths.get(selectPosition))) {
                                ToastUtils.makeText(activity, StringIds.select_picture_tip, ToastUtils.LENGTH_SHORT).show();
                                return;
                            }
                            activity.finish();
                            activity.overridePendingTransition(0, AnimIds.activity_out);
                        } catch (Exception e) {
                        }
                    } else {
                        // With no feature flag set, the tap opens the in-app viewer. The full
                        // picture path list goes through the static SharedImageHolder.images, not
                        // the intent, and only the index travels as "select_position".
                        SharedImageHolder.images = paths;
                        Intent intent = new Intent(activity, ShowSelfie15ProductionImageActivity.class);
                        intent.putExtra("select_image_from_where", "select_image_from_gallery");
                        intent.putExtra("select_position", selectPosition);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(AnimIds.activity_in, 0);
                        // Stores the grid position, headers included, not selectPosition.
                        // onWindowFocusChanged later scrolls the RecyclerView back to it, and
                        // RecyclerView positions count header rows.
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("select_photo_position", position).apply();
                    }
                    // Runs after every branch that did not return early, 300 ms later, on the
                    // decor view's handler.
                    activity.getWindow().getDecorView().postDelayed(new ScrollRunnable(activity), 300L);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens the system's application details page for this app. The data URI is "package:"
     * followed by getPackageName().
     */
    public static void openAppSettings(ImageSelfie15ProductionActivity activity) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        StringBuilder sb = new StringBuilder();
        sb.append("package:");
        sb.append(activity.getPackageName());
        intent.setData(Uri.parse(sb.toString()));
        activity.startActivity(intent);
    }

    /**
     * Builds a new ProductionFolderAdapter on every call. hasSelectedFolder and
     * selectedFolderIndex are read at that moment, so callers must set them first. With a null or
     * empty folder list nothing changes and the old adapter stays.
     */
    public static void setupFolderList(ImageSelfie15ProductionActivity activity) {
        ArrayList<Folder> folderList = activity.folders;
        if (folderList != null && !folderList.isEmpty()) {
            activity.folderRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            ProductionFolderAdapter productionFolderAdapter = new ProductionFolderAdapter(activity, activity.folders, activity.hasSelectedFolder, activity.selectedFolderIndex);
            productionFolderAdapter.setOnFolderSelectListener(new FolderSelectListener(activity));
            activity.folderRecyclerView.setAdapter(productionFolderAdapter);
        }
    }

    /**
     * Scrolls the grid to the top and runs GroupByDateTask with the adapter and the folder's image
     * list. A null folder, or an adapter not yet created by initImageList, makes this a no-op.
     */
    public static void showFolderImages(ImageSelfie15ProductionActivity activity, Folder imageFolder) {
        if (imageFolder != null && activity.imageAdapter != null) {
            activity.imageRecyclerView.scrollToPosition(0);
            ProductionImageAdapter adapter = activity.imageAdapter;
            ArrayList<Image> images = imageFolder.images;
            new GroupByDateTask(adapter, images).execute();
        }
    }

    /**
     * Launch helper that puts the three values in as extras and uses plain startActivity, so no
     * result comes back to the caller.
     */
    public static void start(Activity activity, boolean isSingle, int maxSelectCount, String folderPath) {
        Intent intent = new Intent(activity, ImageSelfie15ProductionActivity.class);
        intent.putExtra("max_select_count", maxSelectCount);
        intent.putExtra("is_single", isSingle);
        intent.putExtra("folder_path", folderPath);
        activity.startActivity(intent);
    }

    /**
     * Hides the grid first, since loading will replace its contents. The runtime check applies
     * only on API 23 to 32: below 23 storage permission is granted at install, and from API 33
     * (TIRAMISU) WRITE_EXTERNAL_STORAGE is no longer granted to apps, so loading goes ahead
     * directly. A result of 0 is PERMISSION_GRANTED, and 17 is the request code checked in
     * onRequestPermissionsResult.
     */
    public final void checkPermissionAndLoad() {
        if (this.imageRecyclerView != null) {
            this.imageRecyclerView.setAlpha(0.0f);
        }
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 23 && sdkInt < 33) {
            if (ContextCompat.checkSelfPermission(getApplication(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                loadFolders();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 17);
            }
        } else {
            loadFolders();
        }
    }

    /**
     * Only sets the third-party flag and never clears it here. handleImageClick clears it after a
     * pick, and onDestroy clears it on exit.
     */
    public final void checkThirdPartyPick() {
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            if (action != null && (action.equals("android.intent.action.PICK") || action.equals("android.intent.action.GET_CONTENT"))) {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("deal_with_third_party_gallery_photo", true).apply();
            }
        }
    }

    /**
     * A 4-column grid in which header rows span all four columns. Example: header at position 0
     * fills row one, and media at positions 1 to 4 share row two. The span lookup reads
     * imageAdapter, which is assigned below. That is only safe because the lookup runs during
     * layout, after setAdapter.
     */
    public final void initImageList() {
        this.gridLayoutManager = new GridLayoutManager(this, 4);
        this.gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows (view type 0) take the full width of the grid.
                if (ImageSelfie15ProductionActivity.this.imageAdapter.getItemViewType(position) == 0) {
                    return 4;
                }
                return 1;
            }
        });
        // The grid's size does not change with its contents, so adapter updates do not trigger a
        // full relayout of the RecyclerView.
        this.imageRecyclerView.setHasFixedSize(true);
        this.imageRecyclerView.setLayoutManager(this.gridLayoutManager);
        this.imageAdapter = new ProductionImageAdapter(this);
        this.imageRecyclerView.setAdapter(this.imageAdapter);
        ((SimpleItemAnimator) this.imageRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        this.imageAdapter.setOnItemClickListener(new ProductionImageAdapter.OnItemClickListener() {
        });
        this.imageAdapter.setOnItemLongClickListener(new ProductionImageAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(Image image, boolean isSelected, int selectedCount) {
                if (selectedCount > 0) {
                    ImageSelfie15ProductionActivity.this.shareImage.setVisibility(View.VISIBLE);
                    // Delete is hidden on exactly API 29 (Q). The delete handler acts only above
                    // 29 (system delete request) or below 29 (direct file delete), so on Q the
                    // button would do nothing.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                        ImageSelfie15ProductionActivity.this.deleteImage.setVisibility(View.GONE);
                    } else {
                        ImageSelfie15ProductionActivity.this.deleteImage.setVisibility(View.VISIBLE);
                    }
                    ImageSelfie15ProductionActivity.this.favoriteImage.setVisibility(View.VISIBLE);
                    // Builds the label as the count plus a space, for example "3 ", and AppHelpers
                    // then appends the image_selected string and sets it on selectCountText.
                    StringBuilder builder = new StringBuilder().append(selectedCount).append(" ");
                    AppHelpers.appendResourceStringToView(ImageSelfie15ProductionActivity.this.getResources(), StringIds.image_selected, builder, ImageSelfie15ProductionActivity.this.selectCountText);
                    ImageSelfie15ProductionActivity.this.closeButton.setVisibility(View.VISIBLE);
                    ImageSelfie15ProductionActivity.this.backButton.setVisibility(View.GONE);
                    ImageSelfie15ProductionActivity.this.refreshTopBar();
                    return;
                }
                ImageSelfie15ProductionActivity.this.closeButton.performClick();
            }
        });
    }

    /**
     * Attaches listeners to views found in initViews, so it must run after initViews. Each button
     * handler checks the shared lastClickTime before acting.
     */
    public final void initListeners() {
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (System.currentTimeMillis() - ImageSelfie15ProductionActivity.this.lastClickTime > 500L) {
                    // Leaving a folder's images goes back to the album page (index 1). The tab
                    // strip is made transparent here, and onPageSelected brings its alpha back to
                    // 1 after 150 ms. Paging is unlocked again, and needReloadFolder makes the
                    // next visit to page 0 reload the default folder.
                    if (ImageSelfie15ProductionActivity.this.isShowingFolderImages) {
                        ImageSelfie15ProductionActivity.this.tabStrip.setVisibility(View.VISIBLE);
                        ImageSelfie15ProductionActivity.this.tabStrip.setAlpha(0.0f);
                        ImageSelfie15ProductionActivity.this.viewPager.setCurrentItem(1);
                        ImageSelfie15ProductionActivity.this.isShowingFolderImages = false;
                        ImageSelfie15ProductionActivity.this.viewPager.setIsCanScroll(true);
                        ImageSelfie15ProductionActivity.this.folderNameText.setText(ImageSelfie15ProductionActivity.this.getResources().getString(StringIds.albums));
                        ImageSelfie15ProductionActivity.this.needReloadFolder = true;
                    } else if (PreferenceManager.getDefaultSharedPreferences(ImageSelfie15ProductionActivity.this).getBoolean("notification", false)) {
                        // An interstitial is requested only when the package matches one of the
                        // seven listed checks and neither is_remove_ad nor is_prime_month is set.
                        // Otherwise only the L check is consulted.
                        if (!MediaUtils.matchesEncodedValueT(ImageSelfie15ProductionActivity.this.getPackageName()) && !MediaUtils.matchesEncodedValueD(ImageSelfie15ProductionActivity.this.getPackageName()) && !MediaUtils.matchesEncodedValueO(ImageSelfie15ProductionActivity.this.getPackageName()) && !MediaUtils.matchesEncodedValueI(ImageSelfie15ProductionActivity.this.getPackageName()) && !MediaUtils.matchesEncodedValueU(ImageSelfie15ProductionActivity.this.getPackageName()) && !MediaUtils.matchesEncodedValueQ(ImageSelfie15ProductionActivity.this.getPackageName()) && !MediaUtils.matchesEncodedValueR(ImageSelfie15ProductionActivity.this.getPackageName())) {
                            if (MediaUtils.matchesEncodedValueL(ImageSelfie15ProductionActivity.this.getPackageName()) && !PreferenceManager.getDefaultSharedPreferences(ImageSelfie15ProductionActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(ImageSelfie15ProductionActivity.this).getBoolean("is_prime_month", false)) {
                                ImageUtils.isPremiumDisabled();
                            }
                        } else if (!PreferenceManager.getDefaultSharedPreferences(ImageSelfie15ProductionActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(ImageSelfie15ProductionActivity.this).getBoolean("is_prime_month", false)) {
                            InterstitialAds.showInterstitial(ImageSelfie15ProductionActivity.this, "album_back");
                        }
                        PreferenceManager.getDefaultSharedPreferences(ImageSelfie15ProductionActivity.this).edit().putBoolean("is_need_to_kill_process_when_enter_from_notification", true).apply();
                        AppHelpers.broadcastAction("start_main_activity", LocalBroadcastManager.getInstance(ImageSelfie15ProductionActivity.this));
                    } else {
                        if (!MediaUtils.matchesEncodedValueT(ImageSelfie15ProductionActivity.this.getPackageName()) && !MediaUtils.matchesEncodedValueD(ImageSelfie15ProductionActivity.this.getPackageName()) && !MediaUtils.matchesEncodedValueO(ImageSelfie15ProductionActivity.this.getPackageName()) && !MediaUtils.matchesEncodedValueI(ImageSelfie15ProductionActivity.this.getPackageName()) && !MediaUtils.matchesEncodedValueU(ImageSelfie15ProductionActivity.this.getPackageName()) && !MediaUtils.matchesEncodedValueQ(ImageSelfie15ProductionActivity.this.getPackageName()) && !MediaUtils.matchesEncodedValueR(ImageSelfie15ProductionActivity.this.getPackageName())) {
                            if (MediaUtils.matchesEncodedValueL(ImageSelfie15ProductionActivity.this.getPackageName()) && !PreferenceManager.getDefaultSharedPreferences(ImageSelfie15ProductionActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(ImageSelfie15ProductionActivity.this).getBoolean("is_prime_month", false)) {
                                ImageUtils.isPremiumDisabled();
                            }
                        } else if (!PreferenceManager.getDefaultSharedPreferences(ImageSelfie15ProductionActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(ImageSelfie15ProductionActivity.this).getBoolean("is_prime_month", false)) {
                            InterstitialAds.showInterstitial(ImageSelfie15ProductionActivity.this, "album_back");
                        }
                        // A normal exit broadcasts finish_production_activity, then finishes with
                        // the exit animation.
                        AppHelpers.broadcastAction("finish_production_activity", LocalBroadcastManager.getInstance(ImageSelfie15ProductionActivity.this));
                        ImageSelfie15ProductionActivity.this.finish();
                        ImageSelfie15ProductionActivity.this.overridePendingTransition(0, AnimIds.activity_out);
                    }
                    // The timestamp is updated only when the click was handled, so ignored clicks
                    // do not extend the debounce window.
                    ImageSelfie15ProductionActivity.this.lastClickTime = System.currentTimeMillis();
                }
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (System.currentTimeMillis() - ImageSelfie15ProductionActivity.this.lastClickTime > 500L) {
                    ImageSelfie15ProductionActivity.this.backButton.setVisibility(View.VISIBLE);
                    ImageSelfie15ProductionActivity.this.closeButton.setVisibility(View.GONE);
                    ImageSelfie15ProductionActivity.this.shareImage.setVisibility(View.GONE);
                    ImageSelfie15ProductionActivity.this.deleteImage.setVisibility(View.GONE);
                    ImageSelfie15ProductionActivity.this.favoriteImage.setVisibility(View.GONE);
                    ProductionImageAdapter adapter = ImageSelfie15ProductionActivity.this.imageAdapter;
                    adapter.isSelectMode = false;
                    adapter.selectedPositions = null;
                    adapter.notifyDataSetChanged();
                    ImageSelfie15ProductionActivity.this.imageAdapter.clearSelection();
                    ImageSelfie15ProductionActivity.this.refreshTopBar();
                    ImageSelfie15ProductionActivity.this.lastClickTime = System.currentTimeMillis();
                }
            }
        });
        this.imageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int findFirstVisibleItemPosition = ImageSelfie15ProductionActivity.this.gridLayoutManager.findFirstVisibleItemPosition();
                int findLastVisibleItemPosition = ImageSelfie15ProductionActivity.this.gridLayoutManager.findLastVisibleItemPosition();
                if (newState == 0) {
                    try {
                        if (findFirstVisibleItemPosition == 0) {
                            ImageSelfie15ProductionActivity.this.smoothToTopView.setVisibility(View.GONE);
                        } else if (findLastVisibleItemPosition > 10) {
                            ImageSelfie15ProductionActivity.this.smoothToTopView.setVisibility(View.VISIBLE);
                            ImageSelfie15ProductionActivity.this.smoothToTopView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ImageSelfie15ProductionActivity.this.smoothToTopView.setVisibility(View.GONE);
                                }
                            }, 3500L);
                        }
                        // Remember the grid positions of the selected images.
                        ArrayList<Integer> positions = new ArrayList<>();
                        // After the scroll stops, each selected image's path is turned into its
                        // grid index. Example: grid paths [h, a, b, c] with selected [c, a] gives
                        // positions [3, 1], in selection order. A path that occurs twice in the
                        // grid adds both indexes, and any exception leaves the old positions
                        // unchanged.
                        ArrayList<String> paths = new ArrayList<>();
                        ArrayList<Image> images = ImageSelfie15ProductionActivity.this.imageAdapter.images;
                        if (images != null && images.size() > 0) {
                            for (Image image : images) {
                                paths.add(image.path);
                            }
                            int size = paths.size();
                            ArrayList<Image> selectedImages = ImageSelfie15ProductionActivity.this.imageAdapter.selectedImages;
                            if (selectedImages != null && selectedImages.size() > 0) {
                                int selectedSize = selectedImages.size();
                                for (int i = 0; i < selectedSize; i++) {
                                    String path = selectedImages.get(i).path;
                                    for (int j = 0; j < size; j++) {
                                        if (paths.get(j).equals(path)) {
                                            positions.add(Integer.valueOf(j));
                                        }
                                    }
                                }
                            }
                            // Replaced only when the grid has items. Otherwise the previous
                            // selectedPositions stays.
                            ImageSelfie15ProductionActivity.this.imageAdapter.selectedPositions = positions;
                        }
                    } catch (Exception e) {
                    }
                } else if (newState != 1) {
                    if (newState == 2) {
                        if (findFirstVisibleItemPosition == 0) {
                            ImageSelfie15ProductionActivity.this.smoothToTopView.setVisibility(View.GONE);
                        } else {
                            ImageSelfie15ProductionActivity.this.smoothToTopView.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (findFirstVisibleItemPosition == 0) {
                    ImageSelfie15ProductionActivity.this.smoothToTopView.setVisibility(View.GONE);
                } else {
                    ImageSelfie15ProductionActivity.this.smoothToTopView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (Math.abs(dy) > 0) {
                    ImageSelfie15ProductionActivity.this.smoothToTopView.setVisibility(View.VISIBLE);
                }
            }
        });
        this.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<Uri> uris;
                boolean isVideo = false;
                try {
                    if (System.currentTimeMillis() - ImageSelfie15ProductionActivity.this.lastClickTime <= 500L) {
                        return;
                    }
                    ArrayList<Image> selectedImages = ImageSelfie15ProductionActivity.this.imageAdapter.selectedImages;
                    uris = new ArrayList<>();
                    if (selectedImages != null && selectedImages.size() > 0) {
                        int size = selectedImages.size();
                        for (int i = 0; i < size; i++) {
                            String path = selectedImages.get(i).path;
                            if (!MediaUtils.isImagePath(path)) {
                                File file = new File(path);
                                if (file.exists() && file.isFile()) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        uris.add(MediaUtils.getVideoMediaUriForPath(ImageSelfie15ProductionActivity.this, file.getAbsolutePath()));
                                    } else {
                                        uris.add(Uri.fromFile(file));
                                    }
                                }
                            } else {
                                File file = new File(path);
                                if (file.exists() && file.isFile()) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        uris.add(MediaUtils.getMediaUriForPath(ImageSelfie15ProductionActivity.this, file.getAbsolutePath()));
                                    } else {
                                        uris.add(Uri.fromFile(file));
                                    }
                                }
                            }
                        }
                    }
                    if (uris.size() == 1) {
                        isVideo = uris.get(0).getPath().contains("video/");
                    }
                } catch (Exception e) {
                    return;
                }
                try {
                    if (uris.size() == 1) {
                        if (isVideo) {
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("video/*");
                            intent.putExtra("android.intent.extra.SUBJECT", ImageSelfie15ProductionActivity.this.getResources().getString(StringIds.image_share));
                            intent.putExtra("android.intent.extra.STREAM", (Parcelable) uris.get(0));
                            ImageSelfie15ProductionActivity.this.startActivity(Intent.createChooser(intent, ImageSelfie15ProductionActivity.this.getResources().getString(StringIds.image_share)));
                        } else {
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("image/*");
                            intent.putExtra("android.intent.extra.SUBJECT", ImageSelfie15ProductionActivity.this.getResources().getString(StringIds.image_share));
                            intent.putExtra("android.intent.extra.STREAM", (Parcelable) uris.get(0));
                            ImageSelfie15ProductionActivity.this.startActivity(Intent.createChooser(intent, ImageSelfie15ProductionActivity.this.getResources().getString(StringIds.image_share)));
                        }
                    } else if (uris.size() > 1) {
                        Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
                        intent.setType("image/*");
                        intent.putExtra("android.intent.extra.SUBJECT", ImageSelfie15ProductionActivity.this.getResources().getString(StringIds.image_share));
                        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
                        ImageSelfie15ProductionActivity.this.startActivity(Intent.createChooser(intent, ImageSelfie15ProductionActivity.this.getResources().getString(StringIds.image_share)));
                    }
                } catch (Exception e) {
                }
                ImageSelfie15ProductionActivity.this.lastClickTime = System.currentTimeMillis();
            }
        });
        this.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (System.currentTimeMillis() - ImageSelfie15ProductionActivity.this.lastClickTime > 500L) {
                    View dialogView = View.inflate(ImageSelfie15ProductionActivity.this, LayoutIds.dialog_delete, null);
                    TextView messageText = (TextView) dialogView.findViewById(ViewIdConstants.delete_msg);
                    TextView cancelText = (TextView) dialogView.findViewById(ViewIdConstants.cancel);
                    TextView deleteText = (TextView) dialogView.findViewById(ViewIdConstants.delete);
                    try {
                        if (ImageSelfie15ProductionActivity.this.imageAdapter.selectedImages.size() > 1) {
                            messageText.setText(StringIds.gallery_delete_more_tips);
                        } else {
                            messageText.setText(StringIds.gallery_delete_one_tips);
                        }
                    } catch (Exception e) {
                        messageText.setText(StringIds.gallery_delete_one_tips);
                    }
                    // Both dialog buttons take the accent color of the first matching package
                    // check. If none matches, the layout's own colors stay.
                    if (MediaUtils.matchesEncodedValueD(ImageSelfie15ProductionActivity.this.getPackageName())) {
                        cancelText.setTextColor(ImageSelfie15ProductionActivity.this.getResources().getColor(ColorIds.cool_mi_accent_color));
                        deleteText.setTextColor(ImageSelfie15ProductionActivity.this.getResources().getColor(ColorIds.cool_mi_accent_color));
                    } else if (MediaUtils.matchesEncodedValueU(ImageSelfie15ProductionActivity.this.getPackageName())) {
                        cancelText.setTextColor(ImageSelfie15ProductionActivity.this.getResources().getColor(ColorIds.cool_s20_accent_color));
                        deleteText.setTextColor(ImageSelfie15ProductionActivity.this.getResources().getColor(ColorIds.cool_s20_accent_color));
                    } else if (MediaUtils.matchesEncodedValueO(ImageSelfie15ProductionActivity.this.getPackageName())) {
                        cancelText.setTextColor(ImageSelfie15ProductionActivity.this.getResources().getColor(ColorIds.os13_accent_color));
                        deleteText.setTextColor(ImageSelfie15ProductionActivity.this.getResources().getColor(ColorIds.os13_accent_color));
                    } else if (MediaUtils.matchesEncodedValueI(ImageSelfie15ProductionActivity.this.getPackageName())) {
                        cancelText.setTextColor(ImageSelfie15ProductionActivity.this.getResources().getColor(ColorIds.hw_accent_color));
                        deleteText.setTextColor(ImageSelfie15ProductionActivity.this.getResources().getColor(ColorIds.hw_accent_color));
                    } else if (MediaUtils.matchesEncodedValueT(ImageSelfie15ProductionActivity.this.getPackageName())) {
                        cancelText.setTextColor(ImageSelfie15ProductionActivity.this.getResources().getColor(ColorIds.s10_accent_color));
                        deleteText.setTextColor(ImageSelfie15ProductionActivity.this.getResources().getColor(ColorIds.s10_accent_color));
                    } else if (MediaUtils.matchesEncodedValueQ(ImageSelfie15ProductionActivity.this.getPackageName())) {
                        cancelText.setTextColor(ImageSelfie15ProductionActivity.this.getResources().getColor(ColorIds.s20_accent_color));
                        deleteText.setTextColor(ImageSelfie15ProductionActivity.this.getResources().getColor(ColorIds.s20_accent_color));
                    } else if (MediaUtils.matchesEncodedValueW(ImageSelfie15ProductionActivity.this.getPackageName())) {
                        cancelText.setTextColor(ImageSelfie15ProductionActivity.this.getResources().getColor(ColorIds.s2_accent_color));
                        deleteText.setTextColor(ImageSelfie15ProductionActivity.this.getResources().getColor(ColorIds.s2_accent_color));
                    } else if (MediaUtils.matchesEncodedValueL(ImageSelfie15ProductionActivity.this.getPackageName())) {
                        cancelText.setTextColor(ImageSelfie15ProductionActivity.this.getResources().getColor(ColorIds.mix_accent_color));
                        deleteText.setTextColor(ImageSelfie15ProductionActivity.this.getResources().getColor(ColorIds.mix_accent_color));
                    } else if (MediaUtils.matchesEncodedValueP(ImageSelfie15ProductionActivity.this.getPackageName())) {
                        cancelText.setTextColor(ImageSelfie15ProductionActivity.this.getResources().getColor(ColorIds.os14_accent_color));
                        deleteText.setTextColor(ImageSelfie15ProductionActivity.this.getResources().getColor(ColorIds.os14_accent_color));
                    }
                    final Dialog dialog = new Dialog(ImageSelfie15ProductionActivity.this);
                    AppHelpers.setDialogContentAndBackground(dialog, dialogView, android.R.color.transparent);
                    // The title divider is looked up by its platform id name and made transparent.
                    // The null check covers platforms where that view or id does not exist.
                    View titleDivider = dialog.findViewById(ImageSelfie15ProductionActivity.this.getResources().getIdentifier("android:id/titleDivider", null, null));
                    if (titleDivider != null) {
                        titleDivider.setBackgroundColor(Color.TRANSPARENT);
                    }
                    cancelText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    deleteText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Deletion depends on the API level. Above 29 the system deletion
                            // request is used. Below 29 files are deleted directly on a worker
                            // thread. At exactly 29 neither branch runs, which is why the
                            // long-press handler hides the button on Q.
                            int sdkInt = Build.VERSION.SDK_INT;
                            if (sdkInt > 29) {
                                // Scoped storage: ask the system to delete the selected media.
                                try {
                                    // MediaStore.createDeleteRequest needs API 30, which the
                                    // sdkInt > 29 test guarantees. The URIs are kept in deleteUris
                                    // and request code 2 routes the user's answer to
                                    // onActivityResult.
                                    ImageSelfie15ProductionActivity.this.deleteUris.clear();
                                    ArrayList<Image> selectedImages = ImageSelfie15ProductionActivity.this.imageAdapter.selectedImages;
                                    if (selectedImages != null && selectedImages.size() > 0) {
                                        int size = selectedImages.size();
                                        for (int i = 0; i < size; i++) {
                                            String path = selectedImages.get(i).path;
                                            if (!MediaUtils.isImagePath(path)) {
                                                ImageSelfie15ProductionActivity.this.deleteUris.add(MediaUtils.getVideoMediaUriForPath(ImageSelfie15ProductionActivity.this, path));
                                            } else {
                                                ImageSelfie15ProductionActivity.this.deleteUris.add(MediaUtils.getMediaUriForPath(ImageSelfie15ProductionActivity.this, path));
                                            }
                                        }
                                        PendingIntent deleteRequest = MediaStore.createDeleteRequest(ImageSelfie15ProductionActivity.this.getApplicationContext().getContentResolver(), ImageSelfie15ProductionActivity.this.deleteUris);
                                        ImageSelfie15ProductionActivity.this.startIntentSenderForResult(deleteRequest.getIntentSender(), 2, null, 0, 0, 0);
                                    }
                                } catch (Exception e) {
                                }
                            } else if (sdkInt < 29) {
                                try {
                                    // A loading dialog covers the delete work. Select mode is
                                    // switched off on the UI thread before the worker thread
                                    // starts.
                                    LoadingDialogHelper.showLoading(ImageSelfie15ProductionActivity.this, "Deleting...");
                                } catch (Exception e) {
                                }
                                ImageSelfie15ProductionActivity.this.imageAdapter.isSelectMode = false;
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The same selectedImages list is read on the worker
                                            // thread and again in the UI runnable below, and is
                                            // cleared only at the end of that runnable.
                                            final ArrayList<Image> selectedImages = ImageSelfie15ProductionActivity.this.imageAdapter.selectedImages;
                                            if (selectedImages != null && selectedImages.size() > 0) {
                                                int size = selectedImages.size();
                                                for (int i = 0; i < size; i++) {
                                                    String path = selectedImages.get(i).path;
                                                    if (!MediaUtils.isImagePath(path)) {
                                                        try {
                                                        File file = new File(path);
                                                        if (file.exists()) {
                                                            // Scans every video row in MediaStore for one whose
                                                            // _data equals the file path, then deletes that row
                                                            // by _id. The file is then removed from disk and the
                                                            // path passed to MediaScanner.
                                                            Cursor query = ImageSelfie15ProductionActivity.this.getApplicationContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data"}, null, null, null);
                                                            if (query != null) {
                                                                while (query.moveToNext()) {
                                                                    if (file.getPath().equals(query.getString(query.getColumnIndexOrThrow("_data")))) {
                                                                        String id = query.getString(query.getColumnIndexOrThrow("_id"));
                                                                        ImageSelfie15ProductionActivity.this.getApplicationContext().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{id});
                                                                        break;
                                                                    }
                                                                }
                                                                query.close();
                                                            }
                                                            file.delete();
                                                            new MediaScanner(ImageSelfie15ProductionActivity.this.getApplicationContext(), file.getPath());
                                                            // A preference keyed by the file path is removed if
                                                            // present, and any favorite with the same path is
                                                            // dropped from SelectionHolder.favoriteImages, so
                                                            // neither points at a deleted file.
                                                            if (PreferenceManager.getDefaultSharedPreferences(ImageSelfie15ProductionActivity.this).getString(path, null) != null) {
                                                                PreferenceManager.getDefaultSharedPreferences(ImageSelfie15ProductionActivity.this).edit().remove(path).apply();
                                                            }
                                                            try {
                                                                if (SelectionHolder.favoriteImages.size() > 0) {
                                                                    int favoriteSize = SelectionHolder.favoriteImages.size();
                                                                    for (int j = 0; j < favoriteSize; j++) {
                                                                        if (SelectionHolder.favoriteImages.get(j).path.equals(path)) {
                                                                            SelectionHolder.favoriteImages.remove(j);
                                                                        }
                                                                    }
                                                                }
                                                            } catch (Exception e) {
                                                            }
                                                        }
                                                        } catch (Exception e) {
                                                        }
                                                    } else {
                                                        try {
                                                            File file = new File(path);
                                                            if (file.exists()) {
                                                                // Same steps as the video branch, but against the
                                                                // Images table of MediaStore.
                                                                Cursor query = ImageSelfie15ProductionActivity.this.getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data"}, null, null, null);
                                                                if (query != null) {
                                                                    while (query.moveToNext()) {
                                                                        if (file.getPath().equals(query.getString(query.getColumnIndexOrThrow("_data")))) {
                                                                            String id = query.getString(query.getColumnIndexOrThrow("_id"));
                                                                            ImageSelfie15ProductionActivity.this.getApplicationContext().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{id});
                                                                            break;
                                                                        }
                                                                    }
                                                                    query.close();
                                                                }
                                                                file.delete();
                                                                new MediaScanner(ImageSelfie15ProductionActivity.this.getApplicationContext(), file.getPath());
                                                                if (PreferenceManager.getDefaultSharedPreferences(ImageSelfie15ProductionActivity.this).getString(path, null) != null) {
                                                                    PreferenceManager.getDefaultSharedPreferences(ImageSelfie15ProductionActivity.this).edit().remove(path).apply();
                                                                }
                                                                if (SelectionHolder.favoriteImages.size() > 0) {
                                                                    int favoriteSize = SelectionHolder.favoriteImages.size();
                                                                    for (int j = 0; j < favoriteSize; j++) {
                                                                        if (SelectionHolder.favoriteImages.get(j).path.equals(path)) {
                                                                            SelectionHolder.favoriteImages.remove(j);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                }
                                            }
                                            // UI work after the deletions: dismiss the loading
                                            // dialog, then decide whether any media remains in the
                                            // grid. Grid items that are not headers are media.
                                            // Example: 10 items with 2 headers holds 8 media.
                                            // Deleting all 8 gives 10 − 8 = 2, which is not
                                            // greater than 2, so none remain. Deleting 3 gives 7 >
                                            // 2, so media remains.
                                            ImageSelfie15ProductionActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    LoadingDialogHelper.dismissLoading();
                                                    ArrayList<Image> images = ImageSelfie15ProductionActivity.this.imageAdapter.images;
                                                    int size = images.size();
                                                    // Count header items (type 0) to tell whether any media remains.
                                                    int headerCount = 0;
                                                    if (size > 0) {
                                                        for (int i = 0; i < size; i++) {
                                                            if (images.get(i).type == 0) {
                                                                headerCount++;
                                                            }
                                                        }
                                                    }
                                                    if (size - selectedImages.size() > headerCount) {
                                                        ImageSelfie15ProductionActivity.this.hasRemainingImages = true;
                                                    } else {
                                                        ImageSelfie15ProductionActivity.this.hasRemainingImages = false;
                                                    }
                                                    if (!ImageSelfie15ProductionActivity.this.hasRemainingImages) {
                                                        ImageSelfie15ProductionActivity.this.hasRemainingImages = false;
                                                        // With nothing left, finish_activity also reaches
                                                        // this activity's own receiver, which closes it, and
                                                        // a fresh single selector is started for
                                                        // selectorFolderPath.
                                                        AppHelpers.broadcastAction("finish_activity", LocalBroadcastManager.getInstance(ImageSelfie15ProductionActivity.this));
                                                        SelectionHolder.startSelector(ImageSelfie15ProductionActivity.this, 1, true, 0, ImageSelfie15ProductionActivity.this.selectorFolderPath);
                                                        SelectionHolder.folderTitle = null;
                                                    } else {
                                                        // Media remains: the grid is hidden, the top bar
                                                        // leaves select mode, the title is restored from
                                                        // SelectionHolder.folderTitle or set to "albums",
                                                        // and the folders reload.
                                                        if (ImageSelfie15ProductionActivity.this.imageRecyclerView != null) {
                                                            ImageSelfie15ProductionActivity.this.imageRecyclerView.setAlpha(0.0f);
                                                        }
                                                        ImageSelfie15ProductionActivity.this.backButton.setVisibility(View.VISIBLE);
                                                        ImageSelfie15ProductionActivity.this.closeButton.setVisibility(View.GONE);
                                                        ImageSelfie15ProductionActivity.this.shareImage.setVisibility(View.GONE);
                                                        ImageSelfie15ProductionActivity.this.deleteImage.setVisibility(View.GONE);
                                                        ImageSelfie15ProductionActivity.this.favoriteImage.setVisibility(View.GONE);
                                                        ImageSelfie15ProductionActivity.this.refreshTopBar();
                                                        ProductionImageAdapter adapter = ImageSelfie15ProductionActivity.this.imageAdapter;
                                                        adapter.isSelectMode = false;
                                                        adapter.selectedPositions = null;
                                                        adapter.notifyDataSetChanged();
                                                        if (SelectionHolder.folderTitle != null) {
                                                            ImageSelfie15ProductionActivity.this.folderNameText.setText(SelectionHolder.folderTitle);
                                                        } else {
                                                            ImageSelfie15ProductionActivity.this.folderNameText.setText(ImageSelfie15ProductionActivity.this.getResources().getString(StringIds.albums));
                                                        }
                                                        ImageSelfie15ProductionActivity.this.hasRemainingImages = false;
                                                        ImageSelfie15ProductionActivity.this.reloadFolders();
                                                    }
                                                    // Runs after either outcome so that no deleted item
                                                    // stays selected.
                                                    ImageSelfie15ProductionActivity.this.imageAdapter.selectedImages.clear();
                                                }
                                            });
                                        } catch (Exception | Error e) {
                                        }
                                    }
                                }).start();
                            }
                        }
                    });
                    try {
                        // Window attributes are changed after show(), once the dialog's window
                        // exists. The dialog can be closed with back but not by touching outside
                        // it.
                        dialog.show();
                        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                        // The width is 305 dp in pixels.
                        attributes.width = Math.round(DensityUtils.dpToPx(305.0f));
                        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        attributes.gravity = Gravity.CENTER_VERTICAL;
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.getWindow().setAttributes(attributes);
                    } catch (Exception e) {
                    }
                    ImageSelfie15ProductionActivity.this.lastClickTime = System.currentTimeMillis();
                }
            }
        });
        this.favoriteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (System.currentTimeMillis() - ImageSelfie15ProductionActivity.this.lastClickTime > 500L) {
                    ArrayList<Image> selectedImages = ImageSelfie15ProductionActivity.this.imageAdapter.selectedImages;
                    if (selectedImages != null && selectedImages.size() > 0) {
                        int size = selectedImages.size();
                        for (int i = 0; i < size; i++) {
                            Image image = new Image();
                            String path = selectedImages.get(i).path;
                            image.path = path;
                            boolean isImage = MediaUtils.isImagePath(path);
                            long dateAdded = 0L;
                            try {
                                if (!isImage) {
                                    // Scans all video rows for the path. The last match supplies
                                    // date_added, stored in dateTaken, and duration, stored in
                                    // size. If no row matches, both stay 0.
                                    Cursor query = ImageSelfie15ProductionActivity.this.getApplicationContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "duration", "date_added"}, null, null, null);
                                    File file = new File(path);
                                    long duration = 0L;
                                    if (query != null) {
                                        while (query.moveToNext()) {
                                            if (query.getString(query.getColumnIndexOrThrow("_data")).equals(file.getPath())) {
                                                dateAdded = query.getLong(query.getColumnIndexOrThrow("date_added"));
                                                duration = query.getLong(query.getColumnIndexOrThrow("duration"));
                                            }
                                        }
                                        query.close();
                                    }
                                    image.dateTaken = dateAdded;
                                    image.size = duration;
                                    SelectionHolder.favoriteImages.add(image);
                                } else {
                                    // Images keep only date_added, and size is set to 0 because a
                                    // still image has no duration.
                                    Cursor query = ImageSelfie15ProductionActivity.this.getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "date_added"}, null, null, null);
                                    File file = new File(path);
                                    long imageDateAdded = 0L;
                                    if (query != null) {
                                        while (query.moveToNext()) {
                                            if (query.getString(query.getColumnIndexOrThrow("_data")).equals(file.getPath())) {
                                                imageDateAdded = query.getLong(query.getColumnIndexOrThrow("date_added"));
                                            }
                                        }
                                        query.close();
                                    }
                                    image.dateTaken = imageDateAdded;
                                    image.size = 0L;
                                    SelectionHolder.favoriteImages.add(image);
                                }
                            } catch (Exception e) {
                            }
                        }
                        // Afterwards the top bar leaves select mode, the selection is cleared, the
                        // folders reload, and duplicates are removed from the favorites list.
                        ImageSelfie15ProductionActivity.this.backButton.setVisibility(View.VISIBLE);
                        ImageSelfie15ProductionActivity.this.closeButton.setVisibility(View.GONE);
                        ImageSelfie15ProductionActivity.this.shareImage.setVisibility(View.GONE);
                        ImageSelfie15ProductionActivity.this.deleteImage.setVisibility(View.GONE);
                        ImageSelfie15ProductionActivity.this.favoriteImage.setVisibility(View.GONE);
                        ImageSelfie15ProductionActivity.this.refreshTopBar();
                        ProductionImageAdapter adapter = ImageSelfie15ProductionActivity.this.imageAdapter;
                        adapter.isSelectMode = false;
                        adapter.selectedPositions = null;
                        adapter.notifyDataSetChanged();
                        ImageSelfie15ProductionActivity.this.imageAdapter.selectedImages.clear();
                        ImageSelfie15ProductionActivity.this.reloadFolders();
                        SelectionHolder.favoriteImages = ImageSelfie15ProductionActivity.this.removeDuplicates(SelectionHolder.favoriteImages);
                    }
                    ImageSelfie15ProductionActivity.this.lastClickTime = System.currentTimeMillis();
                }
            }
        });
        this.smoothToTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps without animation to position 10 and then smooth-scrolls to 0, so the
                // animation never covers more than ten items. Example: from position 300 of 500,
                // the jump lands at 10 and only the last 10 items animate. With 10 or fewer items
                // it smooth-scrolls directly.
                if (System.currentTimeMillis() - ImageSelfie15ProductionActivity.this.lastClickTime > 500L) {
                    ProductionImageAdapter adapter = ImageSelfie15ProductionActivity.this.imageAdapter;
                    if (adapter != null) {
                        ArrayList<Image> images = adapter.images;
                        if (images != null) {
                            if (images.size() > 10) {
                                if (ImageSelfie15ProductionActivity.this.imageRecyclerView != null) {
                                    ImageSelfie15ProductionActivity.this.imageRecyclerView.scrollToPosition(10);
                                    ImageSelfie15ProductionActivity.this.imageRecyclerView.smoothScrollToPosition(0);
                                }
                            } else if (ImageSelfie15ProductionActivity.this.imageRecyclerView != null) {
                                ImageSelfie15ProductionActivity.this.imageRecyclerView.smoothScrollToPosition(0);
                            }
                        }
                    }
                    ImageSelfie15ProductionActivity.this.lastClickTime = System.currentTimeMillis();
                }
            }
        });
    }

    public final void initViews() {
        // Finds the layout's views and builds the pager. Both RecyclerViews are created in code,
        // not inflated, and must be added to pagerViews before setAdapter because getCount reads
        // that list.
        this.rootView = (LinearLayout) findViewById(ViewIdConstants.root_view);
        this.topBar = (RelativeLayout) findViewById(ViewIdConstants.rl_top_bar);
        this.backIcon = (ImageView) findViewById(ViewIdConstants.back_icon);
        this.closeIcon = (ImageView) findViewById(ViewIdConstants.close_icon);
        this.backButton = (RelativeLayout) findViewById(ViewIdConstants.btn_back);
        this.closeButton = (RelativeLayout) findViewById(ViewIdConstants.btn_close);
        this.imageRecyclerView = new RecyclerView(this);
        this.folderRecyclerView = new RecyclerView(this);
        // Mode 2 is View.OVER_SCROLL_NEVER, which turns off the overscroll glow on both lists.
        this.imageRecyclerView.setOverScrollMode(2);
        this.folderRecyclerView.setOverScrollMode(2);
        this.pagerViews.add(this.imageRecyclerView);
        this.pagerViews.add(this.folderRecyclerView);
        this.folderNameText = (TextView) findViewById(ViewIdConstants.tv_folder_name);
        this.smoothToTopView = (FrameLayout) findViewById(ViewIdConstants.smooth_to_top);
        this.shareImage = (ImageView) findViewById(ViewIdConstants.share_image);
        this.deleteImage = (ImageView) findViewById(ViewIdConstants.delete_image);
        this.favoriteImage = (ImageView) findViewById(ViewIdConstants.favorite_image);
        this.selectCountText = (TextView) findViewById(ViewIdConstants.select_count_text);
        this.viewPager = (CustomViewPager) findViewById(ViewIdConstants.viewPager);
        this.viewPager.setAdapter(new TabPagerAdapter());
        this.tabStrip = (AdvancedPagerSlidingTabStrip) findViewById(ViewIdConstants.tabs);
        // The tab strip is bound after the pager has its adapter, since it builds its tabs from
        // that adapter.
        this.tabStrip.setViewPager(this.viewPager);
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is SCROLL_STATE_IDLE. While a folder's images are shown, paging is
                // locked as soon as the pager settles, so a swipe cannot leave the folder. The
                // back handlers unlock it again.
                if (state == 0 && ImageSelfie15ProductionActivity.this.isShowingFolderImages) {
                    ImageSelfie15ProductionActivity.this.viewPager.setIsCanScroll(false);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the image grid. After a return from a folder, the default folder
                // (index 1) is reloaded there, and loadDefaultFolder makes later reloadFolders
                // calls keep it instead of matching by title.
                if (position == 0) {
                    if (ImageSelfie15ProductionActivity.this.needReloadFolder) {
                        ArrayList<Folder> folderList = ImageSelfie15ProductionActivity.this.folders;
                        if (folderList != null && folderList.size() > 0) {
                            if (ImageSelfie15ProductionActivity.this.imageRecyclerView != null) {
                                ImageSelfie15ProductionActivity.this.imageRecyclerView.setAlpha(0.0f);
                            }
                            ImageSelfie15ProductionActivity.showFolderImages(ImageSelfie15ProductionActivity.this, ImageSelfie15ProductionActivity.this.folders.get(1));
                            ImageSelfie15ProductionActivity.this.needReloadFolder = false;
                            ImageSelfie15ProductionActivity.this.loadDefaultFolder = true;
                        }
                    }
                    // The current title is saved so reloadFolders and handleImageClick can find
                    // this folder again later.
                    if (ImageSelfie15ProductionActivity.this.folderNameText != null) {
                        String folderName = ImageSelfie15ProductionActivity.this.folderNameText.getText().toString();
                        if (!TextUtils.isEmpty(folderName)) {
                            SelectionHolder.folderTitle = folderName;
                        }
                    }
                } else {
                    // On the album page the to-top button is hidden, and the tab strip made
                    // transparent by the back handlers becomes visible again after 150 ms.
                    if (ImageSelfie15ProductionActivity.this.smoothToTopView != null) {
                        ImageSelfie15ProductionActivity.this.smoothToTopView.setVisibility(View.GONE);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ImageSelfie15ProductionActivity.this.tabStrip.setAlpha(1.0f);
                        }
                    }, 150L);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        // The coin views are looked up only when the D check matches. In any other case coinLayout
        // and coinText stay null, which is why refreshTopBar and onResume check them before use.
        if (MediaUtils.matchesEncodedValueD(getPackageName())) {
            this.coinLayout = (LinearLayout) findViewById(ViewIdConstants.coin_layout);
            this.coinText = (TextView) findViewById(ViewIdConstants.coin_text);
            this.coinLayout.setVisibility(View.GONE);
            this.coinLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (System.currentTimeMillis() - ImageSelfie15ProductionActivity.this.lastClickTime > 500L) {
                        AppHelpers.broadcastAction("show_coin_system_view", LocalBroadcastManager.getInstance(ImageSelfie15ProductionActivity.this));
                        ImageSelfie15ProductionActivity.this.lastClickTime = System.currentTimeMillis();
                    }
                }
            });
        }
        // The tab indicator takes the accent color of the first matching package check. If none
        // matches, the strip's default color is used.
        if (MediaUtils.matchesEncodedValueD(getPackageName())) {
            this.tabStrip.setIndicatorColor(getResources().getColor(ColorIds.cool_mi_accent_color));
        } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
            this.tabStrip.setIndicatorColor(getResources().getColor(ColorIds.cool_s20_accent_color));
        } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
            this.tabStrip.setIndicatorColor(getResources().getColor(ColorIds.os13_accent_color));
        } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
            this.tabStrip.setIndicatorColor(getResources().getColor(ColorIds.hw_accent_color));
        } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {
            this.tabStrip.setIndicatorColor(getResources().getColor(ColorIds.s10_accent_color));
        } else if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
            this.tabStrip.setIndicatorColor(getResources().getColor(ColorIds.s20_accent_color));
        } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {
            this.tabStrip.setIndicatorColor(getResources().getColor(ColorIds.s2_accent_color));
        } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
            this.tabStrip.setIndicatorColor(getResources().getColor(ColorIds.mix_accent_color));
        } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {
            this.tabStrip.setIndicatorColor(getResources().getColor(ColorIds.os14_accent_color));
        }
    }

    /**
     * Runs MediaQueryTask on a new thread. The callback stores folders on that thread, then posts
     * to the UI thread to show the default folder (index 1) and build the album list. It does not
     * hide the grid itself; checkPermissionAndLoad does that first.
     */
    public final void loadFolders() {
        FoldersLoadedCallback callback = new FoldersLoadedCallback() {
            @Override
            public void onFoldersLoaded(ArrayList<Folder> folderList) {
                ImageSelfie15ProductionActivity.this.folders = folderList;
                ImageSelfie15ProductionActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ImageSelfie15ProductionActivity.this.folders != null && !ImageSelfie15ProductionActivity.this.folders.isEmpty()) {
                            ImageSelfie15ProductionActivity.showFolderImages(ImageSelfie15ProductionActivity.this, ImageSelfie15ProductionActivity.this.folders.get(1));
                            ImageSelfie15ProductionActivity.setupFolderList(ImageSelfie15ProductionActivity.this);
                        }
                    }
                });
            }
        };
        new Thread(new MediaQueryTask(this, callback)).start();
    }

    /**
     * Reloads the folder list and picks which folder the grid shows. loadDefaultFolder forces
     * index 1. Otherwise the folder whose name equals SelectionHolder.folderTitle is used, if
     * appPackageName equals one of the ten listed ImageUtils strings. With no match, index 1 is
     * used. setupFolderList runs last so the new adapter gets the chosen index.
     */
    public final void reloadFolders() {
        if (this.imageRecyclerView != null) {
            this.imageRecyclerView.setAlpha(0.0f);
        }
        FoldersLoadedCallback callback = new FoldersLoadedCallback() {
            @Override
            public void onFoldersLoaded(ArrayList<Folder> folderList) {
                ImageSelfie15ProductionActivity.this.folders = folderList;
                ImageSelfie15ProductionActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ImageSelfie15ProductionActivity.this.folders != null && !ImageSelfie15ProductionActivity.this.folders.isEmpty()) {
                            int size = ImageSelfie15ProductionActivity.this.folders.size();
                            if (ImageSelfie15ProductionActivity.this.loadDefaultFolder) {
                                ImageSelfie15ProductionActivity.showFolderImages(ImageSelfie15ProductionActivity.this, ImageSelfie15ProductionActivity.this.folders.get(1));
                                ImageSelfie15ProductionActivity.setupFolderList(ImageSelfie15ProductionActivity.this);
                                return;
                            }
                            // The loop does not stop at the first match, so with repeated names
                            // the last one wins. Example: names [All, Camera, Camera] with title
                            // Camera end at index 2, and showFolderImages runs for both matches.
                            for (int i = 0; i < size; i++) {
                                String path = ImageSelfie15ProductionActivity.this.folders.get(i).name;
                                if (path != null) {
                                    // A folder is matched by comparing its name with
                                    // SelectionHolder.folderTitle. That field holds whatever
                                    // handleImageClick or onPageSelected last copied from the
                                    // title text.
                                    if (path.equals(SelectionHolder.folderTitle) && ImageSelfie15ProductionActivity.this.appPackageName.equals(ImageUtils.encodedStringC)) {
                                        ImageSelfie15ProductionActivity.this.hasSelectedFolder = true;
                                        ImageSelfie15ProductionActivity.this.selectedFolderIndex = i;
                                        ImageSelfie15ProductionActivity.showFolderImages(ImageSelfie15ProductionActivity.this, ImageSelfie15ProductionActivity.this.folders.get(i));
                                    } else if (path.equals(SelectionHolder.folderTitle) && ImageSelfie15ProductionActivity.this.appPackageName.equals(ImageUtils.encodedStringD)) {
                                        ImageSelfie15ProductionActivity.this.hasSelectedFolder = true;
                                        ImageSelfie15ProductionActivity.this.selectedFolderIndex = i;
                                        ImageSelfie15ProductionActivity.showFolderImages(ImageSelfie15ProductionActivity.this, ImageSelfie15ProductionActivity.this.folders.get(i));
                                    } else if (path.equals(SelectionHolder.folderTitle) && ImageSelfie15ProductionActivity.this.appPackageName.equals(ImageUtils.encodedStringE)) {
                                        ImageSelfie15ProductionActivity.this.hasSelectedFolder = true;
                                        ImageSelfie15ProductionActivity.this.selectedFolderIndex = i;
                                        ImageSelfie15ProductionActivity.showFolderImages(ImageSelfie15ProductionActivity.this, ImageSelfie15ProductionActivity.this.folders.get(i));
                                    } else if (path.equals(SelectionHolder.folderTitle) && ImageSelfie15ProductionActivity.this.appPackageName.equals(ImageUtils.encodedStringF)) {
                                        ImageSelfie15ProductionActivity.this.hasSelectedFolder = true;
                                        ImageSelfie15ProductionActivity.this.selectedFolderIndex = i;
                                        ImageSelfie15ProductionActivity.showFolderImages(ImageSelfie15ProductionActivity.this, ImageSelfie15ProductionActivity.this.folders.get(i));
                                    } else if (path.equals(SelectionHolder.folderTitle) && ImageSelfie15ProductionActivity.this.appPackageName.equals(ImageUtils.encodedStringG)) {
                                        ImageSelfie15ProductionActivity.this.hasSelectedFolder = true;
                                        ImageSelfie15ProductionActivity.this.selectedFolderIndex = i;
                                        ImageSelfie15ProductionActivity.showFolderImages(ImageSelfie15ProductionActivity.this, ImageSelfie15ProductionActivity.this.folders.get(i));
                                    } else if (path.equals(SelectionHolder.folderTitle) && ImageSelfie15ProductionActivity.this.appPackageName.equals(ImageUtils.encodedStringH)) {
                                        ImageSelfie15ProductionActivity.this.hasSelectedFolder = true;
                                        ImageSelfie15ProductionActivity.this.selectedFolderIndex = i;
                                        ImageSelfie15ProductionActivity.showFolderImages(ImageSelfie15ProductionActivity.this, ImageSelfie15ProductionActivity.this.folders.get(i));
                                    } else if (path.equals(SelectionHolder.folderTitle) && ImageSelfie15ProductionActivity.this.appPackageName.equals(ImageUtils.encodedStringI)) {
                                        ImageSelfie15ProductionActivity.this.hasSelectedFolder = true;
                                        ImageSelfie15ProductionActivity.this.selectedFolderIndex = i;
                                        ImageSelfie15ProductionActivity.showFolderImages(ImageSelfie15ProductionActivity.this, ImageSelfie15ProductionActivity.this.folders.get(i));
                                    } else if (path.equals(SelectionHolder.folderTitle) && ImageSelfie15ProductionActivity.this.appPackageName.equals(ImageUtils.encodedStringJ)) {
                                        ImageSelfie15ProductionActivity.this.hasSelectedFolder = true;
                                        ImageSelfie15ProductionActivity.this.selectedFolderIndex = i;
                                        ImageSelfie15ProductionActivity.showFolderImages(ImageSelfie15ProductionActivity.this, ImageSelfie15ProductionActivity.this.folders.get(i));
                                    } else if (path.equals(SelectionHolder.folderTitle) && ImageSelfie15ProductionActivity.this.appPackageName.equals(ImageUtils.encodedStringK)) {
                                        ImageSelfie15ProductionActivity.this.hasSelectedFolder = true;
                                        ImageSelfie15ProductionActivity.this.selectedFolderIndex = i;
                                        ImageSelfie15ProductionActivity.showFolderImages(ImageSelfie15ProductionActivity.this, ImageSelfie15ProductionActivity.this.folders.get(i));
                                    } else if (path.equals(SelectionHolder.folderTitle) && ImageSelfie15ProductionActivity.this.appPackageName.equals(ImageUtils.encodedStringM)) {
                                        ImageSelfie15ProductionActivity.this.hasSelectedFolder = true;
                                        ImageSelfie15ProductionActivity.this.selectedFolderIndex = i;
                                        ImageSelfie15ProductionActivity.showFolderImages(ImageSelfie15ProductionActivity.this, ImageSelfie15ProductionActivity.this.folders.get(i));
                                    } else if (path.equals(SelectionHolder.folderTitle) && ImageSelfie15ProductionActivity.this.appPackageName.equals(ImageUtils.encodedStringL)) {
                                        ImageSelfie15ProductionActivity.this.hasSelectedFolder = true;
                                        ImageSelfie15ProductionActivity.this.selectedFolderIndex = i;
                                        ImageSelfie15ProductionActivity.showFolderImages(ImageSelfie15ProductionActivity.this, ImageSelfie15ProductionActivity.this.folders.get(i));
                                    }
                                }
                            }
                            // Falls back to the default folder only when no earlier match set
                            // hasSelectedFolder.
                            if (!ImageSelfie15ProductionActivity.this.hasSelectedFolder) {
                                ImageSelfie15ProductionActivity.showFolderImages(ImageSelfie15ProductionActivity.this, ImageSelfie15ProductionActivity.this.folders.get(1));
                            }
                            ImageSelfie15ProductionActivity.setupFolderList(ImageSelfie15ProductionActivity.this);
                        }
                    }
                });
            }
        };
        new Thread(new MediaQueryTask(this, callback)).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 2 is the system deletion request started from the delete dialog, and -1 is
        // RESULT_OK. If the user declined, nothing happens and both deleteUris and the selection
        // stay as they were.
        if (requestCode == 2 && resultCode == -1) {
            try {
                if (this.deleteUris != null && this.deleteUris.size() > 0) {
                    // Each URI is also deleted through the ContentResolver after the user has
                    // confirmed. Then the selected paths are rescanned, their preference keys
                    // removed and their favorites dropped.
                    for (int i = 0; i < this.deleteUris.size(); i++) {
                        getApplicationContext().getContentResolver().delete(this.deleteUris.get(i), null, null);
                    }
                    ArrayList<Image> selectedImages = this.imageAdapter.selectedImages;
                    if (selectedImages.size() > 0) {
                        for (int i = 0; i < selectedImages.size(); i++) {
                            String path = selectedImages.get(i).path;
                            new MediaScanner(getApplicationContext(), path);
                            if (PreferenceManager.getDefaultSharedPreferences(this).getString(path, null) != null) {
                                PreferenceManager.getDefaultSharedPreferences(this).edit().remove(path).apply();
                            }
                            try {
                                if (SelectionHolder.favoriteImages.size() > 0) {
                                    int size = SelectionHolder.favoriteImages.size();
                                    for (int j = 0; j < size; j++) {
                                        if (SelectionHolder.favoriteImages.get(j).path.equals(path)) {
                                            SelectionHolder.favoriteImages.remove(j);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                    // Same remaining-media check as the pre-Q delete path. Media items are grid
                    // items that are not headers (type 0). If the selected count leaves none, the
                    // screen closes and a new selector starts; otherwise the top bar resets and
                    // the folders reload.
                    ArrayList<Image> images = this.imageAdapter.images;
                    int size = images.size();
                    int headerCount = 0;
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            if (images.get(i).type == 0) {
                                headerCount++;
                            }
                        }
                    }
                    if (size - selectedImages.size() > headerCount) {
                        this.hasRemainingImages = true;
                    } else {
                        this.hasRemainingImages = false;
                    }
                    if (!this.hasRemainingImages) {
                        this.hasRemainingImages = false;
                        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("finish_activity"));
                        SelectionHolder.startSelector(this, 1, true, 0, this.selectorFolderPath);
                        SelectionHolder.folderTitle = null;
                    } else {
                        if (this.imageRecyclerView != null) {
                            this.imageRecyclerView.setAlpha(0.0f);
                        }
                        this.backButton.setVisibility(View.VISIBLE);
                        this.closeButton.setVisibility(View.GONE);
                        this.shareImage.setVisibility(View.GONE);
                        this.deleteImage.setVisibility(View.GONE);
                        this.favoriteImage.setVisibility(View.GONE);
                        refreshTopBar();
                        this.imageAdapter.isSelectMode = false;
                        this.imageAdapter.selectedPositions = null;
                        this.imageAdapter.notifyDataSetChanged();
                        if (SelectionHolder.folderTitle != null) {
                            this.folderNameText.setText(SelectionHolder.folderTitle);
                        } else {
                            this.folderNameText.setText(getResources().getString(StringIds.albums));
                        }
                        this.hasRemainingImages = false;
                        reloadFolders();
                    }
                    this.imageAdapter.selectedImages.clear();
                }
            } catch (Exception e) {
                // If the steps above throw, this repeats the rescan, cleanup and remaining-media
                // check without the ContentResolver deletions, so the screen state is still reset.
                try {
                    ArrayList<Image> selectedImages = this.imageAdapter.selectedImages;
                    if (selectedImages.size() > 0) {
                        for (int i = 0; i < selectedImages.size(); i++) {
                            String path = selectedImages.get(i).path;
                            new MediaScanner(getApplicationContext(), path);
                            if (PreferenceManager.getDefaultSharedPreferences(this).getString(path, null) != null) {
                                PreferenceManager.getDefaultSharedPreferences(this).edit().remove(path).apply();
                            }
                            try {
                                if (SelectionHolder.favoriteImages.size() > 0) {
                                    int size = SelectionHolder.favoriteImages.size();
                                    for (int j = 0; j < size; j++) {
                                        if (SelectionHolder.favoriteImages.get(j).path.equals(path)) {
                                            SelectionHolder.favoriteImages.remove(j);
                                        }
                                    }
                                }
                            } catch (Exception e2) {
                            }
                        }
                    }
                    ArrayList<Image> images = this.imageAdapter.images;
                    int size = images.size();
                    int headerCount = 0;
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            if (images.get(i).type == 0) {
                                headerCount++;
                            }
                        }
                    }
                    if (size - selectedImages.size() > headerCount) {
                        this.hasRemainingImages = true;
                    } else {
                        this.hasRemainingImages = false;
                    }
                    if (!this.hasRemainingImages) {
                        this.hasRemainingImages = false;
                        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("finish_activity"));
                        SelectionHolder.startSelector(this, 1, true, 0, this.selectorFolderPath);
                        SelectionHolder.folderTitle = null;
                    } else {
                        if (this.imageRecyclerView != null) {
                            this.imageRecyclerView.setAlpha(0.0f);
                        }
                        this.backButton.setVisibility(View.VISIBLE);
                        this.closeButton.setVisibility(View.GONE);
                        this.shareImage.setVisibility(View.GONE);
                        this.deleteImage.setVisibility(View.GONE);
                        this.favoriteImage.setVisibility(View.GONE);
                        refreshTopBar();
                        this.imageAdapter.isSelectMode = false;
                        this.imageAdapter.selectedPositions = null;
                        this.imageAdapter.notifyDataSetChanged();
                        if (SelectionHolder.folderTitle != null) {
                            this.folderNameText.setText(SelectionHolder.folderTitle);
                        } else {
                            this.folderNameText.setText(getResources().getString(StringIds.albums));
                        }
                        this.hasRemainingImages = false;
                        reloadFolders();
                    }
                    this.imageAdapter.selectedImages.clear();
                } catch (Exception e2) {
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        try {
            setContentView(LayoutIds.production_activity_image_select);
            Intent intent = getIntent();
            if (intent != null) {
                // The notification extra is turned into a persistent preference so the back
                // handlers can tell that the screen was opened from a notification. onDestroy
                // resets it.
                String stringExtra = intent.getStringExtra("notification");
                if (stringExtra != null && stringExtra.equals("notification")) {
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("notification", true).apply();
                } else {
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("notification", false).apply();
                }
            }
            this.appPackageName = getPackageName();
            this.currentIndex = 0;
            this.isLoading = false;
            initViews();
            initListeners();
            initImageList();
            checkPermissionAndLoad();
            // The window background is removed, and the root view is painted below by the theme
            // branch instead.
            getWindow().setBackgroundDrawable(null);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("finish_activity");
            intentFilter.addAction("reload_image_from_sdcard");
            intentFilter.addAction("show_folder_image");
            intentFilter.addAction("receiver_finish");
            LocalBroadcastManager.getInstance(this).registerReceiver(this.receiver, intentFilter);
            checkThirdPartyPick();
            // An entry interstitial depends on the one-shot is_need_to_show_ad flag, which is
            // cleared either way. The L branch also needs more than 11 whole seconds since
            // fb_loading_ad_show_time. Example: a gap of 12000 ms divides to 12 and passes, while
            // 11999 ms divides to 11 and does not.
            if (!MediaUtils.matchesEncodedValueT(getPackageName()) && !MediaUtils.matchesEncodedValueO(getPackageName()) && !MediaUtils.matchesEncodedValueD(getPackageName()) && !MediaUtils.matchesEncodedValueI(getPackageName()) && !MediaUtils.matchesEncodedValueU(getPackageName()) && !MediaUtils.matchesEncodedValueQ(getPackageName()) && !MediaUtils.matchesEncodedValueR(getPackageName())) {
                if (MediaUtils.matchesEncodedValueL(getPackageName()) && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_need_to_show_ad", false)) {
                    if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false) && (System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(this).getLong("fb_loading_ad_show_time", 0L)) / 1000L > 11L) {
                        ImageUtils.isPremiumDisabled();
                    }
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_need_to_show_ad", false).apply();
                }
            } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_need_to_show_ad", false)) {
                if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                    InterstitialAds.showInterstitial(this, "enter_gallery");
                }
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_need_to_show_ad", false).apply();
            }
            // use_default_theme defaults to true, which gives the light palette and icons. False
            // switches to the dark resources.
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("use_default_theme", true)) {
                // White for the default theme, black for the dark theme.
                this.rootView.setBackgroundColor(Color.WHITE);
                this.folderNameText.setTextColor(getResources().getColor(ColorIds.dark_text_color));
                this.selectCountText.setTextColor(getResources().getColor(ColorIds.dark_text_color));
                this.backIcon.setImageResource(ResourceIds.ic_gallery_back_arrow);
                this.closeIcon.setImageResource(ResourceIds.ic_gallery_close_choose);
                this.shareImage.setImageResource(ResourceIds.share_icon);
                this.favoriteImage.setImageResource(ResourceIds.ic_favorite_default);
                this.deleteImage.setImageResource(ResourceIds.delete_icon);
            } else {
                this.rootView.setBackgroundColor(Color.BLACK);
                this.folderNameText.setTextColor(getResources().getColor(ColorIds.dark_theme_text_color));
                this.selectCountText.setTextColor(getResources().getColor(ColorIds.dark_theme_text_color));
                this.backIcon.setImageResource(ResourceIds.dark_back_icon);
                this.closeIcon.setImageResource(ResourceIds.dark_close_icon);
                this.shareImage.setImageResource(ResourceIds.dark_share_icon);
                this.favoriteImage.setImageResource(ResourceIds.dark_favorite_icon);
                this.deleteImage.setImageResource(ResourceIds.dark_delete_icon);
            }
        } catch (Exception | Error e) {
            finish();
            ToastUtils.makeText(this, StringIds.error, ToastUtils.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver and clears the static title and the notification and
        // third-party flags, so the next opening starts from a clean state.
        super.onDestroy();
        if (this.receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.receiver);
        }
        SelectionHolder.folderTitle = null;
        this.loadDefaultFolder = false;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("notification", false).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("deal_with_third_party_gallery_photo", false).apply();
    }

    /**
     * Handles back the same way as the back button, but without the debounce. The priority is:
     * leave select mode, then leave folder images, then exit. Returning true consumes the key, so
     * the default handling never finishes the activity on its own.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Only the down event of the back key is handled here. All other
        // keys go to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        if (this.imageAdapter.isSelectMode) {
            this.backButton.setVisibility(View.VISIBLE);
            this.closeButton.setVisibility(View.GONE);
            this.shareImage.setVisibility(View.GONE);
            this.deleteImage.setVisibility(View.GONE);
            this.favoriteImage.setVisibility(View.GONE);
            ProductionImageAdapter productionImageAdapter = this.imageAdapter;
            productionImageAdapter.isSelectMode = false;
            productionImageAdapter.selectedPositions = null;
            productionImageAdapter.notifyDataSetChanged();
            this.imageAdapter.clearSelection();
            refreshTopBar();
        } else if (this.isShowingFolderImages) {
            this.tabStrip.setVisibility(View.VISIBLE);
            this.tabStrip.setAlpha(0.0f);
            this.viewPager.setCurrentItem(1);
            this.isShowingFolderImages = false;
            this.viewPager.setIsCanScroll(true);
            this.folderNameText.setText(getResources().getString(StringIds.albums));
            this.needReloadFolder = true;
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("notification", false)) {
            if (!MediaUtils.matchesEncodedValueT(getPackageName()) && !MediaUtils.matchesEncodedValueD(getPackageName()) && !MediaUtils.matchesEncodedValueO(getPackageName()) && !MediaUtils.matchesEncodedValueI(getPackageName()) && !MediaUtils.matchesEncodedValueU(getPackageName()) && !MediaUtils.matchesEncodedValueQ(getPackageName()) && !MediaUtils.matchesEncodedValueR(getPackageName())) {
                if (MediaUtils.matchesEncodedValueL(getPackageName()) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                    ImageUtils.isPremiumDisabled();
                }
            } else if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                InterstitialAds.showInterstitial(this, "album_back");
            }
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_need_to_kill_process_when_enter_from_notification", true).apply();
            AppHelpers.broadcastAction("start_main_activity", LocalBroadcastManager.getInstance(this));
        } else {
            if (!MediaUtils.matchesEncodedValueT(getPackageName()) && !MediaUtils.matchesEncodedValueD(getPackageName()) && !MediaUtils.matchesEncodedValueO(getPackageName()) && !MediaUtils.matchesEncodedValueI(getPackageName()) && !MediaUtils.matchesEncodedValueU(getPackageName()) && !MediaUtils.matchesEncodedValueQ(getPackageName()) && !MediaUtils.matchesEncodedValueR(getPackageName())) {
                if (MediaUtils.matchesEncodedValueL(getPackageName()) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                    ImageUtils.isPremiumDisabled();
                }
            } else if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                InterstitialAds.showInterstitial(this, "album_back");
            }
            // A normal exit sends finish_production_activity, then finishes with the exit
            // animation.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("finish_production_activity"));
            finish();
            overridePendingTransition(0, AnimIds.activity_out);
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared so the next reloadFolders matches the folder title again instead of keeping an
        // earlier match.
        this.hasSelectedFolder = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 17 is the request code used in checkPermissionAndLoad. A denial shows a dialog that
        // cannot be cancelled, whose two buttons use listener objects built with this activity.
        if (requestCode == 17) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                loadFolders();
            } else {
                new AlertDialog.Builder(this).setCancelable(false).setTitle("Tip").setMessage("Storage read/write permission is required to save photos").setNegativeButton("Cancel", new CancelExitClickListener(this)).setPositiveButton("Ok", new DiscardClickListener(this)).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false)) {
            PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false);
        }
        // The grid reloads on every resume while any of these feature flags is set, including the
        // return from the screen that handleImageClick launched. Only one reload runs, however
        // many flags are set.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_edit", false)) {
            reloadFolders();
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_cutout", false)) {
            reloadFolders();
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_beautify", false)) {
            reloadFolders();
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_adjustbody", false)) {
            reloadFolders();
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_instagram", false)) {
            reloadFolders();
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_instagram_reselect_photo", false)) {
            reloadFolders();
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_double_exposure_src", false)) {
            reloadFolders();
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_double_exposure_dst", false)) {
            reloadFolders();
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_artist", false)) {
            reloadFolders();
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_edit_pro", false)) {
            reloadFolders();
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_spiral", false)) {
            reloadFolders();
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_double_exposure", false)) {
            reloadFolders();
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_splash_color", false)) {
            reloadFolders();
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_blur", false)) {
            reloadFolders();
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_clipboard", false)) {
            reloadFolders();
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_clipboard_add_photo", false)) {
            reloadFolders();
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_clipboard_replace_bg_photo", false)) {
            reloadFolders();
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_solidcolorart", false)) {
            reloadFolders();
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_solidcolorart_replace_photo", false)) {
            reloadFolders();
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_sketch", false)) {
            reloadFolders();
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_sketch_replace_photo", false)) {
            reloadFolders();
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_funnybg", false)) {
            reloadFolders();
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_funnybg_replace_bg_photo", false)) {
            reloadFolders();
        }
        // In the D case the coin count is refreshed from coin_quantity, which defaults to 20.
        // coinText is null in every other case.
        if (MediaUtils.matchesEncodedValueD(getPackageName())) {
            int coinQuantity = PreferenceManager.getDefaultSharedPreferences(this).getInt("coin_quantity", 20);
            TextView textView = this.coinText;
            if (textView != null) {
                textView.setText(String.valueOf(coinQuantity));
            }
        }
    }

    @Override
    public void onStart() {
        // needReloadOnStart is consumed once and repeats the permission check and load.
        // is_reload_image_from_sdcard is likewise a one-shot flag that triggers reloadFolders and
        // is then cleared.
        super.onStart();
        if (this.needReloadOnStart) {
            this.needReloadOnStart = false;
            checkPermissionAndLoad();
        }
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_reload_image_from_sdcard", false)) {
            reloadFolders();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_reload_image_from_sdcard", false).apply();
        }
    }

    @Override
    public void onStop() {
        // Replaces the whole favorite_table with the in-memory favorites list: drop, recreate,
        // then one insert per item. With an empty or null list the table is left unchanged.
        super.onStop();
        try {
            if (SelectionHolder.favoriteImages != null && SelectionHolder.favoriteImages.size() > 0) {
                SQLiteDatabase writableDatabase = FavoriteDbHelper.getInstance(this).getWritableDatabase();
                writableDatabase.execSQL("DROP TABLE IF EXISTS favorite_table");
                // favorite_path is the primary key. SQLiteDatabase.insert returns -1 on a conflict
                // instead of throwing, so a repeated path keeps its first row and the loop carries
                // on.
                writableDatabase.execSQL("CREATE TABLE favorite_table (favorite_path varchar(20) primary key, favorite_time integer, favorite_duration integer);");
                int size = SelectionHolder.favoriteImages.size();
                for (int i = 0; i < size; i++) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("favorite_path", SelectionHolder.favoriteImages.get(i).path);
                    contentValues.put("favorite_time", Long.valueOf(SelectionHolder.favoriteImages.get(i).dateTaken));
                    contentValues.put("favorite_duration", Long.valueOf(SelectionHolder.favoriteImages.get(i).size));
                    writableDatabase.insert("favorite_table", null, contentValues);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 200 ms after the window gains focus, if is_select_image_from_gallery is set, the grid
        // scrolls to the select_photo_position saved by handleImageClick. The flag is cleared on
        // success and on failure, so this scroll happens only once.
        if (hasFocus) {
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (PreferenceManager.getDefaultSharedPreferences(ImageSelfie15ProductionActivity.this).getBoolean("is_select_image_from_gallery", false)) {
                            int position = PreferenceManager.getDefaultSharedPreferences(ImageSelfie15ProductionActivity.this).getInt("select_photo_position", 0);
                            ImageSelfie15ProductionActivity.this.imageRecyclerView.scrollToPosition(position);
                            PreferenceManager.getDefaultSharedPreferences(ImageSelfie15ProductionActivity.this).edit().putBoolean("is_select_image_from_gallery", false).apply();
                        }
                    } catch (Exception e) {
                        PreferenceManager.getDefaultSharedPreferences(ImageSelfie15ProductionActivity.this).edit().putBoolean("is_select_image_from_gallery", false).apply();
                    }
                }
            }, 200L);
        }
    }

    public final void refreshTopBar() {
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false) && !MediaUtils.matchesEncodedValueV(getPackageName())) {
            MediaUtils.matchesEncodedValueL(getPackageName());
        }
        // The only visible effect is hiding the coin layout in the D case. The null check covers
        // every other case, where the layout was never looked up.
        if (MediaUtils.matchesEncodedValueD(getPackageName())) {
            LinearLayout layout = this.coinLayout;
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps the first occurrence of each item, in order, using Image.equals through contains.
     * Example: [a, b, a] becomes [a, b]. The cost grows with the square of the list size.
     */
    private ArrayList<Image> removeDuplicates(ArrayList<Image> images) {
        ArrayList<Image> uniqueImages = new ArrayList<>();
        for (Image image : images) {
            if (!uniqueImages.contains(image)) {
                uniqueImages.add(image);
            }
        }
        return uniqueImages;
    }

    /**
     * Serves the two prebuilt RecyclerViews from pagerViews as pages, and gives the tab strip
     * icons instead of text titles.
     */
    public class TabPagerAdapter extends PagerAdapter implements AdvancedPagerSlidingTabStrip.TabIconProvider {
        private TabPagerAdapter() {
        }

        @Override
        public Object getIconRes(int i) {
            // Page 0 gets the photo icon and every other page gets the album icon, each in the
            // light or dark version chosen by use_default_theme.
            return i == 0 ? (PreferenceManager.getDefaultSharedPreferences(ImageSelfie15ProductionActivity.this).getBoolean("use_default_theme", true) ? Integer.valueOf(ResourceIds.ic_gallery_photo) : Integer.valueOf(ResourceIds.dark_gallery_photo)) : PreferenceManager.getDefaultSharedPreferences(ImageSelfie15ProductionActivity.this).getBoolean("use_default_theme", true) ? Integer.valueOf(ResourceIds.ic_gallery_album) : Integer.valueOf(ResourceIds.dark_gallery_album);
        }

        @Override
        public Object getSelectedIconRes(int i) {
            // The selected-tab icon comes from the first matching package check. If none matches,
            // 0 is returned.
            return i == 0 ? (MediaUtils.matchesEncodedValueD(ImageSelfie15ProductionActivity.this.getPackageName()) ? Integer.valueOf(ResourceIds.cool_mi_ic_gallery_photo_select) : (MediaUtils.matchesEncodedValueU(ImageSelfie15ProductionActivity.this.getPackageName()) ? Integer.valueOf(ResourceIds.cool_s20_ic_gallery_photo_select) : (MediaUtils.matchesEncodedValueO(ImageSelfie15ProductionActivity.this.getPackageName()) ? Integer.valueOf(ResourceIds.os13_ic_gallery_photo_select) : (MediaUtils.matchesEncodedValueI(ImageSelfie15ProductionActivity.this.getPackageName()) ? Integer.valueOf(ResourceIds.hw_ic_gallery_photo_select) : (MediaUtils.matchesEncodedValueT(ImageSelfie15ProductionActivity.this.getPackageName()) ? Integer.valueOf(ResourceIds.ic_gallery_photo_select) : (MediaUtils.matchesEncodedValueQ(ImageSelfie15ProductionActivity.this.getPackageName()) ? Integer.valueOf(ResourceIds.s20_ic_gallery_photo_select) : (MediaUtils.matchesEncodedValueW(ImageSelfie15ProductionActivity.this.getPackageName()) ? Integer.valueOf(ResourceIds.s2_ic_gallery_photo_select) : (MediaUtils.matchesEncodedValueL(ImageSelfie15ProductionActivity.this.getPackageName()) ? Integer.valueOf(ResourceIds.mix_ic_gallery_photo_select) : (MediaUtils.matchesEncodedValueP(ImageSelfie15ProductionActivity.this.getPackageName()) ? Integer.valueOf(ResourceIds.os14_ic_gallery_photo_select) : 0))))))))) : (MediaUtils.matchesEncodedValueD(ImageSelfie15ProductionActivity.this.getPackageName()) ? Integer.valueOf(ResourceIds.cool_mi_ic_gallery_album_select) : (MediaUtils.matchesEncodedValueU(ImageSelfie15ProductionActivity.this.getPackageName()) ? Integer.valueOf(ResourceIds.cool_s20_ic_gallery_album_select) : (MediaUtils.matchesEncodedValueO(ImageSelfie15ProductionActivity.this.getPackageName()) ? Integer.valueOf(ResourceIds.os13_ic_gallery_album_select) : (MediaUtils.matchesEncodedValueI(ImageSelfie15ProductionActivity.this.getPackageName()) ? Integer.valueOf(ResourceIds.hw_ic_gallery_album_select) : (MediaUtils.matchesEncodedValueT(ImageSelfie15ProductionActivity.this.getPackageName()) ? Integer.valueOf(ResourceIds.ic_gallery_album_select) : (MediaUtils.matchesEncodedValueQ(ImageSelfie15ProductionActivity.this.getPackageName()) ? Integer.valueOf(ResourceIds.s20_ic_gallery_album_select) : (MediaUtils.matchesEncodedValueW(ImageSelfie15ProductionActivity.this.getPackageName()) ? Integer.valueOf(ResourceIds.s2_ic_gallery_album_select) : (MediaUtils.matchesEncodedValueL(ImageSelfie15ProductionActivity.this.getPackageName()) ? Integer.valueOf(ResourceIds.mix_ic_gallery_album_select) : (MediaUtils.matchesEncodedValueP(ImageSelfie15ProductionActivity.this.getPackageName()) ? Integer.valueOf(ResourceIds.os14_ic_gallery_album_select) : 0)))))))));
        }

        @Override
        public Rect getIconBounds(int i) {
            // Every tab icon is drawn in a 32 by 32 dp square, converted to pixels for this
            // activity's density.
            return new Rect(0, 0, BitmapUtil.dpToPxInt(ImageSelfie15ProductionActivity.this, 32.0f), BitmapUtil.dpToPxInt(ImageSelfie15ProductionActivity.this, 32.0f));
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object object) {
            super.destroyItem(viewGroup, i, object);
            viewGroup.removeView(ImageSelfie15ProductionActivity.this.pagerViews.get(i));
        }

        @Override
        public int getCount() {
            return ImageSelfie15ProductionActivity.this.pagerViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            // Pages are the prebuilt views themselves, not new views. The view is both added to
            // the container and returned as the page key, which is why isViewFromObject compares
            // the two by identity.
            View view = ImageSelfie15ProductionActivity.this.pagerViews.get(i);
            viewGroup.addView(view);
            return view;
        }

        @Override
        public CharSequence getPageTitle(int i) {
            // Titles are a single space because the tabs show icons only.
            return " ";
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
