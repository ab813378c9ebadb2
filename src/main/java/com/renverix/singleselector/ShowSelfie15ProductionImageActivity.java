/*
 * Pages horizontally through a list of media paths, images and videos alike, and offers favorite,
 * share, delete, edit, detail and rate actions on the item in view. setUpViews reads the launch
 * extras, builds the RecyclerView with CardAdapter and a CardSnapController, and must run before
 * setupClickListeners, which wires the buttons to those views. Most actions pick their item from
 * scrollHelper.currentPosition, or from currentIndex while that action's fallback flag is still
 * true; the first idle scroll clears every flag. Favorites live in SelectionHolder.favoriteImages
 * and are written to SQLite in onStop. Deletes run through MediaStore; when the system requires
 * consent, the removal is finished in onActivityResult.
 */
package com.renverix.singleselector;

import app.media.MediaUtils;
import app.exposure.tasks.AnimIds;
import app.ui.res.StringIds;
import app.snap.CardSnapController;
import app.state2.SelectionHolder;
import app.strings.AppHelpers;
import app.toast.ToastUtils;
import app.drawable.DrawableIds;
import app.exposure.tasks.ColorIds;
import app.favorites.FavoriteDbHelper;
import app.folders.SharedImageHolder;
import app.galdarix.ImageUtils;
import app.galdarix.InterstitialAds;
import app.galdarix.MediaScanner;
import app.galdarix.RateDialogHelper;
import app.ad.promo.rate.RateHelper;
import app.media.util.BitmapUtil;
import app.photoeditor.res.PostDeleteRunnable;
import app.photoeditor.res.ResourceIds;
import app.photoeditor.res.ViewIdConstants;
import app.resource.LayoutIds;
import app.util.DensityUtils;
import app.util.FileUtils;
import ads.manager.AdManager;
import ads.manager.AdObject;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Dialog;
import android.app.RecoverableSecurityException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renverix.singleselector.adapter.CardAdapter;
import com.brinelin.imageeditlibrary.editimage.EditSelfie15ImageActivity;
import com.lanbetec.editimagesingleselector.entry.Image;
import com.renverix.singleselector.videoclip.VideoSelfie15TrimActivity;
import com.renverix.singleselector.view.PhotoLinearLayoutManager;
import com.renverix.singleselector.view.SpeedRecyclerView;
import tapstudio.photoremove.unwanted.object.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * Full-screen viewer over imagePaths; a local-broadcast receiver drives finishing, double-tap
 * toggling, video launch, hiding the share panel and prepending new media.
 * Full-screen preview of a produced image with detail, share, rate, delete and favorite actions, a
 * rate-prompt schedule kept in default SharedPreferences, and ad or VIP views shown or hidden from
 * the "is_remove_ad" and "is_prime_month" flags.
 * Full-screen pager over a list of image paths. The list is the shared SharedImageHolder.images
 * object itself, not a copy, so changes made here show up wherever that list is read.
 */
public class ShowSelfie15ProductionImageActivity extends AppCompatActivity {

    /**
     * Last File checked by addImageToTop or by the delete task through setMediaFile. Each of them
     * overwrites it, so it holds only the most recent check and is not tied to the item on screen.
     */
    public File currentFile;
    public Intent intent;
    /**
     * Adapter over imagePaths. After each insert or removal its items field is pointed back at
     * imagePaths and notifyDataSetChanged is called, because the list object is changed in place
     * rather than replaced.
     */
    public CardAdapter cardAdapter;
    public PhotoLinearLayoutManager layoutManager;
    /**
     * Index chosen by the latest delete tap: scrollHelper.currentPosition, or currentIndex while
     * allowDelete is true. The delete task's onPostExecute and its same-thread fallback both
     * remove this index, so it has to match the list when that code finally runs.
     */
    public int groupIndex;
    /**
     * Folder path from the "select_image_folder_path" extra. It is handed to
     * SelectionHolder.startSelector when the last item is deleted or the back button reopens the
     * selector, and it stays null when the extra is absent.
     */
    public String folderPath;
    /**
     * Rotation animator for rateIcon. onResume creates a new one each time, and onDestroy cancels
     * and clears it.
     */
    public ObjectAnimator rateIconAnimator;
    /**
     * Set true when the favorite toggle adds an item and false when it removes one; onPause clears
     * it. Together with isReloadPending it decides whether leaving a gallery-launched session
     * broadcasts reload_image_from_sdcard.
     */
    public boolean isBusy;
    public String imageName;
    public int displayMode;
    public Calendar calendar;
    /**
     * Screen height divided by width, computed once in onCreate. For example, 2400 / 1080 gives
     * about 2.22. showRateDialog compares it with 1.8.
     */
    public float scale;
    public LinearLayout bottomPanel;
    public LinearLayout bottomLayout;
    public LinearLayout buttonLayout;
    public LinearLayout backToMainLayout;
    public LinearLayout topLayout;
    public LinearLayout controlsLayout;
    /**
     * Shows the "coin_quantity" preference (default 20). It is found and refreshed only when the
     * matchesEncodedValueD check passes, and stays null otherwise.
     */
    public TextView coinCountText;
    public TextView facebookText;
    public TextView dateText;
    public TextView infoText;
    public TextView durationText;
    public LinearLayout shareLayout;
    public ImageView playBarImage;
    public LinearLayout saveAsLayout;
    public SpeedRecyclerView recyclerView;
    public ImageView favoriteIcon;
    /**
     * Debounce timestamp shared by the main buttons, the prime button and the coin button. A tap
     * on any one of them therefore blocks taps on all the others for the next 500 ms, not just
     * repeat taps on the same button.
     */
    public long lastClickTime;
    public RelativeLayout opacityLayout;
    public FrameLayout adContainer;
    public LinearLayout adPanel;
    public FrameLayout premiumAdFrame;
    public RelativeLayout backButton;
    public ImageView deleteIcon;
    public ImageView editIcon;
    public ImageView shareIcon;
    public LinearLayout filterLayout;
    public LinearLayout facebookButton;
    public LinearLayout coinLayout;
    public LinearLayout detailLayout;
    public LinearLayout contentLayout;
    public TextView countText;
    public LinearLayout actionLayout;
    public ImageView startPositionImage;
    public ImageView coinIcon;
    /**
     * Frame animation of vipButtonIcon. It is started 500 ms after onResume when the
     * matchesEncodedValueT check passes, and stopped in onDestroy.
     */
    public AnimationDrawable vipButtonAnimation;
    public ImageView playImage;
    public RelativeLayout titleBar;
    public ImageView btnReform;
    public ImageView bottomLeftView;
    public FrameLayout editIconFrame;
    public ImageView collapseIcon;
    /**
     * Path of the item most recently resolved by any action. updateFavoriteIcon and updateEditIcon
     * rewrite it on every call, and onActivityResult, the share buttons and the delete fallback
     * read it, so it holds whatever the last writer picked rather than a fixed selection.
     */
    public String currentPath;
    public ImageView backIcon;
    /**
     * Holds the MediaStore "datetaken" string of the item shown in the detail dialog. The dialog
     * parses it with Long.valueOf as milliseconds, and a null or non-numeric value prints
     * "failure".
     */
    public String cachedPath;
    public ImageView primeBannerClose;
    /**
     * The "_data" column of the matched MediaStore row, shown as the path line of the detail
     * dialog.
     */
    public String currentDataPath;
    public TextView titleText;
    /**
     * Width as a string, taken from a decoded video frame or from bounds-only image decoding.
     */
    public String currentWidth;
    public View topDivider;
    /**
     * The "_size" column as a string, in bytes. It is parsed as a float for videos and as a long
     * for images.
     */
    public String currentSize;
    public View bottomDivider;
    public String currentFileName;
    public String currentDate;
    /**
     * Exception kept from a delete the system refused. onPostExecute launches its user-action
     * intent with request code 1.
     */
    public RecoverableSecurityException pendingSecurityException;
    /**
     * Video duration in milliseconds from the MediaStore "duration" column, formatted by
     * BitmapUtil.formatDuration for the detail dialog.
     */
    public long currentDuration;
    /**
     * Pattern "yyyy-MM-dd HH:mm:ss", created in setUpViews. The detail dialogs depend on
     * setUpViews having run first.
     */
    public SimpleDateFormat dateFormat;
    /**
     * Bounds-only decode options; setUpViews sets inJustDecodeBounds, so decoding fills outWidth
     * and outHeight without allocating a bitmap. The same object is reused on every detail tap.
     */
    public BitmapFactory.Options decodeOptions;
    /**
     * Empty placeholder that setUpViews replaces with SharedImageHolder.images. Every later add,
     * remove and reverse acts on that shared list.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Snap controller whose currentPosition is treated as the item in view. It is null until
     * setUpViews runs, which is why updateEditIcon and updateFavoriteIcon check for null.
     */
    public CardSnapController scrollHelper = null;
    /**
     * Launch source from the "select_image_from_where" extra. setUpViews maps null to
     * "select_image_from_main".
     */
    public String fromWhere = null;
    /**
     * Start position from the "select_position" extra, default 0. While an action's fallback flag
     * is still true, that action targets this index instead of scrollHelper.currentPosition.
     */
    public int currentIndex = 0;
    /**
     * Set after a successful delete and cleared by onPause and by the delete dialog's cancel.
     * Leaving a gallery-launched session broadcasts a reload only while this or isBusy is true.
     */
    public boolean isReloadPending = false;
    /**
     * Set once the user closes a prime banner. From then on, hiding the share panel no longer
     * brings the ad views back.
     */
    public boolean adHidden = false;
    /**
     * One-decimal formatter for video sizes. For example, 1,536,000 bytes is 1500 KB, which is
     * above 1024, so it prints 1500 / 1024 = 1.46 as "1.5 MB".
     */
    public DecimalFormat sizeFormat;
    /**
     * Set by the delete task when the system raised RecoverableSecurityException. onPostExecute
     * then launches the consent request and resets it.
     */
    public boolean awaitingDeletePermission;
    // Whether favorites were held when the screen started; an empty list is then saved as well.
    public boolean hadFavorites;
    /**
     * List index removed by the consent-based delete in onActivityResult. It is -1 until a delete
     * dialog has been opened.
     */
    public int deletePosition;
    /**
     * Fallback flag of the detail action: while it is true, detail uses currentIndex.
     */
    public boolean isFirstItemShown;
    /**
     * Fallback flags pair with actions: allowEdit for favorite and edit, allowShare for the
     * general share, allowDelete for delete, allowZoom for updateEditIcon, allowSave for
     * updateFavoriteIcon. The constructor sets each true, overriding the false initialisers of
     * allowZoom and allowSave. The first idle scroll sets them all false.
     */
    public boolean allowEdit;
    public boolean allowZoom=false;
    public boolean allowScroll;
    public boolean allowShare;
    /**
     * Fallback flag of the play_video broadcast. While it is true, the broadcast opens the item at
     * currentIndex.
     */
    public boolean isPageChanged;
    public boolean allowDelete;
    public boolean allowSave=false;
    public BroadcastReceiver receiver;
    public LinearLayout adLayout;
    /**
     * Entry count read from the "enter_production_activity_count" preference in onCreate. The rate
     * prompt fires only when it equals exactly 5 or 20.
     */
    public int enterCount;
    public ImageView homeIcon, rateIcon, detailIcon, vipButtonIcon;
    public String currentHeight;
    /**
     * Last path passed to addImageToTop. It is rewritten with ".png" when the ".jpg" file does not
     * exist.
     */
    public String pendingPath;
    /**
     * Two banner frames. The matchesEncodedValueT check in setUpViews decides which one is found
     * and wired.
     */
    public FrameLayout primeBannerLayout, primeRemoveAdBannerLayout;
    public ImageView primeRemoveAdBannerClose;
    public LinearLayout bottomBar, bottomBar2, whatsappLayout;

