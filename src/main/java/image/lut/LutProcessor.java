/*
 * Marks LutApplier, the type AbstractLutFilter casts its processor to before applying.
 */
package image.lut;

public interface LutProcessor {
}
