/*
 * Carries an after-sales feedback request: user id, order id, question type, description and
 * phone. The private constructor leaves Builder.create as the only way to make one, and create
 * copies whatever the builder holds at that moment. The parent RequestBody.Builder also carries
 * the client id, stamp and sign that the activity reads into headers. putParamsToOrderedMap adds
 * this request's five fields to the parent's ordered map.
 */
package org.almefen.online.ui.customservice;

import org.almefen.net.RequestBody;

public class FeedbackRequestBody extends RequestBody {

    private String uid;
    private String orderId;
    private String questionType;
    private String description;
    private String mobile;

    /**
     * Private so instances come only from Builder.create.
     */
    private FeedbackRequestBody(String uid, String orderId, String questionType, String description, String mobile) {
        this.uid = uid;
        this.orderId = orderId;
        this.questionType = questionType;
        this.description = description;
        this.mobile = mobile;
    }

    public String getUid() {
        return uid;
    }

    public FeedbackRequestBody setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getOrderId() {
        return orderId;
    }

    public FeedbackRequestBody setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getQuestionType() {
        return questionType;
    }

    public FeedbackRequestBody setQuestionType(String questionType) {
        this.questionType = questionType;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public FeedbackRequestBody setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public FeedbackRequestBody setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    /**
     * Setters return this, matching the chained calls made by the submit code.
     */
    public static class Builder extends RequestBody.Builder<FeedbackRequestBody> {

        private String uid;
        private String orderId;
        private String questionType;
        private String description;
        private String mobile;

        public String getUid() {
            return uid;
        }

        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public String getOrderId() {
            return orderId;
        }

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public String getQuestionType() {
            return questionType;
        }

        public Builder setQuestionType(String questionType) {
            this.questionType = questionType;
            return this;
        }

        public String getDescription() {
            return description;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public String getMobile() {
            return mobile;
        }

        public Builder setMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        @Override
        public FeedbackRequestBody create() {
            // Copies the builder's current values; later builder changes do not reach the returned
            // body.
            return new FeedbackRequestBody(getUid(), getOrderId(), getQuestionType(), getDescription(), getMobile());
        }

        @Override
        public void putParamsToOrderedMap() {
            // The parent's entries go in first, then these five in this order: mobile,
            // description, questionType, orderId, uid.
            super.putParamsToOrderedMap();
            getAnOrderedMap().put("mobile", getMobile());
            getAnOrderedMap().put("description", getDescription());
            // Concatenating with an empty string turns an unset question type into the text null;
            // the other four values are put as they are, null included.
            getAnOrderedMap().put("questionType", getQuestionType() + "");
            getAnOrderedMap().put("orderId", getOrderId());
            getAnOrderedMap().put("uid", getUid());
        }
    }
}
