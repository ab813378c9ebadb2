/*
 * Lets the user lay a two-layer decoration over a person cut out of a photo, tint it, and save the
 * merged picture under the DCIM folder. onCreate starts SegmentTask, which decodes and rotates the
 * input image, passes it to the segmenter and waits for maskBitmap; onPostExecute then shows the
 * photo behind and the mask in front. Nine decoration categories arrive as zip files and appear as
 * thumbnails on the pages of one ViewPager. Each thumbnail's own folder supplies backBitmap and
 * frontBitmap for the two spiral views. A save goes through showSaveDialog or saveWithDefaults,
 * then captureAndSave and SaveTask, and ends in PostExecuteRunnable.
 */
package com.garromex;

import app.util.DensityUtils;
import app.util.FileUtils;
import app.media.MediaUtils;
import app.strings.AppHelpers;
import ui.loading.LoadingDialog;
import app.galdarix.ImageUtils;
import app.ui.listeners.AppPrefsUtils;
import c.d.a.savedialog.Resolution;
import c.d.a.savedialog.SaveDialog;
import c.d.a.savedialog.SaveListener;
import c.d.a.savedialog.SaveResult;
import app.toast.ToastUtils;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garlalor.tools.main.ui.MarqueeTextView;
import com.base.common.UI.seekbar.NumberProgressBar;
import com.base.common.helper.SpeedLinearLayoutManager;
import com.base.common.imagezoom.ImageViewTouch;
import com.base.common.imagezoom.ImageViewTouchBase;
import com.base.common.loading.RotateLoading;
import com.jalrevik.CutOutSelfie15EditActivity;
import com.brinelin.imageeditlibrary.BaseActivity;
import com.google.mlkit.vision.segmentation.Segmenter;
import com.google.mlkit.vision.segmentation.internal.SegmenterImpl;
import com.lzy.okgo.request.GetRequest;
import com.base.common.ShareSelfie15Activity;
import app.resource.StringResources;
import app.ids.CategoryDownloadCallback;
import app.ids.DeleteDownloadClickListener;
import app.ids.CutOutFailureListener;
import app.ids.CutOutSuccessListener;
import app.ids.InitRectRunnable;
import app.ids.PhotoDownloadCallback;
import app.ids.RefreshViewsRunnable;
import app.ids.SaveDialogCallback;
import adjust.effect.RangeChangeListener;
import com.adjust.RangeSeekBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;

public class SpiralSelfie15Activity extends AppCompatActivity {

    public ImageView backButton;
    public TextView saveButton;
    public FrameLayout imageLayout;
    /**
     * backImage shows the upright, screen-sized inputBitmap. frontImage sits above it and shows
     * maskBitmap, or the saturation-filtered copy that the saturation listener draws. Neither view
     * can be zoomed once onPostExecute has set them up.
     */
    public ImageViewTouch backImage, frontImage;
    /**
     * The background and foreground decoration layers. Every change runs the same four steps on
     * each: recycleBitmap, setBounds(cropRect), setScaledBitmap and refreshState. foregroundView
     * is linked to backgroundView in initViews.
     */
    public SpiralBackgroundView backgroundView;
    public SpiralForegroundView foregroundView;
    public LinearLayout adjustLayout;
    public ImageView adjustButton, cutoutButton;
    public RangeSeekBar hueSeekBar;
    public SeekBar saturationSeekBar;
    /**
     * loadingImage spins while SegmentTask runs. loadingThumb and loadingThumbProgress are shown
     * with "0%" when downloadZip starts a category download.
     */
    public RotateLoading loadingImage, loadingThumb;
    public TextView loadingThumbProgress;
    /**
     * The position of each title is the page index used throughout: 0 to 8 select the matching
     * dir, category zip URL, per-item URL array and path list, in the same order. TitleAdapter
     * counts this array while ViewPagerAdapter returns a fixed 9 and initViews builds 9 pages, so
     * a tenth title would also need a tenth page and new branches in every switch.
     */
    public String[] tabTitles = {"Spiral", "Coil", "Cyber", "Effects", "Festival", "Frame", "Love", "Wings", "Background"};
    public RecyclerView titleRecycler;
    public TitleAdapter titleAdapter;
    public ThumbnailAdapter thumbnailAdapter;

