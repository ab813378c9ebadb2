/*
 * Renders editable text into an offscreen bitmap and lets the user move, scale, rotate, delete,
 * edit and flip that bitmap by touch. Each style or content setter updates paint or layout fields
 * and then runs the same chain. measureSize rebuilds the three StaticLayouts and the width and
 * height. resetBasePoints stores the corner and centre points, rebuildBitmap redraws the
 * background and the shadow, stroke and text layers, and updateMappedPoints maps the points
 * through the inherited matrix and schedules a redraw. onDraw derives the four icon hit rectangles
 * from that matrix. GestureListener.onDown picks a ClickType, which onScroll, onDoubleTap and
 * onSingleTapConfirmed then act on, reporting to OperationListener.
 */
package com.example.fontlibs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.ui.listeners.AppPrefsUtils;
import app.util.DensityUtils;
import app.util.FileUtils;
import app.download.DrawableIds;

import java.util.ArrayList;
import java.util.List;

public class FontTextSticker extends FontBaseImageView {
    public OperationListener operationListener;
    public GestureDetector gestureDetector;

    public Context context;
    public String text;
    public Typeface typeface;
    /**
     * Rebuilt from the mapped corners on every drawBorder call; onDown turns it into a Region to
     * decide whether a touch lies inside the rotated sticker, so hit testing uses the outline from
     * the latest edit-mode draw.
     */
    public Path borderPath;
    /**
     * Reset and refilled with a half oval in rebuildBitmap whenever bending is non-zero; the text
     * is then drawn along it instead of through the layouts.
     */
    public Path arcPath;
    /**
     * The three paints are drawn as stacked layers, shadow first, then stroke, then text, so the
     * fill always ends up above its outline and glow.
     */
    public TextPaint textPaint;
    public TextPaint strokePaint;
    public TextPaint shadowPaint;
    public Paint backgroundPaint;
    public Paint borderPaint;            // Viền xung quanh ảnh
    public Bitmap deleteIcon;
    public Bitmap rotateIcon;
    public Bitmap editIcon;
    public Bitmap mirrorIcon;
    public Paint.Align align;   // Căn chỉnh gốc của đường cơ sở
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;  // Sắp xếp văn bản
    /**
     * The three layouts are always rebuilt together in measureSize with the same text, width,
     * alignment and spacing, so their lines match when stacked.
     */
    public StaticLayout shadowLayout;       // Lưu trữ văn bản của bóng
    public StaticLayout strokeLayout;       // Lưu trữ văn bản của nét vẽ
    public StaticLayout textLayout;         // Lưu trữ văn bản chính
    /**
     * Kept apart from strokePaint's colour because a zero strokeSize forces that paint
     * transparent; setStrokeSize restores the colour from this field once a width is given.
     */
    public int strokeColor = Color.TRANSPARENT;  // Màu nét vẽ
    public int shadowColor = Color.BLACK;       // Màu của bóng phản chiếu
    public float lineSpacing = 1.0f;     // Khoảng cách giữa các dòng
    public float charSpacing = 0;     // Khoảng cách giữa các ký tự
    /**
     * Angle of the previous single-finger touch around the centre; rotation applies only the
     * difference from this value, so the sticker turns by the finger's angular movement rather
     * than jumping to it.
     */
    public float lastAngle;
    /**
     * 1000 marks that no two-finger angle has been recorded yet; the first two-finger move adopts
     * its own angle, which makes that first rotation step zero.
     */
    public float lastPairAngle;

    public boolean underline;
    public boolean bold;
    public boolean strikeThru;
    public float skewX;

    public String fontPath;
    /**
     * When non-null, applyPaintStyle parses it with Color.parseColor and sets it on all three
     * paints at every measureSize, so it replaces colours set directly on textPaint, strokePaint
     * or shadowPaint.
     */
    public String fontColorString;
    /**
     * Controls whether onDraw paints the border and handle icons; onDown switches it on for
     * touches inside the outline and off for touches outside.
     */
    public boolean inEdit = true;
    /**
     * Set when the latest down event missed the sticker; onTouchEvent returns its negation, so
     * such touch streams are left for other views.
     */
    public boolean outside = false;
    public int originX;
    public int originY;
    /**
     * Lower bound for the measured text width when no template is set. It is also the numerator of
     * minScale.
     */
    public int minWidth = DensityUtils.dp2px(50);

    public Rect deleteRect;
    public Rect editRect;
    public Rect rotateRect;
    public Rect mirrorRect;

    /**
     * Unscaled size of stickerBitmap in pixels, including the extra margin measureSize adds. The
     * matrix maps this box to the screen.
     */
    public float height, width;
    public int screenWidth;      // Chiều rộng màn hình

    public float strokeSize;      // Kích thước của nét
    public int backgroundColor = Color.TRANSPARENT;
    /**
     * Applied after backgroundColor in rebuildBitmap, so it replaces the colour's own alpha; at
     * its initial value of 0 the rounded background is fully transparent.
     */
    public int backgroundAlpha = Color.TRANSPARENT;
    public int textAlpha = 255;
    public int lastBackgroundAlpha = 255;
    public Bitmap backgroundBitmap;
    public Matrix flipMatrix = new Matrix();
    /**
     * flipCount steps through the four template flip states and wraps to 0. bgCornerRadius is the
     * x and y radius of the background rounded rectangle.
     */
    public int flipCount, bgCornerRadius;
    public int backgroundBitmapWidth;
    public int backgroundBitmapHeight;
    public float shadowRadius = 0.0F;
    public float shadowX = 0.0F;
    public float shadowY = 0.0F;
    /**
     * Stored as 1.5 times the value passed to setBendingValue; 0 selects straight StaticLayout
     * drawing, and any other value selects text on an arc.
     */
    public int bending = 0;

    /**
     * Used only while a template bitmap is set: textX and textY place the text inside the
     * template, wrapWidth is the layout width, and lineCount drives how far the text is lifted.
     */
    public int lineCount, textX, textY, wrapWidth;
    /**
     * Inset of the background rectangle and of the arc from each bitmap edge.
     */
    public int padding = DensityUtils.dp2px(2);
    /**
     * Ten floats in x,y pairs: top-left, top-right, bottom-right, bottom-left, then the centre.
     * mappedPoints holds the same pairs after the matrix, so indices 8 and 9 are the on-screen
     * pivot for scaling and rotating.
     */
    public float[] basePoints;
    public float[] mappedPoints;

    /**
     * Latches that stop the drag snap from pulling the sticker back to centre on every move; each
     * is cleared once the centre is at least dp2px(5) away from the target.
     */
    public boolean horizontallyCentered;
    public boolean verticallyCentered;
    public FontOverlayCenterHelpView centerHelpView;

    /**
     * Finger positions from the last two-finger step; the pinch scale is the ratio of the new
     * finger distance to the one stored here, and all zeros means no pair is stored yet.
     */
    public float touchX1, touchY1, touchX2, touchY2;
    /**
     * Half of each is the target for the centre snap during a one-finger drag.
     */
    public int boundWidth, boundHeight;    // Chiều rộng và chiều cao dùng để căn giữa
    public Canvas bitmapCanvas;

    public Bitmap stickerBitmap;
    public boolean touched;

    /**
     * Replaced in the constructor by half the delete icon's width; every handle hit box is a
     * square of this side.
     */
    public int iconSize = 60;    // Kích thước của các biểu tượng xoá, chỉnh sửa và xoay hình ảnh
    /**
     * Extra downward shift added to textY for templates; setTemplate changes it only on screens
     * whose height-to-width ratio falls outside 1.92 to 1.93, otherwise the previous value stays.
     */
    public int iconOffset = 0;
    /**
     * Ratio minWidth / width from the latest measureSize; transformByGesture refuses to shrink
     * once getScaleValue drops below it.
     */
    public float minScale;

    /**
     * Builds the paints, measures the text, then places the sticker centred on the given point and
     * records initial rotation state. The order matters: the size must be known before the base
     * points and the bitmap exist, and the matrix must be translated before the points are mapped.
     */
    public FontTextSticker(Context context, String text, int originX, int originY) {
        super(context);

        this.context = context;
        this.text = text;
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        borderPath = new Path();
        arcPath = new Path();
        // lấy chiều rộng màn hình
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        deleteIcon = BitmapFactory.decodeResource(getResources(), DrawableIds.font_text_delete);
        rotateIcon = BitmapFactory.decodeResource(getResources(), DrawableIds.font_ic_rotate);
        editIcon = BitmapFactory.decodeResource(getResources(), DrawableIds.font_text_editing);
        mirrorIcon = BitmapFactory.decodeResource(getResources(), DrawableIds.font_ic_mirror);

        // Hit boxes are half the delete icon's pixel width; drawBorder also scales all four icons
        // into boxes of this size.
        iconSize = (int) (deleteIcon.getWidth() * 0.5f);

        // Về cơ bản Bắt đầu xem xét bút vẽ, Chủ yếu là để đo cho chính xác
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setFilterBitmap(true);
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(DensityUtils.dp2px(28));
        textPaint.setColor(Color.BLACK);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);
        backgroundPaint.setFilterBitmap(true);

        // Khởi tạo Bút vẽ viền
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(DensityUtils.dp2px(2));

