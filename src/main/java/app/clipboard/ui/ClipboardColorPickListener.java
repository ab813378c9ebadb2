/*
 * Applies the color in the activity's color view to whichever target a preference selects. With
 * clipboard_bg_pick_color, the main image is replaced by a solid bitmap of that color. With
 * clipboard_border_pick_color instead, the sticker frame is redrawn using the pending border
 * settings and the new color. The picker is then hidden and the dirty flags are cleared whatever
 * happened, because those steps sit outside the try.
 */
package app.clipboard.ui;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.view.View;

import com.bramerel.clipboard.ClipboardActivity;

public class ClipboardColorPickListener implements View.OnClickListener {
    public final ClipboardActivity activity;

    public ClipboardColorPickListener(ClipboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int color = activity.colorView.getColor();
        try {
            if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("clipboard_bg_pick_color", false)) {
                RectF bitmapRect = activity.mainImage.getBitmapRect();
                if (bitmapRect != null) {
                    // The fill matches the displayed image rect truncated to ints, so a 300.7 by
                    // 200.2 rect gives a 300 by 200 bitmap; RGB_565 carries no alpha.
                    Bitmap bitmap = Bitmap.createBitmap((int) bitmapRect.width(), (int) bitmapRect.height(), Bitmap.Config.RGB_565);
                    bitmap.eraseColor(color);
                    activity.updateMainImage(bitmap);
                }
                // hasCustomBackground is set even when no bitmap rect exists.
                activity.bgFragment.hasCustomBackground = true;
            } else if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("clipboard_border_pick_color", false)) {
                activity.updateStickerFrame(ClipboardActivity.pendingBorderWidth, ClipboardActivity.pendingCornerRadius, ClipboardActivity.pendingIsColor, color, ClipboardActivity.pendingBackgroundBitmap);
            }
        } catch (Exception ignored) {
        }
        activity.colorView.setVisibility(View.GONE);
        activity.pickColorLayout.setVisibility(View.GONE);
        activity.scaleDirty = false;
        activity.bgDirty = false;
        activity.borderDirty = false;
        activity.frameDirty = false;
    }
}
