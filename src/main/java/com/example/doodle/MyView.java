/*
 * Turns finger touches over a background image into drawn strokes. Touches are mapped from view
 * pixels into image pixels and grown into a Path while one finger is down. On lift, the stroke is
 * saved as one or more DrawAction records whose style is copied from the live Paint objects.
 * renderPaths replays every record in order into a fresh mergedBitmap, and onDraw layers the
 * background, mergedBitmap, the stroke in progress and a cursor ring under the offset and scale
 * that onSizeChanged computes. A second finger hands the image to the gesture layout for pan and
 * zoom, and the next one-finger touch locks it again. The setters keep the group of paints in
 * step, the stamp tool needs loadBrushBitmaps to have filled stampBitmaps, and the eraser draws
 * live through bufferCanvas, which resetEraserCanvas must rebind after each rebuild of
 * mergedBitmap.
 */
package com.example.doodle;

import app.media.MediaUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import app.strings.AppHelpers;
import app.ui.res.DrawAction;
import app.drawable.DrawableIds;
import app.ui.res.ImageState;

import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.GestureFrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Sketch drawing view with path tools, eraser, undo/redo, and export rendering.
 */
public class MyView extends View {
    /**
     * Field initialisers run right after the View constructor, so the view must be created with a
     * MappingActivity as its context or construction fails with ClassCastException; touch and size
     * handlers write to its sideLayout, circleView and zoom fields.
     */
    public MappingActivity activity = (MappingActivity) getContext();
    /**
     * Image the strokes are drawn over; renderPaths does nothing while it is null and sizes
     * mergedBitmap from it, and onSizeChanged derives the fit scale from its dimensions.
     */
    public Bitmap backgroundBitmap;
    /**
     * Holds strokes only, rebuilt from scratch by renderPaths after every lift; null until the
     * first rebuild, and also the bitmap the live eraser writes into through bufferCanvas.
     */
    public Bitmap mergedBitmap;
    /**
     * Stroke width in image pixels and half the side of each stamp bitmap; setBrushSize spreads it
     * to the paints, and loadBrushBitmaps raises 0 to 5.
     */
    public int brushSize = 100;
    /**
     * Applied by setBrushColor to the stroke, dashed, soft and wide paints; the glow core and
     * shadow keep their own fixed colours.
     */
    public int brushColor = Color.WHITE;
    public int brushAlpha = 255;
    /**
     * Radius for strokePaint's BlurMaskFilter, except in modes 4 and 5 where setBlurRadius uses a
     * fixed 1.
     */
    public int blurRadius = 1;
    public GestureFrameLayout gestureView;
    /**
     * In eraser mode, wraps mergedBitmap so onDraw's live erasing changes those pixels directly;
     * rebound by resetEraserCanvas.
     */
    public Canvas bufferCanvas;
    /**
     * Copied from brushAlpha by setBrushAlpha and applied to the secondary paints; it is 1 until
     * the first setBrushAlpha call.
     */
    public int currentAlpha = 1;
    /**
     * 1 while a single finger draws, 2 once a second finger lands, 0 after a pointer lifts or the
     * gesture is cancelled; only state 1 extends, previews or records a stroke.
     */
    public int touchState = 1;
    public float downX, downY;
    /**
     * Image-space point where the last stamp was placed in mode 7, used for the spacing test on
     * each move.
     */
    public float lastStampX = 0, lastStampY = 0;
    /**
     * Cursor ring radius in image pixels: defaultCursorRadius while drawing, 0 after lift.
     */
    public int cursorRadius = 50;
    /**
     * scale maps image pixels to view pixels and is set by onSizeChanged; baseScale holds the
     * gesture controller's zoom as read in resetSettings.
     */
    public float scale = 1, baseScale = 1;
    public float offsetX, offsetY;
    /**
     * 1 plain stroke, 2 eraser, 3 dashed, 4 shadow plus stroke, 5 bitmap-shaded pattern, 6
     * three-layer glow, 7 stamps; the same numbers serve as DrawAction types, with 62 and 63 added
     * for the outer glow layers.
     */
    public int toolMode = 1;
    /**
     * Only supplies style fields when a stamp stroke is recorded; replay draws stamps with each
     * stamp's own alpha, so this paint's alpha of 0 does not hide them.
     */
    public Paint stampRecordPaint;
    public Paint stampPaint;
    /**
     * Picks which of the 24 stamp sets loadBrushBitmaps decodes, counting from 1.
     */
    public int brushIndex = 1;
    public int colorIndex;
    public Bitmap[] paintBitmaps = new Bitmap[8];
    // The coloured frames of the textured brushes are missing from the art, so each colour uses the plain frames.
    public int[][] brushFrameIds = {
            {DrawableIds.s5_1, DrawableIds.s5_2, DrawableIds.s5_3, DrawableIds.s5_4, DrawableIds.s5_5, DrawableIds.s5_6, DrawableIds.s5_7, DrawableIds.s5_8},
            {DrawableIds.s6_1, DrawableIds.s6_2, DrawableIds.s6_3, DrawableIds.s6_4, DrawableIds.s6_5, DrawableIds.s6_6, DrawableIds.s6_7, DrawableIds.s6_8},
            {DrawableIds.s7_1, DrawableIds.s7_2, DrawableIds.s7_3, DrawableIds.s7_4, DrawableIds.s7_1, DrawableIds.s7_2, DrawableIds.s7_3, DrawableIds.s7_4},
            {DrawableIds.s8_1, DrawableIds.s8_2, DrawableIds.s8_3, DrawableIds.s8_4, DrawableIds.s8_1, DrawableIds.s8_2, DrawableIds.s8_3, DrawableIds.s8_4},
            {DrawableIds.s9_1, DrawableIds.s9_2, DrawableIds.s9_3, DrawableIds.s9_4, DrawableIds.s9_5, DrawableIds.s9_6, DrawableIds.s9_7, DrawableIds.s9_8},
            {DrawableIds.s10_1, DrawableIds.s10_2, DrawableIds.s10_3, DrawableIds.s10_4, DrawableIds.s10_1, DrawableIds.s10_2, DrawableIds.s10_3, DrawableIds.s10_4},
            {DrawableIds.s11_1, DrawableIds.s11_2, DrawableIds.s11_3, DrawableIds.s11_4, DrawableIds.s11_5, DrawableIds.s11_6, DrawableIds.s11_7, DrawableIds.s11_8},
            {DrawableIds.s12_1, DrawableIds.s12_2, DrawableIds.s12_3, DrawableIds.s12_4, DrawableIds.s12_5, DrawableIds.s12_6, DrawableIds.s12_7, DrawableIds.s12_8},
            {DrawableIds.s13_1, DrawableIds.s13_2, DrawableIds.s13_3, DrawableIds.s13_4, DrawableIds.s13_5, DrawableIds.s13_6, DrawableIds.s13_7, DrawableIds.s13_8},
            {DrawableIds.s14_1, DrawableIds.s14_2, DrawableIds.s14_3, DrawableIds.s14_4, DrawableIds.s14_5, DrawableIds.s14_6, DrawableIds.s14_7, DrawableIds.s14_8},
            {DrawableIds.s15_1, DrawableIds.s15_2, DrawableIds.s15_3, DrawableIds.s15_4, DrawableIds.s15_1, DrawableIds.s15_2, DrawableIds.s15_4, DrawableIds.s15_4},
            {DrawableIds.s16_1, DrawableIds.s16_2, DrawableIds.s16_3, DrawableIds.s16_4, DrawableIds.s16_5, DrawableIds.s16_6, DrawableIds.s16_7, DrawableIds.s16_8},
            {DrawableIds.s17_1, DrawableIds.s17_2, DrawableIds.s17_3, DrawableIds.s17_4, DrawableIds.s17_5, DrawableIds.s17_6, DrawableIds.s17_7, DrawableIds.s17_8},
            {DrawableIds.s18_1, DrawableIds.s18_2, DrawableIds.s18_3, DrawableIds.s18_4, DrawableIds.s18_1, DrawableIds.s18_2, DrawableIds.s18_3, DrawableIds.s18_4},
            {DrawableIds.s19_1, DrawableIds.s19_2, DrawableIds.s19_3, DrawableIds.s19_4, DrawableIds.s19_5, DrawableIds.s19_6, DrawableIds.s19_7, DrawableIds.s19_8},
            {DrawableIds.s20_1, DrawableIds.s20_2, DrawableIds.s20_3, DrawableIds.s20_4, DrawableIds.s20_5, DrawableIds.s20_6, DrawableIds.s20_7, DrawableIds.s20_8},
            {DrawableIds.s21_1, DrawableIds.s21_2, DrawableIds.s21_3, DrawableIds.s21_4, DrawableIds.s21_1, DrawableIds.s21_2, DrawableIds.s21_3, DrawableIds.s21_4},
            {DrawableIds.s22_1, DrawableIds.s22_2, DrawableIds.s22_3, DrawableIds.s22_4, DrawableIds.s22_5, DrawableIds.s22_6, DrawableIds.s22_7, DrawableIds.s22_8},
            {DrawableIds.s23_1, DrawableIds.s23_2, DrawableIds.s23_3, DrawableIds.s23_4, DrawableIds.s23_5, DrawableIds.s23_6, DrawableIds.s23_7, DrawableIds.s23_8},
            {DrawableIds.s24_1, DrawableIds.s24_2, DrawableIds.s24_3, DrawableIds.s24_4, DrawableIds.s24_1, DrawableIds.s24_2, DrawableIds.s24_3, DrawableIds.s24_4}
    };
    /**
     * Each of these names is assigned the same brushFrameIds array object, so a write through any
     * one is seen through all; the table's rows start at brush 5, so row r holds the eight frame
     * ids of brush r + 5.
     */
    public int[][] loadPaintIdsWHITE = brushFrameIds, loadPaintIdsBLACK = brushFrameIds, loadPaintIdsColor = brushFrameIds,
            loadPaintIdsRED = brushFrameIds, loadPaintIdsORANGE = brushFrameIds, loadPaintIdsYELLOW = brushFrameIds,
            loadPaintIdsGREEN = brushFrameIds, loadPaintIdsBLUE = brushFrameIds, loadPaintIdsBLUE_DEEP = brushFrameIds,
            loadPaintIdsPURPLE = brushFrameIds, loadPaintIdsRED_DEEP = brushFrameIds, loadPaintIdsORANGE_DEEP = brushFrameIds,
            loadPaintIdsPINK = brushFrameIds, loadPaintIdsGREEN_GRAY = brushFrameIds, loadPaintIdsBLUE_COLD = brushFrameIds,
            loadPaintIdsGRAY = brushFrameIds;
    /**
     * Starting frame of the current stamp stroke, drawn at touch-down; both the live preview and
     * the recorded stamps cycle onward from it.
     */
    public int stampIndex = 0;
    /**
     * True from touch-down until the first move.
     */
    public boolean pendingSegment;
    /**
     * Set on touch-down and cleared on a one-finger lift; onDraw previews the stroke and cursor
     * only while it is true and touchState is 1.
     */
    public boolean drawing;
    /**
     * A new Path is made on every touch-down, and recordPath stores this reference, so each record
     * keeps its own path; resetting it in place would change every record that shares it.
     */
    public Path currentPath;
    /**
     * Previous sample in image pixels; it is the current end of currentPath and the control point
     * of the next segment.
     */
    public float lastX, lastY;
    public Paint strokePaint;
    public Paint eraserPaint;
    public float moveX, moveY;
    public Paint cursorPaint;
    public Paint shadowPaint;
    public Paint glowPaint;
    public Paint softPaint;
    public Paint wideBlurPaint;
    public Paint dashedPaint;
    public Paint patternPaint;
    /**
     * Shader source for mode 5; each pattern action stores the reference current at lift, so a
     * later reassignment does not change recorded strokes.
     */
    public Bitmap patternBitmap;
    /**
     * Scratch slot reused by each pass of loadBrushBitmaps; afterwards it holds the last frame
     * built.
     */
    public Bitmap brushBitmap;
    public float cursorX, cursorY;
    /**
     * paths holds recorded actions in drawing order and is what renderPaths replays; the sizes of
     * paths and redoPaths feed updateMaxPathCount and canRedo.
     */
    public List<DrawAction> paths, redoPaths;
    /**
     * Display size in pixels from the constructor, passed on to circleView in onSizeChanged.
     */
    public int screenWidth, screenHeight;
    /**
     * Largest total of paths plus redoPaths seen by updateMaxPathCount, which only ever raises it.
     */
    public int maxPathCount;
    /**
     * Image-space stamp centres of the stroke in progress, read by onDraw for the preview; cleared
     * on lift and while a second finger moves.
     */
    public List<Float> stampXs, stampYs;
    /**
     * ImageState records of the current stamp stroke; a new list is made at each touch-down, so
     * the DrawAction recorded at lift keeps its own list.
     */
    public List<ImageState> stamps;

