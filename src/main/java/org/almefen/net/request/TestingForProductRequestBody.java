/*
 * Carries a productHistoryId beside the parent's user id, with no Builder in this file. The
 * constructor takes only the user id, so productHistoryId stays "" until setProductHistoryId is
 * called. toString shows only that field.
 */
package org.almefen.net.request;

import org.almefen.net.AbstractWithUserIdRequestBody;

public class TestingForProductRequestBody extends AbstractWithUserIdRequestBody {
	private String productHistoryId = "";

	public TestingForProductRequestBody(String userId) {
		super(userId);
	}

	public String getProductHistoryId() {
		return productHistoryId;
	}

	public TestingForProductRequestBody setProductHistoryId(String productHistoryId) {
		this.productHistoryId = productHistoryId;
		return this;
	}

	@Override
	public String toString() {
		return "TestingForProductRequestBody{" +
				"productHistoryId='" + productHistoryId + '\'' +
				'}';
	}
}
