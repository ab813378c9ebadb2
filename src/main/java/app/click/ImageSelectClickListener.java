/*
 * Selects a tapped image in the single-image grid and previews it in the activity. It redraws the
 * tapped row as the selected position and replaces the selection through clearSingleSelection and
 * an add, then informs the select listener. With a zoom listener, Glide loads the image into the
 * activity's image_show view and a bitmap is decoded into its bitmap field. Then image_layout is
 * made visible. An exception or OutOfMemoryError anywhere in the preview is swallowed, and the
 * grid selection already made stays in place.
 */
package app.click;

import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;

import app.galdarix.ImageUtils;
import app.media.MediaUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.lanbetec.editimagesingleselector.ImageSelfie15SingleSelectorActivity;
import com.lanbetec.editimagesingleselector.adapter.ImageAdapter;
import com.lanbetec.editimagesingleselector.entry.Image;

public class ImageSelectClickListener implements View.OnClickListener {

    public final ImageAdapter adapter;
    public final ImageAdapter.ImageViewHolder holder;
    public final Image image;
    public final int position;

    public ImageSelectClickListener(ImageAdapter adapter,
                                    int position,
                                    Image image,
                                    ImageAdapter.ImageViewHolder holder) {

        this.adapter = adapter;
        this.position = position;
        this.image = image;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        adapter.notifyItemChanged(position);

        // The new selected position is stored before the row is redrawn, so the rebind sees the
        // updated value.
        adapter.selectedPosition = position;
        adapter.notifyItemChanged(position);

        ImageAdapter.clearSingleSelection(adapter);

        adapter.selectedImages.add(image);

        ImageAdapter.OnImageSelectListener l = adapter.imageSelectListener;
        if (l != null) {

            l.onImageSelected(image, true, adapter.selectedImages.size());
        }

        // Preview work runs only when a zoom listener is set; the adapter's context is the single
        // selector.
        ImageAdapter.OnItemZoomListener zoomListener = adapter.zoomListener;
        if (zoomListener != null) {

            holder.getAdapterPosition();
            ImageSelfie15SingleSelectorActivity activity = (ImageSelfie15SingleSelectorActivity) adapter.context;

            try {
                String path = image.path;

                // From Android 10 (API 29, Q), MediaUtils resolves the path to a MediaStore
                // content URI, using the image lookup or the video lookup depending on the path.
                // Older versions load the file path directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    if (MediaUtils.isImagePath(path)) {

                        RequestManager requests = Glide.with(activity);
                        // activity.loader supplies the default request options for this request
                        // manager before the load starts.
                        requests.setDefaultRequestOptions(activity.loader);
                        requests.load(MediaUtils.getMediaUriForPath(activity, path))
                                .into(activity.image_show);

                    } else {

                        RequestManager requests = Glide.with(activity);
                        requests.setDefaultRequestOptions(activity.loader);
                        requests.load(MediaUtils.getVideoMediaUriForPath(activity, path))
                                .into(activity.image_show);
                    }

                } else {

                    RequestManager requests = Glide.with(activity);
                    requests.setDefaultRequestOptions(activity.loader);
                    requests.load(path)
                            .into(activity.image_show);
                }

                // 解析 bitmap
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // On Q and later, MediaUtils decodes the bitmap from the path.
                    activity.bitmap = MediaUtils.decodeBitmapFromUri(activity, path);
                } else {
                    // Before Q, the bitmap is decoded straight from the file and then replaced by
                    // a copy rotated by the angle ImageUtils reads for the same path.
                    activity.bitmap = BitmapFactory.decodeFile(path);
                    int rotation = ImageUtils.getImageRotation(activity, path);
                    activity.bitmap = ImageUtils.rotateBitmap(rotation, activity.bitmap);
                }

                // Reached only if both the load and the decode finish without throwing. Otherwise
                // the layout keeps its previous visibility.
                activity.image_layout.setVisibility(View.VISIBLE);

            } catch (Exception | OutOfMemoryError ignored) {
            }
        }
    }
}
