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
	 * 图章的透明度
	 */
	public int alpha;

	/**
	 * 图章的大小（绘制时以此为半径居中）
	 */
	public int size;

	/**
	 * 图片的Bitmap列表
	 */
	public List<Bitmap> bitmaps;
	/**
	 * 图章中心的横坐标
	 */
	public Float x;
	/**
	 * 图章中心的纵坐标
	 */
	public Float y;
}
