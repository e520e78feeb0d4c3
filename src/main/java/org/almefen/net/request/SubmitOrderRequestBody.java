/*
 * Gathers the values for an order submission: uid, goods_id, coupon_sn, goodsAllId, and two int
 * fields, source and isAddress. The constructor is private, so the nested Builder is the only way
 * to make one. create() copies every builder field in constructor order, and
 * putParamsToOrderedMap() writes all six into the inherited map after the parent's version runs,
 * turning the two ints into decimal strings.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

public class SubmitOrderRequestBody extends RequestBody {
	private String uid = "";
	private String goods_id = "";
	private String coupon_sn = "";
	private String goodsAllId = "";
	private int source = 0;
	/**
	 * Unlike source, isAddress has no explicit initializer, but as an int field it still starts at
	 * 0.
	 */
	private int isAddress;

	/**
	 * Takes six positional arguments, four of them Strings. create() must keep this exact order,
	 * because swapping two String arguments compiles without any error.
	 */
	private SubmitOrderRequestBody(String uid, String goods_id, String coupon_sn, String goodsAllId, int source, int isAddress) {
		this.uid = uid;
		this.goods_id = goods_id;
		this.coupon_sn = coupon_sn;
		this.goodsAllId = goodsAllId;
		this.source = source;
		this.isAddress = isAddress;
	}

	public String getUid() {
		return uid;
	}

	public SubmitOrderRequestBody setUid(String uid) {
		this.uid = uid;
		return this;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public SubmitOrderRequestBody setGoods_id(String goods_id) {
		this.goods_id = goods_id;
		return this;
	}

	public String getCoupon_sn() {
		return coupon_sn;
	}

	public SubmitOrderRequestBody setCoupon_sn(String coupon_sn) {
		this.coupon_sn = coupon_sn;
		return this;
	}

	public String getGoodsAllId() {
		return goodsAllId;
	}

	public SubmitOrderRequestBody setGoodsAllId(String goodsAllId) {
		this.goodsAllId = goodsAllId;
		return this;
	}

	public int getSource() {
		return source;
	}

	public SubmitOrderRequestBody setSource(int source) {
		this.source = source;
		return this;
	}

	public int getIsAddress() {
		return isAddress;
	}

	public SubmitOrderRequestBody setIsAddress(int isAddress) {
		this.isAddress = isAddress;
		return this;
	}

	public static class Builder extends RequestBody.Builder<SubmitOrderRequestBody> {
		private String uid = "";
		private String goods_id = "";
		private String coupon_sn = "";
		private String goodsAllId = "";
		private int source = 0;
		/**
		 * Builder defaults match the body's: empty strings for the four text fields and 0 for both
		 * ints.
		 */
		private int isAddress;

		public String getUid() {
			return uid;
		}

		public Builder setUid(String uid) {
			this.uid = uid;
			return this;
		}

		public String getGoods_id() {
			return goods_id;
		}

		public Builder setGoods_id(String goods_id) {
			this.goods_id = goods_id;
			return this;
		}

		public String getCoupon_sn() {
			return coupon_sn;
		}

		public Builder setCoupon_sn(String coupon_sn) {
			this.coupon_sn = coupon_sn;
			return this;
		}

		public String getGoodsAllId() {
			return goodsAllId;
		}

		public Builder setGoodsAllId(String goodsAllId) {
			this.goodsAllId = goodsAllId;
			return this;
		}

		public int getSource() {
			return source;
		}

		public Builder setSource(int source) {
			this.source = source;
			return this;
		}

		public int getIsAddress() {
			return isAddress;
		}

		public Builder setIsAddress(int isAddress) {
			this.isAddress = isAddress;
			return this;
		}

		@Override
		public SubmitOrderRequestBody create() {
			return new SubmitOrderRequestBody(uid, goods_id, coupon_sn, goodsAllId, source, isAddress);
		}

		@Override
		public void putParamsToOrderedMap() {
			super.putParamsToOrderedMap();
			getAnOrderedMap().put("uid", uid);
			getAnOrderedMap().put("goods_id", goods_id);
			getAnOrderedMap().put("coupon_sn", coupon_sn);
			getAnOrderedMap().put("goodsAllId", goodsAllId);
			// "" + source turns the int into its decimal text, so source 2 is put as "2" and the
			// default 0 as "0". Both int keys are therefore present even when never set.
			getAnOrderedMap().put("source", "" + source);
			getAnOrderedMap().put("isAddress", "" + isAddress);
		}
	}
}
