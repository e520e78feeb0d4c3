/*
 * Models a status-coded response whose result is a list of ResultBean arrangements, each nesting
 * CoursesBean courses, ChaptersBean chapters and NodesBean nodes. A node can point to a VideoBean,
 * TestingBean, ExamBean, FileBean and BokeCCBean. Every level is a mutable bean filled through
 * setters. The list getters on arrangements, courses and chapters create and store an empty list
 * when none is set, so walking down to the nodes never meets a null list at those levels.
 * Arrangements and courses order by arrangesortNo through Comparator instances, while chapters and
 * nodes order themselves by shortNo through Comparable.
 */
package org.almefen.net.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Top-level holder. Unlike its nested beans it does not implement Serializable, and its getResult
 * has no lazy default, so it returns null until setResult is called.
 */
public class VideoResponseBody {
    private String message;
    private List<ResultBean> result;
    /**
     * Plain int that defaults to 0 when never set; nothing in this class checks or interprets its
     * value.
     */
    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored reference as is, which may be null; no empty list is created here, unlike
     * the nested getters.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One arrangement with its courses. It implements Comparator rather than Comparable, so
     * sorting a list means passing any instance as the comparator, for example
     * Collections.sort(list, someBean); that instance's own fields are never read by compare.
     */
    public static class ResultBean implements Comparator<ResultBean>, Serializable {
        /**
         * arrangeId :
         * arrangeName :
         * arrangeDescription :
         * arrangesortNo :
         * courses : [{"arrangeId":"","id":"","name":"","classHour":0,"chapters":[{"id":"","name":"","shortNo":0,"nodes":[{"id":"","name":"","video":{"id":"","name":"","description":"","seconds":0,"baiduMediaId":"","aliYunID":""},"shortNo":0,"testing":{"id":"","name":""},"exam":{"id":"","name":""},"file":{"originalFileName":"","fileSize":0,"attachmentPath":""}}]}]}]
         */

        private String arrangeId;
        /**
         * Name and description have no initializer, so their getters return null until set, unlike
         * the "" defaults used in the deeper beans.
         */
        private String arrangeName;
        private String arrangeDescription;
        /**
         * Sort key read by compare; an int that defaults to 0, so arrangements that never received
         * a value all tie at 0.
         */
        private int arrangesortNo;
        /**
         * Left null until first read or set; getCourses fills it lazily, and toString reads the
         * field directly.
         */
        private List<CoursesBean> courses;


        public String getArrangeId() {
            return arrangeId;
        }

        public void setArrangeId(String arrangeId) {
            this.arrangeId = arrangeId;
        }

        public String getArrangeName() {
            return arrangeName;
        }

        public void setArrangeName(String arrangeName) {
            this.arrangeName = arrangeName;
        }

        public String getArrangeDescription() {
            return arrangeDescription;
        }

        public void setArrangeDescription(String arrangeDescription) {
            this.arrangeDescription = arrangeDescription;
        }


        public int getArrangesortNo() {
            return arrangesortNo;
        }

        public void setArrangesortNo(int arrangesortNo) {
            this.arrangesortNo = arrangesortNo;
        }

        /**
         * Creates and stores an empty ArrayList when the field is null, so the returned list is
         * the bean's own list and items a caller adds to it remain in the bean. After
         * setCourses(null) the next call creates a fresh empty list.
         */
        public List<CoursesBean> getCourses() {
            if (courses == null)
                courses = new ArrayList<CoursesBean>();
            return courses;
        }

        public void setCourses(List<CoursesBean> courses) {
            this.courses = courses;
        }

        @Override
        public String toString() {
            // Reads courses directly rather than through getCourses, so it prints "null" until a
            // list has been stored, and calling it never creates one.
            return "ResultBean{" +
                    "arrangeId='" + arrangeId + '\'' +
                    ", arrangeName='" + arrangeName + '\'' +
                    ", arrangeDescription='" + arrangeDescription + '\'' +
                    ", arrangesortNo=" + arrangesortNo +
                    ", courses=" + courses +
                    '}';
        }

