package com.telvivo.photolib.collage;

import app.media.MediaUtils;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.collage.R;
import puzzle.layout.PuzzleLayout;
import app.galdarix.ImageUtils;
import c.d.a.savedialog.SaveResult;
import app.toast.ToastUtils;
import app.util.DensityUtils;
import com.base.common.imageanim.MySeekBarView;
import com.base.common.loading.RotateLoading;
import com.telvivo.photolib.FreePath.FreePathView;
import com.telvivo.photolib.FreePath.model.CollageLayoutModel;
import com.telvivo.photolib.FreePuzzle.FreePuzzleView;
import com.telvivo.photolib.collage.adapt.BottomGalleryAdapter;
import com.telvivo.photolib.collage.fragment.AddTagFragment;
import com.telvivo.photolib.collage.fragment.AddTextFragment;
import com.telvivo.photolib.collage.fragment.BackgroundFragment;
import com.telvivo.photolib.collage.fragment.BorderFragment;
import com.telvivo.photolib.collage.fragment.DoodleFragment;
import com.telvivo.photolib.collage.fragment.FilterListFragment;
import com.telvivo.photolib.collage.fragment.MainMenuFragment;
import com.telvivo.photolib.collage.fragment.RatioFragment;
import com.telvivo.photolib.collage.fragment.StirckerFragment;
import com.telvivo.photolib.collage.view.SpliceItemView1;
import com.telvivo.photolib.collage.view.SpliceItemView2;
import com.telvivo.photolib.collage.view.SpliceItemView3;
import com.telvivo.photolib.collage.view.SpliceItemView4;
import com.telvivo.photolib.collage.view.SpliceItemView5;
import com.telvivo.photolib.collage.view.SpliceItemView6;
import com.telvivo.photolib.collage.view.SpliceItemView7;
import com.telvivo.photolib.collage.view.SpliceItemView8;
import com.telvivo.photolib.collage.view.SpliceItemView9;
import com.telvivo.photolib.collage.view.SpliceLayout;
import com.telvivo.photolib.collage.view.SquareImageView;
import com.brinelin.imageeditlibrary.editimage.view.StickerView;
import com.telvivo.photolib.collage.view.TextStickerView;
import com.telvivo.photolib.puzzle.PuzzleView;
import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.brinelin.imageeditlibrary.BaseCommonActivity;
import com.brinelin.imageeditlibrary.editimage.view.DoodleView;
import com.example.fontlibs.FontBaseImageView;
import com.example.fontlibs.FontStickerContentLayout;
import com.example.fontlibs.FontTextSticker;
import com.example.fontlibs.FontTextStickerEditLayout;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import app.resource.LayoutIds;
import app.resource.StringResources;
import app.res.ViewIds;
import app.ui.listeners.AppPrefsUtils;
import android.app.Activity;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;
import c.d.a.savedialog.Resolution;
import c.d.a.savedialog.SaveDialog;
import c.d.a.savedialog.SaveListener;
import com.telvivo.photolib.collage.adapt.BorderColorAdapter;
import com.telvivo.photolib.collage.fragment.BaseEditFragment;
import android.graphics.RectF;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import app.clipboard.ui.AnimRes;
import com.brinelin.imageeditlibrary.editimage.view.tag.Tag;
import app.puzzle.lib.model.PuzzlePiece;
import app.sticker.view.TagSticker;
import com.lanbetec.editimagesingleselector.ImageSelfie15SingleSelectorActivity;
import java.util.LinkedHashMap;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.res.DrawableRes;
import app.collage.lib.Styles;
import com.lanbetec.imageselector.ImageSelfie15SelectorActivity;
import app.ui.res.StringIds;
import java.util.Iterator;
import android.os.Environment;
import common.collage.app.layout.CollageLayoutLoader;
import app.strings.AppHelpers;
import app.exposure.tasks.AnimIds;
import com.base.common.ShareSelfie15Activity;


/**
 * Editor screen that builds a collage from the photos in selectedPaths. Grid layouts, free-path
 * layouts and free placement each have their own view, and only one of them is shown at a time.
 */
public class PuzzleSelfie15Activity extends BaseCommonActivity implements View.OnClickListener {

    public class FreePathListener implements FreePathView.PieceSelectedListener {
        public PuzzleSelfie15Activity activity = PuzzleSelfie15Activity.this;
    }

    public class FreePuzzleListener implements FreePuzzleView.OnPieceSelectedListener {
        public PuzzleSelfie15Activity activity = PuzzleSelfie15Activity.this;
    }

    public class PuzzleItemListener implements PuzzleAdapter.OnItemClickListener {
        public PuzzleSelfie15Activity activity = PuzzleSelfie15Activity.this;
    }

    public class FreePathItemListener implements FreePathAdapter.OnItemClickListener {
        public PuzzleSelfie15Activity activity = PuzzleSelfie15Activity.this;
    }

    public static PuzzleSelfie15Activity instance;
    public int collageType;
    public float pictureRatio;
    public RotateLoading loadingView;
    public LinearLayout bottomLayout;
    public AlertDialog changePhotoDialog;  //更换照片AlertDialog
    public String launchFlag;
    public Window dialogWindow;
    public WindowManager.LayoutParams dialogParams;
    public LinearLayout leftPanelLayout;
    /**
     * outputPath holds the full destination path of the last save. On API 29 and above it is set
     * during the save; below 29 it must be set before the save starts.
     */
    public String outputPath;
    public LinearLayout rightPanelLayout;
    public File outputFile;
    public LinearLayout optionLayout;
    public LinearLayout albumLayout;
    // 对话框尺寸
    public float dialogWidth;
    public float dialogHeight;
    // Views
    public ImageView backButton;
    public FreePuzzleView freePuzzleView;
    public SquareImageView squareImageView;
    // ================= PUZZLE LAYOUT =================
    public PuzzleView puzzleView;
    public PuzzleLayout puzzleLayout;
    public FreePathView freePathView;
    public int backgroundPosition;
    public RecyclerView menuRecyclerView;
    public String backgroundFilePath;
    public RecyclerView freePathRecyclerView;
    public Drawable savedBackground;
    public FreePathAdapter freePathAdapter;
    // ================= SPLICE LAYOUT =================
    public FrameLayout canvasContainer;
    /**
     * Receives the rectangles and item views computed by layoutSpliceItems, plus the number of
     * items in use.
     */
    public SpliceLayout spliceLayout;
    public BottomGalleryAdapter bottomGalleryAdapter;
    // Fragments & editing views
    public AddTextFragment addTextFragment;
    public MainMenuFragment mainMenuFragment;
    public StirckerFragment stickerFragment;
    public DoodleFragment doodleFragment;
    // 拼图拼接视图
    public SpliceItemView2 spliceVerticalItem2;
    public GestureFrameLayout gestureFrameLayout;
    public DoodleView doodleView;
    public SpliceItemView3 spliceVerticalItem3;
    public BackgroundFragment backgroundFragment;
    public BorderFragment borderFragment;
    public RatioFragment ratioFragment;
    public AddTagFragment addTagFragment;
    public FilterListFragment filterListFragment;
    public StickerView stickerView;
    public SpliceItemView6 spliceVerticalItem6;
    public LinearLayout reversalButton;
    public FrameLayout adjustContainer;
    public SpliceItemView7 spliceVerticalItem7;
    public MySeekBarView mySeekBarView;
    public LinearLayout fontLayout;
    public SpliceItemView8 spliceVerticalItem8;
    public FrameLayout fontContainer;
    public TextView seekBarValueText;
    public SpliceItemView9 spliceVerticalItem9;
    public SeekBar seekBar;
    public FontStickerContentLayout fontStickerContentLayout;
    public FontTextStickerEditLayout fontTextStickerEditLayout;
    /**
     * When set, used for the first slot in the single-image layout instead of the only entry in
     * bitmaps.
     */
    public Bitmap firstBitmap;
    public FontTextSticker currentTextSticker;
    /**
     * When set, used for the second slot in the single-image layout instead of the only entry in
     * bitmaps.
     */
    public Bitmap secondBitmap;
    public LinearLayoutManager layoutManager;
    public TextStickerView textStickerView;
    public PuzzleAdapter puzzleAdapter;
    // 自由模式指示器
    public ImageView freeModeIndicator;
    /**
     * This pattern gives names such as IMG_yyyyMMdd_HHmmss.jpg. SimpleDateFormat is not
     * thread-safe, so this instance belongs to the UI thread.
     */
    /**
     * The pattern yyyyMMdd_HHmmss gives second-level resolution for saved file names.
     * SimpleDateFormat is not thread-safe, and this instance is used from the background save
     * task.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    public int spliceItemIndex = 0;
    // --- Fields ---
    public ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Only sizes 1 to 9 produce a layout. An empty list, or one with more than nine entries,
     * leaves every item view as it was.
     */
    /**
     * 当前所有bitmaps
     */
    public List<Bitmap> bitmaps = new ArrayList<>();
    public BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    public int defaultBorderProgress = DensityUtils.dp2px(1.0F);
    public int startIndex = 0;
    public int maxCount = 5;
    public int loadingDelay = 1000;
    public int maxImageSize = 1280;
    public List<Bitmap> backupBitmaps = new ArrayList<>();
    public List<Bitmap> sourceBitmaps = new ArrayList<>();
    public boolean hasSaved = false;
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        // 显示二级菜单并设置标题
        public final void showSubMenu(String title) {
            PuzzleSelfie15Activity.this.headerLayout.setVisibility(View.VISIBLE);
            PuzzleSelfie15Activity.this.divider.setVisibility(View.GONE);
            PuzzleSelfie15Activity.this.cancelText.setText(title);
            PuzzleSelfie15Activity.this.puzzlePanel.setVisibility(View.GONE);
            PuzzleSelfie15Activity.this.splicePanel.setVisibility(View.GONE);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action.equals("receiver_btn_click_collage")) {
                    try {
                        String btnName = intent.getStringExtra("btn_name");
                        showSubMenu(btnName);
                        PuzzleSelfie15Activity.this.saveButton.setVisibility(View.GONE);
                        // filterActive is set only when the button label equals the filter string
                        // resource. The swap and change photo handlers depend on this flag.
                        if (btnName.equals(PuzzleSelfie15Activity.this.getResources().getString(R.string.fliter))) {
                            PuzzleSelfie15Activity.this.filterActive = true;
                        } else {
                            PuzzleSelfie15Activity.this.filterActive = false;
                        }
                    } catch (Exception e) {
                    }
                } else if (action.equals("receiver_finish")) {
                    PuzzleSelfie15Activity.this.finish();
                    // A zero enter animation and the activity_out exit animation are used when
                    // this receiver closes the screen.
                    PuzzleSelfie15Activity.this.overridePendingTransition(0, R.anim.activity_out);
                } else if (action.equals("receiver_puzzle_item_click")) {
                    // Choosing a puzzle layout hides the free mode indicator and clears the free
                    // path selection. The branch below does the reverse, so at most one of the two
                    // lists shows a selection.
                    ImageView indicator = PuzzleSelfie15Activity.this.freeModeIndicator;
                    if (indicator != null) {
                        indicator.setVisibility(View.GONE);
                    }
                    FreePathAdapter adapter = PuzzleSelfie15Activity.this.freePathAdapter;
                    if (adapter != null) {
                        adapter.clearSelection();
                    }
                } else if (action.equals("receiver_free_path_item_click")) {
                    ImageView indicator = PuzzleSelfie15Activity.this.freeModeIndicator;
                    if (indicator != null) {
                        indicator.setVisibility(View.GONE);
                    }
                    PuzzleAdapter adapter = PuzzleSelfie15Activity.this.puzzleAdapter;
                    if (adapter != null) {
                        adapter.clearSelection();
                    }
                } else if (action.equals("receiver_switch_bitmap")) {
                    // 交换两张图片的位置
                    try {
                        // Swapping is skipped while the filter menu is active and when the collage
                        // holds a single photo.
                        if (!PuzzleSelfie15Activity.this.filterActive && PuzzleSelfie15Activity.this.collageType != 1) {
                            int replaceIndex = intent.getIntExtra("switch_bitmap_replace", 0);
                            int targetIndex = intent.getIntExtra("switch_bitmap_will_replace", 0);
                            // The swap runs only when both intent indices fall inside bitmaps.
                            // Missing extras default to 0, so an intent without them swaps slot 0
                            // with itself.
                            if (PuzzleSelfie15Activity.this.bitmaps.size() > 0
                                    && PuzzleSelfie15Activity.this.bitmaps.size() > replaceIndex
                                    && PuzzleSelfie15Activity.this.bitmaps.size() > targetIndex) {
                                // Both bitmaps are read before either slot is replaced, so
                                // swapping the views and then the list entries needs no temporary
                                // slot. Doing the set calls first would make both gets return the
                                // same bitmap.
                                Bitmap bitmap = PuzzleSelfie15Activity.this.bitmaps.get(replaceIndex);
                                Bitmap targetBitmap = PuzzleSelfie15Activity.this.bitmaps.get(targetIndex);
                                PuzzleSelfie15Activity.this.replaceBitmap(replaceIndex, targetBitmap);
                                PuzzleSelfie15Activity.this.replaceBitmap(targetIndex, bitmap);
                                PuzzleSelfie15Activity.this.bitmaps.set(replaceIndex, targetBitmap);
                                PuzzleSelfie15Activity.this.bitmaps.set(targetIndex, bitmap);
                                // The backup and source lists are kept index-aligned with bitmaps.
                                // Each swapped slot gets its own entry built with
                                // Bitmap.createBitmap from the swapped bitmap, and these lists
                                // must be at least as long as bitmaps or set throws, which the
                                // surrounding catch swallows.
                                PuzzleSelfie15Activity.this.backupBitmaps.set(replaceIndex, Bitmap.createBitmap(targetBitmap));
                                PuzzleSelfie15Activity.this.backupBitmaps.set(targetIndex, Bitmap.createBitmap(bitmap));
                                PuzzleSelfie15Activity.this.sourceBitmaps.set(replaceIndex, Bitmap.createBitmap(targetBitmap));
                                PuzzleSelfie15Activity.this.sourceBitmaps.set(targetIndex, Bitmap.createBitmap(bitmap));
                            }
                        }
                    } catch (Exception | OutOfMemoryError e) {
                    }
                } else if (action.equals("finish_activity")) {
                    PuzzleSelfie15Activity.this.finish();
                } else if (action.equals("receiver_load_bitmap_finished")) {
                    PuzzleSelfie15Activity.resumeEditing(PuzzleSelfie15Activity.this);
                    long currentTimeMillis = System.currentTimeMillis();
                    PuzzleSelfie15Activity activity = PuzzleSelfie15Activity.this;
                    // The difference is narrowed to int; this is only meaningful while
                    // launchTime has been set for the current load.
                    int elapsed = (int) (currentTimeMillis - activity.launchTime);
                    int delay = activity.loadingDelay;
                    // 加载动画至少显示 loadingDelay 毫秒
                    activity.loadingDelay = elapsed <= delay ? delay - elapsed : 0;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                PuzzleSelfie15Activity.this.loadingView.stop();
                            } catch (Exception e) {
                            }
                        }
                    }, PuzzleSelfie15Activity.this.loadingDelay);
                } else if (action.equals("receiver_error")) {
                    ToastUtils.makeText(PuzzleSelfie15Activity.this, R.string.error, Toast.LENGTH_SHORT).show();
                    // The error path ends the load and also closes the change photo dialog if it
                    // is open.
                    PuzzleSelfie15Activity.dismissEditPanel(PuzzleSelfie15Activity.this);
                    Dialog dialog = PuzzleSelfie15Activity.this.changePhotoDialog;
                    if (dialog != null && dialog.isShowing()) {
                        PuzzleSelfie15Activity.this.changePhotoDialog.dismiss();
                    }
                } else if (action.equals("receiver_back_to_main")) {
                    BaseCommonActivity activity = PuzzleSelfie15Activity.this;
                    // Index 0 of the pager is the main menu. currentMode and the pager page
                    // are reset together so later checks against index 0 match what is on screen.
                    activity.currentMode = 0;
                    activity.viewPager.setCurrentItem(0);
                    PuzzleSelfie15Activity.this.rightIcon.setVisibility(View.GONE);
                    PuzzleSelfie15Activity.this.headerLayout.setVisibility(View.GONE);
                    PuzzleSelfie15Activity.this.divider.setVisibility(View.VISIBLE);
                    // Returning to the main menu shows the menu row for the mode on screen: the
                    // splice menu when spliceLayout is visible, otherwise the puzzle menu.
                    if (PuzzleSelfie15Activity.this.spliceLayout.getVisibility() == View.GONE) {
                        PuzzleSelfie15Activity.this.puzzlePanel.setVisibility(View.VISIBLE);
                        PuzzleSelfie15Activity.this.splicePanel.setVisibility(View.GONE);
                    } else {
                        PuzzleSelfie15Activity.this.puzzlePanel.setVisibility(View.GONE);
                        PuzzleSelfie15Activity.this.splicePanel.setVisibility(View.VISIBLE);
                    }
                    PuzzleSelfie15Activity.this.cancelText.setText("");
                } else if (action.equals("receiver_show_addtagfragment")) {
                    // This opens the tag page only from the main menu (index 0) and only when it
                    // is not already visible. The call is made by reflection on MainMenuFragment's
                    // method named x, so renaming that method makes the catch below silently
                    // swallow the failure.
                    if (!PuzzleSelfie15Activity.this.addTagFragment.isVisible()
                            && PuzzleSelfie15Activity.this.currentMode == 0) {
                        try {
                            // 通过反射调用主菜单中打开标签页的私有方法
                            Method declaredMethod = MainMenuFragment.class.getDeclaredMethod("showTag");
                            declaredMethod.setAccessible(true);
                            declaredMethod.invoke(PuzzleSelfie15Activity.this.mainMenuFragment);
                            showSubMenu(PuzzleSelfie15Activity.this.getResources().getString(R.string.tag));
                        } catch (Exception e) {
                        }
                    }
                } else if (action.equals("update_filter_thumbnail_status")) {
                    PuzzleSelfie15Activity activity = PuzzleSelfie15Activity.this;
                    if (activity.filterActive) {
                        // Filter thumbnails are reset only while the filter menu is active.
                        // selectedPosition -1 leaves no filter marked as chosen.
                        activity.filterListFragment.createThumbnail();
                        PuzzleSelfie15Activity.this.filterListFragment.clearAdapterSelections();
                        PuzzleSelfie15Activity.this.filterListFragment.selectedIndex = -1;
                    }
                } else if (action.equals("show_change_photo_dialog")) {
                    PuzzleSelfie15Activity.this.spliceItemIndex = intent.getIntExtra("splice_item_index", 0);
                    PuzzleSelfie15Activity activity = PuzzleSelfie15Activity.this;
                    // Index 0 is what a missing extra gives, and in that case no dialog opens.
                    if (activity.spliceItemIndex != 0) {
                        WindowManager.LayoutParams params = activity.dialogParams;
                        // The dialog is shown only when its window params exist and the filter
                        // menu is not active. dialogWindow and changePhotoDialog are then used
                        // without null checks.
                        if (params != null && !activity.filterActive) {
                            params.width = (int) activity.dialogWidth;
                            params.height = (int) activity.dialogHeight;
                            // The gravity is BOTTOM | CENTER_HORIZONTAL, so the y values
                            // below are offsets up from the bottom edge.
                            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                            // 根据当前菜单调整对话框的垂直位置
                            int menuIndex = activity.currentMode;
                            if (menuIndex == 8) {
                                params.x = 0;
                                params.y = DensityUtils.dp2px(113.0F);
                            } else if (menuIndex == 4) {
                                params.x = 0;
                                params.y = DensityUtils.dp2px(143.0F);
                            } else if (menuIndex == 5) {
                                params.x = 0;
                                params.y = DensityUtils.dp2px(113.0F);
                            } else if (menuIndex == 6) {
                                params.x = 0;
                                params.y = DensityUtils.dp2px(113.0F);
                            } else if (menuIndex == 2) {
                                params.x = 0;
                                params.y = DensityUtils.dp2px(233.0F);
                            } else if (menuIndex == 7) {
                                params.x = 0;
                                params.y = DensityUtils.dp2px(113.0F);
                            } else if (menuIndex == 1) {
                                params.x = 0;
                                params.y = DensityUtils.dp2px(113.0F);
                            } else if (activity.textEditing) {
                                params.x = 0;
                                params.y = DensityUtils.dp2px(370.0F);
                            } else {
                                params.x = 0;
                                params.y = DensityUtils.dp2px(123.0F);
                            }
                            PuzzleSelfie15Activity current = PuzzleSelfie15Activity.this;
                            current.dialogWindow.setAttributes(current.dialogParams);
                            PuzzleSelfie15Activity.this.changePhotoDialog.show();
                        }
                    }
                } else if (action.equals("update_filter_bitmap")
                        && PuzzleSelfie15Activity.this.spliceLayout.getVisibility() == View.VISIBLE) {
                    int visibility = PuzzleSelfie15Activity.this.bottomLayout.getVisibility();
                    try {
                        if (visibility == View.VISIBLE) {
                            PuzzleSelfie15Activity.this.layoutItems();
                        } else {
                            PuzzleSelfie15Activity.this.layoutSpliceItems();
                        }
                    } catch (Exception | OutOfMemoryError e) {
                    }
                }
            }
        }
    };
    public BroadcastReceiver backgroundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("receiver_background_set_color".equals(action)) {
                    try {
                        // When the border slider is at 0, choosing a background sets it to
                        // defaultBorderProgress, 1 dp in pixels, so the new background shows
                        // between the cells.
                        if (PuzzleSelfie15Activity.this.borderFragment.borderSeekBar != null
                                && PuzzleSelfie15Activity.this.borderFragment.borderSeekBar.getProgress() == 0) {
                            PuzzleSelfie15Activity.this.borderFragment.borderSeekBar.setProgress(PuzzleSelfie15Activity.this.defaultBorderProgress);
                        }
                        int position = intent.getIntExtra("position", 0);
                        // A missing bgColor extra defaults to -1, which is also opaque white.
                        int bgColor = intent.getIntExtra("bgColor", -1);
                        ColorDrawable drawable;
                        if (position == 0) {
                            // Position 0 always means white (ColorDrawable(-1) is 0xFFFFFFFF),
                            // whatever bgColor the intent carries.
                            drawable = new ColorDrawable(-1);
                        } else {
                            drawable = new ColorDrawable(bgColor);
                        }
                        // The same drawable instance is set on all three collage views, so
                        // whichever mode is visible shows the same background.
                        PuzzleSelfie15Activity.this.freePuzzleView.setBackground(drawable);
                        PuzzleSelfie15Activity.this.puzzleView.setBackground(drawable);
                        PuzzleSelfie15Activity.this.freePathView.setBackground(drawable);
                        PuzzleSelfie15Activity.this.rightIcon.setVisibility(View.VISIBLE);
                    } catch (Exception | OutOfMemoryError e) {
                    }
                } else if ("receiver_background_set_fill".equals(action)) {
                    try {
                        if (PuzzleSelfie15Activity.this.borderFragment.borderSeekBar != null
                                && PuzzleSelfie15Activity.this.borderFragment.borderSeekBar.getProgress() == 0) {
                            PuzzleSelfie15Activity.this.borderFragment.borderSeekBar.setProgress(PuzzleSelfie15Activity.this.defaultBorderProgress);
                        }
                        PuzzleSelfie15Activity.this.backgroundPosition = intent.getIntExtra("position", 0);
                        PuzzleSelfie15Activity.this.backgroundFilePath = intent.getStringExtra("filePath");
                        int position = PuzzleSelfie15Activity.this.backgroundPosition;
                        Drawable drawable = null;
                        if (position == 0) {
                            drawable = new ColorDrawable(-1);
                        } else {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // The background is decoded at full size in RGB_565, which halves
                            // memory compared with ARGB_8888 and drops alpha.
                            options.inSampleSize = 1;
                            options.inPreferredConfig = Bitmap.Config.RGB_565;
                            Bitmap bitmap = null;
                            try {
                                // From API level 29 the file path goes through MediaUtils.decodeBitmapFromUriWithOptions. Older
                                // versions decode the path directly and then apply the rotation
                                // read for that picture.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    bitmap = MediaUtils.decodeBitmapFromUriWithOptions(PuzzleSelfie15Activity.this, PuzzleSelfie15Activity.this.backgroundFilePath,
                                            options);
                                } else {
                                    bitmap = BitmapFactory.decodeFile(PuzzleSelfie15Activity.this.backgroundFilePath, options);
                                    bitmap = ImageUtils.rotateBitmap(ImageUtils.getImageRotation(PuzzleSelfie15Activity.this,
                                            PuzzleSelfie15Activity.this.backgroundFilePath), bitmap);
                                }
                                int outWidth = options.outWidth;
                                int outHeight = options.outHeight;
                                // The container must already be laid out here. A width or height
                                // of 0 makes the ratio zero or infinite, and createBitmap then
                                // throws into the catch below, which shows the error toast.
                                int width = PuzzleSelfie15Activity.this.canvasFrame.getWidth();
                                int height = PuzzleSelfie15Activity.this.canvasFrame.getHeight();
                                // 按画布比例居中裁剪背景图
                                if (width > height) {
                                    // The background is centre-cropped to the container's aspect
                                    // ratio, using the decoded size from options. Example: a
                                    // 1000x800 container and a 2000x3000 image give cropHeight =
                                    // 800 * (2000 / 1000) = 1600, taken from y = (3000 - 1600) / 2
                                    // = 700.
                                    int cropHeight = (int) (height * (outWidth * 1.0F / width));
                                    bitmap = Bitmap.createBitmap(bitmap, 0, (outHeight - cropHeight) / 2, outWidth, cropHeight);
                                } else {
                                    // Portrait or square container: the full height is kept and
                                    // the width is cut to match. A 800x1000 container and a
                                    // 3000x2000 image give cropWidth = 800 * (2000 / 1000) = 1600,
                                    // starting at x = 700.
                                    int cropWidth = (int) (width * (outHeight * 1.0F / height));
                                    bitmap = Bitmap.createBitmap(bitmap, (outWidth - cropWidth) / 2, 0, cropWidth, outHeight);
                                }
                            } catch (Exception | OutOfMemoryError e) {
                                ToastUtils.makeText(PuzzleSelfie15Activity.this, R.string.error, Toast.LENGTH_SHORT).show();
                            }
                            // If decoding or cropping failed, drawable stays null and the three
                            // views below get a null background.
                            if (bitmap != null) {
                                drawable = new BitmapDrawable(PuzzleSelfie15Activity.this.getResources(), bitmap);
                            }
                        }
                        PuzzleSelfie15Activity.this.freePuzzleView.setBackground(drawable);
                        PuzzleSelfie15Activity.this.puzzleView.setBackground(drawable);
                        PuzzleSelfie15Activity.this.freePathView.setBackground(drawable);
                        PuzzleSelfie15Activity.this.rightIcon.setVisibility(View.VISIBLE);
                    } catch (Exception | OutOfMemoryError e) {
                    }
                } else if ("receiver_background_save_bg".equals(action)) {
                    PuzzleSelfie15Activity activity = PuzzleSelfie15Activity.this;
                    // Only puzzleView's background is saved. Restoring puts it on all three views,
                    // which holds because every setter in this receiver gives them the same
                    // drawable.
                    activity.savedBackground = activity.puzzleView.getBackground();
                } else if ("receiver_background_restore_bg".equals(action)) {
                    try {
                        PuzzleSelfie15Activity.this.freePuzzleView.setBackground(PuzzleSelfie15Activity.this.savedBackground);
                        PuzzleSelfie15Activity.this.puzzleView.setBackground(PuzzleSelfie15Activity.this.savedBackground);
                        PuzzleSelfie15Activity.this.freePathView.setBackground(PuzzleSelfie15Activity.this.savedBackground);
                    } catch (Exception e) {
                    }
                }
            }
        }
    };

    public GestureFrameLayout gestureLayout;
    public int layoutMode = 0;
    public LinearLayout puzzlePanel;
    public LinearLayout splicePanel;
    public TextView saveButton;
    public FrameLayout contentFrame;
    public SpliceItemView1 spliceItemView1;
    public SpliceItemView4 spliceItemView4;
    public FrameLayout canvasFrame;
    public boolean filterActive;
    public FontStickerContentLayout stickerContentLayout;
    public ArrayList<FontBaseImageView> fontImageViews = new ArrayList<>();
    public int maxEditSize = 1280;
    public FontTextStickerEditLayout stickerEditLayout;  //文字贴纸输入layout
    public FontTextSticker currentSticker;
    public boolean textEditing = false;
    /**
     * imageInfo supplies the chosen output format (".png" or ".jpg") when the splice view is
     * hidden. The save task treats it as optional only when the splice view is visible.
     */
    public SaveResult imageInfo;
    public SaveImageTask loadTask;

    /**
     * Starts the editor for a result; a null path list only shows a toast and starts nothing. An
     * empty list is still passed on, with "picture_size" set to 0.
     */
    public static void launch(Activity callerActivity, ArrayList<String> selectedPaths, int requestCode) {
        if (selectedPaths == null) {
            ToastUtils.makeText(callerActivity, StringResources.no_choose, Toast.LENGTH_SHORT).show();
        } else {
            Intent in = new Intent(callerActivity, PuzzleSelfie15Activity.class);
            in.putStringArrayListExtra("picture_data", selectedPaths);
            in.putExtra("picture_size", selectedPaths.size());
            callerActivity.startActivityForResult(in, requestCode);
        }


    }

    /**
     * Runs once the save dialog has stored its choice in imageInfo. It closes any open edit panel,
     * hides selection marks, renders the canvas at the chosen size and hands the bitmap to
     * processBitmap.
     */
    public static void applySaveResult(PuzzleSelfie15Activity activity) {
        activity.clearEditState();
        // An open panel is closed through its own header button, so that panel's confirm or cancel
        // logic runs before the canvas is captured. The right icon wins when both icons are
        // visible.
        if(activity.headerLayout.getVisibility() == View.VISIBLE && activity.rightIcon.getVisibility() == View.VISIBLE){
            if (activity.rightIcon != null) {
                activity.rightIcon.performClick();
            }
        }else if(activity.headerLayout.getVisibility() == View.VISIBLE && activity.leftIcon.getVisibility() == View.VISIBLE) {
            if (activity.leftIcon != null) {
                activity.leftIcon.performClick();
            }
        }

        // Clear selection highlights before capturing the canvas
        switch (activity.layoutMode) {
            // Mode 0 is the grid puzzle, 1 the free puzzle and 2 the free path view. Any other
            // mode has no selection mark to clear.
            case 0:
                activity.puzzleView.setSelectedBorderColor(Color.TRANSPARENT);
                break;
            case 1:
                activity.freePuzzleView.deselectAll();
                break;
            case 2:
                activity.freePathView.disableRedLines();
                break;
            default:
        }

        boolean isShareable = true;
        // Render the canvas at the resolution chosen in the save dialog
        if (activity.imageInfo != null && activity.imageInfo.resolution != null) {
            Resolution resolution = activity.imageInfo.resolution;
            int imageWidth = resolution.width;
            int imageHeight = resolution.height;
            Bitmap queryRenderedBitmap = activity.captureView(activity.canvasFrame);

            // The capture is used as-is when it is null or already has the target width; only the
            // width is compared. A null capture falls through to the error toast below.
            if (queryRenderedBitmap == null || queryRenderedBitmap.getWidth() == imageWidth) {
                activity.cachedBitmap = queryRenderedBitmap;
            } else {
                try {
                    // Scaling to a large resolution can run out of memory, so OutOfMemoryError is
                    // caught along with other exceptions. Either one turns the save into an error
                    // toast instead of a crash.
                    activity.cachedBitmap = Bitmap.createScaledBitmap(queryRenderedBitmap, imageWidth, imageHeight, true);
                } catch (Exception e) {
                    isShareable = false;
                } catch (OutOfMemoryError e) {
                    isShareable = false;
                }
            }
        } else {
            // With no save choice or no resolution there is nothing to render at, so this is
            // reported as an error.
            isShareable = false;
        }

        if (!isShareable) {
            ToastUtils.makeText(activity, StringResources.error, Toast.LENGTH_SHORT).show();
        } else if(activity.cachedBitmap != null) {
            Bitmap queryRenderedBitmap = activity.cachedBitmap;
            activity.processBitmap(queryRenderedBitmap);
        } else {
            ToastUtils.makeText(activity, StringResources.error, Toast.LENGTH_SHORT).show();
        }
    }

    public static void resumeEditing(PuzzleSelfie15Activity activity) {
        activity.setupLayout();
    }

    public static void dismissEditPanel(PuzzleSelfie15Activity activity) {
        activity.resetEditPanel();
    }


    /**
     * Only one save task runs at a time. A task that is still running is cancelled before the new
     * one starts, so a second save request replaces the first.
     */
    public void processBitmap(Bitmap bitmap) {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new SaveImageTask();
        loadTask.execute(bitmap);
    }

    /**
     * Reuses the resolution and format from the last save without asking again. If either stored
     * value is missing, it falls back to saveOriginal, which shows the dialog.
     */
    public final void saveWithDefaultSettings() {
        final String lastChoiceResolution = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("collage_save_quality_without_show_save_dialog", null);
        final String lastChoiceFormat = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("collage_save_format_without_show_save_dialog", null);

        if (lastChoiceResolution != null && lastChoiceFormat != null) {
            ArrayList<Resolution> resolutionList;
            int newHeight;
            // The height/width ratio of the canvas scales maxEditSize to a matching height. For
            // example, a 1000x1500 canvas gives 1.5, so with 1280 the height is 1920.
            float ratioString = 1.0F * canvasFrame.getHeight() / canvasFrame.getWidth();
            newHeight = (int) (maxEditSize * ratioString);
            resolutionList = MediaUtils.buildResolutionOptions(getResources(), maxEditSize, newHeight);
            // Both stored values are passed in, so the dialog starts with the last choice already
            // selected.
            SaveDialog saveDialog = new SaveDialog(this, lastChoiceResolution, lastChoiceFormat, outputPath, resolutionList, new SaveListener() {
                @Override
                public void onInvalid() {
                    ToastUtils.makeText(PuzzleSelfie15Activity.this, StringResources.error, Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onSave(SaveResult saveResult, boolean showAgain) {

                    // With "don't show again" checked, the choice is saved and the dialog is
                    // marked as not needing to be shown. Later saves then go through
                    // saveWithDefaultSettings with these values.
                    if (!showAgain) { // Store latest choice
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("collage_save_dialog_need_show", false).apply();
                        final String resolutionString = MediaUtils.getResolutionLabel(saveResult);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("collage_save_quality_without_show_save_dialog", resolutionString).putString("collage_save_format_without_show_save_dialog", saveResult.format).apply();
                    }
                    imageInfo = saveResult;
                    applySaveResult(PuzzleSelfie15Activity.this);
                }


            });


            // Clicking the save button confirms the stored choice at once without showing the
            // dialog. The dialog is shown only when there is no button to click.
            if (saveDialog.saveButton != null) {
                saveDialog.saveButton.performClick();
            } else {
                saveDialog.show();
            }
        } else {
            saveOriginal();
        }
    }

    /**
     * Asks whether to leave the editor. Exit returns outputPath to the caller through
     * MediaUtils.finishWithImagePath.
     */
    public void showExitDialog() {
        View exitView = View.inflate(this, LayoutIds.dialog_exit, null);
        TextView exitMsgLabel = exitView.findViewById(ViewIds.exit_msg);
        TextView cancelButton = exitView.findViewById(ViewIds.cancel);
        TextView exitButton = exitView.findViewById(ViewIds.exit);
        exitMsgLabel.setText(StringResources.exit_or_save);
        final Dialog exitDialog = new Dialog(this);
        exitDialog.setContentView(exitView);
        exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // This hides the platform title divider when the dialog has one; the null check covers
        // platforms without it.
        View dividerView = exitDialog.findViewById(getResources().getIdentifier("android:id/titleDivider", null, null));
        if (dividerView != null) {
            dividerView.setBackgroundColor(Color.TRANSPARENT);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                MediaUtils.finishWithImagePath(PuzzleSelfie15Activity.this, outputPath);
            }
        });
        // The window attributes are changed after show() so that the 305dp width and vertical
        // centering take effect. Any exception here is swallowed, so a failed show does not stop
        // the activity.
        try {
            exitDialog.show();
            WindowManager.LayoutParams walp = exitDialog.getWindow().getAttributes();
            walp.width = Math.round(DensityUtils.dpToPxFloat(305f));
            walp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            walp.gravity = Gravity.CENTER_VERTICAL;
            exitDialog.setCancelable(true);
            exitDialog.setCanceledOnTouchOutside(false);
            exitDialog.getWindow().setAttributes(walp);
        } catch (Exception static_err_field) {

        }
    }

    /**
     * Returns to the main tool bar. The left panel is used while spliceLayout is hidden; otherwise
     * the bottom container is used.
     */
    public void showMainToolbar() {
        headerLayout.setVisibility(View.GONE);
        divider.setVisibility(View.VISIBLE);

        if (spliceLayout.getVisibility() == View.GONE) {
            puzzlePanel.setVisibility(View.VISIBLE);
            splicePanel.setVisibility(View.GONE);
        } else {
            puzzlePanel.setVisibility(View.GONE);
            splicePanel.setVisibility(View.VISIBLE);
        }
        cancelText.setText("");
    }

    /**
     * Always shows the dialog, starting from the "Original" resolution and PNG format. The same
     * ratio rule as in saveWithDefaultSettings gives the heights it offers.
     */
    public final void saveOriginal() {
        float ratioString = 1.0F * canvasFrame.getHeight() / canvasFrame.getWidth();
        int newHeight = (int) (maxEditSize * ratioString);
        ArrayList<Resolution> resolutionList = MediaUtils.buildResolutionOptions(getResources(), maxEditSize, newHeight);
        final SaveDialog saveDialog = new SaveDialog(this,
                "Original",
                ".png",
                outputPath,
                resolutionList,
                new SaveListener() {
                    @Override
                    public void onInvalid() {
                        ToastUtils.makeText(PuzzleSelfie15Activity.this, StringResources.error, Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onSave(SaveResult saveResult, boolean showAgain) {

                        if (!showAgain) { // Store latest choice
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("collage_save_dialog_need_show", false).apply();
                            final String resolutionString = MediaUtils.getResolutionLabel(saveResult);
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("collage_save_quality_without_show_save_dialog", resolutionString).putString("collage_save_format_without_show_save_dialog", saveResult.format).apply();
                        }
                        imageInfo = saveResult;
                        applySaveResult(PuzzleSelfie15Activity.this);
                    }


                });
        saveDialog.show();
    }

    /**
     * Puts each loaded bitmap into the cell with the same index. When every selected picture
     * loaded (N equals M) and the layout has more cells, the pictures are repeated in turn.
     */
    public final void fillPuzzleBitmaps() {
        int N = bitmaps.size();
        int M = selectedPaths.size();
        int L = puzzleLayout.getPieceCount();
        if (bitmaps != null && N > 0) {
            for (int i = 0; i < N; i++) {
                Bitmap bmp = bitmaps.get(i);
                puzzleView.addBitmap(bmp, i);
            }
            // N equals M with N above 0, so M is never 0 and i % M is always a valid index.
            if (N == M && M < L) {
                // Repeat the pictures to fill the remaining cells
                for (int i = M; i < L; ++i) {
                    // For example, with M = 2 and L = 5, cells 2, 3 and 4 get bitmaps 0, 1 and 0.
                    puzzleView.addBitmap(bitmaps.get(i % M), i);
                }
            }
        }
    }

    /**
     * Adds a new text sticker, makes it the only sticker in edit, and opens the editor on it. The
     * textEditing flag stays set until the sticker is deleted while the editor is visible.
     */
    public void addTextSticker() {
        textEditing = true;
        // The sticker is placed at half the screen width and 100dp down. Its bounds are the full
        // screen width and 400dp.
        FontTextSticker stickerView = new FontTextSticker(this, "Enter text", AppPrefsUtils.getRealScreenWidth() / 2, DensityUtils.dpToPxFloat(100));
        stickerView.boundWidth = AppPrefsUtils.getRealScreenWidth();
        stickerView.boundHeight = DensityUtils.dpToPxFloat(400);
        stickerView.setFontPathFromAsset("fonts/Roboto-Regular.ttf");
        stickerView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true takes the long press, so it does nothing further.
                return true;
            }
        });

        stickerView.setOperationListener(new FontTextSticker.OperationListener() {
            @Override
            public void onEditRequested(FontTextSticker textSticker) {
                // The edit layout holds only one listener, so it is reset on each edit request.
                // Text always goes to currentSticker, not to the sticker that was captured here.
                stickerEditLayout.setOnTextSendListener(new FontTextStickerEditLayout.TextSendListener() {
                    @Override
                    public void sendText(String text) {
                        if (currentSticker != null) {
                            currentSticker.setText(text);
                        }
                    }
                });
                stickerEditLayout.showEditor(textSticker.getText(), textSticker);
            }

            @Override
            public void onSelectionConfirmed(FontTextSticker textSticker) {
                int index = fontImageViews.indexOf(textSticker);
                // Moves the confirmed sticker to the end of fontImageViews, so the list order
                // follows the order of last confirmation. A sticker that is already last is left
                // alone.
                if (index == fontImageViews.size() - 1) {
                    return;
                }
                FontTextSticker textStickerView = (FontTextSticker) fontImageViews.remove(index);
                fontImageViews.add(fontImageViews.size(), textStickerView);
            }

            @Override
            public void onSelected(FontTextSticker textSticker) {
                // Only one sticker is in edit at a time; all others are cleared first.
                for (FontBaseImageView textStickerView : fontImageViews) {
                    textStickerView.setInEdit(false);
                }
                currentSticker = textSticker;
                textSticker.setInEdit(true);
            }

            @Override
            public void onDelete(FontTextSticker textSticker) {
                fontImageViews.remove(textSticker);
                stickerContentLayout.removeView(textSticker);
                // Marks the removed sticker as deleted and drops it as the current sticker, so
                // later text goes nowhere.
                textSticker.isDeleted = true;
                currentSticker = null;
                // If the editor is open, its confirm button is pressed so it closes through its
                // normal path. If that throws, the panels are hidden directly.
                if (stickerEditLayout.rootView.getVisibility() == View.VISIBLE) {
                    textEditing = false;
                    try {
                        stickerEditLayout.confirmButton.performClick();
                    } catch (Exception ignored) {
                        stickerEditLayout.hidePanelsDelayed();
                    }
                } else {
                    stickerEditLayout.hidePanelsDelayed();
                }

            }
        });
        FrameLayout.LayoutParams lp= new FrameLayout.LayoutParams(ViewGroup.
                LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        stickerContentLayout.addView(stickerView, lp);
        // The sticker gets a time span of 0 to 2000, and its timestamp is set at the moment it is
        // created.
        stickerView.setStartTime(0);
        stickerView.setEndTime(2000);
        stickerView.setTimeStamp(System.currentTimeMillis());
        fontImageViews.add(stickerView);
        currentSticker = stickerView;
        stickerView.setInEdit(true);

        // The listener is set again here because an earlier sticker's edit request may have
        // replaced it.
        stickerEditLayout.setOnTextSendListener(new FontTextStickerEditLayout.TextSendListener() {
            @Override
            public void sendText(String text) {
                if (currentSticker != null) {
                    currentSticker.setText(text);
                }
            }
        });

        stickerEditLayout.showEditor(stickerView.getText(), stickerView);
    }

    /**
     * Cancels the active tool according to currentMode and then returns to the main tool bar.
     * Modes 1 to 8 are text, sticker, doodle, background, border, ratio, tag and filter; any other
     * mode only shows the hint text.
     */
    public final void resetEditPanel() {
       if (currentMode == 1) {
            addTextFragment.resetEditState();
            showMainToolbar();
        } else if (currentMode == 2) {
            stickerFragment.exitStickerMode();
            showMainToolbar();
        } else if (currentMode == 3) {
            DoodleFragment doodle = doodleFragment;
            BaseCommonActivity doodleHost = doodle.activity;
            // The host mode is reset to 0 and the pager to page 0 before the doodle views are
            // cleared and hidden.
            doodleHost.currentMode = 0;
            doodleHost.viewPager.setCurrentItem(0);
            doodle.gestureLayout.getController().resetState();
            doodle.gestureLayout.setVisibility(View.GONE);
            doodle.doodleView.clearDoodle();
            doodle.doodleView.setVisibility(View.GONE);
            doodle.activity.headerLayout.setVisibility(View.GONE);
            doodle.activity.divider.setVisibility(View.VISIBLE);
            doodle.activity.cancelText.setText("");
            doodle.activity.rightIcon.setVisibility(View.GONE);
            doodle.toolsLayout.setVisibility(View.GONE);
            showMainToolbar();
        } else if (currentMode == 4) {
           backgroundFragment.restoreMainView();
            showMainToolbar();
        } else if (currentMode == 5) {
            BorderFragment border = borderFragment;
            // Restores the size, spacing, roundness, bitmap and colour that the border fragment
            // saved before editing, so the edits made in this session are dropped.
            int savedSize = border.borderMin;
            border.borderSeekBar.setProgress(savedSize);
            border.shadowSeekBar.setProgress(border.shadowMin);
            border.cornerSeekBar.setProgress(border.cornerMin);
            border.borderSeekBar.invalidate();
            border.shadowSeekBar.invalidate();
            border.cornerSeekBar.invalidate();
            border.freePuzzleView.setBorderBitmap(border.borderBitmap);
            border.freePuzzleView.invalidate();
            BorderColorAdapter colorAdapter = border.borderColorAdapter;
            colorAdapter.selectedPosition = border.borderIndex;
            colorAdapter.notifyDataSetChanged();
            border.activity.rightIcon.setVisibility(View.GONE);
            BaseCommonActivity borderHost = border.activity;
            borderHost.currentMode = 0;
            borderHost.viewPager.setCurrentItem(0);
            PopupWindow colorPopup = border.colorPopupWindow;
            // The colour popup is dismissed only if it is showing.
            if (colorPopup != null && colorPopup.isShowing()) {
                border.colorPopupWindow.dismiss();
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) border.activity.viewPager.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The border and ratio tools change the bottom pager's size. Here it is set back to
            // full width and 50dp high.
            layoutParams.height = DensityUtils.dpToPxFloat(50.0F);
            border.activity.viewPager.setLayoutParams(layoutParams);
            showMainToolbar();
        } else if (currentMode == 6) {
            BaseEditFragment ratio = ratioFragment;
            BaseCommonActivity ratioHost = ratio.activity;
            ratioHost.currentMode = 0;
            ratioHost.viewPager.setCurrentItem(0);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ratio.activity.viewPager.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = DensityUtils.dpToPxFloat(50.0F);
            ratio.activity.viewPager.setLayoutParams(layoutParams);
            showMainToolbar();
        } else if (currentMode == 7) {
            addTagFragment.backToMain();
            showMainToolbar();
        } else if (currentMode == 8) {
           // The flag is cleared before the filters are reset.
           filterActive = false;
            filterListFragment.resetFilters();
            showMainToolbar();
        }
        saveButton.setVisibility(View.VISIBLE);
    }

    public SpliceItemView1 spliceHorizontalItem1;
    public SpliceItemView2 spliceHorizontalItem2;
    public SpliceItemView3 spliceHorizontalItem3;
    /**
     * Holds the fourth item. Unlike the others, its name ends in 42, and code that uses it has to
     * refer to it by that name.
     */
    public SpliceItemView5 spliceHorizontalItem5;
    public SpliceItemView6 spliceHorizontalItem6;
    public SpliceItemView7 spliceHorizontalItem7;
    public SpliceItemView8 spliceHorizontalItem8;
    public SpliceItemView9 spliceHorizontalItem9;


    /**
     * Activity that places the selected images in one horizontal strip. Each image keeps its own
     * aspect ratio and all images share one height.
     */
    // Lays the images out side by side at one common height, scaled so that their total width fits the screen width.
    public final void layoutSpliceItems() {
        // Vertical space for the strip: the screen height minus 175 dp. Each item is centred
        // inside this height, so an item taller than h gets a negative top.
        int h = AppPrefsUtils.getScreenHeight() - DensityUtils.dip2px(175.0F);

        // Target total width of the strip. The shared height is scaled until the summed item
        // widths come close to this value.
        int w = AppPrefsUtils.getRealScreenWidth();

        int length = bitmaps.size();
        // With one image, two slots are still filled. If firstBitmap and secondBitmap are null,
        // both slots show the same image, so the strip holds two copies side by side.
        if (length == 1) {
            Bitmap firstBitmap = this.firstBitmap;
            if (firstBitmap == null) {
                firstBitmap = bitmaps.get(0);
            }
            int w1 = firstBitmap.getWidth();
            int h1 = firstBitmap.getHeight();
            float ratio1;
            // ratio1 is always long side over short side, so it is at least 1. Both width and
            // height must be non-zero, or the division yields Infinity or NaN.
            if (w1 > h1) {
                ratio1 = w1 * 1f / h1 * 1f;

            } else {
                ratio1 = h1 * 1f / w1 * 1f;
            }
            Bitmap secondBitmap = this.secondBitmap;
            if (secondBitmap == null) {
                secondBitmap = bitmaps.get(0);
            }
            int w2 = secondBitmap.getWidth();
            int h2 = secondBitmap.getHeight();
            float ratio2;
            if (w2 > h2) {
                ratio2 = w2 * 1f / h2 * 1f;
            } else {
                ratio2 = h2 * 1f / w2 * 1f;
            }
            // Reference height used only to measure the images' relative widths before scaling.
            // Its value cancels out: the final height depends only on w and the images' aspect
            // ratios, apart from rounding.
            int defaultHeight = 1024;

            // Width of each image at the reference height. Multiplying for landscape and dividing
            // for portrait both give height * width / height of the bitmap. For example, 2000x1000
            // gives 1024*2 = 2048, and 1000x2000 gives 1024/2 = 512. Each term is truncated to int
            // before summing.
            int parts = (int) (w1 > h1 ? defaultHeight * ratio1 : defaultHeight / ratio1)
                    + (int) (w2 > h2 ? defaultHeight * ratio2 : defaultHeight / ratio2);
            // Rescales the shared height so the summed widths match w. For example, parts = 2560
            // and w = 1080 gives 1024 / 2.370, about 432. The compound assignment narrows the
            // float result back to int, so the height is truncated.
            if (parts > w) {
                defaultHeight /= (parts * 1f / w * 1f);
            } else if (parts < w) {
                // When the images are narrower than the screen at 1024, the height grows instead.
                // For example, parts = 540 and w = 1080 doubles it to 2048. If parts were 0, the
                // factor would be Infinity.
                defaultHeight *= w * 1f / parts * 1f;
            }


            // Rectangles use the same pixel coordinates as the widths above: x runs from 0 at the
            // left of the strip, and y is relative to the h-high area.
            RectF rect1 = new RectF();

            RectF rect2 = new RectF();

            LinearLayout.LayoutParams layoutParams1 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem1.getLayoutParams();
            // Width is recomputed from the final height, so the strip can end a few pixels short
            // of w because of int truncation in both steps.
            layoutParams1.width = (int)(firstBitmap.getWidth() > firstBitmap.getHeight() ?
                    (defaultHeight * ratio1) : (defaultHeight / ratio1));
            layoutParams1.height = defaultHeight;
            // Centres the item view inside its LinearLayout parent. The rectangle below applies
            // the same vertical centring in pixel terms.
            layoutParams1.gravity= Gravity.CENTER;
            // The params object was changed in place. Passing it back through setLayoutParams
            // makes the view re-lay itself out with the new size.
            spliceHorizontalItem1.setLayoutParams(layoutParams1);
            int left1 = 0;
            // Vertical centring: for h = 1800 and height = 432, top = 684. Integer division drops
            // a half pixel when the difference is odd.
            int top1 = (h - layoutParams1.height) / 2;
            int right1 = left1 + layoutParams1.width;
            int bottom1 = top1 + layoutParams1.height;
            rect1.set(left1, top1, right1, bottom1);

            LinearLayout.LayoutParams layoutParams2 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem2.getLayoutParams();
            layoutParams2.width = (int)(secondBitmap.getWidth() > secondBitmap.getHeight() ?
                    (defaultHeight * ratio2) : (defaultHeight / ratio2));
            layoutParams2.height = defaultHeight;
            layoutParams2.gravity= Gravity.CENTER;
            spliceHorizontalItem2.setLayoutParams(layoutParams2);
            // The second item starts exactly where the first ends, so adjacent rectangles share an
            // edge with no gap.
            int left2 = layoutParams1.width;
            int top2 = (h - layoutParams2.height) / 2;
            int right2 = left2 + layoutParams2.width;
            int bottom2 = top2 + layoutParams2.height;
            rect2.set(left2, top2, right2, bottom2);
            // Frame, bitmap, matrix reset and visibility are applied to each item in this order,
            // after all rectangles are computed.
            spliceHorizontalItem1.setFrame(rect1);
            spliceHorizontalItem1.setBitmap(firstBitmap);
            spliceHorizontalItem1.resetMatrix();
            spliceHorizontalItem1.setVisibility(View.VISIBLE);
            spliceHorizontalItem2.setFrame(rect2);
            spliceHorizontalItem2.setBitmap(secondBitmap);
            spliceHorizontalItem2.resetMatrix();
            spliceHorizontalItem2.setVisibility(View.VISIBLE);
            // Tells the layout how many of its rectangle and item slots are live. This must match
            // the number of setRectF and setSpliceItemView calls that follow.
            spliceLayout.setItemViewSize(2);
            spliceLayout.setRectF1(rect1);
            spliceLayout.setRectF2(rect2);

            spliceLayout.setSpliceItemView1(spliceHorizontalItem1);
            spliceLayout.setSpliceItemView2(spliceHorizontalItem2);

        } else if (length == 2) {
            // Two-image case: the same computation as above, but each slot takes its own entry
            // from bitmaps in list order.
            Bitmap imgBitmap1 = bitmaps.get(0);
            int w1 = imgBitmap1.getWidth();
            int h1 = imgBitmap1.getHeight();
            float ratio1;
            if (w1 > h1) {
                ratio1 = w1 * 1f / h1 * 1f;
            } else {
                ratio1 = h1 * 1f / w1 * 1f;

            }

            Bitmap imgBitmap2 = bitmaps.get(1);
            int w2 = imgBitmap2.getWidth();
            int h2 = imgBitmap2.getHeight();
            float ratio2;
            if (w2 > h2) {
                ratio2 = w2 * 1f / h2 * 1f;
            } else {
                ratio2 = h2 * 1f / w2 * 1f;

            }
            int defaultHeight = 1024;

            // Sum of both widths at the 1024 reference height. It is compared with w to get the
            // scale factor.
            int parts = (int) (w1 > h1 ? defaultHeight * ratio1 : defaultHeight / ratio1)
                    + (int) (w2 > h2 ? defaultHeight * ratio2 : defaultHeight / ratio2);
            if (parts > w) {
                defaultHeight /= (parts * 1f / w * 1f);
            } else if (parts < w) {
                defaultHeight *= w * 1f / parts * 1f;
            }

            RectF rect1 = new RectF();

            RectF rect2 = new RectF();


            LinearLayout.LayoutParams layoutParams1 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem1.getLayoutParams();
            layoutParams1.width = (int)(imgBitmap1.getWidth() > imgBitmap1.getHeight() ?
                    (defaultHeight * ratio1) : (defaultHeight / ratio1));
            layoutParams1.height = defaultHeight;
            layoutParams1.gravity= Gravity.CENTER;
            spliceHorizontalItem1.setLayoutParams(layoutParams1);
            int left1 = 0;
            int top1 = (h - layoutParams1.height) / 2;
            int right1 = left1 + layoutParams1.width;
            int bottom1 = top1 + layoutParams1.height;
            rect1.set(left1, top1, right1, bottom1);

            LinearLayout.LayoutParams layoutParams2 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem2.getLayoutParams();
            layoutParams2.width = (int)(imgBitmap2.getWidth() > imgBitmap2.getHeight() ?
                    (defaultHeight * ratio2) : (defaultHeight / ratio2));
            layoutParams2.height = defaultHeight;
            layoutParams2.gravity= Gravity.CENTER;
            spliceHorizontalItem2.setLayoutParams(layoutParams2);
            // Second rectangle begins at the first item's width.
            int left2 = layoutParams1.width;
            int top2 = (h - layoutParams2.height) / 2;
            int right2 = left2 + layoutParams2.width;
            int bottom2 = top2 + layoutParams2.height;
            rect2.set(left2, top2, right2, bottom2);

            spliceHorizontalItem1.setFrame(rect1);
            spliceHorizontalItem1.setBitmap(imgBitmap1);
            spliceHorizontalItem1.resetMatrix();
            spliceHorizontalItem1.setVisibility(View.VISIBLE);
            spliceHorizontalItem2.setFrame(rect2);
            spliceHorizontalItem2.setBitmap(imgBitmap2);
            spliceHorizontalItem2.resetMatrix();
            spliceHorizontalItem2.setVisibility(View.VISIBLE);
            // Two live items, matching the two rectangles and views registered below.
            spliceLayout.setItemViewSize(2);
            spliceLayout.setRectF1(rect1);
            spliceLayout.setRectF2(rect2);

            spliceLayout.setSpliceItemView1(spliceHorizontalItem1);
            spliceLayout.setSpliceItemView2(spliceHorizontalItem2);


        } else if (length == 3) {
            // Three-image case: list order gives left-to-right order in the strip.
            Bitmap imgBitmap1 = bitmaps.get(0);
            int w1 = imgBitmap1.getWidth();
            int h1 = imgBitmap1.getHeight();
            // The initial 0 is always replaced by the branch below; the ratio is never left at 0.
            float ratio1 = 0;
            if (w1 > h1) {
                ratio1 = w1 * 1f / h1 * 1f;
            } else {
                ratio1 = h1 * 1f / w1 * 1f;
            }
            Bitmap imgBitmap2 = bitmaps.get(1);
            int w2 = imgBitmap2.getWidth();
            int h2 = imgBitmap2.getHeight();
            float ratio2 = 0;
            if (w2 > h2) {
                ratio2 = w2 * 1f / h2 * 1f;
            } else {
                ratio2 = h2 * 1f / w2 * 1f;

            }

            Bitmap imgBitmap3 = bitmaps.get(2);
            int w3 = imgBitmap3.getWidth();
            int h3 = imgBitmap3.getHeight();
            float ratio3 = 0;
            if (w3 > h3) {
                ratio3 = w3 * 1f / h3 * 1f;

            } else {
                ratio3 = h3 * 1f / w3 * 1f;
            }

            int defaultHeight = 1024;

            // Three terms, each truncated separately. The total can therefore be up to 2 px below
            // the exact sum.
            int parts = (int) (w1 > h1 ? defaultHeight * ratio1 : defaultHeight / ratio1)
                    + (int) (w2 > h2 ? defaultHeight * ratio2 : defaultHeight / ratio2)
                    + (int) (w3 > h3 ? defaultHeight * ratio3 : defaultHeight / ratio3);
            if (parts > w) {
                defaultHeight /= (parts * 1f / w * 1f);
            } else if (parts < w) {
                defaultHeight *= w * 1f / parts * 1f;
            }

            RectF rect1 = new RectF();

            RectF rect2 = new RectF();

            RectF rect3 = new RectF();

            LinearLayout.LayoutParams layoutParams1 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem1.getLayoutParams();
            layoutParams1.width = (int) (imgBitmap1.getWidth() > imgBitmap1.getHeight() ? (defaultHeight * ratio1) : (defaultHeight / ratio1));
            layoutParams1.height = defaultHeight;
            layoutParams1.gravity= Gravity.CENTER;
            spliceHorizontalItem1.setLayoutParams(layoutParams1);
            int left1 = 0;
            int top1 = (h - layoutParams1.height) / 2;
            int right1 = left1 + layoutParams1.width;
            int bottom1 = top1 + layoutParams1.height;
            rect1.set(left1, top1, right1, bottom1);

            LinearLayout.LayoutParams layoutParams2 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem2.getLayoutParams();
            layoutParams2.width = (int) (imgBitmap2.getWidth() > imgBitmap2.getHeight() ? (defaultHeight * ratio2) : (defaultHeight / ratio2));
            layoutParams2.height = defaultHeight;
            layoutParams2.gravity= Gravity.CENTER;
            spliceHorizontalItem2.setLayoutParams(layoutParams2);
            // Each left edge is the running sum of the widths before it.
            int left2 = layoutParams1.width;
            int top2 = (h - layoutParams2.height) / 2;
            int right2 = left2 + layoutParams2.width;
            int bottom2 = top2 + layoutParams2.height;
            rect2.set(left2, top2, right2, bottom2);

            LinearLayout.LayoutParams layoutParams3 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem3.getLayoutParams();
            layoutParams3.width = (int) (imgBitmap3.getWidth() > imgBitmap3.getHeight() ? (defaultHeight * ratio3) : (defaultHeight / ratio3));
            layoutParams3.height = defaultHeight;
            layoutParams3.gravity= Gravity.CENTER;
            spliceHorizontalItem2.setLayoutParams(layoutParams2);
            // Third item starts after the first two widths.
            int left3 = layoutParams1.width + layoutParams2.width;
            int top3 = (h - layoutParams3.height) / 2;
            int right3 = left3 + layoutParams3.width;
            int bottom3 = top3 + layoutParams3.height;
            rect3.set(left3, top3, right3, bottom3);
            spliceHorizontalItem1.setFrame(rect1);
            spliceHorizontalItem1.setBitmap(imgBitmap1);
            spliceHorizontalItem1.resetMatrix();
            spliceHorizontalItem1.setVisibility(View.VISIBLE);;
            spliceHorizontalItem2.setFrame(rect2);
            spliceHorizontalItem2.setBitmap(imgBitmap2);
            spliceHorizontalItem2.resetMatrix();
            spliceHorizontalItem2.setVisibility(View.VISIBLE);
            spliceHorizontalItem3.setFrame(rect3);
            spliceHorizontalItem3.setBitmap(imgBitmap3);
            spliceHorizontalItem3.resetMatrix();
            spliceHorizontalItem3.setVisibility(View.VISIBLE);
            // Three live items. Slots beyond the third keep whatever the layout already held.
            spliceLayout.setItemViewSize(3);

            spliceLayout.setRectF1(rect1);
            spliceLayout.setRectF2(rect2);
            spliceLayout.setRectF3(rect3);

            spliceLayout.setSpliceItemView1(spliceHorizontalItem1);
            spliceLayout.setSpliceItemView2(spliceHorizontalItem2);
            spliceLayout.setSpliceItemView3(spliceHorizontalItem3);

        } else if (length == 4) {
            // Four-image case. Dimensions are read first and ratios computed afterwards, which is
            // equivalent to the interleaved form above.
            Bitmap imgBitmap1 = bitmaps.get(0);
            int w1 = imgBitmap1.getWidth();
            int h1 = imgBitmap1.getHeight();

            Bitmap imgBitmap2 = bitmaps.get(1);
            int w2 = imgBitmap2.getWidth();
            int h2 = imgBitmap2.getHeight();

            Bitmap imgBitmap3 = bitmaps.get(2);
            int w3 = imgBitmap3.getWidth();
            int h3 = imgBitmap3.getHeight();

            Bitmap imgBitmap4 = bitmaps.get(3);
            int w4 = imgBitmap4.getWidth();
            int h4 = imgBitmap4.getHeight();


            float ratio1 = 0;
            // Landscape gives width over height, portrait or square gives height over width. A
            // square image has ratio 1 and width equal to the height.
            ratio1 = w1 > h1 ? (w1 * 1f / h1 * 1f) : (h1 * 1f / w1 * 1f);

            float ratio2 = 0;
            ratio2 = w2 > h2 ? (w2 * 1f / h2 * 1f) : (h2 * 1f / w2 * 1f);

            float ratio3 = 0;
            ratio3 = w3 > h3 ? (w3 * 1f / h3 * 1f) : (h3 * 1f / w3 * 1f);

            float ratio4 = 0;
            ratio4 = w4 > h4 ? (w4 * 1f / h4 * 1f) : (h4 * 1f / w4 * 1f);

            int defaultHeight = 1024;

            // Four-term sum at the reference height. Scaling works as in the one-image case.
            int parts = (int) (w1 > h1 ? defaultHeight * ratio1 : defaultHeight / ratio1)
                    + (int) (w2 > h2 ? defaultHeight * ratio2 : defaultHeight / ratio2)
                    + (int) (w3 > h3 ? defaultHeight * ratio3 : defaultHeight / ratio3)
                    + (int) (w4 > h4 ? defaultHeight * ratio4 : defaultHeight / ratio4);
            if (parts > w) {
                defaultHeight /= (parts * 1f / w * 1f);
            } else if (parts < w) {
                defaultHeight *= w * 1f / parts * 1f;
            }

            RectF rect1 = new RectF();

            RectF rect2 = new RectF();

            RectF rect3 = new RectF();

            RectF rect4 = new RectF();

            LinearLayout.LayoutParams layoutParams1 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem1.getLayoutParams();
            layoutParams1.width = (int) (imgBitmap1.getWidth() > imgBitmap1.getHeight() ? (defaultHeight * ratio1) : (defaultHeight / ratio1));
            layoutParams1.height = defaultHeight;
            layoutParams1.gravity= Gravity.CENTER;
            spliceHorizontalItem1.setLayoutParams(layoutParams1);
            int left1 = 0;
            int top1 = (h - layoutParams1.height) / 2;
            int right1 = left1 + layoutParams1.width;
            int bottom1 = top1 + layoutParams1.height;
            rect1.set(left1, top1, right1, bottom1);

            LinearLayout.LayoutParams layoutParams2 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem2.getLayoutParams();
            layoutParams2.width = (int) (imgBitmap2.getWidth() > imgBitmap2.getHeight() ? (defaultHeight * ratio2) : (defaultHeight / ratio2));
            layoutParams2.height = defaultHeight;
            layoutParams2.gravity= Gravity.CENTER;
            spliceHorizontalItem2.setLayoutParams(layoutParams2);
            int left2 = layoutParams1.width;
            int top2 = (h - layoutParams2.height) / 2;
            int right2 = left2 + layoutParams2.width;
            int bottom2 = top2 + layoutParams2.height;
            rect2.set(left2, top2, right2, bottom2);

            LinearLayout.LayoutParams layoutParams3 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem3.getLayoutParams();
            layoutParams3.width = (int) (imgBitmap3.getWidth() > imgBitmap3.getHeight() ? (defaultHeight * ratio3) : (defaultHeight / ratio3));
            layoutParams3.height = defaultHeight;
            layoutParams3.gravity= Gravity.CENTER;
            spliceHorizontalItem2.setLayoutParams(layoutParams2);
            int left3 = layoutParams1.width + layoutParams2.width;
            int top3 = (h - layoutParams3.height) / 2;
            int right3 = left3 + layoutParams3.width;
            int bottom3 = top3 + layoutParams3.height;
            rect3.set(left3, top3, right3, bottom3);

            LinearLayout.LayoutParams layoutParams4 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem4.getLayoutParams();
            layoutParams4.width = (int) (imgBitmap4.getWidth() > imgBitmap4.getHeight() ? (defaultHeight * ratio4) : (defaultHeight / ratio4));
            layoutParams4.height = defaultHeight;
            layoutParams4.gravity= Gravity.CENTER;
            spliceHorizontalItem4.setLayoutParams(layoutParams4);
            // Left edge is the sum of the three preceding widths.
            int left4 = layoutParams1.width + layoutParams2.width + layoutParams3.width;
            int top4 = (h - layoutParams4.height) / 2;
            int right4 = left4 + layoutParams4.width;
            int bottom4 = top4 + layoutParams4.height;
            rect4.set(left4, top4, right4, bottom4);


            spliceHorizontalItem1.setFrame(rect1);
            spliceHorizontalItem1.setBitmap(imgBitmap1);
            spliceHorizontalItem1.resetMatrix();
            spliceHorizontalItem1.setVisibility(View.VISIBLE);;
            spliceHorizontalItem2.setFrame(rect2);
            spliceHorizontalItem2.setBitmap(imgBitmap2);
            spliceHorizontalItem2.resetMatrix();
            spliceHorizontalItem2.setVisibility(View.VISIBLE);
            spliceHorizontalItem3.setFrame(rect3);
            spliceHorizontalItem3.setBitmap(imgBitmap3);
            spliceHorizontalItem3.resetMatrix();
            spliceHorizontalItem3.setVisibility(View.VISIBLE);

            // Items from the fourth onward receive their rectangle through setBounds rather than
            // setFrame.
            spliceHorizontalItem4.setBounds(rect4);
            spliceHorizontalItem4.fitBitmapToBounds(imgBitmap4);
            spliceHorizontalItem4.resetMatrix();
            spliceHorizontalItem4.setVisibility(View.VISIBLE);

            // Four live items. The view registered as the fourth item is spliceHorizontalItem4.
            spliceLayout.setItemViewSize(4);
            spliceLayout.setRectF1(rect1);
            spliceLayout.setRectF2(rect2);
            spliceLayout.setRectF3(rect3);
            spliceLayout.setRectF4(rect4);

            spliceLayout.setSpliceItemView1(spliceHorizontalItem1);
            spliceLayout.setSpliceItemView2(spliceHorizontalItem2);
            spliceLayout.setSpliceItemView3(spliceHorizontalItem3);
            spliceLayout.setSpliceItemView4(spliceHorizontalItem4);

        } else if (length == 5) {
            // Five-image case. The steps are the same; only the number of terms and running sums
            // changes.
            Bitmap imgBitmap1 = bitmaps.get(0);
            int w1 = imgBitmap1.getWidth();
            int h1 = imgBitmap1.getHeight();

            Bitmap imgBitmap2 = bitmaps.get(1);
            int w2 = imgBitmap2.getWidth();
            int h2 = imgBitmap2.getHeight();

            Bitmap imgBitmap3 = bitmaps.get(2);
            int w3 = imgBitmap3.getWidth();
            int h3 = imgBitmap3.getHeight();

            Bitmap imgBitmap4 = bitmaps.get(3);
            int w4 = imgBitmap4.getWidth();
            int h4 = imgBitmap4.getHeight();

            Bitmap imgBitmap5 = bitmaps.get(4);
            int w5 = imgBitmap5.getWidth();
            int h5 = imgBitmap5.getHeight();

            float ratio1 = 0;
            ratio1 = w1 > h1 ? (w1 * 1f / h1 * 1f) : (h1 * 1f / w1 * 1f);

            float ratio2 = 0;
            ratio2 = w2 > h2 ? (w2 * 1f / h2 * 1f) : (h2 * 1f / w2 * 1f);

            float ratio3 = 0;
            ratio3 = w3 > h3 ? (w3 * 1f / h3 * 1f) : (h3 * 1f / w3 * 1f);

            float ratio4 = 0;
            ratio4 = w4 > h4 ? (w4 * 1f / h4 * 1f) : (h4 * 1f / w4 * 1f);

            float ratio5 = 0;
            ratio5 = w5 > h5 ? (w5 * 1f / h5 * 1f) : (h5 * 1f / w5 * 1f);

            int defaultHeight = 1024;

            // Summed reference widths of all five images.
            int parts = (int) (w1 > h1 ? defaultHeight * ratio1 : defaultHeight / ratio1)
                    + (int) (w2 > h2 ? defaultHeight * ratio2 : defaultHeight / ratio2)
                    + (int) (w3 > h3 ? defaultHeight * ratio3 : defaultHeight / ratio3)
                    + (int) (w4 > h4 ? defaultHeight * ratio4 : defaultHeight / ratio4)
                    + (int) (w5 > h5 ? defaultHeight * ratio5 : defaultHeight / ratio5);
            if (parts > w) {
                defaultHeight /= (parts * 1f / w * 1f);
            } else if (parts < w) {
                defaultHeight *= w * 1f / parts * 1f;
            }

            RectF rect1 = new RectF();

            RectF rect2 = new RectF();

            RectF rect3 = new RectF();

            RectF rect4 = new RectF();

            RectF rect5 = new RectF();

            LinearLayout.LayoutParams layoutParams1 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem1.getLayoutParams();
            layoutParams1.width = (int) (imgBitmap1.getWidth() > imgBitmap1.getHeight() ? (defaultHeight * ratio1) : (defaultHeight / ratio1));
            layoutParams1.height = defaultHeight;
            layoutParams1.gravity= Gravity.CENTER;
            spliceHorizontalItem1.setLayoutParams(layoutParams1);
            int left1 = 0;
            int top1 = (h - layoutParams1.height) / 2;
            int right1 = left1 + layoutParams1.width;
            int bottom1 = top1 + layoutParams1.height;
            rect1.set(left1, top1, right1, bottom1);

            LinearLayout.LayoutParams layoutParams2 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem2.getLayoutParams();
            layoutParams2.width = (int) (imgBitmap2.getWidth() > imgBitmap2.getHeight() ? (defaultHeight * ratio2) : (defaultHeight / ratio2));
            layoutParams2.height = defaultHeight;
            layoutParams2.gravity= Gravity.CENTER;
            spliceHorizontalItem2.setLayoutParams(layoutParams2);
            int left2 = layoutParams1.width;
            int top2 = (h - layoutParams2.height) / 2;
            int right2 = left2 + layoutParams2.width;
            int bottom2 = top2 + layoutParams2.height;
            rect2.set(left2, top2, right2, bottom2);

            LinearLayout.LayoutParams layoutParams3 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem3.getLayoutParams();
            layoutParams3.width = (int) (imgBitmap3.getWidth() > imgBitmap3.getHeight() ? (defaultHeight * ratio3) : (defaultHeight / ratio3));
            layoutParams3.height = defaultHeight;
            layoutParams3.gravity= Gravity.CENTER;
            spliceHorizontalItem2.setLayoutParams(layoutParams2);
            int left3 = layoutParams1.width + layoutParams2.width;
            int top3 = (h - layoutParams3.height) / 2;
            int right3 = left3 + layoutParams3.width;
            int bottom3 = top3 + layoutParams3.height;
            rect3.set(left3, top3, right3, bottom3);

            LinearLayout.LayoutParams layoutParams4 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem4.getLayoutParams();
            layoutParams4.width = (int) (imgBitmap4.getWidth() > imgBitmap4.getHeight() ? (defaultHeight * ratio4) : (defaultHeight / ratio4));
            layoutParams4.height = defaultHeight;
            layoutParams4.gravity= Gravity.CENTER;
            spliceHorizontalItem4.setLayoutParams(layoutParams4);
            int left4 = layoutParams1.width + layoutParams2.width + layoutParams3.width;
            int top4 = (h - layoutParams4.height) / 2;
            int right4 = left4 + layoutParams4.width;
            int bottom4 = top4 + layoutParams4.height;
            rect4.set(left4, top4, right4, bottom4);

            LinearLayout.LayoutParams layoutParams5 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem5.getLayoutParams();
            layoutParams5.width = (int) (imgBitmap5.getWidth() > imgBitmap5.getHeight() ? (defaultHeight * ratio5) : (defaultHeight / ratio5));
            layoutParams5.height = defaultHeight;
            layoutParams5.gravity= Gravity.CENTER;
            spliceHorizontalItem5.setLayoutParams(layoutParams5);
            // Left edge of the fifth item is the sum of the four earlier widths.
            int left5 = layoutParams1.width + layoutParams2.width + layoutParams3.width + layoutParams4.width;
            int top5 = (h - layoutParams5.height) / 2;
            int right5 = left5 + layoutParams5.width;
            int bottom5 = top5 + layoutParams5.height;
            rect5.set(left5, top5, right5, bottom5);

            spliceHorizontalItem1.setFrame(rect1);
            spliceHorizontalItem1.setBitmap(imgBitmap1);
            spliceHorizontalItem1.resetMatrix();
            spliceHorizontalItem1.setVisibility(View.VISIBLE);;
            spliceHorizontalItem2.setFrame(rect2);
            spliceHorizontalItem2.setBitmap(imgBitmap2);
            spliceHorizontalItem2.resetMatrix();
            spliceHorizontalItem2.setVisibility(View.VISIBLE);
            spliceHorizontalItem3.setFrame(rect3);
            spliceHorizontalItem3.setBitmap(imgBitmap3);
            spliceHorizontalItem3.resetMatrix();
            spliceHorizontalItem3.setVisibility(View.VISIBLE);

            spliceHorizontalItem4.setBounds(rect4);
            spliceHorizontalItem4.fitBitmapToBounds(imgBitmap4);
            spliceHorizontalItem4.resetMatrix();
            spliceHorizontalItem4.setVisibility(View.VISIBLE);

            spliceHorizontalItem5.setBounds(rect5);
            spliceHorizontalItem5.fitBitmapToBounds(imgBitmap5);
            spliceHorizontalItem5.resetMatrix();
            spliceHorizontalItem5.setVisibility(View.VISIBLE);

            // Five live items, matching rect1 to rect5 and the five item views.
            spliceLayout.setItemViewSize(5);
            spliceLayout.setRectF1(rect1);
            spliceLayout.setRectF2(rect2);
            spliceLayout.setRectF3(rect3);
            spliceLayout.setRectF4(rect4);
            spliceLayout.setRectF5(rect5);

            spliceLayout.setSpliceItemView1(spliceHorizontalItem1);
            spliceLayout.setSpliceItemView2(spliceHorizontalItem2);
            spliceLayout.setSpliceItemView3(spliceHorizontalItem3);
            spliceLayout.setSpliceItemView4(spliceHorizontalItem4);
            spliceLayout.setSpliceItemView5(spliceHorizontalItem5);


        } else if (length == 6) {
            // Six-image case, laid out left to right in list order.
            Bitmap imgBitmap1 = bitmaps.get(0);
            int w1 = imgBitmap1.getWidth();
            int h1 = imgBitmap1.getHeight();

            Bitmap imgBitmap2 = bitmaps.get(1);
            int w2 = imgBitmap2.getWidth();
            int h2 = imgBitmap2.getHeight();

            Bitmap imgBitmap3 = bitmaps.get(2);
            int w3 = imgBitmap3.getWidth();
            int h3 = imgBitmap3.getHeight();

            Bitmap imgBitmap4 = bitmaps.get(3);
            int w4 = imgBitmap4.getWidth();
            int h4 = imgBitmap4.getHeight();

            Bitmap imgBitmap5 = bitmaps.get(4);
            int w5 = imgBitmap5.getWidth();
            int h5 = imgBitmap5.getHeight();

            Bitmap imgBitmap6 = bitmaps.get(5);
            int w6 = imgBitmap6.getWidth();
            int h6 = imgBitmap6.getHeight();


            float ratio1 = 0;
            ratio1 = w1 > h1 ? (w1 * 1f / h1 * 1f) : (h1 * 1f / w1 * 1f);

            float ratio2 = 0;
            ratio2 = w2 > h2 ? (w2 * 1f / h2 * 1f) : (h2 * 1f / w2 * 1f);

            float ratio3 = 0;
            ratio3 = w3 > h3 ? (w3 * 1f / h3 * 1f) : (h3 * 1f / w3 * 1f);

            float ratio4 = 0;
            ratio4 = w4 > h4 ? (w4 * 1f / h4 * 1f) : (h4 * 1f / w4 * 1f);

            float ratio5 = 0;
            ratio5 = w5 > h5 ? (w5 * 1f / h5 * 1f) : (h5 * 1f / w5 * 1f);

            float ratio6 = 0;
            ratio6 = w6 > h6 ? (w6 * 1f / h6 * 1f) : (h6 * 1f / w6 * 1f);

            int defaultHeight = 1024;

            // Summed reference widths of all six images.
            int parts = (int) (w1 > h1 ? defaultHeight * ratio1 : defaultHeight / ratio1)
                    + (int) (w2 > h2 ? defaultHeight * ratio2 : defaultHeight / ratio2)
                    + (int) (w3 > h3 ? defaultHeight * ratio3 : defaultHeight / ratio3)
                    + (int) (w4 > h4 ? defaultHeight * ratio4 : defaultHeight / ratio4)
                    + (int) (w5 > h5 ? defaultHeight * ratio5 : defaultHeight / ratio5)
                    + (int) (w6 > h6 ? defaultHeight * ratio6 : defaultHeight / ratio6);
            if (parts > w) {
                defaultHeight /= (parts * 1f / w * 1f);
            } else if (parts < w) {
                defaultHeight *= w * 1f / parts * 1f;
            }

            RectF rect1 = new RectF();

            RectF rect2 = new RectF();

            RectF rect3 = new RectF();

            RectF rect4 = new RectF();

            RectF rect5 = new RectF();

            RectF rect6 = new RectF();

            LinearLayout.LayoutParams layoutParams1 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem1.getLayoutParams();
            layoutParams1.width = (int) (imgBitmap1.getWidth() > imgBitmap1.getHeight() ? (defaultHeight * ratio1) : (defaultHeight / ratio1));
            layoutParams1.height = defaultHeight;
            layoutParams1.gravity= Gravity.CENTER;
            spliceHorizontalItem1.setLayoutParams(layoutParams1);
            int left1 = 0;
            int top1 = (h - layoutParams1.height) / 2;
            int right1 = left1 + layoutParams1.width;
            int bottom1 = top1 + layoutParams1.height;
            rect1.set(left1, top1, right1, bottom1);

            LinearLayout.LayoutParams layoutParams2 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem2.getLayoutParams();
            layoutParams2.width = (int) (imgBitmap2.getWidth() > imgBitmap2.getHeight() ? (defaultHeight * ratio2) : (defaultHeight / ratio2));
            layoutParams2.height = defaultHeight;
            layoutParams2.gravity= Gravity.CENTER;
            spliceHorizontalItem2.setLayoutParams(layoutParams2);
            int left2 = layoutParams1.width;
            int top2 = (h - layoutParams2.height) / 2;
            int right2 = left2 + layoutParams2.width;
            int bottom2 = top2 + layoutParams2.height;
            rect2.set(left2, top2, right2, bottom2);

            LinearLayout.LayoutParams layoutParams3 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem3.getLayoutParams();
            layoutParams3.width = (int) (imgBitmap3.getWidth() > imgBitmap3.getHeight() ? (defaultHeight * ratio3) : (defaultHeight / ratio3));
            layoutParams3.height = defaultHeight;
            layoutParams3.gravity= Gravity.CENTER;
            spliceHorizontalItem2.setLayoutParams(layoutParams2);
            int left3 = layoutParams1.width + layoutParams2.width;
            int top3 = (h - layoutParams3.height) / 2;
            int right3 = left3 + layoutParams3.width;
            int bottom3 = top3 + layoutParams3.height;
            rect3.set(left3, top3, right3, bottom3);

            LinearLayout.LayoutParams layoutParams4 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem4.getLayoutParams();
            layoutParams4.width = (int) (imgBitmap4.getWidth() > imgBitmap4.getHeight() ? (defaultHeight * ratio4) : (defaultHeight / ratio4));
            layoutParams4.height = defaultHeight;
            layoutParams4.gravity= Gravity.CENTER;
            spliceHorizontalItem4.setLayoutParams(layoutParams4);
            int left4 = layoutParams1.width + layoutParams2.width + layoutParams3.width;
            int top4 = (h - layoutParams4.height) / 2;
            int right4 = left4 + layoutParams4.width;
            int bottom4 = top4 + layoutParams4.height;
            rect4.set(left4, top4, right4, bottom4);

            LinearLayout.LayoutParams layoutParams5 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem5.getLayoutParams();
            layoutParams5.width = (int) (imgBitmap5.getWidth() > imgBitmap5.getHeight() ? (defaultHeight * ratio5) : (defaultHeight / ratio5));
            layoutParams5.height = defaultHeight;
            layoutParams5.gravity= Gravity.CENTER;
            spliceHorizontalItem5.setLayoutParams(layoutParams5);
            int left5 = layoutParams1.width + layoutParams2.width + layoutParams3.width + layoutParams4.width;
            int top5 = (h - layoutParams5.height) / 2;
            int right5 = left5 + layoutParams5.width;
            int bottom5 = top5 + layoutParams5.height;
            rect5.set(left5, top5, right5, bottom5);

            LinearLayout.LayoutParams layoutParams6 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem6.getLayoutParams();
            layoutParams6.width = (int) (imgBitmap6.getWidth() > imgBitmap6.getHeight() ? (defaultHeight * ratio6) : (defaultHeight / ratio6));
            layoutParams6.height = defaultHeight;
            layoutParams6.gravity= Gravity.CENTER;
            spliceHorizontalItem6.setLayoutParams(layoutParams6);
            // Left edge of the sixth item is the sum of the five earlier widths.
            int left6 = layoutParams1.width + layoutParams2.width + layoutParams3.width + layoutParams4.width + layoutParams5.width;
            int top6 = (h - layoutParams6.height) / 2;
            int right6 = left6 + layoutParams6.width;
            int bottom6 = top6 + layoutParams6.height;
            rect6.set(left6, top6, right6, bottom6);

            spliceHorizontalItem1.setFrame(rect1);
            spliceHorizontalItem1.setBitmap(imgBitmap1);
            spliceHorizontalItem1.resetMatrix();
            spliceHorizontalItem1.setVisibility(View.VISIBLE);
            spliceHorizontalItem2.setFrame(rect2);
            spliceHorizontalItem2.setBitmap(imgBitmap2);
            spliceHorizontalItem2.resetMatrix();
            spliceHorizontalItem2.setVisibility(View.VISIBLE);
            spliceHorizontalItem3.setFrame(rect3);
            spliceHorizontalItem3.setBitmap(imgBitmap3);
            spliceHorizontalItem3.resetMatrix();
            spliceHorizontalItem3.setVisibility(View.VISIBLE);

            spliceHorizontalItem4.setBounds(rect4);
            spliceHorizontalItem4.fitBitmapToBounds(imgBitmap4);
            spliceHorizontalItem4.resetMatrix();
            spliceHorizontalItem4.setVisibility(View.VISIBLE);

            spliceHorizontalItem5.setBounds(rect5);
            spliceHorizontalItem5.fitBitmapToBounds(imgBitmap5);
            spliceHorizontalItem5.resetMatrix();
            spliceHorizontalItem5.setVisibility(View.VISIBLE);

            spliceHorizontalItem6.setBounds(rect6);
            spliceHorizontalItem6.fitBitmapToBounds(imgBitmap6);
            spliceHorizontalItem6.resetMatrix();
            spliceHorizontalItem6.setVisibility(View.VISIBLE);

            // Six live items.
            spliceLayout.setItemViewSize(6);
            spliceLayout.setRectF1(rect1);
            spliceLayout.setRectF2(rect2);
            spliceLayout.setRectF3(rect3);
            spliceLayout.setRectF4(rect4);
            spliceLayout.setRectF5(rect5);
            spliceLayout.setRectF6(rect6);

            spliceLayout.setSpliceItemView1(spliceHorizontalItem1);
            spliceLayout.setSpliceItemView2(spliceHorizontalItem2);
            spliceLayout.setSpliceItemView3(spliceHorizontalItem3);
            spliceLayout.setSpliceItemView4(spliceHorizontalItem4);
            spliceLayout.setSpliceItemView5(spliceHorizontalItem5);
            spliceLayout.setSpliceItemView6(spliceHorizontalItem6);
        } else if (length == 7) {
            // Seven-image case, with the same scaling and placement rules.
            Bitmap imgBitmap1 = bitmaps.get(0);
            int w1 = imgBitmap1.getWidth();
            int h1 = imgBitmap1.getHeight();

            Bitmap imgBitmap2 = bitmaps.get(1);
            int w2 = imgBitmap2.getWidth();
            int h2 = imgBitmap2.getHeight();

            Bitmap imgBitmap3 = bitmaps.get(2);
            int w3 = imgBitmap3.getWidth();
            int h3 = imgBitmap3.getHeight();

            Bitmap imgBitmap4 = bitmaps.get(3);
            int w4 = imgBitmap4.getWidth();
            int h4 = imgBitmap4.getHeight();

            Bitmap imgBitmap5 = bitmaps.get(4);
            int w5 = imgBitmap5.getWidth();
            int h5 = imgBitmap5.getHeight();

            Bitmap imgBitmap6 = bitmaps.get(5);
            int w6 = imgBitmap6.getWidth();
            int h6 = imgBitmap6.getHeight();

            Bitmap imgBitmap7 = bitmaps.get(6);
            int w7 = imgBitmap7.getWidth();
            int h7 = imgBitmap7.getHeight();


            float ratio1 = 0;
            ratio1 = w1 > h1 ? (w1 * 1f / h1 * 1f) : (h1 * 1f / w1 * 1f);

            float ratio2 = 0;
            ratio2 = w2 > h2 ? (w2 * 1f / h2 * 1f) : (h2 * 1f / w2 * 1f);

            float ratio3 = 0;
            ratio3 = w3 > h3 ? (w3 * 1f / h3 * 1f) : (h3 * 1f / w3 * 1f);

            float ratio4 = 0;
            ratio4 = w4 > h4 ? (w4 * 1f / h4 * 1f) : (h4 * 1f / w4 * 1f);

            float ratio5 = 0;
            ratio5 = w5 > h5 ? (w5 * 1f / h5 * 1f) : (h5 * 1f / w5 * 1f);

            float ratio6 = 0;
            ratio6 = w6 > h6 ? (w6 * 1f / h6 * 1f) : (h6 * 1f / w6 * 1f);

            float ratio7 = 0;
            ratio7 = w7 > h7 ? (w7 * 1f / h7 * 1f) : (h7 * 1f / w7 * 1f);

            int defaultHeight = 1024;

            // Summed reference widths of seven images, each truncated to int before adding.
            int parts = (int) (w1 > h1 ? defaultHeight * ratio1 : defaultHeight / ratio1)
                    + (int) (w2 > h2 ? defaultHeight * ratio2 : defaultHeight / ratio2)
                    + (int) (w3 > h3 ? defaultHeight * ratio3 : defaultHeight / ratio3)
                    + (int) (w4 > h4 ? defaultHeight * ratio4 : defaultHeight / ratio4)
                    + (int) (w5 > h5 ? defaultHeight * ratio5 : defaultHeight / ratio5)
                    + (int) (w6 > h6 ? defaultHeight * ratio6 : defaultHeight / ratio6)
                    + (int) (w7 > h7 ? defaultHeight * ratio7 : defaultHeight / ratio7);
            if (parts > w) {
                defaultHeight /= (parts * 1f / w * 1f);
            } else if (parts < w) {
                defaultHeight *= w * 1f / parts * 1f;
            }

            RectF rect1 = new RectF();

            RectF rect2 = new RectF();

            RectF rect3 = new RectF();

            RectF rect4 = new RectF();

            RectF rect5 = new RectF();

            RectF rect6 = new RectF();

            RectF rect7 = new RectF();

            LinearLayout.LayoutParams layoutParams1 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem1.getLayoutParams();
            layoutParams1.width = (int) (imgBitmap1.getWidth() > imgBitmap1.getHeight() ? (defaultHeight * ratio1) : (defaultHeight / ratio1));
            layoutParams1.height = defaultHeight;
            layoutParams1.gravity= Gravity.CENTER;
            spliceHorizontalItem1.setLayoutParams(layoutParams1);
            int left1 = 0;
            int top1 = (h - layoutParams1.height) / 2;
            int right1 = left1 + layoutParams1.width;
            int bottom1 = top1 + layoutParams1.height;
            rect1.set(left1, top1, right1, bottom1);

            LinearLayout.LayoutParams layoutParams2 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem2.getLayoutParams();
            layoutParams2.width = (int) (imgBitmap2.getWidth() > imgBitmap2.getHeight() ? (defaultHeight * ratio2) : (defaultHeight / ratio2));
            layoutParams2.height = defaultHeight;
            layoutParams2.gravity= Gravity.CENTER;
            spliceHorizontalItem2.setLayoutParams(layoutParams2);
            int left2 = layoutParams1.width;
            int top2 = (h - layoutParams2.height) / 2;
            int right2 = left2 + layoutParams2.width;
            int bottom2 = top2 + layoutParams2.height;
            rect2.set(left2, top2, right2, bottom2);

            LinearLayout.LayoutParams layoutParams3 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem3.getLayoutParams();
            layoutParams3.width = (int) (imgBitmap3.getWidth() > imgBitmap3.getHeight() ? (defaultHeight * ratio3) : (defaultHeight / ratio3));
            layoutParams3.height = defaultHeight;
            layoutParams3.gravity= Gravity.CENTER;
            spliceHorizontalItem2.setLayoutParams(layoutParams2);
            int left3 = layoutParams1.width + layoutParams2.width;
            int top3 = (h - layoutParams3.height) / 2;
            int right3 = left3 + layoutParams3.width;
            int bottom3 = top3 + layoutParams3.height;
            rect3.set(left3, top3, right3, bottom3);

            LinearLayout.LayoutParams layoutParams4 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem4.getLayoutParams();
            layoutParams4.width = (int) (imgBitmap4.getWidth() > imgBitmap4.getHeight() ? (defaultHeight * ratio4) : (defaultHeight / ratio4));
            layoutParams4.height = defaultHeight;
            layoutParams4.gravity= Gravity.CENTER;
            spliceHorizontalItem4.setLayoutParams(layoutParams4);
            int left4 = layoutParams1.width + layoutParams2.width + layoutParams3.width;
            int top4 = (h - layoutParams4.height) / 2;
            int right4 = left4 + layoutParams4.width;
            int bottom4 = top4 + layoutParams4.height;
            rect4.set(left4, top4, right4, bottom4);

            LinearLayout.LayoutParams layoutParams5 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem5.getLayoutParams();
            layoutParams5.width = (int) (imgBitmap5.getWidth() > imgBitmap5.getHeight() ? (defaultHeight * ratio5) : (defaultHeight / ratio5));
            layoutParams5.height = defaultHeight;
            layoutParams5.gravity= Gravity.CENTER;
            spliceHorizontalItem5.setLayoutParams(layoutParams5);
            int left5 = layoutParams1.width + layoutParams2.width + layoutParams3.width + layoutParams4.width;
            int top5 = (h - layoutParams5.height) / 2;
            int right5 = left5 + layoutParams5.width;
            int bottom5 = top5 + layoutParams5.height;
            rect5.set(left5, top5, right5, bottom5);

            LinearLayout.LayoutParams layoutParams6 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem6.getLayoutParams();
            layoutParams6.width = (int) (imgBitmap6.getWidth() > imgBitmap6.getHeight() ? (defaultHeight * ratio6) : (defaultHeight / ratio6));
            layoutParams6.height = defaultHeight;
            layoutParams6.gravity= Gravity.CENTER;
            spliceHorizontalItem6.setLayoutParams(layoutParams6);
            int left6 = layoutParams1.width + layoutParams2.width + layoutParams3.width + layoutParams4.width + layoutParams5.width;
            int top6 = (h - layoutParams6.height) / 2;
            int right6 = left6 + layoutParams6.width;
            int bottom6 = top6 + layoutParams6.height;
            rect6.set(left6, top6, right6, bottom6);

            LinearLayout.LayoutParams layoutParams7 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem7.getLayoutParams();
            layoutParams7.width = (int) (imgBitmap7.getWidth() > imgBitmap7.getHeight() ? (defaultHeight * ratio7) : (defaultHeight / ratio7));
            layoutParams7.height = defaultHeight;
            layoutParams7.gravity= Gravity.CENTER;
            spliceHorizontalItem7.setLayoutParams(layoutParams7);
            // Left edge of the seventh item is the sum of the six earlier widths.
            int left7 = layoutParams1.width + layoutParams2.width + layoutParams3.width + layoutParams4.width + layoutParams5.width + layoutParams6.width;
            int top7 = (h - layoutParams7.height) / 2;
            int right7 = left7 + layoutParams7.width;
            int bottom7 = top7 + layoutParams7.height;
            rect7.set(left7, top7, right7, bottom7);


            spliceHorizontalItem1.setFrame(rect1);
            spliceHorizontalItem1.setBitmap(imgBitmap1);
            spliceHorizontalItem1.resetMatrix();
            spliceHorizontalItem1.setVisibility(View.VISIBLE);
            spliceHorizontalItem2.setFrame(rect2);
            spliceHorizontalItem2.setBitmap(imgBitmap2);
            spliceHorizontalItem2.resetMatrix();
            spliceHorizontalItem2.setVisibility(View.VISIBLE);
            spliceHorizontalItem3.setFrame(rect3);
            spliceHorizontalItem3.setBitmap(imgBitmap3);
            spliceHorizontalItem3.resetMatrix();
            spliceHorizontalItem3.setVisibility(View.VISIBLE);

            spliceHorizontalItem4.setBounds(rect4);
            spliceHorizontalItem4.fitBitmapToBounds(imgBitmap4);
            spliceHorizontalItem4.resetMatrix();
            spliceHorizontalItem4.setVisibility(View.VISIBLE);

            spliceHorizontalItem5.setBounds(rect5);
            spliceHorizontalItem5.fitBitmapToBounds(imgBitmap5);
            spliceHorizontalItem5.resetMatrix();
            spliceHorizontalItem5.setVisibility(View.VISIBLE);

            spliceHorizontalItem6.setBounds(rect6);
            spliceHorizontalItem6.fitBitmapToBounds(imgBitmap6);
            spliceHorizontalItem6.resetMatrix();
            spliceHorizontalItem6.setVisibility(View.VISIBLE);

            spliceHorizontalItem7.setBounds(rect7);
            spliceHorizontalItem7.fitBitmapToBounds(imgBitmap7);
            spliceHorizontalItem7.resetMatrix();
            spliceHorizontalItem7.setVisibility(View.VISIBLE);

            // Seven live items.
            spliceLayout.setItemViewSize(7);
            spliceLayout.setRectF1(rect1);
            spliceLayout.setRectF2(rect2);
            spliceLayout.setRectF3(rect3);
            spliceLayout.setRectF4(rect4);
            spliceLayout.setRectF5(rect5);
            spliceLayout.setRectF6(rect6);
            spliceLayout.setRectF7(rect7);

            spliceLayout.setSpliceItemView1(spliceHorizontalItem1);
            spliceLayout.setSpliceItemView2(spliceHorizontalItem2);
            spliceLayout.setSpliceItemView3(spliceHorizontalItem3);
            spliceLayout.setSpliceItemView4(spliceHorizontalItem4);
            spliceLayout.setSpliceItemView5(spliceHorizontalItem5);
            spliceLayout.setSpliceItemView6(spliceHorizontalItem6);
            spliceLayout.setSpliceItemView7(spliceHorizontalItem7);

        } else if (length == 8) {
            // Eight-image case, with the same scaling and placement rules.
            Bitmap imgBitmap1 = bitmaps.get(0);
            int w1 = imgBitmap1.getWidth();
            int h1 = imgBitmap1.getHeight();

            Bitmap imgBitmap2 = bitmaps.get(1);
            int w2 = imgBitmap2.getWidth();
            int h2 = imgBitmap2.getHeight();

            Bitmap imgBitmap3 = bitmaps.get(2);
            int w3 = imgBitmap3.getWidth();
            int h3 = imgBitmap3.getHeight();

            Bitmap imgBitmap4 = bitmaps.get(3);
            int w4 = imgBitmap4.getWidth();
            int h4 = imgBitmap4.getHeight();

            Bitmap imgBitmap5 = bitmaps.get(4);
            int w5 = imgBitmap5.getWidth();
            int h5 = imgBitmap5.getHeight();

            Bitmap imgBitmap6 = bitmaps.get(5);
            int w6 = imgBitmap6.getWidth();
            int h6 = imgBitmap6.getHeight();

            Bitmap imgBitmap7 = bitmaps.get(6);
            int w7 = imgBitmap7.getWidth();
            int h7 = imgBitmap7.getHeight();

            Bitmap imgBitmap8 = bitmaps.get(7);
            int w8 = imgBitmap8.getWidth();
            int h8 = imgBitmap8.getHeight();


            float ratio1 = 0;
            ratio1 = w1 > h1 ? (w1 * 1f / h1 * 1f) : (h1 * 1f / w1 * 1f);

            float ratio2 = 0;
            ratio2 = w2 > h2 ? (w2 * 1f / h2 * 1f) : (h2 * 1f / w2 * 1f);

            float ratio3 = 0;
            ratio3 = w3 > h3 ? (w3 * 1f / h3 * 1f) : (h3 * 1f / w3 * 1f);

            float ratio4 = 0;
            ratio4 = w4 > h4 ? (w4 * 1f / h4 * 1f) : (h4 * 1f / w4 * 1f);

            float ratio5 = 0;
            ratio5 = w5 > h5 ? (w5 * 1f / h5 * 1f) : (h5 * 1f / w5 * 1f);

            float ratio6 = 0;
            ratio6 = w6 > h6 ? (w6 * 1f / h6 * 1f) : (h6 * 1f / w6 * 1f);

            float ratio7 = 0;
            ratio7 = w7 > h7 ? (w7 * 1f / h7 * 1f) : (h7 * 1f / w7 * 1f);

            float ratio8 = 0;
            ratio8 = w8 > h8 ? (w8 * 1f / h8 * 1f) : (h8 * 1f / w8 * 1f);

            int defaultHeight = 1024;

            // Summed reference widths of eight images.
            int parts = (int) (w1 > h1 ? defaultHeight * ratio1 : defaultHeight / ratio1)
                    + (int) (w2 > h2 ? defaultHeight * ratio2 : defaultHeight / ratio2)
                    + (int) (w3 > h3 ? defaultHeight * ratio3 : defaultHeight / ratio3)
                    + (int) (w4 > h4 ? defaultHeight * ratio4 : defaultHeight / ratio4)
                    + (int) (w5 > h5 ? defaultHeight * ratio5 : defaultHeight / ratio5)
                    + (int) (w6 > h6 ? defaultHeight * ratio6 : defaultHeight / ratio6)
                    + (int) (w7 > h7 ? defaultHeight * ratio7 : defaultHeight / ratio7)
                    + (int) (w8 > h8 ? defaultHeight * ratio8 : defaultHeight / ratio8);
            if (parts > w) {
                defaultHeight /= (parts * 1f / w * 1f);
            } else if (parts < w) {
                defaultHeight *= w * 1f / parts * 1f;
            }

            RectF rect1 = new RectF();

            RectF rect2 = new RectF();

            RectF rect3 = new RectF();

            RectF rect4 = new RectF();

            RectF rect5 = new RectF();

            RectF rect6 = new RectF();

            RectF rect7 = new RectF();

            RectF rect8 = new RectF();

            LinearLayout.LayoutParams layoutParams1 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem1.getLayoutParams();
            layoutParams1.width = (int) (imgBitmap1.getWidth() > imgBitmap1.getHeight() ? (defaultHeight * ratio1) : (defaultHeight / ratio1));
            layoutParams1.height = defaultHeight;
            layoutParams1.gravity= Gravity.CENTER;
            spliceHorizontalItem1.setLayoutParams(layoutParams1);
            int left1 = 0;
            int top1 = (h - layoutParams1.height) / 2;
            int right1 = left1 + layoutParams1.width;
            int bottom1 = top1 + layoutParams1.height;
            rect1.set(left1, top1, right1, bottom1);

            LinearLayout.LayoutParams layoutParams2 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem2.getLayoutParams();
            layoutParams2.width = (int) (imgBitmap2.getWidth() > imgBitmap2.getHeight() ? (defaultHeight * ratio2) : (defaultHeight / ratio2));
            layoutParams2.height = defaultHeight;
            layoutParams2.gravity= Gravity.CENTER;
            spliceHorizontalItem2.setLayoutParams(layoutParams2);
            int left2 = layoutParams1.width;
            int top2 = (h - layoutParams2.height) / 2;
            int right2 = left2 + layoutParams2.width;
            int bottom2 = top2 + layoutParams2.height;
            rect2.set(left2, top2, right2, bottom2);

            LinearLayout.LayoutParams layoutParams3 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem3.getLayoutParams();
            layoutParams3.width = (int) (imgBitmap3.getWidth() > imgBitmap3.getHeight() ? (defaultHeight * ratio3) : (defaultHeight / ratio3));
            layoutParams3.height = defaultHeight;
            layoutParams3.gravity= Gravity.CENTER;
            spliceHorizontalItem2.setLayoutParams(layoutParams2);
            int left3 = layoutParams1.width + layoutParams2.width;
            int top3 = (h - layoutParams3.height) / 2;
            int right3 = left3 + layoutParams3.width;
            int bottom3 = top3 + layoutParams3.height;
            rect3.set(left3, top3, right3, bottom3);

            LinearLayout.LayoutParams layoutParams4 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem4.getLayoutParams();
            layoutParams4.width = (int) (imgBitmap4.getWidth() > imgBitmap4.getHeight() ? (defaultHeight * ratio4) : (defaultHeight / ratio4));
            layoutParams4.height = defaultHeight;
            layoutParams4.gravity= Gravity.CENTER;
            spliceHorizontalItem4.setLayoutParams(layoutParams4);
            int left4 = layoutParams1.width + layoutParams2.width + layoutParams3.width;
            int top4 = (h - layoutParams4.height) / 2;
            int right4 = left4 + layoutParams4.width;
            int bottom4 = top4 + layoutParams4.height;
            rect4.set(left4, top4, right4, bottom4);

            LinearLayout.LayoutParams layoutParams5 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem5.getLayoutParams();
            layoutParams5.width = (int) (imgBitmap5.getWidth() > imgBitmap5.getHeight() ? (defaultHeight * ratio5) : (defaultHeight / ratio5));
            layoutParams5.height = defaultHeight;
            layoutParams5.gravity= Gravity.CENTER;
            spliceHorizontalItem5.setLayoutParams(layoutParams5);
            int left5 = layoutParams1.width + layoutParams2.width + layoutParams3.width + layoutParams4.width;
            int top5 = (h - layoutParams5.height) / 2;
            int right5 = left5 + layoutParams5.width;
            int bottom5 = top5 + layoutParams5.height;
            rect5.set(left5, top5, right5, bottom5);

            LinearLayout.LayoutParams layoutParams6 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem6.getLayoutParams();
            layoutParams6.width = (int) (imgBitmap6.getWidth() > imgBitmap6.getHeight() ? (defaultHeight * ratio6) : (defaultHeight / ratio6));
            layoutParams6.height = defaultHeight;
            layoutParams6.gravity= Gravity.CENTER;
            spliceHorizontalItem6.setLayoutParams(layoutParams6);
            int left6 = layoutParams1.width + layoutParams2.width + layoutParams3.width + layoutParams4.width + layoutParams5.width;
            int top6 = (h - layoutParams6.height) / 2;
            int right6 = left6 + layoutParams6.width;
            int bottom6 = top6 + layoutParams6.height;
            rect6.set(left6, top6, right6, bottom6);

            LinearLayout.LayoutParams layoutParams7 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem7.getLayoutParams();
            layoutParams7.width = (int) (imgBitmap7.getWidth() > imgBitmap7.getHeight() ? (defaultHeight * ratio7) : (defaultHeight / ratio7));
            layoutParams7.height = defaultHeight;
            layoutParams7.gravity= Gravity.CENTER;
            spliceHorizontalItem7.setLayoutParams(layoutParams7);
            int left7 = layoutParams1.width + layoutParams2.width + layoutParams3.width + layoutParams4.width + layoutParams5.width + layoutParams6.width;
            int top7 = (h - layoutParams7.height) / 2;
            int right7 = left7 + layoutParams7.width;
            int bottom7 = top7 + layoutParams7.height;
            rect7.set(left7, top7, right7, bottom7);

            LinearLayout.LayoutParams layoutParams8 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem8.getLayoutParams();
            layoutParams8.width = (int) (imgBitmap8.getWidth() > imgBitmap8.getHeight() ? (defaultHeight * ratio8) : (defaultHeight / ratio8));
            layoutParams8.height = defaultHeight;
            layoutParams8.gravity= Gravity.CENTER;
            spliceHorizontalItem8.setLayoutParams(layoutParams8);
            // Left edge of the eighth item is the sum of the seven earlier widths.
            int left8 = layoutParams1.width + layoutParams2.width + layoutParams3.width + layoutParams4.width + layoutParams5.width + layoutParams6.width + layoutParams7.width;
            int top8 = (h - layoutParams8.height) / 2;
            int right8 = left8 + layoutParams8.width;
            int bottom8 = top8 + layoutParams8.height;
            rect8.set(left8, top8, right8, bottom8);

            spliceHorizontalItem1.setFrame(rect1);
            spliceHorizontalItem1.setBitmap(imgBitmap1);
            spliceHorizontalItem1.resetMatrix();
            spliceHorizontalItem1.setVisibility(View.VISIBLE);;
            spliceHorizontalItem2.setFrame(rect2);
            spliceHorizontalItem2.setBitmap(imgBitmap2);
            spliceHorizontalItem2.resetMatrix();
            spliceHorizontalItem2.setVisibility(View.VISIBLE);
            spliceHorizontalItem3.setFrame(rect3);
            spliceHorizontalItem3.setBitmap(imgBitmap3);
            spliceHorizontalItem3.resetMatrix();
            spliceHorizontalItem3.setVisibility(View.VISIBLE);

            spliceHorizontalItem4.setBounds(rect4);
            spliceHorizontalItem4.fitBitmapToBounds(imgBitmap4);
            spliceHorizontalItem4.resetMatrix();
            spliceHorizontalItem4.setVisibility(View.VISIBLE);

            spliceHorizontalItem5.setBounds(rect5);
            spliceHorizontalItem5.fitBitmapToBounds(imgBitmap5);
            spliceHorizontalItem5.resetMatrix();
            spliceHorizontalItem5.setVisibility(View.VISIBLE);

            spliceHorizontalItem6.setBounds(rect6);
            spliceHorizontalItem6.fitBitmapToBounds(imgBitmap6);
            spliceHorizontalItem6.resetMatrix();
            spliceHorizontalItem6.setVisibility(View.VISIBLE);

            spliceHorizontalItem7.setBounds(rect7);
            spliceHorizontalItem7.fitBitmapToBounds(imgBitmap7);
            spliceHorizontalItem7.resetMatrix();
            spliceHorizontalItem7.setVisibility(View.VISIBLE);

            spliceHorizontalItem8.setBounds(rect8);
            spliceHorizontalItem8.fitBitmapToBounds(imgBitmap8);
            spliceHorizontalItem8.resetMatrix();
            spliceHorizontalItem8.setVisibility(View.VISIBLE);

            // Eight live items.
            spliceLayout.setItemViewSize(8);
            spliceLayout.setRectF1(rect1);
            spliceLayout.setRectF2(rect2);
            spliceLayout.setRectF3(rect3);
            spliceLayout.setRectF4(rect4);
            spliceLayout.setRectF5(rect5);
            spliceLayout.setRectF6(rect6);
            spliceLayout.setRectF7(rect7);
            spliceLayout.setRectF8(rect8);

            spliceLayout.setSpliceItemView1(spliceHorizontalItem1);
            spliceLayout.setSpliceItemView2(spliceHorizontalItem2);
            spliceLayout.setSpliceItemView3(spliceHorizontalItem3);
            spliceLayout.setSpliceItemView4(spliceHorizontalItem4);
            spliceLayout.setSpliceItemView5(spliceHorizontalItem5);
            spliceLayout.setSpliceItemView6(spliceHorizontalItem6);
            spliceLayout.setSpliceItemView7(spliceHorizontalItem7);
            spliceLayout.setSpliceItemView8(spliceHorizontalItem8);
        } else if (length == 9) {
            // Nine-image case, the largest handled. More images than this skip every branch.
            Bitmap imgBitmap1 = bitmaps.get(0);
            int w1 = imgBitmap1.getWidth();
            int h1 = imgBitmap1.getHeight();

            Bitmap imgBitmap2 = bitmaps.get(1);
            int w2 = imgBitmap2.getWidth();
            int h2 = imgBitmap2.getHeight();

            Bitmap imgBitmap3 = bitmaps.get(2);
            int w3 = imgBitmap3.getWidth();
            int h3 = imgBitmap3.getHeight();

            Bitmap imgBitmap4 = bitmaps.get(3);
            int w4 = imgBitmap4.getWidth();
            int h4 = imgBitmap4.getHeight();

            Bitmap imgBitmap5 = bitmaps.get(4);
            int w5 = imgBitmap5.getWidth();
            int h5 = imgBitmap5.getHeight();

            Bitmap imgBitmap6 = bitmaps.get(5);
            int w6 = imgBitmap6.getWidth();
            int h6 = imgBitmap6.getHeight();

            Bitmap imgBitmap7 = bitmaps.get(6);
            int w7 = imgBitmap7.getWidth();
            int h7 = imgBitmap7.getHeight();

            Bitmap imgBitmap8 = bitmaps.get(7);
            int w8 = imgBitmap8.getWidth();
            int h8 = imgBitmap8.getHeight();

            Bitmap imgBitmap9 = bitmaps.get(8);
            int w9 = imgBitmap9.getWidth();
            int h9 = imgBitmap9.getHeight();


            float ratio1 = 0;
            ratio1 = w1 > h1 ? (w1 * 1f / h1 * 1f) : (h1 * 1f / w1 * 1f);

            float ratio2 = 0;
            ratio2 = w2 > h2 ? (w2 * 1f / h2 * 1f) : (h2 * 1f / w2 * 1f);

            float ratio3 = 0;
            ratio3 = w3 > h3 ? (w3 * 1f / h3 * 1f) : (h3 * 1f / w3 * 1f);

            float ratio4 = 0;
            ratio4 = w4 > h4 ? (w4 * 1f / h4 * 1f) : (h4 * 1f / w4 * 1f);

            float ratio5 = 0;
            ratio5 = w5 > h5 ? (w5 * 1f / h5 * 1f) : (h5 * 1f / w5 * 1f);

            float ratio6 = 0;
            ratio6 = w6 > h6 ? (w6 * 1f / h6 * 1f) : (h6 * 1f / w6 * 1f);

            float ratio7 = 0;
            ratio7 = w7 > h7 ? (w7 * 1f / h7 * 1f) : (h7 * 1f / w7 * 1f);

            float ratio8 = 0;
            ratio8 = w8 > h8 ? (w8 * 1f / h8 * 1f) : (h8 * 1f / w8 * 1f);

            float ratio9 = 0;
            ratio9 = w9 > h9 ? (w9 * 1f / h9 * 1f) : (h9 * 1f / w9 * 1f);

            int defaultHeight = 1024;

            // Summed reference widths of nine images. With many wide images, the scaled height can
            // become very small.
            int parts = (int) (w1 > h1 ? defaultHeight * ratio1 : defaultHeight / ratio1)
                    + (int) (w2 > h2 ? defaultHeight * ratio2 : defaultHeight / ratio2)
                    + (int) (w3 > h3 ? defaultHeight * ratio3 : defaultHeight / ratio3)
                    + (int) (w4 > h4 ? defaultHeight * ratio4 : defaultHeight / ratio4)
                    + (int) (w5 > h5 ? defaultHeight * ratio5 : defaultHeight / ratio5)
                    + (int) (w6 > h6 ? defaultHeight * ratio6 : defaultHeight / ratio6)
                    + (int) (w7 > h7 ? defaultHeight * ratio7 : defaultHeight / ratio7)
                    + (int) (w8 > h8 ? defaultHeight * ratio8 : defaultHeight / ratio8)
                    + (int) (w9 > h9 ? defaultHeight * ratio9 : defaultHeight / ratio9);
            if (parts > w) {
                defaultHeight /= (parts * 1f / w * 1f);
            } else if (parts < w) {
                defaultHeight *= w * 1f / parts * 1f;
            }

            RectF rect1 = new RectF();

            RectF rect2 = new RectF();

            RectF rect3 = new RectF();

            RectF rect4 = new RectF();

            RectF rect5 = new RectF();

            RectF rect6 = new RectF();

            RectF rect7 = new RectF();

            RectF rect8 = new RectF();

            RectF rect9 = new RectF();

            LinearLayout.LayoutParams layoutParams1 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem1.getLayoutParams();
            layoutParams1.width = (int) (imgBitmap1.getWidth() > imgBitmap1.getHeight() ? (defaultHeight * ratio1) : (defaultHeight / ratio1));
            layoutParams1.height = defaultHeight;
            layoutParams1.gravity= Gravity.CENTER;
            spliceHorizontalItem1.setLayoutParams(layoutParams1);
            int left1 = 0;
            int top1 = (h - layoutParams1.height) / 2;
            int right1 = left1 + layoutParams1.width;
            int bottom1 = top1 + layoutParams1.height;
            rect1.set(left1, top1, right1, bottom1);

            LinearLayout.LayoutParams layoutParams2 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem2.getLayoutParams();
            layoutParams2.width = (int) (imgBitmap2.getWidth() > imgBitmap2.getHeight() ? (defaultHeight * ratio2) : (defaultHeight / ratio2));
            layoutParams2.height = defaultHeight;
            layoutParams2.gravity= Gravity.CENTER;
            spliceHorizontalItem2.setLayoutParams(layoutParams2);
            int left2 = layoutParams1.width;
            int top2 = (h - layoutParams2.height) / 2;
            int right2 = left2 + layoutParams2.width;
            int bottom2 = top2 + layoutParams2.height;
            rect2.set(left2, top2, right2, bottom2);

            LinearLayout.LayoutParams layoutParams3 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem3.getLayoutParams();
            layoutParams3.width = (int) (imgBitmap3.getWidth() > imgBitmap3.getHeight() ? (defaultHeight * ratio3) : (defaultHeight / ratio3));
            layoutParams3.height = defaultHeight;
            layoutParams3.gravity= Gravity.CENTER;
            spliceHorizontalItem2.setLayoutParams(layoutParams2);
            int left3 = layoutParams1.width + layoutParams2.width;
            int top3 = (h - layoutParams3.height) / 2;
            int right3 = left3 + layoutParams3.width;
            int bottom3 = top3 + layoutParams3.height;
            rect3.set(left3, top3, right3, bottom3);

            LinearLayout.LayoutParams layoutParams4 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem4.getLayoutParams();
            layoutParams4.width = (int) (imgBitmap4.getWidth() > imgBitmap4.getHeight() ? (defaultHeight * ratio4) : (defaultHeight / ratio4));
            layoutParams4.height = defaultHeight;
            layoutParams4.gravity= Gravity.CENTER;
            spliceHorizontalItem4.setLayoutParams(layoutParams4);
            int left4 = layoutParams1.width + layoutParams2.width + layoutParams3.width;
            int top4 = (h - layoutParams4.height) / 2;
            int right4 = left4 + layoutParams4.width;
            int bottom4 = top4 + layoutParams4.height;
            rect4.set(left4, top4, right4, bottom4);

            LinearLayout.LayoutParams layoutParams5 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem5.getLayoutParams();
            layoutParams5.width = (int) (imgBitmap5.getWidth() > imgBitmap5.getHeight() ? (defaultHeight * ratio5) : (defaultHeight / ratio5));
            layoutParams5.height = defaultHeight;
            layoutParams5.gravity= Gravity.CENTER;
            spliceHorizontalItem5.setLayoutParams(layoutParams5);
            int left5 = layoutParams1.width + layoutParams2.width + layoutParams3.width + layoutParams4.width;
            int top5 = (h - layoutParams5.height) / 2;
            int right5 = left5 + layoutParams5.width;
            int bottom5 = top5 + layoutParams5.height;
            rect5.set(left5, top5, right5, bottom5);

            LinearLayout.LayoutParams layoutParams6 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem6.getLayoutParams();
            layoutParams6.width = (int) (imgBitmap6.getWidth() > imgBitmap6.getHeight() ? (defaultHeight * ratio6) : (defaultHeight / ratio6));
            layoutParams6.height = defaultHeight;
            layoutParams6.gravity= Gravity.CENTER;
            spliceHorizontalItem6.setLayoutParams(layoutParams6);
            int left6 = layoutParams1.width + layoutParams2.width + layoutParams3.width + layoutParams4.width + layoutParams5.width;
            int top6 = (h - layoutParams6.height) / 2;
            int right6 = left6 + layoutParams6.width;
            int bottom6 = top6 + layoutParams6.height;
            rect6.set(left6, top6, right6, bottom6);

            LinearLayout.LayoutParams layoutParams7 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem7.getLayoutParams();
            layoutParams7.width = (int) (imgBitmap7.getWidth() > imgBitmap7.getHeight() ? (defaultHeight * ratio7) : (defaultHeight / ratio7));
            layoutParams7.height = defaultHeight;
            layoutParams7.gravity= Gravity.CENTER;
            spliceHorizontalItem7.setLayoutParams(layoutParams7);
            int left7 = layoutParams1.width + layoutParams2.width + layoutParams3.width + layoutParams4.width + layoutParams5.width + layoutParams6.width;
            int top7 = (h - layoutParams7.height) / 2;
            int right7 = left7 + layoutParams7.width;
            int bottom7 = top7 + layoutParams7.height;
            rect7.set(left7, top7, right7, bottom7);

            LinearLayout.LayoutParams layoutParams8 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem8.getLayoutParams();
            layoutParams8.width = (int) (imgBitmap8.getWidth() > imgBitmap8.getHeight() ? (defaultHeight * ratio8) : (defaultHeight / ratio8));
            layoutParams8.height = defaultHeight;
            layoutParams8.gravity= Gravity.CENTER;
            spliceHorizontalItem8.setLayoutParams(layoutParams8);
            int left8 = layoutParams1.width + layoutParams2.width + layoutParams3.width + layoutParams4.width + layoutParams5.width + layoutParams6.width + layoutParams7.width;
            int top8 = (h - layoutParams8.height) / 2;
            int right8 = left8 + layoutParams8.width;
            int bottom8 = top8 + layoutParams8.height;
            rect8.set(left8, top8, right8, bottom8);

            LinearLayout.LayoutParams layoutParams9 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem9.getLayoutParams();
            layoutParams9.width = (int) (imgBitmap9.getWidth() > imgBitmap9.getHeight() ? (defaultHeight * ratio9) : (defaultHeight / ratio9));
            layoutParams9.height = defaultHeight;
            layoutParams9.gravity= Gravity.CENTER;
            spliceHorizontalItem9.setLayoutParams(layoutParams9);
            // Left edge of the ninth item is the sum of the eight earlier widths. Its right edge
            // should land close to w.
            int left9 = layoutParams1.width + layoutParams2.width + layoutParams3.width + layoutParams4.width + layoutParams5.width + layoutParams6.width + layoutParams7.width + layoutParams8.width;
            int top9 = (h - layoutParams9.height) / 2;
            int right9 = left9 + layoutParams9.width;
            int bottom9 = top9 + layoutParams9.height;
            rect9.set(left9, top9, right9, bottom9);

            spliceHorizontalItem1.setFrame(rect1);
            spliceHorizontalItem1.setBitmap(imgBitmap1);
            spliceHorizontalItem1.resetMatrix();
            spliceHorizontalItem1.setVisibility(View.VISIBLE);
            spliceHorizontalItem2.setFrame(rect2);
            spliceHorizontalItem2.setBitmap(imgBitmap2);
            spliceHorizontalItem2.resetMatrix();
            spliceHorizontalItem2.setVisibility(View.VISIBLE);
            spliceHorizontalItem3.setFrame(rect3);
            spliceHorizontalItem3.setBitmap(imgBitmap3);
            spliceHorizontalItem3.resetMatrix();
            spliceHorizontalItem3.setVisibility(View.VISIBLE);

            spliceHorizontalItem4.setBounds(rect4);
            spliceHorizontalItem4.fitBitmapToBounds(imgBitmap4);
            spliceHorizontalItem4.resetMatrix();
            spliceHorizontalItem4.setVisibility(View.VISIBLE);

            spliceHorizontalItem5.setBounds(rect5);
            spliceHorizontalItem5.fitBitmapToBounds(imgBitmap5);
            spliceHorizontalItem5.resetMatrix();
            spliceHorizontalItem5.setVisibility(View.VISIBLE);

            spliceHorizontalItem6.setBounds(rect6);
            spliceHorizontalItem6.fitBitmapToBounds(imgBitmap6);
            spliceHorizontalItem6.resetMatrix();
            spliceHorizontalItem6.setVisibility(View.VISIBLE);

            spliceHorizontalItem7.setBounds(rect7);
            spliceHorizontalItem7.fitBitmapToBounds(imgBitmap7);
            spliceHorizontalItem7.resetMatrix();
            spliceHorizontalItem7.setVisibility(View.VISIBLE);

            spliceHorizontalItem8.setBounds(rect8);
            spliceHorizontalItem8.fitBitmapToBounds(imgBitmap8);
            spliceHorizontalItem8.resetMatrix();
            spliceHorizontalItem8.setVisibility(View.VISIBLE);

            spliceHorizontalItem9.setBounds(rect9);
            spliceHorizontalItem9.fitBitmapToBounds(imgBitmap9);
            spliceHorizontalItem9.resetMatrix();
            spliceHorizontalItem9.setVisibility(View.VISIBLE);

            // Nine live items, using every rectangle and item slot of the layout.
            spliceLayout.setItemViewSize(9);
            spliceLayout.setRectF1(rect1);
            spliceLayout.setRectF2(rect2);
            spliceLayout.setRectF3(rect3);
            spliceLayout.setRectF4(rect4);
            spliceLayout.setRectF5(rect5);
            spliceLayout.setRectF6(rect6);
            spliceLayout.setRectF7(rect7);
            spliceLayout.setRectF8(rect8);
            spliceLayout.setRectF9(rect9);

            spliceLayout.setSpliceItemView1(spliceHorizontalItem1);
            spliceLayout.setSpliceItemView2(spliceHorizontalItem2);
            spliceLayout.setSpliceItemView3(spliceHorizontalItem3);
            spliceLayout.setSpliceItemView4(spliceHorizontalItem4);
            spliceLayout.setSpliceItemView5(spliceHorizontalItem5);
            spliceLayout.setSpliceItemView6(spliceHorizontalItem6);
            spliceLayout.setSpliceItemView7(spliceHorizontalItem7);
            spliceLayout.setSpliceItemView8(spliceHorizontalItem8);
            spliceLayout.setSpliceItemView9(spliceHorizontalItem9);

        }
    }
    public SpliceItemView5 spliceItemView5;

    // Stacks the picked bitmaps vertically, scaling all items to a common width so that the
    // column fits the available height.
    public final void layoutItems() {
        // The column may use the screen height minus a fixed 175 dp for the surrounding controls.
        // Every branch below scales its items so that their stacked heights add up to about this
        // value.
        int layoutHeight = AppPrefsUtils.getScreenHeight() - DensityUtils.dpToPx(175.0f);
        // Items are centred horizontally against the real screen width. The column width comes
        // from the height budget, not from this value, so it can exceed the screen. In that case
        // each tx is negative and the item overhangs both edges equally.
        int layoutWidth = AppPrefsUtils.getRealScreenWidth();
        // Only list sizes 1 to 9 are handled. For an empty list or more than nine bitmaps no
        // branch runs and the layout keeps its previous state.
        if (bitmaps.size() == 1) {
            int width;
            int height;
            int width1;
            int height1;

            Bitmap bitmap1;
            Bitmap bitmap2;


            // With one picked bitmap the layout still shows two items. firstBitmap and
            // secondBitmap override the slots when set; otherwise the single bitmap fills both,
            // stacked twice.
            bitmap1 = firstBitmap != null ? firstBitmap : bitmaps.get(0);
            width = bitmap1.getWidth();
            height = bitmap1.getHeight();

            bitmap2 = secondBitmap != null ? secondBitmap : bitmaps.get(0);
            width1 = bitmap2.getWidth();
            height1 = bitmap2.getHeight();

            float k1;
            float k2;
            int widthDivide;

            // k1 is always the long side over the short side, so it is at least 1. A square bitmap
            // takes the else branch with k1 = 1. The added term is the item's height at a
            // reference width of 1024: 1024 / k for landscape, 1024 * k for portrait or square.
            // For example, 2000x1000 gives k1 = 2 and adds 512.
            if (width > height) {
                k1 = (width * 1.0f / height * 1.0f);
                widthDivide = (int) ((1024 / k1)) * 1;
            } else {
                k1 = (height * 1.0f / width * 1.0f);
                widthDivide = (int) ((1024 * k1)) * 1;
            }
            // Same rule for the second item. For example, 1000x1500 gives k2 = 1.5 and adds 1536,
            // so the reference column height is 512 + 1536 = 2048.
            if (width1 > height1) {
                k2 = (width1 * 1.0f / height1 * 1.0f);
                widthDivide += (int) ((1024 / k2)) * 1;

            } else {
                k2 = (height1 * 1.0f / width1 * 1.0f);
                widthDivide += (int) ((1024 * k2)) * 1;
            }
            // All three branches yield about 1024 * layoutHeight / sum, the width at which the
            // column is exactly layoutHeight tall. For example, with layoutHeight 1800 and sum
            // 2048: 1024 / (2048 / 1800) = 900. With a sum of 1024: 1800 / 1024 * 1024 = 1800.
            // Each int cast truncates, so the total can fall a few pixels short.
            if (widthDivide > layoutHeight) {
                widthDivide = (int) ((1024 / (widthDivide * 1.0f / layoutHeight * 1.0f)));
            } else if (widthDivide < layoutHeight) {
                widthDivide = (int) ((layoutHeight * 1.0f / widthDivide * 1.0f * 1024));
            } else {
                widthDivide = 1024;
            }

            RectF rectF1 = new RectF();
            RectF rectF2 = new RectF();


            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) spliceItemView1.getLayoutParams();
            layoutParams1.width = widthDivide;

            // The item height reuses k1 with the same landscape/portrait test as the sum. In the
            // example, a width of 900 gives 900 / 2 = 450 and 900 * 1.5 = 1350, totalling 1800.
            // Changing the test here without changing it above would break the fit.
            layoutParams1.height = (int) (bitmap1.getWidth() > bitmap1.getHeight() ? widthDivide / k1 : widthDivide * k1);

            layoutParams1.gravity = Gravity.CENTER;
            spliceItemView1.setLayoutParams(layoutParams1);

            // This is the left offset that centres the item. Integer division drops half a pixel
            // when the difference is odd.
            int tx1 = (layoutWidth - layoutParams1.width) / 2;
            // Frames are in layout coordinates, with the first item starting at y = 0. Each
            // following item starts at the sum of the heights above it, so the items touch with no
            // gap.
            rectF1.set(tx1, 0, tx1 + layoutParams1.width, layoutParams1.height);

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) spliceVerticalItem2.getLayoutParams();
            layoutParams2.width = widthDivide;
            layoutParams2.height = (int) (bitmap2.getWidth() > bitmap2.getHeight() ? widthDivide / k2 : widthDivide * k2);

            layoutParams2.gravity = Gravity.CENTER;
            spliceVerticalItem2.setLayoutParams(layoutParams2);

            int tx2 = (layoutWidth - layoutParams2.width) / 2;
            // The second frame starts where the first ends. Its top must stay equal to
            // layoutParams1.height, or the items would overlap or leave a gap.
            rectF2.set(tx2, layoutParams1.height, tx2 + layoutParams2.width, layoutParams1.height + layoutParams2.height);

            // Each item gets its frame before its bitmap, and resetMatrix follows both, so the
            // reset works from the new frame and image.
            spliceItemView1.setFrame(rectF1);
            spliceItemView1.setBitmap(bitmap1);
            spliceItemView1.resetMatrix();
            spliceItemView1.setVisibility(View.VISIBLE);
            spliceVerticalItem2.setFrame(rectF2);
            spliceVerticalItem2.setBitmap(bitmap2);
            spliceVerticalItem2.resetMatrix();
            spliceVerticalItem2.setVisibility(View.VISIBLE);

            // The item count passed to spliceLayout must match the number of rects and views set
            // after it. Here it is 2 even for a single picked bitmap, because two slots are
            // filled.
            spliceLayout.setItemViewSize(2);
            spliceLayout.setRectF1(rectF1);
            spliceLayout.setRectF2(rectF2);
            spliceLayout.setSpliceItemView1(spliceItemView1);
            spliceLayout.setSpliceItemView2(spliceVerticalItem2);

        } else if (bitmaps.size() == 2) {

            int width = 0;
            int height = 0;
            int width1 = 0;
            int height1 = 0;

            Bitmap bitmap1;
            Bitmap bitmap2;


            bitmap1 = bitmaps.get(0);
            width = bitmap1.getWidth();
            height = bitmap1.getHeight();

            bitmap2 = bitmaps.get(1);
            width1 = bitmap2.getWidth();
            height1 = bitmap2.getHeight();

            float k1;
            float k2;
            int widthDivide;

            if (width > height) {
                k1 = (width * 1.0f / height * 1.0f);
                widthDivide = (int) ((1024 / k1)) * 1;
            } else {
                k1 = (height * 1.0f / width * 1.0f);
                widthDivide = (int) ((1024 * k1)) * 1;
            }
            if (width1 > height1) {
                k2 = (width1 * 1.0f / height1 * 1.0f);
                widthDivide += (int) ((1024 / k2)) * 1;

            } else {
                k2 = (height1 * 1.0f / width1 * 1.0f);
                widthDivide += (int) ((1024 * k2)) * 1;
            }
            // This is the same normalisation as above: a width of about 1024 * layoutHeight / sum,
            // so that both heights together fill layoutHeight.
            if (widthDivide > layoutHeight) {
                widthDivide = (int) ((1024 / (widthDivide * 1.0f / layoutHeight * 1.0f)));
            } else if (widthDivide < layoutHeight) {
                widthDivide = (int) ((layoutHeight * 1.0f / widthDivide * 1.0f * 1024));
            } else {
                widthDivide = 1024;
            }

            RectF rectF1 = new RectF();
            RectF rectF2 = new RectF();


            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) spliceItemView1.getLayoutParams();
            layoutParams1.width = widthDivide;

            layoutParams1.height = (int) (bitmap1.getWidth() > bitmap1.getHeight() ? widthDivide / k1 : widthDivide * k1);

            layoutParams1.gravity = Gravity.CENTER;
            spliceItemView1.setLayoutParams(layoutParams1);

            int tx1 = (layoutWidth - layoutParams1.width) / 2;
            rectF1.set(tx1, 0, tx1 + layoutParams1.width, layoutParams1.height);

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) spliceVerticalItem2.getLayoutParams();
            layoutParams2.width = widthDivide;
            layoutParams2.height = (int) (bitmap2.getWidth() > bitmap2.getHeight() ? widthDivide / k2 : widthDivide * k2);

            layoutParams2.gravity = Gravity.CENTER;
            spliceVerticalItem2.setLayoutParams(layoutParams2);

            int tx2 = (layoutWidth - layoutParams2.width) / 2;
            rectF2.set(tx2, layoutParams1.height, tx2 + layoutParams2.width, layoutParams1.height + layoutParams2.height);

            spliceItemView1.setFrame(rectF1);
            spliceItemView1.setBitmap(bitmap1);
            spliceItemView1.resetMatrix();
            spliceItemView1.setVisibility(View.VISIBLE);
            spliceVerticalItem2.setFrame(rectF2);
            spliceVerticalItem2.setBitmap(bitmap2);
            spliceVerticalItem2.resetMatrix();
            spliceVerticalItem2.setVisibility(View.VISIBLE);

            // The order is count first, then the rects, then the item views, as in every branch.
            spliceLayout.setItemViewSize(2);
            spliceLayout.setRectF1(rectF1);
            spliceLayout.setRectF2(rectF2);
            spliceLayout.setSpliceItemView1(spliceItemView1);
            spliceLayout.setSpliceItemView2(spliceVerticalItem2);
        } else if (bitmaps.size() == 3) {

            int width = 0;
            int height = 0;
            int width1 = 0;
            int height1 = 0;
            int width2 = 0;
            int height2 = 0;

            Bitmap bitmap1, bitmap2, bitmap3;

            bitmap1 = bitmaps.get(0);
            width = bitmap1.getWidth();
            height = bitmap1.getHeight();

            bitmap2 = bitmaps.get(1);
            width1 = bitmap2.getWidth();
            height1 = bitmap2.getHeight();

            bitmap3 = bitmaps.get(2);
            width2 = bitmap3.getWidth();
            height2 = bitmap3.getHeight();

            float k1, k2, k3;
            int widthDivide;
            if (width > height) {
                k1 = (width * 1.0f / height * 1.0f);
                widthDivide = (int) ((1024 /k1)) * 1;
            } else {
                k1 = (height * 1.0f / width * 1.0f);
                widthDivide = (int) ((1024 * k1)) * 1;
            }
            if (width1 > height1) {
                k2 = (width1 * 1.0f / height1 * 1.0f);
                widthDivide += (int) ((1024 / k2)) * 1;
            } else {
                k2 = (height1 * 1.0f / width1 * 1.0f);
                widthDivide += (int) ((1024 *k2)) * 1;
            }
            if (width2 > height2) {
                k3 = (width2 * 1.0f / height2 * 1.0f);
                widthDivide += (int) ((1024 / k3)) * 1;

            } else {
                k3 = (height2 * 1.0f / width2 * 1.0f);
                widthDivide += (int) ((1024 *k3)) * 1;
            }
            // Width is about 1024 * layoutHeight / sum, so the three heights together come to
            // about layoutHeight.
            if (widthDivide > layoutHeight) {
                widthDivide = (int) ((1024 / (widthDivide * 1.0f / layoutHeight * 1.0f)));
            } else if (widthDivide < layoutHeight) {
                widthDivide = (int) ((layoutHeight * 1.0f / widthDivide * 1.0f * 1024));
            } else {
                widthDivide = 1024;
            }

            RectF rectF1 = new RectF();
            RectF rectF2 = new RectF();
            RectF rectF3 = new RectF();


            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) spliceItemView1.getLayoutParams();
            layoutParams1.width = widthDivide;

            layoutParams1.height = (int) (bitmap1.getWidth() > bitmap1.getHeight() ? widthDivide / k1 : widthDivide * k1);

            layoutParams1.gravity = Gravity.CENTER;
            spliceItemView1.setLayoutParams(layoutParams1);

            int tx1 = (layoutWidth - layoutParams1.width) / 2;
            rectF1.set(tx1, 0, tx1 + layoutParams1.width, layoutParams1.height);

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) spliceVerticalItem2.getLayoutParams();
            layoutParams2.width = widthDivide;

            layoutParams2.height = (int) (bitmap2.getWidth() > bitmap2.getHeight() ? widthDivide / k2 : widthDivide * k2);

            layoutParams2.gravity = Gravity.CENTER;
            spliceVerticalItem2.setLayoutParams(layoutParams2);

            int tx2 = (layoutWidth - layoutParams2.width) / 2;
            rectF2.set(tx2, layoutParams1.height, tx2 + layoutParams2.width, layoutParams1.height + layoutParams2.height);

            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) spliceVerticalItem3.getLayoutParams();
            layoutParams3.width = widthDivide;
            layoutParams3.height = (int) (bitmap3.getWidth() > bitmap3.getHeight() ? widthDivide / k3 : widthDivide * k3);

            layoutParams3.gravity = Gravity.CENTER;
            spliceVerticalItem3.setLayoutParams(layoutParams3);

            int tx3 = (layoutWidth - layoutParams3.width) / 2;
            // The third item's top is the sum of the first two heights, and its bottom adds its
            // own height. The terms are listed in a different order, but the total is the same.
            rectF3.set(tx3, layoutParams1.height + layoutParams2.height,
                    tx3 + layoutParams3.width, layoutParams2.height + layoutParams3.height + layoutParams1.height);

            spliceItemView1.setFrame(rectF1);
            spliceItemView1.setBitmap(bitmap1);
            spliceItemView1.resetMatrix();
            spliceItemView1.setVisibility(View.VISIBLE);
            spliceVerticalItem2.setFrame(rectF2);
            spliceVerticalItem2.setBitmap(bitmap2);
            spliceVerticalItem2.resetMatrix();
            spliceVerticalItem2.setVisibility(View.VISIBLE);
            spliceVerticalItem3.setFrame(rectF3);
            spliceVerticalItem3.setBitmap(bitmap3);
            spliceVerticalItem3.resetMatrix();
            spliceVerticalItem3.setVisibility(View.VISIBLE);

            // The count is 3 and rects 1 to 3 are set, so the two stay in step.
            spliceLayout.setItemViewSize(3);
            spliceLayout.setRectF1(rectF1);
            spliceLayout.setRectF2(rectF2);
            spliceLayout.setRectF3(rectF3);

            spliceLayout.setSpliceItemView1(spliceItemView1);
            spliceLayout.setSpliceItemView2(spliceVerticalItem2);
            spliceLayout.setSpliceItemView3(spliceVerticalItem3);

        }else if (bitmaps.size() == 4) {


            int width = 0;
            int height = 0;
            int width1 = 0;
            int height1 = 0;
            int width2 = 0;
            int height2 = 0;
            int width3 = 0;
            int height3 = 0;

            Bitmap bitmap1, bitmap2, bitmap3, bitmap4;

            bitmap1 = bitmaps.get(0);
            width = bitmap1.getWidth();
            height = bitmap1.getHeight();

            bitmap2 = bitmaps.get(1);
            width1 = bitmap2.getWidth();
            height1 = bitmap2.getHeight();

            bitmap3 = bitmaps.get(2);
            width2 = bitmap3.getWidth();
            height2 = bitmap3.getHeight();

            bitmap4 = bitmaps.get(3);
            width3 = bitmap4.getWidth();
            height3 = bitmap4.getHeight();

            float k1, k2, k3, k4;
            int widthDivide;
            if (width > height) {
                k1 = (width * 1.0f / height * 1.0f);
                widthDivide = (int) ((1024 / k1)) * 1 ;
            } else {
                k1 = (height * 1.0f / width * 1.0f);
                widthDivide = (int) ((1024 * k1)) * 1 ;
            }
            if (width1 > height1) {
                k2 = (width1 * 1.0f / height1 * 1.0f);
                widthDivide += (int) ((1024 /k2)) * 1;
            } else {
                k2 = (height1 * 1.0f / width1 * 1.0f);
                widthDivide += (int) ((1024 * k2)) * 1 ;
            }
            if (width2 > height2) {
                k3 = (width2 * 1.0f / height2 * 1.0f);
                widthDivide += (int) ((1024 /k3)) * 1 ;
            } else {
                k3 = (height2 * 1.0f / width2 * 1.0f);
                widthDivide += (int) ((1024 * k3)) * 1;
            }
            if (width3 > height3) {
                k4 = (width3 * 1.0f / height3 * 1.0f);
                widthDivide += (int) ((1024 /k4)) * 1 ;
            } else {
                k4 = (height3 * 1.0f / width3 * 1.0f);
                widthDivide += (int) ((1024 * k4)) * 1;
            }

            // Width normalisation for four items works as before. For example, four square bitmaps
            // give a sum of 4096; with layoutHeight 1800 the width is 450 and each height is 450.
            if (widthDivide > layoutHeight) {
                widthDivide = (int) ((1024 / (widthDivide * 1.0f / layoutHeight * 1.0f)));
            } else if (widthDivide < layoutHeight) {
                widthDivide = (int) ((layoutHeight * 1.0f / widthDivide * 1.0f * 1024));
            } else {
                widthDivide = 1024;
            }

            RectF rectF1 = new RectF();
            RectF rectF2 = new RectF();
            RectF rectF3 = new RectF();
            RectF rectF4 = new RectF();


            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) spliceItemView1.getLayoutParams();
            layoutParams1.width = widthDivide;

            layoutParams1.height = (int) (bitmap1.getWidth() > bitmap1.getHeight() ? widthDivide / k1 : widthDivide * k1);

            layoutParams1.gravity = Gravity.CENTER;
            spliceItemView1.setLayoutParams(layoutParams1);

            int tx1 = (layoutWidth - layoutParams1.width) / 2;
            rectF1.set(tx1, 0, tx1 + layoutParams1.width, layoutParams1.height);

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) spliceVerticalItem2.getLayoutParams();
            layoutParams2.width = widthDivide;

            layoutParams2.height = (int) (bitmap2.getWidth() > bitmap2.getHeight() ? widthDivide / k2 : widthDivide * k2);

            layoutParams2.gravity = Gravity.CENTER;
            spliceVerticalItem2.setLayoutParams(layoutParams2);

            int tx2 = (layoutWidth - layoutParams2.width) / 2;
            rectF2.set(tx2, layoutParams1.height, tx2 + layoutParams2.width, layoutParams1.height + layoutParams2.height);

            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) spliceVerticalItem3.getLayoutParams();
            layoutParams3.width = widthDivide;
            layoutParams3.height = (int) (bitmap3.getWidth() > bitmap3.getHeight() ? widthDivide / k3 : widthDivide * k3);

            layoutParams3.gravity = Gravity.CENTER;
            spliceVerticalItem3.setLayoutParams(layoutParams3);

            int tx3 = (layoutWidth - layoutParams3.width) / 2;
            rectF3.set(tx3, layoutParams1.height + layoutParams2.height,
                    tx3 + layoutParams3.width, layoutParams2.height + layoutParams3.height + layoutParams1.height);

            LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) spliceItemView4.getLayoutParams();
            layoutParams4.width = widthDivide;
            layoutParams4.height = (int) (bitmap4.getWidth() > bitmap4.getHeight() ? widthDivide / k4 : widthDivide * k4);

            layoutParams4.gravity = Gravity.CENTER;
            spliceItemView4.setLayoutParams(layoutParams4);

            int tx4 = (layoutWidth - layoutParams4.width) / 2;
            // The fourth top is the sum of the three heights above it. Every later rect repeats
            // this pattern with one more term.
            rectF4.set(tx4, layoutParams1.height + layoutParams2.height + layoutParams3.height,
                    tx4 + layoutParams4.width, layoutParams1.height + layoutParams2.height +
                            layoutParams3.height + layoutParams4.height);

            spliceItemView1.setFrame(rectF1);
            spliceItemView1.setBitmap(bitmap1);
            spliceItemView1.resetMatrix();
            spliceItemView1.setVisibility(View.VISIBLE);
            spliceVerticalItem2.setFrame(rectF2);
            spliceVerticalItem2.setBitmap(bitmap2);
            spliceVerticalItem2.resetMatrix();
            spliceVerticalItem2.setVisibility(View.VISIBLE);
            spliceVerticalItem3.setFrame(rectF3);
            spliceVerticalItem3.setBitmap(bitmap3);
            spliceVerticalItem3.resetMatrix();
            spliceVerticalItem3.setVisibility(View.VISIBLE);
            // Bounds are set before the bitmap is fitted, and resetMatrix runs last, matching the
            // order used for items 1 to 3.
            spliceItemView4.setBounds(rectF4);
            spliceItemView4.fitBitmapToBounds(bitmap4);
            spliceItemView4.resetMatrix();
            spliceItemView4.setVisibility(View.VISIBLE);

            // The count 4 goes with rects 1 to 4 and views 1 to 4.
            spliceLayout.setItemViewSize(4);
            spliceLayout.setRectF1(rectF1);
            spliceLayout.setRectF2(rectF2);
            spliceLayout.setRectF3(rectF3);
            spliceLayout.setRectF4(rectF4);

            spliceLayout.setSpliceItemView1(spliceItemView1);
            spliceLayout.setSpliceItemView2(spliceVerticalItem2);
            spliceLayout.setSpliceItemView3(spliceVerticalItem3);
            spliceLayout.setSpliceItemView4(spliceItemView4);

        } else if (bitmaps.size() == 5) {


            int width = 0;
            int height = 0;
            int width1 = 0;
            int height1 = 0;
            int width2 = 0;
            int height2 = 0;
            int width3 = 0;
            int height3 = 0;
            int width4 = 0;
            int height4 = 0;

            Bitmap bitmap1, bitmap2, bitmap3, bitmap4, bitmap5;

            bitmap1 = bitmaps.get(0);
            width = bitmap1.getWidth();
            height = bitmap1.getHeight();

            bitmap2 = bitmaps.get(1);
            width1 = bitmap2.getWidth();
            height1 = bitmap2.getHeight();

            bitmap3 = bitmaps.get(2);
            width2 = bitmap3.getWidth();
            height2 = bitmap3.getHeight();

            bitmap4 = bitmaps.get(3);
            width3 = bitmap4.getWidth();
            height3 = bitmap4.getHeight();

            bitmap5 = bitmaps.get(4);
            width4 = bitmap5.getWidth();
            height4 = bitmap5.getHeight();

            float k1, k2, k3, k4, k5;
            int widthDivide;
            if (width > height) {
                k1 = (width * 1.0f / height * 1.0f);
                widthDivide = (int) ((1024 / k1)) * 1 ;
            } else {
                k1 = (height * 1.0f / width * 1.0f);
                widthDivide = (int) ((1024 * k1)) * 1;
            }
            if (width1 > height1) {
                k2 = (width1 * 1.0f / height1 * 1.0f);
                widthDivide += (int) ((1024 /k2)) * 1;
            } else {
                k2 = (height1 * 1.0f / width1 * 1.0f);
                widthDivide += (int) ((1024 * k2)) * 1;
            }
            if (width2 > height2) {
                k3 = (width2 * 1.0f / height2 * 1.0f);
                widthDivide += (int) ((1024 /k3)) * 1 ;
            } else {
                k3 = (height2 * 1.0f / width2 * 1.0f);
                widthDivide += (int) ((1024 * k3)) * 1 ;
            }
            if (width3 > height3) {
                k4 = (width3 * 1.0f / height3 * 1.0f);
                widthDivide += (int) ((1024 /k4)) * 1;
            } else {
                k4 = (height3 * 1.0f / width3 * 1.0f);
                widthDivide += (int) ((1024 * k4)) * 1;
            }
            if (width4 > height4) {
                k5 = (width4 * 1.0f / height4 * 1.0f);
                widthDivide += (int) ((1024 /k5)) * 1 ;
            } else {
                k5 = (height4 * 1.0f / width4 * 1.0f);
                widthDivide += (int) ((1024 * k5)) * 1;
            }

            // Width is about 1024 * layoutHeight / sum, so the five heights fill layoutHeight.
            if (widthDivide > layoutHeight) {
                widthDivide = (int) ((1024 / (widthDivide * 1.0f / layoutHeight * 1.0f)));
            } else if (widthDivide < layoutHeight) {
                widthDivide = (int) ((layoutHeight * 1.0f / widthDivide * 1.0f * 1024));
            } else {
                widthDivide = 1024;
            }

            RectF rectF1 = new RectF();
            RectF rectF2 = new RectF();
            RectF rectF3 = new RectF();
            RectF rectF4 = new RectF();
            RectF rectF5 = new RectF();


            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) spliceItemView1.getLayoutParams();
            layoutParams1.width = widthDivide;

            layoutParams1.height = (int) (bitmap1.getWidth() > bitmap1.getHeight() ? widthDivide / k1 : widthDivide * k1);

            layoutParams1.gravity = Gravity.CENTER;
            spliceItemView1.setLayoutParams(layoutParams1);

            int tx1 = (layoutWidth - layoutParams1.width) / 2;
            rectF1.set(tx1, 0, tx1 + layoutParams1.width, layoutParams1.height);

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) spliceVerticalItem2.getLayoutParams();
            layoutParams2.width = widthDivide;

            layoutParams2.height = (int) (bitmap2.getWidth() > bitmap2.getHeight() ? widthDivide / k2 : widthDivide * k2);

            layoutParams2.gravity = Gravity.CENTER;
            spliceVerticalItem2.setLayoutParams(layoutParams2);

            int tx2 = (layoutWidth - layoutParams2.width) / 2;
            rectF2.set(tx2, layoutParams1.height, tx2 + layoutParams2.width, layoutParams1.height + layoutParams2.height);

            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) spliceVerticalItem3.getLayoutParams();
            layoutParams3.width = widthDivide;
            layoutParams3.height = (int) (bitmap3.getWidth() > bitmap3.getHeight() ? widthDivide / k3 : widthDivide * k3);

            layoutParams3.gravity = Gravity.CENTER;
            spliceVerticalItem3.setLayoutParams(layoutParams3);

            int tx3 = (layoutWidth - layoutParams3.width) / 2;
            rectF3.set(tx3, layoutParams1.height + layoutParams2.height,
                    tx3 + layoutParams3.width, layoutParams2.height + layoutParams3.height + layoutParams1.height);

            LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) spliceItemView4.getLayoutParams();
            layoutParams4.width = widthDivide;
            layoutParams4.height = (int) (bitmap4.getWidth() > bitmap4.getHeight() ? widthDivide / k4 : widthDivide * k4);

            layoutParams4.gravity = Gravity.CENTER;
            spliceItemView4.setLayoutParams(layoutParams4);

            int tx4 = (layoutWidth - layoutParams4.width) / 2;
            rectF4.set(tx4, layoutParams1.height + layoutParams2.height + layoutParams3.height,
                    tx4 + layoutParams4.width, layoutParams1.height + layoutParams2.height +
                            layoutParams3.height + layoutParams4.height);

            LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) spliceItemView5.getLayoutParams();
            layoutParams5.width = widthDivide;
            layoutParams5.height = (int) (bitmap5.getWidth() > bitmap5.getHeight() ? widthDivide / k5 : widthDivide * k5);

            layoutParams5.gravity = Gravity.CENTER;
            spliceItemView5.setLayoutParams(layoutParams5);

            int tx5 = (layoutWidth - layoutParams5.width) / 2;
            // The fifth top is the sum of heights 1 to 4.
            rectF5.set(tx5, layoutParams1.height + layoutParams2.height + layoutParams3.height + layoutParams4.height,
                    tx5 + layoutParams5.width, layoutParams1.height + layoutParams2.height +
                            layoutParams3.height + layoutParams4.height + layoutParams5.height);

            spliceItemView1.setFrame(rectF1);
            spliceItemView1.setBitmap(bitmap1);
            spliceItemView1.resetMatrix();
            spliceItemView1.setVisibility(View.VISIBLE);
            spliceVerticalItem2.setFrame(rectF2);
            spliceVerticalItem2.setBitmap(bitmap2);
            spliceVerticalItem2.resetMatrix();
            spliceVerticalItem2.setVisibility(View.VISIBLE);
            spliceVerticalItem3.setFrame(rectF3);
            spliceVerticalItem3.setBitmap(bitmap3);
            spliceVerticalItem3.resetMatrix();
            spliceVerticalItem3.setVisibility(View.VISIBLE);
            spliceItemView4.setBounds(rectF4);
            spliceItemView4.fitBitmapToBounds(bitmap4);
            spliceItemView4.resetMatrix();
            spliceItemView4.setVisibility(View.VISIBLE);
            // The fifth item uses the bounds-and-fit call pair, like the fourth.
            spliceItemView5.setBounds(rectF5);
            spliceItemView5.fitBitmapToBounds(bitmap5);
            spliceItemView5.resetMatrix();
            spliceItemView5.setVisibility(View.VISIBLE);

            // Count 5 matches the five rects and views set next.
            spliceLayout.setItemViewSize(5);
            spliceLayout.setRectF1(rectF1);
            spliceLayout.setRectF2(rectF2);
            spliceLayout.setRectF3(rectF3);
            spliceLayout.setRectF4(rectF4);
            spliceLayout.setRectF5(rectF5);

            spliceLayout.setSpliceItemView1(spliceItemView1);
            spliceLayout.setSpliceItemView2(spliceVerticalItem2);
            spliceLayout.setSpliceItemView3(spliceVerticalItem3);
            spliceLayout.setSpliceItemView4(spliceItemView4);
            spliceLayout.setSpliceItemView5(spliceItemView5);

        } else if (bitmaps.size() == 6) {

            int width = 0;
            int height = 0;
            int width1 = 0;
            int height1 = 0;
            int width2 = 0;
            int height2 = 0;
            int width3 = 0;
            int height3 = 0;
            int width4 = 0;
            int height4 = 0;
            int width5 = 0;
            int height5 = 0;

            Bitmap bitmap1, bitmap2, bitmap3, bitmap4, bitmap5, bitmap6;

            bitmap1 = bitmaps.get(0);
            width = bitmap1.getWidth();
            height = bitmap1.getHeight();

            bitmap2 = bitmaps.get(1);
            width1 = bitmap2.getWidth();
            height1 = bitmap2.getHeight();

            bitmap3 = bitmaps.get(2);
            width2 = bitmap3.getWidth();
            height2 = bitmap3.getHeight();

            bitmap4 = bitmaps.get(3);
            width3 = bitmap4.getWidth();
            height3 = bitmap4.getHeight();

            bitmap5 = bitmaps.get(4);
            width4 = bitmap5.getWidth();
            height4 = bitmap5.getHeight();

            bitmap6 = bitmaps.get(5);
            width5 = bitmap6.getWidth();
            height5 = bitmap6.getHeight();

            float k1, k2, k3, k4, k5, k6;
            int widthDivide;
            if (width > height) {
                k1 = (width * 1.0f / height * 1.0f);
                widthDivide = (int) ((1024 / k1)) * 1 ;
            } else {
                k1 = (height * 1.0f / width * 1.0f);
                widthDivide = (int) ((1024 * k1)) * 1;
            }
            if (width1 > height1) {
                k2 = (width1 * 1.0f / height1 * 1.0f);
                widthDivide += (int) ((1024 /k2)) * 1 ;
            } else {
                k2 = (height1 * 1.0f / width1 * 1.0f);
                widthDivide += (int) ((1024 * k2)) * 1;
            }
            if (width2 > height2) {
                k3 = (width2 * 1.0f / height2 * 1.0f);
                widthDivide += (int) ((1024 /k3)) * 1 ;
            } else {
                k3 = (height2 * 1.0f / width2 * 1.0f);
                widthDivide += (int) ((1024 * k3)) * 1;
            }
            if (width3 > height3) {
                k4 = (width3 * 1.0f / height3 * 1.0f);
                widthDivide += (int) ((1024 /k4)) * 1;
            } else {
                k4 = (height3 * 1.0f / width3 * 1.0f);
                widthDivide += (int) ((1024 * k4)) * 1;
            }
            if (width4 > height4) {
                k5 = (width4 * 1.0f / height4 * 1.0f);
                widthDivide += (int) ((1024 /k5)) * 1 ;
            } else {
                k5 = (height4 * 1.0f / width4 * 1.0f);
                widthDivide += (int) ((1024 * k5)) * 1 ;
            }
            if (width5 > height5) {
                k6 = (width5 * 1.0f / height5 * 1.0f);
                widthDivide += (int) ((1024 /k6)) * 1;
            } else {
                k6 = (height5 * 1.0f / width5 * 1.0f);
                widthDivide += (int) ((1024 * k6)) * 1;
            }

            // Width normalisation for six items; the stacked heights total about layoutHeight.
            if (widthDivide > layoutHeight) {
                widthDivide = (int) ((1024 / (widthDivide * 1.0f / layoutHeight * 1.0f)));
            } else if (widthDivide < layoutHeight) {
                widthDivide = (int) ((layoutHeight * 1.0f / widthDivide * 1.0f * 1024));
            } else {
                widthDivide = 1024;
            }

            RectF rectF1 = new RectF();
            RectF rectF2 = new RectF();
            RectF rectF3 = new RectF();
            RectF rectF4 = new RectF();
            RectF rectF5 = new RectF();
            RectF rectF6 = new RectF();


            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) spliceItemView1.getLayoutParams();
            layoutParams1.width = widthDivide;

            layoutParams1.height = (int) (bitmap1.getWidth() > bitmap1.getHeight() ? widthDivide / k1 : widthDivide * k1);

            layoutParams1.gravity = Gravity.CENTER;
            spliceItemView1.setLayoutParams(layoutParams1);

            int tx1 = (layoutWidth - layoutParams1.width) / 2;
            rectF1.set(tx1, 0, tx1 + layoutParams1.width, layoutParams1.height);

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) spliceVerticalItem2.getLayoutParams();
            layoutParams2.width = widthDivide;

            layoutParams2.height = (int) (bitmap2.getWidth() > bitmap2.getHeight() ? widthDivide / k2 : widthDivide * k2);

            layoutParams2.gravity = Gravity.CENTER;
            spliceVerticalItem2.setLayoutParams(layoutParams2);

            int tx2 = (layoutWidth - layoutParams2.width) / 2;
            rectF2.set(tx2, layoutParams1.height, tx2 + layoutParams2.width, layoutParams1.height + layoutParams2.height);

            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) spliceVerticalItem3.getLayoutParams();
            layoutParams3.width = widthDivide;
            layoutParams3.height = (int) (bitmap3.getWidth() > bitmap3.getHeight() ? widthDivide / k3 : widthDivide * k3);

            layoutParams3.gravity = Gravity.CENTER;
            spliceVerticalItem3.setLayoutParams(layoutParams3);

            int tx3 = (layoutWidth - layoutParams3.width) / 2;
            rectF3.set(tx3, layoutParams1.height + layoutParams2.height,
                    tx3 + layoutParams3.width, layoutParams2.height + layoutParams3.height + layoutParams1.height);

            LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) spliceItemView4.getLayoutParams();
            layoutParams4.width = widthDivide;
            layoutParams4.height = (int) (bitmap4.getWidth() > bitmap4.getHeight() ? widthDivide / k4 : widthDivide * k4);

            layoutParams4.gravity = Gravity.CENTER;
            spliceItemView4.setLayoutParams(layoutParams4);

            int tx4 = (layoutWidth - layoutParams4.width) / 2;
            rectF4.set(tx4, layoutParams1.height + layoutParams2.height + layoutParams3.height,
                    tx4 + layoutParams4.width, layoutParams1.height + layoutParams2.height +
                            layoutParams3.height + layoutParams4.height);

            LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) spliceItemView5.getLayoutParams();
            layoutParams5.width = widthDivide;
            layoutParams5.height = (int) (bitmap5.getWidth() > bitmap5.getHeight() ? widthDivide / k5 : widthDivide * k5);

            layoutParams5.gravity = Gravity.CENTER;
            spliceItemView5.setLayoutParams(layoutParams5);

            int tx5 = (layoutWidth - layoutParams5.width) / 2;
            rectF5.set(tx5, layoutParams1.height + layoutParams2.height + layoutParams3.height + layoutParams4.height,
                    tx5 + layoutParams5.width, layoutParams1.height + layoutParams2.height +
                            layoutParams3.height + layoutParams4.height + layoutParams5.height);

            LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) spliceVerticalItem6.getLayoutParams();
            layoutParams6.width = widthDivide;
            layoutParams6.height = (int) (bitmap6.getWidth() > bitmap6.getHeight() ? widthDivide / k6 : widthDivide * k6);

            layoutParams6.gravity = Gravity.CENTER;
            spliceVerticalItem6.setLayoutParams(layoutParams6);

            int tx6 = (layoutWidth - layoutParams6.width) / 2;
            // The sixth top is the sum of heights 1 to 5.
            rectF6.set(tx6, layoutParams1.height + layoutParams2.height + layoutParams3.height +
                            layoutParams4.height + layoutParams5.height,
                    tx6 + layoutParams6.width, layoutParams1.height + layoutParams2.height +
                            layoutParams3.height + layoutParams4.height + layoutParams5.height + layoutParams6.height);

            spliceItemView1.setFrame(rectF1);
            spliceItemView1.setBitmap(bitmap1);
            spliceItemView1.resetMatrix();
            spliceItemView1.setVisibility(View.VISIBLE);
            spliceVerticalItem2.setFrame(rectF2);
            spliceVerticalItem2.setBitmap(bitmap2);
            spliceVerticalItem2.resetMatrix();
            spliceVerticalItem2.setVisibility(View.VISIBLE);
            spliceVerticalItem3.setFrame(rectF3);
            spliceVerticalItem3.setBitmap(bitmap3);
            spliceVerticalItem3.resetMatrix();
            spliceVerticalItem3.setVisibility(View.VISIBLE);
            spliceItemView4.setBounds(rectF4);
            spliceItemView4.fitBitmapToBounds(bitmap4);
            spliceItemView4.resetMatrix();
            spliceItemView4.setVisibility(View.VISIBLE);
            spliceItemView5.setBounds(rectF5);
            spliceItemView5.fitBitmapToBounds(bitmap5);
            spliceItemView5.resetMatrix();
            spliceItemView5.setVisibility(View.VISIBLE);
            // The sixth item uses the bounds-and-fit call pair.
            spliceVerticalItem6.setBounds(rectF6);
            spliceVerticalItem6.fitBitmapToBounds(bitmap6);
            spliceVerticalItem6.resetMatrix();
            spliceVerticalItem6.setVisibility(View.VISIBLE);

            // Count 6 matches the six rects and views.
            spliceLayout.setItemViewSize(6);
            spliceLayout.setRectF1(rectF1);
            spliceLayout.setRectF2(rectF2);
            spliceLayout.setRectF3(rectF3);
            spliceLayout.setRectF4(rectF4);
            spliceLayout.setRectF5(rectF5);
            spliceLayout.setRectF6(rectF6);

            spliceLayout.setSpliceItemView1(spliceItemView1);
            spliceLayout.setSpliceItemView2(spliceVerticalItem2);
            spliceLayout.setSpliceItemView3(spliceVerticalItem3);
            spliceLayout.setSpliceItemView4(spliceItemView4);
            spliceLayout.setSpliceItemView5(spliceItemView5);
            spliceLayout.setSpliceItemView6(spliceVerticalItem6);
        } else if (bitmaps.size() == 7) {

            int width = 0;
            int height = 0;
            int width1 = 0;
            int height1 = 0;
            int width2 = 0;
            int height2 = 0;
            int width3 = 0;
            int height3 = 0;
            int width4 = 0;
            int height4 = 0;
            int width5 = 0;
            int height5 = 0;
            int width6 = 0;
            int height6 = 0;

            Bitmap bitmap1, bitmap2, bitmap3, bitmap4, bitmap5, bitmap6, bitmap7;

            bitmap1 = bitmaps.get(0);
            width = bitmap1.getWidth();
            height = bitmap1.getHeight();

            bitmap2 = bitmaps.get(1);
            width1 = bitmap2.getWidth();
            height1 = bitmap2.getHeight();

            bitmap3 = bitmaps.get(2);
            width2 = bitmap3.getWidth();
            height2 = bitmap3.getHeight();

            bitmap4 = bitmaps.get(3);
            width3 = bitmap4.getWidth();
            height3 = bitmap4.getHeight();

            bitmap5 = bitmaps.get(4);
            width4 = bitmap5.getWidth();
            height4 = bitmap5.getHeight();

            bitmap6 = bitmaps.get(5);
            width5 = bitmap6.getWidth();
            height5 = bitmap6.getHeight();

            bitmap7 = bitmaps.get(6);
            width6 = bitmap7.getWidth();
            height6 = bitmap7.getHeight();

            float k1, k2, k3, k4, k5, k6, k7;
            int widthDivide;
            if (width > height) {
                k1 = (width * 1.0f / height * 1.0f);
                widthDivide = (int) ((1024 / k1)) * 1 ;
            } else {
                k1 = (height * 1.0f / width * 1.0f);
                widthDivide = (int) ((1024 * k1)) * 1;
            }
            if (width1 > height1) {
                k2 = (width1 * 1.0f / height1 * 1.0f);
                widthDivide += (int) ((1024 /k2)) * 1 ;
            } else {
                k2 = (height1 * 1.0f / width1 * 1.0f);
                widthDivide += (int) ((1024 * k2)) * 1;
            }
            if (width2 > height2) {
                k3 = (width2 * 1.0f / height2 * 1.0f);
                widthDivide += (int) ((1024 /k3)) * 1 ;
            } else {
                k3 = (height2 * 1.0f / width2 * 1.0f);
                widthDivide += (int) ((1024 * k3)) * 1;
            }
            if (width3 > height3) {
                k4 = (width3 * 1.0f / height3 * 1.0f);
                widthDivide += (int) ((1024 /k4)) * 1;
            } else {
                k4 = (height3 * 1.0f / width3 * 1.0f);
                widthDivide += (int) ((1024 * k4)) * 1;
            }
            if (width4 > height4) {
                k5 = (width4 * 1.0f / height4 * 1.0f);
                widthDivide += (int) ((1024 /k5)) * 1 ;
            } else {
                k5 = (height4 * 1.0f / width4 * 1.0f);
                widthDivide += (int) ((1024 * k5)) * 1 ;
            }
            if (width5 > height5) {
                k6 = (width5 * 1.0f / height5 * 1.0f);
                widthDivide += (int) ((1024 /k6)) * 1;
            } else {
                k6 = (height5 * 1.0f / width5 * 1.0f);
                widthDivide += (int) ((1024 * k6)) * 1;
            }
            if (width6 > height6) {
                k7 = (width6 * 1.0f / height6 * 1.0f);
                widthDivide += (int) ((1024 /k7)) * 1;
            } else {
                k7 = (height6 * 1.0f / width6 * 1.0f);
                widthDivide += (int) ((1024 * k7)) * 1;
            }
            // Width normalisation for seven items; the stacked heights total about layoutHeight.
            if (widthDivide > layoutHeight) {
                widthDivide = (int) ((1024 / (widthDivide * 1.0f / layoutHeight * 1.0f)));
            } else if (widthDivide < layoutHeight) {
                widthDivide = (int) ((layoutHeight * 1.0f / widthDivide * 1.0f * 1024));
            } else {
                widthDivide = 1024;
            }

            RectF rectF1 = new RectF();
            RectF rectF2 = new RectF();
            RectF rectF3 = new RectF();
            RectF rectF4 = new RectF();
            RectF rectF5 = new RectF();
            RectF rectF6 = new RectF();
            RectF rectF7 = new RectF();


            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) spliceItemView1.getLayoutParams();
            layoutParams1.width = widthDivide;

            layoutParams1.height = (int) (bitmap1.getWidth() > bitmap1.getHeight() ? widthDivide / k1 : widthDivide * k1);

            layoutParams1.gravity = Gravity.CENTER;
            spliceItemView1.setLayoutParams(layoutParams1);

            int tx1 = (layoutWidth - layoutParams1.width) / 2;
            rectF1.set(tx1, 0, tx1 + layoutParams1.width, layoutParams1.height);

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) spliceVerticalItem2.getLayoutParams();
            layoutParams2.width = widthDivide;

            layoutParams2.height = (int) (bitmap2.getWidth() > bitmap2.getHeight() ? widthDivide / k2 : widthDivide * k2);

            layoutParams2.gravity = Gravity.CENTER;
            spliceVerticalItem2.setLayoutParams(layoutParams2);

            int tx2 = (layoutWidth - layoutParams2.width) / 2;
            rectF2.set(tx2, layoutParams1.height, tx2 + layoutParams2.width, layoutParams1.height + layoutParams2.height);

            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) spliceVerticalItem3.getLayoutParams();
            layoutParams3.width = widthDivide;
            layoutParams3.height = (int) (bitmap3.getWidth() > bitmap3.getHeight() ? widthDivide / k3 : widthDivide * k3);

            layoutParams3.gravity = Gravity.CENTER;
            spliceVerticalItem3.setLayoutParams(layoutParams3);

            int tx3 = (layoutWidth - layoutParams3.width) / 2;
            rectF3.set(tx3, layoutParams1.height + layoutParams2.height,
                    tx3 + layoutParams3.width, layoutParams2.height + layoutParams3.height + layoutParams1.height);

            LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) spliceItemView4.getLayoutParams();
            layoutParams4.width = widthDivide;
            layoutParams4.height = (int) (bitmap4.getWidth() > bitmap4.getHeight() ? widthDivide / k4 : widthDivide * k4);

            layoutParams4.gravity = Gravity.CENTER;
            spliceItemView4.setLayoutParams(layoutParams4);

            int tx4 = (layoutWidth - layoutParams4.width) / 2;
            rectF4.set(tx4, layoutParams1.height + layoutParams2.height + layoutParams3.height,
                    tx4 + layoutParams4.width, layoutParams1.height + layoutParams2.height +
                            layoutParams3.height + layoutParams4.height);

            LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) spliceItemView5.getLayoutParams();
            layoutParams5.width = widthDivide;
            layoutParams5.height = (int) (bitmap5.getWidth() > bitmap5.getHeight() ? widthDivide / k5 : widthDivide * k5);

            layoutParams5.gravity = Gravity.CENTER;
            spliceItemView5.setLayoutParams(layoutParams5);

            int tx5 = (layoutWidth - layoutParams5.width) / 2;
            rectF5.set(tx5, layoutParams1.height + layoutParams2.height + layoutParams3.height + layoutParams4.height,
                    tx5 + layoutParams5.width, layoutParams1.height + layoutParams2.height +
                            layoutParams3.height + layoutParams4.height + layoutParams5.height);

            LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) spliceVerticalItem6.getLayoutParams();
            layoutParams6.width = widthDivide;
            layoutParams6.height = (int) (bitmap6.getWidth() > bitmap6.getHeight() ? widthDivide / k6 : widthDivide * k6);

            layoutParams6.gravity = Gravity.CENTER;
            spliceVerticalItem6.setLayoutParams(layoutParams6);

            int tx6 = (layoutWidth - layoutParams6.width) / 2;
            rectF6.set(tx6, layoutParams1.height + layoutParams2.height + layoutParams3.height +
                            layoutParams4.height + layoutParams5.height,
                    tx6 + layoutParams6.width, layoutParams1.height + layoutParams2.height +
                            layoutParams3.height + layoutParams4.height + layoutParams5.height + layoutParams6.height);

            LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) spliceVerticalItem7.getLayoutParams();
            layoutParams7.width = widthDivide;
            layoutParams7.height = (int) (bitmap7.getWidth() > bitmap7.getHeight() ? widthDivide / k7 : widthDivide * k7);

            layoutParams7.gravity = Gravity.CENTER;
            spliceVerticalItem7.setLayoutParams(layoutParams7);

            int tx7 = (layoutWidth - layoutParams7.width) / 2;
            // The seventh top is the sum of heights 1 to 6.
            rectF7.set(tx7, layoutParams1.height + layoutParams2.height + layoutParams3.height +
                            layoutParams4.height + layoutParams5.height + layoutParams6.height,
                    tx7 + layoutParams7.width, layoutParams1.height + layoutParams2.height + layoutParams3.height +
                            layoutParams4.height + layoutParams5.height + layoutParams6.height + layoutParams7.height);


            spliceItemView1.setFrame(rectF1);
            spliceItemView1.setBitmap(bitmap1);
            spliceItemView1.resetMatrix();
            spliceItemView1.setVisibility(View.VISIBLE);
            spliceVerticalItem2.setFrame(rectF2);
            spliceVerticalItem2.setBitmap(bitmap2);
            spliceVerticalItem2.resetMatrix();
            spliceVerticalItem2.setVisibility(View.VISIBLE);
            spliceVerticalItem3.setFrame(rectF3);
            spliceVerticalItem3.setBitmap(bitmap3);
            spliceVerticalItem3.resetMatrix();
            spliceVerticalItem3.setVisibility(View.VISIBLE);
            spliceItemView4.setBounds(rectF4);
            spliceItemView4.fitBitmapToBounds(bitmap4);
            spliceItemView4.resetMatrix();
            spliceItemView4.setVisibility(View.VISIBLE);
            spliceItemView5.setBounds(rectF5);
            spliceItemView5.fitBitmapToBounds(bitmap5);
            spliceItemView5.resetMatrix();
            spliceItemView5.setVisibility(View.VISIBLE);
            spliceVerticalItem6.setBounds(rectF6);
            spliceVerticalItem6.fitBitmapToBounds(bitmap6);
            spliceVerticalItem6.resetMatrix();
            spliceVerticalItem6.setVisibility(View.VISIBLE);
            // The seventh item uses the bounds-and-fit call pair.
            spliceVerticalItem7.setBounds(rectF7);
            spliceVerticalItem7.fitBitmapToBounds(bitmap7);
            spliceVerticalItem7.resetMatrix();
            spliceVerticalItem7.setVisibility(View.VISIBLE);

            // Count 7 matches the seven rects and views.
            spliceLayout.setItemViewSize(7);
            spliceLayout.setRectF1(rectF1);
            spliceLayout.setRectF2(rectF2);
            spliceLayout.setRectF3(rectF3);
            spliceLayout.setRectF4(rectF4);
            spliceLayout.setRectF5(rectF5);
            spliceLayout.setRectF6(rectF6);
            spliceLayout.setRectF7(rectF7);

            spliceLayout.setSpliceItemView1(spliceItemView1);
            spliceLayout.setSpliceItemView2(spliceVerticalItem2);
            spliceLayout.setSpliceItemView3(spliceVerticalItem3);
            spliceLayout.setSpliceItemView4(spliceItemView4);
            spliceLayout.setSpliceItemView5(spliceItemView5);
            spliceLayout.setSpliceItemView6(spliceVerticalItem6);
            spliceLayout.setSpliceItemView7(spliceVerticalItem7);

        } else if (bitmaps.size() == 8) {

            int width = 0;
            int height = 0;
            int width1 = 0;
            int height1 = 0;
            int width2 = 0;
            int height2 = 0;
            int width3 = 0;
            int height3 = 0;
            int width4 = 0;
            int height4 = 0;
            int width5 = 0;
            int height5 = 0;
            int width6 = 0;
            int height6 = 0;
            int width7 = 0;
            int height7 = 0;


            Bitmap bitmap1, bitmap2, bitmap3, bitmap4, bitmap5, bitmap6, bitmap7, bitmap8;

            bitmap1 = bitmaps.get(0);
            width = bitmap1.getWidth();
            height = bitmap1.getHeight();

            bitmap2 = bitmaps.get(1);
            width1 = bitmap2.getWidth();
            height1 = bitmap2.getHeight();

            bitmap3 = bitmaps.get(2);
            width2 = bitmap3.getWidth();
            height2 = bitmap3.getHeight();

            bitmap4 = bitmaps.get(3);
            width3 = bitmap4.getWidth();
            height3 = bitmap4.getHeight();

            bitmap5 = bitmaps.get(4);
            width4 = bitmap5.getWidth();
            height4 = bitmap5.getHeight();

            bitmap6 = bitmaps.get(5);
            width5 = bitmap6.getWidth();
            height5 = bitmap6.getHeight();

            bitmap7 = bitmaps.get(6);
            width6 = bitmap7.getWidth();
            height6 = bitmap7.getHeight();


            bitmap8 = bitmaps.get(7);
            width7 = bitmap8.getWidth();
            height7 = bitmap8.getHeight();

            float k1, k2, k3, k4, k5, k6, k7, k8;
            int widthDivide;
            if (width > height) {
                k1 = (width * 1.0f / height * 1.0f);
                widthDivide = (int) ((1024 / k1)) * 1 ;
            } else {
                k1 = (height * 1.0f / width * 1.0f);
                widthDivide = (int) ((1024 * k1)) * 1;
            }
            if (width1 > height1) {
                k2 = (width1 * 1.0f / height1 * 1.0f);
                widthDivide += (int) ((1024 /k2)) * 1 ;
            } else {
                k2 = (height1 * 1.0f / width1 * 1.0f);
                widthDivide += (int) ((1024 * k2)) * 1;
            }
            if (width2 > height2) {
                k3 = (width2 * 1.0f / height2 * 1.0f);
                widthDivide += (int) ((1024 /k3)) * 1 ;
            } else {
                k3 = (height2 * 1.0f / width2 * 1.0f);
                widthDivide += (int) ((1024 * k3)) * 1;
            }
            if (width3 > height3) {
                k4 = (width3 * 1.0f / height3 * 1.0f);
                widthDivide += (int) ((1024 /k4)) * 1;
            } else {
                k4 = (height3 * 1.0f / width3 * 1.0f);
                widthDivide += (int) ((1024 * k4)) * 1;
            }
            if (width4 > height4) {
                k5 = (width4 * 1.0f / height4 * 1.0f);
                widthDivide += (int) ((1024 /k5)) * 1 ;
            } else {
                k5 = (height4 * 1.0f / width4 * 1.0f);
                widthDivide += (int) ((1024 * k5)) * 1 ;
            }
            if (width5 > height5) {
                k6 = (width5 * 1.0f / height5 * 1.0f);
                widthDivide += (int) ((1024 /k6)) * 1;
            } else {
                k6 = (height5 * 1.0f / width5 * 1.0f);
                widthDivide += (int) ((1024 * k6)) * 1;
            }
            if (width6 > height6) {
                k7 = (width6 * 1.0f / height6 * 1.0f);
                widthDivide += (int) ((1024 /k7)) * 1;
            } else {
                k7 = (height6 * 1.0f / width6 * 1.0f);
                widthDivide += (int) ((1024 * k7)) * 1;
            }
            if (width7 > height7) {
                k8 = (width7 * 1.0f / height7 * 1.0f);
                widthDivide += (int) ((1024 /k8)) * 1;
            } else {
                k8 = (height7 * 1.0f / width7 * 1.0f);
                widthDivide += (int) ((1024 * k8)) * 1;
            }
            // Width normalisation for eight items. The more portrait images there are, the larger
            // the sum and the narrower the column. For example, eight 1:2 portraits sum to 16384;
            // with layoutHeight 1800 the width is 112.
            if (widthDivide > layoutHeight) {
                widthDivide = (int) ((1024 / (widthDivide * 1.0f / layoutHeight * 1.0f)));
            } else if (widthDivide < layoutHeight) {
                widthDivide = (int) ((layoutHeight * 1.0f / widthDivide * 1.0f * 1024));
            } else {
                widthDivide = 1024;
            }

            RectF rectF1 = new RectF();
            RectF rectF2 = new RectF();
            RectF rectF3 = new RectF();
            RectF rectF4 = new RectF();
            RectF rectF5 = new RectF();
            RectF rectF6 = new RectF();
            RectF rectF7 = new RectF();
            RectF rectF8 = new RectF();


            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) spliceItemView1.getLayoutParams();
            layoutParams1.width = widthDivide;

            layoutParams1.height = (int) (bitmap1.getWidth() > bitmap1.getHeight() ? widthDivide / k1 : widthDivide * k1);

            layoutParams1.gravity = Gravity.CENTER;
            spliceItemView1.setLayoutParams(layoutParams1);

            int tx1 = (layoutWidth - layoutParams1.width) / 2;
            rectF1.set(tx1, 0, tx1 + layoutParams1.width, layoutParams1.height);

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) spliceVerticalItem2.getLayoutParams();
            layoutParams2.width = widthDivide;

            layoutParams2.height = (int) (bitmap2.getWidth() > bitmap2.getHeight() ? widthDivide / k2 : widthDivide * k2);

            layoutParams2.gravity = Gravity.CENTER;
            spliceVerticalItem2.setLayoutParams(layoutParams2);

            int tx2 = (layoutWidth - layoutParams2.width) / 2;
            rectF2.set(tx2, layoutParams1.height, tx2 + layoutParams2.width, layoutParams1.height + layoutParams2.height);

            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) spliceVerticalItem3.getLayoutParams();
            layoutParams3.width = widthDivide;
            layoutParams3.height = (int) (bitmap3.getWidth() > bitmap3.getHeight() ? widthDivide / k3 : widthDivide * k3);

            layoutParams3.gravity = Gravity.CENTER;
            spliceVerticalItem3.setLayoutParams(layoutParams3);

            int tx3 = (layoutWidth - layoutParams3.width) / 2;
            rectF3.set(tx3, layoutParams1.height + layoutParams2.height,
                    tx3 + layoutParams3.width, layoutParams2.height + layoutParams3.height + layoutParams1.height);

            LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) spliceItemView4.getLayoutParams();
            layoutParams4.width = widthDivide;
            layoutParams4.height = (int) (bitmap4.getWidth() > bitmap4.getHeight() ? widthDivide / k4 : widthDivide * k4);

            layoutParams4.gravity = Gravity.CENTER;
            spliceItemView4.setLayoutParams(layoutParams4);

            int tx4 = (layoutWidth - layoutParams4.width) / 2;
            rectF4.set(tx4, layoutParams1.height + layoutParams2.height + layoutParams3.height,
                    tx4 + layoutParams4.width, layoutParams1.height + layoutParams2.height +
                            layoutParams3.height + layoutParams4.height);

            LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) spliceItemView5.getLayoutParams();
            layoutParams5.width = widthDivide;
            layoutParams5.height = (int) (bitmap5.getWidth() > bitmap5.getHeight() ? widthDivide / k5 : widthDivide * k5);

            layoutParams5.gravity = Gravity.CENTER;
            spliceItemView5.setLayoutParams(layoutParams5);

            int tx5 = (layoutWidth - layoutParams5.width) / 2;
            rectF5.set(tx5, layoutParams1.height + layoutParams2.height + layoutParams3.height + layoutParams4.height,
                    tx5 + layoutParams5.width, layoutParams1.height + layoutParams2.height +
                            layoutParams3.height + layoutParams4.height + layoutParams5.height);

            LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) spliceVerticalItem6.getLayoutParams();
            layoutParams6.width = widthDivide;
            layoutParams6.height = (int) (bitmap6.getWidth() > bitmap6.getHeight() ? widthDivide / k6 : widthDivide * k6);

            layoutParams6.gravity = Gravity.CENTER;
            spliceVerticalItem6.setLayoutParams(layoutParams6);

            int tx6 = (layoutWidth - layoutParams6.width) / 2;
            rectF6.set(tx6, layoutParams1.height + layoutParams2.height + layoutParams3.height +
                            layoutParams4.height + layoutParams5.height,
                    tx6 + layoutParams6.width, layoutParams1.height + layoutParams2.height +
                            layoutParams3.height + layoutParams4.height + layoutParams5.height + layoutParams6.height);

            LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) spliceVerticalItem7.getLayoutParams();
            layoutParams7.width = widthDivide;
            layoutParams7.height = (int) (bitmap7.getWidth() > bitmap7.getHeight() ? widthDivide / k7 : widthDivide * k7);

            layoutParams7.gravity = Gravity.CENTER;
            spliceVerticalItem7.setLayoutParams(layoutParams7);

            int tx7 = (layoutWidth - layoutParams7.width) / 2;
            rectF7.set(tx7, layoutParams1.height + layoutParams2.height + layoutParams3.height +
                            layoutParams4.height + layoutParams5.height + layoutParams6.height,
                    tx7 + layoutParams7.width, layoutParams1.height + layoutParams2.height + layoutParams3.height +
                            layoutParams4.height + layoutParams5.height + layoutParams6.height + layoutParams7.height);

            LinearLayout.LayoutParams layoutParams8 = (LinearLayout.LayoutParams) spliceVerticalItem8.getLayoutParams();
            layoutParams8.width = widthDivide;
            layoutParams8.height = (int) (bitmap8.getWidth() > bitmap8.getHeight() ? widthDivide / k8 : widthDivide * k8);

            layoutParams8.gravity = Gravity.CENTER;
            spliceVerticalItem8.setLayoutParams(layoutParams8);

            int tx8 = (layoutWidth - layoutParams8.width) / 2;
            // The eighth top is the sum of heights 1 to 7.
            rectF8.set(tx8, layoutParams1.height + layoutParams2.height + layoutParams3.height +
                            layoutParams4.height + layoutParams5.height + layoutParams6.height + layoutParams7.height,
                    tx8 + layoutParams8.width, layoutParams1.height + layoutParams2.height + layoutParams3.height +
                            layoutParams4.height + layoutParams5.height + layoutParams6.height + layoutParams7.height + layoutParams8.height);

            spliceItemView1.setFrame(rectF1);
            spliceItemView1.setBitmap(bitmap1);
            spliceItemView1.resetMatrix();
            spliceItemView1.setVisibility(View.VISIBLE);
            spliceVerticalItem2.setFrame(rectF2);
            spliceVerticalItem2.setBitmap(bitmap2);
            spliceVerticalItem2.resetMatrix();
            spliceVerticalItem2.setVisibility(View.VISIBLE);
            spliceVerticalItem3.setFrame(rectF3);
            spliceVerticalItem3.setBitmap(bitmap3);
            spliceVerticalItem3.resetMatrix();
            spliceVerticalItem3.setVisibility(View.VISIBLE);
            spliceItemView4.setBounds(rectF4);
            spliceItemView4.fitBitmapToBounds(bitmap4);
            spliceItemView4.resetMatrix();
            spliceItemView4.setVisibility(View.VISIBLE);
            spliceItemView5.setBounds(rectF5);
            spliceItemView5.fitBitmapToBounds(bitmap5);
            spliceItemView5.resetMatrix();
            spliceItemView5.setVisibility(View.VISIBLE);
            spliceVerticalItem6.setBounds(rectF6);
            spliceVerticalItem6.fitBitmapToBounds(bitmap6);
            spliceVerticalItem6.resetMatrix();
            spliceVerticalItem6.setVisibility(View.VISIBLE);
            spliceVerticalItem7.setBounds(rectF7);
            spliceVerticalItem7.fitBitmapToBounds(bitmap7);
            spliceVerticalItem7.resetMatrix();
            spliceVerticalItem7.setVisibility(View.VISIBLE);
            // The eighth item uses the bounds-and-fit call pair.
            spliceVerticalItem8.setBounds(rectF8);
            spliceVerticalItem8.fitBitmapToBounds(bitmap8);
            spliceVerticalItem8.resetMatrix();
            spliceVerticalItem8.setVisibility(View.VISIBLE);

            // Count 8 matches the eight rects and views.
            spliceLayout.setItemViewSize(8);
            spliceLayout.setRectF1(rectF1);
            spliceLayout.setRectF2(rectF2);
            spliceLayout.setRectF3(rectF3);
            spliceLayout.setRectF4(rectF4);
            spliceLayout.setRectF5(rectF5);
            spliceLayout.setRectF6(rectF6);
            spliceLayout.setRectF7(rectF7);
            spliceLayout.setRectF8(rectF8);

            spliceLayout.setSpliceItemView1(spliceItemView1);
            spliceLayout.setSpliceItemView2(spliceVerticalItem2);
            spliceLayout.setSpliceItemView3(spliceVerticalItem3);
            spliceLayout.setSpliceItemView4(spliceItemView4);
            spliceLayout.setSpliceItemView5(spliceItemView5);
            spliceLayout.setSpliceItemView6(spliceVerticalItem6);
            spliceLayout.setSpliceItemView7(spliceVerticalItem7);
            spliceLayout.setSpliceItemView8(spliceVerticalItem8);

        } else if (bitmaps.size() == 9) {

            int width = 0;
            int height = 0;
            int width1 = 0;
            int height1 = 0;
            int width2 = 0;
            int height2 = 0;
            int width3 = 0;
            int height3 = 0;
            int width4 = 0;
            int height4 = 0;
            int width5 = 0;
            int height5 = 0;
            int width6 = 0;
            int height6 = 0;
            int width7 = 0;
            int height7 = 0;
            int width8 = 0;
            int height8 = 0;


            Bitmap bitmap1, bitmap2, bitmap3, bitmap4, bitmap5, bitmap6, bitmap7, bitmap8, bitmap9;

            bitmap1 = bitmaps.get(0);
            width = bitmap1.getWidth();
            height = bitmap1.getHeight();

            bitmap2 = bitmaps.get(1);
            width1 = bitmap2.getWidth();
            height1 = bitmap2.getHeight();

            bitmap3 = bitmaps.get(2);
            width2 = bitmap3.getWidth();
            height2 = bitmap3.getHeight();

            bitmap4 = bitmaps.get(3);
            width3 = bitmap4.getWidth();
            height3 = bitmap4.getHeight();

            bitmap5 = bitmaps.get(4);
            width4 = bitmap5.getWidth();
            height4 = bitmap5.getHeight();

            bitmap6 = bitmaps.get(5);
            width5 = bitmap6.getWidth();
            height5 = bitmap6.getHeight();

            bitmap7 = bitmaps.get(6);
            width6 = bitmap7.getWidth();
            height6 = bitmap7.getHeight();

            bitmap8 = bitmaps.get(7);
            width7 = bitmap8.getWidth();
            height7 = bitmap8.getHeight();

            bitmap9 = bitmaps.get(8);
            width8 = bitmap9.getWidth();
            height8 = bitmap9.getHeight();

            float k1, k2, k3, k4, k5, k6, k7, k8, k9;
            int widthDivide;
            if (width > height) {
                k1 = (width * 1.0f / height * 1.0f);
                widthDivide = (int) ((1024 / k1)) * 1;
            } else {
                k1 = (height * 1.0f / width * 1.0f);
                widthDivide = (int) ((1024 * k1)) * 1;
            }
            if (width1 > height1) {
                k2 = (width1 * 1.0f / height1 * 1.0f);
                widthDivide += (int) ((1024 / k2)) * 1;
            } else {
                k2 = (height1 * 1.0f / width1 * 1.0f);
                widthDivide += (int) ((1024 * k2)) * 1;
            }
            if (width2 > height2) {
                k3 = (width2 * 1.0f / height2 * 1.0f);
                widthDivide += (int) ((1024 / k3)) * 1;
            } else {
                k3 = (height2 * 1.0f / width2 * 1.0f);
                widthDivide += (int) ((1024 * k3)) * 1;
            }
            if (width3 > height3) {
                k4 = (width3 * 1.0f / height3 * 1.0f);
                widthDivide += (int) ((1024 / k4)) * 1;
            } else {
                k4 = (height3 * 1.0f / width3 * 1.0f);
                widthDivide += (int) ((1024 * k4)) * 1;
            }
            if (width4 > height4) {
                k5 = (width4 * 1.0f / height4 * 1.0f);
                widthDivide += (int) ((1024 / k5)) * 1;
            } else {
                k5 = (height4 * 1.0f / width4 * 1.0f);
                widthDivide += (int) ((1024 * k5)) * 1;
            }
            if (width5 > height5) {
                k6 = (width5 * 1.0f / height5 * 1.0f);
                widthDivide += (int) ((1024 / k6)) * 1;
            } else {
                k6 = (height5 * 1.0f / width5 * 1.0f);
                widthDivide += (int) ((1024 * k6)) * 1;
            }
            if (width6 > height6) {
                k7 = (width6 * 1.0f / height6 * 1.0f);
                widthDivide += (int) ((1024 / k7)) * 1;
            } else {
                k7 = (height6 * 1.0f / width6 * 1.0f);
                widthDivide += (int) ((1024 * k7)) * 1;
            }
            if (width7 > height7) {
                k8 = (width7 * 1.0f / height7 * 1.0f);
                widthDivide += (int) ((1024 / k8)) * 1;
            } else {
                k8 = (height7 * 1.0f / width7 * 1.0f);
                widthDivide += (int) ((1024 * k8)) * 1;
            }
            if (width8 > height8) {
                k9 = (width8 * 1.0f / height8 * 1.0f);
                widthDivide += (int) ((1024 / k9)) * 1;
            } else {
                k9 = (height8 * 1.0f / width8 * 1.0f);
                widthDivide += (int) ((1024 * k9)) * 1;
            }

            // Width normalisation for nine items. Equality is tested explicitly here, but the
            // result matches the plain else in the other branches.
            if (widthDivide > layoutHeight) {
                widthDivide = (int) ((1024 / (widthDivide * 1.0f / layoutHeight * 1.0f)));
            } else if (widthDivide < layoutHeight) {
                widthDivide = (int) ((layoutHeight * 1.0f / widthDivide * 1.0f * 1024));
            } else if (widthDivide == layoutHeight) {
                widthDivide = 1024;
            }




            RectF rectF1 = new RectF();
            RectF rectF2 = new RectF();
            RectF rectF3 = new RectF();
            RectF rectF4 = new RectF();
            RectF rectF5 = new RectF();
            RectF rectF6 = new RectF();
            RectF rectF7 = new RectF();
            RectF rectF8 = new RectF();
            RectF rectF9 = new RectF();


            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) spliceItemView1.getLayoutParams();
            layoutParams1.width = widthDivide;

            layoutParams1.height = (int) (bitmap1.getWidth() > bitmap1.getHeight() ? widthDivide / k1 : widthDivide * k1);

            layoutParams1.gravity = Gravity.CENTER;
            spliceItemView1.setLayoutParams(layoutParams1);

            int tx1 = (layoutWidth - layoutParams1.width) / 2;
            rectF1.set(tx1, 0, tx1 + layoutParams1.width, layoutParams1.height);

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) spliceVerticalItem2.getLayoutParams();
            layoutParams2.width = widthDivide;

            layoutParams2.height = (int) (bitmap2.getWidth() > bitmap2.getHeight() ? widthDivide / k2 : widthDivide * k2);

            layoutParams2.gravity = Gravity.CENTER;
            spliceVerticalItem2.setLayoutParams(layoutParams2);

            int tx2 = (layoutWidth - layoutParams2.width) / 2;
            rectF2.set(tx2, layoutParams1.height, tx2 + layoutParams2.width, layoutParams1.height + layoutParams2.height);

            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) spliceVerticalItem3.getLayoutParams();
            layoutParams3.width = widthDivide;
            layoutParams3.height = (int) (bitmap3.getWidth() > bitmap3.getHeight() ? widthDivide / k3 : widthDivide * k3);

            layoutParams3.gravity = Gravity.CENTER;
            spliceVerticalItem3.setLayoutParams(layoutParams3);

            int tx3 = (layoutWidth - layoutParams3.width) / 2;
            rectF3.set(tx3, layoutParams1.height + layoutParams2.height,
                    tx3 + layoutParams3.width, layoutParams2.height + layoutParams3.height + layoutParams1.height);

            LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) spliceItemView4.getLayoutParams();
            layoutParams4.width = widthDivide;
            layoutParams4.height = (int) (bitmap4.getWidth() > bitmap4.getHeight() ? widthDivide / k4 : widthDivide * k4);

            layoutParams4.gravity = Gravity.CENTER;
            spliceItemView4.setLayoutParams(layoutParams4);

            int tx4 = (layoutWidth - layoutParams4.width) / 2;
            rectF4.set(tx4, layoutParams1.height + layoutParams2.height + layoutParams3.height,
                    tx4 + layoutParams4.width, layoutParams1.height + layoutParams2.height +
                            layoutParams3.height + layoutParams4.height);

            LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) spliceItemView5.getLayoutParams();
            layoutParams5.width = widthDivide;
            layoutParams5.height = (int) (bitmap5.getWidth() > bitmap5.getHeight() ? widthDivide / k5 : widthDivide * k5);

            layoutParams5.gravity = Gravity.CENTER;
            spliceItemView5.setLayoutParams(layoutParams5);

            int tx5 = (layoutWidth - layoutParams5.width) / 2;
            rectF5.set(tx5, layoutParams1.height + layoutParams2.height + layoutParams3.height + layoutParams4.height,
                    tx5 + layoutParams5.width, layoutParams1.height + layoutParams2.height +
                            layoutParams3.height + layoutParams4.height + layoutParams5.height);

            LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) spliceVerticalItem6.getLayoutParams();
            layoutParams6.width = widthDivide;
            layoutParams6.height = (int) (bitmap6.getWidth() > bitmap6.getHeight() ? widthDivide / k6 : widthDivide * k6);

            layoutParams6.gravity = Gravity.CENTER;
            spliceVerticalItem6.setLayoutParams(layoutParams6);

            int tx6 = (layoutWidth - layoutParams6.width) / 2;
            rectF6.set(tx6, layoutParams1.height + layoutParams2.height + layoutParams3.height +
                            layoutParams4.height + layoutParams5.height,
                    tx6 + layoutParams6.width, layoutParams1.height + layoutParams2.height +
                            layoutParams3.height + layoutParams4.height + layoutParams5.height + layoutParams6.height);

            LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) spliceVerticalItem7.getLayoutParams();
            layoutParams7.width = widthDivide;
            layoutParams7.height = (int) (bitmap7.getWidth() > bitmap7.getHeight() ? widthDivide / k7 : widthDivide * k7);

            layoutParams7.gravity = Gravity.CENTER;
            spliceVerticalItem7.setLayoutParams(layoutParams7);

            int tx7 = (layoutWidth - layoutParams7.width) / 2;
            rectF7.set(tx7, layoutParams1.height + layoutParams2.height + layoutParams3.height +
                            layoutParams4.height + layoutParams5.height + layoutParams6.height,
                    tx7 + layoutParams7.width, layoutParams1.height + layoutParams2.height + layoutParams3.height +
                            layoutParams4.height + layoutParams5.height + layoutParams6.height + layoutParams7.height);

            LinearLayout.LayoutParams layoutParams8 = (LinearLayout.LayoutParams) spliceVerticalItem8.getLayoutParams();
            layoutParams8.width = widthDivide;
            layoutParams8.height = (int) (bitmap8.getWidth() > bitmap8.getHeight() ? widthDivide / k8 : widthDivide * k8);

            layoutParams8.gravity = Gravity.CENTER;
            spliceVerticalItem8.setLayoutParams(layoutParams8);

            int tx8 = (layoutWidth - layoutParams8.width) / 2;
            rectF8.set(tx8, layoutParams1.height + layoutParams2.height + layoutParams3.height +
                            layoutParams4.height + layoutParams5.height + layoutParams6.height + layoutParams7.height,
                    tx8 + layoutParams8.width, layoutParams1.height + layoutParams2.height + layoutParams3.height +
                            layoutParams4.height + layoutParams5.height + layoutParams6.height + layoutParams7.height + layoutParams8.height);

            LinearLayout.LayoutParams layoutParams9 = (LinearLayout.LayoutParams) spliceVerticalItem9.getLayoutParams();
            layoutParams9.width = widthDivide;
            layoutParams9.height = (int) (bitmap9.getWidth() > bitmap9.getHeight() ? widthDivide / k9 : widthDivide * k9);

            layoutParams9.gravity = Gravity.CENTER;
            spliceVerticalItem9.setLayoutParams(layoutParams9);

            int tx9 = (layoutWidth - layoutParams9.width) / 2;
            // The ninth top is the sum of heights 1 to 8, and its bottom is about layoutHeight.
            rectF9.set(tx9, layoutParams1.height + layoutParams2.height + layoutParams3.height +
                            layoutParams4.height + layoutParams5.height + layoutParams6.height + layoutParams7.height + layoutParams8.height,
                    tx9 + layoutParams9.width, layoutParams1.height + layoutParams2.height + layoutParams3.height +
                            layoutParams4.height + layoutParams5.height + layoutParams6.height + layoutParams7.height + layoutParams8.height + layoutParams9.height);

            spliceItemView1.setFrame(rectF1);
            spliceItemView1.setBitmap(bitmap1);
            spliceItemView1.resetMatrix();
            spliceItemView1.setVisibility(View.VISIBLE);
            spliceVerticalItem2.setFrame(rectF2);
            spliceVerticalItem2.setBitmap(bitmap2);
            spliceVerticalItem2.resetMatrix();
            spliceVerticalItem2.setVisibility(View.VISIBLE);
            spliceVerticalItem3.setFrame(rectF3);
            spliceVerticalItem3.setBitmap(bitmap3);
            spliceVerticalItem3.resetMatrix();
            spliceVerticalItem3.setVisibility(View.VISIBLE);
            spliceItemView4.setBounds(rectF4);
            spliceItemView4.fitBitmapToBounds(bitmap4);
            spliceItemView4.resetMatrix();
            spliceItemView4.setVisibility(View.VISIBLE);
            spliceItemView5.setBounds(rectF5);
            spliceItemView5.fitBitmapToBounds(bitmap5);
            spliceItemView5.resetMatrix();
            spliceItemView5.setVisibility(View.VISIBLE);
            spliceVerticalItem6.setBounds(rectF6);
            spliceVerticalItem6.fitBitmapToBounds(bitmap6);
            spliceVerticalItem6.resetMatrix();
            spliceVerticalItem6.setVisibility(View.VISIBLE);
            spliceVerticalItem7.setBounds(rectF7);
            spliceVerticalItem7.fitBitmapToBounds(bitmap7);
            spliceVerticalItem7.resetMatrix();
            spliceVerticalItem7.setVisibility(View.VISIBLE);
            spliceVerticalItem8.setBounds(rectF8);
            spliceVerticalItem8.fitBitmapToBounds(bitmap8);
            spliceVerticalItem8.resetMatrix();
            spliceVerticalItem8.setVisibility(View.VISIBLE);

            // The ninth item uses the bounds-and-fit call pair.
            spliceVerticalItem9.setBounds(rectF9);
            spliceVerticalItem9.fitBitmapToBounds(bitmap9);
            spliceVerticalItem9.resetMatrix();
            spliceVerticalItem9.setVisibility(View.VISIBLE);


            // Count 9 matches the nine rects and views set next.
            spliceLayout.setItemViewSize(9);
            spliceLayout.setRectF1(rectF1);
            spliceLayout.setRectF2(rectF2);
            spliceLayout.setRectF3(rectF3);
            spliceLayout.setRectF4(rectF4);
            spliceLayout.setRectF5(rectF5);
            spliceLayout.setRectF6(rectF6);
            spliceLayout.setRectF7(rectF7);
            spliceLayout.setRectF8(rectF8);
            spliceLayout.setRectF9(rectF9);

            spliceLayout.setSpliceItemView1(spliceItemView1);
            spliceLayout.setSpliceItemView2(spliceVerticalItem2);
            spliceLayout.setSpliceItemView3(spliceVerticalItem3);
            spliceLayout.setSpliceItemView4(spliceItemView4);
            spliceLayout.setSpliceItemView5(spliceItemView5);
            spliceLayout.setSpliceItemView6(spliceVerticalItem6);
            spliceLayout.setSpliceItemView7(spliceVerticalItem7);
            spliceLayout.setSpliceItemView8(spliceVerticalItem8);
            spliceLayout.setSpliceItemView9(spliceVerticalItem9);
        }
    }

    public int launchStatus;

    public FrameLayout contentLayout;

    public MySeekBarView seekBarView;

    public ImageView spliceVerticalButton;
    public ImageView spliceHorizontalButton;

    public TextStickerView textStickerView2;
    public int selectedIndex = 0;//idx + 1 为选中的第几张图

    public List<Bitmap> filterSourceBitmaps = new ArrayList<>();

    public Bitmap captureView(View myView) {
    	Bitmap bitmap = null;
    	
        try {
            // ARGB_8888 uses 4 bytes per pixel; on OutOfMemoryError the capture is retried as
            // RGB_565 at 2 bytes per pixel, which halves the memory but loses alpha.
            bitmap = Bitmap.createBitmap(myView.getWidth(), myView.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            // If the view has zero width or height, createBitmap throws IllegalArgumentException,
            // which is not caught on this first attempt and reaches the caller.
            System.gc();
            try {
                bitmap = Bitmap.createBitmap(myView.getWidth(), myView.getHeight(), Bitmap.Config.RGB_565);
            } catch (Exception e2) {

                // Returns null when even the smaller RGB_565 bitmap cannot be made, so callers
                // must check for null.
                return null;
            } catch (OutOfMemoryError e3) {
                return null;
            }
        }
        
        Canvas canvas = new Canvas(bitmap);

        // 防抗edge发暗的画笔
        PaintFlagsDrawFilter pdf = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        // Antialias and bitmap filtering are forced on for every draw into this canvas, smoothing
        // scaled edges in the capture.
        canvas.setDrawFilter(pdf);

        myView.draw(canvas);
        return bitmap;
    }

    /**
     * 获取当前选中picture 在所有位置第几
     */
    public int getSelectedPosition() {

        int selectedPicture = -1;
        switch (layoutMode) {
            case 0:
                if (puzzleView.selectedPiece != null) {
                    for (int i = 0; i < puzzleView.pieces.size(); i++) {
                        // Compares by reference, so the position is the piece's place in the list,
                        // not its index field.
                        if (puzzleView.selectedPiece == puzzleView.pieces.get(i)) {
                            selectedPicture = i;
                            break;
                        }
                    }
                }
                break;
            case 2:
                if (freePathView.selectedPiece != null) {
                    selectedPicture = freePathView.selectedPiece.index;
                }
                break;

            case 1:
                if (freePuzzleView.selectedPiece != null) {
                    for (int i = 0; i < freePuzzleView.pieces.size(); i++) {
                        // Unlike mode 0, the piece's own index field is returned, and only if some
                        // listed piece has the same index.
                        if (freePuzzleView.selectedPiece.index == freePuzzleView.pieces.get(i).index) {
                            selectedPicture = freePuzzleView.selectedPiece.index;
                            break;
                        }
                    }
                }
                break;
        }
        // When the splice layout is visible its selection wins over the mode result. It returns
        // selectedIndex - 1, which is -1 when selectedIndex is 0.
        if (spliceLayout.getVisibility() == View.VISIBLE) {
            return selectedIndex - 1;
        }
        return selectedPicture;
    }

    /**
     * 获取到intent传过来的值
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        collageType = intent.getIntExtra("picture_size", 1);
        // This can be null if the extra is missing, which would replace the empty list set at the
        // field.
        selectedPaths = intent.getStringArrayListExtra("picture_data");
        launchStatus = intent.getIntExtra("status", 0);
        // The ratio defaults to 0 when the caller sends none.
        pictureRatio = intent.getFloatExtra("ratio", 0);
        launchFlag = intent.getStringExtra("flag");
    }

    /**
     * 清除贴纸，位贴，文字的操作状态
     */
    public final void clearEditState() {
        if (stickerView.currentItem != null) {
            stickerView.currentItem.selected = false;
            stickerView.invalidate();
        }
        textStickerView2.hideCurrentBorder();
        textStickerView2.setCurrentTextPiece(null);

        Tag currentTag = tagStickerView.getCurrentTag();
        if (currentTag != null) {
            currentTag.setNeedDrawBorder(false);
        }
        tagStickerView.clearEmptyTextHints();

        // Makes sure no font view stays in edit mode after the states are cleared.
        if (fontImageViews.size() > 0) {
            for (int i = 0; i < fontImageViews.size(); i++) {
                fontImageViews.get(i).setInEdit(false);
            }
        }
    }

    /**
     * 更换图片操作回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ArrayList<String> pathList;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                try {
                    if (spliceLayout.getVisibility() == View.GONE) {

                        overridePendingTransition(AnimRes.activity_in, AnimRes.activity_out_from_screen_to_left);

                        if (data != null) {
                            pathList = data.getStringArrayListExtra("select_result");
                            if (pathList != null && pathList.size() != 0) {

                                String path = pathList.get(0);

                                int index = getSelectedPosition();
                                if (index != -1) {
                                    // With one selected path only slot 0 is recorded, because both
                                    // layout slots show the same photo.
                                    if (selectedPaths.size() == 1) {
                                        selectedPaths.set(0, path);
                                    } else {
                                        selectedPaths.set(index, path);
                                    }
                                }

                                Bitmap bitmap = null;
                                // If both decodes fail, the finally block still runs with bitmap
                                // null, so the user sees the no-picture toast and the dialog is
                                // closed.
                                try {
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                                        // From API level 29 the file is decoded through MediaUtils.decodeBitmapFromUriWithOptions.
                                        // Before that the file is decoded directly and then
                                        // rotated by the angle returned by getImageRotation.
                                        bitmap = MediaUtils.decodeBitmapFromUriWithOptions(this, pathList.get(0), decodeOptions);
                                    } else {
                                        bitmap = BitmapFactory.decodeFile(pathList.get(0), decodeOptions);

                                        //转正
                                        int degree = ImageUtils.getImageRotation(this, pathList.get(0));
                                        bitmap = ImageUtils.rotateBitmap(degree, bitmap);
                                    }
                                } catch (OutOfMemoryError e) {
                                    System.gc();

                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // The retry decodes at a quarter of the width and height, one
                                    // sixteenth of the pixels; a 4000x3000 photo comes back as
                                    // 1000x750.
                                    options.inSampleSize = 4;
                                    try {
                                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                                            bitmap = MediaUtils.decodeBitmapFromUriWithOptions(this, pathList.get(0), options);
                                        } else {
                                            bitmap = BitmapFactory.decodeFile(pathList.get(0), options);

                                            //转正
                                            int degree = ImageUtils.getImageRotation(this, pathList.get(0));
                                            bitmap = ImageUtils.rotateBitmap(degree, bitmap);
                                        }
                                    } catch (Exception e1) {

                                    } catch (OutOfMemoryError e2) {

                                    }

                                } finally {
                                    if (bitmap != null) {

                                        // 只有一张图时，两个位置使用同一张图
                                        if (selectedPaths.size() == 1) {
                                            replaceBitmap(0, bitmap);
                                            replaceBitmap(1, bitmap);
                                            // filterSourceBitmaps and backupBitmaps each get their own copy,
                                            // separate from the bitmap handed to replaceBitmap, so
                                            // the three lists share no instance.
                                            filterSourceBitmaps.set(0, Bitmap.createBitmap(bitmap));
                                            filterSourceBitmaps.set(1, Bitmap.createBitmap(bitmap));
                                            backupBitmaps.set(0, Bitmap.createBitmap(bitmap));
                                            backupBitmaps.set(1, Bitmap.createBitmap(bitmap));

                                        } else {
                                            // Here index can be -1 when nothing is selected;
                                            // set(-1, ...) throws, and the outer catch swallows it
                                            // without any message.
                                            replaceBitmap(index, bitmap);
                                            filterSourceBitmaps.set(index, Bitmap.createBitmap(bitmap));
                                            backupBitmaps.set(index, Bitmap.createBitmap(bitmap));
                                        }

                                        // The bitmaps list keeps the decoded instance itself
                                        // rather than a copy, so it shares that object with what
                                        // was passed to replaceBitmap.
                                        if (index != -1) {
                                            if (bitmaps.size() == 1) {
                                                bitmaps.set(0, bitmap);
                                            } else {
                                                bitmaps.set(index, bitmap);
                                            }
                                        }

                                    } else {
                                        ToastUtils.makeText(this, StringResources.no_picture_select, Toast.LENGTH_SHORT).show();
                                    }

                                    // changePhotoDialog must already exist when a photo comes
                                    // back; if it is null, the dialog dismissal and the flag reset
                                    // below are skipped.
                                    if (changePhotoDialog.isShowing()) {
                                        changePhotoDialog.dismiss();
                                    }

                                    // The flag is reset whether the decode worked or not, because
                                    // this runs in the finally block.
                                    ImageUtils.featureFlagQ = false;
                                }

                            } else {
                                ToastUtils.makeText(this, StringResources.no_picture_select, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        overridePendingTransition(AnimRes.activity_in, AnimRes.activity_out_from_screen_to_left);

                        if (data != null) {
                            pathList = data.getStringArrayListExtra("select_result");
                            if (pathList != null && pathList.size() != 0) {
                                String path = pathList.get(0);
                                // In splice mode the selection comes from selectedIndex, which
                                // counts from 1, so 0 means nothing is selected and gives -1 here.
                                int index = selectedIndex - 1;
                                if (index != -1) {
                                    if (selectedPaths.size() == 1) {
                                        selectedPaths.set(0, path);
                                    } else {
                                        selectedPaths.set(index, path);
                                    }
                                }

                                Bitmap bitmap = null;
                                try {
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                                        bitmap = MediaUtils.decodeBitmapFromUriWithOptions(this, pathList.get(0), decodeOptions);
                                    } else {
                                        bitmap = BitmapFactory.decodeFile(pathList.get(0), decodeOptions);

                                        //转正
                                        int degree = ImageUtils.getImageRotation(this, pathList.get(0));
                                        bitmap = ImageUtils.rotateBitmap(degree, bitmap);
                                    }
                                } catch (OutOfMemoryError e) {
                                    System.gc();

                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inSampleSize = 4;
                                    try {
                                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                                            bitmap = MediaUtils.decodeBitmapFromUriWithOptions(this, pathList.get(0), options);
                                        } else {
                                            bitmap = BitmapFactory.decodeFile(pathList.get(0), options);

                                            //转正
                                            int degree = ImageUtils.getImageRotation(this, pathList.get(0));
                                            bitmap = ImageUtils.rotateBitmap(degree, bitmap);
                                        }
                                    } catch (Exception e1) {

                                    } catch (OutOfMemoryError e2) {

                                    }


                                } finally {
                                    if (bitmap != null) {

                                        // 只有一张图时，两个位置使用同一张图
                                        if (selectedPaths.size() == 1) {
                                            replaceBitmap(0, bitmap);
                                            replaceBitmap(1, bitmap);
                                            filterSourceBitmaps.set(0, Bitmap.createBitmap(bitmap));
                                            filterSourceBitmaps.set(1, Bitmap.createBitmap(bitmap));
                                            backupBitmaps.set(0, Bitmap.createBitmap(bitmap));
                                            backupBitmaps.set(1, Bitmap.createBitmap(bitmap));

                                        } else {
                                            replaceBitmap(index, bitmap);
                                            filterSourceBitmaps.set(index, Bitmap.createBitmap(bitmap));
                                            backupBitmaps.set(index, Bitmap.createBitmap(bitmap));
                                        }

                                        if (index != -1) {
                                            if (bitmaps.size() == 1) {
                                                bitmaps.set(0, bitmap);
                                            } else {
                                                bitmaps.set(index, bitmap);
                                            }
                                        }

                                        //执行确认或返回的操作
                                        if (bottomLayout.getVisibility() == View.VISIBLE) {
                                            if (spliceVerticalButton != null) {
                                                spliceVerticalButton.performClick();
                                            }
                                        } else {
                                            if (spliceHorizontalButton != null) {
                                                spliceHorizontalButton.performClick();
                                            }
                                        }

                                    } else {

                                        ToastUtils.makeText(this, StringResources.no_picture_select, Toast.LENGTH_SHORT).show();

                                    }

                                    if (changePhotoDialog.isShowing()) {
                                        changePhotoDialog.dismiss();
                                    }

                                    ImageUtils.featureFlagQ = false;
                                }


                            } else {

                                ToastUtils.makeText(this, StringResources.no_picture_select, Toast.LENGTH_SHORT).show();

                            }
                        }
                    }

                    break;

                } catch (Exception e) {
                }

                break;
            }
        }
    }
    public LinearLayout albumButton;
    public String path;
    public LinearLayout rotateButton;
    public LinearLayout mirrorButton;
    public SpliceItemView4 spliceHorizontalItem4;
    public FrameLayout topContainer;
    public FontTextSticker curSelectedFontText;
    public int selectedPos = 0;
    public ArrayList<String> pathList = new ArrayList<>();
    public List<Bitmap> bitmapList2 = new ArrayList<>();
    public boolean isVideoAd = false;

    /**
     * Routes every click on this screen's toolbar, save and edit controls. Every branch that edits a
     * piece clears ImageUtils.isSave, so leaving afterwards asks before discarding.
     */
    /**
     * Dispatch compares view identity, not IDs. Each field must hold the exact view instance that
     * the listener is registered on.
     */
    @Override
    public void onClick(View v) {
        if (v == backButton) {
            // currentMode 0 means no edit panel is open. Any other value closes the panel instead
            // of leaving the screen.
            int mode = currentMode;
            if (mode != 0) {
                resetEditPanel();
            } else if (mode == 0) {
                // ImageUtils.isSave is true only while nothing has changed since the last save.
                // Otherwise the exit dialog is shown so edits are not lost silently.
                if (ImageUtils.isSave) {
                    MediaUtils.finishWithImagePath(this, path);
                } else {
                    showExitDialog();
                }
            }
        } else if (v == saveButton) {
            // The sticker check runs only when MediaUtils.matchesEncodedValueR accepts the package name. Otherwise isVideoAd
            // stays false and the save goes straight to saveImage.
            if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                // stickers from these packs need to be unlocked before saving
                if (stickerView.getBank().size() > 0) {
                    isVideoAd = false;
                    LinkedHashMap<Integer, TagSticker> bank = stickerView.getBank();
                    // A single matching sticker is enough. The loop stops at the first one, and an
                    // empty bank leaves isVideoAd false.
                    for (Integer key : bank.keySet()) {
                        // The label (the sticker path) is matched by substring, not equality. Any pack or
                        // path that merely contains one of these words also counts.
                        if (!bank.get(key).label.contains("bubble") && !bank.get(key).label.contains("animal")
                                && !bank.get(key).label.contains("halloween") && !bank.get(key).label.contains("travel")
                                && !bank.get(key).label.contains("tag") && !bank.get(key).label.contains("color")
                                && !bank.get(key).label.contains("arrow")
                                && !bank.get(key).label.contains("weather")) {
                            continue;
                        }
                        isVideoAd = true;
                        break;
                    }
                } else {
                    isVideoAd = false;
                }
                // Any of the three stored flags skips the gated path. watch_ad_success is reset to
                // false here, so one watched ad covers only one save.
                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_sub_success", false)
                        || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_pay_success", false)
                        || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("watch_ad_success", false)) {
                    isVideoAd = false;
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("watch_ad_success", false)
                            .apply();
                }
            } else {
                isVideoAd = false;
            }
            if (isVideoAd) {
                // A visible spliceLayout means splice mode. In that mode the image is cropped and
                // scaled from the splice strip instead of captured as is.
                if (spliceLayout.getVisibility() == View.VISIBLE) {
                    // Selection state is cleared before capturing so that highlights are not drawn
                    // into the saved bitmap.
                    clearEditState();
                    // Clicking the title bar's right or left button closes any open edit panel
                    // before capturing. Right wins if both are visible.
                    if (headerLayout.getVisibility() == View.VISIBLE && rightIcon.getVisibility() == View.VISIBLE) {
                        ImageView rightButton = rightIcon;
                        if (rightButton != null) {
                            rightButton.performClick();
                        }
                    } else if (headerLayout.getVisibility() == View.VISIBLE && leftIcon.getVisibility() == View.VISIBLE) {
                        ImageView leftButton = leftIcon;
                        if (leftButton != null) {
                            leftButton.performClick();
                        }
                    }
                    // bitmapList2's size decides how many item views are redrawn. Only sizes 2
                    // through 9 are handled; any other size is captured without turning off
                    // per-item drawing.
                    int size = bitmapList2.size();
                    spliceLayout.reset();
                    // A visible bottomLayout means the vertical splice strip. Otherwise the
                    // horizontal strip, horizontalSplicePanel, is in use.
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        if (size == 2) {
                            spliceItemView1.setIsCanDrawBitmap(false);
                            spliceVerticalItem2.setIsCanDrawBitmap(false);
                            spliceItemView1.forceRedraw();
                            spliceVerticalItem2.forceRedraw();
                        } else if (size == 3) {
                            spliceItemView1.setIsCanDrawBitmap(false);
                            spliceVerticalItem2.setIsCanDrawBitmap(false);
                            spliceVerticalItem3.setIsCanDrawBitmap(false);
                            spliceItemView1.forceRedraw();
                            spliceVerticalItem2.forceRedraw();
                            spliceVerticalItem3.forceRedraw();
                        } else if (size == 4) {
                            spliceItemView1.setIsCanDrawBitmap(false);
                            spliceVerticalItem2.setIsCanDrawBitmap(false);
                            spliceVerticalItem3.setIsCanDrawBitmap(false);
                            spliceItemView4.setIsCanDrawBitmap(false);
                            spliceItemView1.forceRedraw();
                            spliceVerticalItem2.forceRedraw();
                            spliceVerticalItem3.forceRedraw();
                            spliceItemView4.forceRedraw();
                        } else if (size == 5) {
                            spliceItemView1.setIsCanDrawBitmap(false);
                            spliceVerticalItem2.setIsCanDrawBitmap(false);
                            spliceVerticalItem3.setIsCanDrawBitmap(false);
                            spliceItemView4.setIsCanDrawBitmap(false);
                            spliceItemView5.setIsCanDrawBitmap(false);
                            spliceItemView1.forceRedraw();
                            spliceVerticalItem2.forceRedraw();
                            spliceVerticalItem3.forceRedraw();
                            spliceItemView4.forceRedraw();
                            spliceItemView5.forceRedraw();
                        } else if (size == 6) {
                            spliceItemView1.setIsCanDrawBitmap(false);
                            spliceVerticalItem2.setIsCanDrawBitmap(false);
                            spliceVerticalItem3.setIsCanDrawBitmap(false);
                            spliceItemView4.setIsCanDrawBitmap(false);
                            spliceItemView5.setIsCanDrawBitmap(false);
                            spliceVerticalItem6.setIsCanDrawBitmap(false);
                            spliceItemView1.forceRedraw();
                            spliceVerticalItem2.forceRedraw();
                            spliceVerticalItem3.forceRedraw();
                            spliceItemView4.forceRedraw();
                            spliceItemView5.forceRedraw();
                            spliceVerticalItem6.forceRedraw();
                        } else if (size == 7) {
                            spliceItemView1.setIsCanDrawBitmap(false);
                            spliceVerticalItem2.setIsCanDrawBitmap(false);
                            spliceVerticalItem3.setIsCanDrawBitmap(false);
                            spliceItemView4.setIsCanDrawBitmap(false);
                            spliceItemView5.setIsCanDrawBitmap(false);
                            spliceVerticalItem6.setIsCanDrawBitmap(false);
                            spliceVerticalItem7.setIsCanDrawBitmap(false);
                            spliceItemView1.forceRedraw();
                            spliceVerticalItem2.forceRedraw();
                            spliceVerticalItem3.forceRedraw();
                            spliceItemView4.forceRedraw();
                            spliceItemView5.forceRedraw();
                            spliceVerticalItem6.forceRedraw();
                            spliceVerticalItem7.forceRedraw();
                        } else if (size == 8) {
                            spliceItemView1.setIsCanDrawBitmap(false);
                            spliceVerticalItem2.setIsCanDrawBitmap(false);
                            spliceVerticalItem3.setIsCanDrawBitmap(false);
                            spliceItemView4.setIsCanDrawBitmap(false);
                            spliceItemView5.setIsCanDrawBitmap(false);
                            spliceVerticalItem6.setIsCanDrawBitmap(false);
                            spliceVerticalItem7.setIsCanDrawBitmap(false);
                            spliceVerticalItem8.setIsCanDrawBitmap(false);
                            spliceItemView1.forceRedraw();
                            spliceVerticalItem2.forceRedraw();
                            spliceVerticalItem3.forceRedraw();
                            spliceItemView4.forceRedraw();
                            spliceItemView5.forceRedraw();
                            spliceVerticalItem6.forceRedraw();
                            spliceVerticalItem7.forceRedraw();
                            spliceVerticalItem8.forceRedraw();
                        } else if (size == 9) {
                            spliceItemView1.setIsCanDrawBitmap(false);
                            spliceVerticalItem2.setIsCanDrawBitmap(false);
                            spliceVerticalItem3.setIsCanDrawBitmap(false);
                            spliceItemView4.setIsCanDrawBitmap(false);
                            spliceItemView5.setIsCanDrawBitmap(false);
                            spliceVerticalItem6.setIsCanDrawBitmap(false);
                            spliceVerticalItem7.setIsCanDrawBitmap(false);
                            spliceVerticalItem8.setIsCanDrawBitmap(false);
                            spliceVerticalItem9.setIsCanDrawBitmap(false);
                            spliceItemView1.forceRedraw();
                            spliceVerticalItem2.forceRedraw();
                            spliceVerticalItem3.forceRedraw();
                            spliceItemView4.forceRedraw();
                            spliceItemView5.forceRedraw();
                            spliceVerticalItem6.forceRedraw();
                            spliceVerticalItem7.forceRedraw();
                            spliceVerticalItem8.forceRedraw();
                            spliceVerticalItem9.forceRedraw();
                        }
                        // The capture is cropped to the strip, centred horizontally. For example,
                        // a 1080-wide capture with a 900-wide strip starts at x = (1080 - 900) / 2
                        // = 90.
                        Bitmap bitmap = captureView(canvasContainer);
                        int width = bottomLayout.getWidth();
                        int height = bottomLayout.getHeight();
                        try {
                            bitmap = AppPrefsUtils.cropBitmap(bitmap, (bitmap.getWidth() - width) / 2, 0, width, height);
                            // The width is normalised to 1024 and the height scales with it. A 720
                            // x 2160 strip becomes 1024 x round(1024 / 720 * 2160) = 1024 x 3072.
                            // A strip exactly 1024 wide is left unscaled.
                            if (width < 1024) {
                                bitmap = Bitmap.createScaledBitmap(bitmap, 1024,
                                        Math.round(1024.0F / (width * 1.0F) * height), true);
                            } else if (width > 1024) {
                                bitmap = Bitmap.createScaledBitmap(bitmap, 1024,
                                        Math.round(height / (width * 1.0F / 1024.0F * 1.0F)), true);
                            }
                        } catch (Exception e) {
                        }
                        MediaUtils.showVideoAdDialog(this, bitmap);
                    } else {
                        // In the horizontal strip, the fourth item is spliceHorizontalItem4, not a
                        // spliceHorizontalItem field. Keep this mapping consistent with the rotate
                        // and flip branches.
                        if (size == 2) {
                            spliceHorizontalItem1.setIsCanDrawBitmap(false);
                            spliceHorizontalItem2.setIsCanDrawBitmap(false);
                            spliceHorizontalItem1.forceRedraw();
                            spliceHorizontalItem2.forceRedraw();
                        } else if (size == 3) {
                            spliceHorizontalItem1.setIsCanDrawBitmap(false);
                            spliceHorizontalItem2.setIsCanDrawBitmap(false);
                            spliceHorizontalItem3.setIsCanDrawBitmap(false);
                            spliceHorizontalItem1.forceRedraw();
                            spliceHorizontalItem2.forceRedraw();
                            spliceHorizontalItem3.forceRedraw();
                        } else if (size == 4) {
                            spliceHorizontalItem1.setIsCanDrawBitmap(false);
                            spliceHorizontalItem2.setIsCanDrawBitmap(false);
                            spliceHorizontalItem3.setIsCanDrawBitmap(false);
                            spliceHorizontalItem4.setIsCanDrawBitmap(false);
                            spliceHorizontalItem1.forceRedraw();
                            spliceHorizontalItem2.forceRedraw();
                            spliceHorizontalItem3.forceRedraw();
                            spliceHorizontalItem4.forceRedraw();
                        } else if (size == 5) {
                            spliceHorizontalItem1.setIsCanDrawBitmap(false);
                            spliceHorizontalItem2.setIsCanDrawBitmap(false);
                            spliceHorizontalItem3.setIsCanDrawBitmap(false);
                            spliceHorizontalItem4.setIsCanDrawBitmap(false);
                            spliceHorizontalItem5.setIsCanDrawBitmap(false);
                            spliceHorizontalItem1.forceRedraw();
                            spliceHorizontalItem2.forceRedraw();
                            spliceHorizontalItem3.forceRedraw();
                            spliceHorizontalItem4.forceRedraw();
                            spliceHorizontalItem5.forceRedraw();
                        } else if (size == 6) {
                            spliceHorizontalItem1.setIsCanDrawBitmap(false);
                            spliceHorizontalItem2.setIsCanDrawBitmap(false);
                            spliceHorizontalItem3.setIsCanDrawBitmap(false);
                            spliceHorizontalItem4.setIsCanDrawBitmap(false);
                            spliceHorizontalItem5.setIsCanDrawBitmap(false);
                            spliceHorizontalItem6.setIsCanDrawBitmap(false);
                            spliceHorizontalItem1.forceRedraw();
                            spliceHorizontalItem2.forceRedraw();
                            spliceHorizontalItem3.forceRedraw();
                            spliceHorizontalItem4.forceRedraw();
                            spliceHorizontalItem5.forceRedraw();
                            spliceHorizontalItem6.forceRedraw();
                        } else if (size == 7) {
                            spliceHorizontalItem1.setIsCanDrawBitmap(false);
                            spliceHorizontalItem2.setIsCanDrawBitmap(false);
                            spliceHorizontalItem3.setIsCanDrawBitmap(false);
                            spliceHorizontalItem4.setIsCanDrawBitmap(false);
                            spliceHorizontalItem5.setIsCanDrawBitmap(false);
                            spliceHorizontalItem6.setIsCanDrawBitmap(false);
                            spliceHorizontalItem7.setIsCanDrawBitmap(false);
                            spliceHorizontalItem1.forceRedraw();
                            spliceHorizontalItem2.forceRedraw();
                            spliceHorizontalItem3.forceRedraw();
                            spliceHorizontalItem4.forceRedraw();
                            spliceHorizontalItem5.forceRedraw();
                            spliceHorizontalItem6.forceRedraw();
                            spliceHorizontalItem7.forceRedraw();
                        } else if (size == 8) {
                            spliceHorizontalItem1.setIsCanDrawBitmap(false);
                            spliceHorizontalItem2.setIsCanDrawBitmap(false);
                            spliceHorizontalItem3.setIsCanDrawBitmap(false);
                            spliceHorizontalItem4.setIsCanDrawBitmap(false);
                            spliceHorizontalItem5.setIsCanDrawBitmap(false);
                            spliceHorizontalItem6.setIsCanDrawBitmap(false);
                            spliceHorizontalItem7.setIsCanDrawBitmap(false);
                            spliceHorizontalItem8.setIsCanDrawBitmap(false);
                            spliceHorizontalItem1.forceRedraw();
                            spliceHorizontalItem2.forceRedraw();
                            spliceHorizontalItem3.forceRedraw();
                            spliceHorizontalItem4.forceRedraw();
                            spliceHorizontalItem5.forceRedraw();
                            spliceHorizontalItem6.forceRedraw();
                            spliceHorizontalItem7.forceRedraw();
                            spliceHorizontalItem8.forceRedraw();
                        } else if (size == 9) {
                            spliceHorizontalItem1.setIsCanDrawBitmap(false);
                            spliceHorizontalItem2.setIsCanDrawBitmap(false);
                            spliceHorizontalItem3.setIsCanDrawBitmap(false);
                            spliceHorizontalItem4.setIsCanDrawBitmap(false);
                            spliceHorizontalItem5.setIsCanDrawBitmap(false);
                            spliceHorizontalItem6.setIsCanDrawBitmap(false);
                            spliceHorizontalItem7.setIsCanDrawBitmap(false);
                            spliceHorizontalItem8.setIsCanDrawBitmap(false);
                            spliceHorizontalItem9.setIsCanDrawBitmap(false);
                            spliceHorizontalItem1.forceRedraw();
                            spliceHorizontalItem2.forceRedraw();
                            spliceHorizontalItem3.forceRedraw();
                            spliceHorizontalItem4.forceRedraw();
                            spliceHorizontalItem5.forceRedraw();
                            spliceHorizontalItem6.forceRedraw();
                            spliceHorizontalItem7.forceRedraw();
                            spliceHorizontalItem8.forceRedraw();
                            spliceHorizontalItem9.forceRedraw();
                        }
                        Bitmap bitmap = captureView(canvasContainer);
                        int width = horizontalSplicePanel.getWidth();
                        int height = horizontalSplicePanel.getHeight();
                        try {
                            // Horizontal strip: the crop is centred vertically. For example, a
                            // capture 1400 high with a 1000-high strip starts at y = 200.
                            bitmap = AppPrefsUtils.cropBitmap(bitmap, 0, (bitmap.getHeight() - height) / 2, width, height);
                            // The height is normalised to 1024 and the width scales with it. A
                            // 1800 x 600 strip becomes round(1024 / 600 * 1800) x 1024 = 3072 x
                            // 1024.
                            if (height < 1024) {
                                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(1024.0F / (height * 1.0F) * width),
                                        1024, true);
                            } else if (height > 1024) {
                                bitmap = Bitmap.createScaledBitmap(bitmap,
                                        Math.round(width / (height * 1.0F / 1024.0F * 1.0F)), 1024, true);
                            }
                        } catch (Exception e) {
                        }
                        MediaUtils.showVideoAdDialog(this, bitmap);
                    }
                } else {
                    clearEditState();
                    // layoutMode chooses the layout. 0 is the grid PuzzleView, 1 is
                    // FreePuzzleView and 2 is FreePathView. Only the active one has its selection
                    // cleared before capture.
                    int mode = layoutMode;
                    if (mode != 0) {
                        if (mode != 1) {
                            if (mode == 2) {
                                freePathView.disableRedLines();
                            }
                        } else {
                            freePuzzleView.deselectAll();
                        }
                    } else {
                        // A border colour of 0 is fully transparent, so the selected piece's
                        // outline does not show in the capture.
                        puzzleView.setSelectedBorderColor(0);
                    }
                    MediaUtils.showVideoAdDialog(this, captureView(canvasContainer));
                }
            } else {
                // This is reached whenever the gate is not applied or no sticker matched.
                saveImage();
            }
        } else if (v == albumButton) {
            // change_photo is stored before the selector opens so that the result can be told
            // apart from a first pick.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("change_photo", true).apply();
            ImageSelfie15SingleSelectorActivity.launch(this, 0, true, 0);
            overridePendingTransition(R.anim.activity_in_from_left_to_screen, R.anim.activity_out);
        } else if (v == rotateButton) {
            if (spliceLayout.getVisibility() == View.GONE) {
                int mode = layoutMode;
                if (mode != 0) {
                    if (mode != 1) {
                        if (mode == 2) {
                            FreePathView view1 = freePathView;
                            // Rotate acts only on the selected piece. With no selection, nothing
                            // changes, but isSave is still cleared below.
                            PuzzlePiece piece = view1.selectedPiece;
                            if (piece != null) {
                                piece.rotate(90.0F);
                                view1.invalidate();
                            }
                        }
                    } else {
                        FreePuzzleView view1 = freePuzzleView;
                        app.res.puzzle.PuzzlePiece piece = view1.selectedPiece;
                        if (piece != null) {
                            // The stored rotation stays in [0, 360). For example, 270 + 90 gives
                            // 0. The flip branch below relies on this value to undo and redo the
                            // rotation.
                            piece.rotation = (piece.rotation + 90.0F) % 360.0F;
                            piece.matrix.postRotate(90.0F, piece.imageRect.centerX(), piece.imageRect.centerY());
                            // The frame and the rotate handle's hit area follow the new rotation,
                            // so both stay in step with the matrix.
                            piece.updateFrame();
                            view1.invalidate();
                        }
                    }
                } else {
                    PuzzleView view1 = puzzleView;
                    view1.rotatePiece(view1.selectedPiece, 90.0F, true);
                }
            } else {
                // selectedPos uses positions 1 through 9. Position 0, or any other value, matches
                // no item and does nothing.
                int pos = this.selectedPos;
                if (pos == 1) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceItemView1.rotate90();
                    } else {
                        spliceHorizontalItem1.rotate90();
                    }
                } else if (pos == 2) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceVerticalItem2.rotate90();
                    } else {
                        spliceHorizontalItem2.rotate90();
                    }
                } else if (pos == 3) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceVerticalItem3.rotate90();
                    } else {
                        spliceHorizontalItem3.rotate90();
                    }
                } else if (pos == 4) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceItemView4.rotate90();
                    } else {
                        spliceHorizontalItem4.rotate90();
                    }
                } else if (pos == 5) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceItemView5.rotate90();
                    } else {
                        spliceHorizontalItem5.rotate90();
                    }
                } else if (pos == 6) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceVerticalItem6.rotate90();
                    } else {
                        spliceHorizontalItem6.rotate90();
                    }
                } else if (pos == 7) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceVerticalItem7.rotate90();
                    } else {
                        spliceHorizontalItem7.rotate90();
                    }
                } else if (pos == 8) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceVerticalItem8.rotate90();
                    } else {
                        spliceHorizontalItem8.rotate90();
                    }
                } else if (pos == 9) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceVerticalItem9.rotate90();
                    } else {
                        spliceHorizontalItem9.rotate90();
                    }
                }
            }
            // Clearing isSave makes a later back press from the main menu show the exit dialog.
            ImageUtils.isSave = false;
        } else if (v == mirrorButton) {
            if (spliceLayout.getVisibility() == View.GONE) {
                int mode = layoutMode;
                if (mode != 0) {
                    if (mode != 1) {
                        if (mode == 2) {
                            FreePathView view1 = freePathView;
                            PuzzlePiece piece = view1.selectedPiece;
                            if (piece != null) {
                                // The flag is toggled together with the matrix mirror. Both must
                                // change together or the stored state drifts from what is drawn.
                                piece.flipHorizontal ^= true;
                                piece.transformPath.postScale(-1.0F, 1.0F, piece.scaledBounds.centerX(), piece.scaledBounds.centerY());
                                piece.transformPath.toString();
                                view1.invalidate();
                            }
                        }
                    } else {
                        FreePuzzleView view1 = freePuzzleView;
                        app.res.puzzle.PuzzlePiece piece = view1.selectedPiece;
                        if (piece != null) {
                            piece.flipped ^= true;
                            // To flip about the piece's own axis, the rotation is first undone,
                            // then the piece is mirrored, then the rotation is reapplied.
                            // Mirroring the rotated matrix directly would flip it along the screen
                            // axis instead.
                            piece.matrix.postRotate(-piece.rotation, piece.imageRect.centerX(), piece.imageRect.centerY());
                            piece.matrix.postScale(-1.0F, 1.0F, piece.imageRect.centerX(), piece.imageRect.centerY());
                            piece.matrix.postRotate(piece.rotation, piece.imageRect.centerX(), piece.imageRect.centerY());
                            view1.invalidate();
                        }
                    }
                } else {
                    PuzzleView view1 = puzzleView;
                    view1.flipPieceHorizontally(view1.selectedPiece, true);
                }
            } else {
                int pos = this.selectedPos;
                if (pos == 1) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceItemView1.flipHorizontal();
                    } else {
                        spliceHorizontalItem1.flipHorizontal();
                    }
                } else if (pos == 2) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceVerticalItem2.flipHorizontal();
                    } else {
                        spliceHorizontalItem2.flipHorizontal();
                    }
                } else if (pos == 3) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceVerticalItem3.flipHorizontal();
                    } else {
                        spliceHorizontalItem3.flipHorizontal();
                    }
                } else if (pos == 4) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceItemView4.flipHorizontal();
                    } else {
                        spliceHorizontalItem4.flipHorizontal();
                    }
                } else if (pos == 5) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceItemView5.flipHorizontal();
                    } else {
                        spliceHorizontalItem5.flipHorizontal();
                    }
                } else if (pos == 6) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceVerticalItem6.flipHorizontal();
                    } else {
                        spliceHorizontalItem6.flipHorizontal();
                    }
                } else if (pos == 7) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceVerticalItem7.flipHorizontal();
                    } else {
                        spliceHorizontalItem7.flipHorizontal();
                    }
                } else if (pos == 8) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceVerticalItem8.flipHorizontal();
                    } else {
                        spliceHorizontalItem8.flipHorizontal();
                    }
                } else if (pos == 9) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceVerticalItem9.flipHorizontal();
                    } else {
                        spliceHorizontalItem9.flipHorizontal();
                    }
                }
            }
            ImageUtils.isSave = false;
        } else if (v == reversalButton) {
            if (spliceLayout.getVisibility() == View.GONE) {
                int mode = layoutMode;
                if (mode != 0) {
                    if (mode != 1) {
                        if (mode == 2) {
                            FreePathView view1 = freePathView;
                            PuzzlePiece piece = view1.selectedPiece;
                            if (piece != null) {
                                piece.flipVertical ^= true;
                                piece.transformPath.postScale(1.0F, -1.0F, piece.scaledBounds.centerX(), piece.scaledBounds.centerY());
                                piece.transformPath.toString();
                                view1.invalidate();
                            }
                        }
                    } else {
                        // Free-puzzle vertical flip is delegated to the view, unlike the
                        // horizontal flip, which is done inline above.
                        freePuzzleView.flipSelectedPiece();
                    }
                } else {
                    PuzzleView view1 = puzzleView;
                    view1.flipPieceVertically(view1.selectedPiece, true);
                }
            } else {
                int pos = this.selectedPos;
                if (pos == 1) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceItemView1.flipVertical();
                    } else {
                        spliceHorizontalItem1.flipVertical();
                    }
                } else if (pos == 2) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceVerticalItem2.flipVertical();
                    } else {
                        spliceHorizontalItem2.flipVertical();
                    }
                } else if (pos == 3) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceVerticalItem3.flipVertical();
                    } else {
                        spliceHorizontalItem3.flipVertical();
                    }
                } else if (pos == 4) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceItemView4.flipVertical();
                    } else {
                        spliceHorizontalItem4.flipVertical();
                    }
                } else if (pos == 5) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceItemView5.flipVertical();
                    } else {
                        spliceHorizontalItem5.flipVertical();
                    }
                } else if (pos == 6) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceVerticalItem6.flipVertical();
                    } else {
                        spliceHorizontalItem6.flipVertical();
                    }
                } else if (pos == 7) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceVerticalItem7.flipVertical();
                    } else {
                        spliceHorizontalItem7.flipVertical();
                    }
                } else if (pos == 8) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceVerticalItem8.flipVertical();
                    } else {
                        spliceHorizontalItem8.flipVertical();
                    }
                } else if (pos == 9) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceVerticalItem9.flipVertical();
                    } else {
                        spliceHorizontalItem9.flipVertical();
                    }
                }
            }
            ImageUtils.isSave = false;
        } else {
            if (v == squareImageView) {
                try {
                    // This switches to free-puzzle mode only when it is not already active. It
                    // hides the other two layouts and clears both adapters' selections. Any
                    // exception leaves the views as they were partly set.
                    if (layoutMode != 1) {
                        freePuzzleView.setVisibility(View.VISIBLE);
                        puzzleView.setVisibility(View.GONE);
                        freePathView.setVisibility(View.GONE);
                        freeModeIndicator.setVisibility(View.VISIBLE);
                        puzzleAdapter.clearSelection();
                        freePathAdapter.clearSelection();
                        layoutMode = 1;
                    }
                } catch (Exception e) {
                }
            } else if (v == rightIcon) {
                // Edit modes map to panels as follows: 1 text, 2 sticker, 3 doodle, 4 background,
                // 5 border, 6 ratio, 7 tag, 8 filter. Confirming closes the panel and returns to
                // the main menu.
                int mode = currentMode;
                boolean goBack;
                if (mode == 3) {
                    doodleView.setIsDoodle(false);
                    doodleFragment.hideToolsLayout();
                    goBack = false;
                } else if (mode == 4) {
                    backgroundFragment.releaseAdapters();
                    backgroundFragment.resetBackgroundPanelHeight();
                    goBack = false;
                } else if (mode == 7) {
                    tagStickerView.freezeAllTags();
                    addTagFragment.backToMain();
                    goBack = false;
                } else if (mode == 1) {
                    textStickerView.markAllKept();
                    addTextFragment.resetPanelHeight();
                    goBack = false;
                } else if (mode == 8) {
                    filterActive = false;
                    // Only the filter panel can refuse to close. When handleBack returns true, the
                    // panel stays open and no reset happens.
                    goBack = filterListFragment.handleBack();
                } else {
                    if (mode == 2) {
                        stickerFragment.resetStickerSelection();
                    } else if (mode == 6) {
                        ratioFragment.setCompactLayout();
                    } else if (mode == 5) {
                        borderFragment.backToMain();
                    }
                    goBack = false;
                }
                // Returning to the main menu resets the pager, the menu and the toolbar, and shows
                // the save button again.
                if (!goBack) {
                    clearEditState();
                    currentMode = 0;
                    viewPager.setCurrentItem(0);
                    mainMenuFragment.onReset();
                    showMainToolbar();
                    ImageUtils.isSave = false;
                    saveButton.setVisibility(View.VISIBLE);
                    // If splice mode was active, its menu is reopened through the splice button. A
                    // failure there is ignored so the reset still stands.
                    if (spliceLayout.getVisibility() == View.VISIBLE) {
                        try {
                            mainMenuFragment.spliceButton.performClick();
                        } catch (Exception e) {
                        }
                    }
                }
            } else if (v == leftIcon) {
                // The left button discards the open panel through resetEditPanel, then restores
                // the splice menu in the same way the right button does.
                resetEditPanel();
                if (spliceLayout.getVisibility() == View.VISIBLE) {
                    try {
                        mainMenuFragment.spliceButton.performClick();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
    public View changePhotoDialogView;
    // Launch time tracking
    public long launchTime;
    public CollageLayoutModel selectedLayout;
    public RecyclerView freePathList;
    public List<CollageLayoutModel> filteredLayouts;
    public LinearLayout horizontalSplicePanel;
    public TextView filterAlphaText;
    public int borderPx = DensityUtils.dpToPx(1.0F);
    public int circlePx = 0;
    public int maxPhotoCount = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // The static instance lets other classes reach the live screen. onDestroy sets it back
            // to null, so anyone reading it must handle null.
            instance = this;
            launchTime = System.currentTimeMillis();
            readIntentExtras();
            setContentView(LayoutIds.activity_puzzle_ratio);

            String.valueOf(collageType);

            stickerContainer = (FrameLayout) findViewById(ViewIds.fl_workplace);
            loadingView = (RotateLoading) findViewById(ViewIds.loading_image);
            loadingView.start();

            setupDialog();
            registerReceivers();

            initViews();
            bindClickListeners();

            // The flag is forced off on every start and again in onDestroy. Only code elsewhere
            // can turn it on, and while it is on, Back returns to the selector.
            ImageUtils.featureFlagQ = false;

            // A null window background avoids painting a background behind a layout that already
            // fills the screen.
            getWindow().setBackgroundDrawable(null);
        } catch (Exception | OutOfMemoryError e) {
            finish();
            ToastUtils.makeText(this, StringResources.error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both receivers are registered with LocalBroadcastManager in registerReceivers. They must
        // be unregistered from the same manager, or the broadcasts would keep this destroyed
        // activity alive.
        if (this.actionReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.actionReceiver);
        }
        if (this.backgroundReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.backgroundReceiver);
        }

        com.bumptech.glide.Glide.get(this).clearMemory();

        // Bitmaps are recycled before the references are dropped so their pixel memory is released
        // now rather than at a later collection. Nothing may read bitmaps after this point,
        // because the list is null.
        if (bitmaps != null) {
            for (Bitmap bitmap : bitmaps) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            bitmaps = null;
        }

        if (selectedPaths != null) {
            selectedPaths.clear();
            selectedPaths = null;
        }

        // Every piece held by the three collage views is released in turn, including the selected,
        // replace and previous pieces. The fields are then nulled so no draw pass can touch a
        // recycled bitmap.
        if (freePuzzleView != null) {
            if (freePuzzleView.pieces != null && freePuzzleView.pieces.size() > 0) {
                for (int i = 0; i < freePuzzleView.pieces.size(); i++) {
                    freePuzzleView.pieces.get(i).recycle();
                }

                freePuzzleView.pieces.clear();
                freePuzzleView.pieces = null;
            }
            if (freePuzzleView.selectedPiece != null) {
                freePuzzleView.selectedPiece.recycle();
                freePuzzleView.selectedPiece = null;
            }
            if (freePuzzleView.previousPiece != null) {
                freePuzzleView.previousPiece.recycle();
                freePuzzleView.previousPiece = null;
            }
            if (freePuzzleView.puzzleLayout != null) {
                freePuzzleView.puzzleLayout = null;
            }
            freePuzzleView = null;
        }
        if (puzzleView != null) {
            if (puzzleView.pieces != null && puzzleView.pieces.size() > 0) {
                for (int i = 0; i < puzzleView.pieces.size(); i++) {
                    puzzleView.pieces.get(i).release();
                }
                puzzleView.pieces.clear();
                puzzleView.pieces = null;
            }
            if (puzzleView.handlingPiece != null) {
                puzzleView.handlingPiece.release();
                puzzleView.handlingPiece = null;
            }
            if (puzzleView.replacePiece != null) {
                puzzleView.replacePiece.release();
                puzzleView.replacePiece = null;
            }
            if (puzzleView.previousHandlingPiece != null) {
                puzzleView.previousHandlingPiece.release();
                puzzleView.previousHandlingPiece = null;
            }
            if (puzzleView.puzzleLayout != null) {
                puzzleView.puzzleLayout = null;
            }
            puzzleView = null;
        }
        if (freePathView != null) {
            for (int i = 0; i < freePathView.pieces.size(); i++) {
                freePathView.pieces.get(i).recycle();
            }
            freePathView.pieces.clear();
            freePathView.pieces = null;
            if (freePathView.selectedPiece != null) {
                freePathView.selectedPiece.recycle();
                freePathView.selectedPiece = null;
            }

            if (freePathView.swapTarget != null) {
                freePathView.swapTarget.recycle();
                freePathView.swapTarget = null;
            }
            if (freePathView.lastTappedPiece != null) {
                freePathView.lastTappedPiece.recycle();
                freePathView.lastTappedPiece = null;
            }
            if (freePathView.layoutModel != null) {
                freePathView.layoutModel = null;
            }
            freePathView = null;
        }

        if (viewPager != null) {
            viewPager = null;
        }
        if (bottomGalleryAdapter != null) {
            bottomGalleryAdapter = null;
        }
        mainMenuFragment = null;
        addTextFragment = null;
        stickerFragment = null;
        doodleFragment = null;
        backgroundFragment = null;
        borderFragment = null;
        ratioFragment = null;
        addTagFragment = null;
        filterListFragment = null;
        // Clearing the static instance stops other classes from reaching a destroyed activity.
        instance = null;

        System.gc();
        ImageUtils.featureFlagQ = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open text-sticker editor. It commits through the confirm
            // button, and if that throws, it only hides the panels after a delay.
            if (stickerEditLayout.rootView.getVisibility() == View.VISIBLE) {
                textEditing = false;
                try {
                    stickerEditLayout.confirmButton.performClick();
                } catch (Exception e) {
                    stickerEditLayout.hidePanelsDelayed();
                }
            } else {
                // Outside the main mode, Back resets the edit panel. If the splice view is
                // showing, it also clicks the splice menu button to leave splice mode. A failure
                // there is ignored.
                if (currentMode != 0) {
                    resetEditPanel();
                    if (spliceLayout.getVisibility() == View.VISIBLE) {
                        try {
                            mainMenuFragment.spliceButton.performClick();
                        } catch (Exception e) {
                        }
                    }
                } else {
                    if (currentMode == 0) {
                        // In the main mode, Back reopens the photo selector when the flag is on
                        // and asks before exiting otherwise.
                        if (ImageUtils.featureFlagQ) {
                            ImageSelfie15SelectorActivity.startSelector(this, 3, false, 9);
                            overridePendingTransition(AnimRes.activity_in_from_left_to_screen, AnimRes.activity_out);
                        } else {
                            showExitDialog();
                        }
                    }
                }
            }
            // Back is always consumed here. The default handler never runs for it, so the activity
            // is only closed through the paths above.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The running task is cancelled on pause so it cannot deliver a result to a hidden screen.
        // The cached bitmap is recycled because it is not reused after returning.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
        // The selector's static selection is cleared, so a later trip to the selector starts
        // empty.
        if (ImageSelfie15SelectorActivity.selectedImages.size() > 0)
            ImageSelfie15SelectorActivity.selectedImages.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Takes the mode from launchStatus. 1 shows only the free-placement view, with no layout
     * selected in either list. 0 hides all three views and selects the first grid item. Any other
     * value changes no visibility and only applies the ratio.
     */
    public final void applyLayoutMode() {
        layoutMode = launchStatus;

        if (layoutMode == 1) {
            freePuzzleView.setVisibility(View.VISIBLE);

            puzzleView.setVisibility(View.GONE);
            freePathView.setVisibility(View.GONE);
            freeModeIndicator.setVisibility(View.VISIBLE);
            puzzleAdapter.clearSelection();
            freePathAdapter.clearSelection();
            layoutMode = 1;
        } else if (layoutMode == 0) {
            puzzleView.setVisibility(View.GONE);
            freePuzzleView.setVisibility(View.GONE);
            freePathView.setVisibility(View.GONE);
            puzzleAdapter.selectedPosition = 0;
            puzzleAdapter.notifyDataSetChanged();

            freePathAdapter.clearSelection();
            freeModeIndicator.setVisibility(View.GONE);
        }

        // A ratio of 0 means none was given, and the frame keeps its current shape.
        if (pictureRatio != 0) {
            ((RatioFrameLayout) canvasFrame).setRatio(pictureRatio);
        }
    }

    public final void applyBorderSettings() {
        // borderPx is converted here as a dip value. For example, a value of 3 on a screen with
        // density 3 gives 9 px.
        int borderWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                borderPx,
                getResources().getDisplayMetrics());
        freePathView.setBorderMargin(borderWidth);
        puzzleView.setCellGap(borderWidth);
        puzzleView.setOutLineWidth(borderWidth);
        puzzleView.invalidate();
        // The free-placement view gets half the border width, truncated. For example, 9 px becomes
        // 4.
        freePuzzleView.setBorderSize((int) (borderWidth * 0.5f));
        freePuzzleView.invalidate();

        // With the red border turned on, the grid view outlines its pieces.
        puzzleView.setShowRedBorder(true);

        int radius = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                circlePx,
                getResources().getDisplayMetrics());
        freePathView.setCircleRadius(radius);
        puzzleView.setCircleRadius(radius);
        puzzleView.invalidate();
        freePuzzleView.setCircularSize(radius);
        freePuzzleView.invalidate();
        // maxPhotoCount, 5 by default, is used here as the shadow blur radius in dip.
        int shadowRadius = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                maxPhotoCount,
                getResources().getDisplayMetrics());
        freePuzzleView.setShadowBlurRadius(shadowRadius);
        freePuzzleView.invalidate();
    }

    /**
     * Each action listed must match the string the sender broadcasts. An action missing from these
     * filters is never delivered.
     */
    public final void registerReceivers() {
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction("receiver_btn_click_collage");
        actionFilter.addAction("receiver_finish");
        actionFilter.addAction("receiver_puzzle_item_click");
        actionFilter.addAction("receiver_free_path_item_click");
        actionFilter.addAction("receiver_switch_bitmap");
        actionFilter.addAction("finish_activity");
        actionFilter.addAction("receiver_load_bitmap_finished");
        actionFilter.addAction("receiver_error");
        actionFilter.addAction("receiver_back_to_main");
        actionFilter.addAction("receiver_show_addtagfragment");
        actionFilter.addAction("update_filter_thumbnail_status");
        actionFilter.addAction("show_change_photo_dialog");
        actionFilter.addAction("update_filter_bitmap");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.actionReceiver, actionFilter);

        IntentFilter backgroundFilter = new IntentFilter();
        backgroundFilter.addAction("receiver_background_set_color");
        backgroundFilter.addAction("receiver_background_set_fill");
        backgroundFilter.addAction("receiver_background_save_bg");
        backgroundFilter.addAction("receiver_background_restore_bg");
        LocalBroadcastManager.getInstance(this).registerReceiver(backgroundReceiver, backgroundFilter);
    }

    public final void setupDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, Styles.MyDialogStyle);
        // The dialog is anchored to the bottom and centred. It is 20 dp narrower than the real
        // screen width, 80 dp high and raised 113 dp from the bottom.
        changePhotoDialogView = LayoutInflater.from(this).inflate(LayoutIds.layout_dialog_collage_btn, null, false);
        changePhotoDialog = builder.setView(changePhotoDialogView)
                .create();
        dialogWindow = changePhotoDialog.getWindow();
        dialogParams = dialogWindow.getAttributes();

        dialogWidth = AppPrefsUtils.getRealScreenWidth() - DensityUtils.dpToPx(20.0F);
        dialogHeight = DensityUtils.dpToPx(80.0F);

        dialogParams.width = (int) (dialogWidth);
        dialogParams.height = (int) (dialogHeight);
        dialogParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dialogParams.x = 0;
        dialogParams.y = DensityUtils.dpToPx(113.0F);
        dialogWindow.setAttributes(dialogParams);

        // The content stays invisible until the delayed show and dismiss have run, so that first
        // cycle is never visible.
        changePhotoDialogView.setVisibility(View.INVISIBLE);
        // Show and dismiss the dialog once, then reveal its content view
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                changePhotoDialog.show();
                changePhotoDialog.dismiss();
                changePhotoDialogView.setVisibility(View.VISIBLE);
            }
        }, 200L);

        changePhotoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        //文本贴纸编辑界面
        stickerEditLayout = (FontTextStickerEditLayout) findViewById(ViewIds.text_sticker_edit_layout);
        stickerEditLayout.setActivity(this);
        //贴纸内容视图
        stickerContentLayout = new FontStickerContentLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // The sticker content layout fills the workplace frame and is centred over the collage.
        stickerContainer.addView(stickerContentLayout, params);
    }

    public final void bindClickListeners() {
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        mirrorButton.setOnClickListener(this);
        reversalButton.setOnClickListener(this);
        squareImageView.setOnClickListener(this);

        rightIcon.setOnClickListener(this);
        leftIcon.setOnClickListener(this);

        puzzleAdapter.setOnItemClickListener(new PuzzleItemListener());
        puzzleView.setOnPieceSelectedlistener(new PuzzleViewListener());
        freePuzzleView.setOnPieceSelectedlistener(new FreePuzzleListener());

        // Vertical splice: the splice view and bottom bar are shown, the horizontal panel and the
        // main menu sub-panels are hidden, and the vertical icon is marked as selected. Exceptions
        // are swallowed so a tap never crashes the editor.
        spliceVerticalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    canvasContainer.setVisibility(View.GONE);
                    spliceLayout.setVisibility(View.VISIBLE);
                    spliceLayout.reset();
                    bottomLayout.setVisibility(View.VISIBLE);
                    horizontalSplicePanel.setVisibility(View.GONE);

                    mainMenuFragment.backgroundButton.setVisibility(View.GONE);
                    mainMenuFragment.borderButton.setVisibility(View.GONE);
                    mainMenuFragment.ratioButton.setVisibility(View.GONE);

                    spliceVerticalButton.setImageResource(DrawableRes.ic_splice_v_select);
                    spliceHorizontalButton.setImageResource(DrawableRes.ic_splice_h);

                    // Drawing is switched off on each vertical splice item while the splice view
                    // refreshes.
                    spliceItemView1.setIsCanDrawBitmap(false);
                    spliceVerticalItem2.setIsCanDrawBitmap(false);
                    spliceVerticalItem3.setIsCanDrawBitmap(false);
                    spliceItemView4.setIsCanDrawBitmap(false);
                    spliceItemView5.setIsCanDrawBitmap(false);
                    spliceVerticalItem6.setIsCanDrawBitmap(false);
                    spliceVerticalItem7.setIsCanDrawBitmap(false);
                    spliceVerticalItem8.setIsCanDrawBitmap(false);
                    spliceVerticalItem9.setIsCanDrawBitmap(false);

                    // Listeners are told to rebuild their filter previews from the changed bitmap.
                    LocalBroadcastManager.getInstance(PuzzleSelfie15Activity.this)
                            .sendBroadcast(new Intent("update_filter_bitmap"));
                } catch (Exception e) {
                }
            }
        });
        // Horizontal splice mirrors the vertical handler. The bottom bar is hidden, the horizontal
        // panel is shown, the horizontal icon is marked and the horizontal item set is switched
        // off.
        spliceHorizontalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    canvasContainer.setVisibility(View.GONE);
                    spliceLayout.setVisibility(View.VISIBLE);
                    spliceLayout.reset();
                    bottomLayout.setVisibility(View.GONE);
                    horizontalSplicePanel.setVisibility(View.VISIBLE);

                    mainMenuFragment.backgroundButton.setVisibility(View.GONE);
                    mainMenuFragment.borderButton.setVisibility(View.GONE);
                    mainMenuFragment.ratioButton.setVisibility(View.GONE);

                    spliceVerticalButton.setImageResource(DrawableRes.ic_splice_v);
                    spliceHorizontalButton.setImageResource(DrawableRes.ic_splice_h_select);

                    spliceHorizontalItem1.setIsCanDrawBitmap(false);
                    spliceHorizontalItem2.setIsCanDrawBitmap(false);
                    spliceHorizontalItem3.setIsCanDrawBitmap(false);
                    spliceHorizontalItem4.setIsCanDrawBitmap(false);
                    spliceHorizontalItem5.setIsCanDrawBitmap(false);
                    spliceHorizontalItem6.setIsCanDrawBitmap(false);
                    spliceHorizontalItem7.setIsCanDrawBitmap(false);
                    spliceHorizontalItem8.setIsCanDrawBitmap(false);
                    spliceHorizontalItem9.setIsCanDrawBitmap(false);

                    LocalBroadcastManager.getInstance(PuzzleSelfie15Activity.this).sendBroadcast(new Intent("update_filter_bitmap"));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Builds the free-path list and view for the current photo count and loads the first matching
     * layout with the chosen photos.
     */
    public final void initFreePathView() {
        freePathView = (FreePathView) findViewById(ViewIds.free_path_view);
        freePathList = (RecyclerView) findViewById(ViewIds.free_path_list);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL,
                false);
        freePathList.setLayoutManager(horizontalLayoutManager);

        if (freePathAdapter == null) {
            freePathAdapter = new FreePathAdapter(this);
        }

        List<CollageLayoutModel> layouts = collageLayoutModels;
        int collageType = this.collageType;

        // Keep only the layouts made for the current photo count ("<count>-..."), two-photo ones for a single photo
        ArrayList<CollageLayoutModel> filtered = new ArrayList<>();
        CollageLayoutModel currentLayout;
        if (layouts != null) {
            for (int i = 0; i < layouts.size(); i++) {

                currentLayout = layouts.get(i);

                // For example, with collageType 3 only names starting with "3-" are kept. A type
                // of 1 keeps the "2-" layouts. A type of 0 or below keeps none.
                if (collageType >= 2 && currentLayout.name.startsWith(collageType + "-")) {
                    filtered.add(currentLayout);
                } else if (collageType == 1 && currentLayout.name.startsWith("2-")) {
                    filtered.add(currentLayout);
                }
            }
        }
        filteredLayouts = filtered;
        // The list thumbnails draw path and outer borders with a 1 dp stroke.
        freePathAdapter.needDrawPathBorder = true;
        freePathAdapter.needDrawOuterBorder = true;
        freePathAdapter.borderStrokeWidth = AppPrefsUtils.dpToPxFloat(getApplicationContext(), 1.0F);
        freePathAdapter.layoutModels = filteredLayouts;
        freePathAdapter.bitmaps = null;
        freePathAdapter.notifyDataSetChanged();
        freePathList.setAdapter(freePathAdapter);

        // The first matching layout is the initial choice, so at least one layout must match the
        // photo count.
        int selectedLayoutIndex = 0;
        selectedLayout = filteredLayouts.get(selectedLayoutIndex);
        freePathView.setCollageLayoutModel(selectedLayout);
        freePathView.addPieces(bitmaps);

        // Repeat the chosen photos to fill the remaining cells of the layout
        if (bitmaps.size() == selectedPaths.size() && selectedPaths.size() < selectedLayout.count()) {
            for (int i = selectedPaths.size(); i < selectedLayout.count(); i++) {
                Bitmap bitmap = bitmaps.get(i % selectedPaths.size());
                freePathView.addPiece(bitmap, i);
            }
        }

        freePathView.invalidate();

        freePathAdapter.setOnItemClickListener(new FreePathItemListener());
        freePathView.setOnPieceSelectedListener(new FreePathListener());
    }
    /**
     * The spinner stays visible for at least this long after launch, in ms, to avoid a flash.
     */
    private static final int BITMAP_LOADING_DELAY = 1000;
    /**
     * Target edge in px for sampling a camera photo on normal heaps.
     */
    private static final int COLLAGE_MAX_SIZE = 600;  // Kích thước tối đa
    /**
     * Target edge in px used when the heap is at or below the threshold.
     */
    private static final int COLLAGE_MAX_SIZE_LOW_MEM = 150;
    /**
     * The threshold is compared against maxMemory in MB.
     */
    private static final int LOW_MEMORY_THRESHOLD = 64; // MB
    public LinearLayout paintStrokeWidthLayout;
    public LinearLayout doodleLayout;
    public SeekBar filterAlphaSeekBar;

    /**
     * Binds every view and creates the editing fragments, then starts loading bitmaps.
     * collageType, launchFlag, selectedPaths and changePhotoDialogView must already be set, because they are
     * read here.
     */
    public final void initViews() {
        // Ánh xạ các nút chức năng chính
        backButton = findViewById(ViewIds.back_up);
        saveButton = findViewById(ViewIds.save);
        canvasFrame = findViewById(ViewIds.fl_workplace);

        // Khởi tạo các Fragment chức năng (Module chỉnh sửa)

        this.addTextFragment = new AddTextFragment();
        this.textStickerView2 = findViewById(ViewIds.textStickerView_collage);
        // The text sticker view reports back to this fragment instance, so the fragment has to be
        // created first.
        this.textStickerView2.setAddTextFragment(this.addTextFragment);

        this.stickerFragment = new StirckerFragment();
        this.stickerView = findViewById(ViewIds.sticker_panel_collage);

        this.doodleFragment = new DoodleFragment();
        this.gestureLayout = findViewById(ViewIds.doodle_gestureView);
        this.doodleView = findViewById(ViewIds.custom_paint_view_collage);
        // Mosaic drawing is turned on for the doodle view of this screen.
        this.doodleView.mosaicEnabled = true;

        this.backgroundFragment = new BackgroundFragment();
        this.borderFragment = new BorderFragment();
        this.ratioFragment = new RatioFragment();
        this.addTagFragment = new AddTagFragment();

        this.tagStickerView = findViewById(ViewIds.tag_sticker_collage);
        // The tag sticker view is controlled by the tag fragment created just above.
        this.tagStickerView.setController(this.addTagFragment);

        this.filterListFragment = new FilterListFragment();
        // The filter fragment keeps a reference to this activity.
        this.filterListFragment.activity = this;
        this.mainMenuFragment = new MainMenuFragment();

        // Khu vực điều khiển độ dày nét vẽ Doodle
        this.paintStrokeWidthLayout = findViewById(ViewIds.paint_stokewidth_seekbar_layout);
        this.contentLayout = findViewById(ViewIds.paint_stokewidth_seekbar_touch_layout);
        this.seekBarView = findViewById(ViewIds.paint_stokewidth_seekbar);

        // Khu vực điều khiển độ trong suốt của bộ lọc
        this.doodleLayout = findViewById(ViewIds.filter_seekbar_layout);
        this.contentFrame = findViewById(ViewIds.filter_alpha_seekbar_touch_layout);
        this.filterAlphaText = findViewById(ViewIds.filter_alpha_text);
        this.filterAlphaSeekBar = findViewById(ViewIds.filter_alpha_seekbar);

        // Cấu hình ViewPager dưới cùng (Bottom Gallery)
        this.viewPager = findViewById(ViewIds.bottom_gallery_collage);
        // The adapter is kept in a field as well as being set on the pager, so it can be reached
        // later.
        this.viewPager.setAdapter(this.bottomGalleryAdapter = new BottomGalleryAdapter(this.getSupportFragmentManager(), this));

        // Các thành phần phụ trợ điều hướng
        this.divider = findViewById(ViewIds.bottom_margin_view);
        this.headerLayout = findViewById(ViewIds.bottom_btn_layout_collage);
        this.cancelText = findViewById(ViewIds.current_edit_name_collage);
        this.leftIcon = findViewById(ViewIds.btn_exit_collage);
        this.rightIcon = findViewById(ViewIds.btn_commit_collage);

        // Mapping các nút chức năng trong thanh công cụ phía dưới (changePhotoDialogView)
        this.albumButton = this.changePhotoDialogView.findViewById(ViewIds.btn_album);
        this.rotateButton = this.changePhotoDialogView.findViewById(ViewIds.btn_rotate);
        this.mirrorButton = this.changePhotoDialogView.findViewById(ViewIds.btn_mirror);
        this.reversalButton = this.changePhotoDialogView.findViewById(ViewIds.btn_reversal);

        // [Phần SPLICE]
        this.puzzlePanel = findViewById(ViewIds.ll_puzzle_panel);
        this.canvasContainer = findViewById(ViewIds.puzzle_workplace);
        this.splicePanel = findViewById(ViewIds.splice_layout);
        this.spliceVerticalButton = findViewById(ViewIds.splice_vertical);
        this.spliceHorizontalButton = findViewById(ViewIds.splice_horizontal);
        this.spliceLayout = findViewById(ViewIds.splice_workplace);
        this.bottomLayout = findViewById(ViewIds.splice_v_workplace);
        this.horizontalSplicePanel = findViewById(ViewIds.splice_h_workplace);

        // Ánh xạ 9 kiểu ghép khung (1 đến 9 lớp)
        this.spliceItemView1 = findViewById(ViewIds.splice_item_v_1);
        this.spliceVerticalItem2 = findViewById(ViewIds.splice_item_v_2);
        this.spliceVerticalItem3 = findViewById(ViewIds.splice_item_v_3);
        this.spliceItemView4 = findViewById(ViewIds.splice_item_v_4);
        this.spliceItemView5 = findViewById(ViewIds.splice_item_v_5);
        this.spliceVerticalItem6 = findViewById(ViewIds.splice_item_v_6);
        this.spliceVerticalItem7 = findViewById(ViewIds.splice_item_v_7);
        this.spliceVerticalItem8 = findViewById(ViewIds.splice_item_v_8);
        this.spliceVerticalItem9 = findViewById(ViewIds.splice_item_v_9);

        this.spliceHorizontalItem1 = findViewById(ViewIds.splice_item_h_1);
        this.spliceHorizontalItem2 = findViewById(ViewIds.splice_item_h_2);
        this.spliceHorizontalItem3 = findViewById(ViewIds.splice_item_h_3);
        this.spliceHorizontalItem4 = findViewById(ViewIds.splice_item_h_4);
        this.spliceHorizontalItem5 = findViewById(ViewIds.splice_item_h_5);
        this.spliceHorizontalItem6 = findViewById(ViewIds.splice_item_h_6);
        this.spliceHorizontalItem7 = findViewById(ViewIds.splice_item_h_7);
        this.spliceHorizontalItem8 = findViewById(ViewIds.splice_item_h_8);
        this.spliceHorizontalItem9 = findViewById(ViewIds.splice_item_h_9);

        // [Phần PUZZLE]
        this.puzzleView = findViewById(ViewIds.puzzle_view);
        this.menuRecyclerView = findViewById(ViewIds.puzzle_list);

        this.layoutManager = new LinearLayoutManager(this);
        this.layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.menuRecyclerView.setLayoutManager(this.layoutManager);

        this.puzzleAdapter = new PuzzleAdapter(this);
        this.puzzleAdapter.needDrawBorder = true;
        this.puzzleAdapter.needDrawOuterBorder = true;
        // The thumbnail border is 1 dp converted to pixels for this screen density.
        this.puzzleAdapter.borderWidth = AppPrefsUtils.dpToPxFloat(this.getApplicationContext(), 1.0f);
        this.menuRecyclerView.setAdapter(this.puzzleAdapter);

        // Danh sách bố cục theo số lượng ảnh (1 ảnh dùng bố cục của 2 ảnh)
        ArrayList<PuzzleLayout> itemList = new ArrayList<>();
        // Layouts are chosen by photo count. One photo shares the two-piece layouts, and any other
        // value leaves the list empty.
        switch (this.collageType) {
            case 1: itemList.addAll(AppPrefsUtils.createPuzzleLayouts(2)); break;
            case 2: itemList.addAll(AppPrefsUtils.createPuzzleLayouts(2)); break;
            case 3: itemList.addAll(AppPrefsUtils.createPuzzleLayouts(3)); break;
            case 4: itemList.addAll(AppPrefsUtils.createPuzzleLayouts(4)); break;
            case 5: itemList.addAll(AppPrefsUtils.createPuzzleLayouts(5)); break;
            case 6: itemList.addAll(AppPrefsUtils.createPuzzleLayouts(6)); break;
            case 7: itemList.addAll(AppPrefsUtils.createPuzzleLayouts(7)); break;
            case 8: itemList.addAll(AppPrefsUtils.createPuzzleLayouts(8)); break;
            case 9: itemList.addAll(AppPrefsUtils.createPuzzleLayouts(9)); break;
            default: break;
        }
        this.puzzleAdapter.layouts = itemList;
        // Menu thumbnails are drawn from the layouts alone, without photos.
        this.puzzleAdapter.bitmaps = null;
        this.puzzleAdapter.notifyDataSetChanged();
        // Index 0 selects the first layout of the list as the starting layout (one photo: the first two-piece one).
        this.puzzleLayout = AppPrefsUtils.createPuzzleLayout(this.collageType == 1 ? 2 : this.collageType, 0);

        // Cấu hình view chính để vẽ Puzzle
        this.puzzleView.setPuzzleLayout(this.puzzleLayout);
        this.puzzleView.setMoveLineEnable(true);
        // The main canvas draws no borders of its own. The border fragment controls borders
        // separately.
        this.puzzleView.setNeedDrawBorder(false);
        this.puzzleView.setNeedDrawOuterBorder(false);
        // No extra padding is added around the pieces.
        this.puzzleView.setExtraSize(0);

        // [Phần FREE PUZZLE] - Chế độ kéo thả tự do
        this.freePuzzleView = findViewById(ViewIds.free_puzzle_view);
        this.squareImageView = findViewById(ViewIds.btn_free_puzzle);
        this.freeModeIndicator = findViewById(ViewIds.free_puzzle_choose);

        // A load failure is swallowed so that the view setup above stays complete.
        try {
            this.loadBitmaps();
        } catch (Exception e) { /* Lỗi load bitmaps */ }
    }

    public final void loadBitmaps() {

        // This default applies only until the camera branch overwrites it with a computed value.
        this.decodeOptions.inSampleSize = 2;

        // Khởi tạo / làm sạch danh sách ảnh gốc (bitmaps) và ảnh sao lưu dùng cho filter (filterSourceBitmaps)
        if (this.bitmaps != null) {
            this.bitmaps.clear();
        }
        this.filterSourceBitmaps.clear();
        this.backupBitmaps.clear();

        // The null check comes first so that a missing launch flag takes the gallery branch
        // instead of throwing.
        if (this.launchFlag != null && this.launchFlag.equals("take_photo")) //open camera
        {
            // Maximum heap in MB, for example 268435456 bytes / 1024 / 1024 = 256.
            long maxHeap = (Runtime.getRuntime().maxMemory()/1024L)/1024L;
            // A bounds-only pass fills outWidth and outHeight without allocating pixel memory, so
            // the sample size can be computed from the real dimensions.
            this.decodeOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(this.selectedPaths.get(0), this.decodeOptions);
            // On heaps of 64 MB or less the photo is sampled toward 150 px instead of 600 px, to
            // lower the risk of running out of memory.
            if (maxHeap <= LOW_MEMORY_THRESHOLD) {
                this.decodeOptions.inSampleSize = AppPrefsUtils.calculateInSampleSize(this.decodeOptions, COLLAGE_MAX_SIZE_LOW_MEM, COLLAGE_MAX_SIZE_LOW_MEM);

            } else {
                this.decodeOptions.inSampleSize = AppPrefsUtils.calculateInSampleSize(this.decodeOptions, COLLAGE_MAX_SIZE, COLLAGE_MAX_SIZE);

            }
            // This must be reset before the real decode. While it is true, decodeFile only fills
            // in the size and returns no pixels.
            this.decodeOptions.inJustDecodeBounds = false;

            Bitmap bitmap = null;
            try {
                try {
                    bitmap = BitmapFactory.decodeFile(this.selectedPaths.get(0), this.decodeOptions);
                } catch (OutOfMemoryError e) {
                    // Nếu hết RAM, giải phóng bớt và thử decode với kích thước bé hơn (x2 inSampleSize)
                    System.gc();

                    // Fresh options leave inJustDecodeBounds at false and carry over only a
                    // doubled sample size, for example 4 becomes 8, which gives a quarter of the
                    // pixels.
                    BitmapFactory.Options decodeOptions2 = new BitmapFactory.Options();
                    decodeOptions2.inSampleSize = this.decodeOptions.inSampleSize * 2;

                    try {
                        bitmap = BitmapFactory.decodeFile(this.selectedPaths.get(0), decodeOptions2);
                    } catch (Exception | OutOfMemoryError ex) {
                    }
                }
            } catch (Throwable t) {
                // Lỗi ngoài dự kiến: tắt loading rồi ném lại
                if (this.loadingView != null) {
                    this.loadingView.stop();
                }
                throw t;
            }

            // Without a decoded photo, setupLayout is never called and the lists stay empty.
            if (bitmap == null) {
                if (this.loadingView != null) {
                    this.loadingView.stop();
                }
                return;
            }

            // The camera photo is kept once in bitmaps but copied twice into filterSourceBitmaps and
            // backupBitmaps, matching the two-piece layouts that collageType 1 uses.
            this.bitmaps.add(bitmap);
            this.filterSourceBitmaps.add(Bitmap.createBitmap(bitmap));
            this.filterSourceBitmaps.add(Bitmap.createBitmap(bitmap));
            this.backupBitmaps.add(Bitmap.createBitmap(bitmap));
            this.backupBitmaps.add(Bitmap.createBitmap(bitmap));
            setupLayout();

            // --- PHẦN DELAY CHỐNG GIẬT ---
            int elapsedTime = (int)(System.currentTimeMillis() - this.launchTime);

            if (elapsedTime <= this.loadingDelay) {
                // loadingDelay is a field and is reduced in place, so a second call starts from
                // the reduced value.
                this.loadingDelay -= elapsedTime;
            } else {
                this.loadingDelay = 0;
            }

            // The no-argument Handler uses the looper of the calling thread, which here is the
            // thread that ran initViews.
            Handler loadingDelayHandler = new Handler();
            loadingDelayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PuzzleSelfie15Activity.this.loadingView != null) {
                        PuzzleSelfie15Activity.this.loadingView.stop();
                    }
                }
            }, (long)this.loadingDelay);
        }
        else {
            try {
                // Decoding runs on a worker thread, so bitmaps, filterSourceBitmaps and backupBitmaps are
                // filled off the UI thread while initViews returns. Toasts are posted back with
                // runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String _path;
                        Iterator<String> it;
                        try{
                            it = PuzzleSelfie15Activity.this.selectedPaths.iterator();
                        }catch (Exception e){
                            return;
                        }
                        while (true) {
                            try {
                                if (it.hasNext()) {

                                    _path = it.next();

                                    // Paths inside this app's own storage take this branch. Other
                                    // paths are split on API level 29, but all three branches load
                                    // and store the bitmap the same way.
                                    if (_path.contains(PuzzleSelfie15Activity.this.getPackageName())) {
                                        try {
                                            Bitmap bitmap = ImageUtils.loadScaledBitmap(PuzzleSelfie15Activity.this, _path);

                                            if(PuzzleSelfie15Activity.this.bitmaps != null && bitmap != null){

                                                PuzzleSelfie15Activity.this.bitmaps.add(bitmap);
                                                // A single selected photo is copied twice into
                                                // filterSourceBitmaps and backupBitmaps, so the two-slot
                                                // layouts used for one photo each get their own
                                                // copy.
                                                if(PuzzleSelfie15Activity.this.selectedPaths.size() == 1){
                                                    PuzzleSelfie15Activity.this.filterSourceBitmaps.add(Bitmap.createBitmap(bitmap));
                                                    PuzzleSelfie15Activity.this.filterSourceBitmaps.add(Bitmap.createBitmap(bitmap));
                                                    PuzzleSelfie15Activity.this.backupBitmaps.add(Bitmap.createBitmap(bitmap));
                                                    PuzzleSelfie15Activity.this.backupBitmaps.add(Bitmap.createBitmap(bitmap));
                                                }
                                                else{
                                                    PuzzleSelfie15Activity.this.filterSourceBitmaps.add(Bitmap.createBitmap(bitmap));
                                                    PuzzleSelfie15Activity.this.backupBitmaps.add(Bitmap.createBitmap(bitmap));
                                                }
                                            }

                                            int sizeSelectedPaths = PuzzleSelfie15Activity.this.bitmaps.size();
                                            int paternType = PuzzleSelfie15Activity.this.collageType;

                                            // The finished broadcast fires only when the loaded
                                            // count equals collageType. If any path fails or
                                            // decodes to null, the count never reaches collageType
                                            // and the broadcast is never sent. With one selected
                                            // path and collageType 1, the first bitmap already
                                            // triggers it.
                                            if(sizeSelectedPaths == paternType){
                                                Intent finishedIntent = new Intent("receiver_load_bitmap_finished");
                                                LocalBroadcastManager.getInstance(PuzzleSelfie15Activity.this).sendBroadcast(finishedIntent);
                                            }

                                        } catch (Exception | OutOfMemoryError e) {
                                            PuzzleSelfie15Activity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtils.makeText(PuzzleSelfie15Activity.this, StringIds.error, Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                            // The failed path is skipped and not counted, so later
                                            // paths still load but the count stays below
                                            // collageType.
                                            continue;
                                        }
                                    }
                                    else
                                    {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                                            try{
                                                Bitmap bitmap = ImageUtils.loadScaledBitmap(PuzzleSelfie15Activity.this, _path);

                                                if(PuzzleSelfie15Activity.this.bitmaps != null && bitmap != null){

                                                    PuzzleSelfie15Activity.this.bitmaps.add(bitmap);
                                                    if(PuzzleSelfie15Activity.this.selectedPaths.size() == 1){
                                                        PuzzleSelfie15Activity.this.filterSourceBitmaps.add(Bitmap.createBitmap(bitmap));
                                                        PuzzleSelfie15Activity.this.filterSourceBitmaps.add(Bitmap.createBitmap(bitmap));
                                                        PuzzleSelfie15Activity.this.backupBitmaps.add(Bitmap.createBitmap(bitmap));
                                                        PuzzleSelfie15Activity.this.backupBitmaps.add(Bitmap.createBitmap(bitmap));
                                                    }
                                                    else{
                                                        PuzzleSelfie15Activity.this.filterSourceBitmaps.add(Bitmap.createBitmap(bitmap));
                                                        PuzzleSelfie15Activity.this.backupBitmaps.add(Bitmap.createBitmap(bitmap));
                                                    }
                                                }

                                                int sizeSelectedPaths = PuzzleSelfie15Activity.this.bitmaps.size();
                                                int paternType = PuzzleSelfie15Activity.this.collageType;

                                                if(sizeSelectedPaths == paternType){
                                                    Intent finishedIntent = new Intent("receiver_load_bitmap_finished");
                                                    LocalBroadcastManager.getInstance(PuzzleSelfie15Activity.this).sendBroadcast(finishedIntent);
                                                }

                                            } catch (Exception | OutOfMemoryError e) {
                                                PuzzleSelfie15Activity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ToastUtils.makeText(PuzzleSelfie15Activity.this, StringIds.error, Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                                continue;
                                            }
                                        }

                                        else{
                                            try {
                                                Bitmap bitmap = ImageUtils.loadScaledBitmap(PuzzleSelfie15Activity.this, _path);

                                                if(PuzzleSelfie15Activity.this.bitmaps != null && bitmap != null){

                                                    PuzzleSelfie15Activity.this.bitmaps.add(bitmap);
                                                    if(PuzzleSelfie15Activity.this.selectedPaths.size() == 1){
                                                        PuzzleSelfie15Activity.this.filterSourceBitmaps.add(Bitmap.createBitmap(bitmap));
                                                        PuzzleSelfie15Activity.this.filterSourceBitmaps.add(Bitmap.createBitmap(bitmap));
                                                        PuzzleSelfie15Activity.this.backupBitmaps.add(Bitmap.createBitmap(bitmap));
                                                        PuzzleSelfie15Activity.this.backupBitmaps.add(Bitmap.createBitmap(bitmap));
                                                    }
                                                    else{
                                                        PuzzleSelfie15Activity.this.filterSourceBitmaps.add(Bitmap.createBitmap(bitmap));
                                                        PuzzleSelfie15Activity.this.backupBitmaps.add(Bitmap.createBitmap(bitmap));
                                                    }
                                                }

                                                int sizeSelectedPaths = PuzzleSelfie15Activity.this.bitmaps.size();
                                                int paternType = PuzzleSelfie15Activity.this.collageType;

                                                if(sizeSelectedPaths == paternType){
                                                    Intent finishedIntent = new Intent("receiver_load_bitmap_finished");
                                                    LocalBroadcastManager.getInstance(PuzzleSelfie15Activity.this).sendBroadcast(finishedIntent);
                                                }

                                            } catch (Exception | OutOfMemoryError e) {
                                                PuzzleSelfie15Activity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ToastUtils.makeText(PuzzleSelfie15Activity.this, StringIds.error, Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                                continue;
                                            }
                                        }

                                    }

                                } else {
                                    return;
                                }
                            } catch (Exception e3) {
                                return;
                            }
                        }
                    }
                }).start();
            } catch (Exception | OutOfMemoryError e){

            }
        }
    }
    public ImageView backIcon;
    public TextView titleText;
    public LinearLayout toolbarLayout;
    public LinearLayout menuLayout;
    public ArrayList<CollageLayoutModel> collageLayoutModels;
    public FrameLayout rootLayout;
    public FontTextSticker fontTextSticker;
    public List<Bitmap> spliceBitmaps = new ArrayList<>();

    /**
     * This builds every collage view from the loaded bitmaps. The first entry of the layout list
     * is then auto-selected 200 ms later, once the list has had a chance to lay out its children.
     */
    public final void setupLayout() {
        try {
            freePuzzleView.addPieces(bitmaps);

            fillPuzzleBitmaps();

            Context context = this.getApplicationContext();
            try {
                // A failure while loading layouts is ignored and leaves collageLayoutModels as it
                // was, so later code must allow it to be null.
                collageLayoutModels = new CollageLayoutLoader().loadLayouts(context);
            } catch (Exception ignored) {
            }

            initFreePathView();

            applyLayoutMode();
            applyBorderSettings();

            // A single white drawable instance is shared as the background of all three views.
            ColorDrawable drawable = new ColorDrawable();
            drawable.setColor(Color.WHITE);

            if (puzzleView != null) puzzleView.setBackground(drawable);
            if (freePuzzleView != null) freePuzzleView.setBackground(drawable);
            if (freePathView != null) freePathView.setBackground(drawable);

            // The delay lets the list attach its first child. If there is no child yet,
            // performClick throws and the exception is swallowed, so nothing is selected.
            this.getWindow().getDecorView().postDelayed(() -> {
                try {
                    if (layoutManager != null) {
                        View firstChild = layoutManager.getChildAt(0);
                        firstChild.performClick();
                    }
                } catch (Exception ignored) {
                }
            }, 200);
        } catch (Exception e) {
            // If setup fails partway with an exception, the first layout is still auto-selected
            // the same way, so the screen is left in a usable state.
            this.getWindow().getDecorView().postDelayed(() -> {
                try {
                    if (layoutManager != null) {
                        View firstChild = layoutManager.getChildAt(0);
                        firstChild.performClick();
                    }
                } catch (Exception ignored) {
                }
            }, 200);
        } catch (OutOfMemoryError e) {
            this.finish();
            ToastUtils.makeText(this, StringResources.error, Toast.LENGTH_SHORT).show();
        }
    }

    public final void saveImage() {
        // The save path is DCIM/<folder>/IMG_ plus the formatted date and ".jpg". Each device or
        // flavor check picks the folder, and the first match wins. If no check matches, outputPath
        // keeps its previous value, which can be null.
        if (ImageUtils.isXiaomiDevice()) {
            outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_"), ".jpg");
        } else if (MediaUtils.matchesEncodedValueQ(this.getPackageName())) {
            outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder(Environment.DIRECTORY_DCIM + File.separator + "one s20 camera" + File.separator + "IMG_"), ".jpg");
        } else if (MediaUtils.matchesEncodedValueO(this.getPackageName())) {
            outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder(Environment.DIRECTORY_DCIM + File.separator + "os13 camera" + File.separator + "IMG_"), ".jpg");
        } else if (MediaUtils.matchesEncodedValueD(this.getPackageName())) {
            outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder(Environment.DIRECTORY_DCIM + File.separator + "cool mi camera" + File.separator + "IMG_"), ".jpg");
        } else if (MediaUtils.matchesEncodedValueT(this.getPackageName())) {
            outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_"), ".jpg");
        } else if (MediaUtils.matchesEncodedValueU(this.getPackageName())) {
            outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder(Environment.DIRECTORY_DCIM + File.separator + "s20 camera" + File.separator + "IMG_"), ".jpg");
        } else if (MediaUtils.matchesEncodedValueW(this.getPackageName())) {
            outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder(Environment.DIRECTORY_DCIM + File.separator + "s camera 2" + File.separator + "IMG_"), ".jpg");
        } else if (MediaUtils.matchesEncodedValueL(this.getPackageName())) {
            outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder(Environment.DIRECTORY_DCIM + File.separator + "mix camera" + File.separator + "IMG_"), ".jpg");
        } else if (MediaUtils.matchesEncodedValueI(this.getPackageName())) {
            outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder(Environment.DIRECTORY_DCIM + File.separator + "one hw camera" + File.separator + "IMG_"), ".jpg");
        } else if (MediaUtils.matchesEncodedValueR(this.getPackageName())) {
            outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder(Environment.DIRECTORY_DCIM + File.separator + "photo editor" + File.separator + "IMG_"), ".jpg");
        } else if (MediaUtils.matchesEncodedValueP(this.getPackageName())) {
            outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder(Environment.DIRECTORY_DCIM + File.separator + "os14 camera" + File.separator + "IMG_"), ".jpg");
        }

        // Splice mode saves by capturing the on-screen strip. Every other mode goes through the
        // save-dialog preference branch below.
        if (spliceLayout.getVisibility() == View.VISIBLE) {
            // Edit state is cleared first so that any selection or editing overlay is not drawn
            // into the saved image.
            clearEditState();
            // An open header is closed before capture by clicking its right icon if shown,
            // otherwise its left icon. Visibility is checked first, so the later null checks only
            // guard the click.
            if (headerLayout.getVisibility() == View.VISIBLE && rightIcon.getVisibility() == View.VISIBLE) {
                if (rightIcon != null) {
                    rightIcon.performClick();
                }
            } else if (headerLayout.getVisibility() == View.VISIBLE && leftIcon.getVisibility() == View.VISIBLE) {
                if (leftIcon != null) {
                    leftIcon.performClick();
                }
            }
            // The number of spliced bitmaps (the strip's items) decides how many numbered items
            // take part in the capture.
            int y1 = filterSourceBitmaps.size();
            // The strip's pan and zoom are reset before its width and height are read below, so
            // the crop uses the untransformed size.
            spliceLayout.reset();
            if (horizontalSplicePanel.getVisibility() == View.VISIBLE) {
                // Only the first y1 items of the visible strip are switched out of bitmap drawing
                // and redrawn before capture. With fewer than 2 or more than 9 spliced bitmaps, no
                // item is touched and the capture runs on the items as they stand.
                if (y1 == 2) {
                    spliceHorizontalItem1.setIsCanDrawBitmap(false);
                    spliceHorizontalItem2.setIsCanDrawBitmap(false);
                    spliceHorizontalItem1.forceRedraw();
                    spliceHorizontalItem2.forceRedraw();
                } else if (y1 == 3) {
                    spliceHorizontalItem1.setIsCanDrawBitmap(false);
                    spliceHorizontalItem2.setIsCanDrawBitmap(false);
                    spliceHorizontalItem3.setIsCanDrawBitmap(false);
                    spliceHorizontalItem1.forceRedraw();
                    spliceHorizontalItem2.forceRedraw();
                    spliceHorizontalItem3.forceRedraw();
                } else if (y1 == 4) {
                    spliceHorizontalItem1.setIsCanDrawBitmap(false);
                    spliceHorizontalItem2.setIsCanDrawBitmap(false);
                    spliceHorizontalItem3.setIsCanDrawBitmap(false);
                    spliceHorizontalItem4.setIsCanDrawBitmap(false);
                    spliceHorizontalItem1.forceRedraw();
                    spliceHorizontalItem2.forceRedraw();
                    spliceHorizontalItem3.forceRedraw();
                    spliceHorizontalItem4.forceRedraw();
                } else if (y1 == 5) {
                    spliceHorizontalItem1.setIsCanDrawBitmap(false);
                    spliceHorizontalItem2.setIsCanDrawBitmap(false);
                    spliceHorizontalItem3.setIsCanDrawBitmap(false);
                    spliceHorizontalItem4.setIsCanDrawBitmap(false);
                    spliceHorizontalItem5.setIsCanDrawBitmap(false);
                    spliceHorizontalItem1.forceRedraw();
                    spliceHorizontalItem2.forceRedraw();
                    spliceHorizontalItem3.forceRedraw();
                    spliceHorizontalItem4.forceRedraw();
                    spliceHorizontalItem5.forceRedraw();
                } else if (y1 == 6) {
                    spliceHorizontalItem1.setIsCanDrawBitmap(false);
                    spliceHorizontalItem2.setIsCanDrawBitmap(false);
                    spliceHorizontalItem3.setIsCanDrawBitmap(false);
                    spliceHorizontalItem4.setIsCanDrawBitmap(false);
                    spliceHorizontalItem5.setIsCanDrawBitmap(false);
                    spliceHorizontalItem6.setIsCanDrawBitmap(false);
                    spliceHorizontalItem1.forceRedraw();
                    spliceHorizontalItem2.forceRedraw();
                    spliceHorizontalItem3.forceRedraw();
                    spliceHorizontalItem4.forceRedraw();
                    spliceHorizontalItem5.forceRedraw();
                    spliceHorizontalItem6.forceRedraw();
                } else if (y1 == 7) {
                    spliceHorizontalItem1.setIsCanDrawBitmap(false);
                    spliceHorizontalItem2.setIsCanDrawBitmap(false);
                    spliceHorizontalItem3.setIsCanDrawBitmap(false);
                    spliceHorizontalItem4.setIsCanDrawBitmap(false);
                    spliceHorizontalItem5.setIsCanDrawBitmap(false);
                    spliceHorizontalItem6.setIsCanDrawBitmap(false);
                    spliceHorizontalItem7.setIsCanDrawBitmap(false);
                    spliceHorizontalItem1.forceRedraw();
                    spliceHorizontalItem2.forceRedraw();
                    spliceHorizontalItem3.forceRedraw();
                    spliceHorizontalItem4.forceRedraw();
                    spliceHorizontalItem5.forceRedraw();
                    spliceHorizontalItem6.forceRedraw();
                    spliceHorizontalItem7.forceRedraw();
                } else if (y1 == 8) {
                    spliceHorizontalItem1.setIsCanDrawBitmap(false);
                    spliceHorizontalItem2.setIsCanDrawBitmap(false);
                    spliceHorizontalItem3.setIsCanDrawBitmap(false);
                    spliceHorizontalItem4.setIsCanDrawBitmap(false);
                    spliceHorizontalItem5.setIsCanDrawBitmap(false);
                    spliceHorizontalItem6.setIsCanDrawBitmap(false);
                    spliceHorizontalItem7.setIsCanDrawBitmap(false);
                    spliceHorizontalItem8.setIsCanDrawBitmap(false);
                    spliceHorizontalItem1.forceRedraw();
                    spliceHorizontalItem2.forceRedraw();
                    spliceHorizontalItem3.forceRedraw();
                    spliceHorizontalItem4.forceRedraw();
                    spliceHorizontalItem5.forceRedraw();
                    spliceHorizontalItem6.forceRedraw();
                    spliceHorizontalItem7.forceRedraw();
                    spliceHorizontalItem8.forceRedraw();
                } else if (y1 == 9) {
                    spliceHorizontalItem1.setIsCanDrawBitmap(false);
                    spliceHorizontalItem2.setIsCanDrawBitmap(false);
                    spliceHorizontalItem3.setIsCanDrawBitmap(false);
                    spliceHorizontalItem4.setIsCanDrawBitmap(false);
                    spliceHorizontalItem5.setIsCanDrawBitmap(false);
                    spliceHorizontalItem6.setIsCanDrawBitmap(false);
                    spliceHorizontalItem7.setIsCanDrawBitmap(false);
                    spliceHorizontalItem8.setIsCanDrawBitmap(false);
                    spliceHorizontalItem9.setIsCanDrawBitmap(false);
                    spliceHorizontalItem1.forceRedraw();
                    spliceHorizontalItem2.forceRedraw();
                    spliceHorizontalItem3.forceRedraw();
                    spliceHorizontalItem4.forceRedraw();
                    spliceHorizontalItem5.forceRedraw();
                    spliceHorizontalItem6.forceRedraw();
                    spliceHorizontalItem7.forceRedraw();
                    spliceHorizontalItem8.forceRedraw();
                    spliceHorizontalItem9.forceRedraw();
                }
                Bitmap viewBitmap = captureView(spliceLayout);
                int isCount = horizontalSplicePanel.getWidth();
                int jsCanDraw = horizontalSplicePanel.getHeight();
                try {
                    // The captured container can be wider than the horizontal strip, so the crop
                    // takes the strip's own width and height and centres it across the capture.
                    // For example, a 1080-wide capture with a 720-wide strip gives an x offset of
                    // (1080 - 720) / 2 = 180.
                    viewBitmap = AppPrefsUtils.cropBitmap(viewBitmap, (viewBitmap.getWidth() - isCount) / 2, 0, isCount, jsCanDraw);
                    // the saved image is scaled to a width of 1024 pixels
                    if (isCount < 1024) {
                        // Strips narrower than 1024 are scaled up to a width of 1024. The height
                        // comes from AppHelpers.roundProductQuotient, which is given the target width,
                        // the strip width and the strip height.
                        viewBitmap = Bitmap.createScaledBitmap(viewBitmap, 1024,
                                AppHelpers.roundProductQuotient(1024.0f, isCount, 1.0f, jsCanDraw), true);
                    } else if (isCount > 1024) {
                        // Downscaling keeps the aspect ratio by dividing the height by width /
                        // 1024. For example, a 2048 x 1536 crop becomes 1024 x round(1536 / 2.0) =
                        // 1024 x 768. When the width is exactly 1024, neither branch runs and the
                        // crop is kept as it is.
                        viewBitmap = Bitmap.createScaledBitmap(viewBitmap, 1024,
                                Math.round(jsCanDraw / (isCount * 1f / 1024 * 1f)), true);
                    }
                } catch (Exception e) {
                }
                // resultBitmap holds the last capture. It is read once below to choose between
                // processing and an error toast.
                resultBitmap = viewBitmap;
            } else {
                if (y1 == 2) {
                    spliceItemView1.setIsCanDrawBitmap(false);
                    spliceVerticalItem2.setIsCanDrawBitmap(false);
                    spliceItemView1.forceRedraw();
                    spliceVerticalItem2.forceRedraw();
                } else if (y1 == 3) {
                    spliceItemView1.setIsCanDrawBitmap(false);
                    spliceVerticalItem2.setIsCanDrawBitmap(false);
                    spliceVerticalItem3.setIsCanDrawBitmap(false);
                    spliceItemView1.forceRedraw();
                    spliceVerticalItem2.forceRedraw();
                    spliceVerticalItem3.forceRedraw();
                } else if (y1 == 4) {
                    spliceItemView1.setIsCanDrawBitmap(false);
                    spliceVerticalItem2.setIsCanDrawBitmap(false);
                    spliceVerticalItem3.setIsCanDrawBitmap(false);
                    spliceItemView4.setIsCanDrawBitmap(false);
                    spliceItemView1.forceRedraw();
                    spliceVerticalItem2.forceRedraw();
                    spliceVerticalItem3.forceRedraw();
                    spliceItemView4.forceRedraw();
                } else if (y1 == 5) {
                    spliceItemView1.setIsCanDrawBitmap(false);
                    spliceVerticalItem2.setIsCanDrawBitmap(false);
                    spliceVerticalItem3.setIsCanDrawBitmap(false);
                    spliceItemView4.setIsCanDrawBitmap(false);
                    spliceItemView5.setIsCanDrawBitmap(false);
                    spliceItemView1.forceRedraw();
                    spliceVerticalItem2.forceRedraw();
                    spliceVerticalItem3.forceRedraw();
                    spliceItemView4.forceRedraw();
                    spliceItemView5.forceRedraw();
                } else if (y1 == 6) {
                    spliceItemView1.setIsCanDrawBitmap(false);
                    spliceVerticalItem2.setIsCanDrawBitmap(false);
                    spliceVerticalItem3.setIsCanDrawBitmap(false);
                    spliceItemView4.setIsCanDrawBitmap(false);
                    spliceItemView5.setIsCanDrawBitmap(false);
                    spliceVerticalItem6.setIsCanDrawBitmap(false);
                    spliceItemView1.forceRedraw();
                    spliceVerticalItem2.forceRedraw();
                    spliceVerticalItem3.forceRedraw();
                    spliceItemView4.forceRedraw();
                    spliceItemView5.forceRedraw();
                    spliceVerticalItem6.forceRedraw();
                } else if (y1 == 7) {
                    spliceItemView1.setIsCanDrawBitmap(false);
                    spliceVerticalItem2.setIsCanDrawBitmap(false);
                    spliceVerticalItem3.setIsCanDrawBitmap(false);
                    spliceItemView4.setIsCanDrawBitmap(false);
                    spliceItemView5.setIsCanDrawBitmap(false);
                    spliceVerticalItem6.setIsCanDrawBitmap(false);
                    spliceVerticalItem7.setIsCanDrawBitmap(false);
                    spliceItemView1.forceRedraw();
                    spliceVerticalItem2.forceRedraw();
                    spliceVerticalItem3.forceRedraw();
                    spliceItemView4.forceRedraw();
                    spliceItemView5.forceRedraw();
                    spliceVerticalItem6.forceRedraw();
                    spliceVerticalItem7.forceRedraw();
                } else if (y1 == 8) {
                    spliceItemView1.setIsCanDrawBitmap(false);
                    spliceVerticalItem2.setIsCanDrawBitmap(false);
                    spliceVerticalItem3.setIsCanDrawBitmap(false);
                    spliceItemView4.setIsCanDrawBitmap(false);
                    spliceItemView5.setIsCanDrawBitmap(false);
                    spliceVerticalItem6.setIsCanDrawBitmap(false);
                    spliceVerticalItem7.setIsCanDrawBitmap(false);
                    spliceVerticalItem8.setIsCanDrawBitmap(false);
                    spliceItemView1.forceRedraw();
                    spliceVerticalItem2.forceRedraw();
                    spliceVerticalItem3.forceRedraw();
                    spliceItemView4.forceRedraw();
                    spliceItemView5.forceRedraw();
                    spliceVerticalItem6.forceRedraw();
                    spliceVerticalItem7.forceRedraw();
                    spliceVerticalItem8.forceRedraw();
                } else if (y1 == 9) {
                    spliceItemView1.setIsCanDrawBitmap(false);
                    spliceVerticalItem2.setIsCanDrawBitmap(false);
                    spliceVerticalItem3.setIsCanDrawBitmap(false);
                    spliceItemView4.setIsCanDrawBitmap(false);
                    spliceItemView5.setIsCanDrawBitmap(false);
                    spliceVerticalItem6.setIsCanDrawBitmap(false);
                    spliceVerticalItem7.setIsCanDrawBitmap(false);
                    spliceVerticalItem8.setIsCanDrawBitmap(false);
                    spliceVerticalItem9.setIsCanDrawBitmap(false);
                    spliceItemView1.forceRedraw();
                    spliceVerticalItem2.forceRedraw();
                    spliceVerticalItem3.forceRedraw();
                    spliceItemView4.forceRedraw();
                    spliceItemView5.forceRedraw();
                    spliceVerticalItem6.forceRedraw();
                    spliceVerticalItem7.forceRedraw();
                    spliceVerticalItem8.forceRedraw();
                    spliceVerticalItem9.forceRedraw();
                }
                Bitmap viewBitmap = captureView(spliceLayout);
                int isCount = bottomLayout.getWidth();
                int jsCanDraw = bottomLayout.getHeight();
                try {
                    // This mirrors the horizontal crop along the other axis. The capture is cut to
                    // the vertical strip's size and centred top to bottom. For example, a
                    // 1920-high capture with a 1400-high strip gives a y offset of (1920 - 1400) /
                    // 2 = 260.
                    viewBitmap = AppPrefsUtils.cropBitmap(viewBitmap, 0, (viewBitmap.getHeight() - jsCanDraw) / 2, isCount, jsCanDraw);
                    // the saved image is scaled to a height of 1024 pixels
                    if (jsCanDraw < 1024) {
                        // Strips shorter than 1024 are scaled up to a height of 1024. The width
                        // comes from AppHelpers.roundProductQuotient, which is given the target height,
                        // the strip height and the strip width.
                        viewBitmap = Bitmap.createScaledBitmap(viewBitmap,
                                AppHelpers.roundProductQuotient(1024.0f, jsCanDraw, 1.0f, isCount), 1024, true);
                    } else if (jsCanDraw > 1024) {
                        // This keeps the aspect ratio by dividing the width by height / 1024. For
                        // example, a 1200 x 2048 crop becomes round(1200 / 2.0) x 1024 = 600 x
                        // 1024. When the height is exactly 1024, the crop is left unscaled.
                        viewBitmap = Bitmap.createScaledBitmap(viewBitmap,
                                Math.round(isCount / (jsCanDraw * 1f / 1024 * 1f)), 1024, true);
                    }
                } catch (Exception e) {
                }
                resultBitmap = viewBitmap;
            }
            Bitmap result = resultBitmap;
            // A null result reaches the user only as an error toast, and nothing is saved.
            if (result != null) {
                processBitmap(result);
            } else {
                ToastUtils.makeText(this, StringResources.error, Toast.LENGTH_SHORT).show();
            }
        } else {
            // The dialog preference defaults to true when it has never been stored, so
            // saveOriginal runs until the flag is cleared.
            boolean need = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext())
                    .getBoolean("collage_save_dialog_need_show", true);
            try {
                if (!need) {
                    saveWithDefaultSettings();
                } else {
                    saveOriginal();
                }
            } catch (Exception | OutOfMemoryError e) {
            }
        }
    }

    /**
     * The new bitmap goes to whichever collage views exist. The free puzzle view maps the position
     * through indexOfPiece first, because its piece order can differ from the position order.
     */
    public void replaceBitmap(int position, Bitmap b) {
        if (puzzleView != null) {
            puzzleView.replace(position, b);
        }

        if (freePuzzleView != null) {
            freePuzzleView.replace(freePuzzleView.indexOfPiece(position), b);
        }

        if (freePathView != null) {
            freePathView.replace(position, b);
        }
        // When only one source bitmap is loaded, a copy is stored as the first or second bitmap,
        // depending on the position. Other positions are not stored.
        if (bitmaps.size() == 1) {
            if (position == 0) {
                firstBitmap = Bitmap.createBitmap(b);
            } else if (position == 1) {
                secondBitmap = Bitmap.createBitmap(b);
            }
        }
    }

    /**
     * SaveImageTask writes bitmaps[0] off the main thread, choosing the format and destination
     * from the splice view's visibility, imageInfo.format, the API level, the device and the
     * package name. At least one bitmap must be passed.
     */
    public class SaveImageTask extends AsyncTask<Bitmap, Integer, Boolean> {
        @Override
        public Boolean doInBackground(Bitmap... bitmaps) {
            Boolean saved = false;
            String folder = null;

            // Saving runs unless the splice view is hidden and no SaveResult is set. When the
            // splice view is visible, imageInfo may be null; every branch that reads
            // imageInfo.format sits under a GONE check, which keeps those reads inside the guarded
            // case.
            if ((spliceLayout.getVisibility() == View.GONE && (imageInfo == null)) == false) {
                // On API 29 and above the image goes through MediaUtils with a display name and a
                // DCIM subfolder name. Below 29 it is written straight to outputPath, so
                // outputPath must already be set before this task runs on those versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (spliceLayout.getVisibility() == View.GONE) {
                        // Only ".png" and ".jpg" are handled. Any other format leaves saved false
                        // and outputPath untouched, and the task reports failure.
                        if (".png".equals(imageInfo.format)) {
                            // Xiaomi devices always use the "Camera" folder, whichever app variant
                            // is installed. This check runs before the package checks below, so a
                            // Xiaomi device never reaches them.
                            if (ImageUtils.isXiaomiDevice()) {
                                // The display name is "IMG_" plus the current time in
                                // yyyyMMdd_HHmmss plus the extension, for example
                                // IMG_20240101_120000.png. Two saves in the same second produce
                                // the same name.
                                // outputPath is the MediaUtils destination, DCIM/Camera/IMG_<timestamp>.png;
                                // the display name is taken from it, so the share screen gets the written file.
                                outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"Camera"+File.separator+"IMG_"), ".png");
                                saved = MediaUtils.saveBitmapAsPng(PuzzleSelfie15Activity.this, bitmaps[0], new File(outputPath).getName(), "Camera");
                            } else {
                                // The DCIM subfolder depends on which app variant this package is
                                // The first matching package check wins, so the order of these
                                // checks matters if a package name could match more than one. If
                                // none matches, folder stays null and outputPath keeps its
                                // previous value, and that null folder is passed to the save call.
                                if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"one s20 camera"+File.separator+"IMG_"), ".png");
                                    folder = "one s20 camera";
                                } else
                                if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"os13 camera"+File.separator+"IMG_"), ".png");
                                    folder = "os13 camera";
                                } else
                                if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"cool mi camera"+File.separator+"IMG_"), ".png");
                                    folder = "cool mi camera";
                                } else
                                if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"Camera"+File.separator+"IMG_"), ".png");
                                    folder = "Camera";
                                } else
                                if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"s20 camera"+File.separator+"IMG_"), ".png");
                                    folder = "s20 camera";
                                } else
                                if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"s camera 2"+File.separator+"IMG_"), ".png");
                                    folder = "s camera 2";
                                } else
                                if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"mix camera"+File.separator+"IMG_"), ".png");
                                    folder = "mix camera";
                                } else
                                if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"one hw camera"+File.separator+"IMG_"), ".png");
                                    folder = "one hw camera";
                                } else
                                if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"photo editor"+File.separator+"IMG_"), ".png");
                                    folder = "photo editor";
                                } else
                                if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"os14 camera"+File.separator+"IMG_"), ".png");
                                    folder = "os14 camera";
                                }
                                // The shared save call sits after the chain, so every branch above
                                // only has to set folder and outputPath.
                                saved = MediaUtils.saveBitmapAsPng(PuzzleSelfie15Activity.this, bitmaps[0], new File(outputPath).getName(), folder);
                            }
                        } else if (".jpg".equals(imageInfo.format)) {
                            // This is the JPEG counterpart of the PNG branch above, with the same
                            // folder order and the same Xiaomi override. Only the extension and
                            // the MediaUtils writer differ.
                            if (ImageUtils.isXiaomiDevice()) {
                                outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"Camera"+File.separator+"IMG_"), ".jpg");
                                saved = MediaUtils.saveBitmapAsJpeg(PuzzleSelfie15Activity.this, bitmaps[0], new File(outputPath).getName(), "Camera");
                            } else {
                                // The timestamped display name ends in ".jpg" and is built the
                                // same way as in the PNG case.
                                // The package checks run in the same order as in the PNG branch.
                                // Keep the two lists in sync when adding a variant.
                                if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"one s20 camera"+File.separator+"IMG_"), ".jpg");
                                    folder = "one s20 camera";
                                } else
                                if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"os13 camera"+File.separator+"IMG_"), ".jpg");
                                    folder = "os13 camera";
                                } else
                                if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"cool mi camera"+File.separator+"IMG_"), ".jpg");
                                    folder = "cool mi camera";
                                } else
                                if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"Camera"+File.separator+"IMG_"), ".jpg");
                                    folder = "Camera";
                                } else
                                if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"s20 camera"+File.separator+"IMG_"), ".jpg");
                                    folder = "s20 camera";
                                } else
                                if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"s camera 2"+File.separator+"IMG_"), ".jpg");
                                    folder = "s camera 2";
                                } else
                                if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"mix camera"+File.separator+"IMG_"), ".jpg");
                                    folder = "mix camera";
                                } else
                                if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"one hw camera"+File.separator+"IMG_"), ".jpg");
                                    folder = "one hw camera";
                                } else
                                if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"photo editor"+File.separator+"IMG_"), ".jpg");
                                    folder = "photo editor";
                                } else
                                if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"os14 camera"+File.separator+"IMG_"), ".jpg");
                                    folder = "os14 camera";
                                }
                                // As in the PNG branch, folder is null here if no package check
                                // matched.
                                saved = MediaUtils.saveBitmapAsJpeg(PuzzleSelfie15Activity.this, bitmaps[0], new File(outputPath).getName(), folder);
                            }
                        }
                    } else if (ImageUtils.isXiaomiDevice()) {
                        outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"Camera"+File.separator+"IMG_"), ".jpg");
                        saved = MediaUtils.saveBitmapAsJpeg(PuzzleSelfie15Activity.this, bitmaps[0], new File(outputPath).getName(), "Camera");
                    } else {
                        // This is the same package-to-folder mapping as the format-specific
                        // branches, fixed to ".jpg".
                        if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
                            outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"one s20 camera"+File.separator+"IMG_"), ".jpg");
                            folder = "one s20 camera";
                        } else
                        if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                            outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"os13 camera"+File.separator+"IMG_"), ".jpg");
                            folder = "os13 camera";
                        } else
                        if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                            outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"cool mi camera"+File.separator+"IMG_"), ".jpg");
                            folder = "cool mi camera";
                        } else
                        if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                            outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"Camera"+File.separator+"IMG_"), ".jpg");
                            folder = "Camera";
                        } else
                        if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                            outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"s20 camera"+File.separator+"IMG_"), ".jpg");
                            folder = "s20 camera";
                        } else
                        if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                            outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"s camera 2"+File.separator+"IMG_"), ".jpg");
                            folder = "s camera 2";
                        } else
                        if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                            outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"mix camera"+File.separator+"IMG_"), ".jpg");
                            folder = "mix camera";
                        } else
                        if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                            outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"one hw camera"+File.separator+"IMG_"), ".jpg");
                            folder = "one hw camera";
                        } else
                        if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                            outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"photo editor"+File.separator+"IMG_"), ".jpg");
                            folder = "photo editor";
                        } else
                        if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                            outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"os14 camera"+File.separator+"IMG_"), ".jpg");
                            folder = "os14 camera";
                        }
                        // A null folder is possible here too when no package check matched.
                        saved = MediaUtils.saveBitmapAsJpeg(PuzzleSelfie15Activity.this, bitmaps[0], new File(outputPath).getName(), folder);
                    }
                } else if (spliceLayout.getVisibility() == View.GONE) {
                    if (".png".equals(imageInfo.format)) {
                        // outputPath is assumed to end in ".jpg". Swapping the extension makes the
                        // stored path match the PNG bytes, for example a/b/IMG_1.jpg becomes
                        // a/b/IMG_1.png. Every ".jpg" in the path is replaced, not only the
                        // trailing one.
                        outputPath = outputPath.replace(".jpg", ".png");
                        saved = Boolean.valueOf(AppPrefsUtils.saveBitmapAsPng(bitmaps[0], outputPath));
                    } else if (".jpg".equals(imageInfo.format)) {
                        // outputPath is used unchanged, so it must already carry the JPEG
                        // extension.
                        saved = Boolean.valueOf(AppPrefsUtils.saveBitmapAsJpeg(bitmaps[0], outputPath));
                    }
                } else {
                    // Splice output below API 29 is always JPEG at outputPath, with no format
                    // check.
                    saved = Boolean.valueOf(app.ui.listeners.AppPrefsUtils.saveBitmapAsJpeg(bitmaps[0], outputPath));
                }
            }
            // False means either no write was attempted (no matching format, or a hidden splice
            // view with no SaveResult) or the save helper reported failure.
            return saved;
        }
    

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingView.start();
        }

        @Override
        public void onPostExecute(Boolean o) {
            // A null result would throw when unboxed in the if below.
            Boolean result = (Boolean) o;
            super.onPostExecute(result);
            if (result) {
                // The previous outputFile is deleted before moving to the share screen, which
                // receives outputPath instead.
                if (outputFile != null && outputFile.exists()) {
                    outputFile.delete();
                }

                // Only a bitmap distinct from sourceBitmap is recycled, so the source image
                // stays usable; cachedBitmap is nulled afterwards so no later code touches a
                // recycled bitmap.
                Bitmap bitmap = cachedBitmap;
                if (bitmap != sourceBitmap
                        && bitmap != null && !bitmap.isRecycled()) {
                    cachedBitmap.recycle();
                    cachedBitmap = null;
                }
                PreferenceManager.getDefaultSharedPreferences(PuzzleSelfie15Activity.this).edit()
                        .putBoolean("is_enter_from_homepage", true).apply();

                Intent intent = new Intent(PuzzleSelfie15Activity.this, ShareSelfie15Activity.class);
                intent.putExtra("extra_output", outputPath);

                // The saved image is registered with the media store before the share activity
                // starts, so it is already listed when that screen opens.
                MediaUtils.saveImageToMediaStore(getApplicationContext(), outputPath);

                startActivity(intent);
                overridePendingTransition(AnimIds.activity_in, 0);

                // Resetting isSave happens only on success; after a failure it keeps its earlier
                // value.
                ImageUtils.isSave = false;
            } else {
                // On failure cachedBitmap is dropped without being recycled, since it may still
                // be the same object as sourceBitmap.
                cachedBitmap = null;
                ToastUtils.makeText(PuzzleSelfie15Activity.this, StringResources.error, Toast.LENGTH_SHORT).show();
            }

            // imageInfo is cleared on both paths so each save starts without a stale result.
            imageInfo = null;
            loadingView.stop();
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            loadingView.stop();
        }

        @Override
        public void onCancelled(Boolean o) {
            // The cancelled result is passed through as a Boolean; both cancel paths stop the
            // spinner because onPostExecute does not run after cancellation.
            super.onCancelled((Boolean) o);
            loadingView.stop();
        }
    }

    public class PuzzleViewListener implements PuzzleView.OnLayoutChangedListener {

        @Override
        public void onLayoutChanged(PuzzleLayout layout) {
            // Nothing happens until the dialog window params exist, and nothing happens while a
            // filter is active.
            if (dialogParams != null) {
                if (!filterActive) {
                    dialogParams.width = (int) dialogWidth;
                    dialogParams.height = (int) dialogHeight;
                    dialogParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

                    // Vertical offset of the dialog depends on the bottom panel currently shown
                    if (currentMode == 8) {
                        dialogParams.x = 0;
                        dialogParams.y = DensityUtils.dp2px(113);
                    } else if (currentMode == 4) {
                        dialogParams.x = 0;
                        dialogParams.y = DensityUtils.dp2px(143);
                    } else if (currentMode == 5) {
                        dialogParams.x = 0;
                        dialogParams.y = DensityUtils.dp2px(113);
                    } else if (currentMode == 6) {
                        dialogParams.x = 0;
                        dialogParams.y = DensityUtils.dp2px(113);
                    } else if (currentMode == 2) {
                        dialogParams.x = 0;
                        dialogParams.y = DensityUtils.dp2px(233);
                    } else if (currentMode == 7) {
                        dialogParams.x = 0;
                        dialogParams.y = DensityUtils.dp2px(113);
                    } else if (currentMode == 1) {
                        dialogParams.x = 0;
                        dialogParams.y = DensityUtils.dp2px(113);
                    } else if (textEditing) {
                        dialogParams.x = 0;
                        dialogParams.y = DensityUtils.dp2px(370);
                    } else {
                        dialogParams.x = 0;
                        dialogParams.y = DensityUtils.dp2px(123);
                    }

                    // The attributes are applied before show() so the dialog opens at the new size
                    // and position.
                    dialogWindow.setAttributes(dialogParams);
                    changePhotoDialog.show();
                }
            }

        }
    }
}
