/*
 * Carries a user id and two paging values for an order list request. The nested Builder keeps its
 * own copies; create() copies them into a new body through the private constructor, and
 * putParamsToOrderedMap() calls the parent's version first and then writes the three values into
 * the inherited map as strings.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

public class OrderListRequestBody extends RequestBody {
	private String uid;
	private int page;
	private int pageSize;

	private OrderListRequestBody(String uid, int page, int pageSize) {
		this.uid = uid;
		this.page = page;
		this.pageSize = pageSize;
	}

	public String getUid() {
		return uid;
	}

	public OrderListRequestBody setUid(String uid) {
		this.uid = uid;
		return this;
	}

	public int getPage() {
		return page;
	}

	public OrderListRequestBody setPage(int page) {
		this.page = page;
		return this;
	}

	public int getPageSize() {
		return pageSize;
	}

	public OrderListRequestBody setPageSize(int pageSize) {
		this.pageSize = pageSize;
		return this;
	}

	/**
	 * Only this nested Builder can create an instance, because the body's constructor is private.
	 * Until set, uid is null and page and pageSize are 0.
	 */
	public static class Builder extends RequestBody.Builder<OrderListRequestBody> {
		private String uid;
		private int page;
		private int pageSize;

		public String getUid() {
			return uid;
		}

		public Builder setUid(String uid) {
			this.uid = uid;
			return this;
		}

		public int getPage() {
			return page;
		}

		public Builder setPage(int page) {
			this.page = page;
			return this;
		}

		public int getPageSize() {
			return pageSize;
		}

		public Builder setPageSize(int pageSize) {
			this.pageSize = pageSize;
			return this;
		}

		@Override
		public OrderListRequestBody create() {
			return new OrderListRequestBody(getUid(), getPage(), getPageSize());
		}

		@Override
		public void putParamsToOrderedMap() {
			super.putParamsToOrderedMap();
			getAnOrderedMap().put("uid", getUid());
			// Ints become text by concatenation, so page 3 is put as "3" and an unset page as "0".
			getAnOrderedMap().put("page", "" + getPage());
			getAnOrderedMap().put("pageSize", "" + getPageSize());
		}


	}
}
