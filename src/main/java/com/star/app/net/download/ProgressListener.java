package com.star.app.net.download;

/**
 * Download progress: bytes read so far, the whole length (-1 when unknown), and whether the body
 * has been read to its end.
 */
public interface ProgressListener {
    /**
     * Called on the thread that reads the body, not the main thread.
     */
    void onProgress(long currentBytes, long totalBytes, boolean done);
}
