/*
 * Turns a collage container into a surface that pans with one finger, zooms with two, and picks
 * one of up to nine photo items with a short tap. onTouchEvent is the hub. A drag moves the view
 * through its translation and a pinch through its scale. A tap finds which registered rectangle
 * holds the press point, switches on only that item view's draw flag, and sends a local broadcast
 * with the 1-based item index, or 0 when the selection is cleared. Callers must first supply the
 * item count, the hit rectangles and the item views through the setters; reset() restores the
 * unpanned, unzoomed, idle state. The static isIdle flag is shared by every instance and is what
 * onTouchEvent returns.
 */
package com.telvivo.photolib.collage.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Per-gesture touch state lives in plain instance fields, so each instance follows one gesture at
 * a time. All of it is written only by onTouchEvent, reset and the setters below.
 */
public class SpliceLayout extends FrameLayout {
    /**
     * Number of active items. The touch code acts on taps only for values 2 to 9, and for a value
     * N it calls item views 1 to N without null checks. Any other value, including the default 0,
     * matches no branch, so taps neither select nor miss anything.
     */
    public int itemViewSize;
    /**
     * Hit rectangles for items 1 to 9, in this view's local coordinates, to match getX/getY. They
     * start as empty RectF objects, and an empty RectF contains no point, so an unset area is
     * never hit. Where areas overlap, the lower-numbered one wins, because both hit tests check
     * them in order from 1 upward.
     */
    public RectF area1 = new RectF();
    public RectF area2 = new RectF();
    public RectF area3 = new RectF();
    public RectF area4 = new RectF();
    public RectF area5 = new RectF();
    public RectF area6 = new RectF();
    public RectF area7 = new RectF();
    public RectF area8 = new RectF();
    public RectF area9 = new RectF();
    /**
     * Accumulated drag translation in pixels. It is applied whole through setTranslationX/Y on
     * every drag move and set back to 0 by reset.
     */
    public float offsetX;
    public float offsetY;
    /**
     * Screen position of the previous drag event. Each drag MOVE adds the change since this point
     * to the offset and then moves this point forward.
     */
    public float lastRawX;
    public float lastRawY;
    /**
     * Current uniform scale, where 1 means unzoomed. Each pinch MOVE multiplies it by the ratio of
     * the current finger spread to the starting spread, and reset puts it back to 1.
     */
    public float scale = 1f;
    /**
     * Press point in local coordinates, recorded on ACTION_DOWN. Both the DOWN and the UP hit
     * tests use it, so the UP test judges where the finger went down, not where it lifted.
     */
    public float downX;
    public float downY;
    /**
     * Press point in screen coordinates. The UP tap test compares against these because screen
     * coordinates do not shift when a drag changes this view's translation under the finger.
     */
    private float downRawX;
    private float downRawY;
    /**
     * Gesture mode: 0 is no gesture, 1 is a one-finger drag, 2 is a two-finger pinch. MOVE events
     * do nothing while it is 0.
     */
    public int touchMode;
    /**
     * Kept for LocalBroadcastManager.getInstance in sendChangePhotoBroadcast.
     */
    public Context context;
    /**
     * Finger spread in local pixels when the latest extra pointer went down. It is the divisor of
     * the pinch scale formula.
     */
    public float initialSpacing;
    /**
     * Static, so one value is shared by every SpliceLayout in the process. It is true when no item
     * is selected and false after a tap selects one. onTouchEvent returns it, so it also decides
     * whether the current gesture keeps arriving here.
     */
    public static boolean isIdle = true;
    /**
     * True after a press or tap that misses the selected item. disableAllItemViews acts only while
     * it is true, and each successful selection sets it back to false.
     */
    public boolean tapMissed = false;
    /**
     * Item views 1 to 9, whose draw flags mark which item is selected; a successful tap leaves
     * exactly one of the first itemViewSize flags on. disableAllItemViews null-checks each view,
     * but the hit-test branches in onTouchEvent do not.
     */
    public SpliceItemView1 itemView1;
    public SpliceItemView2 itemView2;
    public SpliceItemView3 itemView3;
    public SpliceItemView4 itemView4;
    public SpliceItemView5 itemView5;
    public SpliceItemView6 itemView6;
    public SpliceItemView7 itemView7;
    public SpliceItemView8 itemView8;
    public SpliceItemView9 itemView9;

    /**
     * Constructor used when the layout is inflated from XML, taking the attribute set the inflater
     * passes. Both constructors keep the Context for later broadcasts. There is no Context-only
     * constructor, so creating this view in code needs an AttributeSet argument, which may be
     * null.
     */
    public SpliceLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Variant with a default style attribute. It does the same setup as the two-argument form.
     */
    public SpliceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Straight-line distance between pointers 0 and 1. For pointers at (10, 20) and (40, 60) it
     * gives sqrt(30² + 40²) = 50. It needs at least two pointers down, since pointer index 1 must
     * exist. onTouchEvent calls it only on POINTER_DOWN and in pinch mode, which POINTER_UP ends.
     */
    public final float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Returns the view to no pan, no zoom and an idle state. It clears both the view's translation
     * and scale properties and the fields that MOVE builds on. Of the selection state, it changes
     * only the shared isIdle flag; tapMissed and the item views' draw flags keep their values.
     */
    public void reset() {
        setTranslationX(0);
        setTranslationY(0);
        setScaleX(1f);
        setScaleY(1f);
        // The fields must be cleared along with the view properties. The next drag MOVE adds to
        // offsetX/offsetY and the next pinch multiplies scale, so stale values would snap the view
        // back to the old transform.
        offsetX = 0;
        offsetY = 0;
        scale = 1f;
        // isIdle is static, so this also marks every other instance as idle.
        isIdle = true;
        requestLayout();
        invalidate();
    }

    /**
     * Clears the selection, but only while tapMissed is set. It marks the layout idle, broadcasts
     * index 0, and switches every item view's draw flag off. Each view is null-checked, so it
     * works for any item count. It leaves tapMissed true, so a later call clears again unless a
     * successful tap has reset the flag in between.
     */
    public void disableAllItemViews(){
        if(tapMissed){
            isIdle = true;
            // Index 0 is the no-selection value; taps on items send 1 to 9.
            sendChangePhotoBroadcast(0);
            if(itemView1 != null)itemView1.setIsCanDrawBitmap(false);
            if(itemView2 != null)itemView2.setIsCanDrawBitmap(false);
            if(itemView3 != null)itemView3.setIsCanDrawBitmap(false);
            if(itemView4 != null)itemView4.setIsCanDrawBitmap(false);
            if(itemView5 != null)itemView5.setIsCanDrawBitmap(false);
            if(itemView6 != null)itemView6.setIsCanDrawBitmap(false);
            if(itemView7 != null)itemView7.setIsCanDrawBitmap(false);
            if(itemView8 != null)itemView8.setIsCanDrawBitmap(false);
            if(itemView9 != null)itemView9.setIsCanDrawBitmap(false);
        }
    }

