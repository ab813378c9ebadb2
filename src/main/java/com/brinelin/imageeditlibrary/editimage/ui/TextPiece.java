/*
 * A text box for an image editor that can be dragged, scaled and rotated. The constructor inflates
 * a layout holding the text, a delete icon and a rotate icon, and inserts a rounded-border child
 * behind them. One touch listener serves both the piece and its rotate icon and tells them apart
 * by view tag. On the piece, a drag moves it and a tap selects it and opens text editing through
 * the owning TextStickerView; on the rotate icon, each move scales and rotates the piece about its
 * on-screen center. onLayout records the bounds the border child draws from, and setText flags a
 * relayout so the border is re-measured around the new text.
 */
package com.brinelin.imageeditlibrary.editimage.ui;

import android.content.Context;
import android.content.Intent;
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ui.listeners.AppPrefsUtils;
import app.resource.DrawableIds;
import app.resource.ViewIds;
import app.resource.LayoutIds;
import app.resource.StringResources;
import app.ui.textpiece.TextPieceDeleteListener;

import com.brinelin.imageeditlibrary.editimage.EditSelfie15ImageActivity;
import com.brinelin.imageeditlibrary.editimage.fragment.MainMenuFragment;
import com.brinelin.imageeditlibrary.editimage.view.MyTextView;

import java.lang.reflect.Method;

/**
 * 编辑文字部分的自定义View
 */
public class TextPiece extends FrameLayout {

    public Context context;
    public BorderView2 borderView;
    public TextView textView;
    public ImageView deleteButton;
    public ImageView rotateButton;
    public boolean borderVisible;
    public String text;
    /**
     * Translation captured in the constructor and returned by getmTranslationX and
     * getmTranslationY; nothing in this class updates it afterwards.
     */
    public float initialTranslationX;
    public float initialTranslationY;
    /**
     * Accumulated scale from rotate-icon drags, starting at 1 and pushed to the View with
     * setScaleX and setScaleY on every rotate move.
     */
    public float scaleY;
    public float scaleX;
    /**
     * Accumulated rotation in degrees; Java's remainder keeps it within (-360, 360), with the sign
     * of the running sum.
     */
    public float rotation;
    public int touchSlop;

    public Paint fillPaint;
    public Paint borderPaint;
    public int textColor;
    /**
     * Gap in pixels (10dp) between text and frame: the border child measures as text size plus
     * twice this, then insets its drawn rectangle by it.
     */
    public int padding;
    public float cornerRadius;
    /**
     * Piece bounds in parent coordinates from the last onLayout; BorderView2 copies them to draw
     * the frame.
     */
    public Rect borderRect;
    public RectF borderRectF;
    public int measuredWidth;
    public int measuredHeight;
    public int textWidth;
    public int textHeight;
    /**
     * Set by setText so the next onLayout re-requests layout of the border child; cleared once
     * that request is made.
     */
    public boolean needsLayout;
    public float centerX;
    public float centerY;

    public String fontPath;

    public float getmScaleX() {
        return scaleX;
    }
    public float getmScaleY() {
        return scaleY;
    }
    public float getmTranslationX() {
        return initialTranslationX;
    }

    public boolean selected = false;
    /** Set when the text edit is committed; cancelTextEdit removes the pieces still unconfirmed. */
    public boolean confirmed = false;
    public float getmTranslationY() {
        return initialTranslationY;
    }
    /**
     * Raw screen coordinates of the rotate handle at the previous event and the current one; -1
     * until a rotate gesture begins.
     */
    public float rotateDownX = -1, rotateDownY = -1, rotateMoveX = -1, rotateMoveY = -1;
    /**
     * Raw position of the last ACTION_DOWN on the piece, used to decide when a move becomes a
     * drag.
     */
    public float touchDownX = -1, touchDownY = -1;
    /**
     * Raw position of the previous handled event; each drag move shifts the piece by the
     * difference from it.
     */
    public float lastRawX = -1, lastRawY = -1;
    /**
     * True from the first move past the threshold until ACTION_UP; while it is false, ACTION_UP
     * counts as a tap.
     */
    public boolean dragging = false;


    public TextPiece(@NonNull Context context) {
        this(context, null);
    }

