package segmentation.runner;

import app.kit.common.component.ComponentContainer;
import app.kit.common.component.ComponentFactory;
import app.kit.vision.common.graph.MediaPipeGraph;

/**
 * Creates the segmenter factory from the graph provided by the component container.
 */
public final class SegmenterRegistrar implements ComponentFactory {
    /**
     * A single shared instance, since the registrar holds no state.
     */
    public static final SegmenterRegistrar INSTANCE = new SegmenterRegistrar();

    @Override
    public final Object create(ComponentContainer container) {
        // Each call builds a new factory around the graph that the container supplies.
        return new SegmenterFactory(
                container.get(MediaPipeGraph.class));
    }
}
