/*
 * Places face-anchored stickers on an editing canvas and draws the second one of a group together
 * with its partner as a pair. addStickerInPair fits a sticker over one of two eye boxes, or in
 * mode 8 over one of two blush rectangles, records its slot and adds it to the inherited sticker
 * list. When a second sticker of a group arrives, both go into pairedStickers, pairActive is set
 * and a StickerFadeRunnable is posted. dispatchDraw then redraws the pair on top and copies the
 * shared fadePaint alpha into every fade sticker. setMode and setEyeObjs or setBlushObjs must run
 * before adding, because the size guard and the fitting read them.
 */
package image.beauty.com.imagebeauty.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import app.beauty.geom.FaceBox;
import app.beauty.geom.FaceRect;
import app.beauty.geom.PointD;
import app.beauty.edit.core.widget.StickerFadeRunnable;
import beauty.core.app.main.sticker.model.DrawableSticker;
import beauty.core.app.main.sticker.model.FadeSticker;
import beauty.core.app.main.sticker.model.Sticker;

import image.beauty.com.imagebeauty.fragment.BeautyDecorFragment;
import image.beauty.com.imagebeauty.view.sticker.StickerView;

import java.util.ArrayList;
import java.util.List;

public class BeautyStickerView extends StickerView {

    /**
     * The two stickers of the last completed pair, with the existing one first. Created lazily by
     * addStickerInPair; dispatchDraw draws it only when it holds exactly two entries.
     */
    public List<Sticker> pairedStickers = null;
    /**
     * Eye boxes: entry 0 is used for slot 1 and entry 1 for slot 2; at least two are required
     * before a paired add goes ahead.
     */
    public FaceBox[] eyeObjs;
    /**
     * Blush rectangles used instead of eyeObjs when mode is 8, with the same index-to-slot
     * mapping.
     */
    public FaceRect[] blushObjs;
    /**
     * Set once a pair completes. While it is true, dispatchDraw redraws the pair and a later
     * addStickerInPair clears the stored pair before rebuilding it.
     */
    public boolean pairActive = false;
    /**
     * Total fade time in ms. The post delay is fadeDuration divided by the number of fade ticks,
     * 500 / 25 = 20 ms with the defaults.
     */
    public long fadeDuration = 500L;
    /**
     * Used only to count ticks: 255 / 10 in long division gives 25, the divisor of fadeDuration.
     */
    public long fadeStep = 10;
    /**
     * Chooses the fitting. 8 uses blushObjs; 4, 5, 6 and 7 pick eye placements; 6 also leaves the
     * first eye sticker unflipped.
     */
    public int mode;
    /**
     * When true, adding to a group that already holds exactly one unlocked sticker ends with an
     * applyFlip call.
     */
    public boolean judgeFlipWhenAddTwice = true;

    public BeautyStickerView(Context context) {
        super(context);
    }

    public BeautyStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BeautyStickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The list is not read; the call only schedules a redraw.
     */
    public void setPoints(ArrayList<PointD> list){
        this.invalidate();
    }

    public void setMode(int mode){
        this.mode = mode;
    }

    public void setNeedJudgeFlipWhenAddTwice(boolean judgeFlip){
        judgeFlipWhenAddTwice = judgeFlip;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The base stickers are drawn first, so the pair drawn below lands on top of them.
        super.dispatchDraw(canvas);
        if (pairActive) {
            // draw the paired stickers
            if (pairedStickers != null && pairedStickers.size() == 2) {
                for (int i = 0;i < 2;i++){
                    drawSticker(canvas, pairedStickers.get(i));
                }
            }
            // keep the fading stickers at the fade paint's alpha
            int size = fadeStickers.size();
            // Runs on every frame while a pair is active, so each fade sticker follows the paint
            // alpha as it changes.
            for (int i = 0; i < size; i++) {
                FadeSticker fadeSticker = fadeStickers.get(i);
                if (fadeSticker != null) {
                    fadeSticker.setFadeAlpha(fadePaint.getAlpha());
                }
            }
        }
    }

    public void setEyeObjs (FaceBox[] eyeObjs){
        this.eyeObjs = eyeObjs;
    }

    public void setBlushObjs (FaceRect[] blushObjs){
        this.blushObjs = blushObjs;
    }

    /**
     * Returns the last entry, which is the most recently added sticker, or null when the list is
     * missing or empty.
     */
    public Sticker getTopSticker(){
        if (stickers != null) {
            int size = stickers.size();
            if (size == 0){
                return null;
            }else {
                return stickers.get(size - 1);
            }
        }else {
            return null;
        }
    }