        /**
         * Ascending by arrangesortNo, built from comparisons rather than subtraction, so extreme
         * values cannot overflow. Example: o1 at 3 and o2 at 5 gives -1, putting 3 first; 5 and 5
         * gives 0, and a stable sort such as Collections.sort keeps the tied items' earlier order.
         * A null argument throws NullPointerException on the getter call.
         */
        @Override
        public int compare(ResultBean o1, ResultBean o2) {
            if (o1.getArrangesortNo() > o2.getArrangesortNo())
                return 1;
            else if (o1.getArrangesortNo() == o2.getArrangesortNo())
                return 0;
            else
                return -1;
        }

        /**
         * One course inside an arrangement. Like ResultBean it is a Comparator, so an instance is
         * passed to the sort call and the instance itself plays no part in the result.
         */
        public static class CoursesBean implements Comparator<CoursesBean>, Serializable {
            /**
             * arrangeId :
             * id :
             * name :
             * classHour : 0
             * chapters : [{"id":"","name":"","shortNo":0,"nodes":[{"id":"","name":"","video":{"id":"","name":"","description":"","seconds":0,"baiduMediaId":"","aliYunID":""},"shortNo":0,"testing":{"id":"","name":""},"exam":{"id":"","name":""},"file":{"originalFileName":"","fileSize":0,"attachmentPath":""}}]}]
             */
            private int classHour;
            /**
             * These three strings start as "", so their getters return "" rather than null unless
             * a caller explicitly stores null.
             */
            private String arrangeId = "";
            private String id = "";
            private String name = "";
            /**
             * Sort key used only by compare; it defaults to 0, so courses that never receive a
             * value all compare equal.
             */
            private int arrangesortNo;
            private List<ChaptersBean> chapters;

            public int getClassHour() {
                return classHour;
            }

            /**
             * Returns this, so calls such as setClassHour(2).setArrangeId(x) can be chained; setId
             * and setName return void and must be separate statements.
             */
            public CoursesBean setClassHour(int classHour) {
                this.classHour = classHour;
                return this;
            }

            public int getArrangesortNo() {
                return arrangesortNo;
            }

            public void setArrangesortNo(int arrangesortNo) {
                this.arrangesortNo = arrangesortNo;
            }

            public String getArrangeId() {
                return arrangeId;
            }

            /**
             * Also returns this for chaining. It stores the argument without checking, so passing
             * null replaces the "" default with null.
             */
            public CoursesBean setArrangeId(String arrangeId) {
                this.arrangeId = arrangeId;
                return this;
            }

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

            /**
             * Same lazy pattern as getCourses: a null field becomes a stored empty ArrayList on
             * first read, and the returned list is the bean's own list.
             */
            public List<ChaptersBean> getChapters() {
                if (chapters == null)
                    chapters = new ArrayList<ChaptersBean>();
                return chapters;
            }

            public void setChapters(List<ChaptersBean> chapters) {
                this.chapters = chapters;
            }

            @Override
            public String toString() {
                // Prints the chapters field directly, so it shows "null" until a list has been
                // stored, and calling it never creates one.
                return "CoursesBean{" +
                        "arrangeId='" + arrangeId + '\'' +
                        ", id='" + id + '\'' +
                        ", name='" + name + '\'' +
                        ", classHour=" + classHour +
                        ", chapters=" + chapters +
                        ", arrangesortNo=" + arrangesortNo +
                        '}';
            }

            @Override
            public int compare(CoursesBean o1, CoursesBean o2) {
                // Ascending by arrangesortNo using comparisons, not subtraction, so there is no
                // overflow. Example: 7 against 2 returns 1, placing the course with 2 ahead.
                if (o1.getArrangesortNo() > o2.getArrangesortNo())
                    return 1;
                else if (o1.getArrangesortNo() == o2.getArrangesortNo())
                    return 0;
                else
                    return -1;
            }

