package org.almefen.net.response;

import org.almefen.net.BaseResponse;

/**
 * Reply to a change of the user's data; only the status and message are read.
 */
public class UpdateUserResponseBody extends BaseResponse {
}
