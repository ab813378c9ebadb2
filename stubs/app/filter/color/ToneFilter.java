// Stand-in for the GL renderer's tone filter (GLRender and its shader filters are not rebuilt): the first
// filter of the preview chain, switched on with "enabled". No GL: it draws nothing.
package app.filter.color;

import android.content.Context;

import app.render.BaseGlFilter;

public class ToneFilter extends BaseGlFilter {
    public boolean enabled;

    public ToneFilter(Context context) {
        super();
    }

    @Override
    public void init() {
    }

    @Override
    public void onDraw(int textureId) {
    }

    @Override
    public void release() {
    }
}
