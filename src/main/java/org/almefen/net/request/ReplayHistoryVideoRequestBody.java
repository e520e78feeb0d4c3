/*
 * Carries three id strings (purchaseRecordId, studyPlanArrangeId, courseId) plus the user id kept
 * by the parent type. Values move from the Builder's setters into two places. create() passes them
 * with the parent builder's user id to the public constructor. putParamsToOrderedMap() adds them
 * as map entries after the parent's version runs. All three local fields start as empty strings in
 * both the body and the Builder.
 */
package org.almefen.net.request;

import org.almefen.net.AbstractWithUserIdRequestBody;

public class ReplayHistoryVideoRequestBody extends AbstractWithUserIdRequestBody {
	private String purchaseRecordId = "";
	private String studyPlanArrangeId = "";
	private String courseId = "";

	/**
	 * The parameter order is userId, purchaseRecordId, studyPlanArrangeId, courseId, and create()
	 * passes values in that order. All four are Strings, so swapping two would still compile but
	 * put the values in the wrong fields.
	 */
	public ReplayHistoryVideoRequestBody(String userId, String purchaseRecordId, String studyPlanArrangeId, String courseId) {
		super(userId);
		this.purchaseRecordId = purchaseRecordId;
		this.studyPlanArrangeId = studyPlanArrangeId;
		this.courseId = courseId;
	}

	public String getCourseId() {
		return courseId;
	}

	public ReplayHistoryVideoRequestBody setCourseId(String courseId) {
		this.courseId = courseId;
		return this;
	}

	public String getPurchaseRecordId() {
		return purchaseRecordId;
	}

	public ReplayHistoryVideoRequestBody setPurchaseRecordId(String purchaseRecordId) {
		this.purchaseRecordId = purchaseRecordId;
		return this;
	}

	public String getStudyPlanArrangeId() {
		return studyPlanArrangeId;
	}

	public ReplayHistoryVideoRequestBody setStudyPlanArrangeId(String studyPlanArrangeId) {
		this.studyPlanArrangeId = studyPlanArrangeId;
		return this;
	}

	public static class Builder extends AbstractWithUserIdRequestBody.Builder<ReplayHistoryVideoRequestBody> {
		private String purchaseRecordId = "";
		private String studyPlanArrangeId = "";
		private String courseId = "";

		public String getCourseId() {
			return courseId;
		}

		public Builder setCourseId(String courseId) {
			this.courseId = courseId;
			return this;
		}

		public String getPurchaseRecordId() {
			return purchaseRecordId;
		}

		public Builder setPurchaseRecordId(String purchaseRecordId) {
			this.purchaseRecordId = purchaseRecordId;
			return this;
		}

		public String getStudyPlanArrangeId() {
			return studyPlanArrangeId;
		}

		public Builder setStudyPlanArrangeId(String studyPlanArrangeId) {
			this.studyPlanArrangeId = studyPlanArrangeId;
			return this;
		}

		@Override
		public ReplayHistoryVideoRequestBody create() {
			return new ReplayHistoryVideoRequestBody(getUserId(), getPurchaseRecordId(), getStudyPlanArrangeId(), getCourseId());
		}

		@Override
		public void putParamsToOrderedMap() {
			super.putParamsToOrderedMap();
			// Map keys are spelled exactly like the field names.
			getAnOrderedMap().put("purchaseRecordId", getPurchaseRecordId());
			getAnOrderedMap().put("studyPlanArrangeId", getStudyPlanArrangeId());
			getAnOrderedMap().put("courseId", getCourseId());
		}
	}
}
