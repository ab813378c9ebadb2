package mediapipe.output;

import com.google.android.gms.common.annotation.KeepForSdk;

/** Passed to the graph session together with the input packet when running the graph. */
@KeepForSdk
public class OutputBase {
}
