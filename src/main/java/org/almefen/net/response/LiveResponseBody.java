/*
 * Lists the lives of the current class in result, one Live per entry. Live is Serializable, so a
 * whole entry can be handed between screens. It is the only type here with setters: the cc times
 * start as "" and only these setters fill them, each returning the Live so calls chain.
 */
package org.almefen.net.response;

import java.io.Serializable;
import java.util.List;

import org.almefen.net.BaseResponse;

/**
 * The lives of the user's current class. The cc times are not sent by this call: they are copied
 * in from the live's own info before a BokeCC live is opened.
 */
public class LiveResponseBody extends BaseResponse {
    private List<Live> result;

    public List<Live> getResult() {
        return result;
    }

    /**
     * Java serialization walks every field. All fields here are String or int, so writing a Live
     * succeeds; a field added later must be serializable too.
     */
    public static class Live implements Serializable {
        private String id = "";
        private String name = "";
        private String teacherId = "";
        private String teacherName = "";
        private String nowDateTime = "";
        private String startTime = "";
        private String endTime = "";
        /**
         * An int, so a reply without it reads as 0.
         */
        private int supplierId;
        /**
         * Stays "" until setCcNowDateTime runs; the reply never writes it.
         */
        private String ccNowDateTime = "";
        private String ccStartTime = "";
        private String ccEndTime = "";

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getNowDateTime() {
            return nowDateTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getSupplierId() {
            return supplierId;
        }

        public String getCcNowDateTime() {
            return ccNowDateTime;
        }

        public Live setCcNowDateTime(String ccNowDateTime) {
            this.ccNowDateTime = ccNowDateTime;
            return this;
        }

        public String getCcStartTime() {
            return ccStartTime;
        }

        public Live setCcStartTime(String ccStartTime) {
            this.ccStartTime = ccStartTime;
            return this;
        }

        public Live setCcEndTime(String ccEndTime) {
            this.ccEndTime = ccEndTime;
            return this;
        }
    }
}
