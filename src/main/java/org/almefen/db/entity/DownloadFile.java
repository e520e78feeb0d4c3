/*
 * Plain data record for one downloaded file, read and written as a table row by the greenDAO
 * helpers in this package. The key _id stays null until the row is stored, and the constructor
 * without an id is the one DownloadFilesHepler uses when adding rows. Setters return the same
 * object so calls can be chained, and the helpers sort on createAt and filter on userId and type.
 */
package org.almefen.db.entity;

/**
 * 下载文件实体
 */

public class DownloadFile {
    /**
     * Row key that removeByKey deletes by; null on any object built without one.
     */
    private Long _id;
//    文件名称
    private String fileName = "";

    private double size;

    private String path = "";

    private String createTime = "";

    /**
     * createTime is kept as text, while this numeric value is what the helper queries order by,
     * newest first.
     */
    private long createAt;

    private String creator = "";

    private String courseName = "";

    private String courseId = "";

    /**
     * Unlike the other strings, userId has no empty-string default, so it is null after the
     * no-argument constructor; findByUserId matches on it together with type.
     */
    private String userId;

    /**
     * Matched for equality in findByUserId; an unset value is 0.
     */
    private int type;

    public DownloadFile() {

    }

    public DownloadFile(Long _id, String fileName, double size, String path, String createTime, long createAt, String creator, String courseName, String courseId, String userId, int type) {
        this._id = _id;
        this.fileName = fileName;
        this.size = size;
        this.path = path;
        this.createTime = createTime;
        this.createAt = createAt;
        this.creator = creator;
        this.courseName = courseName;
        this.courseId = courseId;
        this.userId = userId;
        this.type = type;
    }

    /**
     * Leaves _id null, which is how the insert helpers build new rows.
     */
    public DownloadFile(String fileName, double size, String path, String createTime, long createAt, String creator, String courseName, String courseId, String userId, int type) {
        this.fileName = fileName;
        this.size = size;
        this.path = path;
        this.createTime = createTime;
        this.createAt = createAt;
        this.creator = creator;
        this.courseName = courseName;
        this.courseId = courseId;
        this.userId = userId;
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns this, as every setter here does, so a record can be filled in one chained
     * expression.
     */
    public DownloadFile setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public Long get_id() {
        return _id;
    }

    public DownloadFile set_id(Long _id) {
        this._id = _id;
        return this;
    }

    public String getFileName() {
        return fileName;
    }

    public DownloadFile setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public double getSize() {
        return size;
    }

    public DownloadFile setSize(double size) {
        this.size = size;
        return this;
    }

    public String getPath() {
        return path;
    }

    public DownloadFile setPath(String path) {
        this.path = path;
        return this;
    }

    public String getCreateTime() {
        return createTime;
    }

    public DownloadFile setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public long getCreateAt() {
        return createAt;
    }

    public DownloadFile setCreateAt(long createAt) {
        this.createAt = createAt;
        return this;
    }

    public String getCreator() {
        return creator;
    }

    public DownloadFile setCreator(String creator) {
        this.creator = creator;
        return this;
    }

    public String getCourseName() {
        return courseName;
    }

    public DownloadFile setCourseName(String courseName) {
        this.courseName = courseName;
        return this;
    }

    public String getCourseId() {
        return courseId;
    }

    public DownloadFile setCourseId(String courseId) {
        this.courseId = courseId;
        return this;
    }

    public int getType() {
        return type;
    }

    public DownloadFile setType(int type) {
        this.type = type;
        return this;
    }

}
