/*
 * Converts one YUV preview frame held in data into the encoder's byte layout, feeds it to the
 * shared MediaCodec in RecordingTimer, then drains every ready output buffer into the shared
 * MediaMuxer. It needs RecordingTimer.startEncoder to have created codec and muxer, and data to
 * hold at least videoWidth*videoHeight*3/2 bytes; any exception, a short array included, drops the
 * frame silently.
 */
package video.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public class FrameEncodeTask implements Runnable {

	public final byte[] data;

	public FrameEncodeTask(byte[] data) {
		this.data = data;
	}

	@Override
	public void run() {
		try {
			byte[] source = this.data.clone();
			int frameSize = RecordingTimer.videoWidth * RecordingTimer.videoHeight;
			byte[] converted = new byte[frameSize * 3 / 2];
			System.arraycopy(source, 0, converted, 0, frameSize);
			int j;
			for (j = 0; j < frameSize; j++) {
				converted[j] = source[j];
			}

			// swap the order of the interleaved chroma bytes
			for (j = 0; j < frameSize / 2; j += 2) {
				converted[frameSize + j + 1] = source[j + frameSize];
			}

			for (j = 0; j < frameSize / 2; j += 2) {
				converted[frameSize + j] = source[j + frameSize + 1];
			}

			long pts = 0;
			if (RecordingTimer.startNanos == -1) {
				RecordingTimer.startNanos = System.nanoTime();
			} else {
				// Microseconds since the first frame minus paused time: 2.5 s elapsed with 500 ms
				// paused gives 2500000 - 500000 = 2000000.
				pts = (System.nanoTime() - RecordingTimer.startNanos) / 1000L - RecordingTimer.pausedMillis * 1000L;
			}

			int inputBufferIndex = RecordingTimer.codec.dequeueInputBuffer(2000L);
			if (inputBufferIndex >= 0) {
				ByteBuffer inputBuffer = RecordingTimer.codec.getInputBuffer(inputBufferIndex);
				inputBuffer.clear();
				inputBuffer.put(converted);
				RecordingTimer.codec.queueInputBuffer(inputBufferIndex, 0, converted.length, pts, 0);
			}

			while (true) {
				MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
				int outputBufferIndex = RecordingTimer.codec.dequeueOutputBuffer(info, 2000L);
				// -1 means no output is ready yet; -2 means the output format is known, so the
				// track is added and the muxer started before any sample is written; -3 is
				// ignored.
				if (outputBufferIndex == -1) {
					break;
				}

				if (outputBufferIndex == -2) {
					MediaFormat format = RecordingTimer.codec.getOutputFormat();
					RecordingTimer.videoTrackIndex = RecordingTimer.muxer.addTrack(format);
					RecordingTimer.muxer.start();
				} else if (outputBufferIndex != -3) {
					ByteBuffer outputBuffer = RecordingTimer.codec.getOutputBuffer(outputBufferIndex);
					if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
						continue;
					}

					if (info.size != 0) {
						// With timeScale 2.0, a timestamp of 2000000 becomes 1000000, so playback
						// runs twice as fast; 0.5 doubles it.
						info.presentationTimeUs = (long) (info.presentationTimeUs / RecordingTimer.timeScale);
						outputBuffer.position(0);
						RecordingTimer.muxer.writeSampleData(RecordingTimer.videoTrackIndex, outputBuffer, info);
					}

					RecordingTimer.codec.releaseOutputBuffer(outputBufferIndex, false);
				}
			}
		} catch (Exception e) {
		}

	}
}
