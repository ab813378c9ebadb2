/*
 * Declares an empty abstract base class with no fields or methods.
 */
package app.vision.base;

public abstract class DetectorBase {

}