            /**
             * One chapter of a course. Unlike the two outer levels it implements Comparable, so a
             * list of chapters sorts by natural order with Collections.sort(list) and no
             * comparator argument.
             */
            public static class ChaptersBean implements Serializable, Comparable<ChaptersBean> {
                /**
                 * id :
                 * name :
                 * shortNo : 0
                 * nodes : [{"id":"","name":"","video":{"id":"","name":"","description":"","seconds":0,"baiduMediaId":"","aliYunID":""},"shortNo":0,"testing":{"id":"","name":""},"exam":{"id":"","name":""},"file":{"originalFileName":"","fileSize":0,"attachmentPath":""}}]
                 */
                private String id = "";
                private String name = "";
                /**
                 * Sort key compared by compareTo; it defaults to 0 when never set.
                 */
                private int shortNo;
                private List<NodesBean> nodes;
                /**
                 * Starts false on every new instance. Nothing in this class reads it except isShow
                 * and toString.
                 */
                private boolean isShow = false;

                /**
                 * Boolean getter in the is-prefix style; the matching setter is setShow, not
                 * setIsShow.
                 */
                public boolean isShow() {
                    return isShow;
                }

                public void setShow(boolean show) {
                    isShow = show;
                }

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

                public int getShortNo() {
                    return shortNo;
                }

                public void setShortNo(int shortNo) {
                    this.shortNo = shortNo;
                }

                /**
                 * Lazily creates and stores an empty ArrayList, so callers can add nodes to the
                 * returned list directly without a null check.
                 */
                public List<NodesBean> getNodes() {
                    if (nodes == null)
                        nodes = new ArrayList<NodesBean>();
                    return nodes;
                }

                public void setNodes(List<NodesBean> nodes) {
                    this.nodes = nodes;
                }

                @Override
                public String toString() {
                    // Reads the nodes field directly, so it shows "null" until a list is stored,
                    // and it includes the isShow flag.
                    return "ChaptersBean{" +
                            "id='" + id + '\'' +
                            ", name='" + name + '\'' +
                            ", shortNo=" + shortNo +
                            ", nodes=" + nodes +
                            ", isShow=" + isShow +
                            '}';
                }

                @Override
                public int compareTo(ChaptersBean o) {
                    // A null argument returns 1, so this chapter ranks as greater than null
                    // instead of throwing.
                    if (o == null) {
                        return 1;
                    }
                    // Compares with relational operators rather than subtracting, so shortNo
                    // values near Integer.MIN_VALUE or MAX_VALUE cannot overflow. Example: this at
                    // 4 and o at 1 returns 1; this at 1 and o at 4 falls through to -1.
                    if (this.shortNo > o.getShortNo()) {
                        return 1;
                    }
                    if (this.shortNo == o.getShortNo()) {
                        return 0;
                    }
                    return -1;
                }

                /**
                 * One item inside a chapter. It extends AliCloudPlayItem, whose constructor
                 * receives a type, and it orders itself by shortNo. It holds optional links to a
                 * video, a test, an exam, a file and a BokeCCBean, each null until set.
                 */
                public static class NodesBean extends AliCloudPlayItem implements Comparable<NodesBean>, Serializable {
                    /**
                     * id :
                     * name :
                     * video : {"id":"","name":"","description":"","seconds":0,"baiduMediaId":"","aliYunID":""}
                     * shortNo : 0
                     * testing : {"id":"","name":""}
                     * exam : {"id":"","name":""}
                     * file : {"originalFileName":"","fileSize":0,"attachmentPath":""}
                     */
                    private String id = "";
                    private String name = "";
                    private VideoBean video;
                    /**
                     * Sort key for compareTo; index below is a separate field that compareTo does
                     * not read.
                     */
                    private int shortNo;
                    private TestingBean testing;
                    private ExamBean exam;
                    private FileBean file;
                    /**
                     * Plain int with no initializer, so it reads 0 until set; nothing in this
                     * class interprets its value.
                     */
                    private int supplierId;
                    private BokeCCBean bokeCC;
                    /**
                     * Defaults to ""; neither constructor assigns it, so only setChapterName
                     * changes it. toString does not print it.
                     */
                    private String chapterName = "";
                    /**
                     * Set by the full constructor or setIndex and 0 otherwise. It is not part of
                     * the ordering or of toString.
                     */
                    private int index;

