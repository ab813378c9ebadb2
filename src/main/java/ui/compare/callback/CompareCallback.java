/*
 * Declares an empty interface with no methods.
 */
package ui.compare.callback;

public interface CompareCallback {
}
