package com.telvivo.photolib.collage;

import app.media.MediaUtils;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import c.d.a.savedialog.SaveResult;
import app.galdarix.ImageUtils;
import app.toast.ToastUtils;
import app.exposure.tasks.AnimIds;
import app.resource.StringResources;
import app.res.layout.PuzzleLayout;
import app.util.DensityUtils;

import com.base.common.ShareSelfie15Activity;
import com.base.common.loading.RotateLoading;
import com.telvivo.photolib.FreePath.FreePathView;
import com.telvivo.photolib.FreePuzzle.FreePuzzleView;
import com.telvivo.photolib.collage.fragment.BorderFragment;
import com.telvivo.photolib.collage.fragment.FilterListFragment;
import com.telvivo.photolib.puzzle.PuzzleView;
import com.brinelin.imageeditlibrary.BaseCommonActivity;

import java.io.File;

public class PuzzleSelfie15Activity extends BaseCommonActivity implements View.OnClickListener {
    public boolean filterActive;
    public Window dialogWindow;
    public WindowManager.LayoutParams dialogParams;
    public float dialogWidth, dialogHeight;
    public AlertDialog changePhotoDialog;
    public SaveResult imageInfo;
    public File outputFile;
    public String outputPath;

    public RotateLoading loadingView;
    public boolean textEditing = false;

    public BorderFragment borderFragment;
    public FilterListFragment filterListFragment;


    public class SaveImageTask extends AsyncTask {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingView.start();
        }

        @Override
        public void onPostExecute(Object o) {
            // The raw AsyncTask hands back an Object, so the result is cast to Boolean; a null
            // result would throw when unboxed in the if below.
            Boolean result = (Boolean) o;
            super.onPostExecute(result);
            if (result) {
                // The previous outputFile is deleted before moving to the share screen, which
                // receives outputPath instead.
                if (outputFile != null && outputFile.exists()) {
                    outputFile.delete();
                }

                // Only a bitmap distinct from originalBitmap is recycled, so the source image
                // stays usable; currentBitmap is nulled afterwards so no later code touches a
                // recycled bitmap.
                Bitmap bitmap = currentBitmap;
                if (bitmap != originalBitmap
                        && bitmap != null && !bitmap.isRecycled()) {
                    currentBitmap.recycle();
                    currentBitmap = null;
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

                // Resetting saveFlag happens only on success; after a failure it keeps its earlier
                // value.
                ImageUtils.saveFlag = false;
            } else {
                // On failure currentBitmap is dropped without being recycled, since it may still
                // be the same object as originalBitmap.
                currentBitmap = null;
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
        public void onCancelled(Object o) {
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

    public class FreePuzzleListener implements FreePuzzleView.OnPieceSelectedListener {

    }

    public class FreePathListener implements FreePathView.PieceSelectedListener {

    }
}