                    /**
                     * The no-argument constructor passes type ITEM to the superclass; deserializers
                     * that create objects through this constructor therefore always get ITEM.
                     */
                    public NodesBean() {
                        super(ITEM);
                    }

                    /**
                     * Assigns every field except chapterName, which keeps its "" default. Object
                     * arguments are stored as given, so any of them may be null, and type goes
                     * straight to the superclass constructor.
                     */
                    public NodesBean(int type, String id, String name, VideoBean video, int shortNo, TestingBean testing,
                            ExamBean exam, FileBean file, int supplierId, BokeCCBean bokeCC, int index) {
                        super(type);
                        this.id = id;
                        this.name = name;
                        this.video = video;
                        this.shortNo = shortNo;
                        this.testing = testing;
                        this.exam = exam;
                        this.file = file;
                        this.supplierId = supplierId;
                        this.bokeCC = bokeCC;
                        this.index = index;
                    }

                    public String getChapterName() {
                        return chapterName;
                    }

                    /**
                     * Returns this, so it can be chained with setIndex; the other node setters
                     * return void.
                     */
                    public NodesBean setChapterName(String chapterName) {
                        this.chapterName = chapterName;
                        return this;
                    }

                    public int getIndex() {
                        return index;
                    }

                    public NodesBean setIndex(int index) {
                        this.index = index;
                        return this;
                    }

                    public BokeCCBean getBokeCC() {
                        return bokeCC;
                    }

                    public void setBokeCC(BokeCCBean bokeCC) {
                        this.bokeCC = bokeCC;
                    }

                    public int getSupplierId() {
                        return supplierId;
                    }

                    public void setSupplierId(int supplierId) {
                        this.supplierId = supplierId;
                    }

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

                    public VideoBean getVideo() {
                        return video;
                    }

                    public void setVideo(VideoBean video) {
                        this.video = video;
                    }

                    public int getShortNo() {
                        return shortNo;
                    }

                    public void setShortNo(int shortNo) {
                        this.shortNo = shortNo;
                    }

                    public TestingBean getTesting() {
                        return testing;
                    }

                    public void setTesting(TestingBean testing) {
                        this.testing = testing;
                    }

                    public ExamBean getExam() {
                        return exam;
                    }

                    public void setExam(ExamBean exam) {
                        this.exam = exam;
                    }

                    public FileBean getFile() {
                        return file;
                    }

                    public void setFile(FileBean file) {
                        this.file = file;
                    }

                    @Override
                    public String toString() {
                        // Omits chapterName and index, so two nodes that differ only in those
                        // fields print identically.
                        return "NodesBean{" +
                                "id='" + id + '\'' +
                                ", name='" + name + '\'' +
                                ", video=" + video +
                                ", shortNo=" + shortNo +
                                ", testing=" + testing +
                                ", exam=" + exam +
                                ", file=" + file +
                                ", supplierId=" + supplierId +
                                ", bokeCC=" + bokeCC +
                                '}';
                    }

                    /**
                     * Same ordering rule as ChaptersBean: a null argument returns 1, otherwise
                     * ascending by shortNo with no subtraction. Nodes with equal shortNo return 0
                     * whatever their ids, so a stable sort keeps their earlier order.
                     */
                    @Override
                    public int compareTo(NodesBean o) {
                        if (o == null) {
                            return 1;
                        }
                        if (this.shortNo > o.getShortNo()) {
                            return 1;
                        }
                        if (this.shortNo == o.getShortNo()) {
                            return 0;
                        }
                        return -1;
                    }

