/*
 * Wraps the most recent homework entry in a LastHomeWord object that holds an id, a name, an
 * answer mode and two further string ids. The outer getter returns the field as stored, so it is
 * null until setLastHomeWord is called. Both classes use setters that return this for chaining.
 */
package org.almefen.net.response;

import org.almefen.net.BaseResponse;

public class LastHomeWorkResponseBody extends BaseResponse {

    private LastHomeWord lastHomeWord;

    public LastHomeWord getLastHomeWord() {
        return lastHomeWord;
    }

    public LastHomeWorkResponseBody setLastHomeWord(LastHomeWord lastHomeWord) {
        this.lastHomeWord = lastHomeWord;
        return this;
    }

    @Override
    public String toString() {
        return "LastHomeWorkResponseBody{" +
                "lastHomeWord=" + lastHomeWord +
                '}';
    }

    /**
     * Declared as a non-static inner class, so each instance is bound to an enclosing
     * LastHomeWorkResponseBody, and creating one takes that enclosing instance, as in response.new
     * LastHomeWord().
     */
    public class LastHomeWord {
        /**
         * The string fields start as empty strings, so getters return empty rather than null until
         * a setter passes null.
         */
        private String id ="";
        private String name = "";
        /**
         * An int that is 0 until set; the code gives no meaning to particular values.
         */
        private int answerMode;
        private String examinationId="";
        private String subjectIdLocation="";

        public int getAnswerMode() {
            return answerMode;
        }

        public LastHomeWord setAnswerMode(int answerMode) {
            this.answerMode = answerMode;
            return this;
        }

        public String getId() {
            return id;
        }

        public LastHomeWord setId(String id) {
            this.id = id;
            return this;
        }

        public String getName() {
            return name;
        }

        public LastHomeWord setName(String name) {
            this.name = name;
            return this;
        }

        public String getExaminationId() {
            return examinationId;
        }

        public LastHomeWord setExaminationId(String examinationId) {
            this.examinationId = examinationId;
            return this;
        }

        public String getSubjectIdLocation() {
            return subjectIdLocation;
        }

        public LastHomeWord setSubjectIdLocation(String subjectIdLocation) {
            this.subjectIdLocation = subjectIdLocation;
            return this;
        }

        @Override
        public String toString() {
            return "LastHomeWord{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", answerMode=" + answerMode +
                    ", examinationId='" + examinationId + '\'' +
                    ", subjectIdLocation='" + subjectIdLocation + '\'' +
                    '}';
        }
    }
}
