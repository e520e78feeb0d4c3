/*
 * Carries a user id plus a problem type, a problem text and a contact way for a feedback request.
 * The user id is kept by AbstractWithUserIdRequestBody. The nested Builder extends that class's
 * Builder, which supplies getUserId(). It adds its three keys after the base builder's entries,
 * and create() passes the user id and the three values to the public constructor.
 */
package org.almefen.net.request;

import org.almefen.net.AbstractWithUserIdRequestBody;

public class FeedbackRequestBody extends AbstractWithUserIdRequestBody {
    /**
     * These three fields have no defaults, so each is null until the constructor or a setter
     * assigns it.
     */
    private String problemType;
    private String problem;
    private String contactWay;

    public FeedbackRequestBody(String userId, String problemType, String problem, String contactWay) {
        // Java requires the super call first; it hands the user id to the base class, which is why
        // this class has no field of its own for it.
        super(userId);
        this.problemType = problemType;
        this.problem = problem;
        this.contactWay = contactWay;
    }

    public String getProblemType() {
        return problemType;
    }

    public FeedbackRequestBody setProblemType(String problemType) {
        this.problemType = problemType;
        return this;
    }

    public String getProblem() {
        return problem;
    }

    public FeedbackRequestBody setProblem(String problem) {
        this.problem = problem;
        return this;
    }

    public String getContactWay() {
        return contactWay;
    }

    public FeedbackRequestBody setContactWay(String contactWay) {
        this.contactWay = contactWay;
        return this;
    }

    @Override
    public String toString() {
        // Only the three feedback fields are rendered; the user id held by the base class is left
        // out.
        return "FeedbackRequestBody{" +
                "problemType='" + problemType + '\'' +
                ", problem='" + problem + '\'' +
                ", contactWay='" + contactWay + '\'' +
                '}';
    }

    public static class Builder extends AbstractWithUserIdRequestBody.Builder<FeedbackRequestBody> {
        /**
         * Also null until set, and the map receives that null if a setter is never called.
         */
        private String problemType;
        private String problem;
        private String contactWay;

        public String getProblemType() {
            return problemType;
        }

        public Builder setProblemType(String problemType) {
            this.problemType = problemType;
            return this;
        }

        public String getProblem() {
            return problem;
        }

        public Builder setProblem(String problem) {
            this.problem = problem;
            return this;
        }

        public String getContactWay() {
            return contactWay;
        }

        public Builder setContactWay(String contactWay) {
            this.contactWay = contactWay;
            return this;
        }

        @Override
        public void putParamsToOrderedMap() {
            // The base builder's entries are added first; the three feedback keys follow in the
            // order problemType, problem, contactWay.
            super.putParamsToOrderedMap();
            getAnOrderedMap().put("problemType", getProblemType());
            getAnOrderedMap().put("problem", getProblem());
            getAnOrderedMap().put("contactWay", getContactWay());
        }

        @Override
        public FeedbackRequestBody create() {
            // getUserId() is inherited from the base builder, so the user id must be set there for
            // the body to carry it.
            return new FeedbackRequestBody(getUserId(), getProblemType(), getProblem(), getContactWay());
        }
    }
}
