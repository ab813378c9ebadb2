/*
 * Passes a bitmap through each filter in steps in list order, feeding each output to the next, and
 * returns the last output.
 */
package app.filter;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class FilterChain {

    public List<Filter> steps;

    public FilterChain() {
        this.steps = new ArrayList<Filter>();
    }

    public Bitmap apply(Bitmap bmp) {

        Bitmap result = bmp;
        if(result == null) return result;

        for(Filter f : steps) {
            try {
                result = f.apply(result);
            } catch (OutOfMemoryError e) {
                // After an OutOfMemoryError the step is retried once; a second failure skips that
                // step and keeps the previous result.
                System.gc();
                try {
                    result = f.apply(result);
                } catch (OutOfMemoryError e1) {
                }
            }
        }
        return result;
    }

}
