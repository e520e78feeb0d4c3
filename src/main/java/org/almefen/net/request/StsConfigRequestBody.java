/*
 * Carries no fields. Its Builder adds the fixed entry "App" = "android" after calling the parent's
 * version, and create() returns an empty instance.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

public class StsConfigRequestBody extends RequestBody {
	public static class Builder extends RequestBody.Builder<StsConfigRequestBody> {
		@Override
		public void putParamsToOrderedMap() {
			super.putParamsToOrderedMap();
			getAnOrderedMap().put("App", "android");
		}

		@Override
		public StsConfigRequestBody create() {
			return new StsConfigRequestBody();
		}
	}
}
