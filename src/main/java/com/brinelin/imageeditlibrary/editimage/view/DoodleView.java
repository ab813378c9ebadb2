/*
 * A drawing layer over an image editor's picture. It records finger strokes as doodle, mosaic or
 * eraser strokes into an offscreen bitmap and draws that bitmap over the source picture.
 * setBitmap, or onSizeChanged with mosaic enabled, builds the mosaic grid via getGridMosaic and
 * allocates paintBitmap and paintCanvas. Touch events map screen points into bitmap coordinates
 * through displayRect, append a DoodleStroke to paths and let redrawPaths render the pending
 * strokes onto paintCanvas. On a single-finger up, paintBitmap is snapshotted into backupBitmap
 * and paths is emptied. gestureLayout must be set before any touch, because down and pointer-down
 * events read its settings.
 */
package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposePathEffect;
import android.graphics.CornerPathEffect;
import android.graphics.DiscretePathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ui.listeners.AppPrefsUtils;
import app.collage.listeners.fragment.DoodleViewListener;

import com.base.common.imagezoom.ImageViewTouch;
import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.GestureFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 本view独立完成画板的所有功能
 * <p/>
 * 监听拖动事件，控制doodle图的绘制，保存(完成doodle),清空操作。
 */
public class DoodleView extends View {

    /**
     * Picture that getBaseBitmap redraws through imageView's current matrix; it is read only
     * there.
     */
    public Bitmap sourceImage;
    public Canvas paintCanvas = null;
    /**
     * Layer holding the committed strokes, drawn into by paintCanvas. setBitmap sizes it to
     * bitmapWidth x bitmapHeight, and onSizeChanged sizes it to the view when mosaic is enabled.
     */
    public Bitmap paintBitmap;
    public Mode mode = Mode.DOODLE;

    // view的宽高
    public int viewWidth;
    public int viewHeight;
    // 考虑到doodle模式( 空白画布时)图片尺寸与view尺寸一致,bitmapWidth,bitmapHeight在空白画布模式与view尺寸一致
    // 非空白画布(加载了图片)为图片尺寸
    public int bitmapWidth, bitmapHeight;
    /**
     * Bounds of the shown picture in view coordinates, taken from imageView when one is set,
     * otherwise the padded view area.
     */
    public RectF bitmapRect;

    /**
     * Set to 2 by a second finger so that later move and up events stop drawing until the next
     * down.
     */
    public int touchState = 1; // 1为画，2为缩放图片

    // 顶层gestureview的手势层，监听单指滑动，双指缩放
    public GestureFrameLayout gestureLayout;
    public ImageViewTouch imageView;
    /**
     * Picture drawn under the strokes and sampled for the mosaic grid.
     */
    public Bitmap sourceBitmap;

    /**
     * Grid-coloured copy of the picture that mosaic strokes reveal through SRC_IN compositing.
     */
    public Bitmap mosaicBitmap;
    public float downX;
    public float downY;
    /**
     * Becomes true once the finger passes 10 px from the down point; only then do move events
     * extend the path. Any up resets it.
     */
    public boolean isMoved;
    // 最后一次操作之前的图片
    public Bitmap backupBitmap;
    public Path currentPath;
    public Paint strokePaint;
    public Paint basePaint;
    public float defaultStrokeWidth;
    public CornerPathEffect cornerEffect;
    public DiscretePathEffect discreteEffect;
    public ComposePathEffect composeEffect;
    public PorterDuffXfermode clearMode;
    public PorterDuffXfermode srcInMode;
    public Paint eraserPaint;
    public ImageView commitButton;
    public FrameLayout compareLayout;
    public int color;
    /**
     * Strokes of the current gesture only; they are cleared after the snapshot on up, so
     * redrawPaths never replays older gestures.
     */
    public List<DoodleStroke> paths;
    public boolean mosaicEnabled = false;
    /**
     * When true, onDraw shows only sourceBitmap and hides the stroke layer.
     */
    public boolean showingOriginal;
    /**
     * When false, every touch event is ignored and reported as not consumed.
     */
    public boolean doodleEnabled = true;
    //显示区域的rect
    public RectF displayRect = new RectF();

