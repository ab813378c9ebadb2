/*
 * Holds a VagueActivity for use as a CustomScrollView.ScrollViewListener; no methods beyond the
 * constructor are declared.
 */
package app.res2;

import com.example.effectlibrary.CustomScrollView;
import com.example.effectlibrary.VagueActivity;

public class ScrollCallback implements CustomScrollView.ScrollViewListener {
    public final VagueActivity activity;
    public ScrollCallback(VagueActivity activity) {
        this.activity = activity;
    }
}
