package app.res2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of btn_image_item: thumbnail, name, selection mark and lock icon.
 */
public class ButtonItemHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView nameText;
    public ImageView selectedMark;
    public ImageView lockIcon;

    public ButtonItemHolder(@NonNull View itemView) {
        super(itemView);
        // findViewById returns null for an id that is not in the inflated row, so any of these
        // fields can be null.
        imageView = itemView.findViewById(ViewIds.SC_iv);
        nameText = itemView.findViewById(ViewIds.Itemtext);
        selectedMark = itemView.findViewById(ViewIds.SC_bg);
        lockIcon = itemView.findViewById(ViewIds.prime_icon);
    }
}
