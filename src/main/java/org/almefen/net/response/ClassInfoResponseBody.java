/*
 * Holds the parsed reply of a course-detail lookup: a success flag, a Result, and a map of chosen
 * Goods keyed by group number that callers fill in. The Result bundles six lists of text Items, a
 * list of Arrange entries, one Info record and a list of Groups. Every setter returns this, so
 * values can be chained while building an object. Most collection getters create and keep an empty
 * collection when the field is null, so callers can read or add without null checks and the
 * additions stay in the object. There are two Goods types: Info.Goods holds id, name and group
 * name, and the outer Goods extends it with a teaching method, so which one a field holds depends
 * on where that field is declared.
 */
package org.almefen.net.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 课程号获取专业信息 */
public class ClassInfoResponseBody {
    /**
     * The class extends no base type, so the success flag is kept here; it is false until
     * setSuccess is called.
     */
    private boolean isSuccess;
    private Result result;
    /**
     * Holds the outer Goods subclass, the one with a teaching method, because at the top level of
     * this class that name resolves to ClassInfoResponseBody.Goods. It starts null and is created
     * by the first getSelectedGroup call.
     */
    private Map<Integer, Goods> selectedGroup;

    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * Returns this so calls can be chained, as every setter in this file does.
     */
    public ClassInfoResponseBody setSuccess(boolean success) {
        isSuccess = success;
        return this;
    }

    /**
     * Returns null until setResult is called, because the Result, unlike the lists inside it, is
     * never created lazily.
     */
    public Result getResult() {
        return result;
    }

    public ClassInfoResponseBody setResult(Result result) {
        this.result = result;
        return this;
    }

    /**
     * 被选的交换课程号，以分组号为key
     */
    public Map<Integer, Goods> getSelectedGroup() {
        // On the first call the new HashMap is stored, so later puts through the returned map
        // persist. After setSelectedGroup(null), the next call creates a fresh empty map.
        if (selectedGroup == null) {
            selectedGroup = new HashMap<>();
        }
        return selectedGroup;
    }

    /**
     * Replaces the map reference outright. A null argument is accepted and is replaced by an empty
     * map on the next getSelectedGroup call.
     */
    public ClassInfoResponseBody setSelectedGroup(Map<Integer, Goods> selectedGroup) {
        this.selectedGroup = selectedGroup;
        return this;
    }

    /**
     * Bundles the content sections of the reply. Each of its eight list getters uses the same lazy
     * pattern and keeps a new ArrayList when the field is null, while getInfo has no default.
     */
    public static class Result implements Serializable {
        private List<Item> classes;
        private List<Item> server;
        private List<Item> person;
        private List<Item> study;
        private List<Item> detail;
        private List<Arrange> arrange;
        private List<Item> course;
        private Info info;
        private List<Group> group;

        /**
         * Unlike the list getters, this returns null until setInfo has been called, so callers
         * must check it before reading Info fields.
         */
        public Info getInfo() {
            return info;
        }

        public Result setInfo(Info info) {
            this.info = info;
            return this;
        }

        /**
         * Returns the stored list itself, so adding to it changes this Result. The same holds for
         * the other list getters below.
         */
        public List<Item> getClasses() {
            if (classes == null) {
                classes = new ArrayList<>();
            }
            return classes;
        }

        /**
         * Replaces the list reference. Passing null is allowed, and the next getClasses call then
         * creates a new empty list; the other list setters behave the same way.
         */
        public Result setClasses(List<Item> classes) {
            this.classes = classes;
            return this;
        }

        public List<Item> getServer() {
            if (server == null) {
                server = new ArrayList<>();
            }
            return server;
        }

        public Result setServer(List<Item> server) {
            this.server = server;
            return this;
        }

        public List<Item> getPerson() {
            if (person == null) {
                person = new ArrayList<>();
            }
            return person;
        }

        public Result setPerson(List<Item> person) {
            this.person = person;
            return this;
        }

        public List<Item> getStudy() {
            if (study == null) {
                study = new ArrayList<>();
            }
            return study;
        }

        public Result setStudy(List<Item> study) {
            this.study = study;
            return this;
        }

        public List<Item> getDetail() {
            if (detail == null) {
                detail = new ArrayList<>();
            }
            return detail;
        }

        public Result setDetail(List<Item> detail) {
            this.detail = detail;
            return this;
        }

        public List<Item> getCourse() {
            if (course == null) {
                course = new ArrayList<>();
            }
            return course;
        }

        public Result setCourse(List<Item> course) {
            this.course = course;
            return this;
        }

        /**
         * Arrange is the only non-Item list here. Each entry carries a profession and its own
         * lazily created Content list.
         */
        public List<Arrange> getArrange() {
            if (arrange == null) {
                arrange = new ArrayList<>();
            }
            return arrange;
        }

        public Result setArrange(List<Arrange> arrange) {
            this.arrange = arrange;
            return this;
        }

        /**
         * The Group elements carry outer Goods items, the subclass with a teaching method.
         */
        public List<Group> getGroup() {
            if (group == null) {
                group = new ArrayList<>();
            }
            return group;
        }

