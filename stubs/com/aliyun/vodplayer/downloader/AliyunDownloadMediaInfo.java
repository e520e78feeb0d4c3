// Stand-in for the Aliyun VOD downloader's AliyunDownloadMediaInfo: one queued media and its state.
package com.aliyun.vodplayer.downloader;

public class AliyunDownloadMediaInfo {

    public enum Status {
        Idle, Prepare, Wait, Start, Stop, Complete, Error
    }

    private final String vid;
    private final String quality;
    private final String title;
    private volatile Status status = Status.Idle;
    private volatile int progress;
    private volatile long size;

    AliyunDownloadMediaInfo(String vid, String quality, String title) {
        this.vid = vid;
        this.quality = quality;
        this.title = title;
    }

    public String getVid() {
        return vid;
    }

    public String getQuality() {
        return quality;
    }

    public String getTitle() {
        return title;
    }

    public Status getStatus() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    void setProgress(int progress) {
        this.progress = progress;
    }

    public long getSize() {
        return size;
    }

    void setSize(long size) {
        this.size = size;
    }
}
