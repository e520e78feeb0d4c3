/*
 * Carries liveId, operation and source alongside a user id held by the parent type. The Builder
 * stores the three strings; create() passes them to the constructor together with the parent
 * builder's user id, and putParamsToOrderedMap() calls the parent's version first and then adds
 * these three entries.
 */
package org.almefen.net.request;

import org.almefen.net.AbstractWithUserIdRequestBody;

public class PostLiveRecordRequestBody extends AbstractWithUserIdRequestBody {
	private String liveId = "";
	private String operation = "";
	private String source = "";

	/**
	 * Hands userId to the parent constructor before setting the local fields, since Java requires
	 * the super call to come first.
	 */
	public PostLiveRecordRequestBody(String userId, String liveId, String operation, String source) {
		super(userId);
		this.liveId = liveId;
		this.operation = operation;
		this.source = source;
	}

	public String getLiveId() {
		return liveId;
	}

	public PostLiveRecordRequestBody setLiveId(String liveId) {
		this.liveId = liveId;
		return this;
	}

	public String getOperation() {
		return operation;
	}

	public PostLiveRecordRequestBody setOperation(String operation) {
		this.operation = operation;
		return this;
	}

	public String getSource() {
		return source;
	}

	public PostLiveRecordRequestBody setSource(String source) {
		this.source = source;
		return this;
	}

	public static class Builder extends AbstractWithUserIdRequestBody.Builder<PostLiveRecordRequestBody> {
		private String liveId = "";
		private String operation = "";
		private String source = "";

		@Override
		public PostLiveRecordRequestBody create() {
			return new PostLiveRecordRequestBody(getUserId(), getLiveId(), getOperation(), getSource());
		}

		@Override
		public void putParamsToOrderedMap() {
			// The parent's version runs before the keys here are added. The three values are put
			// as given and are "" when never set.
			super.putParamsToOrderedMap();
			getAnOrderedMap().put("liveId", getLiveId());
			getAnOrderedMap().put("operation", getOperation());
			getAnOrderedMap().put("source", getSource());
		}

		public String getLiveId() {
			return liveId;
		}

		public Builder setLiveId(String liveId) {
			this.liveId = liveId;
			return this;
		}

		public String getOperation() {
			return operation;
		}

		public Builder setOperation(String operation) {
			this.operation = operation;
			return this;
		}

		public String getSource() {
			return source;
		}

		public Builder setSource(String source) {
			this.source = source;
			return this;
		}
	}
}
