/*
 * Applies the invert_color.glsl fragment shader through SimpleFilter and has no parameters.
 */
package app.filter.blur;

import android.content.Context;

import app.render.SimpleFilter;

public class InvertColorFilter extends SimpleFilter {
	
	public InvertColorFilter(Context context) {
		super(context, "filter/fsh/imgproc/invert_color.glsl");
	}
	
}
