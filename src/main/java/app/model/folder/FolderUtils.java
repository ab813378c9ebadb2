/*
 * Holds prepare, which receives the gathered image paths; its body is empty.
 */
package app.model.folder;

import java.util.ArrayList;

public class FolderUtils {
    static {
        new ArrayList<>();
    }

    public static void prepare(ArrayList<String> files) {
    }
}