                    /**
                     * File attachment data. None of its fields has an initializer, so both string
                     * getters return null until set.
                     */
                    public static class FileBean implements Serializable {
                        /**
                         * originalFileName :
                         * fileSize : 0
                         * attachmentPath :
                         */

                        private String originalFileName;
                        /**
                         * Held as an int, so values are limited to the int range; it defaults to
                         * 0.
                         */
                        private int fileSize;
                        private String attachmentPath;

                        public String getOriginalFileName() {
                            return originalFileName;
                        }

                        public void setOriginalFileName(String originalFileName) {
                            this.originalFileName = originalFileName;
                        }

                        public int getFileSize() {
                            return fileSize;
                        }

                        public void setFileSize(int fileSize) {
                            this.fileSize = fileSize;
                        }

                        public String getAttachmentPath() {
                            return attachmentPath;
                        }

                        public void setAttachmentPath(String attachmentPath) {
                            this.attachmentPath = attachmentPath;
                        }

                        @Override
                        public String toString() {
                            return "FileBean{" +
                                    "originalFileName='" + originalFileName + '\'' +
                                    ", fileSize=" + fileSize +
                                    ", attachmentPath='" + attachmentPath + '\'' +
                                    '}';
                        }
                    }

                    /**
                     * Holds an id and a name, both starting as "" so the getters do not return
                     * null unless null is set.
                     */
                    public static class ExamBean implements Serializable {
                        /**
                         * id :
                         * name :
                         */

                        private String id = "";
                        private String name = "";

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

                        @Override
                        public String toString() {
                            return "ExamBean{" +
                                    "id='" + id + '\'' +
                                    ", name='" + name + '\'' +
                                    '}';
                        }
                    }

                    /**
                     * Carries id and name plus classId, sourceId and sourceType, all starting as
                     * "".
                     */
                    public static class TestingBean implements Serializable {
                        /**
                         * id :
                         * name :
                         */

                        private String id = "";
                        private String name = "";
                        /**
                         * The three extra fields beyond id and name are set only through their own
                         * setters and are printed by toString.
                         */
                        private String classId = "";
                        private String sourceId = "";
                        private String sourceType = "";

                        public String getClassId() {
                            return classId;
                        }

                        public void setClassId(String classId) {
                            this.classId = classId;
                        }

                        public String getSourceId() {
                            return sourceId;
                        }

                        public void setSourceId(String sourceId) {
                            this.sourceId = sourceId;
                        }

                        public String getSourceType() {
                            return sourceType;
                        }

                        public void setSourceType(String sourceType) {
                            this.sourceType = sourceType;
                        }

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

                        @Override
                        public String toString() {
                            return "TestingBean{" +
                                    "id='" + id + '\'' +
                                    ", name='" + name + '\'' +
                                    ", classId='" + classId + '\'' +
                                    ", sourceId='" + sourceId + '\'' +
                                    ", sourceType='" + sourceType + '\'' +
                                    '}';
                        }
                    }

                    /**
                     * Video data for a node. Most strings start as "", seconds and time start at
                     * 0, and techerName is spelled as it stands in both the field and its
                     * accessors.
                     */
                    public static class VideoBean implements Serializable {
                        /**
                         * id :
                         * name :
                         * description :
                         * seconds : 0
                         * baiduMediaId :
                         * aliYunID :
                         */
                        private String id = "";
                        private String name = "";
                        private String description = "";
                        /**
                         * An int set only through setSeconds; this class does not relate it to
                         * time.
                         */
                        private int seconds;
                        private String baiduMediaId = "";
                        private String aliYunID = "";
                        private String purchRecordId = "";
                        private String courseHistoryId = "";
                        private String chapterId = "";
                        private String chapterName = "";
                        private String coursesName = "";
                        private String studyPlanArrangeId = "";
                        private String courseId = "";
                        /**
                         * A long that defaults to 0, set and read only through setTime and
                         * getTime.
                         */
                        private long time;
                        private String techerName = "";

                        public String getCoursesName() {
                            return coursesName;
                        }

