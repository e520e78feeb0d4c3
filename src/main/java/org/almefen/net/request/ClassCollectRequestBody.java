/*
 * Holds a user id and paging values for a class-collection list request. The nested Builder starts
 * uid at "" and both ints at 0. Its map gets "uid", "pageSize" and "page" as strings, while
 * create() passes uid, page and pageSize to the public constructor.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

public class ClassCollectRequestBody extends RequestBody {

    private String uid = "";
    /**
     * Both ints default to 0 unless set, both here and in the builder, so an untouched builder
     * sends page "0" and pageSize "0".
     */
    private int page;
    private int pageSize;


    public ClassCollectRequestBody(String uid, int page, int pageSize) {
        this.uid = uid;
        this.page = page;
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public ClassCollectRequestBody setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public String getUid() {
        return uid;
    }

    public ClassCollectRequestBody setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public int getPage() {
        return page;
    }

    public ClassCollectRequestBody setPage(int page) {
        this.page = page;
        return this;
    }


    public static class Builder extends RequestBody.Builder<ClassCollectRequestBody> {
        private int page;
        private int pageSize;
        private String uid = "";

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

        public String getUid() {
            return uid;
        }

        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            getAnOrderedMap().put("uid", getUid());
            // The ints become decimal strings by concatenation; for example, page 3 with pageSize
            // 20 puts "20" under "pageSize" and then "3" under "page".
            getAnOrderedMap().put("pageSize", "" + getPageSize());
            getAnOrderedMap().put("page", "" + getPage());
        }

        @Override
        public ClassCollectRequestBody create() {
            // The constructor takes page before pageSize, the reverse of their order in the map;
            // both are ints, so swapping them would still compile.
            return new ClassCollectRequestBody(getUid(), getPage(), getPageSize());
        }

    }

}
