/*
 * Runs look_up.glsl with one extra texture, which is loaded from the image file at lutPath.
 */
package app.filter.lookup;

import android.content.Context;
import android.graphics.BitmapFactory;

import app.render.MultiTextureFilter;

public class LookupFilter extends MultiTextureFilter {

	public String lutPath;

	public LookupFilter(Context context, String lutPath) {
		super (context, "filter/fsh/insta/look_up.glsl");

		textureCount = 1;
		this.lutPath = lutPath;

	}

	@Override
	public void init() {
		super.init();

		// This must follow super.init, which sets up the textures array. decodeFile returns null
		// for a file it cannot read.
		textures[0].uploadBitmap(BitmapFactory.decodeFile(lutPath));

	}
	
}
