/*
 * Carries one page of collected courses: result holds one ResultBean per course, with its price,
 * counts, teachers and tags. The fields have no setters, so whatever parses the reply fills them.
 * The String fields that start as "" read as "" rather than null when nothing is written to them.
 * shop_price, cat_name and all three lists start null.
 */
package org.almefen.net.response;

import java.util.List;

import org.almefen.net.BaseResponse;

/**
 * One page of the courses the user has collected.
 */
public class ClassCollectResponseBody extends BaseResponse {
    /**
     * Starts null. Nothing here turns an absent list into an empty one.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String id = "";
        private String goods_name = "";
        private int course_hour;
        private int course_count;
        /**
         * The price is kept as the text sent, not as a number.
         */
        private String shop_price;
        private int buy_number;
        /**
         * One entry per teacher. Each TeachingTeacherBean starts with "" for both photo path and
         * display name.
         */
        private List<TeachingTeacherBean> teaching_teacher;
        private String teaching_method = "";
        private String cat_name;
        private List<String> tag;

        public String getId() {
            return id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public int getCourse_hour() {
            return course_hour;
        }

        public int getCourse_count() {
            return course_count;
        }

        public String getShop_price() {
            return shop_price;
        }

        public int getBuy_number() {
            return buy_number;
        }

        public List<TeachingTeacherBean> getTeaching_teacher() {
            return teaching_teacher;
        }

        public String getTeaching_method() {
            return teaching_method;
        }

        public String getCat_name() {
            return cat_name;
        }

        public List<String> getTag() {
            return tag;
        }

        public static class TeachingTeacherBean {
            private String photoPath = "";
            private String userDisplayName = "";

            public String getPhotoPath() {
                return photoPath;
            }

            public String getUserDisplayName() {
                return userDisplayName;
            }
        }
    }
}
