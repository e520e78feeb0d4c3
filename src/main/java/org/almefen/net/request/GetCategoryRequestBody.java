/*
 * Request body that carries only the user id; its Builder adds no keys of its own, so the map
 * holds just what the parent builder puts there.
 */
package org.almefen.net.request;

import org.almefen.net.AbstractWithUserIdRequestBody;

public class GetCategoryRequestBody extends AbstractWithUserIdRequestBody {
    public GetCategoryRequestBody(String userId) {
        super(userId);
    }

    public static class Builder extends AbstractWithUserIdRequestBody.Builder<GetCategoryRequestBody> {

        @Override
        public GetCategoryRequestBody create() {
            return new GetCategoryRequestBody(getUserId());
        }
    }
}
