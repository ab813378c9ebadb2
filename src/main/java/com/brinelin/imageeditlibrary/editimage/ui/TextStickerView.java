/*
 * A container for text pieces. addTextPiece creates a TextPiece centered in this FrameLayout,
 * gives it a shared listener that links back here, and selects it. currentTextPiece is the piece
 * that the text, color and font setters act on, and selectTextPiece hides the border of every
 * other piece among the first pieceCount children. pieceCount is kept by hand alongside the
 * children: the view shows itself when a piece is added and hides when the count falls to zero.
 * Touches on the empty area clear the selection, and toggleInputFocus flips the shared EditText's
 * focus only while the add-text fragment is visible.
 */
package com.brinelin.imageeditlibrary.editimage.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.FrameLayout;

import app.ui.listeners.AppPrefsUtils;

/**
 * 贴纸View，负责添加，控制贴纸的操作
 */

public class TextStickerView extends FrameLayout {
    /**
     * Raised by 100dp each on the first addTextPiece while either value is still zero.
     */
    public int minWidth, minHeight;
    public Paint highlightPaint = new Paint();
    public TextPiece currentTextPiece;
    public TextPiece.OnTextTouchListener defaultTextTouchListener;
    public EditText editText;
    /**
     * Piece count kept apart from getChildCount; selection and getTopTextPiece index children by
     * it, so it has to match the number of pieces added.
     */
    public int pieceCount;
    /**
     * Whether the EditText currently holds input focus, as set by toggleInputFocus or
     * setShowInputText.
     */
    public boolean inputVisible;
    public AddTextFragment addTextFragment;
    public Context context;
    /**
     * Set by a piece at ACTION_DOWN and cleared when this view handles a drag or a tap off the
     * pieces.
     */
    public boolean pieceTouched;
    public int touchSlop;
    public float downX;
    public float downY;
    public boolean moved;


    public TextStickerView(Context context) {
        this(context, null);
    }

