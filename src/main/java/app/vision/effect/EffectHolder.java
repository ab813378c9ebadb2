package app.vision.effect;

/**
 * Holds the callback of the current live effect; the camera screen clears it on destroy.
 */
public class EffectHolder {
    /**
     * Static and null until assigned; readers must check it first.
     */
    public static EffectHolder instance;
    public Object callback;
}
