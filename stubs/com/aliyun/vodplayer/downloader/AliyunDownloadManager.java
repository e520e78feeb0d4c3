// Stand-in for the Aliyun VOD downloader: keeps the download queue, fetches each started media
// from the backend stand-in (<almefen.backend>/files/<vid>.mp4) into the app's files/download
// folder, and reports wait/start/progress/stop/completion/error to the listener on the main thread.
package com.aliyun.vodplayer.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.vodplayer.media.AliyunVidSts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AliyunDownloadManager {

    private static AliyunDownloadManager instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private final List<AliyunDownloadMediaInfo> medias = Collections.synchronizedList(new ArrayList<>());
    private final Set<AliyunDownloadMediaInfo> running = ConcurrentHashMap.newKeySet();
    private volatile AliyunDownloadInfoListener listener;

    private AliyunDownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AliyunDownloadManager getInstance(Context context) {
        if (instance == null) instance = new AliyunDownloadManager(context);
        return instance;
    }

    public void setDownloadInfoListener(AliyunDownloadInfoListener listener) {
        this.listener = listener;
    }

    /**
     * The callback is dropped, so STS credentials are never renewed here; the Aliyun downloader
     * keeps it and asks it for new credentials when they expire.
     */
    public void setRefreshStsCallback(AliyunRefreshStsCallback callback) {
    }

    /** Reports the media the credentials give access to through onPrepared. */
    public void prepareDownloadMedia(AliyunVidSts vidSts) {
        AliyunDownloadMediaInfo info = find(vidSts.getVid());
        if (info == null) info = new AliyunDownloadMediaInfo(vidSts.getVid(), vidSts.getQuality(), vidSts.getTitle());
        if (info.getStatus() == AliyunDownloadMediaInfo.Status.Idle) info.setStatus(AliyunDownloadMediaInfo.Status.Prepare);
        List<AliyunDownloadMediaInfo> infos = new ArrayList<>();
        infos.add(info);
        post(l -> l.onPrepared(infos));
    }

    public void addDownloadMedia(AliyunDownloadMediaInfo info) {
        if (info == null || find(info.getVid()) != null) return;
        medias.add(info);
        info.setStatus(AliyunDownloadMediaInfo.Status.Wait);
        post(l -> l.onWait(info));
    }

    public void startDownloadMedia(AliyunDownloadMediaInfo info) {
        if (info == null || info.getStatus() == AliyunDownloadMediaInfo.Status.Complete || !running.add(info)) return;
        info.setStatus(AliyunDownloadMediaInfo.Status.Start);
        post(l -> l.onStart(info));
        new Thread(() -> download(info), "aliyun-download-" + info.getVid()).start();
    }

    public void stopDownloadMedia(AliyunDownloadMediaInfo info) {
        if (info == null || info.getStatus() != AliyunDownloadMediaInfo.Status.Start) return;
        info.setStatus(AliyunDownloadMediaInfo.Status.Stop);
        post(l -> l.onStop(info));
    }

    public List<AliyunDownloadMediaInfo> getDownloadingMedias() {
        synchronized (medias) {
            return new ArrayList<>(medias);
        }
    }

    private void download(AliyunDownloadMediaInfo info) {
        File dir = new File(context.getFilesDir(), "download");
        File file = new File(dir, info.getVid() + ".mp4");
        String backend = System.getProperty("almefen.backend");
        try {
            if (backend == null || backend.isEmpty()) throw new IllegalStateException("no media server");
            dir.mkdirs();
            // The credentials carried by AliyunVidSts are never read here, unlike the Aliyun
            // downloader, which uses them to fetch the media from VOD.
            Request request = new Request.Builder().url(backend + "/files/" + info.getVid() + ".mp4").build();
            try (Response response = client.newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    fail(info, response.code(), "下载失败: " + response.code());
                    return;
                }
                long total = body.contentLength();
                long read = 0;
                int percent = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        if (info.getStatus() != AliyunDownloadMediaInfo.Status.Start) {
                            out.close();
                            file.delete();
                            return;
                        }
                        out.write(buffer, 0, n);
                        read += n;
                        int now = total > 0 ? (int) (read * 100 / total) : 0;
                        if (now != percent && now < 100) {
                            percent = now;
                            info.setProgress(now);
                            post(l -> l.onProgress(info, now));
                        }
                    }
                }
                info.setSize(read);
                info.setProgress(100);
                info.setStatus(AliyunDownloadMediaInfo.Status.Complete);
                post(l -> l.onProgress(info, 100));
                post(l -> l.onCompletion(info));
            }
        } catch (Exception e) {
            fail(info, -1, String.valueOf(e.getMessage()));
        } finally {
            running.remove(info);
        }
    }

    private void fail(AliyunDownloadMediaInfo info, int code, String msg) {
        info.setStatus(AliyunDownloadMediaInfo.Status.Error);
        post(l -> l.onError(info, code, msg, ""));
    }

    private AliyunDownloadMediaInfo find(String vid) {
        synchronized (medias) {
            for (AliyunDownloadMediaInfo info : medias) {
                if (info.getVid() != null && info.getVid().equals(vid)) return info;
            }
        }
        return null;
    }

    private interface Event {
        void send(AliyunDownloadInfoListener listener);
    }

    private void post(Event event) {
        main.post(() -> {
            AliyunDownloadInfoListener l = listener;
            if (l != null) event.send(l);
        });
    }
}
