package app.callback;

/** Told when a file write ends: null on success, else the exception that stopped it. */
public interface FileWriteCallback {
    void onComplete(Exception e);
}