    /**
     * Eight scaled frames from loadBrushBitmaps, indexed by the frame counter in onDraw and
     * renderPaths, so it must be filled before stamping.
     */
    public List<Bitmap> stampBitmaps;

    public int defaultCursorRadius = 50;
    /**
     * Passes null attributes to the two-argument constructor, which passes style 0 to the full
     * one.
     */
    public MyView(Context c){
        this(c,null);
    }

    /**
     * Raises maxPathCount to the total of recorded and redoable actions; with redo empty that
     * total is just paths.size(). Example: 4 paths and 2 redo entries with maxPathCount 5 raise it
     * to 6, while the same state with maxPathCount 7 leaves it unchanged.
     */
    public void updateMaxPathCount() {
        if (redoPaths.size()==0) {
            if (paths.size() > maxPathCount) {
                maxPathCount = paths.size();
            }
            return;
        }
        if (redoPaths.size()>0) {
            if (paths.size() + redoPaths.size() > maxPathCount) {
                maxPathCount = paths.size() + redoPaths.size();
            }
            return;
        }

    }
    /**
     * Acts only in eraser mode. It binds bufferCanvas to the current mergedBitmap so the live
     * eraser alters those pixels; with no recorded actions or no mergedBitmap yet, the canvas has
     * no bitmap to draw into. It must run again after renderPaths replaces mergedBitmap or when
     * the tool changes, or bufferCanvas keeps the bitmap it held before.
     */
    public void resetEraserCanvas(){//резинка
        if (toolMode==2) {
            if (paths.size() > 0) {
                if (mergedBitmap != null) {
                    bufferCanvas = new Canvas(mergedBitmap);//новый с переданным mergedBitmap
                } else {
                    bufferCanvas = new Canvas();//пустой canvas без bitmap
                }
            } else {
                bufferCanvas = new Canvas();//пустой canvas без bitmap
            }
        }
    }
    /**
     * Applies one alpha to the stroke, cursor and every effect paint. eraserPaint is left out so
     * it keeps alpha 0, which its DST_IN mode needs in order to clear pixels.
     */
    public void setBrushAlpha(int alpha) {
        brushAlpha = alpha;
        currentAlpha = brushAlpha;
        strokePaint.setAlpha(brushAlpha);
        cursorPaint.setAlpha(currentAlpha);
        patternPaint.setAlpha(currentAlpha);
        glowPaint.setAlpha(currentAlpha);
        softPaint.setAlpha(currentAlpha);
        wideBlurPaint.setAlpha(currentAlpha);
        dashedPaint.setAlpha(currentAlpha);
        shadowPaint.setAlpha(currentAlpha);
    }
    /**
     * Rebuilds the dash pattern from the current brushSize, with dashes brushSize long and gaps
     * twice that; size 100 gives 100 on and 200 off. setBrushSize does not call it, so the pattern
     * keeps its old size until this runs.
     */
    public void updateDashEffect() {
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{brushSize, brushSize * 2}, 0);
        dashedPaint.setPathEffect(dashPathEffect);
    }
    /**
     * Handles every touch here and always returns true, consuming the event. Each event first
     * turns view pixels into image pixels by undoing onDraw's translate-then-scale: with offset
     * (0, 250) and scale 0.5, a touch at (50, 300) maps to (100, 100).
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        cursorX = (event.getX() - offsetX) / scale;
        cursorY = (event.getY() - offsetY) / scale;
        invalidate();
        // Masking strips the pointer index bits, so a second finger's down and up match
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN: // первое нажатие на экран (первый палец)
                touchState = 1;
                // Locks pan and zoom so a single finger draws instead of moving the image, and
                // reads the current zoom.
                resetSettings();
                // nextInt(7) yields 0 to 6 and the % 8 and + 0 leave that unchanged, so a stroke
                // never starts on frame 7, although cycling still reaches it.
                stampIndex = new Random().nextInt(7) %8 + 0;
                downX = (event.getX() - offsetX) / scale;
                downY = (event.getY() - offsetY) / scale;
                currentPath = new Path();
                stamps  = new ArrayList<>();
                // The first stamp is placed at the touch point whatever the tool; only mode 7
                // previews or records these.
                stampXs.add(cursorX); stampYs.add(cursorY);
                addStamp(cursorX,cursorY,stampIndex,brushAlpha,100,brushSize,stampBitmaps);
                currentPath.moveTo(downX, downY);
                lastX = downX; lastY = downY;
                lastStampX = downX; lastStampY = downY;
                drawing = true;
                pendingSegment = true;
                cursorRadius = defaultCursorRadius;
                // Hides the side panel while drawing; a second finger or the final lift shows it
                // again.
                activity.sideLayout.setVisibility(View.GONE);
                break;
            case MotionEvent.ACTION_POINTER_DOWN: // второе нажатие на экран (второй палец)
                // A second finger ends drawing for this gesture: moves now clear the stamp preview
                // instead of extending the path, and since touchState never returns to 1, the
                // final lift records nothing.
                touchState = 2;
                activity.sideLayout.setVisibility(View.VISIBLE);
                // Opens the gesture controller for pan and zoom up to 4x, with double-tap off;
                // each setOverscrollDistance call keeps the other axis's current value, so the
                // pair zeroes X and then Y.
                Settings settings = gestureView.getController().getSettings();
                settings.setMaxZoom(4);
                settings.setDoubleTapZoom(-1);
                settings.setPanEnabled(true);
                settings.setZoomEnabled(true);
                settings.setDoubleTapEnabled(false);
                settings.setOverscrollDistance(0, settings.getOverscrollDistanceY());
                settings.setOverscrollDistance(settings.getOverscrollDistanceX(), 0);
                settings.setOverzoomFactor(2);
                activity.circleScale = baseScale;// remember current zoom
                break;
            case MotionEvent.ACTION_POINTER_UP:// second finger lifted
                // Stays at 0 rather than going back to 1, so the remaining finger neither draws
                // nor clears anything until every finger lifts and a new touch starts.
                touchState = 0;
                break;
            case MotionEvent.ACTION_MOVE://передвижение пальца или пальцев
                if (touchState == 1) {

                    // Any movement gives the path a real segment, so ACTION_UP does not need to
                    // add one.
                    pendingSegment = false;
                    moveX = (event.getX() - offsetX) / scale;
                    moveY = (event.getY() - offsetY) / scale;
                    // Because the control point equals the segment's start, each segment is a
                    // straight run from the previous sample to this one.
                    currentPath.quadTo(lastX, lastY, moveX, moveY);
                    if (toolMode==7) {
                        // A new stamp is placed only after the finger moves more than two brush
                        // sizes along x or y from the last one; with brushSize 100 that is over
                        // 200 image pixels, so stamps of side 200 do not overlap along that axis.
                        if (Math.abs(moveX - lastStampX) > brushSize * 2 || Math.abs(moveY - lastStampY) > brushSize * 2) {

                            // cursorX and cursorY were computed from this same event, so they
                            // equal moveX and moveY here.
                            stampXs.add(cursorX); stampYs.add(cursorY);
                            addStamp(cursorX,cursorY,stampIndex,brushAlpha,100,brushSize,stampBitmaps);
                            lastStampX = moveX;
                            lastStampY = moveY;
                        }
                    }
                    invalidate();
                    lastX = moveX;
                    lastY = moveY;
                } else if (touchState == 2) {
                    // Two-finger moves drop the stamp preview while the image is panned or zoomed.
                    stampXs.clear();
                    stampYs.clear();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP://окончание рисования (все пальцы отпущены)
                if (touchState == 1) {
                    // A tap with no movement gets a zero-length segment here, so the recorded path
                    // holds more than a bare moveTo.
                    if (pendingSegment) {
                        currentPath.quadTo(lastX, lastY, lastX, lastY);
                    }
                    drawing = false;
                    // A zero radius hides the cursor ring until the next touch-down restores
                    // defaultCursorRadius.
                    cursorRadius = 0;
                    invalidate();
                    // Each mode records the paint it previewed with, so replay matches what was
                    // shown during the stroke.
                    if (toolMode==1) {//sketch
                        recordPath(toolMode, strokePaint, backgroundBitmap,null);//back up info state
                    }
                    if (toolMode==3) {//dashed
                        recordPath(toolMode, dashedPaint, backgroundBitmap,null);//back up info state
                    }
                    if (toolMode==2) {//eraser
                        recordPath(toolMode, eraserPaint, backgroundBitmap,null);//back up info state
                    }
                    // Shadow mode records two actions sharing currentPath: the wider dark shadow
                    // as type 4 first, then a plain stroke as type 1 drawn over it.
                    if (toolMode==4) {//shadow3D
                        recordPath(toolMode, shadowPaint, backgroundBitmap,null);//back up info state
                        recordPath(1, strokePaint, backgroundBitmap,null);//back up info state
                    }
                    // Glow records three layers sharing currentPath, widest first: 63 for the wide
                    // blur, 62 for the soft blur, then 6 for the thin inner-blurred core, so each
                    // lands on top of the one before during replay.
                    if (toolMode==6) {//glow neon
                        recordPath(63, wideBlurPaint, backgroundBitmap,null);
                        recordPath(62, softPaint, backgroundBitmap,null);//back up info state
                        recordPath(6, glowPaint, backgroundBitmap,null);//back up info state
                    }
                    // The pattern action keeps the patternBitmap reference so replay can rebuild
                    // its shader.
                    if (toolMode==5) {//pattern
                        recordPath(toolMode, patternPaint, patternBitmap,null);//back up info state
                    }
                    // Stamp strokes store their ImageState list; stampRecordPaint only fills the
                    // style fields, which stamp replay does not use.
                    if (toolMode==7) {//brush
                        if (stamps.size()>0) {
                            recordPath(toolMode, stampRecordPaint, backgroundBitmap,stamps);//back up info state
                        }
                    }
                    // The order matters. The new action is baked into a rebuilt mergedBitmap, the
                    // history total is updated and the previews are cleared. Only then is
                    // bufferCanvas rebound, because the bitmap it held has just been replaced.
                    renderPaths();
                    updateMaxPathCount();
                    invalidate();
                    stampXs.clear();
                    stampYs.clear();
                    resetEraserCanvas();
                }
                // Runs even when nothing was recorded, so the panel reappears and the undo/redo
                // controls refresh after two-finger gestures too.
                activity.sideLayout.setVisibility(View.VISIBLE);
                activity.updateUndoRedo();
                break;
            // A cancelled gesture records nothing, and touchState 0 stops later moves from
            // extending the path.
            case MotionEvent.ACTION_CANCEL:
                invalidate();
                touchState = 0;
                break;
        }
        return true;
    }
    /**
     * Stores the radius but applies it to strokePaint only outside modes 4 and 5, where radius 1
     * keeps the stroke nearly sharp. setToolMode calls this again, so changing tool re-picks the
     * radius; the glow paints keep their own fixed blurs.
     */
    public void setBlurRadius(int sliderX) {
        blurRadius = sliderX;
        if (toolMode==4||toolMode==5) {
            strokePaint.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));
        } else {
            strokePaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        }
    }
    /**
     * Sets every paint's width from one size. The two outer glow layers grow in three bands: size
     * 50 gives wide 20+10=30 and soft 5+10=15, size 100 gives 50+20=70 and 30, and size 200 gives
     * 80+40=120 and 60. brushSize / 5 is integer division, so sizes below 5 give the glow core a
     * width of 0.
     */
    public void setBrushSize(int size) {
        brushSize = size;
        strokePaint.setStrokeWidth(brushSize);

        // 70 and 140 themselves fall in the middle band, and the three tests do not overlap, so
        // exactly one of them applies.
        if (70<=size&&size<=140) {
            wideBlurPaint.setStrokeWidth(50 + brushSize / 5);
            softPaint.setStrokeWidth(10 + brushSize / 5);
        }
        if (size<70) {
            wideBlurPaint.setStrokeWidth(20 + brushSize / 5);
            softPaint.setStrokeWidth(5 + brushSize / 5);
        }
        if (140<size) {
            wideBlurPaint.setStrokeWidth(80 + brushSize / 5);
            softPaint.setStrokeWidth(20 + brushSize / 5);
        }

        glowPaint.setStrokeWidth(brushSize / 5);
        dashedPaint.setStrokeWidth(brushSize);
        eraserPaint.setStrokeWidth(brushSize);
        shadowPaint.setStrokeWidth(brushSize + 10);//shadow brush
        // Stamp bitmaps are scaled to twice the size, so in stamp mode they are decoded again at
        // the new size; in other modes they keep the old size until loadBrushBitmaps runs.
        if (toolMode==7) {
            loadBrushBitmaps();
        }
        patternPaint.setStrokeWidth(brushSize);
    }
    /**
     * Re-applies alpha, re-picks the blur radius for the new mode and rebinds bufferCanvas if the
     * eraser was chosen; it does not reload stamp bitmaps.
     */
    public void setToolMode(int mode) {
        toolMode = mode;
        setBrushAlpha(brushAlpha);
        setBlurRadius(blurRadius);
        resetEraserCanvas();
    }
    /**
     * Builds a new list of eight frames: pass i decodes frame i of the set chosen by brushIndex,
     * makes a mutable ARGB_8888 copy and scales it to a square of side brushSize*2. Sets with only
     * four frames fill passes 5 to 8 with earlier frames again, so the list always holds eight
     * entries and the frame counters wrap after index 7. A new list is made rather than clearing
     * the old one, so stamps already recorded keep the frames they were drawn with.
     */
    public void loadBrushBitmaps() {
        stampBitmaps =new ArrayList<Bitmap>();
        for (int i=1;i<9;i++) {
            if (i==1) {
                if (brushIndex==1){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s1_1);}
                if (brushIndex==2){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s2_1);}
                if (brushIndex==3){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s3_1);}
                if (brushIndex==4){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s4_1);}
                if (brushIndex==5){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s5_1);}
                if (brushIndex==6){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s6_1);}
                if (brushIndex==7){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s7_1);}
                if (brushIndex==8){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s8_1);}
                if (brushIndex==9){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s9_1);}
                if (brushIndex==10){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s10_1);}
                if (brushIndex==11){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s11_1);}
                if (brushIndex==12){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s12_1);}
                if (brushIndex==13){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s13_1);}
                if (brushIndex==14){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s14_1);}
                if (brushIndex==15){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s15_1);}
                if (brushIndex==16){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s16_1);}
                if (brushIndex==17){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s17_1);}
                if (brushIndex==18){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s18_1);}
                if (brushIndex==19){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s19_1);}
                if (brushIndex==20){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s20_1);}
                if (brushIndex==21){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s21_1);}
                if (brushIndex==22){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s22_1);}
                if (brushIndex==23){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s23_1);}
                if (brushIndex==24){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s24_1);}
            }
            if (i==2) {
                if (brushIndex==1){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s1_2);}
                if (brushIndex==2){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s2_2);}
                if (brushIndex==3){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s3_2);}
                if (brushIndex==4){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s4_2);}
                if (brushIndex==5){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s5_2);}
                if (brushIndex==6){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s6_2);}
                if (brushIndex==7){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s7_2);}
                if (brushIndex==8){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s8_2);}
                if (brushIndex==9){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s9_2);}
                if (brushIndex==10){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s10_2);}
                if (brushIndex==11){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s11_2);}
                if (brushIndex==12){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s12_2);}
                if (brushIndex==13){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s13_2);}
                if (brushIndex==14){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s14_2);}
                if (brushIndex==15){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s15_2);}
                if (brushIndex==16){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s16_2);}
                if (brushIndex==17){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s17_2);}
                if (brushIndex==18){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s18_2);}
                if (brushIndex==19){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s19_2);}
                if (brushIndex==20){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s20_2);}
                if (brushIndex==21){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s21_2);}
                if (brushIndex==22){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s22_2);}
                if (brushIndex==23){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s23_2);}
                if (brushIndex==24){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s24_2);}
            }
            if (i==3) {
                if (brushIndex==1){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s1_3);}
                if (brushIndex==2){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s2_3);}
                if (brushIndex==3){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s3_3);}
                if (brushIndex==4){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s4_3);}
                if (brushIndex==5){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s5_3);}
                if (brushIndex==6){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s6_3);}
                if (brushIndex==7){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s7_3);}
                if (brushIndex==8){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s8_3);}
                if (brushIndex==9){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s9_3);}
                if (brushIndex==10){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s10_3);}
                if (brushIndex==11){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s11_3);}
                if (brushIndex==12){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s12_3);}
                if (brushIndex==13){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s13_3);}
                if (brushIndex==14){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s14_3);}
                if (brushIndex==15){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s15_3);}
                if (brushIndex==16){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s16_3);}
                if (brushIndex==17){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s17_3);}
                if (brushIndex==18){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s18_3);}
                if (brushIndex==19){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s19_3);}
                if (brushIndex==20){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s20_3);}
                if (brushIndex==21){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s21_3);}
                if (brushIndex==22){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s22_3);}
                if (brushIndex==23){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s23_3);}
                if (brushIndex==24){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s24_3);}
            }
            if (i==4) {
                if (brushIndex==1){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s1_4);}
                if (brushIndex==2){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s2_4);}
                if (brushIndex==3){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s3_4);}
                if (brushIndex==4){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s4_4);}
                if (brushIndex==5){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s5_4);}
                if (brushIndex==6){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s6_4);}
                if (brushIndex==7){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s7_4);}
                if (brushIndex==8){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s8_4);}
                if (brushIndex==9){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s9_4);}
                if (brushIndex==10){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s10_4);}
                if (brushIndex==11){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s11_4);}
                if (brushIndex==12){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s12_4);}
                if (brushIndex==13){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s13_4);}
                if (brushIndex==14){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s14_4);}
                if (brushIndex==15){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s15_4);}
                if (brushIndex==16){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s16_4);}
                if (brushIndex==17){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s17_4);}
                if (brushIndex==18){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s18_4);}
                if (brushIndex==19){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s19_4);}
                if (brushIndex==20){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s20_4);}
                if (brushIndex==21){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s21_4);}
                if (brushIndex==22){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s22_4);}
                if (brushIndex==23){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s23_4);}
                if (brushIndex==24){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s24_4);}
            }
            if (i==5) {
                if (brushIndex==1){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s1_1);}
                if (brushIndex==2){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s2_5);}
                if (brushIndex==3){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s3_5);}
                if (brushIndex==4){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s4_5);}
                if (brushIndex==5){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s5_5);}
                if (brushIndex==6){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s6_5);}
                if (brushIndex==7){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s7_1);}
                if (brushIndex==8){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s8_1);}
                if (brushIndex==9){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s9_5);}
                if (brushIndex==10){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s10_1);}
                if (brushIndex==11){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s11_5);}
                if (brushIndex==12){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s12_5);}
                if (brushIndex==13){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s13_5);}
                if (brushIndex==14){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s14_5);}
                if (brushIndex==15){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s15_1);}
                if (brushIndex==16){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s16_5);}
                if (brushIndex==17){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s17_5);}
                if (brushIndex==18){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s18_1);}
                if (brushIndex==19){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s19_5);}
                if (brushIndex==20){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s20_5);}
                if (brushIndex==21){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s21_1);}
                if (brushIndex==22){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s22_5);}
                if (brushIndex==23){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s23_5);}
                if (brushIndex==24){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s24_1);}
            }
            if (i==6) {
                if (brushIndex==1){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s1_2);}
                if (brushIndex==2){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s2_6);}
                if (brushIndex==3){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s3_6);}
                if (brushIndex==4){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s4_6);}
                if (brushIndex==5){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s5_6);}
                if (brushIndex==6){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s6_6);}
                if (brushIndex==7){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s7_2);}
                if (brushIndex==8){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s8_2);}
                if (brushIndex==9){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s9_6);}
                if (brushIndex==10){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s10_2);}
                if (brushIndex==11){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s11_6);}
                if (brushIndex==12){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s12_6);}
                if (brushIndex==13){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s13_6);}
                if (brushIndex==14){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s14_6);}
                if (brushIndex==15){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s15_2);}
                if (brushIndex==16){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s16_6);}
                if (brushIndex==17){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s17_6);}
                if (brushIndex==18){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s18_2);}
                if (brushIndex==19){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s19_6);}
                if (brushIndex==20){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s20_6);}
                if (brushIndex==21){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s21_2);}
                if (brushIndex==22){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s22_6);}
                if (brushIndex==23){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s23_6);}
                if (brushIndex==24){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s24_2);}
            }
            if (i==7) {
                if (brushIndex==1){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s1_3);}
                if (brushIndex==2){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s2_7);}
                if (brushIndex==3){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s3_7);}
                if (brushIndex==4){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s4_7);}
                if (brushIndex==5){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s5_7);}
                if (brushIndex==6){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s6_7);}
                if (brushIndex==7){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s7_3);}
                if (brushIndex==8){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s8_3);}
                if (brushIndex==9){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s9_7);}
                if (brushIndex==10){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s10_3);}
                if (brushIndex==11){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s11_7);}
                if (brushIndex==12){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s12_7);}
                if (brushIndex==13){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s13_7);}
                if (brushIndex==14){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s14_7);}
                if (brushIndex==15){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s15_4);}
                if (brushIndex==16){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s16_7);}
                if (brushIndex==17){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s17_7);}
                if (brushIndex==18){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s18_3);}
                if (brushIndex==19){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s19_7);}
                if (brushIndex==20){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s20_7);}
                if (brushIndex==21){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s21_3);}
                if (brushIndex==22){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s22_7);}
                if (brushIndex==23){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s23_7);}
                if (brushIndex==24){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s24_3);}
            }
            if (i==8) {
                if (brushIndex==1){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s1_4);}
                if (brushIndex==2){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s2_8);}
                if (brushIndex==3){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s3_8);}
                if (brushIndex==4){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s4_8);}
                if (brushIndex==5){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s5_8);}
                if (brushIndex==6){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s6_8);}
                if (brushIndex==7){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s7_4);}
                if (brushIndex==8){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s8_4);}
                if (brushIndex==9){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s9_8);}
                if (brushIndex==10){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s10_4);}
                if (brushIndex==11){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s11_8);}
                if (brushIndex==12){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s12_8);}
                if (brushIndex==13){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s13_8);}
                if (brushIndex==14){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s14_8);}
                if (brushIndex==15){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s15_4);}
                if (brushIndex==16){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s16_8);}
                if (brushIndex==17){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s17_8);}
                if (brushIndex==18){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s18_4);}
                if (brushIndex==19){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s19_8);}
                if (brushIndex==20){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s20_8);}
                if (brushIndex==21){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s21_4);}
                if (brushIndex==22){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s22_8);}
                if (brushIndex==23){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s23_8);}
                if (brushIndex==24){brushBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.s24_4);}
            }


            // If brushIndex is outside 1 to 24, no branch above assigns, so the previous
            // brushBitmap is used again; while it is still null, this copy throws
            // NullPointerException.
            brushBitmap = brushBitmap.copy(Bitmap.Config.ARGB_8888, true);
            // createScaledBitmap rejects a zero width, so size 0 is raised to 5 in the field
            // itself, which also changes the brushSize used later for stamp spacing.
            if (brushSize==0) {
                brushSize = 5;
            }
            // With brushSize 100 each frame becomes 200 by 200, and it is drawn at its point minus
            // 100 so it is centred there.
            brushBitmap = Bitmap.createScaledBitmap(brushBitmap, brushSize*2, brushSize*2, true);
            stampBitmaps.add(brushBitmap);
        }
    }
    /**
     * Returns the image for export. When either package-name check matches, it hands back
     * mergedBitmap itself, which holds strokes only. Otherwise it draws backgroundBitmap and then
     * mergedBitmap at the origin into a new bitmap of mergedBitmap's size, which matches because
     * renderPaths sizes it from backgroundBitmap. Returns null before the first renderPaths.
     */
    public Bitmap getMergedBitmap() {
        if (MediaUtils.matchesEncodedValueN(activity.getPackageName())||MediaUtils.matchesEncodedValueY(activity.getPackageName())) {
            return mergedBitmap;
        }
        if (mergedBitmap!=null) {
            Bitmap resultBitmap = Bitmap.createBitmap(mergedBitmap.getWidth(),mergedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas resultCanvas = new Canvas(resultBitmap);
            resultCanvas.drawBitmap(backgroundBitmap, 0, 0, null);
            resultCanvas.drawBitmap(mergedBitmap, 0, 0, null);
            return resultBitmap;
        }
        else {
            return null;
        }
    }

    /**
     * Turns off pan, zoom and double-tap so a one-finger touch only draws, then stores the
     * controller's current zoom in baseScale and the activity's circleScale. setPaintGestureView
     * must have run first.
     */
    public void resetSettings() {
        gestureView.getController().getSettings().setPanEnabled(false);
        gestureView.getController().getSettings().setZoomEnabled(false);
        gestureView.getController().getSettings().setDoubleTapEnabled(false);
        baseScale = gestureView.getController().getState().getZoom();
        activity.circleScale = baseScale;
    }


    public boolean hasPaths() {
        return paths.size() > 0;
    }

    /**
     * Copies a record's saved style back onto a paint, the reverse of recordPath; path effect and
     * shader are not among these fields, so the dashed and pattern branches of renderPaths set
     * them separately.
     */
    public void applyPaintStyle(Paint target, DrawAction path) {
        target.setAntiAlias(path.antiAlias);
        target.setStyle(path.style);
        target.setStrokeCap(path.strokeCap);
        target.setStrokeJoin(path.strokeJoin);
        target.setColor(path.color);
        target.setAlpha(path.alpha);
        target.setStrokeWidth(path.strokeWidth);
        target.setXfermode(path.xfermode);
        target.setDither(path.dither);
        target.setMaskFilter(path.maskFilter);
    }
    // redraws all recorded actions into mergedBitmap
    public void renderPaths() {
        // There is nothing to draw onto before a background exists, so mergedBitmap stays as it
        // was.
        if (backgroundBitmap == null) {
            return;
        }

        // Any exception or error during the rebuild is swallowed, so a failure leaves mergedBitmap
        // holding only the actions drawn before it.
        try {
            // A fresh transparent bitmap is made each time, so actions removed from paths
            // disappear, and eraser actions clear only strokes, never the background, which is
            // kept separately.
            mergedBitmap = Bitmap.createBitmap(backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mergedBitmap);
            // Working copies, so replaying saved styles leaves the live paints for the next stroke
            // untouched.
            Paint strokePaint = new Paint(this.strokePaint), dashedPaint = new Paint(this.dashedPaint);
            Paint eraserPaint = new Paint(this.eraserPaint), shadowPaint = new Paint(this.shadowPaint);
            Paint glowPaint = new Paint(this.glowPaint), softPaint = new Paint(this.softPaint);
            Paint wideBlurPaint = new Paint(this.wideBlurPaint), patternPaint = new Paint(this.patternPaint);

            // Actions replay in recording order, so later strokes and erasures act on the result
            // of earlier ones.
            for (DrawAction path : paths) {
                if (path.type==1){
                    applyPaintStyle(strokePaint, path);
                    canvas.drawPath(path.path, strokePaint);
                }
                if (path.type==3){
                    applyPaintStyle(dashedPaint, path);
                    dashedPaint.setPathEffect(path.pathEffect);
                    canvas.drawPath(path.path, dashedPaint);
                }
                if (path.type==2) {
                    applyPaintStyle(eraserPaint, path);
                    canvas.drawPath(path.path,eraserPaint);
                }
                // Type 4 draws its path twice, first with shadowPaint and then with strokePaint,
                // both styled from this one record.
                if (path.type==4) {
                    applyPaintStyle(shadowPaint, path);
                    canvas.drawPath(path.path,shadowPaint);
                    applyPaintStyle(strokePaint, path);
                    canvas.drawPath(path.path,strokePaint);
                }
                if (path.type==6) {
                    applyPaintStyle(glowPaint, path);
                    canvas.drawPath(path.path,glowPaint);
                }
                if (path.type==62) {
                    applyPaintStyle(softPaint, path);
                    canvas.drawPath(path.path,softPaint);
                }
                if (path.type==63){
                    applyPaintStyle(wideBlurPaint, path);
                    canvas.drawPath(path.path,wideBlurPaint);
                }
                // When the record has no bitmap, neither style nor shader is reapplied, and the
                // path is drawn with whatever patternPaint already held.
                if (path.type==5) {
                    if (path.bitmap!=null){
                        applyPaintStyle(patternPaint, path);
                        patternPaint.setShader(new BitmapShader(path.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                    }
                    canvas.drawPath(path.path,patternPaint);
                }
                if (path.type==7) {//штампы
                    // 9 means the start frame is not yet set: the first stamp supplies it from its
                    // saved index, and later stamps advance from there. With eight frames and
                    // index 6, the frames run 6, 7, 0, 1.
                    int numberStamp =9;
                    for (ImageState stamp : path.stamps) {
                        if (numberStamp==9) {
                            numberStamp = (stamp.index);
                        }
                        Paint stampPaint = new Paint();
                        stampPaint.setAlpha(stamp.alpha);
                        // Subtracting the size puts the stamp's centre on its recorded point.
                        canvas.drawBitmap(stamp.bitmaps.get(numberStamp), (float)stamp.x-stamp.size, (float)stamp.y-stamp.size, stampPaint);
                        // Wrapping uses the current stampBitmaps size, not the size of the
                        // record's own list.
                        if (numberStamp< stampBitmaps.size()-1) {
                            numberStamp +=1;
                        }
                        else {
                            numberStamp = 0;
                        }
                    }
                }
            }
            // Requests a redraw so onDraw shows the rebuilt bitmap.
            invalidate();
        } catch (Exception | Error ignored) {}
    }
    /**
     * Recolours the paints that follow the brush colour; glowPaint stays white and shadowPaint
     * keeps its fixed dark colour.
     */
    public void setBrushColor(int color) {
        brushColor = color;
        strokePaint.setColor(brushColor);
        dashedPaint.setColor(brushColor);
        wideBlurPaint.setColor(brushColor);
        softPaint.setColor(brushColor);
        // setColor replaced each paint's alpha with the colour's own, so the brush alpha is
        // applied again.
        setBrushAlpha(brushAlpha);
    }
    /**
     * Snapshots a paint's style into a new DrawAction appended to paths. The path and stamp list
     * are stored by reference, which is why touch-down makes a new Path and stamp list for each
     * stroke. Values are read at lift time, so a setter called during a stroke affects the record.
     */
    public void recordPath(int drawType,Paint pattern,Bitmap bitmap,List<ImageState> patternStamps) {
        DrawAction state = new DrawAction();
        state.type =drawType;
        state.bitmap = bitmap;
        state.stamps = patternStamps;
        state.path = currentPath;
        state.antiAlias = pattern.isAntiAlias();
        state.style = pattern.getStyle();
        state.strokeCap = pattern.getStrokeCap();
        state.strokeJoin = pattern.getStrokeJoin();
        state.color = pattern.getColor();
        state.alpha = pattern.getAlpha();
        state.strokeWidth = pattern.getStrokeWidth();
        state.xfermode = pattern.getXfermode();
        state.dither = pattern.isDither();
        state.maskFilter = pattern.getMaskFilter();
        state.pathEffect = pattern.getPathEffect();
        paths.add(state);
    }
    /**
     * Everything is drawn in image coordinates. Translating and then scaling sends image point p
     * to p*scale plus the offset: (100, 100) with scale 0.5 and offset (0, 250) lands at (50,
     * 300), the inverse of dispatchTouchEvent's mapping.
     */
    @Override
    public void onDraw(Canvas canvas) {
        canvas.translate(offsetX, offsetY);
        canvas.scale(scale, scale);
        super.onDraw(canvas);
        // The fill colour depends on the package-name checks; drawColor fills the whole clip,
        // including the bands left around the fitted image.
        if (MediaUtils.isImagePath(activity.getPackageName())) {
            canvas.drawColor(0xFF121212);
        } else if (MediaUtils.matchesEncodedValueN(activity.getPackageName())||MediaUtils.matchesEncodedValueY(activity.getPackageName())) {
            canvas.drawColor(0xFF1E1E1E);
        } else {
            canvas.drawColor(Color.BLACK);
        }
        // Layers from the bottom: background, baked strokes, then the stroke in progress, which is
        // only previewed here and is not yet in mergedBitmap.
        if (backgroundBitmap != null) {
            canvas.drawBitmap(backgroundBitmap, 0, 0, null);
            if (mergedBitmap!=null) {
                canvas.drawBitmap(mergedBitmap, 0, 0, null);
            }
            if (drawing&&touchState==1) {
                if (toolMode==1) {
                    canvas.drawPath(currentPath, strokePaint);
                }
                if (toolMode==3) {
                    canvas.drawPath(currentPath, dashedPaint);
                }
                // The eraser has no on-screen preview of its own: it writes into bufferCanvas,
                // which wraps mergedBitmap after resetEraserCanvas, so the erased pixels show when
                // mergedBitmap is drawn on a later frame. Each frame draws the whole growing path
                // into it again.
                if (toolMode==2) {
                    if (paths.size()>0) {
                        bufferCanvas.drawPath(currentPath, eraserPaint);
                    }
                    else{
                        bufferCanvas.drawPath(currentPath, eraserPaint);
                    }
                }
                if (toolMode==4) {
                    canvas.drawPath(currentPath, shadowPaint);
                    canvas.drawPath(currentPath, strokePaint);
                }
                if (toolMode==6) {
                    canvas.drawPath(currentPath, wideBlurPaint);
                    canvas.drawPath(currentPath, softPaint);
                    canvas.drawPath(currentPath, glowPaint);
                }
                if (toolMode==5) {
                    // A new shader is built from patternBitmap on every frame, so the preview
                    // follows the current patternBitmap.
                    patternPaint.setShader(new BitmapShader(patternBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                    canvas.drawPath(currentPath, patternPaint);
                }
                if (toolMode==7) {//штампы
                    // The preview starts at stampIndex and advances one frame per stored point,
                    // wrapping after the last, which is the same sequence renderPaths rebuilds
                    // from the first stamp's saved index.
                    int numberStamp = stampIndex;
                    Iterator<Float> iteratorX = stampXs.iterator();
                    Iterator<Float> iteratorY = stampYs.iterator();
                    stampPaint.setAlpha(brushAlpha);

                    while (iteratorX.hasNext() && iteratorY.hasNext()) {
                        Float currentX = iteratorX.next();
                        Float currentY = iteratorY.next();
                        canvas.drawBitmap(stampBitmaps.get(numberStamp), (float)currentX-brushSize, (float)currentY-brushSize, stampPaint);
                        if (numberStamp< stampBitmaps.size()-1) {
                            numberStamp +=1;
                        }
                        else {
                            numberStamp = 0;
                        }
                    }
                }
            }
        }
        // The ring is drawn inside the scaled canvas, so its radius is in image pixels and changes
        // on screen with the fit scale.
        if (drawing&&touchState==1) {
            canvas.drawCircle(cursorX, cursorY, cursorRadius, cursorPaint);
        }
    }
    /**
     * Fits the background inside the view, keeping its aspect ratio, and centres it. Each ratio is
     * image size over view size, and the larger one limits the fit. Example: a 2000x1000 image in
     * a 1000x1000 view gives ratios 2 and 1, so scale is 0.5, the drawn size is 1000x500 and
     * offsetY is 250. The result is copied to the activity and its circleView so they share the
     * same mapping.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With no backgroundBitmap the first access throws, the catch swallows it, and scale and
        // the offsets keep their old values, so the background must be set before layout for the
        // fit to happen.
        try {
            int imgWidth = backgroundBitmap.getWidth();
            int imgHeight = backgroundBitmap.getHeight();
            float scaleX = 1.0f * imgWidth / getWidth();
            float scaleY = 1.0f * imgHeight / getHeight();
            float width, height;
            if (scaleX > scaleY) {
                scale = 1f / scaleX;
                width = getWidth();
                height = (int) (imgHeight * scale);
            } else {
                scale = 1f / scaleY;
                width = (int) (imgWidth * scale);
                height = getHeight();
            }
            offsetX = (getWidth() - width) / 2f;
            offsetY = (getHeight() - height) / 2f;
            activity.zoomX = offsetX;
            activity.zoomY = offsetY;
            activity.zoomScale = scale;
            activity.circleView.offsetX = activity.zoomX;
            activity.circleView.offsetY = activity.zoomY;
            activity.circleView.scale = activity.zoomScale;
            activity.circleView.width = screenWidth;
            activity.circleView.height = screenHeight;
            invalidate();
        }
        catch (Exception e) {
        }
    }
    /**
     * True only when redo entries exist and paths.size() - 1 differs from maxPathCount. Example: 3
     * paths, 2 redo entries and maxPathCount 5 compare 2 with 5, so the result is true.
     */
    public boolean canRedo() {
        if (redoPaths.size() > 0) {
            if (paths.size() - 1 != maxPathCount) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Appends one stamp to the current stroke's list. Every stamp of a stroke gets the same index,
     * the stroke's start frame, and shares the bitmaps list passed in.
     */
    public void addStamp(Float x,Float y, int index,int alpha, int percent,int size,List<Bitmap> bitmaps) {
        ImageState state = new ImageState();
        state.x =x;
        state.y = y;
        state.index = index;
        state.alpha = alpha;
        state.size = size;
        state.bitmaps = bitmaps;
        stamps.add(state);
    }
    /**
     * Must be called before the first touch, because touch handling reaches the gesture controller
     * through this field.
     */
    public void setPaintGestureView(GestureFrameLayout view) {
        gestureView = view;
    }
    public MyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * Sets up the display size, empty action and stamp lists, and the fixed style of every paint;
     * widths and alpha follow the brushSize and brushAlpha defaults until the setters run.
     */
    public MyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        // getWidth and getHeight return 0 before layout, so the cursor starts at the origin until
        // the first touch.
        cursorX = getWidth()/2;
        cursorY = getHeight()/2;
        setFocusable(true);
        DisplayMetrics metrics = new DisplayMetrics();
        metrics = getResources().getDisplayMetrics();
        int currentScreenWidth = metrics.widthPixels;
        int currentScreenHeight = metrics.heightPixels;
        screenWidth = currentScreenWidth;
        screenHeight = currentScreenHeight;
        paths  = new ArrayList<>();
        redoPaths = new ArrayList<>();
        stampXs = new ArrayList<>();
        stampYs = new ArrayList<>();
        stamps  = new ArrayList<>();
        List<ImageState> stampRecord = new ArrayList<>();
        stampBitmaps  = new ArrayList<>();
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setColor(brushColor);
        // DST_IN keeps destination pixels in proportion to the source alpha, so with alpha 0 every
        // pixel under the stroke becomes transparent and this paint erases.
        eraserPaint = AppHelpers.newPaintWithStroke(strokePaint, brushSize);
        eraserPaint.setAlpha(0);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));//ERASER-резинка
        eraserPaint.setAntiAlias(true);
        eraserPaint.setDither(true);
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        cursorPaint = AppHelpers.newPaintWithStroke(eraserPaint, brushSize);
        cursorPaint.setColor(Color.WHITE);
        cursorPaint.setAntiAlias(true);
        cursorPaint.setStrokeWidth(5);//для определения рамки
        cursorPaint.setStyle(Paint.Style.STROKE);//вид рамки
        //shadow brush tune
        shadowPaint  = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setStrokeCap(Paint.Cap.ROUND);
        shadowPaint.setStrokeJoin(Paint.Join.ROUND);
        shadowPaint.setColor(Color.parseColor("#332E2E"));// SHADOW
        // Thin white core with an inner blur; setBrushSize later sets its width to a fifth of the
        // brush.
        glowPaint  = AppHelpers.newPaintWithStroke(shadowPaint, (brushSize + 10));
        glowPaint.setAntiAlias(true);
        glowPaint.setStyle(Paint.Style.STROKE);
        glowPaint.setStrokeCap(Paint.Cap.ROUND);
        glowPaint.setStrokeJoin(Paint.Join.ROUND);
        glowPaint.setColor(Color.WHITE);
        glowPaint.setMaskFilter(new BlurMaskFilter(5, BlurMaskFilter.Blur.INNER));
        //soft brush tune
        softPaint  = new Paint();
        softPaint.setAntiAlias(true);
        softPaint.setStyle(Paint.Style.STROKE);
        softPaint.setStrokeCap(Paint.Cap.ROUND);
        softPaint.setStrokeJoin(Paint.Join.ROUND);
        softPaint.setColor(brushColor);//SOFT
        softPaint.setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL));//ЯДРО 3D
        //wide brush tune
        wideBlurPaint  = new Paint();
        wideBlurPaint.setAntiAlias(true);
        wideBlurPaint.setStyle(Paint.Style.STROKE);
        wideBlurPaint.setStrokeCap(Paint.Cap.ROUND);
        wideBlurPaint.setStrokeJoin(Paint.Join.ROUND);
        wideBlurPaint.setColor(brushColor);//WIDE
        // Widest and most blurred glow layer; with softPaint and glowPaint it makes up the three
        // layers drawn in mode 6.
        wideBlurPaint.setMaskFilter(new BlurMaskFilter(50, BlurMaskFilter.Blur.NORMAL));
        //dashedPaint line tune
        dashedPaint = new Paint();
        dashedPaint.setAntiAlias(true);
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setColor(brushColor);
        dashedPaint.setStrokeWidth(brushSize);
        dashedPaint.setStrokeCap(Paint.Cap.ROUND);
        dashedPaint.setStrokeJoin(Paint.Join.ROUND);
        // At the default size the dashes are 100 on and 200 off; updateDashEffect recomputes them
        // for other sizes.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{brushSize, brushSize * 2}, 0);
        dashedPaint.setPathEffect(dashPathEffect);
        //patternPaint initialization
        patternPaint = new Paint();
        patternPaint.setAntiAlias(true);
        patternPaint.setStyle(Paint.Style.STROKE);
        patternPaint.setStrokeCap(Paint.Cap.ROUND);
        patternPaint.setStrokeJoin(Paint.Join.ROUND);
        patternPaint.setStrokeWidth(brushSize);
        if (patternBitmap!=null) {
            patternPaint.setShader(new BitmapShader(patternBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        stampRecordPaint = new Paint();//image record
        stampRecordPaint.setAlpha(0);
        stampPaint = new Paint();//brush stamp
        stampPaint.setAlpha(brushAlpha);
        // Starts with an empty path so onDraw has a path to use before the first touch.
        currentPath = new Path();
    }
}
