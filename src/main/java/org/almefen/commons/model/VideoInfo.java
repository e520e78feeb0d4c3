/*
 * Serializable value holding an int type, a title and a video URL, with chained setters that
 * return the same object. The title and URL start empty, and the type starts at 0.
 */
package org.almefen.commons.model;

import java.io.Serializable;

public class VideoInfo implements Serializable {

    private int type;
    private String  title="";
    private String video_url = "";

    public int getType() {
        return type;
    }

    public VideoInfo setType(int type) {
        this.type = type;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public VideoInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getVideo_url() {
        return video_url;
    }

    public VideoInfo setVideo_url(String video_url) {
        this.video_url = video_url;
        return this;
    }

    @Override
    public String toString() {
        // For type 1, title A and URL u, this produces the text VideoInfo{type=1, title='A',
        // video_url='u'}.
        return "VideoInfo{" +
                "type=" + type +
                ", title='" + title + '\'' +
                ", video_url='" + video_url + '\'' +
                '}';
    }
}
