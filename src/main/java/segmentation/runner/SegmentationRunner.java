/*
 * Runs a segmentation graph on camera frames and returns the output image, logging lifecycle and
 * latency events. start lazily builds a GraphRunner with two side packets taken from the options;
 * run converts each frame into either a direct RGB byte buffer packet or a Bitmap packet, sends a
 * seq_id packet and then the image through the runner's session, and reports metrics; stop tears
 * the runner down. start and stop are synchronized and share graphRunner, isFirstFrame and
 * frameCount with run, which is not synchronized. run needs start to have been called first, since
 * it requires graphRunner to be non-null.
 */
package segmentation.runner;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import app.media.util.BitmapUtil;
import app.kit.vision.common.graph.FrameInput;
import app.kit.vision.common.graph.GraphTask;
import app.kit.vision.common.graph.MediaPipeGraph;
import app.kit.vision.common.graph.TaskExecutors;
import app.kit.vision.segmentation.camera.CameraFrame;
import app.kit.vision.segmentation.camera.util.FormatCodes;
import app.kit.vision.segmentation.camera.util.ImageUtils;
import mediapipe.input.BitmapPacket;
import mediapipe.input.BooleanPacket;
import mediapipe.input.ByteBufferPacket;
import mediapipe.input.FloatPacket;
import app.kit.vision.segmentation.mediapipe.GraphConfig;
import app.kit.vision.segmentation.mediapipe.GraphRunner;
import app.kit.vision.segmentation.mediapipe.GraphSession;
import app.kit.vision.segmentation.mediapipe.Packet;
import mediapipe.output.ImageFrame;
import mediapipe.output.OutputBase;
import segmentation.result.ImageResult;
import app.kit.vision.segmentation.selfie.options.SegmenterOptions;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzgd;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzge;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzgg;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzgr;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzaw;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzcz;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzil;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzim;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzin;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzio;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzjq;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzjw;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzkn;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzku;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzla;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzlc;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzld;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.mediapipe.utils.ImageConvertNativeUtils;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/** Runs the selfie segmentation MediaPipe graph on input frames. */
@SuppressLint("RestrictedApi")
public final class SegmentationRunner extends GraphTask {
    /**
     * Shared instance that LatencyEventBuilder reads to compute the logged image size.
     */
    public static final FormatCodes DEFAULT_LOGGER = FormatCodes.INSTANCE;

    /**
     * Null before start and again after stop; start relies on this null check so repeated calls
     * build the runner only once.
     */
    @Nullable @VisibleForTesting public GraphRunner graphRunner;

    /** True if no frames have been sent to the graph yet. */
    @VisibleForTesting public boolean isFirstFrame = true;

    /** Sequence id sent to the graph with each frame. */
    @VisibleForTesting public int frameCount = 0;

    /**
     * Supplies the configuration for metricsLogger in the constructor and is handed to the
     * GraphConfig built in start.
     */
    @VisibleForTesting public final MediaPipeGraph graph;

    /** Options for setting up the segmenter. */
    public final SegmenterOptions options;

    /** Options proto attached to the logged events. */
    public final zzjw optionsProto;

    /** Logger for segmentation events. */
    public final zzla logger;

    /** MediaPipe task metrics logger */
    public final zzlc metricsLogger;

    /**
     * Creates an instance for the SegmentationRunner.
     *
     * @param options the segmenter options.
     */
    public SegmentationRunner(
            MediaPipeGraph graph,
            SegmenterOptions options,
            zzla logger) {
        this.graph = graph;
        this.options = options;
        // Converted once, so every log event reuses the same proto instead of rebuilding it from
        // options.
        this.optionsProto = BitmapUtil.toProto(options);
        this.logger = logger;
        // The metrics logger is created from graph.getConfig(), so the graph must be usable when
        // the runner is constructed.
        metricsLogger = zzlc.zza(graph.getConfig());
    }