    /**
     * Each constructor runs init, so the paints, grid size and stroke list exist before any other
     * call.
     */
    public DoodleView(Context context) {
        super(context);
        init(context);
    }

    public DoodleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DoodleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    /**
     * Renders sourceImage as imageView currently shows it into a bitmap the size of the displayed
     * rect, stores it as sourceBitmap and returns it. Returns null without sourceImage or
     * imageView. On OutOfMemoryError it returns sourceImage itself and leaves sourceBitmap
     * unchanged.
     */
    private Bitmap getBaseBitmap() {
    	Bitmap copyBitmap = null;
		try {
			if(sourceImage == null || imageView == null){
				return null;
			}
			bitmapRect = imageView.getBitmapRect();
			copyBitmap = Bitmap.createBitmap(Math.round(bitmapRect.width()), Math.round(bitmapRect.height()), Bitmap.Config.ARGB_8888);
			Canvas copyCanvas = new Canvas(copyBitmap);
			copyCanvas.setDrawFilter(drawFilter);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setDither(true);
			paint.setFilterBitmap(true);
			Matrix mapMatrix = new Matrix(imageView.getImageViewMatrix());
			// The view matrix maps image to view coordinates. Shifting by the rect's top-left puts
			// the visible corner at (0,0); with the rect at left 40 and top 120, a picture point
			// shown at (40,120) lands at (0,0).
			mapMatrix.postTranslate(-bitmapRect.left, -bitmapRect.top);
			if (sourceImage != null && !sourceImage.isRecycled()) {
				copyCanvas.drawBitmap(sourceImage, mapMatrix, paint);
			}
			copyCanvas.save();
			sourceBitmap = copyBitmap;
		} catch (OutOfMemoryError e) {
			copyBitmap = sourceImage;
		}
    	return copyBitmap;
    }
    
    /**
     * Builds the pixelated picture used by mosaic strokes, first fixing bitmapRect, bitmapWidth,
     * bitmapHeight and displayRect. Returns null when the view has no size yet (without imageView)
     * or when there is no sourceBitmap.
     */
    private Bitmap getGridMosaic(){
		if(imageView==null){
			if( viewWidth<=0 || viewHeight<=0){
				return null;
			}else{
		    	if(bitmapRect== null){
		    		bitmapRect= new RectF();
		    	}
				bitmapRect.left = getPaddingLeft();
				bitmapRect.top = getPaddingTop();
				bitmapRect.right = bitmapRect.left + viewWidth;
				bitmapRect.bottom = bitmapRect.top + viewHeight;

				bitmapWidth = Math.round(bitmapRect.width());
				bitmapHeight =  Math.round(bitmapRect.height());
			}
		}else{
			// When sourceImage and imageView are both present, this replaces sourceBitmap with the
			// rendering of the displayed area.
			getBaseBitmap();
			bitmapRect = imageView.getBitmapRect();
			if(bitmapRect != null){
				bitmapWidth = Math.round(bitmapRect.width());
				bitmapHeight =  Math.round(bitmapRect.height());
			}
		}
		
		if(displayRect!=null && bitmapRect!=null){
			displayRect.set(bitmapRect);
		}

		if(sourceBitmap == null){//mosaic_is_empty
			return null;
		}
		
		// Pixels are read from sourceBitmap scaled to bitmapWidth x bitmapHeight, so the grid
		// matches the displayed picture whatever the source size.
		Bitmap scaledSource = Bitmap.createScaledBitmap(sourceBitmap, bitmapWidth, bitmapHeight, true);
		Bitmap copy = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		
		if(gridCanvas==null){
        	gridCanvas = new Canvas(copy);
        }else{
			gridCanvas.setBitmap(copy);
		}
	
		// Cell counts round up so a partial last column or row still gets a cell. A width of 100
		// with gridSize 21 gives ceil(4.76) = 5 columns, and the last is clipped below to 16 px.
		int countW = (int) Math.ceil(1.0F * bitmapWidth/ gridSize);
		int countH = (int) Math.ceil(1.0F * bitmapHeight/ gridSize);
		Paint paintUtile = new Paint();
		paintUtile.setAntiAlias(true);
		Rect rect = new Rect();
		
		pixels = new int[bitmapWidth*bitmapHeight];
		
		try {
			scaledSource.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
		} catch (Exception e) {
		}
		
		for(int i=0; i<countW; i++){
			for(int j=0; j<countH; j++){
				// Clip against the bitmap bounds
				int left = gridSize * i;
				int top = gridSize * j;
				int right = left + gridSize;
				int bottom = top + gridSize;
				if(right>bitmapWidth){
					right = bitmapWidth;
				}
				if(bottom>bitmapHeight){
					bottom = bitmapHeight;
				}
				// Each cell takes the colour of its top-left pixel in the scaled source, which
				// gives flat blocks.
				int pixelColor = scaledSource.getPixel(left, top);
				rect.set(left, top, right, bottom);
				paintUtile.setColor(pixelColor);
				gridCanvas.drawRect(rect, paintUtile);
			}
		}
		gridCanvas.save();
		return copy;
	}
	
