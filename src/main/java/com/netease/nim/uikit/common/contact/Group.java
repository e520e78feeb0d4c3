/*
 * Holds one named group of students for the grouped contact list, along with an expanded flag and
 * an int type. The setters return this, so calls can be chained when a group is built.
 */
package com.netease.nim.uikit.common.contact;

import java.util.ArrayList;
import java.util.List;

import org.almefen.net.response.BookStudentResponseBody;

public class Group {

    private String id;
    private String groupName = "1班";
    /**
     * May be set to null through setResultBeans, but getResultBeans puts an empty list in its
     * place.
     */
    private List<BookStudentResponseBody.ResultBean.StudentBean> resultBeans;
    private int type = 1;
    /**
     * Groups start collapsed, so StudentAdapter hides their students until the header is tapped.
     */
    private boolean isOpen = false;

    public String getId() {
        return id;
    }

    public Group setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * Never returns null: a missing list is replaced by an empty one, which is kept and reused on
     * later calls.
     */
    public List<BookStudentResponseBody.ResultBean.StudentBean> getResultBeans() {
        if (resultBeans == null) {
            resultBeans = new ArrayList<>();
        }
        return resultBeans;
    }

    public Group setResultBeans(List<BookStudentResponseBody.ResultBean.StudentBean> resultBeans) {
        this.resultBeans = resultBeans;
        return this;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public Group setOpen(boolean open) {
        isOpen = open;
        return this;
    }

    public String getGroupName() {
        return groupName;
    }

    public Group setGroupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    public int getType() {
        return type;
    }

    public Group setType(int type) {
        this.type = type;
        return this;
    }
}