    @Override
    public final synchronized void start() {
        // Makes start idempotent: a second call while a runner exists does nothing, so side
        // packets are not rebuilt.
        if (graphRunner == null) {
            // Each start advances the sequence id. Example: the first start moves frameCount from
            // 0 to 1, and in modes other than 2 every frame of that run is then sent with seq_id
            // 1.
            ++frameCount;

            // Logged before the runner exists, so the event is recorded even if building or
            // starting the runner throws.
            recordEvent(zzin.zzX);

            Map<String, Packet> packetSidePackets = new HashMap<>();

            // Both side packets carry timestamp 0, unlike frame packets, which take a fresh
            // timestamp from zzkn.zza() in run.
            float combineRatio = options.combineRatio;
            packetSidePackets.put(
                    "combine_with_previous_ratio", new FloatPacket(combineRatio, /* timestamp= */ 0));

            boolean useOptimalOutputMaskSize = options.useOptimalOutputMaskSize;
            packetSidePackets.put(
                    "use_optimal_output_mask_size",
                    new BooleanPacket(useOptimalOutputMaskSize, /* timestamp= */ 0));

            // Names the graph file, the input stream input_frames and a single output stream
            // output_frames, together with the side packets built above.
            GraphConfig graphConfig =
                    new GraphConfig(
                            graph,
                            "segmentation_graph.binarypb",
                            "input_frames",
                            zzaw.zzi("output_frames"),
                            null,
                            packetSidePackets);

            graphRunner = Preconditions.checkNotNull(new GraphRunner(graphConfig));
            // graphRunner is assigned before this call, so if start throws, a later start() sees
            // it non-null and does not rebuild it.
            graphRunner.start();
        }
    }


    @WorkerThread
    @Override
    public final synchronized void stop() {
        // With no runner this only resets isFirstFrame; the stop event is logged only when a
        // runner was actually torn down.
        if (graphRunner != null) {
            graphRunner.stop();
            graphRunner = null;
            recordEvent(zzin.zzZ);
        }
        // Reset so the next frame after a restart is logged as a first frame again.
        isFirstFrame = true;
    }