                        /**
                         * Returns this. The setters for coursesName, chapterName, courseId,
                         * purchRecordId, courseHistoryId, chapterId and studyPlanArrangeId all
                         * chain; the others return void and end a chain.
                         */
                        public VideoBean setCoursesName(String coursesName) {
                            this.coursesName = coursesName;
                            return this;
                        }

                        public String getChapterName() {
                            return chapterName;
                        }

                        public VideoBean setChapterName(String chapterName) {
                            this.chapterName = chapterName;
                            return this;
                        }

                        public String getTecherName() {
                            return techerName;
                        }

                        public void setTecherName(String techerName) {
                            this.techerName = techerName;
                        }

                        public long getTime() {
                            return time;
                        }

                        public void setTime(long time) {
                            this.time = time;
                        }

                        public String getCourseId() {
                            return courseId;
                        }

                        public VideoBean setCourseId(String courseId) {
                            this.courseId = courseId;
                            return this;
                        }

                        public String getPurchRecordId() {
                            return purchRecordId;
                        }

                        public VideoBean setPurchRecordId(String purchRecordId) {
                            this.purchRecordId = purchRecordId;
                            return this;
                        }

                        public String getCourseHistoryId() {
                            return courseHistoryId;
                        }

                        public VideoBean setCourseHistoryId(String courseHistoryId) {
                            this.courseHistoryId = courseHistoryId;
                            return this;
                        }

                        public String getChapterId() {
                            return chapterId;
                        }

                        public VideoBean setChapterId(String chapterId) {
                            this.chapterId = chapterId;
                            return this;
                        }

                        public String getStudyPlanArrangeId() {
                            return studyPlanArrangeId;
                        }

                        public VideoBean setStudyPlanArrangeId(String studyPlanArrangeId) {
                            this.studyPlanArrangeId = studyPlanArrangeId;
                            return this;
                        }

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

                        public String getDescription() {
                            return description;
                        }

                        public void setDescription(String description) {
                            this.description = description;
                        }

                        public int getSeconds() {
                            return seconds;
                        }

                        public void setSeconds(int seconds) {
                            this.seconds = seconds;
                        }

                        public String getBaiduMediaId() {
                            return baiduMediaId;
                        }

                        public void setBaiduMediaId(String baiduMediaId) {
                            this.baiduMediaId = baiduMediaId;
                        }

                        public String getAliYunID() {
                            return aliYunID;
                        }

                        public void setAliYunID(String aliYunID) {
                            this.aliYunID = aliYunID;
                        }

                        @Override
                        public String toString() {
                            // Prints every field, including time, which is wrapped in quotes even
                            // though it is a long.
                            return "VideoBean{" +
                                    "id='" + id + '\'' +
                                    ", name='" + name + '\'' +
                                    ", description='" + description + '\'' +
                                    ", seconds=" + seconds +
                                    ", baiduMediaId='" + baiduMediaId + '\'' +
                                    ", aliYunID='" + aliYunID + '\'' +
                                    ", purchRecordId='" + purchRecordId + '\'' +
                                    ", courseHistoryId='" + courseHistoryId + '\'' +
                                    ", chapterId='" + chapterId + '\'' +
                                    ", chapterName='" + chapterName + '\'' +
                                    ", coursesName='" + coursesName + '\'' +
                                    ", studyPlanArrangeId='" + studyPlanArrangeId + '\'' +
                                    ", courseId='" + courseId + '\'' +
                                    ", time='" + time + '\'' +
                                    ", techerName='" + techerName + '\'' +
                                    '}';
                        }
                    }

                    /**
                     * Extra record data for a node, made of seven cc-prefixed fields and five
                     * fields shared in name with VideoBean.
                     */
                    public static class BokeCCBean implements Serializable {

