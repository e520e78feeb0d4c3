/*
 * BaseResponse subclass carrying one Result record and an elapsed time. getResult lazily builds a
 * default Result on first read when none was set, so it never returns null, and the built object
 * stays in the field for later reads. Result is a static nested class of mostly string fields,
 * which its constructor sets to empty, plus two ints; every setter returns this, so a record can
 * be filled in one chained expression. toString on the body includes the nested record's toString.
 */
package org.almefen.net.response;

import org.almefen.net.BaseResponse;

public class CheckLoginResponseBody extends BaseResponse {
    /**
     * Null until setResult runs or getResult is first called.
     */
    private Result result;
    private int elapsedTime;

    /**
     * Example: a body whose result was never set returns a new Result whose strings are empty
     * except birthday, which stays null, with sex and is_lock at 0.
     */
    public Result getResult() {
        if (result == null) {
            result = new Result();
        }

        return result;
    }

    /**
     * Null is allowed; the next getResult replaces it with a fresh default Result.
     */
    public CheckLoginResponseBody setResult(Result result) {
        this.result = result;
        return this;
    }

    public int getElapsedTime() {
        return elapsedTime;
    }

    /**
     * elapsedTime is declared on this class and defaults to 0; its setter returns this like the
     * rest.
     */
    public CheckLoginResponseBody setElapsedTime(int elapsedTime) {
        this.elapsedTime = elapsedTime;
        return this;
    }

    /**
     * Delegates to Result.toString for the nested record, or prints null when no result has been
     * set or read yet.
     */
    @Override
    public String toString() {
        return "CheckLoginResponseBody{" +
                "result=" + result +
                ", elapsedTime=" + elapsedTime +
                '}';
    }

    /**
     * Static nested, so it can be built with new Result() without an enclosing body instance.
     */
    public static class Result {
        private String id;
        private String guid;
        private String old_uid;
        private String mobile;
        private String full_name;
        private String display_name;
        private String face_img;
        /**
         * The only string field the constructor leaves null, so getBirthday can return null on a
         * default Result.
         */
        private String birthday;
        /**
         * sex and is_lock are ints with no range check, both 0 until set.
         */
        private int sex;
        private int is_lock;
        private String app_login_token;
        private String reg_source;
        private String pc_login_token;
        private String last_login_time;
        private String updated_at;
        private String created_at;
        private String user_type;
        private String student_account;
        private String teacher_guid;
        private String teacher_account;
        private String wx_unionid;
        /**
         * is_agreement and is_update are held as strings rather than numbers or booleans, and
         * start empty.
         */
        private String is_agreement;
        private String is_update;

        /**
         * Sets twenty of the twenty-one string fields to empty; birthday is skipped, and the two
         * ints keep their default 0.
         */
        public Result() {
            super();
            this.id = "";
            this.guid = "";
            this.old_uid = "";
            this.mobile = "";
            this.full_name = "";
            this.display_name = "";
            this.face_img = "";
            this.app_login_token = "";
            this.reg_source = "";
            this.pc_login_token = "";
            this.last_login_time = "";
            this.updated_at = "";
            this.created_at = "";
            this.user_type = "";
            this.student_account = "";
            this.teacher_guid = "";
            this.teacher_account = "";
            this.wx_unionid = "";
            this.is_agreement = "";
            this.is_update = "";
        }

        /**
         * Accessors for the later fields come before those for id and guid; this order has no
         * effect on behaviour.
         */
        public String getIs_agreement() {
            return is_agreement;
        }

        public Result setIs_agreement(String is_agreement) {
            this.is_agreement = is_agreement;
            return this;
        }

        public String getIs_update() {
            return is_update;
        }

        public Result setIs_update(String is_update) {
            this.is_update = is_update;
            return this;
        }

        public String getWx_unionid() {
            return wx_unionid;
        }

        public Result setWx_unionid(String wx_unionid) {
            this.wx_unionid = wx_unionid;
            return this;
        }

        public String getStudent_account() {
            return student_account;
        }

        public Result setStudent_account(String student_account) {
            this.student_account = student_account;
            return this;
        }

        public String getTeacher_guid() {
            return teacher_guid;
        }

