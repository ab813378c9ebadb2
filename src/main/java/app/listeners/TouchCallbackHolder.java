/*
 * Keeps a CardAdapter reference and implements ImageViewTouch.TouchCallback, declaring no methods
 * beyond its constructor.
 */
package app.listeners;

import com.renverix.singleselector.adapter.CardAdapter;
import com.base.common.imagezoom.ImageViewTouch;

public class TouchCallbackHolder implements ImageViewTouch.TouchCallback {
    public final CardAdapter adapter;

    public TouchCallbackHolder(CardAdapter adapter) {
        this.adapter = adapter;
    }
}