                        /**
                         * The seven cc-prefixed fields have no initializer, so the strings read
                         * null and ccRecordSeconds reads 0 until set.
                         */
                        private String ccRoomId;
                        private String ccUserId;
                        private String ccRecordsId;
                        private int ccRecordSeconds;
                        private String ccRecordStartDate;
                        private String ccRecordEndDate;
                        private String forbiddenUsers;
                        /**
                         * These five strings start as "", and each setter returns this so they can
                         * be chained.
                         */
                        private String studyPlanArrangeId = "";
                        private String courseHistoryId = "";
                        private String chapterId = "";
                        private String chapterName = "";
                        private String courseId = "";

                        public String getCourseId() {
                            return courseId;
                        }

                        /**
                         * Stores the argument without checking and returns this, so null replaces
                         * the "" default.
                         */
                        public BokeCCBean setCourseId(String courseId) {
                            this.courseId = courseId;
                            return this;
                        }

                        public String getChapterName() {
                            return chapterName;
                        }

                        public BokeCCBean setChapterName(String chapterName) {
                            this.chapterName = chapterName;
                            return this;
                        }

                        public String getChapterId() {
                            return chapterId;
                        }

                        public BokeCCBean setChapterId(String chapterId) {
                            this.chapterId = chapterId;
                            return this;
                        }

                        public String getStudyPlanArrangeId() {
                            return studyPlanArrangeId;
                        }

                        public BokeCCBean setStudyPlanArrangeId(String studyPlanArrangeId) {
                            this.studyPlanArrangeId = studyPlanArrangeId;
                            return this;
                        }

                        public String getCourseHistoryId() {
                            return courseHistoryId;
                        }

                        public BokeCCBean setCourseHistoryId(String courseHistoryId) {
                            this.courseHistoryId = courseHistoryId;
                            return this;
                        }

                        public String getCcRoomId() {
                            return ccRoomId;
                        }

                        public void setCcRoomId(String ccRoomId) {
                            this.ccRoomId = ccRoomId;
                        }

                        public String getCcUserId() {
                            return ccUserId;
                        }

                        public void setCcUserId(String ccUserId) {
                            this.ccUserId = ccUserId;
                        }

                        public String getCcRecordsId() {
                            return ccRecordsId;
                        }

                        public void setCcRecordsId(String ccRecordsId) {
                            this.ccRecordsId = ccRecordsId;
                        }

                        public int getCcRecordSeconds() {
                            return ccRecordSeconds;
                        }

                        public void setCcRecordSeconds(int ccRecordSeconds) {
                            this.ccRecordSeconds = ccRecordSeconds;
                        }

                        public String getCcRecordStartDate() {
                            return ccRecordStartDate;
                        }

                        public void setCcRecordStartDate(String ccRecordStartDate) {
                            this.ccRecordStartDate = ccRecordStartDate;
                        }

                        public String getCcRecordEndDate() {
                            return ccRecordEndDate;
                        }

                        public void setCcRecordEndDate(String ccRecordEndDate) {
                            this.ccRecordEndDate = ccRecordEndDate;
                        }

                        public String getForbiddenUsers() {
                            return forbiddenUsers;
                        }

                        public void setForbiddenUsers(String forbiddenUsers) {
                            this.forbiddenUsers = forbiddenUsers;
                        }

                        @Override
                        public String toString() {
                            // Prints the seven cc fields and studyPlanArrangeId only;
                            // courseHistoryId, chapterId, chapterName and courseId do not appear
                            // in the output.
                            return "BokeCCBean{" +
                                    "ccRoomId='" + ccRoomId + '\'' +
                                    ", ccUserId='" + ccUserId + '\'' +
                                    ", ccRecordsId='" + ccRecordsId + '\'' +
                                    ", ccRecordSeconds=" + ccRecordSeconds +
                                    ", ccRecordStartDate='" + ccRecordStartDate + '\'' +
                                    ", ccRecordEndDate='" + ccRecordEndDate + '\'' +
                                    ", forbiddenUsers='" + forbiddenUsers + '\'' +
                                    ", studyPlanArrangeId='" + studyPlanArrangeId + '\'' +
                                    '}';
                        }
                    }
                }
            }
        }
    }
}
