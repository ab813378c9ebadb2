/*
 * Interactive tone-curve editor: keeps one control-point list per channel (combined RGB, red,
 * green, blue), draws the list chosen by setCurrentMode as a smooth curve over a square grid, and
 * lets the user add, drag and remove points by touch. Each list stores its first point twice, as
 * one shared object at indices 0 and 1, and only index 1 onward is drawn or hit-tested.
 * computeSplines turns the active points into cubic Bezier control points held in the parallel
 * segments list, which onDraw samples into a path. After touch changes all four lists and
 * curveRect go to the curve filter and the GPU view is asked to re-render, so both setters must
 * run before reset.
 */
package com.adjust;

import app.media.MediaUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import adjust.effect.CurveFilter;
import app.core.CurveSegment;
import app.curve.CurvePoint;
import app.drawables.DrawableIds;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class CurveView extends View {

    // Curve data
    public ArrayList<CurvePoint> rgbPoints;
    public ArrayList<CurvePoint> redPoints;
    public ArrayList<CurvePoint> greenPoints;
    public ArrayList<CurvePoint> bluePoints;
    /**
     * Alias of one of the four channel lists, set by setCurrentMode or resetPoints; edits through
     * it change that channel directly.
     */
    public ArrayList<CurvePoint> activePoints;
    /**
     * Parallel to activePoints by index: controlPoints[0] of entry i is the first Bezier control
     * point of the span leaving point i, controlPoints[1] the second control point of the span
     * arriving at point i. One list serves whichever channel is active.
     */
    public ArrayList<CurveSegment> segments;
    public CurveFilter curveFilter;
    public GPUImageView gpuImageView;


    // Graph properties
    public int curveColor;
    public Paint curvePaint;
    public Paint gridPaint;
    public Paint pointPaint;
    public Path curvePath;
    public RectF curveRect;
    /**
     * Side length of the square curveRect, set in onLayout; onDraw splits it into quarters for the
     * grid.
     */
    public float curveHeight;

    // Image bar resources and properties
    public Bitmap barHorizontalBitmap, barVerticalBitmap;
    public Paint bitmapPaint;
    /**
     * Screen rectangles of the drag bars; placed on ACTION_DOWN, shifted along with the point
     * during drags, drawn only while a point is selected.
     */
    public RectF hBarRect, vBarRect;

    // Touch interaction
    public CurvePoint selectedPoint;
    /**
     * Index into activePoints of the selected point, or -1 for none; index 0 is never selected
     * since hit-testing starts at 1.
     */
    public int selectedIndex = -1;
    /**
     * Which kind of drag the current gesture performs; all are cleared on ACTION_UP or
     * ACTION_CANCEL.
     */
    public boolean draggingPoint = false, draggingHandleH = false, draggingHandleV = false;

    /**
     * Modes 0 to 3 pick RGB, red, green or blue; any other value keeps the current channel but
     * still clears the selection and rebuilds the spline for the active list.
     */
    public void setCurrentMode(int mode) {
        switch (mode) {
            case 0: // RGB curve
                curveColor = Color.WHITE;
                activePoints = rgbPoints;
                break;
            case 1: // Red curve
                curveColor = Color.RED;
                activePoints = redPoints;
                break;
            case 2: // Green curve
                curveColor = Color.GREEN;
                activePoints = greenPoints;
                break;
            case 3: // Blue curve
                curveColor = Color.BLUE;
                activePoints = bluePoints;
                break;
            default:
                break;
        }
        selectedIndex = -1;
        computeSplines(true);
        invalidate();
    }

    // Spline helpers
    public CurvePoint[] splineTangents, segmentPoints;
    public float[][] tridiagonalMatrix;
    public float[] rhsBuffer, solutionBuffer;

    public CurveView(Context context) {
        super(context);
        initPaints();
    }

    public CurveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CurveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Besides paints this creates the four empty channel lists, the path, curveRect and the bar
     * bitmaps, so none are null after construction; points wait for prepare because curveRect
     * stays empty until onLayout.
     */
    public final void initPaints() {
        curvePaint = new Paint();
        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(5.0f);
        curvePaint.setColor(Color.WHITE);

        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1.0f);
        gridPaint.setColor(Color.WHITE);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setStrokeWidth(10.0f);
        pointPaint.setColor(Color.BLACK);

        rgbPoints = new ArrayList<>();
        redPoints = new ArrayList<>();
        greenPoints = new ArrayList<>();
        bluePoints = new ArrayList<>();
        activePoints = new ArrayList<>();
        segments = new ArrayList<>();

        curvePath = new Path();
        curveRect = new RectF();

        barHorizontalBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.ic_curve_bar_h);
        barVerticalBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.ic_curve_bar_v);
        hBarRect = new RectF();
        vBarRect = new RectF();
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setDither(true);
        bitmapPaint.setFilterBitmap(true);
    }

    /**
     * reset dereferences this and gpuImageView directly; in onTouchEvent a missing one ends in the
     * catch and the event returning false.
     */
    public void setCurveFilter(CurveFilter curveFilter) {
        this.curveFilter = curveFilter;
    }

    public void setGpuImageView(GPUImageView imageView) {
        this.gpuImageView = imageView;
    }

    /**
     * All four channels begin as the identity diagonal, each with its own start, mid and end
     * objects. The start point is added twice to form index 0 and 1.
     */
    public void resetPoints() {
        CurvePoint start = new CurvePoint(curveRect.left, curveRect.bottom);
        CurvePoint mid = new CurvePoint(curveRect.centerX(), curveRect.centerY());
        CurvePoint end = new CurvePoint(curveRect.right, curveRect.top);

        // addPoint appends to activePoints and adds segments, so the RGB list is selected first;
        // the other channels are filled directly without segments.
        activePoints = rgbPoints;

        // The same start object twice keeps index 0 and 1 identical, so dragging point 1 also
        // moves point 0. Each addPoint rebuilds the spline, which returns early until three points
        // exist.
        addPoint(start);
        addPoint(start);
        addPoint(mid);
        addPoint(end);

        redPoints.add(new CurvePoint(start));
        // Index 1 is the same object as index 0, as in the RGB list.
        redPoints.add(redPoints.get(0));
        redPoints.add(new CurvePoint(mid));
        redPoints.add(new CurvePoint(end));

        greenPoints.add(new CurvePoint(start));
        greenPoints.add(greenPoints.get(0));
        greenPoints.add(new CurvePoint(mid));
        greenPoints.add(new CurvePoint(end));

        bluePoints.add(new CurvePoint(start));
        bluePoints.add(bluePoints.get(0));
        bluePoints.add(new CurvePoint(mid));
        bluePoints.add(new CurvePoint(end));

        curveColor = Color.WHITE;
        invalidate();
    }

    /**
     * Called once the view is visible and laid out: builds the identity curves in the measured
     * curve box, unless they already exist. reset() later also pushes them to the filter.
     */
    public void prepare() {
        if (rgbPoints.isEmpty()) {
            resetPoints();
        }
    }

    public void reset() {
        rgbPoints.clear();
        redPoints.clear();
        greenPoints.clear();
        bluePoints.clear();
        activePoints.clear();
        // Segments are cleared too, since resetPoints adds one per RGB point.
        segments.clear();

        selectedIndex = -1;

        resetPoints();
        // Pushes the identity curves to the filter and re-renders; needs both setters to have been
        // called.
        curveFilter.updateCurves(rgbPoints, redPoints, greenPoints, bluePoints, curveRect);
        gpuImageView.requestRender();

        invalidate();
    }

    /**
     * These getters return the live lists and rect, not copies, so callers see later edits.
     */
    public ArrayList<CurvePoint> getBlueListPoints() {
        return bluePoints;
    }

    public RectF getCurveRect() {
        return curveRect;
    }

    public ArrayList<CurvePoint> getGreenListPoints() {
        return greenPoints;
    }

    public ArrayList<CurvePoint> getRedListPoints() {
        return redPoints;
    }

    public ArrayList<CurvePoint> getRgbListPoints() {
        return rgbPoints;
    }


    /**
     * Solves for points S with S[0]=P[0], S[N-1]=P[N-1] and S[i-1]+4S[i]+S[i+1]=6P[i] for each
     * interior i, once for x and once for y, then places the two Bezier control points of each
     * span P[i-1] to P[i] at one and two thirds between S[i-1] and S[i]. With recalculate true the
     * matrix, buffers and every right-hand side are rebuilt, which is required whenever the point
     * count changes; with false only the selected point's row is refreshed, relying on an earlier
     * full build with the same count.
     */
    public final void computeSplines(boolean recalculate) {
        final int N = activePoints.size();
        // Fewer than three points leave no interior row, so nothing is computed.
        if (activePoints.size() < 3) return;

        // Compute splines
        boolean willCallDeboor = false;
        if (recalculate) {
            final int k = N - 2;
            // 4 on the diagonal, 1 just beside it, 0 elsewhere; N=4 gives [[4,1],[1,4]].
            tridiagonalMatrix = new float[k][k];

            for (int i = 0; i < k; ++i) {
                for (int j = 0; j < k; ++j) {
                    if (i == j) {
                        tridiagonalMatrix[i][j] = 4.0f;
                    } else if ((j == i - 1) || (j == i + 1)) {
                        tridiagonalMatrix[i][j] = 1.0f;
                    }
                }
            }

            splineTangents = new CurvePoint[N - 2];
            rhsBuffer = new float[N - 2];
            solutionBuffer = new float[N - 2];

            // First and last rows move the known end values to the right side: 6P[1]-P[0] and
            // 6P[N-2]-P[N-1]. With N=3 the single row is written twice and ends in the last-row
            // form.
            splineTangents[0] = new CurvePoint(activePoints.get(1));
            splineTangents[0].scale(6.0f);
            splineTangents[0].subtract(activePoints.get(0));
            for (int i = 1; i < splineTangents.length - 1; ++i) {
                splineTangents[i] = new CurvePoint(activePoints.get(i + 1));
                splineTangents[i].scale(6.0f);
            }
            splineTangents[splineTangents.length - 1] = new CurvePoint(activePoints.get(N - 2));
            splineTangents[splineTangents.length - 1].scale(6.0f);
            splineTangents[splineTangents.length - 1].subtract(activePoints.get(N - 1));

            segmentPoints = new CurvePoint[N];
            for (int i = 0; i < N; ++i) {
                segmentPoints[i] = new CurvePoint();
            }
            willCallDeboor = true;
        } else if (selectedIndex < 0) {
            willCallDeboor = false;
        } else {

            final int n = activePoints.size();
            // Only the moved point's own row changes; indices 0 and 1 share row 0, and the last
            // two indices share the last row.
            if ((selectedIndex != 0) && (selectedIndex != 1)) {
                if ((selectedIndex != n - 1) && (selectedIndex != n - 2)) {
                    splineTangents[selectedIndex - 1] = new CurvePoint(activePoints.get(selectedIndex));
                    splineTangents[selectedIndex - 1].scale(6.0f);
                } else {
                    final int i = n - 2;
                    splineTangents[i - 1] = new CurvePoint(activePoints.get(i));
                    splineTangents[i - 1].scale(6.0f);
                    splineTangents[i - 1].subtract(activePoints.get(n - 1));
                }
            } else {
                splineTangents[0] = new CurvePoint(activePoints.get(1));
                splineTangents[0].scale(6.0f);
                splineTangents[0].subtract(activePoints.get(0));
            }

            willCallDeboor = true;
        }

        if (!willCallDeboor)
            return;

        // End values are copied on every call because indices 0 and N-1 may have moved.
        segmentPoints[0].x = activePoints.get(0).x;
        segmentPoints[0].y = activePoints.get(0).y;
        segmentPoints[N - 1].x = activePoints.get(N - 1).x;
        segmentPoints[N - 1].y = activePoints.get(N - 1).y;

        int n = N - 2;
        for (int i = 0; i < n; ++i) {
            rhsBuffer[i] = splineTangents[i].x;
            solutionBuffer[i] = 0;
        }

        // One matrix serves both axes; solutionBuffer is zeroed before each solve. Example,
        // identity curve in a box spanning x 0 to 300: the x rows are 4a+b=0 and a+4b=600, so
        // a=-40, b=160 and S.x is 0, -40, 160, 300.
        MediaUtils.solveLinearSystem(tridiagonalMatrix, solutionBuffer, rhsBuffer);

        for (int i = 0; i < n; ++i) {
            segmentPoints[i + 1].x = solutionBuffer[i];
        }

        for (int i = 0; i < n; ++i) {
            rhsBuffer[i] = splineTangents[i].y;
            solutionBuffer[i] = 0;
        }

        MediaUtils.solveLinearSystem(tridiagonalMatrix, solutionBuffer, rhsBuffer);

        for (int i = 0; i < n; ++i) {
            segmentPoints[i + 1].y = solutionBuffer[i];
        }

        // For the span P[1] to P[2] above: C1.x = (2/3)(-40)+(1/3)(160), about 26.7, and C2.x =
        // (1/3)(-40)+(2/3)(160), about 93.3; C1 goes into segments[i-1] and C2 into segments[i].
        float r = 2.0f / 3.0f;
        float s = 1.0f / 3.0f;
        for (int i = 1; i < N; ++i) {
            CurvePoint P = segmentPoints[i - 1];
            CurvePoint Q = segmentPoints[i];
            CurvePoint C1 = segments.get(i - 1).controlPoints[0];
            CurvePoint C2 = segments.get(i).controlPoints[1];
            C1.x = P.x * r + Q.x * s;
            C1.y = P.y * r + Q.y * s;
            C2.x = P.x * s + Q.x * r;
            C2.y = P.y * s + Q.y * r;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw grid lines
        final int n = activePoints.size() - 1;
        // Grid lines at one, two and three quarters of the square, in both directions.
        float step = curveHeight / 4.0f;

        canvas.drawLine(
                curveRect.left,
                curveRect.top + step,
                curveRect.right,
                curveRect.top + step,
                gridPaint
        );
        canvas.drawLine(
                curveRect.left,
                curveRect.centerY(),
                curveRect.right, curveRect.centerY(),
                gridPaint
        );
        canvas.drawLine(
                curveRect.left,
                curveRect.top + 3 * step,
                curveRect.right,
                curveRect.top + 3 * step,
                gridPaint
        );
        canvas.drawLine(
                curveRect.left + step,
                curveRect.top,
                curveRect.left + step,
                curveRect.bottom,
                gridPaint
        );
        canvas.drawLine(
                curveRect.centerX(),
                curveRect.top,
                curveRect.centerX(),
                curveRect.bottom,
                gridPaint
        );
        canvas.drawLine(
                curveRect.left + 3 * step,
                curveRect.top,
                curveRect.left + 3 * step,
                curveRect.bottom,
                gridPaint
        );

        // Draw border only
        curvePaint.setColor(Color.WHITE);
        // The border is always white; the curve color is set afterwards.
        canvas.drawRect(curveRect, curvePaint);

        // Clip drawing to the curve area
        canvas.save();
        // Clipping keeps any part of the curve or its end lines outside curveRect from being
        // drawn.
        canvas.clipRect(curveRect);

        // Draw path
        curvePaint.setColor(curveColor);
        curvePath.reset();
        final int lastIndex = activePoints.size() - 1;
        // Starting at 1 skips the zero-length span from the duplicated index 0; each span runs
        // from point index to index+1, with control1 from segments[index] and control2 from
        // segments[index+1].
        int index = 1;
        while (index < lastIndex) {
            CurvePoint start = activePoints.get(index);
            CurvePoint control1 = segments.get(index).controlPoints[0];
            index++;
            CurvePoint control2 = segments.get(index).controlPoints[1];
            CurvePoint end = activePoints.get(index);
            curvePath.moveTo(start.x, start.y);
            // Sample the cubic Bezier segment between two neighbouring points
            for (float t = 0.0f; t < 1.0f; t += 0.01f) {
                float inv = 1.0f - t;
                float pathX = start.x * inv * inv * inv
                        + control1.x * 3.0f * inv * inv * t
                        + control2.x * 3.0f * inv * t * t
                        + end.x * t * t * t;
                float pathY = start.y * inv * inv * inv
                        + control1.y * 3.0f * inv * inv * t
                        + control2.y * 3.0f * inv * t * t
                        + end.y * t * t * t;
                curvePath.lineTo(pathX, pathY);
            }
        }
        canvas.drawPath(curvePath, curvePaint);

        // Draw leading/trailing curve segments
        if (n > 0) {
            canvas.drawLine(
                    curveRect.left,
                    activePoints.get(1).y,
                    activePoints.get(1).x,
                    activePoints.get(1).y,
                    curvePaint
            );
            canvas.drawLine(
                    activePoints.get(n).x,
                    activePoints.get(n).y,
                    curveRect.right,
                    activePoints.get(n).y,
                    curvePaint
            );
        }

        // Restore clipping bounds
        canvas.restore();

        // Draw adjust points
        ArrayList<CurvePoint> points = activePoints;
        Paint paint = pointPaint;
        final int numPoints = points.size();
        // Handles from index 1: outer ring in the curve color (radius 20), black inside (15), plus
        // a colored dot (10) on the selected one.
        for (int i = 1; i < numPoints; ++i) {
            paint.setColor(curveColor);
            canvas.drawCircle(points.get(i).x, points.get(i).y, 20f, paint);
            paint.setColor(Color.BLACK);
            canvas.drawCircle(points.get(i).x, points.get(i).y, 15f, paint);
            if (i == selectedIndex) {
                paint.setColor(curveColor);
                canvas.drawCircle(points.get(i).x, points.get(i).y, 10f, paint);
            }
        }

        // Bars stay visible after the finger lifts, since ACTION_UP keeps selectedIndex.
        if (selectedIndex >= 0) {
            canvas.drawBitmap(barVerticalBitmap, null, vBarRect, bitmapPaint);
            canvas.drawBitmap(barHorizontalBitmap, null, hBarRect, bitmapPaint);
        }
    }

    /**
     * Makes curveRect a square: 120 px margin left and right, side equal to width minus 240,
     * centered vertically. Example: 1080x1200 gives side 840 and rect (120, 180, 960, 1020).
     * Existing points are not rescaled when this changes.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        float fpaddingX = 120.0f;
        float fpaddingRight = (right - left) - 120.0f;
        float minSize = fpaddingRight - fpaddingX;

        curveHeight = minSize;
        float fpaddingY = (bottom - top - minSize) / 2.0f;
        curveRect.set(fpaddingX, fpaddingY, fpaddingRight, minSize + fpaddingY);
    }

    /**
     * Shrinks delta so current+delta stays within [min, max]. Example: current 100, min 90, delta
     * -30 gives -10. If current is already past the bound being crossed it returns 0 rather than
     * pulling it back; a move back toward the range passes unchanged.
     */
    public final float clampDelta(float delta, float current, float min, float max) {
        if (current + delta < min) {
            // Stop at the lower bound
            if (current > min) {
                return min - current;
            }
            return 0.0f;
        } else if (current + delta > max) {
            // Stop at the upper bound
            if (current < max) {
                return max - current;
            }
            return 0.0f;
        }
        return delta;
    }

    /**
     * Returns the x step that keeps the selected point 7.5 px from each neighbour; point 1 is
     * bounded on the left by curveRect.left and the last point on the right by curveRect.right.
     * Example: neighbours at 100 and 200, point at 150, touch at 260 gives max 192.5 and a step of
     * 42.5. An exception falls back to the unclamped step.
     */
    public final float clampToNeighbors(float xPos, ArrayList<CurvePoint> points) {
        try {
            float dX = xPos - selectedPoint.x;
            if (selectedIndex == 1) {
                dX = clampDelta(
                        dX,
                        points.get(selectedIndex).x,
                        curveRect.left,
                        points.get(selectedIndex + 1).x - 7.5f
                );
            } else if (selectedIndex == points.size() - 1) {
                dX = clampDelta(
                        dX,
                        points.get(selectedIndex).x,
                        points.get(selectedIndex - 1).x + 7.5f,
                        curveRect.right
                );
            } else {
                dX = clampDelta(
                        dX,
                        points.get(selectedIndex).x,
                        points.get(selectedIndex - 1).x + 7.5f,
                        points.get(selectedIndex + 1).x - 7.5f);
            }
            return dX;
        } catch (Exception err) {
        }
        return xPos - selectedPoint.x;
    }


    /**
     * Down decides the kind of gesture, Move applies it and pushes curves to the filter, Up or
     * Cancel ends it. Handled events return true; any exception ends in returning false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {

            // Get touch x,y
            final float touchX = event.getX();
            final float touchY = event.getY();

            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (curveRect.contains(touchX, touchY)) {

                        // Select an existing point near the touch
                        final int N = activePoints.size();
                        // Hit test from index 1 with a 40 px radius; the first point within range
                        // wins.
                        for (int i = 1; i < N; ++i) {
                            float vX = activePoints.get(i).x;
                            float vY = activePoints.get(i).y;
                            if (40.0f >= (float) Math.sqrt(Math.pow(touchX - vX, 2.0) + Math.pow(touchY - vY, 2.0))) {
                                draggingPoint = true;
                                selectedIndex = i;
                                selectedPoint = activePoints.get(i);
                                break;
                            }
                        }

                        // Otherwise insert a new point between its neighbours
                        if ((N <= 12) && !draggingPoint) {
                            selectedPoint = new CurvePoint(touchX, touchY);
                            for (int i = 2; i < N; ++i) {
                                if ((activePoints.get(i - 1).x <= touchX) && (touchX <= activePoints.get(i).x)) {
                                    activePoints.add(i, selectedPoint);
                                    segments.add(i, new CurveSegment(new CurvePoint(selectedPoint), new CurvePoint(selectedPoint)));
                                    // The count changed, so the matrix must be rebuilt rather than
                                    // updated.
                                    computeSplines(true);
                                    computeSplines(true);
                                    draggingPoint = true;
                                    selectedIndex = i;
                                    break;
                                }
                            }
                        }

                        // Bars are centered on the touch: the horizontal one 40 to 100 px below
                        // the box, the vertical one 40 to 100 px right of it, each 40 px across.
                        if (draggingPoint) {
                            // Place the drag bars next to the selected point
                            hBarRect.set(
                                    touchX + -20,
                                    curveRect.bottom + 40,
                                    touchX + 20,
                                    curveRect.bottom + 100
                            );
                            vBarRect.set(
                                    curveRect.right + 40,
                                    touchY + -20,
                                    curveRect.right + 100,
                                    touchY + 20
                            );
                        }
                    } else if ((touchX >= hBarRect.left - 20) && (touchX <= hBarRect.right + 20)
                            && (touchY >= hBarRect.top) && (touchY <= hBarRect.bottom + 20)) {
                        // Touches near a bar, with 20 to 30 px of extra margin, start a one-axis
                        // drag of the selected point.
                        selectedPoint = activePoints.get(selectedIndex);
                        draggingHandleH = true;
                    } else if ((touchX >= vBarRect.left) && (touchX < vBarRect.right + 20)
                            && (touchY >= vBarRect.top - 30) && (touchY < vBarRect.bottom + 30)) {
                        selectedPoint = activePoints.get(selectedIndex);
                        draggingHandleV = true;
                    } else {
                        // A touch anywhere else hides the view until ACTION_UP or ACTION_CANCEL
                        // makes it visible again.
                        setVisibility(INVISIBLE);
                    }

                    // The filter gets all four lists on every Down, even when nothing changed.
                    curveFilter.updateCurves(rgbPoints, redPoints, greenPoints, bluePoints, curveRect);
                    gpuImageView.requestRender();
                    invalidate();
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (draggingPoint) {
                        // x is limited by the neighbour gaps, y by the box height.
                        float dX = clampToNeighbors(touchX, activePoints);
                        float dY = clampDelta(
                                touchY - selectedPoint.y,
                                selectedPoint.y,
                                curveRect.top,
                                curveRect.bottom
                        );
                        // selectedPoint is the list's own object, so offsetting moves it in place;
                        // for index 1 this also moves index 0.
                        selectedPoint.offset(dX, dY);
                        hBarRect.offset(dX, 0);
                        vBarRect.offset(0, dY);
                        activePoints.set(selectedIndex, selectedPoint);

                        // The incremental update is valid here because the point count has not
                        // changed.
                        computeSplines(false);

                        boolean shouldRemovePoint = false;
                        final int N = activePoints.size();
                        // Merging happens only with more than four entries, that is more than the
                        // three initial handles. Within 20 px of a neighbour, wider than the 7.5
                        // px clamp, dragging point 1 removes the next point, dragging the last
                        // removes the previous one, and any other dragged point removes itself.
                        // Example: neighbour at 200, point dragged to x 185, which is above 180,
                        // so a point is removed.
                        if (N > 4) {
                            if (selectedIndex == 1) {
                                if (activePoints.get(selectedIndex).x > activePoints.get(selectedIndex + 1).x - 20.0f) {
                                    shouldRemovePoint = true;
                                    removePoint(selectedIndex + 1);
                                }
                            } else if (selectedIndex == (activePoints.size() - 1)) {
                                if (activePoints.get(selectedIndex).x < activePoints.get(selectedIndex - 1).x + 20.0f) {
                                    shouldRemovePoint = true;
                                    removePoint(selectedIndex - 1);
                                }
                            } else {
                                if ((activePoints.get(selectedIndex).x < activePoints.get(selectedIndex - 1).x + 20.0f) ||
                                        (activePoints.get(selectedIndex).x > activePoints.get(selectedIndex + 1).x - 20.0f)) {
                                    shouldRemovePoint = true;
                                    removePoint(selectedIndex);
                                }
                            }
                        }
                        // After a removal the selection and drag end for the rest of the gesture,
                        // and the spline is rebuilt for the new count.
                        if (shouldRemovePoint) {
                            selectedIndex = -1;
                            draggingPoint = false;
                            computeSplines(true);
                        }
                    } else if (draggingHandleH) {
                        float dX = clampToNeighbors(touchX, activePoints);
                        selectedPoint.offset(dX, 0);
                        hBarRect.offset(dX, 0);
                        activePoints.set(selectedIndex, selectedPoint);
                        computeSplines(false);
                    } else if (draggingHandleV) {
                        float dY = clampDelta(
                                touchY - selectedPoint.y,
                                selectedPoint.y,
                                curveRect.top,
                                curveRect.bottom
                        );
                        selectedPoint.offset(0, dY);
                        vBarRect.offset(0, dY);
                        activePoints.set(selectedIndex, selectedPoint);
                        computeSplines(false);
                    }

                    curveFilter.updateCurves(rgbPoints, redPoints, greenPoints, bluePoints, curveRect);
                    gpuImageView.requestRender();

                    invalidate();
                    break;

                // Ends any drag but keeps selectedIndex, so the selected point and its bars stay
                // shown.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setVisibility(View.VISIBLE);
                    draggingPoint = false;
                    draggingHandleH = false;
                    draggingHandleV = false;
                    break;

                default:
                    break;
            }
            return true;
        } catch (Exception err) {
        }
        return false;
    }

    /**
     * The segment gets two copies of the point as starting control points, separate objects from
     * the point itself; the rebuild fills them once three points exist.
     */
    public final void addPoint(CurvePoint point) {
        activePoints.add(point);
        segments.add(new CurveSegment(new CurvePoint(point), new CurvePoint(point)));
        computeSplines(true);
    }

    /**
     * Removing the point and the segment at the same index keeps the lists parallel; callers must
     * rebuild the spline afterwards.
     */
    public final void removePoint(int index) {
        activePoints.remove(index);
        segments.remove(index);
    }

}
