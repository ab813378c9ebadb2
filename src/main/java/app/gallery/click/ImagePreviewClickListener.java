/*
 * Handles a tap that adds an image to the selection and shows it in a large preview on the
 * selector activity. Once maxCount is reached it refuses with a toast. Otherwise it appends the
 * image to the adapter's selectedImages. If a preview listener is set, it records the image as
 * current, reads the image bounds, and loads either a full or a down-sampled bitmap into the
 * activity's preview view. The adapter's context must be the ImageSelfie15SelectorActivity.
 */
package app.gallery.click;

import app.media.MediaUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import app.galdarix.ImageUtils;
import app.toast.ToastUtils;
import app.resource.StringResources;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.lanbetec.imageselector.ImageSelfie15SelectorActivity;
import com.lanbetec.imageselector.adapter.ImageAdapter;
import com.lanbetec.editimagesingleselector.entry.Image;

public class ImagePreviewClickListener implements View.OnClickListener {
	public final ImageAdapter adapter;
	public final Image image;

	public ImagePreviewClickListener(ImageAdapter adapter, Image image) {
		this.adapter = adapter;
		this.image = image;
	}

	@Override
	public void onClick(View v) {
		// A maxCount of zero or less means no limit. For example, with maxCount 9 and 9 images
		// selected, the toast shows and nothing is added.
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
		if (this.adapter.previewListener != null) {
			int size = this.adapter.selectedImages.size();
			ImageSelfie15SelectorActivity activity =
				(ImageSelfie15SelectorActivity) this.adapter.context;
			activity.currentImage = this.image;
			// currentPosition is the selection count after the add, so it is one-based: the first
			// pick gives 1.
			activity.currentPosition = size;
			String path = this.image.path;
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// This first pass only fills outWidth and outHeight and allocates no pixels.
				options.inJustDecodeBounds = true;
				// On API 29 and above the file is read through MediaUtils with the activity, not by raw
				// path.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					MediaUtils.decodeBitmapFromUriWithOptions(activity, path, options);
				} else {
					BitmapFactory.decodeFile(path, options);
				}
				// Both sides must be under 3500 pixels for a full-size load. For example,
				// 3000x2000 loads fully, while 4000x3000 takes the sampled path.
				if (options.outWidth < 3500 && options.outHeight < 3500) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						RequestManager requests = Glide.with(activity);
						// Glide shows the image in the view, and a separate full decode below
						// fills activity.bitmap.
						requests.setDefaultRequestOptions(activity.loaderConfig);
						requests.load(MediaUtils.getMediaUriForPath(activity, path)).into(activity.imageShowView);
					} else {
						RequestManager requests = Glide.with(activity);
						requests.setDefaultRequestOptions(activity.loaderConfig);
						requests.load(path).into(activity.imageShowView);
					}
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						activity.bitmap = MediaUtils.decodeBitmapFromUri(activity, path);
					} else {
						activity.bitmap = BitmapFactory.decodeFile(path);
						// Before API 29, the decoded bitmap is rotated by the angle ImageUtils
						// reads for the file.
						int degree = ImageUtils.getImageRotation(activity, path);
						activity.bitmap = ImageUtils.rotateBitmap(degree, activity.bitmap);
					}
				} else {
					// very large images are decoded at a quarter of their size
					options.inJustDecodeBounds = false;
					// A sample size of 4 keeps one pixel in four along each axis, so 4000x3000
					// decodes to 1000x750, one sixteenth of the pixels.
					options.inSampleSize = 4;
					Bitmap bitmap;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						bitmap = MediaUtils.decodeBitmapFromUriWithOptions(activity, path, options);
					} else {
						bitmap = BitmapFactory.decodeFile(path, options);
					}
					activity.imageShowView.setImageBitmap(bitmap);
					activity.bitmap = bitmap;
				}
				// This line runs only when no decode or load step threw.
				activity.imageLayout.setVisibility(View.VISIBLE);
			} catch (Exception | OutOfMemoryError e) {
				// a failed decode leaves the preview hidden
			}
		}
	}
}
