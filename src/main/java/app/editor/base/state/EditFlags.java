package app.editor.base.state;

/** Editing state shared between screens: DrawView clears strokeActive when a cut-out stroke ends. */
public class EditFlags {
    /**
     * Static and process-wide. It starts false until something sets it.
     */
    public static boolean strokeActive;
}
