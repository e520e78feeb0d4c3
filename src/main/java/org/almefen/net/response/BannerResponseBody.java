/*
 * BaseResponse subclass holding a list of banners, each with an int type and two strings for link
 * and image; getResult creates the list lazily, so it never returns null.
 */
package org.almefen.net.response;

import java.util.ArrayList;
import java.util.List;

import org.almefen.net.BaseResponse;

public class BannerResponseBody extends BaseResponse {
    private List<Banner> result;

    /**
     * The created list is stored in the field, so items a caller adds to the returned list stay on
     * this response.
     */
    public List<Banner> getResult() {
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * Passing null is allowed; the next getResult swaps in a fresh empty list.
     */
    public BannerResponseBody setResult(List<Banner> result) {
        this.result = result;
        return this;
    }

    @Override
    public String toString() {
        return "BannerResponseBody{" +
                "result=" + result +
                '}';
    }

    public static class Banner {
        private int type;
        private String banner_href;
        private String banner_img;

        public Banner() {
            this.banner_href = "";
            this.banner_img = "";
        }

        public int getType() {
            return type;
        }

        public Banner setType(int type) {
            this.type = type;
            return this;
        }

        public String getBanner_href() {
            return banner_href;
        }

        public Banner setBanner_href(String banner_href) {
            this.banner_href = banner_href;
            return this;
        }

        public String getBanner_img() {
            return banner_img;
        }

        public Banner setBanner_img(String banner_img) {
            this.banner_img = banner_img;
            return this;
        }

        /**
         * type is left out, so two banners that differ only in type print identically.
         */
        @Override
        public String toString() {
            return "Banner{" +
                    "banner_href='" + banner_href + '\'' +
                    ", banner_img='" + banner_img + '\'' +
                    '}';
        }
    }
}
