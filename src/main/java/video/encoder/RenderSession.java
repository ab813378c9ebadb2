/*
 * Drives surface-input H.264 recording. The constructor picks the output size from the camera
 * preference and memory tier, then starts an EglWindow render thread of that size. prepare finds
 * an AVC encoder that accepts COLOR_FormatSurface, configures it, creates its input surface and
 * hands the session to the callback. onFrameAvailable then queues one draw on the render thread
 * for each accepted frame. release stops the render thread and waits for its EGL teardown before
 * the base class releases, and stopRecording signals end of input to the codec.
 */
package video.encoder;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.Surface;

import app.state.AppState;
import com.garlalor.tools.main.glessential.GLRender;
import com.garlalor.tools.main.ui.CameraApplication;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class RenderSession extends EffectFilter {
	public Surface inputSurface;
	public EglWindow renderThread;
	public int width;
	public int height;

	public RenderSession(EffectPipeline manager, EncoderCallback callback, boolean isFrontFacing) {
		super(manager, callback);
		// Same preference and memory rules as RecordingTimer.updateVideoSize, but written to this
		// instance; width and height start at 0, so a stored value the chain does not match sizes
		// the render thread 0x0.
		if (isFrontFacing) {
			String resolution;
			if (CameraApplication.totalMemory <= 1024) {
				resolution = PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance)
						.getString("front_camera_video_size", "video_size_vga");
			} else {
				resolution = PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance)
						.getString("front_camera_video_size", "video_size_hd");
			}
			if (resolution != null) {
				if (resolution.equals("video_size_fhd")) {
					width = 1080;
					height = 1920;
				} else if (resolution.equals("video_size_1_1")) {
					width = 1440;
					height = 1440;
				} else if (resolution.equals("video_size_hd")) {
					width = 720;
					height = 1280;
				} else if (resolution.equals("video_size_vga")) {
					width = 480;
					height = 640;
				}
			} else {
				width = 480;
				height = 640;
			}
			renderThread = EglWindow.create("MediaVideoEncoder", width, height);
		} else {
			String resolution;
			if (CameraApplication.totalMemory <= 1024) {
				resolution = PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance)
						.getString("rear_camera_video_size", "video_size_vga");
			} else if (CameraApplication.totalMemory > 1024 && CameraApplication.totalMemory <= 2048) {
				resolution = PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance)
						.getString("rear_camera_video_size", "video_size_hd");
			} else {
				resolution = PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance)
						.getString("rear_camera_video_size", "video_size_fhd");
			}
			if (resolution != null) {
				if (resolution.equals("video_size_uhd")) {
					width = 2160;
					height = 3840;
				} else if (resolution.equals("video_size_fhd")) {
					width = 1080;
					height = 1920;
				} else if (resolution.equals("video_size_1_1")) {
					width = 1440;
					height = 1440;
				} else if (resolution.equals("video_size_hd")) {
					width = 720;
					height = 1280;
				} else if (resolution.equals("video_size_vga")) {
					width = 480;
					height = 640;
				}
			} else {
				width = 480;
				height = 640;
			}
			renderThread = EglWindow.create("MediaVideoEncoder", width, height);
		}
	}

	public static int[] SUPPORTED_COLOR_FORMATS = {MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface};

	/**
	 * Returns the first encoder in MediaCodecList order that lists mimeType, compared
	 * case-insensitively, and offers a color format from SUPPORTED_COLOR_FORMATS, or null if none
	 * does.
	 */
	public static final MediaCodecInfo findEncoderForMime(final String mimeType) {
		final int n = MediaCodecList.getCodecCount();
		for (int i = 0; i < n; i++) {
			final MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
			if (info.isEncoder()) {
				final String[] types = info.getSupportedTypes();
				for (int j = 0; j < types.length; j++) {
					if (types[j].equalsIgnoreCase(mimeType)) {
						MediaCodecInfo.CodecCapabilities caps = null;
						try {
							// The thread's priority is raised only around the capability query and
							// is then set to NORM_PRIORITY, whatever it was before.
							Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
							caps = info.getCapabilitiesForType(mimeType);
						} finally {
							Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
						}
						int colorFormat = 0;
						for (int k = 0; k < caps.colorFormats.length; k++) {
							final int candidate = caps.colorFormats[k];
							boolean found = false;
							final int numColors = SUPPORTED_COLOR_FORMATS != null ? SUPPORTED_COLOR_FORMATS.length : 0;
							for (int c = 0; c < numColors; c++) {
								if (SUPPORTED_COLOR_FORMATS[c] == candidate) {
									found = true;
									break;
								}
							}
							if (found) {
								colorFormat = candidate;
								break;
							}
						}

						if (colorFormat == 0) {
							info.getName();
						}
						// colorFormat stays 0 when no listed format matched, so this codec is
						// passed over and the search continues with its next type and the
						// following codecs.
						if (colorFormat > 0) {
							return info;
						}
					}
				}
			}
		}
		return null;
	}

	@Override
	public boolean onFrameAvailable() {
		boolean result = super.onFrameAvailable();
		// Only frames the base class accepts are queued. While EffectFilter.stopped is set, the
		// render thread is still woken but gets no new pending frame, and nothing is touched once
		// it has been released.
		if (result) {
			final int frameIndex = renderThread.frameIndex;
			synchronized (renderThread.lock) {
				if (!renderThread.released) {
					if (!EffectFilter.stopped) {
						renderThread.frameIndex = frameIndex;
						renderThread.pendingFrames++;
					}
					renderThread.lock.notifyAll();
				}
			}
		}
		return result;
	}

	@Override
	public void prepare() {
		try {
			trackIndex = -1;
			endOfStream = false;
			prepared = false;
			MediaCodecInfo videoCodecInfo = findEncoderForMime("video/avc");
			// Without a suitable encoder the method returns with codec and inputSurface left as
			// they were and no callback made.
			if (videoCodecInfo == null) {
				return;
			}
			MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
			format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
			// The bitrate works out to width*height*3; 720x1280 gives 720*1280*15*0.2 = 2764800
			// bits per second.
			double bitrate = width * 15.0f * height;
			format.setInteger(MediaFormat.KEY_BIT_RATE, (int) (bitrate * 0.2));
			format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
			if (AppState.mode == 5) {
				format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
			} else {
				format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
			}
			codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
			codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			// MediaCodec requires the input surface to be created after configure and before
			// start.
			inputSurface = codec.createInputSurface();
			codec.start();
			// The callback must be a GLRender.RecorderCallback; otherwise the cast throws and the
			// catch below absorbs it.
			if (callback != null) {
				((GLRender.RecorderCallback) callback).onSurfaceCreated(this);
			}
		} catch (final Exception e1) {

		}
	}

	@Override
	public void release() {
		if (inputSurface != null) {
			inputSurface.release();
			inputSurface = null;
		}
		if (renderThread != null) {
			synchronized (renderThread.lock) {
				// Setting released makes the render loop exit and run its teardown block, whose
				// notifyAll ends this wait; if the thread had already finished, no wait happens.
				if (!renderThread.released) {
					renderThread.released = true;
					renderThread.lock.notifyAll();
					try {
						renderThread.lock.wait();
					} catch (final InterruptedException e) {
					}
				}
			}
			renderThread = null;
		}
		super.release();
	}

	@Override
	public void stopRecording() {
		try {
			if (codec != null) {
				// A surface-input encoder is told of end of stream on the codec rather than
				// through an empty input buffer. If the codec's state forbids it, the
				// IllegalStateException skips setting endOfStream.
				codec.signalEndOfInputStream();
			}
			endOfStream = true;
		} catch (final IllegalStateException e) {
		}
	}
}
