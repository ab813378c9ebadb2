package image.lut;

/**
 * Options of a BitmapLutFilter; the callers pass none (null).
 */
public class LutFilterOptions {
}