    /*
    * 添加贴图，两个贴图为一组，
    * 多般用于贴眼睛
    * */
    public void addStickerInPair(@NonNull final Sticker sticker, int group){
        // Nothing is added when the sticker list is null, when the face array chosen by mode has
        // fewer than two entries, or when the group already has two stickers.
        if (stickers != null){
            // The face array picked by mode must hold two or more entries for the add to go on.
            if (8 == mode ? blushObjs != null && blushObjs.length >= 2 : eyeObjs != null && eyeObjs.length >= 2){

            }else {
                return;
            }
            int count = 0;
            int stickerSize = stickers.size();
            int eyeStickerSize = stickers.size();
            List<Sticker> list = null;
            // With an empty view, list stays null, count stays 0 and the new sticker takes slot 1.
            if (stickerSize > 0){
                list = new ArrayList<>();
            }
            for (int i = 0;i < stickerSize;i++){
                Sticker s = stickers.get(i);
                int g = s.group;
                if (g == group){
                    if (list != null){
                        list.add(s);
                        count++;
                        // A third sticker for a full group is rejected before any state changes.
                        if (count == 2){
                            return;
                        }
                    }
                }
            }
            if (pairedStickers == null){
                pairedStickers = new ArrayList<>(2);
            }
            // Clears the pair from an earlier group so that the new pair can be collected.
            if (pairActive){
                pairedStickers.clear();
            }
            sticker.group = group;
            // The first sticker of a group fits entry 0 as slot 1 and is flipped. The second takes
            // the slot the existing one lacks; for example, an existing slot-2 sticker makes the
            // new one fit entry 0 as slot 1. An existing slot other than 1 or 2 leaves the new
            // sticker unfitted, but it is still added.
            if (8 == mode){
                if (count == 0){
                    fitBlushSticker(sticker, blushObjs[0]);
                    sticker.slot = 1;
                    applyFlip(sticker, 1);
                }else if (count == 1){
                    if (list != null && list.size() == 1){
                        if (1 == list.get(0).slot){
                            fitBlushSticker(sticker, blushObjs[1]);
                            sticker.slot = 2;
                        }else if (2 == list.get(0).slot){
                            fitBlushSticker(sticker, blushObjs[0]);
                            sticker.slot = 1;
                        }
                    }
                }
            }else {
                // Same slot rule as for blush, using the eye boxes; mode 6 skips the flip of the
                // first sticker.
                if (count == 0){
                    fitEyeSticker(sticker, eyeObjs[0]);
                    sticker.slot = 1;
                    if (6 != mode){
                        applyFlip(sticker, 1);
                    }
                }else if (count == 1){
                    if (list != null && list.size() == 1){
                        if (1 == list.get(0).slot){
                            fitEyeSticker(sticker, eyeObjs[1]);
                            sticker.slot = 2;
                        }else if (2 == list.get(0).slot){
                            fitEyeSticker(sticker, eyeObjs[0]);
                            sticker.slot = 1;
                        }
                    }
                }
            }
            // Leaves no sticker selected after a paired add.
            selectedSticker = null;
            stickers.add(sticker);
            if (changeListener != null) {
                StickerChangeListener listener =
                        (StickerChangeListener) changeListener;
            }
            invalidate();
            if (judgeFlipWhenAddTwice){
                if (list != null && list.size() == 1){
                    Sticker s = list.get(0);
                    if (s != null && !s.locked){
                        applyFlip(selectedSticker, 1);
                    }
                }
            }
            // A pair forms only when exactly one group member existed before this call.
            if (list != null && list.size() == 1){
                pairedStickers.addAll(list);
                pairedStickers.add(sticker);
            }
            if (pairedStickers != null && pairedStickers.size() == 2){
                // Only the first completed pair starts a fade; pairs completed while pairActive is
                // already true do not post another runnable.
                if (!pairActive){
                    pairActive = true;
                    long endTime = System.currentTimeMillis();
                    fadePaint.setAlpha(255);
                    float run = (255L / fadeStep) * 1.0f;
                    // With the defaults: run = (255 / 10) = 25.0, step = (long)(500 / 25.0) = 20
                    // ms per tick.
                    long step = (long) (fadeDuration / run);
                    post(new StickerFadeRunnable(this, step));
                }
            }
        }

    }

