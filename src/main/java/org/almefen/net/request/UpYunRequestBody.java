/*
 * Pairs a File with a code string through fluent setters. With no constructor or Builder here,
 * both start null, and toString shows "null" for either one until it is set.
 */
package org.almefen.net.request;

import java.io.File;

import org.almefen.net.RequestBody;

public class UpYunRequestBody extends RequestBody {
	private File upfile;
	private String code;

	public File getUpfile() {
		return upfile;
	}

	public UpYunRequestBody setUpfile(File upfile) {
		this.upfile = upfile;
		return this;
	}

	public String getCode() {
		return code;
	}

	public UpYunRequestBody setCode(String code) {
		this.code = code;
		return this;
	}

	@Override
	public String toString() {
		return "UpYunRequestBody{" +
				"upfile=" + upfile +
				", code='" + code + '\'' +
				'}';
	}
}
