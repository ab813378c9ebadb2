package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import app.image.resources.ShapeResources;

import java.io.File;

/**
 * Holds the off-screen canvas and layout values for drawing a frame at the given view size. The
 * frame artwork is scaled from a 640 px reference edge.
 */
public class FrameHelper {

	/** Frame tab categories given to FrameView.setCategory; the simple-frame tab is the frame category. */
	public static final String TYPE_TEXTURE = "texture";
	public static final String TYPE_FRAME = "frame";
	public static final String TYPE_SIMPLE = TYPE_FRAME;
	
	public Bitmap edgeBitmap;
	public Bitmap cornerBitmap;
	public Bitmap shadowBitmap;
	public Paint paint;
	public Canvas canvas;
	public Bitmap canvasBitmap;
	public Matrix matrix;
	public int viewWidth;
	public int viewHeight;
	public Bitmap tileBitmap;
	public float offset;
	public float scale;
	public Bitmap frameBitmap;
	public Direction direction;
	public static String cacheDir;
	public Context context;
	public String colorFolder;
	public String prefix;
	/** Category set by FrameView.setCategory and the two-digit number of the chosen piece. */
	public String category;
	public String frameNumber;
	/** Pieces of the chosen frame: the centre strip and its two ends (left/right or top/bottom). */
	public Bitmap centerBitmap, leftBitmap, rightBitmap, topBitmap, bottomBitmap, textureBitmap;
	public String baseName;
	public static String frameColorName;
	
	public FrameHelper(FrameView frameView, int width, int height) {
		direction = Direction.None;
		prefix = "shape_texture_";
		context = frameView.getContext().getApplicationContext();
		cacheDir = ShapeResources.getFramePath(context);
		frameColorName =  "frame_color";
		colorFolder = frameColorName;
		viewWidth = width;
		viewHeight = height;
		
		try {
			// On OutOfMemoryError, the canvas, paint and matrix stay null, while direction, offset
			// and scale are still computed.
			canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			canvas = new Canvas(canvasBitmap);
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			paint.setDither(true);
			matrix = new Matrix();
			
		} catch (OutOfMemoryError outofmemoryerror) {
		}
		
		if(viewWidth>0){
			if(viewHeight>0){
				// A square view counts as Vertical. offset is half the difference between the
				// sides, used to centre the short side. For example, 720x1280 gives offset 280.
				if(viewWidth<=viewHeight) {
					direction = Direction.Vertical;
					offset = Math.round((1.0F * (viewHeight - viewWidth)) * 0.5F);
				} else {
					if(viewHeight<viewWidth) {
						direction = Direction.Horizontal;
						offset = Math.round((1.0F * (viewWidth - viewHeight))* 0.5F);
					}
				}
			}else{
				direction = Direction.None;
			}
		}else{
			direction = Direction.None;
		}
		
		// Scale is the short side over 640. For example, a width of 720 gives 1.125. It stays 0
		// when either side is 0 or negative.
		if(direction == Direction.None){
		    scale = 0.0F;
		} else {
			if(direction == Direction.Vertical) {
				scale = 1.0F * viewWidth / 640F;
			} else {
				if(direction == Direction.Horizontal)
					scale = 1.0F * viewHeight / 640F;
			}
		}
	}
	
	public final void recycleBitmap(Bitmap bitmap) {
        try {
            //不为空则回收
            if(bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch(Exception e){
        }
    }
	
	/**
	 * With the default prefix the texture is read from app assets under colorFolder; otherwise the
	 * piece is a downloaded frame file in cacheDir (ShapeResources.getFramePath, where FrameAdapter
	 * finds the same files). Returns null if the file is missing or memory runs out.
	 */
	public Bitmap loadBitmap(String textureName) {
		Bitmap texture = null;
		
		try {
			if("shape_texture_".equals(prefix)) {
				texture = BitmapFactory.decodeStream(context.getAssets().open(colorFolder+File.separator+textureName));
			} else {
				texture = BitmapFactory.decodeFile((new StringBuilder(String.valueOf(cacheDir))).append(File.separator).append(textureName).toString());
			}
		} catch (Exception e) {
			texture = null;
		} catch(OutOfMemoryError e) {
			texture = null;
		}
		
		return texture;
	}
	
	public enum Direction {
		None, Horizontal, Vertical;
	}
}
