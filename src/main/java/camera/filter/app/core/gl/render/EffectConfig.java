package camera.filter.app.core.gl.render;

/**
 * Primary and secondary effect settings of the renderer. The camera screen only declares fields of
 * these types.
 */
public class EffectConfig {

    /**
     * Both classes hold no state; they only give the fields a type.
     */
    public static class Primary {
    }

    public static class Secondary {
    }
}
