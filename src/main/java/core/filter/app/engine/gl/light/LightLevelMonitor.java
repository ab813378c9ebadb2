package core.filter.app.engine.gl.light;

/**
 * Light level monitoring of the preview. The camera screen only declares a field of its listener type.
 */
public class LightLevelMonitor {

    /**
     * Declares no methods, so an implementation only marks the type.
     */
    public interface Listener {
    }
}
