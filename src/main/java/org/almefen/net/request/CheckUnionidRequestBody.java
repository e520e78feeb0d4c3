/*
 * Wraps one union id for a check request. The nested Builder keeps the id, which starts as "",
 * writes it under "unionid" after the base builder's entries, and create() copies it into a body.
 * Both the body and the builder override toString to show the id.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

public class CheckUnionidRequestBody extends RequestBody {

    private String unionid = "";

    /**
     * A public constructor, so a body can be made without the Builder as well.
     */
    public CheckUnionidRequestBody(String unionid) {
        this.unionid = unionid;

    }

    public String getUnionid() {
        return unionid;
    }

    public CheckUnionidRequestBody setUnionid(String unionid) {
        this.unionid = unionid;
        return this;
    }

    @Override
    public String toString() {
        return "CheckUnionidRequestBody{" +
                "unionid='" + unionid + '\'' +
                '}';
    }

    public static class Builder<T extends RequestBody> extends RequestBody.Builder<CheckUnionidRequestBody> {
        private String unionid = "";

        public String getUnionid() {
            return unionid;
        }

        public Builder setUnionid(String unionid) {
            this.unionid = unionid;
            return this;
        }


        /**
         * Shows the builder's pending unionid so it can be told apart from a built body in logs.
         */
        @Override
        public String toString() {
            return "Builder{" +
                    "unionid='" + unionid + '\'' +
                    '}';
        }

        @Override
        public CheckUnionidRequestBody create() {
            return new CheckUnionidRequestBody(getUnionid());
        }

        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            // The base builder's entries go in first, then the single "unionid" entry read through
            // the getter.
            getAnOrderedMap().put("unionid", getUnionid());
        }
    }
}
