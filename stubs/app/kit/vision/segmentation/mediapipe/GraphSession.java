// Stand-in for an ML Kit internal (selfie segmentation / MediaPipe runtime, not served by Maven Central), under the
// name the app's segmentation/ code imports it by: a running graph: its packet factory, the graph handle that takes input packets,
// and run(), which feeds a frame and returns its mask. There is no MediaPipe runtime or segmentation model here: run()
// computes the mask in plain Java from the frame itself. The picture's border colour (the median of its edge pixels, per
// channel, fully transparent ones left out unless all are) is taken as the background; a pixel's foreground confidence grows from 0 to 1 as its largest channel difference
// from that colour goes from 16 to 48. The mask is the frame's size, one float a pixel, row by row, as ML Kit's is.
package app.kit.vision.segmentation.mediapipe;

import android.graphics.Bitmap;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzgd;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzge;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzgg;
import com.google.mlkit.common.MlKitException;

import java.nio.ByteBuffer;

import mediapipe.output.ImageFrame;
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
        try {
            int width;
            int height;
            int[] pixels;
            if (packet.value instanceof Bitmap) {
                Bitmap bitmap = (Bitmap) packet.value;
                width = bitmap.getWidth();
                height = bitmap.getHeight();
                pixels = new int[width * height];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            } else {
                // packed RGB bytes, 3 a pixel
                ByteBuffer rgb = (ByteBuffer) packet.value;
                width = packet.width;
                height = packet.height;
                pixels = new int[width * height];
                for (int i = 0; i < pixels.length; i++) {
                    pixels[i] = 0xff000000 | (rgb.get(i * 3) & 0xff) << 16 | (rgb.get(i * 3 + 1) & 0xff) << 8 | (rgb.get(i * 3 + 2) & 0xff);
                }
            }
            if (width == 0 || height == 0) {
                throw new MlKitException("Empty input frame", MlKitException.INVALID_ARGUMENT);
            }
            return new ImageFrame(foregroundMask(pixels, width, height), width, height);
        } finally {
            packet.zze();
        }
    }

    private static ByteBuffer foregroundMask(int[] pixels, int width, int height) {
        int[][] histograms = new int[3][256];
        int count = 0;
        for (int pass = 0; pass < 2 && count == 0; pass++) { // opaque edge pixels; all of them when the edge is wholly transparent
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int p = pixels[y * width + x];
                    if ((y == 0 || y == height - 1 || x == 0 || x == width - 1) && (pass == 1 || p >>> 24 != 0)) {
                        histograms[0][(p >> 16) & 0xff]++;
                        histograms[1][(p >> 8) & 0xff]++;
                        histograms[2][p & 0xff]++;
                        count++;
                    }
                }
            }
        }
        int[] border = new int[3];
        for (int c = 0; c < 3; c++) {
            int seen = 0;
            while (seen + histograms[c][border[c]] <= count / 2) {
                seen += histograms[c][border[c]++];
            }
        }
        ByteBuffer mask = ByteBuffer.allocate(pixels.length * 4);
        for (int p : pixels) {
            int difference = Math.max(Math.abs(((p >> 16) & 0xff) - border[0]),
                    Math.max(Math.abs(((p >> 8) & 0xff) - border[1]), Math.abs((p & 0xff) - border[2])));
            mask.putFloat(Math.max(0f, Math.min(1f, (difference - 16) / 32f)));
        }
        mask.rewind();
        return mask;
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
