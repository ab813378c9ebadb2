/*
 * Holds two static ints shared across the process; lastIndex starts at -1 and selectedIndex at 0.
 */
package app.image.matrix;

public class SelectionState {

	public static int selectedIndex;
	public static int lastIndex = -1;
	
}
