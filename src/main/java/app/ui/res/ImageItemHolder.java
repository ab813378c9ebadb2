/*
 * Finds a row's three ImageViews once, at construction, so each rebind reuses them. A field is
 * null if the layout lacks that id, and a view of another type fails the ImageView cast.
 */
package app.ui.res;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import app.photoeditor.res.ViewIdConstants;

public class ImageItemHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public ImageView selectedMark;
    public ImageView lockIcon;

    public ImageItemHolder(@NonNull View itemView) {
        super(itemView);
        imageView=itemView.findViewById(ViewIdConstants.SC_iv);
        selectedMark=itemView.findViewById(ViewIdConstants.SC_bg);
        lockIcon=itemView.findViewById(ViewIdConstants.prime_icon);
    }
}
