/*
 * Holds two static ints shared across the whole process, both starting at zero.
 */
package app.image.matrix;

public class ModeState {

	public static int currentMode;
	public static int lastMode;
	
}
