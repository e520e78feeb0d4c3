/*
 * Describes a paged listing query by top category, second-level category, page number and page
 * size, plus a uid kept apart from the user id that the parent class holds. The Builder stores
 * each value and writes them as string entries to the ordered map after the parent's entries.
 * create() passes the same values to the constructor, whose argument order differs from the map's
 * key order.
 */
package org.almefen.net.request;

import org.almefen.net.AbstractWithUserIdRequestBody;

public class HomeSubRequestBody extends AbstractWithUserIdRequestBody {
    private String uid;
    private String topCategory = "";//顶级类别(辅导作业/自提学习)
    private String secCategory = "";//二级类别ID
    private int page;//页数
    private int pageSize;//页大小


    /**
     * Argument order is userId, topCategory, secCategory, page, pageSize, uid; the two category
     * strings and the two ints can be swapped without a compile error, so keep create() in step
     * with this order.
     */
    public HomeSubRequestBody(String userId, String topCategory, String secCategory, int page, int pageSize, String uid) {
        super(userId);
        this.topCategory = topCategory;
        this.secCategory = secCategory;
        this.page = page;
        this.pageSize = pageSize;
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public HomeSubRequestBody setUid(String uid) {
        this.uid = uid;
        return this;
    }
    public String getTopCategory() {
        return topCategory;
    }

    public HomeSubRequestBody setTopCategory(String topCategory) {
        this.topCategory = topCategory;
        return this;
    }

    public String getSecCategory() {
        return secCategory;
    }

    public HomeSubRequestBody setSecCategory(String secCategory) {
        this.secCategory = secCategory;
        return this;
    }

    public int getPage() {
        return page;
    }

    public HomeSubRequestBody setPage(int page) {
        this.page = page;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    public HomeSubRequestBody setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public static class Builder extends AbstractWithUserIdRequestBody.Builder<HomeSubRequestBody> {
        /**
         * Unlike the category strings, uid has no empty default and stays null until setUid is
         * called.
         */
        private String uid;
        private String topCategory = "";
        private String secCategory = "";
        /**
         * Both ints default to 0 when never set, and that 0 is sent as the string "0".
         */
        private int page;
        private int pageSize;

        public String getUid() {
            return uid;
        }

        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }



        public String getTopCategory() {
            return topCategory;
        }

        public Builder setTopCategory(String topCategory) {
            this.topCategory = topCategory;
            return this;
        }

        public String getSecCategory() {
            return secCategory;
        }

        public Builder setSecCategory(String secCategory) {
            this.secCategory = secCategory;
            return this;
        }

        public int getPage() {
            return page;
        }

        public Builder setPage(int page) {
            this.page = page;
            return this;
        }

        public int getPageSize() {
            return pageSize;
        }

        public Builder setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        @Override
        public void putParamsToOrderedMap() {
            // Parent entries are written first, then the five keys below.
            super.putParamsToOrderedMap();
            getAnOrderedMap().put("topCategory", topCategory);
            getAnOrderedMap().put("secCategory", secCategory);
            // Numbers become decimal strings by concatenation, e.g. a pageSize of 20 gives "20";
            // pageSize is put before page here.
            getAnOrderedMap().put("pageSize", pageSize + "");
            getAnOrderedMap().put("page", page + "");
            getAnOrderedMap().put("uid", uid);
        }

        @Override
        public HomeSubRequestBody create() {
            return new HomeSubRequestBody(getUserId(), topCategory, secCategory, page, pageSize,uid);
        }
    }
}
