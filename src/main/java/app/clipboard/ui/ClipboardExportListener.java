/*
 * Exports the edited picture once no locked background or frame remains. It hides the sticker
 * decorations and then works on a worker thread. There it renders either the current sticker's
 * drawable on a transparent canvas or a snapshot of the workspace cropped to the image rect. The
 * result is written as PNG to clipboard.png in internal files and its path is stored in
 * preferences. Back on the UI thread it broadcasts finish_clipboard_view and closes the activity.
 * If a lock remains, the workspace snapshot goes to the video ad dialog instead. The lock check
 * and crop setup mirror ClipboardSaveClickListener.
 */
package app.clipboard.ui;

import app.strings.AppHelpers;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.toast.ToastUtils;
import beauty.core.app.main.sticker.model.Sticker;
import app.clipboard.sticker.StickerItem;

import app.ui.listeners.AppPrefsUtils;

import com.bramerel.clipboard.ClipboardActivity;

import java.io.File;
import java.io.FileOutputStream;
import app.exposure.tasks.AnimIds;

public class ClipboardExportListener implements View.OnClickListener {
    public final ClipboardActivity activity;

    public ClipboardExportListener(ClipboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When MediaUtils.matchesEncodedValueR accepts the package name, locks are cleared only if
        // a subscription, payment or ad-watch flag is set, and watch_ad_success is reset so it
        // unlocks one export; for any other package both locks are cleared.
        if (app.media.MediaUtils.matchesEncodedValueR(activity.getPackageName())) {
            if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_sub_success", false) && !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_pay_success", false) && !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("watch_ad_success", false)) {
            } else {
                activity.primeBgSelected = false;
                activity.hasFrame = false;
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("watch_ad_success", false).apply();
            }
        } else {
            activity.primeBgSelected = false;
            activity.hasFrame = false;
        }
        if (!activity.primeBgSelected && !activity.hasFrame) {
            activity.cropRect = activity.mainImage.getBitmapRect();
            // Without an image rect, cropping is switched off and a rect of screen width by screen
            // height minus 155 dp is stored; cropDisabled tells the worker not to crop.
            if (activity.cropRect == null) {
                activity.cropDisabled = true;
                activity.cropRect = new RectF(0f, 0f, AppPrefsUtils.getScreenWidth(), AppPrefsUtils.getScreenHeight() - app.util.DensityUtils.dpToPx(155f));
            } else {
                activity.cropDisabled = false;
            }
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.loadingView.start();
            // Hiding the border and icons before the capture keeps selection handles out of the
            // rendered bitmap.
            activity.stickerView.setShowBorder(false);
            activity.stickerView.setShowIcons(false);

            // render the result off the UI thread and store it as clipboard.png
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean isTransparentBg = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_select_transparent_bg", false);
                    try {
                        if (isTransparentBg) {
                            Sticker currentSticker = activity.stickerView.getCurrentSticker();
                            if (currentSticker != null) {
                                // The cast expects the current sticker to be a StickerItem holding
                                // a BorderSettings drawable; any other type throws, the exception
                                // is swallowed and cachedBitmap keeps its previous value.
                                BorderSettings drawable = (BorderSettings) ((StickerItem) currentSticker).drawable;
                                Bitmap createBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(createBitmap);
                                drawable.draw(canvas);
                                activity.cachedBitmap = createBitmap;
                            }
                        } else {
                            Bitmap src = AppPrefsUtils.captureView(activity.workSpace);
                            Bitmap resultBitmap = src;
                            if (!activity.cropDisabled) {
                                // The crop rect is rounded to whole pixels, e.g. left 10.4 and
                                // width 300.6 become 10 and 301.
                                resultBitmap = AppPrefsUtils.cropBitmapRecycle(src, Math.round(activity.cropRect.left), Math.round(activity.cropRect.top), Math.round(activity.cropRect.width()), Math.round(activity.cropRect.height()), true);
                            }
                            activity.cachedBitmap = resultBitmap;
                        }
                    } catch (Exception ignored) {
                    }

                    try {
                        File file = new File(activity.getFilesDir(), "clipboard.png");
                        FileOutputStream fos = new FileOutputStream(file);
                        // If cachedBitmap is null this throws, so no file is written and no path
                        // is stored; the path preference is written before the stream is flushed
                        // and closed.
                        activity.cachedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("clipboard_result_file_path", file.getAbsolutePath()).apply();
                        fos.flush();
                        fos.close();
                    } catch (Exception ignored) {
                    }

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.loadingView.setVisibility(View.GONE);
                            activity.loadingView.stop();
                            // Success here is judged only by cachedBitmap being non-null, not by
                            // whether the file write worked.
                            if (activity.cachedBitmap != null) {
                                AppHelpers.broadcastAction("finish_clipboard_view", LocalBroadcastManager.getInstance(activity));
                                activity.finish();
                                activity.overridePendingTransition(0, AnimIds.clipboard_scale_out);
                            } else {
                                ToastUtils.makeText(activity, StringResIds.error, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }).start();
            // This preference is written as soon as the thread starts, before the export has
            // finished.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("from_homepage_edit", true).apply();
        } else {
            // Locked content is not exported; the workspace snapshot goes to MediaUtils.showVideoAdDialog instead.
            activity.stickerView.setShowBorder(false);
            activity.stickerView.setShowIcons(false);
            Bitmap bitmap = AppPrefsUtils.captureView(activity.workSpace);
            app.media.MediaUtils.showVideoAdDialog(activity, bitmap);
        }
    }
}
