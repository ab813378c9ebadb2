/*
 * Copies a source bitmap off the UI thread and inverts the matrix field through Matrix3x3. A
 * subclass then draws onto the copy through that inverse, and applyResult receives the result on
 * the UI thread. A null or recycled input, any exception, or an out-of-memory error yields a null
 * result.
 */
package app.ui.bitmaptask;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;

import app.image.matrix.Matrix3x3;

public abstract class AbstractBitmapTask extends
		AsyncTask {

	public Matrix matrix;

	/**
	 * Forwards to the onCancelled overload that carries a result, added in API 11.
	 */
	@TargetApi(11)
	public void cancelWithBitmap(Bitmap res) {
		super.onCancelled(res);
	}

	@Override
	public Object doInBackground(Object[] params) {
		// The cast sits outside the try, so execute must receive an actual Bitmap array.
		Bitmap[] bitmap = (Bitmap[]) params;

		Bitmap drawingCache = null;
		if (bitmap[0] == null || bitmap[0].isRecycled()) {
			return drawingCache;
		}

		try {

			Matrix matrix = null;
			// The copy is made mutable because a Canvas can only wrap a mutable bitmap.
			Bitmap svBitmap = Bitmap.createBitmap(bitmap[0]);
			drawingCache = svBitmap
					.copy(Bitmap.Config.ARGB_8888, true);
			Canvas c = new Canvas(drawingCache);

			Matrix3x3 matrixInverse;

			float values[] = new float[9];

			if (this.matrix != null) {
				this.matrix.getValues(values);
			}

			matrixInverse = new Matrix3x3(values);
			matrixInverse = matrixInverse.invert();

			matrix = new Matrix();

			// Example: a matrix scaling by 2 and shifting by 10 becomes one scaling by 0.5 and
			// shifting by -5, which undoes that transform.
			matrix.setValues(matrixInverse.copyValues());

			drawTransformed(c, matrix);
		} catch (Exception e) {
			drawingCache = null;
		} catch (OutOfMemoryError er) {
			drawingCache = null;
		}

		return drawingCache;
	}

	@Override
	public void onPostExecute(Object obj) {
		Bitmap bitmap = (Bitmap) obj;
		super.onPostExecute(bitmap);

		applyResult(bitmap);
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	public void onCancelled() {
		super.onCancelled();
	}

	public abstract void drawTransformed(Canvas c, Matrix matrix);

	public abstract void applyResult(Bitmap bitmap);

}
