/*
 * Shows a free-form collage in which each photo is a PuzzlePiece that can be dragged,
 * pinch-zoomed, rotated by a corner handle, and flipped on one canvas. addPieces builds the
 * pieces, the first onSizeChanged places them, onDraw paints them in list order, and onTouchEvent
 * changes them through the shared mode, selectedPiece and touchDown fields. The pieces list is
 * also the z-order: selecting a piece moves it to the end, so it draws on top and is hit-tested
 * first. The border, corner and shadow setters copy a value into every piece, and it shows on the
 * next redraw.
 */
package com.telvivo.photolib.FreePuzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import app.galdarix.ImageUtils;
import app.res.puzzle.PuzzlePiece;
import puzzle.layout.PuzzleLayout;
import app.util.DensityUtils;
import app.ui.listeners.AppPrefsUtils;

import com.telvivo.photolib.collage.PuzzleSelfie15Activity;

import java.util.ArrayList;
import java.util.List;

public class FreePuzzleView extends View {

    /**
     * onTouchEvent dispatches on ordinal values (NONE 0, DRAG 1, ZOOM 2, ROTATE 3), so reordering
     * these constants changes which gesture runs.
     */
    public enum Mode {
        NONE, DRAG, ZOOM, ROTATE
    }

    public OnPieceSelectedListener pieceListener;
    /**
     * Becomes true once the pointer has travelled past a fraction of the touch slop since
     * ACTION_DOWN, and resets on ACTION_UP; it separates taps from drags.
     */
    public boolean moved;
    public boolean ratioChanged;
    /**
     * The last pointer position used as the reference, not just the down point; drag and handle
     * steps overwrite it so each move applies only the delta since the previous event.
     */
    public float touchDownX;
    public float touchDownY;
    /**
     * The two-finger distance at the last accepted zoom step; the next scale factor is the current
     * distance divided by this.
     */
    public float pinchStartDistance;
    /**
     * The two-finger angle in degrees at the last rotate step; each move rotates by the change
     * from this value.
     */
    public float rotateStartAngle;
    /**
     * The piece that receives gestures; selectPiece also keeps it last in the list.
     */
    public PuzzlePiece selectedPiece;
    /**
     * The piece selected before the current one; when it equals selectedPiece, a short tap in DRAG
     * mode opens the change-photo dialog.
     */
    public PuzzlePiece previousPiece;
    /**
     * One-shot guard so pieces are arranged only on the first size change, not on later resizes.
     */
    public boolean needsLayout = true;
    public Mode mode = Mode.NONE;
    public List<PuzzlePiece> pieces = new ArrayList<>();
    /**
     * Pixels per dp, used as the stroke width so border and selection lines are 1dp thick on any
     * screen.
     */
    public float density;
    public Paint borderPaint;
    public Paint piecePaint;
    public float touchSlop;
    /**
     * Clears no flags and sets the anti-alias and bitmap-filter flags on every draw made through
     * the canvas.
     */
    public PaintFlagsDrawFilter drawFilter;
    /**
     * Default 50x50 solid border fill, later replaced by setBorderBackgroundColor and stretched
     * over each frame when drawn.
     */
    public Bitmap borderBitmap;
    public PuzzleLayout puzzleLayout;

    public FreePuzzleView(Context context) {
        this(context, null, 0);
    }

