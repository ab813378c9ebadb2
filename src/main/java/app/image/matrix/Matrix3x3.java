/*
 * Holds a 3x3 float matrix in row-major order, with entries 2 and 5 as translations, and inverts
 * it as a pure scale-plus-translation transform.
 */
package app.image.matrix;

public class Matrix3x3 {

	public float values[];

	/**
	 * Copies up to nine values: more than nine throws ArrayIndexOutOfBoundsException, and fewer
	 * leave the remaining entries zero.
	 */
	public Matrix3x3(float values[]) {
		this.values = new float[9];
		int length = values.length;
		for (int i = 0; i < length; i++)
			this.values[i] = values[i];

	}

	public float[] copyValues() {
		float res[] = new float[9];

		System.arraycopy(values, 0, res, 0, 9);

		return res;
	}

	/**
	 * Example: [2,0,10, 0,4,6, 0,0,1] becomes [0.5,0,-5, 0,0.25,-1.5, 0,0,1], and entries 1, 3, 6
	 * and 7 are set to zero.
	 */
	public Matrix3x3 invert() {

		Matrix3x3 inverse;

		float r[] = new Matrix3x3(copyValues()).copyValues();

		float a = r[0];
		float e = r[4];
		r[0] = 1 / a;
		r[1] = 0;
		r[2] = (values[2] / a) * (-1);
		r[3] = 0;
		r[4] = 1 / e;
		r[5] = (values[5] / e) * (-1);
		r[6] = 0;
		r[7] = 0;
		r[8] = 1;

		inverse = new Matrix3x3(r);

		return inverse;
	}

}
