/*
 * Holds a mobile number and a password for a login request, with fluent setters on both the body
 * and its Builder. The Builder keeps its own copies; create() passes them to the public
 * constructor, and putParamsToOrderedMap() adds them to the inherited map after calling the
 * parent's version.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

public class PasswordLoginRequestBody extends RequestBody {
	private String mobile = "";
	private String passwd = "";

	public PasswordLoginRequestBody(String mobile, String passwd) {
		this.mobile = mobile;
		this.passwd = passwd;
	}

	public String getMobile() {
		return mobile;
	}

	public PasswordLoginRequestBody setMobile(String mobile) {
		this.mobile = mobile;
		return this;
	}

	public String getPasswd() {
		return passwd;
	}

	public PasswordLoginRequestBody setPasswd(String passwd) {
		this.passwd = passwd;
		return this;
	}

	@Override
	public String toString() {
		return "PasswordLoginRequestBody{" +
				"mobile='" + mobile + '\'' +
				", passwd='" + passwd + '\'' +
				'}';
	}

	/**
	 * Both fields start as empty strings, so a value that was never set reaches create() and the
	 * map as "" rather than null.
	 */
	public static class Builder extends RequestBody.Builder<PasswordLoginRequestBody> {
		private String mobile = "";
		private String passwd = "";

		public String getMobile() {
			return mobile;
		}

		public Builder setMobile(String mobile) {
			this.mobile = mobile;
			return this;
		}

		public String getPasswd() {
			return passwd;
		}

		public Builder setPasswd(String passwd) {
			this.passwd = passwd;
			return this;
		}

		@Override
		public PasswordLoginRequestBody create() {
			return new PasswordLoginRequestBody(mobile, passwd);
		}

		@Override
		public void putParamsToOrderedMap() {
			super.putParamsToOrderedMap();
			getAnOrderedMap().put("mobile", mobile);
			getAnOrderedMap().put("passwd", passwd);
		}
	}
}