    /**
     * The running segmentation task. onCreate cancels any earlier one before starting a new one,
     * and onDestroy cancels it and drops the reference.
     */
    public SegmentTask processTask;
    /**
     * Created inside SegmentTask.doInBackground and closed and nulled in onPostExecute, so it
     * lives only for a single segmentation run.
     */
    public Segmenter segmenter;
    /**
     * Rotation read from the input image. It is applied both to the full-size probe below Q and to
     * inputBitmap, so stored dimensions and the displayed picture share one orientation.
     */
    public int exifOrientation;
    public String inputPath;
    /**
     * Left value of hueSeekBar in degrees. 0 and 360 both mean no rotation, so the listener
     * restores the unfiltered layers for either value.
     */
    public float hueAngle;
    /**
     * Progress of saturationSeekBar. 100 maps to a saturation factor of 1.0, which leaves colours
     * unchanged; that is why initViews and the thumbnail click reset to 100.
     */
    public int saturation;
    /**
     * Size of the full-resolution input, measured in SegmentTask before any downscaling. Both are
     * 0 when that decode fails; onPostExecute then falls back to inputBitmap's size. The save
     * paths use them to choose resolution options and as the fallback output size.
     */
    public int imageWidth, imageHeight;
    /**
     * The scaled or copied bitmap that SaveTask writes to disk. It is replaced on every save.
     */
    public Bitmap outputBitmap;
    /**
     * The input scaled to fit roughly the screen and rotated upright. It feeds the segmenter,
     * backImage and the cut-out screen's static field.
     */
    public Bitmap inputBitmap;
    /**
     * Cut-out of the person. It is either what SaveTask's segmentation run produced or the image
     * reloaded from cutout_temp.png in onResume. The saturation listener always filters from this
     * bitmap, so a new mask also changes what later slider moves start from.
     */
    public Bitmap maskBitmap;
    /**
     * Half the screen size in pixels. On a 1080 x 2340 screen these are 540 and 1170; SegmentTask
     * decodes against them and then scales to 1080 x 2340.
     */
    public int halfWidth, halfHeight;
    /**
     * Region passed to setBounds on both spiral views and used to crop the captured layout. When
     * useCropRect is false the capture is cut to cropRect before saving; when true the whole
     * capture is copied and the resolution options come from cropRect's size.
     */
    public RectF cropRect;
    public boolean useCropRect;
    /**
     * The current decoration layers at their original colours. The hue listener always filters
     * from these, so moving the slider back and forth never stacks one tint on another. A
     * thumbnail click replaces them with the images from that item's folder.
     */
    public Bitmap backBitmap, frontBitmap;
    public ViewPager viewPager;
    /**
     * Folders that hold each category's thumbnails. initViews fills these; an empty folder makes
     * the page's loading icon start the category download.
     */
    public String spiralDir, coilDir, cyberDir, effectsDir, festivalDir, frameDir, loveDir, wingsDir, backgroundDir;
    /**
     * One zip per category. The loading-icon listener passes the zip for the shown page, together
     * with the matching dir, to startDownloadTask.
     */
    public String spiralZipUrl = "https://assets.example/camera/s20_camera/spiral/thumbnail/spiral/spiral.zip";
    public String coilZipUrl = "https://assets.example/camera/s20_camera/spiral/thumbnail/coil/coil.zip";
    public String cyberZipUrl = "https://assets.example/camera/s20_camera/spiral/thumbnail/cyber/cyber.zip";
    public String effectsZipUrl = "https://assets.example/camera/s20_camera/spiral/thumbnail/effects/effects.zip";
    public String festivalZipUrl = "https://assets.example/camera/s20_camera/spiral/thumbnail/festival/festival.zip";
    public String frameZipUrl = "https://assets.example/camera/s20_camera/spiral/thumbnail/frame/frame.zip";
    public String loveZipUrl = "https://assets.example/camera/s20_camera/spiral/thumbnail/love/love.zip";
    public String wingsZipUrl = "https://assets.example/camera/s20_camera/spiral/thumbnail/wings/wings.zip";
    public String backgroundZipUrl = "https://assets.example/camera/s20_camera/spiral/thumbnail/background/background.zip";
    public String outputPath;
    /**
     * Gives the timestamp in every file name, so a name reads IMG_ followed by the 15 characters
     * of the pattern and then the extension.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    /**
     * What the user picked in the save dialog, or what saveWithDefaults filled in through
     * SaveDialogCallback. SaveTask reads its resolution and format through getSaveResult.
     */
    public SaveResult saveResult;
    public SaveTask saveTask;
    /**
     * Per-item zips. Index i must match the i-th thumbnail in spiralPaths after the name sort,
     * because the thumbnail click reads spiralUrls[i]. The folder therefore must not hold more
     * than these 13 thumbnails, or the click reads past the end of the array.
     */
    public String[] spiralUrls = new String[]{
            "https://assets.example/camera/s20_camera/spiral/spiral/spiral_01.zip",
            "https://assets.example/camera/s20_camera/spiral/spiral/spiral_02.zip",
            "https://assets.example/camera/s20_camera/spiral/spiral/spiral_03.zip",
            "https://assets.example/camera/s20_camera/spiral/spiral/spiral_04.zip",
            "https://assets.example/camera/s20_camera/spiral/spiral/spiral_05.zip",
            "https://assets.example/camera/s20_camera/spiral/spiral/spiral_06.zip",
            "https://assets.example/camera/s20_camera/spiral/spiral/spiral_07.zip",
            "https://assets.example/camera/s20_camera/spiral/spiral/spiral_08.zip",
            "https://assets.example/camera/s20_camera/spiral/spiral/spiral_09.zip",
            "https://assets.example/camera/s20_camera/spiral/spiral/spiral_10.zip",
            "https://assets.example/camera/s20_camera/spiral/spiral/spiral_11.zip",
            "https://assets.example/camera/s20_camera/spiral/spiral/spiral_12.zip",
            "https://assets.example/camera/s20_camera/spiral/spiral/spiral_13.zip",
    };
    /**
     * Items in this category are named circle_, not coil_, which is why the thumbnail click builds
     * coil folder names with the circle_ prefix.
     */
    public String[] coilUrls = new String[]{
            "https://assets.example/camera/s20_camera/spiral/coil/circle_01.zip",
            "https://assets.example/camera/s20_camera/spiral/coil/circle_02.zip",
            "https://assets.example/camera/s20_camera/spiral/coil/circle_03.zip",
            "https://assets.example/camera/s20_camera/spiral/coil/circle_04.zip",
            "https://assets.example/camera/s20_camera/spiral/coil/circle_05.zip",
            "https://assets.example/camera/s20_camera/spiral/coil/circle_06.zip",
            "https://assets.example/camera/s20_camera/spiral/coil/circle_07.zip",
    };
    public String[] cyberUrls = new String[]{
            "https://assets.example/camera/s20_camera/spiral/cyber/cyber_01.zip",
            "https://assets.example/camera/s20_camera/spiral/cyber/cyber_02.zip",
            "https://assets.example/camera/s20_camera/spiral/cyber/cyber_03.zip",
            "https://assets.example/camera/s20_camera/spiral/cyber/cyber_04.zip",
            "https://assets.example/camera/s20_camera/spiral/cyber/cyber_05.zip",
            "https://assets.example/camera/s20_camera/spiral/cyber/cyber_06.zip",
            "https://assets.example/camera/s20_camera/spiral/cyber/cyber_07.zip",
            "https://assets.example/camera/s20_camera/spiral/cyber/cyber_08.zip",
            "https://assets.example/camera/s20_camera/spiral/cyber/cyber_09.zip",
            "https://assets.example/camera/s20_camera/spiral/cyber/cyber_10.zip",
    };
    public String[] effectsUrls = new String[]{
            "https://assets.example/camera/s20_camera/spiral/effects/effects_01.zip",
            "https://assets.example/camera/s20_camera/spiral/effects/effects_02.zip",
            "https://assets.example/camera/s20_camera/spiral/effects/effects_03.zip",
            "https://assets.example/camera/s20_camera/spiral/effects/effects_04.zip",
            "https://assets.example/camera/s20_camera/spiral/effects/effects_05.zip",
            "https://assets.example/camera/s20_camera/spiral/effects/effects_06.zip",
            "https://assets.example/camera/s20_camera/spiral/effects/effects_07.zip",
            "https://assets.example/camera/s20_camera/spiral/effects/effects_08.zip",
            "https://assets.example/camera/s20_camera/spiral/effects/effects_09.zip",
            "https://assets.example/camera/s20_camera/spiral/effects/effects_10.zip",
    };
    /**
     * Festival is page 4. Under matchesEncodedValueI, both its thumbnail badge and its click are
     * gated by the is_remove_ad and is_prime_month preferences.
     */
    public String[] festivalUrls = new String[]{
            "https://assets.example/camera/s20_camera/spiral/festival/festival_01.zip",
            "https://assets.example/camera/s20_camera/spiral/festival/festival_02.zip",
            "https://assets.example/camera/s20_camera/spiral/festival/festival_03.zip",
            "https://assets.example/camera/s20_camera/spiral/festival/festival_04.zip",
            "https://assets.example/camera/s20_camera/spiral/festival/festival_05.zip",
            "https://assets.example/camera/s20_camera/spiral/festival/festival_06.zip",
            "https://assets.example/camera/s20_camera/spiral/festival/festival_07.zip",
            "https://assets.example/camera/s20_camera/spiral/festival/festival_08.zip",
            "https://assets.example/camera/s20_camera/spiral/festival/festival_09.zip",
            "https://assets.example/camera/s20_camera/spiral/festival/festival_10.zip",
            "https://assets.example/camera/s20_camera/spiral/festival/festival_11.zip",
            "https://assets.example/camera/s20_camera/spiral/festival/festival_12.zip",
            "https://assets.example/camera/s20_camera/spiral/festival/festival_13.zip",
            "https://assets.example/camera/s20_camera/spiral/festival/festival_14.zip",
            "https://assets.example/camera/s20_camera/spiral/festival/festival_15.zip",
            "https://assets.example/camera/s20_camera/spiral/festival/festival_16.zip",
            "https://assets.example/camera/s20_camera/spiral/festival/festival_17.zip",
            "https://assets.example/camera/s20_camera/spiral/festival/festival_18.zip",
            "https://assets.example/camera/s20_camera/spiral/festival/festival_19.zip",
    };
    public String[] frameUrls = new String[]{
            "https://assets.example/camera/s20_camera/spiral/frame/frame_01.zip",
            "https://assets.example/camera/s20_camera/spiral/frame/frame_02.zip",
            "https://assets.example/camera/s20_camera/spiral/frame/frame_03.zip",
            "https://assets.example/camera/s20_camera/spiral/frame/frame_04.zip",
            "https://assets.example/camera/s20_camera/spiral/frame/frame_05.zip",
            "https://assets.example/camera/s20_camera/spiral/frame/frame_06.zip",
            "https://assets.example/camera/s20_camera/spiral/frame/frame_07.zip",
            "https://assets.example/camera/s20_camera/spiral/frame/frame_08.zip",
            "https://assets.example/camera/s20_camera/spiral/frame/frame_09.zip",
            "https://assets.example/camera/s20_camera/spiral/frame/frame_10.zip",
            "https://assets.example/camera/s20_camera/spiral/frame/frame_11.zip",
            "https://assets.example/camera/s20_camera/spiral/frame/frame_12.zip",
    };
    public String[] loveUrls = new String[]{
            "https://assets.example/camera/s20_camera/spiral/love/love_01.zip",
            "https://assets.example/camera/s20_camera/spiral/love/love_02.zip",
            "https://assets.example/camera/s20_camera/spiral/love/love_03.zip",
            "https://assets.example/camera/s20_camera/spiral/love/love_04.zip",
            "https://assets.example/camera/s20_camera/spiral/love/love_05.zip",
            "https://assets.example/camera/s20_camera/spiral/love/love_06.zip",
            "https://assets.example/camera/s20_camera/spiral/love/love_07.zip",
            "https://assets.example/camera/s20_camera/spiral/love/love_08.zip",
            "https://assets.example/camera/s20_camera/spiral/love/love_09.zip",
            "https://assets.example/camera/s20_camera/spiral/love/love_10.zip",
            "https://assets.example/camera/s20_camera/spiral/love/love_11.zip",
            "https://assets.example/camera/s20_camera/spiral/love/love_12.zip",
            "https://assets.example/camera/s20_camera/spiral/love/love_13.zip",
            "https://assets.example/camera/s20_camera/spiral/love/love_14.zip",
    };
    /**
     * Items here use the singular wing_ prefix, matched by the wing_ folder names built in the
     * thumbnail click.
     */
    public String[] wingsUrls = new String[]{
            "https://assets.example/camera/s20_camera/spiral/wings/wing_01.zip",
            "https://assets.example/camera/s20_camera/spiral/wings/wing_02.zip",
            "https://assets.example/camera/s20_camera/spiral/wings/wing_03.zip",
            "https://assets.example/camera/s20_camera/spiral/wings/wing_04.zip",
            "https://assets.example/camera/s20_camera/spiral/wings/wing_05.zip",
            "https://assets.example/camera/s20_camera/spiral/wings/wing_06.zip",
            "https://assets.example/camera/s20_camera/spiral/wings/wing_07.zip",
            "https://assets.example/camera/s20_camera/spiral/wings/wing_08.zip",
            "https://assets.example/camera/s20_camera/spiral/wings/wing_09.zip",
            "https://assets.example/camera/s20_camera/spiral/wings/wing_10.zip",
            "https://assets.example/camera/s20_camera/spiral/wings/wing_11.zip",
            "https://assets.example/camera/s20_camera/spiral/wings/wing_12.zip",
            "https://assets.example/camera/s20_camera/spiral/wings/wing_13.zip",
            "https://assets.example/camera/s20_camera/spiral/wings/wing_14.zip",
            "https://assets.example/camera/s20_camera/spiral/wings/wing_15.zip",
    };
    /**
     * Background is page 8. It shares the matchesEncodedValueI gate with the festival page.
     */
    public String[] backgroundUrls = new String[]{
            "https://assets.example/camera/s20_camera/spiral/background/background_01.zip",
            "https://assets.example/camera/s20_camera/spiral/background/background_02.zip",
            "https://assets.example/camera/s20_camera/spiral/background/background_03.zip",
            "https://assets.example/camera/s20_camera/spiral/background/background_04.zip",
            "https://assets.example/camera/s20_camera/spiral/background/background_05.zip",
            "https://assets.example/camera/s20_camera/spiral/background/background_06.zip",
            "https://assets.example/camera/s20_camera/spiral/background/background_07.zip",
            "https://assets.example/camera/s20_camera/spiral/background/background_08.zip",
            "https://assets.example/camera/s20_camera/spiral/background/background_09.zip",
            "https://assets.example/camera/s20_camera/spiral/background/background_10.zip",
            "https://assets.example/camera/s20_camera/spiral/background/background_11.zip",
            "https://assets.example/camera/s20_camera/spiral/background/background_12.zip",
            "https://assets.example/camera/s20_camera/spiral/background/background_13.zip",
            "https://assets.example/camera/s20_camera/spiral/background/background_14.zip",
            "https://assets.example/camera/s20_camera/spiral/background/background_15.zip",
            "https://assets.example/camera/s20_camera/spiral/background/background_16.zip",
            "https://assets.example/camera/s20_camera/spiral/background/background_17.zip",
            "https://assets.example/camera/s20_camera/spiral/background/background_18.zip",
            "https://assets.example/camera/s20_camera/spiral/background/background_19.zip",
    };
    /**
     * Absolute thumbnail paths for each page, sorted by file name in bindListeners. Each path is
     * both the image shown in the grid and the logo in the download dialog.
     * ThumbnailAdapter.getItemCount returns the size of the list for the current page.
     */
    public ArrayList<String> spiralPaths = new ArrayList<>();
    public ArrayList<String> coilPaths = new ArrayList<>();
    public ArrayList<String> cyberPaths = new ArrayList<>();
    public ArrayList<String> effectsPaths = new ArrayList<>();
    public ArrayList<String> festivalPaths = new ArrayList<>();
    public ArrayList<String> framePaths = new ArrayList<>();
    public ArrayList<String> lovePaths = new ArrayList<>();
    public ArrayList<String> wingsPaths = new ArrayList<>();
    public ArrayList<String> backgroundPaths = new ArrayList<>();
    /**
     * Handshake between SegmentTask.doInBackground and the segmentation listeners. onPreExecute
     * sets it to false, and the background thread polls it until it becomes true.
     */
    public boolean segmentDone = false;
    /**
     * Reused for every slider move instead of being allocated each time; each listener rebuilds
     * the matrix from the current value.
     */
    public ColorMatrix hueMatrix = new ColorMatrix();
    public ColorMatrix saturationMatrix = new ColorMatrix();
    /**
     * Reused canvases. setBitmap points each one at a freshly allocated target before the filtered
     * layer is drawn into it.
     */
    public Canvas backCanvas = new Canvas();
    public Canvas frontCanvas = new Canvas();
    /**
     * Shared by the hue and saturation listeners. Each one installs its own color filter just
     * before drawing, so neither depends on the filter the other left behind.
     */
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The nine ViewPager pages. Child 0 of each is the thumbnail RecyclerView and child 1 the
     * full-page loading icon; bindListeners and onPageSelected rely on that order from initViews.
     */
    public ArrayList<RelativeLayout> pageLayouts = new ArrayList<>();
    public int currentTab = 0;
    /**
     * Position of the highlighted thumbnail on the current page, or -1 for none. Switching page or
     * tab resets it.
     */
    public int selectedThumb = -1;
    public com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();
    /**
     * Set by the thumbnail click for items past index 1. The save button reads it to choose
     * between the locked flow and a normal save.
     */
    public boolean isLocked = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Any exception during setup finishes the activity and shows the error toast, so a missing
        // view or resource never leaves a half-built screen.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_spiral);
            Intent intent = getIntent();
            inputPath = intent.getStringExtra("input_file_path");
            // Default layers, in use until a thumbnail replaces them; the hue listener filters
            // these if the slider moves first.
            backBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.spiral_back);
            frontBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.spiral_front);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("receiver_finish");
            // Lets another screen close this one by sending the local broadcast receiver_finish.
            // onDestroy removes the registration.
            LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, intentFilter);
            initViews();
            bindListeners();
            String inputPathLocal = inputPath;
            if (processTask != null) {
                processTask.cancel(true);
            }
            processTask = new SegmentTask();
            // The argument must be an actual String[]: doInBackground casts the varargs array
            // straight to String[], which works here because the array passed is the String[]
            // itself.
            processTask.execute(new String[]{inputPathLocal});
            // Removes the window's own background drawable, so only the layout draws behind the
            // images.
            getWindow().setBackgroundDrawable(null);
        } catch (Exception ignored) {
            finish();
            ToastUtils.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (finishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        }
        // Each spiral view releases its bitmap before the cut-out screen's static bitmaps are
        // recycled below.
        backgroundView.recycleBitmap();
        foregroundView.recycleBitmap();
        if (processTask != null) {
            processTask.cancel(true);
            processTask = null;
        }

        // These static fields are filled in onPostExecute and onResume. Each is checked for
        // recycled before recycle and nulled afterwards, so a second pass or another screen never
        // recycles the same bitmap twice.
        if (CutOutSelfie15EditActivity.inputBitmap != null && !CutOutSelfie15EditActivity.inputBitmap.isRecycled()) {
            CutOutSelfie15EditActivity.inputBitmap.recycle();
            CutOutSelfie15EditActivity.inputBitmap = null;
        }

        if (CutOutSelfie15EditActivity.originalBitmap != null && !CutOutSelfie15EditActivity.originalBitmap.isRecycled()) {
            CutOutSelfie15EditActivity.originalBitmap.recycle();
            CutOutSelfie15EditActivity.originalBitmap = null;
        }
    }

    /**
     * Finishes with the exit animation only when the action is exactly receiver_finish; a null
     * intent or any other action is ignored.
     */
    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null && action.equals("receiver_finish")) {
                    finish();
                    overridePendingTransition(0, R.anim.activity_out);
                }
            }
        }
    };

    public final void initViews() {
        // getExternalFilesDir can return null when shared storage is unavailable. The resulting
        // NullPointerException lands in the catch, which builds the same nine folders under
        // internal storage instead.
        try {
            spiralDir = getExternalFilesDir(null).getAbsolutePath() + File.separator + "spiral";
            coilDir = getExternalFilesDir(null).getAbsolutePath() + File.separator + "coil";
            cyberDir = getExternalFilesDir(null).getAbsolutePath() + File.separator + "cyber";
            effectsDir = getExternalFilesDir(null).getAbsolutePath() + File.separator + "effects";
            festivalDir = getExternalFilesDir(null).getAbsolutePath() + File.separator + "festival";
            frameDir = getExternalFilesDir(null).getAbsolutePath() + File.separator + "frame";
            loveDir = getExternalFilesDir(null).getAbsolutePath() + File.separator + "love";
            wingsDir = getExternalFilesDir(null).getAbsolutePath() + File.separator + "wings";
            backgroundDir = getExternalFilesDir(null).getAbsolutePath() + File.separator + "background";
        } catch (Exception ex) {
            spiralDir = getFilesDir().getAbsolutePath() + File.separator + "spiral";
            coilDir = getFilesDir().getAbsolutePath() + File.separator + "coil";
            cyberDir = getFilesDir().getAbsolutePath() + File.separator + "cyber";
            effectsDir = getFilesDir().getAbsolutePath() + File.separator + "effects";
            festivalDir = getFilesDir().getAbsolutePath() + File.separator + "festival";
            frameDir = getFilesDir().getAbsolutePath() + File.separator + "frame";
            loveDir = getFilesDir().getAbsolutePath() + File.separator + "love";
            wingsDir = getFilesDir().getAbsolutePath() + File.separator + "wings";
            backgroundDir = getFilesDir().getAbsolutePath() + File.separator + "background";
        }

        // The halves computed here bound the decode in SegmentTask; the screen size itself is
        // restored by doubling them.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        halfWidth = displayMetrics.widthPixels /2;
        halfHeight = displayMetrics.heightPixels /2;

        backButton = findViewById(R.id.back_btn);
        saveButton = findViewById(R.id.save_btn);
        imageLayout = findViewById(R.id.image_layout);
        adjustButton = findViewById(R.id.btn_adjust);
        cutoutButton = findViewById(R.id.btn_cutout);
        backImage = findViewById(R.id.main_back_image);
        frontImage = findViewById(R.id.main_front_image);
        backgroundView = findViewById(R.id.spiral_back);
        foregroundView = findViewById(R.id.spiral_front);
        loadingImage = findViewById(R.id.loading_image);
        loadingThumb = findViewById(R.id.loading_thumb);
        loadingThumbProgress = findViewById(R.id.loading_thumb_progress);
        adjustLayout = findViewById(R.id.adjust_layout);
        hueSeekBar = findViewById(R.id.hue_seekBar);
        // Hue 0 and saturation 100 are the neutral positions; the thumbnail click returns both
        // sliders to them.
        hueSeekBar.setProgress(0);
        saturationSeekBar = findViewById(R.id.saturation_seekbar);
        saturationSeekBar.setProgress(100);
        // Links the two decoration views before any bitmap is set on them.
        foregroundView.setSpiralBackImage(backgroundView);
        titleRecycler = findViewById(R.id.title_recycler);
        viewPager = findViewById(R.id.resource_viewpage);

        titleRecycler.setLayoutManager(new SpeedLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        titleAdapter = new TitleAdapter();
        titleRecycler.setAdapter(titleAdapter);

        // Cleared first so a repeated call never grows the list past the nine pages the adapter
        // expects.
        pageLayouts.clear();
        for (int i = 0; i < 9; i++) {
            RelativeLayout relativeLayout = new RelativeLayout(this);
            ViewGroup.LayoutParams rlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            relativeLayout.setLayoutParams(rlp);

            RecyclerView thumbnailRecycler = new RecyclerView(this);
            // Plain ViewGroup params are given here, but addView into a RelativeLayout converts
            // params it does not accept, so bindListeners can later cast them to
            // RelativeLayout.LayoutParams and add alignment rules.
            thumbnailRecycler.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            thumbnailRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
            thumbnailRecycler.setHorizontalScrollBarEnabled(false);
            ImageView loadingIcon = new ImageView(this);
            loadingIcon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            loadingIcon.setScaleType(ImageView.ScaleType.CENTER);
            // Resource id 0 sets no image, so the icon starts blank while still covering the page
            // and taking clicks.
            loadingIcon.setImageResource(0);

            // Adding order fixes the child indexes: the recycler becomes child 0 and the loading
            // icon child 1.
            relativeLayout.addView(thumbnailRecycler);
            relativeLayout.addView(loadingIcon);

            pageLayouts.add(relativeLayout);
        }
        // One adapter serves all nine pages. Its count and bindings follow
        // viewPager.getCurrentItem(), so it must be re-attached and notified whenever the page
        // changes.
        thumbnailAdapter = new ThumbnailAdapter();

        // Every Glide request here takes these options: cache on disk, no fade, centre crop, and a
        // placeholder until the file loads.
        requestOptions.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).dontAnimate().centerCrop().placeholder(R.drawable.sticker_place_holder_icon);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The cut-out screen leaves its result in cutout_temp.png. Reading it here picks up
            // the new mask as soon as this screen returns to the front.
            String path = getExternalFilesDir(null).getAbsolutePath() + File.separator + "cutout_temp.png";
            if (FileUtils.fileExists(path)) {
                maskBitmap = BitmapFactory.decodeFile(path);
                frontImage.setImageBitmap(maskBitmap);

                // The new mask also becomes the cut-out screen's starting bitmap for its next run.
                CutOutSelfie15EditActivity.originalBitmap = Bitmap.createBitmap(maskBitmap);
                // Deleting the file makes each result apply only once; a later resume without a
                // new cut-out keeps the current mask.
                FileUtils.deleteFile(path);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public final void bindListeners() {
        // Back first closes the adjust panel. Only when the panel is hidden does it leave,
        // directly if the image failed to load and through the exit dialog otherwise; onKeyDown
        // follows the same rules.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adjustLayout.getVisibility() == View.VISIBLE) {
                    adjustLayout.setVisibility(View.GONE);
                    adjustButton.setImageResource(R.drawable.ic_adjust_icon);
                } else {
                    if (AppPrefsUtils.imageLoadFailed) {
                        finish();
                        overridePendingTransition(0, R.anim.activity_out);
                    } else {
                        showExitDialog();
                    }
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Under matchesEncodedValueR the lock is lifted only when one of is_sub_success,
                // is_pay_success or watch_ad_success is true. watch_ad_success is then cleared, so
                // it unlocks just this one save. Under any other package check the lock is always
                // lifted.
                if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                    if (PreferenceManager.getDefaultSharedPreferences(SpiralSelfie15Activity.this).getBoolean("is_sub_success", false) ||
                            PreferenceManager.getDefaultSharedPreferences(SpiralSelfie15Activity.this).getBoolean("is_pay_success", false) ||
                            PreferenceManager.getDefaultSharedPreferences(SpiralSelfie15Activity.this).getBoolean("watch_ad_success", false)) {
                        isLocked = false;
                        PreferenceManager.getDefaultSharedPreferences(SpiralSelfie15Activity.this).edit().putBoolean("watch_ad_success", false).apply();
                    }
                } else {
                    isLocked = false;
                }

                if (isLocked) {
                    // Locked path: the layout is captured the same way as in captureAndSave and
                    // handed to MediaUtils.showVideoAdDialog instead of being saved.
                    backgroundView.nudge();
                    foregroundView.nudge();
                    imageLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    imageLayout.setDrawingCacheEnabled(true);
                    Bitmap compositeBitmap = Bitmap.createBitmap(imageLayout.getDrawingCache());
                    imageLayout.setDrawingCacheEnabled(false);

                    MediaUtils.showVideoAdDialog(SpiralSelfie15Activity.this, compositeBitmap);
                } else {
                    if (ImageUtils.isXiaomiDevice()) {
                        // The first matching check wins. Below Q, SaveTask writes this path under
                        // the public DCIM folder. On Q and later, SaveTask rebuilds it. If no check matches,
                        // outputPath keeps its previous value, which is null on a first save.
                        outputPath = Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg";
                    } else if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
                        outputPath = Environment.DIRECTORY_DCIM + File.separator + "one s20 camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg";
                    } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                        outputPath = Environment.DIRECTORY_DCIM + File.separator + "os13 camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg";
                    } else if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                        outputPath = Environment.DIRECTORY_DCIM + File.separator + "cool mi camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg";
                    } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                        outputPath = Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg";
                    } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                        outputPath = Environment.DIRECTORY_DCIM + File.separator + "s20 camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg";
                    } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                        outputPath = Environment.DIRECTORY_DCIM + File.separator + "s camera 2" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg";
                    } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                        outputPath = Environment.DIRECTORY_DCIM + File.separator + "mix camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg";
                    } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                        outputPath = Environment.DIRECTORY_DCIM + File.separator + "one hw camera" + File.separator + "IMG_" +
                                dateFormat.format(new Date()) + ".jpg";
                    } else if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                        outputPath = Environment.DIRECTORY_DCIM + File.separator + "photo editor" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg";
                    } else if (MediaUtils.matchesEncodedValueV(getPackageName())) {
                        outputPath = Environment.DIRECTORY_DCIM + File.separator + "s9 camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg";
                    } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                        outputPath = Environment.DIRECTORY_DCIM + File.separator + "os14 camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg";
                    }

                    // Defaults to true, so the first save shows the dialog. onSave writes false
                    // once the user turns the dialog off, and later saves go through
                    // saveWithDefaults.
                    boolean showSaveDialog = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("spiral_save_dialog_need_show", true);
                    try {
                        if (!showSaveDialog) {
                            saveWithDefaults(SpiralSelfie15Activity.this);
                        } else {
                            showSaveDialog();
                        }
                    } catch (Exception ignored) {
                    } catch (OutOfMemoryError e) {
                    }
                }
            }
        });

        adjustButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the adjust panel and swaps the button icon to match its state.
                if (adjustLayout.getVisibility() == View.VISIBLE) {
                    adjustLayout.setVisibility(View.GONE);
                    adjustButton.setImageResource(R.drawable.ic_adjust_icon);
                } else {
                    adjustLayout.setVisibility(View.VISIBLE);
                    adjustButton.setImageResource(R.drawable.ic_second_func_back);
                }
            }
        });

        cutoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the cut-out editor on the same input file. Its result comes back through
                // cutout_temp.png in onResume, not through an activity result.
                Intent cutoutIntent = new Intent(SpiralSelfie15Activity.this, CutOutSelfie15EditActivity.class);
                cutoutIntent.putExtra("input_file_path", inputPath);
                startActivity(cutoutIntent);
                overridePendingTransition(R.anim.activity_in, 0);
            }
        });

        hueSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar rangeSeekBar, float leftValue, float rightValue, boolean isFromUser) {
                try {
                    // Example: dragging to 0 or 360 restores the stored layers with no filter;
                    // dragging to 90 builds a rotated matrix and draws filtered copies of both
                    // layers.
                    hueAngle = leftValue;
                    if (hueAngle == 0 || hueAngle == 360) {
                        backgroundView.recycleBitmap();
                        backgroundView.setBounds(cropRect);
                        backgroundView.setScaledBitmap(backBitmap);
                        backgroundView.refreshState();

                        foregroundView.recycleBitmap();
                        foregroundView.setBounds(cropRect);
                        foregroundView.setScaledBitmap(frontBitmap);
                        foregroundView.refreshState();
                    } else {
                        // The matrix is rebuilt from hueAngle on every change and always applied
                        // to the untouched backBitmap and frontBitmap, never to the already tinted
                        // layers.
                        hueMatrix.setRotate(0, hueAngle);
                        hueMatrix.setRotate(1, hueAngle);
                        hueMatrix.setRotate(2, hueAngle);
                        paint.setColorFilter(new ColorMatrixColorFilter(hueMatrix));
                        // Fresh ARGB_8888 targets of the layers' own sizes; the tinted copies
                        // become the views' bitmaps, while backBitmap and frontBitmap stay at
                        // their original colours.
                        Bitmap backInput = Bitmap.createBitmap(backBitmap.getWidth(), backBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        backCanvas.setBitmap(backInput);
                        backCanvas.drawBitmap(backBitmap, 0, 0, paint);
                        Bitmap frontInput = Bitmap.createBitmap(frontBitmap.getWidth(), frontBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        frontCanvas.setBitmap(frontInput);
                        frontCanvas.drawBitmap(frontBitmap, 0, 0, paint);

                        backgroundView.recycleBitmap();
                        backgroundView.setBounds(cropRect);
                        backgroundView.setScaledBitmap(backInput);
                        backgroundView.refreshState();

                        foregroundView.recycleBitmap();
                        foregroundView.setBounds(cropRect);
                        foregroundView.setScaledBitmap(frontInput);
                        foregroundView.refreshState();
                    }
                } catch (OutOfMemoryError ignored) {
                }
            }
        });

        saturationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    saturation = progress;
                    // Example: progress 100 gives 1.0 and unchanged colours, 50 gives 0.5 and half
                    // the colour, and 0 gives a grey image.
                    float saturationValue = saturation * 1.0f / 100;
                    saturationMatrix.setSaturation(saturationValue);
                    paint.setColorFilter(new ColorMatrixColorFilter(saturationMatrix));
                    // Reads maskBitmap every time, so the filter always starts from the unfiltered
                    // mask. Before segmentation finishes maskBitmap is null, and the exception
                    // this causes is swallowed, leaving frontImage untouched.
                    Bitmap canvasBitmap = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas temporary = new Canvas(canvasBitmap);
                    temporary.drawBitmap(maskBitmap, 0, 0, paint);
                    frontImage.setImageBitmap(canvasBitmap);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        for (int i = 0; i < pageLayouts.size(); i++) {
            // Child 1 of each page is the loading icon. Every icon gets the same listener, which
            // acts on the page that is currently shown rather than on the icon's own index.
            ImageView loadingIcon = (ImageView) pageLayouts.get(i).getChildAt(1);
            loadingIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (viewPager.getCurrentItem()) {
                        case 0:
                            // A category zip is requested only while that page's thumbnail folder
                            // is empty, so clicks after a successful unzip do nothing.
                            if (FileUtils.listFiles(spiralDir).size() <= 0) {
                                startDownloadTask(SpiralSelfie15Activity.this, SpiralSelfie15Activity.this, 0, spiralZipUrl, "spiral.zip", spiralDir, 0);
                            }
                            break;
                        case 1:
                            if (FileUtils.listFiles(coilDir).size() <= 0) {
                                startDownloadTask(SpiralSelfie15Activity.this, SpiralSelfie15Activity.this, 0, coilZipUrl, "coil.zip", coilDir, 1);
                            }
                            break;
                        case 2:
                            if (FileUtils.listFiles(cyberDir).size() <= 0) {
                                startDownloadTask(SpiralSelfie15Activity.this, SpiralSelfie15Activity.this, 0, cyberZipUrl, "cyber.zip", cyberDir, 2);
                            }
                            break;
                        case 3:
                            if (FileUtils.listFiles(effectsDir).size() <= 0) {
                                startDownloadTask(SpiralSelfie15Activity.this, SpiralSelfie15Activity.this, 0, effectsZipUrl, "effects.zip", effectsDir, 3);
                            }
                            break;
                        case 4:
                            if (FileUtils.listFiles(festivalDir).size() <= 0) {
                                startDownloadTask(SpiralSelfie15Activity.this, SpiralSelfie15Activity.this, 0, festivalZipUrl, "festival.zip", festivalDir, 4);
                            }
                            break;
                        case 5:
                            if (FileUtils.listFiles(frameDir).size() <= 0) {
                                startDownloadTask(SpiralSelfie15Activity.this, SpiralSelfie15Activity.this, 0, frameZipUrl, "frame.zip", frameDir, 5);
                            }
                            break;
                        case 6:
                            if (FileUtils.listFiles(loveDir).size() <= 0) {
                                startDownloadTask(SpiralSelfie15Activity.this, SpiralSelfie15Activity.this, 0, loveZipUrl, "love.zip", loveDir, 6);
                            }
                            break;
                        case 7:
                            if (FileUtils.listFiles(wingsDir).size() <= 0) {
                                startDownloadTask(SpiralSelfie15Activity.this, SpiralSelfie15Activity.this, 0, wingsZipUrl, "wings.zip", wingsDir, 7);
                            }
                            break;
                        case 8:
                            if (FileUtils.listFiles(backgroundDir).size() <= 0) {
                                startDownloadTask(SpiralSelfie15Activity.this, SpiralSelfie15Activity.this, 0, backgroundZipUrl, "background.zip", backgroundDir, 8);
                            }
                            break;
                    }
                }
            });
        }

        // Fills each page whose thumbnail folder already has files. A page with an empty folder
        // keeps its loading icon and no adapter until a download fills it.
        for (int i = 0; i < pageLayouts.size(); i++) {
            switch (i) {
                case 0:
                    if (FileUtils.listFiles(spiralDir).size() > 0) {
                        spiralPaths.clear();
                        // Sorting by plain file name makes list order follow string order.
                        // Zero-padded names such as _09 and _10 keep numeric order, and that order
                        // must line up with the per-item URL arrays.
                        ArrayList<File> spiralFiles = FileUtils.listSortedFiles(spiralDir, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                File f1 = (File) o1;
                                File f2 = (File) o2;
                                return f1.getName().compareTo(f2.getName());
                            }
                        });
                        for (File file : spiralFiles) {
                            spiralPaths.add(file.getAbsolutePath());
                        }
                        // Hiding the loading icon uncovers the thumbnail list of a page that
                        // already has content.
                        ImageView loadingIcon = (ImageView) pageLayouts.get(i).getChildAt(1);
                        loadingIcon.setVisibility(View.GONE);
                        RecyclerView thumbnailRecycler = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                        // The cast works because addView replaced the plain params with
                        // RelativeLayout params in initViews. The rules pin the list to the top
                        // centre of the page.
                        RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) thumbnailRecycler.getLayoutParams();
                        rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        thumbnailRecycler.setLayoutParams(rllp);
                        thumbnailRecycler.setLayoutManager(new LinearLayoutManager(SpiralSelfie15Activity.this, LinearLayoutManager.HORIZONTAL, false));
                        thumbnailRecycler.setAdapter(thumbnailAdapter);
                    }
                    break;
                case 1:
                    if (FileUtils.listFiles(coilDir).size() > 0) {
                        coilPaths.clear();
                        ArrayList<File> coilFiles = FileUtils.listSortedFiles(coilDir, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                File f1 = (File) o1;
                                File f2 = (File) o2;
                                return f1.getName().compareTo(f2.getName());
                            }
                        });
                        for (File file : coilFiles) {
                            coilPaths.add(file.getAbsolutePath());
                        }
                        ImageView loadingIcon = (ImageView) pageLayouts.get(i).getChildAt(1);
                        loadingIcon.setVisibility(View.GONE);
                        RecyclerView thumbnailRecycler = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                        RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) thumbnailRecycler.getLayoutParams();
                        rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        thumbnailRecycler.setLayoutParams(rllp);
                        thumbnailRecycler.setLayoutManager(new LinearLayoutManager(SpiralSelfie15Activity.this, LinearLayoutManager.HORIZONTAL, false));
                        thumbnailRecycler.setAdapter(thumbnailAdapter);
                    }
                    break;
                case 2:
                    if (FileUtils.listFiles(cyberDir).size() > 0) {
                        cyberPaths.clear();
                        ArrayList<File> cyberFiles = FileUtils.listSortedFiles(cyberDir, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                File f1 = (File) o1;
                                File f2 = (File) o2;
                                return f1.getName().compareTo(f2.getName());
                            }
                        });
                        for (File file : cyberFiles) {
                            cyberPaths.add(file.getAbsolutePath());
                        }
                        ImageView loadingIcon = (ImageView) pageLayouts.get(i).getChildAt(1);
                        loadingIcon.setVisibility(View.GONE);
                        RecyclerView thumbnailRecycler = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                        RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) thumbnailRecycler.getLayoutParams();
                        rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        thumbnailRecycler.setLayoutParams(rllp);
                        thumbnailRecycler.setLayoutManager(new LinearLayoutManager(SpiralSelfie15Activity.this, LinearLayoutManager.HORIZONTAL, false));
                        thumbnailRecycler.setAdapter(thumbnailAdapter);
                    }
                    break;
                case 3:
                    if (FileUtils.listFiles(effectsDir).size() > 0) {
                        effectsPaths.clear();
                        ArrayList<File> effectsFiles = FileUtils.listSortedFiles(effectsDir, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                File f1 = (File) o1;
                                File f2 = (File) o2;
                                return f1.getName().compareTo(f2.getName());
                            }
                        });
                        for (File file : effectsFiles) {
                            effectsPaths.add(file.getAbsolutePath());
                        }
                        ImageView loadingIcon = (ImageView) pageLayouts.get(i).getChildAt(1);
                        loadingIcon.setVisibility(View.GONE);
                        RecyclerView thumbnailRecycler = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                        RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) thumbnailRecycler.getLayoutParams();
                        rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        thumbnailRecycler.setLayoutParams(rllp);
                        thumbnailRecycler.setLayoutManager(new LinearLayoutManager(SpiralSelfie15Activity.this, LinearLayoutManager.HORIZONTAL, false));
                        thumbnailRecycler.setAdapter(thumbnailAdapter);
                    }
                    break;
                case 4:
                    if (FileUtils.listFiles(festivalDir).size() > 0) {
                        festivalPaths.clear();
                        ArrayList<File> festivalFiles = FileUtils.listSortedFiles(festivalDir, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                File f1 = (File) o1;
                                File f2 = (File) o2;
                                return f1.getName().compareTo(f2.getName());
                            }
                        });
                        for (File file : festivalFiles) {
                            festivalPaths.add(file.getAbsolutePath());
                        }
                        ImageView loadingIcon = (ImageView) pageLayouts.get(i).getChildAt(1);
                        loadingIcon.setVisibility(View.GONE);
                        RecyclerView thumbnailRecycler = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                        RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) thumbnailRecycler.getLayoutParams();
                        rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        thumbnailRecycler.setLayoutParams(rllp);
                        thumbnailRecycler.setLayoutManager(new LinearLayoutManager(SpiralSelfie15Activity.this, LinearLayoutManager.HORIZONTAL, false));
                        thumbnailRecycler.setAdapter(thumbnailAdapter);
                    }
                    break;
                case 5:
                    if (FileUtils.listFiles(frameDir).size() > 0) {
                        framePaths.clear();
                        ArrayList<File> frameFiles = FileUtils.listSortedFiles(frameDir, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                File f1 = (File) o1;
                                File f2 = (File) o2;
                                return f1.getName().compareTo(f2.getName());
                            }
                        });
                        for (File file : frameFiles) {
                            framePaths.add(file.getAbsolutePath());
                        }
                        ImageView loadingIcon = (ImageView) pageLayouts.get(i).getChildAt(1);
                        loadingIcon.setVisibility(View.GONE);
                        RecyclerView thumbnailRecycler = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                        RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) thumbnailRecycler.getLayoutParams();
                        rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        thumbnailRecycler.setLayoutParams(rllp);
                        thumbnailRecycler.setLayoutManager(new LinearLayoutManager(SpiralSelfie15Activity.this, LinearLayoutManager.HORIZONTAL, false));
                        thumbnailRecycler.setAdapter(thumbnailAdapter);
                    }
                    break;
                case 6:
                    if (FileUtils.listFiles(loveDir).size() > 0) {
                        lovePaths.clear();
                        ArrayList<File> loveFiles = FileUtils.listSortedFiles(loveDir, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                File f1 = (File) o1;
                                File f2 = (File) o2;
                                return f1.getName().compareTo(f2.getName());
                            }
                        });
                        for (File file : loveFiles) {
                            lovePaths.add(file.getAbsolutePath());
                        }
                        ImageView loadingIcon = (ImageView) pageLayouts.get(i).getChildAt(1);
                        loadingIcon.setVisibility(View.GONE);
                        RecyclerView thumbnailRecycler = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                        RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) thumbnailRecycler.getLayoutParams();
                        rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        thumbnailRecycler.setLayoutParams(rllp);
                        thumbnailRecycler.setLayoutManager(new LinearLayoutManager(SpiralSelfie15Activity.this, LinearLayoutManager.HORIZONTAL, false));
                        thumbnailRecycler.setAdapter(thumbnailAdapter);
                    }
                    break;
                case 7:
                    if (FileUtils.listFiles(wingsDir).size() > 0) {
                        wingsPaths.clear();
                        ArrayList<File> wingsFiles = FileUtils.listSortedFiles(wingsDir, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                File f1 = (File) o1;
                                File f2 = (File) o2;
                                return f1.getName().compareTo(f2.getName());
                            }
                        });
                        for (File file : wingsFiles) {
                            wingsPaths.add(file.getAbsolutePath());
                        }
                        ImageView loadingIcon = (ImageView) pageLayouts.get(i).getChildAt(1);
                        loadingIcon.setVisibility(View.GONE);
                        RecyclerView thumbnailRecycler = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                        RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) thumbnailRecycler.getLayoutParams();
                        rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        thumbnailRecycler.setLayoutParams(rllp);
                        thumbnailRecycler.setLayoutManager(new LinearLayoutManager(SpiralSelfie15Activity.this, LinearLayoutManager.HORIZONTAL, false));
                        thumbnailRecycler.setAdapter(thumbnailAdapter);
                    }
                    break;
                case 8:
                    if (FileUtils.listFiles(backgroundDir).size() > 0) {
                        backgroundPaths.clear();
                        ArrayList<File> wingsFiles = FileUtils.listSortedFiles(backgroundDir, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                File f1 = (File) o1;
                                File f2 = (File) o2;
                                return f1.getName().compareTo(f2.getName());
                            }
                        });
                        for (File file : wingsFiles) {
                            backgroundPaths.add(file.getAbsolutePath());
                        }
                        ImageView loadingIcon = (ImageView) pageLayouts.get(i).getChildAt(1);
                        loadingIcon.setVisibility(View.GONE);
                        RecyclerView thumbnailRecycler = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                        RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) thumbnailRecycler.getLayoutParams();
                        rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        thumbnailRecycler.setLayoutParams(rllp);
                        thumbnailRecycler.setLayoutManager(new LinearLayoutManager(SpiralSelfie15Activity.this, LinearLayoutManager.HORIZONTAL, false));
                        thumbnailRecycler.setAdapter(thumbnailAdapter);
                    }
                    break;
            }
        }

        // Page 0 gets the shared adapter even when its folder is empty, so the first page always
        // has a list attached.
        RecyclerView thumbnailRecycler = (RecyclerView) pageLayouts.get(0).getChildAt(0);
        thumbnailRecycler.setLayoutManager(new LinearLayoutManager(SpiralSelfie15Activity.this, LinearLayoutManager.HORIZONTAL, false));
        thumbnailRecycler.setAdapter(thumbnailAdapter);

        // With nine pages and a limit of nine, every page stays alive, so pageLayouts views are
        // never removed and re-added while scrolling.
        viewPager.setOffscreenPageLimit(9);
        viewPager.setCurrentItem(0);
        viewPager.setAdapter(new ViewPagerAdapter());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fires the page's loading-icon listener, which starts the category download only
                // when that folder is still empty.
                pageLayouts.get(position).getChildAt(1).performClick();
                RecyclerView thumbnailRecycler = (RecyclerView) pageLayouts.get(position).getChildAt(0);
                // Moves the shared adapter onto the newly selected page's list; the adapter reads
                // the current item, so the counts switch to this page's paths.
                thumbnailRecycler.setLayoutManager(new LinearLayoutManager(SpiralSelfie15Activity.this, LinearLayoutManager.HORIZONTAL, false));
                thumbnailRecycler.setAdapter(thumbnailAdapter);

                titleRecycler.scrollToPosition(position);
                currentTab = position;
                titleAdapter.notifyDataSetChanged();
                selectedThumb = -1; // 取消选中状态
                thumbnailAdapter.notifyDataSetChanged(); // 通知 RecyclerView 更新
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Starts the first category download on launch when the spiral folder has no thumbnails
        // yet.
        if (FileUtils.listFiles(spiralDir).size() <= 0) {
            pageLayouts.get(0).getChildAt(1).performClick();
        }
    }

    public final void downloadZip(Context context, String url, String zipName, String type, int position) {
        // Without a network only a toast is shown. Otherwise every pending OkGo request is
        // cancelled first, so only one category download runs at a time. The request is tagged
        // with position and its callback saves zipName under the PhotoEditor folder in external
        // files, with type set to the category dir.
        if (ImageUtils.isNetworkAvailable(context)) {
            com.lzy.okgo.OkGo.getInstance().cancelAll();
            // Both progress views are null-checked before they are shown; the label starts at 0%.
            if (loadingThumb != null) {
                loadingThumb.setVisibility(View.VISIBLE);
                loadingThumb.start();
            }

            if (loadingThumbProgress != null) {
                loadingThumbProgress.setVisibility(View.VISIBLE);
                loadingThumbProgress.setText("0%");
            }

            ((GetRequest) new GetRequest<>(url).tag(position)).execute(new CategoryDownloadCallback(this, AppHelpers.appendTwoStrings(new StringBuilder().append(context.getExternalFilesDir(null).getAbsolutePath()), File.separator, "PhotoEditor"), zipName, type, position));
        } else {
            try {
                ToastUtils.makeText(context, R.string.no_network_tip, Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Saves without user input by using the resolution label and format stored by the last onSave
     * whose showAgain was false. If no format was stored it uses ".jpg", whereas the dialog itself
     * presets ".png".
     */
    public static void saveWithDefaults(SpiralSelfie15Activity activity) {
        String defaultQuality = PreferenceManager.getDefaultSharedPreferences(
                activity.getApplicationContext()
        ).getString(
                "spiral_save_quality_without_show_save_dialog",
                "Original"
        );
        String defaultFormat = PreferenceManager.getDefaultSharedPreferences(
                activity.getApplicationContext()
        ).getString(
                "spiral_save_format_without_show_save_dialog",
                ".jpg"
        );

        // If either stored value comes back null, the normal dialog is shown instead and nothing
        // is saved here.
        if (defaultQuality == null || defaultFormat == null) {
            activity.showSaveDialog();
            return;
        }

        ArrayList<Resolution> resolutions;
        try {
            // Picks the resolution options with the same rules as showSaveDialog; the worked
            // example is given there.
            if (!activity.useCropRect) {
                int oriWidth = activity.inputBitmap.getWidth();
                int oriHeight = activity.inputBitmap.getHeight();
                if (activity.imageWidth == 0 || activity.imageHeight == 0) {
                    resolutions = MediaUtils.buildResolutionOptions(
                            activity.getResources(),
                            activity.inputBitmap.getWidth(),
                            activity.inputBitmap.getHeight()
                    );
                } else if (activity.imageWidth >= activity.imageHeight
                        && oriWidth >= oriHeight
                        && Math.abs(
                                activity.imageWidth * 1.0f / activity.imageHeight * 1.0f
                                        - oriWidth * 1.0f / oriHeight * 1.0f
                        ) < 0.1
                ) {
                    resolutions = MediaUtils.buildResolutionOptionsForFile(
                            activity,
                            activity.getResources(),
                            activity.inputPath,
                            oriWidth,
                            oriHeight
                    );
                } else if (activity.imageHeight >= activity.imageWidth
                        && oriHeight >= oriWidth
                        && Math.abs(
                                activity.imageHeight * 1.0f / activity.imageWidth * 1.0f
                                        - oriHeight * 1.0f / oriWidth * 1.0f
                        ) < 0.1
                ) {
                    resolutions = MediaUtils.buildResolutionOptionsForFile(
                            activity,
                            activity.getResources(),
                            activity.inputPath,
                            oriWidth,
                            oriHeight
                    );
                } else {
                    resolutions = MediaUtils.buildResolutionOptions(
                            activity.getResources(),
                            activity.inputBitmap.getWidth(),
                            activity.inputBitmap.getHeight()
                    );
                }
            } else {
                resolutions = MediaUtils.buildResolutionOptions(
                        activity.getResources(),
                        (int) activity.cropRect.width(),
                        (int) activity.cropRect.height()
                );
            }
        } catch (Exception e) {
            // Reached for example when inputBitmap is null: the options are then built from the
            // input file and the stored full-size dimensions, or from cropRect when useCropRect is
            // set.
            if (!activity.useCropRect) {
                resolutions = MediaUtils.buildResolutionOptionsForFile(
                        activity,
                        activity.getResources(),
                        activity.inputPath,
                        activity.imageWidth,
                        activity.imageHeight
                );
            } else {
                resolutions = MediaUtils.buildResolutionOptions(
                        activity.getResources(),
                        (int) activity.cropRect.width(),
                        (int) activity.cropRect.height()
                );
            }
        }

        // activity.outputPath must already be set by the save click; SaveDialogCallback receives
        // the result.
        SaveDialog saveDialog = new SaveDialog(
                activity,
                defaultQuality,
                defaultFormat,
                activity.outputPath,
                resolutions,
                new SaveDialogCallback(activity)
        );
        // Clicking the dialog's save button in code runs the save without ever showing the dialog.
        // The dialog is shown only when that button is missing.
        if (saveDialog.saveButton != null) {
            saveDialog.saveButton.performClick();
        } else {
            saveDialog.show();
        }
    }

    /**
     * Builds the list of output sizes offered to the user, then shows the save dialog. Choosing
     * Save stores the result and starts captureAndSave.
     */
    public final void showSaveDialog() {
        ArrayList<Resolution> resolutions;
        try {
            if (!useCropRect) {
                int oriWidth = inputBitmap.getWidth();
                int oriHeight = inputBitmap.getHeight();
                // If the full-size dimensions are unknown (0), only the on-screen bitmap's size
                // can be offered.
                if (imageWidth == 0 || imageHeight == 0) {
                    resolutions = MediaUtils.buildResolutionOptions(getResources(), inputBitmap.getWidth(), inputBitmap.getHeight());
                } else if (imageWidth >= imageHeight && oriWidth >= oriHeight &&
                        Math.abs(imageWidth * 1.0f / imageHeight * 1.0f - oriWidth * 1.0f / oriHeight * 1.0f) < 0.1) {
                    // File-based options are used only when the full image and inputBitmap share
                    // orientation and their aspect ratios differ by less than 0.1. Example: 4000 x
                    // 3000 (1.333) against 1440 x 1080 (1.333) passes; 4000 x 3000 against 1080 x
                    // 1080 (1.0) differs by 0.333 and falls to the bitmap-based options.
                    resolutions = MediaUtils.buildResolutionOptionsForFile(this, getResources(), inputPath, oriWidth, oriHeight);
                } else if (imageHeight >= imageWidth && oriHeight >= oriWidth &&
                        Math.abs(imageHeight * 1.0f / imageWidth * 1.0f - oriHeight * 1.0f / oriWidth * 1.0f) < 0.1) {
                    resolutions = MediaUtils.buildResolutionOptionsForFile(this, getResources(), inputPath, oriWidth, oriHeight);
                } else {
                    resolutions = MediaUtils.buildResolutionOptions(getResources(), inputBitmap.getWidth(), inputBitmap.getHeight());
                }
            } else {
                // With useCropRect set, the options follow the crop size truncated to whole
                // pixels.
                resolutions = MediaUtils.buildResolutionOptions(getResources(), (int) cropRect.width(), (int) cropRect.height());
            }
        } catch (Exception ignored) {
            // A failure above, such as a null inputBitmap, falls back to the input file and stored
            // dimensions, or to cropRect.
            if (!useCropRect) {
                resolutions = MediaUtils.buildResolutionOptionsForFile(this, getResources(), inputPath, imageWidth, imageHeight);
            } else {
                resolutions = MediaUtils.buildResolutionOptions(getResources(), (int) cropRect.width(), (int) cropRect.height());
            }
        }

        // The dialog starts with Original and .png preselected and writes to the outputPath
        // prepared by the save click.
        SaveDialog saveDialog = new SaveDialog(this, "Original", ".png", outputPath, resolutions, new SaveListener() {
            @Override
            public void onInvalid() {
                try {
                    ToastUtils.makeText(SpiralSelfie15Activity.this, R.string.error, Toast.LENGTH_SHORT).show();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onSave(SaveResult result, boolean showAgain) {
                // Turning off the dialog records the resolution label and format, so later saves
                // can repeat them through saveWithDefaults.
                if (!showAgain) {
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("spiral_save_dialog_need_show", false).apply();
                    String resolution = MediaUtils.getResolutionLabel(result);
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("spiral_save_quality_without_show_save_dialog", resolution).apply();
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("spiral_save_format_without_show_save_dialog", result.format).apply();
                }
                // saveResult must be stored before captureAndSave, because SaveTask reads it in
                // the background.
                saveResult = result;
                captureAndSave();
            }
        });
        saveDialog.show();
    }

    /**
     * Captures the on-screen composition, crops it if needed, and hands it to a new SaveTask,
     * cancelling any save still running.
     */
    public void captureAndSave() {
        try {
            backgroundView.nudge();
            foregroundView.nudge();
            // A hardware layer and the drawing cache give a bitmap of everything in imageLayout.
            // The bitmap is created before the cache is switched off again.
            imageLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            imageLayout.setDrawingCacheEnabled(true);
            Bitmap compositeBitmap = Bitmap.createBitmap(imageLayout.getDrawingCache());
            imageLayout.setDrawingCacheEnabled(false);

            // Example: cropRect (0, 210.4, 1080, 1650.6) crops from x 0, y 210, at 1080 x 1440,
            // since the height of 1440.2 rounds to 1440.
            if (!useCropRect) {
                compositeBitmap = AppPrefsUtils.cropBitmapRecycle(compositeBitmap,
                        Math.round(cropRect.left), Math.round(cropRect.top), Math.round(cropRect.width()), Math.round(cropRect.height()), true);
            }

            // Only one save runs at a time; a save still in progress is cancelled before the new
            // one starts.
            if (saveTask != null) {
                saveTask.cancel(true);
            }
            saveTask = new SaveTask();
            saveTask.execute(compositeBitmap);
        } catch (Exception ignored) {
            ToastUtils.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static accessors that SaveTask uses to read the activity's state while running in the
     * background.
     */
    public static int getImageWidth(SpiralSelfie15Activity activity) {
        return activity.imageWidth;
    }

    public static int getImageHeight(SpiralSelfie15Activity activity) {
        return activity.imageHeight;
    }

    public static boolean getUseCropRect(SpiralSelfie15Activity activity) {
        return activity.useCropRect;
    }

    public static SaveResult getSaveResult(SpiralSelfie15Activity activity) {
        return activity.saveResult;
    }

    public static SimpleDateFormat getDateFormat(SpiralSelfie15Activity activity) {
        return activity.dateFormat;
    }

    /**
     * Raw AsyncTask: the path goes in as a String[], and the result comes out as maskBitmap, or
     * null on failure.
     */
    public final class SegmentTask extends AsyncTask {
        /**
         * Handed to the success and failure listeners so they can reach this task.
         */
        public final SpiralSelfie15Activity activity = SpiralSelfie15Activity.this;

        /**
         * Runs on the UI thread before the background work: starts the spinner and clears
         * segmentDone, so a new run never sees an earlier run's completion.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingImage.setVisibility(View.VISIBLE);
            loadingImage.start();
            segmentDone = false;
        }

        @Override
        public Object doInBackground(Object[] strings) {
            // Safe only because onCreate passes an actual String[]; the first element is the input
            // path.
            String[] sourcePathArray = (String[]) strings;
            try {
                // On Q and later the full image is decoded through MediaUtils.decodeBitmapFromUri
                // and measured unrotated. Below Q it is decoded from the file path and rotated
                // before measuring. Either way the bitmap is used only for its size.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    exifOrientation = ImageUtils.getImageRotation(SpiralSelfie15Activity.this, sourcePathArray[0]);
                    Bitmap originBitmap = MediaUtils.decodeBitmapFromUri(SpiralSelfie15Activity.this, sourcePathArray[0]);
                    imageWidth = originBitmap.getWidth();
                    imageHeight = originBitmap.getHeight();
                } else {
                    Bitmap bitmap1 = BitmapFactory.decodeFile(sourcePathArray[0]);
                    exifOrientation = ImageUtils.getImageRotation(SpiralSelfie15Activity.this, sourcePathArray[0]);
                    bitmap1 = ImageUtils.rotateBitmap(exifOrientation, bitmap1);
                    imageWidth = bitmap1.getWidth();
                    imageHeight = bitmap1.getHeight();
                }
            } catch (Exception ex) {
                // Any failure here, including running out of memory on a large photo, leaves both
                // dimensions 0. onPostExecute later replaces them with inputBitmap's size.
                imageWidth = 0;
                imageHeight = 0;
            } catch (OutOfMemoryError ex) {
                imageWidth = 0;
                imageHeight = 0;
            }

            try {
                // Decodes against half the screen size, then scales down to at most the full
                // screen size. Example: on a 1080 x 2340 screen the limits are 540 x 1170 for
                // decoding and 1080 x 2340 for scaling.
                Bitmap decodedBitmap = AppPrefsUtils.decodeBitmapFromPath(SpiralSelfie15Activity.this, sourcePathArray[0], halfWidth, halfHeight);
                if (decodedBitmap != null && !decodedBitmap.isRecycled()) {
                    inputBitmap = AppPrefsUtils.scaleDownBitmap(decodedBitmap, halfWidth * 2, halfHeight * 2);
                    // Rotating after scaling keeps the rotation cheap and leaves inputBitmap
                    // upright for every later use.
                    inputBitmap = ImageUtils.rotateBitmap(exifOrientation, inputBitmap);
                    app.kit.vision.segmentation.selfie.options.SegmenterOptions.Builder optionsBuilder = new app.kit.vision.segmentation.selfie.options.SegmenterOptions.Builder();
                    optionsBuilder.mode = 2;
                    app.kit.vision.segmentation.selfie.options.SegmenterOptions segmenterOptions = new app.kit.vision.segmentation.selfie.options.SegmenterOptions(optionsBuilder);
                    segmenter = SegmenterImpl.c(segmenterOptions);
                    com.google.mlkit.vision.common.InputImage inputImage = com.google.mlkit.vision.common.InputImage.fromBitmap(inputBitmap, 0);
                    int imageWidth1 = inputBitmap.getWidth();
                    int imageHeight1 = inputBitmap.getHeight();
                    // Two buffers of width times height ints. For a 1080 x 1440 bitmap that is
                    // 1,555,200 entries, about 6.2 MB each. sourceBuffer holds a copy of the input
                    // pixels; both buffers go to the success listener.
                    int[] sourceBuffer = new int[imageWidth1 * imageHeight1];
                    inputBitmap.getPixels(sourceBuffer, 0, imageWidth1, 0, 0, imageWidth1, imageHeight1);
                    int[] outputData = new int[imageWidth1 * imageHeight1];
                    segmenter.a(inputImage)
                            .addOnSuccessListener(new CutOutSuccessListener(this, imageHeight1, imageWidth1, outputData, sourceBuffer))
                            .addOnFailureListener(new CutOutFailureListener(this));
                    // wait for the segmentation result
                    while (segmentDone == false) {
                        // Polls every 500 ms on this background thread. The task returns
                        // maskBitmap only after segmentDone becomes true, and an interrupt does
                        // not end the wait.
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                        }
                    }
                    return maskBitmap;
                } else {
                    // A null or recycled decode clears the dimensions and falls through to return
                    // null, which onPostExecute treats as a failure.
                    imageWidth = 0;
                    imageHeight = 0;
                }
            } catch (Exception ex) {
            } catch (OutOfMemoryError ex) {
            }

            return null;
        }

        /**
         * Runs on the UI thread: stops the spinner, releases the segmenter, and on a non-null
         * result shows both images and prepares the cut-out screen. AppPrefsUtils.imageLoadFailed
         * ends up true on any failure, which lets back leave without the exit dialog.
         */
        @Override
        public void onPostExecute(Object o) {
            Bitmap bitmap = (Bitmap) o;
            super.onPostExecute(bitmap);
            loadingImage.stop();
            loadingImage.setVisibility(View.GONE);
            if (segmenter != null) {
                segmenter.close();
                segmenter = null;
            }

            boolean hasExcep = false;
            if (bitmap != null) {
                try {
                    // Both must be 0, meaning the full-size probe failed. The on-screen size then
                    // stands in for the dimensions the save dialog uses.
                    if (imageWidth == 0 && imageHeight == 0) {
                        imageWidth = inputBitmap.getWidth();
                        imageHeight = inputBitmap.getHeight();
                    }

                    backImage.setImageBitmap(inputBitmap);
                    backImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                    backImage.setScaleEnabled(false);

                    frontImage.setImageBitmap(maskBitmap);
                    frontImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                    frontImage.setScaleEnabled(false);

                    // The cut-out screen reads these static fields, not an intent extra. They are
                    // copies, so recycling them in onDestroy leaves inputBitmap and maskBitmap
                    // here untouched. inputBitmap is already upright, so no rotation is handed on.
                    CutOutSelfie15EditActivity.inputBitmap = Bitmap.createBitmap(inputBitmap);
                    CutOutSelfie15EditActivity.originalBitmap = Bitmap.createBitmap(maskBitmap);
                    CutOutSelfie15EditActivity.rotationDegrees = 0;
                    // InitRectRunnable runs 200 ms and RefreshViewsRunnable 400 ms after layout,
                    // so the first always runs before the second.
                    getWindow().getDecorView().postDelayed(new InitRectRunnable(this), 200);
                    getWindow().getDecorView().postDelayed(new RefreshViewsRunnable(this), 400);
                } catch (Exception ex) {
                    hasExcep = true;
                }
            } else {
                hasExcep = true;
            }

            if (hasExcep) {
                AppPrefsUtils.imageLoadFailed = true;
                ToastUtils.makeText(SpiralSelfie15Activity.this, R.string.error, Toast.LENGTH_SHORT).show();
            } else {
                AppPrefsUtils.imageLoadFailed = false;
            }
        }
    }

    /**
     * Scales or copies the captured composition to the chosen size, then writes it: through
     * MediaUtils on Q and later, or straight to a public DCIM path before Q. The Boolean result is
     * passed on to PostExecuteRunnable.
     */
    public final class SaveTask extends AsyncTask<Bitmap, Void, Boolean> {

        /**
         * Set in onPreExecute and dismissed by either onCancelled or PostExecuteRunnable.
         */
        public Dialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The loading dialog is positioned above imageLayout before it is shown; a failure to
            // show it is swallowed, and the save continues anyway.
            progressDialog = BaseActivity.createLoadingDialog(SpiralSelfie15Activity.this);
            ((LoadingDialog) progressDialog).positionAbove(imageLayout);
            try {
                progressDialog.show();
            } catch (Exception e) {
            }
        }

        @Override
        public Boolean doInBackground(Bitmap... params) {
            // Returns false at once on an empty outputPath, a missing save result, a missing
            // resolution or a null capture.
            if (TextUtils.isEmpty(outputPath)) {
                return false;
            }

            if (getSaveResult(SpiralSelfie15Activity.this) == null) {
                return false;
            }
            Resolution resolution = getSaveResult(SpiralSelfie15Activity.this).getResolution();
            if (resolution == null || params[0] == null) {
                return false;
            }
            int width = resolution.getWidth();
            int height = resolution.getHeight();
            // A resolution of 0 x 0 means the full-size dimensions measured by SegmentTask.
            if (width == 0 || height == 0) {
                width = getImageWidth(SpiralSelfie15Activity.this);
                height = getImageHeight(SpiralSelfie15Activity.this);
            }
            int oriWidth = params[0].getWidth();
            int oriHeight = params[0].getHeight();
            try {
                if (!getUseCropRect(SpiralSelfie15Activity.this)) {
                    // For Middle and Normal only the width is taken from the resolution, and the
                    // height keeps the capture's aspect ratio. Other names, and the case where
                    // useCropRect is false, use the exact resolution size.
                    if (resolution.getName().equals("Middle") || resolution.getName().equals("Normal")) {
                        float ratio = oriWidth * 1.0f / oriHeight * 1.0f;
                        if (ratio > 1.0f) {
                            // Example: a 1000 x 750 capture has ratio 1.333; with width 1080 the
                            // output is 1080 x 810. A 750 x 1000 capture has ratio 0.75 and gives
                            // 1080 x 1440 in the branch below.
                            outputBitmap = Bitmap.createScaledBitmap(params[0], width,
                                    Math.round(width / ratio), true);
                        } else if (ratio == 1.0f) {
                            outputBitmap = Bitmap.createScaledBitmap(params[0], width, width, true);
                        } else {
                            outputBitmap = Bitmap.createScaledBitmap(params[0], width,
                                    Math.round(width / ratio), true);
                        }
                    } else {
                        outputBitmap = Bitmap.createScaledBitmap(params[0], width, height, true);
                    }
                } else {
                    // With useCropRect set, the capture is written at its own size and the chosen
                    // resolution is ignored.
                    outputBitmap = Bitmap.createBitmap(params[0]);
                }
            } catch (Exception ex) {
                return false;
            } catch (OutOfMemoryError ex) {
                return false;
            }

            try {
                // On Q and later the file is written through MediaUtils with a file name and a
                // DCIM subfolder name. outputPath is rebuilt as the matching absolute public path,
                // so the share screen receives a real location.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    String suffix = getSaveResult(SpiralSelfie15Activity.this).getFormat();
                    if (".png".equals(suffix)) {
                        String dirName = null;
                        // The ImageUtils device check takes priority and always uses the Camera
                        // subfolder.
                        if (ImageUtils.isXiaomiDevice()) {
                            dirName = "Camera";
                            String tempFileName = "IMG_" + getDateFormat(SpiralSelfie15Activity.this).format(new Date()) + ".png";
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + dirName + File.separator + "IMG_" + getDateFormat(SpiralSelfie15Activity.this).format(new Date()) + ".png").getPath();
                            return MediaUtils.saveBitmapAsPng(SpiralSelfie15Activity.this, outputBitmap, tempFileName, dirName);
                        } else {
                            // If none of the package checks matches, dirName stays null and
                            // outputPath keeps its earlier value, while the save call still runs
                            // with the null folder name.
                            String tempFileName = "IMG_" + getDateFormat(SpiralSelfie15Activity.this).format(new Date()) + ".png";
                            if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
                                dirName = "one s20 camera";
                                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + dirName + File.separator + "IMG_" + getDateFormat(SpiralSelfie15Activity.this).format(new Date()) + ".png").getPath();

                            } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                                dirName = "os13 camera";
                                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + dirName + File.separator + "IMG_" + getDateFormat(SpiralSelfie15Activity.this).format(new Date()) + ".png").getPath();

                            } else if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                                dirName = "cool mi camera";
                                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + dirName + File.separator + "IMG_" + getDateFormat(SpiralSelfie15Activity.this).format(new Date()) + ".png").getPath();

                            } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                                dirName = "Camera";
                                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + dirName + File.separator + "IMG_" + getDateFormat(SpiralSelfie15Activity.this).format(new Date()) + ".png").getPath();

                            } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                                dirName = "s20 camera";
                                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + dirName + File.separator + "IMG_" + getDateFormat(SpiralSelfie15Activity.this).format(new Date()) + ".png").getPath();

                            } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                                dirName = "s camera 2";
                                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + dirName + File.separator + "IMG_" + getDateFormat(SpiralSelfie15Activity.this).format(new Date()) + ".png").getPath();

                            } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                                dirName = "mix camera";
                                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + dirName + File.separator + "IMG_" + getDateFormat(SpiralSelfie15Activity.this).format(new Date()) + ".png").getPath();

                            } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                                dirName = "one hw camera";
                                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + dirName + File.separator + "IMG_" +
                                        getDateFormat(SpiralSelfie15Activity.this).format(new Date()) + ".png").getPath();

                            } else if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                                dirName = "photo editor";
                                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + dirName + File.separator + "IMG_" + getDateFormat(SpiralSelfie15Activity.this).format(new Date()) + ".png").getPath();
                            } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                                dirName = "os14 camera";
                                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + dirName + File.separator + "IMG_" +
                                        getDateFormat(SpiralSelfie15Activity.this).format(new Date()) + ".png").getPath();
                            }
                            return MediaUtils.saveBitmapAsPng(SpiralSelfie15Activity.this, outputBitmap, tempFileName, dirName);
                        }
                    } else if (".jpg".equals(suffix)) {
                        // Same folder choice as the PNG branch, with a .jpg name, and the write
                        // goes through MediaUtils.saveBitmapAsJpeg.
                        String dirName = null;
                        if (ImageUtils.isXiaomiDevice()) {
                            dirName = "Camera";
                            String tempFileName = "IMG_" + getDateFormat(SpiralSelfie15Activity.this).format(new Date()) + ".jpg";
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + dirName + File.separator + "IMG_" + getDateFormat(SpiralSelfie15Activity.this).format(new Date()) + ".jpg").getPath();
                            return MediaUtils.saveBitmapAsJpeg(SpiralSelfie15Activity.this, outputBitmap, tempFileName, dirName);
                        } else {
                            String tempFileName = "IMG_" + getDateFormat(SpiralSelfie15Activity.this).format(new Date()) + ".jpg";
                            if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
                                dirName = "one s20 camera";
                                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + dirName + File.separator + "IMG_" + getDateFormat(SpiralSelfie15Activity.this).format(new Date()) + ".jpg").getPath();

                            } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                                dirName = "os13 camera";
                                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + dirName + File.separator + "IMG_" + getDateFormat(SpiralSelfie15Activity.this).format(new Date()) + ".jpg").getPath();

                            } else if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                                dirName = "cool mi camera";
                                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + dirName + File.separator + "IMG_" + getDateFormat(SpiralSelfie15Activity.this).format(new Date()) + ".jpg").getPath();

                            } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                                dirName = "Camera";
                                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + dirName + File.separator + "IMG_" + getDateFormat(SpiralSelfie15Activity.this).format(new Date()) + ".jpg").getPath();

                            } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                                dirName = "s20 camera";
                                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + dirName + File.separator + "IMG_" + getDateFormat(SpiralSelfie15Activity.this).format(new Date()) + ".jpg").getPath();

                            } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                                dirName = "s camera 2";
                                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + dirName + File.separator + "IMG_" + getDateFormat(SpiralSelfie15Activity.this).format(new Date()) + ".jpg").getPath();

                            } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                                dirName = "mix camera";
                                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + dirName + File.separator + "IMG_" + getDateFormat(SpiralSelfie15Activity.this).format(new Date()) + ".jpg").getPath();

                            } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                                dirName = "one hw camera";
                                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + dirName + File.separator + "IMG_" +
                                        getDateFormat(SpiralSelfie15Activity.this).format(new Date()) + ".jpg").getPath();

                            } else if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                                dirName = "photo editor";
                                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + dirName + File.separator + "IMG_" + getDateFormat(SpiralSelfie15Activity.this).format(new Date()) + ".jpg").getPath();
                            } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                                dirName = "os14 camera";
                                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + dirName + File.separator + "IMG_" +
                                        getDateFormat(SpiralSelfie15Activity.this).format(new Date()) + ".jpg").getPath();
                            }
                            return MediaUtils.saveBitmapAsJpeg(SpiralSelfie15Activity.this, outputBitmap, tempFileName, dirName);
                        }
                    } else {
                        // Any format other than .png or .jpg fails the save.
                        return false;
                    }
                } else {
                    // Below Q the file is written directly to the absolute public DCIM path built
                    // from the relative outputPath set by the save click.
                    String suffix = getSaveResult(SpiralSelfie15Activity.this).getFormat();
                    boolean succeed;
                    // The save click builds outputPath under the name DCIM; the file goes in the public DCIM folder.
                    outputPath = Environment.getExternalStoragePublicDirectory(outputPath).getPath();
                    if (outputBitmap != null) {
                        if (".png".equals(suffix)) {
                            // The save click always ends the name in .jpg, so PNG output swaps the
                            // extension; for example IMG_<timestamp>.jpg becomes
                            // IMG_<timestamp>.png.
                            outputPath = outputPath.replace(".jpg", ".png");
                            succeed = AppPrefsUtils.saveBitmapAsPng(outputBitmap, outputPath);
                        } else if (".jpg".equals(suffix)) {
                            succeed = AppPrefsUtils.saveBitmapAsJpeg(outputBitmap, outputPath);
                        } else {
                            succeed = false;
                        }
                    } else {
                        succeed = false;
                    }
                    return succeed;
                }
            } catch (Exception ignored) {
                return false;
            }
        }

        /**
         * Both cancel callbacks only close the progress dialog; a cancelled save never reaches
         * PostExecuteRunnable.
         */
        @Override
        public void onCancelled(Boolean result) {
            super.onCancelled(result);
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception ignored) {
            }
        }

        /**
         * The result is handled 300 ms later on the UI thread's Handler by PostExecuteRunnable,
         * which closes the dialog and either opens the share screen or shows the error toast.
         */
        @Override
        public void onPostExecute(final Boolean success) {
            super.onPostExecute(success);
            Handler mHandler = new Handler();
            mHandler.postDelayed(new PostExecuteRunnable(this, success), 300);
        }
    }

    /**
     * Runs on the UI thread shortly after a save: closes the progress dialog, then opens the share
     * screen with the saved path on success, or shows the error toast.
     */
    public final class PostExecuteRunnable implements Runnable {
        public final SaveTask saveTask;
        public final Boolean success;

        public PostExecuteRunnable(SaveTask saveTask, Boolean success) {
            this.saveTask = saveTask;
            this.success = success;
        }

        @Override
        public void run() {
            try {
                // The dialog belongs to the finished SaveTask; any failure to dismiss it is
                // ignored so the outcome is still handled.
                if (saveTask.progressDialog != null) {
                    saveTask.progressDialog.dismiss();
                }
            } catch (Exception ignored) {
            }
            // A null result counts as failure, the same as false.
            if (success != null && success) {
                Intent intent = new Intent(SpiralSelfie15Activity.this, ShareSelfie15Activity.class);
                intent.putExtra("extra_output", outputPath);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, 0);
                // The share screen is opened before the file at outputPath is registered with the
                // media store.
                MediaUtils.saveImageToMediaStore(getApplicationContext(), outputPath);
            } else {
                ToastUtils.makeText(SpiralSelfie15Activity.this, StringResources.error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Horizontal list of the nine tab titles. It highlights currentTab and moves the pager when a
     * title is tapped.
     */
    public class TitleAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(SpiralSelfie15Activity.this).inflate(R.layout.title_list_item, viewGroup, false);
            return new TitleHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            // Only the title at currentTab gets the selected background; notifyDataSetChanged
            // rebinds all of them whenever currentTab changes.
            if (currentTab == i) {
                ((TitleHolder) viewHolder).titleText.setBackgroundResource(R.drawable.item_tab_select_bg);
            } else {
                ((TitleHolder) viewHolder).titleText.setBackgroundResource(R.drawable.item_tab_bg);
            }
            ((TitleHolder) viewHolder).titleText.setText(tabTitles[i]);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // i is the position this row was bound with. The full rebind on every tab
                    // change keeps it current.
                    currentTab = i;
                    notifyDataSetChanged();

                    selectedThumb = -1;
                    thumbnailAdapter.notifyDataSetChanged();

                    // Setting the pager page also triggers onPageSelected, which re-attaches the
                    // thumbnail adapter and checks whether that page needs a download.
                    viewPager.setCurrentItem(i);
                    MediaUtils.scrollToNeighborItem(titleRecycler, i);
                }
            });
        }

        @Override
        public int getItemCount() {
            return tabTitles.length;
        }
    }


    /**
     * Shared by all nine page lists. The current page decides which path list is counted and
     * bound, so the adapter is re-attached on every page change.
     */
    public class ThumbnailAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(SpiralSelfie15Activity.this).inflate(R.layout.view_spiral_item, viewGroup, false);
            return new SpiralItemHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            // Read again on every bind, so a page's rows always show the path list of the page
            // currently selected.
            int item = viewPager.getCurrentItem();
            if (item == 0 && spiralPaths.size() > 0) {
                // Under matchesEncodedValueR, items past index 1 show primeIcon unless
                // is_sub_success or is_pay_success is set, so the first two items are always shown
                // without it. Under other package checks the icon stays hidden on this page.
                if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                    if (PreferenceManager.getDefaultSharedPreferences(SpiralSelfie15Activity.this).getBoolean("is_sub_success", false) ||
                            PreferenceManager.getDefaultSharedPreferences(SpiralSelfie15Activity.this).getBoolean("is_pay_success", false)) {
                        ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.GONE);
                    } else {
                        if (i > 1) {
                            ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.VISIBLE);
                        } else {
                            ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.GONE);
                }

                // Each bind applies the shared requestOptions before loading the thumbnail file
                // into the row.
                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(SpiralSelfie15Activity.this);
                requestManager.setDefaultRequestOptions(requestOptions);
                requestManager.load(spiralPaths.get(i)).into(((SpiralItemHolder) viewHolder).thumbImage);
            } else if (item == 1 && coilPaths.size() > 0) {
                if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                    if (PreferenceManager.getDefaultSharedPreferences(SpiralSelfie15Activity.this).getBoolean("is_sub_success", false) ||
                            PreferenceManager.getDefaultSharedPreferences(SpiralSelfie15Activity.this).getBoolean("is_pay_success", false)) {
                        ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.GONE);
                    } else {
                        if (i > 1) {
                            ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.VISIBLE);
                        } else {
                            ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.GONE);
                }
                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(SpiralSelfie15Activity.this);
                requestManager.setDefaultRequestOptions(requestOptions);
                requestManager.load(coilPaths.get(i)).into(((SpiralItemHolder) viewHolder).thumbImage);
            } else if (item == 2 && cyberPaths.size() > 0) {
                if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                    if (PreferenceManager.getDefaultSharedPreferences(SpiralSelfie15Activity.this).getBoolean("is_sub_success", false) ||
                            PreferenceManager.getDefaultSharedPreferences(SpiralSelfie15Activity.this).getBoolean("is_pay_success", false)) {
                        ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.GONE);
                    } else {
                        if (i > 1) {
                            ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.VISIBLE);
                        } else {
                            ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.GONE);
                }
                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(SpiralSelfie15Activity.this);
                requestManager.setDefaultRequestOptions(requestOptions);
                requestManager.load(cyberPaths.get(i)).into(((SpiralItemHolder) viewHolder).thumbImage);
            } else if (item == 3 && effectsPaths.size() > 0) {
                if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                    if (PreferenceManager.getDefaultSharedPreferences(SpiralSelfie15Activity.this).getBoolean("is_sub_success", false) ||
                            PreferenceManager.getDefaultSharedPreferences(SpiralSelfie15Activity.this).getBoolean("is_pay_success", false)) {
                        ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.GONE);
                    } else {
                        if (i > 1) {
                            ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.VISIBLE);
                        } else {
                            ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.GONE);
                }
                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(SpiralSelfie15Activity.this);
                requestManager.setDefaultRequestOptions(requestOptions);
                requestManager.load(effectsPaths.get(i)).into(((SpiralItemHolder) viewHolder).thumbImage);
            } else if (item == 4 && festivalPaths.size() > 0) {
                if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                    if (PreferenceManager.getDefaultSharedPreferences(SpiralSelfie15Activity.this).getBoolean("is_sub_success", false) ||
                            PreferenceManager.getDefaultSharedPreferences(SpiralSelfie15Activity.this).getBoolean("is_pay_success", false)) {
                        ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.GONE);
                    } else {
                        if (i > 1) {
                            ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.VISIBLE);
                        } else {
                            ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.GONE);
                        }
                    }
                } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                    // Under matchesEncodedValueI the festival icon shows on every item, including
                    // the first two, unless is_remove_ad or is_prime_month is set.
                    if (PreferenceManager.getDefaultSharedPreferences(SpiralSelfie15Activity.this).getBoolean("is_remove_ad", false) ||
                            PreferenceManager.getDefaultSharedPreferences(SpiralSelfie15Activity.this).getBoolean("is_prime_month", false)) {
                        ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.GONE);
                    } else {
                        ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.GONE);
                }
                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(SpiralSelfie15Activity.this);
                requestManager.setDefaultRequestOptions(requestOptions);
                requestManager.load(festivalPaths.get(i)).into(((SpiralItemHolder) viewHolder).thumbImage);
            } else if (item == 5 && framePaths.size() > 0) {
                if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                    if (PreferenceManager.getDefaultSharedPreferences(SpiralSelfie15Activity.this).getBoolean("is_sub_success", false) ||
                            PreferenceManager.getDefaultSharedPreferences(SpiralSelfie15Activity.this).getBoolean("is_pay_success", false)) {
                        ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.GONE);
                    } else {
                        if (i > 1) {
                            ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.VISIBLE);
                        } else {
                            ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.GONE);
                }
                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(SpiralSelfie15Activity.this);
                requestManager.setDefaultRequestOptions(requestOptions);
                requestManager.load(framePaths.get(i)).into(((SpiralItemHolder) viewHolder).thumbImage);
            } else if (item == 6 && lovePaths.size() > 0) {
                if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                    if (PreferenceManager.getDefaultSharedPreferences(SpiralSelfie15Activity.this).getBoolean("is_sub_success", false) ||
                            PreferenceManager.getDefaultSharedPreferences(SpiralSelfie15Activity.this).getBoolean("is_pay_success", false)) {
                        ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.GONE);
                    } else {
                        if (i > 1) {
                            ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.VISIBLE);
                        } else {
                            ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.GONE);
                }
                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(SpiralSelfie15Activity.this);
                requestManager.setDefaultRequestOptions(requestOptions);
                requestManager.load(lovePaths.get(i)).into(((SpiralItemHolder) viewHolder).thumbImage);
            } else if (item == 7 && wingsPaths.size() > 0) {
                if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                    if (PreferenceManager.getDefaultSharedPreferences(SpiralSelfie15Activity.this).getBoolean("is_sub_success", false) ||
                            PreferenceManager.getDefaultSharedPreferences(SpiralSelfie15Activity.this).getBoolean("is_pay_success", false)) {
                        ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.GONE);
                    } else {
                        if (i > 1) {
                            ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.VISIBLE);
                        } else {
                            ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.GONE);
                }
                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(SpiralSelfie15Activity.this);
                requestManager.setDefaultRequestOptions(requestOptions);
                requestManager.load(wingsPaths.get(i)).into(((SpiralItemHolder) viewHolder).thumbImage);
            } else if (item == 8 && backgroundPaths.size() > 0) {
                if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                    if (PreferenceManager.getDefaultSharedPreferences(SpiralSelfie15Activity.this).getBoolean("is_sub_success", false) ||
                            PreferenceManager.getDefaultSharedPreferences(SpiralSelfie15Activity.this).getBoolean("is_pay_success", false)) {
                        ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.GONE);
                    } else {
                        if (i > 1) {
                            ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.VISIBLE);
                        } else {
                            ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.GONE);
                        }
                    }
                }  else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                    // Same gate as the festival page: every background item shows primeIcon unless
                    // is_remove_ad or is_prime_month is set.
                    if (PreferenceManager.getDefaultSharedPreferences(SpiralSelfie15Activity.this).getBoolean("is_remove_ad", false) ||
                            PreferenceManager.getDefaultSharedPreferences(SpiralSelfie15Activity.this).getBoolean("is_prime_month", false)) {
                        ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.GONE);
                    } else {
                        ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    ((SpiralItemHolder) viewHolder).primeIcon.setVisibility(View.GONE);
                }
                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(SpiralSelfie15Activity.this);
                requestManager.setDefaultRequestOptions(requestOptions);
                requestManager.load(backgroundPaths.get(i)).into(((SpiralItemHolder) viewHolder).thumbImage);
            }

            // The selection marker shows only on the row whose position equals selectedThumb; -1
            // hides it on every row.
            if (selectedThumb == i) {
                ((SpiralItemHolder) viewHolder).selectView.setVisibility(View.VISIBLE);
            } else {
                ((SpiralItemHolder) viewHolder).selectView.setVisibility(View.GONE);
            }

            ((SpiralItemHolder) viewHolder).thumbImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any new item starts from the neutral hue of 0 and saturation of 100, so the
                    // new layers appear untinted.
                    hueAngle = 0;
                    saturation = 100;
                    hueSeekBar.setProgress(hueAngle);
                    saturationSeekBar.setProgress(saturation);
                    String zipUrlName = "";
                    String zipName = "";
                    String zipDirName = "";
                    String zipFileName = "";
                    String zipTypeDir = "";
                    // item was read when this row was bound, so a click acts on the page the row
                    // was bound for.
                    int downloadType = item;
                    if (downloadType == 0) {
                        // Items past index 1 set isLocked, and indexes 0 and 1 clear it. The save
                        // button checks this flag.
                        if (i > 1) {
                            isLocked = true;
                        } else {
                            isLocked = false;
                        }
                        zipUrlName = spiralPaths.get(i);
                        // zipUrlName is the thumbnail path, which the download dialog shows as its
                        // logo; zipFileName is the item's zip URL, which is what gets downloaded.
                        zipFileName = spiralUrls[i];
                        zipName = AppHelpers.appendIntString(AppHelpers.newBuilderFrom("spiral_"), i, ".zip");
                        // Downloaded items are unpacked under PhotoEditor/spiral/<category> in
                        // external files, separate from the thumbnail folders.
                        zipTypeDir = getExternalFilesDir(null).getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + "spiral" + File.separator + "spiral";
                        String folderNameStr;
                        // The zero below index 9 keeps the folder name at two digits, if
                        // AppHelpers.appendSumString appends i + 1: i = 8 gives spiral_09 and i =
                        // 9 gives spiral_10, matching spiralUrls[8] and spiralUrls[9].
                        if (i > 8) {
                            folderNameStr = AppHelpers.appendSumString(i, 1, new StringBuilder().append(File.separator).append("spiral_"));
                        } else {
                            folderNameStr = AppHelpers.appendSumString(i, 1, new StringBuilder().append(File.separator).append("spiral_0"));
                        }
                        zipDirName = folderNameStr;
                    } else if (downloadType == 1) {
                        if (i > 1) {
                            isLocked = true;
                        } else {
                            isLocked = false;
                        }
                        zipUrlName = coilPaths.get(i);
                        zipFileName = coilUrls[i];
                        zipName = AppHelpers.appendIntString(AppHelpers.newBuilderFrom("coil_"), i, ".zip");
                        zipTypeDir = getExternalFilesDir(null).getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + "spiral" + File.separator + "coil";
                        String folderNameStr;
                        if (i > 8) {
                            folderNameStr = AppHelpers.appendSumString(i, 1, new StringBuilder().append(File.separator).append("circle_"));
                        } else {
                            folderNameStr = AppHelpers.appendSumString(i, 1, new StringBuilder().append(File.separator).append("circle_0"));
                        }
                        zipDirName = folderNameStr;
                    } else if (downloadType == 2) {
                        if (i > 1) {
                            isLocked = true;
                        } else {
                            isLocked = false;
                        }
                        zipUrlName = cyberPaths.get(i);
                        zipFileName = cyberUrls[i];
                        zipName = AppHelpers.appendIntString(AppHelpers.newBuilderFrom("cyber_"), i, ".zip");
                        zipTypeDir = getExternalFilesDir(null).getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + "spiral" + File.separator + "cyber";
                        String folderNameStr;
                        if (i > 8) {
                            folderNameStr = AppHelpers.appendSumString(i, 1, new StringBuilder().append(File.separator).append("cyber_"));
                        } else {
                            folderNameStr = AppHelpers.appendSumString(i, 1, new StringBuilder().append(File.separator).append("cyber_0"));
                        }
                        zipDirName = folderNameStr;
                    } else if (downloadType == 3) {
                        if (i > 1) {
                            isLocked = true;
                        } else {
                            isLocked = false;
                        }
                        zipUrlName = effectsPaths.get(i);
                        zipFileName = effectsUrls[i];
                        zipName = AppHelpers.appendIntString(AppHelpers.newBuilderFrom("effects_"), i, ".zip");
                        zipTypeDir = getExternalFilesDir(null).getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + "spiral" + File.separator + "effects";
                        String folderNameStr;
                        if (i > 8) {
                            folderNameStr = AppHelpers.appendSumString(i, 1, new StringBuilder().append(File.separator).append("effects_"));
                        } else {
                            folderNameStr = AppHelpers.appendSumString(i, 1, new StringBuilder().append(File.separator).append("effects_0"));
                        }
                        zipDirName = folderNameStr;
                    } else if (downloadType == 4) {
                        // Without is_remove_ad or is_prime_month, the click only broadcasts
                        // show_prime_view and returns; nothing is selected or downloaded.
                        if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                            if (PreferenceManager.getDefaultSharedPreferences(SpiralSelfie15Activity.this).getBoolean("is_remove_ad", false) ||
                                    PreferenceManager.getDefaultSharedPreferences(SpiralSelfie15Activity.this).getBoolean("is_prime_month", false)) {
                            } else {
                                AppHelpers.broadcastAction("show_prime_view", LocalBroadcastManager.getInstance(SpiralSelfie15Activity.this));
                                return;
                            }
                        }
                        if (i > 1) {
                            isLocked = true;
                        } else {
                            isLocked = false;
                        }
                        zipUrlName = festivalPaths.get(i);
                        zipFileName = festivalUrls[i];
                        zipName = AppHelpers.appendIntString(AppHelpers.newBuilderFrom("festival_"), i, ".zip");
                        zipTypeDir = getExternalFilesDir(null).getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + "spiral" + File.separator + "festival";
                        String folderNameStr;
                        if (i > 8) {
                            folderNameStr = AppHelpers.appendSumString(i, 1, new StringBuilder().append(File.separator).append("festival_"));
                        } else {
                            folderNameStr = AppHelpers.appendSumString(i, 1, new StringBuilder().append(File.separator).append("festival_0"));
                        }
                        zipDirName = folderNameStr;
                    } else if (downloadType == 5) {
                        if (i > 1) {
                            isLocked = true;
                        } else {
                            isLocked = false;
                        }
                        zipUrlName = framePaths.get(i);
                        zipFileName = frameUrls[i];
                        zipName = AppHelpers.appendIntString(AppHelpers.newBuilderFrom("frame_"), i, ".zip");
                        zipTypeDir = getExternalFilesDir(null).getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + "spiral" + File.separator + "frame";
                        String folderNameStr;
                        if (i > 8) {
                            folderNameStr = AppHelpers.appendSumString(i, 1, new StringBuilder().append(File.separator).append("frame_"));
                        } else {
                            folderNameStr = AppHelpers.appendSumString(i, 1, new StringBuilder().append(File.separator).append("frame_0"));
                        }
                        zipDirName = folderNameStr;
                    } else if (downloadType == 6) {
                        if (i > 1) {
                            isLocked = true;
                        } else {
                            isLocked = false;
                        }
                        zipUrlName = lovePaths.get(i);
                        zipFileName = loveUrls[i];
                        zipName = AppHelpers.appendIntString(AppHelpers.newBuilderFrom("love_"), i, ".zip");
                        zipTypeDir = getExternalFilesDir(null).getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + "spiral" + File.separator + "love";
                        String folderNameStr;
                        if (i > 8) {
                            folderNameStr = AppHelpers.appendSumString(i, 1, new StringBuilder().append(File.separator).append("love_"));
                        } else {
                            folderNameStr = AppHelpers.appendSumString(i, 1, new StringBuilder().append(File.separator).append("love_0"));
                        }
                        zipDirName = folderNameStr;
                    } else if (downloadType == 7) {
                        if (i > 1) {
                            isLocked = true;
                        } else {
                            isLocked = false;
                        }
                        zipUrlName = wingsPaths.get(i);
                        zipFileName = wingsUrls[i];
                        zipName = AppHelpers.appendIntString(AppHelpers.newBuilderFrom("wings_"), i, ".zip");
                        zipTypeDir = getExternalFilesDir(null).getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + "spiral" + File.separator + "wings";
                        String folderNameStr;
                        if (i > 8) {
                            folderNameStr = AppHelpers.appendSumString(i, 1, new StringBuilder().append(File.separator).append("wing_"));
                        } else {
                            folderNameStr = AppHelpers.appendSumString(i, 1, new StringBuilder().append(File.separator).append("wing_0"));
                        }
                        zipDirName = folderNameStr;
                    } else if (downloadType == 8) {
                        if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                            if (PreferenceManager.getDefaultSharedPreferences(SpiralSelfie15Activity.this).getBoolean("is_remove_ad", false) ||
                                    PreferenceManager.getDefaultSharedPreferences(SpiralSelfie15Activity.this).getBoolean("is_prime_month", false)) {
                            } else {
                                AppHelpers.broadcastAction("show_prime_view", LocalBroadcastManager.getInstance(SpiralSelfie15Activity.this));
                                return;
                            }
                        }
                        if (i > 1) {
                            isLocked = true;
                        } else {
                            isLocked = false;
                        }
                        zipUrlName = backgroundPaths.get(i);
                        zipFileName = backgroundUrls[i];
                        zipName = AppHelpers.appendIntString(AppHelpers.newBuilderFrom("background_"), i, ".zip");
                        zipTypeDir = getExternalFilesDir(null).getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + "spiral" + File.separator + "background";
                        String folderNameStr;
                        if (i > 8) {
                            folderNameStr = AppHelpers.appendSumString(i, 1, new StringBuilder().append(File.separator).append("background_"));
                        } else {
                            folderNameStr = AppHelpers.appendSumString(i, 1, new StringBuilder().append(File.separator).append("background_0"));
                        }
                        zipDirName = folderNameStr;
                    }

                    // The item's folder decides the path: if it exists, the layers load at once;
                    // if not, the zip is downloaded first.
                    File zipDirFile = new File(AppHelpers.concatTwo(zipTypeDir, zipDirName));
                    if (zipDirFile.exists()) {
                        // The highlight moves to this row before the files are decoded, so it
                        // shows even if a decode fails.
                        selectedThumb = i;
                        thumbnailAdapter.notifyDataSetChanged();
                        // listFiles returns null if the path is not a readable directory; the
                        // length read below then throws outside the try.
                        File[] zipDirFiles = zipDirFile.listFiles();
                        int fileCount = zipDirFiles.length;
                        try {
                            // A single image becomes the background, paired with a fully
                            // transparent foreground of the same size, so the front layer draws
                            // nothing.
                            if (fileCount == 1) {
                                backBitmap = BitmapFactory.decodeFile(zipDirFiles[0].getAbsolutePath());
                                frontBitmap = Bitmap.createBitmap(backBitmap.getWidth(), backBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                                backgroundView.recycleBitmap();
                                backgroundView.setBounds(cropRect);
                                backgroundView.setScaledBitmap(backBitmap);
                                backgroundView.refreshState();

                                foregroundView.recycleBitmap();
                                foregroundView.setBounds(cropRect);
                                foregroundView.setScaledBitmap(frontBitmap);
                                foregroundView.refreshState();

                            } else {
                                // listFiles does not promise any order, so the file whose path
                                // contains back is taken as the background. Only the first entry
                                // is tested; if it lacks back, the second is used as the
                                // background. Folders with more than two files use only the first
                                // two.
                                if (zipDirFiles[0].getAbsolutePath().contains("back")) {
                                    backBitmap = BitmapFactory.decodeFile(zipDirFiles[0].getAbsolutePath());
                                    frontBitmap = BitmapFactory.decodeFile(zipDirFiles[1].getAbsolutePath());
                                } else {
                                    backBitmap = BitmapFactory.decodeFile(zipDirFiles[1].getAbsolutePath());
                                    frontBitmap = BitmapFactory.decodeFile(zipDirFiles[0].getAbsolutePath());
                                }

                                backgroundView.recycleBitmap();
                                backgroundView.setBounds(cropRect);
                                backgroundView.setScaledBitmap(backBitmap);
                                backgroundView.refreshState();

                                foregroundView.recycleBitmap();
                                foregroundView.setBounds(cropRect);
                                foregroundView.setScaledBitmap(frontBitmap);
                                foregroundView.refreshState();
                            }
                        } catch (Exception ignored) {
                        }
                    } else {
                        // The download dialog shows the thumbnail as its logo, a marquee text and
                        // a number progress bar. All three are handed to PhotoDownloadCallback,
                        // which receives the zip for this item under the PhotoEditor folder.
                        SpiralSelfie15Activity activity = SpiralSelfie15Activity.this;
                        if (ImageUtils.isNetworkAvailable(activity)) {
                            View dialogView = View.inflate(activity, R.layout.dialog_base_download, null);
                            ImageView logoView = dialogView.findViewById(R.id.logo);
                            ImageView closeView = dialogView.findViewById(R.id.close);
                            MarqueeTextView contentView = dialogView.findViewById(R.id.content);
                            NumberProgressBar progressBar = dialogView.findViewById(R.id.number_bar);
                            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(activity);
                            requestManager.setDefaultRequestOptions(activity.requestOptions);
                            com.bumptech.glide.RequestBuilder requestBuilder = requestManager.asDrawable();
                            requestBuilder = requestBuilder.load(zipUrlName);
                            requestBuilder.into(logoView);
                            Dialog dialog = new Dialog(activity);
                            dialog.setContentView(dialogView);
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            // Looks up the platform title divider by name and makes it transparent
                            // when the dialog has one.
                            View titleDivider = dialog.findViewById(activity.getResources().getIdentifier("android:id/titleDivider", null, null));
                            if (titleDivider != null) {
                                titleDivider.setBackgroundColor(Color.TRANSPARENT);
                            }
                            ((GetRequest) new GetRequest<>(zipFileName).tag(i)).execute(new PhotoDownloadCallback(activity,
                                    AppHelpers.appendTwoStrings(new StringBuilder().append(activity.getExternalFilesDir(null).getAbsolutePath()), File.separator, "PhotoEditor"),
                                    zipName, zipTypeDir, i, zipDirName, dialog, contentView, progressBar));
                            // The close button gets its own listener with the tag position, zip
                            // name and dialog.
                            closeView.setOnClickListener(new DeleteDownloadClickListener(activity, i, activity, zipName, dialog));
                            try {
                                dialog.show();
                                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                                // 305 dp is converted to pixels and rounded; the dialog cannot be
                                // cancelled by back or by a touch outside, so it closes only
                                // through its own controls.
                                layoutParams.width = Math.round(DensityUtils.dpToPx(305));
                                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.getWindow().setAttributes(layoutParams);
                            } catch (Exception ignored) {
                            }
                        } else {
                            try {
                                ToastUtils.makeText(activity, R.string.no_network_tip, Toast.LENGTH_SHORT).show();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            });
        }

        /**
         * Counts the path list of the page that is currently shown; any other index gives an empty
         * list.
         */
        @Override
        public int getItemCount() {
            int i = viewPager.getCurrentItem();
            if (i == 0) {
                return spiralPaths.size();
            } else if (i == 1) {
                return coilPaths.size();
            } else if (i == 2) {
                return cyberPaths.size();
            } else if (i == 3) {
                return effectsPaths.size();
            } else if (i == 4) {
                return festivalPaths.size();
            } else if (i == 5) {
                return framePaths.size();
            } else if (i == 6) {
                return lovePaths.size();
            } else if (i == 7) {
                return wingsPaths.size();
            } else if (i == 8) {
                return backgroundPaths.size();
            } else {
                return 0;
            }
        }
    }

    /**
     * Serves the prebuilt pageLayouts instead of creating views, so every page keeps its list and
     * loading icon for the life of the activity.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 9;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Adds the stored page view and returns that view as the page key, which
            // isViewFromObject compares by identity.
            RelativeLayout relativeLayout = pageLayouts.get(position);
            container.addView(relativeLayout);
            return relativeLayout;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Holds the title TextView whose text and background TitleAdapter sets on each bind.
     */
    public class TitleHolder extends RecyclerView.ViewHolder {
        public TextView titleText;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title_text);
        }
    }

    /**
     * thumbImage takes the click, selectView marks selectedThumb, and primeIcon shows the lock
     * badge decided in onBindViewHolder.
     */
    public class SpiralItemHolder extends RecyclerView.ViewHolder {
        public ImageView thumbImage, primeIcon;
        public View selectView;

        public SpiralItemHolder(@NonNull View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.item);
            selectView = itemView.findViewById(R.id.item_select);
            primeIcon = itemView.findViewById(R.id.prime_icon);
        }
    }

    /**
     * Asks the user to confirm leaving. Cancel only closes the dialog; exit closes it, finishes
     * the activity and plays the exit animation.
     */
    public void showExitDialog() {
        View dialogView = View.inflate(this, R.layout.dialog_exit, null);
        TextView msgText = dialogView.findViewById(R.id.exit_msg);
        TextView cancelButton = dialogView.findViewById(R.id.cancel);
        TextView exitButton = dialogView.findViewById(R.id.exit);
        msgText.setText(R.string.exit_or_save);

        Dialog dialog = new Dialog(this);
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Looks up the platform title divider by name and hides it when present.
        int titleDividerId = getResources().getIdentifier("android:id/titleDivider", null, null);
        View titleDivider = dialog.findViewById(titleDividerId);
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(Color.TRANSPARENT);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
                overridePendingTransition(0, R.anim.activity_out);
            }
        });

        try {
            dialog.show();
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = Math.round(DensityUtils.dpToPx(305));
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            // This dialog can be dismissed with back but not by a touch outside it; the width is
            // 305 dp converted to pixels.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(layoutParams);
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Follows the on-screen back button: it first closes the adjust panel, then leaves
        // directly after a failed load or asks through the exit dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (adjustLayout.getVisibility() == View.VISIBLE) {
                adjustLayout.setVisibility(View.GONE);
                adjustButton.setImageResource(R.drawable.ic_adjust_icon);
            } else {
                if (AppPrefsUtils.imageLoadFailed) {
                    finish();
                    overridePendingTransition(0, R.anim.activity_out);
                } else {
                    showExitDialog();
                }
            }
            // Returning true consumes the back key here, so the default finish never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Forwards to downloadZip on spiralActivity, with target as the context, url and name for the
     * zip, dir as the type argument and current as the request tag and position.
     */
    public static void startDownloadTask(SpiralSelfie15Activity spiralActivity, Context target, int position, String url, String name, String dir, int current) {


        spiralActivity.downloadZip(target, url, name, dir, current);


    }

}
