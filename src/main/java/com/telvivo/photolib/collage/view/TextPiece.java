/*
 * Implements a text sticker that can be dragged, scaled and rotated. It is a frame that inflates a
 * text view with delete and rotate handles and puts a rounded-rectangle border view behind them.
 * One touch listener serves both the frame and the rotate handle and tells them apart by view tag.
 * On the frame, down raises the piece to the front of its parent, move drags it, and up selects it
 * through the owning TextStickerView. On the rotate handle, move scales and rotates the piece
 * around its center. onLayout stores the size and bounds that the border view then measures and
 * draws from.
 */
package com.telvivo.photolib.collage.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resource.LayoutIds;
import app.res.ViewIds;
import sticker.view.StickerDeleteListener;
import app.resource.DrawableIds;
import app.ui.listeners.AppPrefsUtils;

import com.brinelin.imageeditlibrary.editimage.view.MyTextView;

public class TextPiece
        extends FrameLayout {
    /**
     * Stroke paint for the outline; its width is divided by the current scale so the stroke keeps
     * the same on-screen thickness.
     */
    public Paint borderPaint;
    public BorderView2 borderView;
    /**
     * Whether the border and both handles are shown. When a piece that is already current is
     * tapped, true makes the tap toggle text input instead of only showing the border.
     */
    public boolean borderVisible;
    /**
     * Piece bounds in parent coordinates from the last layout; the border view copies them, moves
     * them to the origin and insets them by padding.
     */
    public Rect borderRect;
    public RectF borderRectF;

    public float centerX;
    public float centerY;
    public float cornerRadius;
    public Context context;
    public ImageView deleteButton;
    /**
     * Raw screen point of the last down on the frame, used only for the drag slop test; -1 before
     * any touch.
     */
    public float downRawX;
    public float downRawY;
    public Paint fillPaint;
    /**
     * Raw point of the previous drag step; each move shifts the piece by the difference from here.
     */
    public float lastRawX;
    public float lastRawY;
    /**
     * Handle position at the previous rotate step in raw screen coordinates; both the scale step
     * and the angle step are measured against it.
     */
    public float lastRotateX;
    public float lastRotateY;
    /**
     * Set by TextStickerView.markAllKept; removeUnkeptPieces removes every piece where this is
     * false.
     */
    public boolean locked;
    public int padding;
    /**
     * Set by setText so that the next onLayout makes the border view re-measure around the new
     * text size.
     */
    public boolean pendingLayout;
    public ImageView rotateButton;
    public float rotateX;
    public float rotateY;
    /**
     * Rotation in degrees, kept alongside the view's own rotation; rotate steps add to it and are
     * applied with setRotation.
     */
    public float rotation;
    /**
     * Scale factors built up across rotate-handle moves and pushed to setScaleX/setScaleY on each
     * step; both start at 1.
     */
    public float scaleX;
    public float scaleY;
    public String text;
    public TextPieceListener textTouchListener;
    public int textColor;
    public String textFont;
    public TextView textView;
    public int textWidth;
    public int textHeight;
    public boolean dragging;
    public int touchSlop;
    public float translationX;
    public float translationY;
    public int width;
    public int height;

    public RectF getBorderRectF() {
        return this.borderRectF;
    }

    public String getText() {
        return this.text;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public String getTextFont() {
        return this.textFont;
    }

    public float getmRotation() {
        return rotation;
    }

    public float getmScaleX() {
        return this.scaleX;
    }

    public float getmScaleY() {
        return this.scaleY;
    }

    public float getmTranslationX() {
        return this.translationX;
    }

    public float getmTranslationY() {
        return this.translationY;
    }

    public TextPiece(@NonNull Context paramContext) {
        this(paramContext, null);
    }

    public TextPiece(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Sets default state, inflates the text layout into this frame, wires up the handles and
     * listeners, and builds the paints.
     */
    public TextPiece(@NonNull Context context, @Nullable AttributeSet attributeSet, @AttrRes int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.locked = false;
        this.text = "";
        // -1 marks a coordinate pair that no touch has set yet.
        this.lastRotateX = -1.0F;
        this.lastRotateY = -1.0F;
        this.rotateX = -1.0F;
        this.rotateY = -1.0F;
        this.downRawX = -1.0F;
        this.downRawY = -1.0F;
        this.lastRawX = -1.0F;
        this.lastRawY = -1.0F;
        this.dragging = false;
        this.context = context;
        this.cornerRadius = 5.0F;
        this.borderVisible = true;
        this.translationX = getTranslationX();
        this.translationY = getTranslationY();
        this.scaleY = 1.0F;
        this.scaleX = 1.0F;
        this.rotation = 0.0F;
        this.touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        // A ViewGroup skips onDraw by default; clearing this flag makes onDraw run.
        setWillNotDraw(false);
        View localView = LayoutInflater.from(this.context).inflate(LayoutIds.layout_text, this);
        this.textView = ((MyTextView) localView.findViewById(ViewIds.tv_tag));
        this.borderView = new BorderView2(this.context);
        this.deleteButton = ((ImageView) localView.findViewById(ViewIds.iv_delete));
        this.rotateButton = ((ImageView) localView.findViewById(ViewIds.iv_rotate));
        this.deleteButton.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), DrawableIds.sticker_delete_white));
        this.rotateButton.setImageBitmap(AppPrefsUtils.loadRotatedStickerBitmap(this.context));
        // Index 0 puts the border behind the inflated text and handles, so it is drawn first and
        // measured first.
        addView(this.borderView, 0);
        // The touch listener branches on these tags, so they must match the strings it compares
        // against.
        setTag("DraggableViewGroup");
        this.borderView.setTag("iv_border");
        this.rotateButton.setTag("iv_rotate");
        this.deleteButton.setTag("iv_delete");
        setOnTouchListener(this.touchListener);
        this.rotateButton.setOnTouchListener(this.touchListener);
        // Delete is a plain click, so it is separate from the shared drag and rotate listener.
        this.deleteButton.setOnClickListener(new StickerDeleteListener(this));

        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStrokeJoin(Paint.Join.ROUND);
        this.fillPaint.setStrokeCap(Paint.Cap.ROUND);
        this.fillPaint.setColor(Color.GREEN);
        float f = TypedValue.applyDimension(1, 1.0F, getResources().getDisplayMetrics());
        // Unit 1 is dip: the corner radius becomes 2 dp in pixels, truncated to a whole pixel, and
        // replaces the 5 set above.
        this.cornerRadius = ((int) TypedValue.applyDimension(1, 2.0F, getResources().getDisplayMetrics()));
        // The border paint copies the anti-alias, join and cap settings of fillPaint and then
        // becomes a 5 px white stroke.
        this.borderPaint = new Paint(this.fillPaint);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(5.0F);
        this.borderPaint.setColor(Color.WHITE);

        this.textColor = Color.BLACK;
        // Gap between the text and the border on each side: 10 dp in whole pixels.
        this.padding = ((int) TypedValue.applyDimension(1, 10.0F, getResources().getDisplayMetrics()));

        this.borderRect = new Rect();
        this.borderRectF = new RectF();
    }

    @Override
    public void onDraw(Canvas paramCanvas) {
        this.borderRect.toString();
        super.onDraw(paramCanvas);
        this.borderView.borderRect.toString();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        textWidth = (textView != null ? textView.getMeasuredWidth() : 0);
        textHeight = (textView != null ? textView.getMeasuredHeight() : 0);

        // Re-measure the border unless it already wraps the text with its padding
        if (!pendingLayout && (width == borderView.getMeasuredWidth() || height == borderView.getMeasuredHeight())) {
            // Example: with padding 30 and text 200x60, a piece 260 wide or 120 high already fits
            // and skips the request; the width and the height must both differ to trigger it.
            if (width != padding * 2 + textWidth && height != padding * 2 + textHeight) {
                borderView.requestLayout();
                pendingLayout = false;
            }
        } else {
            // A pending text change, or a border whose size matches the piece on neither axis,
            // always forces a re-measure.
            borderView.requestLayout();
            pendingLayout = false;
        }
        // Taken from the layout edges, so the center and bounds are in parent coordinates and
        // leave out offsets that dragging applies through setX/setY.
        centerX = ((left + right) * 0.5F);
        centerY = ((top + bottom) * 0.5F);
        borderRect.set(left, top, right, bottom);
        borderRect.toString();
    }

    @Override
    public void onMeasure(int paramInt1, int paramInt2) {
        super.onMeasure(paramInt1, paramInt2);
    }

    /**
     * Shows or hides the border and both handles together; when GONE, the handles also stop
     * receiving touches.
     */
    public void setNeedDrawBorder(boolean paramBoolean) {
        this.borderVisible = paramBoolean;
        if (paramBoolean) {
            this.borderView.setVisibility(View.VISIBLE);
            this.deleteButton.setVisibility(View.VISIBLE);
            this.rotateButton.setVisibility(View.VISIBLE);
        } else {
            this.borderView.setVisibility(View.GONE);
            this.deleteButton.setVisibility(View.GONE);
            this.rotateButton.setVisibility(View.GONE);
        }
        invalidate();
    }

    /**
     * The listener must be a TextStickerView.PieceTouchListener, because the touch code casts it
     * to reach the owning sticker view.
     */
    public void setOnTextTouchListener(TextPieceListener paramTextPieceListener) {
        if (this.textTouchListener != paramTextPieceListener) {
            this.textTouchListener = paramTextPieceListener;
        }
    }

    public void setColor(int paramInt) {
        this.textColor = paramInt;
        this.textView.setTextColor(paramInt);
        invalidate();
    }

    /**
     * Loads the typeface from the app's assets by path. A null path only clears textFont. A failed
     * load keeps the previous typeface while textFont already holds the new name.
     */
    public void setFont(String paramString) {
        try {
            this.textFont = paramString;
            if (paramString != null) {
                this.textView.setTypeface(Typeface.createFromAsset(this.context.getAssets(), this.textFont));
                invalidate();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Works like setFont, but reads the font from a file-system path instead of from assets.
     */
    public void setTypeface(String paramString) {
        try {
            this.textFont = paramString;
            if (paramString != null) {
                this.textView.setTypeface(Typeface.createFromFile(paramString));
                invalidate();
            }
        } catch (Exception ex) {
        }
    }

    public void setText(String paramString) {
        this.text = paramString;
        float curRotation = this.rotation;
        // The text is set while unrotated, then the rotation is restored
        setRotation(this.rotation = -curRotation + curRotation);
        this.textView.setText(paramString);
        // Adding curRotation back to the zeroed field restores the earlier angle; for example 30
        // degrees goes 30, then 0, then 30.
        setRotation(this.rotation += curRotation);
        // Makes the next onLayout re-measure the border around the new text.
        this.pendingLayout = true;
        requestLayout();
        invalidate();
    }

    // Drags the piece itself; the rotate handle scales and rotates it
    public OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Events on the frame itself, which was tagged in the constructor.
            if (view.getTag().equals("DraggableViewGroup")) {
                switch (motionEvent.getAction()) {
                    default:
                        break;
                    // A drag starts once the pointer moves more than half
                    // the touch slop on either axis.
                    case MotionEvent.ACTION_MOVE: {
                        if (dragging == false) {
                            if (Math.abs(motionEvent.getRawX() - downRawX) > 0.5F * touchSlop
                                    || Math.abs(motionEvent.getRawY() - downRawY) > 0.5F * touchSlop) {
                                dragging = true;
                            }
                        }
                        if (dragging == false) {
                            break;
                        }
                        // Moves by the raw screen delta since the previous event; screen
                        // coordinates keep the delta independent of the piece's own movement and
                        // rotation.
                        float rawX = motionEvent.getRawX();

                        float dx = rawX - lastRawX;
                        float rawY = motionEvent.getRawY();
                        float dy = rawY - lastRawY;
                        setX(dx + getX());
                        setY(dy + getY());
                        if (dragging) {
                            if (textTouchListener != null) {
                                // Each drag step makes this piece current and hides the borders of
                                // the other pieces.
                                TextStickerView.selectPieceIn(((TextStickerView.PieceTouchListener) textTouchListener).mStickerView, TextPiece.this);
                            }
                        }
                        // lastRawX only advances while dragging, so the first drag step also
                        // includes the distance moved inside the slop.
                        lastRawX = motionEvent.getRawX();
                        lastRawY = motionEvent.getRawY();
                        break;
                    }
                    // A tap selects this piece; a second tap on a piece
                    // whose border is already shown toggles text input.
                    case MotionEvent.ACTION_UP:
                        // Only a tap reaches here. The casts require a PieceTouchListener, and any
                        // exception along this path is caught and ignored.
                        if (!dragging && textTouchListener != null) {
                            try {
                                TextStickerView.PieceTouchListener pieceTouchListener = (TextStickerView.PieceTouchListener) textTouchListener;

                                // Switching pieces hides the old piece's border before this piece
                                // becomes current.
                                if (pieceTouchListener.mStickerView.currentTextPiece != TextPiece.this) {
                                    pieceTouchListener.mStickerView.hideCurrentBorder();
                                    pieceTouchListener.mStickerView.currentTextPiece = TextPiece.this;
                                    TextPiece.this.getText();
                                }
                                ("mCurrentTextPeice: " + pieceTouchListener.mStickerView.currentTextPiece).toString();
                                // Asks the main menu to show the text tools and broadcasts the
                                // click; see broadcastTextButton.
                                TextStickerView.broadcastTextButton(pieceTouchListener.mStickerView);
                                if (pieceTouchListener.mStickerView.addTextFragment != null) {
                                    pieceTouchListener.mStickerView.addTextFragment.loadCurrentTextPiece();
                                }
                                if (!pieceTouchListener.mStickerView.currentTextPiece.borderVisible) {
                                    pieceTouchListener.mStickerView.currentTextPiece.setNeedDrawBorder(true);
                                } else {
                                    pieceTouchListener.mStickerView.toggleInput();
                                }
                                boolean bool = pieceTouchListener.mStickerView.showInputText;
                            } catch (Exception e) {
                            }
                        }
                        // Reset for the next gesture whether or not this one was a drag.
                        dragging = false;
                        break;
                    // Down records the start point for the slop test and
                    // the base for the drag steps.
                    case MotionEvent.ACTION_DOWN:
                        downRawX = motionEvent.getRawX();
                        downRawY = motionEvent.getRawY();
                        if (textTouchListener != null) {
                            TextStickerView.PieceTouchListener pieceTouchListener = (TextStickerView.PieceTouchListener) textTouchListener;
                            TextStickerView stickerView = pieceTouchListener.mStickerView;
                            stickerView.pieceSelected = true;
                            // The last child is drawn on top. The cast assumes every child of the
                            // sticker view is a TextPiece.
                            TextPiece piece = (TextPiece) stickerView.getChildAt(stickerView.getChildCount() - 1);
                            if (piece != TextPiece.this) {
                                // Bring the touched piece to the front
                                stickerView.removeView((TextPiece) TextPiece.this);
                                stickerView.addView((TextPiece) TextPiece.this);
                                setRotation(getRotation());
                            }
                        }
                        // Drag deltas start from the down point.
                        lastRawX = motionEvent.getRawX();
                        lastRawY = motionEvent.getRawY();
                        break;
                }
            } else if (view.getTag().equals("iv_rotate")) {
                switch (motionEvent.getAction()) {
                    default:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        rotateX = motionEvent.getRawX();
                        rotateY = motionEvent.getRawY();
                        // Handle points are raw screen coordinates, so the center is taken on
                        // screen as well.
                        int[] parentLoc = new int[2];
                        ((View) getParent()).getLocationOnScreen(parentLoc);
                        float cx = parentLoc[0] + getX() + getWidth() * 0.5F;
                        float cy = parentLoc[1] + getY() + getHeight() * 0.5F;
                        double currentDistanceSq = Math.pow(rotateX - cx, 2.0D) + Math.pow(rotateY - cy, 2.0D);
                        double lastDistanceSq = Math.pow(lastRotateX - cx, 2.0D) + Math.pow(lastRotateY - cy, 2.0D);
                        float currentDistance = (float) Math.sqrt(currentDistanceSq);
                        // The ratio is current distance over previous distance, so moving the
                        // handle outward enlarges the piece.
                        float scaleStep = currentDistance / (float) Math.sqrt(lastDistanceSq);
                        // Example: the handle moving from 100 px to 120 px from the center gives a
                        // step of 1.2, so a scale of 1.5 becomes 1.8.
                        scaleX = (scaleStep * scaleX);
                        scaleY = (scaleStep * scaleY);
                        getScaleX();
                        getScaleY();
                        setScaleX(scaleX);
                        setScaleY(scaleY);
                        // Keep the handles and the border stroke at their on-screen size
                        deleteButton.setScaleX(1.0F / scaleX);
                        deleteButton.setScaleY(1.0F / scaleY);
                        rotateButton.setScaleX(1.0F / scaleX);
                        rotateButton.setScaleY(1.0F / scaleY);
                        // At scale 2 the stroke is 2.5 px in local units, which draws as 5 px on
                        // screen.
                        borderPaint.setStrokeWidth(1.0F / scaleX * 5.0F);
                        // Each step adds the change in the handle's atan2 angle around the center,
                        // in degrees. % 360 keeps the sign in Java; for example, last 10, now 40
                        // and rotation 350 give 380 % 360 = 20.
                        double lastAngle = Math.atan2(lastRotateY - cy, lastRotateX - cx) * 180.0D / Math.PI;
                        double currentAngle = Math.atan2(rotateY - cy, rotateX - cx) * 180.0D / Math.PI;
                        setRotation(rotation = ((float) ((currentAngle - lastAngle + rotation) % 360.0D)));
                        getRotation();
                        if (textTouchListener != null) {
                            TextStickerView.PieceTouchListener pieceTouchListener = (TextStickerView.PieceTouchListener) textTouchListener;
                        }
                        // The next move measures its scale and angle steps from this point.
                        lastRotateX = rotateX;
                        lastRotateY = rotateY;
                        postInvalidate();
                        break;
                    case MotionEvent.ACTION_DOWN:
                        // Down sets the reference point for the first move's scale and angle
                        // steps.
                        lastRotateX = motionEvent.getRawX();
                        lastRotateY = motionEvent.getRawY();
                        float x = lastRotateX;
                        break;
                }
            }
            return true;
        }
    };

    /**
     * Rounded-rectangle outline drawn from the enclosing piece's bounds and padding, with its size
     * wrapping the text plus padding.
     */
    public class BorderView2 extends View {
        public RectF borderRect;

        public BorderView2(Context context) {
            super(context);

            new Rect();
            this.borderRect = new RectF();
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
        }

        @Override
        public void onDraw(Canvas paramCanvas) {
            // Copies the piece bounds, moves them to the local origin and insets them by padding
            // on every side; for example, a 260x120 piece with padding 30 gives a 200x60 outline
            // at (30,30).
            this.borderRect.set(TextPiece.this.borderRect);
            this.borderRect.offsetTo(0.0F, 0.0F);
            RectF localRectF = this.borderRect;
            float padding = TextPiece.this.padding;
            localRectF.inset(padding, padding);
            localRectF = this.borderRect;
            padding = TextPiece.this.cornerRadius;
            paramCanvas.drawRoundRect(localRectF, padding, padding, TextPiece.this.borderPaint);
        }

        /**
         * Whatever the specs, the final size is the text view's measured size plus padding on both
         * sides. As child 0, the border is measured before the text view in the same pass, so it
         * reads the text size from the previous pass. The re-measure requested from onLayout picks
         * up the new size.
         */
        @Override
        public void onMeasure(final int param1, final int param2) {
            super.onMeasure(param1, param2);

            int width = TextPiece.this.width;
            int height = TextPiece.this.height;

            int width11 = TextPiece.this.textView.getMeasuredWidth() + TextPiece.this.padding * 2;
            int height11 = TextPiece.this.textView.getMeasuredHeight() + TextPiece.this.padding * 2;
            this.setMeasuredDimension(width11, height11);
        }
    }

    /**
     * Has no methods; the touch code casts it to TextStickerView.PieceTouchListener to reach the
     * owning view.
     */
    public interface TextPieceListener {
    }
}
