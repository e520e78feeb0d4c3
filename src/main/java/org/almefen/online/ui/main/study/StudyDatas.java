/*
 * Holds the study page's data: live lists grouped under string keys, a list of week strings,
 * replay courses and a ready flag. Getters create empty containers on first access so callers
 * never get null, and setters return the instance for chaining.
 */
package org.almefen.online.ui.main.study;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.almefen.net.response.LiveResponseBody;
import org.almefen.net.response.VideoResponseBody;

public class StudyDatas {

    /**
     * When created here, the map is a LinkedHashMap so keys keep their insertion order; a map
     * passed to setTabs keeps its own ordering.
     */
    private Map<String, List<LiveResponseBody.Live>> tabs;
    private List<String> weeks;
    private List<VideoResponseBody.ResultBean.CoursesBean> replays;

    private boolean isDataPrepared;

    public Map<String, List<LiveResponseBody.Live>> getTabs() {
        if (tabs == null) {
            tabs = new LinkedHashMap<>();
        }

        return tabs;
    }

    public StudyDatas setTabs(Map<String, List<LiveResponseBody.Live>> tabs) {
        this.tabs = tabs;
        return this;
    }

    /**
     * There is no setter for weeks, so callers fill the list returned here.
     */
    public List<String> getWeeks() {
        if (weeks == null) {
            weeks = new ArrayList<>();;
        }

        return weeks;
    }

    public List<VideoResponseBody.ResultBean.CoursesBean> getReplays() {

        if(replays == null){
            replays = new ArrayList<>();
        }
        return replays;
    }

    /**
     * Passing null resets replays, and the next getReplays then returns a fresh empty list.
     */
    public StudyDatas setReplays(List<VideoResponseBody.ResultBean.CoursesBean> replays) {
        this.replays = replays;
        return this;
    }

    public boolean isDataPrepared() {
        return isDataPrepared;
    }

    public StudyDatas setDataPrepared(boolean dataPrepared) {
        isDataPrepared = dataPrepared;
        return this;
    }
}
