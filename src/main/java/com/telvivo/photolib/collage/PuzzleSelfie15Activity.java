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

public class PuzzleSelfie15Activity extends BaseCommonActivity implements View.OnClickListener {

    public class FreePathListener implements FreePathView.OnPathListener {
    }

    public class FreePuzzleListener implements FreePuzzleView.OnPuzzleListener {
    }

    public static PuzzleSelfie15Activity instance;
    public int collageType;
    public float pictureRatio;
    public RotateLoading loadingView;
    public View bottomLayout;
    public long loadStartTime;
    public AlertDialog changePhotoDialog;
    public String launchFlag;
    public Window dialogWindow;
    public SaveResult saveResult;
    public WindowManager.LayoutParams dialogParams;
    public LinearLayout leftPanelLayout;
    public String outputPath;
    public LinearLayout rightPanelLayout;
    public File outputFile;
    public LinearLayout optionLayout;
    public boolean isFilterMode;
    public LinearLayout albumLayout;
    // 对话框尺寸
    public float dialogWidth;
    public float dialogHeight;
    public ImageView backButton;
    public FreePuzzleView freePuzzleView;
    public TextView hintText;
    public SquareImageView squareImageView;
    public PuzzleView puzzleView;
    public PuzzleLayout puzzleLayout;
    public FreePathView freePathView;
    public int backgroundPosition;
    public RecyclerView menuRecyclerView;
    public CollageLayoutModel currentLayoutModel;
    public String backgroundFilePath;
    public LinearLayout puzzleMenuLayout;
    public RecyclerView freePathRecyclerView;
    public Drawable savedBackground;
    public LinearLayout spliceMenuLayout;
    public FreePathAdapter freePathAdapter;
    public FrameLayout canvasContainer;
    public List<CollageLayoutModel> layoutModels;
    public SpliceLayout spliceLayout;
    public ArrayList<CollageLayoutModel> allLayoutModels;
    public LinearLayout verticalSpliceLayout;
    public BottomGalleryAdapter bottomGalleryAdapter;
    public LinearLayout horizontalSpliceLayout;
    public AddTextFragment addTextFragment;
    // 拼图拼接视图
    public SpliceItemView1 verticalSpliceItem1;
    public MainMenuFragment mainMenuFragment;
    public SpliceItemView1 horizontalSpliceItem1;
    public StirckerFragment stickerFragment;
    public SpliceItemView2 verticalSpliceItem2;
    public DoodleFragment doodleFragment;
    public SpliceItemView2 horizontalSpliceItem2;
    public GestureFrameLayout gestureFrameLayout;
    public SpliceItemView3 verticalSpliceItem3;
    public DoodleView doodleView;
    public SpliceItemView3 horizontalSpliceItem3;
    public BackgroundFragment backgroundFragment;
    public SpliceItemView4 verticalSpliceItem4;
    public BorderFragment borderFragment;
    public SpliceItemView4 horizontalSpliceItem4;
    public RatioFragment ratioFragment;
    public SpliceItemView5 verticalSpliceItem5;
    public AddTagFragment addTagFragment;
    public SpliceItemView5 horizontalSpliceItem5;
    public FilterListFragment filterListFragment;
    public SpliceItemView6 verticalSpliceItem6;
    public StickerView stickerView;
    public SpliceItemView6 horizontalSpliceItem6;
    public LinearLayout adjustLayout;
    public SpliceItemView7 verticalSpliceItem7;
    public FrameLayout adjustContainer;
    public SpliceItemView7 horizontalSpliceItem7;
    public MySeekBarView mySeekBarView;
    public SpliceItemView8 verticalSpliceItem8;
    public LinearLayout fontLayout;
    public SpliceItemView8 horizontalSpliceItem8;
    public FrameLayout fontContainer;
    public SpliceItemView9 verticalSpliceItem9;
    public TextView seekBarValueText;
    public SpliceItemView9 horizontalSpliceItem9;
    public SeekBar seekBar;
    public ImageView leftImage;
    public ImageView rightImage;
    public FontStickerContentLayout fontStickerContentLayout;
    public FontTextStickerEditLayout fontTextStickerEditLayout;
    public Bitmap firstBitmap;
    public FontTextSticker currentTextSticker;
    public Bitmap secondBitmap;
    public FrameLayout collageContainer;
    public LinearLayoutManager layoutManager;
    public TextStickerView textStickerView;
    public PuzzleAdapter puzzleAdapter;
    // 自由模式指示器
    public ImageView freeModeIndicator;
    public SaveImageTask saveImageTask;
    public int photoCount;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    public int spliceItemIndex = 0;
    public ArrayList<String> selectedPaths = new ArrayList<>();
    public List<Bitmap> bitmaps = new ArrayList<>();
    public BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    public int puzzleMode = 0;
    public ArrayList<FontBaseImageView> fontStickers = new ArrayList<>();
    public int defaultBorderProgress = DensityUtils.dp2px(1.0F);
    public int startIndex = 0;
    public int maxCount = 5;
    public int loadingDelay = 1000;
    public int maxImageSize = 1280;
    public List<Bitmap> backupBitmaps = new ArrayList<>();
    public List<Bitmap> sourceBitmaps = new ArrayList<>();
    public boolean hasSaved = false;
    public boolean isLargePanelShown = false;
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        // 显示二级菜单并设置标题
        public final void showSubMenu(String title) {
            PuzzleSelfie15Activity.this.subMenuBar.setVisibility(View.VISIBLE);
            PuzzleSelfie15Activity.this.mainMenuBar.setVisibility(View.GONE);
            PuzzleSelfie15Activity.this.subMenuTitle.setText(title);
            PuzzleSelfie15Activity.this.puzzleMenuLayout.setVisibility(View.GONE);
            PuzzleSelfie15Activity.this.spliceMenuLayout.setVisibility(View.GONE);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action.equals("receiver_btn_click_collage")) {
                    try {
                        String btnName = intent.getStringExtra("btn_name");
                        showSubMenu(btnName);
                        PuzzleSelfie15Activity.this.hintText.setVisibility(View.GONE);
                        // isFilterMode is set only when the button label equals the filter string
                        // resource. The swap and change photo handlers depend on this flag.
                        if (btnName.equals(PuzzleSelfie15Activity.this.getResources().getString(R.string.fliter))) {
                            PuzzleSelfie15Activity.this.isFilterMode = true;
                        } else {
                            PuzzleSelfie15Activity.this.isFilterMode = false;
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
                        if (!PuzzleSelfie15Activity.this.isFilterMode && PuzzleSelfie15Activity.this.photoCount != 1) {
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
                    PuzzleSelfie15Activity.onLoadBitmapFinished(PuzzleSelfie15Activity.this);
                    long currentTimeMillis = System.currentTimeMillis();
                    PuzzleSelfie15Activity activity = PuzzleSelfie15Activity.this;
                    // The difference is narrowed to int; this is only meaningful while
                    // loadStartTime has been set for the current load.
                    int elapsed = (int) (currentTimeMillis - activity.loadStartTime);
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
                    ToastUtils.makeText(PuzzleSelfie15Activity.this, R.string.error, 0).show();
                    // The error path ends the load and also closes the change photo dialog if it
                    // is open.
                    PuzzleSelfie15Activity.onLoadBitmapError(PuzzleSelfie15Activity.this);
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
                    PuzzleSelfie15Activity.this.applyButton.setVisibility(View.GONE);
                    PuzzleSelfie15Activity.this.subMenuBar.setVisibility(View.GONE);
                    PuzzleSelfie15Activity.this.mainMenuBar.setVisibility(View.VISIBLE);
                    // Returning to the main menu shows the menu row for the mode on screen: the
                    // splice menu when spliceLayout is visible, otherwise the puzzle menu.
                    if (PuzzleSelfie15Activity.this.spliceLayout.getVisibility() == View.GONE) {
                        PuzzleSelfie15Activity.this.puzzleMenuLayout.setVisibility(View.VISIBLE);
                        PuzzleSelfie15Activity.this.spliceMenuLayout.setVisibility(View.GONE);
                    } else {
                        PuzzleSelfie15Activity.this.puzzleMenuLayout.setVisibility(View.GONE);
                        PuzzleSelfie15Activity.this.spliceMenuLayout.setVisibility(View.VISIBLE);
                    }
                    PuzzleSelfie15Activity.this.subMenuTitle.setText("");
                } else if (action.equals("receiver_show_addtagfragment")) {
                    // This opens the tag page only from the main menu (index 0) and only when it
                    // is not already visible. The call is made by reflection on MainMenuFragment's
                    // method named x, so renaming that method makes the catch below silently
                    // swallow the failure.
                    if (!PuzzleSelfie15Activity.this.addTagFragment.isVisible()
                            && PuzzleSelfie15Activity.this.currentMenuIndex == 0) {
                        try {
                            // 通过反射调用主菜单中打开标签页的私有方法
                            Method declaredMethod = MainMenuFragment.class.getDeclaredMethod("x");
                            declaredMethod.setAccessible(true);
                            declaredMethod.invoke(PuzzleSelfie15Activity.this.mainMenuFragment);
                            showSubMenu(PuzzleSelfie15Activity.this.getResources().getString(R.string.tag));
                        } catch (Exception e) {
                        }
                    }
                } else if (action.equals("update_filter_thumbnail_status")) {
                    PuzzleSelfie15Activity activity = PuzzleSelfie15Activity.this;
                    if (activity.isFilterMode) {
                        // Filter thumbnails are reset only while the filter menu is active.
                        // selectedPosition -1 leaves no filter marked as chosen.
                        activity.filterListFragment.resetThumbnails();
                        PuzzleSelfie15Activity.this.filterListFragment.notifyDataChanged();
                        PuzzleSelfie15Activity.this.filterListFragment.selectedPosition = -1;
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
                        if (params != null && !activity.isFilterMode) {
                            params.width = (int) activity.dialogWidth;
                            params.height = (int) activity.dialogHeight;
                            // 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, so the y values
                            // below are offsets up from the bottom edge.
                            params.gravity = 81;
                            // 根据当前菜单调整对话框的垂直位置
                            int menuIndex = activity.currentMenuIndex;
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
                            } else if (activity.isLargePanelShown) {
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
                    int visibility = PuzzleSelfie15Activity.this.verticalSpliceLayout.getVisibility();
                    try {
                        if (visibility == View.VISIBLE) {
                            PuzzleSelfie15Activity.this.refreshVerticalSpliceFilter();
                        } else {
                            PuzzleSelfie15Activity.this.refreshHorizontalSpliceFilter();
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
                        if (PuzzleSelfie15Activity.this.borderFragment.seekBar != null
                                && PuzzleSelfie15Activity.this.borderFragment.seekBar.getProgress() == 0) {
                            PuzzleSelfie15Activity.this.borderFragment.seekBar.setProgress(PuzzleSelfie15Activity.this.defaultBorderProgress);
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
                        PuzzleSelfie15Activity.this.applyButton.setVisibility(View.VISIBLE);
                    } catch (Exception | OutOfMemoryError e) {
                    }
                } else if ("receiver_background_set_fill".equals(action)) {
                    try {
                        if (PuzzleSelfie15Activity.this.borderFragment.seekBar != null
                                && PuzzleSelfie15Activity.this.borderFragment.seekBar.getProgress() == 0) {
                            PuzzleSelfie15Activity.this.borderFragment.seekBar.setProgress(PuzzleSelfie15Activity.this.defaultBorderProgress);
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
                                if (Build.VERSION.SDK_INT >= 29) {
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
                                int width = PuzzleSelfie15Activity.this.collageContainer.getWidth();
                                int height = PuzzleSelfie15Activity.this.collageContainer.getHeight();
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
                                ToastUtils.makeText(PuzzleSelfie15Activity.this, R.string.error, 0).show();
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
                        PuzzleSelfie15Activity.this.applyButton.setVisibility(View.VISIBLE);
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
}
