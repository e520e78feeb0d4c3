/*
 * Holds the Class entries returned by a lookup, plus a selectedPosition index kept beside them. It
 * extends BaseResponse, and its setters return this for chaining. The result list is created empty
 * on first read. Each Class keeps empty-string defaults for its ids and name but leaves teachers
 * null.
 */
package org.almefen.net.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.almefen.net.BaseResponse;

/** 根据分类id获取课程 */
public class ClassResponseBody extends BaseResponse {
    private List<Class> result;
    /**
     * Starts at -1, which is below any valid list index, so no entry counts as chosen until a
     * caller sets one.
     */
    private int selectedPosition = -1;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public ClassResponseBody setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        return this;
    }

    /**
     * Creates and keeps an empty ArrayList when the field is null, so callers can add entries
     * straight to the returned list.
     */
    public List<Class> getResult() {
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    public ClassResponseBody setResult(List<Class> result) {
        this.result = result;
        return this;
    }

    @Override
    public String toString() {
        // Reads the result field directly, so it prints null if getResult was never called and
        // setResult was never given a list.
        return "ClassResponseBody{" +
                "result=" + result + ", "+
                "selectedPosition=" + selectedPosition +
                '}';
    }

    /**
     * Inside this file the name Class means this nested type and shadows java.lang.Class, so code
     * here that needs the reflection type must write java.lang.Class in full.
     */
    public static class Class implements Serializable {
        private String id = "";
        private String name = "";
        private String productHistoryId = "";
        private String purchaseRecordId = "";
        private List<String> teachers;

        public String getPurchaseRecordId() {
            return purchaseRecordId;
        }

        public Class setPurchaseRecordId(String purchaseRecordId) {
            this.purchaseRecordId = purchaseRecordId;
            return this;
        }

        /**
         * May return null, because unlike getResult this getter creates no empty list.
         */
        public List<String> getTeachers() {
            return teachers;
        }

        public Class setTeachers(List<String> teachers) {
            this.teachers = teachers;
            return this;
        }

        public String getId() {
            return id;
        }

        public Class setId(String id) {
            this.id = id;
            return this;
        }

        public String getName() {
            return name;
        }

        public Class setName(String name) {
            this.name = name;
            return this;
        }

        public String getProductHistoryId() {
            return productHistoryId;
        }

        public Class setProductHistoryId(String productHistoryId) {
            this.productHistoryId = productHistoryId;
            return this;
        }

        @Override
        public String toString() {
            return "Class{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", productHistoryId='" + productHistoryId + '\'' +
                    ", purchaseRecordId='" + purchaseRecordId + '\'' +
                    ", teachers=" + teachers +
                    '}';
        }
    }
}