        // Màu xung quanh chữ
        strokePaint = new TextPaint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setFilterBitmap(true);
        strokePaint.setTypeface(typeface);
        strokePaint.setTextSize(DensityUtils.dp2px(28));
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeSize);

        // bóng của chữ
        shadowPaint = new TextPaint();
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setDither(true);
        shadowPaint.setFilterBitmap(true);
        shadowPaint.setTypeface(typeface);
        shadowPaint.setTextSize(DensityUtils.dp2px(28));
        shadowPaint.setColor(strokeColor);
        shadowPaint.setStrokeWidth(strokeSize);

        // lấy chiều rộng và chiều cao văn bản
        measureSize();

        // Tọa độ x
        this.originX = originX - (int) this.width / 2;
        if (this.originX < 100) {
            this.originX = originX / 2;
        }

        // Tọa độ y
        this.originY = originY - (int) this.height / 2;
        if (this.originY < 100) {
            this.originY = originY / 2;
        }

        // Lần lượt là tọa độ x y của các điểm khác nhau(0, 0),(w, 0),(w, h),(0, h) và điểm trung tâm w/2,h/2
        basePoints = new float[]{
                0f,
                0f,
                width,
                0f,
                width,
                height,
                0f,
                height,
                width / 2,
                height / 2};
        // The clone only fixes the array length; mapPoints below overwrites every entry.
        mappedPoints = basePoints.clone();

        rebuildBitmap();

        // The translation is the only transform at start, so after mapping the points are the
        // unscaled box shifted to originX, originY.
        matrix.postTranslate(this.originX, this.originY);

        matrix.mapPoints(mappedPoints, basePoints);

        // Tính toán Góc cơ sở
        lastAngle = angleBetween(
                new Point((int) width, (int) height),
                new Point((int) width / 2, (int) height / 2));

        lastPairAngle = 1000;

        gestureDetector = new GestureDetector(context, new GestureListener());
        deleteRect = new Rect();
        rotateRect = new Rect();
        mirrorRect = new Rect();
        editRect = new Rect();
    }

    /**
     * The stroke and shadow paints get one extra dp2px(1) of size so their glyphs extend past the
     * fill. Example: size 20 gives dp2px(20) for text and dp2px(20) + dp2px(1) for stroke and
     * shadow. The full rebuild follows because the layout height and bitmap size depend on text
     * size.
     */
    public void setTextSize(int size) {
        textPaint.setTextSize(DensityUtils.dp2px(size));
        strokePaint.setTextSize(DensityUtils.dp2px(size) + DensityUtils.dp2px(1));
        shadowPaint.setTextSize(DensityUtils.dp2px(size) + DensityUtils.dp2px(1));
        // đặt lại kích thước kiểm soát
        measureSize();

        // đặt lại điểm cơ sở
        resetBasePoints();
        rebuildBitmap();
        updateMappedPoints();
    }

    /**
     * Runs the full rebuild even though only colour changes; if fontColorString is set,
     * measureSize's applyPaintStyle replaces the colour given here.
     */
    public void setTextColor(int color) {
        textPaint.setColor(color);
        measureSize();

        resetBasePoints();
        rebuildBitmap();
        updateMappedPoints();
    }

    /**
     * With strokeSize 0 the outline paint stays transparent even when a colour is given; the
     * colour is kept in strokeColor and applied by a later setStrokeSize with a non-zero width.
     */
    public void setStrokeColor(int strokColor) {
        this.strokeColor = strokColor;
        if (strokeSize == 0) {
            strokePaint.setColor(Color.TRANSPARENT);
            strokePaint.setStrokeWidth(strokeSize);
        } else {
            strokePaint.setColor(strokColor);
            strokePaint.setStrokeWidth(strokeSize);
        }

        refresh();
    }

    public void setStrokeSize(float size) {
        this.strokeSize = size;
        if (strokeSize == 0) {
            strokePaint.setColor(Color.TRANSPARENT);
            strokePaint.setStrokeWidth(strokeSize);
        } else {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeSize);
        }

        refresh();
    }

    /**
     * Clearing the template bitmap switches measureSize back to sizing by the text and makes
     * rebuildBitmap draw the rounded rectangle in this colour.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundBitmap = null;
        this.backgroundColor = backgroundColor;
        refresh();
    }

    public void setStrikeThru(boolean strikeThru) {
        this.strikeThru = strikeThru;
        refresh();
    }

    public void setUnderLine(boolean underline) {
        this.underline = underline;
        refresh();
    }

    public void setBold(boolean bold) {
        this.bold = bold;
        refresh();
    }

    /**
     * Position 0 removes the template. Any other position copies the bitmap and sets textX,
     * wrapWidth, iconOffset and textY for that template. These must all be set before measureSize,
     * which reads wrapWidth for lineCount and the layout width. flipCount restarts so flipping
     * begins from the new bitmap's orientation.
     */
    public void setTemplate(final int position, Bitmap templateBitmap, int x, int y, int w, int padding) {
        flipCount = 0;
        if (position == 0) {
            backgroundBitmap = null;
            measureSize();

            // đặt lại điểm cơ sở
            resetBasePoints();
            rebuildBitmap();
            updateMappedPoints();
        } else {
            // The sticker keeps its own copy; flips later replace this field with new bitmaps and
            // leave the caller's bitmap as it was.
            backgroundBitmap = templateBitmap.copy(templateBitmap.getConfig(), true);
            backgroundBitmapWidth = backgroundBitmap.getWidth();
            backgroundBitmapHeight = backgroundBitmap.getHeight();
            // Every template starts the text dp2px(10) to the right of the given x; some positions
            // below move it back left.
            textX = x + DensityUtils.dp2px(10);
            wrapWidth = w;

            // Height-to-width ratio of the screen from AppPrefsUtils; the per-position offsets
            // apply only below 1.92 or above 1.93. Example: 2340 by 1080 gives about 2.17, so the
            // branch runs; positions above 59 leave iconOffset unchanged.
            if (AppPrefsUtils.getScreenHeight() * 1.0f / AppPrefsUtils.getScreenWidth() * 1.0f < 1.92
                    || AppPrefsUtils.getScreenHeight() * 1.0f / AppPrefsUtils.getScreenWidth() * 1.0f > 1.93) {
                if (position == 1) {
                    iconOffset = DensityUtils.dp2px(10);
                } else if (position == 2) {
                    iconOffset = DensityUtils.dp2px(10);
                } else if (position == 3) {
                    iconOffset = DensityUtils.dp2px(10);
                } else if (position == 4) {
                    iconOffset = DensityUtils.dp2px(10);
                } else if (position == 5) {
                    iconOffset = DensityUtils.dp2px(10);
                } else if (position == 6) {
                    iconOffset = DensityUtils.dp2px(10);
                } else if (position == 7) {
                    iconOffset = DensityUtils.dp2px(10);
                } else if (position == 8) {
                    iconOffset = DensityUtils.dp2px(10);
                } else if (position == 9) {
                    iconOffset = DensityUtils.dp2px(10);
                } else if (position == 10) {
                    iconOffset = DensityUtils.dp2px(5);
                } else if (position == 11) {
                    iconOffset = DensityUtils.dp2px(5);
                } else if (position == 12) {
                    iconOffset = DensityUtils.dp2px(10);
                } else if (position == 13) {
                    iconOffset = DensityUtils.dp2px(10);
                } else if (position == 14) {
                    iconOffset = DensityUtils.dp2px(10);
                } else if (position == 15) {
                    iconOffset = DensityUtils.dp2px(10);
                } else if (position == 16) {
                    iconOffset = DensityUtils.dp2px(5);
                } else if (position == 17) {
                    iconOffset = DensityUtils.dp2px(10);
                } else if (position == 18) {
                    iconOffset = DensityUtils.dp2px(5);
                } else if (position == 19) {
                    iconOffset = DensityUtils.dp2px(5);
                } else if (position == 20) {
                    iconOffset = DensityUtils.dp2px(5);
                } else if (position == 21) {
                    iconOffset = DensityUtils.dp2px(5);
                } else if (position == 22) {
                    iconOffset = DensityUtils.dp2px(5);
                } else if (position == 23) {
                    iconOffset = DensityUtils.dp2px(5);
                } else if (position == 24) {
                    iconOffset = DensityUtils.dp2px(10);
                } else if (position == 25) {
                    iconOffset = DensityUtils.dp2px(10);
                } else if (position == 26) {
                    iconOffset = DensityUtils.dp2px(10);
                } else if (position == 27) {
                    iconOffset = DensityUtils.dp2px(10);
                } else if (position == 28) {
                    iconOffset = DensityUtils.dp2px(5);
                } else if (position == 29) {
                    iconOffset = DensityUtils.dp2px(5);
                } else if (position == 30) {
                    iconOffset = DensityUtils.dp2px(5);
                } else if (position == 31) {
                    iconOffset = DensityUtils.dp2px(5);
                } else if (position == 32) {
                    iconOffset = DensityUtils.dp2px(5);
                } else if (position == 33) {
                    iconOffset = DensityUtils.dp2px(5);
                } else if (position == 34) {
                    iconOffset = DensityUtils.dp2px(5);
                } else if (position == 35) {
                    iconOffset = DensityUtils.dp2px(5);
                } else if (position == 36) {
                    iconOffset = DensityUtils.dp2px(0);
                } else if (position == 37) {
                    iconOffset = DensityUtils.dp2px(5);
                } else if (position == 38) {
                    iconOffset = DensityUtils.dp2px(5);
                } else if (position == 39) {
                    iconOffset = DensityUtils.dp2px(5);
                } else if (position == 40) {
                    iconOffset = DensityUtils.dp2px(5);
                } else if (position == 41) {
                    iconOffset = DensityUtils.dp2px(10);
                } else if (position == 42) {
                    iconOffset = DensityUtils.dp2px(5);
                } else if (position == 43) {
                    iconOffset = DensityUtils.dp2px(5);
                } else if (position == 44) {
                    iconOffset = DensityUtils.dp2px(5);
                } else if (position == 45) {
                    iconOffset = DensityUtils.dp2px(5);
                } else if (position == 46) {
                    iconOffset = DensityUtils.dp2px(5);
                } else if (position == 47) {
                    iconOffset = DensityUtils.dp2px(5);
                } else if (position == 48) {
                    iconOffset = DensityUtils.dp2px(5);
                } else if (position == 49) {
                    iconOffset = DensityUtils.dp2px(10);
                } else if (position == 50) {
                    iconOffset = DensityUtils.dp2px(5);
                } else if (position == 51) {
                    iconOffset = DensityUtils.dp2px(10);
                } else if (position == 52) {
                    iconOffset = DensityUtils.dp2px(5);
                } else if (position == 53) {
                    iconOffset = DensityUtils.dp2px(10);
                } else if (position == 54) {
                    iconOffset = DensityUtils.dp2px(5);
                } else if (position == 55) {
                    iconOffset = DensityUtils.dp2px(5);
                } else if (position == 56) {
                    iconOffset = DensityUtils.dp2px(0);
                } else if (position == 57) {
                    iconOffset = DensityUtils.dp2px(2);
                } else if (position == 58) {
                    iconOffset = DensityUtils.dp2px(2);
                } else if (position == 59) {
                    iconOffset = DensityUtils.dp2px(2);
                }
            }

            // textY is y plus a per-template amount plus iconOffset. Where textX moves left and
            // wrapWidth grows by the same dp2px(5) or dp2px(15), the right edge of the text area
            // stays put. Example: position 3 with x 40 gives textX 40 + dp2px(10) - dp2px(5), and
            // wrapWidth w + dp2px(5). Positions above 59 keep the previous textY.
            if (position == 1) {
                textY = y + DensityUtils.dp2px(35) + iconOffset;
            } else if (position == 2) {
                textY = y + DensityUtils.dp2px(35) + iconOffset;
            } else if (position == 3) {
                textY = y + DensityUtils.dp2px(30) + iconOffset;
                textX -= DensityUtils.dp2px(5);
                wrapWidth += DensityUtils.dp2px(5);
            } else if (position == 4) {
                textY = y + DensityUtils.dp2px(30) + iconOffset;
            } else if (position == 5) {
                textY = y + DensityUtils.dp2px(30) + iconOffset;
            } else if (position == 6) {
                textY = y + DensityUtils.dp2px(40) + iconOffset;
            } else if (position == 7) {
                textY = y + DensityUtils.dp2px(35) + iconOffset;
            } else if (position == 8) {
                textY = y + DensityUtils.dp2px(30) + iconOffset;
                textX -= DensityUtils.dp2px(5);
                wrapWidth += DensityUtils.dp2px(5);
            } else if (position == 9) {
                textY = y + DensityUtils.dp2px(25) + iconOffset;
                textX -= DensityUtils.dp2px(5);
                wrapWidth += DensityUtils.dp2px(5);
            } else if (position == 10) {
                textY = y + DensityUtils.dp2px(28) + iconOffset;
                textX -= DensityUtils.dp2px(5);
                wrapWidth += DensityUtils.dp2px(5);
            } else if (position == 11) {
                textY = y + DensityUtils.dp2px(30) + iconOffset;
            } else if (position == 12) {
                textY = y + DensityUtils.dp2px(35) + iconOffset;
                textX -= DensityUtils.dp2px(5);
                wrapWidth += DensityUtils.dp2px(5);
            } else if (position == 13) {
                textY = y + DensityUtils.dp2px(35) + iconOffset;
                textX -= DensityUtils.dp2px(5);
                wrapWidth += DensityUtils.dp2px(5);
            } else if (position == 14) {
                textY = y + DensityUtils.dp2px(40) + iconOffset;
            } else if (position == 15) {
                textY = y + DensityUtils.dp2px(40) + iconOffset;
            } else if (position == 16) {
                textY = y + DensityUtils.dp2px(28) + iconOffset;
            } else if (position == 17) {
                textY = y + DensityUtils.dp2px(40) + iconOffset;
                textX -= DensityUtils.dp2px(5);
            } else if (position == 18) {
                textY = y + DensityUtils.dp2px(25) + iconOffset;
                wrapWidth += DensityUtils.dp2px(20);
            } else if (position == 19) {
                textY = y + DensityUtils.dp2px(28) + iconOffset;
                textX -= DensityUtils.dp2px(5);
            } else if (position == 20) {
                textY = y + DensityUtils.dp2px(30) + iconOffset;
                textX -= DensityUtils.dp2px(5);
                wrapWidth += DensityUtils.dp2px(20);
            } else if (position == 21) {
                textY = y + DensityUtils.dp2px(30) + iconOffset;
            } else if (position == 22) {
                textY = y + DensityUtils.dp2px(30) + iconOffset;
            } else if (position == 23) {
                textY = y + DensityUtils.dp2px(25) + iconOffset;
                textX -= DensityUtils.dp2px(5);
            } else if (position == 24) {
                textY = y + DensityUtils.dp2px(30) + iconOffset;
            } else if (position == 25) {
                textY = y + DensityUtils.dp2px(35) + iconOffset;
            } else if (position == 26) {
                textY = y + DensityUtils.dp2px(30) + iconOffset;
            } else if (position == 27) {
                textY = y + DensityUtils.dp2px(30) + iconOffset;
            } else if (position == 28) {
                textY = y + DensityUtils.dp2px(25) + iconOffset;
            } else if (position == 29) {
                textY = y + DensityUtils.dp2px(25) + iconOffset;
            } else if (position == 30) {
                textY = y + DensityUtils.dp2px(30) + iconOffset;
            } else if (position == 31) {
                textY = y + DensityUtils.dp2px(25) + iconOffset;
            } else if (position == 32) {
                textY = y + DensityUtils.dp2px(25) + iconOffset;
            } else if (position == 33) {
                textY = y + DensityUtils.dp2px(25) + iconOffset;
            } else if (position == 34) {
                textY = y + DensityUtils.dp2px(28) + iconOffset;
            } else if (position == 35) {
                textY = y + DensityUtils.dp2px(20) + iconOffset;
            } else if (position == 36) {
                textY = y + DensityUtils.dp2px(20) + iconOffset;
            } else if (position == 37) {
                textY = y + DensityUtils.dp2px(28) + iconOffset;
            } else if (position == 38) {
                textY = y + DensityUtils.dp2px(30) + iconOffset;
            } else if (position == 39) {
                textY = y + DensityUtils.dp2px(30) + iconOffset;
            } else if (position == 40) {
                textY = y + DensityUtils.dp2px(35) + iconOffset;
            } else if (position == 41) {
                textY = y + DensityUtils.dp2px(35) + iconOffset;
            } else if (position == 42) {
                textY = y + DensityUtils.dp2px(35) + iconOffset;
            } else if (position == 43) {
                textY = y + DensityUtils.dp2px(35) + iconOffset;
            } else if (position == 44) {
                textY = y + DensityUtils.dp2px(40) + iconOffset;
            } else if (position == 45) {
                textY = y + DensityUtils.dp2px(35) + iconOffset;
            } else if (position == 46) {
                textY = y + DensityUtils.dp2px(28) + iconOffset;
            } else if (position == 47) {
                textY = y + DensityUtils.dp2px(30) + iconOffset;
            } else if (position == 48) {
                textY = y + DensityUtils.dp2px(28) + iconOffset;
            } else if (position == 49) {
                textY = y + DensityUtils.dp2px(25) + iconOffset;
            } else if (position == 50) {
                textY = y + DensityUtils.dp2px(23) + iconOffset;
            } else if (position == 51) {
                textY = y + DensityUtils.dp2px(25) + iconOffset;
            } else if (position == 52) {
                textY = y + DensityUtils.dp2px(30) + iconOffset;
            } else if (position == 53) {
                textY = y + DensityUtils.dp2px(35) + iconOffset;
            } else if (position == 54) {
                textY = y + DensityUtils.dp2px(25) + iconOffset;
            } else if (position == 55) {
                textY = y + DensityUtils.dp2px(25) + iconOffset;
            } else if (position == 56) {
                textY = y + DensityUtils.dp2px(20) + iconOffset;
                textX -= DensityUtils.dp2px(15);
                wrapWidth += DensityUtils.dp2px(15);
            } else if (position == 57) {
                textY = y + DensityUtils.dp2px(25) + iconOffset;
                textX += DensityUtils.dp2px(5);

            } else if (position == 58) {
                textY = y + DensityUtils.dp2px(23) + iconOffset;

            } else if (position == 59) {
                textY = y + DensityUtils.dp2px(23) + iconOffset;

            }

            // All template geometry is settled at this point, so the measure, base points, bitmap
            // and mapping can be redone in the usual order.
            measureSize();

            // đặt lại điểm cơ sở
            resetBasePoints();
            rebuildBitmap();
            updateMappedPoints();
        }
    }

    /**
     * đặt lại điểm cơ sở
     */
    public final void resetBasePoints() {
        // Must follow measureSize, since width and height may have changed; mappedPoints stays
        // stale until updateMappedPoints maps these new points.
        basePoints = new float[]{
                0f,
                0f,
                width,
                0f,
                width,
                height,
                0f,
                height,
                width / 2,
                height / 2};


    }

    /**
     * Xây dựng bố cục bề mật trong xây dựng xong bitmap và vẽ lên canvas
     */
    public final void rebuildBitmap() {//tạo mới bitmap bằng chữ

        // The previous bitmap is recycled before the new one is allocated, so any bitmap obtained
        // earlier from getBitmap or getBitmapList must not be used after a rebuild. Any exception
        // during drawing is caught and ignored.
        try {
            if (stickerBitmap != null && !stickerBitmap.isRecycled()) {
                stickerBitmap.recycle();
                stickerBitmap = null;
            }
            stickerBitmap = Bitmap.createBitmap(
                    (int) width, (int) height, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(stickerBitmap);

            // thiết kế viền cho your text
            RectF rectF = new RectF();
            rectF.top = padding;//Vị trí của viền trên
            rectF.bottom = stickerBitmap.getHeight() - padding;// Vị trí của viền dưới.
            rectF.left = padding;// Vị trí của viền - bên trái.
            rectF.right = stickerBitmap.getWidth() - padding;// Vị trí của viền - bên phải.
            backgroundPaint.setAntiAlias(true);
            // setAlpha after setColor replaces the colour's alpha with backgroundAlpha.
            backgroundPaint.setColor(backgroundColor);
            backgroundPaint.setAlpha(backgroundAlpha);
            // The template is stretched into the full width by height, which measureSize made
            // dp2px(20) larger than the template in each direction.
            if (backgroundBitmap != null) {
                bitmapCanvas.drawBitmap(backgroundBitmap, null, new RectF(0, 0, width, height), null);
            } else {
                bitmapCanvas.drawRoundRect(rectF, bgCornerRadius, bgCornerRadius, backgroundPaint);// vẽ hình chữ nhật
            }

            // save and restore confine the text translation below to the text layers.
            bitmapCanvas.save();
            if (backgroundBitmap != null) {
                // With a template, the text is lifted by one text size per line, for up to two
                // lines. Example: textY 100, text size 40 and lineCount 1 give a y shift of 60;
                // with 3 or more lines the shift is 100 - 80 = 20.
                if (lineCount <= 2)
                    bitmapCanvas.translate(textX, textY - (lineCount * textPaint.getTextSize()));
                else
                    bitmapCanvas.translate(textX, textY - (2.0f * textPaint.getTextSize()));
            } else {
                // Straight text without a template starts at dp2px(5), dp2px(10); bent text only
                // moves down dp2px(6), because its horizontal place comes from the arc offset.
                if (bending == 0)
                    bitmapCanvas.translate(DensityUtils.dp2px(5), DensityUtils.dp2px(10));
                else
                    bitmapCanvas.translate(0, DensityUtils.dp2px(6));
            }

            // Drawn shadow, stroke, text so each later layer covers the one before.
            if (bending == 0) {
                shadowLayout.draw(bitmapCanvas);// Vẽ nội dung văn bản của lớp này lên canvas được chỉ định.
                strokeLayout.draw(bitmapCanvas);
                textLayout.draw(bitmapCanvas);
            } else {
                // The arc is the top half of an oval spanning rectF, with its bottom pushed down
                // by dp2px(bending); starting at -180 and sweeping 180 runs it left to right over
                // the top. The whole string is drawn as one run, so layout wrapping and alignment
                // do not apply. The start offset is dp2px(10) + dp2px(bending) with a template,
                // otherwise dp2px(10) + dp2px(round(bending / 2.5)); bending 30 gives dp2px(10) +
                // dp2px(12).
                arcPath.reset();
                arcPath.addArc(rectF.left, rectF.top, rectF.right, rectF.bottom + DensityUtils.dp2px(bending), -180, 180);
                if (backgroundBitmap != null) {
                    bitmapCanvas.drawTextOnPath(text, arcPath, DensityUtils.dp2px(10) + DensityUtils.dp2px(bending), DensityUtils.dp2px(10), shadowPaint);
                    bitmapCanvas.drawTextOnPath(text, arcPath, DensityUtils.dp2px(10) + DensityUtils.dp2px(bending), DensityUtils.dp2px(10), strokePaint);
                    bitmapCanvas.drawTextOnPath(text, arcPath, DensityUtils.dp2px(10) + DensityUtils.dp2px(bending), DensityUtils.dp2px(10), textPaint);
                } else {
                    bitmapCanvas.drawTextOnPath(text, arcPath, DensityUtils.dp2px(10) + DensityUtils.dp2px(Math.round(bending / 2.5f)), DensityUtils.dp2px(10), shadowPaint);
                    bitmapCanvas.drawTextOnPath(text, arcPath, DensityUtils.dp2px(10) + DensityUtils.dp2px(Math.round(bending / 2.5f)), DensityUtils.dp2px(10), strokePaint);
                    bitmapCanvas.drawTextOnPath(text, arcPath, DensityUtils.dp2px(10) + DensityUtils.dp2px(Math.round(bending / 2.5f)), DensityUtils.dp2px(10), textPaint);
                }
            }
            bitmapCanvas.restore();

        } catch (Exception e) {
        }

    }


    /**
     * When the text size or text changes refresh the layouts
     */
    public final void measureSize() {
        // Styles are pushed into the paints before any measuring so that measureText and the
        // layouts reflect the current typeface, bold, skew and letter spacing.
        applyPaintStyle(textPaint);
        applyPaintStyle(strokePaint);
        applyPaintStyle(shadowPaint);
        // With a template, the width comes from the template bitmap, not from the text.
        if (backgroundBitmap != null)
            width = backgroundBitmapWidth;
        else {
            // Without a template, the width is that of the longest line; split with -1 keeps empty
            // trailing lines. The local width hides the field until it is copied at the end.
            String path = text;
            Paint paint = textPaint;
            float width = paint.measureText(path);
            if (path.contains("\n")) {
                String[] texts = path.split("\n", -1);
                float h = paint.measureText(texts[0]);

                width = h;
                for (int i = 0; i < texts.length; i++) {
                    if (paint.measureText(texts[i]) > width) width = paint.measureText(texts[i]);
                }
            }
            // Clamp to [minWidth, screenWidth]. Example: with minWidth 150 px, a longest line of
            // 90 px becomes 150, and a line wider than the screen becomes screenWidth.
            if (width >= screenWidth) {
                width = screenWidth;

            } else if (width <= minWidth) {
                width = minWidth;
            }
            this.width = width;

        }
        // For templates, lineCount is the number of newline-separated lines; with exactly three,
        // it adds how many times the third line overflows wrapWidth - dp2px(5). A single line
        // counts overflows plus one: 450 px over 200 gives 2 + 1 = 3. Empty text leaves lineCount
        // as it was.
        if (backgroundBitmap != null) {
            if (!TextUtils.isEmpty(text)) {
                if (text.contains("\n")) {
                    String[] texts = text.split("\n");
                    lineCount = texts.length;
                    if (lineCount == 3)
                        lineCount = lineCount + (int) (textPaint.measureText(texts[2]) / (wrapWidth - DensityUtils.dp2px(5)));
                } else {
                    lineCount = (int) (textPaint.measureText(text) / (wrapWidth - DensityUtils.dp2px(5))) + 1;
                }
            }
        }

        // Both paths get dp2px(20) added to the width. The layout width is wrapWidth with a
        // template, or the padded width less dp2px(10) without one, leaving room for the dp2px(5)
        // shift in rebuildBitmap.
        width += DensityUtils.dp2px(10 * 2);
        float textWidth = 0f;
        if (backgroundBitmap != null)
            textWidth = wrapWidth;
        else
            textWidth = width - DensityUtils.dp2px(10);

        // includepad true adds font ascent and descent padding to the first and last lines, which
        // enters the height below.
        shadowLayout = new StaticLayout(text, shadowPaint, (int) textWidth,// Khởi tạo bố cục mới, với văn bản được chỉ định, style, text width, alignment, spacing multiplier, spacing addition, có hoặc không đệm thêm.
                alignment, lineSpacing, 0.0f, true);
        strokeLayout = new StaticLayout(text, strokePaint, (int) textWidth,// Khởi tạo bố cục mới, với văn bản, style text, text width, alignment, spacing multiplier, spacing addition, có hoặc không đệm thêm.
                alignment, lineSpacing, 0.0f, true);
        textLayout = new StaticLayout(text, textPaint, (int) textWidth,// Khởi tạo bố cục mới, với văn bản, style text, text width, alignment, spacing multiplier, spacing addition, có hoặc không đệm thêm.
                alignment, lineSpacing, 0.0f, true);

        // Height is the text layout height plus dp2px(20), plus dp2px(bending / 15) with integer
        // division, so bending 45 adds dp2px(3) while bending 10 adds dp2px(0).
        height = 0f;
        if (height < textLayout.getHeight()) {
            height = textLayout.getHeight() + DensityUtils.dp2px(20);
            height = height + DensityUtils.dp2px(bending / 15);
        }

        // Computed from the padded width before any template override. Example: minWidth 150 and
        // width 300 give 0.5, so pinching can shrink the sticker to about half its unscaled size.
        minScale = (float) minWidth / width;
        // With a template, the height is the template height plus dp2px(20), whatever the text
        // needs.
        if (backgroundBitmap != null)
            height = backgroundBitmapHeight + DensityUtils.dp2px(20);

    }

    /**
     * Copies the shared style fields into one paint; measureSize calls it on all three paints so
     * they stay consistent. Colour is touched only when fontColorString is set, and
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse.
     */
    public TextPaint applyPaintStyle(TextPaint textPaint) {
        if (fontColorString != null)
            textPaint.setColor(Color.parseColor(fontColorString));
        textPaint.setFakeBoldText(bold);
        textPaint.setUnderlineText(underline);
        textPaint.setStrikeThruText(strikeThru);
        textPaint.setTypeface(typeface);
        textPaint.setTextSkewX(skewX);
        textPaint.setLetterSpacing(charSpacing);
        // Applied to every layer, so the stroke and glow paints also cast this shadow; a radius of
        // 0 removes the shadow layer.
        textPaint.setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor);
        return textPaint;

    }

    /*
     * Thay đổi hình dạng khi Sau khi kích thước được đặt lại hoặc đường cơ sở thay đổi
     */
    public void refresh() {
        // Khi văn bản thay đổi, đo lại kích thước, Vẽ lại hình
        measureSize();

        // Đặt lại các điểm cơ sở
        resetBasePoints();
        // The standard rebuild chain that most setters use: measure, reset points, redraw the
        // bitmap, then remap.
        rebuildBitmap();

        // Thay đổi tọa độ
        updateMappedPoints();
    }

    /*
     *  Thay đổi tọa độ chính
     */
    public final void updateMappedPoints() {
        // Any matrix change from gestures must be followed by this call, or the border, hit tests
        // and snapping keep using the old corners.
        matrix.mapPoints(mappedPoints, basePoints);
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            // The four handle centres come from mapping the bitmap corners through the affine
            // matrix entries: (0,0) gives delete, (w,0) gives edit, (0,h) gives mirror and (w,h)
            // gives rotate. Terms multiplied by 0 are kept only to show the full formula.
            float[] matrixValues = new float[9];
            matrix.getValues(matrixValues);

            float offsetX = matrixValues[Matrix.MSCALE_X] * 0 + matrixValues[Matrix.MSKEW_X] * 0 + matrixValues[Matrix.MTRANS_X];
            float offsetY = matrixValues[Matrix.MSKEW_Y] * 0 + matrixValues[Matrix.MSCALE_Y] * 0 + matrixValues[Matrix.MTRANS_Y];

            float maxOffsetX = matrixValues[Matrix.MSCALE_X] * stickerBitmap.getWidth() + matrixValues[Matrix.MSKEW_X] * 0 + matrixValues[Matrix.MTRANS_X];
            float maxOffsetY = matrixValues[Matrix.MSKEW_Y] * stickerBitmap.getWidth() + matrixValues[Matrix.MSCALE_Y] * 0 + matrixValues[Matrix.MTRANS_Y];

            float minOffsetX = matrixValues[Matrix.MSCALE_X] * 0 + matrixValues[Matrix.MSKEW_X] * stickerBitmap.getHeight() + matrixValues[Matrix.MTRANS_X];
            float minOffsetY = matrixValues[Matrix.MSKEW_Y] * 0 + matrixValues[Matrix.MSCALE_Y] * stickerBitmap.getHeight() + matrixValues[Matrix.MTRANS_Y];

            float maxMinOffsetX = matrixValues[Matrix.MSCALE_X] * stickerBitmap.getWidth() + matrixValues[Matrix.MSKEW_X] * stickerBitmap.getHeight() + matrixValues[Matrix.MTRANS_X];
            float maxMinOffsetY = matrixValues[Matrix.MSKEW_Y] * stickerBitmap.getWidth() + matrixValues[Matrix.MSCALE_Y] * stickerBitmap.getHeight() + matrixValues[Matrix.MTRANS_Y];

            // Each hit box is an iconSize square centred on its corner; iconSize / 2 is integer
            // division, so an odd size puts the centre half a pixel off.
            deleteRect.left = (int) (offsetX - iconSize / 2);
            deleteRect.right = (int) (offsetX + iconSize / 2);
            deleteRect.top = (int) (offsetY - iconSize / 2);
            deleteRect.bottom = (int) (offsetY + iconSize / 2);

            rotateRect.left = (int) (maxMinOffsetX - iconSize / 2);
            rotateRect.right = (int) (maxMinOffsetX + iconSize / 2);
            rotateRect.top = (int) (maxMinOffsetY - iconSize / 2);
            rotateRect.bottom = (int) (maxMinOffsetY + iconSize / 2);

            editRect.left = (int) (maxOffsetX - iconSize / 2);
            editRect.right = (int) (maxOffsetX + iconSize / 2);
            editRect.top = (int) (maxOffsetY - iconSize / 2);
            editRect.bottom = (int) (maxOffsetY + iconSize / 2);

            mirrorRect.left = (int) (minOffsetX - iconSize / 2);
            mirrorRect.right = (int) (minOffsetX + iconSize / 2);
            mirrorRect.top = (int) (minOffsetY - iconSize / 2);
            mirrorRect.bottom = (int) (minOffsetY + iconSize / 2);

            // Stores the smallest handle centre x and the largest handle centre y into the
            // inherited minCenterX and maxCenterY.
            float minX = deleteRect.centerX() > rotateRect.centerX() ? rotateRect.centerX() : deleteRect.centerX();
            minX = minX > editRect.centerX() ? editRect.centerX() : minX;
            minX = minX > mirrorRect.centerX() ? mirrorRect.centerX() : minX;
            minCenterX = minX;

            float maxY = mirrorRect.centerY() < rotateRect.centerY() ? rotateRect.centerY() : mirrorRect.centerY();
            maxY = maxY < editRect.centerY() ? editRect.centerY() : maxY;
            maxY = maxY < mirrorRect.centerY() ? mirrorRect.centerY() : maxY;
            maxCenterY = maxY;

            // The midpoint of the diagonal from the top-left to the bottom-right corner. Example:
            // (100,50) and (300,250) give (200,150).
            float renderX = Math.abs(offsetX - maxMinOffsetX) / 2 + Math.min(offsetX, maxMinOffsetX);
            float renderY = Math.abs(offsetY - maxMinOffsetY) / 2 + Math.min(offsetY, maxMinOffsetY);
            renderPoint = new float[]{renderX, renderY};
            // Border and handles appear only in edit mode, and drawing them also refreshes
            // borderPath for onDown.
            if (inEdit)
                drawBorder(canvas);

            // Only the first two renderers are consulted: the second is tried only when the first
            // returns false, and anything past index 1 is skipped.
            boolean firstRendered = false;
            boolean secondRendered = false;
            for (int i = 0; i < renderers.size(); i++) {
                if (i == 0) {
                    firstRendered = renderers.get(i).render(stickerBitmap, canvas, null, matrix, renderPoint, frameTimeMillis, firstFrameMillis, 0, mirror);
                } else if (i == 1) {
                    if (!firstRendered) {
                        secondRendered = renderers.get(i).render(stickerBitmap, canvas, null, matrix, renderPoint, frameTimeMillis, firstFrameMillis, 0, mirror);
                    }
                }
            }
            // defaultRenderer draws the bitmap only when neither listed renderer reported success.
            if (!firstRendered && !secondRendered) {
                defaultRenderer.render(stickerBitmap, canvas, null, matrix, renderPoint, frameTimeMillis, firstFrameMillis, 0, mirror);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Returns the live bitmap, which the next rebuildBitmap recycles.
     */
    @Override
    public Bitmap getBitmap() {
        return stickerBitmap;
    }

    @Override
    public Bitmap getMatrixBitmap() {
        // Builds a new filtered bitmap by applying the sticker's matrix to the current bitmap.
        return Bitmap.createBitmap(stickerBitmap, 0, 0, stickerBitmap.getWidth(), stickerBitmap.getHeight(), matrix, true);
    }

    @Override
    public List<Bitmap> getBitmapList() {
        List<Bitmap> bitmaps = new ArrayList<>();
        bitmaps.add(stickerBitmap);
        return bitmaps;
    }

    /**
     * borderPath is rebuilt here before the lines are drawn so onDown hit tests use the latest
     * outline.
     */
    public final void drawBorder(Canvas canvas) {
        borderPath.reset();

        borderPath.moveTo(mappedPoints[0], mappedPoints[1]);
        borderPath.lineTo(mappedPoints[2], mappedPoints[3]);
        borderPath.lineTo(mappedPoints[4], mappedPoints[5]);
        borderPath.lineTo(mappedPoints[6], mappedPoints[7]);
        borderPath.lineTo(mappedPoints[0], mappedPoints[1]);

        canvas.drawLine(mappedPoints[0], mappedPoints[1], mappedPoints[2], mappedPoints[3], borderPaint);
        canvas.drawLine(mappedPoints[2], mappedPoints[3], mappedPoints[4], mappedPoints[5], borderPaint);
        canvas.drawLine(mappedPoints[4], mappedPoints[5], mappedPoints[6], mappedPoints[7], borderPaint);
        canvas.drawLine(mappedPoints[6], mappedPoints[7], mappedPoints[0], mappedPoints[1], borderPaint);

        // Delete, rotate and edit icons are always drawn; the mirror icon appears only with a
        // template, matching the FLIP tap, which does nothing without one.
        canvas.drawBitmap(deleteIcon, null, deleteRect, null);
        canvas.drawBitmap(rotateIcon, null, rotateRect, null);
        canvas.drawBitmap(editIcon, null, editRect, null);
        if (backgroundBitmap != null)
            canvas.drawBitmap(mirrorIcon, null, mirrorRect, null);
    }

    /**
     * invalidate must be called on the UI thread; setUsing below does the same through
     * postInvalidate, which works from any thread.
     */
    @Override
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setUsing(boolean using) {
        this.inEdit = using;
        postInvalidate();
    }

    //Các vùng chạm lần lượt là xóa, chỉnh sửa, phóng to thu nhỏ, xoay, ảnh, bên ngoài, lật
    public enum ClickType {
        DELETE, EDITOR, SCALE, ROTATE, IMAGE, OUT, FLIP
    }

    /**
     * Assigned by each onDown and read by the scroll, double-tap and single-tap callbacks of the
     * same gesture.
     */
    public ClickType clickType;

    public final void setTouchPoints(float touchX1, float touchY1, float touchX2, float touchY2) {
        this.touchX1 = touchX1;
        this.touchY1 = touchY1;
        this.touchX2 = touchX2;
        this.touchY2 = touchY2;
    }

    /**
     * The detector runs first, so onDown has already updated outside before the return value is
     * chosen.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);

        // Raw getAction values include the pointer index, so these comparisons catch the final up
        // and pointer ups for pointer indices 0 and 1.
        if (MotionEvent.ACTION_UP == event.getAction()
                || MotionEvent.ACTION_POINTER_UP == event.getAction()
                || MotionEvent.ACTION_POINTER_1_UP == event.getAction()
                || MotionEvent.ACTION_POINTER_2_UP == event.getAction()) {
            // Clearing the touch points and restoring the 1000 marker makes the next pinch start
            // fresh. lastAngle is taken again from the current bottom-right corner around the
            // centre, so the next handle drag continues from where the handle now is.
            setTouchPoints(0, 0, 0, 0);
            lastPairAngle = 1000;
            lastAngle = angleBetween(
                    new Point((int) mappedPoints[4], (int) mappedPoints[5]),
                    new Point((int) mappedPoints[8], (int) mappedPoints[9]));

            if (centerHelpView != null) {
                centerHelpView.setIsShowRotateValue(false);
                centerHelpView.setIsCenterHorizontal(false);
                centerHelpView.setIsCenterVertical(false);
            }
        }

        // false lets touches that began outside the sticker fall through to other views.
        return !outside;
    }

    /**
     * Hides the shared centre guide so it does not stay visible after this sticker leaves the
     * window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (centerHelpView != null) {
            centerHelpView.setVisibility(GONE);
        }
    }

    /**
     * Shared by the two-finger pinch and the bottom-right handle. Both scale and rotate about the
     * mapped centre, then remap the points after each step.
     */
    public static void transformByGesture(FontTextSticker sticker, MotionEvent event) {
        float lastDistance;
        float newDistance;
        // Two fingers: the scale is the new finger distance over the stored one. One finger on the
        // handle: it is the distance from the top-left corner to the touch over the current
        // diagonal. Example: a diagonal of 200 with the touch 250 from the top-left gives 1.25.
        if (event.getPointerCount() == 2) {
            lastDistance = (float) Math.sqrt(((sticker.touchX2 - sticker.touchX1) * (sticker.touchX2 - sticker.touchX1))
                    + ((sticker.touchY2 - sticker.touchY1) * (sticker.touchY2 - sticker.touchY1)));

            newDistance = (float) Math.sqrt((event.getX(1) - event.getX(0)) * (event.getX(1) - event.getX(0))
                    + (event.getY(1) - event.getY(0)) * (event.getY(1) - event.getY(0)));

        } else {
            // The diagonal runs from the top-left to the bottom-right mapped corner, so dragging
            // the handle outward along it grows the sticker.
            float[] mappedPoints = sticker.mappedPoints;
            lastDistance = (float) Math.sqrt(((mappedPoints[4] - mappedPoints[0]) * (mappedPoints[4] - mappedPoints[0]))
                    + ((mappedPoints[5] - mappedPoints[1]) * (mappedPoints[5] - mappedPoints[1])));

            newDistance = (float) Math.sqrt((event.getX() - mappedPoints[0]) * (event.getX() - mappedPoints[0])
                    + (event.getY() - mappedPoints[1]) * (event.getY() - mappedPoints[1]));

        }
        // For two fingers, lastDistance is non-zero only because onScroll stores the finger points
        // before the first call.
        float scale = newDistance / lastDistance;

        // Shrinking stops once the current scale is under minScale, but growing is still allowed
        // there.
        if (sticker.getScaleValue() < sticker.minScale && scale < 1) {// không thu nhỏ dưới mức tối thiểu

        } else {
            sticker.matrix.postScale(scale, scale, sticker.mappedPoints[8], sticker.mappedPoints[9]);
            sticker.updateMappedPoints();


            // Storing the current fingers makes the next pinch ratio relative to this step, so
            // scales multiply step by step rather than compounding from the first touch.
            if (event.getPointerCount() == 2) {
                sticker.setTouchPoints(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
            }
        }

        // Rotation is applied after scaling, both about the centre taken from mappedPoints, which
        // updateMappedPoints has just refreshed.
        if (event.getPointerCount() == 2) {
            // Hai ngón tay
            int x = (int) event.getX(0);
            int y = (int) event.getY(0);
            Point point1 = new Point(x, y);

            x = (int) event.getX(1);
            y = (int) event.getY(1);
            Point point2 = new Point(x, y);

            // The angle of the line from the second finger to the first; only its change since the
            // last step is applied, with the 1000 marker making the first step zero.
            float rotateAngle = sticker.angleBetween(point1, point2);// Tính toán góc xoay
            if (sticker.lastPairAngle == 1000)
                sticker.lastPairAngle = rotateAngle;
            sticker.matrix.postRotate(rotateAngle - sticker.lastPairAngle, sticker.mappedPoints[8], sticker.mappedPoints[9]);
            sticker.updateMappedPoints();
            sticker.lastPairAngle = rotateAngle;
            if (sticker.centerHelpView != null) {
                long rotate;
                float[] array = new float[9];
                sticker.matrix.getValues(array);
                // For a rotation by t at scale s the matrix holds MSCALE_X = s cos t and MSKEW_X =
                // -s sin t, so atan2 yields -t in degrees and the negation shows t. Example: a 30
                // degree turn shows 30.
                rotate = Math.round(Math.atan2(array[Matrix.MSKEW_X], array[Matrix.MSCALE_X]) * (180 / Math.PI));

                sticker.centerHelpView.setVisibility(VISIBLE);
                sticker.centerHelpView.setIsShowRotateValue(true);
                sticker.centerHelpView.setRotateValue(-rotate);
            }
        } else {// Các ngón tay xoay
            // Handle drag: the angle of the touch around the centre, applied as the change from
            // lastAngle.
            Point point1 = new Point((int) event.getX(), (int) event.getY());
            Point point2 = new Point((int) sticker.mappedPoints[8], (int) sticker.mappedPoints[9]);

            float rotateAngle = sticker.angleBetween(point1, point2);// Tính toán góc xoay
            sticker.matrix.postRotate(rotateAngle - sticker.lastAngle, sticker.mappedPoints[8], sticker.mappedPoints[9]);
            sticker.updateMappedPoints();
            sticker.lastAngle = rotateAngle;
            if (sticker.centerHelpView != null) {
                long rotate;
                float[] array = new float[9];
                sticker.matrix.getValues(array);
                rotate = Math.round(Math.atan2(array[Matrix.MSKEW_X], array[Matrix.MSCALE_X]) * (180 / Math.PI));

                sticker.centerHelpView.setVisibility(VISIBLE);
                sticker.centerHelpView.setIsShowRotateValue(true);
                sticker.centerHelpView.setRotateValue(-rotate);
            }
        }
    }

    /**
     * Turns the detector callbacks into sticker actions, choosing what to do from the clickType
     * that onDown records.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent event) {
            touched = true;

            int eventX = (int) event.getX();
            int eventY = (int) event.getY();



            // This local RectF hides the deleteRect field inside onDown; it is a box around the
            // touch, not around the delete icon.
            RectF deleteRect = new RectF(eventX - iconSize / 2, eventY - iconSize / 2, eventX + iconSize / 2, eventY + iconSize / 2);
            if (deleteRect.contains(mappedPoints[0], mappedPoints[1])) {
                clickType = ClickType.DELETE;
            } else if (deleteRect.contains(mappedPoints[2], mappedPoints[3])) {
                clickType = ClickType.EDITOR;
            } else if (deleteRect.contains(mappedPoints[4], mappedPoints[5])) {
                clickType = ClickType.SCALE;
            } else if (deleteRect.contains(mappedPoints[6], mappedPoints[7])) {
                clickType = ClickType.FLIP;
            } else {
                // The path is converted to a Region clipped by its own bounds, which gives an
                // exact inside test even when the box is rotated.
                RectF rectF = new RectF();
                borderPath.computeBounds(rectF, true);
                Region rgn = new Region();
                rgn.setPath(borderPath, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
                if (rgn.contains(eventX, eventY)) {
                    if (outside)
                        outside = false;
                    if (!inEdit) {
                        inEdit = true;
                        postInvalidate();
                    }
                    clickType = ClickType.IMAGE;
                } else {
                    if (inEdit) {
                        inEdit = false;
                        postInvalidate();
                    }

                    if (!outside)
                        outside = true;

                    // Khi người dùng nhấp vào các điểm khác nhau, ghi lại các loại tương ứng, thuận tiện cho các nhận xét sau
                    clickType = ClickType.OUT;
                }
            }

            // operationListener must be set before the first touch inside the sticker, as it is
            // dereferenced here without a check. bringToFront puts this sticker above its
            // siblings.
            if (clickType == ClickType.IMAGE) {
                operationListener.onSelected(FontTextSticker.this);

                bringToFront();
                invalidate();

                operationListener.onSelectionConfirmed(FontTextSticker.this);
            }
            return true;
        }

        /**
         * IMAGE moves or pinches the whole sticker; SCALE passes one-finger moves on the handle to
         * transformByGesture; other click types ignore scrolling.
         */
        @Override
        public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {// distanceX, distanceY là khoảng cách trượt theo x, y; moveEvent là điểm hiện tại
            // nếu là Image
            switch (clickType) {
                case IMAGE:
                    // Trình kích hoạt thay đổi giao diện người dùng được gọi khi méo hình ảnh hoặc cử chỉ phóng to thu nhỏ
                    operationListener.onSelected(FontTextSticker.this);
                    // zoom first
                    if (moveEvent.getPointerCount() == 2) {
                        // The first two-finger move stores the finger positions so
                        // transformByGesture has a starting distance.
                        if (touchX1 + touchY1 + touchX2 + touchY2 == 0) {
                            float x1 = moveEvent.getX(0);
                            float y1 = moveEvent.getY(0);
                            float x2 = moveEvent.getX(1);
                            float y2 = moveEvent.getY(1);
                            //tọa độ của 2 ngón tay trên màn hình
                            setTouchPoints(x1, y1, x2, y2);
                        }
                        // Two-finger moves pinch and rotate about the centre.
                        transformByGesture(FontTextSticker.this, moveEvent);
                    }

                    // sau đó di chuyển và theo dõi tọa độ thích hợp
                    else if (moveEvent.getPointerCount() == 1) {
                        // Theo dõi tọa độ và di chuyển hiệu ứng
                        matrix.postTranslate(-distanceX, -distanceY);
                        // đặt lại vị chí điều khiển
                        updateMappedPoints();
                        // hút vào giữa theo chiều ngang khi đủ gần tâm
                        int offsetX = Math.round(deleteRect.right - editRect.left) / 2 + editRect.left - boundWidth / 2;
                        // A one-finger move first translates by the negated scroll distance, since
                        // the detector reports the previous position minus the current one. It
                        // then estimates the centre x from the icon boxes set in the latest onDraw
                        // and snaps it onto boundWidth / 2 when within dp2px(5). Example:
                        // deleteRect.right 130, editRect.left 270 and boundWidth 400 give an
                        // offset of 0, so it snaps.
                        if (Math.abs(offsetX) < DensityUtils.dp2px(5) && !horizontallyCentered) {
                            matrix.postTranslate(boundWidth / 2 - (Math.round(deleteRect.right - editRect.left) / 2 + editRect.left), 0);
                            updateMappedPoints();
                            if (centerHelpView != null) {
                                centerHelpView.setVisibility(VISIBLE);
                                centerHelpView.setIsCenterHorizontal(true);
                            }

                            horizontallyCentered = true;
                        } else if (Math.abs(offsetX) >= DensityUtils.dp2px(5)) {
                            if (centerHelpView != null) {
                                centerHelpView.setIsCenterHorizontal(false);
                            }

                            horizontallyCentered = false;
                        }

                        // The same snap applies vertically, using the midpoint of deleteRect.top
                        // and rotateRect.bottom against boundHeight / 2; the latch prevents
                        // repeated pulls until the drag leaves the threshold.
                        int offsetY = Math.round(rotateRect.bottom - deleteRect.top) / 2 + deleteRect.top - boundHeight / 2;
                        if (Math.abs(offsetY) < DensityUtils.dp2px(5) && !verticallyCentered) {
                            matrix.postTranslate(0, boundHeight / 2 - (Math.round(rotateRect.bottom - deleteRect.top) / 2 + deleteRect.top));
                            updateMappedPoints();

                            if (centerHelpView != null) {
                                centerHelpView.setVisibility(VISIBLE);
                                centerHelpView.setIsCenterVertical(true);
                            }

                            verticallyCentered = true;
                        } else if (Math.abs(offsetY) >= DensityUtils.dp2px(5)) {
                            if (centerHelpView != null) {
                                centerHelpView.setIsCenterVertical(false);
                            }

                            verticallyCentered = false;
                        }
                    }
                    break;
                // Only one-pointer moves on the handle transform the sticker; a second finger
                // there is ignored.
                case SCALE:
                    // nếu là nút điều chỉnh
                    if (moveEvent.getPointerCount() <= 1)
                        transformByGesture(FontTextSticker.this, moveEvent);// điều chỉnh và xoay hình ảnh
                    break;
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            // A double tap inside the sticker asks the listener to open the editor.
            if (clickType == ClickType.IMAGE) {
                operationListener.onEditRequested(FontTextSticker.this);
            }

            return super.onDoubleTap(event);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // The detector calls this only after the double-tap timeout with no second tap, so a
            // double tap never also triggers delete, edit or select.
            switch (clickType) {
                case DELETE:
                    operationListener.onDelete(FontTextSticker.this);

                    break;
                // nếu là nút điều chỉnh
                case EDITOR:
                    operationListener.onEditRequested(FontTextSticker.this);
                    break;
                case IMAGE:
                    operationListener.onSelected(FontTextSticker.this);
                    break;
                case FLIP:
                    // Each flip mirrors the already flipped bitmap, so the four taps give
                    // horizontal, then horizontal plus vertical, then vertical, then the original,
                    // after which flipCount returns to 0. refresh then redraws the sticker with
                    // the new bitmap.
                    if (backgroundBitmap != null) {
                        flipCount++;
                        flipMatrix.reset();
                        if (flipCount == 1) {
                            flipMatrix.postScale(-1, 1);
                        }
                        else if (flipCount == 2) {
                            flipMatrix.postScale(1, -1);
                        }
                        else if (flipCount == 3) {
                            flipMatrix.postScale(-1, 1);
                        }
                        else if (flipCount == 4) {
                            flipMatrix.postScale(1, -1);
                            flipCount = 0;
                        }
                        backgroundBitmap = Bitmap.createBitmap(backgroundBitmap, 0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), flipMatrix, true);
                        refresh();
                    }
                    break;
            }

            return true;
        }

    }

    /**
     * Thao tác listener
     */
    public interface OperationListener {

        /**
         * onSelected is raised on a down inside the sticker, on each IMAGE scroll and on a
         * confirmed single tap; onSelectionConfirmed only follows a down inside.
         */
        void onDelete(FontTextSticker textSticker);

        void onEditRequested(FontTextSticker textSticker);

        void onSelected(FontTextSticker textSticker);

        void onSelectionConfirmed(FontTextSticker textSticker);
    }

    /**
     * Lấy góc quay
     */
    public float angleBetween(Point point1, Point point2) {
        // Returns the direction in degrees of the vector from point2 to point1, measured from
        // screen-up and clockwise, in the range -180 to below 180. Examples: straight right gives
        // 90, left gives -90, down-right gives 135 and straight down gives -180. Identical points
        // give NaN from 0/0, which is returned as 0.
        float startX = point1.x - point2.x;
        float startY = point1.y - point2.y;
        float sweep_angle = (float) (Math.asin((startX) / Math.sqrt(startX * startX + startY * startY)) * 180 / Math.PI);

        if (Float.isNaN(sweep_angle)) {
            return 0;
        } else if (startX >= 0 && startY <= 0) {
            return sweep_angle;
        } else if (startX <= 0 && startY <= 0) {
            return sweep_angle;
        } else if (startX <= 0 && startY >= 0) {
            return (-180) - sweep_angle;
        } else if (startX >= 0 && startY >= 0) {
            return 180 - sweep_angle;
        } else {
            return 0;
        }

    }

    /**
     * The ratio of the current centre-to-top-left distance to the unscaled one, so rotation and
     * translation do not change it. Example: a base half-diagonal of 100 mapped to 150 gives 1.5.
     */
    public float getScaleValue() {
        float x0 = basePoints[8] - basePoints[0];
        float y0 = basePoints[9] - basePoints[1];
        float basic = (x0 * x0) + (y0 * y0);

        x0 = mappedPoints[8] - mappedPoints[0];
        y0 = mappedPoints[9] - mappedPoints[1];
        float cal = (x0 * x0) + (y0 * y0);

        return (float) Math.sqrt(cal / basic);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public float getSkewX() {
        return skewX;
    }


    /**
     * Only textPaint's alpha changes; any later setColor on that paint, including through
     * fontColorString, replaces it with the new colour's alpha.
     */
    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
        textPaint.setAlpha(textAlpha);
        measureSize();

        resetBasePoints();
        rebuildBitmap();
        updateMappedPoints();
    }

    public int getTextAlpha() {
        return this.textAlpha;
    }

    public Typeface getmTypeface() {
        return this.typeface;
    }

    /**
     * Stores the typeface without rebuilding; the paints receive it on the next measureSize
     * through applyPaintStyle.
     */
    public void setmTypeface(Typeface mTypeface) {
        this.typeface = mTypeface;
    }

    /**
     * Paths starting with "fonts" load from assets and rebuild at once.
     */
    public void setFontPathFromAsset(String fontPathFromAsset) {
        this.fontPath = fontPathFromAsset;
        if (fontPath.startsWith("fonts")) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
            refresh();
        } else {
            // File paths are loaded only if the file exists, and with no refresh, so the new face
            // shows on the next rebuild.
            if (FileUtils.isFileExists(fontPath))
                typeface = Typeface.createFromFile(fontPath);
        }

    }

    /**
     * If loading fails the previous typeface stays, and the sticker is rebuilt either way.
     */
    public void setFontPathFromFile(String fontpath) {
        fontPath = fontpath;
        try {
            typeface = Typeface.createFromFile(fontPath);
        } catch (Exception e) {
        }

        refresh();
    }

    public String getFontPath() {
        return fontPath;
    }

    public String getText() {
        return text;
    }

    /**
     * With a template, text that would need more than three lines, counted as in measureSize, is
     * refused and the sticker keeps its old text and bitmap. Without a template any text is taken
     * and the sticker resizes to it.
     */
    public void setText(final String text) {
        if (backgroundBitmap != null) {
            if (!TextUtils.isEmpty(text)) {
                if (text.contains("\n")) {
                    String[] texts = text.split("\n");
                    lineCount = texts.length;
                    if (lineCount == 3)
                        lineCount = lineCount + (int) (textPaint.measureText(texts[2]) / (wrapWidth - DensityUtils.dp2px(5)));
                } else {
                    lineCount = (int) (textPaint.measureText(text) / (wrapWidth - DensityUtils.dp2px(5))) + 1;
                }
            }
            // Only accepted text goes through the rebuild chain.
            if (lineCount <= 3) {
                this.text = text;
                measureSize();
                resetBasePoints();
                rebuildBitmap();
                updateMappedPoints();
            }
        } else {
            this.text = text;

            measureSize();
            resetBasePoints();
            rebuildBitmap();
            updateMappedPoints();

        }
    }

    public Paint.Align getAlign() {
        return align;
    }

    public void setAlign(final Paint.Align align) {
        this.align = align;
    }


    public Layout.Alignment getAlignment() {
        return alignment;
    }

    /**
     * Alignment affects only the StaticLayouts; bent text drawn along the arc ignores it.
     */
    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
        refresh();
    }

    /**
     * Used as the StaticLayout spacing multiplier, so 1.0 keeps the font's normal line height.
     */
    public void setLineSpacing(final float lineSpacing) {
        this.lineSpacing = lineSpacing;
        refresh();
    }

    /**
     * Passed to setLetterSpacing, which takes ems, so 0.1 adds a tenth of the text size between
     * characters.
     */
    public void setCharSpacing(final float charSpacing) {
        this.charSpacing = charSpacing;
        refresh();
    }

    public int getTextColor() {
        return textPaint.getColor();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Stored without a rebuild; it is applied to all three paints at the next measureSize.
     */
    public void setStringFontColor(String stringFontColor) {
        this.fontColorString = stringFontColor;
    }

    public String getStringFontColor() {
        return fontColorString;
    }

    /**
     * The view must be non-null; both snap indicators are cleared when it is attached.
     */
    public void setOverlayCenterHelpView(FontOverlayCenterHelpView centerHelpView) {
        this.centerHelpView = centerHelpView;
        centerHelpView.setIsCenterHorizontal(false);
        this.centerHelpView.setIsCenterVertical(false);
    }

    //PHẦN HIỆN TƯỢNG CỦA CHỮ
    public void setShadowColor(int shadowColor) {
        // This is the colour of setShadowLayer on every paint, separate from the glow colour that
        // setTextStyle gives shadowPaint.
        this.shadowColor = shadowColor;
        refresh();
    }

    public void setShadowX(float shadowX) {
        this.shadowX = shadowX;
        refresh();
    }

    public void setShadowY(float shadowY) {
        this.shadowY = shadowY;
        refresh();
    }


    public float getShadowX() {
        return shadowX;
    }

    public float getShadowY() {
        return shadowY;
    }

    /**
     * Example: a value of 20 stores bending 30, which adds dp2px(2) to the height and starts arc
     * text at dp2px(10) + dp2px(12).
     */
    public void setBendingValue(int bendingValue) {
        bending = Math.round((float) bendingValue * 1.5f);
        measureSize();
        resetBasePoints();
        rebuildBitmap();
        updateMappedPoints();
    }

    public int getBackgroundAlpha() {
        return backgroundAlpha;
    }

    public int getLastBackgroundAlpha() {
        return lastBackgroundAlpha;
    }

    /**
     * Stored only; nothing shown here reads it back into drawing.
     */
    public void setLastBackgroundAlpha(int lastBackgroundAlpha) {
        this.lastBackgroundAlpha = lastBackgroundAlpha;
    }

    public int getBgCornerRadius() {
        return bgCornerRadius;
    }

    public void setBgCornerRadius(int bgCornerRadius) {
        this.bgCornerRadius = bgCornerRadius;
        refresh();
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    /**
     * Radius 0 removes the shadow layer at the next applyPaintStyle.
     */
    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
        refresh();
    }

    /**
     * Passed to setTextSkewX, where negative values lean glyphs to the right.
     */
    public void setSkewX(float skewX) {
        this.skewX = skewX;
        refresh();
    }

    /**
     * Restores plain black text with no outline, gradient or glow; the shadow-layer fields,
     * bending, spacing and fontColorString are left as they are.
     */
    public void resetStyle() {
        strokeSize = 0.0F;
        strokeColor = Color.TRANSPARENT;         // Màu nét vẽ
        textPaint.setColor(Color.BLACK);
        textPaint.setShader(null);
        strokePaint.setColor(Color.TRANSPARENT);// đặt màu cho strokePaint
        strokePaint.setStrokeWidth(strokeSize);
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setStrokeWidth(strokeSize);
        shadowPaint.setMaskFilter(null);
        refresh();
    }

    /**
     * The gradient runs top to bottom at the layout's horizontal middle, using the layout from the
     * previous measure, since refresh happens only at the end.
     */
    public void setTextStyle(int stroke, int color, int borderColor, int shadowColor, int firstColor, int secondColor) {

        textPaint.setColor(color);
        // A firstColor of 0 turns the gradient off, and the fill uses the plain colour set above.
        if (firstColor != 0) {
            Shader textShader = new LinearGradient(
                    textLayout.getWidth() / 2, 0, textLayout.getWidth() / 2, textLayout.getHeight(),
                    firstColor, secondColor, Shader.TileMode.CLAMP);

            textPaint.setShader(textShader);
        } else {
            textPaint.setShader(null);
        }


        // With a border colour the outline is 2 px wide when stroke is 20 or more, otherwise 5 px,
        // given in raw pixels without dp2px. Without one, the outline takes firstColor at width 0,
        // which Android draws as a hairline.
        if (borderColor != 0) {
            strokePaint.setColor(borderColor);
            if (stroke >= 20) {
                strokePaint.setStrokeWidth(2);
            } else {
                strokePaint.setStrokeWidth(5);
            }
        } else {
            strokePaint.setColor(firstColor);
            strokePaint.setStrokeWidth(0);
        }

        // Glow without a border: a 5 px stroke with a NORMAL blur of radius 6 around the glyphs.
        // With a border: the stroke's width with an OUTER blur of radius 10. Without a shadow
        // colour the glow layer is cleared.
        if (shadowColor != 0 && borderColor == 0) {
            //InnerGlow
            shadowPaint.setColor(shadowColor);
            shadowPaint.setStrokeWidth(5);
            shadowPaint.setMaskFilter(new BlurMaskFilter(6, BlurMaskFilter.Blur.NORMAL));
        } else if (shadowColor != 0 && borderColor != 0) {
            //OuterGlow
            shadowPaint.setColor(shadowColor);
            shadowPaint.setStrokeWidth(strokePaint.getStrokeWidth());
            shadowPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.OUTER));
        } else {
            shadowPaint.setColor(Color.TRANSPARENT);
            shadowPaint.setStrokeWidth(0);
            shadowPaint.setMaskFilter(null);
        }
        refresh();
    }


}
