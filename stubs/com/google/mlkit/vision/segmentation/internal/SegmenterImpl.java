// Stand-in for ML Kit's SegmenterImpl (not served by Maven Central): c(options) = getClient(options).
// It runs the app's own segmentation task (segmentation.runner.SegmentationRunner, built through the
// app's SegmenterRegistrar/SegmenterFactory) on ML Kit's task executor; the graph under it (GraphSession)
// computes the mask from the picture.
package com.google.mlkit.vision.segmentation.internal;

import app.kit.common.component.ComponentContainer;
import app.kit.vision.common.graph.GraphTask;
import app.kit.vision.common.graph.MediaPipeGraph;
import app.kit.vision.common.graph.PacketFactoryBase;
import app.kit.vision.segmentation.camera.CameraFrame;
import app.kit.vision.segmentation.selfie.options.SegmenterOptions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.segmentation.Segmenter;

import segmentation.runner.SegmenterRegistrar;

public class SegmenterImpl implements Segmenter {
    private static final MediaPipeGraph GRAPH = new MediaPipeGraph("segmentation_graph.binarypb");
    private static final PacketFactoryBase FACTORY = (PacketFactoryBase) SegmenterRegistrar.INSTANCE.create(
            new ComponentContainer() {
                @Override
                public <T> T get(Class<T> type) {
                    return type.isInstance(GRAPH) ? type.cast(GRAPH) : null;
                }
            });

    private final GraphTask task;
    private boolean closed;

    private SegmenterImpl(SegmenterOptions options) {
        this.task = (GraphTask) FACTORY.get(options);
    }

    public static Segmenter c(SegmenterOptions options) {
        if (options == null) {
            throw new NullPointerException("You must provide a valid SelfieSegmenterOptions.");
        }
        return new SegmenterImpl(options);
    }

    @Override
    public Task<Object> a(InputImage image) {
        return process(image);
    }

    @Override
    public synchronized Task<Object> process(InputImage image) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("This segmenter is already closed!"));
        }
        return task.enqueue(CameraFrame.from(image));
    }

    @Override
    public synchronized void close() {
        if (!closed) {
            closed = true;
            task.release();
        }
    }
}
