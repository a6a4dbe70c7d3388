/*
 * Holds a download's progress as plain fields. It is Serializable, so it can travel in an Intent
 * extra or a Bundle.
 */
package com.star.app.bean;

import java.io.Serializable;

/**
 * Progress of the app download: bytes read, the file's size and the percentage.
 */
public class DownloadInfo implements Serializable {
    private long totalFileSize;
    private long currentFileSize;
    /**
     * The percentage is set by the caller and nothing here derives it from the sizes; for example,
     * 512 of 2048 bytes would be 25.
     */
    private int progress;

    public long getTotalFileSize() {
        return totalFileSize;
    }

    public void setTotalFileSize(long totalFileSize) {
        this.totalFileSize = totalFileSize;
    }

    public long getCurrentFileSize() {
        return currentFileSize;
    }

    public void setCurrentFileSize(long currentFileSize) {
        this.currentFileSize = currentFileSize;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
