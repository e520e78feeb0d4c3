/*
 * Holds the after-sales form state that the list rows write and the submit step reads.
 */
package org.almefen.online.ui.customservice;

public class CustomServiceData {
    /**
     * Strings start empty rather than null, so the empty-phone check and request fields have a
     * value before any typing; selectedIndex starts at 0.
     */
    private int selectedIndex;
    private String desc = "";
    private String phone = "";

    public String getPhone() {
        return phone;
    }

    public CustomServiceData setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public CustomServiceData setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public CustomServiceData setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        return this;
    }
}
