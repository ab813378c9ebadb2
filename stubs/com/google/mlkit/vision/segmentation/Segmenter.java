// Stand-in for ML Kit selfie segmentation's Segmenter client (not served by Maven Central):
// a(image) / process(image) segments one image; the task's result is the app's segmentation.result.ImageResult.
package com.google.mlkit.vision.segmentation;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;

public interface Segmenter extends Closeable {
    Task<Object> a(InputImage image);

    Task<Object> process(InputImage image);

    @Override
    void close();
}
