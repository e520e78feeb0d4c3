/*
 * Serializable list entry that marks itself as an item or a section header through a final type,
 * plus two mutable position fields that start at 0.
 */
package org.almefen.net.response;

import java.io.Serializable;

public class AliCloudPlayItem implements Serializable {

    public static final int ITEM = 0;
    public static final int SECTION = 1;

    //标记一个view是item还是sectionHeader
    public final int type;

    //当前大章节的position
    public int sectionPosition;

    //当前所有课程的position
    public int listPosition;

    /**
     * Any int is accepted for type; nothing checks that it is ITEM or SECTION.
     */
    public AliCloudPlayItem(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "AliCloudPlayItem{" +
                "type=" + type +
                ", sectionPosition=" + sectionPosition +
                ", listPosition=" + listPosition +
                '}';
    }
}