	public int[] pixels;
	public Canvas gridCanvas;
	/**
	 * Side of a mosaic cell in pixels, set from 7 dp in init.
	 */
	public int gridSize;
	/**
	 * Turns on anti-aliasing and bitmap filtering on each canvas it is set on.
	 */
	public PaintFlagsDrawFilter drawFilter;
	
    public final void init(Context context) {
    	initPaints();
        gridSize = Math.round(AppPrefsUtils.dpToPxFloat(context, 7));
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        
        paths = new ArrayList<DoodleStroke>();
    }

    public final void initPaints() {
        // Template paint. Each stroke gets its own copy at touch down, so later colour or width
        // changes leave recorded strokes alone.
        basePaint = new Paint();
        basePaint.setStrokeJoin(Paint.Join.ROUND);
        basePaint.setStrokeCap(Paint.Cap.ROUND);
        basePaint.setAntiAlias(true);
        basePaint.setStyle(Paint.Style.STROKE);
        basePaint.setFilterBitmap(true);
        basePaint.setDither(true);

        defaultStrokeWidth = AppPrefsUtils.dpToPxFloat(getContext(), 15);
        AppPrefsUtils.dpToPxFloat(getContext(), 10);
        cornerEffect = new CornerPathEffect(5);
        discreteEffect = new DiscretePathEffect(12, 1.5f);
        // ComposePathEffect applies the inner discrete jitter first and then rounds its corners,
        // which gives doodle strokes a rough but smooth edge.
        composeEffect = new ComposePathEffect(cornerEffect, discreteEffect);
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        // Carries the current colour and width chosen through setColor, setMode and
        // setStrokeWidth.
        strokePaint = new Paint(basePaint);
        strokePaint.setColor(Color.BLACK);

        eraserPaint = new Paint(basePaint);
        eraserPaint.setAlpha(0);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        eraserPaint.setDither(true);
        eraserPaint.setStrokeWidth(defaultStrokeWidth);
    }

    /**
     * A null or already recycled bitmap is a no-op, and any exception is swallowed.
     */
    public final void recycleBitmap(Bitmap bmp) {
        try {
             if(bmp!= null && !bmp.isRecycled()) {
                 bmp.recycle();
             }
        } catch(Exception e){
        }
    }