    public TextPiece(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextPiece(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        text = "";

        this.context = context;
        cornerRadius = 5;
        borderVisible = true;

        initialTranslationX = getTranslationX();
        initialTranslationY = getTranslationY();
        scaleX = scaleY = 1.0f;
        rotation = 0.0f;
        // Distance in pixels a touch may travel before it counts as a move; half of it is the drag
        // threshold.
        touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();

        // A FrameLayout skips onDraw by default; clearing this flag lets onDraw run.
        setWillNotDraw(false);

        View textLayoutView = LayoutInflater.from(this.context).inflate(LayoutIds.layout_text, this);
        // The cast requires the layout's tv_tag view to be a MyTextView.
        textView = (MyTextView) textLayoutView.findViewById(ViewIds.tv_tag);
        borderView = new BorderView2(this.context);
        deleteButton = textLayoutView.findViewById(ViewIds.iv_delete);
        rotateButton = textLayoutView.findViewById(ViewIds.iv_rotate);


        deleteButton.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), DrawableIds.sticker_delete_white));
        rotateButton.setImageBitmap(AppPrefsUtils.loadRotatedStickerBitmap(this.context));

        this.addView(borderView, 0); // 边框View 放在 索引为0 的位置

        // pieceTouchListener routes events by these tags, so renaming a tag changes which branch
        // handles the touch.
        setTag("DraggableViewGroup");
        borderView.setTag("iv_border");
        rotateButton.setTag("iv_rotate");
        deleteButton.setTag("iv_delete");
        // The same listener instance handles both the piece body and the rotate icon.
        this.setOnTouchListener(pieceTouchListener);  //文字编辑部分，移动,点击是否编辑等监听
        rotateButton.setOnTouchListener(pieceTouchListener);
        deleteButton.setOnClickListener(new TextPieceDeleteListener(this));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeJoin(Paint.Join.ROUND);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setColor(Color.GREEN);


        float scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        // Replaces the earlier value of 5 with 2dp truncated to whole pixels, e.g. 6 px at a
        // density of 3.
        cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());

        // Copies fillPaint to keep anti-aliasing and round joins and caps, then becomes a 5 px
        // white outline.
        borderPaint = new Paint(fillPaint);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(5);
        borderPaint.setColor(Color.WHITE);
        textColor = Color.BLACK;
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        borderRect = new Rect();
        borderRectF = new RectF();

    }

    /**
     * 是否选中状态
     */
    public void setNeedDrawBorder(boolean is) {
        // borderVisible also acts as the selection flag: TextStickerView and the tap handler read
        // it to tell whether the piece is selected.
        this.borderVisible = is;

        if (is) {
            borderView.setVisibility(VISIBLE);
            deleteButton.setVisibility(VISIBLE);
            rotateButton.setVisibility(VISIBLE);
        } else {
            // GONE also takes the border and both icons out of layout, not just out of sight.
            borderView.setVisibility(GONE);
            deleteButton.setVisibility(GONE);
            rotateButton.setVisibility(GONE);
        }
        this.invalidate();
    }

    /**
     * 文字编辑部分的touch监听
     */
    public View.OnTouchListener pieceTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v.getTag().equals("DraggableViewGroup")) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = event.getRawX();
                        touchDownY = event.getRawY();
                        // The cast requires the listener attached by TextStickerView to be a
                        // DefaultTextTouchListener.
                        if (TextPiece.this.textTouchListener != null) {
                            TextStickerView textStickerView = ((TextStickerView.DefaultTextTouchListener) textTouchListener).textStickerView;
                            // Tells the sticker view that this gesture started on a piece.
                            textStickerView.pieceTouched = true;
                            TextPiece tp = (TextPiece) textStickerView.getChildAt(textStickerView.getChildCount() - 1);
                            // If this piece is not the last child, it is removed and re-added so
                            // it becomes the last child and draws above the other pieces.
                            if (tp != TextPiece.this) {

                                textStickerView.removeView(TextPiece.this);
                                textStickerView.addView(TextPiece.this);
                                TextPiece.this.setRotation(TextPiece.this.getRotation());
                            }
                        }
                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Moves are ignored until dragging starts, e.g. with a touch slop of 24 px
                        // the piece moves once the finger has travelled more than 12 px on either
                        // axis.
                        if (!TextPiece.this.dragging) {

                            // Dragging starts once either axis passes half the touch slop, so a
                            // purely horizontal or vertical move also drags the piece.
                            if (Math.abs(event.getRawX() - touchDownX) > touchSlop * 0.5f
                                    || Math.abs(event.getRawY() - touchDownY) > touchSlop * 0.5f) {

                                TextPiece.this.dragging = true;
                            }
                            if (!TextPiece.this.dragging) {
                                break;
                            }
                        }

                        // lastRawX is not updated while under the threshold, so the first drag
                        // move applies the whole distance since the down point and the piece
                        // catches up with the finger.
                        float deltaX = event.getRawX() - lastRawX;
                        float deltaY = event.getRawY() - lastRawY;

                        TextPiece.this.setX(TextPiece.this.getX() + deltaX);
                        TextPiece.this.setY(TextPiece.this.getY() + deltaY);
                        if (dragging) {
                            // Dragging a piece also selects it and hides the borders of the other
                            // pieces.
                            if (textTouchListener != null)
                                TextStickerView.selectPiece(
                                        ((TextStickerView.DefaultTextTouchListener) textTouchListener).textStickerView, TextPiece.this);
                        }
                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:

                        // A gesture with no drag is treated as a tap.
                        if(!dragging) {
                            if (textTouchListener != null) {
                                TextStickerView.DefaultTextTouchListener listener = ((TextStickerView.DefaultTextTouchListener) textTouchListener);
                                TextStickerView textStickerView = listener.textStickerView;

                                // Tapping a piece that is not current hides the current piece's
                                // border and makes this piece current.
                                if (textStickerView.currentTextPiece != TextPiece.this) {
                                    //关闭上一次的边框
                                    textStickerView.clearPieceBorder();
                                    //设置正在操作的TextPiece
                                    listener.textStickerView.currentTextPiece = TextPiece.this;

                                    //获取当前操作的文字
                                    String text = TextPiece.this.getText();
                                }
                                String result = "mCurrentTextPeice: " + listener.textStickerView.currentTextPiece;
                                if (textStickerView == null) {
                                    throw null;
                                }
                                // In editor mode 0, the main menu's private openText method is
                                // called through reflection and a local "receiver_btn_click"
                                // broadcast names the text button; any exception is swallowed so
                                // the tap handling below still runs.
                                try {
                                    if (EditSelfie15ImageActivity.activeInstance.currentMode == 0) {
                                        Method openTextMethod = MainMenuFragment.class.getDeclaredMethod("openText");
                                        openTextMethod.setAccessible(true);
                                        openTextMethod.invoke(EditSelfie15ImageActivity.activeInstance.mainMenuFragment);
                                        Intent intent = new Intent("receiver_btn_click");
                                        intent.putExtra("btn_name", textStickerView.getResources().getString(StringResources.text));
                                        LocalBroadcastManager.getInstance(textStickerView.addTextFragment.getActivity()).sendBroadcast(intent);
                                    }
                                } catch (Exception unused) {
                                }
                                TextStickerView stickerView = listener.textStickerView;
                                AddTextFragment addTextFragment = stickerView.addTextFragment;
                                addTextFragment.loadCurrentPiece();

                                // The first tap on an unselected piece shows its border; a tap on
                                // a piece that is already selected toggles the text input's focus
                                // instead.
                                if (!stickerView.currentTextPiece.borderVisible) {
                                    //设置当前点击的可以见边框
                                    stickerView.currentTextPiece.setNeedDrawBorder(true);

                                } else {
                                    stickerView.toggleInputFocus();
                                }


                            }
                        }
                        // Reset at every ACTION_UP so the next gesture starts as a possible tap.
                        dragging =false;

                        break;
                }
            } else if (v.getTag().equals("iv_rotate")) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Handle coordinates are raw screen coordinates, and the center is taken
                        // on screen as well.
                        rotateDownX = event.getRawX();
                        rotateDownY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        rotateMoveX = event.getRawX();
                        rotateMoveY = event.getRawY();
                        int[] parentLoc = new int[2];
                        ((View) getParent()).getLocationOnScreen(parentLoc);
                        // On-screen center of the piece: the parent's screen position plus the
                        // piece's position in the parent plus half its unscaled size.
                        float cx = parentLoc[0] + getX() + getWidth() * 0.5f;
                        float cy = parentLoc[1] + getY() + getHeight() * 0.5f;
                        float ssq = (float) Math.sqrt(Math.pow(rotateMoveX - cx, 2) + Math.pow(rotateMoveY - cy, 2));
                        float ddssq = (float) Math.sqrt(Math.pow(rotateDownX - cx, 2) + Math.pow(rotateDownY - cy, 2));
                        //缩放倍数
                        float ss = ssq / ddssq;
                        scaleX = scaleX * ss;
                        scaleY = scaleY * ss;
                        float sx = getScaleX();
                        float sy = getScaleY();
                        setScaleX(scaleX);
                        setScaleY(scaleY);

                        // The icons are counter-scaled to keep their on-screen size, and the
                        // stroke is thinned to match, e.g. at scale 2 it becomes 2.5 px.
                        deleteButton.setScaleX(1f / scaleX);
                        deleteButton.setScaleY(1f / scaleY);
                        rotateButton.setScaleX(1f / scaleX);
                        rotateButton.setScaleY(1f / scaleY);
                        borderPaint.setStrokeWidth(1f / scaleX * 5f);

                        // The angle change is the difference between the handle's angles around
                        // the center before and after the move, e.g. from 0° to 30° adds 30
                        // degrees.
                        double degs = Math.atan2((rotateDownY - cy), (rotateDownX - cx)) * 180 / Math.PI;
                        double degsB = Math.atan2((rotateMoveY - cy), (rotateMoveX - cx)) * 180 / Math.PI;
                        rotation = (float) ((rotation + (degsB - degs)) % 360);
                        setRotation(rotation);
                        float rotationx = getRotation();
                        if (TextPiece.this.textTouchListener != null) {
                            TextStickerView.DefaultTextTouchListener listener = (TextStickerView.DefaultTextTouchListener) textTouchListener;
                        }
                        // The current point becomes the reference for the next move, so scale and
                        // angle build up step by step.
                        rotateDownX = rotateMoveX;
                        rotateDownY = rotateMoveY;
                        TextPiece.this.postInvalidate();
                        break;
                }
            }
            // Returning true for every event means the piece consumes its whole gesture, so the
            // container never receives these touches.
            return true;
        }
    };

    @Override
    public void onDraw(Canvas canvas) {
        Rect rect = borderRect;
        rect.toString();
        super.onDraw(canvas);
        RectF rectF = borderView.rect;
        rectF.toString();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        TextView tv = textView;
        textWidth = tv != null ? tv.getMeasuredWidth() : 0;
        tv = textView;
        textHeight = tv != null ? tv.getMeasuredHeight() : 0;
        // The border child re-measures when setText set needsLayout, when the piece's width and
        // height both differ from the border's, or when the piece differs from text plus padding
        // on both axes.
        if (!needsLayout && (measuredWidth == borderView.getMeasuredWidth() || measuredHeight == borderView.getMeasuredHeight())) {
            if (measuredWidth != textWidth + padding * 2 && measuredHeight != textHeight + padding * 2) {
                borderView.requestLayout();
                needsLayout = false;
            }
        } else {
            borderView.requestLayout();
            needsLayout = false;
        }
        centerX = (left + right) * 0.5f;
        centerY = (top + bottom) * 0.5f;
        // Kept in parent coordinates; BorderView2 shifts the rectangle to its own origin before
        // drawing.
        borderRect.set(left, top, right, bottom);
        borderRect.toString();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The child at index 0 that paints the rounded frame; its size comes from the text view plus
     * padding, not from its layout params.
     */
    public class BorderView2 extends View {
        public RectF rect;

        public BorderView2(Context context) {
            super(context);

            Rect rect2 = new Rect();
            this.rect = new RectF();
        }


        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Example: a piece laid out at (40,60)-(240,160) with padding 30 draws its frame at
            // (30,30)-(170,70) in this view.
            rect.set(borderRect);
            rect.offsetTo(0, 0);

            rect.inset(padding, padding);

            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint);
        }


        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int measuredWidth = TextPiece.this.measuredWidth;
            int measuredHeight = TextPiece.this.measuredHeight;
            int paddingWidth = textView.getMeasuredWidth() + padding * 2;
            int paddingHeight = textView.getMeasuredHeight() + padding * 2;
            // Ignores the measure specs, e.g. a 120×40 text with 30 px padding measures as
            // 180×100.
            setMeasuredDimension(paddingWidth, paddingHeight);

        }
    }

    public RectF getBorderRectF() {
        return borderRectF;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getTextFont() {
        return fontPath;
    }



    public float getmRotation() {
        return rotation;
    }

    public void setColor(int color) {
        this.textColor = color;
        textView.setTextColor(color);
        this.invalidate();
    }

    public void setFont(String font) {
        // fontPath is stored before loading, so if the asset fails to load the path is kept but
        // the old typeface stays; a null path only clears fontPath.
        try {
            this.fontPath = font;
            if (font != null) {
                textView.setTypeface(Typeface.createFromAsset(context.getAssets(), fontPath));
                this.invalidate();
            }
        } catch (Exception e) {
        }
    }

    public void setOnTextTouchListener(OnTextTouchListener textTouchListener) {
        if (this.textTouchListener != textTouchListener) {
            this.textTouchListener = textTouchListener;
        }
    }

    public void setText(String text) {
        this.text = text;
        // 修改文字时先把旋转角度归零，设置完文字后再恢复
        float oldRotation = rotation;
        rotation = -oldRotation + oldRotation;
        setRotation(rotation);
        textView.setText(this.text);
        rotation += oldRotation;
        setRotation(rotation);
        // Makes onLayout re-request the border child's layout so the frame follows the new text
        // size.
        needsLayout = true;
        requestLayout();
        invalidate();
    }

    public void setTypeface(String fontPath) {
        try {
            this.fontPath = fontPath;
            if (fontPath != null) {
                // Same as setFont, but reads the font from a file path instead of the app assets.
                textView.setTypeface(Typeface.createFromFile(fontPath));
                invalidate();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Null until TextStickerView attaches one; the touch handler reaches the sticker view only
     * through it.
     */
    public TextPiece.OnTextTouchListener textTouchListener;

    /**
     * An empty type; the touch code casts it to TextStickerView.DefaultTextTouchListener to find
     * the owning view.
     */
    public interface OnTextTouchListener {

    }
}
