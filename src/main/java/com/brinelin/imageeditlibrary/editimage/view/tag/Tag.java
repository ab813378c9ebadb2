/*
 * Builds a draggable, rotatable text sticker. initView inflates a text view and two handles,
 * delete and rotate, sets up the paints, and sends touches from the sticker and its rotate handle
 * to one shared listener. Dragging the body moves the view by raw screen deltas and asks the
 * owning TagStickerView to select it. Dragging the rotate handle turns the view by the angle swept
 * around its on-screen centre. onMeasure records the text width that onLayout uses to widen the
 * view and build borderRectF and contentRectF. The listener must be a
 * TagStickerView.StickerTagListener, because the touch code casts it to reach the container.
 */
package com.brinelin.imageeditlibrary.editimage.view.tag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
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

import app.strings.AppHelpers;
import app.ui.listeners.AppPrefsUtils;
import app.resource.DrawableIds;
import app.resource.ViewIds;
import app.resource.LayoutIds;
import app.sticker.tag.RemoveTagListener;
import app.sticker.tag.TagShowRunnable;

import com.brinelin.imageeditlibrary.editimage.view.MyTextView;

public class Tag extends FrameLayout {

    /**
     * These are the inflated child views; the two handles are visible only while needDrawBorder is
     * true, as set in setNeedDrawBorder.
     */
    public TextView textView;
    public ImageView deleteView;
    public ImageView rotateView;

    //文本内容
    public String text;
    //文本字体路径
    public String textFont;
    //文本字体颜色
    public int textColor;
    //border框颜色
    public int borderColor;

    /**
     * Copied from the view's translation once in initView and not updated after that; onLayout
     * offsets borderRectF by these values and getmTranslationX/Y return them.
     */
    public float translationX;
    public float translationY;
    /**
     * Stay at 1, since nothing in this class changes them; they are exposed through getmScaleX/Y.
     */
    public float scaleX;
    public float scaleY;
    //View的中心点坐标
    public float centerX;
    public float centerY;
    //旋转角度
    public float rotation;

    /**
     * Border rectangle shrunk by contentInset on every side, rebuilt at the end of each onLayout.
     */
    public RectF contentRectF;
    //绘制border的矩形
    public RectF borderRectF;

    //是否需要绘制border框
    public boolean needDrawBorder;
    /**
     * borderPaint starts as a copy of strokePaint and is then switched to a 3 px black stroke.
     */
    public Paint strokePaint, borderPaint;
    // 文本View的宽度
    public int textWidth;


    /**
     * Kept so the touch code can cast it to TagStickerView.StickerTagListener and reach the
     * container; when null, selection, reordering and the tap action are all skipped.
     */
    public OnTagTouchListener listener;
    /**
     * Static, so all tags share one value; every initView writes 30 into it.
     */
    public static int contentInset;
    public Context context;

    //控件上次旋转的点坐标
    public float prevRotateX = -1.0f;
    /**
     * Raw screen coordinates of the previous rotate-handle point; each MOVE measures the angle
     * from here to the current point, then copies the current point in.
     */
    public float prevRotateY = -1.0f;
    //控件当前旋转的点坐标
    public float curRotateX = -1.0f;
    public float curRotateY = -1.0f;
    /**
     * Set to true on every child by TagStickerView.freezeAllTags.
     */
    public boolean frozen = false;
    public int touchSlop;
    /**
     * Raw position of ACTION_DOWN, compared against the slop to decide when a press becomes a
     * drag.
     */
    public float downRawX = -1.0f;
    public float downRawY = -1.0f;
    /**
     * Raw position of the previous event; each drag MOVE shifts the view by the difference from
     * here.
     */
    public float lastRawX = -1.0f;
    public float lastRawY = -1.0f;
    /**
     * Reset only on ACTION_UP; while it is false, lifting the finger counts as a tap.
     */
    public boolean isDragging = false;
    /**
     * Last measured size, copied in onMeasure.
     */
    public int measuredWidth;
    public int measuredHeight;