    public FreePuzzleView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FreePuzzleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = AppPrefsUtils.dpToPxFloat(context.getApplicationContext(), 1f);
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.RED);
        borderPaint.setFilterBitmap(true);

        piecePaint = new Paint();
        piecePaint.setAntiAlias(true);
        piecePaint.setDither(true);
        piecePaint.setColor(Color.WHITE);
        piecePaint.setStrokeWidth(density);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        borderBitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        borderBitmap.eraseColor(Color.parseColor("#ffffff"));

        // Forces software rendering for this view, which Paint shadow layers on drawn paths need
        // under older hardware acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Null bitmaps are skipped, but the loop index and the full count N are still passed, so each
     * piece keeps its original photo position (read by indexOfPiece) and the count includes the
     * skipped slots.
     */
    public void addPieces(List<Bitmap> bitmaps) {
        final int N = bitmaps.size();
        for (int i = 0; i < N; i++) {
            if (bitmaps.get(i) != null) {
                PuzzlePiece piece = new PuzzlePiece(this, bitmaps.get(i), i, N);
                pieces.add(piece);
            }
        }
        invalidate();
    }

    /**
     * Straight-line distance between the first two pointers, so the event must carry at least two;
     * for pointers at (0,0) and (30,40) it returns 50.
     */
    public final float pinchDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(y * y + x * x);

    }

    /**
     * Angle in degrees of the vector from pointer 1 to pointer 0, in the range -180 to 180; a
     * delta of (10,10) gives 45.
     */
    public final float rotationAngle(MotionEvent event) {
        double deltaX = (event.getX(0) - event.getX(1));
        double deltaY = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(radians);

    }

    /**
     * Removing and re-adding moves the piece to the end of the list, the top of the draw and
     * hit-test order. Selecting the piece that is already selected makes previousPiece equal
     * selectedPiece, which the tap check on ACTION_UP relies on.
     */
    public final void selectPiece(PuzzlePiece piece) {
        if (selectedPiece != null) {
            selectedPiece.setSelected(false);
            previousPiece = selectedPiece;
        }
        selectedPiece = piece;
        pieces.remove(piece);
        pieces.add(selectedPiece);
        selectedPiece.setSelected(true);
    }

    /**
     * The flip undoes the piece's rotation, mirrors top to bottom about the image center, then
     * redoes the rotation, so the mirror follows the piece's own axis rather than the screen;
     * mirroring directly would also turn a 30-degree piece into a -30-degree one.
     */
    public void flipSelectedPiece() {
        if (selectedPiece != null) {
            PuzzlePiece piece = selectedPiece;
            piece.flipped = !piece.flipped;
            piece.matrix.postRotate(-piece.rotation, piece.imageRect.centerX(), piece.imageRect.centerY());    //step1
            piece.matrix.postScale(1, -1, piece.imageRect.centerX(), piece.imageRect.centerY());        //step2
            piece.matrix.postRotate(piece.rotation, piece.imageRect.centerX(), piece.imageRect.centerY()); //step3
            invalidate();
        }

    }

    // List position of the piece made from the given photo position (selection reorders the list)
    public int indexOfPiece(int position) {
        for (int i = 0; i < pieces.size(); i++) {
            if (pieces.get(i).index == position) {
                return i;
            }
        }
        // -1 when no piece has that photo position, for example when its bitmap was null in
        // addPieces.
        return -1;
    }

    // Puts a new photo into the piece at the given list position and places it afresh
    public void replace(int index, Bitmap bitmap) {
        // index is a list position, which changes with selection, so callers map a photo position
        // through indexOfPiece first. A null viewRect means the first layout has not happened yet,
        // and arrange will run in onSizeChanged instead.
        PuzzlePiece piece = pieces.get(index);
        piece.bitmap = bitmap;
        if (piece.viewRect != null) {
            piece.arrange(pieces.size());
        }
        invalidate();
    }

    /**
     * Only the pieces' flags are cleared; selectedPiece and previousPiece keep their references.
     */
    public void deselectAll() {
        for (int i = 0; i < pieces.size(); i++) {
            PuzzlePiece piece = pieces.get(i);
            piece.setSelected(false);
        }
        invalidate();
    }

    public Bitmap getBorderBitmap() {
        return borderBitmap;
    }

    /**
     * Each piece is drawn in list order, so later pieces cover earlier ones, in four passes: a
     * shadow, the border bitmap clipped to the rounded frame, the photo masked to the rounded
     * image rect, and the selection frame with its handle. Pieces whose bitmap is null or recycled
     * are skipped entirely.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        for (int i = 0; i < pieces.size(); i++) {
            PuzzlePiece piece = pieces.get(i);
            canvas.save();
            Paint paint = borderPaint;
            Bitmap bitmap = piece.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.setDrawFilter(PuzzlePiece.pieceDrawFilter);
                // clip to the rotated frame, grown by the shadow size
                if (piece.shadowMatrix == null) {
                    piece.shadowMatrix = new Matrix();
                }
                piece.shadowMatrix.reset();
                piece.shadowMatrix.postRotate(piece.rotation, piece.frameRect.centerX(), piece.frameRect.centerY());
                if (piece.shadowClipRect == null) {
                    piece.shadowClipRect = new RectF();
                }
                // clipRect cannot be rotated, so the frame is rotated through a matrix and mapRect
                // yields the axis-aligned bounds of the turned frame.
                piece.shadowMatrix.mapRect(piece.shadowClipRect, piece.frameRect);
                RectF shadowClipRect = piece.shadowClipRect;
                // A negative inset grows the clip outward so the blurred shadow is not cut off;
                // with padding 4 and blur 6 it grows by 10 px on every side.
                float inset = -(PuzzlePiece.shadowPadding + piece.shadowBlurRadius);
                shadowClipRect.inset(inset, inset);
                canvas.save();
                canvas.clipRect(piece.shadowClipRect);
                System.currentTimeMillis();
                piece.shadowRect.set(piece.frameRect);
                // The shadow shape sits 2 px inside the frame, so mostly its blur shows past the
                // border.
                piece.shadowRect.inset(2.0f, 2.0f);
                piece.shadowPath.reset();
                Path shadowPath = piece.shadowPath;
                RectF shadowRect = piece.shadowRect;
                float shadowCorner = piece.cornerRadius;
                // The paths are rebuilt from the current rects and cornerRadius on every draw, so
                // moves and setCircularSize take effect without any other update.
                shadowPath.addRoundRect(shadowRect, shadowCorner, shadowCorner, Path.Direction.CW);
                piece.borderPath.reset();
                Path borderPath = piece.borderPath;
                RectF frameRect = piece.frameRect;
                float borderCorner = piece.cornerRadius;
                borderPath.addRoundRect(frameRect, borderCorner, borderCorner, Path.Direction.CW);

                // shadow and border
                canvas.save();
                canvas.rotate(piece.rotation, piece.imageRect.centerX(), piece.imageRect.centerY());
                System.currentTimeMillis();
                canvas.drawPath(piece.shadowPath, PuzzlePiece.shadowPaint);
                System.currentTimeMillis();
                // Clipping to the rounded frame path gives the stretched border bitmap the same
                // rounded corners as the frame.
                canvas.clipPath(piece.borderPath);
                Bitmap pieceBorder = piece.borderBitmap;
                if (pieceBorder != null && !pieceBorder.isRecycled()) {
                    System.currentTimeMillis();
                    canvas.drawBitmap(piece.borderBitmap, null, piece.frameRect, paint);
                    System.currentTimeMillis();
                }
                canvas.restore();
                System.currentTimeMillis();

                // the photo, masked by the rounded image rect
                piece.imagePath.reset();
                Path imagePath = piece.imagePath;
                RectF imageRect = piece.imageRect;
                float imageCorner = piece.cornerRadius;
                imagePath.addRoundRect(imageRect, imageCorner, imageCorner, Path.Direction.CW);
                if (piece.clipMatrix == null) {
                    piece.clipMatrix = new Matrix();
                }
                piece.clipMatrix.reset();
                piece.clipMatrix.postRotate(piece.rotation, piece.imageRect.centerX(), piece.imageRect.centerY());
                if (piece.clipRect == null) {
                    piece.clipRect = new RectF();
                }
                piece.clipMatrix.mapRect(piece.clipRect, piece.imageRect);
                canvas.save();
                canvas.clipRect(piece.clipRect);
                RectF clipRect = piece.clipRect;
                // An offscreen layer bounded by the rotated image rect keeps the CLEAR fill and
                // mask compositing below from touching pieces already drawn; restoreToCount merges
                // it back.
                int saveLayer = canvas.saveLayer(clipRect.left, clipRect.top, clipRect.right, clipRect.bottom, paint, 31);
                canvas.rotate(piece.rotation, piece.imageRect.centerX(), piece.imageRect.centerY());
                // CLEAR mode ignores the colour and leaves the layer fully transparent before the
                // mask is drawn.
                canvas.drawColor(-1, PorterDuff.Mode.CLEAR);
                canvas.drawPath(piece.imagePath, PuzzlePiece.maskPaint);
                canvas.drawPath(piece.imagePath, PuzzlePiece.maskOverlayPaint);
                // The canvas is turned back before the photo is drawn, because piece.matrix is
                // applied to an unrotated canvas and any rotation of the photo must come from the
                // matrix itself.
                canvas.rotate(-piece.rotation, piece.imageRect.centerX(), piece.imageRect.centerY());
                System.currentTimeMillis();
                canvas.drawBitmap(piece.bitmap, piece.matrix, PuzzlePiece.imagePaint);
                System.currentTimeMillis();
                canvas.restoreToCount(saveLayer);
                canvas.restore();
                System.currentTimeMillis();

                // selection frame and rotate handle
                canvas.save();
                // The selection frame uses the red 1dp borderPaint and is rotated with the piece;
                // the handle is drawn from rotateIconSrc into rotateIconRect, the same area family
                // that the handle hit test uses.
                if (piece.frameRect != null && piece.selected) {
                    canvas.rotate(piece.rotation, piece.imageRect.centerX(), piece.imageRect.centerY());
                    canvas.drawRoundRect(piece.frameRect, 5.0f, 5.0f, paint);
                    canvas.drawBitmap(PuzzlePiece.rotateIcon, piece.rotateIconSrc, piece.rotateIconRect, null);
                }
                canvas.restore();
                System.currentTimeMillis();
                canvas.restore();
                System.currentTimeMillis();
            }
            canvas.restore();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Any exception or OutOfMemoryError here is swallowed, and because needsLayout is already
        // false by then, pieces that failed to arrange are not retried on a later resize.
        try {
            super.onSizeChanged(w, h, oldw, oldh);
            if (needsLayout) {
                needsLayout = false;
                int left = this.getPaddingLeft();
                int top = this.getPaddingTop();
                // The view rect is shifted by the left and top padding but keeps the full width
                // and height; every piece shares this one Rect instance.
                Rect viewRect = new Rect(left, top, w + left, h + top);
                final int N = pieces.size();
                for (int i = 0; i < N; i++) {
                    pieces.get(i).setViewRect(viewRect);
                    pieces.get(i).arrange(N);
                }
                invalidate();
            }
        } catch (Exception | OutOfMemoryError e2) {

        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking with ACTION_MASK strips the pointer index.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // Pieces are searched from the end of the list, so the topmost piece wins. The rotate
        // handle is tested before the frame, so a touch on a handle that overlaps the frame starts
        // ROTATE. A touch on empty space leaves mode NONE and is still consumed.
        if (action == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            touchDownY = event.getY();
            for (int i = pieces.size() - 1; i >= 0; i--) {
                PuzzlePiece piece = pieces.get(i);
                if (piece.rotateHitRect.contains(Math.round(touchDownX), Math.round(touchDownY))) {
                    mode = Mode.ROTATE;
                    selectPiece(piece);
                    return true;
                }
                if (piece.frameRect.contains(Math.round(touchDownX), Math.round(touchDownY))) {
                    mode = Mode.DRAG;
                    selectPiece(piece);
                    return true;
                }
            }
            return true;
        } else if (action != MotionEvent.ACTION_UP) {
            if (action != MotionEvent.ACTION_MOVE) {
                // A second finger records the baseline distance and angle; ZOOM starts only if a
                // piece is already selected, otherwise the mode stays as it was.
                if (action == MotionEvent.ACTION_POINTER_DOWN) {
                    pinchStartDistance = pinchDistance(event);
                    rotateStartAngle = rotationAngle(event);
                    new PointF((event.getX(0) + event.getX(1)) * 0.5f, (event.getY(0) + event.getY(1)) * 0.5f);
                    if (selectedPiece != null) {
                        selectedPiece.setSelected(true);
                        mode = Mode.ZOOM;
                    }
                }
            } else {
                float min = touchSlop;
                // The threshold is 0.3 of the touch slop on either axis; with a 24 px slop, a 7.2
                // px move counts.
                if (!moved && (Math.abs(event.getX() - touchDownX) > min * 0.3f || Math.abs(event.getY() - touchDownY) > min * 0.3f)) {
                    moved = true;
                }
                if (moved && selectedPiece != null) {
                    int ordinal = mode.ordinal();
                    // DRAG: the photo matrix and all four rects move by the same delta, so drawing
                    // and hit-testing stay aligned.
                    if (ordinal == 1) {
                        PuzzlePiece piece = selectedPiece;
                        if (piece != null) {
                            float dx = event.getX() - touchDownX;
                            float dy = event.getY() - touchDownY;
                            piece.matrix.postTranslate(dx, dy);
                            piece.imageRect.offset(dx, dy);
                            piece.frameRect.offset(dx, dy);
                            piece.rotateIconRect.offset(dx, dy);
                            piece.rotateHitRect.offset(dx, dy);
                            touchDownX = event.getX();
                            touchDownY = event.getY();
                        }
                    } else if (ordinal != 2) {
                        PuzzlePiece piece = selectedPiece;
                        // ROTATE: the vector from the image center to the handle is compared
                        // before and after adding the finger's delta. The length ratio is the
                        // scale, the acos of the normalised dot product is the angle, and the sign
                        // of the cross product gives its direction. With the handle at (100,0) and
                        // a move of (0,100), the new vector is (100,100): scale 1.414, angle 45,
                        // cross product 10000 > 0, so +45.
                        if (ordinal == 3 && piece != null) {
                            // scale and rotate around the image center by dragging the handle
                            float dx = event.getX() - touchDownX;
                            float dy = event.getY() - touchDownY;
                            float centerX = piece.rotateHitRect.centerX() - piece.imageRect.centerX();
                            float centerY = piece.rotateHitRect.centerY() - piece.imageRect.centerY();
                            float newX = centerX + dx;
                            float newY = centerY + dy;
                            float startLength = (float) Math.sqrt((centerY * centerY) + (centerX * centerX));
                            float newLength = (float) Math.sqrt((newY * newY) + (newX * newX));
                            piece.scaleRatio = newLength / startLength;
                            // A step is refused when it would shrink the image below 15 percent of
                            // its original width; for an original width of 400, any result under
                            // 60 px is skipped, including its rotation.
                            if (!((piece.imageRect.width() * piece.scaleRatio) / piece.originalWidth < 0.15f)) {
                                piece.scale(piece.scaleRatio);
                                double cos = ((centerY * newY) + (centerX * newX)) / (startLength * newLength);
                                // Float rounding can push the cosine just past ±1, where acos
                                // returns NaN, so the rotation is skipped in that case.
                                if (!(cos > 1.0d) && !(cos < -1.0d)) {
                                    piece.rotateDelta = (float) Math.toDegrees(Math.acos(cos));
                                    piece.rotateDelta = ((centerX * newY) - (newX * centerY) > 0.0f ? 1 : -1) * piece.rotateDelta;
                                    piece.rotate(piece.rotateDelta);
                                }
                            }
                            touchDownX = event.getX();
                            touchDownY = event.getY();
                        }
                    } else {
                        PuzzlePiece zoomPiece = selectedPiece;
                        if (zoomPiece != null && event.getPointerCount() >= 2) {
                            float currentDistance = pinchDistance(event);
                            float scaleFactor = currentDistance / pinchStartDistance;
                            if (!((zoomPiece.imageRect.width() * scaleFactor) / zoomPiece.originalWidth < 0.15f)) {
                                zoomPiece.scale(scaleFactor);
                                pinchStartDistance = currentDistance;
                            }
                        }
                        PuzzlePiece rotatePiece = selectedPiece;
                        if (rotatePiece != null && event.getPointerCount() >= 2) {
                            float angle = rotationAngle(event);
                            rotatePiece.rotate(angle - rotateStartAngle);
                            rotateStartAngle = angle;
                        }
                    }
                    invalidate();
                    // The shared ImageUtils.isSave flag is cleared after every applied move.
                    ImageUtils.isSave = false;
                }
            }
        } else {
            int ordinal2 = mode.ordinal();
            if (ordinal2 != 0) {
                if (ordinal2 == 1) {
                    // A tap counts as a second tap on the already selected piece: same piece as
                    // before, no slop movement, and less than 10dp from the reference point. The
                    // listener must be a PuzzleSelfie15Activity.FreePuzzleListener, because it is
                    // cast to that type to reach the activity's dialog.
                    if (previousPiece == selectedPiece && !moved && Math.abs(touchDownX - event.getX()) < DensityUtils.dpToPx(10.0f) && Math.abs(touchDownY - event.getY()) < DensityUtils.dpToPx(10.0f)) {
                        if (pieceListener != null && selectedPiece != null) {
                            PuzzleSelfie15Activity.FreePuzzleListener listener = (PuzzleSelfie15Activity.FreePuzzleListener) pieceListener;
                            PuzzleSelfie15Activity activity = listener.activity;
                            WindowManager.LayoutParams params = activity.dialogParams;
                            if (params != null && !activity.filterActive) {
                                params.width = (int) activity.dialogWidth;
                                params.height = (int) activity.dialogHeight;
                                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                                // The dialog's bottom offset depends on the activity's currentMode
                                // value. If none of the listed values match, 370dp is used while
                                // text is being edited, otherwise 123dp.
                                int tab = activity.currentMode;
                                if (tab == 8) {
                                    params.x = 0;
                                    params.y = DensityUtils.dpToPx(113.0f);
                                } else if (tab == 4) {
                                    params.x = 0;
                                    params.y = DensityUtils.dpToPx(143.0f);
                                } else if (tab == 5) {
                                    params.x = 0;
                                    params.y = DensityUtils.dpToPx(113.0f);
                                } else if (tab == 6) {
                                    params.x = 0;
                                    params.y = DensityUtils.dpToPx(113.0f);
                                } else if (tab == 2) {
                                    params.x = 0;
                                    params.y = DensityUtils.dpToPx(233.0f);
                                } else if (tab == 7) {
                                    params.x = 0;
                                    params.y = DensityUtils.dpToPx(113.0f);
                                } else if (tab == 1) {
                                    params.x = 0;
                                    params.y = DensityUtils.dpToPx(113.0f);
                                } else if (activity.textEditing) {
                                    params.x = 0;
                                    params.y = DensityUtils.dpToPx(370.0f);
                                } else {
                                    params.x = 0;
                                    params.y = DensityUtils.dpToPx(123.0f);
                                }
                                listener.activity.dialogWindow.setAttributes(listener.activity.dialogParams);
                                listener.activity.changePhotoDialog.show();
                            }
                        }
                    }
                    // Remembering the piece here lets the next tap on it be recognised as a repeat
                    // tap.
                    previousPiece = selectedPiece;
                } else if (ordinal2 == 2) {
                    previousPiece = selectedPiece;
                } else if (ordinal2 == 3) {
                    previousPiece = selectedPiece;
                }
            } else if (!moved && selectedPiece != null) {
                if (previousPiece != null) {
                    previousPiece.setSelected(false);
                    selectedPiece = null;
                    previousPiece = null;
                }
            }
            // The gesture state resets on every ACTION_UP, so the next ACTION_DOWN starts fresh.
            mode = Mode.NONE;
            moved = false;
            invalidate();
        }
        return true;
    }

    public void setBorderBackgroundColor(int color) {
        // The hex string of an ARGB int keeps its alpha and is padded to eight digits, so
        // parseColor accepts it for any alpha.
        String hexColor = String.format("%08x", color);
        // A fresh 50x50 bitmap filled with the colour becomes the default border and is handed to
        // every piece, and onDraw stretches it over each frame.
        Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.parseColor("#" + hexColor));
        borderBitmap = bitmap;
        setBorderBitmap(bitmap);
    }

    /**
     * All pieces share the same bitmap instance. The borderBitmap field of this view is not
     * updated here, so getBorderBitmap still returns the last colour bitmap rather than one passed
     * in directly.
     */
    public void setBorderBitmap(Bitmap bitmap) {
        for (int i = 0; i < pieces.size(); i++) {
            PuzzlePiece piece = pieces.get(i);
            piece.borderBitmap = bitmap;
            new BitmapDrawable(piece.parent.getResources(), piece.borderBitmap);
        }
    }

    public void setBorderColor(int color) {
        setBorderBackgroundColor(color);
    }

    /**
     * Each piece applies the size itself; this loop only forwards it.
     */
    public void setBorderSize(int size) {
        for (int i = 0; i < pieces.size(); i++) {
            pieces.get(i).setBorderSize(size);
        }
    }

    /**
     * The radius is read by onDraw when it rebuilds the shadow, border and image paths.
     */
    public void setCircularSize(float value) {
        for (int i = 0; i < pieces.size(); i++) {
            pieces.get(i).cornerRadius = value;
        }
    }

    /**
     * A null listener is ignored and the earlier one is kept.
     */
    public void setOnPieceSelectedlistener(OnPieceSelectedListener listener) {
        if (listener != null) pieceListener = listener;
    }

    /**
     * shadowPaint is static and shared, so after the loop it holds the offsets and colour of the
     * last piece in the list for all pieces; the blur radius is also stored on each piece for
     * growing its shadow clip.
     */
    public void setShadowBlurRadius(float value) {
        for (int i = 0; i < pieces.size(); i++) {
            PuzzlePiece piece = pieces.get(i);
            piece.shadowBlurRadius = value;
            PuzzlePiece.shadowPaint.setShadowLayer(value, piece.shadowDx, piece.shadowDy, piece.shadowColor);
        }
    }

    /**
     * Declares no methods; onTouchEvent casts the stored listener to the activity's listener type
     * to reach its fields.
     */
    public interface OnPieceSelectedListener {
    }

}
