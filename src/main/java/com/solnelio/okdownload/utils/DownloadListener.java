/*
 * Callbacks for one download's start, percentage progress, completion and failure.
 */
package com.solnelio.okdownload.utils;

import com.liulishuo.okdownload.DownloadTask;

public interface DownloadListener {
    void onStart(DownloadTask task);

    void onProcess(int process, DownloadTask task);

    void onFinsh(DownloadTask task);

    void onFaild(Exception e);
}
