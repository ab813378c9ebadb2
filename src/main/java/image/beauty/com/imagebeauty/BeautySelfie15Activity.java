/*
 * Hosts a photo beauty editor: it loads one image into a zoomable main view, lets a pager of tool
 * fragments and overlay views edit it, and saves the result. The current image lives in
 * sourceBitmap, while resultBitmap keeps the image as loaded for the compare buttons and the reset
 * dialog. Each tool commit in commitEdit passes the tool's output through updateBitmap, which
 * replaces sourceBitmap and writes it to a file whose path goes into shared preferences.
 * currentMode, which this file only sets back to 0, selects the tool that commitEdit,
 * cancelCurrentEdit and the undo and redo buttons act on. Face points arrive through a local
 * broadcast round trip in FaceDetectTask, and saving runs from a SaveDialog through startSaveTask
 * to SaveTask. onCreate must run initViews before loadIntentData, and onDestroy recycles the
 * bitmaps, cancels the tasks and unregisters the receiver.
 */
package image.beauty.com.imagebeauty;

import app.media.MediaUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.strings.AppHelpers;
import c.d.a.savedialog.Resolution;
import c.d.a.savedialog.SaveDialog;
import c.d.a.savedialog.SaveListener;
import c.d.a.savedialog.SaveResult;
import app.galdarix.ImageUtils;
import common.base.app.state.FaceDetectState;
import ui.loading.LoadingDialog;
import app.toast.ToastUtils;
import app.util.DensityUtils;
import app.media.util.BitmapUtil;
import app.ui.listeners.AppPrefsUtils;
import app.resource.ViewIds;
import app.resource.LayoutIds;
import app.clipboard.ui.AnimRes;
import app.resource.StringResources;
import app.ui.drawable.ColorRes;
import app.resource2.DetectCallback;
import app.drawable.DrawableIds;
import app.resource2.ExitCancelListener;
import app.resource2.ExitConfirmListener;
import app.resource.LayoutIds;
import app.resource2.ResetDelayRunnable;
import app.resource.ids.ResourceIds;
import app.resource2.SaveDoneRunnable;
import app.beauty.geom.PointD;
import beauty.core.app.main.sticker.model.Sticker;

import image.beauty.com.imagebeauty.fragment.BeautyDecorFragment;
import image.beauty.com.imagebeauty.fragment.BeautyDecorFragment.ApplyCallback;
import image.beauty.com.imagebeauty.fragment.BigEyesFragment;
import image.beauty.com.imagebeauty.fragment.BrightSkinFragment;
import image.beauty.com.imagebeauty.fragment.FilterListFragment;
import image.beauty.com.imagebeauty.fragment.HairFragment;
import image.beauty.com.imagebeauty.fragment.LipFragment;
import image.beauty.com.imagebeauty.fragment.MainFragment;
import image.beauty.com.imagebeauty.fragment.RetouchFragment;
import image.beauty.com.imagebeauty.fragment.SkinColorFragment;
import image.beauty.com.imagebeauty.fragment.SlimFaceFragment;
import image.beauty.com.imagebeauty.fragment.SmootherFragment;
import image.beauty.com.imagebeauty.view.BeautyStickerView;
import image.beauty.com.imagebeauty.view.BigEyesView;
import image.beauty.com.imagebeauty.view.BrightEyesView;
import com.brinelin.imageeditlibrary.editimage.view.CustomViewPager;
import image.beauty.com.imagebeauty.view.HairAndLipColorView;
import image.beauty.com.imagebeauty.view.SlimFaceView;
import image.beauty.com.imagebeauty.view.sticker.StickerView;

import com.base.common.UI.CompareButton;
import com.base.common.imagezoom.ImageViewTouch;
import com.base.common.imagezoom.ImageViewTouchBase;
import com.base.common.loading.RotateLoading;
import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.brinelin.imageeditlibrary.BaseCommonActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Many fields used here, such as sourceBitmap, resultBitmap, cachedBitmap, mainImageTouch,
 * currentMode, rightIcon, compareButton and the undo and redo images, are inherited from
 * BaseCommonActivity; this class wires them to views and to the tool logic.
 */
