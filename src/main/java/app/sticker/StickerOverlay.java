/*
 * Keeps the geometry of an on-screen sticker: its bounds, a padded frame, eight handle rectangles
 * and a transform matrix, plus paints and icons set up from the display density. scale and rotate
 * both change the matrix about the bounds centre. Each then rebuilds the frame from bounds with
 * padFrame, moves every handle back to its unrotated spot, and turns the four rotated handle
 * copies about the centre by the total rotation. bounds, frame, matrix, baseSize and the handle
 * rectangles are not created in the constructor and must be set before either method runs.
 */
package app.sticker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import app.ui.listeners.AppPrefsUtils;

import app.media.util.BitmapUtil;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

public class StickerOverlay {
    /**
     * Decoded once and shared by every instance through these static fields.
     */
    public static Bitmap deleteIcon;
    public static Bitmap rotateIcon;
    public MainSelfie15Activity activity;
    public Bitmap bitmap;
    public RectF bottomLeftHandle;
    public RectF bottomRightHandle;
    public RectF bounds;
    public float baseSize;
    public Rect clipRect;
    public final float density;
    public Paint fillPaint;
    public RectF frame;
    public Paint greenPaint;
    /**
     * Handle offsets in pixels from density: handleInset for the bottom-left and top-right
     * handles, smallInset for the plain top-left and bottom-right, and largeInset (twice
     * smallInset) for the rotated top-left and bottom-right.
     */
    public int handleInset;
    public Paint linePaint;
    public int largeInset;
    public Matrix matrix;
    public Paint redPaint;
    /**
     * Total rotation in degrees, accumulated by rotate and never wrapped, so 350 plus 20 gives
     * 370.
     */
    public float rotation;
    public RectF rotatedBottomLeft;
    public RectF rotatedBottomRight;
    public RectF rotatedTopLeft;
    public RectF rotatedTopRight;
    public int smallInset;
    public RectF topLeftHandle;
    public RectF topRightHandle;
    public boolean active = false;

