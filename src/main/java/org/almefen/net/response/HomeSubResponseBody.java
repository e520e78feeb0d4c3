/*
 * Describes a response whose result bundles two lists, categories and goods, where each goods
 * entry may carry teacher entries and tags. The getter for result and the getters for both lists
 * in Result create and store empty objects on first access. Because of that, a chained read such
 * as getResult().getGoodsList() does not hit null even when nothing was set. The inner lists of
 * Goods, tag and teaching_teacher, have no such getter and stay null unless set. Every setter
 * returns its own object for chaining.
 */
package org.almefen.net.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.almefen.net.BaseResponse;

public class HomeSubResponseBody extends BaseResponse {

    /**
     * Null until it is set or first read; getResult then fills it with an empty Result, so the
     * field's state depends on whether a getter has already run.
     */
    private Result result;

    public Result getResult() {
        // The new Result is stored, not just returned, so lists added through it stay attached to
        // this response.
        if (result == null) {
            result = new Result();
        }
        return result;
    }

    public HomeSubResponseBody setResult(Result result) {
        this.result = result;
        return this;
    }

    /**
     * Prints the raw field, so it shows null if getResult has never been called and nothing was
     * set.
     */
    @Override
    public String toString() {
        return "HomeSubResponseBody{" +
                "result=" + result +
                '}';
    }

    /**
     * A setter given null is undone by the next getter call on that list, which puts a new empty
     * list in its place.
     */
    public static class Result {
        private List<Category> category;
        private List<Goods> goodsList;

        public List<Category> getCategory() {
            if (category == null) {
                category = new ArrayList<>();
            }
            return category;
        }

        public Result setCategory(List<Category> category) {
            this.category = category;
            return this;
        }

        public List<Goods> getGoodsList() {
            if (goodsList == null) {
                goodsList = new ArrayList<>();
            }
            return goodsList;
        }

        public Result setGoodsList(List<Goods> goodsList) {
            this.goodsList = goodsList;
            return this;
        }

        /**
         * Only goodsList appears in this output; category is left out.
         */
        @Override
        public String toString() {
            return "Result{" +
                    "goodsList=" + goodsList +
                    '}';
        }
    }



    /**
     * Carries the same category fields as Tab in HomePageInfoResponseBody except icon_app, and,
     * unlike Result and Goods, implements Serializable.
     */
    public static class Category implements Serializable {

        private String cat_id = "";
        private String cat_name = "";
        private String parent_id = "";
        private String old_cat_id = "";
        /**
         * An int that is 0 until set; nothing here gives particular values a meaning.
         */
        private int is_show;

        public String getCat_id() {
            return cat_id;
        }

        public Category setCat_id(String cat_id) {
            this.cat_id = cat_id;
            return this;
        }

        public String getCat_name() {
            return cat_name;
        }

        public Category setCat_name(String cat_name) {
            this.cat_name = cat_name;
            return this;
        }

        public String getParent_id() {
            return parent_id;
        }

        public Category setParent_id(String parent_id) {
            this.parent_id = parent_id;
            return this;
        }

        public String getOld_cat_id() {
            return old_cat_id;
        }

        public Category setOld_cat_id(String old_cat_id) {
            this.old_cat_id = old_cat_id;
            return this;
        }

        public int getIs_show() {
            return is_show;
        }

        public Category setIs_show(int is_show) {
            this.is_show = is_show;
            return this;
        }

        @Override
        public String toString() {
            return "Category{" +
                    "cat_id='" + cat_id + '\'' +
                    ", cat_name='" + cat_name + '\'' +
                    ", parent_id='" + parent_id + '\'' +
                    ", old_cat_id='" + old_cat_id + '\'' +
                    ", is_show=" + is_show +
                    '}';
        }
    }

    /**
     * The counts are ints, while shop_price is kept as a string, so any price arithmetic needs
     * parsing first. shop_price and cat_name start as null, unlike the other string fields, which
     * start empty.
     */
    public static class Goods {
        private String id = "";
        private String goods_name = "";
        private String category_id = "";
        private int course_hour;
        private int course_count;
        private String shop_price;
        private int buy_number;
        private List<TeachingTeacherBean> teaching_teacher;
        private String teaching_method = "";
        private String cat_name;
        private List<String> tag;

        /**
         * Returns null unless setTag has run; there is no lazy list here, unlike the getters in
         * Result.
         */
        public List<String> getTag() {
            return tag;
        }

        public Goods setTag(List<String> tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Like tag, this may be null, so callers must check it before iterating.
         */
        public List<TeachingTeacherBean> getTeaching_teacher() {
            return teaching_teacher;
        }

        public Goods setTeaching_teacher(List<TeachingTeacherBean> teaching_teacher) {
            this.teaching_teacher = teaching_teacher;
            return this;
        }

        public String getId() {
            return id;
        }

        public Goods setId(String id) {
            this.id = id;
            return this;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public Goods setGoods_name(String goods_name) {
            this.goods_name = goods_name;
            return this;
        }

        public String getCategory_id() {
            return category_id;
        }

        public Goods setCategory_id(String category_id) {
            this.category_id = category_id;
            return this;
        }

        public int getCourse_hour() {
            return course_hour;
        }

        public Goods setCourse_hour(int course_hour) {
            this.course_hour = course_hour;
            return this;
        }

        public int getCourse_count() {
            return course_count;
        }

        public Goods setCourse_count(int course_count) {
            this.course_count = course_count;
            return this;
        }

        public String getShop_price() {
            return shop_price;
        }

        public Goods setShop_price(String shop_price) {
            this.shop_price = shop_price;
            return this;
        }

        public int getBuy_number() {
            return buy_number;
        }

        public Goods setBuy_number(int buy_number) {
            this.buy_number = buy_number;
            return this;
        }

        public String getTeaching_method() {
            return teaching_method;
        }

        public Goods setTeaching_method(String teaching_method) {
            this.teaching_method = teaching_method;
            return this;
        }

        public String getCat_name() {
            return cat_name;
        }

        public Goods setCat_name(String cat_name) {
            this.cat_name = cat_name;
            return this;
        }

        @Override
        public String toString() {
            return "Goods{" +
                    "id='" + id + '\'' +
                    ", goods_name='" + goods_name + '\'' +
                    ", category_id='" + category_id + '\'' +
                    ", course_hour=" + course_hour +
                    ", course_count=" + course_count +
                    ", shop_price='" + shop_price + '\'' +
                    ", buy_number=" + buy_number +
                    ", teaching_method='" + teaching_method + '\'' +
                    ", cat_name='" + cat_name + '\'' +
                    ", tag=" + tag +
                    ", teaching_teacher=" + teaching_teacher +
                    '}';
        }
    }

    /**
     * Holds a pair of strings per teacher, both starting empty, so toString and the getters never
     * yield null unless a setter passes null.
     */
    public static class TeachingTeacherBean {
        private String photoPath = "";
        private String userDisplayName = "";

        public String getPhotoPath() {
            return photoPath;
        }

        public TeachingTeacherBean setPhotoPath(String photoPath) {
            this.photoPath = photoPath;
            return this;
        }

        public String getUserDisplayName() {
            return userDisplayName;
        }

        public TeachingTeacherBean setUserDisplayName(String userDisplayName) {
            this.userDisplayName = userDisplayName;
            return this;
        }

        @Override
        public String toString() {
            return "TeachingTeacherBean{" +
                    "photoPath='" + photoPath + '\'' +
                    ", userDisplayName='" + userDisplayName + '\'' +
                    '}';
        }
    }
}
