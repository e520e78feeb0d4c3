/*
 * Receives okdownload task events through one shared instance and forwards them to two optional
 * listeners. The download listener hears start, progress, completion and errors. The process
 * listener hears only progress and completion. A running flag is set on start and cleared on
 * completion, cancel, error or retry, so it reflects the latest event across all tasks. Cancel,
 * retry, warn and connected reach neither listener. Either listener may be null, and each callback
 * checks before calling it.
 */
package com.solnelio.okdownload.utils;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;

/**
 * 下载文件的监管者
 */
public class XudeDownloadListener3 extends DownloadListener3 {

    /**
     * Created lazily by getInstance and shared by every enqueued task.
     */
    private static XudeDownloadListener3 xudeDownloadListener3;
    private DownloadListener listener;
    private boolean isRunning = false;

    /**
     * The first call creates the instance, and later calls return that same object.
     */
    public static XudeDownloadListener3 getInstance() {
        if (xudeDownloadListener3 == null)
            xudeDownloadListener3 = new XudeDownloadListener3();
        return xudeDownloadListener3;
    }

    public boolean isRunning() {
        return isRunning;
    }

    @Override
    protected void started(DownloadTask task) {
        isRunning = true;
        if (listener != null) {
            listener.onStart(task);
        }
    }

    @Override
    protected void warn(DownloadTask task) {
    }

    @Override
    protected void completed(DownloadTask task) {
        isRunning = false;
        if (listener != null) {
            listener.onFinsh(task);
        }
        if (processListener != null) {
            processListener.finsh(task);
        }

    }

    @Override
    protected void canceled(DownloadTask task) {
        isRunning = false;
    }

    @Override
    protected void error(DownloadTask task, Exception e) {
        isRunning = false;
        if (listener != null) {
            listener.onFaild(e);
        }
    }

    @Override
    public void retry(DownloadTask task, ResumeFailedCause cause) {
        isRunning = false;
    }

    @Override
    public void progress(DownloadTask task, long currentOffset, long totalLength) {
        // Percent is offset times 100 over total; 512 of 2048 bytes gives 25. An unknown total
        // (zero or less) reports 0.
        int percent = totalLength > 0 ? (int) (currentOffset * 100 / totalLength) : 0;
        // Both listeners receive the same computed percentage for each progress event.
        if (listener != null) {
            listener.onProcess(percent, task);
        }
        if (processListener != null) {
            processListener.process(percent, task);
        }
    }

    @Override
    public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {

    }

    /**
     * Replaces any previous listener, and passing null stops forwarding to it.
     */
    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    public interface ProcessListener {
        void process(int process, DownloadTask task);

        void finsh(DownloadTask task);
    }

    /**
     * Kept separate from the download listener, so both can be set and each is notified
     * independently.
     */
    private ProcessListener processListener;

    public void setListener(ProcessListener listener) {
        this.processListener = listener;
    }

}
