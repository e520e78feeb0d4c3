// Stand-in for the BokeCC offline SDK's DownloadUtils: keeps the list of queued replay downloads.
// Nothing is fetched, so no download ever finishes.
package com.bokecc.offline.util.download;

import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Set;

public class DownloadUtils {

    private static final Set<String> queued = new LinkedHashSet<>();
    private static final Set<String> finished = new LinkedHashSet<>();

    public static synchronized boolean isFinished(String url) {
        return finished.contains(url);
    }

    /** Returns false for an empty url; otherwise the url is (or already was) in the list. */
    public static synchronized boolean addToDownloads(String url) {
        if (TextUtils.isEmpty(url)) return false;
        queued.add(url);
        return true;
    }
}
