package app.ui.res;

import android.graphics.Bitmap;

import java.util.List;

/**
 * 图片状态类
 * 保存图片相关的状态信息，包括图片列表、尺寸和缩放比例等
 */
public class ImageState {
	/**
	 * 索引
	 */
	public int index;

	/**
	 * 图片的高度信息
	 */
	public int height;

	/**
	 * 图片的宽度信息
	 */
	public int width;

	/**
	 * 图片的Bitmap列表
	 */
	public List<Bitmap> bitmaps;
	/**
	 * 水平方向的缩放比例
	 */
	public Float scaleX;
	/**
	 * 垂直方向的缩放比例
	 */
	public Float scaleY;
}