    /**
     * Sends an in-process broadcast with action show_change_photo_dialog and the int extra
     * splice_item_index. Only receivers registered through LocalBroadcastManager for that action
     * in this app receive it. The values passed here are 1 to 9 for a chosen item and 0 for a
     * cleared selection.
     */
    public void sendChangePhotoBroadcast(int index){
        Intent intent = new Intent("show_change_photo_dialog");
        intent.putExtra("splice_item_index",index);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Only delegates to FrameLayout; the child views do the drawing.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Handles one MotionEvent of a gesture. DOWN starts drag mode and may clear the selection.
     * POINTER_DOWN switches to pinch, MOVE pans or scales, and POINTER_UP stops both. UP turns a
     * short tap into a selection. Because it returns the shared isIdle flag, a false return on
     * ACTION_DOWN makes the framework send none of that gesture's later events here. So while an
     * item stays selected, only a press that clears the selection is followed further.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking with ACTION_MASK drops the pointer-index bits, so POINTER_DOWN and POINTER_UP
        // match whichever finger caused them.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // One finger down starts drag mode. All start positions are stored before the hit
                // test below reads downX and downY.
                touchMode = 1;
                // Seeding lastRaw with the press point makes the first MOVE add only the distance
                // moved since this press, not the distance from where the previous gesture ended.
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // getX/getY arrive already mapped into this view's own coordinate space, with its
                // translation and scale undone. So the area rectangles keep matching the same
                // content after any amount of panning or zooming.
                downX = event.getX();
                downY = event.getY();
                // While an item is selected, a press outside all areas or on an area other than the selected one clears the selection
                if(!isIdle && Math.abs(event.getX()-downX) < 10 && Math.abs(event.getY() - downY) < 10){
                    // The item count picks a branch, and inside it the area holding the press
                    // decides which flags are read. A press in area k is a miss when any view
                    // other than view k reports its draw flag on. Example with two items and item
                    // 2 selected: a press in area1 finds itemView2.getCanDrawBitmap() true and
                    // sets tapMissed.
                    if(itemViewSize == 2){
                        if(area1.contains(downX,downY) || area2.contains(downX,downY)){
                            if(area1.contains(downX,downY)){
                                if(itemView2.getCanDrawBitmap()) {
                                    tapMissed = true;
                                }
                            }else if(area2.contains(downX,downY)){
                                if(itemView1.getCanDrawBitmap()){
                                    tapMissed = true;
                                }
                            }
                        }else{
                            // With two items, a press outside both rectangles, in a gap or margin,
                            // is a miss whatever the flags say.
                            tapMissed = true;
                        }
                    }else if(itemViewSize == 3){
                        // Three items: a press in area k reads the flags of the two other views.
                        // Example: with item 3 selected and a press in area1,
                        // itemView3.getCanDrawBitmap() is true, so the selection is cleared and
                        // this press continues as a new gesture.
                        if(area1.contains(downX,downY) || area2.contains(downX,downY) || area3.contains(downX,downY)){
                            if(area1.contains(downX,downY)){
                                if(itemView2.getCanDrawBitmap()||itemView3.getCanDrawBitmap()) {
                                    tapMissed = true;
                                }
                            }else if(area2.contains(downX,downY)){
                                if(itemView1.getCanDrawBitmap()||itemView3.getCanDrawBitmap()){
                                    tapMissed = true;
                                }
                            }else if(area3.contains(downX,downY)){
                                if(itemView1.getCanDrawBitmap()||itemView2.getCanDrawBitmap()){
                                    tapMissed = true;
                                }
                            }
                        }else{
                            tapMissed = true;
                        }
                    }else if(itemViewSize == 4){
                        // Four items: views 1 to 4 are all dereferenced here without null checks.
                        // All four must be registered before a four-item layout receives a press
                        // while an item is selected.
                        if(area1.contains(downX,downY) || area2.contains(downX,downY) || area3.contains(downX,downY) || area4.contains(downX,downY)){
                            if(area1.contains(downX,downY)){
                                if(itemView2.getCanDrawBitmap()||itemView3.getCanDrawBitmap()|| itemView4.isCanDrawBitmap()) {
                                    tapMissed = true;
                                }
                            }else if(area2.contains(downX,downY)){
                                if(itemView1.getCanDrawBitmap()||itemView3.getCanDrawBitmap()||itemView4.isCanDrawBitmap()){
                                    tapMissed = true;
                                }
                            }else if(area3.contains(downX,downY)){
                                if(itemView1.getCanDrawBitmap()||itemView2.getCanDrawBitmap()||itemView4.isCanDrawBitmap()){
                                    tapMissed = true;
                                }
                            }else if(area4.contains(downX,downY)){
                                if(itemView1.getCanDrawBitmap()||itemView2.getCanDrawBitmap()||itemView3.getCanDrawBitmap()){
                                    tapMissed = true;
                                }
                            }
                        }else{
                            tapMissed = true;
                        }
                    }else if(itemViewSize == 5){
                        // Five items: suppose the press lands in area5 and only itemView5 draws.
                        // Then no assignment runs, and tapMissed keeps the value from the last
                        // tap, which a successful selection left false. So nothing is cleared and
                        // the DOWN returns false.
                        if(area1.contains(downX,downY) || area2.contains(downX,downY) || area3.contains(downX,downY) || area4.contains(downX,downY) || area5.contains(downX,downY)){
                            if(area1.contains(downX,downY)){
                                if(itemView2.getCanDrawBitmap()||itemView3.getCanDrawBitmap()|| itemView4.isCanDrawBitmap()|| itemView5.isCanDrawBitmap()) {
                                    tapMissed = true;
                                }
                            }else if(area2.contains(downX,downY)){
                                if(itemView1.getCanDrawBitmap()||itemView3.getCanDrawBitmap()||itemView4.isCanDrawBitmap()||itemView5.isCanDrawBitmap()){
                                    tapMissed = true;
                                }
                            }else if(area3.contains(downX,downY)){
                                if(itemView1.getCanDrawBitmap()||itemView2.getCanDrawBitmap()||itemView4.isCanDrawBitmap()||itemView5.isCanDrawBitmap()){
                                    tapMissed = true;
                                }
                            }else if(area4.contains(downX,downY)){
                                if(itemView1.getCanDrawBitmap()||itemView2.getCanDrawBitmap()||itemView3.getCanDrawBitmap()||itemView5.isCanDrawBitmap()){
                                    tapMissed = true;
                                }
                            }else if(area5.contains(downX,downY)){
                                if(itemView1.getCanDrawBitmap()||itemView2.getCanDrawBitmap()||itemView3.getCanDrawBitmap()||itemView4.isCanDrawBitmap()){
                                    tapMissed = true;
                                }
                            }
                        }else{
                            tapMissed = true;
                        }
                    }else if(itemViewSize == 6){
                        // Six items: suppose item 4 is selected and the press falls in a gap at a
                        // point none of areas 1 to 6 contains. Then the else branch sets
                        // tapMissed, and the call after the branches broadcasts 0 and switches all
                        // flags off.
                        if(area1.contains(downX,downY) || area2.contains(downX,downY) || area3.contains(downX,downY) || area4.contains(downX,downY) || area5.contains(downX,downY) || area6.contains(downX,downY)){
                            if(area1.contains(downX,downY)){
                                if(itemView2.getCanDrawBitmap()||itemView3.getCanDrawBitmap()|| itemView4.isCanDrawBitmap()|| itemView5.isCanDrawBitmap()|| itemView6.isCanDrawBitmap()) {
                                    tapMissed = true;
                                }
                            }else if(area2.contains(downX,downY)){
                                if(itemView1.getCanDrawBitmap()||itemView3.getCanDrawBitmap()||itemView4.isCanDrawBitmap()||itemView5.isCanDrawBitmap()||itemView6.isCanDrawBitmap()){
                                    tapMissed = true;
                                }
                            }else if(area3.contains(downX,downY)){
                                if(itemView1.getCanDrawBitmap()||itemView2.getCanDrawBitmap()||itemView4.isCanDrawBitmap()||itemView5.isCanDrawBitmap()||itemView6.isCanDrawBitmap()){
                                    tapMissed = true;
                                }
                            }else if(area4.contains(downX,downY)){
                                if(itemView1.getCanDrawBitmap()||itemView2.getCanDrawBitmap()||itemView3.getCanDrawBitmap()||itemView5.isCanDrawBitmap()||itemView6.isCanDrawBitmap()){
                                    tapMissed = true;
                                }
                            }else if(area5.contains(downX,downY)){
                                if(itemView1.getCanDrawBitmap()||itemView2.getCanDrawBitmap()||itemView3.getCanDrawBitmap()||itemView4.isCanDrawBitmap()||itemView6.isCanDrawBitmap()){
                                    tapMissed = true;
                                }
                            }else if(area6.contains(downX,downY)){
                                if(itemView1.getCanDrawBitmap()||itemView2.getCanDrawBitmap()||itemView3.getCanDrawBitmap()||itemView4.isCanDrawBitmap()||itemView5.isCanDrawBitmap()){
                                    tapMissed = true;
                                }
                            }
                        }else{
                            tapMissed = true;
                        }
                    }else if(itemViewSize == 7){
                        // Seven items: each inner test reads six flags joined with ||. The
                        // evaluation stops at the first view found drawing, so later views are not
                        // queried once one reports on.
                        if(area1.contains(downX,downY) || area2.contains(downX,downY) || area3.contains(downX,downY) || area4.contains(downX,downY) || area5.contains(downX,downY) || area6.contains(downX,downY) || area7.contains(downX,downY)){
                            if(area1.contains(downX,downY)){
                                if(itemView2.getCanDrawBitmap()||itemView3.getCanDrawBitmap()|| itemView4.isCanDrawBitmap()|| itemView5.isCanDrawBitmap()|| itemView6.isCanDrawBitmap()|| itemView7.isCanDrawBitmap()) {
                                    tapMissed = true;
                                }
                            }else if(area2.contains(downX,downY)){
                                if(itemView1.getCanDrawBitmap()||itemView3.getCanDrawBitmap()||itemView4.isCanDrawBitmap()||itemView5.isCanDrawBitmap()||itemView6.isCanDrawBitmap()||itemView7.isCanDrawBitmap()){
                                    tapMissed = true;
                                }
                            }else if(area3.contains(downX,downY)){
                                if(itemView1.getCanDrawBitmap()||itemView2.getCanDrawBitmap()||itemView4.isCanDrawBitmap()||itemView5.isCanDrawBitmap()||itemView6.isCanDrawBitmap()||itemView7.isCanDrawBitmap()){
                                    tapMissed = true;
                                }
                            }else if(area4.contains(downX,downY)){
                                if(itemView1.getCanDrawBitmap()||itemView2.getCanDrawBitmap()||itemView3.getCanDrawBitmap()||itemView5.isCanDrawBitmap()||itemView6.isCanDrawBitmap()||itemView7.isCanDrawBitmap()){
                                    tapMissed = true;
                                }
                            }else if(area5.contains(downX,downY)){
                                if(itemView1.getCanDrawBitmap()||itemView2.getCanDrawBitmap()||itemView3.getCanDrawBitmap()||itemView4.isCanDrawBitmap()||itemView6.isCanDrawBitmap()||itemView7.isCanDrawBitmap()){
                                    tapMissed = true;
                                }
                            }else if(area6.contains(downX,downY)){
                                if(itemView1.getCanDrawBitmap()||itemView2.getCanDrawBitmap()||itemView3.getCanDrawBitmap()||itemView4.isCanDrawBitmap()||itemView5.isCanDrawBitmap()||itemView7.isCanDrawBitmap()){
                                    tapMissed = true;
                                }
                            }else if(area7.contains(downX,downY)){
                                if(itemView1.getCanDrawBitmap()||itemView2.getCanDrawBitmap()||itemView3.getCanDrawBitmap()||itemView4.isCanDrawBitmap()||itemView5.isCanDrawBitmap()||itemView6.isCanDrawBitmap()){
                                    tapMissed = true;
                                }
                            }
                        }else{
                            tapMissed = true;
                        }
                    }else if(itemViewSize == 8){
                        // Eight items: area9 is not part of this test even if it was set. A press
                        // only inside area9 counts as outside all areas and clears the selection.
                        if(area1.contains(downX,downY) || area2.contains(downX,downY) || area3.contains(downX,downY) || area4.contains(downX,downY) || area5.contains(downX,downY) || area6.contains(downX,downY) || area7.contains(downX,downY) || area8.contains(downX,downY)){
                            if(area1.contains(downX,downY)){
                                if(itemView2.getCanDrawBitmap()||itemView3.getCanDrawBitmap()|| itemView4.isCanDrawBitmap()|| itemView5.isCanDrawBitmap()|| itemView6.isCanDrawBitmap()|| itemView7.isCanDrawBitmap()|| itemView8.isCanDrawBitmap()) {
                                    tapMissed = true;
                                }
                            }else if(area2.contains(downX,downY)){
                                if(itemView1.getCanDrawBitmap()||itemView3.getCanDrawBitmap()||itemView4.isCanDrawBitmap()||itemView5.isCanDrawBitmap()||itemView6.isCanDrawBitmap()||itemView7.isCanDrawBitmap()||itemView8.isCanDrawBitmap()){
                                    tapMissed = true;
                                }
                            }else if(area3.contains(downX,downY)){
                                if(itemView1.getCanDrawBitmap()||itemView2.getCanDrawBitmap()||itemView4.isCanDrawBitmap()||itemView5.isCanDrawBitmap()||itemView6.isCanDrawBitmap()||itemView7.isCanDrawBitmap()||itemView8.isCanDrawBitmap()){
                                    tapMissed = true;
                                }
                            }else if(area4.contains(downX,downY)){
                                if(itemView1.getCanDrawBitmap()||itemView2.getCanDrawBitmap()||itemView3.getCanDrawBitmap()||itemView5.isCanDrawBitmap()||itemView6.isCanDrawBitmap()||itemView7.isCanDrawBitmap()||itemView8.isCanDrawBitmap()){
                                    tapMissed = true;
                                }
                            }else if(area5.contains(downX,downY)){
                                if(itemView1.getCanDrawBitmap()||itemView2.getCanDrawBitmap()||itemView3.getCanDrawBitmap()||itemView4.isCanDrawBitmap()||itemView6.isCanDrawBitmap()||itemView7.isCanDrawBitmap()||itemView8.isCanDrawBitmap()){
                                    tapMissed = true;
                                }
                            }else if(area6.contains(downX,downY)){
                                if(itemView1.getCanDrawBitmap()||itemView2.getCanDrawBitmap()||itemView3.getCanDrawBitmap()||itemView4.isCanDrawBitmap()||itemView5.isCanDrawBitmap()||itemView7.isCanDrawBitmap()||itemView8.isCanDrawBitmap()){
                                    tapMissed = true;
                                }
                            }else if(area7.contains(downX,downY)){
                                if(itemView1.getCanDrawBitmap()||itemView2.getCanDrawBitmap()||itemView3.getCanDrawBitmap()||itemView4.isCanDrawBitmap()||itemView5.isCanDrawBitmap()||itemView6.isCanDrawBitmap()||itemView8.isCanDrawBitmap()){
                                    tapMissed = true;
                                }
                            }else if(area8.contains(downX,downY)){
                                if(itemView1.getCanDrawBitmap()||itemView2.getCanDrawBitmap()||itemView3.getCanDrawBitmap()||itemView4.isCanDrawBitmap()||itemView5.isCanDrawBitmap()||itemView6.isCanDrawBitmap()||itemView7.isCanDrawBitmap()){
                                    tapMissed = true;
                                }
                            }
                        }else{
                            tapMissed = true;
                        }
                    }else if(itemViewSize == 9){
                        // Nine items is the largest count handled. A larger itemViewSize matches
                        // no branch, so the DOWN test then sets nothing and tapMissed keeps its
                        // earlier value.
                        if(area1.contains(downX,downY) || area2.contains(downX,downY) || area3.contains(downX,downY) || area4.contains(downX,downY) || area5.contains(downX,downY) || area6.contains(downX,downY) || area7.contains(downX,downY) || area8.contains(downX,downY) || area9.contains(downX,downY)){
                            if(area1.contains(downX,downY)){
                                if(itemView2.getCanDrawBitmap()||itemView3.getCanDrawBitmap()|| itemView4.isCanDrawBitmap()|| itemView5.isCanDrawBitmap()|| itemView6.isCanDrawBitmap()|| itemView7.isCanDrawBitmap()|| itemView8.isCanDrawBitmap()|| itemView9.isCanDrawBitmap()) {
                                    tapMissed = true;
                                }
                            }else if(area2.contains(downX,downY)){
                                if(itemView1.getCanDrawBitmap()||itemView3.getCanDrawBitmap()||itemView4.isCanDrawBitmap()||itemView5.isCanDrawBitmap()||itemView6.isCanDrawBitmap()||itemView7.isCanDrawBitmap()||itemView8.isCanDrawBitmap()||itemView9.isCanDrawBitmap()){
                                    tapMissed = true;
                                }
                            }else if(area3.contains(downX,downY)){
                                if(itemView1.getCanDrawBitmap()||itemView2.getCanDrawBitmap()||itemView4.isCanDrawBitmap()||itemView5.isCanDrawBitmap()||itemView6.isCanDrawBitmap()||itemView7.isCanDrawBitmap()||itemView8.isCanDrawBitmap()||itemView9.isCanDrawBitmap()){
                                    tapMissed = true;
                                }
                            }else if(area4.contains(downX,downY)){
                                if(itemView1.getCanDrawBitmap()||itemView2.getCanDrawBitmap()||itemView3.getCanDrawBitmap()||itemView5.isCanDrawBitmap()||itemView6.isCanDrawBitmap()||itemView7.isCanDrawBitmap()||itemView8.isCanDrawBitmap()||itemView9.isCanDrawBitmap()){
                                    tapMissed = true;
                                }
                            }else if(area5.contains(downX,downY)){
                                if(itemView1.getCanDrawBitmap()||itemView2.getCanDrawBitmap()||itemView3.getCanDrawBitmap()||itemView4.isCanDrawBitmap()||itemView6.isCanDrawBitmap()||itemView7.isCanDrawBitmap()||itemView8.isCanDrawBitmap()||itemView9.isCanDrawBitmap()){
                                    tapMissed = true;
                                }
                            }else if(area6.contains(downX,downY)){
                                if(itemView1.getCanDrawBitmap()||itemView2.getCanDrawBitmap()||itemView3.getCanDrawBitmap()||itemView4.isCanDrawBitmap()||itemView5.isCanDrawBitmap()||itemView7.isCanDrawBitmap()||itemView8.isCanDrawBitmap()||itemView9.isCanDrawBitmap()){
                                    tapMissed = true;
                                }
                            }else if(area7.contains(downX,downY)){
                                if(itemView1.getCanDrawBitmap()||itemView2.getCanDrawBitmap()||itemView3.getCanDrawBitmap()||itemView4.isCanDrawBitmap()||itemView5.isCanDrawBitmap()||itemView6.isCanDrawBitmap()||itemView8.isCanDrawBitmap()||itemView9.isCanDrawBitmap()){
                                    tapMissed = true;
                                }
                            }else if(area8.contains(downX,downY)){
                                if(itemView1.getCanDrawBitmap()||itemView2.getCanDrawBitmap()||itemView3.getCanDrawBitmap()||itemView4.isCanDrawBitmap()||itemView5.isCanDrawBitmap()||itemView6.isCanDrawBitmap()||itemView7.isCanDrawBitmap()||itemView9.isCanDrawBitmap()){
                                    tapMissed = true;
                                }
                            }else if(area9.contains(downX,downY)){
                                if(itemView1.getCanDrawBitmap()||itemView2.getCanDrawBitmap()||itemView3.getCanDrawBitmap()||itemView4.isCanDrawBitmap()||itemView5.isCanDrawBitmap()||itemView6.isCanDrawBitmap()||itemView7.isCanDrawBitmap()||itemView8.isCanDrawBitmap()){
                                    tapMissed = true;
                                }
                            }
                        }else{
                            tapMissed = true;
                        }
                    }
                    // Runs after the lookup for every count and does nothing unless tapMissed is
                    // now true. When it clears, isIdle becomes true, so this DOWN returns true and
                    // the gesture keeps arriving. Example with three items and item 1 selected: a
                    // press in area2 clears and broadcasts 0, then a release in place selects item
                    // 2 and broadcasts 2.
                    disableAllItemViews();
                }
                break;
            // Every extra finger switches to pinch mode and re-measures the starting spread from
            // pointers 0 and 1. A third finger therefore restarts the ratio from the current
            // spread.
            case MotionEvent.ACTION_POINTER_DOWN:
                touchMode = 2;
                initialSpacing = spacing(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {//拖拽中
                    // Drag: the offset grows by the screen-space change since the last event.
                    // Example: with lastRawX 100, a new rawX of 130 and offsetX 20, offsetX
                    // becomes 50 and lastRawX becomes 130. Screen coordinates are used because
                    // local ones shift as the view itself moves.
                    offsetX = event.getRawX() + offsetX - lastRawX;
                    offsetY = event.getRawY() + offsetY - lastRawY;

                    // Applying the whole accumulated offset, not just this event's change, keeps
                    // the translation equal to the sum of all moves since the last reset.
                    setTranslationX(offsetX);
                    setTranslationY(offsetY);

                    // Moving the reference point forward on each event keeps the same movement
                    // from being added twice.
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                } else if (touchMode == 2) {//缩放中
                    // Worked case: the starting spread is 100 at scale 1, and the fingers move 150
                    // apart on screen, so the local spread reads 150 and scale becomes 1.5. On the
                    // next event, with the fingers still 150 apart, the 1.5 scale makes the local
                    // spread 100, giving 100 × 1.5 / 100 = 1.5 again.
                    float newDist = spacing(event);
                    // Local spacing shrinks as this view scales up, so this stays the start scale
                    // times the fingers' on-screen spread over their starting spread.
                    scale = newDist * scale / initialSpacing;
                    // X and Y get the same factor, applied about the view's pivot, which defaults
                    // to its centre.
                    setScaleX(scale);
                    setScaleY(scale);
                }
                break;
            // Lifting any one finger ends both pinch and drag. The remaining finger moves nothing
            // until a new ACTION_DOWN, which also avoids a jump from lastRawX values left from
            // before the pinch.
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                break;
            // Lifting the last finger ends the gesture. The tap test below still runs after a drag
            // or pinch if the finger ends within 10 screen pixels of its press point on both axes.
            case MotionEvent.ACTION_UP:
                touchMode = 0;
                // A tap selects the item under the press point and asks for the change-photo dialog
                if (Math.abs(event.getRawX() - downRawX) < 10 && Math.abs(event.getRawY() - downRawY) < 10) {
                    // Example of the 10-pixel rule: a press at raw (200, 300) and a release at
                    // (207, 295) give differences of 7 and 5 and count as a tap, while a release
                    // at (212, 300) fails on X. On the first area hit, the branch switches that
                    // item's flag on and the rest off, then marks the layout busy and broadcasts
                    // the index.
                    if (itemViewSize == 2) {
                        if (area1.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(true);
                            itemView2.setIsCanDrawBitmap(false);
                            // With isIdle false, later calls return false until something clears
                            // the selection. So the next ACTION_DOWN is declined unless it misses
                            // the selected item.
                            isIdle = false;
                            sendChangePhotoBroadcast(1);
                            // Clearing the flag keeps the disableAllItemViews call at the end of
                            // this block from undoing the selection just made.
                            tapMissed = false;
                        } else if (area2.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(false);
                            itemView2.setIsCanDrawBitmap(true);
                            isIdle = false;
                            sendChangePhotoBroadcast(2);
                            tapMissed = false;
                        }else{
                            // A tap in no area sets tapMissed, so the call after the branches
                            // clears any selection and broadcasts 0.
                            tapMissed = true;
                        }
                    } else if (itemViewSize == 3) {
                        // Three items: a tap whose press point only area3 contains, for example
                        // local (50, 400) with area3 spanning y 300 to 600, turns only itemView3's
                        // flag on and sends index 3.
                        if (area1.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(true);
                            itemView2.setIsCanDrawBitmap(false);
                            itemView3.setIsCanDrawBitmap(false);
                            isIdle = false;
                            sendChangePhotoBroadcast(1);
                            tapMissed = false;
                        } else if (area2.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(false);
                            itemView2.setIsCanDrawBitmap(true);
                            itemView3.setIsCanDrawBitmap(false);
                            isIdle = false;
                            sendChangePhotoBroadcast(2);
                            tapMissed = false;
                        } else if (area3.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(false);
                            itemView2.setIsCanDrawBitmap(false);
                            itemView3.setIsCanDrawBitmap(true);
                            isIdle = false;
                            sendChangePhotoBroadcast(3);
                            tapMissed = false;
                        }else{
                            // Outside all three areas, the tap clears the selection and does not
                            // select anything.
                            tapMissed = true;
                        }
                    } else if (itemViewSize == 4) {
                        // Four items: views 1 to 4 are all written without null checks. They must
                        // be registered before a four-item layout receives taps.
                        if (area1.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(true);
                            itemView2.setIsCanDrawBitmap(false);
                            itemView3.setIsCanDrawBitmap(false);
                            itemView4.setIsCanDrawBitmap(false);
                            isIdle = false;
                            sendChangePhotoBroadcast(1);
                            tapMissed = false;
                        } else if (area2.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(false);
                            itemView2.setIsCanDrawBitmap(true);
                            itemView3.setIsCanDrawBitmap(false);
                            itemView4.setIsCanDrawBitmap(false);
                            isIdle = false;
                            sendChangePhotoBroadcast(2);
                            tapMissed = false;
                        } else if (area3.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(false);
                            itemView2.setIsCanDrawBitmap(false);
                            itemView3.setIsCanDrawBitmap(true);
                            itemView4.setIsCanDrawBitmap(false);
                            isIdle = false;
                            sendChangePhotoBroadcast(3);
                            tapMissed = false;
                        } else if (area4.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(false);
                            itemView2.setIsCanDrawBitmap(false);
                            itemView3.setIsCanDrawBitmap(false);
                            itemView4.setIsCanDrawBitmap(true);
                            isIdle = false;
                            sendChangePhotoBroadcast(4);
                            tapMissed = false;
                        }else{
                            // A four-item tap outside every area leads to broadcast 0 from
                            // disableAllItemViews.
                            tapMissed = true;
                        }
                    } else if (itemViewSize == 5) {
                        // Five items: a point inside both area2 and area4 selects item 2, since
                        // area2 is tested first.
                        if (area1.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(true);
                            itemView2.setIsCanDrawBitmap(false);
                            itemView3.setIsCanDrawBitmap(false);
                            itemView4.setIsCanDrawBitmap(false);
                            itemView5.setIsCanDrawBitmap(false);
                            isIdle = false;
                            sendChangePhotoBroadcast(1);
                            tapMissed = false;
                        } else if (area2.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(false);
                            itemView2.setIsCanDrawBitmap(true);
                            itemView3.setIsCanDrawBitmap(false);
                            itemView4.setIsCanDrawBitmap(false);
                            itemView5.setIsCanDrawBitmap(false);
                            isIdle = false;
                            sendChangePhotoBroadcast(2);
                            tapMissed = false;
                        } else if (area3.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(false);
                            itemView2.setIsCanDrawBitmap(false);
                            itemView3.setIsCanDrawBitmap(true);
                            itemView4.setIsCanDrawBitmap(false);
                            itemView5.setIsCanDrawBitmap(false);
                            isIdle = false;
                            sendChangePhotoBroadcast(3);
                            tapMissed = false;
                        } else if (area4.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(false);
                            itemView2.setIsCanDrawBitmap(false);
                            itemView3.setIsCanDrawBitmap(false);
                            itemView4.setIsCanDrawBitmap(true);
                            itemView5.setIsCanDrawBitmap(false);
                            isIdle = false;
                            sendChangePhotoBroadcast(4);
                            tapMissed = false;
                        } else if (area5.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(false);
                            itemView2.setIsCanDrawBitmap(false);
                            itemView3.setIsCanDrawBitmap(false);
                            itemView4.setIsCanDrawBitmap(false);
                            itemView5.setIsCanDrawBitmap(true);
                            isIdle = false;
                            sendChangePhotoBroadcast(5);
                            tapMissed = false;
                        }else{
                            // Missed five-item taps fall through to the shared clearing step
                            // below.
                            tapMissed = true;
                        }
                    } else if (itemViewSize == 6) {
                        // Six items: the index sent equals the area number, 1 to 6, and that index
                        // is the only identification listeners receive.
                        if (area1.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(true);
                            itemView2.setIsCanDrawBitmap(false);
                            itemView3.setIsCanDrawBitmap(false);
                            itemView4.setIsCanDrawBitmap(false);
                            itemView5.setIsCanDrawBitmap(false);
                            itemView6.setIsCanDrawBitmap(false);
                            isIdle = false;
                            sendChangePhotoBroadcast(1);
                            tapMissed = false;
                        } else if (area2.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(false);
                            itemView2.setIsCanDrawBitmap(true);
                            itemView3.setIsCanDrawBitmap(false);
                            itemView4.setIsCanDrawBitmap(false);
                            itemView5.setIsCanDrawBitmap(false);
                            itemView6.setIsCanDrawBitmap(false);
                            isIdle = false;
                            sendChangePhotoBroadcast(2);
                            tapMissed = false;
                        } else if (area3.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(false);
                            itemView2.setIsCanDrawBitmap(false);
                            itemView3.setIsCanDrawBitmap(true);
                            itemView4.setIsCanDrawBitmap(false);
                            itemView5.setIsCanDrawBitmap(false);
                            itemView6.setIsCanDrawBitmap(false);
                            isIdle = false;
                            sendChangePhotoBroadcast(3);
                            tapMissed = false;
                        } else if (area4.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(false);
                            itemView2.setIsCanDrawBitmap(false);
                            itemView3.setIsCanDrawBitmap(false);
                            itemView4.setIsCanDrawBitmap(true);
                            itemView5.setIsCanDrawBitmap(false);
                            itemView6.setIsCanDrawBitmap(false);
                            isIdle = false;
                            sendChangePhotoBroadcast(4);
                            tapMissed = false;
                        } else if (area5.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(false);
                            itemView2.setIsCanDrawBitmap(false);
                            itemView3.setIsCanDrawBitmap(false);
                            itemView4.setIsCanDrawBitmap(false);
                            itemView5.setIsCanDrawBitmap(true);
                            itemView6.setIsCanDrawBitmap(false);
                            isIdle = false;
                            sendChangePhotoBroadcast(5);
                            tapMissed = false;
                        }else if (area6.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(false);
                            itemView2.setIsCanDrawBitmap(false);
                            itemView3.setIsCanDrawBitmap(false);
                            itemView4.setIsCanDrawBitmap(false);
                            itemView5.setIsCanDrawBitmap(false);
                            itemView6.setIsCanDrawBitmap(true);
                            isIdle = false;
                            sendChangePhotoBroadcast(6);
                            tapMissed = false;
                        }else{
                            // A six-item tap in a gap sets tapMissed, and the clearing step then
                            // switches every flag off.
                            tapMissed = true;
                        }
                    } else if (itemViewSize == 7) {
                        // Seven items: views 8 and 9 are neither read nor written in this branch,
                        // so their flags keep whatever they held.
                        if (area1.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(true);
                            itemView2.setIsCanDrawBitmap(false);
                            itemView3.setIsCanDrawBitmap(false);
                            itemView4.setIsCanDrawBitmap(false);
                            itemView5.setIsCanDrawBitmap(false);
                            itemView6.setIsCanDrawBitmap(false);
                            itemView7.setIsCanDrawBitmap(false);
                            isIdle = false;
                            sendChangePhotoBroadcast(1);
                            tapMissed = false;
                        } else if (area2.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(false);
                            itemView2.setIsCanDrawBitmap(true);
                            itemView3.setIsCanDrawBitmap(false);
                            itemView4.setIsCanDrawBitmap(false);
                            itemView5.setIsCanDrawBitmap(false);
                            itemView6.setIsCanDrawBitmap(false);
                            itemView7.setIsCanDrawBitmap(false);
                            isIdle = false;
                            sendChangePhotoBroadcast(2);
                            tapMissed = false;
                        } else if (area3.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(false);
                            itemView2.setIsCanDrawBitmap(false);
                            itemView3.setIsCanDrawBitmap(true);
                            itemView4.setIsCanDrawBitmap(false);
                            itemView5.setIsCanDrawBitmap(false);
                            itemView6.setIsCanDrawBitmap(false);
                            itemView7.setIsCanDrawBitmap(false);
                            isIdle = false;
                            sendChangePhotoBroadcast(3);
                            tapMissed = false;
                        } else if (area4.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(false);
                            itemView2.setIsCanDrawBitmap(false);
                            itemView3.setIsCanDrawBitmap(false);
                            itemView4.setIsCanDrawBitmap(true);
                            itemView5.setIsCanDrawBitmap(false);
                            itemView6.setIsCanDrawBitmap(false);
                            itemView7.setIsCanDrawBitmap(false);
                            isIdle = false;
                            sendChangePhotoBroadcast(4);
                            tapMissed = false;
                        } else if (area5.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(false);
                            itemView2.setIsCanDrawBitmap(false);
                            itemView3.setIsCanDrawBitmap(false);
                            itemView4.setIsCanDrawBitmap(false);
                            itemView5.setIsCanDrawBitmap(true);
                            itemView6.setIsCanDrawBitmap(false);
                            itemView7.setIsCanDrawBitmap(false);
                            isIdle = false;
                            sendChangePhotoBroadcast(5);
                            tapMissed = false;
                        }else if (area6.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(false);
                            itemView2.setIsCanDrawBitmap(false);
                            itemView3.setIsCanDrawBitmap(false);
                            itemView4.setIsCanDrawBitmap(false);
                            itemView5.setIsCanDrawBitmap(false);
                            itemView6.setIsCanDrawBitmap(true);
                            itemView7.setIsCanDrawBitmap(false);
                            isIdle = false;
                            sendChangePhotoBroadcast(6);
                            tapMissed = false;
                        }else if (area7.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(false);
                            itemView2.setIsCanDrawBitmap(false);
                            itemView3.setIsCanDrawBitmap(false);
                            itemView4.setIsCanDrawBitmap(false);
                            itemView5.setIsCanDrawBitmap(false);
                            itemView6.setIsCanDrawBitmap(false);
                            itemView7.setIsCanDrawBitmap(true);
                            isIdle = false;
                            sendChangePhotoBroadcast(7);
                            tapMissed = false;
                        }else{
                            // A miss among seven items is handled the same way, through
                            // disableAllItemViews.
                            tapMissed = true;
                        }
                    } else if (itemViewSize == 8) {
                        // Eight items: area9 is not tested even if it was set, so a tap only
                        // inside it counts as a miss.
                        if (area1.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(true);
                            itemView2.setIsCanDrawBitmap(false);
                            itemView3.setIsCanDrawBitmap(false);
                            itemView4.setIsCanDrawBitmap(false);
                            itemView5.setIsCanDrawBitmap(false);
                            itemView6.setIsCanDrawBitmap(false);
                            itemView7.setIsCanDrawBitmap(false);
                            itemView8.setIsCanDrawBitmap(false);
                            isIdle = false;
                            sendChangePhotoBroadcast(1);
                            tapMissed = false;
                        } else if (area2.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(false);
                            itemView2.setIsCanDrawBitmap(true);
                            itemView3.setIsCanDrawBitmap(false);
                            itemView4.setIsCanDrawBitmap(false);
                            itemView5.setIsCanDrawBitmap(false);
                            itemView6.setIsCanDrawBitmap(false);
                            itemView7.setIsCanDrawBitmap(false);
                            itemView8.setIsCanDrawBitmap(false);
                            isIdle = false;
                            sendChangePhotoBroadcast(2);
                            tapMissed = false;
                        } else if (area3.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(false);
                            itemView2.setIsCanDrawBitmap(false);
                            itemView3.setIsCanDrawBitmap(true);
                            itemView4.setIsCanDrawBitmap(false);
                            itemView5.setIsCanDrawBitmap(false);
                            itemView6.setIsCanDrawBitmap(false);
                            itemView7.setIsCanDrawBitmap(false);
                            itemView8.setIsCanDrawBitmap(false);
                            isIdle = false;
                            sendChangePhotoBroadcast(3);
                            tapMissed = false;
                        } else if (area4.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(false);
                            itemView2.setIsCanDrawBitmap(false);
                            itemView3.setIsCanDrawBitmap(false);
                            itemView4.setIsCanDrawBitmap(true);
                            itemView5.setIsCanDrawBitmap(false);
                            itemView6.setIsCanDrawBitmap(false);
                            itemView7.setIsCanDrawBitmap(false);
                            itemView8.setIsCanDrawBitmap(false);
                            isIdle = false;
                            sendChangePhotoBroadcast(4);
                            tapMissed = false;
                        } else if (area5.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(false);
                            itemView2.setIsCanDrawBitmap(false);
                            itemView3.setIsCanDrawBitmap(false);
                            itemView4.setIsCanDrawBitmap(false);
                            itemView5.setIsCanDrawBitmap(true);
                            itemView6.setIsCanDrawBitmap(false);
                            itemView7.setIsCanDrawBitmap(false);
                            itemView8.setIsCanDrawBitmap(false);
                            isIdle = false;
                            sendChangePhotoBroadcast(5);
                            tapMissed = false;
                        }else if (area6.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(false);
                            itemView2.setIsCanDrawBitmap(false);
                            itemView3.setIsCanDrawBitmap(false);
                            itemView4.setIsCanDrawBitmap(false);
                            itemView5.setIsCanDrawBitmap(false);
                            itemView6.setIsCanDrawBitmap(true);
                            itemView7.setIsCanDrawBitmap(false);
                            itemView8.setIsCanDrawBitmap(false);
                            isIdle = false;
                            sendChangePhotoBroadcast(6);
                            tapMissed = false;
                        }else if (area7.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(false);
                            itemView2.setIsCanDrawBitmap(false);
                            itemView3.setIsCanDrawBitmap(false);
                            itemView4.setIsCanDrawBitmap(false);
                            itemView5.setIsCanDrawBitmap(false);
                            itemView6.setIsCanDrawBitmap(false);
                            itemView7.setIsCanDrawBitmap(true);
                            itemView8.setIsCanDrawBitmap(false);
                            isIdle = false;
                            sendChangePhotoBroadcast(7);
                            tapMissed = false;
                        }else if (area8.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(false);
                            itemView2.setIsCanDrawBitmap(false);
                            itemView3.setIsCanDrawBitmap(false);
                            itemView4.setIsCanDrawBitmap(false);
                            itemView5.setIsCanDrawBitmap(false);
                            itemView6.setIsCanDrawBitmap(false);
                            itemView7.setIsCanDrawBitmap(false);
                            itemView8.setIsCanDrawBitmap(true);
                            isIdle = false;
                            sendChangePhotoBroadcast(8);
                            tapMissed = false;
                        }else{
                            // An eight-item tap outside areas 1 to 8 clears the selection.
                            tapMissed = true;
                        }
                    } else if (itemViewSize == 9) {
                        // Nine items is the full set; all nine views must be non-null here.
                        if (area1.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(true);
                            itemView2.setIsCanDrawBitmap(false);
                            itemView3.setIsCanDrawBitmap(false);
                            itemView4.setIsCanDrawBitmap(false);
                            itemView5.setIsCanDrawBitmap(false);
                            itemView6.setIsCanDrawBitmap(false);
                            itemView7.setIsCanDrawBitmap(false);
                            itemView8.setIsCanDrawBitmap(false);
                            itemView9.setIsCanDrawBitmap(false);
                            isIdle = false;
                            sendChangePhotoBroadcast(1);
                            tapMissed = false;
                        } else if (area2.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(false);
                            itemView2.setIsCanDrawBitmap(true);
                            itemView3.setIsCanDrawBitmap(false);
                            itemView4.setIsCanDrawBitmap(false);
                            itemView5.setIsCanDrawBitmap(false);
                            itemView6.setIsCanDrawBitmap(false);
                            itemView7.setIsCanDrawBitmap(false);
                            itemView8.setIsCanDrawBitmap(false);
                            itemView9.setIsCanDrawBitmap(false);
                            isIdle = false;
                            sendChangePhotoBroadcast(2);
                            tapMissed = false;
                        } else if (area3.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(false);
                            itemView2.setIsCanDrawBitmap(false);
                            itemView3.setIsCanDrawBitmap(true);
                            itemView4.setIsCanDrawBitmap(false);
                            itemView5.setIsCanDrawBitmap(false);
                            itemView6.setIsCanDrawBitmap(false);
                            itemView7.setIsCanDrawBitmap(false);
                            itemView8.setIsCanDrawBitmap(false);
                            itemView9.setIsCanDrawBitmap(false);
                            isIdle = false;
                            sendChangePhotoBroadcast(3);
                            tapMissed = false;
                        } else if (area4.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(false);
                            itemView2.setIsCanDrawBitmap(false);
                            itemView3.setIsCanDrawBitmap(false);
                            itemView4.setIsCanDrawBitmap(true);
                            itemView5.setIsCanDrawBitmap(false);
                            itemView6.setIsCanDrawBitmap(false);
                            itemView7.setIsCanDrawBitmap(false);
                            itemView8.setIsCanDrawBitmap(false);
                            itemView9.setIsCanDrawBitmap(false);
                            isIdle = false;
                            sendChangePhotoBroadcast(4);
                            tapMissed = false;
                        } else if (area5.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(false);
                            itemView2.setIsCanDrawBitmap(false);
                            itemView3.setIsCanDrawBitmap(false);
                            itemView4.setIsCanDrawBitmap(false);
                            itemView5.setIsCanDrawBitmap(true);
                            itemView6.setIsCanDrawBitmap(false);
                            itemView7.setIsCanDrawBitmap(false);
                            itemView8.setIsCanDrawBitmap(false);
                            itemView9.setIsCanDrawBitmap(false);
                            isIdle = false;
                            sendChangePhotoBroadcast(5);
                            tapMissed = false;
                        }else if (area6.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(false);
                            itemView2.setIsCanDrawBitmap(false);
                            itemView3.setIsCanDrawBitmap(false);
                            itemView4.setIsCanDrawBitmap(false);
                            itemView5.setIsCanDrawBitmap(false);
                            itemView6.setIsCanDrawBitmap(true);
                            itemView7.setIsCanDrawBitmap(false);
                            itemView8.setIsCanDrawBitmap(false);
                            itemView9.setIsCanDrawBitmap(false);
                            isIdle = false;
                            sendChangePhotoBroadcast(6);
                            tapMissed = false;
                        }else if (area7.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(false);
                            itemView2.setIsCanDrawBitmap(false);
                            itemView3.setIsCanDrawBitmap(false);
                            itemView4.setIsCanDrawBitmap(false);
                            itemView5.setIsCanDrawBitmap(false);
                            itemView6.setIsCanDrawBitmap(false);
                            itemView7.setIsCanDrawBitmap(true);
                            itemView8.setIsCanDrawBitmap(false);
                            itemView9.setIsCanDrawBitmap(false);
                            isIdle = false;
                            sendChangePhotoBroadcast(7);
                            tapMissed = false;
                        }else if (area8.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(false);
                            itemView2.setIsCanDrawBitmap(false);
                            itemView3.setIsCanDrawBitmap(false);
                            itemView4.setIsCanDrawBitmap(false);
                            itemView5.setIsCanDrawBitmap(false);
                            itemView6.setIsCanDrawBitmap(false);
                            itemView7.setIsCanDrawBitmap(false);
                            itemView8.setIsCanDrawBitmap(true);
                            itemView9.setIsCanDrawBitmap(false);
                            isIdle = false;
                            sendChangePhotoBroadcast(8);
                            tapMissed = false;
                        }else if (area9.contains(downX, downY)) {
                            itemView1.setIsCanDrawBitmap(false);
                            itemView2.setIsCanDrawBitmap(false);
                            itemView3.setIsCanDrawBitmap(false);
                            itemView4.setIsCanDrawBitmap(false);
                            itemView5.setIsCanDrawBitmap(false);
                            itemView6.setIsCanDrawBitmap(false);
                            itemView7.setIsCanDrawBitmap(false);
                            itemView8.setIsCanDrawBitmap(false);
                            itemView9.setIsCanDrawBitmap(true);
                            isIdle = false;
                            sendChangePhotoBroadcast(9);
                            tapMissed = false;
                        }else{
                            // A nine-item tap in no area clears the selection through the call
                            // below.
                            tapMissed = true;
                        }
                    }
                    // Runs once, after whichever count branch ran, and clears only on a miss.
                    // After a hit it changes nothing, and the method then returns false because
                    // isIdle is now false.
                    disableAllItemViews();
                }
                break;
        }
        // Returning the shared flag means a view with an item selected reports each event of the
        // gesture as not handled.
        return isIdle;
    }