        public Result setGroup(List<Group> group) {
            this.group = group;
            return this;
        }
    }

    /**
     * Describes one course offering: names, counts, a price, three int flags and a list of ordered
     * goods. Only agreement_id starts as an empty string; the other String fields start null and
     * the int fields start at 0.
     */
    public static class Info implements Serializable {
        private String agreement_id = "";
        private String id;
        private String category_id;
        private String goods_name;
        private String teaching_method;
        private String subhead;
        /**
         * The hour, count and buy-number fields are plain ints and default to 0 when never set.
         */
        private int course_hour;
        private int course_count;
        private int buy_number;
        /**
         * The price is kept as a String, so any arithmetic on it needs the caller to parse it
         * first.
         */
        private String shop_price;
        /**
         * This flag and is_order and is_collect are ints rather than booleans, and this class
         * gives no meaning to particular values.
         */
        private int is_group;
        private String teaching_teacher;
        private int is_order;
        private String order_no;
        private int is_collect;
        /**
         * Holds Info.Goods, the type declared inside Info below, because within Info that nested
         * name shadows the outer Goods; these entries therefore carry no teaching method.
         */
        private List<Goods> order_goods;

        /**
         * The two category strings sit beside category_id and have no default, so they read null
         * until set.
         */
        private String  topCategory;
        private String secCategory;

        public String getAgreement_id() {
            return agreement_id;
        }

        public Info setAgreement_id(String agreement_id) {
            this.agreement_id = agreement_id;
            return this;
        }

        public String getId() {
            return id;
        }

        public Info setId(String id) {
            this.id = id;
            return this;
        }

        public String getCategory_id() {
            return category_id;
        }