        public Result setTeacher_guid(String teacher_guid) {
            this.teacher_guid = teacher_guid;
            return this;
        }

        public String getTeacher_account() {
            return teacher_account;
        }

        public Result setTeacher_account(String teacher_account) {
            this.teacher_account = teacher_account;
            return this;
        }


        public String getUser_type() {
            return user_type;
        }

        public Result setUser_type(String user_type) {
            this.user_type = user_type;
            return this;
        }

        public String getId() {
            return id;
        }

        public Result setId(String id) {
            this.id = id;
            return this;
        }

        public String getGuid() {
            return guid;
        }

        public Result setGuid(String guid) {
            this.guid = guid;
            return this;
        }

        public String getOld_uid() {
            return old_uid;
        }

        public Result setOld_uid(String old_uid) {
            this.old_uid = old_uid;
            return this;
        }

        public String getMobile() {
            return mobile;
        }

        public Result setMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public String getFull_name() {
            return full_name;
        }

        public Result setFull_name(String full_name) {
            this.full_name = full_name;
            return this;
        }

        public String getDisplay_name() {
            return display_name;
        }

        public Result setDisplay_name(String display_name) {
            this.display_name = display_name;
            return this;
        }

        public String getFace_img() {
            return face_img;
        }

        public Result setFace_img(String face_img) {
            this.face_img = face_img;
            return this;
        }

        public int getIs_lock() {
            return is_lock;
        }

        /**
         * Any int is accepted; nothing here maps values to meanings.
         */
        public Result setIs_lock(int is_lock) {
            this.is_lock = is_lock;
            return this;
        }

        public String getBirthday() {
            return birthday;
        }

        /**
         * Passing null puts birthday back in the same state as on a default Result.
         */
        public Result setBirthday(String birthday) {
            this.birthday = birthday;
            return this;
        }

        public int getSex() {
            return sex;
        }

        public Result setSex(int sex) {
            this.sex = sex;
            return this;
        }

        public String getApp_login_token() {
            return app_login_token;
        }

        /**
         * Stores the token string as given; nothing here checks its format.
         */
        public Result setApp_login_token(String app_login_token) {
            this.app_login_token = app_login_token;
            return this;
        }

        public String getReg_source() {
            return reg_source;
        }

        public Result setReg_source(String reg_source) {
            this.reg_source = reg_source;
            return this;
        }

        public String getPc_login_token() {
            return pc_login_token;
        }

        public Result setPc_login_token(String pc_login_token) {
            this.pc_login_token = pc_login_token;
            return this;
        }

        public String getLast_login_time() {
            return last_login_time;
        }

        public Result setLast_login_time(String last_login_time) {
            this.last_login_time = last_login_time;
            return this;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public Result setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
            return this;
        }

        public String getCreated_at() {
            return created_at;
        }

        public Result setCreated_at(String created_at) {
            this.created_at = created_at;
            return this;
        }

        /**
         * Omits wx_unionid, is_agreement and is_update, so values in those three fields never
         * appear in this text; fields also print in a different order from their declaration, with
         * is_lock before birthday.
         */
        @Override
        public String toString() {
            return "Result{" +
                    "id='" + id + '\'' +
                    ", guid='" + guid + '\'' +
                    ", old_uid='" + old_uid + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", full_name='" + full_name + '\'' +
                    ", display_name='" + display_name + '\'' +
                    ", face_img='" + face_img + '\'' +
                    ", is_lock=" + is_lock +
                    ", birthday='" + birthday + '\'' +
                    ", sex=" + sex +
                    ", app_login_token='" + app_login_token + '\'' +
                    ", reg_source='" + reg_source + '\'' +
                    ", pc_login_token='" + pc_login_token + '\'' +
                    ", last_login_time='" + last_login_time + '\'' +
                    ", updated_at='" + updated_at + '\'' +
                    ", created_at='" + created_at + '\'' +
                    ", user_type='" + user_type + '\'' +
                    ", student_account='" + student_account + '\'' +
                    ", teacher_guid='" + teacher_guid + '\'' +
                    ", teacher_account='" + teacher_account + '\'' +
                    '}';
        }
    }
}
