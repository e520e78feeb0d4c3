/*
 * BaseResponse subclass holding a list of ClassFile entries, each with six strings, a double file
 * size and an int type. getResult creates and keeps an empty list when none is set, so it never
 * returns null. ClassFile setters return this so calls chain.
 */
package org.almefen.net.response;

import java.util.ArrayList;
import java.util.List;

import org.almefen.net.BaseResponse;

public class ClassFileResponseBody extends BaseResponse {
    private List<ClassFile> result;

    /**
     * The created list is kept in the field, so additions a caller makes to it persist on this
     * response.
     */
    public List<ClassFile> getResult() {
        if (result == null) {
            result = new ArrayList<>();
        }

        return result;
    }

    /**
     * Null is allowed; the next getResult installs a fresh empty list.
     */
    public ClassFileResponseBody setResult(List<ClassFile> result) {
        this.result = result;
        return this;
    }

    @Override
    public String toString() {
        return "ClassFileResponseBody{" +
                "result=" + result +
                '}';
    }

    /**
     * Non-static inner class, so a new ClassFile needs an enclosing ClassFileResponseBody, as in
     * body.new ClassFile().
     */
    public class ClassFile {
        private String originalFileName;
        /**
         * A double with no unit fixed here; it starts at 0.0 and the setter accepts any value,
         * including negatives or NaN.
         */
        private double fileSize;
        private String attachmentPath;
        private String createTime;
        private String creatorDisplayName;
        private String courseName;//表明来自于我上的哪个班级
        private String courseId;
        /**
         * An int code starting at 0; it is excluded from toString.
         */
        private int type;

        /**
         * Sets the six strings to empty so their getters are non-null by default; fileSize and
         * type keep 0.
         */
        public ClassFile() {
            super();
            this.originalFileName = "";
            this.attachmentPath = "";
            this.createTime = "";
            this.creatorDisplayName = "";
            this.courseName = "";
            this.courseId = "";
        }

        public int getType() {
            return type;
        }

        public ClassFile setType(int type) {
            this.type = type;
            return this;
        }

        public String getCourseName() {
            return courseName;
        }

        public ClassFile setCourseName(String courseName) {
            this.courseName = courseName;
            return this;
        }

        public String getCourseId() {
            return courseId;
        }

        public ClassFile setCourseId(String courseId) {
            this.courseId = courseId;
            return this;
        }

        public String getOriginalFileName() {
            return originalFileName;
        }

        public ClassFile setOriginalFileName(String originalFileName) {
            this.originalFileName = originalFileName;
            return this;
        }

        public double getFileSize() {
            return fileSize;
        }

        public ClassFile setFileSize(double fileSize) {
            this.fileSize = fileSize;
            return this;
        }

        public String getAttachmentPath() {
            return attachmentPath;
        }

        public ClassFile setAttachmentPath(String attachmentPath) {
            this.attachmentPath = attachmentPath;
            return this;
        }

        public String getCreateTime() {
            return createTime;
        }

        public ClassFile setCreateTime(String createTime) {
            this.createTime = createTime;
            return this;
        }

        public String getCreatorDisplayName() {
            return creatorDisplayName;
        }

        public ClassFile setCreatorDisplayName(String creatorDisplayName) {
            this.creatorDisplayName = creatorDisplayName;
            return this;
        }

        /**
         * Leaves out type, so two files that differ only in type produce the same text.
         */
        @Override
        public String toString() {
            return "ClassFile{" +
                    "originalFileName='" + originalFileName + '\'' +
                    ", fileSize=" + fileSize +
                    ", attachmentPath='" + attachmentPath + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", creatorDisplayName='" + creatorDisplayName + '\'' +
                    ", courseName='" + courseName + '\'' +
                    ", courseId='" + courseId + '\'' +
                    '}';
        }
    }
}
