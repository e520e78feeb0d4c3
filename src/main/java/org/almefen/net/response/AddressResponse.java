/*
 * Reply carrying the status code, the message and one address record made of string fields.
 */
package org.almefen.net.response;

import org.almefen.net.BaseResponse;

/**
 * The user's saved address; result is null when none is saved.
 */
public class AddressResponse extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Field initializers give empty strings when an object is built without setting these
         * fields.
         */
        private String id = "";
        private String consignee = "";
        private String tel = "";
        private String province = "";
        private String city = "";
        private String district = "";
        /**
         * The street part, held apart from province, city and district.
         */
        private String address = "";

        public String getId() {
            return id;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getTel() {
            return tel;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getAddress() {
            return address;
        }
    }
}
