/*
 * Carries no fields of its own. The Builder's userId reaches only the parameter map, under
 * "userId"; create() returns an empty instance that does not hold it.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

public class SwitchClassRequestBody extends RequestBody {
	public static class Builder extends RequestBody.Builder<SwitchClassRequestBody> {
		private String userId = "";

		public String getUserId() {
			return userId;
		}

		public Builder setUserId(String userId) {
			this.userId = userId;
			return this;
		}

		@Override
		public void putParamsToOrderedMap() {
			super.putParamsToOrderedMap();
			getAnOrderedMap().put("userId", getUserId());
		}

		@Override
		public SwitchClassRequestBody create() {
			return new SwitchClassRequestBody();
		}
	}
}
