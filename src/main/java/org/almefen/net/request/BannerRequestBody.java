package org.almefen.net.request;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import org.almefen.net.RequestBody;

/**
 * Asks for the home page banners. It has no fields of its own: only clientId and stamp are
 * signed, and the body is sent as an empty JSON object (the annotation lets Jackson write it).
 */
@JsonSerialize
public class BannerRequestBody extends RequestBody {

    /**
     * With no fields of its own, putParamsToOrderedMap is not overridden and only the base entries
     * are added.
     */
    public static class Builder extends RequestBody.Builder<BannerRequestBody> {

        @Override
        public BannerRequestBody create() {
            return new BannerRequestBody();
        }
    }
}
