/*
 * Three-level data holder: a top-level body with status code, message, elapsed time and a list of
 * ResultBean, each ResultBean describing one named entry with its own list of StudentBean records.
 * Unlike most bodies here it extends no base class, so it declares its own status fields. Getters
 * return fields as stored with no defaults, so every string and list is null until set. toString
 * nests, printing each ResultBean and, through it, each StudentBean.
 */
package org.almefen.net.response;

import java.util.List;

public class BookStudentResponseBody {

    /**
     * Declared here rather than inherited, since this class has no superclass besides Object.
     */
    private int statusCode;
    private String message;
    private int elapsedTime;
    private List<ResultBean> result;

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Setters on this class and on ResultBean return void, so they cannot be chained the way
     * StudentBean setters can.
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(int elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    /**
     * Returns null until setResult runs; callers must check before iterating, since no empty list
     * is created here.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list show through
     * getResult.
     */
    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "BookStudentResponseBody{" +
                "statusCode=" + statusCode +
                ", message='" + message + '\'' +
                ", elapsedTime=" + elapsedTime +
                ", result=" + result +
                '}';
    }

    /**
     * studentCount is stored independently of list, so nothing keeps it equal to list.size(); for
     * example a count of 3 may arrive with a list of 2 or with a null list.
     */
    public static class ResultBean {

        private String id;
        private String name;
        private String productHistoryId;
        private String tid;
        private String coverPath;
        private int studentCount;
        /**
         * May be null; only setList fills it.
         */
        private List<StudentBean> list;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProductHistoryId() {
            return productHistoryId;
        }

        public void setProductHistoryId(String productHistoryId) {
            this.productHistoryId = productHistoryId;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public int getStudentCount() {
            return studentCount;
        }

        public void setStudentCount(int studentCount) {
            this.studentCount = studentCount;
        }

        public List<StudentBean> getList() {
            return list;
        }

        public void setList(List<StudentBean> list) {
            this.list = list;
        }

        /**
         * Appending list calls the list's toString, which prints every StudentBean, or the text
         * null when the list is unset.
         */
        @Override
        public String toString() {
            return "ResultBean{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", productHistoryId='" + productHistoryId + '\'' +
                    ", tid='" + tid + '\'' +
                    ", coverPath='" + coverPath + '\'' +
                    ", studentCount=" + studentCount +
                    ", list=" + list +
                    '}';
        }

        /**
         * Six string fields, all null by default; its setters return this so several can be
         * chained on one new instance.
         */
        public static class StudentBean {

            private String student_account;
            private String user_display_name;
            private String face_img;

            private String full_name;
            private String mobile;
            private String teacher_account;

            public String getTeacher_account() {
                return teacher_account;
            }

            public StudentBean setTeacher_account(String teacher_account) {
                this.teacher_account = teacher_account;
                return this;
            }

            public String getFull_name() {
                return full_name;
            }

            public StudentBean setFull_name(String full_name) {
                this.full_name = full_name;
                return this;
            }

            public String getMobile() {
                return mobile;
            }

            public StudentBean setMobile(String mobile) {
                this.mobile = mobile;
                return this;
            }

            public String getStudent_account() {
                return student_account;
            }

            public StudentBean setStudent_account(String student_account) {
                this.student_account = student_account;
                return this;
            }

            public String getUser_display_name() {
                return user_display_name;
            }

            public StudentBean setUser_display_name(String user_display_name) {
                this.user_display_name = user_display_name;
                return this;
            }

            public String getFace_img() {
                return face_img;
            }

            public StudentBean setFace_img(String face_img) {
                this.face_img = face_img;
                return this;
            }

            /**
             * Fields print in declaration order; a null field shows as the text null inside
             * quotes.
             */
            @Override
            public String toString() {
                return "StudentBean{" +
                        "student_account='" + student_account + '\'' +
                        ", user_display_name='" + user_display_name + '\'' +
                        ", face_img='" + face_img + '\'' +
                        ", full_name='" + full_name + '\'' +
                        ", mobile='" + mobile + '\'' +
                        ", teacher_account='" + teacher_account + '\'' +
                        '}';
            }
        }
    }
}
