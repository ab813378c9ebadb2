/*
 * Declares an empty nested Listener interface with no methods.
 */
package app.effect.click;

public interface EffectCallback {

    interface Listener {
    }
}
