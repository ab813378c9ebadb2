/*
 * Renders a photo effect over a source bitmap inside an Android View. The integer effectType
 * selects the effect, sceneType selects a sub-variant, and many integer level fields tune it.
 * setSourceBitmap supplies the image, and onSizeChanged computes a fit-to-view scale and centering
 * offset that onDraw applies so every effect draws in the bitmap's own pixel coordinates. Sprite
 * effects depend on generateSprites filling the sprites list, and mesh warps depend on initMesh
 * filling the vertex arrays. exportDrawn renders any effect off-screen at bitmap size by setting
 * drawState before calling draw. Touch handling disables panning on a GestureFrameLayout, rebuilds
 * sprites on release and triggers redraws, while pushState, canUndo and canRedo keep undo/redo
 * bookkeeping.
 */
package com.example.effectlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.PorterDuff;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Region.Op;
import android.graphics.Shader.TileMode;
import android.graphics.Xfermode;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.renderscript.Allocation;
import android.renderscript.Allocation.MipmapControl;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.media.MediaUtils;
import app.res2.ButtonItem;
import app.res2.ResourceIds;
import effect.lib.core.SeekBarState;
import app.res2.StringRes;
import app.strings.AppHelpers;
import app.ui.listeners.AppPrefsUtils;

import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.GestureFrameLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * All state lives in public mutable fields that callers set directly and follow with invalidate.
 * Most drawing parameters are integer levels read fresh on every onDraw, and the constructor sets
 * their defaults. Bitmaps for overlays, blurs and sprites are decoded or recomputed inside the
 * draw path, not cached, except the glitch frames.
 */
public class VagueView extends View {
    /**
     * pointTime through pointHeight are copied, in this order, into the five slots of a
     * SeekBarState by pushState; nothing in this class assigns them, so callers must fill them
     * before pushing.
     */
    public int pointTime;
    public int pointX;
    public int pointY;
    public int pointWidth;
    public int pointHeight;
    /**
     * Blank ARGB_8888 bitmap created by setSourceBitmap with the same size as sourceBitmap.
     */
    public Bitmap resultBitmap;
    /**
     * Snapshots appended by pushState; its size minus one serves as the current index that
     * updateMaxIndex, canUndo and canRedo compare against maxIndex.
     */
    public List<SeekBarState> undoStack;
    /**
     * Only its size is read in this class, where its entries count as lying beyond the top of
     * undoStack when maxIndex is computed.
     */
    public List<SeekBarState> redoStack;
    /**
     * Display size in pixels read in the constructor; its longer side sets the default sprite size
     * there.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Offset in view pixels that centers the fitted bitmap, set by onSizeChanged; effect 11
     * divides it by scale to size its black bars in bitmap units.
     */
    public float offsetX;
    public float offsetY;
    /**
     * View pixels per bitmap pixel, set by onSizeChanged; it stays at the constructor's 1.0 until
     * the first size change.
     */
    public float scale;
    /**
     * Mutable copy made by setSourceBitmap; onDraw stops after filling the background while it is
     * null, and onSizeChanged and initMesh need it to be set.
     */
    public Bitmap sourceBitmap;
    /**
     * Texture for the overlay and projection effects, decoded and rescaled again on every draw of
     * those effects.
     */
    public Bitmap overlayBitmap;
    /**
     * Host obtained by casting the constructor's Context, so this view can only be built inside a
     * VagueActivity; onDraw reads its package name.
     */
    public VagueActivity activity;
    /**
     * Carries a 50-pixel inner BlurMaskFilter from the constructor; effects 11 and 41 draw the
     * source through it inside a clipped circle so the edge of the circle is softened.
     */
    public Paint maskPaint;
    public Paint basePaint;
    public Paint blurPaint;
    /**
     * Recomputed through blurBitmap on every draw of effects 41, 42 and 43.
     */
    public Bitmap blurredBitmap;
    /**
     * Effects 41 and 42 both reset this to 1 before their loops, so its value between draws has no
     * effect on output.
     */
    public int loopIndex;
    /**
     * Offsets used by effect 51: each copy moves by size/16 × percent/50, so 50 moves a
     * 1600-pixel-wide bitmap by 100 pixels and the default 10 moves it by 20.
     */
    public int shiftYPercent;
    public int shiftXPercent;
    public Paint layerPaint;
    public Paint screenPaint;
    /**
     * Vignette size for effect 41; the values 1 and 100 switch from a soft gradient to a hard
     * circle clip.
     */
    public int radiusStep;
    /**
     * shaderPaintA and shaderPaintB share the MULTIPLY xfermode and differ only in their SCREEN
     * tint color; effects 51 and 53 install a new shader on both each draw.
     */
    public Paint shaderPaintA;
    public Paint shaderPaintB;
    /**
     * Divisor for the per-ghost zoom in effect 41; a larger value means smaller growth per ghost,
     * and exactly 1000 skips the ghost loop.
     */
    public float threshold;
    /**
     * Chooses the onDraw branch; a value with no branch draws only the background. exportDrawn and
     * exportResult leave it at 1 on every exit path.
     */
    public int effectType;
    /**
     * Built once in the constructor from blendMode and set on both shader paints.
     */
    public Xfermode xfermode;
    public PorterDuff.Mode blendMode;
    /**
     * Upper bound for generateSprites' loop; it is copied into a local there, so the field itself
     * is never decremented.
     */
    public int sampleCount;
    /**
     * Starts at alpha 10; effect 42 overwrites its alpha for every ghost, so the alpha of the last
     * ghost persists.
     */
    public Paint faintPaint;
    /**
     * Selects which sprite images generateSprites decodes (values 1 to 7) and which filters effect
     * 31 applies.
     */
    public int sceneType;
    public Paint overlayPaint;
    /**
     * Replaced wholesale by generateSprites and drawn by effect 31; when a reuse flag is set, new
     * entries can take their positions from the previous list.
     */
    public List<StringRes> sprites;
    /**
     * Scratch image shared across generateSprites iterations: a new image is decoded only on some
     * iterations, and every iteration copies and rescales the current one before passing it to
     * addSprite.
     */
    public Bitmap spriteBitmap;
    public int spriteAlpha;
    /**
     * Edge length of each sprite in pixels; the constructor replaces the 36 default with 6% of the
     * longer screen side, and generateSprites raises 0 to 1.
     */
    public int spriteSize;
    /**
     * Highest undo index reached, counting redo entries beyond the undo top; updateMaxIndex only
     * ever raises it.
     */
    public int maxIndex;
    /**
     * reusePrevious keeps old sprite positions while any remain and then places the rest at
     * random; reuseAll makes generateSprites collect the old list as well and choose between old
     * positions and random cells on its own branch.
     */
    public boolean reusePrevious;
    public boolean reuseAll;
    /**
     * Must be set through setPaintGestureView before captureCrop runs or any touch arrives, since
     * both dereference it without a null check.
     */
    public GestureFrameLayout gestureLayer;
    /**
     * Brightness or saturation strength for the effect 31 scenes, interpreted differently per
     * sceneType.
     */
    public int glowLevel;
    /**
     * Percentage alpha for sprites in effect 31; scenes 2 and 3 also feed it into a saturation
     * value.
     */
    public int spriteOpacity;
    /**
     * Top-left corner of the most recent randomly placed sprite; generateSprites overwrites it per
     * sprite.
     */
    public int spawnX;
    public int spawnY;
    /**
     * shakeDistance and shakeAlpha control ghost spacing and strength in effect 42.
     */
    public int shakeDistance;
    public int shakeAlpha;
    /**
     * scaleLevel sets the blur radius and shadowLevel the brightening in effect 43.
     */
    public int scaleLevel;
    public int shadowLevel;
    /**
     * Circle radius level for effect 11; 0 and 100 are special-cased as an empty circle and a
     * full-cover circle.
     */
    public int clipRadiusPercent;
    /**
     * offsetYLevel, offsetXLevel, zoomLevel and colorLevel position, magnify and darken effect 11.
     */
    public int offsetYLevel;
    public int offsetXLevel;
    public int zoomLevel;
    public int colorLevel;
    /**
     * Vignette radius level for effect 12, with a separate formula above 200.
     */
    public int gradientLevel;
    /**
     * shiftLevel sets how far the copies move in effect 13 and tintLevel sets how much they are
     * brightened.
     */
    public int shiftLevel;
    public int tintLevel;
    /**
     * opacityLevel is the overlay's percentage alpha; fadeLevel drives the tint strength and tint
     * color in the overlay and projection effects.
     */
    public int opacityLevel;
    public int fadeLevel;
    /**
     * projectionScale and the two projection offsets size and place the projected texture in
     * effects 26 to 28.
     */
    public int projectionScale;
    public int projectionOffsetY;
    public int projectionOffsetX;
    /**
     * slideLevel, the slide offsets, rotateLevel and sheenAlpha size, move, rotate and fade the
     * window in effect 54.
     */
    public int slideLevel;
    public int slideOffsetY;
    public int slideOffsetX;
    public int rotateLevel;
    public int sheenAlpha;
    /**
     * circleSize, the circle offsets, hueLevel and ghostAlpha shape and color the circular window
     * of effect 55.
     */
    public int circleSize;
    public int circleOffsetY;
    public int circleOffsetX;
    public int hueLevel;
    public int ghostAlpha;
    /**
     * splitLevel, the split offsets, waveLevel and ghostAlpha2 place and size the two windows of
     * effect 56.
     */
    public int splitLevel;
    public int splitOffsetY;
    public int splitOffsetX;
    public int waveLevel;
    public int ghostAlpha2;
    /**
     * 201 × 201 vertices, matching the 200 × 200-cell grid passed to drawBitmapMesh; each vertex
     * uses two floats in meshCoords and meshOrigin.
     */
    public int meshPointCount;
    public float[] meshCoords;
    /**
     * Undisplaced grid written by initMesh; the wave effects compute each x from it, so repeated
     * draws never accumulate offsets.
     */
    public float[] meshOrigin;
    /**
     * Phase added to the sine in effect 551; the exact value 1.0 makes that effect draw the bitmap
     * unwarped.
     */
    public float waveAmplitude2;
    /**
     * glitchOffsetY and glitchOffsetX set the opposing copy offsets in effect 53.
     */
    public int glitchOffsetY;
    public int glitchOffsetX;
    /**
     * Cached off-screen rendering of effect 551 or 561, reused by effects 52 and 53 on later
     * draws.
     */
    public Bitmap glitchBitmap;
    /**
     * Controls where the chromatic bands of effect 52 fall; the value 1 disables them.
     */
    public int chromatismLevel;
    public Bitmap chromatismBitmap;
    public float waveAmplitude;
    /**
     * needGlitchFrame and needGlitchFrame2 stay true until effects 52 and 53 build their cached
     * frames; only those branches clear them.
     */
    public Boolean needGlitchFrame;
    public Boolean needGlitchFrame2;
    /**
     * 1 for normal on-screen drawing; 2 tells the next onDraw to cancel the fit transform once,
     * after which onDraw sets it back to 1.
     */
    public int drawState;
    /**
     * Brightness offset added to every RGB channel in effects 54, 55 and 56, usually set through
     * setLightValue.
     */
    public int lightValue;

