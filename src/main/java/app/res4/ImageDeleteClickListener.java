/*
 * Removes the preview entry at a fixed position from three lists: the activity's selectedList, its
 * image adapter's selectedImages and the static ImageSelfie15SelectorActivity.selectedImages. It
 * then redraws both adapters and posts an empty message 0 to the activity's handler after 100 ms.
 */
package app.res4;

import android.view.View;

import com.lanbetec.imageselector.ImageSelfie15SelectorActivity;

public class ImageDeleteClickListener implements View.OnClickListener {
    public final ImageSelfie15SelectorActivity.ImagePreViewAdapter adapter;
    public final int position;

    public ImageDeleteClickListener(ImageSelfie15SelectorActivity.ImagePreViewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The first exception, such as a position past a list's end, is swallowed, and every step
        // after it is skipped.
        try {

            if (adapter.activity.selectedList.size() > 0) {
                adapter.activity.selectedList.remove(position);
            }
            if (adapter.activity.imageAdapter != null) {
                adapter.activity.imageAdapter.selectedImages.remove(position);
            }
            if (ImageSelfie15SelectorActivity.selectedImages.size() > 0) {
                ImageSelfie15SelectorActivity.selectedImages.remove(position);
            }
            adapter.notifyDataSetChanged();
            adapter.activity.imageAdapter.notifyDataSetChanged();
            adapter.activity.handler.sendEmptyMessageDelayed(0, 100);

        } catch (Exception ignored) {
        }
    }
}
