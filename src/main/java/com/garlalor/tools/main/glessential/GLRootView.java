/*
 * A GLSurfaceView whose onMeasure forces a fixed aspect ratio once video dimensions are known,
 * keeping either the offered height or the offered width; until then it fills the offered size.
 */
package com.garlalor.tools.main.glessential;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.View;

public class GLRootView extends GLSurfaceView {

    public double aspectRatio;
    public boolean matchHeight = false;
    public OnSpreadHeightListener spreadHeightListener;
    public int spreadMode = 0;
    public int videoWidth;
    public int videoHeight;
    public interface OnSpreadHeightListener {

    }

    public GLRootView(Context context) {
        super(context);
    }

    public GLRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getView() {
        return this;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // videoWidth and videoHeight only gate the rule; the ratio itself comes from aspectRatio,
        // so both must be set for the resize to apply.
        if (videoWidth == 0 || videoHeight == 0) {
            setMeasuredDimension(width, height);
            return;
        }
        // Example: offered width 1080 with aspectRatio 0.75 and matchHeight false measures
        // 1080x1440; the int casts truncate any fraction.
        if (matchHeight) {
            setMeasuredDimension((int) (height * aspectRatio), height);
        } else {
            setMeasuredDimension(width, (int) (width / aspectRatio));
        }
    }

    public void setOnSpreadHeightListener(OnSpreadHeightListener onSpreadHeightListener) {
        this.spreadHeightListener = onSpreadHeightListener;
    }
}
