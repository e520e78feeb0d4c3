/*
 * Models a response whose result is a flat list of class files and regroups that list into Course
 * objects, one per distinct course id. getCourses reads the list stored by setResult and builds
 * new Course objects on every call. The ClassFile objects themselves are shared between result and
 * the courses, not copied. Course and the outer class both use setters that return this for
 * chaining.
 */
package org.almefen.net.response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.almefen.net.BaseResponse;

public class FileResponseBody extends BaseResponse {

    /**
     * Left null until setResult runs; getResult does not create a list, so callers may see null
     * here.
     */
    private List<ClassFileResponseBody.ClassFile> result;

    public List<ClassFileResponseBody.ClassFile> getResult() {
        return result;
    }

    public FileResponseBody setResult(List<ClassFileResponseBody.ClassFile> result) {
        this.result = result;
        return this;
    }

    /**
     * Groups the class files by course id.
     */
    public List<Course> getCourses() {
        // A new list is returned on each call, and a null or empty result gives an empty list
        // rather than null.
        Map<String, Course> map = new HashMap<>();
        List<Course> list = new ArrayList<>();
        List<ClassFileResponseBody.ClassFile> classFiles = result;
        if (classFiles == null || classFiles.size() == 0) {
            return list;
        }

        for (ClassFileResponseBody.ClassFile file : getResult()) {
            // The first file seen for a course id creates the Course and fixes its id and name;
            // later files with the same id are only appended, so a different course name on them
            // is ignored. Example: files with ids A, B, A yield two courses, and A holds two files
            // in input order.
            if (!map.containsKey(file.getCourseId())) {
                Course course = new Course();
                course.getClassFiles().add(file);
                course.setCourseId(file.getCourseId()).
                        setCourseName(file.getCourseName());
                map.put(file.getCourseId(), course);
            } else {
                map.get(file.getCourseId()).getClassFiles().add(file);
            }
        }

        // Courses come out in HashMap iteration order, not in the order in which their ids first
        // appeared.
        for (String key : map.keySet()) {
            list.add(map.get(key));
        }
        return list;
    }

    /**
     * Groups class files under one course id; isShow starts false and getCourses never changes it.
     */
    public static class Course {

        private String courseId="";
        private String courseName="";
        private List<ClassFileResponseBody.ClassFile> classFiles;

        private boolean isShow = false;

        public boolean isShow() {
            return isShow;
        }

        public Course setShow(boolean show) {
            isShow = show;
            return this;
        }

        public String getCourseId() {
            return courseId;
        }

        public Course setCourseId(String courseId) {
            this.courseId = courseId;
            return this;
        }

        public String getCourseName() {
            return courseName;
        }

        public Course setCourseName(String courseName) {
            this.courseName = courseName;
            return this;
        }

        /**
         * Creates and stores the list on first access so callers can add to it directly, as
         * getCourses does.
         */
        public List<ClassFileResponseBody.ClassFile> getClassFiles() {
            if (classFiles == null) {
                classFiles = new ArrayList<>();
            }
            return classFiles;
        }

        public Course setClassFiles(List<ClassFileResponseBody.ClassFile> classFiles) {
            this.classFiles = classFiles;
            return this;
        }

        @Override
        public String toString() {
            return "Course{" +
                    "courseId='" + courseId + '\'' +
                    ", courseName='" + courseName + '\'' +
                    ", classFiles=" + classFiles +
                    ", isShow=" + isShow +
                    '}';
        }
    }


    @Override
    public String toString() {
        return "FileResponseBody{" +
                "result=" + result +
                '}';
    }
}
