/*
 * Copies the first input bitmap on a worker thread when both that bitmap and the matrix field are
 * set. On the UI thread the result goes to the owning FrameFragment's activity. A non-null result
 * replaces the activity's bitmap, while a null one restores sourceBitmap and shows an error toast.
 * Either way, the fragment returns to its main view.
 */
package app.ui.bitmaptask;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.widget.Toast;

import app.image.matrix.Matrix3x3;
import app.resource.StringResources;
import app.toast.ToastUtils;

import com.brinelin.imageeditlibrary.editimage.EditSelfie15ImageActivity;
import com.brinelin.imageeditlibrary.editimage.fragment.FrameFragment;

/**
 * Background task that copies the first bitmap and returns it; onPostExecute assumes this instance
 * is a FrameFragment.ShapeTask.
 */
public abstract class MatrixBitmapTask extends AsyncTask {

	public Matrix matrix;
	
	@Override
	public Object doInBackground(Object[] params) {
    	final Bitmap[] bitmap = (Bitmap[]) params;

        Bitmap drawingCache = null;
		// Reads the field once; the local is reassigned later, and the field is left unchanged.
		Matrix matrix = this.matrix;
        
        // A null input bitmap or a null matrix returns null, which onPostExecute handles as
        // failure.
        if(bitmap[0] != null && matrix != null) {
        	// Bitmap.copy can return null, for example when allocation fails, hence the check
        	// below.
        	drawingCache = bitmap[0].copy(Bitmap.Config.ARGB_8888, true);
        	
        	if(drawingCache != null) {
                Bitmap svBitmap = Bitmap.createBitmap(drawingCache);
                Canvas c = new Canvas(svBitmap);

                Matrix3x3 matrixInverse;

                float[] values = new float[9];
                matrix.getValues(values);
                
                matrixInverse = new Matrix3x3(values);
                matrixInverse = matrixInverse.invert();
                
                // the inverted matrix is built but not drawn with here
                matrix = new Matrix();
                matrix.setValues(matrixInverse.copyValues());
                
                drawingCache = svBitmap;
        	}
        }
        
        return drawingCache;
    }

	/**
	 * Casts the result to Bitmap before forwarding to the API 11 overload; a result that is not a
	 * Bitmap throws.
	 */
	@TargetApi(11)
	@Override
	public void onCancelled(Object result) {
		super.onCancelled((Bitmap) result);
	}

	@Override
	public void onPostExecute(Object obj) {
		Bitmap bitmap = (Bitmap) obj;
		super.onPostExecute(bitmap);
		// The cast fails with ClassCastException for any subclass other than
		// FrameFragment.ShapeTask.
		FrameFragment fragment = ((FrameFragment.ShapeTask) this).getFragment();
		// Both branches call backToMain after updating, so the fragment leaves its sub-view
		// whatever the result.
		if (bitmap != null) {
			fragment.activity.updateBitmap(bitmap);
			fragment.backToMain();
		} else {
			EditSelfie15ImageActivity activity = fragment.activity;
			activity.updateBitmap(activity.sourceBitmap);
			fragment.backToMain();
			// A detached fragment has no activity to show the toast, so the toast is skipped;
			// failures while showing it are swallowed.
			if (fragment.getActivity() != null) {
				try {
					ToastUtils.makeText(fragment.getActivity(), StringResources.error,
							Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	public void onCancelled() {
		super.onCancelled();
	}
}
