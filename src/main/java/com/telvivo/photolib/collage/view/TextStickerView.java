/*
 * Holds TextPiece children, tracks which one is current, and forwards text, color and font edits
 * to it. addTextPiece adds a centered piece and selects it, and selection hides the other pieces'
 * borders. Touches that reach the frame itself deselect: a tap clears the current piece and closes
 * text input, while a drag past the touch slop clears the selection. textPieceCount is kept by
 * hand alongside the child count, and the locked flag marks the pieces removeUnkeptPieces keeps.
 * The tap and toggleInput paths use addTextFragment and editText without null checks, so both must
 * be set first.
 */
package com.telvivo.photolib.collage.view;

import android.content.Context;
import android.content.Intent;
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ui.res.StringIds;
import app.ui.listeners.AppPrefsUtils;

import com.telvivo.photolib.collage.PuzzleSelfie15Activity;
import com.telvivo.photolib.collage.fragment.AddTextFragment;
import com.telvivo.photolib.collage.fragment.MainMenuFragment;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class TextStickerView
        extends FrameLayout {
    public AddTextFragment addTextFragment;
    public Context context;
    /**
     * The piece that the text, color and font setters act on; null when nothing is selected.
     */
    public TextPiece currentTextPiece;
    public float downX;
    public float downY;
    public EditText editText;
    /**
     * Set once a touch on the frame moves past the slop, so the following up is not treated as a
     * tap.
     */
    public boolean moved;
    public Paint paint;
    public TextPiece.TextPieceListener pieceListener;
    public int contentWidth;
    public int contentHeight;
    /**
     * Updated by addTextPiece, removeUnkeptPieces and onRemove; selectPiece and getTopTextPiece
     * index children with it.
     */
    public int textPieceCount;
    public boolean showInputText;
    public int touchSlop;
    /**
     * Set by a piece's down. A later down on the frame is consumed while it is set, so the frame
     * receives the rest of that gesture.
     */
    public boolean pieceSelected;

    public TextStickerView(Context paramContext) {
        this(paramContext, null);
    }

    public TextStickerView(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public TextStickerView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.paint = new Paint();
        this.showInputText = false;
        this.context = paramContext;
        this.paint.setColor(Color.RED);
        this.paint.setAlpha(100);
        this.touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
    }

    /**
     * Walks the first textPieceCount children hiding every other visible border, then makes the
     * given piece current and shows its border. Passing null hides all the borders and leaves
     * nothing current.
     */
    public final void selectPiece(TextPiece paramTextPiece) {
        for (int i = 0; ; i++) {
            if (i >= this.textPieceCount) {
                this.currentTextPiece = paramTextPiece;
                if ((paramTextPiece != null) && (!paramTextPiece.borderVisible)) {
                    paramTextPiece.setNeedDrawBorder(true);
                }
                return;
            }
            TextPiece localTextPiece = (TextPiece) getChildAt(i);
            if ((localTextPiece != paramTextPiece) && (localTextPiece != null) && (localTextPiece.borderVisible)) {
                localTextPiece.setNeedDrawBorder(false);
            }
        }

    }

    public void addTextPiece() {
        // Pre-increment means the count already includes the new piece, so the first add makes a
        // GONE frame visible.
        if (++this.textPieceCount > 0) {
            int i = getVisibility();
            if (i == View.GONE) {
                setVisibility(View.VISIBLE);
            }
        }
        TextPiece localTextPiece = new TextPiece(getContext());
        if (this.pieceListener == null) {
            this.pieceListener = new PieceTouchListener();
        }
        localTextPiece.setOnTextTouchListener(this.pieceListener);
        // When either stored size is 0, both get the same increment, so a nonzero size grows
        // instead of being reset.
        if (this.contentWidth == 0 || this.contentHeight == 0) {
            this.contentWidth += AppPrefsUtils.dpToPxFloat(context, 100f);
            this.contentHeight += AppPrefsUtils.dpToPxFloat(context, 100f);
        }
        // The piece sizes to its text and border and starts centered.
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        localLayoutParams.gravity = Gravity.CENTER;
        localTextPiece.setLayoutParams(localLayoutParams);
        addView(localTextPiece);

        // Selecting the new piece hides the other borders and shows its own.
        selectPiece(localTextPiece);
    }

    public TextPiece getCurrentTextPiece() {
        return this.currentTextPiece;
    }

    public int getTextPieceColor() {
        if (this.currentTextPiece == null) {
            // Returns 0 when no piece is current; that is the same int as Color.TRANSPARENT.
            return 0;
        }
        return this.currentTextPiece.getTextColor();
    }

    public String getTextPieceText() {
        if (this.currentTextPiece == null) {
            return null;
        }
        return this.currentTextPiece.getText();
    }

    /**
     * Index textPieceCount - 1 is the top piece only while the count matches the child count. A
     * count of 0 gives index -1, for which getChildAt returns null.
     */
    public TextPiece getTopTextPiece() {
        return (TextPiece) getChildAt(this.textPieceCount - 1);
    }

    @Override
    public void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean ret = super.onTouchEvent(motionEvent);
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // Keeps ancestors from intercepting, so this frame gets the rest of the gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (motionEvent.getAction()) {
            default:
                break;
            case MotionEvent.ACTION_MOVE: {
                if (this.moved == false) {
                    // Uses the full slop here, unlike the half slop a piece uses to start a drag.
                    if (Math.abs(x - this.downX) > this.touchSlop || Math.abs(y - this.downY) > this.touchSlop) {
                        this.moved = true;
                    }

                    if (this.moved == false) {
                        break;
                    }
                }

                // A drag on empty space drops the selection and returns false.
                hideCurrentBorder();
                currentTextPiece = null;
                pieceSelected = false;

                ret = false;
                break;
            }
            case MotionEvent.ACTION_UP: {
                // A tap on empty space while a piece is current deselects it, hides the keyboard
                // and closes text input.
                if (!this.moved && this.currentTextPiece != null) {
                    hideCurrentBorder();
                    this.currentTextPiece = null;
                    this.addTextFragment.hideKeyboard();
                    if (this.showInputText) {
                        toggleInput();
                    }
                    ret = true;
                    pieceSelected = false;
                }
                moved = false;
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                this.downX = x;
                this.downY = y;

                // The down is consumed only when something is selected; otherwise the result from
                // super decides whether later events arrive.
                if (pieceSelected || currentTextPiece != null) {
                    String s = "mCurrentTextPiece: " + currentTextPiece;
                    s.toString();

                    ret = true;
                }
                break;
            }
        }
        return ret;
    }

    /**
     * Collects first and removes afterwards, because removing inside the index loop would shift
     * the later children. The count then drops by the number removed.
     */
    public void removeUnkeptPieces() {
        ArrayList<TextPiece> unkeptPieces = new ArrayList<>();
        int childCount = this.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            TextPiece localTextPiece = (TextPiece) this.getChildAt(i);
            if (!localTextPiece.locked) {
                unkeptPieces.add(localTextPiece);
            }
        }

        for (int i = 0; i < unkeptPieces.size(); ++i) {
            this.removeView(unkeptPieces.get(i));
        }

        this.textPieceCount -= unkeptPieces.size();
    }

    /**
     * Locks every child so that the next removeUnkeptPieces leaves them in place.
     */
    public void markAllKept() {
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            TextPiece localTextPiece = (TextPiece) this.getChildAt(i);
            localTextPiece.locked = true;
        }
    }

    public void setAddTextFragment(AddTextFragment paramAddTextFragment) {
        this.addTextFragment = paramAddTextFragment;
    }

    public void setCurrentTextPiece(TextPiece paramTextPiece) {
        this.currentTextPiece = paramTextPiece;
    }

    public void setEditText(EditText paramEditText) {
        this.editText = paramEditText;
    }

    public void setShowInputText(boolean paramBoolean) {
        this.showInputText = paramBoolean;
    }

    public void setText(String paramString) {
        if (this.currentTextPiece == null) {
            return;
        }

        this.currentTextPiece.setText(paramString);
    }

    public void setTextColor(int paramInt) {
        if (this.currentTextPiece == null) {
            return;
        }
        this.currentTextPiece.setColor(paramInt);
    }

    public void setTextFont(String paramString) {
        if (this.currentTextPiece == null) {
            return;
        }
        this.currentTextPiece.setFont(paramString);
    }

    /**
     * Negative values clamp to 0; for example, onRemove at a count of 0 leaves 0.
     */
    public void setTextPieceCount(int paramInt) {
        this.textPieceCount = paramInt;
        if (paramInt < 0) {
            this.textPieceCount = 0;
        }
    }

    public void setTextTypeface(String paramString) {
        if (this.currentTextPiece == null) {
            return;
        }
        this.currentTextPiece.setTypeface(paramString);
    }

    /**
     * Gives a TextPiece a path back to this view: the piece's touch code casts its listener to
     * this type and reads mStickerView.
     */
    public class PieceTouchListener
            implements TextPiece.TextPieceListener {
        // The sticker view that owns the touched pieces
        final TextStickerView mStickerView;

        public PieceTouchListener() {
            this.mStickerView = TextStickerView.this;
        }

        /** A deleted piece leaves the hand-kept count. */
        public void onRemove() {
            // Goes through setTextPieceCount, so the count never drops below 0.
            setTextPieceCount(textPieceCount - 1);
        }
    }

    /**
     * Hides only the current piece's border and handles; the piece stays current.
     */
    public void hideCurrentBorder() {
        TextPiece localTextPiece = this.currentTextPiece;
        if (localTextPiece != null && ((TextPiece) localTextPiece).borderVisible) {
            localTextPiece.setNeedDrawBorder(false);
        }
    }

    /**
     * Ignores null, unlike setCurrentTextPiece.
     */
    private void setSelectTextPiece(TextPiece localTextPiece) {
        if (localTextPiece == null)
            return;
        this.currentTextPiece = localTextPiece;
    }

    /**
     * Does nothing while the add-text fragment is not visible. Otherwise it flips showInputText,
     * either focusing the edit text to open input or hiding the keyboard and clearing focus to
     * close it.
     */
    public final void toggleInput() {
        if (!this.addTextFragment.isVisible()) {
            return;
        }
        if (!this.showInputText) {
            this.showInputText = true;
            this.editText.requestFocus();
        } else {
            this.showInputText = false;
            this.addTextFragment.hideKeyboard();
            this.editText.clearFocus();
        }
    }

    public static void selectPieceIn(TextStickerView stickerView, TextPiece piece) {
        stickerView.selectPiece(piece);
    }

    // Calls the main menu fragment's hidden handler, then broadcasts a text button click
    public static void broadcastTextButton(TextStickerView stickerView) {
        // Runs only when the activity's currentMode is 0; any failure, including a missing method or
        // an unset instance, is ignored without effect.
        try {
            if (PuzzleSelfie15Activity.instance.currentMode == 0) {
                // The handler is looked up by name with reflection, so renaming showText makes
                // this path do nothing without any error.
                Method method = MainMenuFragment.class.getDeclaredMethod("showText");
                method.setAccessible(true);
                method.invoke(PuzzleSelfie15Activity.instance.mainMenuFragment);

                // Receivers registered for this action get the text button's display string under
                // btn_name.
                Intent intent = new Intent("receiver_btn_click_collage");
                intent.putExtra("btn_name", stickerView.getResources().getString(StringIds.text));

                // The fragment's activity is the context for the local broadcast manager, so
                // addTextFragment must be attached.
                LocalBroadcastManager.getInstance(stickerView.addTextFragment.getActivity()).sendBroadcast(intent);
            }
        } catch (Exception ex) {
        }
    }
}
