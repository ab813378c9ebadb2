/*
 * Holds Tag children, tracks which one is selected, and forwards text, colour and font changes to
 * it. A Tag being dragged calls selectTagStatic through its StickerTagListener, which shows that
 * tag's border and hides the others. Touches that reach this container itself deselect: a move
 * past the touch slop or a tap clears the current tag, and a tap also hides the keyboard and
 * leaves text input. tagCount, controller and editText are set from outside. tagCount should match
 * the number of children, and the controller must be an AddTagFragment, because it is cast to one.
 */
package com.brinelin.imageeditlibrary.editimage.view.tag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import app.editimage.filter.listener.Visibility;

import com.brinelin.imageeditlibrary.editimage.fragment.AddTagFragment;

/**
 * 文字贴片控件，支持多文字
 */
public class TagStickerView extends FrameLayout {
    /**
     * The selected tag, or null; the setters below do nothing while it is null.
     */
    public Tag currentTag;
    public Paint borderPaint;
    /**
     * Set through setTagCount and never below 0; selectTag and getTopTag index children with it.
     */
    public int tagCount;
    /**
     * Set by a Tag on press, so a DOWN here reports handled; cleared on deselect.
     */
    public boolean tagLocked;
    public EditText editText;
    /**
     * True while the ViewFlipper shows the text input page; flipped by toggleTextInput.
     */
    public boolean showInputText;
    public int touchSlop;
    public float downX;
    public float downY;
    /**
     * Becomes true once a touch on this view moves past the slop; reset on UP.
     */
    public boolean isMoved;
    public Context context;
    public int pendingWidth;
    public int pendingHeight;
    public TagStickerView.StickerTagListener tagListener;
    public app.editimage.filter.listener.Visibility controller; // qualified: View.Visibility (an annotation) would shadow the import

    public static void selectTagStatic(TagStickerView instance, Tag tag) {
        instance.selectTag(tag);
    }

    /**
     * A null argument is ignored, so the current tag is kept.
     */
    private void setSelectTag(Tag tag) {
        if (tag == null) {
            return;
        }
        this.currentTag = tag;
    }

    /**
     * Visits only the first tagCount children and skips null ones. Passing null clears the
     * selection after hiding every border.
     */
    public final void selectTag(Tag newTag) {
        for (int i = 0; i < this.tagCount; ++i) {
            Tag text = (Tag) this.getChildAt(i);
            if (text != newTag && text != null && text.needDrawBorder) {
                text.setNeedDrawBorder(false);
            }
        }

        this.currentTag = newTag;
        if (this.currentTag != null && !this.currentTag.needDrawBorder) {
            this.currentTag.setNeedDrawBorder(true);
        }
    }

    public TagStickerView(Context context) {
        super(context);
        this.borderPaint = new Paint();
        this.showInputText = false;
        this.initView(context);
    }