    public StickerOverlay(Context context) {
        this.redPaint = new Paint();
        this.linePaint = new Paint();
        this.greenPaint = new Paint();
        this.rotation = 0.0f;
        Resources resources = context.getResources();
        float f = resources.getDisplayMetrics().density;
        this.density = f;
        // Rounds 11 dp to pixels: at density 2.75, 30.25 + 0.5 = 30.75 truncates to 30.
        this.handleInset = (int) (((double) f) * 11.0d + 0.5d);
        this.linePaint.setColor(context.getResources().getColor(R.color.sticker_line_color));
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setAntiAlias(true);
        this.linePaint.setStrokeWidth(BitmapUtil.dpToPxInt(context, 0.35f));
        // Rounds 8 dp the same way: at density 3, 24.5 truncates to 24, which makes largeInset 48.
        this.smallInset = (int) ((8.0f * f) + 0.5f);
        this.largeInset = this.smallInset * 2;
        // The context must be a MainSelfie15Activity, or this cast throws ClassCastException.
        this.activity = (MainSelfie15Activity) context;
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.redPaint = new Paint();
        this.redPaint.setColor(Color.RED);
        this.redPaint.setAlpha(120);
        this.greenPaint = new Paint();
        this.greenPaint.setColor(Color.GREEN);
        this.greenPaint.setAlpha(120);
        // The icons are static, so only the first construction decodes them.
        if (deleteIcon == null) {
            deleteIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_delete);
        }
        if (rotateIcon == null) {
            rotateIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_rotate);
        }
    }

    /**
     * dx and dy are the drag movement of the chosen handle; the scale factor is the ratio of the
     * handle's new distance from the bounds centre to its old one.
     */
    public void scale(float dx, float dy, int handleIndex) {
        float cx = this.bounds.centerX();
        float cy = this.bounds.centerY();
        // Index 0 drags the rotated top-left handle; any other index drags the rotated
        // bottom-right one.
        RectF mOverlayHandle = handleIndex == 0 ? this.rotatedTopLeft : this.rotatedBottomRight;
        float tempX = mOverlayHandle.centerX();
        float tempY = mOverlayHandle.centerY();
        float scale1 = (float) Math.sqrt((tempY - cy) * (tempY - cy) + (tempX - cx) * (tempX - cx));
        // Example: a handle 100 px from the centre dragged to 120 px gives scale2 = 1.2, so a
        // sticker 200 px wide would become 240 px wide.
        float scale2 = ((float) Math.sqrt(((tempY + dy) - cy) * ((tempY + dy) - cy) + ((tempX + dx) - cx) * ((tempX + dx) - cx))) / scale1;
        float overlayWidth = this.bounds.width() * scale2;
        int screenWidth = AppPrefsUtils.getScreenWidth();
        // Stop growing past half the screen width and ignore shrinking below 15% of the base size.
        if (overlayWidth >= ((float) (screenWidth / 2))) {
            // A factor of 1 still runs the update below, so the handles are placed again but the
            // size stays.
            scale2 = 1.0f;
        }
        // With baseSize 400, a proposed width of 50 gives 0.125, which is below 0.15, so the step
        // is dropped.
        if (overlayWidth / this.baseSize < 0.15f) {
            scale2 = 0.0f;
        }
        // Zero marks a rejected step and skips every update.
        if (scale2 != 0.0f) {
            // The matrix and bounds are scaled by the same factor about the same centre, so the
            // transform and bounds stay in step.
            this.matrix.postScale(scale2, scale2, this.bounds.centerX(), this.bounds.centerY());
            AppPrefsUtils.expandRect(this.bounds, scale2);
            // The frame is rebuilt from the new bounds rather than scaled, so its 25 px padding
            // stays fixed.
            this.frame.set(this.bounds);
            padFrame();
            // offsetTo keeps each handle's size and moves it so its top-left corner sits one inset
            // up and left of a frame corner; the plain handles stay axis-aligned.
            this.bottomLeftHandle.offsetTo(this.frame.left - ((float) this.handleInset), this.frame.bottom - ((float) this.handleInset));
            this.topRightHandle.offsetTo(this.frame.right - ((float) this.handleInset), this.frame.top - ((float) this.handleInset));
            this.rotatedBottomLeft.offsetTo(this.frame.left - ((float) this.handleInset), this.frame.bottom - ((float) this.handleInset));
            this.rotatedTopRight.offsetTo(this.frame.right - ((float) this.handleInset), this.frame.top - ((float) this.handleInset));
            this.topLeftHandle.offsetTo(this.frame.left - ((float) this.smallInset), this.frame.top - ((float) this.smallInset));
            this.bottomRightHandle.offsetTo(this.frame.right - ((float) this.smallInset), this.frame.bottom - ((float) this.smallInset));
            this.rotatedTopLeft.offsetTo(this.frame.left - ((float) this.largeInset), this.frame.top - ((float) this.largeInset));
            this.rotatedBottomRight.offsetTo(this.frame.right - ((float) this.largeInset), this.frame.bottom - ((float) this.largeInset));
            // Each rotated copy was just reset to its unrotated spot, so the total this.rotation
            // is applied, not only the latest change.
            AppPrefsUtils.rotateRectAboutPivot(this.rotatedBottomLeft, this.bounds.centerX(), this.bounds.centerY(), this.rotation);
            AppPrefsUtils.rotateRectAboutPivot(this.rotatedTopRight, this.bounds.centerX(), this.bounds.centerY(), this.rotation);
            AppPrefsUtils.rotateRectAboutPivot(this.rotatedTopLeft, this.bounds.centerX(), this.bounds.centerY(), this.rotation);
            AppPrefsUtils.rotateRectAboutPivot(this.rotatedBottomRight, this.bounds.centerX(), this.bounds.centerY(), this.rotation);
        }
    }

    public void rotate(int rotateAngle) {
        // Same rebuild as in scale: the frame comes from bounds, then every handle returns to its
        // unrotated spot before rotation.
        this.frame.set(this.bounds);
        padFrame();
        this.bottomLeftHandle.offsetTo(this.frame.left - ((float) this.handleInset), this.frame.bottom - ((float) this.handleInset));
        this.topRightHandle.offsetTo(this.frame.right - ((float) this.handleInset), this.frame.top - ((float) this.handleInset));
        this.rotatedBottomLeft.offsetTo(this.frame.left - ((float) this.handleInset), this.frame.bottom - ((float) this.handleInset));
        this.rotatedTopRight.offsetTo(this.frame.right - ((float) this.handleInset), this.frame.top - ((float) this.handleInset));
        this.topLeftHandle.offsetTo(this.frame.left - ((float) this.smallInset), this.frame.top - ((float) this.smallInset));
        this.bottomRightHandle.offsetTo(this.frame.right - ((float) this.smallInset), this.frame.bottom - ((float) this.smallInset));
        this.rotatedTopLeft.offsetTo(this.frame.left - ((float) this.largeInset), this.frame.top - ((float) this.largeInset));
        this.rotatedBottomRight.offsetTo(this.frame.right - ((float) this.largeInset), this.frame.bottom - ((float) this.largeInset));
        // The total grows first because the handle rotation below uses the total. The matrix takes
        // only the new angle, since it already holds the earlier ones.
        this.rotation += (float) rotateAngle;
        this.matrix.postRotate((float) rotateAngle, this.bounds.centerX(), this.bounds.centerY());
        AppPrefsUtils.rotateRectAboutPivot(this.rotatedBottomLeft, this.bounds.centerX(), this.bounds.centerY(), this.rotation);
        AppPrefsUtils.rotateRectAboutPivot(this.rotatedTopRight, this.bounds.centerX(), this.bounds.centerY(), this.rotation);
        AppPrefsUtils.rotateRectAboutPivot(this.rotatedTopLeft, this.bounds.centerX(), this.bounds.centerY(), this.rotation);
        AppPrefsUtils.rotateRectAboutPivot(this.rotatedBottomRight, this.bounds.centerX(), this.bounds.centerY(), this.rotation);
    }

    /**
     * Grows frame by a fixed 25 px per side, not scaled by density. It must follow
     * frame.set(bounds), because each call adds another 25 px.
     */
    public final void padFrame() {
        this.frame.left -= 25.0f;
        this.frame.right += 25.0f;
        this.frame.top -= 25.0f;
        this.frame.bottom += 25.0f;
    }
}
