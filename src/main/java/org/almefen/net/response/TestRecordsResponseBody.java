/*
 * Holds a list of test-record items whose type T is bounded by the nested Item, so a subclass of
 * Item can be used. getResult replaces a null list with an empty ArrayList and keeps it, so
 * callers can iterate or add without a null check. setResult can put null back, and the next
 * getResult call replaces it again. Each Item is a bag of four strings and two ints with chaining
 * setters.
 */
package org.almefen.net.response;

import java.util.ArrayList;
import java.util.List;

import org.almefen.net.BaseResponse;

public class TestRecordsResponseBody<T extends TestRecordsResponseBody.Item> extends BaseResponse {

    private List<T> result;

    public List<T> getResult() {
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    public TestRecordsResponseBody setResult(List<T> result) {
        this.result = result;
        return this;
    }

    /**
     * Reads the field directly rather than through getResult, so it prints "result=null" when no
     * list has been set and never creates the empty list.
     */
    @Override
    public String toString() {
        return "TestRecordsResponseBody{" +
                "result=" + result +
                '}';
    }

    /**
     * Item is static, so it can be built without a body instance. Its strings stay null and its
     * ints stay 0 until set, unlike the empty-string defaults used in several sibling classes.
     */
    public static class Item {
        private String sheetId;
        private String sheetName;
        private String examinationId;
        private String endTime;
        private int state;
        private int answerMode;

        public String getSheetId() {
            return sheetId;
        }

        public Item setSheetId(String sheetId) {
            this.sheetId = sheetId;
            return this;
        }

        public String getSheetName() {
            return sheetName;
        }

        public Item setSheetName(String sheetName) {
            this.sheetName = sheetName;
            return this;
        }

        public String getExaminationId() {
            return examinationId;
        }

        public Item setExaminationId(String examinationId) {
            this.examinationId = examinationId;
            return this;
        }

        public String getEndTime() {
            return endTime;
        }

        public Item setEndTime(String endTime) {
            this.endTime = endTime;
            return this;
        }

        public int getState() {
            return state;
        }

        public Item setState(int state) {
            this.state = state;
            return this;
        }

        public int getAnswerMode() {
            return answerMode;
        }

        public Item setAnswerMode(int answerMode) {
            this.answerMode = answerMode;
            return this;
        }

        @Override
        public String toString() {
            return "Item{" +
                    "sheetId='" + sheetId + '\'' +
                    ", sheetName='" + sheetName + '\'' +
                    ", examinationId='" + examinationId + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", state=" + state +
                    ", answerMode=" + answerMode +
                    '}';
        }
    }
}
