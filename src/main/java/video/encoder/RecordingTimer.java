/*
 * Holds the static state shared by the byte-buffer recording path: output size, rotation hint,
 * speed factor, timing counters, and the encoder and muxer that FrameEncodeTask writes through.
 * updateVideoSize picks the frame size from preferences and memory, and rotateOrientation sets the
 * rotation hint and timeScale. outputPath, orientation, videoWidth and videoHeight must be set
 * before startEncoder, which reads them to build the muxer and codec. startNanos and pausedMillis
 * feed the timestamp arithmetic in FrameEncodeTask.
 */
package video.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;

import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

public class RecordingTimer {
	public static int orientation;
	public static int videoTrackIndex = -1;
	public static String outputPath;
	public static float timeScale = 1.0f;

	public static MediaMuxer muxer;
	public static MediaCodec codec;
	public static Handler handler;
	public static int videoWidth = 1080;
	public static int videoHeight = 1920;
	/**
	 * -1 marks that no frame has been encoded yet; the first FrameEncodeTask replaces it with the
	 * current nanoTime.
	 */
	public static long startNanos = -1;
	public static long pausedMillis;
	public static boolean started;
	public static boolean paused;

	public static void startEncoder() {
		try {
			muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
			muxer.setOrientationHint(orientation);

			// The format takes videoHeight as its width and videoWidth as its height. The bitrate
			// is width*height*3, so 1080x1920 gives 6220800 bits per second.
			MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, videoHeight, videoWidth);
			format.setInteger(MediaFormat.KEY_BIT_RATE, videoWidth * videoHeight * 3);
			format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
			format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
			// An interval of 1 requests a key frame every second at the declared 30 frames per
			// second.
			format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
			codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
			codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			codec.start();

			// Each call starts a new HandlerThread and replaces the stored handler with one bound
			// to its looper.
			HandlerThread thread = new HandlerThread("video");
			thread.start();
			handler = new Handler(thread.getLooper());
		} catch (Throwable t) {
			// Any failure, checked or not, reaches the caller unchanged; fields assigned before
			// the failure, such as muxer, keep their new values.
			throw sneakyThrow(t);
		}
	}

	public static void updateVideoSize(boolean isFrontFacing) {
		if (isFrontFacing) {
			String resolution;
			// Front camera: with totalMemory at most 1024 the default is VGA, otherwise HD. A
			// stored value the chain does not match, such as video_size_uhd, leaves the previous
			// size in place, while null falls back to 480x640.
			if (CameraApplication.totalMemory <= 1024) {
				resolution = PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance)
						.getString("front_camera_video_size", "video_size_vga");
			} else {
				resolution = PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance)
						.getString("front_camera_video_size", "video_size_hd");
			}
			if (resolution != null) {
				if (resolution.equals("video_size_fhd")) {
					videoWidth = 1080;
					videoHeight = 1920;
				} else if (resolution.equals("video_size_1_1")) {
					videoWidth = 1440;
					videoHeight = 1440;
				} else if (resolution.equals("video_size_hd")) {
					videoWidth = 720;
					videoHeight = 1280;
				} else if (resolution.equals("video_size_vga")) {
					videoWidth = 480;
					videoHeight = 640;
				}
			} else {
				videoWidth = 480;
				videoHeight = 640;
			}
		} else {
			String resolution;
			// Rear camera defaults step up with totalMemory: VGA up to 1024, HD up to 2048, FHD
			// above.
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
					videoWidth = 2160;
					videoHeight = 3840;
				} else if (resolution.equals("video_size_fhd")) {
					videoWidth = 1080;
					videoHeight = 1920;
				} else if (resolution.equals("video_size_1_1")) {
					videoWidth = 1440;
					videoHeight = 1440;
				} else if (resolution.equals("video_size_hd")) {
					videoWidth = 720;
					videoHeight = 1280;
				} else if (resolution.equals("video_size_vga")) {
					videoWidth = 480;
					videoHeight = 640;
				}
			} else {
				videoWidth = 480;
				videoHeight = 640;
			}
		}
	}

	/**
	 * Maps device orientation to the recorded rotation hint by adding 90 mod 360. Other values
	 * leave orientation unchanged. If neither speed flag is set, timeScale is 1 (normal speed).
	 */
	public static void rotateOrientation(int deviceOrientation) {
		if (deviceOrientation == 0) {
			orientation = 90;
		} else if (deviceOrientation == 90) {
			orientation = 180;
		} else if (deviceOrientation == 180) {
			orientation = 270;
		} else if (deviceOrientation == 270) {
			orientation = 0;
		}
		// isHdrEnabled is checked first, so with both flags set timeScale is 2.0; FrameEncodeTask
		// divides output timestamps by this value.
		if (MainSelfie15Activity.isHdrEnabled) {
			timeScale = 2.0f;
		} else if (MainSelfie15Activity.isMirrorEnabled) {
			timeScale = 0.5f;
		} else {
			timeScale = 1.0f;
		}
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original throwable is thrown as is and the declared
		// RuntimeException is never returned.
		throw (T) thrown;
	}
}