    /**
     * Downscales the image by scaleFactor, blurs it with ScriptIntrinsicBlur and returns the
     * downscaled blurred copy; for example 800×600 at 0.5 yields a 400×300 blurred bitmap. Any
     * exception, including a radius outside the intrinsic's accepted (0, 25] range, returns the
     * input bitmap unblurred, so callers cannot tell whether blurring happened. Every caller in
     * this class passes 1.0, so the size never changes.
     */
    public static Bitmap blurBitmap(Context context, Bitmap img, float blurRadius, float scaleFactor) {
        Bitmap smallImg = null;
        try {
            // The truncating casts mean a factor small enough to give a zero dimension makes
            // createScaledBitmap throw, which lands in the catch.
            smallImg = Bitmap.createScaledBitmap(img, (int) (img.getWidth() * scaleFactor), (int) (img.getHeight() * scaleFactor), false);
            RenderScript rs = RenderScript.create(context);
            Allocation input = Allocation.createFromBitmap(rs, smallImg, MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            // The output allocation has the input's type so the blur writes into a separate buffer
            // of identical layout before being copied back.
            Allocation output = Allocation.createTyped(rs, input.getType());
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            script.setInput(input);
            script.setRadius(blurRadius);
            script.forEach(output);
            // Writing the blurred pixels back into smallImg is what makes smallImg the result.
            output.copyTo(smallImg);
            rs.destroy();
            return smallImg;
        } catch (Exception e) {
            return img;
        }
    }



    /**
     * Tracks the largest index ever reached: the undo top index when redo is empty, otherwise that
     * index plus the redo count. With 3 undo entries and 2 redo entries the candidate is 2 + 2 =
     * 4, which replaces a maxIndex of 3 and leaves a maxIndex of 5 unchanged.
     */
    public void updateMaxIndex() {
        if (this.redoStack.size() == 0) {
            if (this.undoStack.size() - 1 > this.maxIndex) {
                this.maxIndex = this.undoStack.size() - 1;
            }
        } else if (this.redoStack.size() > 0 && this.undoStack.size() - 1 + this.redoStack.size() > this.maxIndex) {
            this.maxIndex = this.undoStack.size() - 1 + this.redoStack.size();
        }

    }

    /**
     * Replaces both stacks with empty lists; maxIndex keeps its old value, so canRedo still
     * compares against the earlier maximum.
     */
    public void initLists() {
        this.undoStack = new ArrayList();
        this.redoStack = new ArrayList();
    }

    /**
     * Renders the whole view into a view-sized bitmap, then crops out the rectangle where the
     * fitted image appears, measured with the gestureLayer's width and height. It returns null
     * when no source is set, and each of the four branches below keeps one full dimension of the
     * layer and centers the other.
     */
    public Bitmap captureCrop() {
        if (this.sourceBitmap != null) {
            Bitmap bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            this.draw(canvas);
            // The outer test picks landscape or portrait source; the inner test asks whether the
            // source is relatively wider or taller than the layer, which decides whether the width
            // or the height fills the layer.
            if (this.sourceBitmap.getWidth() > this.sourceBitmap.getHeight()) {
                if ((float)this.sourceBitmap.getWidth() * 1.0F / (float)this.sourceBitmap.getHeight() * 1.0F > (float)this.gestureLayer.getWidth() * 1.0F / (float)this.gestureLayer.getHeight() * 1.0F) {
                    // Wider than the layer: full width, height = round(layerWidth / ratio),
                    // centered vertically. A 2000×1000 source in a 1000×1000 layer gives height
                    // 500 at y = 250.
                    bitmap = AppPrefsUtils.cropBitmapRecycle(bitmap, 0, (this.gestureLayer.getHeight() - Math.round((float)this.gestureLayer.getWidth() / ((float)this.sourceBitmap.getWidth() * 1.0F / (float)this.sourceBitmap.getHeight() * 1.0F))) / 2, this.gestureLayer.getWidth(), Math.round((float)this.gestureLayer.getWidth() / ((float)this.sourceBitmap.getWidth() * 1.0F / (float)this.sourceBitmap.getHeight() * 1.0F)), true);
                } else {
                    // Landscape but relatively narrower: full height, width = round(layerHeight ×
                    // ratio). A 1200×1000 source in a 2000×1000 layer gives width 1200 at x = 400.
                    bitmap = AppPrefsUtils.cropBitmapRecycle(bitmap, (this.gestureLayer.getWidth() - Math.round((float)this.gestureLayer.getHeight() * ((float)this.sourceBitmap.getWidth() * 1.0F / (float)this.sourceBitmap.getHeight() * 1.0F))) / 2, 0, Math.round((float)this.gestureLayer.getHeight() * ((float)this.sourceBitmap.getWidth() * 1.0F / (float)this.sourceBitmap.getHeight() * 1.0F)), this.gestureLayer.getHeight(), true);
                }
            } else if ((float)this.sourceBitmap.getHeight() * 1.0F / (float)this.sourceBitmap.getWidth() * 1.0F > (float)this.gestureLayer.getHeight() * 1.0F / (float)this.gestureLayer.getWidth() * 1.0F) {
                bitmap = AppPrefsUtils.cropBitmapRecycle(bitmap, (this.gestureLayer.getWidth() - Math.round((float)this.gestureLayer.getHeight() / ((float)this.sourceBitmap.getHeight() * 1.0F / (float)this.sourceBitmap.getWidth() * 1.0F))) / 2, 0, Math.round((float)this.gestureLayer.getHeight() / ((float)this.sourceBitmap.getHeight() * 1.0F / (float)this.sourceBitmap.getWidth() * 1.0F)), this.gestureLayer.getHeight(), true);
            } else {
                // Portrait but relatively shorter: full width. A 1000×1200 source in a 1000×2000
                // layer gives height 1200 at y = 400.
                bitmap = AppPrefsUtils.cropBitmapRecycle(bitmap, 0, (this.gestureLayer.getHeight() - Math.round((float)this.gestureLayer.getWidth() * ((float)this.sourceBitmap.getHeight() * 1.0F / (float)this.sourceBitmap.getWidth() * 1.0F))) / 2, this.gestureLayer.getWidth(), Math.round((float)this.gestureLayer.getWidth() * ((float)this.sourceBitmap.getHeight() * 1.0F / (float)this.sourceBitmap.getWidth() * 1.0F)), true);
            }

            // Set after drawing, so the capture above used the normal fit transform and only the
            // next onDraw cancels it.
            this.drawState = 2;
            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * Rebuilds the sprites list: optionally saves the old entries, decodes an image according to
     * sceneType and the loop counter, scales it to spriteSize, and places each sprite either at an
     * old position or at a random 20-pixel grid cell of the source. Any exception or
     * OutOfMemoryError stops generation silently, leaving whatever sprites were added so far.
     */
    public void generateSprites() {
        try {
            // A local copy, because the loop shrinks its bound by 4 each time the counter reaches
            // 4.
            int count = this.sampleCount;
            // xSet and ySet record used column and row indices independently, so a cell counts as
            // seen only when both its column and its row already appeared, even on different
            // sprites.
            HashSet<Integer> xSet = new HashSet();
            HashSet<Integer> ySet = new HashSet();
            Random rx = new Random();
            Random ry = new Random();
            ArrayList<StringRes> existingSprites = new ArrayList();
            // Old sprites are kept only when a reuse flag is set; otherwise existingSprites stays
            // empty and every sprite gets a random cell.
            Iterator<StringRes> iterator = this.sprites.iterator();

            while(iterator.hasNext()) {
                StringRes sprite = iterator.next();
                if (this.reusePrevious || this.reuseAll) {
                    existingSprites.add(sprite);
                }
            }

            // The field is replaced before any sprite is added, so a failure partway leaves a
            // shorter list, not the old one.
            this.sprites = new ArrayList();
            int spawnCount = 0;

            // Trace with sampleCount 10: counters 1, 2, 3 and 4 add sprites; at 4 count drops to 6
            // and the counter resets, then 2, 3 and 4 add three more, count drops to 2, and 2 adds
            // one last sprite before 3 fails the test, giving 8 sprites.
            for(int i = 1; i < count + 1; ++i) {
                // Images are chosen only on these counter values and only for sceneType 1 to 7;
                // any other sceneType leaves spriteBitmap as it was, and on a first call that null
                // value makes the copy below throw into the catch.
                if (i == 1) {
                    if (this.sceneType == 1) {
                        this.spriteBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.kira_a_05);
                    }

                    if (this.sceneType == 2) {
                        this.spriteBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.kira_e_01);
                    }

                    if (this.sceneType == 3) {
                        this.spriteBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.kira_c_01);
                    }

                    if (this.sceneType == 4) {
                        this.spriteBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.kira_b_01);
                    }

                    if (this.sceneType == 5) {
                        this.spriteBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.kira_a_05);
                    }

                    if (this.sceneType == 6) {
                        this.spriteBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.butterfly_a_01);
                    }

                    if (this.sceneType == 7) {
                        this.spriteBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.butterfly_b_01);
                    }
                }

                if (i == 2) {
                    if (this.sceneType == 1) {
                        this.spriteBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.kira_a_05);
                    }

                    if (this.sceneType == 2) {
                        this.spriteBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.kira_e_02);
                    }

                    if (this.sceneType == 3) {
                        this.spriteBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.kira_c_02);
                    }

                    if (this.sceneType == 4) {
                        this.spriteBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.kira_f);
                    }

                    if (this.sceneType == 5) {
                        this.spriteBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.kira_a_05);
                    }

                    if (this.sceneType == 6) {
                        this.spriteBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.butterfly_a_02);
                    }

                    if (this.sceneType == 7) {
                        this.spriteBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.butterfly_b_02);
                    }
                }

                if (i == 3) {
                    if (this.sceneType == 1) {
                        this.spriteBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.kira_a_03);
                    }

                    if (this.sceneType == 2) {
                        this.spriteBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.kira_e_03);
                    }

                    if (this.sceneType == 3) {
                        this.spriteBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.kira_c_03);
                    }

                    if (this.sceneType == 4) {
                        this.spriteBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.kira_b_02);
                    }

                    if (this.sceneType == 5) {
                        this.spriteBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.kira_a_05);
                    }

                    if (this.sceneType == 6) {
                        this.spriteBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.butterfly_a_03);
                    }

                    if (this.sceneType == 7) {
                        this.spriteBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.butterfly_b_03);
                    }
                }

                if (i == 4) {
                    if (this.sceneType == 1) {
                        this.spriteBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.kira_a_04);
                    }

                    if (this.sceneType == 2) {
                        this.spriteBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.kira_e_04);
                    }

                    if (this.sceneType == 3) {
                        this.spriteBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.kira_g);
                    }

                    if (this.sceneType == 4) {
                        this.spriteBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.kira_f);
                    }

                    if (this.sceneType == 5) {
                        this.spriteBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.kira_a_05);
                    }

                    if (this.sceneType == 6) {
                        this.spriteBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.butterfly_a_04);
                    }

                    if (this.sceneType == 7) {
                        this.spriteBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.butterfly_b_03);
                    }

                    // cycle through the four sprite images again
                    count -= 4;
                    // The loop's increment then moves the counter to 2, so the first image of a
                    // scene is decoded only on the first pass.
                    i = 1;
                }

                // createScaledBitmap rejects zero dimensions, so a zero size is raised to 1 pixel.
                if (this.spriteSize == 0) {
                    this.spriteSize = 1;
                }

                // Copies the current image into a mutable ARGB_8888 bitmap and rescales it; the
                // scaled result becomes both the next iteration's starting image and this sprite's
                // bitmap.
                this.spriteBitmap = this.spriteBitmap.copy(Config.ARGB_8888, true);
                this.spriteBitmap = Bitmap.createScaledBitmap(this.spriteBitmap, this.spriteSize, this.spriteSize, true);
                // Picks a 20-pixel grid cell: a 1000-pixel-wide source gives columns 0 to 49 and x
                // from 0 to 980. A source under 20 pixels on a side makes nextInt(0) throw, ending
                // generation with an empty list.
                int xIndex = rx.nextInt(this.sourceBitmap.getWidth() / 20);
                int yIndex = ry.nextInt(this.sourceBitmap.getHeight() / 20);
                // With reusePrevious, the sprite takes the position of the old sprite at index
                // spawnCount while old positions remain.
                if (this.reusePrevious && existingSprites.size() > spawnCount) {
                    this.addSprite(existingSprites.get(spawnCount).x, existingSprites.get(spawnCount).y, this.effectType, this.spriteAlpha, this.sampleCount, this.spriteSize, this.spriteBitmap);
                } else if (!this.reuseAll) {
                    // on a taken grid cell the sprite is still placed at the new random cell
                    if (!xSet.contains(xIndex) || !ySet.contains(yIndex)) {
                        xSet.add(xIndex);
                        ySet.add(yIndex);
                        // Cell index times 20 gives the cell's top-left corner; the fields keep
                        // the last sprite's position after the loop.
                        this.spawnX = xIndex * 20;
                        this.spawnY = yIndex * 20;
                    } else {
                        this.spawnX = xIndex * 20;
                        this.spawnY = yIndex * 20;
                    }
                    this.addSprite(this.spawnX, this.spawnY, this.effectType, this.spriteAlpha, this.sampleCount, this.spriteSize, this.spriteBitmap);
                    // continue skips the spawnCount increment, so only sprites placed at old
                    // positions advance the reuse index.
                    continue;
                } else if (existingSprites.size() > spawnCount) {
                    // With reuseAll, old positions are used first, in list order.
                    this.addSprite(existingSprites.get(spawnCount).x, existingSprites.get(spawnCount).y, this.effectType, this.spriteAlpha, this.sampleCount, this.spriteSize, this.spriteBitmap);
                } else {
                    // Once reuseAll runs out of old positions, the remaining sprites fall back to
                    // random cells.
                    if (!xSet.contains(xIndex) || !ySet.contains(yIndex)) {
                        xSet.add(xIndex);
                        ySet.add(yIndex);
                        this.spawnX = xIndex * 20;
                        this.spawnY = yIndex * 20;
                    } else {
                        this.spawnX = xIndex * 20;
                        this.spawnY = yIndex * 20;
                    }
                    this.addSprite(this.spawnX, this.spawnY, this.effectType, this.spriteAlpha, this.sampleCount, this.spriteSize, this.spriteBitmap);
                    continue;
                }

                // Counts only sprites placed at old positions, so it always indexes the next
                // unused old sprite.
                ++spawnCount;
            }
        } catch (OutOfMemoryError | Exception ignored) {
            // Both exceptions and OutOfMemoryError end generation without a report to the caller.
            ;
        }

    }

    public VagueView(Context context) {
        this(context, (AttributeSet)null);
    }

    public VagueView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VagueView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast throws ClassCastException unless the view is created with a VagueActivity as
        // its Context.
        this.activity = (VagueActivity)this.getContext();
        this.loopIndex = 1;
        this.shiftYPercent = 0;
        this.shiftXPercent = 10;
        this.radiusStep = 20;
        this.threshold = 80.0F;
        this.effectType = 1;
        this.blendMode = Mode.MULTIPLY;
        this.sampleCount = 10;
        this.sceneType = 1;
        this.spriteAlpha = 255;
        this.reusePrevious = false;
        this.reuseAll = false;
        this.scale = 1.0F;
        this.spriteSize = 36;
        this.glowLevel = 5;
        this.spriteOpacity = 70;
        this.spawnX = this.screenWidth / 2;
        this.spawnY = this.screenHeight / 2;
        this.shakeDistance = 20;
        this.shakeAlpha = 85;
        this.scaleLevel = 40;
        this.shadowLevel = 35;
        this.clipRadiusPercent = 50;
        this.offsetYLevel = 50;
        this.offsetXLevel = 50;
        this.zoomLevel = 50;
        this.colorLevel = 100;
        // Both flags start true, so the first draw of effect 52 and of effect 53 each builds its
        // cached frame.
        Boolean needGlitchFrameDefault = true;
        this.gradientLevel = 0;
        this.shiftLevel = 100;
        this.tintLevel = 50;
        this.opacityLevel = 100;
        this.fadeLevel = 60;
        this.projectionScale = 8;
        this.projectionOffsetY = 60;
        this.projectionOffsetX = 60;
        this.slideLevel = 50;
        this.slideOffsetY = 50;
        this.slideOffsetX = 50;
        this.rotateLevel = 0;
        this.sheenAlpha = 75;
        this.circleSize = 75;
        this.circleOffsetY = 50;
        this.circleOffsetX = 50;
        this.hueLevel = 0;
        this.ghostAlpha = 60;
        this.splitLevel = 50;
        this.splitOffsetY = 50;
        this.splitOffsetX = 50;
        this.waveLevel = 50;
        this.ghostAlpha2 = 50;
        // 201 × 201 = 40401 vertices for a 200 × 200 mesh, since drawBitmapMesh needs one more
        // vertex than cells in each direction.
        this.meshPointCount = 40401;
        // Two floats per vertex gives 80802 entries in each array.
        this.meshCoords = new float[this.meshPointCount * 2];
        this.meshOrigin = new float[this.meshPointCount * 2];
        this.waveAmplitude2 = 0.2F;
        this.glitchOffsetY = 0;
        this.glitchOffsetX = -10;
        this.chromatismLevel = 30;
        this.waveAmplitude = 0.2F;
        this.needGlitchFrame = needGlitchFrameDefault;
        this.needGlitchFrame2 = needGlitchFrameDefault;
        this.drawState = 1;
        this.lightValue = 25;
        this.setFocusable(true);
        DisplayMetrics dm = new DisplayMetrics();
        dm = this.getResources().getDisplayMetrics();
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;
        // The lists are created here too, so pushState works without a prior call to initLists.
        this.undoStack = new ArrayList();
        this.redoStack = new ArrayList();
        this.sprites = new ArrayList();
        this.basePaint = new Paint();
        this.blurPaint = new Paint();
        // Alpha 20 makes each of effect 41's nine blurred ghosts contribute only faintly to the
        // stacked result.
        this.blurPaint.setAlpha(20);
        this.faintPaint = new Paint();
        this.faintPaint.setAlpha(10);
        this.maskPaint = new Paint();
        this.maskPaint.setMaskFilter(new BlurMaskFilter(50.0F, Blur.INNER));
        this.screenPaint = new Paint();
        this.shaderPaintA = new Paint();
        this.layerPaint = new Paint();
        this.shaderPaintB = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // One xfermode object is shared by both shader paints, so effects 51 and 53 multiply their
        // tinted copies into the layer.
        this.xfermode = new PorterDuffXfermode(this.blendMode);
        this.shaderPaintA.setXfermode(this.xfermode);
        this.shaderPaintB.setXfermode(this.xfermode);
        // SCREEN color filters tint each paint toward a fixed color while brightening, so the
        // three paints give the three differently tinted copies in effects 51 and 53.
        this.screenPaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#E600FF"), Mode.SCREEN));
        this.shaderPaintA.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#00FBAB"), Mode.SCREEN));
        this.shaderPaintB.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FFDD00"), Mode.SCREEN));
        this.overlayPaint = new Paint();
        // Sprites default to 6% of the longer screen side: a 1080×1920 display gives 1920 / 10 ×
        // 60 / 100 = 115 pixels.
        if (this.screenWidth > this.screenHeight) {
            this.spriteSize = this.screenWidth / 10 * 60 / 100;
        } else {
            this.spriteSize = this.screenHeight / 10 * 60 / 100;
        }

    }

    /**
     * Leaves sizing entirely to View, so this view takes whatever size its parent's measure specs
     * give.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Fits the source inside the view while keeping its aspect ratio and centers it. sourceBitmap
     * must be set before the first layout, since a null source throws here with no catch. Example:
     * a 2000×1000 bitmap in a 1000×1000 view gives W = 2 and H = 1, so scale = 0.5, the fitted
     * size is 1000×500, offsetX = 0 and offsetY = 250.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float BitmapW = (float)this.sourceBitmap.getWidth();
        float BitmapH = (float)this.sourceBitmap.getHeight();
        float W = BitmapW * 1.0F / (float)this.getWidth();
        float H = BitmapH * 1.0F / (float)this.getHeight();
        float scaledW;
        int scaledH;
        // The larger of the two ratios marks the dimension that would overflow first, so that
        // dimension is fitted exactly.
        if (W > H) {
            this.scale = 1.0F / W;
            scaledW = (float)this.getWidth();
            scaledH = (int)(BitmapH * this.scale);
        } else {
            this.scale = 1.0F / H;
            // The other dimension is truncated to whole pixels before the centering offset is
            // taken from what remains.
            scaledW = (float)(int)(BitmapW * this.scale);
            scaledH = this.getHeight();
        }

        // center the fitted bitmap inside the view
        this.offsetX = ((float)this.getWidth() - scaledW) / 2.0F;
        this.offsetY = ((float)this.getHeight() - (float)scaledH) / 2.0F;
        this.invalidate();
    }

    /**
     * Applies the fit transform, fills the background and then runs the branch matching
     * effectType, drawing in bitmap coordinates. Each branch uses fresh local paints and, for most
     * effects, save/restore pairs, so state does not leak between draws; the outer catch swallows
     * exceptions and OutOfMemoryError, leaving whatever was drawn up to the failure.
     */
    @Override
    public void onDraw(Canvas canvas) {
        try {
            // From here on, one canvas unit is one source-bitmap pixel and the origin is the
            // fitted image's top-left corner.
            canvas.translate(this.offsetX, this.offsetY);
            canvas.scale(this.scale, this.scale);
            // When drawState is 2, the fit transform is reversed so an off-screen capture draws at
            // bitmap scale. The flag resets after one use. The reversal applies the scale before
            // the translate, so it exactly undoes the fit transform.
            if (this.drawState == 2) {
                canvas.scale(1.0F / this.scale, 1.0F / this.scale);
                canvas.translate(-this.offsetX, -this.offsetY);
                this.drawState = 1;
            }

            // The background color is one of two fixed colors, chosen by
            // MediaUtils.matchesEncodedValueF on the package name; the fill comes before the null
            // check, so an empty view is still cleared.
            super.onDraw(canvas);
            if (MediaUtils.matchesEncodedValueF(this.activity.getPackageName())) {
                canvas.drawColor(-15592942);
            } else {
                canvas.drawColor(-16777216);
            }

            int w = canvas.getWidth();
            int h = canvas.getHeight();
            if (this.sourceBitmap == null) {
                return;
            }

            // Effect 1 draws the untouched source; exportDrawn and exportResult reset to it.
            if (this.effectType == 1) {
                canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, (Paint)null);
            }

            float[] scaleFactor;
            Paint paint;
            // Effect 11: a darkened full image, then a zoomed, soft-edged circle of the original
            // on top, then black bars covering any zoomed content that spills into the letterbox.
            if (this.effectType == 11) {
                try {
                    canvas.save();
                    // Subtracts colorLevel from each of red, green and blue and leaves alpha
                    // alone, so the default 100 lowers every channel by 100 out of 255.
                    float[] grayScale = new float[]{1.0F, 0.0F, 0.0F, 0.0F, (float)(0 - this.colorLevel), 0.0F, 1.0F, 0.0F, 0.0F, (float)(0 - this.colorLevel), 0.0F, 0.0F, 1.0F, 0.0F, (float)(0 - this.colorLevel), 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
                    ColorMatrix satMatrix = new ColorMatrix(grayScale);
                    paint = new Paint();
                    paint.setColorFilter(new ColorMatrixColorFilter(satMatrix));
                    canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, paint);
                    canvas.restore();
                    canvas.save();
                    Path path = new Path();
                    // A radius of 0 gives an empty clip, so only the darkened image remains
                    // visible.
                    if (this.clipRadiusPercent == 0) {
                        float cX = (float)(this.sourceBitmap.getWidth() / 2);
                        float cY = (float)(this.sourceBitmap.getHeight() / 2);
                        path.addCircle(cX, cY, 0.0F, Direction.CW);
                    } else if (this.clipRadiusPercent == 100) {
                        if (this.sourceBitmap.getWidth() > this.sourceBitmap.getHeight()) {
                            path.addCircle((float)(this.sourceBitmap.getWidth() / 2), (float)(this.sourceBitmap.getHeight() / 2), (float)this.sourceBitmap.getWidth(), Direction.CW);
                        } else {
                            path.addCircle((float)(this.sourceBitmap.getWidth() / 2), (float)(this.sourceBitmap.getHeight() / 2), (float)this.sourceBitmap.getHeight(), Direction.CW);
                        }
                    } else if (this.sourceBitmap.getWidth() > this.sourceBitmap.getHeight()) {
                        // Radius = side/32 + side/32 × level/5, using the longer side: width 3200
                        // at level 50 gives 100 + 1000 = 1100 pixels.
                        // AppHelpers.intScaledDifference shifts the center from offsetXLevel and
                        // offsetYLevel.
                        path.addCircle((float)(this.sourceBitmap.getWidth() / 2 + AppHelpers.intScaledDifference(this.offsetXLevel, 50, this.sourceBitmap.getWidth() / 2, 50)), (float)(this.sourceBitmap.getHeight() / 2 + AppHelpers.intScaledDifference(this.offsetYLevel, 50, this.sourceBitmap.getHeight() / 2, 50)), (float)(this.sourceBitmap.getWidth() / 32 + this.sourceBitmap.getWidth() / 32 * this.clipRadiusPercent / 5), Direction.CW);
                    } else {
                        path.addCircle((float)(this.sourceBitmap.getWidth() / 2 + AppHelpers.intScaledDifference(this.offsetXLevel, 50, this.sourceBitmap.getWidth() / 2, 50)), (float)(this.sourceBitmap.getHeight() / 2 + AppHelpers.intScaledDifference(this.offsetYLevel, 50, this.sourceBitmap.getHeight() / 2, 50)), (float)(this.sourceBitmap.getHeight() / 32 + this.sourceBitmap.getHeight() / 32 * this.clipRadiusPercent / 5), Direction.CW);
                    }

                    // Android P and later reject expanding clip ops such as REPLACE, so newer
                    // versions intersect with the path.
                    if (VERSION.SDK_INT >= VERSION_CODES.P) {
                        canvas.clipPath(path);
                    } else {
                        canvas.clipPath(path, Op.REPLACE);
                    }

                    // zoomLevel 50 gives a 1.5× magnification about the circle's center, so the
                    // circle shows an enlarged detail.
                    float scaleX = 1.0F + (float)this.zoomLevel / 100.0F;
                    float scaleY = 1.0F + (float)this.zoomLevel / 100.0F;
                    canvas.scale(scaleX, scaleY, (float)(this.sourceBitmap.getWidth() / 2 + AppHelpers.intScaledDifference(this.offsetXLevel, 50, this.sourceBitmap.getWidth() / 2, 50)), (float)(this.sourceBitmap.getHeight() / 2 + AppHelpers.intScaledDifference(this.offsetYLevel, 50, this.sourceBitmap.getHeight() / 2, 50)));
                    canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, this.maskPaint);
                    canvas.restore();
                    Bitmap.Config barConfig;
                    // A vertical letterbox exists, so bars of offsetY / scale bitmap pixels go
                    // just above and just below the bitmap: offsetY 250 at scale 0.5 gives
                    // 500-pixel bars.
                    if (this.offsetY > 0.0F) {
                        barConfig = Config.ARGB_8888;
                        Bitmap barBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), (int)(this.offsetY / this.scale), barConfig);
                        barBitmap.eraseColor(Color.parseColor("#000000"));
                        canvas.drawBitmap(barBitmap, 0.0F, (float)(-((int)(this.offsetY / this.scale))), (Paint)null);
                        canvas.drawBitmap(barBitmap, 0.0F, (float)this.sourceBitmap.getHeight(), (Paint)null);
                    }

                    // For a horizontal letterbox the bars are twice the margin width, placed left
                    // of x = 0 and right of the bitmap.
                    if (this.offsetX > 0.0F) {
                        barConfig = Config.ARGB_8888;
                        Bitmap barBitmap = Bitmap.createBitmap((int)(this.offsetX / this.scale) * 2, this.sourceBitmap.getHeight(), barConfig);
                        barBitmap.eraseColor(Color.parseColor("#000000"));
                        canvas.drawBitmap(barBitmap, (float)(-((int)(this.offsetX / this.scale)) * 2), 0.0F, (Paint)null);
                        canvas.drawBitmap(barBitmap, (float)this.sourceBitmap.getWidth(), 0.0F, (Paint)null);
                    }
                } catch (Exception ignored) {

                }
            }

            float[] positions;
            int[] colors;
            RadialGradient radialGradient1;
            // Effect 12 draws only a vignette: the bitmap through a shader multiplied by a
            // white-to-transparent radial gradient, over the background.
            if (this.effectType == 12) {
                try {
                    // Colors hold full white to 20% of the radius and fade out by 60%, so the
                    // bitmap becomes transparent toward the rim.
                    positions = new float[]{0.2F, 0.6F};
                    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    BitmapShader bitmapShader = new BitmapShader(this.sourceBitmap, TileMode.CLAMP, TileMode.CLAMP);
                    RadialGradient radialGradient2;
                    // Above 200 the radius grows linearly: gradientLevel 300 on a 1000-pixel side
                    // gives 1000 + 500 × 30 = 16000.
                    if (this.gradientLevel > 200) {
                        colors = new int[]{Color.WHITE, Color.TRANSPARENT};
                        radialGradient2 = new RadialGradient((float)(this.sourceBitmap.getWidth() / 2), (float)(this.sourceBitmap.getHeight() / 2), (float)(this.sourceBitmap.getWidth() + this.sourceBitmap.getWidth() / 2 * this.gradientLevel / 10), colors, positions, TileMode.CLAMP);
                        int[] colors2 = new int[]{Color.WHITE, Color.TRANSPARENT};
                        radialGradient1 = new RadialGradient((float)(this.sourceBitmap.getWidth() / 2), (float)(this.sourceBitmap.getHeight() / 2), (float)(this.sourceBitmap.getHeight() + this.sourceBitmap.getHeight() / 2 * this.gradientLevel / 10), colors2, positions, TileMode.CLAMP);
                    } else {
                        colors = new int[]{Color.WHITE, Color.TRANSPARENT};
                        // At or below 200 the divisor shrinks as the level rises: level 10 gives
                        // 15.1 − 7 = 8.1, so a 1000-pixel width yields 1000 + 5000 / 8.1 ≈ 1617
                        // and level 0 gives exactly the width.
                        radialGradient2 = new RadialGradient((float)(this.sourceBitmap.getWidth() / 2), (float)(this.sourceBitmap.getHeight() / 2), (float)this.sourceBitmap.getWidth() + (float)(this.sourceBitmap.getWidth() / 2 * this.gradientLevel) / (15.1F - (float)(this.gradientLevel * 15 / 19)), colors, positions, TileMode.CLAMP);
                        radialGradient1 = new RadialGradient((float)(this.sourceBitmap.getWidth() / 2), (float)(this.sourceBitmap.getHeight() / 2), (float)this.sourceBitmap.getHeight() + (float)(this.sourceBitmap.getHeight() / 2 * this.gradientLevel) / (15.1F - (float)(this.gradientLevel * 15 / 19)), new int[]{Color.WHITE, Color.TRANSPARENT}, positions, TileMode.CLAMP);
                    }

                    ComposeShader composeShader1 = new ComposeShader(bitmapShader, radialGradient2, Mode.MULTIPLY);
                    ComposeShader composeShader2 = new ComposeShader(bitmapShader, radialGradient1, Mode.MULTIPLY);
                    // The gradient built from the longer side is used, so the vignette scales with
                    // the image's larger dimension.
                    if (this.sourceBitmap.getWidth() > this.sourceBitmap.getHeight()) {
                        paint.setShader(composeShader1);
                    } else {
                        paint.setShader(composeShader2);
                    }

                    canvas.drawRect(0.0F, 0.0F, (float)this.sourceBitmap.getWidth(), (float)this.sourceBitmap.getHeight(), paint);
                    // This paint gets a mask filter but is never drawn with.
                    Paint blurMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    int blurRadius;
                    if (this.sourceBitmap.getWidth() > this.sourceBitmap.getHeight()) {
                        blurRadius = this.sourceBitmap.getWidth() / 2;
                        blurMaskPaint.setMaskFilter(new BlurMaskFilter((float)((this.gradientLevel + 1) * blurRadius / 101 / 2), Blur.INNER));
                    } else {
                        blurRadius = this.sourceBitmap.getHeight() / 2;
                        blurMaskPaint.setMaskFilter(new BlurMaskFilter((float)((this.gradientLevel + 1) * blurRadius / 101 / 2), Blur.INNER));
                    }
                } catch (Exception ignored) {

                }
            }

            // Effect 13 draws a brightened image, then two shifted, edge-faded copies cropped at
            // their tops, then a center copy whose edges fade out.
            if (this.effectType == 13) {
                ColorMatrix satMatrix = new ColorMatrix();
                // Adds tintLevel / 5 with integer division to each RGB channel: the default 50
                // adds 10.
                scaleFactor = new float[]{1.0F, 0.0F, 0.0F, 0.0F, (float)(this.tintLevel / 5), 0.0F, 1.0F, 0.0F, 0.0F, (float)(this.tintLevel / 5), 0.0F, 0.0F, 1.0F, 0.0F, (float)(this.tintLevel / 5), 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
                satMatrix.set(scaleFactor);
                paint = new Paint();
                paint.setColorFilter(new ColorMatrixColorFilter(satMatrix));
                canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, paint);
                canvas.save();
                // For a 1000×800 bitmap at shiftLevel 100 this moves the copy by (−100, −200); the
                // clip below starts at y = 200 in the moved coordinates, which is the canvas top,
                // so the copy is cut off there.
                canvas.translate((float)(-this.sourceBitmap.getWidth() / 10 * this.shiftLevel / 100), (float)(-this.sourceBitmap.getHeight() / 4 * this.shiftLevel / 100));
                canvas.clipRect(0, this.sourceBitmap.getHeight() / 4 * this.shiftLevel / 100, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight());
                Paint shiftedCopyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                shiftedCopyPaint.setColorFilter(new ColorMatrixColorFilter(satMatrix));
                BitmapShader bitmapShader = new BitmapShader(this.sourceBitmap, TileMode.CLAMP, TileMode.CLAMP);
                LinearGradient linearGradient = new LinearGradient(0.0F, 0.0F, (float)this.sourceBitmap.getWidth() / 1.5F, (float)this.sourceBitmap.getHeight() / 1.5F, Color.WHITE, Color.TRANSPARENT, TileMode.CLAMP);
                // Radius of half the width, so the shifted copy fades toward its edges and blends
                // into the base.
                radialGradient1 = new RadialGradient((float)(this.sourceBitmap.getWidth() / 2), (float)(this.sourceBitmap.getHeight() / 2), (float)(this.sourceBitmap.getWidth() / 2), new int[]{Color.WHITE, Color.TRANSPARENT}, (float[])null, TileMode.CLAMP);
                ComposeShader composeShader = new ComposeShader(bitmapShader, radialGradient1, Mode.MULTIPLY);
                shiftedCopyPaint.setShader(composeShader);
                canvas.drawRect(0.0F, 0.0F, (float)this.sourceBitmap.getWidth(), (float)this.sourceBitmap.getHeight(), shiftedCopyPaint);
                canvas.restore();
                canvas.save();
                // The second copy moves right by width/3 and up by height/20: (333, −40) for
                // 1000×800 at level 100, again clipped at the canvas top.
                canvas.translate((float)(this.sourceBitmap.getWidth() / 3 * this.shiftLevel / 100), (float)(-this.sourceBitmap.getHeight() / 20 * this.shiftLevel / 100));
                canvas.clipRect(0, this.sourceBitmap.getHeight() / 20 * this.shiftLevel / 100, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight());
                canvas.drawRect(0.0F, 0.0F, (float)this.sourceBitmap.getWidth(), (float)this.sourceBitmap.getHeight(), shiftedCopyPaint);
                canvas.restore();
                canvas.save();
                float centerX = (float)(this.sourceBitmap.getWidth() / 2);
                float centerY = (float)(this.sourceBitmap.getHeight() / 2);
                float radius = (float)(this.sourceBitmap.getWidth() / 2);
                // With null positions the three colors are spaced evenly, so the copy is solid out
                // to half the radius and fades beyond.
                colors = new int[]{Color.WHITE, Color.WHITE, Color.TRANSPARENT};
                radialGradient1 = new RadialGradient(centerX, centerY, radius, colors, (float[])null, TileMode.CLAMP);
                ComposeShader composeShader3 = new ComposeShader(bitmapShader, radialGradient1, Mode.MULTIPLY);
                shiftedCopyPaint.setShader(composeShader3);
                canvas.drawRect(0.0F, 0.0F, (float)this.sourceBitmap.getWidth(), (float)this.sourceBitmap.getHeight(), shiftedCopyPaint);
                canvas.restore();
            }

            // Effect 14 shows a high-contrast grayscale image with a color-tinted rectangle in its
            // middle three fifths.
            if (this.effectType == 14) {
                paint = new Paint();
                ColorMatrix saturationMatrix = new ColorMatrix();
                saturationMatrix.setSaturation(0.0F);
                ColorMatrix contrastMatrix = new ColorMatrix();
                float contrast = 1.5F;
                float translate = -64.0F;
                contrastMatrix.set(new float[]{contrast, 0.0F, 0.0F, 0.0F, translate, 0.0F, contrast, 0.0F, 0.0F, translate, 0.0F, 0.0F, contrast, 0.0F, translate, 0.0F, 0.0F, 0.0F, contrast, 0.0F});
                float[] brightnessValues = new float[]{1.0F, 0.0F, 0.0F, 0.0F, 25.0F, 0.0F, 1.0F, 0.0F, 0.0F, 25.0F, 0.0F, 0.0F, 1.0F, 0.0F, 25.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
                ColorMatrix brightnessMatrix = new ColorMatrix(brightnessValues);
                ColorMatrix combinedMatrix = new ColorMatrix();
                // postConcat applies each matrix after the previous one: desaturate, add 25, then
                // scale by 1.5 and subtract 64. Mid-gray 128 becomes 153 and then 165.5; alpha is
                // also scaled by 1.5 and clamps at 255.
                combinedMatrix.postConcat(saturationMatrix);
                combinedMatrix.postConcat(brightnessMatrix);
                combinedMatrix.postConcat(contrastMatrix);
                paint.setColorFilter(new ColorMatrixColorFilter(combinedMatrix));
                canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, paint);
                // Flag 31 is ALL_SAVE_FLAG. The layer is sized to the bitmap.
                int saveCount = canvas.saveLayer(0.0F, 0.0F, (float)this.sourceBitmap.getWidth(), (float)this.sourceBitmap.getHeight(), null, Canvas.ALL_SAVE_FLAG);
                canvas.save();
                // The clip keeps the region from 1/5 to 4/5 of each side.
                canvas.clipRect(this.sourceBitmap.getWidth() / 5, this.sourceBitmap.getHeight() / 5, this.sourceBitmap.getWidth() * 4 / 5, this.sourceBitmap.getHeight() * 4 / 5);
                canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, paint);
                Paint redPaint = new Paint();
                redPaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FF5722"), Mode.MULTIPLY));
                // Inside the clip, the plain source covers the gray version and then a
                // MULTIPLY-tinted copy is laid over it.
                canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, (Paint)null);
                canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, redPaint);
                canvas.restore();
                canvas.restoreToCount(saveCount);
            }

            // These effects share one recipe: draw the source, decode a texture for the chosen
            // effect, draw a tinted copy of the source, then draw the texture at opacityLevel.
            if (this.effectType == 21 || this.effectType == 22 || this.effectType == 23 || this.effectType == 24 || this.effectType == 25 || this.effectType == 32 || this.effectType == 33 || this.effectType == 34 || this.effectType == 35 || this.effectType == 36 || this.effectType == 37 || this.effectType == 60 || this.effectType == 61 || this.effectType == 62 || this.effectType == 63 || this.effectType == 64 || this.effectType == 65 || this.effectType == 66 || this.effectType == 67 || this.effectType == 68 || this.effectType == 69 || this.effectType == 70 || this.effectType == 71 || this.effectType == 72 || this.effectType == 73) {
                try {
                    canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, (Paint)null);
                    int sourceWidth = this.sourceBitmap.getWidth();
                    int sourceHeight = this.sourceBitmap.getHeight();
                    // Effects 21 to 25 and 60 to 73 stretch their texture straight to the source
                    // size, ignoring its aspect ratio.
                    if (this.effectType == 21) {
                        this.overlayBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.shadow_01);
                        this.overlayBitmap = Bitmap.createScaledBitmap(this.overlayBitmap, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), true);
                    }

                    if (this.effectType == 22) {
                        this.overlayBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.shadow_02);
                        this.overlayBitmap = Bitmap.createScaledBitmap(this.overlayBitmap, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), true);
                    }

                    if (this.effectType == 23) {
                        this.overlayBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.shadow_03);
                        this.overlayBitmap = Bitmap.createScaledBitmap(this.overlayBitmap, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), true);
                    }

                    if (this.effectType == 24) {
                        this.overlayBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.shadow_04);
                        this.overlayBitmap = Bitmap.createScaledBitmap(this.overlayBitmap, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), true);
                    }

                    if (this.effectType == 25) {
                        this.overlayBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.shadow_05);
                        this.overlayBitmap = Bitmap.createScaledBitmap(this.overlayBitmap, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), true);
                    }

                    if (this.effectType == 32) {
                        this.overlayBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.flare_01);
                        // Flare textures are first cropped from their top-left corner to the
                        // source's aspect ratio, so scaling does not distort them: a 1200×1200
                        // flare for a 2000×1000 source is cropped to 1200×600, then scaled to
                        // 2000×1000.
                        if (sourceWidth >= sourceHeight) {
                            this.overlayBitmap = AppPrefsUtils.cropBitmap(this.overlayBitmap, 0, 0, this.overlayBitmap.getWidth(), Math.round((float)this.overlayBitmap.getWidth() / ((float)sourceWidth * 1.0F / (float)sourceHeight)));
                            this.overlayBitmap = Bitmap.createScaledBitmap(this.overlayBitmap, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), true);
                        } else {
                            // Portrait sources crop the flare's width instead: a 1000×2000 source
                            // keeps round(1200 / 2) = 600 columns of a 1200×1200 flare.
                            this.overlayBitmap = AppPrefsUtils.cropBitmap(this.overlayBitmap, 0, 0, Math.round((float)this.overlayBitmap.getHeight() / ((float)sourceHeight * 1.0F / (float)sourceWidth)), this.overlayBitmap.getHeight());
                            this.overlayBitmap = Bitmap.createScaledBitmap(this.overlayBitmap, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), true);
                        }
                    }

                    if (this.effectType == 33) {
                        this.overlayBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.flare_02);
                        if (sourceWidth >= sourceHeight) {
                            this.overlayBitmap = AppPrefsUtils.cropBitmap(this.overlayBitmap, 0, 0, this.overlayBitmap.getWidth(), Math.round((float)this.overlayBitmap.getWidth() / ((float)sourceWidth * 1.0F / (float)sourceHeight)));
                            this.overlayBitmap = Bitmap.createScaledBitmap(this.overlayBitmap, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), true);
                        } else {
                            this.overlayBitmap = AppPrefsUtils.cropBitmap(this.overlayBitmap, 0, 0, Math.round((float)this.overlayBitmap.getHeight() / ((float)sourceHeight * 1.0F / (float)sourceWidth)), this.overlayBitmap.getHeight());
                            this.overlayBitmap = Bitmap.createScaledBitmap(this.overlayBitmap, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), true);
                        }
                    }

                    if (this.effectType == 34) {
                        this.overlayBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.flare_03);
                        if (sourceWidth >= sourceHeight) {
                            this.overlayBitmap = AppPrefsUtils.cropBitmap(this.overlayBitmap, 0, 0, this.overlayBitmap.getWidth(), Math.round((float)this.overlayBitmap.getWidth() / ((float)sourceWidth * 1.0F / (float)sourceHeight)));
                            this.overlayBitmap = Bitmap.createScaledBitmap(this.overlayBitmap, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), true);
                        } else {
                            this.overlayBitmap = AppPrefsUtils.cropBitmap(this.overlayBitmap, 0, 0, Math.round((float)this.overlayBitmap.getHeight() / ((float)sourceHeight * 1.0F / (float)sourceWidth)), this.overlayBitmap.getHeight());
                            this.overlayBitmap = Bitmap.createScaledBitmap(this.overlayBitmap, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), true);
                        }
                    }

                    if (this.effectType == 35) {
                        this.overlayBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.flare_04);
                        if (sourceWidth >= sourceHeight) {
                            this.overlayBitmap = AppPrefsUtils.cropBitmap(this.overlayBitmap, 0, 0, this.overlayBitmap.getWidth(), Math.round((float)this.overlayBitmap.getWidth() / ((float)sourceWidth * 1.0F / (float)sourceHeight)));
                            this.overlayBitmap = Bitmap.createScaledBitmap(this.overlayBitmap, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), true);
                        } else {
                            this.overlayBitmap = AppPrefsUtils.cropBitmap(this.overlayBitmap, 0, 0, Math.round((float)this.overlayBitmap.getHeight() / ((float)sourceHeight * 1.0F / (float)sourceWidth)), this.overlayBitmap.getHeight());
                            this.overlayBitmap = Bitmap.createScaledBitmap(this.overlayBitmap, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), true);
                        }
                    }

                    if (this.effectType == 36) {
                        this.overlayBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.flare_05);
                        if (sourceWidth >= sourceHeight) {
                            this.overlayBitmap = AppPrefsUtils.cropBitmap(this.overlayBitmap, 0, 0, this.overlayBitmap.getWidth(), Math.round((float)this.overlayBitmap.getWidth() / ((float)sourceWidth * 1.0F / (float)sourceHeight)));
                            this.overlayBitmap = Bitmap.createScaledBitmap(this.overlayBitmap, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), true);
                        } else {
                            this.overlayBitmap = AppPrefsUtils.cropBitmap(this.overlayBitmap, 0, 0, Math.round((float)this.overlayBitmap.getHeight() / ((float)sourceHeight * 1.0F / (float)sourceWidth)), this.overlayBitmap.getHeight());
                            this.overlayBitmap = Bitmap.createScaledBitmap(this.overlayBitmap, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), true);
                        }
                    }

                    if (this.effectType == 37) {
                        this.overlayBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.flare_06);
                        if (sourceWidth >= sourceHeight) {
                            this.overlayBitmap = AppPrefsUtils.cropBitmap(this.overlayBitmap, 0, 0, this.overlayBitmap.getWidth(), Math.round((float)this.overlayBitmap.getWidth() / ((float)sourceWidth * 1.0F / (float)sourceHeight)));
                            this.overlayBitmap = Bitmap.createScaledBitmap(this.overlayBitmap, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), true);
                        } else {
                            this.overlayBitmap = AppPrefsUtils.cropBitmap(this.overlayBitmap, 0, 0, Math.round((float)this.overlayBitmap.getHeight() / ((float)sourceHeight * 1.0F / (float)sourceWidth)), this.overlayBitmap.getHeight());
                            this.overlayBitmap = Bitmap.createScaledBitmap(this.overlayBitmap, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), true);
                        }
                    }

                    if (this.effectType == 60) {
                        this.overlayBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.dv_01);
                        this.overlayBitmap = Bitmap.createScaledBitmap(this.overlayBitmap, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), true);
                    }

                    if (this.effectType == 61) {
                        this.overlayBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.dv_02);
                        this.overlayBitmap = Bitmap.createScaledBitmap(this.overlayBitmap, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), true);
                    }

                    if (this.effectType == 62) {
                        this.overlayBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.dv_03);
                        this.overlayBitmap = Bitmap.createScaledBitmap(this.overlayBitmap, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), true);
                    }

                    if (this.effectType == 63) {
                        this.overlayBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.dv_04);
                        this.overlayBitmap = Bitmap.createScaledBitmap(this.overlayBitmap, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), true);
                    }

                    if (this.effectType == 64) {
                        this.overlayBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.dv_05);
                        this.overlayBitmap = Bitmap.createScaledBitmap(this.overlayBitmap, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), true);
                    }

                    if (this.effectType == 65) {
                        this.overlayBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.dv_06);
                        this.overlayBitmap = Bitmap.createScaledBitmap(this.overlayBitmap, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), true);
                    }

                    if (this.effectType == 66) {
                        this.overlayBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.material_01);
                        this.overlayBitmap = Bitmap.createScaledBitmap(this.overlayBitmap, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), true);
                    }

                    if (this.effectType == 67) {
                        this.overlayBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.material_02);
                        this.overlayBitmap = Bitmap.createScaledBitmap(this.overlayBitmap, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), true);
                    }

                    if (this.effectType == 68) {
                        this.overlayBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.material_03);
                        this.overlayBitmap = Bitmap.createScaledBitmap(this.overlayBitmap, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), true);
                    }

                    if (this.effectType == 69) {
                        this.overlayBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.material_04);
                        this.overlayBitmap = Bitmap.createScaledBitmap(this.overlayBitmap, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), true);
                    }

                    if (this.effectType == 70) {
                        this.overlayBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.material_05);
                        this.overlayBitmap = Bitmap.createScaledBitmap(this.overlayBitmap, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), true);
                    }

                    if (this.effectType == 71) {
                        this.overlayBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.material_06);
                        this.overlayBitmap = Bitmap.createScaledBitmap(this.overlayBitmap, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), true);
                    }

                    if (this.effectType == 72) {
                        this.overlayBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.material_07);
                        this.overlayBitmap = Bitmap.createScaledBitmap(this.overlayBitmap, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), true);
                    }

                    if (this.effectType == 73) {
                        this.overlayBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.material_08);
                        this.overlayBitmap = Bitmap.createScaledBitmap(this.overlayBitmap, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), true);
                    }

                    this.overlayPaint = new Paint();
                    // Tint strength is the distance from 50: fadeLevel 60 gives alpha 10 × 255 /
                    // 100 = 25 with the warm tint, 30 gives 51 with the cool tint, and 50 gives no
                    // visible tint.
                    this.overlayPaint.setAlpha(Math.abs(50 - this.fadeLevel) * 255 / 100);
                    if (this.fadeLevel > 50) {
                        this.overlayPaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FFAA00"), Mode.MULTIPLY));
                    } else {
                        this.overlayPaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#b8c8e9"), Mode.MULTIPLY));
                    }

                    canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, this.overlayPaint);
                    this.overlayPaint = new Paint();
                    // opacityLevel is a percentage: 100 gives 255 and 40 gives 102.
                    this.overlayPaint.setAlpha(this.opacityLevel * 255 / 100);
                    canvas.drawBitmap(this.overlayBitmap, 0.0F, 0.0F, this.overlayPaint);
                } catch (OutOfMemoryError | Exception ignored) {

                }
            }

            // Effects 26 to 28 project a smaller scaled texture onto the source and then cover the
            // area around the bitmap with black bars.
            if (this.effectType == 26 || this.effectType == 27 || this.effectType == 28) {
                try {
                    // Decoded for all three effects but drawn only for effect 28.
                    Bitmap topBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.projection_03_1);
                    canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, (Paint)null);
                    this.overlayPaint = new Paint();
                    // The tint's alpha comes from fadeLevel as a percentage; effect 27 overrides
                    // it to 255 and brightens instead.
                    this.overlayPaint.setAlpha(this.fadeLevel * 255 / 100);
                    if (this.effectType == 26) {
                        this.overlayPaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FFAA00"), Mode.MULTIPLY));
                        this.overlayBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.projection_01);
                    }

                    if (this.effectType == 27) {
                        // Integer arithmetic: fadeLevel 60 adds 5 to each RGB channel, and 0
                        // subtracts 25.
                        float transfer = (float)(this.fadeLevel / 2 - 25);
                        float[] matrix = new float[]{1.0F, 0.0F, 0.0F, 0.0F, transfer, 0.0F, 1.0F, 0.0F, 0.0F, transfer, 0.0F, 0.0F, 1.0F, 0.0F, transfer, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
                        ColorMatrix colorMatrix = new ColorMatrix(matrix);
                        this.overlayPaint.setAlpha(255);
                        this.overlayPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                        this.overlayBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.projection_02);
                    }

                    if (this.effectType == 28) {
                        this.overlayPaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#b8c8e9"), Mode.MULTIPLY));
                        topBitmap = Bitmap.createScaledBitmap(topBitmap, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), true);
                        this.overlayBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.projection_03);
                    }

                    // Rescaling to the texture's own size keeps its native dimensions; the canvas
                    // scale below sets its final size.
                    this.overlayBitmap = Bitmap.createScaledBitmap(this.overlayBitmap, this.overlayBitmap.getWidth(), this.overlayBitmap.getHeight(), true);
                    canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, this.overlayPaint);
                    this.overlayPaint = new Paint();
                    this.overlayPaint.setAlpha(this.opacityLevel * 255 / 100);
                    if (this.effectType == 28) {
                        canvas.drawBitmap(topBitmap, 0.0F, 0.0F, this.overlayPaint);
                    }

                    canvas.save();
                    // Example with a 1000×1000 texture on a 2000×1000 source, projectionScale 8
                    // and offsetX 60: ((240 + 2000) / 2) × (50 − 60) / 50 = −224 pixels, so
                    // offsets above 50 move the texture left or up.
                    canvas.translate(((float)(this.overlayBitmap.getWidth() * this.projectionScale * 3) / 100.0F + (float)this.sourceBitmap.getWidth()) / 2.0F * (float)(50 - this.projectionOffsetX) / 50.0F, ((float)(this.overlayBitmap.getHeight() * this.projectionScale * 3) / 100.0F + (float)this.sourceBitmap.getHeight()) / 2.0F * (float)(50 - this.projectionOffsetY) / 50.0F);
                    // projectionScale × 3 percent: the default 8 shrinks the texture to 0.24 about
                    // the bitmap center.
                    canvas.scale((float)(this.projectionScale * 3) / 100.0F, (float)(this.projectionScale * 3) / 100.0F, (float)(this.sourceBitmap.getWidth() / 2), (float)(this.sourceBitmap.getHeight() / 2));
                    canvas.drawBitmap(this.overlayBitmap, (float)(this.sourceBitmap.getWidth() / 2 - this.overlayBitmap.getWidth() / 2), (float)(this.sourceBitmap.getHeight() / 2 - this.overlayBitmap.getHeight() / 2), this.overlayPaint);
                    canvas.restore();
                    // Bars as wide as the scaled texture, 240 pixels in the example, sit left of x
                    // = 0 and right of the bitmap; the next pair covers above and below, hiding
                    // projected pixels outside the image.
                    Bitmap bitmap = Bitmap.createBitmap(this.overlayBitmap.getWidth() * this.projectionScale * 3 / 100, this.sourceBitmap.getHeight(), Config.ARGB_8888);
                    bitmap.eraseColor(Color.parseColor("#000000"));
                    canvas.drawBitmap(bitmap, (float)(-this.overlayBitmap.getWidth() * this.projectionScale * 3) / 100.0F, 0.0F, (Paint)null);
                    canvas.drawBitmap(bitmap, (float)this.sourceBitmap.getWidth(), 0.0F, (Paint)null);
                    bitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.overlayBitmap.getHeight() * this.projectionScale * 3 / 100, Config.ARGB_8888);
                    bitmap.eraseColor(Color.parseColor("#000000"));
                    canvas.drawBitmap(bitmap, 0.0F, (float)(-this.overlayBitmap.getHeight() * this.projectionScale * 3) / 100.0F, (Paint)null);
                    canvas.drawBitmap(bitmap, 0.0F, (float)this.sourceBitmap.getHeight(), (Paint)null);
                } catch (Exception ignored) {

                }
            }

            // Effect 31 draws the photo with a scene-dependent filter inside a layer, optionally
            // screens a noise texture over it, and then draws every sprite.
            if (this.effectType == 31) {
                int mSaveCount = canvas.saveLayer(0.0F, 0.0F, (float)this.sourceBitmap.getWidth(), (float)this.sourceBitmap.getHeight(), this.layerPaint, Canvas.ALL_SAVE_FLAG);
                canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, (Paint)null);
                // Adds glowLevel / 2 − 25 to each RGB channel: the default 5 gives −23 and
                // darkens, 50 gives 0, and 100 gives +25.
                scaleFactor = new float[]{1.0F, 0.0F, 0.0F, 0.0F, (float)(this.glowLevel / 2 - 25), 0.0F, 1.0F, 0.0F, 0.0F, (float)(this.glowLevel / 2 - 25), 0.0F, 0.0F, 1.0F, 0.0F, (float)(this.glowLevel / 2 - 25), 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
                ColorMatrix colorMatrix = new ColorMatrix(scaleFactor);
                Paint photoPaint = new Paint();
                Paint spritePaint = new Paint();
                if (this.sceneType == 1 || this.sceneType == 2) {
                    photoPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                }

                if (this.sceneType == 1) {
                    // spriteOpacity as a percentage: 70 gives alpha 178.
                    spritePaint.setAlpha(this.spriteOpacity * 255 / 100);
                }

                if (this.sceneType == 2) {
                    // Scene 2 fixes the sprite alpha at 127 and raises saturation to spriteOpacity
                    // / 5, which is 14 for the default 70.
                    spritePaint.setAlpha(127);
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation((float)this.spriteOpacity / 5.0F);
                    spritePaint.setColorFilter(new ColorMatrixColorFilter(matrix));
                }

                if (this.sceneType == 3) {
                    ColorMatrix matrix2 = new ColorMatrix();
                    ColorMatrix glowSaturation = new ColorMatrix();
                    matrix2.setSaturation((float)this.spriteOpacity / 20.0F);
                    // Scene 3 saturates the photo by (glowLevel / 2 + 50) / 50: the default 5
                    // gives 52 / 50 = 1.04.
                    glowSaturation.setSaturation((float)(this.glowLevel / 2 + 50) / 50.0F);
                    spritePaint.setAlpha(this.spriteOpacity * 255 / 100);
                    photoPaint.setColorFilter(new ColorMatrixColorFilter(glowSaturation));
                }

                if (this.sceneType == 5) {
                    spritePaint.setAlpha(this.spriteOpacity * 255 / 100);
                    ColorMatrix matrix = new ColorMatrix();
                    // Scene 5 warms the photo by adding glowLevel × 15 / 100 to red and glowLevel
                    // × 5 / 100 to green: glowLevel 40 adds 6 and 2, while the default 5 adds 0 to
                    // both.
                    matrix.set(new float[]{1.0F, 0.0F, 0.0F, 0.0F, (float)(this.glowLevel * 15 / 100), 0.0F, 1.0F, 0.0F, 0.0F, (float)(this.glowLevel * 5 / 100), 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F});
                    photoPaint.setFilterBitmap(true);
                    photoPaint.setColorFilter(new ColorMatrixColorFilter(matrix));
                }

                if (this.sceneType == 6 || this.sceneType == 7) {
                    spritePaint.setAlpha(this.spriteOpacity * 255 / 100);
                    ColorMatrix matrix3 = new ColorMatrix();
                    // Scenes 6 and 7 saturate sprites by glowLevel / 5 + 1, which is 2.0 for the
                    // default 5.
                    matrix3.setSaturation((float)(this.glowLevel / 5) + 1.0F);
                    spritePaint.setColorFilter(new ColorMatrixColorFilter(matrix3));
                }

                // The filtered photo is drawn over the plain copy inside the same layer, so the
                // filter's effect is what shows.
                canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, photoPaint);
                Iterator<StringRes> spriteIterator;
                if (this.sceneType == 4) {
                    spritePaint.setAlpha(this.spriteOpacity * 255 / 100);
                    Paint multyPaint = new Paint();
                    multyPaint.setAlpha(this.glowLevel * 255 / 100);
                    ColorMatrix desaturation = new ColorMatrix();
                    desaturation.setSaturation(0.0F);
                    multyPaint.setColorFilter(new ColorMatrixColorFilter(desaturation));
                    multyPaint.setXfermode(new PorterDuffXfermode(Mode.SCREEN));
                    // Scene 4 decodes a noise texture on every draw, stretches it to the source,
                    // desaturates it and screens it at glowLevel percent alpha.
                    canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), ResourceIds.zaodian), this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), true), 0.0F, 0.0F, multyPaint);
                }

                canvas.save();
                spriteIterator = this.sprites.iterator();

                while(spriteIterator.hasNext()) {
                    StringRes sprite = spriteIterator.next();
                    canvas.save();
                    // Each sprite is drawn offset by its half size from its center, as given by
                    // the StringRes getters, using the scene's spritePaint.
                    canvas.drawBitmap(sprite.getBitmap(), (float)(sprite.getCenterX() - sprite.getHalfSize()), (float)(sprite.getCenterY() - sprite.getHalfSize()), spritePaint);
                    canvas.restore();
                }

                canvas.restore();
                // Restoring to the saved count composites the layer onto the canvas.
                canvas.restoreToCount(mSaveCount);
            }

            // Effect 41 draws the source, then nine progressively enlarged, clipped, faint blurred
            // copies toward the center, then a vignette or hard circle.
            if (this.effectType == 41) {
                this.loopIndex = 1;
                canvas.save();
                canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, (Paint)null);
                canvas.restore();
                this.blurredBitmap = blurBitmap(this.getContext(), this.sourceBitmap, 1.0F, 1.0F);
                if (this.threshold != 1000.0F) {
                    while(this.loopIndex < 10) {
                        canvas.save();
                        // Each ghost scales by loopIndex / threshold + 1 about the center:
                        // threshold 80 grows from 1.0125 to 1.1125 over ghosts 1 to 9.
                        canvas.scale((float)this.loopIndex / this.threshold + 1.0F, (float)this.loopIndex / this.threshold + 1.0F, (float)(this.blurredBitmap.getWidth() / 2), (float)(this.blurredBitmap.getHeight() / 2));
                        // The inset of width × loopIndex / threshold / 2 on each side trims each
                        // enlarged ghost, for example 90 pixels for ghost 9 of a 1600-pixel width
                        // at threshold 80.
                        canvas.clipRect((float)(this.sourceBitmap.getWidth() * this.loopIndex) / this.threshold / 2.0F, (float)(this.sourceBitmap.getHeight() * this.loopIndex) / this.threshold / 2.0F, (float)this.sourceBitmap.getWidth() - (float)(this.sourceBitmap.getWidth() * this.loopIndex) / this.threshold / 2.0F, (float)this.sourceBitmap.getHeight() - (float)(this.sourceBitmap.getHeight() * this.loopIndex) / this.threshold / 2.0F);
                        canvas.drawBitmap(this.blurredBitmap, 0.0F, 0.0F, this.blurPaint);
                        canvas.restore();
                        ++this.loopIndex;
                    }
                }

                Paint postEffectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                BitmapShader bitmapShader = new BitmapShader(this.sourceBitmap, TileMode.CLAMP, TileMode.CLAMP);
                // Radius = side/8 + side/8 × radiusStep/15: an 800-pixel width at the default 20
                // gives 100 + 133 = 233. Three evenly spaced colors keep the center solid out to
                // half the radius.
                RadialGradient radialGradient5 = new RadialGradient((float)(this.sourceBitmap.getWidth() / 2), (float)(this.sourceBitmap.getHeight() / 2), (float)(this.sourceBitmap.getWidth() / 8 + this.sourceBitmap.getWidth() / 8 * this.radiusStep / 15), new int[]{Color.WHITE, Color.WHITE, Color.TRANSPARENT}, (float[])null, TileMode.CLAMP);
                RadialGradient radialGradient6 = new RadialGradient((float)(this.sourceBitmap.getWidth() / 2), (float)(this.sourceBitmap.getHeight() / 2), (float)(this.sourceBitmap.getHeight() / 8 + this.sourceBitmap.getHeight() / 8 * this.radiusStep / 15), new int[]{Color.WHITE, Color.WHITE, Color.TRANSPARENT}, (float[])null, TileMode.CLAMP);
                ComposeShader composeShader3 = new ComposeShader(bitmapShader, radialGradient5, Mode.MULTIPLY);
                ComposeShader composeShader4 = new ComposeShader(bitmapShader, radialGradient6, Mode.MULTIPLY);
                // The gradient covers all values other than 1 and 100, and the longer side selects
                // which gradient is used.
                if (this.radiusStep != 1 && this.radiusStep != 100) {
                    if (this.sourceBitmap.getWidth() > this.sourceBitmap.getHeight()) {
                        postEffectPaint.setShader(composeShader3);
                    } else {
                        postEffectPaint.setShader(composeShader4);
                    }

                    canvas.drawRect(0.0F, 0.0F, (float)this.sourceBitmap.getWidth(), (float)this.sourceBitmap.getHeight(), postEffectPaint);
                } else {
                    canvas.save();
                    Path clipPath = new Path();
                    // A zero radius clips everything away, so at 1 only the source and ghosts
                    // remain.
                    if (this.radiusStep == 1) {
                        clipPath.addCircle((float)(this.sourceBitmap.getWidth() / 2), (float)(this.sourceBitmap.getHeight() / 2), 0.0F, Direction.CW);
                    } else if (this.radiusStep == 100) {
                        if (this.sourceBitmap.getWidth() > this.sourceBitmap.getHeight()) {
                            clipPath.addCircle((float)(this.sourceBitmap.getWidth() / 2), (float)(this.sourceBitmap.getHeight() / 2), (float)this.sourceBitmap.getWidth(), Direction.CW);
                        } else {
                            clipPath.addCircle((float)(this.sourceBitmap.getWidth() / 2), (float)(this.sourceBitmap.getHeight() / 2), (float)this.sourceBitmap.getHeight(), Direction.CW);
                        }
                    }

                    if (VERSION.SDK_INT >= VERSION_CODES.P) {
                        canvas.clipPath(clipPath);
                    } else {
                        canvas.clipPath(clipPath, Op.REPLACE);
                    }

                    canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, this.maskPaint);
                    canvas.restore();
                }
            }

            // Effect 42 draws the source, then 39 faint copies spread sideways to suggest camera
            // shake.
            if (this.effectType == 42) {
                this.loopIndex = 1;
                canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, (Paint)null);
                this.blurredBitmap = blurBitmap(this.getContext(), this.sourceBitmap, 1.0F, 1.0F);

                while(this.loopIndex < 40) {
                    // Alpha fades with distance: shakeAlpha 85 gives 8 for ghost 1, 4 for ghost 20
                    // and 0 for ghost 39.
                    this.faintPaint.setAlpha((10 - this.loopIndex / 4) * this.shakeAlpha / 100);
                    if (this.shakeDistance > 0) {
                        canvas.save();
                        // The default shakeDistance 20 spaces ghosts 2 pixels apart, reaching 78
                        // pixels on each side.
                        canvas.translate((float)(this.loopIndex * this.shakeDistance / 10), 0.0F);
                        canvas.drawBitmap(this.blurredBitmap, 0.0F, 0.0F, this.faintPaint);
                        canvas.restore();
                        canvas.save();
                        canvas.translate((float)(-this.loopIndex * this.shakeDistance / 10), 0.0F);
                        canvas.drawBitmap(this.blurredBitmap, 0.0F, 0.0F, this.faintPaint);
                        canvas.restore();
                    } else {
                        // At zero or negative distance, sharp copies of the source go in one
                        // direction at loopIndex × distance / 15; at 0 they all stack on the
                        // source.
                        canvas.save();
                        canvas.translate((float)(this.loopIndex * this.shakeDistance / 15), 0.0F);
                        canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, this.faintPaint);
                        canvas.restore();
                    }

                    ++this.loopIndex;
                }
            }

            // Effect 43 draws a blurred image with a brightened blurred copy on top, over the
            // sharp source.
            if (this.effectType == 43) {
                canvas.save();
                canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, (Paint)null);
                canvas.restore();
                if (this.scaleLevel < 9) {
                    // The clamp writes back to the field, so any value below 9 is stored as 8.
                    this.scaleLevel = 8;
                }

                // Radius is scaleLevel / 8 with integer division: 8 gives 1 and 40 gives 5. From
                // 208 up the radius exceeds 25 and blurBitmap returns the sharp source.
                this.blurredBitmap = blurBitmap(this.getContext(), this.sourceBitmap, (float)(this.scaleLevel / 8), 1.0F);
                // Adds shadowLevel / 2 to each RGB channel: the default 35 adds 17.
                float[] shadowValues = new float[]{1.0F, 0.0F, 0.0F, 0.0F, (float)(this.shadowLevel / 2), 0.0F, 1.0F, 0.0F, 0.0F, (float)(this.shadowLevel / 2), 0.0F, 0.0F, 1.0F, 0.0F, (float)(this.shadowLevel / 2), 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
                ColorMatrix shadowMatrix = new ColorMatrix(shadowValues);
                Paint shadowPaint = new Paint();
                shadowPaint.setColorFilter(new ColorMatrixColorFilter(shadowMatrix));
                int shadowSave = canvas.saveLayer(0.0F, 0.0F, (float)this.sourceBitmap.getWidth(), (float)this.sourceBitmap.getHeight(), this.layerPaint, Canvas.ALL_SAVE_FLAG);
                canvas.drawBitmap(this.blurredBitmap, 0.0F, 0.0F, (Paint)null);
                canvas.drawBitmap(this.blurredBitmap, 0.0F, 0.0F, shadowPaint);
                canvas.restoreToCount(shadowSave);
            }

            // Effect 51 draws the source, a screen-tinted inner crop, and two tinted, edge-faded
            // copies shifted in opposite directions, all inside one layer.
            if (this.effectType == 51) {
                int mSaveCount = canvas.saveLayer(0.0F, 0.0F, (float)this.sourceBitmap.getWidth(), (float)this.sourceBitmap.getHeight(), this.layerPaint, Canvas.ALL_SAVE_FLAG);
                canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, (Paint)null);
                canvas.save();
                // Insets scale like the copy offsets: shiftXPercent 10 on a 1600-pixel width trims
                // 20 pixels per side, and the default shiftYPercent 0 trims nothing vertically.
                canvas.clipRect(this.sourceBitmap.getWidth() / 16 * Math.abs(this.shiftXPercent) / 50, this.sourceBitmap.getHeight() / 16 * Math.abs(this.shiftYPercent) / 50, this.sourceBitmap.getWidth() - this.sourceBitmap.getWidth() / 16 * Math.abs(this.shiftXPercent) / 50, this.sourceBitmap.getHeight() - this.sourceBitmap.getHeight() / 16 * Math.abs(this.shiftYPercent) / 50);
                canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, this.screenPaint);
                canvas.restore();
                BitmapShader bitmapShader = new BitmapShader(this.sourceBitmap, TileMode.CLAMP, TileMode.CLAMP);
                RadialGradient radialGradient7 = new RadialGradient((float)(this.sourceBitmap.getWidth() / 2), (float)(this.sourceBitmap.getHeight() / 2), (float)(this.sourceBitmap.getWidth() / 2), new int[]{Color.WHITE, Color.WHITE, Color.WHITE, Color.TRANSPARENT}, (float[])null, TileMode.CLAMP);
                ComposeShader composeShader5 = new ComposeShader(bitmapShader, radialGradient7, Mode.MULTIPLY);
                this.shaderPaintA.setShader(composeShader5);
                this.shaderPaintB.setShader(composeShader5);
                // The two copies move by equal and opposite amounts, ±20 pixels horizontally in
                // the example, giving a color fringe.
                canvas.drawBitmap(this.sourceBitmap, (float)(this.sourceBitmap.getWidth() / 16 * this.shiftXPercent / 50), (float)(this.sourceBitmap.getHeight() / 16 * this.shiftYPercent / 50), this.shaderPaintA);
                canvas.drawBitmap(this.sourceBitmap, (float)(-this.sourceBitmap.getWidth() / 16 * this.shiftXPercent / 50), (float)(-this.sourceBitmap.getHeight() / 16 * this.shiftYPercent / 50), this.shaderPaintB);
                canvas.restoreToCount(mSaveCount);
            }

            // Effect 54 shows a high-contrast gray image with a moved, rotated rectangular window
            // that reveals a tinted, partly transparent colored copy.
            if (this.effectType == 54) {
                Paint adjustPaint = new Paint();
                ColorMatrix grayscaleMatrix = new ColorMatrix();
                grayscaleMatrix.setSaturation(0.0F);
                ColorMatrix contrastMatrix = new ColorMatrix();
                float contrast = 1.5F;
                float translate = -64.0F;
                contrastMatrix.set(new float[]{contrast, 0.0F, 0.0F, 0.0F, translate, 0.0F, contrast, 0.0F, 0.0F, translate, 0.0F, 0.0F, contrast, 0.0F, translate, 0.0F, 0.0F, 0.0F, contrast, 0.0F});
                float[] brightnessValues = new float[]{1.0F, 0.0F, 0.0F, 0.0F, (float)this.lightValue, 0.0F, 1.0F, 0.0F, 0.0F, (float)this.lightValue, 0.0F, 0.0F, 1.0F, 0.0F, (float)this.lightValue, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
                ColorMatrix brightnessMatrix = new ColorMatrix(brightnessValues);
                ColorMatrix combinedMatrix = new ColorMatrix();
                combinedMatrix.postConcat(grayscaleMatrix);
                combinedMatrix.postConcat(brightnessMatrix);
                combinedMatrix.postConcat(contrastMatrix);
                adjustPaint.setColorFilter(new ColorMatrixColorFilter(combinedMatrix));
                // Grayscale, then add lightValue, then contrast 1.5 with −64, in the order the
                // matrices were concatenated.
                canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, adjustPaint);
                Paint overlayPaint = new Paint();
                overlayPaint.setXfermode(new PorterDuffXfermode(Mode.MULTIPLY));
                overlayPaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FB683A"), Mode.MULTIPLY));
                canvas.save();
                canvas.translate((float)AppHelpers.intScaledDifference(this.slideOffsetX, 50, this.sourceBitmap.getWidth(), 50), (float)AppHelpers.intScaledDifference(this.slideOffsetY, 50, this.sourceBitmap.getHeight(), 50));
                // rotateLevel 100 gives −90 degrees about the bitmap center, which turns the
                // window.
                canvas.rotate((float)(this.rotateLevel * -90 / 100), (float)(this.sourceBitmap.getWidth() / 2), (float)(this.sourceBitmap.getHeight() / 2));
                // The window is width/2 × slideLevel/50 wide and 1.5 times that tall, centered:
                // for 1000×1500 at level 50 it spans x 250 to 750 and y 375 to 1125.
                canvas.clipRect((this.sourceBitmap.getWidth() - this.sourceBitmap.getWidth() * 2 / 4 * this.slideLevel / 50) / 2, (this.sourceBitmap.getHeight() - this.sourceBitmap.getWidth() * 2 / 4 * this.slideLevel / 50 * 3 / 2) / 2, (this.sourceBitmap.getWidth() - this.sourceBitmap.getWidth() * 2 / 4 * this.slideLevel / 50) / 2 + this.sourceBitmap.getWidth() * 2 / 4 * this.slideLevel / 50, (this.sourceBitmap.getHeight() - this.sourceBitmap.getWidth() * 2 / 4 * this.slideLevel / 50 * 3 / 2) / 2 + this.sourceBitmap.getWidth() * 2 / 4 * this.slideLevel / 50 * 3 / 2);
                canvas.save();
                // The inner transform translates by the helper's value for the negated size and
                // rotates by the opposite angle, so the image inside the window is redrawn under
                // the reverse of the window's own transform.
                canvas.translate((float)AppHelpers.intScaledDifference(this.slideOffsetX, 50, -this.sourceBitmap.getWidth(), 50), (float)AppHelpers.intScaledDifference(this.slideOffsetY, 50, -this.sourceBitmap.getHeight(), 50));
                canvas.rotate((float)(this.rotateLevel * 90 / 100), (float)(this.sourceBitmap.getWidth() / 2 + AppHelpers.intScaledDifference(this.slideOffsetX, 50, this.sourceBitmap.getWidth(), 50)), (float)(this.sourceBitmap.getHeight() / 2 + AppHelpers.intScaledDifference(this.slideOffsetY, 50, this.sourceBitmap.getHeight(), 50)));
                canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, (Paint)null);
                // A MULTIPLY tint over the plain copy colors the window's content.
                canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, overlayPaint);
                canvas.restore();
                canvas.save();
                canvas.translate((float)AppHelpers.intScaledDifference(this.slideOffsetX, 50, -this.sourceBitmap.getWidth(), 50), (float)AppHelpers.intScaledDifference(this.slideOffsetY, 50, -this.sourceBitmap.getHeight(), 50));
                canvas.rotate((float)(this.rotateLevel * 90 / 100), (float)(this.sourceBitmap.getWidth() / 2 + AppHelpers.intScaledDifference(this.slideOffsetX, 50, this.sourceBitmap.getWidth(), 50)), (float)(this.sourceBitmap.getHeight() / 2 + AppHelpers.intScaledDifference(this.slideOffsetY, 50, this.sourceBitmap.getHeight(), 50)));
                Paint alphaPaint = new Paint();
                // A base alpha of 51 plus a part derived from sheenAlpha by
                // AppHelpers.intScaledDifference sets how strongly the untinted copy shows
                // through.
                alphaPaint.setAlpha(51 + AppHelpers.intScaledDifference(100, this.sheenAlpha, 204, 100));
                canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, alphaPaint);
                canvas.restore();
                canvas.restore();
            }

            // Effect 55 shows a high-contrast gray image with a circular window in which a
            // hue-tinted and a partly transparent copy are laid over the gray version.
            if (this.effectType == 55) {
                Paint adjustPaint = new Paint();
                ColorMatrix grayscaleMatrix = new ColorMatrix();
                grayscaleMatrix.setSaturation(0.0F);
                ColorMatrix contrastMatrix = new ColorMatrix();
                float contrast = 1.5F;
                float translate = -64.0F;
                contrastMatrix.set(new float[]{contrast, 0.0F, 0.0F, 0.0F, translate, 0.0F, contrast, 0.0F, 0.0F, translate, 0.0F, 0.0F, contrast, 0.0F, translate, 0.0F, 0.0F, 0.0F, contrast, 0.0F});
                float[] brightnessValues = new float[]{1.0F, 0.0F, 0.0F, 0.0F, (float)this.lightValue, 0.0F, 1.0F, 0.0F, 0.0F, (float)this.lightValue, 0.0F, 0.0F, 1.0F, 0.0F, (float)this.lightValue, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
                ColorMatrix brightnessMatrix = new ColorMatrix(brightnessValues);
                ColorMatrix combinedMatrix = new ColorMatrix();
                combinedMatrix.postConcat(grayscaleMatrix);
                combinedMatrix.postConcat(brightnessMatrix);
                combinedMatrix.postConcat(contrastMatrix);
                adjustPaint.setColorFilter(new ColorMatrixColorFilter(combinedMatrix));
                canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, adjustPaint);
                canvas.save();
                Path clipPath = new Path();
                if (this.sourceBitmap.getWidth() < this.sourceBitmap.getHeight()) {
                    // Radius is half the shorter side × circleSize / 100: a 1000-pixel-wide
                    // portrait at the default 75 gives 375.
                    clipPath.addCircle((float)(this.sourceBitmap.getWidth() / 2 + AppHelpers.intScaledDifference(this.circleOffsetX, 50, this.sourceBitmap.getWidth(), 50)), (float)(this.sourceBitmap.getHeight() / 2 + AppHelpers.intScaledDifference(this.circleOffsetY, 50, this.sourceBitmap.getHeight(), 50)), (float)(this.sourceBitmap.getWidth() / 2 * this.circleSize / 100 + 0), Direction.CW);
                } else {
                    clipPath.addCircle((float)(this.sourceBitmap.getWidth() / 2 + AppHelpers.intScaledDifference(this.circleOffsetX, 50, this.sourceBitmap.getWidth(), 50)), (float)(this.sourceBitmap.getHeight() / 2 + AppHelpers.intScaledDifference(this.circleOffsetY, 50, this.sourceBitmap.getHeight(), 50)), (float)(this.sourceBitmap.getHeight() / 2 * this.circleSize / 100 + 0), Direction.CW);
                }

                // circleSize 0 skips clipping, so the window's layers cover the whole bitmap.
                if (VERSION.SDK_INT >= VERSION_CODES.P && this.circleSize != 0) {
                    canvas.clipPath(clipPath);
                } else if (this.circleSize != 0) {
                    canvas.clipPath(clipPath, Op.REPLACE);
                }

                canvas.translate((float)AppHelpers.intScaledDifference(this.circleOffsetX, 50, this.sourceBitmap.getWidth(), 50), (float)AppHelpers.intScaledDifference(this.circleOffsetY, 50, this.sourceBitmap.getHeight(), 50));
                canvas.save();
                canvas.translate((float)AppHelpers.intScaledDifference(this.circleOffsetX, 50, -this.sourceBitmap.getWidth(), 50), (float)AppHelpers.intScaledDifference(this.circleOffsetY, 50, -this.sourceBitmap.getHeight(), 50));
                canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, adjustPaint);
                Paint overlayPaint = new Paint();
                overlayPaint.setXfermode(new PorterDuffXfermode(Mode.MULTIPLY));
                float[] hueMatrixValues;
                // Three ranges blend between channels with a fixed +10 offset: hueLevel 0 scales
                // blue by 30 and zeroes red and green, 45 scales red and green by 15 each, and 75
                // scales red and blue by 15 each. Values outside 0 to 90 leave the paint without a
                // color filter.
                if (this.hueLevel >= 0 && this.hueLevel <= 30) {
                    hueMatrixValues = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 10.0F, 0.0F, (float)this.hueLevel, 0.0F, 0.0F, 10.0F, 0.0F, 0.0F, (float)(30 - this.hueLevel), 0.0F, 10.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
                    ColorMatrix hueMatrix = new ColorMatrix(hueMatrixValues);
                    overlayPaint.setColorFilter(new ColorMatrixColorFilter(hueMatrix));
                } else if (this.hueLevel > 30 && this.hueLevel <= 60) {
                    hueMatrixValues = new float[]{(float)(this.hueLevel - 30), 0.0F, 0.0F, 0.0F, 10.0F, 0.0F, (float)(60 - this.hueLevel), 0.0F, 0.0F, 10.0F, 0.0F, 0.0F, 0.0F, 0.0F, 10.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
                    ColorMatrix hueMatrix = new ColorMatrix(hueMatrixValues);
                    overlayPaint.setColorFilter(new ColorMatrixColorFilter(hueMatrix));
                } else if (this.hueLevel > 60 && this.hueLevel <= 90) {
                    hueMatrixValues = new float[]{(float)(90 - this.hueLevel), 0.0F, 0.0F, 0.0F, 10.0F, 0.0F, 0.0F, 0.0F, 0.0F, 10.0F, 0.0F, 0.0F, (float)(this.hueLevel - 60), 0.0F, 10.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
                    ColorMatrix hueMatrix = new ColorMatrix(hueMatrixValues);
                    overlayPaint.setColorFilter(new ColorMatrixColorFilter(hueMatrix));
                }

                canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, overlayPaint);
                canvas.restore();
                canvas.save();
                canvas.translate((float)AppHelpers.intScaledDifference(this.circleOffsetX, 50, -this.sourceBitmap.getWidth(), 50), (float)AppHelpers.intScaledDifference(this.circleOffsetY, 50, -this.sourceBitmap.getHeight(), 50));
                Paint alphaPaint = new Paint();
                alphaPaint.setAlpha(51 + AppHelpers.intScaledDifference(100, this.ghostAlpha, 204, 100));
                canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, alphaPaint);
                canvas.restore();
                canvas.restore();
            }

            // Effect 56 shows a high-contrast gray image with two rectangular windows, each
            // holding a differently tinted and a partly transparent copy of the source.
            if (this.effectType == 56) {
                Paint adjustPaint = new Paint();
                ColorMatrix grayscaleMatrix = new ColorMatrix();
                grayscaleMatrix.setSaturation(0.0F);
                ColorMatrix contrastMatrix = new ColorMatrix();
                float contrast = 1.5F;
                float translate = -64.0F;
                contrastMatrix.set(new float[]{contrast, 0.0F, 0.0F, 0.0F, translate, 0.0F, contrast, 0.0F, 0.0F, translate, 0.0F, 0.0F, contrast, 0.0F, translate, 0.0F, 0.0F, 0.0F, contrast, 0.0F});
                float[] brightnessValues = new float[]{1.0F, 0.0F, 0.0F, 0.0F, (float)this.lightValue, 0.0F, 1.0F, 0.0F, 0.0F, (float)this.lightValue, 0.0F, 0.0F, 1.0F, 0.0F, (float)this.lightValue, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
                ColorMatrix brightnessMatrix = new ColorMatrix(brightnessValues);
                ColorMatrix combinedMatrix = new ColorMatrix();
                combinedMatrix.postConcat(grayscaleMatrix);
                combinedMatrix.postConcat(brightnessMatrix);
                combinedMatrix.postConcat(contrastMatrix);
                adjustPaint.setColorFilter(new ColorMatrixColorFilter(combinedMatrix));
                canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, adjustPaint);
                Paint overlayPaint = new Paint();
                overlayPaint.setXfermode(new PorterDuffXfermode(Mode.MULTIPLY));
                overlayPaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#E13737"), Mode.MULTIPLY));
                canvas.save();
                if (this.waveLevel > 75) {
                    // Vertical placement depends on which side of 75 waveLevel falls: at the
                    // default 50 on a 1000×1000 bitmap, the horizontal term is 250 × 0 / 50 = 0
                    // and the vertical term is 250 × 25 / 25 = 250.
                    canvas.translate((float)(AppHelpers.intScaledDifference(this.splitOffsetX, 50, this.sourceBitmap.getWidth(), 50) + this.sourceBitmap.getWidth() / 4 * Math.abs(50 - this.waveLevel) / 50), (float)(AppHelpers.intScaledDifference(this.splitOffsetY, 50, this.sourceBitmap.getHeight(), 50) + this.sourceBitmap.getHeight() / 4 * Math.abs(125 - this.waveLevel) / 25));
                } else {
                    canvas.translate((float)(AppHelpers.intScaledDifference(this.splitOffsetX, 50, this.sourceBitmap.getWidth(), 50) + this.sourceBitmap.getWidth() / 4 * Math.abs(50 - this.waveLevel) / 50), (float)(AppHelpers.intScaledDifference(this.splitOffsetY, 50, this.sourceBitmap.getHeight(), 50) + this.sourceBitmap.getHeight() / 4 * Math.abs(25 - this.waveLevel) / 25));
                }

                // Before translation, for a 1000×1000 bitmap at splitLevel 50, this rectangle
                // spans x 0 to 750 and y 0 to 700.
                canvas.clipRect(this.sourceBitmap.getWidth() * 2 / 4 * 3 / 2 / 2 - this.sourceBitmap.getWidth() * 2 / 4 * this.splitLevel / 50 * 3 / 2 / 2, ((0 - this.sourceBitmap.getHeight() * 2 / 4) / 5 + this.sourceBitmap.getWidth() * 2 / 4 * 3 / 2) / 2 - ((0 - this.sourceBitmap.getHeight() * 2 / 4) / 5 + this.sourceBitmap.getWidth() * 2 / 4 * this.splitLevel / 50 * 3 / 2) / 2, this.sourceBitmap.getWidth() * 2 / 4 * 3 / 2 / 2 + this.sourceBitmap.getWidth() * 2 / 4 * this.splitLevel / 50 * 3 / 2 / 2, ((0 - this.sourceBitmap.getHeight() * 2 / 4) / 5 + this.sourceBitmap.getWidth() * 2 / 4 * 3 / 2) / 2 + this.sourceBitmap.getWidth() * 2 / 4 * this.splitLevel / 50 * 3 / 2 / 2);
                canvas.save();
                if (this.waveLevel > 75) {
                    // The inner translation subtracts the terms the outer one added, so the source
                    // inside the window is shifted back.
                    canvas.translate((float)(AppHelpers.intScaledDifference(this.splitOffsetX, 50, -this.sourceBitmap.getWidth(), 50) - this.sourceBitmap.getWidth() / 4 * Math.abs(50 - this.waveLevel) / 50), (float)(AppHelpers.intScaledDifference(this.splitOffsetY, 50, -this.sourceBitmap.getHeight(), 50) - this.sourceBitmap.getHeight() / 4 * Math.abs(125 - this.waveLevel) / 25));
                } else {
                    canvas.translate((float)(AppHelpers.intScaledDifference(this.splitOffsetX, 50, -this.sourceBitmap.getWidth(), 50) - this.sourceBitmap.getWidth() / 4 * Math.abs(50 - this.waveLevel) / 50), (float)(AppHelpers.intScaledDifference(this.splitOffsetY, 50, -this.sourceBitmap.getHeight(), 50) - this.sourceBitmap.getHeight() / 4 * Math.abs(25 - this.waveLevel) / 25));
                }

                canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, (Paint)null);
                canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, overlayPaint);
                canvas.restore();
                canvas.save();
                if (this.waveLevel > 75) {
                    canvas.translate((float)(AppHelpers.intScaledDifference(this.splitOffsetX, 50, -this.sourceBitmap.getWidth(), 50) - this.sourceBitmap.getWidth() / 4 * Math.abs(50 - this.waveLevel) / 50), (float)(AppHelpers.intScaledDifference(this.splitOffsetY, 50, -this.sourceBitmap.getHeight(), 50) - this.sourceBitmap.getHeight() / 4 * Math.abs(125 - this.waveLevel) / 25));
                } else {
                    canvas.translate((float)(AppHelpers.intScaledDifference(this.splitOffsetX, 50, -this.sourceBitmap.getWidth(), 50) - this.sourceBitmap.getWidth() / 4 * Math.abs(50 - this.waveLevel) / 50), (float)(AppHelpers.intScaledDifference(this.splitOffsetY, 50, -this.sourceBitmap.getHeight(), 50) - this.sourceBitmap.getHeight() / 4 * Math.abs(25 - this.waveLevel) / 25));
                }

                Paint alphaPaint = new Paint();
                alphaPaint.setAlpha(51 + AppHelpers.intScaledDifference(100, this.ghostAlpha2, 204, 100));
                canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, alphaPaint);
                canvas.restore();
                canvas.restore();
                overlayPaint = new Paint();
                overlayPaint.setXfermode(new PorterDuffXfermode(Mode.MULTIPLY));
                // The second window uses a different tint and half-size wave terms with the
                // opposite sign, so the two windows move against each other.
                overlayPaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#8CD13B"), Mode.MULTIPLY));
                canvas.save();
                if (this.waveLevel > 75) {
                    canvas.translate((float)(AppHelpers.intScaledDifference(this.splitOffsetX, 50, this.sourceBitmap.getWidth(), 50) - this.sourceBitmap.getWidth() / 2 * Math.abs(50 - this.waveLevel) / 50), (float)(AppHelpers.intScaledDifference(this.splitOffsetY, 50, this.sourceBitmap.getHeight(), 50) - this.sourceBitmap.getHeight() / 2 * Math.abs(125 - this.waveLevel) / 25));
                } else {
                    canvas.translate((float)(AppHelpers.intScaledDifference(this.splitOffsetX, 50, this.sourceBitmap.getWidth(), 50) - this.sourceBitmap.getWidth() / 2 * Math.abs(50 - this.waveLevel) / 50), (float)(AppHelpers.intScaledDifference(this.splitOffsetY, 50, this.sourceBitmap.getHeight(), 50) - this.sourceBitmap.getHeight() / 2 * Math.abs(25 - this.waveLevel) / 25));
                }

                // Before translation, for a 1000×1000 bitmap at splitLevel 50, this rectangle
                // spans x 500 to 874 and y 1188 to 1562, below the bitmap until the outer
                // translation moves it up.
                canvas.clipRect(this.sourceBitmap.getWidth() / 2 + this.sourceBitmap.getWidth() / 2 * 3 / 8 - this.sourceBitmap.getWidth() / 2 * 3 / 8 * this.splitLevel / 50, this.sourceBitmap.getHeight() + this.sourceBitmap.getWidth() / 2 * 3 / 4 - this.sourceBitmap.getWidth() / 2 * 3 / 8 * this.splitLevel / 50, this.sourceBitmap.getWidth() / 2 + this.sourceBitmap.getWidth() / 2 * 3 / 8 + this.sourceBitmap.getWidth() / 2 * 3 / 8 * this.splitLevel / 50, this.sourceBitmap.getHeight() + this.sourceBitmap.getWidth() / 2 * 3 / 4 + this.sourceBitmap.getWidth() / 2 * 3 / 8 * this.splitLevel / 50);
                canvas.save();
                if (this.waveLevel > 75) {
                    canvas.translate((float)(AppHelpers.intScaledDifference(this.splitOffsetX, 50, -this.sourceBitmap.getWidth(), 50) + this.sourceBitmap.getWidth() / 2 * Math.abs(50 - this.waveLevel) / 50), (float)(AppHelpers.intScaledDifference(this.splitOffsetY, 50, -this.sourceBitmap.getHeight(), 50) + this.sourceBitmap.getHeight() / 2 * Math.abs(125 - this.waveLevel) / 25));
                } else {
                    canvas.translate((float)(AppHelpers.intScaledDifference(this.splitOffsetX, 50, -this.sourceBitmap.getWidth(), 50) + this.sourceBitmap.getWidth() / 2 * Math.abs(50 - this.waveLevel) / 50), (float)(AppHelpers.intScaledDifference(this.splitOffsetY, 50, -this.sourceBitmap.getHeight(), 50) + this.sourceBitmap.getHeight() / 2 * Math.abs(25 - this.waveLevel) / 25));
                }

                canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, overlayPaint);
                canvas.restore();
                canvas.save();
                if (this.waveLevel > 75) {
                    canvas.translate((float)(AppHelpers.intScaledDifference(this.splitOffsetX, 50, -this.sourceBitmap.getWidth(), 50) + this.sourceBitmap.getWidth() / 2 * Math.abs(50 - this.waveLevel) / 50), (float)(AppHelpers.intScaledDifference(this.splitOffsetY, 50, -this.sourceBitmap.getHeight(), 50) + this.sourceBitmap.getHeight() / 2 * Math.abs(125 - this.waveLevel) / 25));
                } else {
                    canvas.translate((float)(AppHelpers.intScaledDifference(this.splitOffsetX, 50, -this.sourceBitmap.getWidth(), 50) + this.sourceBitmap.getWidth() / 2 * Math.abs(50 - this.waveLevel) / 50), (float)(AppHelpers.intScaledDifference(this.splitOffsetY, 50, -this.sourceBitmap.getHeight(), 50) + this.sourceBitmap.getHeight() / 2 * Math.abs(25 - this.waveLevel) / 25));
                }

                alphaPaint = new Paint();
                alphaPaint.setAlpha(51 + AppHelpers.intScaledDifference(100, this.ghostAlpha2, 204, 100));
                canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, alphaPaint);
                canvas.restore();
                canvas.restore();
            }

            try {
                // Effect 561 recomputes every vertex's x on each draw and then draws the warped
                // mesh; meshCoords must already hold initMesh's grid.
                if (this.effectType == 561) {
                    // shift mesh points horizontally along a sine wave, band by band over the height
                    for(int i = 0; i < 201; ++i) {
                        for(int j = 0; j < 201; ++j) {
                            // The angle spans 0 to 2π across the 201 columns, so each row gets one
                            // full sine cycle shifted by waveAmplitude.
                            double angle = j / 200.0F * 2.0F * Math.PI;
                            float wave = (float)Math.sin(angle + this.waveAmplitude);
                            // Same layout as initMesh: row × 201 + column gives the vertex, and
                            // its x and y sit at twice that index and the entry after it.
                            int indexX = (i * 201 + j) * 2;
                            int indexY = indexX + 1;
                            float offsetXDelta;
                            // Bands are tenths of the height by each vertex's y, which is never
                            // changed here: for height 1000 the first band is y in (0, 100]. The
                            // top row at y = 0 and vertices lying exactly on some later band edges
                            // match no band and keep their previous x.
                            if (this.meshCoords[indexY] > 0.0F && this.meshCoords[indexY] <= (float)(this.sourceBitmap.getHeight() / 20 * 2)) {
                                offsetXDelta = AppHelpers.divideChain((float)(this.sourceBitmap.getHeight() / 10) - this.meshCoords[indexY], (float)this.sourceBitmap.getHeight(), 10.0F, 1000.0F);
                                // Each x is rebuilt from meshOrigin, so the displacement does not
                                // grow with each frame; bands alternate between a (10 − delta) and
                                // a delta multiplier, with delta derived by AppHelpers.divideChain
                                // from the vertex's distance to the band's lower edge.
                                this.meshCoords[indexX] = this.meshOrigin[indexX] - (10.0F - offsetXDelta) * wave;
                            }

                            if (this.meshCoords[indexY] > (float)(this.sourceBitmap.getHeight() / 20 * 2) && this.meshCoords[indexY] <= (float)(this.sourceBitmap.getHeight() / 20 * 4)) {
                                offsetXDelta = AppHelpers.divideChain((float)(this.sourceBitmap.getHeight() / 10 * 2) - this.meshCoords[indexY], (float)this.sourceBitmap.getHeight(), 10.0F, 1000.0F);
                                this.meshCoords[indexX] = this.meshOrigin[indexX] - offsetXDelta * wave;
                            }

                            if (this.meshCoords[indexY] > (float)(this.sourceBitmap.getHeight() / 20 * 4) && this.meshCoords[indexY] < (float)(this.sourceBitmap.getHeight() / 20 * 6)) {
                                offsetXDelta = AppHelpers.divideChain((float)(this.sourceBitmap.getHeight() / 10 * 3) - this.meshCoords[indexY], (float)this.sourceBitmap.getHeight(), 10.0F, 1000.0F);
                                this.meshCoords[indexX] = this.meshOrigin[indexX] - (10.0F - offsetXDelta) * wave;
                            }

                            if (this.meshCoords[indexY] > (float)(this.sourceBitmap.getHeight() / 20 * 6) && this.meshCoords[indexY] < (float)(this.sourceBitmap.getHeight() / 20 * 8)) {
                                offsetXDelta = AppHelpers.divideChain((float)(this.sourceBitmap.getHeight() / 10 * 4) - this.meshCoords[indexY], (float)this.sourceBitmap.getHeight(), 10.0F, 1000.0F);
                                this.meshCoords[indexX] = this.meshOrigin[indexX] - offsetXDelta * wave;
                            }

                            if (this.meshCoords[indexY] > (float)(this.sourceBitmap.getHeight() / 20 * 8) && this.meshCoords[indexY] < (float)(this.sourceBitmap.getHeight() / 20 * 10)) {
                                offsetXDelta = AppHelpers.divideChain((float)(this.sourceBitmap.getHeight() / 10 * 5) - this.meshCoords[indexY], (float)this.sourceBitmap.getHeight(), 10.0F, 1000.0F);
                                this.meshCoords[indexX] = this.meshOrigin[indexX] - (10.0F - offsetXDelta) * wave;
                            }

                            if (this.meshCoords[indexY] > (float)(this.sourceBitmap.getHeight() / 20 * 10) && this.meshCoords[indexY] < (float)(this.sourceBitmap.getHeight() / 20 * 12)) {
                                offsetXDelta = AppHelpers.divideChain((float)(this.sourceBitmap.getHeight() / 10 * 6) - this.meshCoords[indexY], (float)this.sourceBitmap.getHeight(), 10.0F, 1000.0F);
                                this.meshCoords[indexX] = this.meshOrigin[indexX] - offsetXDelta * wave;
                            }

                            if (this.meshCoords[indexY] > (float)(this.sourceBitmap.getHeight() / 20 * 12) && this.meshCoords[indexY] < (float)(this.sourceBitmap.getHeight() / 20 * 14)) {
                                offsetXDelta = AppHelpers.divideChain((float)(this.sourceBitmap.getHeight() / 10 * 7) - this.meshCoords[indexY], (float)this.sourceBitmap.getHeight(), 10.0F, 1000.0F);
                                this.meshCoords[indexX] = this.meshOrigin[indexX] - (10.0F - offsetXDelta) * wave;
                            }

                            if (this.meshCoords[indexY] > (float)(this.sourceBitmap.getHeight() / 20 * 14) && this.meshCoords[indexY] < (float)(this.sourceBitmap.getHeight() / 20 * 16)) {
                                offsetXDelta = AppHelpers.divideChain((float)(this.sourceBitmap.getHeight() / 10 * 8) - this.meshCoords[indexY], (float)this.sourceBitmap.getHeight(), 10.0F, 1000.0F);
                                this.meshCoords[indexX] = this.meshOrigin[indexX] - offsetXDelta * wave;
                            }

                            if (this.meshCoords[indexY] > (float)(this.sourceBitmap.getHeight() / 20 * 16) && this.meshCoords[indexY] < (float)(this.sourceBitmap.getHeight() / 20 * 18)) {
                                offsetXDelta = AppHelpers.divideChain((float)(this.sourceBitmap.getHeight() / 10 * 9) - this.meshCoords[indexY], (float)this.sourceBitmap.getHeight(), 10.0F, 1000.0F);
                                this.meshCoords[indexX] = this.meshOrigin[indexX] - (10.0F - offsetXDelta) * wave;
                            }

                            if (this.meshCoords[indexY] > (float)(this.sourceBitmap.getHeight() / 20 * 18) && this.meshCoords[indexY] < (float)(this.sourceBitmap.getHeight() / 20 * 20)) {
                                offsetXDelta = AppHelpers.divideChain((float)(this.sourceBitmap.getHeight() / 10 * 10) - this.meshCoords[indexY], (float)this.sourceBitmap.getHeight(), 10.0F, 1000.0F);
                                this.meshCoords[indexX] = this.meshOrigin[indexX] - wave * offsetXDelta;
                            }
                        }
                    }

                    // A phase of exactly 1.0 draws the bitmap flat, though the coordinates above
                    // have already been updated.
                    if (this.waveAmplitude != 1.0F) {
                        // 200 × 200 cells use the 201 × 201 vertices in meshCoords; if initMesh
                        // never ran, all vertices are 0 and nothing visible is drawn.
                        canvas.drawBitmapMesh(this.sourceBitmap, 200, 200, this.meshCoords, 0, (int[])null, 0, (Paint)null);
                    } else {
                        canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, (Paint)null);
                    }
                }
            } catch (OutOfMemoryError | Exception ignored) {

            }

            try {
                // Effect 551 is the same warp driven by waveAmplitude2, giving a second mesh
                // effect whose phase can be set independently.
                if (this.effectType == 551) {
                    for(int i = 0; i < 201; ++i) {
                        for(int j = 0; j < 201; ++j) {
                            double angle = j / 200.0F * 2.0F * Math.PI;
                            float wave = (float)Math.sin(angle + this.waveAmplitude2);
                            int indexX = (i * 201 + j) * 2;
                            int indexY = indexX + 1;
                            float offsetXDelta;
                            if (this.meshCoords[indexY] > 0.0F && this.meshCoords[indexY] <= (float)(this.sourceBitmap.getHeight() / 20 * 2)) {
                                offsetXDelta = AppHelpers.divideChain((float)(this.sourceBitmap.getHeight() / 10) - this.meshCoords[indexY], (float)this.sourceBitmap.getHeight(), 10.0F, 1000.0F);
                                this.meshCoords[indexX] = this.meshOrigin[indexX] - (10.0F - offsetXDelta) * wave;
                            }

                            if (this.meshCoords[indexY] > (float)(this.sourceBitmap.getHeight() / 20 * 2) && this.meshCoords[indexY] <= (float)(this.sourceBitmap.getHeight() / 20 * 4)) {
                                offsetXDelta = AppHelpers.divideChain((float)(this.sourceBitmap.getHeight() / 10 * 2) - this.meshCoords[indexY], (float)this.sourceBitmap.getHeight(), 10.0F, 1000.0F);
                                this.meshCoords[indexX] = this.meshOrigin[indexX] - offsetXDelta * wave;
                            }

                            if (this.meshCoords[indexY] > (float)(this.sourceBitmap.getHeight() / 20 * 4) && this.meshCoords[indexY] < (float)(this.sourceBitmap.getHeight() / 20 * 6)) {
                                offsetXDelta = AppHelpers.divideChain((float)(this.sourceBitmap.getHeight() / 10 * 3) - this.meshCoords[indexY], (float)this.sourceBitmap.getHeight(), 10.0F, 1000.0F);
                                this.meshCoords[indexX] = this.meshOrigin[indexX] - (10.0F - offsetXDelta) * wave;
                            }

                            if (this.meshCoords[indexY] > (float)(this.sourceBitmap.getHeight() / 20 * 6) && this.meshCoords[indexY] < (float)(this.sourceBitmap.getHeight() / 20 * 8)) {
                                offsetXDelta = AppHelpers.divideChain((float)(this.sourceBitmap.getHeight() / 10 * 4) - this.meshCoords[indexY], (float)this.sourceBitmap.getHeight(), 10.0F, 1000.0F);
                                this.meshCoords[indexX] = this.meshOrigin[indexX] - offsetXDelta * wave;
                            }

                            if (this.meshCoords[indexY] > (float)(this.sourceBitmap.getHeight() / 20 * 8) && this.meshCoords[indexY] < (float)(this.sourceBitmap.getHeight() / 20 * 10)) {
                                offsetXDelta = AppHelpers.divideChain((float)(this.sourceBitmap.getHeight() / 10 * 5) - this.meshCoords[indexY], (float)this.sourceBitmap.getHeight(), 10.0F, 1000.0F);
                                this.meshCoords[indexX] = this.meshOrigin[indexX] - (10.0F - offsetXDelta) * wave;
                            }

                            if (this.meshCoords[indexY] > (float)(this.sourceBitmap.getHeight() / 20 * 10) && this.meshCoords[indexY] < (float)(this.sourceBitmap.getHeight() / 20 * 12)) {
                                offsetXDelta = AppHelpers.divideChain((float)(this.sourceBitmap.getHeight() / 10 * 6) - this.meshCoords[indexY], (float)this.sourceBitmap.getHeight(), 10.0F, 1000.0F);
                                this.meshCoords[indexX] = this.meshOrigin[indexX] - offsetXDelta * wave;
                            }

                            if (this.meshCoords[indexY] > (float)(this.sourceBitmap.getHeight() / 20 * 12) && this.meshCoords[indexY] < (float)(this.sourceBitmap.getHeight() / 20 * 14)) {
                                offsetXDelta = AppHelpers.divideChain((float)(this.sourceBitmap.getHeight() / 10 * 7) - this.meshCoords[indexY], (float)this.sourceBitmap.getHeight(), 10.0F, 1000.0F);
                                this.meshCoords[indexX] = this.meshOrigin[indexX] - (10.0F - offsetXDelta) * wave;
                            }

                            if (this.meshCoords[indexY] > (float)(this.sourceBitmap.getHeight() / 20 * 14) && this.meshCoords[indexY] < (float)(this.sourceBitmap.getHeight() / 20 * 16)) {
                                offsetXDelta = AppHelpers.divideChain((float)(this.sourceBitmap.getHeight() / 10 * 8) - this.meshCoords[indexY], (float)this.sourceBitmap.getHeight(), 10.0F, 1000.0F);
                                this.meshCoords[indexX] = this.meshOrigin[indexX] - offsetXDelta * wave;
                            }

                            if (this.meshCoords[indexY] > (float)(this.sourceBitmap.getHeight() / 20 * 16) && this.meshCoords[indexY] < (float)(this.sourceBitmap.getHeight() / 20 * 18)) {
                                offsetXDelta = AppHelpers.divideChain((float)(this.sourceBitmap.getHeight() / 10 * 9) - this.meshCoords[indexY], (float)this.sourceBitmap.getHeight(), 10.0F, 1000.0F);
                                this.meshCoords[indexX] = this.meshOrigin[indexX] - (10.0F - offsetXDelta) * wave;
                            }

                            if (this.meshCoords[indexY] > (float)(this.sourceBitmap.getHeight() / 20 * 18) && this.meshCoords[indexY] < (float)(this.sourceBitmap.getHeight() / 20 * 20)) {
                                offsetXDelta = AppHelpers.divideChain((float)(this.sourceBitmap.getHeight() / 10 * 10) - this.meshCoords[indexY], (float)this.sourceBitmap.getHeight(), 10.0F, 1000.0F);
                                this.meshCoords[indexX] = this.meshOrigin[indexX] - wave * offsetXDelta;
                            }
                        }
                    }

                    if (this.waveAmplitude2 != 1.0F) {
                        canvas.drawBitmapMesh(this.sourceBitmap, 200, 200, this.meshCoords, 0, (int[])null, 0, (Paint)null);
                    } else {
                        canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, (Paint)null);
                    }
                }
            } catch (OutOfMemoryError | Exception ignored) {

            }

            if (this.effectType == 52) {
                // render the wave frame once and reuse it on later draws
                if (this.needGlitchFrame) {
                    // exportDrawn switches effectType to 551, regenerates sprites, draws
                    // off-screen at bitmap scale and resets effectType to 1, which is why the next
                    // line sets 52 again.
                    this.glitchBitmap = this.exportDrawn(551, 1, "GL-2", ResourceIds.glitch_gl_2).getBitmap();
                    this.needGlitchFrame = false;
                    this.effectType = 52;
                }

                canvas.drawBitmap(this.glitchBitmap, 0.0F, 0.0F, (Paint)null);
                // The band texture is decoded on every draw and stretched to the source width at
                // its own height.
                this.chromatismBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.chromatism_t);
                this.chromatismBitmap = Bitmap.createScaledBitmap(this.chromatismBitmap, this.sourceBitmap.getWidth(), this.chromatismBitmap.getHeight(), true);
                if (this.chromatismLevel != 1) {
                    this.basePaint = new Paint();
                    this.basePaint.setAlpha(150);
                    // The ranges overlap, so 0 to 2 bands show: the default 30 falls only in the
                    // 20-to-50 range. At level 10 with height 1000 and a 100-pixel band, bands sit
                    // at y = 300 and y = 1050.
                    if (this.chromatismLevel < 30) {
                        canvas.drawBitmap(this.chromatismBitmap, 0.0F, (float)(this.sourceBitmap.getHeight() * this.chromatismLevel / 25 - this.chromatismBitmap.getHeight()), this.basePaint);
                        canvas.drawBitmap(this.chromatismBitmap, 0.0F, (float)(this.sourceBitmap.getHeight() * this.chromatismLevel / 25 - this.chromatismBitmap.getHeight() + this.sourceBitmap.getHeight() * 3 / 4), this.basePaint);
                    }

                    if (this.chromatismLevel >= 40 && this.chromatismLevel < 70) {
                        canvas.drawBitmap(this.chromatismBitmap, 0.0F, (float)((this.chromatismLevel - 40) * this.sourceBitmap.getHeight() / 25 - this.chromatismBitmap.getHeight()), this.basePaint);
                    }

                    if (this.chromatismLevel >= 80) {
                        canvas.drawBitmap(this.chromatismBitmap, 0.0F, (float)((this.chromatismLevel - 80) * this.sourceBitmap.getHeight() / 25 - this.chromatismBitmap.getHeight()), this.basePaint);
                    }

                    if (this.chromatismLevel >= 20 && this.chromatismLevel < 50) {
                        canvas.drawBitmap(this.chromatismBitmap, 0.0F, (float)(AppHelpers.intScaledDifference(this.chromatismLevel, 20, this.sourceBitmap.getHeight(), 25) - this.chromatismBitmap.getHeight()), this.basePaint);
                    }

                    if (this.chromatismLevel >= 60 && this.chromatismLevel < 90) {
                        canvas.drawBitmap(this.chromatismBitmap, 0.0F, (float)((this.chromatismLevel - 60) * this.sourceBitmap.getHeight() / 25 - this.chromatismBitmap.getHeight()), this.basePaint);
                    }

                    // Black strips as tall as the band above and below the bitmap hide any band
                    // drawn past its edges.
                    Bitmap bitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.chromatismBitmap.getHeight(), Config.ARGB_8888);
                    bitmap.eraseColor(Color.parseColor("#000000"));
                    canvas.drawBitmap(bitmap, 0.0F, (float)(-this.chromatismBitmap.getHeight()), (Paint)null);
                    canvas.drawBitmap(bitmap, 0.0F, (float)this.sourceBitmap.getHeight(), (Paint)null);
                }
            }

            if (this.effectType == 53) {
                // Effect 53 caches the 561 warp once, then draws it the same way effect 51 draws
                // the source.
                if (this.needGlitchFrame2) {
                    this.glitchBitmap = this.exportDrawn(561, 1, "GL-3", ResourceIds.glitch_gl_3).getBitmap();
                    this.needGlitchFrame2 = false;
                    this.effectType = 53;
                }

                int mSaveCount = canvas.saveLayer(0.0F, 0.0F, (float)this.sourceBitmap.getWidth(), (float)this.sourceBitmap.getHeight(), this.layerPaint, Canvas.ALL_SAVE_FLAG);
                canvas.drawBitmap(this.glitchBitmap, 0.0F, 0.0F, (Paint)null);
                canvas.save();
                // glitchOffsetX −10 on a 1600-pixel width trims |−10| → 20 pixels per side.
                canvas.clipRect(this.sourceBitmap.getWidth() / 16 * Math.abs(this.glitchOffsetX) / 50, this.sourceBitmap.getHeight() / 16 * Math.abs(this.glitchOffsetY) / 50, this.sourceBitmap.getWidth() - this.sourceBitmap.getWidth() / 16 * Math.abs(this.glitchOffsetX) / 50, this.sourceBitmap.getHeight() - this.sourceBitmap.getHeight() / 16 * Math.abs(this.glitchOffsetY) / 50);
                canvas.drawBitmap(this.glitchBitmap, 0.0F, 0.0F, this.screenPaint);
                canvas.restore();
                BitmapShader bitmapShader = new BitmapShader(this.sourceBitmap, TileMode.CLAMP, TileMode.CLAMP);
                RadialGradient radialGradient7 = new RadialGradient((float)(this.sourceBitmap.getWidth() / 2), (float)(this.sourceBitmap.getHeight() / 2), (float)(this.sourceBitmap.getWidth() / 2), new int[]{Color.WHITE, Color.WHITE, Color.WHITE, Color.TRANSPARENT}, (float[])null, TileMode.CLAMP);
                ComposeShader composeShader5 = new ComposeShader(bitmapShader, radialGradient7, Mode.MULTIPLY);
                this.shaderPaintA.setShader(composeShader5);
                this.shaderPaintB.setShader(composeShader5);
                // The sign of the offset decides direction: −10 moves the first copy 20 pixels
                // left and the second 20 pixels right.
                canvas.drawBitmap(this.glitchBitmap, (float)(this.sourceBitmap.getWidth() / 16 * this.glitchOffsetX / 50), (float)(this.sourceBitmap.getHeight() / 16 * this.glitchOffsetY / 50), this.shaderPaintA);
                canvas.drawBitmap(this.glitchBitmap, (float)(-this.sourceBitmap.getWidth() / 16 * this.glitchOffsetX / 50), (float)(-this.sourceBitmap.getHeight() / 16 * this.glitchOffsetY / 50), this.shaderPaintB);
                canvas.restoreToCount(mSaveCount);
                this.needGlitchFrame2 = false;
            }

        } catch (OutOfMemoryError | Exception ignored) {

        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking out the pointer index lets secondary-pointer actions match their constants.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // Disables pan, zoom and double-tap on the surrounding gesture layer as soon as a
            // finger lands, so it does not move the image under the touch; this handler never
            // turns them back on.
            case MotionEvent.ACTION_DOWN:
                Settings settings = this.gestureLayer.getController().getSettings();
                settings.setPanEnabled(false);
                settings.setZoomEnabled(false);
                settings.setDoubleTapEnabled(false);
                break;
            case MotionEvent.ACTION_UP:
                // Releasing the finger regenerates sprites with fresh random positions and
                // redraws.
                this.generateSprites();
                this.invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                this.invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                Settings settingsPtr = this.gestureLayer.getController().getSettings();
                settingsPtr.setPanEnabled(false);
                settingsPtr.setZoomEnabled(false);
                settingsPtr.setDoubleTapEnabled(false);
        }

        // Returning true for every action consumes the whole gesture in this view.
        return true;
    }

    public void setLightValue(int value) {
        // Unlike the other level fields, this setter also requests a redraw.
        this.lightValue = value;
        this.invalidate();
    }

    public void setPaintGestureView(GestureFrameLayout gestureView) {
        this.gestureLayer = gestureView;
    }

    /**
     * Sets sceneType only; sprites are not regenerated and no redraw is requested until
     * generateSprites and invalidate run.
     */
    public void setSCNum(int num) {
        this.sceneType = num;
    }

    /**
     * Renders one effect into a new bitmap at the source's full size and wraps it with tag and
     * resId in a ButtonItem. It returns null when no source is set or on an exception, and
     * effectType is left at 1 on every exit path, so callers must restore it themselves.
     */
    public ButtonItem exportDrawn(int effect, int scene, String tag, int resId) {
        try {
            this.effectType = effect;
            this.sceneType = scene;
            // Sprites are regenerated first, so sprite effects render with new random positions.
            this.generateSprites();
            if (this.sourceBitmap != null) {
                this.drawState = 2;
                Bitmap bitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Config.ARGB_8888);
                // drawState 2 makes onDraw cancel the fit transform, so the bitmap is drawn 1:1
                // and fills the new bitmap exactly.
                this.draw(new Canvas(bitmap));
                this.effectType = 1;
                ButtonItem item = new ButtonItem();
                item.bitmap = bitmap;
                item.buttonName = tag;
                item.imageResId = resId;
                return item;
            } else {
                this.effectType = 1;
                return null;
            }
        } catch (Exception e) {
            this.effectType = 1;
            return null;
        }
    }

    /**
     * Does the same setup as exportDrawn but renders nothing: the item's bitmap is null. drawState
     * stays at 2, so the next onDraw draws once at bitmap scale.
     */
    public ButtonItem exportResult(int effect, int scene, String tag, int resId) {
        try {
            this.effectType = effect;
            this.sceneType = scene;
            this.generateSprites();
            if (this.sourceBitmap != null) {
                this.drawState = 2;
                this.effectType = 1;
                ButtonItem item = new ButtonItem();
                item.bitmap = null;
                item.buttonName = tag;
                item.imageResId = resId;
                return item;
            } else {
                this.effectType = 1;
                return null;
            }
        } catch (Exception e) {
            this.effectType = 1;
            return null;
        }
    }

    /**
     * Appends a snapshot of the five point fields to undoStack and raises maxIndex if needed;
     * redoStack is left untouched.
     */
    public void pushState() {
        int time = this.pointTime;
        int x = this.pointX;
        int y = this.pointY;
        int width = this.pointWidth;
        int height = this.pointHeight;
        SeekBarState snapshot = new SeekBarState();
        snapshot.first = time;
        snapshot.second = x;
        snapshot.third = y;
        snapshot.fourth = width;
        snapshot.fifth = height;
        this.undoStack.add(snapshot);
        this.updateMaxIndex();
    }

    public void setSourceBitmap(Bitmap source) {
        // A mutable copy in the same config, so effects can draw from it independently of the
        // caller's bitmap. Neither initMesh nor a layout pass is triggered here.
        this.sourceBitmap = source.copy(source.getConfig(), true);
        this.resultBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Config.ARGB_8888);
    }

    /**
     * Fills both vertex arrays with an evenly spaced 201 × 201 grid covering the source: a
     * 1000×800 source gives 5-pixel horizontal and 4-pixel vertical steps ending at (1000, 800).
     * It must run after setSourceBitmap and before the mesh effects.
     */
    public void initMesh() {
        float textureWidth = this.sourceBitmap.getWidth();
        float textureHeight = this.sourceBitmap.getHeight();
        int index = 0;

        for(int y = 0; y < 201; ++y) {
            float fy = textureHeight / 200.0F * (float)y;

            for(int x = 0; x < 201; ++x) {
                float fx = textureWidth / 200.0F * (float)x;
                // The chained assignment writes the same value to the working and the original
                // grid.
                this.meshOrigin[index * 2 + 0] = this.meshCoords[index * 2 + 0] = fx;
                this.meshOrigin[index * 2 + 1] = this.meshCoords[index * 2 + 1] = fy;
                ++index;
            }
        }

    }

    public boolean canUndo() {
        // True only with at least two snapshots, so the first snapshot always remains.
        return this.undoStack.size() - 1 > 0;
    }

    public boolean canRedo() {
        // Needs redo entries and a current index (undo size − 2) different from maxIndex: with 3
        // undo and 1 redo entries, maxIndex becomes 3 and 1 ≠ 3 gives true.
        return this.redoStack.size() > 0 && this.undoStack.size() - 1 - 1 != this.maxIndex;
    }

    /**
     * Stores only the position, size and bitmap in a new StringRes and appends it to sprites.
     */
    public void addSprite(int x, int y, int effect, int alpha, int count, int size, Bitmap bitmap) {
        StringRes sprite = new StringRes();
        sprite.x = x;
        sprite.y = y;
        sprite.size = size;
        sprite.bitmap = bitmap;
        this.sprites.add(sprite);
    }
}
