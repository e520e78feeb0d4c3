/*
 * Holds one saved draft of an input box: the session it belongs to, the draft text, its creation
 * time and a nullable Long id.
 */
package org.almefen.db.entity;

/**
 * 网易云信输入框草稿记录
 */

public class NetIMInputTempHistory {

    /**
     * Stays null until it is assigned; the three-argument constructor leaves it null.
     */
    private Long _id;

    private String sessionId;

    private String content;

    private long createTime;

    public NetIMInputTempHistory() {

    }

    public NetIMInputTempHistory(Long _id, String sessionId, String content, long createTime) {
        this._id = _id;
        this.sessionId = sessionId;
        this.content = content;
        this.createTime = createTime;
    }

    /**
     * Builds a draft without an id, for the case where the id has not been assigned yet.
     */
    public NetIMInputTempHistory(String sessionId, String content, long createTime) {
        this.sessionId = sessionId;
        this.content = content;
        this.createTime = createTime;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
