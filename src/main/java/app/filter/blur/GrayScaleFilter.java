/*
 * Applies the gray_scale.glsl fragment shader through SimpleFilter and keeps no state of its own.
 */
package app.filter.blur;

import android.content.Context;

import app.render.SimpleFilter;

public class GrayScaleFilter extends SimpleFilter {

	public GrayScaleFilter(Context context) {
		super(context, "filter/fsh/imgproc/gray_scale.glsl");
	}
	
}