    /**
     * Chooses which count branch, and therefore which areas and views, the hit tests use. Set it
     * together with the matching rectangles and item views.
     */
    public void setItemViewSize(int size) {
        this.itemViewSize = size;
    }

    /**
     * Stores the caller's RectF object itself, not a copy, so later changes the caller makes to
     * that object move the hit area too. Its coordinates must be in this view's local,
     * untransformed space to match the press point.
     */
    public void setRectF1(RectF rectF1) {
        this.area1 = rectF1;
    }

    /**
     * Area2 is consulted for every handled count from 2 to 9, since the smallest layout has two
     * items.
     */
    public void setRectF2(RectF rectF2) {
        this.area2 = rectF2;
    }

    /**
     * Area3 is consulted only when itemViewSize is 3 or more.
     */
    public void setRectF3(RectF rectF3) {
        this.area3 = rectF3;
    }

    /**
     * Area4 is consulted only when itemViewSize is 4 or more.
     */
    public void setRectF4(RectF rectF4) {
        this.area4 = rectF4;
    }

    /**
     * Area5 is consulted only when itemViewSize is 5 or more.
     */
    public void setRectF5(RectF rectF5) {
        this.area5 = rectF5;
    }

    /**
     * Area6 is consulted only when itemViewSize is 6 or more.
     */
    public void setRectF6(RectF rectF6) {
        this.area6 = rectF6;
    }

