/*
 * Adds no members of its own; it is BaseResponse under its own type name.
 */
package org.almefen.net.response;

import org.almefen.net.BaseResponse;

public class UserResponseBody extends BaseResponse {
}
