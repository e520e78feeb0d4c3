/*
 * Mutable holder for a user's account, profile, class and teacher fields, built through
 * getInstance and filled with chained setters. Each setter stores its argument and returns the
 * same object. String fields start as empty strings except birthday, which starts as null, and the
 * int fields start at 0. No setter checks its argument, so passing null to a string setter makes
 * the matching getter return null afterwards.
 */
package org.almefen.commons.model;

public class UserInfo {
    private String token = "";
    private String id = "";
    private String guid = "";
    private String mobile = "";
    private String full_name = "";
    private String display_name = "";
    private String face_img = "";

    /**
     * Any int is stored unchecked in is_lock, sex and flag_auth_photo, and each reads 0 until set.
     */
    private int is_lock;
    /**
     * Unlike the other strings, birthday has no initializer, so getBirthday returns null until it
     * is set.
     */
    private String birthday;
    private int sex;
    private String app_login_token = "";
    private String reg_source = "";

    private String currentClass= "";
    private String student_account= "";
    private String teacher_guid = "";
    private String teacher_account = "";

    private int flag_auth_photo;

    private String wx_unionid = "";

    /**
     * The private constructor makes getInstance the only way to create an object from outside the
     * class.
     */
    private  UserInfo(){

    }

    /**
     * Every call builds a new object with default values; nothing is cached or shared between
     * calls, so state set on one result is not visible through the next.
     */
    public static UserInfo getInstance(){
        return new UserInfo();
    }


    public int getFlag_auth_photo() {
        return flag_auth_photo;
    }

    /**
     * Returning this allows chains such as UserInfo.getInstance().setToken(t).setId(id), where
     * each call changes the same object.
     */
    public UserInfo setFlag_auth_photo(int flag_auth_photo) {
        this.flag_auth_photo = flag_auth_photo;
        return this;
    }

    public String getStudent_account() {
        return student_account;
    }

    public UserInfo setStudent_account(String student_account) {
        this.student_account = student_account;
        return this;
    }

    public String getTeacher_guid() {
        return teacher_guid;
    }

    public UserInfo setTeacher_guid(String teacher_guid) {
        this.teacher_guid = teacher_guid;
        return this;
    }

    public String getTeacher_account() {
        return teacher_account;
    }

    public UserInfo setTeacher_account(String teacher_account) {
        this.teacher_account = teacher_account;
        return this;
    }

    public String getCurrentClass() {
        return currentClass;
    }

    public UserInfo setCurrentClass(String currentClass) {
        this.currentClass = currentClass;
        return this;
    }

    public String getToken() {
        return token;
    }

    /**
     * Stored as given; token and app_login_token are separate fields with no link between them.
     */
    public UserInfo setToken(String token) {
        this.token = token;
        return this;
    }

    public String getId() {
        return id;
    }

    public UserInfo setId(String id) {
        this.id = id;
        return this;
    }

    public String getGuid() {
        return guid;
    }

    public UserInfo setGuid(String guid) {
        this.guid = guid;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public UserInfo setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getFull_name() {
        return full_name;
    }

    public UserInfo setFull_name(String full_name) {
        this.full_name = full_name;
        return this;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public UserInfo setDisplay_name(String display_name) {
        this.display_name = display_name;
        return this;
    }

    public String getFace_img() {
        return face_img;
    }

    public UserInfo setFace_img(String face_img) {
        this.face_img = face_img;
        return this;
    }

    public int getIs_lock() {
        return is_lock;
    }

    public UserInfo setIs_lock(int is_lock) {
        this.is_lock = is_lock;
        return this;
    }

    public String getBirthday() {
        return birthday;
    }

    public UserInfo setBirthday(String birthday) {
        this.birthday = birthday;
        return this;
    }

    public int getSex() {
        return sex;
    }

    public UserInfo setSex(int sex) {
        this.sex = sex;
        return this;
    }

    public String getApp_login_token() {
        return app_login_token;
    }

    public UserInfo setApp_login_token(String app_login_token) {
        this.app_login_token = app_login_token;
        return this;
    }

    public String getReg_source() {
        return reg_source;
    }

    public UserInfo setReg_source(String reg_source) {
        this.reg_source = reg_source;
        return this;
    }

    public String getWx_unionid() {
        return wx_unionid;
    }

    /**
     * Like every setter here, returns this so it can end a chain.
     */
    public UserInfo setWx_unionid(String wx_unionid) {
        this.wx_unionid = wx_unionid;
        return this;
    }
}