    @WorkerThread
    @Override
    public final Object run(@NonNull FrameInput frameInput) throws MlKitException {
        // Assumes every FrameInput given here is a CameraFrame; any other type throws
        // ClassCastException.
        CameraFrame castedFrameInput = (CameraFrame) frameInput;
        // Uses the monotonic clock so the reported duration is not affected by wall-clock changes;
        // reportMetrics reads the same clock.
        long startTime = SystemClock.elapsedRealtime();

        byte[] nv21ByteArray;
        // zzb starts the trace and try-with-resources closes it, so it ends even if the conversion
        // throws.
        zzgr rgbBufferTrace = zzgr.zze("ImageConvertNativeUtils#getRgbBuffer");
        rgbBufferTrace.zzb();
        try (zzgr trace = rgbBufferTrace) {
            ByteBuffer buffer = castedFrameInput.buffer;
            // The native conversion is used only for NV21 and YV12 frames that have a buffer;
            // every other frame leaves nv21ByteArray null and takes the Bitmap path below.
            if (buffer != null
                    && (castedFrameInput.format == ImageFormat.NV21 || castedFrameInput.format == ImageFormat.YV12)) {
                // The backing array is used directly only when it exists and starts at offset
                // zero; otherwise the bytes are copied out.
                byte[] byteArray =
                        buffer.hasArray() && buffer.arrayOffset() == 0
                                ? buffer.array()
                                : null;
                if (byteArray == null) {
                    // rewind sets the position to 0 so the copy runs from the first byte up to
                    // limit; the get leaves the caller's buffer positioned at its limit.
                    buffer.rewind();
                    byteArray = new byte[buffer.limit()];
                    buffer.get(byteArray, /* offset= */ 0, byteArray.length);
                }

                // Rotation is passed to the native converter, and the ByteBufferPacket below is
                // sized with the width and height computed next.
                nv21ByteArray =
                        ImageConvertNativeUtils.byteArrayToRgb(
                                byteArray,
                                castedFrameInput.width,
                                castedFrameInput.height,
                                castedFrameInput.rotation,
                                castedFrameInput.format);
            } else {
                nv21ByteArray = null;
            }
        }

        // Integer division rounds rotation toward zero to a multiple of 90, and a result of 90 or
        // 270 swaps the dimensions. Example: rotation 100 becomes 90, so a 640 by 480 frame yields
        // width 480 and height 640; -90 gives -90 % 180 == -90, so no swap happens.
        int rotatedByAngle = 90 * (castedFrameInput.rotation / 90);
        int width = (rotatedByAngle % 180 == 90 ? castedFrameInput.height : castedFrameInput.width);
        int height = (rotatedByAngle % 180 == 90 ? castedFrameInput.width : castedFrameInput.height);
        // The same timestamp is given to the seq_id packet and the image packet sent below.
        long timestamp = zzkn.zza();
        Packet imagePacket;

        if (nv21ByteArray == null) {
            Bitmap bitmap;
            // A non-null bitmap takes priority over the format code, so the switch runs only for
            // buffer or plane input.
            if (castedFrameInput.bitmap != null) {
                bitmap =
                        ImageUtils.rotate(
                                castedFrameInput.bitmap,
                                castedFrameInput.rotation,
                                castedFrameInput.width,
                                castedFrameInput.height);
            } else {
                switch (castedFrameInput.format) {
                    case ImageFormat.YV12:
                        // Converts the buffer, encodes it as JPEG and decodes it back to a Bitmap,
                        // then rotates using the decoded bitmap's own dimensions.
                        byte[] jpegBytes =
                                ImageUtils.encodeJpeg(
                                        ImageUtils.convert(
                                                        Preconditions.checkNotNull(castedFrameInput.buffer),
                                                        true)
                                                .array(),
                                        castedFrameInput.width,
                                        castedFrameInput.height);
                        Bitmap decodedJpegBitmap =
                                BitmapFactory.decodeByteArray(
                                        jpegBytes,
                                        0,
                                        jpegBytes.length);

                        bitmap =
                                ImageUtils.rotate(
                                        decodedJpegBitmap,
                                        castedFrameInput.rotation,
                                        decodedJpegBitmap.getWidth(),
                                        decodedJpegBitmap.getHeight());
                        break;
                    case ImageFormat.YUV_420_888:
                        // YUV_420_888 input is read from the planes rather than the buffer, and
                        // rotation is applied inside toBitmap.
                        ByteBuffer rgbData =
                                ImageUtils.yuvToRgb(
                                        Preconditions.checkNotNull(castedFrameInput.planes),
                                        castedFrameInput.width,
                                        castedFrameInput.height);

                        bitmap =
                                ImageUtils.toBitmap(
                                        rgbData, castedFrameInput.width, castedFrameInput.height, castedFrameInput.rotation);
                        break;

                    // If the input is already Bitmap, just rotate the bitmap based on the rotation info.
                    case -1:
                        bitmap =
                                ImageUtils.rotate(
                                        Preconditions.checkNotNull(castedFrameInput.bitmap),
                                        castedFrameInput.rotation,
                                        castedFrameInput.width,
                                        castedFrameInput.height);
                        break;
                    case ImageFormat.NV21:
                        bitmap =
                                ImageUtils.toBitmap(
                                        Preconditions.checkNotNull(castedFrameInput.buffer),
                                        castedFrameInput.width,
                                        castedFrameInput.height,
                                        castedFrameInput.rotation);
                        break;
                    default:
                        // Any other format code fails with MlKitException code 13, the same code
                        // used for graph failures below.
                        throw new MlKitException("Unsupported image format", 13);
                }
            }
            // BitmapPacket copies a non-ARGB_8888 bitmap to ARGB_8888 when it is emitted.
            imagePacket = new BitmapPacket(bitmap, timestamp);
        } else {
            // Allocated to the exact array length; rewind after put moves the position back to 0
            // so the packet is read from the first byte.
            ByteBuffer bitmapBuffer = ByteBuffer.allocateDirect(nv21ByteArray.length);
            bitmapBuffer.put(nv21ByteArray);
            bitmapBuffer.rewind();
            imagePacket = new ByteBufferPacket(bitmapBuffer, width, height, timestamp);
        }

        // In mode 2 every frame is sent with a new sequence id.
        if (options.mode == 2) {
            // Mode 2 gives each frame its own id. Example: after start sets frameCount to 1, the
            // next three frames carry seq_id 2, 3 and 4, while other modes keep sending 1.
            ++frameCount;
        }

        // Throws NullPointerException if start was never called or stop has already run.
        GraphRunner runner = Preconditions.checkNotNull(graphRunner);
        int seqId = frameCount;
        runner.checkRunning();
        GraphSession session = Preconditions.checkNotNull(runner.session);
        // The session's packet factory must be a zzgg for this cast to succeed.
        zzge seqIdPacket = ((zzgg) Preconditions.checkNotNull(session.packetFactory)).zzd(seqId);
        Object mediapipeException = null;
        try {
            // A zzgd thrown while sending the packet is held and converted below instead of
            // propagating.
            Preconditions.checkNotNull(session.graph).zzc("seq_id", seqIdPacket, timestamp);
        } catch (zzgd e) {
            mediapipeException = e;
        }
        // This failure is thrown before the try below, so no latency metrics are reported for it.
        // zze is called on the unsent packet first, and the 31 added to the capacity matches the
        // prefix length; a message "bad" becomes "Mediapipe failed with message: bad" with code
        // 13.
        if (mediapipeException != null) {
            seqIdPacket.zze();
            String valueOf = String.valueOf(((RuntimeException) mediapipeException).getMessage());
            throw new MlKitException(new StringBuilder(valueOf.length() + 31).append("Mediapipe failed with message: ").append(valueOf).toString(), 13);
        }
        try {
            GraphRunner activeRunner = Preconditions.checkNotNull(graphRunner);
            OutputBase output = new OutputBase();
            // Checked again because the runner is re-read from graphRunner for the image run.
            activeRunner.checkRunning();
            Object result;
            zzgr runTrace = zzgr.zze("MediaPipeGraphRunner#run");
            runTrace.zzb();
            // try-with-resources ends the trace even when the session run throws.
            try (zzgr trace = runTrace) {
                result = Preconditions.checkNotNull(activeRunner.session).run(imagePacket, output);
            }
            // Assumes the session returns an ImageFrame; any other result type throws
            // ClassCastException.
            ImageFrame outputImageFrame = (ImageFrame) result;

            // Metrics are reported before isFirstFrame is cleared, so the first successful frame
            // is logged with isFirstFrame true.
            reportMetrics(zzim.zza, castedFrameInput, startTime);
            isFirstFrame = false;

            return new ImageResult(outputImageFrame);
        } catch (MlKitException e) {
            // Only MlKitException produces the failure event; other exception types propagate
            // without metrics.
            reportMetrics(zzim.zzi, castedFrameInput, startTime);
            throw e;
        }
    }

