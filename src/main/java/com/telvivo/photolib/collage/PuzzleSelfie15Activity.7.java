package com.telvivo.photolib.collage;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.AppPrefsUtils;
import app.toast.ToastUtils;
import app.galdarix.ImageUtils;
import app.clipboard.ui.AnimRes;
import app.res.DrawableRes;
import app.resource.LayoutIds;
import app.resource.StringResources;
import app.collage.lib.Styles;
import app.res.ViewIds;
import app.util.DensityUtils;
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
import com.brinelin.imageeditlibrary.BaseCommonActivity;
import com.example.fontlibs.FontStickerContentLayout;
import com.example.fontlibs.FontTextStickerEditLayout;
import com.lanbetec.imageselector.ImageSelfie15SelectorActivity;
import java.util.ArrayList;
import java.util.List;

/**
 * Editor screen that builds a collage from the photos in selectedPaths. Grid layouts, free-path
 * layouts and free placement each have their own view, and only one of them is shown at a time.
 */
public class PuzzleSelfie15Activity extends BaseCommonActivity implements View.OnClickListener {

    public class FreePathListener implements FreePathView.PieceSelectedListener {
    }

    public class FreePuzzleListener implements FreePuzzleView.OnPieceSelectedListener {
    }

    public static PuzzleSelfie15Activity instance;
    public int launchStatus;
    public float pictureRatio;
    public RotateLoading loadingView;
    public View bottomBar5;
    public long launchTime;
    public AlertDialog changePhotoDialog;
    public Window dialogWindow;
    public WindowManager.LayoutParams dialogParams;
    public LinearLayout albumButton;
    public LinearLayout optionLayout2;
    public LinearLayout filterLayout;
    public LinearLayout adjustLayout;
    public float dialogWidth;
    public float dialogHeight;
    public ImageView backButton;
    public FreePuzzleView freePuzzleView;
    public TextView hintText3;
    public SquareImageView squareImageView;
    public PuzzleView puzzleView;
    public FreePathView freePathView;
    public CollageLayoutModel selectedLayout;
    public RecyclerView freePathList;
    public FreePathAdapter freePathAdapter;
    public FrameLayout canvasContainer;
    public List<CollageLayoutModel> filteredLayouts;
    public SpliceLayout spliceLayout;
    public ArrayList<CollageLayoutModel> collageLayoutList;
    public LinearLayout bottomLayout;
    public BottomGalleryAdapter bottomGalleryAdapter;
    public LinearLayout horizontalSplicePanel;
    public AddTextFragment addTextFragment;
    public SpliceItemView1 spliceItemView1;
    public MainMenuFragment mainMenuFragment;
    public SpliceItemView1 spliceHorizontalItem1;
    public StirckerFragment stickerFragment;
    public SpliceItemView2 horizontalSpliceItem2;
    public DoodleFragment doodleFragment;
    public SpliceItemView2 spliceHorizontalItem2;
    public SpliceItemView3 horizontalSpliceItem3;
    public SpliceItemView3 spliceHorizontalItem3;
    public BackgroundFragment backgroundFragment;
    public SpliceItemView4 spliceItemView4;
    public BorderFragment borderFragment;
    public SpliceItemView4 spliceItemView42;
    public RatioFragment ratioFragment;
    public SpliceItemView5 spliceItemView5;
    public AddTagFragment addTagFragment;
    public SpliceItemView5 spliceHorizontalItem5;
    public FilterListFragment filterListFragment;
    public SpliceItemView6 horizontalSpliceItem6;
    public StickerView stickerView2;
    public SpliceItemView6 spliceHorizontalItem6;
    public SpliceItemView7 horizontalSpliceItem7;
    public SpliceItemView7 spliceHorizontalItem7;
    public SpliceItemView8 horizontalSpliceItem8;
    public SpliceItemView8 spliceHorizontalItem8;
    public FrameLayout contentFrame;
    public SpliceItemView9 horizontalSpliceItem9;
    public TextView filterAlphaText;
    public SpliceItemView9 spliceHorizontalItem9;
    public ImageView confirmButton;
    public FontStickerContentLayout stickerContentLayout;
    public ImageView cancelButton;
    public FontTextStickerEditLayout stickerEditLayout;
    public FrameLayout canvasFrame;
    public TextStickerView textStickerView2;
    public PuzzleAdapter puzzleAdapter;
    public ImageView freeModeIndicator;
    public SaveImageTask loadTask;
    public int collageType;
    public ArrayList<String> selectedPaths = new ArrayList<>();
    public List<Bitmap> bitmaps = new ArrayList<>();
    public int currentMode2 = 0;
    public int borderPx = DensityUtils.dpToPx(1.0F);
    public int circlePx = 0;
    public int maxPhotoCount = 5;
    public boolean textEditing = false;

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
            ToastUtils.makeText(this, StringResources.error, 0).show();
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
            if (freePuzzleView.replacePiece != null) {
                freePuzzleView.replacePiece.recycle();
                freePuzzleView.replacePiece = null;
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
            if (freePathView.handlingPiece != null) {
                freePathView.handlingPiece.recycle();
                freePathView.handlingPiece = null;
            }

            if (freePathView.replacePiece != null) {
                freePathView.replacePiece.recycle();
                freePathView.replacePiece = null;
            }
            if (freePathView.previousPiece != null) {
                freePathView.previousPiece.recycle();
                freePathView.previousPiece = null;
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
            if (stickerEditLayout.editPanel.getVisibility() == View.VISIBLE) {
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
        currentMode2 = launchStatus;

        if (currentMode2 == 1) {
            freePuzzleView.setVisibility(View.VISIBLE);

            puzzleView.setVisibility(View.GONE);
            freePathView.setVisibility(View.GONE);
            freeModeIndicator.setVisibility(View.VISIBLE);
            puzzleAdapter.clearSelection();
            freePathAdapter.clearSelection();
            currentMode2 = 1;
        } else if (currentMode2 == 0) {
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
        puzzleView.setBorderWidthAnHeight(borderWidth);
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
        bottomBar5 = LayoutInflater.from(this).inflate(LayoutIds.layout_dialog_collage_btn, null, false);
        changePhotoDialog = builder.setView(bottomBar5)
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
        bottomBar5.setVisibility(View.INVISIBLE);
        // Show and dismiss the dialog once, then reveal its content view
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                changePhotoDialog.show();
                changePhotoDialog.dismiss();
                bottomBar5.setVisibility(View.VISIBLE);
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
        hintText3.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        optionLayout2.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        adjustLayout.setOnClickListener(this);
        squareImageView.setOnClickListener(this);

        rightIcon.setOnClickListener(this);
        leftIcon.setOnClickListener(this);

        puzzleAdapter.setOnItemClickListener(new PuzzleAdapter.OnItemClickListener() {
        });
        puzzleView.setOnPieceSelectedlistener(new PuzzleListener());
        freePuzzleView.setOnPieceSelectedlistener(new FreePuzzleListener());

        // Vertical splice: the splice view and bottom bar are shown, the horizontal panel and the
        // main menu sub-panels are hidden, and the vertical icon is marked as selected. Exceptions
        // are swallowed so a tap never crashes the editor.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    canvasContainer.setVisibility(View.GONE);
                    spliceLayout.setVisibility(View.VISIBLE);
                    spliceLayout.refresh();
                    bottomLayout.setVisibility(View.VISIBLE);
                    horizontalSplicePanel.setVisibility(View.GONE);

                    mainMenuFragment.subMenuLayout.setVisibility(View.GONE);
                    mainMenuFragment.optionMenuLayout.setVisibility(View.GONE);
                    mainMenuFragment.detailMenuLayout.setVisibility(View.GONE);

                    confirmButton.setImageResource(DrawableRes.ic_splice_v_select);
                    cancelButton.setImageResource(DrawableRes.ic_splice_h);

                    // Drawing is switched off on each vertical splice item while the splice view
                    // refreshes.
                    spliceItemView1.setIsCanDrawBitmap(false);
                    horizontalSpliceItem2.setIsCanDrawBitmap(false);
                    horizontalSpliceItem3.setIsCanDrawBitmap(false);
                    spliceItemView4.setIsCanDrawBitmap(false);
                    spliceItemView5.setIsCanDrawBitmap(false);
                    horizontalSpliceItem6.setIsCanDrawBitmap(false);
                    horizontalSpliceItem7.setIsCanDrawBitmap(false);
                    horizontalSpliceItem8.setIsCanDrawBitmap(false);
                    horizontalSpliceItem9.setIsCanDrawBitmap(false);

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
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    canvasContainer.setVisibility(View.GONE);
                    spliceLayout.setVisibility(View.VISIBLE);
                    spliceLayout.refresh();
                    bottomLayout.setVisibility(View.GONE);
                    horizontalSplicePanel.setVisibility(View.VISIBLE);

                    mainMenuFragment.subMenuLayout.setVisibility(View.GONE);
                    mainMenuFragment.optionMenuLayout.setVisibility(View.GONE);
                    mainMenuFragment.detailMenuLayout.setVisibility(View.GONE);

                    confirmButton.setImageResource(DrawableRes.ic_splice_v);
                    cancelButton.setImageResource(DrawableRes.ic_splice_h_select);

                    spliceHorizontalItem1.setIsCanDrawBitmap(false);
                    spliceHorizontalItem2.setIsCanDrawBitmap(false);
                    spliceHorizontalItem3.setIsCanDrawBitmap(false);
                    spliceItemView42.setIsCanDrawBitmap(false);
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

        List<CollageLayoutModel> layouts = collageLayoutList;
        int collageType = this.collageType;

        // Keep only the layouts made for the current photo count ("<count>-..."), two-photo ones for a single photo
        ArrayList<CollageLayoutModel> filtered = new ArrayList<>();
        CollageLayoutModel currentLayout;
        if (layouts != null) {
            for (int i = 0; i < layouts.size(); i++) {

                currentLayout = layouts.get(i);

                // For example, with collageType 3 only names starting with "3-" are kept. A type
                // of 1 keeps the "2-" layouts. A type of 0 or below keeps none.
                if (collageType >= 2 && currentLayout.layoutName.startsWith(collageType + "-")) {
                    filtered.add(currentLayout);
                } else if (collageType == 1 && currentLayout.layoutName.startsWith("2-")) {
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

        freePathAdapter.setOnItemClickListener(new FreePathAdapter.OnItemClickListener() {
        });
        freePathView.setOnPieceSelectedListener(new FreePathListener());
    }
}
