package com.telvivo.photolib.collage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.res.StringIds;
import app.res.ViewIds;
import app.collage.res.puzzle.PuzzleLayout;
import app.galdarix.ImageUtils;
import app.toast.ToastUtils;
import app.photo.edit.core.util.CollageUtils;
import com.base.common.imageanim.MySeekBarView;
import com.base.common.loading.RotateLoading;
import com.telvivo.photolib.FreePath.FreePathView;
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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PuzzleSelfie15Activity extends BaseCommonActivity implements View.OnClickListener {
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
    public RotateLoading loadingView;
    // --- Fields ---
    public ArrayList<String> selectedPaths = new ArrayList<>();
    public List<Bitmap> bitmaps = new ArrayList<>();
    public List<Bitmap> backupBitmaps = new ArrayList<>();
    public List<Bitmap> bitmaps2 = new ArrayList<>();
    public BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    // Launch time tracking
    public long launchTime;
    public String launchFlag;
    public int collageType;
    public int loadingDelay = BITMAP_LOADING_DELAY;
    // Views
    public ImageView backButton;
    public TextView hintText3, filterAlphaText;
    public LinearLayout albumButton, optionLayout2, filterLayout, adjustLayout;
    public FrameLayout canvasFrame;
    public View bottomBar5;
    // Fragments & editing views
    public AddTextFragment addTextFragment;
    public TextStickerView textStickerView2;
    public StirckerFragment stickerFragment;
    public StickerView stickerView2;
    public DoodleFragment doodleFragment;
    public GestureFrameLayout gestureLayout;
    public DoodleView doodleView;
    public BackgroundFragment backgroundFragment;
    public BorderFragment borderFragment;
    public RatioFragment ratioFragment;
    public AddTagFragment addTagFragment;
    public FilterListFragment filterListFragment;
    public MainMenuFragment mainMenuFragment;
    public LinearLayout paintStrokeWidthLayout;
    public FrameLayout contentLayout;
    public MySeekBarView seekBarView;
    public LinearLayout doodleLayout;
    public FrameLayout contentFrame;
    public SeekBar filterAlphaSeekBar;
    public BottomGalleryAdapter bottomGalleryAdapter;
    // ================= PUZZLE LAYOUT =================
    public PuzzleView puzzleView;
    public RecyclerView menuRecyclerView;
    public PuzzleAdapter puzzleAdapter;
    public PuzzleLayout puzzleLayout;
    public ImageView freeModeIndicator;
    public FreePuzzleView freePuzzleView;
    public SquareImageView squareImageView;
    // ================= SPLICE LAYOUT =================
    public FrameLayout canvasContainer;
    public SpliceLayout spliceLayout;
    public ImageView spliceVerticalButton, spliceHorizontalButton;
    public LinearLayout leftPanel2, bottomContainer2, bottomLayout, horizontalSplicePanel;

    public SpliceItemView1 spliceItemView1, spliceHorizontalItem1;
    public SpliceItemView2 horizontalSpliceItem2, spliceHorizontalItem2;
    public SpliceItemView3 horizontalSpliceItem3, spliceHorizontalItem3;
    public SpliceItemView4 spliceItemView4, spliceItemView42;
    public SpliceItemView5 spliceItemView5, spliceHorizontalItem5;
    public SpliceItemView6 horizontalSpliceItem6, spliceHorizontalItem6;
    public SpliceItemView7 horizontalSpliceItem7, spliceHorizontalItem7;
    public SpliceItemView8 horizontalSpliceItem8, spliceHorizontalItem8;
    public SpliceItemView9 horizontalSpliceItem9, spliceHorizontalItem9;

    public LinearLayoutManager layoutManager;

    public class FreePathCallback implements FreePathView.PathListener {
    }

    public class FreePuzzleCallback implements FreePuzzleView.PuzzleListener {
    }

    /**
     * Binds every view and creates the editing fragments, then starts loading bitmaps.
     * collageType, launchFlag, selectedPaths and bottomBar5 must already be set, because they are
     * read here.
     */
    public final void initViews() {
        // Ánh xạ các nút chức năng chính
        backButton = findViewById(ViewIds.back_up);
        hintText3 = findViewById(ViewIds.save);
        canvasFrame = findViewById(ViewIds.fl_workplace);

        // Khởi tạo các Fragment chức năng (Module chỉnh sửa)

        this.addTextFragment = new AddTextFragment();
        this.textStickerView2 = findViewById(ViewIds.textStickerView_collage);
        // The text sticker view reports back to this fragment instance, so the fragment has to be
        // created first.
        this.textStickerView2.setAddTextFragment(this.addTextFragment);

        this.stickerFragment = new StirckerFragment();
        this.stickerView2 = findViewById(ViewIds.sticker_panel_collage);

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
        this.filterListFragment.editActivity = this;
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

        // Mapping các nút chức năng trong thanh công cụ phía dưới (bottomBar5)
        this.albumButton = this.bottomBar5.findViewById(ViewIds.btn_album);
        this.optionLayout2 = this.bottomBar5.findViewById(ViewIds.btn_rotate);
        this.filterLayout = this.bottomBar5.findViewById(ViewIds.btn_mirror);
        this.adjustLayout = this.bottomBar5.findViewById(ViewIds.btn_reversal);

        // [Phần SPLICE]
        this.leftPanel2 = findViewById(ViewIds.ll_puzzle_panel);
        this.canvasContainer = findViewById(ViewIds.puzzle_workplace);
        this.bottomContainer2 = findViewById(ViewIds.splice_layout);
        this.spliceVerticalButton = findViewById(ViewIds.splice_vertical);
        this.spliceHorizontalButton = findViewById(ViewIds.splice_horizontal);
        this.spliceLayout = findViewById(ViewIds.splice_workplace);
        this.bottomLayout = findViewById(ViewIds.splice_v_workplace);
        this.horizontalSplicePanel = findViewById(ViewIds.splice_h_workplace);

        // Ánh xạ 9 kiểu ghép khung (1 đến 9 lớp)
        this.spliceItemView1 = findViewById(ViewIds.splice_item_v_1);
        this.horizontalSpliceItem2 = findViewById(ViewIds.splice_item_v_2);
        this.horizontalSpliceItem3 = findViewById(ViewIds.splice_item_v_3);
        this.spliceItemView4 = findViewById(ViewIds.splice_item_v_4);
        this.spliceItemView5 = findViewById(ViewIds.splice_item_v_5);
        this.horizontalSpliceItem6 = findViewById(ViewIds.splice_item_v_6);
        this.horizontalSpliceItem7 = findViewById(ViewIds.splice_item_v_7);
        this.horizontalSpliceItem8 = findViewById(ViewIds.splice_item_v_8);
        this.horizontalSpliceItem9 = findViewById(ViewIds.splice_item_v_9);

        this.spliceHorizontalItem1 = findViewById(ViewIds.splice_item_h_1);
        this.spliceHorizontalItem2 = findViewById(ViewIds.splice_item_h_2);
        this.spliceHorizontalItem3 = findViewById(ViewIds.splice_item_h_3);
        this.spliceItemView42 = findViewById(ViewIds.splice_item_h_4);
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
        this.puzzleAdapter.borderWidth = CollageUtils.dpToPx(this.getApplicationContext(), 1.0f);
        this.menuRecyclerView.setAdapter(this.puzzleAdapter);

        // Danh sách bố cục theo số lượng ảnh (1 ảnh dùng bố cục của 2 ảnh)
        ArrayList<PuzzleLayout> itemList = new ArrayList<>();
        // Layouts are chosen by photo count. One photo shares the two-piece layouts, and any other
        // value leaves the list empty.
        switch (this.collageType) {
            case 1: itemList.addAll(CollageUtils.getPuzzleLayouts(2)); break;
            case 2: itemList.addAll(CollageUtils.getPuzzleLayouts(2)); break;
            case 3: itemList.addAll(CollageUtils.getPuzzleLayouts(3)); break;
            case 4: itemList.addAll(CollageUtils.getPuzzleLayouts(4)); break;
            case 5: itemList.addAll(CollageUtils.getPuzzleLayouts(5)); break;
            case 6: itemList.addAll(CollageUtils.getPuzzleLayouts(6)); break;
            case 7: itemList.addAll(CollageUtils.getPuzzleLayouts(7)); break;
            case 8: itemList.addAll(CollageUtils.getPuzzleLayouts(8)); break;
            case 9: itemList.addAll(CollageUtils.getPuzzleLayouts(9)); break;
            default: break;
        }
        this.puzzleAdapter.layoutData = itemList;
        // Menu thumbnails are drawn from the layouts alone, without photos.
        this.puzzleAdapter.bitmapData = null;
        this.puzzleAdapter.notifyDataSetChanged();
        // Index 0 selects the first layout for this count as the starting layout.
        this.puzzleLayout = CollageUtils.createPuzzleLayout(this.collageType, 0);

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

        // Khởi tạo / làm sạch danh sách ảnh gốc (bitmaps) và ảnh sao lưu dùng cho filter (bitmaps2)
        if (this.bitmaps != null) {
            this.bitmaps.clear();
        }
        this.bitmaps2.clear();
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
                this.decodeOptions.inSampleSize = CollageUtils.calculateInSampleSize(this.decodeOptions, COLLAGE_MAX_SIZE_LOW_MEM, COLLAGE_MAX_SIZE_LOW_MEM);

            } else {
                this.decodeOptions.inSampleSize = CollageUtils.calculateInSampleSize(this.decodeOptions, COLLAGE_MAX_SIZE, COLLAGE_MAX_SIZE);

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

            // The camera photo is kept once in bitmaps but copied twice into bitmaps2 and
            // backupBitmaps, matching the two-piece layouts that collageType 1 uses.
            this.bitmaps.add(bitmap);
            this.bitmaps2.add(Bitmap.createBitmap(bitmap));
            this.bitmaps2.add(Bitmap.createBitmap(bitmap));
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
                // Decoding runs on a worker thread, so bitmaps, bitmaps2 and backupBitmaps are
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
                                                // bitmaps2 and backupBitmaps, so the two-slot
                                                // layouts used for one photo each get their own
                                                // copy.
                                                if(PuzzleSelfie15Activity.this.selectedPaths.size() == 1){
                                                    PuzzleSelfie15Activity.this.bitmaps2.add(Bitmap.createBitmap(bitmap));
                                                    PuzzleSelfie15Activity.this.bitmaps2.add(Bitmap.createBitmap(bitmap));
                                                    PuzzleSelfie15Activity.this.backupBitmaps.add(Bitmap.createBitmap(bitmap));
                                                    PuzzleSelfie15Activity.this.backupBitmaps.add(Bitmap.createBitmap(bitmap));
                                                }
                                                else{
                                                    PuzzleSelfie15Activity.this.bitmaps2.add(Bitmap.createBitmap(bitmap));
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
                                                Intent intent2 = new Intent("receiver_load_bitmap_finished");
                                                LocalBroadcastManager.getInstance(PuzzleSelfie15Activity.this).sendBroadcast(intent2);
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
                                        if (Build.VERSION.SDK_INT >= 29){
                                            try{
                                                Bitmap bitmap = ImageUtils.loadScaledBitmap(PuzzleSelfie15Activity.this, _path);

                                                if(PuzzleSelfie15Activity.this.bitmaps != null && bitmap != null){

                                                    PuzzleSelfie15Activity.this.bitmaps.add(bitmap);
                                                    if(PuzzleSelfie15Activity.this.selectedPaths.size() == 1){
                                                        PuzzleSelfie15Activity.this.bitmaps2.add(Bitmap.createBitmap(bitmap));
                                                        PuzzleSelfie15Activity.this.bitmaps2.add(Bitmap.createBitmap(bitmap));
                                                        PuzzleSelfie15Activity.this.backupBitmaps.add(Bitmap.createBitmap(bitmap));
                                                        PuzzleSelfie15Activity.this.backupBitmaps.add(Bitmap.createBitmap(bitmap));
                                                    }
                                                    else{
                                                        PuzzleSelfie15Activity.this.bitmaps2.add(Bitmap.createBitmap(bitmap));
                                                        PuzzleSelfie15Activity.this.backupBitmaps.add(Bitmap.createBitmap(bitmap));
                                                    }
                                                }

                                                int sizeSelectedPaths = PuzzleSelfie15Activity.this.bitmaps.size();
                                                int paternType = PuzzleSelfie15Activity.this.collageType;

                                                if(sizeSelectedPaths == paternType){
                                                    Intent intent2 = new Intent("receiver_load_bitmap_finished");
                                                    LocalBroadcastManager.getInstance(PuzzleSelfie15Activity.this).sendBroadcast(intent2);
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
                                                        PuzzleSelfie15Activity.this.bitmaps2.add(Bitmap.createBitmap(bitmap));
                                                        PuzzleSelfie15Activity.this.bitmaps2.add(Bitmap.createBitmap(bitmap));
                                                        PuzzleSelfie15Activity.this.backupBitmaps.add(Bitmap.createBitmap(bitmap));
                                                        PuzzleSelfie15Activity.this.backupBitmaps.add(Bitmap.createBitmap(bitmap));
                                                    }
                                                    else{
                                                        PuzzleSelfie15Activity.this.bitmaps2.add(Bitmap.createBitmap(bitmap));
                                                        PuzzleSelfie15Activity.this.backupBitmaps.add(Bitmap.createBitmap(bitmap));
                                                    }
                                                }

                                                int sizeSelectedPaths = PuzzleSelfie15Activity.this.bitmaps.size();
                                                int paternType = PuzzleSelfie15Activity.this.collageType;

                                                if(sizeSelectedPaths == paternType){
                                                    Intent intent2 = new Intent("receiver_load_bitmap_finished");
                                                    LocalBroadcastManager.getInstance(PuzzleSelfie15Activity.this).sendBroadcast(intent2);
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

}
