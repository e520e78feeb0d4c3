/*
 * Chainable holder for a contact's display name and head value. Each setter returns this, the name
 * starts with a fixed default, and head starts as an empty string.
 */
package com.netease.nim.uikit.common.contact;

public class Contact {
    private String contactName="周润发";
    private String head="";

    public Contact() {
    }

    public String getContactName() {
        return contactName;
    }

    public Contact setContactName(String contactName) {
        this.contactName = contactName;
        return this;
    }

    public String getHead() {
        return head;
    }

    public Contact setHead(String head) {
        this.head = head;
        return this;
    }
}
