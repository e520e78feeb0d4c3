/*
 * Holds an SMS code, a mobile number and a password for a login request. The Builder collects all
 * three, and its create() always calls the three-argument constructor. putParamsToOrderedMap()
 * adds mobile, smsCode and password to the inherited map after the parent's version runs.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

public class SmsLoginRequestBody extends RequestBody {
	private String smsCode = "";
	private String mobile = "";
	private String password = "";

	/**
	 * Leaves password at its "" default. The Builder in this file never calls this constructor.
	 */
	public SmsLoginRequestBody(String smsCode, String mobile) {
		this.smsCode = smsCode;
		this.mobile = mobile;
	}

	public SmsLoginRequestBody(String smsCode, String mobile, String password) {
		this.smsCode = smsCode;
		this.mobile = mobile;
		this.password = password;
	}

	public String getSmsCode() {
		return smsCode;
	}

	public SmsLoginRequestBody setSmsCode(String smsCode) {
		this.smsCode = smsCode;
		return this;
	}

	public String getMobile() {
		return mobile;
	}

	public SmsLoginRequestBody setMobile(String mobile) {
		this.mobile = mobile;
		return this;
	}

	public String getPassword() {
		return password;
	}

	public SmsLoginRequestBody setPassword(String password) {
		this.password = password;
		return this;
	}

	@Override
	public String toString() {
		return "SmsLoginRequestBody{" +
				"smsCode='" + smsCode + '\'' +
				", mobile='" + mobile + '\'' +
				", password='" + password + '\'' +
				'}';
	}

	public static class Builder extends RequestBody.Builder<SmsLoginRequestBody> {
		private String smsCode = "";
		private String mobile = "";
		/**
		 * Starts as "", so a builder used without setPassword still puts a password entry into the
		 * map, with an empty value, rather than leaving the key out.
		 */
		private String password = "";

		public String getSmsCode() {
			return smsCode;
		}

		public Builder setSmsCode(String smsCode) {
			this.smsCode = smsCode;
			return this;
		}

		public String getMobile() {
			return mobile;
		}

		public Builder setMobile(String mobile) {
			this.mobile = mobile;
			return this;
		}

		public String getPassword() {
			return password;
		}

		public Builder setPassword(String password) {
			this.password = password;
			return this;
		}

		@Override
		public void putParamsToOrderedMap() {
			super.putParamsToOrderedMap();
			getAnOrderedMap().put("mobile", getMobile());
			getAnOrderedMap().put("smsCode", getSmsCode());
			// Reads the field directly, which gives the same value that getPassword() returns.
			getAnOrderedMap().put("password", password);
		}

		@Override
		public SmsLoginRequestBody create() {
			return new SmsLoginRequestBody(getSmsCode(), getMobile(), getPassword());
		}
	}
}