    /**
     * Only paintBitmap is recycled here; backupBitmap, sourceBitmap and mosaicBitmap remain.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recycleBitmap(paintBitmap);
    }

    /**
     * A null source rect stretches each whole bitmap into displayRect, so layers of any size fill
     * the picture's on-screen area. The stroke layer is drawn only when it exists, and exceptions
     * are swallowed.
     */
    @Override
	public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try{
            if(showingOriginal){
                canvas.save();
                canvas.setDrawFilter(drawFilter);
                if(sourceBitmap != null && !sourceBitmap.isRecycled()){
                    canvas.drawBitmap(sourceBitmap, null, displayRect, basePaint);
                }
                canvas.restore();
            }else{
                if (paintBitmap != null && !paintBitmap.isRecycled()) {
                    canvas.save();
                    canvas.setDrawFilter(drawFilter);
                    if(sourceBitmap != null && !sourceBitmap.isRecycled()){
                        canvas.drawBitmap(sourceBitmap, null, displayRect, basePaint);
                    }
                    canvas.drawBitmap(paintBitmap, null, displayRect, basePaint);
                    canvas.restore();
                }
            }
        }catch (Exception e){
        }
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
        // Only in mosaic mode does a resize rebuild the layer at view size and regenerate the
        // grid. The new layer is blank; backupBitmap, if any, is drawn onto it at the next down.
        if(mosaicEnabled){
			if (viewWidth > 0 && viewHeight > 0) {
				recycleBitmap(paintBitmap);
				paintBitmap = Bitmap.createBitmap(viewWidth, viewHeight,
						Bitmap.Config.ARGB_8888);
				paintCanvas = new Canvas(paintBitmap);
			}
			
			mosaicBitmap = getGridMosaic();

        }
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
        boolean isSlide = super.onTouchEvent(event);
        if (!doodleEnabled) {
            return false;
        }

