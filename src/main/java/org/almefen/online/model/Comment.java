/*
 * Holds one message of a live's discussion or Q&A as plain fields with chained setters. Each
 * setter returns the same Comment, so a message can be built in one expression. Only sHow has a
 * starting value (true); the Strings start null, the ints 0 and disable false.
 */
package org.almefen.online.model;

/**
 * One live discussion or Q&A message from the hub; sHow is cleared when its sender is muted so
 * the row stays in the list but is drawn empty.
 */
public class Comment {
    private String id;
    private String liveId;
    private String content;
    private String createTime;
    private String creatorId;
    private String creatorDisplayName;
    private String modifierId;
    private String modifierDisplayName;
    private String modifyTime;
    private String photoId;
    private String photoPath;
    private String roleId;
    /**
     * talkType and teacherType start at 0 until set.
     */
    private int talkType;
    private int teacherType;
    /**
     * Kept apart from sHow: setting one never changes the other.
     */
    private boolean disable;
    /**
     * Starts true, so a new message is drawn until something clears it.
     */
    private boolean sHow = true;

    public String getId() {
        return id;
    }

    /**
     * Returns this, so calls chain, for example new Comment().setId(a).setContent(b).
     */
    public Comment setId(String id) {
        this.id = id;
        return this;
    }

    public String getLiveId() {
        return liveId;
    }

    public Comment setLiveId(String liveId) {
        this.liveId = liveId;
        return this;
    }

    public String getContent() {
        return content;
    }

    public Comment setContent(String content) {
        this.content = content;
        return this;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Comment setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public Comment setCreatorId(String creatorId) {
        this.creatorId = creatorId;
        return this;
    }

    public String getCreatorDisplayName() {
        return creatorDisplayName;
    }

    public Comment setCreatorDisplayName(String creatorDisplayName) {
        this.creatorDisplayName = creatorDisplayName;
        return this;
    }

    public String getModifierId() {
        return modifierId;
    }

    public Comment setModifierId(String modifierId) {
        this.modifierId = modifierId;
        return this;
    }

    public String getModifierDisplayName() {
        return modifierDisplayName;
    }

    public Comment setModifierDisplayName(String modifierDisplayName) {
        this.modifierDisplayName = modifierDisplayName;
        return this;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public Comment setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
        return this;
    }

    public String getPhotoId() {
        return photoId;
    }

    public Comment setPhotoId(String photoId) {
        this.photoId = photoId;
        return this;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public Comment setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    public Comment setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public int getTalkType() {
        return talkType;
    }

    public Comment setTalkType(int talkType) {
        this.talkType = talkType;
        return this;
    }

    public int getTeacherType() {
        return teacherType;
    }

    public Comment setTeacherType(int teacherType) {
        this.teacherType = teacherType;
        return this;
    }

    public boolean isDisable() {
        return disable;
    }

    public Comment setDisable(boolean disable) {
        this.disable = disable;
        return this;
    }

    public boolean isSHow() {
        return sHow;
    }

    /**
     * False blanks the row's content; the Comment itself stays wherever it is held.
     */
    public Comment setSHow(boolean sHow) {
        this.sHow = sHow;
        return this;
    }
}
