/*
 * Carries no fields. Its Builder overrides only create(), so parameter filling is left to the
 * parent builder.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

public class QuestionLibraryRequestBody extends RequestBody{

	public static class Builder extends RequestBody.Builder<QuestionLibraryRequestBody>{

		@Override
		public QuestionLibraryRequestBody create() {
			return new QuestionLibraryRequestBody();
		}
	}
}
