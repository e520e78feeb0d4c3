/*
 * Holds the state that a replay screen shares with ReplayChapterAdapter: a mode flag, the course
 * with its chapters, the current video and a flat list of replay videos. Each setter returns this
 * so the object can be built in one chained expression, and the adapter reads it on every count
 * and bind.
 */
package org.almefen.online.ui.replay;

import java.util.ArrayList;
import java.util.List;

import org.almefen.net.response.LiveInfoResponseBody;
import org.almefen.net.response.VideoResponseBody;

public class ReplayInformation {
    //1是录播，2是录播聚合，3是录播直播
    private int flag = 0;
    private VideoResponseBody.ResultBean.CoursesBean cource;

    /**
     * Starts as an empty string rather than null.
     */
    private String courceName = "";
    /**
     * Compared by id with the replay list entries to mark which row is playing, and also used for
     * the header title under flag 3.
     */
    private VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean.VideoBean video;
    //录播直播
    private List<VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean.VideoBean> replayVideos;
    private LiveInfoResponseBody.Live live;

    /**
     * Creates an empty list when none is held, including after setReplayVideos(null), so readers
     * never receive null.
     */
    public List<VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean.VideoBean> getReplayVideos(){
        if(this.replayVideos == null){
            this.replayVideos = new ArrayList<>();
        }
        return this.replayVideos;
    }

    /**
     * Stores the given list itself, so the adapter sees later changes to it once notified.
     */
    public ReplayInformation setReplayVideos(List<VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean.VideoBean> replayVideos){
        this.replayVideos = replayVideos;
        return this;
    }

    public LiveInfoResponseBody.Live getLive(){
        return this.live;
    }

    public ReplayInformation setLive(LiveInfoResponseBody.Live live){
        this.live = live;
        return this;
    }

    public VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean.VideoBean getVideo(){
        return this.video;
    }

    public ReplayInformation setVideo(VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean.VideoBean video){
        this.video = video;
        return this;
    }

    public VideoResponseBody.ResultBean.CoursesBean getCource(){
        return this.cource;
    }
    public ReplayInformation setCource(VideoResponseBody.ResultBean.CoursesBean cource){
        this.cource = cource;
        return this;
    }

    public String getCourceName(){
        return this.courceName;
    }

    public ReplayInformation setCourceName(String name){
        this.courceName = name;
        return this;
    }

    public int getFlag(){
        return this.flag;
    }

    public ReplayInformation setFlag(int flag){
        this.flag = flag;
        return this;
    }



}
