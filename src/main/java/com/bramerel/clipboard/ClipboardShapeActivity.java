package com.bramerel.clipboard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.clipboard.ui.DrawableIds;
import app.clipboard.ui.ShapeApplyListener;
import app.clipboard.ui.ShapeCloseListener;
import app.clipboard.ui.ShapeExitListener;
import app.clipboard.ui.ShapeTouchListener;
import app.exposure.tasks.AnimIds;
import app.ui.listeners.AppPrefsUtils;
import app.util.DensityUtils;

import java.io.File;

/**
 * Shape screen of the clipboard border tab. The caller sets previewBitmap (the blurred background)
 * and sourceBitmap (the current sticker's photo) and passes the selected shape as "select_position".
 * The photo can be moved, scaled, turned and its corners pulled in shapeLayout; Apply snapshots
 * shapeItemView (the photo inside the selected shape clipboard_shape_NN, transparent around it) to
 * files/clipboardshape.png and hands the path back through the preference
 * clipboard_shape_result_file_path, which ClipboardActivity.onResume reads.
 */
public class ClipboardShapeActivity extends AppCompatActivity {
    /**
     * Static, and set by the caller before each start. onDestroy clears both fields.
     */
    public static Bitmap previewBitmap;
    public static Bitmap sourceBitmap;

    public FrameLayout shapeItemView;
    public ClipboardShapeView shapeLayout;
    public SaveShapeTask saveTask;
    public int selectPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extra, 0 selects clipboard_shape_01.
        selectPosition = getIntent().getIntExtra("select_position", 0);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        root.setOnTouchListener(new ShapeTouchListener(this));

        ImageView background = new ImageView(this);
        background.setScaleType(ImageView.ScaleType.FIT_CENTER);
        background.setImageBitmap(previewBitmap);
        root.addView(background, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shapeItemView = new FrameLayout(this);
        shapeLayout = new ClipboardShapeView(this);
        shapeLayout.baseY = AppPrefsUtils.getScreenWidth();
        // Without a photo the shape view gets neither a mask nor a photo.
        if (sourceBitmap != null) {
            // The shape picture is the mask (its alpha); the photo, cropped to the mask's size, shows through it.
            shapeLayout.setBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.clipboard_shape_01 + selectPosition));
            // extractThumbnail scales the photo to cover the mask and crops the centre. A 1200x800
            // photo for a 400x400 mask becomes 600x400 with the middle 400x400 kept.
            shapeLayout.setForgroundBitmap(ThumbnailUtils.extractThumbnail(sourceBitmap, shapeLayout.mBitmap.getWidth(), shapeLayout.mBitmap.getHeight()));
        }
        shapeItemView.addView(shapeLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(shapeItemView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView exitButton = new ImageView(this);
        exitButton.setImageResource(DrawableIds.btn_exit);
        exitButton.setOnClickListener(new ShapeExitListener(this));
        int buttonSize = DensityUtils.dpToPx(48);
        root.addView(exitButton, new FrameLayout.LayoutParams(buttonSize, buttonSize, Gravity.BOTTOM | Gravity.START));
        ImageView commitButton = new ImageView(this);
        commitButton.setImageResource(DrawableIds.btn_commit);
        commitButton.setOnClickListener(new ShapeApplyListener(this));
        root.addView(commitButton, new FrameLayout.LayoutParams(buttonSize, buttonSize, Gravity.BOTTOM | Gravity.END));
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        // Back works the same as the close button.
        new ShapeCloseListener(this).onClick(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (saveTask != null) {
            // A cancelled task never reaches onPostExecute, so no result is stored after the
            // screen is gone.
            saveTask.cancel(true);
        }
        // Dropping the static references lets the bitmaps go once this screen closes.
        previewBitmap = null;
        sourceBitmap = null;
    }

    /** Writes the snapshot and returns its path to the clipboard screen, then closes. */
    public final class SaveShapeTask extends AsyncTask<Bitmap, Void, String> {
        /**
         * The argument is ignored.
         */
        public SaveShapeTask(Object unused) {
        }

        @Override
        public String doInBackground(Bitmap... bitmaps) {
            try {
                String path = new File(getFilesDir(), "clipboardshape.png").getAbsolutePath();
                // Returns null when the write fails or memory runs out.
                return AppPrefsUtils.saveBitmapAsPng(bitmaps[0], path) ? path : null;
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        public void onPostExecute(String path) {
            // On failure nothing is stored, but the screen still closes.
            if (path != null) {
                PreferenceManager.getDefaultSharedPreferences(ClipboardShapeActivity.this).edit()
                        .putString("clipboard_shape_result_file_path", path)
                        .putInt("image_shape_select_position", selectPosition).apply();
            }
            finish();
            overridePendingTransition(0, AnimIds.clipboard_scale_out);
        }
    }
}
