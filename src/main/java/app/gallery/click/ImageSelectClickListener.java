/*
 * Toggles an image's selection on tap. A selected image is removed; an unselected one is added
 * unless maxCount is reached. In either direction, when the matching adapter listener is set, the
 * same four things change together: the activity's confirm count, its selectedList, the static
 * ImageSelfie15SelectorActivity.selectedImages list and the preview strip. The row's selected look
 * is then set.
 */
package app.gallery.click;

import android.view.View;
import android.widget.Toast;

import app.toast.ToastUtils;
import app.resource.StringResources;

import com.lanbetec.imageselector.ImageSelfie15SelectorActivity;
import com.lanbetec.imageselector.adapter.ImageAdapter;
import com.lanbetec.editimagesingleselector.entry.Image;

public class ImageSelectClickListener implements View.OnClickListener {
	public final ImageAdapter adapter;
	public final Image image;
	public final ImageAdapter.ImageViewHolder holder;

	public ImageSelectClickListener(
		ImageAdapter adapter, Image image, ImageAdapter.ImageViewHolder holder) {
		this.adapter = adapter;
		this.image = image;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Membership is tested with Image.equals, and remove drops the first equal entry.
		if (this.adapter.selectedImages.contains(this.image)) {
			this.adapter.selectedImages.remove(this.image);
			if (this.adapter.deselectListener != null) {
				int size = this.adapter.selectedImages.size();
				ImageSelfie15SelectorActivity activity =
					(ImageSelfie15SelectorActivity) this.adapter.context;
				// The count passed is the size after the change: with 3 selected, removing one
				// passes 2.
				ImageSelfie15SelectorActivity.refreshConfirmCount(activity, size);
				activity.selectedList.remove(this.image);
				ImageSelfie15SelectorActivity.selectedImages.remove(this.image);
				activity.previewAdapter.notifyDataSetChanged();
				activity.previewRecycler.setNestedScrollingEnabled(false);
				// Message 1 goes to the activity's handler 100 ms later, after the preview adapter
				// has been notified.
				activity.handler.sendEmptyMessageDelayed(1, 100L);
			}
			// The row's look is updated even when no deselect listener is set.
			this.adapter.setSelectedState(this.holder, false);
		} else {
			// This is the same limit as in the preview path: a non-positive maxCount means
			// unlimited.
			if (this.adapter.maxCount > 0 &&
					this.adapter.selectedImages.size() >= this.adapter.maxCount) {
				ToastUtils
					.makeText(
						this.adapter.context,
						this.adapter.context.getResources().getString(StringResources.already_select) + " " +
								this.adapter.maxCount + " " +
								this.adapter.context.getResources().getString(StringResources.pictures_text),
						Toast.LENGTH_SHORT)
					.show();
				return;
			}
			this.adapter.selectedImages.add(this.image);
			if (this.adapter.selectListener != null) {
				int size = this.adapter.selectedImages.size();
				ImageSelfie15SelectorActivity activity =
					(ImageSelfie15SelectorActivity) this.adapter.context;
				ImageSelfie15SelectorActivity.refreshConfirmCount(activity, size);
				activity.selectedList.add(this.image);
				ImageSelfie15SelectorActivity.selectedImages.add(this.image);
				activity.previewAdapter.notifyDataSetChanged();
				activity.previewRecycler.setNestedScrollingEnabled(false);
				activity.handler.sendEmptyMessageDelayed(1, 100L);
			}
			this.adapter.setSelectedState(this.holder, true);
		}
	}
}
