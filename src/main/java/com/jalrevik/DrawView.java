/*
 * Implements an image-erasing canvas whose edit mode is chosen through setAction from the four
 * DrawViewAction values. Touches drive one lifecycle: ACTION_DOWN calls startStroke, each move
 * calls addStrokePoint and updateMagnifier, and ACTION_UP calls finishStroke. For manual and
 * repair strokes, finishStroke maps the stroke into bitmap coordinates by inverting imageMatrix,
 * draws it into a new currentBitmap and pushes a copy onto undoStack. In auto mode the finished
 * stroke becomes a closed lasso, and a later tap starts ColorEraseTask on a background thread; it
 * clears pixels near the tapped color inside or outside that lasso and swaps its result in on the
 * UI thread. The view reads captureRegion, topBar and the static originalBitmap from the hosting
 * CutSelfie15OutActivity, and activity, clearButton, hintText, the undo and redo buttons and
 * loadingView must be assigned before touches or mode changes reach it.
 */
package com.jalrevik;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff.Mode;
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
import app.resource.ColorResources;
import app.resource.LayoutIds;
import app.cutout.save.ViewIdRes;
import app.editor.base.state.EditFlags;
import app.util.DensityUtils;

import com.base.common.UI.MagnifierView;
import com.base.common.loading.RotateLoading;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class DrawView extends View {
    /**
     * Static color tolerance read by ColorEraseTask through getTolerance. It starts at 25, and
     * finishStroke sets it to 300 once a lasso is closed; at 300 every channel difference (at most
     * 255) passes the tolerance test, so only the lasso region decides what is erased.
     */
    public static float penSizeMax = 25.0f;
    /**
     * True while the user is drawing a lasso in AUTO_CLEAR mode. Touches extend autoPath only
     * while it is set, and startAutoErase acts on taps only while it is clear; setAction clears it
     * when leaving auto mode.
     */
    public boolean autoActive;
    /**
     * Gate so only one ColorEraseTask is started at once; startAutoErase clears it, and
     * onPostExecute or resetTouchState set it again.
     */
    public boolean canStartTask = true;
    /**
     * Vertical distance in pixels between the finger and the point actually drawn, so strokes and
     * the cursor ring sit above the fingertip; every stroke coordinate is the touch y minus this
     * value.
     */
    public int cursorOffset = DensityUtils.dp2px(32.5f);
    /**
     * Bitmap shown and edited, in bitmap coordinates; onDraw maps it through imageMatrix.
     * finishStroke and ColorEraseTask replace it with new bitmaps rather than drawing into it.
     */
    public Bitmap currentBitmap;
    public Paint cursorPaint;
    public float cursorX;
    public float cursorY;
    public LinearLayout autoExcludeLayout;
    public LinearLayout manualLayout;
    public TextView hintText;
    public ImageView clearButton;
    public ImageView undoButton;
    public ImageView redoButton;
    /**
     * Source of pixels for repair strokes: finishStroke draws it through the stroke shape with
     * SRC_IN. setAction and rescaleBitmap rebuild it as a copy of scaledOriginal or
     * originalBitmap.
     */
    public Bitmap maskBitmap;
    public RotateLoading loadingView;
    /**
     * The activity's original image cropped to the view size; used as the mask source when
     * CutSelfie15OutActivity.useAltHistory is false.
     */
    public Bitmap scaledOriginal;
    /**
     * Copy of currentBitmap taken at rescale time; used as the mask source when useAltHistory is
     * true.
     */
    public Bitmap originalBitmap;
    public Paint fillPaint;
    public MagnifierView magnifier;
    public PopupWindow magnifierPopup;
    /**
     * Square crop of sourceCrop around the touch point, shown inside the magnifier popup; recycled
     * and replaced on every magnifier update.
     */
    public Bitmap magnifierBitmap;
    /**
     * Scratch matrix built from savedMatrix on each move and then copied into imageMatrix.
     */
    public Matrix tempMatrix = new Matrix();
    /**
     * Position of the first pointer at ACTION_DOWN; pinch moves pan by the first pointer's offset
     * from here.
     */
    public float panStartX = 0.0f;
    public float panStartY = 0.0f;
    /**
     * Original image at alpha 55, drawn under currentBitmap in repair mode so erased areas faintly
     * show what a repair stroke will restore.
     */
    public Bitmap repairPreview;
    public boolean showRepairPreview = true;
    public float[] matrixValues = new float[9];
    /**
     * Region captured by the activity for the magnifier; recycled before each new capture.
     */
    public Bitmap sourceCrop;
    public PointF pinchCenter = new PointF();
    /**
     * The magnifier is shown and updated only while this is true; it starts false.
     */
    public boolean touchEnabled = false;
    /**
     * Transform from bitmap to view coordinates used to draw currentBitmap. Pinch gestures change
     * it; finishStroke and ColorEraseTask invert it to map view-space paths back onto bitmap
     * pixels.
     */
    public Matrix imageMatrix = new Matrix();
    public DrawViewAction action;
    public int imageWidth;
    public int imageHeight;
    /**
     * Finger distance when the second pointer went down; each pinch move scales by the current
     * distance divided by this.
     */
    public float initialPinchDistance = 1.0f;
    /**
     * Dash phase advanced by animationHandler so the lasso outline appears to crawl.
     */
    public int dashPhase = 1;
    /**
     * Horizontal scale read from imageMatrix at stroke end, used to convert brush widths from
     * screen pixels to bitmap pixels.
     */
    public float currentScale = 1.0f;
    public Paint manualPaint;
    public int accentColor;
    public int whiteColor;
    /**
     * Latest manual stroke point in view coordinates, where onDraw places the brush-sized tip
     * circle.
     */
    public float strokeX;
    public float strokeY;

    /**
     * AUTO_CLEAR draws a lasso and erases by color on tap, MANUAL_CLEAR erases along the stroke,
     * and REPAIR_CLEAR paints mask pixels back along the stroke. ZOOM matches none of the mode
     * branches in the stroke, commit or drawing code, so no stroke is recorded under it.
     */
    public enum DrawViewAction {
        AUTO_CLEAR,
        MANUAL_CLEAR,
        REPAIR_CLEAR,
        ZOOM
    }
    public Activity activity;
    public int bitmapHeight;
    public int bitmapWidth;
    /**
     * Radius of the on-screen cursor ring in pixels; setBrushSize keeps it at half the stroke
     * width.
     */
    public int brushRadius = 30;
    /**
     * Touch-down position, compared on release to tell a tap from a drag.
     */
    public float downX,downY;

    /**
     * strokePath holds the manual erase stroke in view coordinates; repairPath holds the repair
     * stroke and is transformed into bitmap coordinates on release.
     */
    public Path strokePath, repairPath;

    /**
     * eraserPaint removes pixels, repairEraserPaint shapes the committed repair stroke,
     * repairPaint previews it on screen, and dashPaint draws the lasso outline.
     */
    public Paint eraserPaint,repairEraserPaint,repairPaint, dashPaint, hairlinePaint;

    /**
     * repairStrokePath mirrors repairPath for the on-screen preview only; autoPath is the lasso
     * being drawn or shown, and savedAutoPath keeps the last closed lasso so returning to auto
     * mode can restore it.
     */
    public Path repairStrokePath,autoPath,savedAutoPath;

    /**
     * Finger position in auto mode, used for the small circle at the open end of the lasso.
     */
    public float autoCursorX, autoCursorY;

    public Paint autoCursorPaint;
    /**
     * Side of the magnifier crop and popup, a sixth of the screen height.
     */
    public int magnifierSize;
    public int screenHeight;
    public int screenWidth;
    /**
     * Last point accepted into the current path; addStrokePoint measures the 4 px step from here
     * and uses it as the curve control point.
     */
    public float lastX, lastY;
    /**
     * Latest color-erase task; startAutoErase replaces it and resetTouchState cancels it.
     */
    public ColorEraseTask eraseTask;

    /**
     * Lasso start point, joined to the last point when the lasso is closed.
     */
    public float autoStartX,autoStartY;
    /**
     * True once the lasso is closed; onDraw then clips the dashed outline to the lasso and hides
     * the end circle.
     */
    public boolean clipped;
    /**
     * Bitmaps after each committed edit, oldest first, trimmed when they grow past 10. redoList is
     * emptied whenever a new edit starts.
     */
    public ArrayList<Bitmap> undoStack = new ArrayList<>();
    public ArrayList<Bitmap> redoList = new ArrayList<>();

    /**
     * Whether the last tap fell inside the lasso; ColorEraseTask erases inside the lasso when true
     * and outside it when false.
     */
    public boolean inSelection = false;
    // Animates the dashed selection outline
    public Handler animationHandler = new Handler() {
        // Each message advances the dash phase by 5, redraws, and posts itself again after 50 ms,
        // so the outline keeps moving until setAction or refreshBitmap calls removeMessages(0).
        // With the 20 px on, 30 px off pattern, each step shifts the dashes by a tenth of their 50
        // px period.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (dashPhase == 150) {
                dashPhase = 1;
            }
            dashPhase = dashPhase + 5;
            dashPaint.setPathEffect(new DashPathEffect(new float[]{20f, 30f}, (float) dashPhase));
            invalidate();
            animationHandler.sendEmptyMessageDelayed(0, 50);
        }
    };
    public View magnifierLayout;
    /**
     * One-shot flags so the magnifier popup is dismissed only once when the finger enters a top
     * corner; entering one corner re-arms the other corner's flag, and dismissMagnifier re-arms
     * both.
     */
    public boolean leftEdgeHit = true;
    public boolean rightEdgeHit = true;
    /**
     * 0 is idle, 1 a single-finger stroke and 2 a two-finger pinch; ACTION_MOVE and ACTION_UP act
     * only on the matching mode.
     */
    public int touchMode = 0;
    /**
     * imageMatrix saved at ACTION_DOWN or ACTION_POINTER_DOWN; each move rebuilds imageMatrix from
     * it.
     */
    public Matrix savedMatrix = new Matrix();
    public SeekBar sizeSeekBar;

    /**
     * Sets up every paint, the five paths and the magnifier layout; the bitmaps, the activity and
     * the UI widgets are assigned later.
     */
    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.accentColor = context.getResources().getColor(ColorResources.accent_color);
        this.whiteColor = context.getResources().getColor(ColorResources.white_text_color);
        this.strokePath = new Path();
        this.repairPath = new Path();
        this.repairStrokePath = new Path();
        this.autoPath = new Path();
        this.savedAutoPath = new Path();
        this.eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.eraserPaint.setDither(true);
        this.eraserPaint.setColor(Color.BLACK);
        // DST_OUT clears the destination wherever the stroke is drawn, so a stroke drawn with this
        // paint erases pixels instead of painting black.
        this.eraserPaint.setXfermode(new PorterDuffXfermode(Mode.DST_OUT));
        this.eraserPaint.setStyle(Style.STROKE);
        this.eraserPaint.setStrokeJoin(Join.ROUND);
        this.eraserPaint.setStrokeCap(Cap.ROUND);
        // Like eraserPaint but with no transfer mode, so it lays down an opaque shape;
        // finishStroke uses that shape to cut out mask pixels.
        this.repairEraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.repairEraserPaint.setDither(true);
        this.repairEraserPaint.setColor(Color.BLACK);
        this.repairEraserPaint.setStyle(Style.STROKE);
        this.repairEraserPaint.setStrokeJoin(Join.ROUND);
        this.repairEraserPaint.setStrokeCap(Cap.ROUND);
        this.repairPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.repairPaint.setDither(true);
        this.repairPaint.setColor(this.accentColor);
        this.repairPaint.setStyle(Style.STROKE);
        this.repairPaint.setStrokeJoin(Join.ROUND);
        this.repairPaint.setStrokeCap(Cap.ROUND);
        this.dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dashPaint.setDither(true);
        this.dashPaint.setColor(this.accentColor);
        this.dashPaint.setStyle(Style.STROKE);
        this.dashPaint.setStrokeJoin(Join.ROUND);
        this.dashPaint.setStrokeCap(Cap.ROUND);
        // Draws 20 px dashes separated by 30 px gaps; animationHandler replaces the effect with a
        // moving phase.
        this.dashPaint.setPathEffect(new DashPathEffect(new float[]{20f, 30f}, 1.0f));
        this.dashPaint.setStrokeWidth(10.0f);
        this.autoCursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.autoCursorPaint.setColor(this.accentColor);
        this.autoCursorPaint.setStyle(Style.STROKE);
        this.autoCursorPaint.setStrokeWidth(DensityUtils.dp2px(2.0f));
        this.autoCursorPaint.setStrokeJoin(Join.ROUND);
        this.autoCursorPaint.setStrokeCap(Cap.ROUND);
        this.hairlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.hairlinePaint.setColor(-2130706433);
        this.hairlinePaint.setStrokeWidth(DensityUtils.dp2px(1.0f));
        this.hairlinePaint.setStyle(Style.STROKE);
        this.hairlinePaint.setStrokeJoin(Join.ROUND);
        this.hairlinePaint.setStrokeCap(Cap.ROUND);
        this.manualPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.manualPaint.setColor(this.accentColor);
        this.manualPaint.setStyle(Style.STROKE);
        this.manualPaint.setStrokeJoin(Join.ROUND);
        this.manualPaint.setStrokeCap(Cap.ROUND);
        this.manualPaint.setStrokeWidth(DensityUtils.dp2px(2.0f));
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setStyle(Style.FILL);
        this.fillPaint.setColor(this.accentColor);
        this.fillPaint.setStrokeJoin(Join.ROUND);
        this.fillPaint.setStrokeCap(Cap.ROUND);
        this.cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.cursorPaint.setStyle(Style.STROKE);
        this.cursorPaint.setColor(this.accentColor);
        this.cursorPaint.setStrokeWidth(DensityUtils.dp2px(2.0f));
        this.cursorPaint.setStrokeJoin(Join.ROUND);
        this.cursorPaint.setStrokeCap(Cap.ROUND);
        this.screenWidth = AppPrefsUtils.getRealScreenWidth();
        this.screenHeight = AppPrefsUtils.getRealScreenHeight();
        // For example, a screen 1920 px tall gives a 320 px magnifier.
        this.magnifierSize = this.screenHeight / 6;
        // Inflated without a parent because it becomes the content of the PopupWindow built in
        // showMagnifierPopup.
        this.magnifierLayout = LayoutInflater.from(context).inflate(LayoutIds.pop_magnifier, null);
        this.magnifier = (MagnifierView) this.magnifierLayout.findViewById(ViewIdRes.magnifier_view);
    }

    /**
     * Recycles the previous crop, hides the finger dot by making fillPaint transparent, and asks
     * the hosting activity, which must be a CutSelfie15OutActivity, to capture the region for (x,
     * y). The result is both stored in sourceCrop and returned. dismissMagnifier later gives the
     * dot its color back.
     */
    public final Bitmap loadSourceCrop(int x, int y) {
        if (this.sourceCrop != null) {
            this.sourceCrop.recycle();
        }
        this.fillPaint.setColor(Color.TRANSPARENT);
        invalidate();
        return this.sourceCrop = ((CutSelfie15OutActivity) this.activity).captureRegion(x, y);
    }

    /**
     * Called on touch-down. It captures the area, cuts a magnifierSize square centred on (x, y)
     * and opens the popup at the left edge; it does nothing while touchEnabled is false.
     */
    public final void showMagnifier(int x, int y) {
        if (this.touchEnabled) {
            int leftX;
            int topY;
            this.sourceCrop = loadSourceCrop(x, y);
            // Keeps the crop inside the image: with magnifierSize 320 and imageWidth 1080, x = 100
            // gives -60 and becomes 0, while x = 1000 gives 840, which leaves only 240 px, so it
            // becomes 760.
            leftX = x - (this.magnifierSize / 2);
            if (leftX <= 0) {
                leftX = 0;
            } else if (this.imageWidth - leftX <= this.magnifierSize) {
                leftX = this.imageWidth - this.magnifierSize;
            }
            topY = y - (this.magnifierSize / 2);
            if (topY <= 0) {
                topY = 0;
            } else if (this.imageHeight - topY <= this.magnifierSize) {
                topY = this.imageHeight - this.magnifierSize;
            }
            Bitmap bitmap = this.sourceCrop;
            int i = this.magnifierSize;
            // A failed crop, such as one that runs past sourceCrop's edges or runs out of memory,
            // is swallowed and the popup still opens.
            try {
                if (this.magnifierBitmap != null) {
                    this.magnifierBitmap.recycle();
                }
                this.magnifierBitmap = Bitmap.createBitmap(bitmap, leftX, topY, i, i);
            } catch (Exception | OutOfMemoryError e) {
            }
            // Both branches open the popup at x = 0; updateMagnifier moves it later.
            if (x >= this.screenHeight / 6 || y >= this.screenHeight / 6) {
                showMagnifierPopup(0);
            } else {
                showMagnifierPopup(0);
            }
        }
    }

    /**
     * Called for every move in a stroke. It recomputes the same clamped crop as showMagnifier,
     * pushes it into the magnifier view, and moves the popup when the finger enters a top corner.
     */
    public final void updateMagnifier(int x, int y) {
        if (this.touchEnabled) {
            int leftX;
            int topY;
            this.sourceCrop = loadSourceCrop(x, y);
            leftX = x - (this.magnifierSize / 2);
            if (leftX <= 0) {
                leftX = 0;
            } else if (this.imageWidth - leftX <= this.magnifierSize) {
                leftX = this.imageWidth - this.magnifierSize;
            }
            topY = y - (this.magnifierSize / 2);
            if (topY <= 0) {
                topY = 0;
            } else if (this.imageHeight - topY <= this.magnifierSize) {
                topY = this.imageHeight - this.magnifierSize;
            }
            Bitmap bitmap = this.sourceCrop;
            int i = this.magnifierSize;
            try {
                if (this.magnifierBitmap != null) {
                    this.magnifierBitmap.recycle();
                }
                this.magnifierBitmap = Bitmap.createBitmap(bitmap, leftX, topY, i, i);
            } catch (Exception | OutOfMemoryError e) {
            }
            // Move the popup to the opposite corner when the finger reaches the top-left corner
            if (x < this.screenHeight / 6 && y < this.screenHeight / 6) {
                // The flag makes the dismissal happen only on entry into the corner; later moves
                // inside the same corner just call showMagnifierPopup again.
                if (this.leftEdgeHit) {
                    this.leftEdgeHit = false;
                    this.rightEdgeHit = true;
                    if (!(this.magnifierPopup == null || !this.magnifierPopup.isShowing())) {
                        this.magnifierPopup.dismiss();
                    }
                }
                // screenWidth minus the popup width places the popup flush with the right screen
                // edge.
                showMagnifierPopup(this.screenWidth - (this.screenHeight / 6));
            }
            // And back to the left when it reaches the top-right corner
            if (x > this.imageWidth - (this.screenHeight / 6) && y < this.screenHeight / 6) {
                if (this.rightEdgeHit) {
                    this.rightEdgeHit = false;
                    this.leftEdgeHit = true;
                    if (!(this.magnifierPopup == null || !this.magnifierPopup.isShowing())) {
                        this.magnifierPopup.dismiss();
                    }
                }
                showMagnifierPopup(0);
            }
            // Refreshes the magnified image on every move, whether or not the popup moved.
            this.magnifier.setImageBitmap(this.magnifierBitmap);
        }
    }

    /**
     * Tolerance used by ColorEraseTask. It equals penSizeMax, so it is 25 until a lasso has been
     * closed and 300 after that.
     */
    public static float getTolerance() {
        return penSizeMax;
    }

    /**
     * These static accessors let the background task read view state through its WeakReference.
     */
    public static Bitmap getCurrentBitmap(DrawView currentView) {
        return currentView.currentBitmap;
    }

    public static Path getAutoPath(DrawView currentView) {
        return currentView.autoPath;
    }

    public static Matrix getImageMatrix(DrawView currentView) {
        return currentView.imageMatrix;
    }

    public static boolean isInSelection(DrawView view) {
        return view.inSelection;
    }

    /**
     * Draws in layers: the optional repair preview, then currentBitmap, then the live stroke or
     * lasso for the current mode, then the cursor. Both bitmaps go through imageMatrix, while the
     * strokes and cursor are drawn in view coordinates.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        if (!(this.currentBitmap == null || this.currentBitmap.isRecycled())) {
            // The faint original sits under currentBitmap, so it shows only where currentBitmap is
            // transparent.
            if (this.action == DrawViewAction.REPAIR_CLEAR && this.showRepairPreview && this.repairPreview != null) {
                canvas.drawBitmap(this.repairPreview, this.imageMatrix, null);
            }
            canvas.drawBitmap(this.currentBitmap, this.imageMatrix, null);
            if (this.action == DrawViewAction.MANUAL_CLEAR) {
                // Drawn with the DST_OUT eraser, the live path removes what was just drawn,
                // previewing the erase before finishStroke commits it.
                canvas.drawPath(this.strokePath, this.eraserPaint);
                if (!this.strokePath.isEmpty()) {
                    // Outline circle at the stroke tip with the eraser's radius; for example, a 40
                    // px stroke width gives a 20 px circle.
                    canvas.drawCircle(this.strokeX, this.strokeY, this.eraserPaint.getStrokeWidth() / 2.0f, this.manualPaint);
                }
            }
            if (this.action == DrawViewAction.REPAIR_CLEAR) {
                canvas.drawPath(this.repairStrokePath, this.repairPaint);
            }
            if (this.action == DrawViewAction.AUTO_CLEAR) {
                // Clipping to the closed lasso keeps only the inner half of the 10 px dashed
                // outline.
                if (this.clipped) {
                    canvas.save();
                    canvas.clipPath(this.autoPath);
                    canvas.drawPath(this.autoPath, this.dashPaint);
                    canvas.restore();
                } else {
                    canvas.drawPath(this.autoPath, this.dashPaint);
                    if (!this.autoPath.isEmpty()) {
                        // Small ring at the open end of the lasso, drawn cursorOffset above the
                        // finger, where the lasso is being extended.
                        canvas.drawCircle(this.autoCursorX, this.autoCursorY - ((float) cursorOffset), 30.0f, this.autoCursorPaint);
                    }
                }
            }
            if (this.action == DrawViewAction.MANUAL_CLEAR || this.action == DrawViewAction.REPAIR_CLEAR) {
                // A ring of brushRadius above the finger marks where the stroke lands; when
                // cursorOffset is non-zero, a 5 dp dot also marks the finger itself. Colors made
                // transparent by startStroke, loadSourceCrop or finishStroke hide these marks.
                if (this.cursorOffset == 0) {
                    canvas.drawCircle(this.cursorX, this.cursorY - ((float) this.cursorOffset), (float) this.brushRadius, this.cursorPaint);
                } else {
                    canvas.drawCircle(this.cursorX, this.cursorY - ((float) this.cursorOffset), (float) this.brushRadius, this.cursorPaint);
                    canvas.drawCircle(this.cursorX, this.cursorY, DensityUtils.dp2px(5.0f), this.fillPaint);
                }
            } else if (this.action == DrawViewAction.AUTO_CLEAR) {
                // Auto mode uses a fixed 30 px ring instead of the brush size.
                if (this.cursorOffset == 0) {
                    canvas.drawCircle(this.cursorX, this.cursorY - ((float) this.cursorOffset), 30.0f, this.cursorPaint);
                } else {
                    canvas.drawCircle(this.cursorX, this.cursorY - ((float) this.cursorOffset), 30.0f, this.cursorPaint);
                    canvas.drawCircle(this.cursorX, this.cursorY, DensityUtils.dp2px(5.0f), this.fillPaint);
                }
            }
        }
        canvas.restore();
    }

    /**
     * Refits currentBitmap each time the view is sized, which also covers a bitmap loaded before
     * the first layout.
     */
    @Override
    public void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        rescaleBitmap(newWidth, newHeight);
    }

    /**
     * Consumes every event, including all events while no bitmap is loaded. Single-finger input
     * draws strokes; a second finger switches to pinch zoom and discards the stroke in progress.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.currentBitmap == null) {
            return true;
        }
        // Masking strips the pointer index, so POINTER_DOWN and POINTER_UP match for any finger.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.touchMode = 1;
                this.downX = event.getX();
                this.downY = event.getY();
                this.panStartX = event.getX();
                this.panStartY = event.getY();
                // Single-finger moves rebuild imageMatrix from this copy, so the image stays still
                // while drawing.
                this.savedMatrix.set(this.imageMatrix);
                // In auto mode a stroke starts only while the lasso is being drawn; otherwise the
                // touch is kept only for tap detection in ACTION_UP.
                if (this.action == DrawViewAction.AUTO_CLEAR) {
                    if (this.autoActive) {
                        this.autoCursorX = event.getX();
                        this.autoCursorY = event.getY();
                        this.cursorX = event.getX();
                        this.cursorY = event.getY();
                        // Points are shifted up by cursorOffset so the path follows the ring drawn
                        // above the finger.
                        startStroke(event.getX(), event.getY() - ((float) this.cursorOffset));
                        showMagnifier((int) event.getX(), ((int) event.getY()) - this.cursorOffset);
                    }
                } else {
                    this.cursorX = event.getX();
                    this.cursorY = event.getY();
                    startStroke(event.getX(), event.getY() - ((float) this.cursorOffset));
                    showMagnifier((int) event.getX(), ((int) event.getY()) - this.cursorOffset);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Only a single-finger gesture commits; after a pinch, touchMode is already 0 and
                // the release does nothing.
                if (this.touchMode == 1) {
                    try {
                        // A release counts as a tap when both axes moved less than 10 px.
                        // startAutoErase then acts only in auto mode with the lasso drawing turned
                        // off.
                        if (Math.abs(event.getX() - this.downX) < 10.0f && Math.abs(event.getY() - this.downY) < 10.0f) {
                            startAutoErase(event.getX(), event.getY());
                        }
                        // Runs even after a tap; in auto mode with the lasso already closed,
                        // finishStroke only clears EditFlags.strokeActive.
                        finishStroke();
                        invalidate();
                    } catch (OutOfMemoryError e) {
                    }
                    // The magnifier is closed whether or not the commit succeeded.
                    dismissMagnifier();
                    this.touchMode = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.touchMode == 1) {
                    if (this.action == DrawViewAction.AUTO_CLEAR) {
                        if (this.autoActive) {
                            this.autoCursorX = event.getX();
                            this.autoCursorY = event.getY();
                            this.cursorX = event.getX();
                            this.cursorY = event.getY();
                            addStrokePoint(event.getX(), event.getY() - ((float) this.cursorOffset));
                            updateMagnifier((int) event.getX(), ((int) event.getY()) - this.cursorOffset);
                        }
                    } else {
                        this.cursorX = event.getX();
                        this.cursorY = event.getY();
                        addStrokePoint(event.getX(), event.getY() - ((float) this.cursorOffset));
                        updateMagnifier((int) event.getX(), ((int) event.getY()) - this.cursorOffset);
                    }
                    // Resetting to savedMatrix on every move keeps the image fixed for the whole
                    // stroke.
                    this.tempMatrix.set(this.savedMatrix);
                    this.imageMatrix.set(this.tempMatrix);
                    invalidate();
                } else if (this.touchMode == 2) {
                    // Entering a pinch throws away the partial strokes, so they are never
                    // committed.
                    dismissMagnifier();
                    this.strokePath.reset();
                    this.repairStrokePath.reset();
                    this.repairPath.reset();
                    float spacing = getPinchDistance(event);
                    this.tempMatrix.set(this.savedMatrix);
                    // For example, fingers that started 200 px apart and are now 300 px apart give
                    // a scale of 1.5 around the initial midpoint; the first finger's travel since
                    // ACTION_DOWN is then added as a pan.
                    float scale = spacing / this.initialPinchDistance;
                    this.tempMatrix.postScale(scale, scale, this.pinchCenter.x, this.pinchCenter.y);
                    this.tempMatrix.postTranslate(event.getX() - this.panStartX, event.getY() - this.panStartY);
                    this.imageMatrix.set(this.tempMatrix);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                dismissMagnifier();
                // Cancel closes the magnifier and stops move handling without committing the
                // stroke.
                this.touchMode = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                this.touchMode = 2;
                // Distance and midpoint are fixed here; every later move scales relative to them,
                // starting from savedMatrix.
                this.initialPinchDistance = getPinchDistance(event);
                this.pinchCenter.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
                this.savedMatrix.set(this.imageMatrix);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the gesture; the remaining finger is ignored until a
                // new ACTION_DOWN.
                dismissMagnifier();
                this.touchMode = 0;
                break;
        }
        return true;
    }

    /**
     * Switches the mode and resets mode-specific state. Leaving auto mode ends lasso drawing,
     * clears the shown lasso and stops the dash animation; entering it restores the last closed
     * lasso and restarts the animation. It then sets the cursor colors and rebuilds maskBitmap for
     * the new mode. Leaving auto mode dereferences clearButton, hintText and activity, so these
     * must be set first.
     */
    public void setAction(DrawViewAction leftRightDraw) {
        this.action = leftRightDraw;
        if (this.action != DrawViewAction.AUTO_CLEAR) {
            this.autoActive = false;
            this.clearButton.setEnabled(false);
            this.hintText.setTextColor(this.activity.getResources().getColor(ColorResources.white_text_color));
            this.autoPath.reset();
            invalidate();
            this.animationHandler.removeMessages(0);
        } else {
            // Leaving auto mode clears only autoPath, so savedAutoPath brings back the last closed
            // lasso here.
            this.autoPath.set(this.savedAutoPath);
            invalidate();
            this.animationHandler.sendEmptyMessage(0);
        }
        // Repair mode uses white cursor colors and always takes its mask from scaledOriginal,
        // leaving maskBitmap unchanged when scaledOriginal is null.
        if (this.action == DrawViewAction.REPAIR_CLEAR) {
            this.cursorPaint.setColor(whiteColor);
            this.fillPaint.setColor(whiteColor);
            if (this.scaledOriginal != null) {
                this.maskBitmap = Bitmap.createBitmap(this.scaledOriginal);
                return;
            }
            return;
        }
        this.cursorPaint.setColor(this.accentColor);
        this.fillPaint.setColor(this.accentColor);
        // Other modes take the mask from originalBitmap or scaledOriginal, depending on the
        // activity's static useAltHistory flag, and keep the old mask if the chosen source is
        // null.
        if (CutSelfie15OutActivity.useAltHistory) {
            if (this.originalBitmap != null) {
                this.maskBitmap = Bitmap.createBitmap(this.originalBitmap);
            }
        } else if (this.scaledOriginal != null) {
            this.maskBitmap = Bitmap.createBitmap(this.scaledOriginal);
        }
    }

    /**
     * Stops the loading spinner if it is visible (0 is View.VISIBLE), cancels any running erase
     * task and allows a new one. startStroke calls it whenever a touch begins in auto mode.
     */
    public void resetTouchState() {
        if (this.loadingView.getVisibility() == 0) {
            this.loadingView.stop();
            this.loadingView.setVisibility(View.GONE);
        }
        if (this.eraseTask != null) {
            this.eraseTask.cancel(true);
            this.eraseTask = null;
        }
        this.canStartTask = true;
    }

    /**
     * Drops both the shown and the saved lasso and stops the dash animation; currentBitmap itself
     * is not changed.
     */
    public void refreshBitmap() {
        this.autoPath.reset();
        this.savedAutoPath.reset();
        invalidate();
        this.animationHandler.removeMessages(0);
    }

    /**
     * Copies the given bitmap, fits it to the view and starts a fresh history with both buttons
     * disabled. Before the first layout getWidth() is 0, so rescaleBitmap does nothing and
     * onSizeChanged fits the bitmap later. Exceptions and out-of-memory errors are swallowed,
     * leaving whatever steps had already completed.
     */
    public void loadBitmap(Bitmap bitmap) {
        try {
            this.currentBitmap = Bitmap.createBitmap(bitmap);
            rescaleBitmap(getWidth(), getHeight());
            this.undoStack.clear();
            this.redoList.clear();
            this.redoButton.setEnabled(false);
            this.undoButton.setEnabled(false);
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * Replaces the three stroke paints with copies carrying the new width and sets the cursor
     * radius to half of it by integer division, so a width of 45 gives a radius of 22. The width
     * is in screen pixels; finishStroke divides it by the zoom before drawing into the bitmap.
     */
    public void setBrushSize(int width) {
        this.eraserPaint = new Paint(this.eraserPaint);
        this.eraserPaint.setStrokeWidth((float) width);
        this.repairEraserPaint = new Paint(this.repairEraserPaint);
        this.repairEraserPaint.setStrokeWidth((float) width);
        this.repairPaint = new Paint(this.repairPaint);
        this.repairPaint.setStrokeWidth((float) width);
        this.brushRadius = width / 2;
        invalidate();
    }

    /**
     * Euclidean distance between pointers 0 and 1; for example, (0, 0) and (30, 40) give 50. The
     * event must carry at least two pointers.
     */
    public final float getPinchDistance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((double) ((dx * dx) + (dy * dy)));
    }

    /**
     * Replaces currentBitmap with the result of AppPrefsUtils.centerCropBitmap for the given size,
     * then rebuilds the size fields, the mask source, maskBitmap and repairPreview. It does
     * nothing for a zero or negative size or a null or recycled bitmap. If the crop returns null,
     * currentBitmap becomes null, and errors after that point are swallowed.
     */
    public final void rescaleBitmap(int width, int height) {
        if (width > 0 && height > 0 && this.currentBitmap != null) {
            if (!this.currentBitmap.isRecycled()) {
                Bitmap resized = AppPrefsUtils.centerCropBitmap(this.currentBitmap, width, height);
                this.currentBitmap = resized;
                if (resized != null) {
                    try {
                        this.currentBitmap.setHasAlpha(true);
                        // imageWidth/Height drive the magnifier clamping and bitmapWidth/Height
                        // size the bitmaps built in finishStroke; both pairs get the same values
                        // here.
                        this.imageWidth = this.currentBitmap.getWidth();
                        this.imageHeight = this.currentBitmap.getHeight();
                        this.bitmapWidth = this.currentBitmap.getWidth();
                        this.bitmapHeight = this.currentBitmap.getHeight();
                        if (CutSelfie15OutActivity.useAltHistory) {
                            this.originalBitmap = Bitmap.createBitmap(this.currentBitmap);
                            this.maskBitmap = Bitmap.createBitmap(this.originalBitmap);
                        } else {
                            // Without useAltHistory, both the mask and the repair preview come
                            // from the activity's static originalBitmap, cropped to the same size
                            // as currentBitmap.
                            this.scaledOriginal = Bitmap.createBitmap(AppPrefsUtils.centerCropBitmap(CutSelfie15OutActivity.originalBitmap, width, height));
                            this.maskBitmap = Bitmap.createBitmap(this.scaledOriginal);
                        }
                        this.repairPreview = CutSelfie15OutActivity.setBitmapAlpha(AppPrefsUtils.centerCropBitmap(CutSelfie15OutActivity.originalBitmap, width, height), 55);
                        // Places the cursor three quarters across and a quarter down, dividing
                        // first: a 1080 x 1440 image gives (810, 360).
                        this.cursorX = (float) ((this.imageWidth / 4) * 3);
                        this.cursorY = (float) ((this.imageHeight / 4) * 1);
                        invalidate();
                    } catch (OutOfMemoryError | Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Extends the current mode's path with a smoothed segment. A point is accepted only when it is
     * at least 4 px from the last accepted point on either axis; smaller moves are dropped without
     * updating lastX/lastY, so they build up until one reaches 4 px.
     */
    public final void addStrokePoint(float x, float y) {
        if (this.action == DrawViewAction.MANUAL_CLEAR) {
            // The tip circle follows every point, including points the 4 px filter drops.
            this.strokeX = x;
            this.strokeY = y;
            float dx = Math.abs(x - this.lastX);
            float dy = Math.abs(y - this.lastY);
            if (dx >= 4.0f || dy >= 4.0f) {
                // The last point is the control point and the midpoint is the end, giving a smooth
                // curve: last (100, 100) and new (110, 100) add quadTo(100, 100, 105, 100).
                this.strokePath.quadTo(this.lastX, this.lastY, (this.lastX + x) / 2.0f, (this.lastY + y) / 2.0f);
                this.lastX = x;
                this.lastY = y;
            }
        } else if (this.action == DrawViewAction.REPAIR_CLEAR) {
            if (Math.abs(x - this.lastX) >= 4.0f || Math.abs(y - this.lastY) >= 4.0f) {
                // Both repair paths receive the same segment; repairPath is later mapped to bitmap
                // space, while repairStrokePath stays on screen as the preview.
                this.repairPath.quadTo(this.lastX, this.lastY, (this.lastX + x) / 2.0f, (this.lastY + y) / 2.0f);
                this.repairStrokePath.quadTo(this.lastX, this.lastY, (this.lastX + x) / 2.0f, (this.lastY + y) / 2.0f);
                this.lastX = x;
                this.lastY = y;
            }
        } else if (this.action == DrawViewAction.AUTO_CLEAR && this.autoActive) {
            if (Math.abs(x - this.lastX) >= 4.0f || Math.abs(y - this.lastY) >= 4.0f) {
                this.autoPath.quadTo(this.lastX, this.lastY, (this.lastX + x) / 2.0f, (this.lastY + y) / 2.0f);
                this.lastX = x;
                this.lastY = y;
            }
        }
    }

    /**
     * Begins a stroke at (x, y) in view coordinates: records the start as lastX/lastY, empties the
     * redo history and moves the current mode's path to the start point.
     */
    public final void startStroke(float x, float y) {
        this.lastX = x;
        this.lastY = y;
        this.redoList.clear();
        this.redoButton.setEnabled(false);
        if (this.action == DrawViewAction.AUTO_CLEAR) {
            // Makes the cursor ring and dot transparent; later calls such as finishStroke,
            // dismissMagnifier or setAction set visible colors again.
            this.cursorPaint.setColor(Color.TRANSPARENT);
            this.fillPaint.setColor(Color.TRANSPARENT);
            if (this.autoActive) {
                // A new lasso replaces the old one and is open again, so onDraw stops clipping and
                // shows the end circle.
                this.autoPath.reset();
                invalidate();
                this.clipped = false;
                this.autoStartX = x;
                this.autoStartY = y;
                this.autoPath.moveTo(x, y);
            }
            // Any touch in auto mode cancels a running color erase and hides its spinner.
            resetTouchState();
        } else if (this.action == DrawViewAction.REPAIR_CLEAR) {
            this.repairPath.moveTo(x, y);
            this.repairStrokePath.moveTo(x, y);
        } else if (this.action == DrawViewAction.MANUAL_CLEAR) {
            // Restores the tip circle's color, which finishStroke makes transparent.
            this.manualPaint.setColor(this.accentColor);
            this.strokeX = x;
            this.strokeY = y;
            this.strokePath.moveTo(x, y);
        }
    }

    /**
     * Closes the popup only if it is showing. It then re-arms both corner flags and gives the
     * finger dot its mode color again after loadSourceCrop made it transparent.
     */
    public void dismissMagnifier() {
        if (this.magnifierPopup != null && this.magnifierPopup.isShowing()) {
            this.leftEdgeHit = true;
            this.rightEdgeHit = true;
            this.magnifierPopup.dismiss();
            if (this.action == DrawViewAction.REPAIR_CLEAR) {
                this.fillPaint.setColor(whiteColor);
            } else {
                this.fillPaint.setColor(this.accentColor);
            }
            invalidate();
        }
    }

    /**
     * Creates the popup on first use as a non-focusable square the size of the magnifier, then
     * shows it just below the activity's topBar at horizontal offset posX, with gravity 0.
     * Exceptions and out-of-memory errors are swallowed, so the magnifier may simply not appear.
     */
    public final void showMagnifierPopup(int posX) {
        try {
            if (this.magnifierPopup == null) {
                this.magnifierPopup = new PopupWindow(this.magnifierLayout, this.screenHeight / 6, this.screenHeight / 6, false);
                // measure(0, 0) measures the content with an unspecified size before the first
                // show.
                this.magnifierLayout.measure(0, 0);
            }
            if (this.magnifierBitmap != null) {
                this.magnifier.setImageBitmap(this.magnifierBitmap);
            }
            this.magnifierPopup.showAtLocation(((CutSelfie15OutActivity) this.activity).topBar, 0, posX, ((CutSelfie15OutActivity) this.activity).topBar.getHeight());
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    /**
     * Commits the stroke of the current mode. Manual and repair strokes are mapped from view to
     * bitmap coordinates through the inverse of imageMatrix and drawn into a new bitmap that
     * becomes currentBitmap, and a separate copy is pushed onto undoStack; an auto-mode stroke
     * closes the lasso instead. Exceptions inside a branch are swallowed.
     */
    public final void finishStroke() {
        DrawViewAction drawViewAction = this.action;
        Canvas canvas;
        Matrix invert;
        float oldWidth_ = -1;
        int d;
        if (drawViewAction == DrawViewAction.MANUAL_CLEAR) {
            try {
                this.cursorPaint.setColor(Color.TRANSPARENT);
                this.fillPaint.setColor(Color.TRANSPARENT);
                this.manualPaint.setColor(Color.TRANSPARENT);
                // Adds the final stretch that the 4 px filter may have held back.
                this.strokePath.lineTo(this.lastX, this.lastY);
                invert = new Matrix();
                this.imageMatrix.invert(invert);
                this.imageMatrix.getValues(this.matrixValues);
                // In this view imageMatrix is only scaled uniformly and translated, so
                // matrixValues[0], the x scale, is the zoom factor.
                this.currentScale = this.matrixValues[0];
                oldWidth_ = this.eraserPaint.getStrokeWidth();
                // Stroke is drawn in bitmap space, so undo the current zoom on its width
                this.eraserPaint.setStrokeWidth(oldWidth_ / this.currentScale);
                // A fresh bitmap of the current size receives currentBitmap and then the erase, so
                // the old bitmap is not modified.
                Bitmap strokeBmp = Bitmap.createBitmap(this.bitmapWidth, this.bitmapHeight, Config.ARGB_8888);
                canvas = new Canvas(strokeBmp);
                canvas.drawBitmap(this.currentBitmap, 0.0f, 0.0f, null);
                // Transforms the path in place; it is reset right after drawing.
                this.strokePath.transform(invert);
                canvas.drawPath(this.strokePath, this.eraserPaint);
                // The undo entry and currentBitmap are two separate copies of the result, and the
                // scratch bitmap is then recycled.
                this.undoStack.add(Bitmap.createBitmap(strokeBmp));
                this.currentBitmap = Bitmap.createBitmap(strokeBmp);
                strokeBmp.recycle();
                this.strokePath.reset();
                this.undoButton.setEnabled(true);
                ArrayList tmp;
                // Once the stack exceeds 10 entries, the oldest is recycled and removed, then the
                // entries at indices 1 to 9 are copied back, leaving 9 bitmaps.
                if (this.undoStack.size() > 10) {
                    this.undoStack.get(0).recycle();
                    this.undoStack.remove(0);
                    tmp = new ArrayList();

                    d=0;
                    while(d<9){
                        tmp.add(undoStack.get(1+d));
                        d=d+1;
                    }

                    this.undoStack.clear();
                    Iterator it = tmp.iterator();
                    while (it.hasNext()) {
                        this.undoStack.add((Bitmap) it.next());
                    }
                }
                // Restores the screen-space width divided above, so the next stroke and onDraw use
                // the width from setBrushSize.
                this.eraserPaint.setStrokeWidth(oldWidth_);
                this.cursorPaint.setColor(this.accentColor);
                this.fillPaint.setColor(this.accentColor);
            } catch (Exception e) {
            }
        } else if (this.action == DrawViewAction.REPAIR_CLEAR) {
            try {
                this.cursorPaint.setColor(Color.TRANSPARENT);
                this.fillPaint.setColor(Color.TRANSPARENT);
                this.repairPath.lineTo(this.lastX, this.lastY);
                this.repairStrokePath.lineTo(this.lastX, this.lastY);
                // The preview path is emptied because the committed result will show in
                // currentBitmap.
                this.repairStrokePath.reset();
                invert = new Matrix();
                this.imageMatrix.invert(invert);
                this.imageMatrix.getValues(this.matrixValues);
                this.currentScale = this.matrixValues[0];
                oldWidth_ = this.repairEraserPaint.getStrokeWidth();
                // As with the eraser, 40 px on screen at zoom 2 becomes 20 px in the bitmap.
                this.repairEraserPaint.setStrokeWidth(oldWidth_ / this.currentScale);
                this.repairPath.transform(invert);
                Bitmap repairBmp = Bitmap.createBitmap(this.bitmapWidth, this.bitmapHeight, Config.ARGB_8888);
                canvas = new Canvas(repairBmp);
                // The stroke is drawn opaque on a transparent bitmap, giving a stroke-shaped
                // coverage mask.
                canvas.drawPath(this.repairPath, this.repairEraserPaint);
                // Fill the stroke with the matching pixels of the mask image
                this.repairEraserPaint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
                if (this.maskBitmap != null) {
                    // With a null mask, the black stroke shape itself is what gets composited.
                    canvas.drawBitmap(this.maskBitmap, 0.0f, 0.0f, this.repairEraserPaint);
                }
                // The transfer mode is removed again so the next stroke draws its shape normally.
                this.repairEraserPaint.setXfermode(null);
                Bitmap curBmp = Bitmap.createBitmap(this.bitmapWidth, this.bitmapHeight, Config.ARGB_8888);
                canvas = new Canvas(curBmp);
                canvas.drawBitmap(this.currentBitmap, 0.0f, 0.0f, null);
                // Drawn over currentBitmap, the masked stroke puts the mask's pixels back where
                // the stroke went.
                canvas.drawBitmap(repairBmp, 0.0f, 0.0f, null);
                this.undoStack.add(Bitmap.createBitmap(curBmp));
                this.currentBitmap = Bitmap.createBitmap(curBmp);
                repairBmp.recycle();
                curBmp.recycle();
                this.repairPath.reset();
                this.undoButton.setEnabled(true);
                if (this.undoStack.size() > 10) {
                    this.undoStack.get(0).recycle();
                    this.undoStack.remove(0);
                    ArrayList tmp = new ArrayList();

                    d=0;
                    while(d<9){
                        tmp.add(undoStack.get(1+d));
                        d=d+1;
                    }

                    this.undoStack.clear();
                    Iterator it = tmp.iterator();
                    while (it.hasNext()) {
                        this.undoStack.add((Bitmap) it.next());
                    }
                }
                this.repairEraserPaint.setStrokeWidth(oldWidth_);
                // The cursor colors return to white, the repair-mode color.
                this.cursorPaint.setColor(this.whiteColor);
                this.fillPaint.setColor(this.whiteColor);
            } catch (Exception e) {
            }
        } else if (this.action == DrawViewAction.AUTO_CLEAR) {
            try {
                if (this.autoActive) {
                    // Closes the lasso: a line to the last point and one back to the start make a
                    // closed shape, and clipped switches onDraw to the clipped outline.
                    this.clipped = true;
                    this.autoPath.lineTo(this.lastX, this.lastY);
                    this.autoPath.lineTo(this.autoStartX, this.autoStartY);
                    this.autoActive = true;
                    this.clearButton.setEnabled(false);
                    this.hintText.setTextColor(this.activity.getResources().getColor(ColorResources.white_text_color));
                    this.animationHandler.sendEmptyMessage(0);
                    // Saved so setAction can restore the lasso after a mode switch.
                    this.savedAutoPath.set(this.autoPath);
                    // The value 300 is the signal ColorEraseTask checks to switch to a
                    // whole-image, lasso-bounded erase. It stays set for later taps, because
                    // penSizeMax is static.
                    penSizeMax = 300.0f;
                    this.cursorPaint.setColor(this.accentColor);
                    this.fillPaint.setColor(this.accentColor);
                }
            } catch (Exception e) {
            }
        }
        // Runs after every commit, whatever the mode and even after a swallowed error.
        EditFlags.strokeActive = false;
    }

    /**
     * Runs a color erase for a tap at (x, y), only in auto mode once the lasso is closed. It
     * records whether the tap lies inside the lasso, which decides the side ColorEraseTask erases,
     * then starts the task unless one is already in progress. The redo history is cleared for
     * every tap in every mode.
     */
    public final void startAutoErase(float x, float y) {
        this.redoList.clear();
        this.redoButton.setEnabled(false);
        if (this.action == DrawViewAction.AUTO_CLEAR && !this.autoActive) {
            Region op = new Region();
            // The lasso becomes a region bounded by the bitmap size and is tested with the tap
            // point, both in view coordinates. An empty lasso gives an empty region, so
            // inSelection becomes false.
            op.setPath(this.autoPath, new Region(0, 0, this.bitmapWidth, this.bitmapHeight));
            if (op.contains((int) x, (int) y)) {
                this.inSelection = true;
            } else {
                this.inSelection = false;
            }
            // Only one erase task at a time. The flag is cleared again by onPostExecute or
            // resetTouchState; taps in between are ignored.
            if (this.canStartTask) {
                this.canStartTask = false;
                // eraseTask is not cleared when a task finishes, so after the first run this
                // branch is skipped and the old task is cancelled and replaced below.
                if (this.eraseTask == null) {
                    this.eraseTask = new ColorEraseTask(this);
                    this.eraseTask.execute(new Integer[]{Integer.valueOf((int) x), Integer.valueOf((int) y)});
                    return;
                }
                this.eraseTask.cancel(true);
                this.eraseTask = null;
                this.eraseTask = new ColorEraseTask(this);
                this.eraseTask.execute(new Integer[]{Integer.valueOf((int) x), Integer.valueOf((int) y)});
            }
        }
    }

    // Clears every pixel whose color lies within the tolerance of the tapped pixel
    public static class ColorEraseTask extends AsyncTask<Integer, Void, Bitmap> {
        /**
         * Held weakly; every callback calls get() and relies on the view still being reachable.
         */
        public WeakReference<DrawView> viewRef;

        public ColorEraseTask(DrawView view) {
            this.viewRef = new WeakReference<>(view);
        }

        /**
         * Runs on the UI thread before the scan, blocking further tasks and showing the spinner.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.viewRef.get().canStartTask = false;
            this.viewRef.get().loadingView.setVisibility(View.VISIBLE);
            this.viewRef.get().loadingView.start();
        }

        /**
         * Runs off the UI thread. It copies all pixels of currentBitmap, takes the color at the
         * tapped point and maps the lasso into bitmap coordinates with the inverse of imageMatrix.
         * It sets to 0 (fully transparent) each scanned pixel whose four channels all fall within
         * the tolerance and whose position is inside the lasso when inSelection is true, or
         * outside it when false. It returns a new bitmap, or currentBitmap itself if anything
         * throws.
         */
        @Override
        public Bitmap doInBackground(Integer... params) {
            Bitmap result = null;
            try {
                Bitmap in;
                int startingHeight;
                int color;
                int alphaToFill;
                int redToFill;
                int greenToFill;
                int blueToFill;
                int[] out;
                int width;
                int height;
                int x;
                int y;
                int pos;
                int A;
                int R;
                int G;
                int B;
                // With tolerance 300 every row is scanned; otherwise only a band around the tapped
                // row is scanned.
                if (DrawView.penSizeMax == 300.0f) {
                    in = DrawView.getCurrentBitmap(this.viewRef.get());
                    // The tap coordinates are used directly as pixel indices; a point outside the
                    // bitmap throws, and the catch below returns currentBitmap unchanged.
                    color = in.getPixel(params[0].intValue(), params[1].intValue());
                    width = in.getWidth();
                    height = in.getHeight();
                    out = new int[(width * height)];
                    in.getPixels(out, 0, width, 0, 0, width, height);
                    alphaToFill = Color.alpha(color);
                    redToFill = Color.red(color);
                    greenToFill = Color.green(color);
                    blueToFill = Color.blue(color);
                    Path refPath = new Path();
                    refPath.set(DrawView.getAutoPath(this.viewRef.get()));
                    Matrix inverse = new Matrix();
                    DrawView.getImageMatrix(this.viewRef.get()).invert(inverse);
                    refPath.transform(inverse);
                    Region eraseArea = new Region();
                    eraseArea.setPath(refPath, new Region(0, 0, width, height));
                    y = 0;
                    while (y < height) {
                        x = 0;
                        while (x < width) {
                            pos = (y * width) + x;
                            // The four variables are reused out of order: R holds alpha, G red, B
                            // green and A blue.
                            A = out[pos];
                            R = Color.alpha(A);
                            G = Color.red(A);
                            B = Color.green(A);
                            A = Color.blue(A);
                            // isInSelection picks the side: outside the lasso when false, inside
                            // it when true; the same channel tests apply in both branches.
                            if (!DrawView.isInSelection(this.viewRef.get())) {
                                if (!eraseArea.contains(x, y)) {
                                    // Each channel must lie strictly inside (fill - tolerance,
                                    // fill + tolerance). With tolerance 25 and a tapped red of
                                    // 100, red values from 76 to 124 pass; with 300 every value
                                    // from 0 to 255 passes, so only the region test matters.
                                    if ((((float) alphaToFill) - DrawView.getTolerance() < ((float) R)) && (((float) R) < ((float) alphaToFill) + DrawView.getTolerance())) {
                                        if ((((float) redToFill) - DrawView.getTolerance() < ((float) G)) && (((float) G) < ((float) redToFill) + DrawView.getTolerance())) {
                                            if ((((float) greenToFill) - DrawView.getTolerance() < ((float) B)) && (((float) B) < ((float) greenToFill) + DrawView.getTolerance())) {
                                                if ((((float) blueToFill) - DrawView.getTolerance() < ((float) A)) && (((float) A) < ((float) blueToFill) + DrawView.getTolerance())) {
                                                    out[pos] = 0;
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (eraseArea.contains(x, y) && (((float) alphaToFill) - DrawView.getTolerance() < ((float) R)) && (((float) R) < ((float) alphaToFill) + DrawView.getTolerance())) {
                                if ((((float) redToFill) - DrawView.getTolerance() < ((float) G)) && (((float) G) < ((float) redToFill) + DrawView.getTolerance())) {
                                    if ((((float) greenToFill) - DrawView.getTolerance() < ((float) B)) && (((float) B) < ((float) greenToFill) + DrawView.getTolerance())) {
                                        if ((((float) blueToFill) - DrawView.getTolerance() < ((float) A)) && (((float) A) < ((float) blueToFill) + DrawView.getTolerance())) {
                                            out[pos] = 0;
                                        }
                                    }
                                }
                            }
                            x++;
                        }
                        y++;
                    }
                    // Pixels that are unscanned or do not match keep their copied values, so the
                    // result is the whole image with only the matches cleared.
                    result = Bitmap.createBitmap(width, height, Config.ARGB_8888);
                    result.setPixels(out, 0, width, 0, 0, width, height);
                } else {
                    in = DrawView.getCurrentBitmap(this.viewRef.get());
                    // Only scan a band around the touched row
                    startingHeight = params[1].intValue() - DensityUtils.dp2px(100.0f);
                    if (startingHeight <= 0) {
                        startingHeight = 0;
                    }
                    int endHeight = params[1].intValue() + DensityUtils.dp2px(100.0f);
                    if (endHeight >= in.getHeight()) {
                        endHeight = in.getHeight();
                    }
                    color = in.getPixel(params[0].intValue(), params[1].intValue());
                    width = in.getWidth();
                    height = in.getHeight();
                    out = new int[(width * height)];
                    in.getPixels(out, 0, width, 0, 0, width, height);
                    alphaToFill = Color.alpha(color);
                    redToFill = Color.red(color);
                    greenToFill = Color.green(color);
                    blueToFill = Color.blue(color);
                    Path refPath = new Path();
                    refPath.set(DrawView.getAutoPath(this.viewRef.get()));
                    Matrix inverse = new Matrix();
                    DrawView.getImageMatrix(this.viewRef.get()).invert(inverse);
                    refPath.transform(inverse);
                    Region eraseArea = new Region();
                    eraseArea.setPath(refPath, new Region(0, 0, width, height));
                    y = startingHeight;
                    while (y < endHeight) {
                        x = 0;
                        while (x < width) {
                            pos = (y * width) + x;
                            A = out[pos];
                            R = Color.alpha(A);
                            G = Color.red(A);
                            B = Color.green(A);
                            A = Color.blue(A);
                            if (!DrawView.isInSelection(this.viewRef.get())) {
                                if (!eraseArea.contains(x, y)) {
                                    if ((((float) alphaToFill) - DrawView.getTolerance() < ((float) R)) && (((float) R) < ((float) alphaToFill) + DrawView.getTolerance())) {
                                        if ((((float) redToFill) - DrawView.getTolerance() < ((float) G)) && (((float) G) < ((float) redToFill) + DrawView.getTolerance())) {
                                            if ((((float) greenToFill) - DrawView.getTolerance() < ((float) B)) && (((float) B) < ((float) greenToFill) + DrawView.getTolerance())) {
                                                if ((((float) blueToFill) - DrawView.getTolerance() < ((float) A)) && (((float) A) < ((float) blueToFill) + DrawView.getTolerance())) {
                                                    out[pos] = 0;
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (eraseArea.contains(x, y) && (((float) alphaToFill) - DrawView.getTolerance() < ((float) R)) && (((float) R) < ((float) alphaToFill) + DrawView.getTolerance())) {
                                if ((((float) redToFill) - DrawView.getTolerance() < ((float) G)) && (((float) G) < ((float) redToFill) + DrawView.getTolerance())) {
                                    if ((((float) greenToFill) - DrawView.getTolerance() < ((float) B)) && (((float) B) < ((float) greenToFill) + DrawView.getTolerance())) {
                                        if ((((float) blueToFill) - DrawView.getTolerance() < ((float) A)) && (((float) A) < ((float) blueToFill) + DrawView.getTolerance())) {
                                            out[pos] = 0;
                                        }
                                    }
                                }
                            }
                            x++;
                        }
                        y++;
                    }
                    result = Bitmap.createBitmap(width, height, Config.ARGB_8888);
                    result.setPixels(out, 0, width, 0, 0, width, height);
                }
            } catch (Exception exception) {
                // On failure the current bitmap is returned unchanged, and onPostExecute still
                // records it as an undo entry.
                result = DrawView.getCurrentBitmap(this.viewRef.get());
            } catch (OutOfMemoryError e) {
                result = DrawView.getCurrentBitmap(this.viewRef.get());
            }
            return result;
        }

        /**
         * Runs on the UI thread. The result becomes both currentBitmap and the newest undo entry,
         * the spinner stops and new tasks are allowed again. Unlike finishStroke, the undo entry
         * and currentBitmap are the same Bitmap object.
         */
        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            this.viewRef.get().undoStack.add(result);
            this.viewRef.get().currentBitmap = result;
            this.viewRef.get().undoButton.setEnabled(true);
            this.viewRef.get().loadingView.stop();
            this.viewRef.get().loadingView.setVisibility(View.GONE);
            this.viewRef.get().invalidate();
            // Same trim as finishStroke: past 10 entries, the oldest is recycled and removed, then
            // indices 1 to 9 are copied back, leaving 9.
            if (this.viewRef.get().undoStack.size() > 10) {
                this.viewRef.get().undoStack.get(0).recycle();
                this.viewRef.get().undoStack.remove(0);
                ArrayList tmp = new ArrayList();
                tmp.add(this.viewRef.get().undoStack.get(1));
                tmp.add(this.viewRef.get().undoStack.get(2));
                tmp.add(this.viewRef.get().undoStack.get(3));
                tmp.add(this.viewRef.get().undoStack.get(4));
                tmp.add(this.viewRef.get().undoStack.get(5));
                tmp.add(this.viewRef.get().undoStack.get(6));
                tmp.add(this.viewRef.get().undoStack.get(7));
                tmp.add(this.viewRef.get().undoStack.get(8));
                tmp.add(this.viewRef.get().undoStack.get(9));
                this.viewRef.get().undoStack.clear();
                Iterator it = tmp.iterator();
                while (it.hasNext()) {
                    this.viewRef.get().undoStack.add((Bitmap) it.next());
                }
            }
            // Set last, after the history and display have been updated.
            this.viewRef.get().canStartTask = true;
        }
    }

}