    /*
    * 居中添加贴纸
    * */
    public void addStickerCentered(@NonNull final Sticker sticker, int pos, int group, int maxNum){
        // The sticker must be a DrawableSticker, because the fit below casts it to read the
        // intrinsic drawable size.
        if (stickers == null){
            return;
        }
        // A group holding maxNum stickers rejects the add. A maxNum of zero or below never matches
        // the count, so no limit applies.
        int stickerSize = stickers.size();
        int count = 0;
        List<Sticker> list = null;
        if (stickerSize > 0){
            list = new ArrayList<>();
        }
        for (int i = 0;i < stickerSize;i++){
            Sticker s = stickers.get(i);
            int g = s.group;
            if (g == group){
                if (list != null){
                    list.add(s);
                    count++;
                    if (count == maxNum){
                        return;
                    }
                }
            }
        }
        sticker.group = group;
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Free space around the sticker. For a 1080 px view and a 200 px sticker, w0 = 880, so the
        // default x0 is 440, bit 4 gives 220 and bit 8 gives 660.
        float w0 = viewWidth - sticker.getStickerWidth();
        float h0 = viewHeight - sticker.getStickerHeight();
        float x0 = w0 / 2f;
        float y0 = h0 / 2f;
        // bits 2 / 0x10 move it to a quarter from the top / bottom
        if ((pos & 2) > 0) {
            y0 = h0 / 4f;
        }
        else if ((pos & 0x10) > 0) {
            y0 = (h0 / 4f) * 3f;
        }
        // bits 4 / 8 move it to a quarter from the left / right
        if ((pos & 4) > 0) {
            x0 = w0 / 4f;
        }
        else if ((pos & 8) > 0) {
            x0 = (w0 / 4f) * 3f;
        }
        sticker.matrix.postTranslate(x0, y0);
        // Chooses the smaller view-to-drawable ratio so the drawable fits both ways. For a 1080 x
        // 1920 view and a 540 x 540 drawable, fitX = 2 and fitY ≈ 3.56, so fit = 2 and the scale
        // is 0.5.
        float fitX = (float) getWidth() / ((DrawableSticker) sticker).drawable.getIntrinsicWidth();
        float fitY = (float) getHeight() / ((DrawableSticker) sticker).drawable.getIntrinsicHeight();
        float fit = fitX > fitY ? fitY : fitX;
        // Scaling about the view centre after the translation also pulls the offset toward the
        // centre. With scale 0.5, x0 = 220 becomes 540 + (220 − 540) × 0.5 = 380.
        sticker.matrix.postScale(fit / 4f, fit / 4f, getWidth() / 2, getHeight() / 2);
        selectedSticker = sticker;
        sticker.centered = true;
        sticker.pendingRedraw = true;
        stickers.add(sticker);
        if (changeListener != null) {
            StickerChangeListener listener =
                    (StickerChangeListener) changeListener;
        }
        invalidate();
        // Flips the newly selected sticker when the group held exactly one unlocked sticker
        // before.
        if (judgeFlipWhenAddTwice){
            if (list != null && list.size() == 1){
                Sticker s = list.get(0);
                if (s != null && !s.locked){
                    applyFlip(selectedSticker, 1);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Acts only when both primaryImage and secondaryImage are set. It scales the sticker to the
     * box size, then translates it to the box, so a 200 x 120 sticker on a 100 x 60 box gets a
     * scale of 0.5 both ways. Modes other than 4 to 7 leave the matrix unchanged.
     */
    public void fitEyeSticker(Sticker sticker, FaceBox faceBox){
        if (primaryImage != null && secondaryImage != null) {
            if (mode == 7){
                float scaleX = faceBox.bounds.width() / sticker.getStickerWidth();
                float scaleY = faceBox.bounds.height() / sticker.getStickerHeight();
                sticker.matrix.postScale(scaleX, scaleY);
                // Mode 7 drops the sticker by a quarter of the box height; for a 60 px box, that
                // is 15 px below the top.
                sticker.matrix.postTranslate(faceBox.bounds.left, faceBox.bounds.top + faceBox.bounds.height() / 4f);
            }else if (mode == 4){
                float scaleX = faceBox.bounds.width() / sticker.getStickerWidth();
                float scaleY = faceBox.bounds.height() / sticker.getStickerHeight();
                sticker.matrix.postScale(scaleX, scaleY);
                sticker.matrix.postTranslate(faceBox.bounds.left, faceBox.bounds.top);
            }else if (mode == 5){
                float scaleX = faceBox.bounds.width() / sticker.getStickerWidth();
                float scaleY = faceBox.bounds.height() / sticker.getStickerHeight();
                sticker.matrix.postScale(scaleX, scaleY);
                sticker.matrix.postTranslate(faceBox.bounds.left, faceBox.bounds.top);
            }else if (mode == 6){
                float scaleX = faceBox.bounds.width() / sticker.getStickerWidth();
                float scaleY = faceBox.bounds.height() / sticker.getStickerHeight();
                sticker.matrix.postScale(scaleX, scaleY);
                sticker.matrix.postTranslate(faceBox.bounds.left, faceBox.bounds.top);
            }
        }
    }

    /**
     * Same scale-then-translate fit as the eye boxes, but it drops the sticker by half the
     * rectangle height; an 80 px rectangle puts it 40 px below the top.
     */
    public void fitBlushSticker(Sticker sticker, FaceRect faceRect){
        if (primaryImage != null && secondaryImage != null) {
            float scaleX = faceRect.bounds.width() / sticker.getStickerWidth();
            float scaleY = faceRect.bounds.height() / sticker.getStickerHeight();
            sticker.matrix.postScale(scaleX, scaleY);
            sticker.matrix.postTranslate(faceRect.bounds.left, faceRect.bounds.top + faceRect.bounds.height() / 2f);
        }
    }

}