    public Tag(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public Tag(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Tag(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called by every constructor. The layout is inflated into this view, so its children become
     * this FrameLayout's children. The tag strings "DraggableViewGroup" and "iv_rotate" are what
     * onTouch switches on. The delete handle gets a click listener rather than the touch listener.
     */
    public void initView(Context context) {
        this.context = context;
        this.needDrawBorder = true;

        this.translationX = this.getTranslationX();
        this.translationY = this.getTranslationY();
        this.scaleY = 1.0f;
        this.scaleX = 1.0f;
        this.rotation = 0.0f;

        // Platform touch slop in pixels; the drag test uses half of it.
        this.touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();

        // A FrameLayout skips onDraw by default; this turns drawing on so onDraw runs.
        this.setWillNotDraw(false);

        View inflate = LayoutInflater.from(this.context).inflate(LayoutIds.layout_tag, this);
        // The cast requires layout_tag to declare tv_tag as a MyTextView.
        this.textView = (MyTextView) inflate.findViewById(ViewIds.tv_tag);
        this.deleteView = inflate.findViewById(ViewIds.iv_delete);
        this.rotateView = inflate.findViewById(ViewIds.iv_rotate);
        this.deleteView.setImageResource(DrawableIds.sticker_delete_white);
        this.rotateView.setImageBitmap(AppPrefsUtils.loadRotatedStickerBitmapCopy(this.context));
        this.setTag("DraggableViewGroup");
        this.rotateView.setTag("iv_rotate");
        this.deleteView.setTag("iv_delete");
        this.setOnTouchListener(this.touchListener);
        this.rotateView.setOnTouchListener(this.touchListener);
        this.deleteView.setOnClickListener(new RemoveTagListener(this));

        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setColor(Color.GREEN);
        this.borderPaint = new Paint(this.strokePaint);
        this.borderColor = Color.BLACK;
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(3.0f);
        this.borderPaint.setColor(this.borderColor);
        this.textColor = Color.BLACK;
        contentInset = 30;

        this.contentRectF = new RectF();
        this.borderRectF = new RectF();
    }

    /**
     * 设置文本内容
     */
    public void setText(String text) {
        // The text is stored for getText and TagStickerView.clearEmptyTextHints, then pushed to
        // the TextView while rotation is held at 0; with rotation 30, the view goes to 0 and then
        // back to 0 + 30.
        this.text = text;
        //更新文本时暂时取消旋转，设置完再恢复
        float r = this.rotation;
        // Rotation is cleared to 0 while the text is set.
        this.setRotation(this.rotation = 0);
        this.textView.setText(this.text);
        // This adds r back, so rotation returns to its old value.
        this.setRotation(this.rotation += r);
        //宽度变动后重新布局
        this.requestLayout();
        this.invalidate();//重绘
    }

    public String getText() {
        return this.text;
    }

    /**
     * 设置文字颜色
     */
    public void setColor(int textColor) {
        // The stored value is what TagStickerView.getTagColor returns.
        this.textColor = textColor;
        this.textView.setTextColor(this.textColor);
        this.invalidate();
    }

    public int getTextColor() {
        return this.textColor;
    }

    /**
     * 设置文本字体
     */
    public void setFont(String fontFamilyPart) {
        // The value is an asset path passed to Typeface.createFromAsset; null is stored but leaves
        // the current typeface in place.
        this.textFont = fontFamilyPart;
        if (this.textFont != null) {
            this.textView.setTypeface(Typeface.createFromAsset(this.context.getAssets(), this.textFont));
            this.invalidate();
        }
    }

    public String getTextFont() {
        return this.textFont;
    }

    /**
     * Loads a typeface from a file path instead of the assets. textFont is overwritten before
     * loading, and any exception while loading is caught, so the previous typeface stays on the
     * TextView.
     */
    public void setTypeface(String savePath) {
        try {
            this.textFont = savePath;
            if (this.textFont != null) {
                this.textView.setTypeface(Typeface.createFromFile(this.textFont));
                this.invalidate();
            }
        } catch (Exception e) {
        }
    }

    /**
     * GONE removes the handles from layout as well as hiding them, so toggling this can change the
     * measured size.
     */
    public void setNeedDrawBorder(boolean needDrawBorder) {
        this.needDrawBorder = needDrawBorder;
        if (this.needDrawBorder) {
            this.deleteView.setVisibility(View.VISIBLE);
            this.rotateView.setVisibility(View.VISIBLE);
        } else {
            this.deleteView.setVisibility(View.GONE);
            this.rotateView.setVisibility(View.GONE);
        }
        this.invalidate();
    }

    public RectF getBorderRectF() {
        return this.borderRectF;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Lets FrameLayout measure the children, then records the TextView's measured width for
        // onLayout; setMeasuredDimension stores the same size again. If anything throws, measuring
        // is simply repeated through the superclass.
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            measuredWidth = this.getMeasuredWidth();
            measuredHeight = this.getMeasuredHeight();
            this.textWidth = textView != null ? textView.getMeasuredWidth() : 0;
            this.setMeasuredDimension(measuredWidth, measuredHeight);
        } catch (Exception e) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // This is half of the TextView's left edge plus its width, using an integer shift: an x of
        // 20 and a width of 100 give (20 + 100) >> 1 = 60.
        int currentX = (Math.round(textView.getX()) + textWidth) >> 1;
        // The centre is in parent coordinates. The rotate math in onTouch uses a centre in screen
        // coordinates instead.
        centerX = (float) (left + right) * 0.5f;
        centerY = (float) (top + bottom) * 0.5f;


        //设置内容view偏移
        float x = this.getX();
        // ox is the gap between the view's horizontal middle in parent coordinates and currentX.
        // For example, getX 200 and width 160 give half = 280; with currentX 60, ox = 220, so the
        // bounds widen by 110 on each side.
        float half = x + getWidth() * .5f;
        int ox = Math.round(half - currentX);
        this.borderRectF.set(left - (ox >> 1), top, right + (ox >> 1), bottom);
        // Moves the rectangle by the translation captured in initView.
        this.borderRectF.offset(this.translationX, this.translationY);

        // Lays the children out again within the widened bounds; the first call above has already
        // placed the TextView whose position fed currentX.
        super.onLayout(changed, left - (ox >> 1), top, right + (ox >> 1), bottom);

        // With contentInset 30, a border spanning 0 to 200 gives content from 30 to 170.
        this.contentRectF.set(borderRectF.left + contentInset, borderRectF.top + contentInset,
                borderRectF.right - contentInset, borderRectF.bottom - contentInset);
    }

    /**
     * Passing null clears the listener.
     */
    public void setOnTagTouchListener(OnTagTouchListener onTagTouchListener) {
        if (this.listener != onTagTouchListener) {
            this.listener = onTagTouchListener;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.getX();
        this.getY();
        this.getLeft();
        this.getTop();
        this.getRight();
        this.getBottom();

        super.onDraw(canvas);
    }

    /**
     * The tag body and the rotate handle share this listener, and the touched view's tag string
     * picks the branch. Every event returns true, so the touched view keeps receiving the rest of
     * its gesture.
     */
    public OnTouchListener touchListener = new OnTouchListener() {
        @Override
        // 触摸去移动这个tag
        public boolean onTouch(View v, MotionEvent event) {
            // 这里是按住tag，移动tag的监听
            if (v.getTag().equals("DraggableViewGroup")) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // On press, the container is locked so that its own onTouchEvent reports
                        // the DOWN as handled, and this tag is brought to the front unless it is
                        // already the last child.
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        if (listener != null) {
                            // 按下的时候标记tagLocked
                            TagStickerView view = ((TagStickerView.StickerTagListener) listener).tagStickerView;
                            view.tagLocked = true;

                            // 得到最上层的view
                            Tag currentView = (Tag) view.getChildAt(view.getChildCount() - 1);
                            if (currentView != Tag.this) {
                                // 把当前tag移到最上层
                                view.removeView(Tag.this);
                                view.addView(Tag.this);
                                setRotation(getRotation());
                            }
                        }
                        // Starting point for the move deltas.
                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!isDragging) {
                            // Either axis passing half the slop starts dragging.
                            if (Math.abs(event.getRawX() - downRawX) > touchSlop * 0.5f
                                    || Math.abs(event.getRawY() - downRawY) > touchSlop * 0.5f) {
                                isDragging = true;
                            }
                            if (!isDragging)
                                return true;
                        }
                        boolean isMoved = isDragging;
                        float dx = event.getRawX() - lastRawX;
                        float dy = event.getRawY() - lastRawY;
                        // Raw coordinates are used because the view moves under the finger, which
                        // would shift its local coordinates after each setX/setY.
                        Tag.this.setX(Tag.this.getX() + dx);
                        Tag.this.setY(Tag.this.getY() + dy);
                        if (isDragging) {
                            if (listener != null) {
                                // 会在这里选中，定格在这个贴纸上
                                TagStickerView.selectTagStatic(((TagStickerView.StickerTagListener) listener).tagStickerView, Tag.this);
                            }
                        }
                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:// 这里是按住tag，松开手指调用的操作
                        // A lift without a drag counts as a tap. If the controller is enabled, the
                        // local broadcast "receiver_show_addtagfragment" is sent and
                        // TagShowRunnable is posted after 150 ms; otherwise the runnable is posted
                        // with no delay.
                        if (!isDragging && listener != null) {
                            // 这里如果不是移动模式的话，执行下面的逻辑
                            TagStickerView view = ((TagStickerView.StickerTagListener) listener).tagStickerView;
                            if (view.controller.isEnabled()) {
                                AppHelpers.broadcastAction("receiver_show_addtagfragment", LocalBroadcastManager.getInstance(
                                        view.getContext()));
                                view.postDelayed(new TagShowRunnable((TagStickerView.StickerTagListener) listener, Tag.this, 150L), 150L);
                            } else {
                                view.postDelayed(new TagShowRunnable((TagStickerView.StickerTagListener) listener, Tag.this, 0L), 0L);
                            }
                        }
                        // Reset so the next press starts in tap mode.
                        isDragging = false;
                        break;
                }
            }
            //旋转
            else if (v.getTag().equals("iv_rotate")) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A press on the rotate handle records its starting point in raw screen
                        // coordinates, the same space screenCenter returns.
                        prevRotateX = event.getRawX();
                        prevRotateY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        curRotateX = event.getRawX();
                        curRotateY = event.getRawY();
                        float[] c = screenCenter();
                        //获取旋转角度
                        double oldAngle = Math.atan2(prevRotateY - c[1], prevRotateX - c[0]) * 180 / Math.PI;
                        double newAngle = Math.atan2(curRotateY - c[1], curRotateX - c[0]) * 180 / Math.PI;
                        rotation += (newAngle - oldAngle);
                        //设置旋转
                        setRotation(rotation);
                        getRotation();
                        if (listener != null) {
                            TagStickerView.StickerTagListener stickerListener = (TagStickerView.StickerTagListener) listener;
                        }
                        // The current point becomes the reference for the next MOVE, so the
                        // rotation builds up step by step.
                        prevRotateX = curRotateX;
                        prevRotateY = curRotateY;
                        Tag.this.postInvalidate();//重绘
                        break;
                }
            }

            return true;
        }
    };

    /**
     * Empty marker type; its only implementation here is TagStickerView.StickerTagListener.
     */
    public interface OnTagTouchListener {
    }

    /**
     * Adds the parent's screen origin, this view's position and its pivot to get the pivot in
     * screen coordinates. With the default pivot, that is the view's centre, the point setRotation
     * turns around.
     */
    private float[] screenCenter() {
        int[] loc = new int[2];
        ((View) getParent()).getLocationOnScreen(loc);
        return new float[]{loc[0] + getX() + getPivotX(), loc[1] + getY() + getPivotY()};
    }

    /**
     * Always returns 0.
     */
    public int getmMaxEms() {
        return 0;
    }

    public float getmTranslationY() {
        return this.translationY;
    }

    public float getmTranslationX() {
        return this.translationX;
    }

    public float getmScaleY() {
        return this.scaleY;
    }

    public float getmScaleX() {
        return this.scaleX;
    }

    /**
     * Kept current by setText and the rotate gesture.
     */
    public float getmRotation() {
        return this.rotation;
    }



}
