/*
 * Holds one online user record for a live session (live id, student id, an integer type and a time
 * string); each setter returns this, so calls can be chained.
 */
package com.bokecc.video.ui.live.activity;

public class OnlineUser {

	/**
	 * String fields start empty, not null, so getters and toString give "" until set, while type
	 * defaults to 0.
	 */
	private String liveId="";
    private String studentId="";
    private int type;
    private String time="";

	public String getLiveId() {
		return liveId;
	}
    public OnlineUser setLiveId(String liveId) {
		this.liveId = liveId;
		return this;
	}
    public String getStudentId() {
		return studentId;
	}
    public OnlineUser setStudentId(String studentId) {
		this.studentId = studentId;
		return this;
	}
    public int getType() {
		return type;
	}
    public OnlineUser setType(int type) {
		this.type = type;
		return this;
	}
    public String getTime() {
		return time;
	}
    public OnlineUser setTime(String time) {
		this.time = time;
		return this;
	}
    
    @Override
	public String toString() {
		return "OnlineUser{" +
				"liveId='" + liveId + '\'' +
				", studentId='" + studentId + '\'' +
				", type=" + type +
				", time='" + time + '\'' +
				'}';
	}
}
