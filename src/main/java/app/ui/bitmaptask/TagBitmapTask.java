/*
 * Flattens the tag stickers onto the edited image. The base task copies the bitmap and inverts the
 * matrix field. Each tag child is then rendered to its own bitmap and drawn onto the copy at its
 * on-screen transform, mapped through that inverse. On success the tag layer is emptied, the
 * flattened bitmap becomes the activity's current and cached bitmap, and a save runs. On failure
 * the source bitmap is restored and an error toast is shown. References are dropped after the
 * result and after either kind of cancel.
 */
package app.ui.bitmaptask;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import app.resource.StringResources;
import app.toast.ToastUtils;

import com.brinelin.imageeditlibrary.editimage.EditSelfie15ImageActivity;
import com.brinelin.imageeditlibrary.editimage.fragment.AddTagFragment;
import com.brinelin.imageeditlibrary.editimage.view.tag.Tag;
import com.brinelin.imageeditlibrary.editimage.view.tag.TagStickerView;

public class TagBitmapTask extends AbstractBitmapTask {

	public TagStickerView tagView;
	public Paint paint;
	public EditSelfie15ImageActivity activity;
	public AddTagFragment addTagFragment;
	public PaintFlagsDrawFilter drawFilter;

	/**
	 * Captures the activity's tag view and tag fragment at construction, so later replacements on
	 * the activity are not seen by this task.
	 */
	public TagBitmapTask(EditSelfie15ImageActivity activity) {
		super();

		this.activity = activity;
		this.tagView = activity.tagStickerView;
		this.addTagFragment = activity.addTagFragment;

		paint = new Paint();
		paint.setAntiAlias(true);
		// The filter clears no flags and adds antialiasing and bitmap filtering to every draw made
		// through it.
		drawFilter = new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	}

	@Override
	public void drawTransformed(Canvas c, Matrix inverse) {

		Matrix matrix = new Matrix();

		int tagCount = tagView.getChildCount();

		for (int i = 0; i < tagCount; i++) {
			Tag tag = (Tag) tagView.getChildAt(i);
			if (tag != null) {
				// A tag's transform is its own view matrix, then its left/top offset, then the
				// inverse. For example, a tag at (100, 50) with an identity matrix and an inverse
				// of scale 0.5, shift -5 lands at (45, 20).
				matrix.reset();
				matrix.set(tag.getMatrix());
				matrix.postTranslate(tag.getLeft(), tag.getTop());

				float values[] = new float[9];
				matrix.getValues(values);
				for (int j = 0; j < 9; j++) {
					float value = values[j];
				}

				matrix.postConcat(inverse);

				Bitmap bitmap;

				try {
					// Each tag is rendered at its own size, background first and then its content;
					// a failure drops only that tag.
					bitmap = Bitmap.createBitmap(tag.getWidth(),
							tag.getHeight(), Bitmap.Config.ARGB_8888);

					Canvas can = new Canvas(bitmap);
					
					Drawable bd = tag.getBackground();
					if (bd != null) {
						bd.draw(can);
					} else {
						can.drawColor(Color.TRANSPARENT);
					}

					tag.draw(can);
				} catch (Exception e) {
					bitmap = null;
				}

				if (bitmap != null) {
					// The draw filter is set on the shared canvas before each tag is drawn.
					c.setDrawFilter(drawFilter);
					c.drawBitmap(bitmap, matrix, paint);
				}
			}
		}

	}

	@Override
	public void applyResult(Bitmap bitmap) {
		if (bitmap != null) {
			try {
				// The UI reset happens before the new bitmap is applied; an exception anywhere in
				// this block falls back to the source bitmap and a toast.
				tagView.hideCurrentBorder();
				tagView.currentTag = null;
				if (tagView.showInputText) {
					tagView.toggleTextInput();
				}
				tagView.removeAllViews();
				if (addTagFragment.textInput != null) {
					addTagFragment.textInput.setText("");
				}
				activity.updateBitmap(bitmap);
				// The flattened bitmap is stored as cachedBitmap before the save task starts.
				activity.cachedBitmap = bitmap;
				activity.runSaveTask();
			} catch (Exception e) {
				activity.updateBitmap(activity.sourceBitmap);
				try {
					ToastUtils.makeText(activity, StringResources.error,
							Toast.LENGTH_SHORT).show();
				} catch (Exception ex) {

				}
			}
		} else {
			activity.updateBitmap(activity.sourceBitmap);
			try {
				ToastUtils.makeText(activity, StringResources.error,
						Toast.LENGTH_SHORT).show();
			} catch (Exception ex) {

			}
		}
		// This runs on every path, so after it the instance holds no activity or views and cannot
		// apply another result.
		clearReferences();
	}

	public final void clearReferences() {
		addTagFragment = null;
		tagView = null;
		addTagFragment = null;
		paint = null;
		drawFilter = null;
		activity = null;
	}
	
	@Override
	public void onCancelled(Object result) {
		// Both cancel paths also drop the references.
		super.cancelWithBitmap((Bitmap) result);
		clearReferences();
	}

	@Override
	public void onCancelled() {
		super.onCancelled();
		clearReferences();
	}

}
