package com.renverix.singleselector;

import app.media.MediaUtils;
import app.exposure.tasks.AnimIds;
import app.ui.res.StringIds;
import app.snap.CardSnapController;
import app.state2.SelectionHolder;
import app.strings.AppHelpers;
import app.toast.ToastUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.RecoverableSecurityException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renverix.singleselector.adapter.CardAdapter;
import com.renverix.singleselector.view.PhotoLinearLayoutManager;
import com.renverix.singleselector.view.SpeedRecyclerView;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Full-screen viewer over imagePaths; a local-broadcast receiver drives finishing, double-tap
 * toggling, video launch, hiding the share panel and prepending new media.
 */
public class ShowSelfie15ProductionImageActivity extends AppCompatActivity {

    public File currentFile;
    public Intent intent;
    public CardAdapter cardAdapter;
    public PhotoLinearLayoutManager layoutManager;
    public int groupIndex;
    public String folderPath;
    public ObjectAnimator rotationAnimator;
    public boolean isBusy;
    public String imageName;
    public int displayMode;
    public Calendar calendar;
    public float ratio;
    public LinearLayout bottomPanel;
    public LinearLayout bottomLayout;
    public LinearLayout buttonLayout;
    public LinearLayout backToMainLayout;
    public LinearLayout topLayout;
    public LinearLayout controlsLayout;
    public TextView coinText;
    public TextView facebookText;
    public TextView dateText;
    public TextView infoText;
    public TextView durationText;
    public LinearLayout shareLayout;
    public ImageView playBarImage;
    public LinearLayout saveAsLayout;
    public SpeedRecyclerView recyclerView;
    public ImageView favoriteIcon;
    public long lastClickTime;
    public RelativeLayout opacityLayout;
    public FrameLayout adContainer;
    public LinearLayout adPanel;
    public FrameLayout premiumAdFrame;
    public LinearLayout backButton;
    public ImageView deleteIcon;
    public ImageView editIcon;
    public ImageView saveIcon;
    public LinearLayout filterLayout;
    public LinearLayout facebookButton;
    public LinearLayout coinLayout;
    public LinearLayout detailLayout;
    public LinearLayout contentLayout;
    public TextView countText;
    public LinearLayout actionLayout;
    public ImageView startPositionImage;
    public ImageView coinIcon;
    public AnimationDrawable loadingAnimation;
    public ImageView playImage;
    public RelativeLayout rootLayout;
    public ImageView btnReform;
    public ImageView bottomLeftView;
    public FrameLayout adContainer2;
    public ImageView downArrowImage;
    public String currentPath;
    public ImageView backIcon;
    public String cachedPath;
    public ImageView primeBannerClose;
    public String currentDataPath;
    public TextView titleText;
    public String currentWidth;
    public View topDivider;
    public String currentSize;
    public View bottomDivider;
    public String currentFileName;
    public String currentDate;
    public RecoverableSecurityException pendingSecurityException;
    public long currentDuration;
    public SimpleDateFormat dateFormat;
    public BitmapFactory.Options decodeOptions;
    public ArrayList<String> imagePaths = new ArrayList<>();
    public CardSnapController scrollHelper = null;
    public String fromWhere = null;
    public int currentIndex = 0;
    public boolean isReloadPending = false;
    public boolean adHidden = false;
    public DecimalFormat sizeFormat;
    public boolean awaitingDeletePermission;
    public int deletePosition;
    public boolean isFirstItemShown;
    public boolean allowEdit;
    public boolean allowZoom;
    public boolean allowScroll;
    public boolean allowShare;
    public boolean isPageChanged;
    public boolean allowDelete;
    public boolean allowSave;
    public BroadcastReceiver actionReceiver;

