/*
 * Turns replay-history arrangements into a flat, sorted list of courses. getNewData walks each
 * arrangement's courses: it prefixes each course name with the arrangement name, copies the
 * arrangement id and sort number onto the course, drops empty chapters, drops courses left without
 * chapters, and hands the list to sortCources. sortCources sorts the chapters of each course and
 * the nodes of each chapter, numbers the nodes, and stamps each node's video or BokeCC entry with
 * chapter, arrangement and course ids. It then sorts the courses by arrangement sort number. All
 * of these steps change the beans held in result in place.
 */
package org.almefen.net.response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.almefen.net.BaseResponse;

public class ReplayHistoryVideoResponseBody extends BaseResponse {

    private List<VideoResponseBody.ResultBean> result;

    /**
     * Never returns null: it creates and stores an empty list on first use.
     */
    public List<VideoResponseBody.ResultBean> getResult() {
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    public ReplayHistoryVideoResponseBody setResult(List<VideoResponseBody.ResultBean> result) {
        this.result = result;
        return this;
    }

    /**
     * Returns null, not an empty list, when result is null or empty, so callers must check. A
     * non-empty result whose courses are all filtered out yields an empty list instead.
     */
    public List<VideoResponseBody.ResultBean.CoursesBean> getNewData() {
        if (result == null || result.size() == 0) {
            return null;
        }
        List<VideoResponseBody.ResultBean.CoursesBean> items = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            // Skips null entries and entries without courses; later arrangements are still
            // processed.
            if (result.get(i) == null || result.get(i).getCourses() == null) {
                continue;
            }
            for (int j = 0; j < result.get(i).getCourses().size(); j++) {
                VideoResponseBody.ResultBean.CoursesBean courseBean = result.get(i).getCourses().get(j);
                // Reads the current name and writes it back with a prefix, changing the bean held
                // in result. For an arrangement named A and a course named B, the name becomes "A
                // - B"; a second call of getNewData on the same body would add the prefix again.
                courseBean.setName(result.get(i).getArrangeName() + " - " + result.get(i).getCourses().get(j).getName());
                courseBean.setArrangeId(result.get(i).getArrangeId());
                courseBean.setArrangesortNo(result.get(i).getArrangesortNo());
                if (courseBean.getChapters() != null) {
                    // Walks backward so that removing index k does not shift entries still to be
                    // checked. With chapters [has nodes, null nodes, empty nodes], it removes
                    // index 2, then index 1, leaving only the first.
                    for (int k = courseBean.getChapters().size() - 1; k >= 0; k--) {
                        if (courseBean.getChapters().get(k) == null || courseBean.getChapters().get(k).getNodes() == null || courseBean.getChapters().get(k).getNodes().size() == 0) {
                            courseBean.getChapters().remove(k);
                        }
                    }
                }
                // A course is kept only if at least one chapter survives. A course whose chapters
                // are null, or were all removed, is left out.
                if (courseBean.getChapters() != null && courseBean.getChapters().size() != 0) {
                    items.add(courseBean);
                }
            }
        }
        sortCources(items);
        return items;
    }

    /**
     * Each course's chapters list must be non-null, since it is passed straight to
     * Collections.sort; getNewData only passes courses with non-empty chapters. The list is sorted
     * in place and also returned.
     */
    public static List<VideoResponseBody.ResultBean.CoursesBean> sortCources(List<VideoResponseBody.ResultBean.CoursesBean> list) {
        for (int i = 0; i < list.size(); i++) {
            sortChapters(list.get(i).getChapters(), list.get(i).getArrangeId(), list.get(i).getId());
        }
        // Sorts ascending by arrangesortNo. Collections.sort is stable, so courses with the same
        // arrangement number keep their input order, which follows arrangements and then courses
        // as they appear in result.
        Collections.sort(list, (arg0, arg1) -> {
            if (arg0 == null) {
                return -1;
            }
            if (arg1 == null) {
                return 1;
            }
            if (arg0.getArrangesortNo() > arg1.getArrangesortNo()) {
                return 1;
            } else if (arg0.getArrangesortNo() == arg1.getArrangesortNo()) {
                return 0;
            } else {
                return -1;
            }
        });
        return list;
    }

    private static List<VideoResponseBody.ResultBean.CoursesBean.ChaptersBean> sortChapters(List<VideoResponseBody.ResultBean.CoursesBean.ChaptersBean> list, String arrangeId, String courseId) {
        // Sorts ascending by getShortNo, with null chapters placed first.
        Collections.sort(list, (arg0, arg1) -> {
            if (arg0 == null) {
                return -1;
            }
            if (arg1 == null) {
                return 1;
            }
            if (arg0.getShortNo() > arg1.getShortNo()) {
                return 1;
            } else if (arg0.getShortNo() == arg1.getShortNo()) {
                return 0;
            } else {
                return -1;
            }
        });

        // Each chapter passes its own id and name down, together with the course's arrangement id
        // and course id.
        for (int i = 0; i < list.size(); i++) {
            sortNodes(list.get(i).getNodes(), arrangeId, courseId, list.get(i).getId(), list.get(i).getName());
        }
        return list;
    }

    private static List<VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean> sortNodes(List<VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean> nodes, String arrangeId, String courseId, String chapterId, String chapterName) {
        Collections.sort(nodes, (arg0, arg1) -> {
            if (arg0 == null) {
                return -1;
            }
            if (arg1 == null) {
                return 1;
            }
            if (arg0.getShortNo() > arg1.getShortNo()) {
                return 1;
            } else if (arg0.getShortNo() == arg1.getShortNo()) {
                return 0;
            } else {
                return -1;
            }
        });

        for (int i = 0; i < nodes.size(); i++) {
            // The index is 1-based and follows the sorted position, so the node with the lowest
            // getShortNo gets 1.
            nodes.get(i).setIndex(i + 1);
            if (nodes.get(i).getVideo() != null) {
                // The video takes precedence: when a node has both a video and a BokeCC entry,
                // only the video is stamped. courseId is written both as the course history id and
                // as the course id.
                nodes.get(i).getVideo().setChapterId(chapterId).setStudyPlanArrangeId(arrangeId).setChapterName(chapterName).setCourseHistoryId(courseId).setCourseId(courseId);
            } else if (nodes.get(i).getBokeCC() != null) {
                nodes.get(i).getBokeCC().setChapterId(chapterId).setStudyPlanArrangeId(arrangeId).setChapterName(chapterName).setCourseHistoryId(courseId).setCourseId(courseId);
            }
        }
        return nodes;
    }

    @Override
    public String toString() {
        return "ReplayHistoryVideoResponseBody{" +
                "result=" + result +
                '}';
    }
}