    /**
     * Area7 is consulted only when itemViewSize is 7 or more.
     */
    public void setRectF7(RectF rectF7) {
        this.area7 = rectF7;
    }

    /**
     * Area8 is consulted only when itemViewSize is 8 or 9.
     */
    public void setRectF8(RectF rectF8) {
        this.area8 = rectF8;
    }

    /**
     * Area9 is consulted only when itemViewSize is exactly 9.
     */
    public void setRectF9(RectF rectF9) {
        this.area9 = rectF9;
    }

    /**
     * Registers the view whose draw flag marks item 1 as chosen. The touch code calls it for every
     * handled count from 2 to 9, so it must be set before any tap.
     */
    public void setSpliceItemView1(SpliceItemView1 spliceItemView1) {
        this.itemView1 = spliceItemView1;
    }

    /**
     * View 2 is also used for every handled count and must be set before taps begin.
     */
    public void setSpliceItemView2(SpliceItemView2 spliceItemView2) {
        this.itemView2 = spliceItemView2;
    }

    /**
     * View 3 is called by the hit tests only when itemViewSize is 3 or more.
     */
    public void setSpliceItemView3(SpliceItemView3 spliceItemView3) {
        this.itemView3 = spliceItemView3;
    }

    /**
     * View 4 is called by the hit tests only when itemViewSize is 4 or more.
     */
    public void setSpliceItemView4(SpliceItemView4 spliceItemView4) {
        this.itemView4 = spliceItemView4;
    }

    /**
     * View 5 is called by the hit tests only when itemViewSize is 5 or more.
     */
    public void setSpliceItemView5(SpliceItemView5 spliceItemView5) {
        this.itemView5 = spliceItemView5;
    }

    /**
     * View 6 is called by the hit tests only when itemViewSize is 6 or more.
     */
    public void setSpliceItemView6(SpliceItemView6 spliceItemView6) {
        this.itemView6 = spliceItemView6;
    }

    /**
     * View 7 is called by the hit tests only when itemViewSize is 7 or more.
     */
    public void setSpliceItemView7(SpliceItemView7 spliceItemView7) {
        this.itemView7 = spliceItemView7;
    }

    /**
     * View 8 is called by the hit tests only when itemViewSize is 8 or 9.
     */
    public void setSpliceItemView8(SpliceItemView8 spliceItemView8) {
        this.itemView8 = spliceItemView8;
    }

    /**
     * View 9 is called by the hit tests only when itemViewSize is 9; disableAllItemViews skips it
     * while it is null.
     */
    public void setSpliceItemView9(SpliceItemView9 spliceItemView9) {
        this.itemView9 = spliceItemView9;
    }

}