    /**
     * Reports the graph's latencyMetrics.
     *
     * @param eventType the eventType for the event being logged
     * @param cameraFrame the input camera frame for the event being logged
     * @param startTimeMs the beginning time of the graph run
     */
    @VisibleForTesting
    @WorkerThread
    public final void reportMetrics(
            zzim eventType,
            CameraFrame cameraFrame,
            long startTimeMs) {
        long nowMs = SystemClock.elapsedRealtime();
        // startTimeMs must come from elapsedRealtime, the same clock read here, for the difference
        // to be a duration.
        long graphDurationMs = nowMs - startTimeMs;

        final LatencyEventBuilder latencyEventBuilder =
                new LatencyEventBuilder(SegmentationRunner.this, graphDurationMs, eventType, cameraFrame);
        // The builder gets the duration rather than the start time, so its zza call logs how long
        // the run took.
        this.logger.zzb(latencyEventBuilder, zzin.zzY);

        zzcz segmentationLog = new zzcz();
        segmentationLog.zza(optionsProto);
        segmentationLog.zzb(eventType);
        segmentationLog.zzc(isFirstFrame);
        zzdb segmentationLogProto = segmentationLog.zzd();
        // The second record is submitted to the executor from TaskExecutors instead of being
        // logged inline here.
        Executor executor = TaskExecutors.getExecutor();
        executor.execute(
                new zzku(
                        this.logger,
                        zzin.zzbh,
                        segmentationLogProto,
                        graphDurationMs,
                        NoOpListener.INSTANCE,
                        null));

        // The wall-clock start is back-computed from the current time minus the monotonic
        // duration, giving an interval of the same length that ends now. Example: a 40 ms run at
        // wall time 1000040 reports start 1000000 and end 1000040.
        long start = System.currentTimeMillis() - graphDurationMs;
        metricsLogger.zzc(
                24314, 
                eventType.zza(), 
                start, 
                start + graphDurationMs);
    }

    /**
     * Logs an event carrying only the options proto under the given type; start and stop use it
     * with zzin.zzX and zzin.zzZ.
     */
    public final void recordEvent(zzin eventType) {
        zzio logEvent = new zzio();
        logEvent.zze(zzil.zzc);
        zzjq extension = new zzjq();
        extension.zzc(optionsProto);
        logEvent.zzg(extension.zzf());
        this.logger.zze(zzld.zzd(logEvent), eventType);
    }
}
