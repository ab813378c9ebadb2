package app.galdarix;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/* Asks the system media scanner to index one file as soon as it is built, so a saved or deleted file shows up in galleries. */
public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    private final MediaScannerConnection connection;
    private final String path;

    public MediaScanner(Context context, String path) {
        this.path = path;
        connection = new MediaScannerConnection(context, this);
        // connect() is asynchronous. The scan starts only in onMediaScannerConnected.
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type lets the scanner infer it from the file extension.
        connection.scanFile(path, null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Disconnects after the single scan, so one instance serves one file only.
        connection.disconnect();
    }
}