public class BeautySelfie15Activity extends BaseCommonActivity {
    /**
     * Bitmap handed over before launch when the package check in MediaUtils.matchesEncodedValueF
     * passes; loadIntentData shows it instead of decoding photoPath. onDestroy drops the static
     * reference without recycling the bitmap.
     */
    public static Bitmap pendingBitmap;
    /**
     * Face landmark points replaced through setSharedFacePoints and read by FaceDetectTask once
     * the detection broadcast reports completion; an empty list is treated as no face found.
     */
    public static ArrayList<PointD> sharedFacePoints = new ArrayList<>();
    public String photoPath;
    public LinearLayout decorSeekBarLayout;
    public FrameLayout decorAlphaTouchLayout;
    public TextView decorAlphaText;
    public SeekBar decorAlphaSeekBar;
    public CompareButton mainCompareButton;
    /**
     * The screen tracks at most one load task and one save task; starting a new one cancels the
     * previous instance, and onDestroy cancels both.
     */
    public LoadImageTask loadImageTask;
    public SaveTask saveTask;
    /**
     * Size of resultBitmap after loading; startSaveTask falls back to it when the chosen
     * resolution is 0x0, and both save dialogs build their resolution options from it.
     */
    public int imageWidth;
    public int imageHeight;
    /**
     * Half the display size, set in initViews; LoadImageTask decodes with these values and then
     * scales the result down to at most twice them, which is the full display.
     */
    public int screenHalfWidth;
    public int screenHalfHeight;
    /**
     * Options from the last confirmed SaveDialog; startSaveTask reads the resolution and SaveTask
     * the format, and a null value makes both report failure.
     */
    public SaveResult saveOptions;
    public RotateLoading loadingView;
    /**
     * Face points from the last successful detection; it can be the very list object held in
     * sharedFacePoints, because FaceDetectTask returns that list itself.
     */
    public ArrayList<PointD> faceList;
    public Dialog loadingDialog;
    public HairAndLipColorView hairLipView;
    public Dialog saveDialog;
    public BigEyesView bigEyesView;
    public FaceDetectTask detectTask;
    public SlimFaceView slimFaceView;
    public BrightEyesView brightEyesView;
    public BeautyStickerView stickerView;
    public CustomViewPager bottomPager;
    /**
     * Gesture containers wrapped around the overlay editing views; initViews links each view to
     * its container, and commit or cancel resets the container's controller state before hiding
     * it.
     */
    public GestureFrameLayout hairLipGestureView, slimFaceGestureView, bigEyesGestureView, stickerGestureView;
    public EditorPagerAdapter pagerAdapter;
    public MainFragment mainFragment;
    public HairFragment hairFragment;
    public LipFragment lipFragment;
    public BrightSkinFragment brightSkinFragment;
    public SkinColorFragment skinColorFragment;
    public BigEyesFragment bigEyesFragment;
    public SmootherFragment smootherFragment;
    public RetouchFragment retouchFragment;
    public SlimFaceFragment slimFaceFragment;
    public FilterListFragment filterListFragment;
    public BeautyDecorFragment beautyDecorFragment;
    public ImageView backButton;
    // Save button of the cut-bg layout (cutbg_save).
    public ImageView logoImage2;
    public LinearLayout paintAdjustLayout;
    public FrameLayout paintSizeTouchLayout;
    public SeekBar paintSizeSeekBar, paintAlphaSeekBar;
    public TextView seekBarText;
    public ImageView paintButton, eraserButton;
    public TextView paintText, eraserText;
    public View paintDivider;
    public String outputPath;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    /**
     * detectPending is cleared as soon as detectFaces starts a task and again when the task
     * finishes; detectSucceeded starts true and records whether the last finished detection
     * returned points.
     */
    public boolean detectPending = true;
    public boolean detectSucceeded = true;
    /**
     * Set by commitEdit when a placed sticker's number is above 3 and no subscription, purchase or
     * ad reward flag is stored; while set it blocks the commit.
     */
    public boolean needsUnlock = false;
    /**
     * Main-thread handler for the slim-face tool: message 1 carries a newly rendered bitmap that
     * replaces the view's autoBitmap, after which the compare and commit buttons appear and the
     * loading dialog closes.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                SlimFaceView view = slimFaceView;
                Bitmap autoBitmap = (Bitmap) msg.obj;
                // The previous render is recycled before it is replaced, so only the newest
                // slim-face bitmap stays in memory.
                if (view.autoBitmap != null) {
                    view.autoBitmap.recycle();
                }
                view.autoBitmap = autoBitmap;
                view.invalidate();
                if (compareButton != null && !compareButton.isShown()) {
                    compareButton.setVisibility(View.VISIBLE);
                }
                rightIcon.setVisibility(View.VISIBLE);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }
    };


    /**
     * Picks the cut-background layout or the normal one, then must call initViews before
     * loadIntentData, since loading uses mainImageTouch and loadingView that initViews finds. Any
     * exception during setup finishes the screen and shows an error toast.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // The same package check chooses this layout here and, in initViews and
            // loadIntentData, adds the extra save button and uses the preloaded bitmap.
            if (MediaUtils.matchesEncodedValueF(this.getPackageName())) {
                setContentView(LayoutIds.activity_beauty_for_cutbg);
            } else {
                setContentView(LayoutIds.activity_beauty);
            }
            initViews();
            MediaUtils.showZoomTipDialog(this);
            loadIntentData();
            // saveDialog is shown while saving and placed above the work area; loadingDialog is
            // shown during face detection and slim-face rendering.
            saveDialog = new LoadingDialog(this);
            loadingDialog = new LoadingDialog(this);
            // Positioning runs in a posted runnable because the work area has no height before its
            // first layout pass.
            stickerContainer.post(new Runnable() {
                @Override
                public void run() {
                    ((LoadingDialog) saveDialog).positionAbove(stickerContainer);
                    // Center the loading dialog vertically over the work area
                    LoadingDialog dialog = (LoadingDialog) loadingDialog;
                    View container = stickerContainer;
                    if (container != null) {
                        Window window = dialog.getWindow();
                        if (window != null) {
                            int paddingTop = container.getPaddingTop();
                            int height = container.getHeight();
                            WindowManager.LayoutParams attributes = window.getAttributes();
                            if (attributes != null) {
                                attributes.gravity = Gravity.TOP;
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialog.loadingView.getLayoutParams();
                                // With TOP gravity, y is an offset from the top of the window;
                                // it places the dialog's center at the work area's center, for
                                // example a 1000px-high container with 40px top padding and a
                                // 200px dialog gives y = 500 + 40 - 100 = 440.
                                attributes.y = height / 2 + paddingTop - layoutParams.height / 2;
                                window.setAttributes(attributes);
                            }
                        }
                    }
                }
            });
            // Local broadcasts let fragments change the title, close this screen or report an
            // error; the matching unregister call is in onDestroy.
            IntentFilter filter = new IntentFilter();
            filter.addAction("fragment_name");
            filter.addAction("receiver_finish");
            filter.addAction("finish_activity");
            filter.addAction("fragment_error");
            LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, filter);
            // Marks the image as unchanged, so onBackPressed exits without the save prompt until a
            // commit, the reset dialog or an external result clears the flag.
            ImageUtils.isUnedited = true;
            // With the window background removed, only the layout's own views paint the screen.
            getWindow().setBackgroundDrawable(null);
        } catch (Exception e) {
            finish();
            ToastUtils.makeText(BeautySelfie15Activity.this, StringResources.error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Picks up a result that another screen left in preferences under body_shape_result_file_path,
     * shows it as the new image and marks the image edited.
     */
    @Override
    public void onResume() {
        super.onResume();
        String path = PreferenceManager.getDefaultSharedPreferences(this).getString("body_shape_result_file_path", null);
        if (path != null) {
            ImageUtils.isUnedited = false;
            updateBitmap(ImageUtils.loadScaledBitmap(this, path));
            // The key is cleared after use, so the same result is not loaded again on the next
            // resume.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("body_shape_result_file_path", null).apply();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Releases everything the editor holds: unregisters the receiver, resets the static ImageUtils
     * flags, dismisses dialogs, recycles the overlay views' bitmaps and cuts their activity
     * references, cancels the three tasks and drops the static bitmap. View and fragment fields
     * are nulled, so nothing may use them after this runs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (actionReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
        }
        // These flags are static, so they are reset here; otherwise the next editor instance would
        // start with this one's values.
        ImageUtils.fromSingleImage = false;
        ImageUtils.isUnedited = false;
        if (saveDialog != null && saveDialog.isShowing()) {
            saveDialog.dismiss();
            saveDialog = null;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (faceList != null) {
            faceList.clear();
            faceList = null;
        }
        // The hair and lip view holds several full-size bitmaps and a stroke list; each bitmap is
        // recycled and nulled, and the view's activity reference is cut so it cannot keep this
        // screen reachable.
        if (hairLipView != null) {
            if (hairLipView.strokeBitmap != null) {
                hairLipView.strokeBitmap.recycle();
                hairLipView.strokeBitmap = null;
            }
            if (hairLipView.originalBitmap != null) {
                hairLipView.originalBitmap.recycle();
                hairLipView.originalBitmap = null;
            }
            if (hairLipView.resultBitmap != null) {
                hairLipView.resultBitmap.recycle();
                hairLipView.resultBitmap = null;
            }
            if (hairLipView.baseBitmap != null) {
                hairLipView.baseBitmap.recycle();
                hairLipView.baseBitmap = null;
            }
            if (hairLipView.lipBitmap != null) {
                hairLipView.lipBitmap.recycle();
                hairLipView.lipBitmap = null;
            }
            if (hairLipView.strokes != null) {
                hairLipView.strokes.clear();
                hairLipView.strokes = null;
            }
            if (hairLipView.activeStroke != null) {
                hairLipView.activeStroke = null;
            }
            if (hairLipView.displayBitmap != null) {
                hairLipView.displayBitmap.recycle();
                hairLipView.displayBitmap = null;
            }
            if (hairLipView.currentPath != null) {
                hairLipView.currentPath = null;
            }
            if (hairLipView.magnifierSnapshot != null) {
                hairLipView.magnifierSnapshot.recycle();
                hairLipView.magnifierSnapshot = null;
            }
            hairLipView.activity = null;
            hairLipView = null;
        }
        // The big-eyes, slim-face and bright-eyes views release through their own methods; slim
        // face also drops its snapshot bitmap and mesh canvas here.
        if (bigEyesView != null) {
            bigEyesView.recycleBitmaps();
            bigEyesView.activity = null;
            bigEyesView = null;
        }
        if (slimFaceView != null) {
            slimFaceView.releaseBitmaps();
            if (slimFaceView.snapshotBitmap != null) {
                slimFaceView.snapshotBitmap.recycle();
                slimFaceView.snapshotBitmap = null;
            }
            slimFaceView.meshCanvas = null;
            slimFaceView.activity = null;
            slimFaceView = null;
        }
        if (brightEyesView != null) {
            brightEyesView.releaseResources();
            brightEyesView.activity = null;
            brightEyesView = null;
        }
        bottomPager = null;
        pagerAdapter = null;
        mainFragment = null;
        hairFragment = null;
        lipFragment = null;
        brightSkinFragment = null;
        skinColorFragment = null;
        bigEyesFragment = null;
        smootherFragment = null;
        retouchFragment = null;
        slimFaceFragment = null;
        filterListFragment = null;
        beautyDecorFragment = null;
        // Cancelled AsyncTasks do not run onPostExecute, so neither task can deliver a result to
        // this destroyed screen.
        if (loadImageTask != null) {
            loadImageTask.cancel(true);
            loadImageTask = null;
        }
        if (saveTask != null) {
            saveTask.cancel(true);
            saveTask = null;
        }
        BitmapUtil.recycleQuietly(sourceBitmap);
        if (uiHandler != null) {
            uiHandler = null;
        }
        // The detection listener is cleared along with the task, so the task no longer holds the
        // fragment callback.
        if (detectTask != null) {
            detectTask.cancel(true);
            detectTask.listener = null;
            detectTask = null;
        }
        // pendingBitmap is static; clearing it keeps the handed-over image from outliving the
        // screen.
        pendingBitmap = null;
        MediaUtils.clearViews();
    }

    /**
     * Starts face detection, cancelling any earlier detection so at most one task reports back.
     * The task broadcasts photoPath together with the on-screen bitmap rectangle; the callback
     * must be a BeautyDecorFragment.ApplyCallback because FaceDetectTask casts it on completion.
     * detectPending is cleared at once, before any result arrives.
     */
    public void detectFaces(Bitmap bitmap, DetectCallback detectCallback) {
        if (this.detectTask != null) {
            this.detectTask.cancel(true);
            this.detectTask.listener = null;
            this.detectTask = null;
        }
        this.detectTask = new FaceDetectTask(bitmap, detectCallback);
        this.detectTask.execute(new String[]{this.photoPath});
        this.detectPending = false;
    }

    /**
     * Serves the pre-built tool fragments to the bottom pager by index. Pager indices differ from
     * currentMode values: for example the smoother is page 6 but mode 7, and the decor fragment is
     * page 11 but mode 12.
     */
    public final class EditorPagerAdapter extends FragmentPagerAdapter {
        public EditorPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            switch (i) {
                case 0:
                    return BeautySelfie15Activity.this.mainFragment;
                case 1:
                    return BeautySelfie15Activity.this.hairFragment;
                case 2:
                    return BeautySelfie15Activity.this.lipFragment;
                case 3:
                    return BeautySelfie15Activity.this.brightSkinFragment;
                case 4:
                    return BeautySelfie15Activity.this.skinColorFragment;
                case 5:
                    return BeautySelfie15Activity.this.bigEyesFragment;
                case 6:
                    return BeautySelfie15Activity.this.smootherFragment;
                case 7:
                    return BeautySelfie15Activity.this.retouchFragment;
                case 8:
                    return BeautySelfie15Activity.this.filterListFragment;
                case 9:
                    return BeautySelfie15Activity.this.slimFaceFragment;
                // Page 10 has no case and, like any index outside 0 to 11, falls to the default,
                // which builds a fresh MainFragment rather than returning a stored one.
                case 11:
                    return BeautySelfie15Activity.this.beautyDecorFragment;
                default:
                    return new MainFragment();
            }
        }

        /**
         * Twelve pages, indices 0 through 11.
         */
        @Override
        public int getCount() {
            return 12;
        }
    }

    /**
     * Decodes photoPath off the main thread while the spinner shows, then on the main thread
     * applies the file's rotation and installs the image both as sourceBitmap and as the
     * resultBitmap baseline.
     */
    public final class LoadImageTask extends AsyncTask<String, Integer, Bitmap> {
        private LoadImageTask() {
        }

        @Override
        protected Bitmap doInBackground(String... paths) {
            Bitmap bitmap = null;
            try {
                // Decoding receives half the screen size and the result is then scaled down to at
                // most the full screen; on a 1080x2340 display that means 540x1170 for decoding
                // and a 1080x2340 cap. Any exception or out-of-memory error yields null, which
                // onPostExecute reports as an error.
                Bitmap decodeBitmapFromPath = AppPrefsUtils.decodeBitmapFromPath(BeautySelfie15Activity.this, paths[0], BeautySelfie15Activity.this.screenHalfWidth, BeautySelfie15Activity.this.screenHalfHeight);
                if (decodeBitmapFromPath != null) {
                    bitmap = AppPrefsUtils.scaleDownBitmap(decodeBitmapFromPath, BeautySelfie15Activity.this.screenHalfWidth * 2, BeautySelfie15Activity.this.screenHalfHeight * 2);
                }
            } catch (Exception | OutOfMemoryError e) {
            }
            return bitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            BeautySelfie15Activity.this.loadingView.setVisibility(View.VISIBLE);
            BeautySelfie15Activity.this.loadingView.start();
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            BeautySelfie15Activity.this.loadingView.stop();
            BeautySelfie15Activity.this.loadingView.setVisibility(View.GONE);
            // failed starts true, so a null bitmap and an exception in the block below both end in
            // the error toast.
            boolean failed = true;
            if (bitmap != null) {
                try {
                    BeautySelfie15Activity.this.sourceBitmap = bitmap;
                    int imageRotation = ImageUtils.getImageRotation(BeautySelfie15Activity.this, BeautySelfie15Activity.this.photoPath);
                    boolean rotateFailed;
                    try {
                        BeautySelfie15Activity.this.sourceBitmap = ImageUtils.rotateBitmap(imageRotation, BeautySelfie15Activity.this.sourceBitmap);
                        rotateFailed = false;
                    } catch (Exception | OutOfMemoryError e) {
                        // On rotation failure the unrotated decode stays in sourceBitmap, and a
                        // garbage collection is requested before the copy below allocates another
                        // bitmap.
                        System.gc();
                        rotateFailed = true;
                    }
                    // resultBitmap is a separate mutable copy, so later edits to sourceBitmap
                    // leave it unchanged; the compare buttons and the reset dialog show this copy.
                    BeautySelfie15Activity.this.resultBitmap = Bitmap.createBitmap(BeautySelfie15Activity.this.sourceBitmap.copy(BeautySelfie15Activity.this.sourceBitmap.getConfig(), true));
                    BeautySelfie15Activity.this.imageWidth = BeautySelfie15Activity.this.resultBitmap.getWidth();
                    BeautySelfie15Activity.this.imageHeight = BeautySelfie15Activity.this.resultBitmap.getHeight();
                    BeautySelfie15Activity.this.mainImageTouch.setImageBitmap(BeautySelfie15Activity.this.sourceBitmap);
                    BeautySelfie15Activity.this.mainImageTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                    // After a rotation failure the image is still usable, but failed takes that
                    // outcome, so the error toast is shown as well.
                    failed = rotateFailed;
                } catch (Exception e) {
                }
            }
            if (failed) {
                ToastUtils.makeText(BeautySelfie15Activity.this, StringResources.error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends a local broadcast asking for face points, then waits on its background thread until
     * FaceDetectState.faceDetectDone turns true and reads the points from sharedFacePoints. Back
     * on the main thread the outcome goes to the ApplyCallback listener, where null means no face
     * was found.
     */
    public final class FaceDetectTask extends AsyncTask<String, Integer, ArrayList<PointD>> {
        public Bitmap sourceBitmap;
        public DetectCallback listener;

        public FaceDetectTask(Bitmap bitmap, DetectCallback detectCallback) {
            this.sourceBitmap = bitmap;
            this.listener = detectCallback;
        }

        @Override
        protected ArrayList<PointD> doInBackground(String... paths) {
            ArrayList<PointD> result = null;
            int i = 0;
            try {
                // The done flag is reset before broadcasting, so a completion left over from an
                // earlier detection does not end this wait early.
                FaceDetectState.faceDetectDone = false;
                // The extras carry the file path plus the width, height, left and top of the
                // bitmap's rectangle inside mainImageTouch.
                Intent intent = new Intent("beauty_function_face_detect_points");
                intent.putExtra("beauty_face_detect_file_path", paths[0]);
                intent.putExtra("beauty_face_detect_image_width", BeautySelfie15Activity.this.mainImageTouch.getBitmapRect().width());
                intent.putExtra("beauty_face_detect_image_height", BeautySelfie15Activity.this.mainImageTouch.getBitmapRect().height());
                intent.putExtra("beauty_face_detect_image_left", BeautySelfie15Activity.this.mainImageTouch.getBitmapRect().left);
                intent.putExtra("beauty_face_detect_image_top", BeautySelfie15Activity.this.mainImageTouch.getBitmapRect().top);
                LocalBroadcastManager.getInstance(BeautySelfie15Activity.this).sendBroadcast(intent);
                // Busy-wait until the face detection receiver reports completion
                for (; i < Integer.MAX_VALUE - 1; i++) {
                    i++;
                    if (FaceDetectState.faceDetectDone) {
                        break;
                    }
                }
                // The loop ends on the done flag or when its counter runs out; in both cases the
                // current sharedFacePoints is read, and an empty list is returned as null.
                ArrayList<PointD> facePoints = BeautySelfie15Activity.sharedFacePoints;
                if (facePoints.size() == 0) {
                    return result;
                }
                return facePoints;
            } catch (Exception e) {
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (BeautySelfie15Activity.this.loadingDialog != null) {
                BeautySelfie15Activity.this.loadingDialog.show();
            }
        }

        /**
         * Both cancel callbacks drop the listener and close the loading dialog opened in
         * onPreExecute, so a cancelled detection never reaches the fragment.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            this.listener = null;
            if (BeautySelfie15Activity.this.loadingDialog != null) {
                BeautySelfie15Activity.this.loadingDialog.dismiss();
            }
        }

        @Override
        protected void onCancelled(ArrayList<PointD> pointDArrayList) {
            super.onCancelled(pointDArrayList);
            this.listener = null;
            if (BeautySelfie15Activity.this.loadingDialog != null) {
                BeautySelfie15Activity.this.loadingDialog.dismiss();
            }
        }

        /**
         * With no points, detectSucceeded goes false and the decor fragment's restored flag is
         * cleared; with points, they are kept in faceList, passed to
         * BeautyDecorFragment.applyDetectedObjects, and restored is set. The listener is cast to
         * ApplyCallback in both branches.
         */
        @Override
        protected void onPostExecute(ArrayList<PointD> pointDArrayList) {
            super.onPostExecute(pointDArrayList);
            if (BeautySelfie15Activity.this.loadingDialog != null) {
                BeautySelfie15Activity.this.loadingDialog.dismiss();
            }
            BeautySelfie15Activity.this.detectPending = false;
            if (pointDArrayList == null) {
                BeautySelfie15Activity.this.detectSucceeded = false;
                if (this.listener != null) {
                    ((ApplyCallback) this.listener).fragment.restored = false;
                }
                if (this.listener != null) {
                    DetectCallback unused = (ApplyCallback) this.listener;
                }
            } else {
                BeautySelfie15Activity.this.detectSucceeded = true;
                BeautySelfie15Activity.this.faceList = pointDArrayList;
                if (this.listener != null) {
                    ApplyCallback callback = (ApplyCallback) this.listener;
                    BeautyDecorFragment.applyDetectedObjects(callback.fragment, pointDArrayList);
                    callback.fragment.restored = true;
                }
            }
            // The listener is dropped after one use, so each task reports at most once.
            this.listener = null;
        }
    }


    /**
     * Entry point other screens use to open the editor for a result. A null or empty photo path
     * shows a toast and starts nothing; otherwise the photo path, output path and origin tag go in
     * as extras, which loadIntentData reads back. The beauty_to_camera preference is set to false
     * on every successful launch.
     */
    public static void launch(Activity activity, String photoPath, String filePath, int requestCode, String fromWhere) {
        if (TextUtils.isEmpty(photoPath)) {
            ToastUtils.makeText(activity, StringResources.no_choose, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, BeautySelfie15Activity.class);
        intent.putExtra("beautyPhotoPath", photoPath);
        intent.putExtra("extra_output", filePath);
        intent.putExtra("image_from_where", fromWhere);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(AnimRes.activity_in, 0);
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("beauty_to_camera", false).apply();
    }

    /**
     * Reads the launch extras and starts loading the image. Only the origin tag
     * single_image_to_beauty sets ImageUtils.fromSingleImage, which later makes an unedited back
     * press return through MediaUtils.finishWithImagePath.
     */
    public final void loadIntentData() {
        photoPath = getIntent().getStringExtra("beautyPhotoPath");
        outputPath = getIntent().getStringExtra("extra_output");
        String stringExtra = getIntent().getStringExtra("image_from_where");
        if (stringExtra == null || !stringExtra.equals("single_image_to_beauty")) {
            ImageUtils.fromSingleImage = false;
        } else {
            ImageUtils.fromSingleImage = true;
        }
        // For this package variant the image comes from the static pendingBitmap and is shown
        // without decoding, so it must be set before launch; a null value throws here and
        // onCreate's catch finishes the screen.
        if (MediaUtils.matchesEncodedValueF(BeautySelfie15Activity.this.getPackageName())) {
            sourceBitmap = pendingBitmap;
            resultBitmap = Bitmap.createBitmap(sourceBitmap.copy(sourceBitmap.getConfig(), true));
            mainImageTouch.setImageBitmap(sourceBitmap);
            mainImageTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        } else {
            // Any load still running is cancelled first, so only one task writes sourceBitmap.
            if (loadImageTask != null) {
                loadImageTask.cancel(true);
            }
            loadImageTask = new LoadImageTask();
            loadImageTask.execute(new String[]{photoPath});
        }
        // The input path is stored as the current result path; updateBitmap overwrites this key
        // with its own file after each commit.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("beauty_result_file_path", photoPath).apply();
    }

    /**
     * Finds and wires every view, creates the tool fragments with references back to this screen
     * and attaches the pager adapter. It must run before loadIntentData and before any tool opens,
     * because those read the fields set here.
     */
    public final void initViews() {
        loadingView = (RotateLoading) findViewById(ResourceIds.loading_image);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Half the display size in whole pixels, used by LoadImageTask; a 1080-pixel-wide screen
        // gives 540.
        screenHalfWidth = displayMetrics.widthPixels / 2;
        screenHalfHeight = displayMetrics.heightPixels / 2;
        mainImageTouch = (ImageViewTouch) findViewById(ResourceIds.main_image);
        mainImageTouch.setScaleEnabled(true);
        bottomBar = findViewById(ResourceIds.compare_view);
        compareButton = (CompareButton) findViewById(ResourceIds.btn_origin);
        mainCompareButton = (CompareButton) findViewById(ResourceIds.btn_compare);
        stickerContainer = (FrameLayout) findViewById(ResourceIds.work_place);
        hairLipView = (HairAndLipColorView) findViewById(ResourceIds.maView);
        bigEyesView = (BigEyesView) findViewById(ResourceIds.big_eyes_view);
        slimFaceView = (SlimFaceView) findViewById(ResourceIds.slim_face_view);
        brightEyesView = (BrightEyesView) findViewById(ResourceIds.bright_eyes_view);
        stickerView = (BeautyStickerView) findViewById(ResourceIds.beauty_sticker_view);
        stickerGestureView = (GestureFrameLayout) findViewById(ResourceIds.sticker_view_gestureView);
        // Each overlay view is given its gesture container; commit and cancel later reset that
        // container's controller and hide it.
        stickerView.setBeautyStickerGestureView(stickerGestureView);
        hairLipGestureView = (GestureFrameLayout) findViewById(ResourceIds.maView_gestureView);
        hairLipView.setHairAndLipColorGestureView(hairLipGestureView);
        slimFaceGestureView = (GestureFrameLayout) findViewById(ResourceIds.slim_face_gestureView);
        slimFaceView.setSlimFaceGestureView(slimFaceGestureView);
        bigEyesGestureView = (GestureFrameLayout) findViewById(ResourceIds.big_eyes_gestureView);
        bigEyesView.setBigEyesGestureView(bigEyesGestureView);
        // viewPager, the inherited field, and bottomPager, this class's own, both refer to the
        // same pager.
        viewPager = bottomPager = (CustomViewPager) findViewById(ResourceIds.bottom_fragment_layout);
        pagerAdapter = new EditorPagerAdapter(getSupportFragmentManager());

        leftIcon = (ImageView) findViewById(ResourceIds.btn_exit);
        leftIcon.setOnClickListener(clickListener);
        rightIcon = (ImageView) findViewById(ResourceIds.btn_commit);
        rightIcon.setOnClickListener(clickListener);
        backButton = (ImageView) findViewById(ResourceIds.back_btn);
        backButton.setOnClickListener(clickListener);
        bottomImage = (ImageView) findViewById(ResourceIds.reset_btn);
        bottomImage.setOnClickListener(clickListener);
        confirmText = (TextView) findViewById(ResourceIds.save_btn);
        confirmText.setOnClickListener(clickListener);
        // In the cut-background layout this extra save button writes sourceBitmap as
        // cutout_temp.png in the app's external files folder and closes the screen, without going
        // through the save dialog.
        if (MediaUtils.matchesEncodedValueF(BeautySelfie15Activity.this.getPackageName())) {
            logoImage2 = (ImageView) findViewById(ResourceIds.cutbg_save);
            logoImage2.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        saveDialog.show();
                    } catch (Exception e) {
                    }
                    // The PNG is written on a plain thread so the main thread stays free while
                    // saveDialog shows; dismissing and finishing happen back on the main thread
                    // through runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            AppPrefsUtils.saveBitmap(BeautySelfie15Activity.this.sourceBitmap, AppHelpers.appendTwoStrings(new StringBuilder().append(BeautySelfie15Activity.this.getExternalFilesDir(null).getAbsolutePath()), File.separator, "cutout_temp.png"), Bitmap.CompressFormat.PNG);
                            BeautySelfie15Activity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        saveDialog.dismiss();
                                    } catch (Exception e) {
                                    }
                                    finish();
                                    overridePendingTransition(0, AnimRes.activity_out);
                                }
                            });
                        }
                    }).start();
                }
            });
        }


        paintButton = (ImageView) findViewById(ResourceIds.iv_paint);
        paintText = (TextView) findViewById(ResourceIds.iv_paint_text);
        paintButton.setOnClickListener(clickListener);
        eraserButton = (ImageView) findViewById(ResourceIds.iv_eraser);
        eraserText = (TextView) findViewById(ResourceIds.iv_eraser_text);
        eraserButton.setOnClickListener(clickListener);
        paintDivider = findViewById(ResourceIds.ll_paint_divider);
        mainContainer = (FrameLayout) findViewById(ResourceIds.banner);
        cancelText = (TextView) findViewById(ResourceIds.current_edit_name);
        previewImage = (ImageView) findViewById(ResourceIds.undo);
        previewImage.setEnabled(false);
        previewImage.setOnClickListener(clickListener);
        resultImage = (ImageView) findViewById(ResourceIds.redo);
        resultImage.setEnabled(false);
        resultImage.setOnClickListener(clickListener);
        // Fragments are created once and kept in fields so the pager adapter returns the same
        // instances; each gets this screen through its activity field, except the filter list,
        // which uses editActivity.
        mainFragment = new MainFragment();
        mainFragment.activity = BeautySelfie15Activity.this;
        brightSkinFragment = new BrightSkinFragment();
        brightSkinFragment.activity = BeautySelfie15Activity.this;
        skinColorFragment = new SkinColorFragment();
        skinColorFragment.activity = BeautySelfie15Activity.this;
        hairFragment = new HairFragment();
        hairFragment.activity = BeautySelfie15Activity.this;
        lipFragment = new LipFragment();
        lipFragment.activity = BeautySelfie15Activity.this;
        bigEyesFragment = new BigEyesFragment();
        bigEyesFragment.activity = BeautySelfie15Activity.this;
        smootherFragment = new SmootherFragment();
        smootherFragment.activity = BeautySelfie15Activity.this;
        retouchFragment = new RetouchFragment();
        retouchFragment.activity = BeautySelfie15Activity.this;
        slimFaceFragment = new SlimFaceFragment();
        slimFaceFragment.activity = BeautySelfie15Activity.this;
        filterListFragment = new FilterListFragment();
        filterListFragment.editActivity = BeautySelfie15Activity.this;
        beautyDecorFragment = new BeautyDecorFragment();
        beautyDecorFragment.activity = BeautySelfie15Activity.this;
        // The adapter is attached only after all fragments exist, since getItem returns these
        // fields.
        bottomPager.setAdapter(pagerAdapter);
        seekBarText = (TextView) findViewById(ResourceIds.sb_text);
        paintAdjustLayout = (LinearLayout) findViewById(ResourceIds.ll_paint_adjust);
        headerLayout = (RelativeLayout) findViewById(ResourceIds.bottom_btn_layout);
        paintSizeTouchLayout = (FrameLayout) findViewById(ResourceIds.sb_paint_size_touch_layout);
        paintAlphaSeekBar = (SeekBar) findViewById(ResourceIds.sb_alpha);
        paintSizeSeekBar = (SeekBar) findViewById(ResourceIds.sb_paint_size);
        // Widens the touch target of the paint sliders: touches on the larger layout are forwarded
        // to whichever slider is visible, checking the alpha slider first.
        paintSizeTouchLayout.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    Rect rect = new Rect();
                    if (paintAlphaSeekBar.isShown()) {
                        paintAlphaSeekBar.getHitRect(rect);
                    } else {
                        paintSizeSeekBar.getHitRect(rect);
                    }
                    // The forwarded event sits at the slider's vertical center and its x is moved
                    // into the slider's frame and clamped; with the slider at left 40 and width
                    // 600, a touch at x 700 becomes 660 and is clamped to 600.
                    float height = (float) (rect.top + (rect.height() / 2));
                    float x = motionEvent.getX() - ((float) rect.left);
                    if (x < 0.0f) {
                        x = 0.0f;
                    } else if (x > ((float) rect.width())) {
                        x = (float) rect.width();
                    }

                    MotionEvent newEvent = MotionEvent.obtain(motionEvent.getDownTime(), motionEvent.getEventTime(), motionEvent.getAction(), x, height, motionEvent.getMetaState());
                    if (paintAlphaSeekBar.isShown()) {
                        return paintAlphaSeekBar.onTouchEvent(newEvent);
                    }
                    return paintSizeSeekBar.onTouchEvent(newEvent);
                } catch (Exception e) {
                    return false;
                }
            }
        });
        // Brush size runs from 0 to 70 and starts at 38, which gives a 38-pixel stroke with radius
        // 19.
        paintSizeSeekBar.setMax(70);
        paintSizeSeekBar.setProgress(38);
        paintSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Size 0 is raised to 1 for both width and radius; otherwise the radius is half
                // the width rounded down, so size 7 gives radius 3.
                if (progress == 0) {
                    hairLipView.setPaintWidth(1);
                    hairLipView.setRadius(1);
                } else {
                    hairLipView.setPaintWidth(progress);
                    hairLipView.setRadius(progress / 2);
                }
                hairLipView.invalidate();
            }

            // The brush circle is drawn only while the slider is being dragged; releasing hides it
            // again.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                hairLipView.setShowCircle(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                hairLipView.setShowCircle(false);
            }
        });
        toolbar = (LinearLayout) findViewById(ResourceIds.filter_seekbar_layout);
        mainContent = (FrameLayout) findViewById(ResourceIds.filter_alpha_seekbar_touch_layout);
        titleText = (TextView) findViewById(ResourceIds.filter_alpha_text);
        opacitySeekBar = (SeekBar) findViewById(ResourceIds.filter_alpha_seekbar);
        smootherAlphaText = (TextView) findViewById(ResourceIds.smoother_alpha_text);
        brightenAlphaText = (TextView) findViewById(ResourceIds.brighten_alpha_text);
        toneAlphaText = (TextView) findViewById(ResourceIds.tone_alpha_text);
        faceliftAlphaText = (TextView) findViewById(ResourceIds.facelift_alpha_text);
        enlargerAlphaText = (TextView) findViewById(ResourceIds.enlarger_alpha_text);
        decorSeekBarLayout = (LinearLayout) findViewById(ResourceIds.decor_seekbar_layout);
        decorAlphaTouchLayout = (FrameLayout) findViewById(ResourceIds.decor_alpha_seekbar_touch_layout);
        decorAlphaText = (TextView) findViewById(ResourceIds.decor_alpha_text);
        decorAlphaSeekBar = (SeekBar) findViewById(ResourceIds.decor_alpha_seekbar);
        // Same forwarding and clamping as the paint slider layout, for the decor opacity slider
        // alone.
        decorAlphaTouchLayout.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    Rect rect = new Rect();
                    decorAlphaSeekBar.getHitRect(rect);
                    float height = (float) (rect.top + (rect.height() / 2));
                    float x = motionEvent.getX() - ((float) rect.left);
                    if (x < 0.0f) {
                        x = 0.0f;
                    } else if (x > ((float) rect.width())) {
                        x = (float) rect.width();
                    }
                    return decorAlphaSeekBar.onTouchEvent(MotionEvent.obtain(motionEvent.getDownTime(), motionEvent.getEventTime(), motionEvent.getAction(), x, height, motionEvent.getMetaState()));
                } catch (Exception e) {
                    return false;
                }
            }
        });
        // Holding the compare bar shows a fresh copy of resultBitmap, the image as loaded;
        // releasing shows sourceBitmap, the current edit. Only down and up are acted on, and the
        // event is consumed in every case.
        bottomBar.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action == MotionEvent.ACTION_UP) {
                        if (mainImageTouch != null && sourceBitmap != null) {
                            mainImageTouch.setImageBitmap(sourceBitmap);
                        }
                    }
                } else {
                    if (mainImageTouch != null && resultBitmap != null) {
                        mainImageTouch.setImageBitmap(Bitmap.createBitmap(resultBitmap));
                    }
                }
                return true;
            }
        });
        // The main compare button behaves exactly like the compare bar above.
        mainCompareButton.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action == MotionEvent.ACTION_UP) {
                        if (mainImageTouch != null && sourceBitmap != null) {
                            mainImageTouch.setImageBitmap(sourceBitmap);
                        }
                    }
                } else {
                    if (mainImageTouch != null && resultBitmap != null) {
                        mainImageTouch.setImageBitmap(Bitmap.createBitmap(resultBitmap));
                    }
                }
                return true;
            }
        });
    }

    /**
     * One listener serves every button wired in initViews and picks the action by comparing the
     * clicked view with each field in turn: exit, commit, back, reset, save, paint, eraser, undo
     * and redo.
     */
    public android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.equals(leftIcon)) {
                exitEditMode(BeautySelfie15Activity.this);
            } else if (view.equals(rightIcon)) {
                commitEdit(BeautySelfie15Activity.this);
            } else if (view.equals(backButton)) {
                onBackPressed();
            } else if (view.equals(bottomImage)) {
                // Reset asks for confirmation and on yes replaces the current image with a copy of
                // resultBitmap, the image as loaded, through updateBitmap.
                final View dialogView = View.inflate(BeautySelfie15Activity.this, LayoutIds.dialog_reset, null);
                TextView messageText = (TextView) dialogView.findViewById(ViewIds.reset_msg);
                TextView noButton = (TextView) dialogView.findViewById(ViewIds.no);
                TextView yesButton = (TextView) dialogView.findViewById(ViewIds.yes);
                messageText.setText("Reset image to original state?");
                final Dialog dialog = new Dialog(BeautySelfie15Activity.this);
                AppHelpers.setDialogContentAndBackground(dialog, dialogView, android.R.color.transparent);
                // The platform title divider is looked up by name and, when the dialog has one,
                // made transparent.
                View titleDivider = dialog.findViewById(getResources().getIdentifier("android:id/titleDivider", null, null));
                if (titleDivider != null) {
                    titleDivider.setBackgroundColor(Color.TRANSPARENT);
                }
                noButton.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                yesButton.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        updateBitmap(resultBitmap.copy(resultBitmap.getConfig(), true));
                    }
                });
                // Window attributes are applied after show: width becomes 305 dp and height wraps
                // the content; any error here leaves the dialog at its default size.
                try {
                    dialog.show();
                    WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                    attributes.width = Math.round(DensityUtils.dpToPx(305.0f));
                    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    attributes.gravity = Gravity.CENTER_VERTICAL;
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.getWindow().setAttributes(attributes);
                } catch (Exception e) {
                }
            } else if (view.equals(confirmText)) {
                // Save builds a new output path under DCIM with a folder chosen by the device
                // check and the package checks, and an IMG_ name stamped with dateFormat. When
                // nothing matches, outputPath keeps its earlier value, which starts as the
                // extra_output extra.
                BeautySelfie15Activity activity = BeautySelfie15Activity.this;
                StringBuilder path;
                if (ImageUtils.isXiaomiDevice()) {
                    path = new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("Camera").append(File.separator).append("IMG_");
                    activity.outputPath = AppHelpers.buildTimestampPath(activity.dateFormat, path, ".jpg");
                } else {
                    if (MediaUtils.matchesEncodedValueQ(activity.getPackageName())) {
                        path = new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("one s20 camera").append(File.separator).append("IMG_");
                        activity.outputPath = AppHelpers.buildTimestampPath(activity.dateFormat, path, ".jpg");
                    } else if (MediaUtils.matchesEncodedValueO(activity.getPackageName())) {
                        path = new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("os13 camera").append(File.separator).append("IMG_");
                        activity.outputPath = AppHelpers.buildTimestampPath(activity.dateFormat, path, ".jpg");
                    } else if (MediaUtils.matchesEncodedValueD(activity.getPackageName())) {
                        path = new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("cool mi camera").append(File.separator).append("IMG_");
                        activity.outputPath = AppHelpers.buildTimestampPath(activity.dateFormat, path, ".jpg");
                    } else if (MediaUtils.matchesEncodedValueT(activity.getPackageName())) {
                        path = new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("Camera").append(File.separator).append("IMG_");
                        activity.outputPath = AppHelpers.buildTimestampPath(activity.dateFormat, path, ".jpg");
                    } else if (MediaUtils.matchesEncodedValueU(activity.getPackageName())) {
                        path = new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("s20 camera").append(File.separator).append("IMG_");
                        activity.outputPath = AppHelpers.buildTimestampPath(activity.dateFormat, path, ".jpg");
                    } else if (MediaUtils.matchesEncodedValueW(activity.getPackageName())) {
                        path = new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("s camera 2").append(File.separator).append("IMG_");
                        activity.outputPath = AppHelpers.buildTimestampPath(activity.dateFormat, path, ".jpg");
                    } else if (MediaUtils.matchesEncodedValueL(activity.getPackageName())) {
                        path = new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("mix camera").append(File.separator).append("IMG_");
                        activity.outputPath = AppHelpers.buildTimestampPath(activity.dateFormat, path, ".jpg");
                    } else if (MediaUtils.matchesEncodedValueI(activity.getPackageName())) {
                        path = new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("one hw camera").append(File.separator).append("IMG_");
                        activity.outputPath = AppHelpers.buildTimestampPath(activity.dateFormat, path, ".jpg");
                    } else if (MediaUtils.matchesEncodedValueR(activity.getPackageName())) {
                        path = new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("photo editor").append(File.separator).append("IMG_");
                        activity.outputPath = AppHelpers.buildTimestampPath(activity.dateFormat, path, ".jpg");
                    } else if (MediaUtils.matchesEncodedValueP(activity.getPackageName())) {
                        path = new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("os14 camera").append(File.separator).append("IMG_");
                        activity.outputPath = AppHelpers.buildTimestampPath(activity.dateFormat, path, ".jpg");
                    }
                }
                // The save dialog shows unless the user earlier chose not to be asked again; then
                // saveWithStoredOptions reuses the stored quality and format. Exceptions and
                // out-of-memory errors from either path are swallowed.
                boolean showDialog = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getBoolean("beauty_save_dialog_need_show", true);
                try {
                    if (showDialog) {
                        activity.showSaveDialog();
                    } else {
                        activity.saveWithStoredOptions();
                    }
                } catch (Exception e) {
                } catch (OutOfMemoryError e) {
                }
            } else if (view.equals(paintButton)) {
                // In mode 2 with automatic lip mode on, the paint button toggles: tapping it while
                // the view is painting (mode 1) switches drawing off with mode 0, otherwise it
                // selects painting and enables path drawing.
                if (2 == currentMode && hairLipView.autoMode) {
                    if (1 == hairLipView.getMode()) {
                        paintButton.setImageResource(DrawableIds.ic_edit);
                        paintText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                        if (hairLipView.autoMode) {
                            hairLipView.mode = 0;
                            hairLipView.canDrawPath = false;
                            return;
                        }
                        return;
                    }
                    paintButton.setImageResource(DrawableIds.ic_edit_seclect);
                    eraserButton.setImageResource(DrawableIds.ic_eraser_beauty);
                    paintText.setTextColor(getResources().getColor(ColorRes.accent_color));
                    eraserText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                    hairLipView.applyColorFilter();
                    hairLipView.mode = 1;
                    hairLipView.setCanDrawPath(true);
                    return;
                }
                // Outside that case the button only selects painting; path drawing is not switched
                // on here.
                paintButton.setImageResource(DrawableIds.ic_edit_seclect);
                eraserButton.setImageResource(DrawableIds.ic_eraser_beauty);
                paintText.setTextColor(getResources().getColor(ColorRes.accent_color));
                eraserText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                hairLipView.applyColorFilter();
                hairLipView.mode = 1;
            } else if (view.equals(eraserButton)) {
                // The eraser follows the same toggle rule with view mode 2: a second tap in
                // automatic mode clears the tool, otherwise resetPaint restores the brush and
                // erasing is selected.
                if (2 == currentMode && hairLipView.autoMode) {
                    if (2 == hairLipView.getMode()) {
                        eraserButton.setImageResource(DrawableIds.ic_eraser_beauty);
                        eraserText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                        if (hairLipView.autoMode) {
                            hairLipView.mode = 0;
                            hairLipView.canDrawPath = false;
                            return;
                        }
                        return;
                    }
                    eraserButton.setImageResource(DrawableIds.ic_eraser_select);
                    paintButton.setImageResource(DrawableIds.ic_edit);
                    paintText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                    eraserText.setTextColor(getResources().getColor(ColorRes.accent_color));
                    hairLipView.resetPaint();
                    hairLipView.mode = 2;
                    hairLipView.setCanDrawPath(true);
                    return;
                }
                eraserButton.setImageResource(DrawableIds.ic_eraser_select);
                paintButton.setImageResource(DrawableIds.ic_edit);
                paintText.setTextColor(getResources().getColor(ColorRes.white_text_color));
                eraserText.setTextColor(getResources().getColor(ColorRes.accent_color));
                hairLipView.resetPaint();
                hairLipView.mode = 2;
            } else if (view.equals(previewImage)) {
                // Undo for the stroke-based tools: the non-short-circuit ORs simply test whether
                // currentMode is 1, 2 or 3.
                if ((false | (1 == currentMode) | (2 == currentMode)) | (3 == currentMode)) {
                    if (hairLipView.activeStroke != null) {
                        hairLipView.activeStroke = null;
                    }
                    // The newest stroke moves from strokes to redoStrokes and the layers are
                    // rebuilt from the rest; redoState counts undone strokes and is capped at 10.
                    if (hairLipView.strokes.size() > 0) {
                        if (hairLipView.redoStrokes == null) {
                            hairLipView.redoStrokes = new ArrayList<>();
                        }
                        if (hairLipView.redoState < 10) {
                            HairAndLipColorView hairAndLipColorView = hairLipView;
                            hairAndLipColorView.redoState++;
                            hairAndLipColorView = hairLipView;
                            hairAndLipColorView.redoStrokes.add(hairAndLipColorView.strokes.get(hairLipView.strokes.size() - 1));
                            hairAndLipColorView = hairLipView;
                            hairAndLipColorView.strokes.remove(hairAndLipColorView.strokes.get(hairLipView.strokes.size() - 1));
                            hairLipView.rebuildLayers();
                            hairLipView.activity.resultImage.setImageResource(DrawableIds.ic_redo_beauty);
                            hairLipView.activity.resultImage.setEnabled(true);
                            hairLipView.invalidate();
                        }
                        // For example after ten undos in a row redoState is 10 and undo is
                        // disabled; one redo lowers it to 9 and enables undo again.
                        if (hairLipView.redoState >= 10) {
                            hairLipView.activity.previewImage.setImageResource(DrawableIds.ic_undo_select_beauty);
                            hairLipView.activity.previewImage.setEnabled(false);
                            return;
                        }
                        return;
                    }
                    return;
                } else if (currentMode == 6) {
                    // Big-eyes undo restores the last bitmap in undoHistory and removes it; the
                    // button is disabled once the history is empty.
                    if (bigEyesView.undoHistory != null && bigEyesView.undoHistory.size() != 0) {
                        bigEyesView.editedBitmap = (Bitmap) AppHelpers.elementFromEnd(bigEyesView.undoHistory, -1);
                        bigEyesView.undoHistory.remove(bigEyesView.undoHistory.size() - 1);
                    }
                    if (bigEyesView.undoHistory != null && bigEyesView.undoHistory.size() == 0) {
                        bigEyesView.activity.previewImage.setImageResource(DrawableIds.ic_undo_select_beauty);
                        bigEyesView.activity.previewImage.setEnabled(false);
                    }
                    bigEyesView.invalidate();
                    return;
                } else if (currentMode == 10) {
                    // Slim-face undo pops the last mesh and redraws the view's sourceBitmap
                    // through drawBitmapMesh into a new full-size ARGB_8888 bitmap, recycling the
                    // previous render first.
                    if (slimFaceView.undoStack != null && slimFaceView.undoStack.size() != 0) {
                        slimFaceView.currentMesh = (float[]) AppHelpers.elementFromEnd(slimFaceView.undoStack, -1);
                        slimFaceView.undoStack.remove(slimFaceView.undoStack.size() - 1);
                        if (slimFaceView.autoBitmap != null) {
                            slimFaceView.autoBitmap.recycle();
                        }
                        slimFaceView.autoBitmap = Bitmap.createBitmap(slimFaceView.imageWidth, slimFaceView.imageHeight, Bitmap.Config.ARGB_8888);
                        slimFaceView.meshCanvas = new Canvas(slimFaceView.autoBitmap);
                        slimFaceView.meshCanvas.setDrawFilter(slimFaceView.drawFilter);
                        slimFaceView.meshCanvas.drawBitmapMesh(slimFaceView.sourceBitmap, slimFaceView.meshWidth, slimFaceView.meshHeight, slimFaceView.currentMesh, 0, null, 0, null);
                        slimFaceView.meshCanvas.setBitmap(slimFaceView.autoBitmap);
                        slimFaceView.invalidate();
                    }
                    if (slimFaceView.undoStack.size() == 0) {
                        slimFaceView.activity.previewImage.setImageResource(DrawableIds.ic_undo_select_beauty);
                        slimFaceView.activity.previewImage.setEnabled(false);
                        return;
                    }
                    return;
                } else {
                    return;
                }
            } else if (view.equals(resultImage)) {
                // Redo applies only to the stroke tools: it moves the newest entry of redoStrokes
                // back to strokes, lowers redoState, shows the commit button if hidden, enables
                // undo, and disables redo once nothing is left.
                if (hairLipView.redoStrokes != null && hairLipView.redoStrokes.size() > 0) {
                    hairLipView.redoState--;
                    hairLipView.strokes.add(hairLipView.redoStrokes.get(hairLipView.redoStrokes.size() - 1));
                    hairLipView.redoStrokes.remove(hairLipView.redoStrokes.size() - 1);
                    if (!hairLipView.activity.rightIcon.isShown()) {
                        hairLipView.activity.rightIcon.setVisibility(View.VISIBLE);
                    }
                    hairLipView.activity.previewImage.setImageResource(DrawableIds.ic_undo_beauty);
                    hairLipView.activity.previewImage.setEnabled(true);
                    hairLipView.rebuildLayers();
                    hairLipView.invalidate();
                    if (hairLipView.redoStrokes.size() == 0) {
                        hairLipView.activity.resultImage.setImageResource(DrawableIds.ic_redo_select_beauty);
                        hairLipView.activity.resultImage.setEnabled(false);
                    }
                }
            }
        }
    };

    /**
     * Reports a failure through the fragment_error broadcast, which actionReceiver turns into a
     * toast, closed dialogs and a return to the main screen; if sending throws, only the toast
     * appears.
     */
    public void sendErrorBroadcast() {
        try {
            LocalBroadcastManager.getInstance(BeautySelfie15Activity.this).sendBroadcast(new Intent("fragment_error"));
        } catch (Exception e) {
            ToastUtils.makeText(this, StringResources.error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Leaves the active tool without keeping its changes: the compare bar returns at once and the
     * main compare button after 200 ms, then the tool for currentMode is reset and resetToOriginal
     * shows sourceBitmap again. Modes 0 and 11 have no case, so only those two controls are
     * restored.
     */
    public final void cancelCurrentEdit() {
        if (bottomBar != null) {
            bottomBar.setVisibility(View.VISIBLE);
        }
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mainCompareButton != null) {
                    mainCompareButton.setVisibility(View.VISIBLE);
                }
            }
        }, 200);
        switch (currentMode) {
            case 1:
                hairFragment.resetState();
                resetToOriginal();
                return;
            case 2:
                lipFragment.resetLipControls();
                resetToOriginal();
                return;
            case 3:
                bottomPager.setVisibility(View.VISIBLE);
                paintAdjustLayout.setVisibility(View.GONE);
                hairLipGestureView.getController().resetState();
                hairLipGestureView.setVisibility(View.GONE);
                hairLipView.reset();
                hairLipView.setVisibility(View.GONE);
                resetToOriginal();
                return;
            case 4:
                brightSkinFragment.resetState();
                resetToOriginal();
                return;
            case 5:
                skinColorFragment.resetSkinColor();
                resetToOriginal();
                return;
            case 6:
                bigEyesFragment.resetState();
                resetToOriginal();
                return;
            case 7:
                // The smoother is torn down here directly: its slider listener is removed before
                // the progress goes to 0, so that change notifies no listener; its pending task
                // and progress dialog are dropped and the compare button's bottom margin returns
                // to 5 dp.
                SmootherFragment smootherFragment = this.smootherFragment;
                if (smootherFragment.activity.previewImage != null) {
                    smootherFragment.activity.previewImage.setVisibility(View.VISIBLE);
                }
                if (smootherFragment.activity.resultImage != null) {
                    smootherFragment.activity.resultImage.setVisibility(View.VISIBLE);
                }
                if (smootherFragment.seekBar != null) {
                    smootherFragment.seekBar.setOnSeekBarChangeListener(null);
                    smootherFragment.seekBar.setProgress(0);
                }
                smootherFragment.activity.mainImageTouch.setScaleEnabled(true);
                BitmapUtil.recycleQuietly(smootherFragment.smoothedBitmap);
                if (smootherFragment.smoothTask != null) {
                    smootherFragment.smoothTask.cancel(true);
                    smootherFragment.smoothTask = null;
                }
                if (smootherFragment.progressDialog != null) {
                    smootherFragment.progressDialog.dismiss();
                    smootherFragment.progressDialog = null;
                }
                if (smootherFragment.titleView != null) {
                    smootherFragment.titleView.setVisibility(View.GONE);
                }
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) smootherFragment.activity.compareButton.getLayoutParams();
                layoutParams.bottomMargin = DensityUtils.dpToPx(5.0f);
                smootherFragment.activity.compareButton.setLayoutParams(layoutParams);
                resetToOriginal();
                return;
            case 8:
                retouchFragment.activity.previewImage.setVisibility(View.VISIBLE);
                retouchFragment.activity.resultImage.setVisibility(View.VISIBLE);
                retouchFragment.seekBar.setProgress(0);
                resetToOriginal();
                return;
            case 9:
                filterListFragment.clearFilterState();
                resetToOriginal();
                return;
            case 10:
                slimFaceFragment.reset();
                resetToOriginal();
                return;
            case 12:
                beautyDecorFragment.release();
                resetToOriginal();
                // Leaving the decor tool also clears the is_prime_beauty_item preference.
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_prime_beauty_item", false).apply();
                return;
            default:
                return;
        }
    }

    /**
     * Back first leaves an open tool. On the main screen an unedited image exits directly, through
     * MediaUtils.finishWithImagePath when it came as a single image; an edited image asks for
     * confirmation, with ExitCancelListener and ExitConfirmListener handling the two buttons.
     */
    @Override
    public void onBackPressed() {
        if (currentMode != 0) {
            cancelCurrentEdit();
        } else if (ImageUtils.isUnedited) {
            if (ImageUtils.fromSingleImage) {
                MediaUtils.finishWithImagePath(this, outputPath);
            } else {
                finish();
                overridePendingTransition(0, AnimRes.activity_out);
            }
        } else {
            View dialogView = View.inflate(this, LayoutIds.dialog_exit, null);
            TextView messageText = (TextView) dialogView.findViewById(ResourceIds.exit_msg);
            TextView cancelButton = (TextView) dialogView.findViewById(ResourceIds.cancel);
            TextView exitButton = (TextView) dialogView.findViewById(ResourceIds.exit);
            messageText.setText(StringResources.exit_or_save);
            Dialog dialog = new Dialog(this);
            dialog.setContentView(dialogView);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            View titleDivider = dialog.findViewById(getResources().getIdentifier("android:id/titleDivider", null, null));
            if (titleDivider != null) {
                titleDivider.setBackgroundColor(Color.TRANSPARENT);
            }
            cancelButton.setOnClickListener(new ExitCancelListener(this, dialog));
            exitButton.setOnClickListener(new ExitConfirmListener(this, dialog));
            try {
                dialog.show();
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                attributes.width = Math.round(DensityUtils.dpToPx(305.0f));
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attributes.gravity = Gravity.CENTER_VERTICAL;
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setAttributes(attributes);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Writes the bitmap prepared by startSaveTask in the chosen format and reports the result
     * through SaveDoneRunnable. It reads saveOptions and dateFormat from the screen and rewrites
     * outputPath with the path it builds.
     */
    public class SaveTask extends AsyncTask<Bitmap, Integer, Boolean> {
        // The screen this task runs for, read by the runnable it posts.
        public final BeautySelfie15Activity activity = BeautySelfie15Activity.this;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Returns false for missing options, a null or recycled bitmap, or a format other than
         * .png and .jpg. On Android 10 and later the image is stored through MediaUtils under a
         * timestamped name and an album folder picked by the device and package checks; earlier
         * versions write straight to outputPath.
         */
        @Override
        protected Boolean doInBackground(Bitmap... bitmaps) {
            Boolean result;
            if (saveOptions == null) {
                result = Boolean.FALSE;
            } else {
                Bitmap bitmap = bitmaps[0];
                if (bitmap != null && !bitmap.isRecycled()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        String format = saveOptions.format;
                        boolean isPng = ".png".equals(format);
                        // This default is the folder passed on when the os14 variant matches,
                        // because that branch does not set albumName itself.
                        String albumName = "os14 camera";
                        if (isPng) {
                            if (ImageUtils.isXiaomiDevice()) {
                                // The name passed to MediaUtils is only IMG_ plus a timestamp and
                                // extension; outputPath holds the matching DCIM-relative path.
                                String path = AppHelpers.appendCurrentTimestamp(dateFormat, AppHelpers.newBuilderFrom("IMG_"), ".png");
                                outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("Camera").append(File.separator).append("IMG_"), ".png");
                                result = MediaUtils.saveBitmapAsPng(BeautySelfie15Activity.this, bitmap, path, "Camera");
                            } else {
                                String path = AppHelpers.appendCurrentTimestamp(dateFormat, AppHelpers.newBuilderFrom("IMG_"), ".png");
                                if (MediaUtils.matchesEncodedValueQ(BeautySelfie15Activity.this.getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("one s20 camera").append(File.separator).append("IMG_"), ".png");
                                    albumName = "one s20 camera";
                                } else if (MediaUtils.matchesEncodedValueO(BeautySelfie15Activity.this.getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("os13 camera").append(File.separator).append("IMG_"), ".png");
                                    albumName = "os13 camera";
                                } else if (MediaUtils.matchesEncodedValueD(BeautySelfie15Activity.this.getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("cool mi camera").append(File.separator).append("IMG_"), ".png");
                                    albumName = "cool mi camera";
                                } else if (MediaUtils.matchesEncodedValueT(BeautySelfie15Activity.this.getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("Camera").append(File.separator).append("IMG_"), ".png");
                                    albumName = "Camera";
                                } else if (MediaUtils.matchesEncodedValueU(BeautySelfie15Activity.this.getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("s20 camera").append(File.separator).append("IMG_"), ".png");
                                    albumName = "s20 camera";
                                } else if (MediaUtils.matchesEncodedValueW(BeautySelfie15Activity.this.getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("s camera 2").append(File.separator).append("IMG_"), ".png");
                                    albumName = "s camera 2";
                                } else if (MediaUtils.matchesEncodedValueL(BeautySelfie15Activity.this.getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("mix camera").append(File.separator).append("IMG_"), ".png");
                                    albumName = "mix camera";
                                } else if (MediaUtils.matchesEncodedValueI(BeautySelfie15Activity.this.getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("one hw camera").append(File.separator).append("IMG_"), ".png");
                                    albumName = "one hw camera";
                                } else if (MediaUtils.matchesEncodedValueR(BeautySelfie15Activity.this.getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("photo editor").append(File.separator).append("IMG_"), ".png");
                                    albumName = "photo editor";
                                } else if (MediaUtils.matchesEncodedValueP(BeautySelfie15Activity.this.getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("os14 camera").append(File.separator).append("IMG_"), ".png");
                                } else {
                                    // When no package check matches, the album is null and
                                    // outputPath keeps its previous value.
                                    albumName = null;
                                }
                                result = MediaUtils.saveBitmapAsPng(BeautySelfie15Activity.this, bitmap, path, albumName);
                            }
                        } else if (".jpg".equals(format)) {
                            if (ImageUtils.isXiaomiDevice()) {
                                String path = AppHelpers.appendCurrentTimestamp(dateFormat, AppHelpers.newBuilderFrom("IMG_"), ".jpg");
                                outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("Camera").append(File.separator).append("IMG_"), ".jpg");
                                result = MediaUtils.saveBitmapAsJpeg(BeautySelfie15Activity.this, bitmap, path, "Camera");
                            } else {
                                String path = AppHelpers.appendCurrentTimestamp(dateFormat, AppHelpers.newBuilderFrom("IMG_"), ".jpg");
                                if (MediaUtils.matchesEncodedValueQ(BeautySelfie15Activity.this.getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("one s20 camera").append(File.separator).append("IMG_"), ".jpg");
                                    albumName = "one s20 camera";
                                } else if (MediaUtils.matchesEncodedValueO(BeautySelfie15Activity.this.getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("os13 camera").append(File.separator).append("IMG_"), ".jpg");
                                    albumName = "os13 camera";
                                } else if (MediaUtils.matchesEncodedValueD(BeautySelfie15Activity.this.getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("cool mi camera").append(File.separator).append("IMG_"), ".jpg");
                                    albumName = "cool mi camera";
                                } else if (MediaUtils.matchesEncodedValueT(BeautySelfie15Activity.this.getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("Camera").append(File.separator).append("IMG_"), ".jpg");
                                    albumName = "Camera";
                                } else if (MediaUtils.matchesEncodedValueU(BeautySelfie15Activity.this.getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("s20 camera").append(File.separator).append("IMG_"), ".jpg");
                                    albumName = "s20 camera";
                                } else if (MediaUtils.matchesEncodedValueW(BeautySelfie15Activity.this.getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("s camera 2").append(File.separator).append("IMG_"), ".jpg");
                                    albumName = "s camera 2";
                                } else if (MediaUtils.matchesEncodedValueL(BeautySelfie15Activity.this.getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("mix camera").append(File.separator).append("IMG_"), ".jpg");
                                    albumName = "mix camera";
                                } else if (MediaUtils.matchesEncodedValueI(BeautySelfie15Activity.this.getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("one hw camera").append(File.separator).append("IMG_"), ".jpg");
                                    albumName = "one hw camera";
                                } else if (MediaUtils.matchesEncodedValueR(BeautySelfie15Activity.this.getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("photo editor").append(File.separator).append("IMG_"), ".jpg");
                                    albumName = "photo editor";
                                } else if (MediaUtils.matchesEncodedValueP(BeautySelfie15Activity.this.getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("os14 camera").append(File.separator).append("IMG_"), ".jpg");
                                } else {
                                    albumName = null;
                                }
                                result = MediaUtils.saveBitmapAsJpeg(BeautySelfie15Activity.this, bitmap, path, albumName);
                            }
                        } else {
                            result = Boolean.FALSE;
                        }
                    } else {
                        String format = saveOptions.format;
                        if (".png".equals(format)) {
                            // Before Android 10 the path built for a JPEG is reused, with .jpg
                            // swapped for .png when PNG is chosen, so IMG_x.jpg becomes IMG_x.png.
                            outputPath = outputPath.replace(".jpg", ".png");
                            result = AppPrefsUtils.saveBitmapAsPng(bitmap, outputPath);
                        } else {
                            result = ".jpg".equals(format) ? Boolean.valueOf(AppPrefsUtils.saveBitmapAsJpeg(bitmap, outputPath)) : Boolean.FALSE;
                        }
                    }
                } else {
                    result = Boolean.FALSE;
                }
            }
            return result;
        }

        /**
         * A cancelled save only closes saveDialog; no result is reported.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (saveDialog != null) {
                saveDialog.dismiss();
            }
        }

        /**
         * saveDialog closes at once, and the result reaches SaveDoneRunnable 200 ms later through
         * a new Handler on the main thread.
         */
        @Override
        protected void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            if (saveDialog != null) {
                saveDialog.dismiss();
            }
            int delay = 200;
            (new Handler()).postDelayed(new SaveDoneRunnable(this, bool), (long) delay);
        }
    }

    /**
     * Saves without asking when both stored choices exist: a SaveDialog is built from them and its
     * save button is clicked programmatically, so onSave runs as though the user confirmed.
     * Without a save button the dialog is shown instead, and if either preference is missing the
     * normal dialog opens.
     */
    public final void saveWithStoredOptions() {
        String savedQuality = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("beauty_save_quality_without_show_save_dialog", null);
        String savedFormat = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("beauty_save_format_without_show_save_dialog", null);
        if (savedQuality != null && savedFormat != null) {
            ArrayList<Resolution> resolutions = MediaUtils.buildResolutionOptionsForFile(this, getResources(), photoPath, imageWidth, imageHeight);
            SaveDialog dialog = new SaveDialog(BeautySelfie15Activity.this, savedQuality, savedFormat, outputPath, resolutions, new SaveListener() {
                @Override
                public void onInvalid() {
                    ToastUtils.makeText(BeautySelfie15Activity.this, StringResources.error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSave(SaveResult saveResult, boolean showAgain) {
                    // When showAgain is false the user chose not to be asked again, so these
                    // options are stored for later silent saves.
                    if (!showAgain) {
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("beauty_save_dialog_need_show", false).apply();
                        String label = MediaUtils.getResolutionLabel(saveResult);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("beauty_save_quality_without_show_save_dialog", label).putString("beauty_save_format_without_show_save_dialog", saveResult.format).apply();
                    }
                    // From here the steps match showSaveDialog: keep the options, show saveDialog
                    // and hand over to startSaveTask.
                    saveOptions = saveResult;
                    BeautySelfie15Activity.this.saveDialog.show();
                    startSaveTask(BeautySelfie15Activity.this);
                }
            });
            Button saveButton = dialog.saveButton;
            if (saveButton != null) {
                saveButton.performClick();
            } else {
                dialog.show();
            }
        } else {
            showSaveDialog();
        }
    }

    /**
     * Handles the four local actions registered in onCreate.
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // fragment_name sets the title only for the listed tool names, but for any name it
            // hides the compare bar and the main compare button.
            if ("fragment_name".equals(action)) {
                String name = intent.getStringExtra("fragment_name");
                if (name.equals(getResources().getString(StringResources.retouch))) {
                    cancelText.setText(name);
                } else if (name.equals(getResources().getString(StringResources.beauty_filter))) {
                    cancelText.setText(name);
                } else if (name.equals(getResources().getString(StringResources.smoother))) {
                    cancelText.setText(name);
                } else if (name.equals(getResources().getString(StringResources.bright_color))) {
                    cancelText.setText(name);
                } else if (name.equals(getResources().getString(StringResources.skin_color))) {
                    cancelText.setText(name);
                } else if (name.equals(getResources().getString(StringResources.hair_color))) {
                    cancelText.setText(name);
                } else if (name.equals(getResources().getString(StringResources.lipstick))) {
                    cancelText.setText(name);
                } else if (name.equals(getResources().getString(StringResources.teeth_white))) {
                    cancelText.setText(name);
                } else if (name.equals(getResources().getString(StringResources.big_eyes))) {
                    cancelText.setText(name);
                } else if (name.equals(getResources().getString(StringResources.slim_face))) {
                    cancelText.setText(name);
                } else if (name.equals(getResources().getString(StringResources.bright_eyes))) {
                    cancelText.setText(name);
                } else if (name.equals(getResources().getString(StringResources.beauty_abs))) {
                    cancelText.setText(name);
                } else if (name.equals(getResources().getString(StringResources.beauty_pecs))) {
                    cancelText.setText(name);
                } else if (name.equals(getResources().getString(StringResources.beauty_arm))) {
                    cancelText.setText(name);
                } else if (name.equals(getResources().getString(StringResources.beauty_eye_lash))) {
                    cancelText.setText(name);
                } else if (name.equals(getResources().getString(StringResources.beauty_eye_shadow))) {
                    cancelText.setText(name);
                } else if (name.equals(getResources().getString(StringResources.beauty_contacts))) {
                    cancelText.setText(name);
                } else if (name.equals(getResources().getString(StringResources.beauty_eye_brow))) {
                    cancelText.setText(name);
                } else if (name.equals(getResources().getString(StringResources.beauty_blush))) {
                    cancelText.setText(name);
                }
                if (bottomBar != null) {
                    bottomBar.setVisibility(View.GONE);
                }
                if (mainCompareButton != null) {
                    mainCompareButton.setVisibility(View.GONE);
                }
            } else if (action.equals("receiver_finish")) {
                // receiver_finish closes the screen with the exit animation; finish_activity
                // closes it without one.
                finish();
                overridePendingTransition(0, AnimRes.activity_out);
            } else if ("finish_activity".equals(action)) {
                finish();
            } else if ("fragment_error".equals(action)) {
                // fragment_error shows a toast, closes whichever dialog is open and returns to the
                // main screen with the current sourceBitmap.
                ToastUtils.makeText(BeautySelfie15Activity.this, StringResources.error, Toast.LENGTH_SHORT).show();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (saveDialog != null && saveDialog.isShowing()) {
                    saveDialog.dismiss();
                }
                resetToOriginal();
            }
        }
    };

    /**
     * Opens the save dialog preset to Original resolution and PNG, with resolution options built
     * from photoPath and the loaded size. Confirming may store the choices for silent saves and
     * then starts saving.
     */
    public final void showSaveDialog() {
        ArrayList<Resolution> resolutions = MediaUtils.buildResolutionOptionsForFile(this, getResources(), photoPath, imageWidth, imageHeight);
        new SaveDialog(BeautySelfie15Activity.this, "Original", ".png", outputPath, resolutions, new SaveListener() {
            @Override
            public void onInvalid() {
                ToastUtils.makeText(BeautySelfie15Activity.this, StringResources.error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSave(SaveResult saveResult, boolean showAgain) {
                if (!showAgain) {
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("beauty_save_dialog_need_show", false).apply();
                    String label = MediaUtils.getResolutionLabel(saveResult);
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("beauty_save_quality_without_show_save_dialog", label).putString("beauty_save_format_without_show_save_dialog", saveResult.format).apply();
                }
                saveOptions = saveResult;
                BeautySelfie15Activity.this.saveDialog.show();
                startSaveTask(BeautySelfie15Activity.this);
            }
        }).show();
    }

    /**
     * Static helper behind the exit button; it only cancels the current edit.
     */
    public static void exitEditMode(BeautySelfie15Activity beautySelfie15Activity) {
        beautySelfie15Activity.cancelCurrentEdit();
    }

    /**
     * Prepares the bitmap to save from sourceBitmap and the chosen resolution, then starts a
     * SaveTask. Missing options or resolution, or a failed scale, show an error toast and start
     * nothing.
     */
    public static void startSaveTask(BeautySelfie15Activity beautySelfie15Activity) {
        boolean bitmapReady;
        SaveResult options = beautySelfie15Activity.saveOptions;
        if (options != null) {
            Resolution resolution = options.resolution;
            if (resolution != null) {
                int width = resolution.width;
                int height = resolution.height;
                // A 0x0 resolution stands for the loaded size, so a 1080x2340 image is saved at
                // 1080x2340.
                if (width == 0 || height == 0) {
                    width = beautySelfie15Activity.imageWidth;
                    height = beautySelfie15Activity.imageHeight;
                }
                Bitmap source = beautySelfie15Activity.sourceBitmap;
                // Scaling happens only when the width differs: choosing 540x1170 for a 1080x2340
                // image puts a scaled copy in cachedBitmap, while an equal width reuses
                // sourceBitmap itself.
                if (source != null && source.getWidth() != width) {
                    try {
                        beautySelfie15Activity.cachedBitmap = Bitmap.createScaledBitmap(beautySelfie15Activity.sourceBitmap, width, height, true);
                        bitmapReady = true;
                    } catch (Exception | OutOfMemoryError e) {
                        bitmapReady = false;
                    }
                } else {
                    beautySelfie15Activity.cachedBitmap = beautySelfie15Activity.sourceBitmap;
                    bitmapReady = true;
                }
            } else {
                bitmapReady = false;
            }
        } else {
            bitmapReady = false;
        }
        if (!bitmapReady) {
            ToastUtils.makeText(beautySelfie15Activity, StringResources.error, Toast.LENGTH_SHORT).show();
        } else {
            // An earlier save still running is cancelled, so only the newest task reports back.
            if (beautySelfie15Activity.saveTask != null) {
                beautySelfie15Activity.saveTask.cancel(true);
            }
            beautySelfie15Activity.saveTask = beautySelfie15Activity.new SaveTask();
            beautySelfie15Activity.saveTask.execute(new Bitmap[]{beautySelfie15Activity.cachedBitmap});
        }
    }

    /**
     * Applies the active tool's result to the main image and returns to the main screen. For one
     * package variant it first checks the placed stickers against purchase state and may show a
     * video ad dialog instead of committing.
     */
    public static void commitEdit(BeautySelfie15Activity beautySelfie15Activity) {
        if (MediaUtils.matchesEncodedValueR(beautySelfie15Activity.getPackageName())) {
            beautySelfie15Activity.needsUnlock = false;
            StickerView stickerView = beautySelfie15Activity.stickerView;
            if (stickerView != null) {
                List<Sticker> stickers = stickerView.getStickers();
                int size = stickers.size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        // Sticker names must end in an underscore, a number and an extension; the
                        // number is compared with 3, so decor_5.png needs unlocking and
                        // decor_2.png does not. A name without this shape throws.
                        String source = stickers.get(i).name.toString();
                        String substring = source.substring(source.lastIndexOf("_") + 1);
                        if (Integer.valueOf(substring.substring(0, substring.lastIndexOf("."))).intValue() > 3) {
                            beautySelfie15Activity.needsUnlock = true;
                            break;
                        }
                    }
                    // A stored subscription, purchase or ad reward lifts the lock, and the ad
                    // reward flag is cleared so it covers only this commit.
                    if (PreferenceManager.getDefaultSharedPreferences(beautySelfie15Activity).getBoolean("is_sub_success", false) || PreferenceManager.getDefaultSharedPreferences(beautySelfie15Activity).getBoolean("is_pay_success", false) || PreferenceManager.getDefaultSharedPreferences(beautySelfie15Activity).getBoolean("watch_ad_success", false)) {
                        beautySelfie15Activity.needsUnlock = false;
                        PreferenceManager.getDefaultSharedPreferences(beautySelfie15Activity).edit().putBoolean("watch_ad_success", false).apply();
                    }
                    if (beautySelfie15Activity.needsUnlock) {
                        // The ad dialog receives a snapshot of the work area, and the method
                        // returns without committing.
                        MediaUtils.showVideoAdDialog(beautySelfie15Activity, AppPrefsUtils.captureView(beautySelfie15Activity.stickerContainer));
                        return;
                    }
                }
            }
        }
        // The main-screen controls are restored before the per-mode work; the filter case can
        // switch them back.
        beautySelfie15Activity.compareButton.setVisibility(View.GONE);
        beautySelfie15Activity.headerLayout.setVisibility(View.GONE);
        beautySelfie15Activity.mainContainer.setVisibility(View.VISIBLE);
        boolean staysInEditMode;
        // Most cases pass the tool's output to updateBitmap, which keeps a copy as the new
        // sourceBitmap, then free the tool's resources and mark the image as edited.
        switch (beautySelfie15Activity.currentMode) {
            case 1:
                // The old sourceBitmap is recycled before the new one is installed; modes 1 to 3
                // all take their result from the hair and lip view.
                if (beautySelfie15Activity.sourceBitmap != null) {
                    beautySelfie15Activity.sourceBitmap.recycle();
                    beautySelfie15Activity.sourceBitmap = null;
                }
                try {
                    beautySelfie15Activity.updateBitmap(beautySelfie15Activity.hairLipView.getSaveBitmap());
                } catch (Exception | OutOfMemoryError e) {
                    beautySelfie15Activity.sendErrorBroadcast();
                }
                beautySelfie15Activity.paintAdjustLayout.setVisibility(View.GONE);
                beautySelfie15Activity.hairLipGestureView.getController().resetState();
                beautySelfie15Activity.hairLipGestureView.setVisibility(View.GONE);
                beautySelfie15Activity.hairLipView.reset();
                beautySelfie15Activity.hairLipView.setVisibility(View.GONE);
                ImageUtils.isUnedited = false;
                staysInEditMode = false;
                break;
            case 2:
                if (beautySelfie15Activity.sourceBitmap != null) {
                    beautySelfie15Activity.sourceBitmap.recycle();
                    beautySelfie15Activity.sourceBitmap = null;
                }
                try {
                    beautySelfie15Activity.updateBitmap(beautySelfie15Activity.hairLipView.getSaveBitmap());
                } catch (Exception | OutOfMemoryError e) {
                    beautySelfie15Activity.sendErrorBroadcast();
                }
                beautySelfie15Activity.paintAdjustLayout.setVisibility(View.GONE);
                beautySelfie15Activity.hairLipGestureView.getController().resetState();
                beautySelfie15Activity.hairLipGestureView.setVisibility(View.GONE);
                beautySelfie15Activity.hairLipView.reset();
                beautySelfie15Activity.hairLipView.setVisibility(View.GONE);
                ImageUtils.isUnedited = false;
                staysInEditMode = false;
                break;
            case 3:
                if (beautySelfie15Activity.sourceBitmap != null) {
                    beautySelfie15Activity.sourceBitmap.recycle();
                    beautySelfie15Activity.sourceBitmap = null;
                }
                beautySelfie15Activity.bottomPager.setVisibility(View.VISIBLE);
                try {
                    beautySelfie15Activity.updateBitmap(beautySelfie15Activity.hairLipView.getSaveBitmap());
                } catch (Exception | OutOfMemoryError e) {
                    beautySelfie15Activity.sendErrorBroadcast();
                }
                beautySelfie15Activity.paintAdjustLayout.setVisibility(View.GONE);
                beautySelfie15Activity.hairLipGestureView.getController().resetState();
                beautySelfie15Activity.hairLipGestureView.setVisibility(View.GONE);
                beautySelfie15Activity.hairLipView.reset();
                beautySelfie15Activity.hairLipView.setVisibility(View.GONE);
                ImageUtils.isUnedited = false;
                staysInEditMode = false;
                break;
            case 4:
                BrightSkinFragment brightSkinFragment = beautySelfie15Activity.brightSkinFragment;
                // The bright-skin, skin-color and smoother cases check the fragment's bitmap and
                // show an error toast when it is missing or recycled; the image is marked edited
                // in either outcome.
                if (brightSkinFragment.originalBitmap == null || brightSkinFragment.originalBitmap.isRecycled()) {
                    ToastUtils.makeText(brightSkinFragment.getContext(), StringResources.error, Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        brightSkinFragment.activity.updateBitmap(brightSkinFragment.originalBitmap.copy(brightSkinFragment.originalBitmap.getConfig(), true));
                        BitmapUtil.recycleQuietly(brightSkinFragment.originalBitmap);
                    } catch (Exception | OutOfMemoryError e) {
                        ToastUtils.makeText(brightSkinFragment.getContext(), StringResources.error, Toast.LENGTH_SHORT).show();
                    }
                }
                ImageUtils.isUnedited = false;
                staysInEditMode = false;
                break;
            case 5:
                SkinColorFragment skinColorFragment = beautySelfie15Activity.skinColorFragment;
                if (skinColorFragment.adjustedBitmap == null || skinColorFragment.adjustedBitmap.isRecycled()) {
                    ToastUtils.makeText(skinColorFragment.getContext(), StringResources.error, Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        skinColorFragment.activity.updateBitmap(skinColorFragment.adjustedBitmap.copy(skinColorFragment.adjustedBitmap.getConfig(), true));
                        BitmapUtil.recycleQuietly(skinColorFragment.adjustedBitmap);
                    } catch (Exception e) {
                        ToastUtils.makeText(skinColorFragment.getContext(), StringResources.error, Toast.LENGTH_SHORT).show();
                    }
                }
                ImageUtils.isUnedited = false;
                staysInEditMode = false;
                break;
            case 6:
                if (beautySelfie15Activity.sourceBitmap != null) {
                    beautySelfie15Activity.sourceBitmap.recycle();
                    beautySelfie15Activity.sourceBitmap = null;
                }
                try {
                    beautySelfie15Activity.updateBitmap(beautySelfie15Activity.bigEyesView.getSaveBitmap());
                } catch (Exception | OutOfMemoryError e) {
                    beautySelfie15Activity.sendErrorBroadcast();
                }
                beautySelfie15Activity.bigEyesView.recycleBitmaps();
                beautySelfie15Activity.bigEyesView.setVisibility(View.GONE);
                beautySelfie15Activity.bigEyesGestureView.getController().resetState();
                beautySelfie15Activity.bigEyesGestureView.setVisibility(View.GONE);
                ImageUtils.isUnedited = false;
                staysInEditMode = false;
                break;
            case 7:
                SmootherFragment smootherFragment = beautySelfie15Activity.smootherFragment;
                if (smootherFragment.smoothedBitmap == null || smootherFragment.smoothedBitmap.isRecycled()) {
                    ToastUtils.makeText(smootherFragment.getContext(), StringResources.error, Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        smootherFragment.activity.updateBitmap(smootherFragment.smoothedBitmap.copy(smootherFragment.smoothedBitmap.getConfig(), true));
                        BitmapUtil.recycleQuietly(smootherFragment.smoothedBitmap);
                    } catch (Exception | OutOfMemoryError e) {
                        ToastUtils.makeText(smootherFragment.getContext(), StringResources.error, Toast.LENGTH_SHORT).show();
                    }
                }
                ImageUtils.isUnedited = false;
                staysInEditMode = false;
                break;
            case 8:
                if (beautySelfie15Activity.retouchFragment == null) {
                    throw null;
                }
                ImageUtils.isUnedited = false;
                staysInEditMode = false;
                break;
            case 9:
                // Only the filter mode can leave the screen in edit state; when a filter was
                // applied, the edit controls come back and the return to the main screen below is
                // skipped.
                staysInEditMode = beautySelfie15Activity.filterListFragment.applyFilterIfAllowed();
                ImageUtils.isUnedited = false;
                if (staysInEditMode) {
                    beautySelfie15Activity.compareButton.setVisibility(View.VISIBLE);
                    beautySelfie15Activity.headerLayout.setVisibility(View.VISIBLE);
                    beautySelfie15Activity.mainContainer.setVisibility(View.GONE);
                }
                break;
            case 10:
                if (beautySelfie15Activity.sourceBitmap != null) {
                    beautySelfie15Activity.sourceBitmap.recycle();
                    beautySelfie15Activity.sourceBitmap = null;
                }
                try {
                    beautySelfie15Activity.updateBitmap(beautySelfie15Activity.slimFaceView.getSaveBitmap());
                } catch (Exception | OutOfMemoryError e) {
                    beautySelfie15Activity.sendErrorBroadcast();
                }
                beautySelfie15Activity.slimFaceView.releaseBitmaps();
                beautySelfie15Activity.slimFaceView.setIsAuto(true);
                beautySelfie15Activity.slimFaceView.setVisibility(View.GONE);
                beautySelfie15Activity.slimFaceGestureView.getController().resetState();
                beautySelfie15Activity.slimFaceGestureView.setVisibility(View.GONE);
                ImageUtils.isUnedited = false;
                staysInEditMode = false;
                break;
            case 11:
                if (beautySelfie15Activity.sourceBitmap != null) {
                    beautySelfie15Activity.sourceBitmap.recycle();
                    beautySelfie15Activity.sourceBitmap = null;
                }
                try {
                    beautySelfie15Activity.updateBitmap(beautySelfie15Activity.brightEyesView.getSaveBitmap());
                } catch (Exception | OutOfMemoryError e) {
                    beautySelfie15Activity.sendErrorBroadcast();
                }
                beautySelfie15Activity.brightEyesView.releaseResources();
                beautySelfie15Activity.brightEyesView.setVisibility(View.GONE);
                ImageUtils.isUnedited = false;
                staysInEditMode = false;
                break;
            case 12:
                BeautyDecorFragment beautyDecorFragment = beautySelfie15Activity.beautyDecorFragment;
                StickerView decorStickerView = beautyDecorFragment.activity.stickerView;
                if (decorStickerView != null) {
                    // An out-of-memory error while rendering the stickers leaves bitmap null, and
                    // the unchanged sourceBitmap is then passed to updateBitmap with an error
                    // toast.
                    Bitmap bitmap = null;
                    try {
                        bitmap = decorStickerView.getSaveBitmap();
                    } catch (OutOfMemoryError e) {
                    }
                    if (bitmap != null) {
                        beautyDecorFragment.activity.updateBitmap(bitmap);
                        beautyDecorFragment.release();
                    } else {
                        beautyDecorFragment.activity.updateBitmap(beautyDecorFragment.activity.sourceBitmap);
                        beautyDecorFragment.release();
                        ToastUtils.makeText(beautyDecorFragment.getContext(), StringResources.error, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    beautyDecorFragment.activity.updateBitmap(beautyDecorFragment.activity.sourceBitmap);
                    beautyDecorFragment.release();
                    ToastUtils.makeText(beautyDecorFragment.getContext(), StringResources.error, Toast.LENGTH_SHORT).show();
                }
                ImageUtils.isUnedited = false;
                staysInEditMode = false;
                break;
            default:
                staysInEditMode = false;
                break;
        }
        // Unless the filter case kept the tool open, undo, redo and commit are hidden and
        // disabled, zooming is turned off, the pager returns to page 0 and currentMode to 0;
        // ResetDelayRunnable runs 200 ms later.
        if (!staysInEditMode) {
            beautySelfie15Activity.resultImage.setVisibility(View.GONE);
            beautySelfie15Activity.resultImage.setImageResource(DrawableIds.ic_redo_select_beauty);
            beautySelfie15Activity.resultImage.setEnabled(false);
            beautySelfie15Activity.previewImage.setVisibility(View.GONE);
            beautySelfie15Activity.previewImage.setImageResource(DrawableIds.ic_undo_select_beauty);
            beautySelfie15Activity.previewImage.setEnabled(false);
            beautySelfie15Activity.paintDivider.setVisibility(View.GONE);
            beautySelfie15Activity.rightIcon.setVisibility(View.GONE);
            beautySelfie15Activity.mainImageTouch.setScaleEnabled(false);
            beautySelfie15Activity.mainImageTouch.setVisibility(View.VISIBLE);
            beautySelfie15Activity.bottomPager.setCurrentItem(0);
            beautySelfie15Activity.currentMode = 0;
            if (beautySelfie15Activity.bottomBar != null) {
                beautySelfie15Activity.bottomBar.setVisibility(View.VISIBLE);
            }
            beautySelfie15Activity.getWindow().getDecorView().postDelayed(new ResetDelayRunnable(beautySelfie15Activity), 200);
        }
    }

    /**
     * Returns the screen to its main state showing the current sourceBitmap, not the first-loaded
     * image: mode 0, pager page 0, zoom on and fit to screen, and undo, redo and commit hidden and
     * disabled.
     */
    public final void resetToOriginal() {
        currentMode = 0;
        compareButton.setVisibility(View.GONE);
        bottomPager.setCurrentItem(0);
        headerLayout.setVisibility(View.GONE);
        mainContainer.setVisibility(View.VISIBLE);
        mainImageTouch.setImageBitmap(sourceBitmap);
        mainImageTouch.setScaleEnabled(true);
        mainImageTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        mainImageTouch.setVisibility(View.VISIBLE);
        previewImage.setImageResource(DrawableIds.ic_undo_select_beauty);
        previewImage.setEnabled(false);
        previewImage.setVisibility(View.GONE);
        resultImage.setImageResource(DrawableIds.ic_redo_select_beauty);
        resultImage.setEnabled(false);
        resultImage.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
        paintDivider.setVisibility(View.GONE);
    }

    /**
     * Replaces the shared face points. The old list is cleared before the reference changes, so if
     * FaceDetectTask returned that list and it was kept in faceList, faceList is emptied too.
     */
    public static void setSharedFacePoints(ArrayList<PointD> facePoints) {
        if (sharedFacePoints != null) {
            sharedFacePoints.clear();
        }
        sharedFacePoints = facePoints;
    }

    /**
     * Makes a mutable copy of the given bitmap the new sourceBitmap and shows it fit to screen
     * with zoom off, then writes it as a quality-100 JPEG named beauty.jpg in the app's files
     * folder and stores that path under beauty_result_file_path. If the copy fails, sourceBitmap
     * keeps its previous value and that image is written.
     */
    @Override
    public void updateBitmap(Bitmap bitmap) {
        try {
            // The argument is copied, so the caller still owns it; several commit cases recycle
            // their own bitmap right after this call.
            sourceBitmap = bitmap.copy(bitmap.getConfig(), true);
            if (mainImageTouch != null) {
                mainImageTouch.setImageBitmap(sourceBitmap);
                mainImageTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                mainImageTouch.setScaleEnabled(false);
            }
        } catch (Exception | OutOfMemoryError e) {
        }
        try {
            Bitmap copyBitmap = Bitmap.createBitmap(sourceBitmap);
            // The file is overwritten on every call, so beauty_result_file_path always names the
            // newest result.
            File temp = new File(getFilesDir(), "beauty.jpg");
            FileOutputStream outputStream = new FileOutputStream(temp);
            copyBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("beauty_result_file_path", temp.getAbsolutePath()).apply();
            outputStream.flush();
            outputStream.close();
        } catch (Exception | OutOfMemoryError e) {
        }
    }
}