    /**
     * Sets the starting action state before onCreate runs: every fallback flag true,
     * deletePosition -1, the size formatter and the broadcast receiver. The receiver is only built
     * here; onCreate registers it.
     */
    public ShowSelfie15ProductionImageActivity() {
        new SimpleDateFormat("yyyyMMdd_HHmmss");
        sizeFormat = new DecimalFormat("0.0");
        awaitingDeletePermission = false;
        deletePosition = -1;
        isFirstItemShown = true;
        allowEdit = true;
        allowZoom = true;
        allowScroll = true;
        allowShare = true;
        isPageChanged = true;
        allowDelete = true;
        allowSave = true;
        // Dispatches local broadcasts by exact action string. LocalBroadcastManager delivers on
        // the main thread, so the view changes below need no posting. An action that is not added
        // to onCreate's filter never reaches this method.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    if (action.equals("finish_production_activity")) {
                        finish();
                    } else if (action.equals("image_double_tab_enable")) {
                        recyclerView.doubleTapEnabled = true;
                    } else if (action.equals("image_double_tab_disable")) {
                        recyclerView.doubleTapEnabled = false;
                    } else if (action.equals("play_video")) {
                        try {
                            // Picks the item for play_video: the snap controller's position, or
                            // currentIndex while isPageChanged is still true, which is before the
                            // first idle scroll.
                            int currentPosition = scrollHelper.currentPosition;
                            if (isPageChanged) {
                                if (currentPosition != currentIndex)
                                    currentPosition = currentIndex;
                            }
                            // The range check guards against a stale position, for example after a
                            // delete has shortened imagePaths. An out-of-range index does nothing.
                            if (currentPosition >= 0 && currentPosition < imagePaths.size()) {
                                currentPath = imagePaths.get(currentPosition);
                                // Only non-image paths open the player, so a play_video broadcast
                                // while an image is in view is ignored.
                                if (!MediaUtils.isImagePath(currentPath)) {
                                    Intent videoIntent = new Intent(ShowSelfie15ProductionImageActivity.this, VideoSelfie15Activity.class);
                                    videoIntent.putExtra("saved_media_file", currentPath);
                                    // With CLEAR_TOP, an instance of the player already in this
                                    // task is brought forward and the activities above it are
                                    // closed, instead of a second copy being stacked.
                                    videoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    );
                                    startActivity(videoIntent);
                                    overridePendingTransition(AnimIds.activity_in, 0);
                                }
                            }
                        } catch (Exception exception) {
                        }
                    } else if (action.equals("receiver_finish")) {
                        // Finishes with the slide-out animation, then asks other screens to close
                        // through the finish_activity broadcast.
                        finish();
                        overridePendingTransition(0, AnimIds.activity_out);
                        AppHelpers.broadcastAction("finish_activity", LocalBroadcastManager.getInstance(ShowSelfie15ProductionImageActivity.this));
                    } else if (action.equals("dismiss_share_anima")) {
                        if (bottomPanel != null && bottomPanel.getVisibility() == View.VISIBLE) {
                            // Slides the share panel down by its own height over 300 ms. It
                            // becomes GONE only in onAnimationEnd, so it stays tappable while it
                            // slides.
                            ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(bottomPanel, "translationY", 0.0F, bottomPanel.getHeight());
                            moveAnimator.setDuration(300);
                            moveAnimator.start();
                            // Adding the listener after start() still works, because
                            // onAnimationEnd is delivered later on the main thread.
                            moveAnimator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    bottomPanel.setVisibility(View.GONE);
                                    // 展示广告
                                    if (PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_remove_ad",
                                            false) || PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_prime_month",
                                            false) || MediaUtils.matchesEncodedValueI(
                                            getPackageName())) {
                                        return;
                                    }
                                    // The matchesEncodedValueT check selects premiumAdFrame, and
                                    // every other package uses adContainer. A closed prime banner
                                    // (adHidden) keeps both hidden.
                                    if (MediaUtils.matchesEncodedValueT(
                                            getPackageName())) {
                                        if (!adHidden) {
                                            if (premiumAdFrame != null) {
                                                premiumAdFrame.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else {
                                        if (!adHidden) {
                                            if (adContainer != null) {
                                                adContainer.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    } else if (action.equals("refresh_video_shoot_image")) {
                        // The three refresh actions differ only in the extra key that carries the
                        // new path. addImageToTop returns early when that extra is missing.
                        String videoPath = intent.getStringExtra("video_shoot_image_path");
                        addImageToTop(videoPath);
                    } else if (action.equals("refresh_gallery_image")) {
                        String galleryImagePath = intent.getStringExtra("save_image_path");
                        addImageToTop(galleryImagePath);
                    } else if (action.equals("refresh_video_clip_finish")) {
                        String videoPath = intent.getStringExtra("video_clip_path");
                        addImageToTop(videoPath);
                    }
                }
            }
        };
    }

    /**
     * Static accessors used by the listener classes. Each setter returns the value it stored, so
     * it can sit inside an expression.
     */
    public static int getCurrentIndex(ShowSelfie15ProductionImageActivity activity) {
        return activity.currentIndex;
    }

    public static long getLastClickTime(ShowSelfie15ProductionImageActivity activity) {
        return activity.lastClickTime;
    }

    public static long setLastClickTime(ShowSelfie15ProductionImageActivity activity, long time) {
        activity.lastClickTime = time;
        return time;
    }

    public static boolean setBusy(ShowSelfie15ProductionImageActivity activity, boolean busy) {
        activity.isBusy = busy;
        return busy;
    }

    public static CardSnapController getScrollHelper(ShowSelfie15ProductionImageActivity activity) {
        return activity.scrollHelper;
    }

    public static ArrayList getMediaPaths(ShowSelfie15ProductionImageActivity activity) {
        return activity.imagePaths;
    }

    public static String getCurrentPath(ShowSelfie15ProductionImageActivity activity) {
        return activity.currentPath;
    }

    public static String setCurrentPath(ShowSelfie15ProductionImageActivity activity, String path) {
        activity.currentPath = path;
        return path;
    }

    /**
     * Returns favoriteIcon, the view the favorite toggle repaints.
     */
    public static ImageView getMainImage(ShowSelfie15ProductionImageActivity activity) {
        return activity.favoriteIcon;
    }

    // 分享当前媒体到指定应用
    public static void shareToApp(ShowSelfie15ProductionImageActivity activity, String packageName) {
        // Sends currentPath, as last set by any action, through ACTION_SEND wrapped in a chooser
        // and limited to the given package. Nothing happens when currentPath is null, and any
        // exception thrown while building or starting the intent is swallowed.
        try {
            if (activity.currentPath != null) {
                // Video and image intents are built the same way. They differ only in MIME type
                // and in the MediaUtils lookup that turns the path into a content URI.
                if (!MediaUtils.isImagePath(activity.currentPath)) {
                    Intent intent = new Intent("android.intent.action.SEND");
                    File file = new File(activity.currentPath);
                    // When the file is missing or is a directory, the intent is still sent, but
                    // with no type and no stream.
                    if (file.exists() && file.isFile()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.setType("video/*");
                            intent.putExtra("android.intent.extra.STREAM", MediaUtils.getVideoMediaUriForPath(activity, file.getAbsolutePath()));
                        } else {
                            intent.setType("video/*");
                            intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
                        }
                    }
                    intent.putExtra("android.intent.extra.SUBJECT", activity.getResources().getString(StringIds.image_share));
                    intent.putExtra("android.intent.extra.TEXT", "");
                    // setPackage limits resolution to one app, so the chooser lists only that
                    // app's matching activities.
                    intent.setPackage(packageName);
                    // NEW_TASK lets the chooser start in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(Intent.createChooser(intent,
                            activity.getResources().getString(StringIds.image_share)));
                } else {
                    Intent intent = new Intent("android.intent.action.SEND");
                    File file = new File(activity.currentPath);
                    if (file.exists() && file.isFile()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.setType("image/*");
                            intent.putExtra("android.intent.extra.STREAM", MediaUtils.getMediaUriForPath(activity, file.getAbsolutePath()));
                        } else {
                            intent.setType("image/*");
                            intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
                        }
                    }
                    intent.putExtra("android.intent.extra.SUBJECT", activity.getResources().getString(StringIds.image_share));
                    intent.putExtra("android.intent.extra.TEXT", "");
                    intent.setPackage(packageName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(Intent.createChooser(intent,
                            activity.getResources().getString(StringIds.image_share)));
                }
            }
        } catch (Exception exception) {
        }
    }

    public static File getMediaFile(ShowSelfie15ProductionImageActivity activity) {
        return activity.currentFile;
    }

    public static File setMediaFile(ShowSelfie15ProductionImageActivity activity, File file) {
        activity.currentFile = file;
        return file;
    }

    public static boolean setAwaitingDeletePermission(ShowSelfie15ProductionImageActivity activity, boolean awaiting) {
        activity.awaitingDeletePermission = awaiting;
        return awaiting;
    }

    public static RecoverableSecurityException setPendingSecurityException(ShowSelfie15ProductionImageActivity activity,
            RecoverableSecurityException exception) {
        activity.pendingSecurityException = exception;
        return exception;
    }

    public static boolean isAllowEdit(ShowSelfie15ProductionImageActivity activity) {
        return activity.allowEdit;
    }

    /**
     * Handles two request codes. Code 2 ends this screen and, through broadcasts, others unless
     * the result code is 17. Code 1 with RESULT_OK means the user approved a delete the system had
     * asked about, so the removal is finished here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The same value 2 is passed to EditSelfie15ImageActivity.start by the edit button. Every
        // other result code, including RESULT_CANCELED (0), closes the screens.
        if (2 == requestCode && resultCode != 17) {
            LocalBroadcastManager.getInstance(
                    ShowSelfie15ProductionImageActivity.this).sendBroadcast(
                    new Intent("finish_production_activity"));
            AppHelpers.broadcastAction("finish_activity", LocalBroadcastManager.getInstance(ShowSelfie15ProductionImageActivity.this));
        }
        // Request code 1 is the one the delete task's onPostExecute passes to
        // startIntentSenderForResult.
        if (1 == requestCode && resultCode == Activity.RESULT_OK) {
            try {
                // 删除媒体库中的数据
                if (!MediaUtils.isImagePath(currentPath)) {

                    getApplicationContext()
                            .getContentResolver()
                            .delete(MediaUtils.getVideoMediaUriForPath(ShowSelfie15ProductionImageActivity.this, currentPath),
                                    null, null);
                } else {

                    getApplicationContext()
                            .getContentResolver()
                            .delete(MediaUtils.getMediaUriForPath(ShowSelfie15ProductionImageActivity.this, currentPath),
                                    null, null);
                }
                // 更新数据
                if (imagePaths != null && imagePaths.size() > 1) {
                    // Removing the last index leaves the controller past the end. The adapter is
                    // therefore set again and, 100 ms later, the controller is re-attached one
                    // step back. For example, 5 items with deletePosition 4 leave 4 items, and the
                    // view snaps to index 3.
                    if (deletePosition == imagePaths.size() - 1) {
                        imagePaths.remove(deletePosition);
                        cardAdapter.items = imagePaths;
                        cardAdapter.notifyDataSetChanged();
                        recyclerView.setAdapter(cardAdapter);
                        if (imagePaths.size() > 1) {
                            // The list is hidden during the 100 ms wait only when more than one
                            // item remains; with one left it stays visible.
                            recyclerView.setAlpha(0f);
                        }
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollHelper.currentPosition = deletePosition - 1;
                                scrollHelper.attach(recyclerView);
                                recyclerView.setAlpha(1f);
                            }
                        }, 100);
                    } else {
                        // Removing a middle item moves the next one into its slot, so the pager
                        // shows the following item without re-attaching.
                        imagePaths.remove(deletePosition);
                        cardAdapter.items = imagePaths;
                        cardAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Deleting the only item tells other screens to finish, finishes this one and
                    // opens the selector again on folderPath.
                    LocalBroadcastManager.getInstance(ShowSelfie15ProductionImageActivity.this).sendBroadcast(new Intent("finish_activity"));
                    finish();
                    SelectionHolder.startSelector(ShowSelfie15ProductionImageActivity.this, 1, true, 0, folderPath);
                }
                // Marks a change, so leaving a gallery-launched session asks for a reload.
                isReloadPending = true;
                // Walks backwards so that each removal only shifts entries already visited. Every
                // favorite whose path equals the deleted one is dropped.
                if (SelectionHolder.favoriteImages.size() > 0) {
                    for (int i = SelectionHolder.favoriteImages.size() - 1; i >= 0; i--) {
                        if (SelectionHolder.favoriteImages.get(i).path.equals(currentPath)) {
                            SelectionHolder.favoriteImages.remove(i);
                        }
                    }

                }
                // Resolves the item now in view again and repaints both icons for it.
                updateFavoriteIcon();
                updateEditIcon();
            } catch (Exception ex) {
                // Any failure during this update shows the generic error toast, even if the
                // MediaStore delete already went through.
                ToastUtils.makeText(ShowSelfie15ProductionImageActivity.this,
                        StringIds.error, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Sets up the layout, views and listeners, registers the receiver, runs the rate-prompt
     * schedule and applies the theme. Any exception ends the screen with an error toast.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
            DisplayMetrics dis = getResources().getDisplayMetrics();
            float screenWidth = dis.widthPixels * 1.0f; // 屏幕宽度（像素）
            float screenHeight = dis.heightPixels * 1.0f; // 屏幕高度（像素）
            // For example, a 1080 × 2400 screen gives 2400 / 1080 ≈ 2.22.
            scale = screenHeight / screenWidth;// 屏幕高度/宽度的比值
            setContentView(LayoutIds.activity_show_production_image);// 设置加载的布局
            // Must follow setContentView, since it finds views and reads the intent.
            // setupClickListeners after it attaches to those same views, and the theme code below
            // relies on them too.
            setUpViews();
			setupClickListeners();
			// Removes the window background, so it is not drawn beneath the full-screen content.
			getWindow().setBackgroundDrawable(null);
			// Every action the receiver handles must be added here; an action left out of the
			// filter is never delivered.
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



            // Paired with the unregisterReceiver call in onDestroy.
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentfilter);



            // The rate-prompt schedule runs only when one of these package-name checks passes.
            if(MediaUtils.matchesEncodedValueI(getPackageName()) || MediaUtils.matchesEncodedValueD(getPackageName()) || MediaUtils.matchesEncodedValueO(getPackageName()) || MediaUtils.matchesEncodedValueV(getPackageName()) || MediaUtils.matchesEncodedValueT(getPackageName()) || MediaUtils.matchesEncodedValueU(getPackageName()) || MediaUtils.matchesEncodedValueL(getPackageName()) || MediaUtils.matchesEncodedValueQ(getPackageName()) || MediaUtils.matchesEncodedValueW(getPackageName()) || MediaUtils.matchesEncodedValueR(getPackageName()) || MediaUtils.matchesEncodedValueP(getPackageName())) {
                // Today's day of year and year, from the device clock.
                calendar = Calendar.getInstance();
                int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
                int year = calendar.get(Calendar.YEAR);

                // Stored day and year of the last prompt. Both default to today, so a first run
                // sees a gap of 0 days and no year change.
                int  dayOfYear0 = PreferenceManager.getDefaultSharedPreferences(this).
                        getInt("show_rate_dialog_day", dayOfYear);
                int year0 = PreferenceManager.getDefaultSharedPreferences(this).
                        getInt("show_rate_dialog_year", year);





                // is_show_rate tells whether a prompt has already been shown in the current
                // window. is_show_rate0 blocks the whole schedule when it is set.
                boolean is_show_rate = PreferenceManager.getDefaultSharedPreferences(this).
                        getBoolean("had_show_rate_dialog", false);
                boolean is_show_rate0 = PreferenceManager.getDefaultSharedPreferences(this).
                        getBoolean("had_goto_google_play_rate", false);


                // A new calendar year resets both flags and stamps today, restarting the schedule.
                // The local dayOfYear0 still holds last year's day, so the gap below can be
                // negative: stored day 360 and today 5 give -355, and the else branch runs.
                if(year > year0){
                    LocalBroadcastManager.getInstance(ShowSelfie15ProductionImageActivity.this).sendBroadcast(new Intent(
                            "reset_enter_production_activity_count"));

                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("had_show_rate_dialog", false).apply();

                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("had_goto_google_play_rate", false).apply();

                    PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("show_rate_dialog_day", calendar.get(Calendar.DAY_OF_YEAR)).apply();
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("show_rate_dialog_year", calendar.get(Calendar.YEAR)).apply();

                }

                // When is_show_rate0 is true, no automatic prompt is shown at all.
                if(!is_show_rate0){


                    // This class only reads the count. It asks for a reset by broadcasting
                    // reset_enter_production_activity_count.
                    enterCount = PreferenceManager.getDefaultSharedPreferences(this).getInt("enter_production_activity_count", 0);

                    // Two or more days since the stamp, for example stamp 100 and today 103 give
                    // 3. The reset broadcast and the cleared flag come first, but enterCount was
                    // already read, so the test for 20 still sees the count from before the reset.
                    if ((dayOfYear - dayOfYear0) >= 2) {
                        LocalBroadcastManager.getInstance(ShowSelfie15ProductionImageActivity.this).sendBroadcast(new Intent(
                                "reset_enter_production_activity_count"));
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("had_show_rate_dialog", false).apply();
                        // At exactly 20 entries the prompt shows, the count reset is requested
                        // again, the shown flag is set and today becomes the new stamp.
                        if (enterCount == 20) {
                            showRateDialog(true);
                            LocalBroadcastManager.getInstance(ShowSelfie15ProductionImageActivity.this).sendBroadcast(new Intent(
                                    "reset_enter_production_activity_count"));

                            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("had_show_rate_dialog", true).apply();

                            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("show_rate_dialog_day", calendar.get(Calendar.DAY_OF_YEAR)).apply();
                            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("show_rate_dialog_year", calendar.get(Calendar.YEAR)).apply();

                        }
                    } else {
                        // Within two days, the 5th entry prompts only if no prompt was shown in
                        // this window, while the 20th entry prompts regardless.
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
                            // Same steps as the 5-entry case, without checking the shown flag.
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
				// Light theme, which applies while "use_default_theme" is unset or true: white
				// title bar and panel, dark text and the default icon set.
				topDivider.setBackgroundColor(getResources().getColor(ColorIds.white_divider_color));
				bottomDivider.setBackgroundColor(getResources().getColor(ColorIds.white_divider_color));
				bottomPanel.setBackgroundColor(getResources().getColor(android.R.color.white));
				backIcon.setImageResource(DrawableIds.ic_gallery_back_arrow);
				titleText.setTextColor(getResources().getColor(ColorIds.dark_text_color));




                // The home button shows a home icon when "is_enter_from_homepage" is set and a
                // close icon otherwise. The dark theme uses dark_home_icon in both cases.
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

                dateText.setTextColor(getResources().getColor(ColorIds.dark_text_color));
                durationText.setTextColor(getResources().getColor(ColorIds.dark_text_color));
                infoText.setTextColor(getResources().getColor(ColorIds.dark_text_color));
                facebookText.setTextColor(getResources().getColor(ColorIds.dark_text_color));
                countText.setTextColor(getResources().getColor(ColorIds.dark_text_color));

			} else
			{
				// Dark theme: black backgrounds, dark_* icons and the dark theme text colour.
				titleBar.setBackgroundColor(getResources().getColor(android.R.color.black));
				topDivider.setBackgroundColor(getResources().getColor(ColorIds.dark_theme_divider_color));
				bottomDivider.setBackgroundColor(getResources().getColor(ColorIds.dark_theme_divider_color));
				bottomPanel.setBackgroundColor(getResources().getColor(android.R.color.black));
				backIcon.setImageResource(DrawableIds.dark_back_icon);
				titleText.setTextColor(getResources().getColor(ColorIds.dark_theme_text_color));


				homeIcon.setImageResource(DrawableIds.dark_home_icon);


				detailIcon.setImageResource(DrawableIds.dark_detail_icon);
				deleteIcon.setImageResource(DrawableIds.dark_delete_icon);
				shareIcon.setImageResource(DrawableIds.dark_share_icon);
                rateIcon.setImageResource(DrawableIds.dark_rate_icon);
                favoriteIcon.setImageResource(DrawableIds.dark_favorite_icon);
                collapseIcon.setImageResource(DrawableIds.dark_down_back);

				dateText.setTextColor(getResources().getColor(ColorIds.dark_theme_text_color));
				durationText.setTextColor(getResources().getColor(ColorIds.dark_theme_text_color));
				infoText.setTextColor(getResources().getColor(ColorIds.dark_theme_text_color));
				facebookText.setTextColor(getResources().getColor(ColorIds.dark_theme_text_color));
				countText.setTextColor(getResources().getColor(ColorIds.dark_theme_text_color));
			}
        }  catch (Exception e)
        {
            // Any failure in setup, such as a view the layout lacks, finishes the screen and shows
            // the error toast. onDestroy still unregisters the receiver if it was registered.
            finish();
			// 跳出异常提示
			ToastUtils.makeText(this, StringIds.error, Toast.LENGTH_SHORT).show();
        }

    }

	@Override
	public void onDestroy()
	{
		// Unregisters the receiver, pairing with onCreate, so broadcasts no longer reach a
		// destroyed screen.
		super.onDestroy();
		if (receiver != null)
			LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		// Cancelling stops a rotation still in progress, so the animator no longer drives
		// rateIcon.
		if (rateIconAnimator != null)
		{
			rateIconAnimator.cancel();
			rateIconAnimator = null;
		}

		// Only the matchesEncodedValueT variant has the VIP animation. If vipButtonAnimation was
		// never assigned, the current drawable is cast and stopped directly, and any failure, such
		// as a drawable that is not an AnimationDrawable, is ignored.
		if (MediaUtils.matchesEncodedValueT(getPackageName()))
		{
			try
			{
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
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent)
	{
		// The back key is consumed (true is returned) in both branches, so the default finish does
		// not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// An open share panel is closed first, with a 400 ms slide, instead of the screen
			// being left.
			if (bottomPanel != null && bottomPanel.getVisibility() == View.VISIBLE)
			{
				ObjectAnimator objectanimator = ObjectAnimator.ofFloat(bottomPanel, "translationY", 0, bottomPanel.getHeight());
				objectanimator.setDuration(400);
				objectanimator.start();
				objectanimator.addListener(new AnimatorListenerAdapter()
				{
					@Override
					public void onAnimationEnd(Animator animation)
					{
						super.onAnimationEnd(animation);
						bottomPanel.setVisibility(View.GONE);

						// 显示广告
						if (!PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_prime_month", false) && !MediaUtils.matchesEncodedValueI(ShowSelfie15ProductionImageActivity.this.getPackageName()))
						{
							if (MediaUtils.matchesEncodedValueT(ShowSelfie15ProductionImageActivity.this.getPackageName()))
							{
								if (!adHidden)
								{
									if (premiumAdFrame != null)
									{
										premiumAdFrame.setVisibility(View.VISIBLE);
									}
								}
							} else
							{
								if (!adHidden)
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
				// Gallery-launched session: sets the reload preference, broadcasts
				// reload_image_from_sdcard when a delete or favorite add happened since the last
				// resume, then finishes with the slide-out animation.
				if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_select_image_from_gallery", false))
				{
					if (MediaUtils.matchesEncodedValueL(getPackageName()))
					{
						if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false))
						{
                            // The returned value is not used here.
                            ImageUtils.isPremiumDisabled();
						}
					}
					PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_reload_image_from_sdcard", true).apply();
					if (isReloadPending || isBusy)
					{
						AppHelpers.broadcastAction("reload_image_from_sdcard", LocalBroadcastManager.getInstance(ShowSelfie15ProductionImageActivity.this));

					}
					finish();// 关闭该Activity
					overridePendingTransition(0, AnimIds.activity_out);
				} else
				{
					// Otherwise an interstitial is shown for the listed package checks unless an
					// ad-free flag is set, the reload preference is cleared and the screen
					// finishes. Unlike the back button's handler, this path does not reopen the
					// selector.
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
			return super.onKeyDown(keyCode, keyEvent);
	}

	@Override
    public void onPause()
    {
		// Clearing both flags limits the reload request to changes made since the screen last came
		// to the front. A consent result arriving after this pause can still set isReloadPending
		// in onActivityResult.
		super.onPause();
		isReloadPending = false;
		isBusy = false;
    }

	@Override
	public void onResume()
	{
		super.onResume();


		// The rate icon spins once around its vertical axis over 2 seconds. On API 24 and later it
		// is skipped when Build.MANUFACTURER equals the checked string, ignoring case.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			if (!Build.MANUFACTURER.equalsIgnoreCase("huawei"))
			{
				// Keyframes every 60 degrees from 0 to 360 with repeat count 0, so the icon makes
				// exactly one full turn per resume.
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
		// Repaints both icons on every return, picking up favorite or edit changes made while
		// another screen was in front.
		updateEditIcon();
		updateFavoriteIcon();

		// With either ad-free flag set, the ad views of the current variant are hidden. This
		// method never makes them visible again.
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
				if (premiumAdFrame != null)
					premiumAdFrame.setVisibility(View.GONE);
				if (adLayout != null)
					adLayout.setVisibility(View.GONE);
			}
		}

		// Shows the stored coin count (default 20) for the matchesEncodedValueD variant.
		if (MediaUtils.matchesEncodedValueD(getPackageName()))
		{
			int j = PreferenceManager.getDefaultSharedPreferences(this).getInt("coin_quantity", 20);
			if (coinCountText != null)
				coinCountText.setText(String.valueOf(j));
		}
		if (MediaUtils.matchesEncodedValueT(getPackageName()))
		{
			// The VIP animation starts 500 ms after resume. An OutOfMemoryError while loading its
			// frames is caught along with other exceptions, so the screen keeps running without
			// it.
			getWindow().getDecorView().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						if (vipButtonIcon != null)
						{

							// Setting the resource on each resume yields a fresh
							// AnimationDrawable, and that is the one onDestroy stops.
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
        // Snapshot taken at every start; onStop compares the list against it.
        hadFavorites = SelectionHolder.favoriteImages != null && SelectionHolder.favoriteImages.size() > 0;
    }

    @Override
    public void onStop()
    {
        super.onStop();
	    try {
		    // 保存favorite.list 到数据库
		    if(SelectionHolder.favoriteImages != null && (SelectionHolder.favoriteImages.size()>0 || hadFavorites)){
			    // Rewrites the table in full: drop, recreate, then insert one row per favorite in
			    // list order.
			    SQLiteDatabase sqLiteDatabase = FavoriteDbHelper.getInstance(this).getWritableDatabase();
			    sqLiteDatabase.execSQL("DROP TABLE IF EXISTS favorite_table");
			    // favorite_path is the primary key. SQLiteDatabase.insert returns -1 instead of
			    // throwing when a constraint fails, so a duplicate path keeps only its first row.
			    sqLiteDatabase.execSQL("CREATE TABLE favorite_table (favorite_path varchar(20) primary key, favorite_time integer, favorite_duration integer);");
			    int size = SelectionHolder.favoriteImages.size();
			    for(int i =0; i<size; i++){
				    ContentValues values = new ContentValues();
				    values.put("favorite_path", SelectionHolder.favoriteImages.get(i).path);
				    // dateTaken goes to favorite_time and size to favorite_duration. For videos
				    // the favorite toggle stores the duration column in size; for images it stores
				    // 0.
				    values.put("favorite_time", Long.valueOf(SelectionHolder.favoriteImages.get(i).dateTaken));
				    values.put("favorite_duration", Long.valueOf(SelectionHolder.favoriteImages.get(i).size));

				    sqLiteDatabase.insert("favorite_table", null,values);
			    }
		    }
	    }catch (Exception e){
	    }
    }

    // Every button ignores taps that follow the previous one within 500 ms.
    public final void setupClickListeners() {
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (System.currentTimeMillis() - ShowSelfie15ProductionImageActivity.this.lastClickTime > 500) {
                    // Gallery-launched session: the same steps as the back key, namely reload
                    // preference, optional reload broadcast and finish.
                    if (PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_select_image_from_gallery", false)) {
                        if (MediaUtils.matchesEncodedValueL(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                            if (!PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_remove_ad", false) &&
                                    !PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_prime_month", false)) {
                                ImageUtils.isPremiumDisabled();
                            }
                        }
                        PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).edit().putBoolean("is_reload_image_from_sdcard", true).apply();
                        if (isReloadPending || isBusy) {
                            AppHelpers.broadcastAction("reload_image_from_sdcard",
                                    LocalBroadcastManager.getInstance(ShowSelfie15ProductionImageActivity.this));
                        }
                        ShowSelfie15ProductionImageActivity.this.finish();
                        ShowSelfie15ProductionImageActivity.this.overridePendingTransition(0, AnimIds.activity_out);
                    } else {
                        // Launched from the main flow: optional "album" interstitial, reload
                        // preference cleared, selector reopened on folderPath, then finish with
                        // the slide-in animation.
                        if (MediaUtils.matchesEncodedValueT(ShowSelfie15ProductionImageActivity.this.getPackageName()) || MediaUtils.matchesEncodedValueD(ShowSelfie15ProductionImageActivity.this.getPackageName()) || MediaUtils.matchesEncodedValueO(ShowSelfie15ProductionImageActivity.this.getPackageName()) || MediaUtils.matchesEncodedValueI(ShowSelfie15ProductionImageActivity.this.getPackageName()) || MediaUtils.matchesEncodedValueU(ShowSelfie15ProductionImageActivity.this.getPackageName()) || MediaUtils.matchesEncodedValueQ(ShowSelfie15ProductionImageActivity.this.getPackageName()) || MediaUtils.matchesEncodedValueR(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                            if (!PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_remove_ad", false) &&
                                    !PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_prime_month", false)) {
                                InterstitialAds.showInterstitial(ShowSelfie15ProductionImageActivity.this, "album");
                            }
                        } else if (MediaUtils.matchesEncodedValueL(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                            if (!PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_remove_ad", false) &&
                                    !PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_prime_month", false)) {
                                ImageUtils.isPremiumDisabled();
                            }
                        }

                        PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).edit().putBoolean("is_reload_image_from_sdcard", false).apply();
                        SelectionHolder.startSelector(ShowSelfie15ProductionImageActivity.this, 1, true, 0, folderPath);
                        ShowSelfie15ProductionImageActivity.this.finish();
                        overridePendingTransition(AnimIds.activity_in, 0);
                    }
                    // The stamp is written after the handler body, so the 500 ms window counts
                    // from when the handler finished.
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
        // With the "notification" preference set, other screens finish and start_main_activity is
        // broadcast after this one finishes. Otherwise the branches differ only in the ad step
        // they run before finishing.
        this.backToMainLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (System.currentTimeMillis() - ShowSelfie15ProductionImageActivity.this.lastClickTime > 500) {
                    if (PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("notification", false)) {
                        AppHelpers.broadcastAction("finish_activity",
                                LocalBroadcastManager.getInstance(ShowSelfie15ProductionImageActivity.this));
                        ShowSelfie15ProductionImageActivity.this.finish();
                        ShowSelfie15ProductionImageActivity.this.overridePendingTransition(0, AnimIds.activity_out);

                        AppHelpers.broadcastAction("start_main_activity",
                                LocalBroadcastManager.getInstance(ShowSelfie15ProductionImageActivity.this));
                    } else if (MediaUtils.matchesEncodedValueT(ShowSelfie15ProductionImageActivity.this.getPackageName()) || MediaUtils.matchesEncodedValueD(ShowSelfie15ProductionImageActivity.this.getPackageName()) || MediaUtils.matchesEncodedValueO(ShowSelfie15ProductionImageActivity.this.getPackageName()) || MediaUtils.matchesEncodedValueI(ShowSelfie15ProductionImageActivity.this.getPackageName()) || MediaUtils.matchesEncodedValueU(ShowSelfie15ProductionImageActivity.this.getPackageName()) || MediaUtils.matchesEncodedValueQ(ShowSelfie15ProductionImageActivity.this.getPackageName()) || MediaUtils.matchesEncodedValueR(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                        if (!PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_remove_ad", false) &&
                                !PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_prime_month", false)) {
                            InterstitialAds.showInterstitial(ShowSelfie15ProductionImageActivity.this,
                                    "preview_back");
                        }
                        AppHelpers.broadcastAction("finish_activity",
                                LocalBroadcastManager.getInstance(ShowSelfie15ProductionImageActivity.this));
                        ShowSelfie15ProductionImageActivity.this.finish();
                        ShowSelfie15ProductionImageActivity.this.overridePendingTransition(0, AnimIds.activity_out);
                    } else if (MediaUtils.matchesEncodedValueL(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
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
                if (System.currentTimeMillis() - getLastClickTime(ShowSelfie15ProductionImageActivity.this) > 500) {
                    try {
                        ShowSelfie15ProductionImageActivity activity = ShowSelfie15ProductionImageActivity.this;
                        Image selectedMediaImage = new Image();
                        // Target index: the snap position, or currentIndex while allowEdit is
                        // still true.
                        int targetPosition = getScrollHelper(activity).getCurrentPosition();
                        if (isAllowEdit(activity) && targetPosition != getCurrentIndex(activity)) {
                            targetPosition = getCurrentIndex(activity);
                        }
                        if (targetPosition >= 0 && targetPosition < getMediaPaths(activity).size()) {
                            setCurrentPath(activity, (String) getMediaPaths(activity).get(targetPosition));
                            selectedMediaImage.setPath(getCurrentPath(activity));
                            boolean isImage = MediaUtils.isImagePath(getCurrentPath(activity));
                            long dateTakenMillis = 0L;
                            if (!isImage) {
                                // Queries every video row with no selection and matches _data in
                                // Java. If several rows match, the last one's values win.
                                String[] videoProjection = {"_data", "duration", "date_added"};
                                Cursor videoCursor = getApplicationContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection, null, null, null);

                                // Matching compares against File.getPath of currentPath, so the
                                // stored path must equal the MediaStore path character for
                                // character.
                                File videoFile = new File(getCurrentPath(activity));
                                long sizeBytes = 0L;
                                if (videoCursor != null) {
                                    while (videoCursor.moveToNext()) {
                                        if (videoCursor.getString(videoCursor.getColumnIndexOrThrow("_data")).equals(videoFile.getPath())) {
                                            dateTakenMillis = videoCursor.getLong(videoCursor.getColumnIndexOrThrow("date_added"));
                                            // The "duration" column is stored in sizeBytes and
                                            // then in the Image's size field, which onStop writes
                                            // to favorite_duration.
                                            sizeBytes = videoCursor.getLong(videoCursor.getColumnIndexOrThrow("duration"));
                                        }
                                    }
                                    videoCursor.close();
                                }

                                // With a non-empty list, a match is removed and the unselected
                                // icon restored. The return comes before setBusy(true) and before
                                // lastClickTime is stamped, so a removal does not restart the 500
                                // ms window.
                                if (SelectionHolder.favoriteImages.size() > 0) {
                                    int size = SelectionHolder.favoriteImages.size();
                                    // The loop returns right after its single removal, so the size
                                    // read before the loop stays valid for every index it visits.
                                    for (int existingIndex = 0; existingIndex < size; existingIndex++) {
                                        if (SelectionHolder.favoriteImages.get(existingIndex).getPath().equals(getCurrentPath(activity))) {
                                            SelectionHolder.favoriteImages.remove(existingIndex);
                                            if (PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("use_default_theme", true)) {
                                                getMainImage(activity).setImageResource(ResourceIds.ic_favorite_default);
                                                getMainImage(activity).setColorFilter(-10922411);
                                            } else {
                                                getMainImage(activity).setImageResource(ResourceIds.dark_favorite_icon);
                                                getMainImage(activity).setColorFilter(Color.WHITE);
                                            }
                                            setBusy(activity, false);
                                            return;
                                        }
                                    }
                                    // No match: the item is added with its date and duration and
                                    // painted with the variant's accent colour. The first check
                                    // that passes picks the colour.
                                    selectedMediaImage.setDateTaken(dateTakenMillis);
                                    selectedMediaImage.setSize(sizeBytes);
                                    SelectionHolder.favoriteImages.add(selectedMediaImage);
                                    getMainImage(activity).setImageResource(ResourceIds.ic_favorite_select);
                                    if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.cool_mi_accent_color));
                                    } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.cool_s20_accent_color));
                                    } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.os13_accent_color));
                                    } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.hw_accent_color));
                                    } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.s10_accent_color));
                                    } else if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.s20_accent_color));
                                    } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.s2_accent_color));
                                    } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.mix_accent_color));
                                    } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.os14_accent_color));
                                    }
                                    // Marks a change for the reload check; updateFavoriteIcon then
                                    // resolves the icon again from the list.
                                    setBusy(activity, true);
                                    ShowSelfie15ProductionImageActivity.this.updateFavoriteIcon();
                                    ToastUtils.makeToast(ShowSelfie15ProductionImageActivity.this, getResources().getString(StringIds.add_to_text) + " \"My Favorites\" " + getResources().getString(StringIds.folder_text), ToastUtils.LENGTH_SHORT).show();
                                } else {
                                    selectedMediaImage.setDateTaken(dateTakenMillis);
                                    selectedMediaImage.setSize(sizeBytes);
                                    SelectionHolder.favoriteImages.add(selectedMediaImage);
                                    getMainImage(activity).setImageResource(ResourceIds.ic_favorite_select);
                                    if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.cool_mi_accent_color));
                                    } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.cool_s20_accent_color));
                                    } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.os13_accent_color));
                                    } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.hw_accent_color));
                                    } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.s10_accent_color));
                                    } else if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.s20_accent_color));
                                    } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.s2_accent_color));
                                    } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.mix_accent_color));
                                    } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.os14_accent_color));
                                    }
                                    setBusy(activity, true);
                                    ShowSelfie15ProductionImageActivity.this.updateFavoriteIcon();
                                    ToastUtils.makeToast(ShowSelfie15ProductionImageActivity.this, getResources().getString(StringIds.add_to_text) + " \"My Favorites\" " + getResources().getString(StringIds.folder_text), ToastUtils.LENGTH_SHORT).show();
                                }
                            } else {
                                // Image branch: only date_added is read, and the size stored is 0.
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

                                // Same search-then-toggle logic as the video branch, using the
                                // image date.
                                if (SelectionHolder.favoriteImages.size() > 0) {
                                    int size = SelectionHolder.favoriteImages.size();
                                    for (int i = 0; i < size; i++) {
                                        if (SelectionHolder.favoriteImages.get(i).getPath().equals(getCurrentPath(activity))) {
                                            SelectionHolder.favoriteImages.remove(i);
                                            if (PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("use_default_theme", true)) {
                                                getMainImage(activity).setImageResource(ResourceIds.ic_favorite_default);
                                                getMainImage(activity).setColorFilter(-10922411);
                                            } else {
                                                getMainImage(activity).setImageResource(ResourceIds.dark_favorite_icon);
                                                getMainImage(activity).setColorFilter(Color.WHITE);
                                            }
                                            setBusy(activity, false);
                                            return;
                                        }
                                    }
                                    selectedMediaImage.setDateTaken(imageDateMillis);
                                    selectedMediaImage.setSize(0L);
                                    SelectionHolder.favoriteImages.add(selectedMediaImage);
                                    getMainImage(activity).setImageResource(ResourceIds.ic_favorite_select);
                                    if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.cool_mi_accent_color));
                                    } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.cool_s20_accent_color));
                                    } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.os13_accent_color));
                                    } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.hw_accent_color));
                                    } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.s10_accent_color));
                                    } else if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.s20_accent_color));
                                    } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.s2_accent_color));
                                    } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.mix_accent_color));
                                    } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.os14_accent_color));
                                    }
                                    setBusy(activity, true);
                                    ShowSelfie15ProductionImageActivity.this.updateFavoriteIcon();
                                    ToastUtils.makeToast(ShowSelfie15ProductionImageActivity.this, getResources().getString(StringIds.add_to_text) + " \"My Favorites\" " + getResources().getString(StringIds.folder_text), ToastUtils.LENGTH_SHORT).show();
                                } else {
                                    selectedMediaImage.setDateTaken(imageDateMillis);
                                    selectedMediaImage.setSize(0L);
                                    SelectionHolder.favoriteImages.add(selectedMediaImage);
                                    getMainImage(activity).setImageResource(ResourceIds.ic_favorite_select);
                                    if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.cool_mi_accent_color));
                                    } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.cool_s20_accent_color));
                                    } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.os13_accent_color));
                                    } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.hw_accent_color));
                                    } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.s10_accent_color));
                                    } else if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.s20_accent_color));
                                    } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.s2_accent_color));
                                    } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.mix_accent_color));
                                    } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                                        getMainImage(activity).setColorFilter(getResources().getColor(ColorIds.os14_accent_color));
                                    }
                                    setBusy(activity, true);
                                    ShowSelfie15ProductionImageActivity.this.updateFavoriteIcon();
                                    ToastUtils.makeToast(ShowSelfie15ProductionImageActivity.this, getResources().getString(StringIds.add_to_text) + " \"My Favorites\" " + getResources().getString(StringIds.folder_text), ToastUtils.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    // Removal paths return before this line and do not restart the debounce
                    // window. Adds, out-of-range taps and swallowed exceptions do.
                    setLastClickTime(ShowSelfie15ProductionImageActivity.this, System.currentTimeMillis());
                }
            }
        });
        this.facebookButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (System.currentTimeMillis() - ShowSelfie15ProductionImageActivity.this.lastClickTime > 500) {
                    // Each of the four share buttons sends currentPath to one fixed package. They
                    // use currentPath as last set and do not resolve the position themselves.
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
        this.whatsappLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (System.currentTimeMillis() - ShowSelfie15ProductionImageActivity.this.lastClickTime > 500) {
                    shareToApp(ShowSelfie15ProductionImageActivity.this, "com.whatsapp");
                    ShowSelfie15ProductionImageActivity.this.lastClickTime = System.currentTimeMillis();
                }
            }
        });
        // General share: resolves the target with the allowShare fallback, stores it in
        // currentPath and opens a chooser with no target package.
        this.adPanel.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (System.currentTimeMillis() - ShowSelfie15ProductionImageActivity.this.lastClickTime > 500) {
                    int targetPosition = ShowSelfie15ProductionImageActivity.this.scrollHelper.currentPosition;
                    if (ShowSelfie15ProductionImageActivity.this.allowShare && targetPosition != ShowSelfie15ProductionImageActivity.this.currentIndex) {
                        targetPosition = ShowSelfie15ProductionImageActivity.this.currentIndex;
                    }
                    try {
                        // An out-of-range index shows the error toast instead of a chooser.
                        if (targetPosition >= 0 && targetPosition < ShowSelfie15ProductionImageActivity.this.imagePaths.size()) {
                            String shareSubjectString = ShowSelfie15ProductionImageActivity.this.imagePaths.get(targetPosition);
                            ShowSelfie15ProductionImageActivity.this.currentPath = shareSubjectString;
                            if (!MediaUtils.isImagePath(shareSubjectString)) {
                                String subjectText = ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_share);
                                Intent videoShareIntent = new Intent("android.intent.action.SEND");
                                File videoFile = new File(ShowSelfie15ProductionImageActivity.this.currentPath);
                                if (videoFile.exists() && videoFile.isFile()) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        videoShareIntent.setType("video/*");
                                        videoShareIntent.putExtra("android.intent.extra.STREAM", MediaUtils.getVideoMediaUriForPath(ShowSelfie15ProductionImageActivity.this, videoFile.getAbsolutePath()));
                                    } else {
                                        videoShareIntent.setType("video/*");
                                        videoShareIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(videoFile));
                                    }
                                }
                                videoShareIntent.putExtra("android.intent.extra.SUBJECT", subjectText);
                                videoShareIntent.putExtra("android.intent.extra.TEXT", "");
                                videoShareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(Intent.createChooser(videoShareIntent, subjectText));
                            } else {
                                Intent imageShareIntent = new Intent("android.intent.action.SEND");
                                File imageFile = new File(ShowSelfie15ProductionImageActivity.this.currentPath);
                                if (imageFile.exists() && imageFile.isFile()) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        imageShareIntent.setType("image/*");
                                        imageShareIntent.putExtra("android.intent.extra.STREAM", MediaUtils.getMediaUriForPath(ShowSelfie15ProductionImageActivity.this, imageFile.getAbsolutePath()));
                                    } else {
                                        imageShareIntent.setType("image/*");
                                        imageShareIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(imageFile));
                                    }
                                }

                                imageShareIntent.putExtra("android.intent.extra.SUBJECT", ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_share));
                                imageShareIntent.putExtra("android.intent.extra.TEXT", "");
                                imageShareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(Intent.createChooser(imageShareIntent, ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_share)));
                            }
                        } else {
                            ToastUtils.makeText(ShowSelfie15ProductionImageActivity.this, StringIds.error, ToastUtils.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                    }
                    ShowSelfie15ProductionImageActivity.this.lastClickTime = System.currentTimeMillis();
                }
            }
        });
        // Collapses the share panel over 350 ms whether or not it is visible, then restores the ad
        // view under the same rules as the back key.
        this.bottomBar.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (System.currentTimeMillis() - ShowSelfie15ProductionImageActivity.this.lastClickTime > 500) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(ShowSelfie15ProductionImageActivity.this.bottomPanel, "translationY", new float[]{0, ShowSelfie15ProductionImageActivity.this.bottomPanel.getHeight()});
                    animator.setDuration((long) 350);
                    animator.start();
                    animator.addListener(new AnimatorListenerAdapter() {
                        public void onAnimationEnd(Animator animator) {
                            super.onAnimationEnd(animator);
                            ShowSelfie15ProductionImageActivity.this.bottomPanel.setVisibility(View.GONE);
                            if (!PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_remove_ad", false) &&
                                    !PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_prime_month", false) && !MediaUtils.matchesEncodedValueI(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                if (!MediaUtils.matchesEncodedValueT(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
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
        // Opening the share panel hides the ad view first, then makes the panel visible and slides
        // it up from its own height to 0 over 350 ms.
        this.shareLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (System.currentTimeMillis() - ShowSelfie15ProductionImageActivity.this.lastClickTime > 500) {
                    if (!PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_remove_ad", false) &&
                            !PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_prime_month", false) && !MediaUtils.matchesEncodedValueI(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                        if (!MediaUtils.matchesEncodedValueT(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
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
                    // the path picked here, and its result reads groupIndex, which a later tap can change.
                    deletePosition = groupIndex;
                    // An out-of-range index shows the error toast instead of the dialog.
                    if (groupIndex >= 0 && groupIndex < ShowSelfie15ProductionImageActivity.this.imagePaths.size()) {
                        String filePath = ShowSelfie15ProductionImageActivity.this.imagePaths.get(groupIndex);
                        ShowSelfie15ProductionImageActivity.this.currentPath = filePath;
                        View deleteItemView = View.inflate(ShowSelfie15ProductionImageActivity.this, LayoutIds.dialog_delete, null);
                        TextView title = (TextView) deleteItemView.findViewById(ViewIdConstants.delete_msg);
                        TextView cancel = (TextView) deleteItemView.findViewById(ViewIdConstants.cancel);
                        TextView delete = (TextView) deleteItemView.findViewById(ViewIdConstants.delete);
                        // The dialog message names a video or a photo, judged by
                        // MediaUtils.isImagePath.
                        if (!MediaUtils.isImagePath(filePath)) {
                            title.setText(StringIds.delete_video);
                        } else {
                            title.setText(StringIds.delete_photo);
                        }
                        // Both dialog buttons take the variant's accent colour; the first check
                        // that passes wins, and with none the layout colours stay.
                        if (MediaUtils.matchesEncodedValueD(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                            cancel.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.cool_mi_accent_color));
                            delete.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.cool_mi_accent_color));
                        } else if (MediaUtils.matchesEncodedValueU(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                            cancel.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.cool_s20_accent_color));
                            delete.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.cool_s20_accent_color));
                        } else if (MediaUtils.matchesEncodedValueO(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                            cancel.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.os13_accent_color));
                            delete.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.os13_accent_color));
                        } else if (MediaUtils.matchesEncodedValueI(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                            cancel.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.hw_accent_color));
                            delete.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.hw_accent_color));
                        } else if (MediaUtils.matchesEncodedValueT(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                            cancel.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.s10_accent_color));
                            delete.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.s10_accent_color));
                        } else if (MediaUtils.matchesEncodedValueQ(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                            cancel.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.s20_accent_color));
                            delete.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.s20_accent_color));
                        } else if (MediaUtils.matchesEncodedValueW(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                            cancel.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.s2_accent_color));
                            delete.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.s2_accent_color));
                        } else if (MediaUtils.matchesEncodedValueL(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                            cancel.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.mix_accent_color));
                            delete.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.mix_accent_color));
                        } else if (MediaUtils.matchesEncodedValueP(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                            cancel.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.os14_accent_color));
                            delete.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.os14_accent_color));
                        }
                        Dialog deleteDialog = new Dialog(ShowSelfie15ProductionImageActivity.this);
                        AppHelpers.setDialogContentAndBackground(deleteDialog, deleteItemView, android.R.color.transparent);
                        // Looks up the platform title divider by name. getIdentifier returns 0
                        // when no such id exists, and the null check covers that case.
                        View dividerView = deleteDialog.findViewById(ShowSelfie15ProductionImageActivity.this.getResources().getIdentifier("android:id/titleDivider", null, null));
                        if (dividerView != null) {
                            dividerView.setBackgroundColor(Color.TRANSPARENT);
                        }
                        cancel.setOnClickListener(new View.OnClickListener() {
                            public final void onClick(View view) {
                                // Cancelling clears isReloadPending, so leaving after a cancel
                                // asks for no reload even if an earlier delete had set it.
                                isReloadPending = false;
                                try {
                                    deleteDialog.dismiss();
                                } catch (Exception e) {
                                }
                            }
                        });
                        delete.setOnClickListener(new View.OnClickListener() {
                            public final void onClick(View view) {
                                // Delay before dismissing and deleting: 0, or 300 ms when an
                                // interstitial is shown first.
                                long dialogDismissDelay = 0L;
                                // The ad step needs at least four items, one of the two variant
                                // checks, and neither ad-free flag.
                                if (ShowSelfie15ProductionImageActivity.this.imagePaths != null && ShowSelfie15ProductionImageActivity.this.imagePaths.size() > 3) {
                                    if (MediaUtils.matchesEncodedValueT(ShowSelfie15ProductionImageActivity.this.getPackageName()) || MediaUtils.matchesEncodedValueQ(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                        if (!PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_remove_ad", false) &&
                                                !PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getBoolean("is_prime_month", false)) {
                                            // Ads loaded for place "cy1". The loop stops at the
                                            // first ad object that reports isReady().
                                            ArrayList<AdObject> mediumAdObjects = AdManager.getInstance(ShowSelfie15ProductionImageActivity.this.getApplicationContext()).adsByPlace.get("cy1");
                                            boolean shouldShowAd = false;
                                            if (mediumAdObjects != null && mediumAdObjects.size() > 0) {
                                                for (int i = 0; i < mediumAdObjects.size(); i++) {
                                                    AdObject adObject = mediumAdObjects.get(i);
                                                    if ((TextUtils.isEmpty(null) || TextUtils.equals(null, adObject.adUnitId)) && adObject.isReady()) {
                                                        shouldShowAd = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            if (shouldShowAd) {
                                                dialogDismissDelay = 300L;
                                                InterstitialAds.showInterstitial(ShowSelfie15ProductionImageActivity.this, "delete");
                                            } else {
                                                // With no ad ready, a load is requested for "cy1",
                                                // and the delete goes ahead with no delay.
                                                AdManager.getInstance(ShowSelfie15ProductionImageActivity.this.getApplicationContext()).loadAdsForPlace(ShowSelfie15ProductionImageActivity.this, "cy1");
                                            }
                                        }
                                    }
                                }
                                // Posted on the dialog's decor view, so it runs on the main thread
                                // after the delay.
                                deleteDialog.getWindow().getDecorView().postDelayed(new Runnable() {
                                    public final void run() {
                                        try {
                                            deleteDialog.dismiss();
                                        } catch (Exception e) {
                                        }

                                        try {
                                            // AsyncTask runs the file work on a background thread
                                            // and hands the result to onPostExecute on the main
                                            // thread.
                                            new AsyncTask<Void, Void, Boolean>() {

                                                public Boolean doInBackground(Void... voids) {
                                                    // Stays false when the file no longer exists; the
                                                    // task then only dismisses the dialog.
                                                    boolean mDeleted = false;
                                                    try {
                                                        if (!MediaUtils.isImagePath(filePath)) {
                                                            // From API 29 the item is deleted by its content URI
                                                            // and then as a file. Below 29, the matching
                                                            // MediaStore row is found by scanning _data and
                                                            // deleted by _id.
                                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                                setMediaFile(ShowSelfie15ProductionImageActivity.this, new File(filePath));
                                                                if (getMediaFile(ShowSelfie15ProductionImageActivity.this).exists()) {
                                                                    // On API 29 and later, this call can raise
                                                                    // RecoverableSecurityException when the app may not
                                                                    // modify the item; it is caught below.
                                                                    ShowSelfie15ProductionImageActivity.this.getApplicationContext().getContentResolver().delete(MediaUtils.getVideoMediaUriForPath(ShowSelfie15ProductionImageActivity.this, filePath), null, null);
                                                                    getMediaFile(ShowSelfie15ProductionImageActivity.this).delete();
                                                                    // A SharedPreferences entry keyed by the file path
                                                                    // is removed if present, so per-file data does not
                                                                    // outlive the file.
                                                                    if (PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getString(filePath, null) != null) {
                                                                        PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).edit().remove(filePath).apply();
                                                                    }
                                                                    mDeleted = true;
                                                                } else {
                                                                    try {
                                                                        deleteDialog.dismiss();
                                                                    } catch (Exception e) {
                                                                    }
                                                                }
                                                            } else {
                                                                setMediaFile(ShowSelfie15ProductionImageActivity.this, new File(filePath));
                                                                if (getMediaFile(ShowSelfie15ProductionImageActivity.this).exists()) {
                                                                    String[] projection = {"_id", "_data"};
                                                                    // Scans every video row; the break stops at the
                                                                    // first one whose path matches.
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
                                                                    // A MediaScanner is created for the path before the
                                                                    // file is deleted.
                                                                    new MediaScanner(ShowSelfie15ProductionImageActivity.this.getApplicationContext(), getMediaFile(ShowSelfie15ProductionImageActivity.this).getPath());
                                                                    getMediaFile(ShowSelfie15ProductionImageActivity.this).delete();
                                                                    if (PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getString(filePath, null) != null) {
                                                                        PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).edit().remove(filePath).apply();
                                                                    }
                                                                    mDeleted = true;
                                                                } else {
                                                                    try {
                                                                        deleteDialog.dismiss();
                                                                    } catch (Exception e) {
                                                                    }
                                                                }
                                                            }
                                                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                            setMediaFile(ShowSelfie15ProductionImageActivity.this, new File(filePath));
                                                            if (getMediaFile(ShowSelfie15ProductionImageActivity.this).exists()) {
                                                                ShowSelfie15ProductionImageActivity.this.getApplicationContext().getContentResolver().delete(MediaUtils.getMediaUriForPath(ShowSelfie15ProductionImageActivity.this, filePath), null, null);
                                                                getMediaFile(ShowSelfie15ProductionImageActivity.this).delete();
                                                                if (PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getString(filePath, null) != null) {
                                                                    PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).edit().remove(filePath).apply();
                                                                }
                                                                mDeleted = true;
                                                            } else {
                                                                try {
                                                                    deleteDialog.dismiss();
                                                                } catch (Exception e) {
                                                                }
                                                            }
                                                        } else {
                                                            setMediaFile(ShowSelfie15ProductionImageActivity.this, new File(filePath));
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
                                                                if (PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).getString(filePath, null) != null) {
                                                                    PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).edit().remove(filePath).apply();
                                                                }
                                                                mDeleted = true;
                                                            } else {
                                                                try {
                                                                    deleteDialog.dismiss();
                                                                } catch (Exception e) {
                                                                }
                                                            }
                                                        }

                                                    } catch (RecoverableSecurityException e) {
                                                        // The system must ask the user before this file can be deleted.
                                                        setAwaitingDeletePermission(ShowSelfie15ProductionImageActivity.this, true);
                                                        // Kept so onPostExecute can launch the consent
                                                        // request with it.
                                                        setPendingSecurityException(ShowSelfie15ProductionImageActivity.this, e);
                                                        return false;
                                                    } catch (Exception e) {
                                                        // Other exceptions and Errors report false without
                                                        // setting the flag, so onPostExecute does nothing
                                                        // further.
                                                        return false;
                                                    } catch (Error td1) {
                                                        return false;
                                                    }
                                                    return mDeleted;
                                                }

                                                public void onPreExecute() {
                                                    super.onPreExecute();
                                                }

                                                // Runs on the main thread. Success removes
                                                // groupIndex from the list in the same three cases
                                                // as onActivityResult, flags a reload and drops
                                                // favorites with that path.
                                                public void onPostExecute(Boolean bool) {
                                                    super.onPostExecute(bool);
                                                    try {
                                                        if (bool) {
                                                            if (imagePaths != null && imagePaths.size() > 1) {
                                                                // Last index: for example, 3 items with groupIndex 2
                                                                // leave 2 items and a re-attach 100 ms later.
                                                                if (groupIndex == imagePaths.size() - 1) {
                                                                    imagePaths.remove(groupIndex);
                                                                    cardAdapter.items = imagePaths;
                                                                    cardAdapter.notifyDataSetChanged();
                                                                    recyclerView.setAdapter(cardAdapter);
                                                                    if (imagePaths.size() > 1) {
                                                                        recyclerView.setAlpha(0.0F);
                                                                    }
                                                                    // Posted 100 ms later, like the other delete paths.
                                                                    recyclerView.postDelayed(new PostDeleteRunnable(ShowSelfie15ProductionImageActivity.this), 100);
                                                                } else {
                                                                    imagePaths.remove(groupIndex);
                                                                    cardAdapter.items = imagePaths;
                                                                    cardAdapter.notifyDataSetChanged();
                                                                }
                                                            } else {
                                                                LocalBroadcastManager.getInstance(ShowSelfie15ProductionImageActivity.this).sendBroadcast(new Intent("finish_activity"));
                                                                ShowSelfie15ProductionImageActivity.this.finish();
                                                                SelectionHolder.startSelector(ShowSelfie15ProductionImageActivity.this, 1,
                                                                        true, 0, ShowSelfie15ProductionImageActivity.this.folderPath);
                                                            }
                                                            isReloadPending = true;
                                                            if (SelectionHolder.favoriteImages.size() > 0) {
                                                                // Walks forward and steps i back after a removal, so
                                                                // the entry that moves into slot i is still checked:
                                                                // in [a, p, p], removing index 1 re-checks index 1.
                                                                for (int i = 0; i < SelectionHolder.favoriteImages.size(); i++) {
                                                                    if (SelectionHolder.favoriteImages.get(i).path.equals(filePath)) {
                                                                        SelectionHolder.favoriteImages.remove(i);
                                                                        i--;
                                                                    }
                                                                }
                                                            }
                                                            ShowSelfie15ProductionImageActivity.this.updateFavoriteIcon();
                                                            ShowSelfie15ProductionImageActivity.this.updateEditIcon();

                                                        } else if (ShowSelfie15ProductionImageActivity.this.awaitingDeletePermission) {
                                                            // Launches the system consent prompt with request
                                                            // code 1. On approval, onActivityResult finishes the
                                                            // delete using deletePosition.
                                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                                ShowSelfie15ProductionImageActivity.this.startIntentSenderForResult(ShowSelfie15ProductionImageActivity.this.pendingSecurityException.getUserAction().getActionIntent().getIntentSender(), 1, null, 0, 0, 0, null);
                                                            }
                                                            // Reset so a later delete that fails without a
                                                            // security exception does not launch the prompt
                                                            // again.
                                                            ShowSelfie15ProductionImageActivity.this.awaitingDeletePermission = false;
                                                        }
                                                    } catch (Exception e) {
                                                    } catch (Error exp) {
                                                    }

                                                }
                                            }.execute(new Void[0]);
                                        } catch (Exception e) {
                                        } catch (Error exp) {
                                            // Deletes on this thread when the background task cannot be started.
                                            try {
                                                // The fallback uses currentPath rather than
                                                // filePath. It deletes the file before its
                                                // MediaStore row, then runs the same list and
                                                // favorites updates as onPostExecute.
                                                if (ShowSelfie15ProductionImageActivity.this.currentPath != null) {
                                                    if (!MediaUtils.isImagePath(ShowSelfie15ProductionImageActivity.this.currentPath)) {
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
                                                            // The same one-step-back re-attach as the other
                                                            // delete paths.
                                                            ShowSelfie15ProductionImageActivity.this.recyclerView.postDelayed(new Runnable() {
                                                                public final void run() {
                                                                    ShowSelfie15ProductionImageActivity activity = ShowSelfie15ProductionImageActivity.this;
                                                                    CardSnapController snapController = activity.scrollHelper;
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
                                                        SelectionHolder.startSelector(ShowSelfie15ProductionImageActivity.this, 1, true, 0, ShowSelfie15ProductionImageActivity.this.folderPath);
                                                    }
                                                    ShowSelfie15ProductionImageActivity.this.isReloadPending = true;
                                                    if (SelectionHolder.favoriteImages.size() > 0) {
                                                        for (int i = 0; i < SelectionHolder.favoriteImages.size(); i++) {
                                                            if (SelectionHolder.favoriteImages.get(i).path.equals(ShowSelfie15ProductionImageActivity.this.currentPath)) {
                                                                SelectionHolder.favoriteImages.remove(i);
                                                                i--;
                                                            }
                                                        }
                                                    }
                                                    ShowSelfie15ProductionImageActivity.this.updateFavoriteIcon();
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
                            // Window attributes are adjusted after show(), sizing the dialog to
                            // 305 dp, which DensityUtils converts to pixels for this screen.
                            WindowManager.LayoutParams attributes = deleteDialog.getWindow().getAttributes();
                            // The dialog is 305 dp wide, as tall as its content and centered
                            // vertically.
                            attributes.width = Math.round(DensityUtils.dpToPixels(305.0F));
                            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            attributes.gravity = Gravity.CENTER_VERTICAL;
                            // Back dismisses the dialog; taps outside it do not.
                            deleteDialog.setCancelable(true);
                            deleteDialog.setCanceledOnTouchOutside(false);
                            deleteDialog.getWindow().setAttributes(attributes);
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            ToastUtils.makeText(ShowSelfie15ProductionImageActivity.this, StringIds.error, ToastUtils.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                    ShowSelfie15ProductionImageActivity.this.lastClickTime = System.currentTimeMillis();
                }
            }
        });
        this.buttonLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (System.currentTimeMillis() - ShowSelfie15ProductionImageActivity.this.lastClickTime > 500) {
                    try {
                        int targetIndex = ShowSelfie15ProductionImageActivity.this.scrollHelper.currentPosition;
                        if (ShowSelfie15ProductionImageActivity.this.allowEdit && targetIndex != ShowSelfie15ProductionImageActivity.this.currentIndex) {
                            targetIndex = ShowSelfie15ProductionImageActivity.this.currentIndex;
                        }
                        if (targetIndex >= 0 && targetIndex < ShowSelfie15ProductionImageActivity.this.imagePaths.size()) {
                            ShowSelfie15ProductionImageActivity.this.currentPath = ShowSelfie15ProductionImageActivity.this.imagePaths.get(targetIndex);
                            // Videos open VideoSelfie15TrimActivity with the path in
                            // "saved_media_file"; images go to EditSelfie15ImageActivity.start.
                            if (!MediaUtils.isImagePath(ShowSelfie15ProductionImageActivity.this.currentPath)) {
                                Intent videoEditIntent = new Intent(ShowSelfie15ProductionImageActivity.this, VideoSelfie15TrimActivity.class);
                                videoEditIntent.putExtra("saved_media_file", ShowSelfie15ProductionImageActivity.this.currentPath);
                                ShowSelfie15ProductionImageActivity.this.startActivity(videoEditIntent);
                                ShowSelfie15ProductionImageActivity.this.overridePendingTransition(AnimIds.activity_in, 0);
                            } else {
                                // The 2 here is the same value that onActivityResult tests as
                                // requestCode.
                                EditSelfie15ImageActivity.start(ShowSelfie15ProductionImageActivity.this, ShowSelfie15ProductionImageActivity.this.currentPath, "", 2, "single_image_to_edit");
                            }
                        }
                    } catch (Exception e) {
                    }
                    ShowSelfie15ProductionImageActivity.this.lastClickTime = System.currentTimeMillis();
                }
            }
        });
        this.detailLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (System.currentTimeMillis() - ShowSelfie15ProductionImageActivity.this.lastClickTime > 500) {
                    int targetIndex = ShowSelfie15ProductionImageActivity.this.scrollHelper.currentPosition;
                    // Target index: the snap position, or currentIndex while isFirstItemShown is
                    // true.
                    if (ShowSelfie15ProductionImageActivity.this.isFirstItemShown && targetIndex != ShowSelfie15ProductionImageActivity.this.currentIndex) {
                        targetIndex = ShowSelfie15ProductionImageActivity.this.currentIndex;
                    }
                    if (targetIndex >= 0 && targetIndex < ShowSelfie15ProductionImageActivity.this.imagePaths.size()) {
                        ArrayList<String> arrayList = ShowSelfie15ProductionImageActivity.this.imagePaths;
                        ShowSelfie15ProductionImageActivity.this.currentPath = arrayList.get(targetIndex);
                        if (!MediaUtils.isImagePath(ShowSelfie15ProductionImageActivity.this.currentPath)) {
                            try {
                                MediaMetadataRetriever metaDataRetrive = new MediaMetadataRetriever();
                                // From API 29 the retriever reads through the content URI; older
                                // versions pass the file path directly.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    metaDataRetrive.setDataSource(ShowSelfie15ProductionImageActivity.this, MediaUtils.getVideoMediaUriForPath(ShowSelfie15ProductionImageActivity.this, ShowSelfie15ProductionImageActivity.this.currentPath));
                                } else {
                                    metaDataRetrive.setDataSource(ShowSelfie15ProductionImageActivity.this.currentPath);
                                }
                                // One frame supplies the width and height and is recycled at once.
                                // If no frame can be read, the resulting exception is caught and
                                // no dialog appears.
                                Bitmap videoFrame = metaDataRetrive.getFrameAtTime();

                                ShowSelfie15ProductionImageActivity.this.currentWidth = String.valueOf(videoFrame.getWidth());
                                ShowSelfie15ProductionImageActivity.this.currentHeight = String.valueOf(videoFrame.getHeight());
                                videoFrame.recycle();
                                // Scans every video row. The fields are not reset first, so when
                                // no row matches they keep values from an earlier detail view.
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
                                // Strips the last extension only: "clip.mp4" becomes "clip" and
                                // "a.b.jpg" becomes "a.b".
                                if (ShowSelfie15ProductionImageActivity.this.currentFileName != null && ShowSelfie15ProductionImageActivity.this.currentFileName.contains(".")) {
                                    ShowSelfie15ProductionImageActivity.this.currentFileName = ShowSelfie15ProductionImageActivity.this.currentFileName.substring(0, ShowSelfie15ProductionImageActivity.this.currentFileName.lastIndexOf("."));
                                }
                                videoDetailTitle.setText(ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_title) + ": " + ShowSelfie15ProductionImageActivity.this.currentFileName);
                                try {
                                    // Parses the stored datetaken as epoch milliseconds; a null or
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
                                        // Above 1024 KB the size shows in MB, otherwise in KB. For
                                        // example, 512,000 bytes is 500 KB and prints "500.0 KB".
                                        if (Float.valueOf(ShowSelfie15ProductionImageActivity.this.currentSize) / 1024.0f > 1024.0f) {
                                            videoDetailSize.setText(ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_size) + ": " + ShowSelfie15ProductionImageActivity.this.sizeFormat.format((double) ((Float.valueOf(ShowSelfie15ProductionImageActivity.this.currentSize).floatValue() / 1024.0f) / 1024.0f)) + " MB");
                                        } else {
                                            videoDetailSize.setText(ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_size) + ": " + ShowSelfie15ProductionImageActivity.this.sizeFormat.format((double) (Float.valueOf(ShowSelfie15ProductionImageActivity.this.currentSize).floatValue() / 1024.0f)) + " KB");
                                        }
                                    } catch (Exception e) {
                                        videoDetailSize.setText(ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_size) + ": failure");
                                    }
                                } else {
                                    videoDetailSize.setText(ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_size) + ": failure");
                                }
                                videoDetailPath.setText(ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_path) + ": " + ShowSelfie15ProductionImageActivity.this.currentDataPath);
                                // The OK text takes the variant's accent colour; the first passing
                                // check wins.
                                if (MediaUtils.matchesEncodedValueD(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                    videoDetailOkText.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.cool_mi_accent_color));
                                } else if (MediaUtils.matchesEncodedValueU(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                    videoDetailOkText.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.cool_s20_accent_color));
                                } else if (MediaUtils.matchesEncodedValueO(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                    videoDetailOkText.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.os13_accent_color));
                                } else if (MediaUtils.matchesEncodedValueI(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                    videoDetailOkText.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.hw_accent_color));
                                } else if (MediaUtils.matchesEncodedValueT(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                    videoDetailOkText.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.s10_accent_color));
                                } else if (MediaUtils.matchesEncodedValueQ(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                    videoDetailOkText.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.s20_accent_color));
                                } else if (MediaUtils.matchesEncodedValueW(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                    videoDetailOkText.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.s2_accent_color));
                                } else if (MediaUtils.matchesEncodedValueL(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                    videoDetailOkText.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.mix_accent_color));
                                } else if (MediaUtils.matchesEncodedValueP(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                    videoDetailOkText.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.os14_accent_color));
                                }
                                Dialog videoDetailDialog = new Dialog(ShowSelfie15ProductionImageActivity.this);
                                videoDetailDialog.setContentView(videoDetailDialogView);
                                // A transparent window background leaves only the inflated view's
                                // own background visible.
                                videoDetailDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                View videoLineView = videoDetailDialog.findViewById(ShowSelfie15ProductionImageActivity.this.getResources().getIdentifier("android:id/titleDivider", null, null));
                                if (videoLineView != null) {
                                    videoLineView.setBackgroundColor(Color.TRANSPARENT);

                                }
                                videoDetailOkLayout.setOnClickListener(new View.OnClickListener() {
                                    public final void onClick(View view) {
                                        videoDetailDialog.dismiss();
                                    }
                                });
                                videoDetailDialog.show();
                                WindowManager.LayoutParams attributes = videoDetailDialog.getWindow().getAttributes();
                                attributes.width = Math.round(DensityUtils.dpToPixels(305.0F));
                                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                attributes.gravity = Gravity.CENTER_VERTICAL;
                                videoDetailDialog.setCancelable(true);
                                videoDetailDialog.setCanceledOnTouchOutside(false);
                                videoDetailDialog.getWindow().setAttributes(attributes);
                            } catch (Exception e) {
                            }

                        } else {
                            // Image dimensions come from bounds-only decoding, so no full bitmap
                            // is allocated.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                ParcelFileDescriptor parcelFileImageDescriptor = null;
                                try {
                                    // Opens a read-only descriptor; the finally block closes it
                                    // whether or not decoding succeeded.
                                    parcelFileImageDescriptor = ShowSelfie15ProductionImageActivity.this.getApplicationContext().getContentResolver().openFileDescriptor(MediaUtils.getMediaUriForPath(ShowSelfie15ProductionImageActivity.this, ShowSelfie15ProductionImageActivity.this.currentPath), "r");
                                    if (parcelFileImageDescriptor != null && parcelFileImageDescriptor.getFileDescriptor() != null) {
                                        BitmapFactory.decodeFileDescriptor(parcelFileImageDescriptor.getFileDescriptor(), null, ShowSelfie15ProductionImageActivity.this.decodeOptions);
                                    }
                                } catch (Exception e) {
                                } finally {
                                    if (parcelFileImageDescriptor != null) {
                                        try {
                                            parcelFileImageDescriptor.close();
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                                // A failed decode sets outWidth and outHeight to -1. When no
                                // descriptor opens, no decode runs, and the values from the
                                // previous detail tap remain, since decodeOptions is reused.
                                ShowSelfie15ProductionImageActivity.this.currentWidth = String.valueOf(ShowSelfie15ProductionImageActivity.this.decodeOptions.outWidth);
                                ShowSelfie15ProductionImageActivity.this.currentHeight = String.valueOf(ShowSelfie15ProductionImageActivity.this.decodeOptions.outHeight);

                            } else {
                                BitmapFactory.decodeFile(ShowSelfie15ProductionImageActivity.this.currentPath, ShowSelfie15ProductionImageActivity.this.decodeOptions);
                                ShowSelfie15ProductionImageActivity.this.currentWidth = String.valueOf(ShowSelfie15ProductionImageActivity.this.decodeOptions.outWidth);
                                ShowSelfie15ProductionImageActivity.this.currentHeight = String.valueOf(ShowSelfie15ProductionImageActivity.this.decodeOptions.outHeight);
                            }
                            // Same full-table scan as the video branch; here a null _data is
                            // skipped before comparing.
                            String[] mediaStoreImageDetailsProjection = {"_id", "_display_name", "_data", "_size", "datetaken"};
                            Cursor imageCursor = ShowSelfie15ProductionImageActivity.this.getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaStoreImageDetailsProjection, null, null, null);
                            File imageFile = new File(ShowSelfie15ProductionImageActivity.this.currentPath);
                            if (imageCursor != null) {
                                try {
                                    while (imageCursor.moveToNext()) {
                                        String fileStoreDataPath = imageCursor.getString(imageCursor.getColumnIndexOrThrow("_data"));

                                        if (fileStoreDataPath != null && fileStoreDataPath.equals(imageFile.getPath())) {
                                            ShowSelfie15ProductionImageActivity.this.currentFileName = imageCursor.getString(imageCursor.getColumnIndexOrThrow("_display_name"));

                                            ShowSelfie15ProductionImageActivity.this.cachedPath = imageCursor.getString(imageCursor.getColumnIndexOrThrow("datetaken"));

                                            ShowSelfie15ProductionImageActivity.this.currentSize = imageCursor.getString(imageCursor.getColumnIndexOrThrow("_size"));

                                            ShowSelfie15ProductionImageActivity.this.currentDataPath = imageCursor.getString(imageCursor.getColumnIndexOrThrow("_data"));
                                        }
                                    }
                                    imageCursor.close();
                                } catch (Exception e) {
                                }
                            }
                            // Strips the extension the same way as the video branch.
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
                            } catch (Exception e) {
                                imageDetailTime.setText(ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_time) + ": failure");
                            }
                            // The address line is hidden for images, as it is for videos.
                            imageDetailTag.setVisibility(View.GONE);
                            imageDetailWidth.setText(ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_width) + ": " + ShowSelfie15ProductionImageActivity.this.currentWidth);

                            imageDetailHeight.setText(ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_height) + ": " + ShowSelfie15ProductionImageActivity.this.currentHeight);
                            if (ShowSelfie15ProductionImageActivity.this.currentSize != null) {
                                // Whole numbers only: 1,536,000 bytes is 1500 KB, above 1024, so
                                // it prints 1500 / 1024 = "1 MB", and 500,000 bytes prints "488
                                // KB".
                                if (Long.valueOf(ShowSelfie15ProductionImageActivity.this.currentSize).longValue() / 1024 > 1024) {
                                    imageDetailSize.setText(ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_size) + ": " + (((Long.valueOf(ShowSelfie15ProductionImageActivity.this.currentSize).longValue() / 1024) / 1024) + " MB"));
                                } else {
                                    imageDetailSize.setText(ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_size) + ": " + ((Long.valueOf(ShowSelfie15ProductionImageActivity.this.currentSize).longValue() / 1024) + " KB"));
                                }
                            } else {
                                imageDetailSize.setText(ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_size) + ": failure");
                            }
                            imageDetailPath.setText(ShowSelfie15ProductionImageActivity.this.getResources().getString(StringIds.image_path) + ": " + ShowSelfie15ProductionImageActivity.this.currentDataPath);
                            if (MediaUtils.matchesEncodedValueD(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                imageDetailOkText.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.cool_mi_accent_color));
                            } else if (MediaUtils.matchesEncodedValueU(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                imageDetailOkText.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.cool_s20_accent_color));
                            } else if (MediaUtils.matchesEncodedValueO(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                imageDetailOkText.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.os13_accent_color));
                            } else if (MediaUtils.matchesEncodedValueI(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                imageDetailOkText.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.hw_accent_color));
                            } else if (MediaUtils.matchesEncodedValueT(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                imageDetailOkText.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.s10_accent_color));
                            } else if (MediaUtils.matchesEncodedValueQ(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                imageDetailOkText.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.s20_accent_color));
                            } else if (MediaUtils.matchesEncodedValueW(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                imageDetailOkText.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.s2_accent_color));
                            } else if (MediaUtils.matchesEncodedValueL(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                imageDetailOkText.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.mix_accent_color));
                            } else if (MediaUtils.matchesEncodedValueP(ShowSelfie15ProductionImageActivity.this.getPackageName())) {
                                imageDetailOkText.setTextColor(ShowSelfie15ProductionImageActivity.this.getResources().getColor(ColorIds.os14_accent_color));
                            }
                            Dialog imageDetailDialog = new Dialog(ShowSelfie15ProductionImageActivity.this);
                            AppHelpers.setDialogContentAndBackground(imageDetailDialog, imageDetailDialogView, android.R.color.transparent);
                            View imageLineView = imageDetailDialog.findViewById(ShowSelfie15ProductionImageActivity.this.getResources().getIdentifier("android:id/titleDivider", null, null));
                            if (imageLineView != null) {
                                imageLineView.setBackgroundColor(Color.TRANSPARENT);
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
                                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                attributes.gravity = Gravity.CENTER_VERTICAL;
                                imageDetailDialog.setCancelable(true);
                                imageDetailDialog.setCanceledOnTouchOutside(false);
                                imageDetailDialog.getWindow().setAttributes(attributes);
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        try {
                            ToastUtils.makeText(ShowSelfie15ProductionImageActivity.this, StringIds.error, ToastUtils.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                    ShowSelfie15ProductionImageActivity.this.lastClickTime = System.currentTimeMillis();
                }
            }
        });
        // The package name picks the rate flow: primaryPackageName uses RateDialogHelper,
        // secondaryPackageName uses this class's dialog, and every other package goes to
        // handleRateAction. Each is called with false.
        this.filterLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (System.currentTimeMillis() - ShowSelfie15ProductionImageActivity.this.lastClickTime > 500) {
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

    /**
     * Finds the views, reads the launch extras, picks the list order and ad step, and builds the
     * pager, the share panel and the variant-specific buttons.
     */
    public final void setUpViews() {
        titleBar = (RelativeLayout) findViewById(ViewIdConstants.root_view);
        backIcon = (ImageView) findViewById(ViewIdConstants.back_icon);
        titleText = (TextView) findViewById(ViewIdConstants.album_text);
        detailIcon = (ImageView) findViewById(ViewIdConstants.detail_icon);
        topDivider = (View) findViewById(ViewIdConstants.top_divider);
        bottomDivider = (View) findViewById(ViewIdConstants.bottom_divider);
        deleteIcon = (ImageView) findViewById(ViewIdConstants.delete_icon);
        shareIcon = (ImageView) findViewById(ViewIdConstants.share_icon);
        // The date format must exist before any detail dialog opens.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        intent = getIntent();
        fromWhere = intent.getStringExtra("select_image_from_where");
        currentIndex = intent.getIntExtra("select_position", 0);
        folderPath = intent.getStringExtra("select_image_folder_path");

        // Takes the shared list itself, so removals and inserts here change what
        // SharedImageHolder.images holds.
        imagePaths = SharedImageHolder.images;
        recyclerView = (SpeedRecyclerView) findViewById(ViewIdConstants.recyclerview);
        backButton = (RelativeLayout) findViewById(ViewIdConstants.back_up_gallery);
        backToMainLayout = (LinearLayout) findViewById(ViewIdConstants.back_to_main);
        homeIcon = (ImageView) findViewById(ViewIdConstants.back_to_main_icon);
        controlsLayout = (LinearLayout) findViewById(ViewIdConstants.favorite);
        shareLayout = (LinearLayout) findViewById(ViewIdConstants.share);
        bottomLayout = (LinearLayout) findViewById(ViewIdConstants.delete);
        buttonLayout = (LinearLayout) findViewById(ViewIdConstants.edit);
        detailLayout = (LinearLayout) findViewById(ViewIdConstants.detail);
        filterLayout = (LinearLayout) findViewById(ViewIdConstants.rate);
        rateIcon = (ImageView) findViewById(ViewIdConstants.rate_image);
        favoriteIcon = (ImageView) findViewById(ViewIdConstants.favorite_icon);
        editIcon = (ImageView) findViewById(ViewIdConstants.edit_icon);
        editIconFrame = (FrameLayout) findViewById(ViewIdConstants.edit_icon_bg);

        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inJustDecodeBounds = true;

        if (fromWhere == null) {
            fromWhere = "select_image_from_main";
        }

        // Main-flow launch: the "preview" interstitial for the listed package checks unless an
        // ad-free flag is set.
        if (fromWhere.equals("select_image_from_main")) {
            if (MediaUtils.matchesEncodedValueT(getPackageName()) || MediaUtils.matchesEncodedValueD(getPackageName()) || MediaUtils.matchesEncodedValueO(getPackageName()) || MediaUtils.matchesEncodedValueI(getPackageName()) || MediaUtils.matchesEncodedValueU(getPackageName()) || MediaUtils.matchesEncodedValueQ(getPackageName()) || MediaUtils.matchesEncodedValueR(getPackageName())) {
                if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                    InterstitialAds.showInterstitial(this, "preview");
                }
            } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                    // Elapsed whole seconds since "fb_loading_ad_show_time"; for example, 10,000
                    // ms stored and now 25,000 ms gives 15, above 11, so the call runs.
                    long currentTime = System.currentTimeMillis();
                    long lastShowTime = PreferenceManager.getDefaultSharedPreferences(this).getLong("fb_loading_ad_show_time", 0);
                    long diff = (currentTime - lastShowTime) / 1000L;
                    if (diff > 11) {
                        ImageUtils.isPremiumDisabled();
                    }
                }
            }

            // Read later by the back key and back button to choose their exit path.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_select_image_from_gallery", false).apply();

            // Reverses the shared list in place, so [a, b, c] becomes [c, b, a]. currentIndex then
            // indexes into the reversed order, and each main-flow launch reverses the list again.
            Collections.reverse(imagePaths);
        } else if (fromWhere.equals("select_image_from_gallery")) {
            // Gallery launch: an interstitial only when the "notification" preference is set.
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

        // Horizontal layout, so items page sideways.
        layoutManager = new PhotoLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        if (recyclerView == null) {
            recyclerView = (SpeedRecyclerView) findViewById(ViewIdConstants.recyclerview);
        }

        recyclerView.setLayoutManager(layoutManager);
        cardAdapter = new CardAdapter(this, imagePaths);
        recyclerView.setAdapter(cardAdapter);

        // The controller starts at currentIndex before it attaches, so the first snap lands on the
        // chosen item.
        scrollHelper = new CardSnapController();
        scrollHelper.currentPosition = currentIndex;
        scrollHelper.attach(recyclerView);

        // Hidden until the delayed scroll to the selected position has happened
        if (currentIndex != 0) {
            recyclerView.setAlpha(0f);
        }

        // Scrolls right away, and again 500 ms later below.
        recyclerView.scrollToPosition(currentIndex);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // 0 is RecyclerView.SCROLL_STATE_IDLE, so this runs each time a scroll settles.
                if (newState == 0) {
                    if (ShowSelfie15ProductionImageActivity.this.recyclerView != null) {
                        ShowSelfie15ProductionImageActivity.this.recyclerView.setAlpha(1.0f);
                    }

                    // Maps the visible range to the current item: [0,0] gives 0, [0,1] gives 1, a
                    // single visible item gives itself, and any other range gives first + 1.
                    int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                    if (firstItemPosition == 0 && lastItemPosition == 0) {
                        scrollHelper.currentPosition = 0;
                    } else if (firstItemPosition == 0 && lastItemPosition == 1) {
                        scrollHelper.currentPosition = 1;
                    } else if (firstItemPosition == lastItemPosition) {
                        scrollHelper.currentPosition = lastItemPosition;
                    } else {
                        // For example, first 3 and last 5 give 4, the middle of three visible
                        // items.
                        scrollHelper.currentPosition = firstItemPosition + 1;
                    }
                    updateFavoriteIcon();
                    updateEditIcon();
                    // Clears every fallback flag after the first settle, so from then on each
                    // action follows the snap controller.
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
        // Scrolls again and reveals the list 500 ms later. This also covers the case where no
        // scroll state change ever fires.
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
        collapseIcon = (ImageView) findViewById(ViewIdConstants.down_btn_icon);
        dateText = (TextView) findViewById(ViewIdConstants.instagram_text);
        durationText = (TextView) findViewById(ViewIdConstants.twitter_text);
        infoText = (TextView) findViewById(ViewIdConstants.whatsapp_text);
        facebookText = (TextView) findViewById(ViewIdConstants.facebook_text);
        countText = (TextView) findViewById(ViewIdConstants.more_share_text);

        // The panel starts INVISIBLE, slides down by its height in 20 ms and becomes GONE at the
        // end, so the screen opens with the panel closed.
        bottomPanel.setVisibility(View.INVISIBLE);

        ObjectAnimator animator = ObjectAnimator.ofFloat(bottomPanel, "translationY", 0f,
                bottomPanel.getHeight());
        animator.setDuration(20L);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                bottomPanel.setVisibility(View.GONE);
            }
        });

        // The prime button is shown for three variant checks and broadcasts show_prime_view.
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
                    if (currentTime - lastClickTime > 500L) {
                        AppHelpers.broadcastAction("show_prime_view", LocalBroadcastManager.getInstance(ShowSelfie15ProductionImageActivity.this));
                        lastClickTime = System.currentTimeMillis();
                    }
                }
            });

            // matchesEncodedValueT variant: the rate button is hidden and the remove-ad banner is
            // shown; closing the banner sets adHidden.
            if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                filterLayout.setVisibility(View.GONE);
                vipButtonIcon = (ImageView) findViewById(ViewIdConstants.vip_icon);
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
                        adHidden = true;
                        primeRemoveAdBannerLayout.setVisibility(View.GONE);
                    }
                });
            } else {
                // The other two variants use the prime banner, with the same close behaviour.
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

        // The coin layout is hidden here; its listener broadcasts show_coin_system_view behind the
        // shared 500 ms debounce.
        if (MediaUtils.matchesEncodedValueD(getPackageName())) {
            coinLayout = (LinearLayout) findViewById(ViewIdConstants.coin_layout);
            coinCountText = (TextView) findViewById(ViewIdConstants.coin_text);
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
     * Prepends a new media path and brings it into view. A null path returns before the broadcast;
     * if neither the path nor its .png form exists, nothing is added, but reload_image_from_sdcard
     * is still sent.
     */
    public void addImageToTop(String path) {
        pendingPath = path;
        if (pendingPath == null) {
            return;
        }
        currentFile = new File(pendingPath);
        if (currentFile.exists()) {
            // Inserting at 0 moves every existing item up by one index; currentIndex is not
            // adjusted.
            imagePaths.add(0, pendingPath);
            cardAdapter.items = imagePaths;
            cardAdapter.notifyDataSetChanged();
            recyclerView.setAdapter(cardAdapter);
            // Hidden until the controller is re-attached at position 0, 100 ms later.
            recyclerView.setAlpha(0f);
            View decorView = recyclerView;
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
        AppHelpers.broadcastAction("reload_image_from_sdcard", (LocalBroadcastManager.getInstance(this)));
    }

    /**
     * Resolves the item in view, using the allowZoom fallback, and stores it in currentPath. The
     * icon depends only on the variant checks, since the video and image branches set the same
     * resources. Nothing changes without a scroll helper or with an out-of-range position.
     */
    public void updateEditIcon() {
        if (this.scrollHelper != null) {
            int currentPosition = this.scrollHelper.currentPosition;
            if (this.allowZoom && currentPosition != this.currentIndex) {
                currentPosition = this.currentIndex;
            }
            if (currentPosition >= 0 && currentPosition < this.imagePaths.size()) {
                this.currentPath = this.imagePaths.get(currentPosition);
                if (!MediaUtils.isImagePath(this.currentPath)) {
                    // The matchesEncodedValueT variant uses s10_edit_icon with its own accent
                    // colour.
                    if (MediaUtils.matchesEncodedValueT(getPackageName())) {

                        editIcon.setImageResource(R.drawable.s10_edit_icon);
                        editIcon.setColorFilter(getResources().getColor(R.color.s10_accent_color));
                        editIconFrame.setBackgroundResource(0);
                    } else {

                            editIcon.setImageResource(R.drawable.edit_icon);
                            editIconFrame.setBackgroundResource(0);

                            // The first passing check sets the colour; with none, the previous
                            // filter stays.
                            if (MediaUtils.matchesEncodedValueD(getPackageName())) {

                                editIcon.setColorFilter(getResources().getColor(R.color.cool_mi_accent_color));

                            } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {

                                editIcon.setColorFilter(getResources().getColor(R.color.cool_s20_accent_color));

                            } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {


                               editIcon.setColorFilter(getResources().getColor(R.color.os13_accent_color));

                            } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {

                                editIcon.setColorFilter(getResources().getColor(R.color.hw_accent_color));

                            } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {

                                editIcon.setColorFilter(getResources().getColor(R.color.s10_accent_color));

                            } else if (MediaUtils.matchesEncodedValueQ(getPackageName())) {


                                editIcon.setColorFilter(getResources().getColor(R.color.s20_accent_color));

                            } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {

                                editIcon.setColorFilter(getResources().getColor(R.color.s2_accent_color));

                            } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {


                                editIcon.setColorFilter(getResources().getColor(R.color.mix_accent_color));

                            } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {


                                editIcon.setColorFilter(getResources().getColor(R.color.os14_accent_color));

                            }

                    }
                } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {


                    editIcon.setImageResource(R.drawable.s10_edit_icon);
                    editIcon.setColorFilter(getResources().getColor(R.color.s10_accent_color));
                    editIconFrame.setBackgroundResource(0);

                } else {

                        editIcon.setImageResource(R.drawable.edit_icon);
                        editIconFrame.setBackgroundResource(0);

                        if (MediaUtils.matchesEncodedValueD(getPackageName())) {

                            editIcon.setColorFilter(getResources().getColor(R.color.cool_mi_accent_color));

                        } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {

                            editIcon.setColorFilter(getResources().getColor(R.color.cool_s20_accent_color));

                        } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {

                            editIcon.setColorFilter(getResources().getColor(R.color.os13_accent_color));

                        } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {

                            editIcon.setColorFilter(getResources().getColor(R.color.hw_accent_color));

                        } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {

                            editIcon.setColorFilter(getResources().getColor(R.color.s10_accent_color));

                        } else if (MediaUtils.matchesEncodedValueQ(getPackageName())) {


                            editIcon.setColorFilter(getResources().getColor(R.color.s20_accent_color));

                        } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {

                            editIcon.setColorFilter(getResources().getColor(R.color.s2_accent_color));

                        } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {

                            editIcon.setColorFilter(getResources().getColor(R.color.mix_accent_color));

                        } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {

                           editIcon.setColorFilter(getResources().getColor(R.color.os14_accent_color));

                        }

                }


            }
        }
    }

    /**
     * Pulses favoriteIcon to 1.5 times its size and back on both axes over 500 ms, with the two
     * animators played together.
     */
    public void animateFavoriteIcon() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(favoriteIcon, "scaleX", new float[]{1.0f, 1.5f, 1.0f});
        animatorSet.play(scaleX).with(ObjectAnimator.ofFloat(favoriteIcon, "scaleY", new float[]{1.0f, 1.5f, 1.0f}));
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    public void updateFavoriteIcon() {



        if (this.scrollHelper != null) {
            // Target index: the snap position, or currentIndex while allowSave is true.
            int currentPosition = this.scrollHelper.currentPosition;
            if (this.allowSave) {
                if (currentPosition != this.currentIndex) {
                    currentPosition = this.currentIndex;
                }
            }
            if (currentPosition >= 0 && currentPosition < this.imagePaths.size()) {
                this.currentPath = this.imagePaths.get(currentPosition);
                if (SelectionHolder.favoriteImages.size() > 0) {
                    int size = SelectionHolder.favoriteImages.size();
                    // After the path is resolved, currentPosition is reused as the loop index. The
                    // first favorite with a matching path paints the selected icon and returns.
                    for (currentPosition = 0; currentPosition < size; currentPosition++) {
                        if (SelectionHolder.favoriteImages.get(currentPosition).path.equals(this.currentPath)) {

                            favoriteIcon.setImageResource(R.drawable.ic_favorite_select);

                            if (MediaUtils.matchesEncodedValueD(getPackageName())) {

                                favoriteIcon.setColorFilter(getResources().getColor(R.color.cool_mi_accent_color));

                            } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {

                                favoriteIcon.setColorFilter(getResources().getColor(R.color.cool_s20_accent_color));

                            } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {

                                favoriteIcon.setColorFilter(getResources().getColor(R.color.os13_accent_color));

                            } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {

                                favoriteIcon.setColorFilter(getResources().getColor(R.color.hw_accent_color));

                            } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {

                               favoriteIcon.setColorFilter(getResources().getColor(R.color.s10_accent_color));

                            } else if (MediaUtils.matchesEncodedValueQ(getPackageName())) {


                                favoriteIcon.setColorFilter(getResources().getColor(R.color.s20_accent_color));

                            } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {

                                favoriteIcon.setColorFilter(getResources().getColor(R.color.s2_accent_color));

                            } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {


                                favoriteIcon.setColorFilter(getResources().getColor(R.color.mix_accent_color));

                            } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {


                                favoriteIcon.setColorFilter(getResources().getColor(R.color.os14_accent_color));

                            }


                            return;
                        }
                    }


                    // The unselected style depends on the theme preference, which defaults to
                    // true. -10922411 is an opaque grey ARGB value.
                    if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("use_default_theme", true)) {

                        favoriteIcon.setImageResource(R.drawable.ic_favorite_default);
                        favoriteIcon.setColorFilter(-10922411);

                    } else {


                        favoriteIcon.setImageResource(R.drawable.dark_favorite_icon);
                        favoriteIcon.setColorFilter(Color.WHITE);

                    }
                } else {

                    if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("use_default_theme", true)) {


                        favoriteIcon.setImageResource(R.drawable.ic_favorite_default);
                        favoriteIcon.setColorFilter(-10922411);

                    } else {


                        favoriteIcon.setImageResource(R.drawable.dark_favorite_icon);
                        favoriteIcon.setColorFilter(Color.WHITE);

                    }


                }
            }
        }
    }

    /**
     * Builds the rating dialog: the matchesEncodedValueP check picks layout two, otherwise layout
     * one. Close and later only dismiss. Rate opens the store page through
     * MediaUtils.openInPlayStore and, when resetRateState is true, writes false to the store-visit
     * flag.
     */
    public final void showRateDialog(final boolean resetRateState) {


        View inflate;
        if(MediaUtils.matchesEncodedValueP(getPackageName())) {
           inflate= View.inflate(this, R.layout.dialog_rate_style_two, null);
        }else {
            inflate = View.inflate(this, R.layout.dialog_rate_style_one, null);
        }


        ImageView imageView = (ImageView) inflate.findViewById(R.id.close);
        TextView textView = (TextView) inflate.findViewById(R.id.content);
        Button button = (Button) inflate.findViewById(R.id.rate);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(inflate);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View titleDivider = dialog.findViewById(getResources().getIdentifier("android:id/titleDivider", null, null));
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(Color.TRANSPARENT);
        }
        // Loads the Roboto font from assets each time the dialog is built.
        textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        TextView textView2 = (TextView) inflate.findViewById(R.id.later);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MediaUtils.openInPlayStore(ShowSelfie15ProductionImageActivity.this,getPackageName());

                if (resetRateState) {

                    PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).edit().putBoolean("had_goto_google_play_rate", false).apply();

                }
                dialog.dismiss();
            }
        });
        try {
            dialog.show();
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            // The dialog is 305dp wide, wraps its content in height and is centred vertically.
            attributes.width = Math.round(DensityUtils.dpToPx(305.0f));
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.CENTER_VERTICAL;
            // Both branches shift the dialog 20 dp above centre; at density 3 that sets y to -60
            // px.
            if (this.scale > 1.8d) {
                attributes.y = -Math.round(app.ui.listeners.AppPrefsUtils.dpToPxFloat(this, 20.0f));
            } else {
                attributes.y = -Math.round(app.ui.listeners.AppPrefsUtils.dpToPxFloat(this, 20.0f));
            }
            // Back dismisses the dialog; taps outside it do not.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(attributes);
        } catch (Exception e) {
        }
    }

    // Chooses the rating flow (store page, in-app review or own dialog) by the app's package.
    public final void handleRateAction(boolean resetRateState) {




        // The package name is compared with each ImageUtils constant in turn. A match picks the
        // store page, in-app review or this class's dialog, and no match does nothing.
        if (this.getPackageName().equals(ImageUtils.encodedStringC)) {

            RateHelper.openRatePage(this, false);

        } else if (this.getPackageName().equals(ImageUtils.encodedStringD)) {


            RateHelper.openRatePage(this, false);


        } else if (this.getPackageName().equals(ImageUtils.encodedStringE)) {



            RateHelper.openRatePage(this, false);


        } else if (this.getPackageName().equals(ImageUtils.encodedStringF)) {


            RateHelper.openRatePage(this, false);


        } else if (this.getPackageName().equals(ImageUtils.encodedStringG)) {


            // API 21 and later get in-app review; older versions open the store page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                RateHelper.openInAppReview(this);
            }else {

                RateHelper.openRatePage(this, false);

            }



        } else if (this.getPackageName().equals(ImageUtils.encodedStringH)) {



            RateHelper.openRatePage(this, false);


        } else if (this.getPackageName().equals(ImageUtils.encodedStringI)) {



            showRateDialog(resetRateState);


        } else if (this.getPackageName().equals(ImageUtils.encodedStringJ)) {


            showRateDialog(resetRateState);


        }
        else if (this.getPackageName().equals(ImageUtils.encodedStringK)) {

            // API 21 and later get in-app review; older versions fall back to this class's dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                RateHelper.openInAppReview(this);

            } else {

                showRateDialog(resetRateState);

            }


        }else if (this.getPackageName().equals(ImageUtils.encodedStringM)) {

            RateHelper.openRatePage(this, false);

        } else if (this.getPackageName().equals(ImageUtils.encodedStringL)) {

            showRateDialog(resetRateState);

        }

    }
}
