package app.ui.res;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import app.photoeditor.res.ViewIdConstants;

/**
 * Looks up the row's three views once, so rebinding a recycled colour button skips the tree
 * search. A field is null when the layout has no view with that id. button is cast to
 * FrameLayout, so that view must be a FrameLayout.
 */
public class ColorButtonHolder extends RecyclerView.ViewHolder {
    public FrameLayout button;
    public View colorView;
    public View selectedFrame;

    public ColorButtonHolder(@NonNull View itemView) {
        super(itemView);
        button=itemView.findViewById(ViewIdConstants.item_layout);
        colorView=itemView.findViewById(ViewIdConstants.bg_view);
        selectedFrame=itemView.findViewById(ViewIdConstants.select_view);
    }
}