        final float x = event.getX();
        final float y = event.getY();
        //将触摸坐标换算为位图坐标(取整)
        float displayScale = displayRect.width()/bitmapWidth;
        float eventX = (int) ((x - displayRect.left)/displayScale);
        float eventY = (int) ((y - displayRect.top)/displayScale);

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        // One finger draws, so panning and zooming are switched off. The saved layer is replayed
        // onto paintCanvas, and the new stroke captures the current colour, width and mode.
        case MotionEvent.ACTION_DOWN: {
            touchState = 1;
            Settings localSettings = gestureLayout.getController().getSettings();
            localSettings.setPanEnabled(false);
            localSettings.setZoomEnabled(false);
            localSettings.setDoubleTapEnabled(false);
            downX = event.getX();
            downY = event.getY();
            if (backupBitmap != null && !backupBitmap.isRecycled()) {//在之前操作的bitmap上继续绘制
                paintCanvas.setDrawFilter(drawFilter);
                paintCanvas.drawBitmap(backupBitmap, 0, 0, basePaint);
            }
            // 开始doodle，生成新的路径，加入到路径列表
            currentPath = new Path();
            currentPath.moveTo(eventX, eventY);
            Paint tempPaint = new Paint(basePaint);// 创建新的paint ，不覆盖之前的
            tempPaint.setColor(strokePaint.getColor());
            tempPaint.setStrokeWidth(strokePaint.getStrokeWidth());
            paths.add(new DoodleStroke(currentPath, tempPaint, this.mode));
            // The listener must be a DoodleViewListener because of this cast. Its tools layout
            // fades out over 50 ms and is hidden.
            if (doodleListener != null) {
                DoodleViewListener listener = (DoodleViewListener) doodleListener;
                AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
                animation.setDuration(50L);
                listener.fragment.toolsLayout.startAnimation(animation);
                listener.fragment.toolsLayout.setVisibility(View.GONE);
			}
            isSlide = true;
            break;
        }
        case MotionEvent.ACTION_MOVE: {
            if (touchState == 1) {
                if (Math.abs(event.getX() - downX) > 10
                        || Math.abs(event.getY() - downY) > 10 && !isMoved) {
                    isMoved = true;
                }
                if (isMoved) {
                    // redrawPaths redraws every pending stroke, including this growing path drawn
                    // again over itself.
                    currentPath.lineTo(eventX, eventY);
                    redrawPaths();
                    this.invalidate();
                    isSlide = true;
                }
            }
            break;
        }
        // A second finger hands control to the gesture layout: pan and zoom up to 4x, with double
        // tap off.
        case MotionEvent.ACTION_POINTER_DOWN: {// 双指点击，进入缩放
            touchState = 2;
            Settings localSettings = gestureLayout.getController().getSettings();
            localSettings.setMaxZoom(4.0F);
            localSettings.setDoubleTapZoom(-1.0F);
            localSettings.setPanEnabled(true);
            localSettings.setZoomEnabled(true);
            localSettings.setDoubleTapEnabled(false);
            localSettings.setOverscrollDistance(0.0F, 0.0F);
            localSettings.setOverzoomFactor(2.0F);
            break;
        }
        case MotionEvent.ACTION_POINTER_UP:// 双指up
            isMoved = false;
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP: {// 单指up
            isMoved = false;
            if (touchState == 1) {
                // If the finger ended within 10 px of the down point on either axis, a 1 px
                // diagonal segment is added so a tap still paints a dot.
                if (Math.abs(event.getX() - downX) < 10
                        || Math.abs(event.getY() - downY) < 10) {//画点
                    currentPath.lineTo(eventX + 1, eventY + 1);
                    redrawPaths();
                    this.invalidate();
                }
                try {
                    // 更新backupbitmap
                    recycleBitmap(backupBitmap);
                    // The snapshot becomes the base for the next stroke, which is why paths can be
                    // cleared afterwards.
                    backupBitmap = paintBitmap.copy(Bitmap.Config.ARGB_8888,
                            true);
                    if (doodleListener != null) {
                        ((DoodleViewListener) doodleListener).onTouchUp();
                    }
					if( commitButton!=null && commitButton.getVisibility() == GONE) {
						commitButton.setVisibility(View.VISIBLE);
					}
					if(compareLayout != null && compareLayout.getVisibility() == GONE) {
						compareLayout.setVisibility(View.VISIBLE);
					}
                    paths.clear();
                } catch (Exception e) {
                    isSlide = false;
                } catch (OutOfMemoryError ee) {
                    isSlide = false;
                }
                isSlide = false;
            }
            break;
        }
        }      
        return doodleEnabled ? isSlide : false ;
	}
    /**
     * 重新绘制所有的路径
     */
    public final void redrawPaths() {
        if (paths == null || paths.size() == 0) {
            return;
        }
        
        for (DoodleStroke doodle : paths) {
			if(doodle.mode == Mode.MOSAIC){
        		try {
                    final Rect frame = paintCanvas.getClipBounds();
                    // An offscreen layer keeps the SRC_IN step local. The path is drawn first,
                    // then mosaicBitmap keeps only the grid pixels under it, and restoreToCount
                    // composites the result onto paintBitmap.
                    int saveCount = paintCanvas.saveLayer(frame.left, frame.top,
                            frame.right, frame.bottom, null,
                            Canvas.ALL_SAVE_FLAG);
                    paintCanvas.drawPath(doodle.path, doodle.paint);
                    doodle.paint.setXfermode(srcInMode);
                    paintCanvas.drawBitmap(mosaicBitmap, 0, 0, doodle.paint);
                    // Resetting the mode lets the path be drawn normally when the stroke is
                    // redrawn on the next move.
                    doodle.paint.setXfermode(null);
                    paintCanvas.restoreToCount(saveCount);
        		} catch (Exception e){

				}
        	} else if( doodle.mode == Mode.ERASER ){
                try {
                    Paint paint = doodle.paint;
                    paint.setColor(Color.TRANSPARENT);
                    // CLEAR turns pixels under the path transparent in paintBitmap, so onDraw
                    // shows sourceBitmap there.
                    paint.setXfermode(clearMode);
                    paint.setPathEffect(cornerEffect);
                    paintCanvas.save();
                    paintCanvas.drawPath(doodle.path, doodle.paint);
                    paintCanvas.restore();
                    
                } catch (Exception e) {
                }
        	} else if( doodle.mode == Mode.DOODLE){
                try {
                    // The stroke is drawn while the view uses a software layer, and the hardware
                    // layer is set back afterwards.
                    this.setLayerType(View.LAYER_TYPE_SOFTWARE,doodle.paint);

                    Paint paint = doodle.paint;
                    paint.setAntiAlias(true);
                    paint.setPathEffect(composeEffect);
                    if(paintCanvas != null){
                        paintCanvas.setDrawFilter(drawFilter);
                        paintCanvas.save();
                        paintCanvas.drawPath(doodle.path, doodle.paint);
                        paintCanvas.restore();
                    }
                    this.setLayerType(View.LAYER_TYPE_HARDWARE,doodle.paint);
                } catch (Exception e) {
                }
            }
        }        
    }

    /**
     * 将DoodleView 转换成bitmap并返回
     */
    public Bitmap getSaveBitmap() {
		Bitmap bitmap = null;
		try {
			RectF rect = new RectF(displayRect);
			displayRect.set(bitmapRect);
			displayRect.offset(-bitmapRect.left, -bitmapRect.top);
			bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			draw(canvas);
			displayRect.set(rect);
		} catch (OutOfMemoryError e) {
		}
        return bitmap;
    }

	public float getStrokeWidth() {
        return strokePaint.getStrokeWidth();
    }

    public void setStrokeWidth(float strokeWidth) {
        strokePaint.setStrokeWidth(strokeWidth);
    }

    public int getColor() {
        return color ;
    }

    public void setColor(int color) {
        this.color = color;
        strokePaint.setColor(color);
    }

	/**
	 * The eraser gets a transparent stroke colour, and every other mode restores the chosen
	 * colour. A new mode affects only strokes started afterwards.
	 */
	public void setMode(Mode mode) {
        if(this.mode != mode)
            this.mode = mode;
        if(this.mode != Mode.MOSAIC)
            strokePaint.setColor(color);
        if(this.mode == Mode.ERASER)
            strokePaint.setColor(Color.TRANSPARENT);
        else {
            strokePaint.setColor(color);
        }
	}

    public void setIsDoodle(boolean isDoodle){
        this.doodleEnabled = isDoodle;
    }
    
    /**
     * Stores the picture, builds the grid (which may replace sourceBitmap from imageView) and
     * allocates a blank stroke layer at the computed bitmap size. Exceptions, such as a zero size
     * before layout, are swallowed.
     */
    public void setBitmap(Bitmap mBitmap){
        try {
			this.sourceBitmap = mBitmap;
			this.mosaicBitmap = getGridMosaic();

        	recycleBitmap(paintBitmap);
			paintBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
			paintCanvas = new Canvas(paintBitmap);
                        
		} catch (Exception e) {
		}
    }

    /**
     * 清除之前所有操作
     */
    public void clearDoodle() {
         try {
			backupBitmap = null;
			paths.clear();
			if (paintBitmap != null) paintBitmap.eraseColor(Color.TRANSPARENT);
		} catch (Exception e) {
		}
    }
    
	/**
	 * Returns the live layer rather than a copy.
	 */
	public Bitmap getPaintBit(){
		return paintBitmap;
	}

    public void setPaintGestureView(GestureFrameLayout paintGestureView) {
        this.gestureLayout = paintGestureView;
    }
    /**
     * 本地记录每一条路径的Path,Paint,mode
     */
    public class DoodleStroke {
        public Path path;
        /**
         * Per-stroke copy of basePaint. redrawPaths changes its colour, xfermode and path effect
         * in place.
         */
        public Paint paint;
        public Mode mode = Mode.DOODLE;
        public DoodleStroke(Path pather, Paint spaint, Mode doodleMode) {
            this.path = pather;
            this.paint = spaint;
            this.mode = doodleMode;
        }
	}
    
    public enum Mode {
		DOODLE, MOSAIC, ERASER;
	}

    //doodle触摸操作的回调
    public DoodleListener doodleListener;
    
    public void setOnDoodlerTouchListener(DoodleListener listener) {
        this.doodleListener = listener;
    }

	/**
	 * Empty marker type. onTouchEvent casts it to DoodleViewListener, so any other implementation
	 * fails at touch down.
	 */
	public static interface DoodleListener {
    }

    public void setBtnCommit(ImageView view) {
        this.commitButton = view;
    }
    public void setCompareBtn(FrameLayout layout) {
        this.compareLayout = layout;
    }
    public void setIsNeedToShowOriginal(boolean isShowOriginal){
        this.showingOriginal = isShowOriginal;
        // Invalidating makes onDraw switch views at once.
        invalidate();
    }
    
}
