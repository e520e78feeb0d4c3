/*
 * Holds courseId, studentId and answerMode alongside the user id kept by the parent type. In
 * create(), the Builder passes all four values, including the parent builder's user id, to the
 * constructor. putParamsToOrderedMap() adds only courseId and answerMode, after the parent's
 * version runs.
 */
package org.almefen.net.request;

import org.almefen.net.AbstractWithUserIdRequestBody;

public class TestRecordsRequestBody extends AbstractWithUserIdRequestBody {
	private String courseId = "";
	private String studentId = "";
	private int answerMode = 0;

	/**
	 * After userId come courseId and then studentId, and create() matches this order. Both are
	 * Strings, so swapping them would still compile.
	 */
	public TestRecordsRequestBody(String userId, String courseId, String studentId, int answerMode) {
		super(userId);
		this.courseId = courseId;
		this.studentId = studentId;
		this.answerMode = answerMode;
	}

	public String getStudentId() {
		return studentId;
	}

	public TestRecordsRequestBody setStudentId(String studentId) {
		this.studentId = studentId;
		return this;
	}

	public String getCourseId() {
		return courseId;
	}

	public TestRecordsRequestBody setCourseId(String courseId) {
		this.courseId = courseId;
		return this;
	}

	public int getAnswerMode() {
		return answerMode;
	}

	public TestRecordsRequestBody setAnswerMode(int answerMode) {
		this.answerMode = answerMode;
		return this;
	}

	public static class Builder extends AbstractWithUserIdRequestBody.Builder<TestRecordsRequestBody> {
		private String courseId = "";
		private String studentId = "";
		private int answerMode = 0;

		public String getStudentId() {
			return studentId;
		}

		public Builder setStudentId(String studentId) {
			this.studentId = studentId;
			return this;
		}

		public int getAnswerMode() {
			return answerMode;
		}

		public Builder setAnswerMode(int answerMode) {
			this.answerMode = answerMode;
			return this;
		}

		public String getCourseId() {
			return courseId;
		}

		public Builder setCourseId(String courseId) {
			this.courseId = courseId;
			return this;
		}

		@Override
		public TestRecordsRequestBody create() {
			return new TestRecordsRequestBody(getUserId(), getCourseId(), getStudentId(), getAnswerMode());
		}

		@Override
		public void putParamsToOrderedMap() {
			super.putParamsToOrderedMap();
			getAnOrderedMap().put("courseId", getCourseId());
			// answerMode is read from the field and turned into text, so mode 1 is put as "1".
			// studentId is kept in the body but gets no map entry here.
			getAnOrderedMap().put("answerMode", "" + answerMode);
		}
	}
}
