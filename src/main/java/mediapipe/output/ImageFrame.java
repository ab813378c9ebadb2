package mediapipe.output;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.nio.ByteBuffer;

/** A generic representation of an image produced by MediaPipe. */
@KeepForSdk
public class ImageFrame {

    /** The raw buffer. */
    public final ByteBuffer buffer;
    /**
     * Dimensions are stored as given, with no check against the buffer's size.
     */
    public final int height;
    public final int width;

    @KeepForSdk
    public ImageFrame(
            @RecentlyNonNull ByteBuffer buffer,
            int width,
            int height) {
        this.buffer = buffer;
        this.width = width;
        this.height = height;
    }
}
