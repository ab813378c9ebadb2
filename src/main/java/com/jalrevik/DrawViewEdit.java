/*
 * Displays an editable bitmap and erases or restores its pixels in three ways: a freehand eraser
 * stroke, a repair stroke that paints mask pixels back, and a tap that clears every pixel close in
 * colour to the tapped one, inside or outside a drawn outline. Two-finger gestures zoom and pan
 * through imageMatrix. onTouchEvent drives the flow: single-finger gestures pass through
 * startStroke, extendPath and finishStroke, and a tap in auto mode goes through startAutoErase to
 * a background EraseTask. Each finished edit replaces currentBitmap and pushes a copy onto
 * undoStack. Touch paths are recorded in view coordinates and mapped to bitmap pixels with the
 * inverse of imageMatrix. The host activity, buttons, status text and loading view must be
 * assigned before touches arrive, and setImage or a size change must build the bitmaps.
 */
package com.jalrevik;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Region;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ui.listeners.AppPrefsUtils;
import app.util.DensityUtils;
import app.ui.drawable.ColorRes;
import app.cutout.save.ViewIdRes;
import app.resource.LayoutIds;
import app.resource.StringResources;
import app.toast.ToastUtils;

import com.base.common.UI.MagnifierView;
import com.base.common.loading.RotateLoading;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DrawViewEdit extends View {
    /**
     * Static, so it is shared by every instance. EraseTask reads it on each pixel comparison, and
     * finishStroke raises it to 300 when an auto-clear outline is closed. No channel difference
     * can exceed 255, so at 300 every pixel passes the colour test and only the outline decides
     * what clears.
     */
    public static float colorTolerance = 25.0f;
    /**
     * True once finishStroke has closed an outline. onDraw then clips the dashed outline to its
     * own interior, and startStroke sets it back to false when a new outline begins.
     */
    public boolean autoSelectActive;
    /**
     * While true, single-finger strokes in AUTO_CLEAR draw a new outline. While false,
     * startAutoErase treats a tap as a colour erase. setAction clears it whenever a mode other
     * than AUTO_CLEAR is chosen.
     */
    public boolean autoSelectReady;
    public int accentColor;
    public Paint autoCirclePaint;
    /**
     * Copy of the last closed outline. setAction restores it into autoPath when AUTO_CLEAR is
     * selected again, after leaving that mode had reset autoPath.
     */
    public Path autoPathBackup;
    /**
     * First point of the outline being drawn; finishStroke draws a line back to it to close the
     * shape.
     */
    public float autoStartX;
    public float autoStartY;
    public Bitmap currentBitmap;
    /**
     * Centre of the eraser circle that onDraw shows at the tip of the manual stroke, in view
     * coordinates and already shifted up by cursorOffset.
     */
    public float cursorX;
    public float cursorY;
    /**
     * Vertical gap between the finger and the point that is actually drawn. Touch handlers
     * subtract it from y so strokes appear above the fingertip, and onDraw places the brush circle
     * this far above the finger dot.
     */
    public int cursorOffset = DensityUtils.dpToPx(32.5f);
    public Paint eraserPaint;
    public Paint fillPaint;
    public Activity hostActivity;
    public PopupWindow magnifierPopup;
    public boolean magnifierEnabled = false;
    /**
     * Latest capture from the host activity, used as the magnifier source. cropAt recycles the
     * previous one before storing the next.
     */
    public Bitmap cropBitmap;
    /**
     * Gates drawing the repairPreview bitmap beneath the image while in REPAIR_CLEAR.
     */
    public boolean showRepairPreview = true;
    /**
     * These two flags let updateMagnifierAndEdges dismiss the popup only once when the finger
     * enters a top corner. Entering one corner disarms it and re-arms the other, and
     * dismissMagnifier re-arms both.
     */
    public boolean leftZoneArmed = true;
    public boolean rightZoneArmed = true;
    /**
     * Last accepted stroke point. extendPath measures its 4 px threshold from here and uses it as
     * the control point of the next curve.
     */
    public float lastX;
    public float lastY;
    public Paint circlePaint;
    public DrawViewAction currentAction;
    public int brushRadius = 30;
    public Paint borderPaint;
    public int whiteColor;
    /**
     * Side of the square cut from the capture for the magnifier, set in the constructor to one
     * sixth of the real screen height.
     */
    public int cropSize;
    public int screenWidth;
    public int screenHeight;
    /**
     * Size of currentBitmap after the centre crop. updateMagnifier clamps its window against it,
     * and resizeBitmaps places the preview cursor from it.
     */
    public int bitmapWidth;
    public int bitmapHeight;
    /**
     * Input image centre-cropped to the view. resizeBitmaps builds it when
     * CutOutSelfie15EditActivity.isEditReady is false, and setAction copies it into maskBitmap.
     */
    public Bitmap scaledBitmap;
    public Bitmap magnifierBitmap;
    public View magnifierLayout;
    public MagnifierView magnifierView;
    public Path repairPreviewPath;
    /**
     * False while an EraseTask is pending or running. startAutoErase ignores taps until
     * onPostExecute or resetAutoTask sets it back to true.
     */
    public boolean taskReady = true;
    public EraseTask eraseTask;
    /**
     * 0 when idle, 1 for a single-finger stroke, 2 during a two-finger pinch. ACTION_UP commits a
     * stroke only in mode 1.
     */
    public int touchMode = 0;
    /**
     * Finger-down position, compared with the lift position on ACTION_UP to tell a tap from a
     * drag.
     */
    public float downX;
    public float downY;
    /**
     * First finger's down position. In pinch mode the pan applied is the first pointer's offset
     * from this point.
     */
    public float touchStartX;
    public float touchStartY;
    /**
     * Distance between the fingers when the second pointer went down. The pinch scale is the
     * current distance divided by this value.
     */
    public float pinchStartDistance = 1.0f;
    /**
     * Finger position while an outline is being drawn. onDraw shows a 30 px circle cursorOffset
     * above it.
     */
    public float autoCursorX;
    public float autoCursorY;
    /**
     * Finger position for the brush preview. onDraw draws the brush circle cursorOffset above it
     * and a small filled dot at it.
     */
    public float previewX;
    public float previewY;
    public PointF pinchCenter = new PointF();
    public Path repairPath;
    /**
     * X scale read from imageMatrix in finishStroke. It converts stroke width from screen pixels
     * to bitmap pixels.
     */
    public float matrixScale = 1.0f;
    /**
     * Maps bitmap pixels to view coordinates when drawing. Its inverse maps touch paths back into
     * bitmap pixels.
     */
    public Matrix imageMatrix = new Matrix();
    public Matrix tempMatrix = new Matrix();
    /**
     * imageMatrix as it was when the gesture started. Each pinch move rebuilds the transform from
     * this value, so scale and pan do not compound from one event to the next.
     */
    public Matrix startMatrix = new Matrix();
    public float[] matrixValues = new float[9];
    public Paint manualCirclePaint;
    public Path manualPath;
    public Paint repairPreviewPaint;
    public Paint repairPaint;
    /**
     * Phase of the dashed outline; each dashHandler tick advances it.
     */
    public int dashPhase = 1;
    // Animates the dashed outline of the auto-clear selection.
    public Handler dashHandler = new Handler() {
        // Each message moves the dash phase on by 5, redraws the view and posts the next message
        // 50 ms later. The loop therefore runs until message 0 is removed, which setAction does
        // for any mode other than AUTO_CLEAR and clearPaths does directly.
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (DrawViewEdit.this.dashPhase == 150) {
                DrawViewEdit.this.dashPhase = 1;
            }
            DrawViewEdit.this.dashPhase += 5;
            DrawViewEdit.this.autoPaint.setPathEffect(new DashPathEffect(new float[]{20.0f, 30.0f}, DrawViewEdit.this.dashPhase));
            DrawViewEdit.this.invalidate();
            DrawViewEdit.this.dashHandler.sendEmptyMessageDelayed(0, 50L);
        }
    };
    /**
     * Every committed edit pushes a bitmap here. When the list grows past 10 entries, it is
     * trimmed from the front and the first entry is recycled.
     */
    public ArrayList<Bitmap> undoStack = new ArrayList<>();
    /**
     * Emptied, and the redo button disabled, whenever a new stroke or tap edit starts.
     */
    public ArrayList<Bitmap> redoStack = new ArrayList<>();
    /**
     * Copy of the cropped image, made when CutOutSelfie15EditActivity.isEditReady is true.
     * setAction copies it into maskBitmap for modes other than REPAIR_CLEAR.
     */
    public Bitmap fullBitmap;
    /**
     * Supplies the pixels that a repair stroke paints back. setAction refreshes it from
     * scaledBitmap or fullBitmap, depending on the mode.
     */
    public Bitmap maskBitmap;
    /**
     * Cropped input passed through adjustBitmapAlpha with 55. onDraw draws it beneath the image in
     * REPAIR_CLEAR, so cleared areas show it.
     */
    public Bitmap repairPreview;
    /**
     * Set by startAutoErase. True means the tap fell inside the outline, so EraseTask clears
     * matching pixels inside it; false means it clears them outside.
     */
    public boolean pointInRegion = false;
    public Paint autoPaint;
    public Path autoPath;
    public ImageView undoButton;
    public ImageView redoButton;
    public ImageView autoButton;
    public SeekBar strokeSeekBar;
    public LinearLayout topLayout;
    public LinearLayout autoExcludeLayout;
    public TextView statusText;
    public RotateLoading loadingView;
    /**
     * Size of the cropped bitmap. It bounds the outline region in startAutoErase and sizes the
     * scratch bitmaps in finishStroke.
     */
    public int canvasWidth;
    public int canvasHeight;

    // Clears every pixel whose ARGB channels lie within the tolerance of the touched pixel,
    // either inside or outside the selected outline.
    public static class EraseTask extends AsyncTask<Integer, Void, Bitmap> {
        /**
         * Held weakly, so a pending task does not by itself keep the view reachable.
         */
        public WeakReference<DrawViewEdit> editRef;

        public EraseTask(DrawViewEdit edit) {
            this.editRef = new WeakReference<>(edit);
        }

        /**
         * points holds the tap x and y, used directly as pixel coordinates in currentBitmap. A
         * copy of the outline is mapped into bitmap space through the inverse of imageMatrix and
         * turned into a Region. A pixel becomes 0, fully transparent, when each of its four
         * channels lies strictly within colorTolerance of the tapped pixel and its inside or
         * outside position matches pointInRegion. Any exception or OutOfMemoryError returns
         * currentBitmap unchanged.
         */
        @Override
        public Bitmap doInBackground(Integer... points) {
            Bitmap result;
            try {
                // At a tolerance of exactly 300 the whole bitmap is scanned. Any other tolerance
                // scans only a band of rows around the tap.
                if (DrawViewEdit.getColorTolerance() == 300.0f) {
                    Bitmap source = DrawViewEdit.getCurrentBitmap(this.editRef.get());
                    int pixel = source.getPixel(points[0].intValue(), points[1].intValue());
                    int width = source.getWidth();
                    int height = source.getHeight();
                    // The whole image is copied row by row into one int array, so index y * width
                    // + x addresses pixel (x, y). The loop edits this copy, and a new bitmap is
                    // built from it.
                    int[] pixels = new int[width * height];
                    source.getPixels(pixels, 0, width, 0, 0, width, height);
                    int alpha = Color.alpha(pixel);
                    int red = Color.red(pixel);
                    int green = Color.green(pixel);
                    int blue = Color.blue(pixel);
                    Region region = new Region();
                    Path path = new Path();
                    path.set(DrawViewEdit.getAutoPath(this.editRef.get()));
                    Matrix matrix = new Matrix();
                    DrawViewEdit.getImageMatrix(this.editRef.get()).invert(matrix);
                    path.transform(matrix);
                    // Clipping the region to the bitmap rectangle means contains() is false for
                    // any point outside the image.
                    region.setPath(path, new Region(0, 0, width, height));
                    for (int y = 0; y < height; y++) {
                        for (int x = 0; x < width; x++) {
                            int index = (y * width) + x;
                            int color = pixels[index];
                            int pixelAlpha = Color.alpha(color);
                            int pixelRed = Color.red(color);
                            int pixelGreen = Color.green(color);
                            int pixelBlue = Color.blue(color);
                            if (DrawViewEdit.isPointInRegion(this.editRef.get())) {
                                // Worked case with tolerance 25 and a tapped red value of 200: a
                                // pixel red of 180 passes because 175 < 180 < 225, while 225 fails
                                // because both bounds are strict. All four channels must pass at
                                // the same time.
                                if (region.contains(x, y) && alpha - DrawViewEdit.getColorTolerance() < pixelAlpha && pixelAlpha < alpha + DrawViewEdit.getColorTolerance() && red - DrawViewEdit.getColorTolerance() < pixelRed && pixelRed < red + DrawViewEdit.getColorTolerance() && green - DrawViewEdit.getColorTolerance() < pixelGreen && pixelGreen < green + DrawViewEdit.getColorTolerance() && blue - DrawViewEdit.getColorTolerance() < pixelBlue && pixelBlue < blue + DrawViewEdit.getColorTolerance()) {
                                    pixels[index] = 0;
                                }
                            } else if (!region.contains(x, y) && alpha - DrawViewEdit.getColorTolerance() < pixelAlpha && pixelAlpha < alpha + DrawViewEdit.getColorTolerance() && red - DrawViewEdit.getColorTolerance() < pixelRed && pixelRed < red + DrawViewEdit.getColorTolerance() && green - DrawViewEdit.getColorTolerance() < pixelGreen && pixelGreen < green + DrawViewEdit.getColorTolerance() && blue - DrawViewEdit.getColorTolerance() < pixelBlue && pixelBlue < blue + DrawViewEdit.getColorTolerance()) {
                                pixels[index] = 0;
                            }
                        }
                    }
                    // The result is a fresh ARGB_8888 bitmap; the current bitmap's pixels are only
                    // read.
                    result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    result.setPixels(pixels, 0, width, 0, 0, width, height);
                } else {
                    Bitmap source = DrawViewEdit.getCurrentBitmap(this.editRef.get());
                    // Only a horizontal band around the touched row is processed.
                    int startY = points[1].intValue() - DensityUtils.dpToPx(100.0f);
                    // The band covers 100 dp above and below the tapped row, clamped to the image,
                    // with endY exclusive. Example at 300 px per 100 dp: a tap on row 200 of a
                    // 1000-row image starts at -100, which clamps to 0, and ends at 500, so rows 0
                    // to 499 are scanned.
                    if (startY <= 0) {
                        startY = 0;
                    }
                    int endY = points[1].intValue() + DensityUtils.dpToPx(100.0f);
                    if (endY >= source.getHeight()) {
                        endY = source.getHeight();
                    }
                    int pixel = source.getPixel(points[0].intValue(), points[1].intValue());
                    int width = source.getWidth();
                    int height = source.getHeight();
                    int[] pixels = new int[width * height];
                    source.getPixels(pixels, 0, width, 0, 0, width, height);
                    int alpha = Color.alpha(pixel);
                    int red = Color.red(pixel);
                    int green = Color.green(pixel);
                    int blue = Color.blue(pixel);
                    Region region = new Region();
                    Path path = new Path();
                    path.set(DrawViewEdit.getAutoPath(this.editRef.get()));
                    Matrix matrix = new Matrix();
                    DrawViewEdit.getImageMatrix(this.editRef.get()).invert(matrix);
                    path.transform(matrix);
                    region.setPath(path, new Region(0, 0, width, height));
                    // Same per-pixel test as the full-image branch, applied only to rows in the
                    // band. Pixels outside the band keep their values in the copied array.
                    while (startY < endY) {
                        for (int x = 0; x < width; x++) {
                            int index = (startY * width) + x;
                            int color = pixels[index];
                            int pixelAlpha = Color.alpha(color);
                            int pixelRed = Color.red(color);
                            int pixelGreen = Color.green(color);
                            int pixelBlue = Color.blue(color);
                            if (DrawViewEdit.isPointInRegion(this.editRef.get())) {
                                if (region.contains(x, startY) && alpha - DrawViewEdit.getColorTolerance() < pixelAlpha && pixelAlpha < alpha + DrawViewEdit.getColorTolerance() && red - DrawViewEdit.getColorTolerance() < pixelRed && pixelRed < red + DrawViewEdit.getColorTolerance() && green - DrawViewEdit.getColorTolerance() < pixelGreen && pixelGreen < green + DrawViewEdit.getColorTolerance() && blue - DrawViewEdit.getColorTolerance() < pixelBlue && pixelBlue < blue + DrawViewEdit.getColorTolerance()) {
                                    pixels[index] = 0;
                                }
                            } else if (!region.contains(x, startY) && alpha - DrawViewEdit.getColorTolerance() < pixelAlpha && pixelAlpha < alpha + DrawViewEdit.getColorTolerance() && red - DrawViewEdit.getColorTolerance() < pixelRed && pixelRed < red + DrawViewEdit.getColorTolerance() && green - DrawViewEdit.getColorTolerance() < pixelGreen && pixelGreen < green + DrawViewEdit.getColorTolerance() && blue - DrawViewEdit.getColorTolerance() < pixelBlue && pixelBlue < blue + DrawViewEdit.getColorTolerance()) {
                                pixels[index] = 0;
                            }
                        }
                        startY++;
                    }
                    result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    result.setPixels(pixels, 0, width, 0, 0, width, height);
                }
            } catch (Exception e) {
                // On failure the image stays as it was, and onPostExecute still records it as a
                // new undo entry.
                result = this.editRef.get().currentBitmap;
            } catch (OutOfMemoryError e) {
                result = DrawViewEdit.getCurrentBitmap(this.editRef.get());
            }
            return result;
        }

        /**
         * Runs on the UI thread. It records the result as a new undo entry, makes it the displayed
         * image, enables undo, stops the spinner, redraws, and trims history once it exceeds 10
         * entries. taskReady is set last, so new taps are accepted only after all of this state is
         * updated.
         */
        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            this.editRef.get().undoStack.add(bitmap);
            this.editRef.get().currentBitmap = bitmap;
            this.editRef.get().undoButton.setEnabled(true);
            this.editRef.get().loadingView.stop();
            this.editRef.get().loadingView.setVisibility(View.GONE);
            this.editRef.get().invalidate();
            // Trimming starts only when a push makes the list longer than 10 entries.
            if (this.editRef.get().undoStack.size() > 10) {
                this.editRef.get().undoStack.get(0).recycle();
                this.editRef.get().undoStack.remove(0);
                ArrayList<Bitmap> keptEntries = new ArrayList<>();
                keptEntries.add(this.editRef.get().undoStack.get(1));
                keptEntries.add(this.editRef.get().undoStack.get(2));
                keptEntries.add(this.editRef.get().undoStack.get(3));
                keptEntries.add(this.editRef.get().undoStack.get(4));
                keptEntries.add(this.editRef.get().undoStack.get(5));
                keptEntries.add(this.editRef.get().undoStack.get(6));
                keptEntries.add(this.editRef.get().undoStack.get(7));
                keptEntries.add(this.editRef.get().undoStack.get(8));
                keptEntries.add(this.editRef.get().undoStack.get(9));
                this.editRef.get().undoStack.clear();
                for (int i = 0; i < keptEntries.size(); i++) {
                    this.editRef.get().undoStack.add(keptEntries.get(i));
                }
            }
            this.editRef.get().taskReady = true;
        }

        /**
         * Runs on the UI thread before the background work. It marks the view busy, which
         * startAutoErase already did, and shows the spinning loading view.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.editRef.get().taskReady = false;
            this.editRef.get().loadingView.setVisibility(View.VISIBLE);
            this.editRef.get().loadingView.start();
        }
    }

    /**
     * Edit mode chosen through setAction. onDraw, startStroke, extendPath and finishStroke each
     * branch on it. ZOOM has no branch in those methods, so a single-finger stroke in ZOOM draws
     * and commits nothing, while pinch still works.
     */
    public enum DrawViewAction {
        AUTO_CLEAR,
        MANUAL_CLEAR,
        REPAIR_CLEAR,
        ZOOM
    }

    /**
     * Creates the paths, the paints used by each mode and the magnifier layout, and reads the real
     * screen size. No bitmap is created here; currentBitmap stays null, and touches are ignored
     * until setImage runs.
     */
    public DrawViewEdit(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.accentColor = context.getResources().getColor(ColorRes.accent_color);
        this.whiteColor = context.getResources().getColor(ColorRes.white_text_color);
        this.manualPath = new Path();
        this.repairPath = new Path();
        this.repairPreviewPath = new Path();
        this.autoPath = new Path();
        this.autoPathBackup = new Path();
        this.eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.eraserPaint.setDither(true);
        this.eraserPaint.setColor(Color.BLACK);
        // DST_OUT with an opaque colour removes destination alpha wherever the stroke covers it.
        // Drawing the path with this paint onto a copy of the image therefore clears those pixels.
        this.eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        this.eraserPaint.setStyle(Paint.Style.STROKE);
        this.eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        this.eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        this.repairPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.repairPaint.setDither(true);
        // Only the shape this stroke covers matters. finishStroke draws the repair path with it
        // first, then switches it to SRC_IN to fill that shape with mask pixels.
        this.repairPaint.setColor(Color.BLACK);
        this.repairPaint.setStyle(Paint.Style.STROKE);
        this.repairPaint.setStrokeJoin(Paint.Join.ROUND);
        this.repairPaint.setStrokeCap(Paint.Cap.ROUND);
        this.repairPreviewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.repairPreviewPaint.setDither(true);
        this.repairPreviewPaint.setColor(this.accentColor);
        this.repairPreviewPaint.setStyle(Paint.Style.STROKE);
        this.repairPreviewPaint.setStrokeJoin(Paint.Join.ROUND);
        this.repairPreviewPaint.setStrokeCap(Paint.Cap.ROUND);
        this.autoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.autoPaint.setDither(true);
        this.autoPaint.setColor(this.accentColor);
        this.autoPaint.setStyle(Paint.Style.STROKE);
        this.autoPaint.setStrokeJoin(Paint.Join.ROUND);
        this.autoPaint.setStrokeCap(Paint.Cap.ROUND);
        // 20 px dashes with 30 px gaps. dashHandler replaces this effect with one whose phase
        // moves, which animates the outline.
        this.autoPaint.setPathEffect(new DashPathEffect(new float[]{20.0f, 30.0f}, 1.0f));
        this.autoPaint.setStrokeWidth(10.0f);
        this.autoCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.autoCirclePaint.setColor(this.accentColor);
        this.autoCirclePaint.setStyle(Paint.Style.STROKE);
        this.autoCirclePaint.setStrokeWidth(DensityUtils.dpToPx(2.0f));
        this.autoCirclePaint.setStrokeJoin(Paint.Join.ROUND);
        this.autoCirclePaint.setStrokeCap(Paint.Cap.ROUND);
        this.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.borderPaint.setColor(-2130706433);
        this.borderPaint.setStrokeWidth(DensityUtils.dpToPx(1.0f));
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeJoin(Paint.Join.ROUND);
        this.borderPaint.setStrokeCap(Paint.Cap.ROUND);
        this.manualCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.manualCirclePaint.setColor(this.accentColor);
        this.manualCirclePaint.setStyle(Paint.Style.STROKE);
        this.manualCirclePaint.setStrokeJoin(Paint.Join.ROUND);
        this.manualCirclePaint.setStrokeCap(Paint.Cap.ROUND);
        this.manualCirclePaint.setStrokeWidth(DensityUtils.dpToPx(2.0f));
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(this.accentColor);
        this.fillPaint.setStrokeJoin(Paint.Join.ROUND);
        this.fillPaint.setStrokeCap(Paint.Cap.ROUND);
        this.circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.circlePaint.setStyle(Paint.Style.STROKE);
        this.circlePaint.setColor(this.accentColor);
        this.circlePaint.setStrokeWidth(DensityUtils.dpToPx(2.0f));
        this.circlePaint.setStrokeJoin(Paint.Join.ROUND);
        this.circlePaint.setStrokeCap(Paint.Cap.ROUND);
        this.screenWidth = AppPrefsUtils.getRealScreenWidth();
        int realScreenHeight = AppPrefsUtils.getRealScreenHeight();
        this.screenHeight = realScreenHeight;
        // The magnifier source square and the popup both use one sixth of the screen height; for
        // example, a screen 2400 px high gives 400 px.
        this.cropSize = realScreenHeight / 6;
        // Inflated without a parent. showMagnifier later wraps it in a PopupWindow, and
        // updateMagnifierAndEdges feeds magnifierView.
        this.magnifierLayout = LayoutInflater.from(context).inflate(LayoutIds.pop_magnifier, null);
        this.magnifierView = (MagnifierView) this.magnifierLayout.findViewById(ViewIdRes.magnifier_view);
    }

    /**
     * Static accessors through which EraseTask reads the view's state from its worker thread.
     */
    public static float getColorTolerance() {
        return colorTolerance;
    }

    public static Bitmap getCurrentBitmap(DrawViewEdit edit) {
        return edit.currentBitmap;
    }

    public static Path getAutoPath(DrawViewEdit edit) {
        return edit.autoPath;
    }

    public static Matrix getImageMatrix(DrawViewEdit edit) {
        return edit.imageMatrix;
    }

    /**
     * Called for every pixel of the scan, so each pixel sees the value current at that moment.
     */
    public static boolean isPointInRegion(DrawViewEdit edit) {
        return edit.pointInRegion;
    }

    /**
     * Hides the spinner if it is visible (0 is View.VISIBLE), cancels any task with interruption
     * and drops the reference, then allows taps again. A cancelled AsyncTask runs onCancelled
     * instead of onPostExecute, so its result is never applied.
     */
    public void resetAutoTask() {
        if (this.loadingView.getVisibility() == 0) {
            this.loadingView.stop();
            this.loadingView.setVisibility(View.GONE);
        }
        EraseTask eraseTask = this.eraseTask;
        if (eraseTask != null) {
            eraseTask.cancel(true);
            this.eraseTask = null;
        }
        this.taskReady = true;
    }

    /**
     * Removes both the visible outline and its backup, so re-entering AUTO_CLEAR shows nothing,
     * and stops the dash animation.
     */
    public void clearPaths() {
        this.autoPath.reset();
        this.autoPathBackup.reset();
        invalidate();
        this.dashHandler.removeMessages(0);
    }

    /**
     * Recycles the previous capture, then asks the host activity, which must be a
     * CutOutSelfie15EditActivity, for a bitmap around (x, y). The finger dot is made transparent
     * and stays that way until dismissMagnifier restores its colour.
     */
    public final Bitmap cropAt(int x, int y) {
        Bitmap bitmap = this.cropBitmap;
        if (bitmap != null) {
            bitmap.recycle();
        }
        this.fillPaint.setColor(Color.TRANSPARENT);
        invalidate();
        Bitmap captureArea = ((CutOutSelfie15EditActivity) this.hostActivity).getDrawViewBitmap(x, y);
        this.cropBitmap = captureArea;
        return captureArea;
    }

    /**
     * Does nothing unless the popup exists and is showing. Otherwise it hides the popup, re-arms
     * both corner zones and gives the finger dot its mode colour back: white in REPAIR_CLEAR,
     * accent in the other modes.
     */
    public void dismissMagnifier() {
        PopupWindow popup = this.magnifierPopup;
        if (popup == null || !popup.isShowing()) {
            return;
        }
        this.leftZoneArmed = true;
        this.rightZoneArmed = true;
        this.magnifierPopup.dismiss();
        if (this.currentAction == DrawViewAction.REPAIR_CLEAR) {
            this.fillPaint.setColor(this.whiteColor);
        } else {
            this.fillPaint.setColor(this.accentColor);
        }
        invalidate();
    }

    /**
     * Handles a tap. It always clears redo history, but erases only in AUTO_CLEAR while
     * autoSelectReady is false. It records whether the tap lies inside the outline and starts an
     * EraseTask with the tap as integer coordinates.
     */
    public final void startAutoErase(float x, float y) {
        this.redoStack.clear();
        this.redoButton.setEnabled(false);
        if (this.currentAction == DrawViewAction.AUTO_CLEAR && !this.autoSelectReady) {
            Region region = new Region();
            // The outline is still in view coordinates here, so it is tested against the
            // view-space tap. EraseTask maps its own copy into bitmap space.
            region.setPath(this.autoPath, new Region(0, 0, this.canvasWidth, this.canvasHeight));
            int px = (int) x;
            int py = (int) y;
            if (region.contains(px, py)) {
                this.pointInRegion = true;
            } else {
                this.pointInRegion = false;
            }
            // Taps that arrive while a task is pending or running are dropped, not queued.
            if (this.taskReady) {
                this.taskReady = false;
                if (this.eraseTask == null) {
                    this.eraseTask = new EraseTask(this);
                    this.eraseTask.execute(new Integer[]{Integer.valueOf(px), Integer.valueOf(py)});
                    return;
                }
                // An AsyncTask instance can execute only once, so the old one is cancelled and a
                // new instance is created for every tap.
                this.eraseTask.cancel(true);
                this.eraseTask = null;
                this.eraseTask = new EraseTask(this);
                this.eraseTask.execute(new Integer[]{Integer.valueOf(px), Integer.valueOf(py)});
            }
        }
    }

    /**
     * Fits currentBitmap to width x height with a centre crop, and derives every other bitmap from
     * that size. It returns early for a zero or negative size or a missing or recycled image. This
     * is why setImage before layout defers to onSizeChanged. Errors are swallowed after
     * currentBitmap has already been replaced.
     */
    public final void resizeBitmaps(int width, int height) {
        Bitmap bitmap;
        if (width <= 0 || height <= 0 || (bitmap = this.currentBitmap) == null || bitmap.isRecycled()) {
            return;
        }
        Bitmap centerCropBitmap = AppPrefsUtils.centerCropBitmap(this.currentBitmap, width, height);
        this.currentBitmap = centerCropBitmap;
        if (centerCropBitmap != null) {
            try {
                centerCropBitmap.setHasAlpha(true);
                this.bitmapWidth = this.currentBitmap.getWidth();
                this.bitmapHeight = this.currentBitmap.getHeight();
                this.canvasWidth = this.currentBitmap.getWidth();
                this.canvasHeight = this.currentBitmap.getHeight();
                // When editing is ready, the mask comes from the current image itself. Otherwise
                // it comes from the activity's input image cropped the same way, which is also
                // kept as scaledBitmap for REPAIR_CLEAR.
                if (CutOutSelfie15EditActivity.isEditReady) {
                    this.fullBitmap = Bitmap.createBitmap(this.currentBitmap);
                    this.maskBitmap = Bitmap.createBitmap(this.fullBitmap);
                } else {
                    this.scaledBitmap = Bitmap.createBitmap(AppPrefsUtils.centerCropBitmap(CutOutSelfie15EditActivity.inputBitmap, width, height));
                    this.maskBitmap = Bitmap.createBitmap(this.scaledBitmap);
                }
                this.repairPreview = CutOutSelfie15EditActivity.adjustBitmapAlpha(AppPrefsUtils.centerCropBitmap(CutOutSelfie15EditActivity.inputBitmap, width, height), 55);
                // The preview cursor starts three quarters across and a quarter down, using
                // integer division: a 1080 x 1500 bitmap gives (810, 375).
                this.previewX = (this.bitmapWidth / 4) * 3;
                this.previewY = (this.bitmapHeight / 4) * 1;
                invalidate();
            } catch (Exception unused) {
            } catch (OutOfMemoryError unused2) {
            }
        }
    }

    /**
     * width is the full stroke width in screen pixels; brushRadius is half of it for the preview
     * circle, so 61 gives 30. Each paint is replaced by a copy with the new width, and
     * finishStroke divides that width by the zoom before drawing into the bitmap.
     */
    public void setBrushSize(int width) {
        this.eraserPaint = new Paint(this.eraserPaint);
        this.eraserPaint.setStrokeWidth(width);
        this.repairPaint = new Paint(this.repairPaint);
        this.repairPaint.setStrokeWidth(width);
        this.repairPreviewPaint = new Paint(this.repairPreviewPaint);
        this.repairPreviewPaint.setStrokeWidth(width);
        this.brushRadius = width / 2;
        invalidate();
    }

    public void setAction(DrawViewAction drawViewAction) {
        this.currentAction = drawViewAction;
        // Leaving AUTO_CLEAR discards the visible outline, disables the auto button, resets the
        // status text colour and stops the dash animation. autoPathBackup keeps the closed
        // outline.
        if (drawViewAction != DrawViewAction.AUTO_CLEAR) {
            this.autoSelectReady = false;
            this.autoButton.setEnabled(false);
            this.statusText.setTextColor(this.hostActivity.getResources().getColor(ColorRes.white_text_color));
            this.autoPath.reset();
            invalidate();
            this.dashHandler.removeMessages(0);
        } else {
            // Re-entering AUTO_CLEAR shows the last closed outline again and restarts the dash
            // animation.
            this.autoPath.set(this.autoPathBackup);
            invalidate();
            this.dashHandler.sendEmptyMessage(0);
        }
        // REPAIR_CLEAR uses white cursor marks and copies scaledBitmap into the mask. Every other
        // mode uses accent marks and picks the mask source the same way resizeBitmaps did, by
        // isEditReady.
        if (drawViewAction == DrawViewAction.REPAIR_CLEAR) {
            this.circlePaint.setColor(this.whiteColor);
            this.fillPaint.setColor(this.whiteColor);
            if (this.scaledBitmap != null) {
                this.maskBitmap = Bitmap.createBitmap(this.scaledBitmap);
                return;
            }
            return;
        }
        this.circlePaint.setColor(this.accentColor);
        this.fillPaint.setColor(this.accentColor);
        if (CutOutSelfie15EditActivity.isEditReady) {
            Bitmap bitmap = this.fullBitmap;
            if (bitmap != null) {
                this.maskBitmap = Bitmap.createBitmap(bitmap);
                return;
            }
            return;
        }
        Bitmap bitmap = this.scaledBitmap;
        if (bitmap != null) {
            this.maskBitmap = Bitmap.createBitmap(bitmap);
        }
    }

    /**
     * Copies the bitmap, fits it to the current view size, empties both history lists and disables
     * undo and redo. If the view has no size yet, resizeBitmaps returns early and onSizeChanged
     * fits the image later. A null bitmap only shows an error toast.
     */
    public void setImage(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                this.currentBitmap = Bitmap.createBitmap(bitmap);
                resizeBitmaps(getWidth(), getHeight());
                this.undoStack.clear();
                this.redoStack.clear();
                this.redoButton.setEnabled(false);
                this.undoButton.setEnabled(false);
                return;
            } catch (Exception unused) {
                return;
            } catch (OutOfMemoryError unused2) {
                return;
            }
        }
        try {
            ToastUtils.makeText(this.hostActivity, StringResources.error, ToastUtils.LENGTH_SHORT).show();
        } catch (Exception unused3) {
        }
    }

    /**
     * Called on finger down. It captures the area around (x, y) and cuts a cropSize square centred
     * there, clamped to the bitmap, then shows the popup at the left edge.
     */
    public final void updateMagnifier(int x, int y) {
        if (this.magnifierEnabled) {
            Bitmap cropAt = cropAt(x, y);
            int size = this.cropSize;
            // Clamping example with cropSize 320 and bitmapWidth 1080: x = 100 gives -60, which
            // becomes 0. x = 1030 gives 870, leaving only 210 px to the edge, so left becomes 1080
            // - 320 = 760.
            int left = x - (size / 2);
            if (left <= 0) {
                left = 0;
            } else {
                int width = this.bitmapWidth;
                if (width - left <= size) {
                    left = width - size;
                }
            }
            int top = y - (size / 2);
            if (top <= 0) {
                top = 0;
            } else {
                int height = this.bitmapHeight;
                if (height - top <= size) {
                    top = height - size;
                }
            }
            try {
                Bitmap bitmap = this.magnifierBitmap;
                if (bitmap != null) {
                    bitmap.recycle();
                }
                this.magnifierBitmap = Bitmap.createBitmap(cropAt, left, top, size, size);
            } catch (Exception unused) {
            }
            int zone = this.screenHeight / 6;
            if (x >= zone || y >= zone) {
                showMagnifier(0);
            } else {
                showMagnifier(0);
            }
        }
    }

    /**
     * Called on every move. It refreshes the magnifier crop as updateMagnifier does, moves the
     * popup away from whichever top corner the finger enters, and pushes the new crop into
     * magnifierView even when the popup does not move.
     */
    public final void updateMagnifierAndEdges(int x, int y) {
        if (this.magnifierEnabled) {
            Bitmap cropAt = cropAt(x, y);
            int size = this.cropSize;
            int left = x - (size / 2);
            if (left <= 0) {
                left = 0;
            } else {
                int width = this.bitmapWidth;
                if (width - left <= size) {
                    left = width - size;
                }
            }
            int top = y - (size / 2);
            if (top <= 0) {
                top = 0;
            } else {
                int height = this.bitmapHeight;
                if (height - top <= size) {
                    top = height - size;
                }
            }
            try {
                Bitmap bitmap = this.magnifierBitmap;
                if (bitmap != null) {
                    bitmap.recycle();
                }
                this.magnifierBitmap = Bitmap.createBitmap(cropAt, left, top, size, size);
            } catch (Exception unused) {
            }
            // Move the magnifier to the opposite corner when the finger enters a top corner.
            int zone = this.screenHeight / 6;
            // Finger in the top-left square of side screenHeight / 6: the popup is placed at the
            // right edge, screenWidth minus its own width.
            if (x < zone && y < zone) {
                if (this.leftZoneArmed) {
                    this.leftZoneArmed = false;
                    this.rightZoneArmed = true;
                    PopupWindow popup = this.magnifierPopup;
                    if (popup != null && popup.isShowing()) {
                        this.magnifierPopup.dismiss();
                    }
                }
                showMagnifier(this.screenWidth - (this.screenHeight / 6));
            }
            int width = this.bitmapWidth;
            int rightZone = this.screenHeight / 6;
            // Finger in the top-right square, measured from the bitmap's right edge: the popup
            // goes back to the left edge.
            if (x > width - rightZone && y < rightZone) {
                if (this.rightZoneArmed) {
                    this.rightZoneArmed = false;
                    this.leftZoneArmed = true;
                    PopupWindow popup2 = this.magnifierPopup;
                    if (popup2 != null && popup2.isShowing()) {
                        this.magnifierPopup.dismiss();
                    }
                }
                showMagnifier(0);
            }
            this.magnifierView.setImageBitmap(this.magnifierBitmap);
        }
    }

    /**
     * Draws in layers, all through imageMatrix or in view coordinates: the repair preview, then
     * the image, then the mode's stroke or outline, and finally the cursor marks. Nothing is drawn
     * until a non-recycled image exists.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        Bitmap bitmap = this.currentBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            // The preview goes beneath the image, so it shows only where the image is transparent.
            if (this.currentAction == DrawViewAction.REPAIR_CLEAR && this.showRepairPreview && this.repairPreview != null) {
                canvas.drawBitmap(this.repairPreview, this.imageMatrix, null);
            }
            canvas.drawBitmap(this.currentBitmap, this.imageMatrix, null);
            if (this.currentAction == DrawViewAction.MANUAL_CLEAR) {
                // The live stroke is drawn in view space with the eraser paint. finishStroke later
                // maps it into the bitmap.
                canvas.drawPath(this.manualPath, this.eraserPaint);
                if (!this.manualPath.isEmpty()) {
                    canvas.drawCircle(this.cursorX, this.cursorY, this.eraserPaint.getStrokeWidth() / 2.0f, this.manualCirclePaint);
                }
            }
            if (this.currentAction == DrawViewAction.REPAIR_CLEAR) {
                canvas.drawPath(this.repairPreviewPath, this.repairPreviewPaint);
            }
            if (this.currentAction == DrawViewAction.AUTO_CLEAR) {
                // A closed outline is clipped to its own interior, so only the inner half of the
                // dashed stroke shows. An outline still being drawn is drawn in full, with a
                // cursor circle.
                if (this.autoSelectActive) {
                    canvas.save();
                    canvas.clipPath(this.autoPath);
                    canvas.drawPath(this.autoPath, this.autoPaint);
                    canvas.restore();
                } else {
                    canvas.drawPath(this.autoPath, this.autoPaint);
                    if (!this.autoPath.isEmpty()) {
                        canvas.drawCircle(this.autoCursorX, this.autoCursorY - this.cursorOffset, 30.0f, this.autoCirclePaint);
                    }
                }
            }
            // The brush circle sits cursorOffset above the finger, at the point where drawing
            // happens, and a 5 dp dot marks the finger itself.
            if (this.currentAction == DrawViewAction.MANUAL_CLEAR || this.currentAction == DrawViewAction.REPAIR_CLEAR) {
                if (this.cursorOffset == 0) {
                    canvas.drawCircle(this.previewX, this.previewY - this.cursorOffset, this.brushRadius, this.circlePaint);
                } else {
                    canvas.drawCircle(this.previewX, this.previewY - this.cursorOffset, this.brushRadius, this.circlePaint);
                    canvas.drawCircle(this.previewX, this.previewY, DensityUtils.dpToPx(5.0f), this.fillPaint);
                }
            } else if (this.currentAction == DrawViewAction.AUTO_CLEAR) {
                if (this.cursorOffset == 0) {
                    canvas.drawCircle(this.previewX, this.previewY - this.cursorOffset, 30.0f, this.circlePaint);
                } else {
                    canvas.drawCircle(this.previewX, this.previewY - this.cursorOffset, 30.0f, this.circlePaint);
                    canvas.drawCircle(this.previewX, this.previewY, DensityUtils.dpToPx(5.0f), this.fillPaint);
                }
            }
        }
        canvas.restore();
    }

    /**
     * Refits the image whenever the view is laid out or resized. This is also how an image set
     * before layout gets its bitmaps.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resizeBitmaps(w, h);
    }

    /**
     * Runs the gesture state machine. One finger draws with the current mode and updates the
     * magnifier, a near-still lift counts as a tap, and a second finger switches to a pinch that
     * zooms and pans. Every event is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Touches are consumed but ignored until an image is set.
        if (this.currentBitmap == null) {
            return true;
        }
        // Masking drops the pointer index from the action.
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            this.touchMode = 1;
            this.downX = motionEvent.getX();
            this.downY = motionEvent.getY();
            this.touchStartX = motionEvent.getX();
            this.touchStartY = motionEvent.getY();
            // The matrix is saved now, so a later pinch is built relative to this state.
            this.startMatrix.set(this.imageMatrix);
            if (this.currentAction == DrawViewAction.AUTO_CLEAR) {
                if (this.autoSelectReady) {
                    this.autoCursorX = motionEvent.getX();
                    this.autoCursorY = motionEvent.getY();
                    this.previewX = motionEvent.getX();
                    this.previewY = motionEvent.getY();
                    // In AUTO_CLEAR a stroke begins only while a new outline is expected. Other
                    // modes always begin one, lifted by cursorOffset.
                    startStroke(motionEvent.getX(), motionEvent.getY() - this.cursorOffset);
                    updateMagnifier((int) motionEvent.getX(), ((int) motionEvent.getY()) - this.cursorOffset);
                }
            } else {
                this.previewX = motionEvent.getX();
                this.previewY = motionEvent.getY();
                startStroke(motionEvent.getX(), motionEvent.getY() - this.cursorOffset);
                updateMagnifier((int) motionEvent.getX(), ((int) motionEvent.getY()) - this.cursorOffset);
            }
            invalidate();
        } else if (action == MotionEvent.ACTION_UP) {
            // Only single-finger gestures commit. After a pinch, touchMode is already 0, so the
            // last finger's lift does nothing.
            if (this.touchMode == 1) {
                try {
                    // Movement of under 10 px on both axes counts as a tap for startAutoErase,
                    // which ignores it outside AUTO_CLEAR or while an outline is being drawn.
                    if (Math.abs(motionEvent.getX() - this.downX) < 10.0f && Math.abs(motionEvent.getY() - this.downY) < 10.0f) {
                        startAutoErase(motionEvent.getX(), motionEvent.getY());
                    }
                    finishStroke();
                    invalidate();
                } catch (OutOfMemoryError unused) {
                }
                // The popup is hidden and the mode reset even if committing the stroke ran out of
                // memory.
                dismissMagnifier();
                this.touchMode = 0;
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            int mode = this.touchMode;
            if (mode == 1) {
                if (this.currentAction == DrawViewAction.AUTO_CLEAR) {
                    if (this.autoSelectReady) {
                        this.autoCursorX = motionEvent.getX();
                        this.autoCursorY = motionEvent.getY();
                        this.previewX = motionEvent.getX();
                        this.previewY = motionEvent.getY();
                        extendPath(motionEvent.getX(), motionEvent.getY() - this.cursorOffset);
                        updateMagnifierAndEdges((int) motionEvent.getX(), ((int) motionEvent.getY()) - this.cursorOffset);
                    }
                } else {
                    this.previewX = motionEvent.getX();
                    this.previewY = motionEvent.getY();
                    extendPath(motionEvent.getX(), motionEvent.getY() - this.cursorOffset);
                    updateMagnifierAndEdges((int) motionEvent.getX(), ((int) motionEvent.getY()) - this.cursorOffset);
                }
                // Single-finger moves never pan: the matrix is restored to its gesture-start value
                // on every move.
                this.tempMatrix.set(this.startMatrix);
                this.imageMatrix.set(this.tempMatrix);
                invalidate();
            } else if (mode == 2) {
                dismissMagnifier();
                // Switching to a pinch discards any half-drawn stroke, so it is never committed.
                this.manualPath.reset();
                this.repairPreviewPath.reset();
                this.repairPath.reset();
                this.tempMatrix.set(this.startMatrix);
                // The scale is the ratio to the starting distance. Fingers 200 px apart at
                // POINTER_DOWN and 300 px apart now give 1.5, applied around the original pinch
                // centre; the image then follows the first finger's movement since ACTION_DOWN.
                float pinchDistance = getPinchDistance(motionEvent) / this.pinchStartDistance;
                this.tempMatrix.postScale(pinchDistance, pinchDistance, this.pinchCenter.x, this.pinchCenter.y);
                this.tempMatrix.postTranslate(motionEvent.getX() - this.touchStartX, motionEvent.getY() - this.touchStartY);
                this.imageMatrix.set(this.tempMatrix);
                invalidate();
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            dismissMagnifier();
            this.touchMode = 0;
            dismissMagnifier();
            this.touchMode = 0;
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            // A second finger starts pinch mode and records the starting distance, the midpoint
            // used as the scale centre, and the matrix to rebuild from.
            this.touchMode = 2;
            this.pinchStartDistance = getPinchDistance(motionEvent);
            this.pinchCenter.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2.0f, (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f);
            this.startMatrix.set(this.imageMatrix);
            return true;
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            // Lifting either finger ends the gesture; mode 0 makes the remaining finger's moves
            // and its final ACTION_UP do nothing.
            dismissMagnifier();
            this.touchMode = 0;
        }
        return true;
    }

    /**
     * Creates, on first use, a non-focusable square popup one sixth of the screen height wide. It
     * shows the popup with no gravity at horizontal offset x, just below the host activity's
     * topBar. Exceptions and OutOfMemoryError are swallowed, so a failure leaves the magnifier
     * hidden.
     */
    public final void showMagnifier(int x) {
        try {
            if (this.magnifierPopup == null) {
                this.magnifierPopup = new PopupWindow(this.magnifierLayout, this.screenHeight / 6, this.screenHeight / 6, false);
                this.magnifierLayout.measure(0, 0);
            }
            if (this.magnifierBitmap != null) {
                this.magnifierView.setImageBitmap(this.magnifierBitmap);
            }
            this.magnifierPopup.showAtLocation(((CutOutSelfie15EditActivity) this.hostActivity).topBar, 0, x, ((CutOutSelfie15EditActivity) this.hostActivity).topBar.getHeight());
        } catch (Exception unused) {
        } catch (OutOfMemoryError unused2) {
        }
    }

    /**
     * Euclidean distance between pointers 0 and 1, so it needs at least two pointers down. Points
     * (0, 0) and (300, 400) give 500.
     */
    public final float getPinchDistance(MotionEvent motionEvent) {
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt((y * y) + (x * x));
    }

    /**
     * Adds a smoothed segment to the current mode's path. The previous point is the curve's
     * control point and the midpoint to the new point is its end, giving a smooth line through the
     * samples. Moves under 4 px on both axes are skipped without updating lastX and lastY, so
     * small jitter builds up until it crosses the threshold.
     */
    public final void extendPath(float x, float y) {
        if (this.currentAction == DrawViewAction.MANUAL_CLEAR) {
            // The eraser cursor follows every move, even when the segment itself is skipped.
            this.cursorX = x;
            this.cursorY = y;
            float dx = Math.abs(x - this.lastX);
            float dy = Math.abs(y - this.lastY);
            if (dx >= 4.0f || dy >= 4.0f) {
                Path path = this.manualPath;
                float prevX = this.lastX;
                float prevY = this.lastY;
                // Example: last point (100, 100) and a new point (110, 104); dx is 10, which is at
                // least 4, so the curve ends at (105, 102).
                path.quadTo(prevX, prevY, (x + prevX) / 2.0f, (y + prevY) / 2.0f);
                this.lastX = x;
                this.lastY = y;
                return;
            }
            return;
        }
        if (this.currentAction == DrawViewAction.REPAIR_CLEAR) {
            float dx = Math.abs(x - this.lastX);
            float dy = Math.abs(y - this.lastY);
            if (dx >= 4.0f || dy >= 4.0f) {
                Path path = this.repairPath;
                float prevX = this.lastX;
                float prevY = this.lastY;
                // The committed repair path and its on-screen preview receive identical segments;
                // finishStroke maps only the committed one into bitmap space.
                path.quadTo(prevX, prevY, (x + prevX) / 2.0f, (y + prevY) / 2.0f);
                Path previewPath = this.repairPreviewPath;
                float previewPrevX = this.lastX;
                float previewPrevY = this.lastY;
                previewPath.quadTo(previewPrevX, previewPrevY, (x + previewPrevX) / 2.0f, (y + previewPrevY) / 2.0f);
                this.lastX = x;
                this.lastY = y;
                return;
            }
            return;
        }
        // Outline points are added only while a new outline is being drawn in AUTO_CLEAR.
        if (this.currentAction != DrawViewAction.AUTO_CLEAR || !this.autoSelectReady) {
            return;
        }
        float dx = Math.abs(x - this.lastX);
        float dy = Math.abs(y - this.lastY);
        if (dx >= 4.0f || dy >= 4.0f) {
            Path path = this.autoPath;
            float prevX = this.lastX;
            float prevY = this.lastY;
            path.quadTo(prevX, prevY, (x + prevX) / 2.0f, (y + prevY) / 2.0f);
            this.lastX = x;
            this.lastY = y;
        }
    }

    /**
     * Begins a stroke at view point (x, y), already lifted by cursorOffset. It records the start
     * for extendPath and clears redo history. In AUTO_CLEAR it hides the cursor marks, restarts
     * the outline when one is expected, and always cancels any running erase.
     */
    public final void startStroke(float x, float y) {
        this.lastX = x;
        this.lastY = y;
        this.redoStack.clear();
        this.redoButton.setEnabled(false);
        if (this.currentAction == DrawViewAction.AUTO_CLEAR) {
            this.circlePaint.setColor(Color.TRANSPARENT);
            this.fillPaint.setColor(Color.TRANSPARENT);
            if (this.autoSelectReady) {
                this.autoPath.reset();
                invalidate();
                this.autoSelectActive = false;
                this.autoStartX = x;
                this.autoStartY = y;
                this.autoPath.moveTo(x, y);
            }
            resetAutoTask();
            return;
        }
        DrawViewAction drawViewAction = this.currentAction;
        if (drawViewAction == DrawViewAction.REPAIR_CLEAR) {
            this.repairPath.moveTo(x, y);
            this.repairPreviewPath.moveTo(x, y);
        } else if (drawViewAction == DrawViewAction.MANUAL_CLEAR) {
            this.manualCirclePaint.setColor(this.accentColor);
            this.cursorX = x;
            this.cursorY = y;
            this.manualPath.moveTo(x, y);
        }
    }

    /**
     * Commits the stroke for the current mode. MANUAL_CLEAR and REPAIR_CLEAR render the path into
     * a new bitmap, push it to history and make it current. AUTO_CLEAR closes the outline and
     * prepares the colour erase. Exceptions are swallowed, which can leave a path unreset or a
     * width unrestored.
     */
    public final void finishStroke() {
        DrawViewAction drawViewAction = this.currentAction;
        if (drawViewAction == DrawViewAction.MANUAL_CLEAR) {
            try {
                this.circlePaint.setColor(Color.TRANSPARENT);
                this.fillPaint.setColor(Color.TRANSPARENT);
                this.manualCirclePaint.setColor(Color.TRANSPARENT);
                // Extends the path to the last accepted point, because extendPath stops each curve
                // at a midpoint.
                this.manualPath.lineTo(this.lastX, this.lastY);
                Matrix matrix = new Matrix();
                this.imageMatrix.invert(matrix);
                this.imageMatrix.getValues(this.matrixValues);
                // values[0] is the x scale. imageMatrix is built here only from scales and
                // translations, so it equals the zoom. At 2x zoom a 60 px brush becomes 30 bitmap
                // pixels, which matches its size on screen.
                this.matrixScale = this.matrixValues[0];
                // The stroke is applied in bitmap coordinates, so undo the zoom on its width.
                float strokeWidth = this.eraserPaint.getStrokeWidth();
                this.eraserPaint.setStrokeWidth(strokeWidth / this.matrixScale);
                // canvasWidth and canvasHeight equal the cropped bitmap size, so this scratch
                // bitmap lines up pixel for pixel with currentBitmap.
                Bitmap erased = Bitmap.createBitmap(this.canvasWidth, this.canvasHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(erased);
                canvas.drawBitmap(this.currentBitmap, 0.0f, 0.0f, (Paint) null);
                this.manualPath.transform(matrix);
                canvas.drawPath(this.manualPath, this.eraserPaint);
                // History and display each get their own bitmap created from the scratch one,
                // which is then recycled.
                this.undoStack.add(Bitmap.createBitmap(erased));
                this.currentBitmap = Bitmap.createBitmap(erased);
                erased.recycle();
                this.manualPath.reset();
                this.undoButton.setEnabled(true);
                if (this.undoStack.size() > 10) {
                    this.undoStack.get(0).recycle();
                    this.undoStack.remove(0);
                    ArrayList<Bitmap> keptEntries = new ArrayList<>();
                    keptEntries.add(this.undoStack.get(1));
                    keptEntries.add(this.undoStack.get(2));
                    keptEntries.add(this.undoStack.get(3));
                    keptEntries.add(this.undoStack.get(4));
                    keptEntries.add(this.undoStack.get(5));
                    keptEntries.add(this.undoStack.get(6));
                    keptEntries.add(this.undoStack.get(7));
                    keptEntries.add(this.undoStack.get(8));
                    keptEntries.add(this.undoStack.get(9));
                    this.undoStack.clear();
                    for (int i = 0; i < keptEntries.size(); i++) {
                        this.undoStack.add(keptEntries.get(i));
                    }
                }
                // The screen-space width is restored, so the next stroke's preview and its
                // conversion start from the brush size.
                this.eraserPaint.setStrokeWidth(strokeWidth);
                this.circlePaint.setColor(this.accentColor);
                this.fillPaint.setColor(this.accentColor);
            } catch (Exception ignored) {
            }
        } else if (drawViewAction == DrawViewAction.REPAIR_CLEAR) {
            try {
                this.circlePaint.setColor(Color.TRANSPARENT);
                this.fillPaint.setColor(Color.TRANSPARENT);
                this.repairPath.lineTo(this.lastX, this.lastY);
                this.repairPreviewPath.lineTo(this.lastX, this.lastY);
                // The on-screen preview is cleared at once; only repairPath is committed.
                this.repairPreviewPath.reset();
                Matrix inverseMatrix = new Matrix();
                this.imageMatrix.invert(inverseMatrix);
                this.imageMatrix.getValues(this.matrixValues);
                this.matrixScale = this.matrixValues[0];
                float repairStrokeWidth = this.repairPaint.getStrokeWidth();
                this.repairPaint.setStrokeWidth(repairStrokeWidth / this.matrixScale);
                this.repairPath.transform(inverseMatrix);
                // Paint the stroke, then keep only the mask bitmap's pixels under it.
                Bitmap restored = Bitmap.createBitmap(this.canvasWidth, this.canvasHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(restored);
                canvas.drawPath(this.repairPath, this.repairPaint);
                // With SRC_IN, the mask bitmap is kept only where the stroke already drew pixels,
                // leaving mask pixels in the stroke's shape on a transparent background. The
                // xfermode is removed again right after.
                this.repairPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                Bitmap bitmap = this.maskBitmap;
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, 0.0f, 0.0f, this.repairPaint);
                }
                this.repairPaint.setXfermode(null);
                Bitmap merged = Bitmap.createBitmap(this.canvasWidth, this.canvasHeight, Bitmap.Config.ARGB_8888);
                Canvas mergedCanvas = new Canvas(merged);
                mergedCanvas.drawBitmap(this.currentBitmap, 0.0f, 0.0f, (Paint) null);
                // The restored pixels are drawn over the current image with normal blending, so
                // they fill the holes the stroke covers.
                mergedCanvas.drawBitmap(restored, 0.0f, 0.0f, (Paint) null);
                this.undoStack.add(Bitmap.createBitmap(merged));
                this.currentBitmap = Bitmap.createBitmap(merged);
                restored.recycle();
                merged.recycle();
                this.repairPath.reset();
                this.undoButton.setEnabled(true);
                if (this.undoStack.size() > 10) {
                    this.undoStack.get(0).recycle();
                    this.undoStack.remove(0);
                    ArrayList<Bitmap> keptEntries = new ArrayList<>();
                    keptEntries.add(this.undoStack.get(1));
                    keptEntries.add(this.undoStack.get(2));
                    keptEntries.add(this.undoStack.get(3));
                    keptEntries.add(this.undoStack.get(4));
                    keptEntries.add(this.undoStack.get(5));
                    keptEntries.add(this.undoStack.get(6));
                    keptEntries.add(this.undoStack.get(7));
                    keptEntries.add(this.undoStack.get(8));
                    keptEntries.add(this.undoStack.get(9));
                    this.undoStack.clear();
                    for (int i = 0; i < keptEntries.size(); i++) {
                        this.undoStack.add(keptEntries.get(i));
                    }
                }
                this.repairPaint.setStrokeWidth(repairStrokeWidth);
                this.circlePaint.setColor(this.whiteColor);
                this.fillPaint.setColor(this.whiteColor);
            } catch (Exception ignored) {
            }
        } else if (drawViewAction == DrawViewAction.AUTO_CLEAR) {
            try {
                if (this.autoSelectReady) {
                    // Closes the outline by joining the last point to the start, so the Region
                    // built from it is a closed area. The shape is saved in autoPathBackup, and
                    // the dashed animation starts.
                    this.autoSelectActive = true;
                    this.autoPath.lineTo(this.lastX, this.lastY);
                    this.autoPath.lineTo(this.autoStartX, this.autoStartY);
                    this.autoSelectReady = true;
                    this.autoButton.setEnabled(false);
                    this.statusText.setTextColor(this.hostActivity.getResources().getColor(ColorRes.white_text_color));
                    this.dashHandler.sendEmptyMessage(0);
                    this.autoPathBackup.set(this.autoPath);
                    // Setting 300 sends every later EraseTask down its full-image branch, where
                    // the colour test always passes and the outline alone decides what clears.
                    colorTolerance = 300.0f;
                    this.circlePaint.setColor(this.accentColor);
                    this.fillPaint.setColor(this.accentColor);
                }
            } catch (Exception ignored) {
            }
        }
    }
}
