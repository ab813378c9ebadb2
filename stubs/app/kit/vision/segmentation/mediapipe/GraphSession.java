// Stand-in for an ML Kit internal (selfie segmentation / MediaPipe runtime, not served by Maven Central), under the
// name the app's segmentation/ code imports it by: a running graph: its packet factory, the graph handle that takes input packets,
// and run(), which feeds a frame and waits for the output. There is no MediaPipe runtime or
// segmentation model here, so run() fails with MlKitException.UNAVAILABLE and the callers take their
// failure paths.
package app.kit.vision.segmentation.mediapipe;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzgd;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzge;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzgg;
import com.google.mlkit.common.MlKitException;

import mediapipe.output.OutputBase;

public class GraphSession {
    public final zzgg packetFactory = new zzgg();
    public final Graph graph;

    public GraphSession(GraphConfig config) {
        this.graph = new Graph();
        for (Packet packet : config.sidePackets.values()) {
            packet.emit(packetFactory);
        }
    }

    public Object run(Packet input, OutputBase output) throws MlKitException {
        zzge packet = input.emit(packetFactory);
        packet.zze();
        throw new MlKitException("Selfie segmentation model is not available", MlKitException.UNAVAILABLE);
    }

    public static class Graph {
        private boolean closed;

        /** Adds a packet to an input stream at timestamp. */
        public void zzc(String stream, zzge packet, long timestamp) {
            if (closed) {
                throw new zzgd("Graph is closed: cannot add to " + stream);
            }
        }

        void close() {
            closed = true;
        }
    }

    void close() {
        graph.close();
    }
}
