// Stand-in for an ML Kit internal (selfie segmentation / MediaPipe runtime, not served by Maven Central), under the
// name the app's segmentation/ code imports it by: the graph setup (graph file, input and output streams, side packets).
package app.kit.vision.segmentation.mediapipe;

import app.kit.vision.common.graph.MediaPipeGraph;

import java.util.List;
import java.util.Map;

public class GraphConfig {
    public final MediaPipeGraph graph;
    public final String graphFile;
    public final String inputStream;
    public final List<String> outputStreams;
    public final Object outputHandler;
    public final Map<String, Packet> sidePackets;

    public GraphConfig(MediaPipeGraph graph, String graphFile, String inputStream, List<String> outputStreams,
                       Object outputHandler, Map<String, Packet> sidePackets) {
        this.graph = graph;
        this.graphFile = graphFile;
        this.inputStream = inputStream;
        this.outputStreams = outputStreams;
        this.outputHandler = outputHandler;
        this.sidePackets = sidePackets;
    }
}
