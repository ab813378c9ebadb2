/*
 * Handles a tap on one picture in the muscle picture list. In some package and preference states,
 * types 2 and 3 are locked: the tap then sends a local "show_prime_view" broadcast and stops.
 * Otherwise it marks the row as selected and decodes the picture, either from a bundled resource
 * or from a file path. The picture is shown in the adapter's overlay view with the pick button
 * visible, and the list is then scrolled around the tapped row.
 */
package app.adjust.leg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.media.MediaUtils;

import com.bramerel.adjustbody.MusclePictureAdapter;

public class PictureItemClickListener implements View.OnClickListener {

    public final MusclePictureAdapter adapter;
    public final int position;
    public final MusclePictureAdapter.ItemViewHolder item;

    public PictureItemClickListener(MusclePictureAdapter adapter, int position, MusclePictureAdapter.ItemViewHolder item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        try {
            String packageName = adapter.context.getPackageName();
            // The gate needs all three parts: a package match from one of the three checks,
            // neither preference flag set (both default to false), and a picture type of 2 or 3.
            // Types 0 and 1 are never gated.
            if ((MediaUtils.matchesEncodedValueI(packageName) || MediaUtils.matchesEncodedValueT(packageName)
                    || MediaUtils.matchesEncodedValueQ(packageName))
                    && !PreferenceManager.getDefaultSharedPreferences(adapter.context)
                        .getBoolean("is_remove_ad", false)
                    && !PreferenceManager.getDefaultSharedPreferences(adapter.context)
                        .getBoolean("is_prime_month", false)
                    && (adapter.pictureType == 2 || adapter.pictureType == 3)) {
                Intent intent = new Intent("show_prime_view");
                LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(intent);
                return;
            }

            adapter.selectedPosition = position;
            // Rebinding every row lets the old and new selected rows both redraw.
            adapter.notifyDataSetChanged();

            // Type 0 indexes skullTattooIds by position, and every other type indexes
            // picturePaths. The position must therefore lie within the list that matches the
            // adapter's type.
            final Bitmap bitmap = adapter.pictureType == 0
                    ? BitmapFactory.decodeResource(adapter.context.getResources(), adapter.skullTattooIds[position])
                    : BitmapFactory.decodeFile(adapter.picturePaths.get(position));
            adapter.abdominalView.setVisibility(View.VISIBLE);
            adapter.abdominalView.setBitmap(bitmap);
            adapter.abdominalView.setDrawOutside(true);
            adapter.pickButton.setVisibility(View.VISIBLE);

            // The scroll is queued on the row's view 50 ms later, so it runs after this handler
            // and the refresh it started.
            item.muscleSelectImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MediaUtils.scrollToNeighborItem(adapter.recyclerView, position);
                }
            }, 50L);
        } catch (Exception | OutOfMemoryError ignored) {
        }
    }
}
