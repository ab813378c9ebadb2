package app.camera.params;

/**
 * The kinds of camera option the activity keeps: a size (preview or picture), a value range and
 * a mode. The activity only declares fields of these types; nothing reads them yet.
 */
public class CameraSpec {
    /**
     * These are empty types with no data to read or write.
     */
    public static class SizeOption {
    }

    public static class RangeOption {
    }

    public static class ModeOption {
    }
}