    public ShowSelfie15ProductionImageActivity() {
        // This format object is created and discarded; dateFormat stays null after construction.
        new SimpleDateFormat("yyyyMMdd_HHmmss");
        sizeFormat = new DecimalFormat("0.0");
        awaitingDeletePermission = false;
        // -1 means no delete is in progress; onActivityResult uses it as an index into imagePaths,
        // so it must be set before a delete request returns.
        deletePosition = -1;
        isFirstItemShown = true;
        allowEdit = true;
        allowZoom = true;
        allowScroll = true;
        allowShare = true;
        isPageChanged = true;
        allowDelete = true;
        allowSave = true;
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    // getAction() can be null, and then this throws; only the intent itself is
                    // null-checked.
                    if (action.equals("finish_production_activity")) {
                        finish();
                    } else if (action.equals("image_double_tab_enable")) {
                        recyclerView.doubleTapEnabled = true;
                    } else if (action.equals("image_double_tab_disable")) {
                        recyclerView.doubleTapEnabled = false;
                    } else if (action.equals("play_video")) {
                        try {
                            // When isPageChanged is set, currentIndex wins over the snap
                            // controller's position, so a stale snap position cannot open the
                            // wrong item.
                            int currentPosition = scrollHelper.currentPosition;
                            if (isPageChanged) {
                                if (currentPosition != currentIndex)
                                    currentPosition = currentIndex;
                            }
                            // The bounds check keeps a stale index from throwing after the list
                            // has shrunk, for example right after a delete.
                            if (currentPosition >= 0 && currentPosition < imagePaths.size()) {
                                currentPath = imagePaths.get(currentPosition);
                                // Only non-image paths open the video screen; a play request on an
                                // image is ignored.
                                if (!MediaUtils.isImagePath(currentPath)) {
                                    Intent intent1 = new Intent(ShowSelfie15ProductionImageActivity.this, VideoSelfie15Activity.class);
                                    intent1.putExtra("saved_media_file", currentPath);
                                    // CLEAR_TOP reuses an existing video screen in the task
                                    // instead of stacking a second one.
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    );
                                    startActivity(intent1);
                                    overridePendingTransition(AnimIds.activity_in, 0);
                                }
                            }
                        } catch (Exception exception) {
                        }
                    } else if (action.equals("receiver_finish")) {
                        finish();
                        overridePendingTransition(0, AnimIds.activity_out);
                        // Closing this screen also asks the rest of the flow listening for
                        // "finish_activity" to close.
                        AppHelpers.broadcastAction("finish_activity", LocalBroadcastManager.getInstance(ShowSelfie15ProductionImageActivity.this));
                    } else if (action.equals("dismiss_share_anima")) {
                        if (bottomPanel != null && bottomPanel.getVisibility() == View.VISIBLE) {
                            // Slides the panel down by its own height, so a 240 px panel moves
                            // from 0 to 240 before being hidden.
                            ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(bottomPanel, "translationY", 0.0F, bottomPanel.getHeight());
                            moveAnimator.setDuration(300);
                            moveAnimator.start();
                            // The listener is added after start(); this still works because the
                            // end callback fires on a later frame.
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
                                        // Users with ad removal or a monthly subscription, and
                                        // packages matching the first encoded check, never get an
                                        // ad container shown.
                                        return;
                                    }
                                    // Packages matching the second encoded check use the premium
                                    // frame; all others use the regular container. adHidden
                                    // suppresses both.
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
                        String videoPath = intent.getStringExtra("video_shoot_image_path");
                        // All three refresh actions put the new path at the top of the list, and
                        // differ only in the extra key they read.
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
     * These static accessors give outside helpers access to the activity's fields, and each setter
     * returns the value it stored.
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

    public static ImageView getPlayImage(ShowSelfie15ProductionImageActivity activity) {
        return activity.playImage;
    }

    // 分享当前媒体到指定应用
    public static void shareToPackage(ShowSelfie15ProductionImageActivity activity, String packageName) {
        try {
            if (activity.currentPath != null) {
                if (!MediaUtils.isImagePath(activity.currentPath)) {
                    Intent intent = new Intent("android.intent.action.SEND");
                    File file = new File(activity.currentPath);
                    // If the file is missing, the chooser still opens, but with no stream
                    // attached.
                    if (file.exists() && file.isFile()) {
                        if (Build.VERSION.SDK_INT >= 24) {
                            intent.setType("video/*");
                            intent.putExtra("android.intent.extra.STREAM", MediaUtils.getVideoMediaUriForPath(activity, file.getAbsolutePath()));
                        } else {
                            intent.setType("video/*");
                            intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
                        }
                    }
                    intent.putExtra("android.intent.extra.SUBJECT", activity.getResources().getString(StringIds.image_share));
                    intent.putExtra("android.intent.extra.TEXT", "");
                    // setPackage limits the chooser to the given app.
                    intent.setPackage(packageName);
                    // NEW_TASK lets the chooser start even when the caller is not in an activity
                    // task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(Intent.createChooser(intent,
                            activity.getResources().getString(StringIds.image_share)));
                } else {
                    Intent intent = new Intent("android.intent.action.SEND");
                    File file = new File(activity.currentPath);
                    if (file.exists() && file.isFile()) {
                        if (Build.VERSION.SDK_INT >= 24) {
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

    public static File getCurrentFile(ShowSelfie15ProductionImageActivity activity) {
        return activity.currentFile;
    }

    public static File setCurrentFile(ShowSelfie15ProductionImageActivity activity, File file) {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 2, every result except 17 tears down this screen and the screens that listen
        // for "finish_activity".
        if (2 == requestCode && resultCode != 17) {
            LocalBroadcastManager.getInstance(
                    ShowSelfie15ProductionImageActivity.this).sendBroadcast(
                    new Intent("finish_production_activity"));
            AppHelpers.broadcastAction("finish_activity", LocalBroadcastManager.getInstance(ShowSelfie15ProductionImageActivity.this));
        }
        // Request 1 returns here after the user grants the delete permission. The media-store row
        // for currentPath is removed using the video or image URI, matching its type.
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
                    // Deleting the last item leaves the snap position past the end. The adapter is
                    // reattached, and after 100 ms the controller is pointed at the new last item,
                    // deletePosition - 1.
                    if (deletePosition == imagePaths.size() - 1) {
                        imagePaths.remove(deletePosition);
                        cardAdapter.items = imagePaths;
                        cardAdapter.notifyDataSetChanged();
                        recyclerView.setAdapter(cardAdapter);
                        if (imagePaths.size() > 1) {
                            // The list is hidden during the re-snap so the jump is not visible; it
                            // is restored in the delayed runnable.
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
                        imagePaths.remove(deletePosition);
                        cardAdapter.items = imagePaths;
                        cardAdapter.notifyDataSetChanged();
                    }
                } else {
                    LocalBroadcastManager.getInstance(ShowSelfie15ProductionImageActivity.this).sendBroadcast(new Intent("finish_activity"));
                    finish();
                    SelectionHolder.startSelector(ShowSelfie15ProductionImageActivity.this, 1, true, 0, folderPath);
                }
                // This flag marks that the list changed, so a reload is done later.
                isReloadPending = true;
                if (SelectionHolder.favoriteImages.size() > 0) {
                    // The loop walks backwards so that removing entries does not skip the next
                    // index; every entry matching the deleted path is removed, not only the first.
                    for (int i = SelectionHolder.favoriteImages.size() - 1; i >= 0; i--) {
                        if (SelectionHolder.favoriteImages.get(i).path.equals(currentPath)) {
                            SelectionHolder.favoriteImages.remove(i);
                        }
                    }

                }
                updateFavoriteIcon();
                updateEditIcon();
            } catch (Exception ex) {
                // Any failure in the delete or the list update only shows an error toast, and the
                // list may be partly updated.
                ToastUtils.makeText(ShowSelfie15ProductionImageActivity.this,
                        StringIds.error, Toast.LENGTH_SHORT).show();
            }
        }

    }
}
