/*
 * Record for one offline video download, with its save path, progress, size and the chapter and
 * course it belongs to. DbOfflineVideo stores and loads it through greenDAO, looking a video up by
 * mVid and listing videos by chapterTile. Unlike DownloadFile, its setters return nothing, so they
 * can't be chained.
 */
package org.almefen.db.entity;

/**
 * 离线视频bean
 */

public class OfflineVideoBean {

    /**
     * Row key that DbOfflineVideo.updateVideo relies on to find the row; null on a new object.
     */
    private Long _id;

    /**
     * Starts null, so a video with no save path yet reads back as null rather than empty.
     */
    private String mSavePath = null;

    /**
     * Starts at 0 before any progress is recorded.
     */
    private int mProgress = 0; //下载进度

    /**
     * Lookup key for queryVideoBuilder; if more than one row shares a value, that query falls back
     * to the first row.
     */
    private String mVid;

    private int supplierId; //供应商

    /**
     * Match value for queryVideoList, which compares it for exact equality.
     */
    private String chapterTile; //章节

    private String chapterId; //章节编号

    private String mTitle;

    /**
     * Whole-number size, unlike the double size in DownloadFile.
     */
    private long mSize;

    private String coursesName; //课程

    /**
     * Free-form text; this class defines no set of allowed values.
     */
    private String status;

    private String productHistoryId; //产品编号

    public OfflineVideoBean() {

    }

    public OfflineVideoBean(Long _id, String mSavePath, int mProgress, String mVid, int supplierId, String chapterTile, String chapterId, String mTitle, long mSize, String coursesName, String status, String productHistoryId) {
        this._id = _id;
        this.mSavePath = mSavePath;
        this.mProgress = mProgress;
        this.mVid = mVid;
        this.supplierId = supplierId;
        this.chapterTile = chapterTile;
        this.chapterId = chapterId;
        this.mTitle = mTitle;
        this.mSize = mSize;
        this.coursesName = coursesName;
        this.status = status;
        this.productHistoryId = productHistoryId;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getMSavePath() {
        return mSavePath;
    }

    public void setMSavePath(String mSavePath) {
        this.mSavePath = mSavePath;
    }

    public int getMProgress() {
        return mProgress;
    }

    public void setMProgress(int mProgress) {
        this.mProgress = mProgress;
    }

    public String getMVid() {
        return mVid;
    }

    public void setMVid(String mVid) {
        this.mVid = mVid;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    public String getChapterTile() {
        return chapterTile;
    }

    public void setChapterTile(String chapterTile) {
        this.chapterTile = chapterTile;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getMTitle() {
        return mTitle;
    }

    public void setMTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public long getMSize() {
        return mSize;
    }

    public void setMSize(long mSize) {
        this.mSize = mSize;
    }

    public String getCoursesName() {
        return coursesName;
    }

    public void setCoursesName(String coursesName) {
        this.coursesName = coursesName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProductHistoryId() {
        return productHistoryId;
    }

    public void setProductHistoryId(String productHistoryId) {
        this.productHistoryId = productHistoryId;
    }
}
