/*
 * Holds the feedback form state shared by the activity and both adapters: the chosen reason index,
 * the typed detail, the contact text and the fixed list of reason choices. The list is built on
 * the first getFeeds call with four entries in a fixed order, and the activity's index check and
 * the adapters' fixed row count depend on that order. Setters return this for chaining.
 */
package org.almefen.online.ui.feedback;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈原因
 *
 */
public class FeedbackData {
    /**
     * Null until the first getFeeds call.
     */
    private List<Feed> feeds;
    /**
     * Detail text from form row 1; empty until the user types.
     */
    private String reason = "";
    private String contact = "";
    /**
     * -1 means nothing is chosen; requestCommitComment will not submit while this is outside 0 to
     * feeds.size()-1.
     */
    private int position = -1;

    public String getContact() {
        return contact;
    }

    public FeedbackData setContact(String contact) {
        this.contact = contact;
        return this;
    }

    public int getPosition() {
        return position;
    }

    public FeedbackData setPosition(int position) {
        this.position = position;
        return this;
    }

    /**
     * A non-static inner class, so a Feed can only be created through a FeedbackData instance, as
     * initData does.
     */
    public class Feed {
        private String reason = "";
        private String desc = "";
        /**
         * Written only for the entry at index 3, by the activity's click handler.
         */
        private String extra = "";

        public String getReason() {
            return reason;
        }

        public Feed setReason(String reason) {
            this.reason = reason;
            return this;
        }

        public String getDesc() {
            return desc;
        }

        public Feed setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public String getExtra() {
            return extra;
        }

        public Feed setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        @Override
        public String toString() {
            return "Feed{" +
                    "reason='" + reason + '\'' +
                    ", desc='" + desc + '\'' +
                    ", extra='" + extra + '\'' +
                    '}';
        }
    }

    public List<Feed> getFeeds() {
        // The list is built on the first call; initData appends to it, so indexes 0 to 3 follow
        // the order of the add calls.
        if(feeds == null) {
            feeds = new ArrayList<>();
            initData();
        }
        return feeds;
    }

    public String getReason() {
        return reason;
    }

    public FeedbackData setReason(String reason) {
        this.reason = reason;
        return this;
    }

    private void initData() {
        Feed feed1 = new Feed();
        feed1.setReason("功能异常")
                .setDesc("直播卡顿、APP无法使用等问题");

        Feed feed2 = new Feed();
        feed2.setReason("问题投诉")
                .setDesc("老师讲课问题、服务问题");

        Feed feed3 = new Feed();
        feed3.setReason("产品建议")
                .setDesc("您对我们有什么建议");

        Feed feed4 = new Feed();
        feed4.setReason("其它")
                .setDesc("还有其它问题请留言");
        feeds.add(feed1);
        feeds.add(feed2);
        feeds.add(feed3);
        feeds.add(feed4);

    }

    /**
     * Prints only the feeds, which show as null before getFeeds has been called.
     */
    @Override
    public String toString() {
        return "FeedbackData{" +
                "feeds=" + feeds +
                '}';
    }


}
