/*
 * Holds one process-wide list of image strings in a static field.
 */
package app.folders;

import java.util.ArrayList;

public class SharedImageHolder {
    public static ArrayList<String> images = new ArrayList<>();
}