    public TagStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.borderPaint = new Paint();
        this.showInputText = false;
        this.initView(context);
    }

    public TagStickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.borderPaint = new Paint();
        this.showInputText = false;
        this.initView(context);
    }

    /**
     * Shared by all constructors; each one creates borderPaint before calling this, because this
     * method colours it.
     */
    public final void initView(Context context) {
        this.context = context;
        this.borderPaint.setColor(Color.RED);
        this.borderPaint.setAlpha(100);
        this.touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
    }

    public void hideCurrentBorder() {
        if (this.currentTag != null && this.currentTag.needDrawBorder) {
            this.currentTag.setNeedDrawBorder(false);
        }
    }

    /**
     * Gives every tag without text an empty hint.
     */
    public void clearEmptyTextHints() {
        int childCount = this.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            Tag tag = (Tag) this.getChildAt(i);
            if (tag != null && TextUtils.isEmpty(tag.getText())) {
                tag.textView.setHint("");
            }
        }
    }

    public void freezeAllTags() {
        int childCount = this.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            ((Tag) this.getChildAt(i)).frozen = true;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Only gestures not consumed by a Tag arrive here, because each Tag's listener returns true.
     * The parent is told not to intercept, so the whole gesture stays with this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        this.getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = x;
                this.downY = y;
                if (this.tagLocked) {
                    result = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!this.isMoved) {
                    // With touchSlop 16, a 10 px move on both axes stays a press, and 17 px on
                    // either axis marks it as moved. This uses the full slop, where Tag uses half.
                    if (Math.abs(x - this.downX) <= (float) this.touchSlop
                            && Math.abs(y - this.downY) <= (float) this.touchSlop) {
                        break;
                    }

                    this.isMoved = true;
                    if (!this.isMoved) {
                        break;
                    }
                }

                // Any move on empty space drops the selection and returns false.
                this.hideCurrentBorder();
                this.currentTag = null;
                this.tagLocked = false;
                result = false;
                break;
            case MotionEvent.ACTION_UP:
                // A tap on empty space while a tag is selected deselects it, hides the keyboard
                // through the controller, and leaves the text input page if it is open.
                if (!this.isMoved && this.currentTag != null) {
                    this.hideCurrentBorder();
                    this.currentTag = null;
                    ((AddTagFragment) this.controller).hideKeyboard();
                    if (this.showInputText) {
                        this.toggleTextInput();
                    }

                    this.tagLocked = false;
                    result = true;
                }

                this.isMoved = false;
                break;
            default:
                return result;
        }

        return result;
    }

    /**
     * Does nothing unless the controller is visible. Each call shows the next flipper page and
     * flips showInputText; editText must be set before this runs.
     */
    public final void toggleTextInput() {
        if (this.controller.isVisible()) {
            ViewFlipper flipper = ((AddTagFragment) this.controller).flipper;
            if (flipper != null) {
                flipper.showNext();
            }

            if (!this.showInputText) {
                this.showInputText = true;
                this.editText.requestFocus();
            } else {
                this.showInputText = false;
                ((AddTagFragment) this.controller).hideKeyboard();
                this.editText.clearFocus();
            }

        }
    }

    public void setTagText(String text) {
        if (this.currentTag == null) {
            return;
        }
        this.currentTag.setText(text);
    }

    public void setTextTypeface(String path) {
        if (this.currentTag == null) {
            return;
        }

        this.currentTag.setTypeface(path);
    }

    public void setTagTextColor(int color) {
        if (this.currentTag == null) {
            return;
        }

        this.currentTag.setColor(color);
    }

    public void setTagFont(String font) {
        if (this.currentTag == null) {
            return;
        }

        this.currentTag.setFont(font);
    }

    public Tag getCurrentTag() {
        return this.currentTag;
    }

    /**
     * Returns the child at tagCount - 1; with tagCount 0 that index is -1, for which getChildAt
     * returns null.
     */
    public Tag getTopTag() {
        return (Tag) this.getChildAt(this.tagCount - 1);
    }

    public String getTagText() {
        return this.currentTag == null ? null : this.currentTag.getText();
    }

    /**
     * Returns 0 when nothing is selected.
     */
    public int getTagColor() {
        return this.currentTag == null ? 0 : this.currentTag.getTextColor();
    }

    /**
     * Negative counts are clamped to 0.
     */
    public void setTagCount(int count) {
        this.tagCount = count;
        if (count < 0) {
            this.tagCount = 0;
        }
    }

    public void setCurrentTag(Tag tag) {
        if (tag != null) {
            this.currentTag = tag;
        }
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setShowInputText(boolean showInputText) {
        this.showInputText = showInputText;
    }

    public void setController(app.editimage.filter.listener.Visibility controller) {
        this.controller = controller;
    }



    /**
     * Inner class holding the container, so that a Tag can reach it by casting its listener.
     */
    public class StickerTagListener implements Tag.OnTagTouchListener {

        public final TagStickerView tagStickerView;

        public StickerTagListener(TagStickerView instance) {
            this.tagStickerView = instance;
        }
    }
}
