/*
 * Starts a download into a fixed folder on external storage and routes its events to a caller's
 * listener through the shared singleton dispatcher.
 */
package com.solnelio.okdownload.utils;

import android.os.Environment;

import com.liulishuo.okdownload.DownloadTask;

import java.io.File;

public class OkdownLoadUtils {


    public static final String PATH_STUDY_DOCS = Environment.getExternalStorageDirectory() + "/acmelearn/doc/study/";

    public static void DwonloadFile(String url, String name,DownloadListener downloadListener) {

        // The folder is created on demand so the task has a parent directory to write into.
        File file = new File(PATH_STUDY_DOCS);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Progress callbacks arrive at most every 100 ms, and a finished file is downloaded again
        // rather than skipped.
        DownloadTask task = new DownloadTask.Builder(url, file).setFilename(name)
                    .setMinIntervalMillisCallbackProcess(100).setPassIfAlreadyCompleted(false).build();
            // The singleton holds a single listener, so each call replaces the listener for any
            // download still running.
            task.enqueue(XudeDownloadListener3.getInstance());
            //设置下载的监听
            XudeDownloadListener3.getInstance().setDownloadListener(downloadListener);
    }

}