        public Info setCategory_id(String category_id) {
            this.category_id = category_id;
            return this;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public Info setGoods_name(String goods_name) {
            this.goods_name = goods_name;
            return this;
        }

        public String getTeaching_method() {
            return teaching_method;
        }

        public Info setTeaching_method(String teaching_method) {
            this.teaching_method = teaching_method;
            return this;
        }

        public String getSubhead() {
            return subhead;
        }

        public Info setSubhead(String subhead) {
            this.subhead = subhead;
            return this;
        }

        public int getCourse_hour() {
            return course_hour;
        }

        public Info setCourse_hour(int course_hour) {
            this.course_hour = course_hour;
            return this;
        }

        public int getCourse_count() {
            return course_count;
        }

        public Info setCourse_count(int course_count) {
            this.course_count = course_count;
            return this;
        }

        public int getBuy_number() {
            return buy_number;
        }

        public Info setBuy_number(int buy_number) {
            this.buy_number = buy_number;
            return this;
        }

        public String getShop_price() {
            return shop_price;
        }

        public Info setShop_price(String shop_price) {
            this.shop_price = shop_price;
            return this;
        }

        public int getIs_group() {
            return is_group;
        }

        public Info setIs_group(int is_group) {
            this.is_group = is_group;
            return this;
        }

        public String getTeaching_teacher() {
            return teaching_teacher;
        }

        public Info setTeaching_teacher(String teaching_teacher) {
            this.teaching_teacher = teaching_teacher;
            return this;
        }

        public int getIs_order() {
            return is_order;
        }

        public Info setIs_order(int is_order) {
            this.is_order = is_order;
            return this;
        }

        public String getOrder_no() {
            return order_no;
        }

        public Info setOrder_no(String order_no) {
            this.order_no = order_no;
            return this;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public Info setIs_collect(int is_collect) {
            this.is_collect = is_collect;
            return this;
        }

        /**
         * Creates and keeps an ArrayList when the field is null, matching the getters in Result.
         */
        public List<Goods> getOrder_goods() {
            if (order_goods == null) {
                order_goods = new ArrayList<>();
            }
            return order_goods;
        }

        public Info setOrder_goods(List<Goods> order_goods) {
            this.order_goods = order_goods;
            return this;
        }

        public String getTopCategory() {
            return topCategory;
        }

        public Info setTopCategory(String topCategory) {
            this.topCategory = topCategory;
            return this;
        }

        public String getSecCategory() {
            return secCategory;
        }

        public Info setSecCategory(String secCategory) {
            this.secCategory = secCategory;
            return this;
        }

        @Override
        public String toString() {
            // Builds a debug string from every field except agreement_id. order_goods is read from
            // the field directly, so it prints null if the list was never fetched or set;
            // otherwise List.toString calls each Goods.toString.
            return "Info{" +
                    "id='" + id + '\'' +
                    ", category_id='" + category_id + '\'' +
                    ", goods_name='" + goods_name + '\'' +
                    ", teaching_method='" + teaching_method + '\'' +
                    ", subhead='" + subhead + '\'' +
                    ", course_hour=" + course_hour +
                    ", course_count=" + course_count +
                    ", buy_number=" + buy_number +
                    ", shop_price=" + shop_price +
                    ", is_group=" + is_group +
                    ", teaching_teacher='" + teaching_teacher + '\'' +
                    ", is_order=" + is_order +
                    ", order_no='" + order_no + '\'' +
                    ", is_collect=" + is_collect +
                    ", order_goods=" + order_goods +
                    ", topCategory='" + topCategory + '\'' +
                    ", secCategory='" + secCategory + '\'' +
                    '}';
        }

        /**
         * The base goods record with id, name and group name, which the outer Goods extends.
         */
        public static class Goods implements Serializable {
            private String id;
            private String goods_name;
            private String group_name;

            public String getId() {
                return id;
            }

            /**
             * Returns Info.Goods, so when called on an outer Goods the chain continues as the base
             * type, and setTeaching_method then needs a cast.
             */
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

            public String getGroup_name() {
                return group_name;
            }

            public Goods setGroup_name(String group_name) {
                this.group_name = group_name;
                return this;
            }

            @Override
            public String toString() {
                // Quotes the three strings, so a null value prints as 'null' and an empty one as
                // '' in logs.
                return "Goods{" +
                        "id='" + id + '\'' +
                        ", goods_name='" + goods_name + '\'' +
                        ", group_name='" + group_name + '\'' +
                        '}';
            }
        }
    }

    /**
     * One selectable group. Its goods list holds the outer Goods subclass, since Group is nested
     * directly in ClassInfoResponseBody, where that name resolves to the subclass.
     */
    public static class Group implements Serializable {
        private String id;
        private String goods_id;
        private String group_name;
        private String goods_group;
        private List<Goods> goods;

        public String getId() {
            return id;
        }

        public Group setId(String id) {
            this.id = id;
            return this;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public Group setGoods_id(String goods_id) {
            this.goods_id = goods_id;
            return this;
        }

        public String getGroup_name() {
            return group_name;
        }

        public Group setGroup_name(String group_name) {
            this.group_name = group_name;
            return this;
        }

        public String getGoods_group() {
            return goods_group;
        }

        public Group setGoods_group(String goods_group) {
            this.goods_group = goods_group;
            return this;
        }

        /**
         * Uses the same lazy pattern: on a null field it stores and returns a new ArrayList, so
         * goods added to it stay in the Group.
         */
        public List<Goods> getGoods() {
            if (goods == null) {
                goods = new ArrayList<>();
            }
            return goods;
        }

        public Group setGoods(List<Goods> goods) {
            this.goods = goods;
            return this;
        }
    }

    /**
     * Adds a teaching method to the base record and inherits id, goods_name and group_name. The
     * inherited setters return the base type, so a chain such as setId(..).setTeaching_method(..)
     * does not compile without a cast.
     */
    public static class Goods extends Info.Goods {
        private String teaching_method;

        public String getTeaching_method() {
            return teaching_method;
        }

        public Goods setTeaching_method(String teaching_method) {
            this.teaching_method = teaching_method;
            return this;
        }

        @Override
        public String toString() {
            return "Goods{" +
                    ", teaching_method='" + teaching_method + '\'' +
                    '}';
        }
    }

    /**
     * A generic text entry used by all six Item lists in Result. Its two strings start null and
     * introduce_type starts at 0.
     */
    public static class Item implements Serializable {
        private String id;
        private String content;
        private int introduce_type;

        public String getId() {
            return id;
        }

        public Item setId(String id) {
            this.id = id;
            return this;
        }

        public String getContent() {
            return content;
        }

        public Item setContent(String content) {
            this.content = content;
            return this;
        }

        public int getIntroduce_type() {
            return introduce_type;
        }

        public Item setIntroduce_type(int introduce_type) {
            this.introduce_type = introduce_type;
            return this;
        }

        @Override
        public String toString() {
            return "ClassInfo{" +
                    "id='" + id + '\'' +
                    ", content='" + content + '\'' +
                    ", introduce_type=" + introduce_type +
                    '}';
        }
    }

    /**
     * Arrange and Content implement Serializable, since Result does and holds a List
     * of Arrange.
     */
    public static class Arrange implements Serializable {
        private String profession;

        /**
         * Starts false and is read and written only through isShowMore and setShowMore.
         */
        private boolean showMore;
        private List<Content> content;

        public boolean isShowMore() {
            return showMore;
        }

        public Arrange setShowMore(boolean showMore) {
            this.showMore = showMore;
            return this;
        }

        public String getProfession() {
            return profession;
        }

        public Arrange setProfession(String profession) {
            this.profession = profession;
            return this;
        }

        /**
         * Stores a new ArrayList on first access to a null list, so content added through the
         * returned list is kept.
         */
        public List<Content> getContent() {
            if (this.content == null) {
                this.content = new ArrayList<>();
            }
            return content;
        }

        public Arrange setContent(List<Content> content) {
            this.content = content;
            return this;
        }

        /**
         * Holds a single text entry inside an Arrange; its content is null until set.
         */
        public static class Content implements Serializable {
            private String content;

            public String getContent() {
                return content;
            }

            public Content setContent(String content) {
                this.content = content;
                return this;
            }

            @Override
            public String toString() {
                return "Content{" +
                        "content='" + content + '\'' +
                        '}';
            }
        }
    }

    /**
     * Declares no fields or methods.
     */
    public static class Profession {

    }
}
