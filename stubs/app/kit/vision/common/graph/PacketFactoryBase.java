// Stand-in for an ML Kit internal (selfie segmentation / MediaPipe runtime, not served by Maven Central), under the
// name the app's segmentation/ code imports it by: the per-options task cache (ML Kit's LazyInstanceMap): get(options) creates the task once.
package app.kit.vision.common.graph;

import java.util.HashMap;
import java.util.Map;

public abstract class PacketFactoryBase {
    private final Map<Object, Object> instances = new HashMap<>();

    public abstract Object create(Object options);

    public synchronized Object get(Object options) {
        Object instance = instances.get(options);
        if (instance == null) {
            instance = create(options);
            instances.put(options, instance);
        }
        return instance;
    }
}