    public TextStickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextStickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.inputVisible = false;
        this.context = context;
        highlightPaint.setColor(Color.RED);
        highlightPaint.setAlpha(100);
        touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
    }

    /**
     * 加入新的贴纸
     */
    public void addTextPiece() {

        // For any non-negative count the test passes, so this always increments the count and
        // shows the view if it was hidden.
        if (pieceCount++ >= 0 && getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }
        TextPiece piece = new TextPiece(getContext());
        //设置默认文字的监听
        if (defaultTextTouchListener == null) {
            // One listener instance is shared by every piece.
            defaultTextTouchListener = new DefaultTextTouchListener();
        }

        piece.setOnTextTouchListener(defaultTextTouchListener);
        //获取最小伸缩大小尺寸
        if (minWidth == 0 || minHeight == 0) {
            minWidth += AppPrefsUtils.dpToPxFloat(context, 100);
            minHeight += AppPrefsUtils.dpToPxFloat(context, 100);
        }
        //把TextPiece加入到FrameLayout中
        FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        piece.setLayoutParams(layoutParams);
        //加入编辑区域
        addView(piece);
        // 选中TextPiece
        selectTextPiece(piece);
    }

    /**
     * 取消当前的TextPiece 选择
     */
    public void clearPieceBorder() {
        //取消选中状态
        if (currentTextPiece != null && currentTextPiece.borderVisible) {
            currentTextPiece.setNeedDrawBorder(false);
        }
    }

    private void setSelectTextPiece(TextPiece piece) {
        if (piece == null) return;
        currentTextPiece = piece;

    }


    /**
     * TextPiece 的触摸监听，持有所属的 TextStickerView
     */
    public class DefaultTextTouchListener implements TextPiece.OnTextTouchListener {
        /**
         * Exposes the owning view, which TextPiece reaches by casting its listener.
         */
        public final TextStickerView textStickerView = TextStickerView.this;

        /** A piece was removed: one fewer piece, and the view hides once the last one is gone. */
        public void decrementPieceCount() {
            // Clamped at 0 so an extra removal cannot leave the count negative.
            if (--pieceCount <= 0) {
                pieceCount = 0;
                setVisibility(View.GONE);
            }
        }

        /** Closes the text input if it is open, so it does not keep editing the removed piece. */
        public void hideInputs() {
            if (inputVisible) {
                toggleInputFocus();
            }
        }

        public void clearSelectedPiece() {
            currentTextPiece = null;
        }
    }

    /**
     * 设置当前的TextPiece
     */
    public void setCurrentTextPiece(TextPiece piece) {
        currentTextPiece = piece;
    }

    /**
     * 取消选择
     */
    public void clearSelection() {
        //取消边框 取消选中状态
        clearPieceBorder();
        //设置没有选中的View
        currentTextPiece = null;
        //输入框隐藏
        if (inputVisible) {
            toggleInputFocus();
        }
    }

    public TextPiece getCurrentTextPiece() {
        return currentTextPiece;
    }

    /**
     * 获取现在文字的颜色
     */
    public int getTextPieceColor() {
        if (currentTextPiece == null) return Color.TRANSPARENT;
        return currentTextPiece.getTextColor();
    }

    public String getTextPieceText() {
        if (currentTextPiece == null) return null;
        return currentTextPiece.getText();
    }

    public TextPiece getTopTextPiece() {
        // With no pieces this asks for index -1, and getChildAt then returns null.
        return (TextPiece) getChildAt(pieceCount - 1);
    }

    public static void selectPiece(TextStickerView textStickerView, TextPiece textPiece) {
        textStickerView.selectTextPiece(textPiece);
    }

    /**
     * 选中TextPiece：取消其它TextPiece的边框，显示当前的边框
     */
    public final void selectTextPiece(TextPiece piece) {
        // Only the first pieceCount children are checked; getChildAt returns null past the last
        // child, which the null test handles.
        for (int i = 0; i < pieceCount; i++) {
            TextPiece textPiece = (TextPiece) getChildAt(i);
            if (textPiece != piece) {
                if (textPiece != null && textPiece.borderVisible) {
                    textPiece.setNeedDrawBorder(false);
                }
            }
        }

        currentTextPiece = piece;

        if (piece != null && !piece.borderVisible) {
            piece.setNeedDrawBorder(true);
        }

    }



    public void setAddTextFragment(AddTextFragment addTextFragment) {
        this.addTextFragment = addTextFragment;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setShowInputText(boolean showInputText) {
        this.inputVisible = showInputText;
    }

    public void setText(String text) {
        // Each setter below does nothing while no piece is current.
        if (currentTextPiece == null) return;
        currentTextPiece.setText(text);

    }

    public void setTextColor(int textColor) {
        if (currentTextPiece == null) return;
        currentTextPiece.setColor(textColor);

    }

    public void setTextFont(String textFont) {
        if (currentTextPiece == null) return;
        currentTextPiece.setFont(textFont);

    }

    public void setTextPieceCount(int pieceCount) {
        this.pieceCount = pieceCount;
        if (this.pieceCount < 0) {
            this.pieceCount = 0;
        }
    }

    public void setTextTypeface(String path) {
        if (currentTextPiece == null) return;
        currentTextPiece.setTypeface(path);

    }

    public final void toggleInputFocus() {
        //Edittext获取或失去焦点
        if (!addTextFragment.isVisible()) {
            return;
        }

        if (!inputVisible) {
            inputVisible = true;
            editText.requestFocus();
        } else {
            inputVisible = false;
            addTextFragment.hideKeyboard();
            editText.clearFocus();
        }
    }







    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {



        // Pieces consume their own gestures, so this handler only sees touches on the empty area.
        boolean touched = super.onTouchEvent(event);
        float x=event.getX();
        float y=event.getY();

        getParent().requestDisallowInterceptTouchEvent(true);

        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX=x;
                downY=y;
                // Claiming the down event when a piece was just touched or one is selected makes
                // the move and up events arrive here; otherwise the rest of the gesture goes
                // elsewhere.
                if(pieceTouched || currentTextPiece!=null){
                    String result = "mCurrentTextPiece: "+currentTextPiece;

                    touched=true;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger passes the full touch slop from the down point, the selection is
                // dropped and the event is not claimed.
                if(moved
                        || Math.abs(x-downX)>touchSlop
                        || Math.abs(y-downY)>touchSlop){
                    moved = true;

                }
                else
                    break;
                clearPieceBorder();
                currentTextPiece=null;
                pieceTouched = false;
                touched=false;
                break;
            case MotionEvent.ACTION_UP:
                // A tap off the pieces while one is selected deselects it, hides the keyboard and
                // closes the input.
                if(!moved && currentTextPiece != null){
                    clearPieceBorder();
                    currentTextPiece=null;
                    addTextFragment.hideKeyboard();
                    if(inputVisible){
                        toggleInputFocus();
                    }
                    pieceTouched = false;
                    touched=true;
                }
                // Reset at every ACTION_UP so the next gesture starts as a possible tap.
                moved=false;
                break;
        }

        return  touched;
    }
}
