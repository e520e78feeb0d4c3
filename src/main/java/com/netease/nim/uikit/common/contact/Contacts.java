/*
 * Shared state for the contact screens: the group list shown by both adapters, the open flag of
 * the collapsible header, and an optional message to forward along with a request code. Setters
 * return this so a caller can build the object in one chain. Both list getters create and keep an
 * empty list when none is set, so callers can read from them or add to them without a null check.
 */
package com.netease.nim.uikit.common.contact;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import org.almefen.net.response.BookStudentResponseBody;

public class Contacts {
    private String isMine="0"; //是否是我的
    /**
     * Starting as true means the nested group list is visible the first time the header binds.
     */
    private boolean isOpen=true; //默认开
    private List<BookStudentResponseBody.ResultBean> contactList;
    private List<Group> groups;

    /**
     * When this is null, tapping a group opens its chat; when it is set, tapping forwards this
     * message to the group instead.
     */
    private IMMessage forwardMessage;
    private int requestCode;

    public String getIsMine() {
        return isMine;
    }

    public Contacts setIsMine(String isMine) {
        this.isMine = isMine;
        return this;
    }


    public int getRequestCode() {
        return requestCode;
    }

    public Contacts setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }


    public IMMessage getForwardMessage() {
        return forwardMessage;
    }

    public Contacts setForwardMessage(IMMessage forwardMessage) {
        this.forwardMessage = forwardMessage;
        return this;
    }

    public Contacts() {
    }

    public List<BookStudentResponseBody.ResultBean> getContactList() {
        // Lazy creation means a null list passed to the setter is replaced by a fresh empty list
        // on the next read.
        if(contactList==null){
            contactList=new ArrayList<>();
        }
        return contactList;
    }

    public Contacts setContactList(List<BookStudentResponseBody.ResultBean> contactList) {
        this.contactList = contactList;
        return this;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public Contacts setOpen(boolean open) {
        isOpen = open;
        return this;
    }

    public List<Group> getGroups() {
        // Same lazy rule as the contact list: the first read stores a new empty list, and later
        // reads return that same list.
        if(groups==null){
            groups=new ArrayList<>();
        }
        return groups;
    }

    public Contacts setGroups(List<Group> groups) {
        this.groups = groups;
        return this;
    }
}
